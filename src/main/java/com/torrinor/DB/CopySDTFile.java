package com.torrinor.DB;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Copies the bundled state/district/taluka database (asset "SDT") to the app's database path
 * "SDT" that DBCityAdaptor opens, as copydb does for the drug database.
 */
public class CopySDTFile {

	private Context mContext;

	public CopySDTFile(Context mContext) {
		this.mContext = mContext;
	}

	public boolean copyFile() {
		boolean ret = false;
		InputStream in = null;
		OutputStream out = null;
		try {
			File dbFile = mContext.getDatabasePath("SDT");
			dbFile.getParentFile().mkdirs();
			in = mContext.getAssets().open("SDT");
			out = new FileOutputStream(dbFile);
			byte[] buffer = new byte[8192];
			int n;
			while ((n = in.read(buffer)) > 0) {
				out.write(buffer, 0, n);
			}
			ret = true;
			Log.i("SDT COPY", "Success");
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (in != null) {
					in.close();
				}
				if (out != null) {
					out.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return ret;
	}
}
