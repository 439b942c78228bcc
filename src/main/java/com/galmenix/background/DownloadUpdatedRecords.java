/*
 * Sends the last update date to the SOAP DrugUpdate operation and turns the raw XML reply into
 * DrugDataTo records. Each record is written to the local database by updating an existing row, or
 * by inserting one when no row was updated. When at least one record is written, it stores today's
 * date as the update date and sends the written count to the Handler under the key "item". All
 * network and database work happens in doInBackground through ProcessData. onPreExecute and
 * onPostExecute do nothing, and the String result is the raw reply or null.
 */
package com.galmenix.background;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.torrinor.DB.DBAdapter;
import com.galmenix.background.model.DrugDataTo;
import com.galmenix.background.xmlProcessor.UpdatedRecordXMLProcessor;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.apache.http.client.HttpClient;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpParams;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class DownloadUpdatedRecords extends AsyncTask<String, Void, String> {
    public final String SOAP_ACTION = "http://tempuri.org/DrugUpdate";
    public final String OPERATION_NAME = "DrugUpdate";

    public final String WSDL_TARGET_NAMESPACE = "http://tempuri.org/";
    public final String SOAP_ADDRESS = "http://www.drugservice.example:8086/DrugApps.asmx";
    private final HttpClient httpclient = new DefaultHttpClient();
    final HttpParams params = httpclient.getParams();
    private Activity mActivity;
    private Context mContext;
    private ProgressDialog pDialog;
    private String LastUpdateDate;
    String UrlItem;
    private boolean error = false;
    int[] Arrayid = new int[10];
    SoapObject response = null;
    ArrayList<String> nodelist = new ArrayList<String>();
    private Handler mHandler;
    private int id;
    /**
     * A single Message and Bundle per task object; ProcessData fills and sends them at most once
     * per run.
     */
    Message m = new Message();
    Bundle b = new Bundle();

    public DownloadUpdatedRecords(Activity activity, Context context, String UrlItem, String LastUpdateDate, Handler mhandler1) {
        Log.i("in send", "data");
        mActivity = activity;
        mContext = context;
        this.UrlItem = UrlItem;
        this.LastUpdateDate = LastUpdateDate;
        this.mHandler = mhandler1;
    }

    @Override
    protected void onPreExecute() {
    }

    @Override
    protected String doInBackground(String... arg0) {
        SoapObject request = new SoapObject(WSDL_TARGET_NAMESPACE,
                OPERATION_NAME);
        PropertyInfo pi = new PropertyInfo();

        pi.setName("DrugDate");
        // The date given to the constructor is sent as the service's DrugDate parameter; execute
        // arguments are not read.
        pi.setValue(this.LastUpdateDate);
        pi.setType(String.class);
        request.addProperty(pi);
        Log.i("DrugDate  ", "v = " + (pi.getValue()));

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);

        HttpTransportSE httpTransport = new HttpTransportSE(SOAP_ADDRESS);
        String xmlResponse = null;
        try {
            // debug must be on for responseDump to hold the raw reply text parsed below.
            httpTransport.debug = true;
            httpTransport.call(SOAP_ACTION, envelope);
            Log.i("response_1", ((SoapObject) envelope.bodyIn).toString());
            envelope.getResponse();
            xmlResponse = httpTransport.responseDump;
            // Without a dump there is nothing to parse, and null is returned to onPostExecute.
            if (xmlResponse != null) {
                Log.i("DumpResponse", xmlResponse);
                ProcessData(xmlResponse);
            }

        } catch (Exception exception) {
            exception.printStackTrace();
        }

        // ProcessData catches its own exceptions, so a non-null result here does not mean the
        // database writes succeeded.
        return  xmlResponse;
    }

    @Override
    protected void onCancelled() {
        Log.i("asdf", "cancled");
    }

    protected void onProgressUpdate(String... values) {
    }

    /**
     * Runs on the UI thread after doInBackground(Params...).
     * The specified result is the value returned by doInBackground(Params...).
     */
    @Override
    protected void onPostExecute(String result) {
    }

    /**
     * Catches every exception itself, so a malformed reply or database error is printed and never
     * reaches doInBackground's catch.
     */
    private void ProcessData(String result){
        try {
            if (result != null) {
                Log.i("CONTENT ", result);
                UpdatedRecordXMLProcessor xmlProcessor = new UpdatedRecordXMLProcessor();

                ArrayList<DrugDataTo> data = xmlProcessor.generateDrugList(result);

                long v = 0;

                DBAdapter adapter = new DBAdapter(mContext);
                adapter.open();
                for (DrugDataTo d : data) {
                    Log.i("MEDICIE ID", d.getId());
                    Log.i("MEDICIE NAME", d.getMedicine_name());
                    Log.i("COMPANY NAME", d.getCompany_name());
                    Log.i("COMPONENT NAME", d.getComponent_1());
                    Log.i("CONTENT", d.getContent_1());
                    // An update result below 1 is taken as no matching row, so the record is
                    // inserted instead. For example, an update returning 0 followed by an insert
                    // returning a positive row id counts once in v.
                    long l = adapter.updateDrugItem(d);
                    if (l < 1) {
                        l = adapter.insertDrugItem(d);
                    }
                    if (l > 0) v++;
                    Log.i("DRUG UPDATED", "" + l);
                }
                // If nothing was written, the stored update date stays as it was and no message is
                // sent.
                if (v > 0) {
                    adapter.updateDrugUpdateDetails(getSysDate());
                    b.putLong("item", v);
                    m.setData(b);
                    mHandler.sendMessage(m);
                }

                adapter.close();
            }
            else{
                Log.i("Content is null","s");
            }
        }
        catch (Exception e){
            e.printStackTrace();
        }


    }

    /**
     * Formats the current device date as yyyy-MM-dd in the default time zone; this value is stored
     * as the date of this update.
     */
    private String getSysDate() {
        Date d = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String formattedDate = sdf.format(d);
        Log.i("date ", "" + formattedDate);
        return formattedDate;
    }

}
