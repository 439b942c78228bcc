/*
 * Registers a user with a remote SOAP service in the background and reports success to a caller's
 * Handler. The constructor takes a Regist holding the form values. doInBackground copies each
 * value into a named string parameter of one request, sends it over HTTP, and turns the envelope's
 * response into a string. The error flag set on the background thread is read by onPostExecute on
 * the UI thread, which posts message code 2 only when no error occurred and the returned text is
 * non-empty.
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

import com.app.model.Regist;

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

/**
 * AsyncTask allows one execute per instance, so each registration attempt needs a new object. The
 * result string travels from doInBackground's return value into onPostExecute.
 */
public class AppRegistrationeEzeeDrug extends AsyncTask<String, Void, String> {
	private Context mContext;
	private Activity mActivity;
	private ProgressDialog pDialog;
	private String const_str;
	public final String SOAP_ACTION = "http://tempuri.org/FirmRegistration";
	public final String OPERATION_NAME = "ALLAppsRegistration";
	public final String WSDL_TARGET_NAMESPACE = "http://tempuri.org/";
	public final String SOAP_ADDRESS = "http://www.medsupply.example:8086/DrugApps.asmx";

	private final HttpClient httpclient = new DefaultHttpClient();
	final HttpParams params = httpclient.getParams();

	/**
	 * Written in the background catch block and read in onPostExecute. AsyncTask makes the
	 * background write visible on the UI thread, so no extra synchronization is needed.
	 */
	private boolean error = false;
	private int id;
	int[] Arrayid = new int[10];
	SoapObject response = null;

	ArrayList<String> nodelist = new ArrayList<String>();
	Regist regis=new Regist();
	
	Handler mHandler;
	Message m=new Message();
	Bundle b=new Bundle();
	
	/**
	 * The given Regist replaces the empty default created at field initialisation. Its getters are
	 * read later on the background thread, so it should not be changed while the task runs.
	 */
	public AppRegistrationeEzeeDrug(Context context, Activity activity,Regist regi,Handler handler) {
		this.mContext = context;
		this.mActivity = activity;
		regis = regi;
		mHandler=handler;
	}
	
	protected void onPreExecute() {

	}

