/*
 * Sends a registration built from a Regist object to a SOAP service on a background thread and
 * notifies a Handler on success. The constructor keeps the Regist and the Handler, and
 * onPreExecute prepares a progress dialog. doInBackground reads twenty-three values through the
 * Regist getters into named SOAP properties, calls the service, and returns the response text or
 * null. onPostExecute dismisses the dialog. When the error flag is clear and the text is
 * non-empty, it sends a message whose what field is MYCT_SUCCESS_RESULT.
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

import java.io.IOException;
import java.util.ArrayList;

import org.apache.http.client.HttpClient;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpParams;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class AppRegistration_myct_1 extends AsyncTask<String, Void, String> {

	
	/**
	 * This is the what code of the only message sent to the handler. Nothing is sent on failure,
	 * so handlers compare msg.what against this value.
	 */
	public static final int MYCT_SUCCESS_RESULT=1;
	public final String SOAP_ACTION = "http://tempuri.org/ALLAppsRegistration";
	public final String OPERATION_NAME = "ALLAppsRegistration";
	public final String WSDL_TARGET_NAMESPACE = "http://tempuri.org/";
	/**
	 * HttpTransportSE posts the envelope to this endpoint.
	 */
	public final String SOAP_ADDRESS = 
	"http://www.pharmacy.example:8086/drugapps.asmx";
	
	private Context mContext;
	private Activity mActivity;
	
	private final HttpClient httpclient = new DefaultHttpClient();
	final HttpParams params = httpclient.getParams();
	private String const_str;

	private ProgressDialog pDialog;
	
	/**
	 * doInBackground sets this on the worker thread, and onPostExecute reads it to choose between
	 * logging and notifying.
	 */
	private boolean error = false;
	private int id;
	Handler mHandler;
	int[] Arrayid = new int[10];
	
	SoapObject response = null;

	ArrayList<String> nodelist = new ArrayList<String>();
	
	
	/**
	 * The constructor overwrites this with the caller's Regist, kept by reference. The getters
	 * therefore return whatever that object holds when doInBackground runs.
	 */
	Regist regis = new Regist();
	Message m = new Message();
	Bundle b = new Bundle();	
	  
	
	public AppRegistration_myct_1(Context mContext, Activity mActivity,Regist regi,Handler handler) {

		this.mContext = mContext;
		this.mActivity = mActivity;
		regis = regi;
		mHandler=handler;
	}
	
	
	@Override
	protected void onPreExecute() {
		
		// onPreExecute runs on the UI thread, so the dialog is created there. It is hidden at
		// once, so no spinner appears, and onPostExecute dismisses it.
		pDialog = new ProgressDialog(mActivity);
		pDialog.setMessage("Please wait...");
		pDialog.setIndeterminate(false);
		pDialog.setCancelable(false);
		pDialog.hide();
		
	} // onPreExecute
	
	
	@Override
	protected String doInBackground(String... urls) {
		
		
		SoapObject request = new SoapObject(WSDL_TARGET_NAMESPACE,
				OPERATION_NAME);
		
		// Each getter's value becomes a String-typed property. Names are sent exactly as written
		// and in this order, so renaming one changes the element the service receives.
		String mobileNo = regis.getUserMobileNo();
		PropertyInfo mobileno = new PropertyInfo();
		mobileno.setName("AppMobileNo");
		mobileno.setValue(mobileNo);
		mobileno.setType(String.class);
		request.addProperty(mobileno);
		Log.i("AppMobileNo  ", mobileNo);

		
		String keyword = regis.getKeyWord();
		PropertyInfo keywd = new PropertyInfo();
		keywd.setName("keyword");
		keywd.setValue(keyword);
		keywd.setType(String.class);
		request.addProperty(keywd);
		Log.i("keyword  ", keyword);

		String strDevId = regis.getStrDevId();
		PropertyInfo strdevID = new PropertyInfo();
		strdevID.setName("strDevId");
		strdevID.setValue(strDevId);
		strdevID.setType(String.class);
		request.addProperty(strdevID);
		Log.i("strDevId  ", strDevId);

		String strSimSerialNo = regis.getStrSimSerialNo();
		PropertyInfo strsimserialno = new PropertyInfo();
		strsimserialno.setName("strSimSerialNo");
		strsimserialno.setValue(strSimSerialNo);
		strsimserialno.setType(String.class);
		request.addProperty(strsimserialno);
		Log.i("strSimSerialNo  ", strSimSerialNo);

		String firstName = regis.getFirstName();
		PropertyInfo firstname = new PropertyInfo();
		firstname.setName("firstName");
		firstname.setValue(firstName);
		firstname.setType(String.class);
		request.addProperty(firstname);
		Log.i("firstName  ", firstName);

		String lastName = regis.getLastName();
		PropertyInfo lastname = new PropertyInfo();
		lastname.setName("lastName");
		lastname.setValue(lastName);
		lastname.setType(String.class);
		request.addProperty(lastname);
		Log.i("lastName  ", lastName);

		String FirmName = regis.getFirmName();
		PropertyInfo firmname = new PropertyInfo();
		firmname.setName("firmName");
		firmname.setValue(FirmName);
		firmname.setType(String.class);
		request.addProperty(firmname);
		Log.i("FirmName  ", FirmName);

		
		String RefmobileNo = regis.getRefmobileNo();
		PropertyInfo refmobileno = new PropertyInfo();
		refmobileno.setName("RefmobileNo");
		refmobileno.setValue(RefmobileNo);
		refmobileno.setType(String.class);
		request.addProperty(refmobileno);
		Log.i("RefmobileNo  ", RefmobileNo);
		
		
		String address = regis.getAddress();
		PropertyInfo add = new PropertyInfo();
		add.setName("address");
		add.setValue(address);
		add.setType(String.class);
		request.addProperty(add);
		Log.i("address  ", address);
		
		String eMailId = regis.geteMailId();
		PropertyInfo email = new PropertyInfo();
		email.setName("eMailId");
		email.setValue(eMailId);
		email.setType(String.class);
		request.addProperty(email);
		
		// String.valueOf turns the value into text, so an id of 3 is sent as "3". State, district
		// and userType below are converted the same way.
		String typeOfUse_Id = String.valueOf(regis.getTypeOfUse_Id());
		PropertyInfo typeofuseid = new PropertyInfo();
		typeofuseid.setName("typeOfUse_Id");
		typeofuseid.setValue(typeOfUse_Id);
		typeofuseid.setType(String.class);
		request.addProperty(typeofuseid);
		Log.i("typeOfUse_Id Last Position ", ""+typeOfUse_Id);
	
		
		String pincode = regis.getPincode();
		PropertyInfo pinid = new PropertyInfo();
		pinid.setName("pincode");
		pinid.setValue(pincode);
		pinid.setType(String.class);
		request.addProperty(pinid);
		Log.i("pincode  ", pincode);
				
		String passcode = regis.getPasscode();
		PropertyInfo pass = new PropertyInfo();
		pass.setName("passcode");
		pass.setValue(passcode);
		pass.setType(String.class);
		request.addProperty(pass);
		// Only a placeholder is logged, never the passcode value itself.
		Log.i("passcode  ", " ***");
				
		String latitude = regis.getLatitude();
		PropertyInfo lati = new PropertyInfo();
		lati.setName("latitude");
		lati.setValue(latitude);
		lati.setType(String.class);
		request.addProperty(lati);
		// Concatenating with " " means a null coordinate is logged as " null" rather than passing
		// null straight to Log.i.
		Log.i("latitude  ", " "+latitude);
		
		String longitude = regis.getLongitude();
		PropertyInfo longi = new PropertyInfo();
		longi.setName("longitude");
		longi.setValue(longitude);
		longi.setType(String.class);
		request.addProperty(longi);
		Log.i("longitude  ", " "+longitude);
		
		
		String state = String.valueOf(regis.getState_id());
		PropertyInfo stat = new PropertyInfo();
		stat.setName("state");
		stat.setValue(state);
		stat.setType(String.class);
		request.addProperty(stat);
		Log.i("state  ", ""+state);
		
		String district = String.valueOf(regis.getDist_id());
		PropertyInfo dist = new PropertyInfo();
		dist.setName("district");
		dist.setValue(district);
		dist.setType(String.class);
		request.addProperty(dist);
		Log.i("district  ", ""+district);
		
		String userType = String.valueOf(regis.getUserType());
		PropertyInfo userType1 = new PropertyInfo();
		userType1.setName("userType");
		userType1.setValue(userType);
		userType1.setType(String.class);
		request.addProperty(userType1);
		Log.i("userType  ", ""+userType);
		
		String  Qualification= regis.getQualification_str();
		PropertyInfo qual = new PropertyInfo();
		qual.setName("Qualification");
		qual.setValue(Qualification);
		qual.setType(String.class);
		request.addProperty(qual);
		Log.i("Qualification updated-->  ",Qualification);
				
		String  spetialization= regis.getSpecialisation_str();
		PropertyInfo  spet= new PropertyInfo ();
		// The element goes out as "Spatialization", not in the getter's spelling. "LadlineNo"
		// below is likewise sent as written.
		spet .setName("Spatialization");
		spet .setValue(spetialization);
		spet .setType(String.class);
		request.addProperty(spet );
		Log.i("Spatialization ", ""+spetialization);
		
		
		String  landline= regis.getLandline_str();
		PropertyInfo landline1= new PropertyInfo ();
		landline1.setName("LadlineNo");
		landline1.setValue(landline);
		landline1.setType(String.class);
		request.addProperty(landline1);
		Log.i("LadlineNo updated-->  ",landline);
		
		
		String  frvorite= regis.getFrvorite_str();
		PropertyInfo frvorite1= new PropertyInfo ();
		frvorite1.setName("Favorite");
		frvorite1.setValue(frvorite);
		frvorite1.setType(String.class);
		request.addProperty(frvorite1);
		Log.i("Favorite updated-->  ",frvorite);
		
		
		String  Village= regis.getVillage_str();
		PropertyInfo Village1= new PropertyInfo ();
		Village1.setName("Village");
		Village1.setValue(Village);
		Village1.setType(String.class);
		request.addProperty(Village1);
		Log.i("Village updated-->  ",Village);
		
			
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapSerializationEnvelope.VER11);
		// SOAP 1.1 with dotNet set makes ksoap2 write the request in the form that .NET ASMX
		// services read.
		envelope.dotNet = true;
		envelope.setOutputSoapObject(request);
		Object obj_response = null;
		// s stays null unless both the call and toString succeed, so a failed call returns null
		// rather than "".
		String  s=null;
		HttpTransportSE httpTransport = new HttpTransportSE(SOAP_ADDRESS); 
		
		try {
			// responseDump is filled only when debug is set, and it is logged just below.
			httpTransport.debug = true;
			// call sends the envelope and parses the reply into it, and getResponse then pulls out
			// the result value. If the result is null, the toString call below throws and the
			// generic catch sets error.
			httpTransport.call(SOAP_ACTION, envelope);
			obj_response = envelope.getResponse();
			
			String s1 = httpTransport.responseDump;
			Log.i("DumpResponse", s1);
			Log.i("REsponse  response XML",
					""+httpTransport.responseDump);
			Log.i("REsponse obj_response ",
					""+obj_response.toString());
			s=obj_response.toString();
			Log.i("s*****************************", " "+s);

		}
		
		catch (IOException e) {
			e.printStackTrace();
			error = true;
		}
		
		catch (Exception e) {
			e.printStackTrace();
			error = true;
		}
	
		return s;
	} // doInBackground



	@Override
	protected void onCancelled() {
		Log.i("in OnCancelled Mathod", "cancled");
	}

	protected void onProgressUpdate(String... values) {
		
	}
	
	
	@Override
	protected void onPostExecute(String content) {
		
		try {
			// The dismiss runs in its own try, so an exception here cannot skip the handler
			// notification below.
			pDialog.dismiss();
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	
		try {
			// On error, content may be null. Checking error first means content.equals runs only
			// when s was assigned, which after a clean call is never null.
			if (error) {
				 Log.i("error in OnPostExecution --AppRegistration_Myct1.java.", "error");
			}
			else {
				if (!content.equals("")) {
					Log.i("contentSendResponse", content);
					// obtainMessage takes a pooled Message bound to mHandler with what set to
					// MYCT_SUCCESS_RESULT, and sendToTarget queues it without any data bundle.
					mHandler.obtainMessage(MYCT_SUCCESS_RESULT).sendToTarget();
				}
				
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}

	} // onPostExecute

//main Class End
}
