package com.torrinor.DB;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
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
		try {
			File dbFile = mContext.getDatabasePath("SDT");
			dbFile.getParentFile().mkdirs();
			copy(mContext.getAssets().open("SDT"), dbFile);
			Log.i("SDT COPY", "Success");
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
	}

	/** Copies the stream into the file and closes both. */
	static void copy(InputStream in, File file) throws IOException {
		OutputStream out = new FileOutputStream(file);
		try {
			byte[] buffer = new byte[8192];
			int n;
			while ((n = in.read(buffer)) > 0) {
				out.write(buffer, 0, n);
			}
		} finally {
			in.close();
			out.close();
		}
	}
}
