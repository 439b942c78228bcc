/*
 * Sends one registration request to a SOAP web service on a background thread and tells a caller's
 * Handler when it succeeds. The constructor stores an ordered list of eighteen text fields.
 * doInBackground maps each list position to a named SOAP property, wraps them in a SOAP 1.1
 * envelope, calls the service and returns the response text, or an empty string. The background
 * step sets an error flag that onPostExecute reads on the UI thread. A message carrying the key
 * "RegiSuccess" is posted only when that flag is clear and the text is non-empty.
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
import java.util.List;

import org.apache.http.client.HttpClient;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpParams;
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class AppRegistration_myct extends AsyncTask<String, Void, String> {

	
	/**
	 * The action is the target namespace followed by the operation name, so the action header
	 * names the same operation as the request body.
	 */
	public final String SOAP_ACTION = "http://tempuri.org/ALLAppsRegistration";
	public final String OPERATION_NAME = "ALLAppsRegistration";
	public final String WSDL_TARGET_NAMESPACE = "http://tempuri.org/";
	/**
	 * HttpTransportSE posts the envelope to this endpoint.
	 */
	public final String SOAP_ADDRESS = 
	"http://www.registration.example/webservice/AllAppRegistration.asmx";
	
	private Context mContext;
	private Activity mActivity;
	
	private final HttpClient httpclient = new DefaultHttpClient();
	final HttpParams params = httpclient.getParams();
	private String const_str;

	private ProgressDialog pDialog;
	
	/**
	 * doInBackground sets this on the worker thread and onPostExecute reads it afterwards.
	 * AsyncTask runs onPostExecute only after doInBackground returns, so the value set there is
	 * the one that is read.
	 */
	private boolean error = false;
	private int id;
	Handler mHandler;
	int[] Arrayid = new int[10];
	
	SoapObject response = null;

	ArrayList<String> nodelist = new ArrayList<String>();
	
	List<String> UrlItems = new ArrayList<String>();
	/**
	 * The message and bundle are built once per task. An AsyncTask instance can run only once, so
	 * they are sent at most once.
	 */
	Message m = new Message();
	Bundle b = new Bundle();	
	  
	  
	/**
	 * urlItems holds the registration fields in the order they are sent to the service.
	 */
	
	public AppRegistration_myct(Context mContext, Activity mActivity,List<String> urlItems,Handler handler) {

		this.mContext = mContext;
		this.mActivity = mActivity;
		// The list is kept by reference, so any change the caller makes before doInBackground
		// reads it is what gets sent.
		UrlItems = urlItems;
		mHandler=handler;
	}
	
	
	@Override
	protected void onPreExecute() {
		
	} // onPreExecute
	
	
	@Override
	protected String doInBackground(String... urls) {
		
		Log.i("in send1", "data1 "+UrlItems.size());
		SoapObject request = new SoapObject(WSDL_TARGET_NAMESPACE,
				OPERATION_NAME);
		
		// Positions 0 through 17 must all exist. A shorter list makes get throw
		// IndexOutOfBoundsException outside the try block, which propagates out of doInBackground
		// instead of setting error. Each value becomes a String-typed property, and the request
		// carries them in list order.
		String mobileNo = UrlItems.get(0);
		PropertyInfo mobileno = new PropertyInfo();
		mobileno.setName("AppMobileNo");
		mobileno.setValue(mobileNo);
		mobileno.setType(String.class);
		request.addProperty(mobileno);
		Log.i("AppMobileNo  ", mobileNo);

		
		String keyword = UrlItems.get(1);
		PropertyInfo keywd = new PropertyInfo();
		keywd.setName("keyword");
		keywd.setValue(keyword);
		keywd.setType(String.class);
		request.addProperty(keywd);
		Log.i("keyword  ", keyword);

		String strDevId = UrlItems.get(2);
		PropertyInfo strdevID = new PropertyInfo();
		strdevID.setName("strDevId");
		strdevID.setValue(strDevId);
		strdevID.setType(String.class);
		request.addProperty(strdevID);
		Log.i("strDevId  ", strDevId);

		String strSimSerialNo = UrlItems.get(3);
		PropertyInfo strsimserialno = new PropertyInfo();
		strsimserialno.setName("strSimSerialNo");
		strsimserialno.setValue(strSimSerialNo);
		strsimserialno.setType(String.class);
		request.addProperty(strsimserialno);

		

		String firstName = UrlItems.get(4);
		PropertyInfo firstname = new PropertyInfo();
		firstname.setName("firstName");
		firstname.setValue(firstName);
		firstname.setType(String.class);
		request.addProperty(firstname);
		Log.i("firstName  ", firstName);

		String lastName = UrlItems.get(5);
		PropertyInfo lastname = new PropertyInfo();
		lastname.setName("lastName");
		lastname.setValue(lastName);
		lastname.setType(String.class);
		request.addProperty(lastname);
		Log.i("lastName  ", lastName);

		String FirmName = UrlItems.get(6);
		PropertyInfo firmname = new PropertyInfo();
		firmname.setName("firmName");
		firmname.setValue(FirmName);
		firmname.setType(String.class);
		request.addProperty(firmname);
		Log.i("FirmName  ", FirmName);

		String RefmobileNo = UrlItems.get(7);
		PropertyInfo refmobileno = new PropertyInfo();
		refmobileno.setName("RefmobileNo");
		refmobileno.setValue(RefmobileNo);
		refmobileno.setType(String.class);
		request.addProperty(refmobileno);
		Log.i("RefmobileNo  ", RefmobileNo);
		
		String address = UrlItems.get(8);
		PropertyInfo add = new PropertyInfo();
		add.setName("address");
		add.setValue(address);
		add.setType(String.class);
		request.addProperty(add);
		Log.i("address  ", address);
		
		String eMailId = UrlItems.get(9);
		PropertyInfo email = new PropertyInfo();
		email.setName("eMailId");
		email.setValue(eMailId);
		email.setType(String.class);
		request.addProperty(email);
		Log.i("eMailId  ", eMailId);
		
		String typeOfUse_Id = UrlItems.get(10);
		PropertyInfo typeofuseid = new PropertyInfo();
		typeofuseid.setName("typeOfUse_Id");
		typeofuseid.setValue(typeOfUse_Id);
		typeofuseid.setType(String.class);
		request.addProperty(typeofuseid);
		Log.i("typeOfUse_Id  ", typeOfUse_Id);
	
		String pincode = UrlItems.get(11);
		PropertyInfo pinid = new PropertyInfo();
		pinid.setName("pincode");
		pinid.setValue(pincode);
		pinid.setType(String.class);
		request.addProperty(pinid);
		Log.i("pincode  ", pincode);
				
		String passcode = UrlItems.get(12);
		PropertyInfo pass = new PropertyInfo();
		pass.setName("passcode");
		pass.setValue(passcode);
		pass.setType(String.class);
		request.addProperty(pass);
		// Only a placeholder is logged, never the passcode value itself.
		Log.i("passcode  ", "***");
				
		String latitude = UrlItems.get(13);
		PropertyInfo lati = new PropertyInfo();
		lati.setName("latitude");
		lati.setValue(latitude);
		lati.setType(String.class);
		request.addProperty(lati);
		Log.i("latitude  ", latitude);
		
		String longitude = UrlItems.get(14);
		PropertyInfo longi = new PropertyInfo();
		longi.setName("longitude");
		longi.setValue(longitude);
		longi.setType(String.class);
		request.addProperty(longi);
		Log.i("longitude  ", longitude);
		
		
		
		
		String state = UrlItems.get(15);
		PropertyInfo stat = new PropertyInfo();
		stat.setName("state");
		stat.setValue(state);
		stat.setType(String.class);
		request.addProperty(stat);
		Log.i("state  ", state);
		
		
		String district = UrlItems.get(16);
		PropertyInfo dist = new PropertyInfo();
		dist.setName("district");
		dist.setValue(district);
		dist.setType(String.class);
		request.addProperty(dist);
		Log.i("district  ", district);
		
		String userType = UrlItems.get(17);
		PropertyInfo userType1 = new PropertyInfo();
		userType1.setName("userType");
		userType1.setValue(userType);
		userType1.setType(String.class);
		request.addProperty(userType1);
		Log.i("userType  ", userType);
		
		// The envelope uses SOAP 1.1. With dotNet set, ksoap2 writes the request in the form that
		// .NET ASMX services read.
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapSerializationEnvelope.VER11);
		envelope.dotNet = true;
		envelope.setOutputSoapObject(request);
		Object obj_response = null;
		
		HttpTransportSE httpTransport = new HttpTransportSE(SOAP_ADDRESS); 
		
		try {
			// responseDump is only captured when debug is set, and the log lines below read it.
			httpTransport.debug = true;
			httpTransport.call(SOAP_ACTION, envelope);
			obj_response = envelope.getResponse();
			
			String s1 = httpTransport.responseDump;
			Log.i("DumpResponse", s1);
			Log.i("REsponse  response XML",
					""+httpTransport.responseDump);
			Log.i("REsponse obj_response ",
					""+obj_response.toString());

			// bodyIn holds the parsed reply body. A SoapFault is rethrown as an exception so the
			// catch below marks the call as failed.
			if(envelope.bodyIn instanceof SoapObject)  
	        {  
	            response = (SoapObject) envelope.bodyIn;  
	        }  
	        // a fault occured  
	        else if (envelope.bodyIn instanceof SoapFault)  
	        {  
	            SoapFault fault = (SoapFault) envelope.bodyIn;  
	            throw new Exception(fault.getMessage());  
	        }  
			
			envelope.setOutputSoapObject(request);
										

		}
		catch (Exception e) {
			// Every failure ends here: transport errors, parse errors, faults, or a null response
			// reaching toString. obj_response may already be set by then, so the returned text can
			// be non-empty while error is true. onPostExecute checks error first.
			e.printStackTrace();
			error = true;
		}
		
		// "" means no response object was obtained, for example because the call threw before
		// getResponse returned. onPostExecute treats "" as no success.
		return obj_response != null ? obj_response.toString() : "";
	} // doInBackground



	@Override
	protected void onCancelled() {
		Log.i("asdf", "cancled");
	}

	protected void onProgressUpdate(String... values) {
		
	}
	
	
	@Override
	protected void onPostExecute(String content) {
	
		try {
			// The error check comes before the content check. A failure is only logged and the
			// handler receives nothing, so callers learn of failure only by the absence of a
			// message.
			if (error) {
				 Log.i("asdf", "error");
			}
			else {
				if (!content.equals("")) {
					Log.i("contentSendResponse", content);
					// The handler reads the key "RegiSuccess" from the message data. The stored
					// value is the same text as the key.
					b.putString("RegiSuccess", "RegiSuccess");
					m.setData(b);
					mHandler.sendMessage(m);
				}
				
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}

	} // onPostExecute

	
	
	
// main class ends
}
