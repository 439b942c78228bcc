/*
 * Copies the bundled drug database asset into the app's database directory on a background thread
 * and reports the outcome to a Handler supplied by the caller. doInBackground hands the copy to
 * copydb and reduces its boolean result to a status string. onPostExecute runs on the UI thread
 * after that and turns the string into a Bundle on a Message sent to that handler.
 */
package com.torrinor.DB;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.util.ArrayList;

public class CopyDatabaseAsyncTask extends AsyncTask<String, Void, String> {

    private Activity mActivity;
    private Context mContext;
    private ProgressDialog pDialog;
    private boolean error = false;
    private int id;
    Handler mHandler;
    private String const_str;
	int[] Arrayid = new int[10];
    ArrayList<String> nodelist = new ArrayList<String>();

    Message m = new Message();
    Bundle b = new Bundle();
    String ImeiNo;

    /**
     * A null handler makes the sendMessage call in onPostExecute throw inside its try block, so
     * the outcome is then only printed as a stack trace.
     */
    public CopyDatabaseAsyncTask(Activity mActivity, Context mContext, String ImeiNo, Handler handle) {

        Log.i("in send", "data");
        this.mActivity = mActivity;
        this.mContext = mContext;
        this.mHandler = handle;
        this.ImeiNo = ImeiNo;
        this.const_str = const_str;
        
    }

    protected void onPreExecute() {
    }

    @Override
    protected String doInBackground(String... urls) {
        // Stays null if the copydb constructor or copyFile throws. onPostExecute treats null like
        // any value other than "S" and reports "error".
        String response = null;

        try {
        	copydb mcopydb = new copydb(mContext);
            boolean dbcreated = mcopydb.copyFile();

            if(dbcreated)
            {
                response = "S";
            }else
            {
                response = "error";
            }
            } catch (Exception e) {
            e.printStackTrace();
        }


        return response;
    }

    protected void onCancelled() {
    	Log.i("asdf", "cancled");
    }

    protected void onProgressUpdate(String... progress) {

    }

    /**
     * The handler gets a message whose "success" key holds "success" when the copy succeeded and
     * "error" otherwise. The log line is written only on success.
     */
    protected void onPostExecute(final String content) {
        try {
            b.putString("success", "S".equals(content) ? "success" : "error");
            m.setData(b);
            mHandler.sendMessage(m);
            if("S".equals(content))
            {
                 Log.i("RECORD", "INSERTED SUCCESSFULLY");
            }
        } catch (Exception e) {

            e.printStackTrace();
        }

    }
}
