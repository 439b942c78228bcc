package com.torrinor.DB;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;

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
		try {
			File backupDir = new File(Environment.getExternalStorageDirectory() + "/eZeeData");
			backupDir.mkdirs();
			CopySDTFile.copy(new FileInputStream(mContext.getDatabasePath("DrugDataBase_1")),
					new File(backupDir, "DrugDataBase_1_backup.db"));
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	@Override
	protected void onPostExecute(Boolean result) {
		super.onPostExecute(result);
		Log.i("DB BACKUP", "" + result);
	}
}
