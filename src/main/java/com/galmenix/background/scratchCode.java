/*
 * Sends a device id and a passcode to the InputSratchcode SOAP operation on a background thread
 * and turns the service's reply into a handler message. doInBackground returns the response's
 * string form, or null when the call or reading the response throws. onPostExecute maps the
 * replies "1", "2" and "3" to messages 1, 2 and 3 and the text "null" to message 4. The progress
 * dialog shown in onPreExecute is dismissed at the end of doInBackground and again in
 * onPostExecute.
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

import java.io.IOException;

import org.apache.http.client.HttpClient;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpParams;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class scratchCode extends AsyncTask<String, Void, String>
{
	private String const_str;
	DBAdapter dba;
    private int id;
	private ProgressDialog pDialog;
	public final String SOAP_ACTION = "http://tempuri.org/InputSratchcode";
	public final String OPERATION_NAME = "InputSratchcode";
	public final String WSDL_TARGET_NAMESPACE = "http://tempuri.org/";
	public final String SOAP_ADDRESS = "http://www.medsearch.example:8086/drugapps.asmx";
	private final HttpClient httpclient = new DefaultHttpClient();
	final HttpParams params = httpclient.getParams();
	/**
	 * Checked in onPostExecute; while false, the result is mapped to a handler message.
	 */
	private boolean error=false;
	/**
	 * Replaced by the doInBackground result before it is returned.
	 */
	private String scratchCodeResponce = " ";
	int[] Arrayid = new int[10];
	SoapObject response = null;
	Message m = new Message();
	Bundle b = new Bundle();
	private Context mContext;
	private Activity mActivity;
	Handler mHandler;
	String IMEICODE;
	String scratchCode;
	public scratchCode(Context mContext,Activity mActivity,String imeiCode,String scratchCode,Handler mhandler) 
	{
		this.mContext = mContext;
		this.mActivity = mActivity;
		this.mHandler = mhandler;
		this.IMEICODE = imeiCode;
		this.scratchCode = scratchCode;
	}

	protected void onPreExecute() 
	{
		pDialog = new ProgressDialog(mActivity);
		pDialog.setMessage("Please wait...");
		pDialog.setIndeterminate(false);
		pDialog.setCancelable(false);
		pDialog.show();
	}

	@Override
	protected String doInBackground(String... params)
	{
		SoapObject request = new SoapObject(WSDL_TARGET_NAMESPACE, OPERATION_NAME);
		
		
		PropertyInfo pi = new PropertyInfo();
		pi.setName("strDevId");
		pi.setValue(IMEICODE);
		pi.setType(String.class);
		request.addProperty(pi);
		Log.i("DEVICEID  ", " "+IMEICODE);
		
		PropertyInfo pi1 = new PropertyInfo();
		pi1.setName("passcode");
		pi1.setValue(scratchCode);
		pi1.setType(String.class);
		request.addProperty(pi1);
		// Only a mask is logged, so the passcode text stays out of the log.
		Log.i("SCRATCHCODE  ", " ***");

		
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		// With dotNet set, ksoap2 writes both properties in the namespace form an .asmx service
		// reads.
		envelope.dotNet = true;
		envelope.setOutputSoapObject(request);

		HttpTransportSE httpTransport = new HttpTransportSE(SOAP_ADDRESS);
		String scratchcodeString = null;
		try 
		{
			// debug must be on before call() so responseDump holds the raw reply that is logged
			// next.
			httpTransport.debug = true;
			httpTransport.call(SOAP_ACTION, envelope);
			// getResponse returns the first result in the body; a primitive reply of 2 gives the
			// string "2" below.
			Object obj_response = envelope.getResponse();
			String Dumpresponse = httpTransport.responseDump;
			Log.i("DumpResponseOFCode", Dumpresponse);
			Log.i("DumpResponseOFCode  response XML", "" + httpTransport.responseDump);
			Log.i("DumpResponseOFCode obj_response ", "" + obj_response.toString());
			scratchcodeString = obj_response.toString();
			Log.i("SCRATCH CODE STRING--->", " "+scratchcodeString);
		} 
		catch (IOException IOe) 
		{
			IOe.printStackTrace();
		} 

		catch (Exception e)
		{
			e.printStackTrace();
		}
       pDialog.dismiss();
       // Null when the call failed, so onPostExecute sends no message.
       scratchCodeResponce = scratchcodeString;
       Log.i("SCRATCH_CODE_RESPONCE", " "+scratchCodeResponce);
       return scratchCodeResponce;
	}	


	protected void onCancelled() 
	{
		Log.i("asdf", "cancled");
	}

	protected void onProgressUpdate(String... progress) 
	{
	}

	protected void onPostExecute(String result)
	{
		try
		{
			// Wrapped in its own try so a failing dismissal still lets the result be handled.
			pDialog.dismiss();
		}catch (Exception e) 
		{
			e.printStackTrace();
		}

		try
		{
			if (error) 
			{
				Log.i("asdf", "error");
			} 
			else 
			{
				// A null result makes equals throw and the catch below sends nothing; the
				// four-letter text "null" is a different case and yields message 4. Any other
				// reply sends no message.
				if(result.equals("1"))
				{
					Log.i("returning scratchcode",result);
					mHandler.obtainMessage(1).sendToTarget();
				} 
				else if(result.equals("2"))
				{
					mHandler.obtainMessage(2).sendToTarget();
				}
				else if(result.equals("3"))
				{
					mHandler.obtainMessage(3).sendToTarget();
				}
				else if(result.equals("null"))
				{
					mHandler.obtainMessage(4).sendToTarget();
				}

			}		    
		}
		catch (Exception e) 
		{
			e.printStackTrace();
		}
		
		
	}
}
