/*
 * Shows a progress dialog that cannot be cancelled, then calls the inherited doConnection with the
 * fixed HOST, PORT and SERVICE. When the task completes or is cancelled, it closes the DBAdapter.
 * The constructor stores the activity, context, handler and ImeiNo and creates the adapter, so the
 * adapter exists before any lifecycle hook runs. onPreExecute creates the dialog that
 * onPostExecute later dismisses and clears; onCancelled closes only the adapter.
 */
package com.galmenix.background;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.app.datamsg.OrderXMLProcessor;
import com.app.datamsg.SimpleDataMessangerManager;
import com.app.msg.to.MessageTO;
import com.torrinor.DB.DBAdapter;

import java.util.ArrayList;

import org.ksoap2.serialization.SoapObject;

public class ConnectToOpenFireAsyncTask extends SimpleDataMessangerManager {
    public static final int PORT = 8086;
    public static final String HOST = com.telvilor.commoncode.CommonCode.HOSTNAME;
    public static final String SERVICE = "gmail.com";
    public String USERNAME = "";
    public String PASSWORD = "";
    private Activity mActivity;
    private Context mContext;
    private ProgressDialog pDialog;
    DBAdapter adapter ;
    private ArrayList<MessageTO> messages = new ArrayList<MessageTO>();
    private String const_str;
    private String MSG_TO_SERVER = "orders@messaging.example";
    private OrderXMLProcessor xmlGenerator = new OrderXMLProcessor();
    private boolean error = false;
    String ImeiNo;
    int[] Arrayid = new int[10];
    SoapObject response = null;
    ArrayList<String> nodelist = new ArrayList<String>();
    Handler mHandler;
    private int id;
    Message m = new Message();
    Bundle b = new Bundle();

    public ConnectToOpenFireAsyncTask(Activity activity, Context context, String ImeiNo,Handler mhandler) {
        Log.i("in send", "data");
        mActivity = activity;
        mContext = context;
        // One adapter per task object, closed by whichever of onPostExecute or onCancelled runs at
        // the end.
        adapter = new DBAdapter(context);
        mHandler=mhandler;
        this.ImeiNo = ImeiNo;
        this.const_str = const_str;
    }


    @Override
    protected void onPreExecute() {
        pDialog = new ProgressDialog(mActivity);
        pDialog.setMessage("Please wait...");
        pDialog.setIndeterminate(false);
        // With cancelable false the back key cannot dismiss the dialog, so it stays up until
        // onPostExecute removes it.
        pDialog.setCancelable(false);
        pDialog.show();
    }

    @Override
    protected String doInBackground(String... arg0) {
        // Only the static HOST, PORT and SERVICE are passed; the USERNAME and PASSWORD fields are
        // not used here.
        Boolean s = doConnection(HOST, PORT, SERVICE);

        if (!s) {
            // the connection result is not acted on
        }
        // The returned string is "true" or "false" from isCancelled(), not the connection outcome,
        // and onPostExecute does not read it.
        return String.valueOf(isCancelled());
    }



    protected void onProgressUpdate(String... values) {
    }

    /**
     * Runs on the UI thread after doInBackground(Params...).
     * The specified result is the value returned by doInBackground(Params...).
     */
    @Override
    protected void onPostExecute(String result) {
        adapter.close();
        if(pDialog!=null) {
            pDialog.dismiss();
        }

        // Clearing the reference makes any later pass skip the null-checked dismiss above.
        pDialog = null;
    }

    @Override
    protected void onCancelled() {
        Log.i("asdf", "cancled");
        // Closes the adapter when the task is cancelled instead of finishing.
        adapter.close();
    }

    @Override
    protected void setListAdapter() {

    }


}
