/*
 * Runs one SOAP call on a background thread while a progress dialog that cannot be cancelled
 * covers the activity. onPreExecute shows the dialog, and doInBackground builds a request with six
 * fixed string parameters. It sends the request with ksoap2 as a SOAP 1.1 envelope and returns the
 * text of the first child of the response body, or null if the call fails early. onPostExecute
 * then dismisses the dialog; the returned text is not used there.
 */
package com.belmetor.data;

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

public class GetDataDrugDealer extends AsyncTask<String, Void, String> {
	private Activity mActivity;
	private Context mContext;
	private String const_str;

	/**
	 * Created in onPreExecute and dismissed in onPostExecute; both run on the UI thread, so no
	 * locking is needed.
	 */
	private ProgressDialog pDialog;

	private int id;

	/**
	 * SOAP 1.1 servers route on this header, so it must stay equal to WSDL_TARGET_NAMESPACE
	 * followed by OPERATION_NAME.
	 */
	public final String SOAP_ACTION = "http://tempuri.org/Search_Companywise";
	public final String OPERATION_NAME = "Search_Companywise";
	public final String WSDL_TARGET_NAMESPACE = "http://tempuri.org/";
	public final String SOAP_ADDRESS = "http://drugservice.example:8086/DrugApps.asmx?";

	private final HttpClient httpclient = new DefaultHttpClient();
	final HttpParams params = httpclient.getParams();
	Message m;
	Handler handler;
	private boolean error = false;

	int[] Arrayid = new int[10];
	SoapObject response = null;
	ArrayList<String> nodelist = new ArrayList<String>();

	List<String> UrlItems = new ArrayList<String>();
	

	public GetDataDrugDealer(Activity act, Context context, List<String> urlList, String str) {

		Log.i("in send","data");
		mActivity = act;
		mContext = context;
		UrlItems = urlList;
		const_str = str;
	}

	@Override
	protected void onPreExecute() {
		
		pDialog = new ProgressDialog(mActivity);
		pDialog.setMessage("Uploading Data. Please wait...");
		pDialog.setIndeterminate(false);
		pDialog.setCancelable(false);
		pDialog.show();
	}

	@SuppressWarnings({ "unused" })
	@Override
	protected String doInBackground(String... urls) {
		Log.i("in send1","data1 " + UrlItems.size());
		
		// The request element takes its name from OPERATION_NAME in the target namespace, and each
		// addProperty below appends one child element in the order added.
		SoapObject request = new SoapObject(WSDL_TARGET_NAMESPACE, OPERATION_NAME);

		PropertyInfo pi = new PropertyInfo();
		pi.setName("RefSimNo");
		pi.setValue("89000000000000000001");
		pi.setType(String.class);
		request.addProperty(pi);

		pi = new PropertyInfo();
		pi.setName("ddltype");
		pi.setValue("1");
		pi.setType(String.class);
		request.addProperty(pi);

		pi = new PropertyInfo();
		pi.setName("FilterData");
		pi.setValue("LABETA");
		pi.setType(String.class);
		request.addProperty(pi);

		pi = new PropertyInfo();
		pi.setName("State");
		pi.setValue("27");
		pi.setType(String.class);
		request.addProperty(pi);

		pi = new PropertyInfo();
		pi.setName("district");
		pi.setValue("514");
		pi.setType(String.class);
		request.addProperty(pi);

		pi = new PropertyInfo();
		pi.setName("pincode");
		pi.setValue("111111");
		pi.setType(String.class);
		request.addProperty(pi);

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		// dotNet makes ksoap2 qualify the parameter elements with the namespace, the form ASP.NET
		// services expect.
		envelope.dotNet = true;
		envelope.setOutputSoapObject(request);

		HttpTransportSE httpTransport = new HttpTransportSE(SOAP_ADDRESS);
		String s = null;

		try {
			
			// With debug on, the transport keeps the raw response XML in responseDump so it can be
			// logged below.
			httpTransport.debug = true;
			httpTransport.call(SOAP_ACTION, envelope);
			// If the server answers with a fault, bodyIn is a SoapFault and this cast throws
			// ClassCastException, which the catch below handles, leaving s null.
			SoapObject response_1 = (SoapObject) envelope.bodyIn;
			
			Log.i("response_1", response_1.toString());
			Object obj_response = envelope.getResponse();
			// getProperty(0) throws if the body has no children, which also leaves s null.
			s = response_1.getProperty(0).toString();
			String s_1 = httpTransport.responseDump;
			Log.i("DumpResponse", s_1);
			
			Log.i("REsponse  response XML", "" + httpTransport.responseDump);
			Log.i("REsponse  response", "" + s.toString());
			Log.i("REsponse Soap response", "" + response_1.toString());
			Log.i("REsponse obj_response ", "" + obj_response.toString());
			
			
			// A SoapFault body is rethrown as a plain Exception carrying the fault message, so it
			// reaches the same catch.
			if (envelope.bodyIn instanceof SoapObject) {
			    SoapObject bodyIn = (SoapObject) envelope.bodyIn;
			}else if (envelope.bodyIn instanceof SoapFault) {
			    SoapFault soapFault = ((SoapFault) envelope.bodyIn);
			    throw new Exception(soapFault.getMessage());
			}
			
			Log.i("REsponse", "" + s);
			envelope.setOutputSoapObject(request);

		} catch (Exception e) {
			e.printStackTrace();
		}


		// This value is handed to onPostExecute on the UI thread.
		return s;
	}

	@Override
	protected void onCancelled() {
		
		// AsyncTask calls this in place of onPostExecute when the task is cancelled, and it only
		// logs.
		Log.i("asdf","cancled");
	}

	protected void onProgressUpdate(String... values) {
		
	}

	

	@Override
	protected void onPostExecute(String data) {

		// Dismissed first, so the dialog closes whatever the outcome of the call.
		pDialog.dismiss();
		if (error == true) {
			Log.i("asdf","error");

		}
		
		
	}

	

	

}
