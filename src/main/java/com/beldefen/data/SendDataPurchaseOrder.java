/*
 * Uploads one purchase order to a SOAP service as an AsyncTask and signals the result to a
 * caller-supplied Handler. A six-item string list is stored when the task is built. The list is
 * sent by position as the AddPurchaseOrder1 parameters while a non-cancelable progress dialog
 * covers the screen. When the call ends, the reply text is turned into message code 1 or 2. The
 * reply string returned by doInBackground is the only link between the background call and the
 * UI-thread callback.
 */
package com.beldefen.data;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.client.HttpClient;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpParams;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class SendDataPurchaseOrder extends AsyncTask<String, Void, String> 
{

	private Context mContext;
	/**
	 * Context for the progress dialog; it has to be an Activity that is still on screen.
	 */
	private Activity mActivity;	
	private int id;
	public final String SOAP_ACTION = "http://tempuri.org/AddPurchaseOrder1";
	public final String OPERATION_NAME = "AddPurchaseOrder1";
	public final String WSDL_TARGET_NAMESPACE = "http://tempuri.org/";
	public final String SOAP_ADDRESS = "http://www.orders-service.example:8086/DrugApps.asmx?";
	private final HttpClient httpclient = new DefaultHttpClient();
	final HttpParams params = httpclient.getParams();
	private String const_str;
	/**
	 * Target for the what=1 and what=2 outcome messages posted in onPostExecute.
	 */
	Handler mHandler;
	Message m;

	private ProgressDialog pDialog;
	private boolean error = false;

	int[] Arrayid = new int[10];

	SoapObject response = null;
	
	ArrayList<String> nodelist = new ArrayList<String>();
	
	List<String> UrlItems;
	
	/**
	 * arrayList is stored as given, so later edits by the caller change what is uploaded.
	 * tableName goes unused beyond being stored, and handler must be non-null for the result to be
	 * delivered.
	 */
	public SendDataPurchaseOrder(Activity activity, Context context, List<String> arrayList, String tableName, Handler handler) 
	{		
		super();
		Log.i("in send", "data");
		this.mActivity = activity;
		this.mContext = context;
		UrlItems = new ArrayList<String>();
		UrlItems = arrayList;
		this.const_str = tableName;
		mHandler = handler;

	}

	/**
	 * Runs on the UI thread first; the dialog cannot be cancelled, so it stays until onPostExecute
	 * runs.
	 */
	protected void onPreExecute() {
		// Showing progress dialog
		pDialog = new ProgressDialog(mActivity);
		pDialog.setMessage("Uploading Data. Please wait...");
		pDialog.setIndeterminate(false);
		pDialog.setCancelable(false);
		pDialog.show();

	}

	/**
	 * Reads six entries by index: IMEI, EntryDate, AppOrderNo, appRegisterMobileNo, AgencyNo,
	 * OrderDetails. Fewer entries throw IndexOutOfBoundsException before the try, which ends the
	 * task without reaching onPostExecute's messages.
	 */
	protected String doInBackground(String... Contacts) 
	{
		Log.i("in send1", "data1 " + UrlItems.size());

		SoapObject request = new SoapObject(WSDL_TARGET_NAMESPACE,
				OPERATION_NAME);
		
		PropertyInfo propInfo1 = new PropertyInfo();
		propInfo1.setName("IMEI");
	
		propInfo1.setValue(UrlItems.get(0));
		propInfo1.setType(String.class);
		request.addProperty(propInfo1);

		Log.i("IMEI", UrlItems.get(0));
				
		PropertyInfo propInfo2 = new PropertyInfo();
		propInfo2.setName("EntryDate");
		propInfo2.setValue(UrlItems.get(1));
		propInfo2.setType(String.class);
		request.addProperty(propInfo2);

		Log.i("EntryDate", UrlItems.get(1));
		
		PropertyInfo propInfo = new PropertyInfo();
		propInfo.setName("AppOrderNo");
		propInfo.setValue(UrlItems.get(2));
		propInfo.setType(String.class);
		request.addProperty(propInfo);

		Log.i("AppOrderNo", UrlItems.get(2));
		
		
		PropertyInfo propInfo3 = new PropertyInfo();
		propInfo3.setName("appRegisterMobileNo");
		propInfo3.setValue(UrlItems.get(3));
		propInfo3.setType(String.class);
		request.addProperty(propInfo3);

		Log.i("appRegisterMobileNo", UrlItems.get(3));
				
		PropertyInfo propInfo4 = new PropertyInfo();
		propInfo4.setName("AgencyNo");
	
		propInfo4.setValue(UrlItems.get(4));
		propInfo4.setType(String.class);
		request.addProperty(propInfo4);

		Log.i("AgencyNo", UrlItems.get(4));
		
		
		PropertyInfo propInfo5 = new PropertyInfo();
		propInfo5.setName("OrderDetails");
	
		propInfo5.setValue(UrlItems.get(5));
		propInfo5.setType(String.class);
		request.addProperty(propInfo5);

		Log.i("OrderDetails", UrlItems.get(5));
		
		// CREATE ENVELOPE
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(

		SoapEnvelope.VER11);
		
		// ksoap2 then writes parameters with the namespace qualification an ASP.NET .asmx endpoint
		// expects.
		envelope.dotNet = true;
		envelope.setOutputSoapObject(request);
		HttpTransportSE androidHttpTransport = new HttpTransportSE(
				SOAP_ADDRESS);

		String WebserResopnse = null;
		try 
		{
			// Keeps the response XML in responseDump so it can be logged below.
			androidHttpTransport.debug=true;
			
			// Network I/O that blocks; it is safe here only because doInBackground runs off the UI
			// thread.
			androidHttpTransport.call(SOAP_ACTION, envelope);
		
			// When the service answers with a SoapFault, this cast throws ClassCastException, the
			// catch swallows it, and null is returned.
			SoapObject response1 = (SoapObject) envelope.bodyIn;
			Log.i("response_1", response1.toString());
			Object obj_response = envelope.getResponse();
			// Result is the first property of the reply as text; a reply whose first property is 1
			// gives "1".
			WebserResopnse = response1.getProperty(0).toString();
						
			String DumpResponse = androidHttpTransport.responseDump;
			Log.i("DumpResponse", DumpResponse);
			
			Log.i("REsponse  response XML", "" + androidHttpTransport.responseDump);
			Log.i("REsponse  response", "" + WebserResopnse.toString());
			Log.i("REsponse Soap response", "" +response1.toString());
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
				
			
		
			Log.i("REsponse", "" + WebserResopnse );

			envelope.setOutputSoapObject(request);

		}
		catch (Exception e) 
		{
			// Errors are printed only; whatever WebserResopnse holds, usually null after a
			// failure, is still returned.
			e.printStackTrace();
		}

		return WebserResopnse;
	}

	@Override
	protected void onCancelled() 
	{

		// Runs instead of onPostExecute when cancelled; it only logs, so neither the dialog nor
		// the Handler is touched.
		Log.i("asdf", "cancled");
	}

	protected void onProgressUpdate(String... values) 
	{

	}

	@Override
	protected void onPostExecute(String result) 
	{

		try {
			pDialog.dismiss();
			
			// A null result means the call failed, and is reported as an error.
			if (!"".equals(result)) 
			{
				
				// Traced: "1" posts what=1; "0" or null posts what=2; "" posts nothing. Only the
				// what code is sent, with no data.
				if("1".equals(result))
				{
					Log.d("WEB SERVICE REPORT ", "SUCCESS");
					mHandler.obtainMessage(1).sendToTarget();
					
				}
				else
				{
					Log.d("WEB SERVICE REPORT ", "ERROR");
					mHandler.obtainMessage(2).sendToTarget();
				}	
			}

		} 
		catch (Exception e) {

		}
	}

}
