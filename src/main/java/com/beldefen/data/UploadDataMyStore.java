/*
 * Uploads one store drug record to a SOAP service in the background and hands the raw reply text
 * to a Handler. The constructor takes a three-item string list. doInBackground sends the items, by
 * position, as the UploadDrug parameters and returns the first property of the reply.
 * onPostExecute dismisses the progress dialog and, for any non-null reply, posts a Message
 * carrying the text under the key "RESULT". Unlike the order tasks, it passes the reply text
 * itself to the caller instead of a success or error code.
 */
package com.beldefen.data;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.util.ArrayList;

import org.apache.http.client.HttpClient;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpParams;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class UploadDataMyStore extends AsyncTask<String, Void, String> 
{
	private Context mContext;
	private Activity mActivity;
	private ArrayList<String> mUrlItems;	
	
	public final String SOAP_ACTION = "http://tempuri.org/UploadDrug";
	public final String OPERATION_NAME = "UploadDrug";
	public final String WSDL_TARGET_NAMESPACE = "http://tempuri.org/";
	/**
	 * Uses a different .asmx endpoint from the order upload tasks.
	 */
	public final String SOAP_ADDRESS = "http://www.orders-service.example:8086/DrugUpdateDownload.asmx";
	private final HttpClient httpclient = new DefaultHttpClient();
	final HttpParams params = httpclient.getParams();
	
	private ProgressDialog pDialog;
	private boolean error = false;	
	
	/**
	 * Receives the reply text; it must be non-null, since onPostExecute calls it without a check.
	 */
	private Handler mHandler;
	/**
	 * Takes Context before Activity, the reverse of the order tasks. The list is assigned, not
	 * copied.
	 */
	public UploadDataMyStore(Context context, Activity activity, ArrayList<String> StoreDetails, Handler handler)
	{
		super();
		
		this.mContext = context;
		this.mActivity = activity;
		this.mUrlItems = StoreDetails;
		this.mHandler = handler;
	}

	@Override
	protected void onPreExecute() 
	{
		super.onPreExecute();
		
		// mActivity owns the dialog, which cannot be cancelled and stays up until onPostExecute
		// dismisses it.
		pDialog = new ProgressDialog(mActivity);
		pDialog.setMessage("Uploading Data....");
		pDialog.setIndeterminate(false);
		pDialog.setCancelable(false);	
		pDialog.show();
	}

	@Override
	protected String doInBackground(String... params) 
	{
		SoapObject request = new SoapObject(WSDL_TARGET_NAMESPACE,OPERATION_NAME);

		PropertyInfo pi = new PropertyInfo();
		pi.setName("drugIdCompId");
		pi.setValue(mUrlItems.get(0));
		pi.setType(String.class);
		request.addProperty(pi);
		
		PropertyInfo pi1 = new PropertyInfo();
		pi1.setName("ownerNo");
		pi1.setValue(mUrlItems.get(1));
		pi1.setType(String.class);
		request.addProperty(pi1);
		
		// Under the "DrugId" tag, this logs the ownerNo value, and the next such log records the
		// IMEI.
		Log.i("DrugId  ", ""+pi1.getValue() );
		
		
		PropertyInfo pi2 = new PropertyInfo();
		pi2.setName("IMEI");
		pi2.setValue(mUrlItems.get(2));
		pi2.setType(String.class);
		request.addProperty(pi2);
		
		Log.i("DrugId  ", ""+pi2.getValue() );
		
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);

		// Writes the parameters in the namespace-qualified form an .asmx service expects.
		envelope.dotNet = true;

		envelope.setOutputSoapObject(request);

		HttpTransportSE androidHttpTransport = new HttpTransportSE(SOAP_ADDRESS);

		String result = null;

			try 
			{

				androidHttpTransport.debug=true;
				
				androidHttpTransport.call(SOAP_ACTION, envelope);
		
				// A SoapFault body makes this cast throw ClassCastException, so result stays null.
				SoapObject response = (SoapObject) envelope.bodyIn;
				Log.i("response_1", response.toString());
				Object obj_response = envelope.getResponse();
				
				// Reply text is the first property of the body; a first property of 1 gives "1".
				result = response.getProperty(0).toString();
				
				String DumpResponse = androidHttpTransport.responseDump;
				Log.i("DumpResponse", DumpResponse);
				
	
				Log.i("REsponse  response XML", "" + androidHttpTransport.responseDump);
				Log.i("REsponse  response", "" + result.toString());
				Log.i("REsponse Soap response", "" +response.toString());
				Log.i("REsponse obj_response ", "" +obj_response.toString());
			
	
				if (envelope.bodyIn instanceof SoapObject)
				{
	
	
					SoapObject response11 = (SoapObject) envelope.bodyIn;
	
				}
				
				else if (envelope.bodyIn instanceof SoapFault) 
				{
	
					SoapFault fault = (SoapFault) envelope.bodyIn;
					throw new Exception(fault.getMessage());
				}
					
				
			
				Log.i("REsponse", "" + result );
	
				envelope.setOutputSoapObject(request);
				
	
				
				} 
				catch (Exception e) 
				{
				// Failures are only printed, so the null result reaches onPostExecute.
				e.printStackTrace();
				}
			
			return result;
	}

	@Override
	protected void onPostExecute(String result) 
	{
		super.onPostExecute(result);
		
		try
		{
			pDialog.dismiss();
			
			// Null, from any failure in doInBackground, is only logged, and the Handler gets no
			// message, so a caller waiting for one must cope with silence.
			if(result != null)
			{
				Log.i("UPLOAD RESULT ", result);
				
				// The reply travels in the Bundle under "RESULT", with the message's what left at
				// 0. A reply of "1" arrives as getData().getString("RESULT") equal to "1".
				Message m = new Message();
				Bundle b = new Bundle();
				b.putString("RESULT", result);
				m.setData(b);
				mHandler.sendMessage(m);
			}
			else
			{
				Log.i("UPLOAD RESULT ", "null");
			}
		}
		catch(Exception e)
		{
			
		}
	}
	
	

}