	@Override
	protected String doInBackground(String... urls) {

		String content = null;
		Object obj_response = null;
		SoapObject request = new SoapObject(WSDL_TARGET_NAMESPACE,OPERATION_NAME);
		PropertyInfo pi = new PropertyInfo();
		pi.setName("RefSimNo");
		pi.setValue(regis.getStrSimSerialNo());
		pi.setType(String.class);
		request.addProperty(pi);
		Log.i("RefSimNo  ", regis.getStrSimSerialNo());
		
		pi = new PropertyInfo();
		pi.setName("FirmName");
		pi.setValue(regis.getFirmName());
		pi.setType(String.class);
		request.addProperty(pi);
		Log.i("FirmName  ", regis.getFirmName());
		
		pi = new PropertyInfo();
		pi.setName("Fname");
		pi.setValue(regis.getFirstName());
		pi.setType(String.class);
		request.addProperty(pi);
		Log.i("Fname  ", regis.getFirstName());
		
		pi = new PropertyInfo();
		pi.setName("Lname");
		pi.setValue(regis.getLastName());
		pi.setType(String.class);
		request.addProperty(pi);
		Log.i("Lname  ", regis.getLastName());
		
		pi = new PropertyInfo();
		pi.setName("MobileNo");
		pi.setValue(regis.getUserMobileNo());
		pi.setType(String.class);
		request.addProperty(pi);
		Log.i("MobileNo  ", regis.getUserMobileNo());
		
		pi = new PropertyInfo();
		pi.setName("EmailId");
		pi.setValue(regis.geteMailId());
		pi.setType(String.class);
		request.addProperty(pi);
		Log.i("EmailId  ", regis.geteMailId());
		
		pi = new PropertyInfo();
		pi.setName("FirmType");
		pi.setValue(regis.getTypeOfUse_Id());
		pi.setType(String.class);
		request.addProperty(pi);
		Log.i("FirmType  ", ""+regis.getTypeOfUse_Id());
		
		pi = new PropertyInfo();
		pi.setName("Pincode");
		pi.setValue(regis.getPincode());
		pi.setType(String.class);
		request.addProperty(pi);
		Log.i("Pincode  ", regis.getPincode());
		
		pi = new PropertyInfo();
		pi.setName("ReferencemobileNo");
		pi.setValue(regis.getRefmobileNo());
		pi.setType(String.class);
		request.addProperty(pi);
		Log.i("ReferencemobileNo  ", regis.getRefmobileNo());
		
		pi = new PropertyInfo();
		pi.setName("CreateDate");
		pi.setValue(regis.getCurentDate());
		pi.setType(String.class);
		request.addProperty(pi);
		Log.i("CreateDate  ", regis.getCurentDate());
		
		// Unlike its neighbours, the passcode value is not written to the log.
		pi = new PropertyInfo();
		pi.setName("passcode");
		pi.setValue(regis.getPasscode());
		pi.setType(String.class);
		request.addProperty(pi);
		
		pi = new PropertyInfo();
		// The service matches parameters by element name, so these spellings are part of the
		// request contract and must stay as the service declares them.
		pi.setName("Longitute");
		pi.setValue(regis.getLongitude());
		pi.setType(String.class);
		request.addProperty(pi);
		Log.i("longitude  ", regis.getLongitude());
		
		pi = new PropertyInfo();
		pi.setName("Latitute");
		pi.setValue(regis.getLatitude());
		pi.setType(String.class);
		request.addProperty(pi);
		Log.i("latitude  ", regis.getLatitude());
		
		pi = new PropertyInfo();
		pi.setName("state");
		pi.setValue(regis.getState_id());
		pi.setType(String.class);
		request.addProperty(pi);
		Log.i("state  ", ""+regis.getState_id());
		
		pi = new PropertyInfo();
		pi.setName("district");
		pi.setValue(regis.getDist_id());
		pi.setType(String.class);
		request.addProperty(pi);
		Log.i("district  ", ""+regis.getDist_id());
		
		pi = new PropertyInfo();
		pi.setName("userType");
		pi.setValue(regis.getUserType());
		pi.setType(String.class);
		request.addProperty(pi);
		Log.i("userType  ", ""+regis.getUserType());
		
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		// Makes ksoap2 encode the parameters in the form an ASP.NET .asmx service expects.
		envelope.dotNet = true;
		envelope.setOutputSoapObject(request);
		HttpTransportSE httpTransport = new HttpTransportSE(SOAP_ADDRESS);
		try {
			// Debug mode is what fills responseDump, which the log calls below read.
			httpTransport.debug = true;
			httpTransport.call(SOAP_ACTION, envelope);
			obj_response = envelope.getResponse();
			String dumpResponse = httpTransport.responseDump;
			Log.i("DumpResponse", dumpResponse);
			Log.i("REsponse  response XML", "" + httpTransport.responseDump);
			Log.i("REsponse obj_response ", "" + obj_response.toString());
			// A SoapFault body is rethrown so that it reaches the catch below and sets error, the
			// same as a transport failure.
			if (envelope.bodyIn instanceof SoapObject) {
				response = (SoapObject) envelope.bodyIn;

			} else if (envelope.bodyIn instanceof SoapFault) {
				SoapFault soapFault = (SoapFault) envelope.bodyIn;
				throw new Exception(soapFault.getMessage());
			}
			envelope.setOutputSoapObject(request);
		}

		catch (Exception ce) {
			ce.printStackTrace();
			error = true;
		}
		// If the call failed, obj_response is still null. toString then throws, the empty catch
		// swallows it, and content is returned as null.
		try {
			if (obj_response.toString() != null
					|| obj_response.toString() != "")
				content = obj_response.toString();

		} catch (Exception e) {

		}
		return content;
	}

	@Override
	protected void onCancelled() {
		Log.i("asdf", "cancled");
	}

	protected void onProgressUpdate(String... progress) {

	}

	@Override
	protected void onPostExecute(String content) {
		// There are three outcomes: error only logs, non-empty content posts code 2, and empty
		// content does nothing. Null content without error makes equals throw, which the catch
		// absorbs, so nothing is posted in that case either.
		try{
			if (error)
				Log.i("asdf", "error");
			else if (!content.equals("")){
				Log.i("contentSendResponse", content);
				b.putString("RegiSuccess", "RegiSuccess");
				m.setData(b);
				// what 2 tells the caller that registration succeeded
				mHandler.obtainMessage(2).sendToTarget();
				
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
}
