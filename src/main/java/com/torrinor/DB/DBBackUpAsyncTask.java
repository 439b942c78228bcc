package com.torrinor.DB;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Copies the drug database file DrugDataBase_1 to eZeeData/DrugDataBase_1_backup.db on the
 * external storage (the folder the app keeps its photos in). Started from the General Order tile.
 */
public class DBBackUpAsyncTask extends AsyncTask<String, Void, Boolean> {

	private Context mContext;

	public DBBackUpAsyncTask(Context context) {
		this.mContext = context;
	}

	@Override
	protected Boolean doInBackground(String... params) {
		boolean ret = false;
		InputStream in = null;
		OutputStream out = null;
		try {
			File dbFile = mContext.getDatabasePath("DrugDataBase_1");
			File backupDir = new File(Environment.getExternalStorageDirectory() + "/eZeeData");
			backupDir.mkdirs();
			File backupFile = new File(backupDir, "DrugDataBase_1_backup.db");
			in = new FileInputStream(dbFile);
			out = new FileOutputStream(backupFile);
			byte[] buffer = new byte[8192];
			int n;
			while ((n = in.read(buffer)) > 0) {
				out.write(buffer, 0, n);
			}
			ret = true;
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

	@Override
	protected void onPostExecute(Boolean result) {
		super.onPostExecute(result);
		Log.i("DB BACKUP", "" + result);
	}
}
