/*
 * Fetches an account user name and password for the device's mobile number from a SOAP web service
 * and saves them in the local database, but only when no user name is stored yet. onPreExecute
 * shows a blocking progress dialog. doInBackground checks the database, then the network, then
 * calls requestUserNamePassword. onPostExecute splits the "*"-separated reply, adds the
 * registration email, inserts the account row and sends message 3 to the caller's Handler. A null
 * result (account already stored, or no reply) makes result.equals throw, and the catch then sends
 * message 3 only if an account row now exists.
 */
package com.galmenix.background;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.torrinor.DB.DBAdapter;

import java.util.ArrayList;
import java.util.regex.Pattern;

import org.apache.http.client.HttpClient;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpParams;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class GetUserNamePasswordAsyncTask extends AsyncTask<String, Void, String> 
{

	int[] Arrayid = new int[10];

	SoapObject response = null;
	ArrayList<String> nodelist = new ArrayList<String>();
	
	private int id;
	Message message = new Message();
	Bundle bundle = new Bundle();

	private Context mContext;
	private Activity mActivity;
	private ProgressDialog pDialog;
	private boolean error = false;
	private String const_str;

	String ImeiNo,mobileNo;
	Handler mHandler;

	/**
	 * The activity is used for the dialog and the connectivity service, and the context is used to
	 * open DBAdapter. ImeiNo is later saved as the account name, MobileNo is sent as the request's
	 * Mobileno property, and h receives message 3.
	 */
	public GetUserNamePasswordAsyncTask(Activity activity,Context context, String ImeiNo,String MobileNo, Handler h) 
	{
		Log.i("in send", "data"); 
		mActivity = activity; 
		mContext = context;
		mHandler = h;
		this.ImeiNo = ImeiNo;	
		this.mobileNo = MobileNo;	
		Log.i("in send ImeiNo", ""+ImeiNo);
		
	}

	// can use UI thread here
	protected void onPreExecute() 
	{
		// The dialog is not cancelable, so the screen stays blocked until onPostExecute dismisses
		// it.
		pDialog = new ProgressDialog(mActivity);
		pDialog.setMessage("Uploading Data. Please wait...");
		pDialog.setIndeterminate(false);
		pDialog.setCancelable(false);
		pDialog.show();
	}

	// automatically done on worker thread (separate from UI thread)
	protected String doInBackground(final String... args) 
	{
		String result = null;
		// When a non-empty user name is already stored, the network is skipped and result stays
		// null, exactly as it does when offline.
		if(!checkForUserNameAndPassword())
		{
			if(checkConnectivity())
			{
				result = requestUserNamePassword();
			}
		}
		else
		{
			Log.i("already present","in");
		}
		return result;
	}

	
	@Override
	protected void onCancelled() {
		Log.i("asdf", "cancled");   
	}

	protected void onProgressUpdate(String... values) 
	{

	}

	
	@Override
	protected void onPostExecute(String result) 
	{
		// The dialog is dismissed first so that it closes on every path, including the exceptions
		// caught below.
		pDialog.dismiss();
		try 
		{
			if(!result.equals("")){

			// Pattern.quote is needed because * is a regex metacharacter. For example, the reply
			// "x*alice*secret" splits into ["x","alice","secret"], so index 1 is the user name and
			// index 2 the password; a reply with fewer than three pieces throws and lands in the
			// catch.
			String split_arr [] = result.split(Pattern.quote("*"));	
			String userName = split_arr[1].trim();
			String pass = split_arr[2].trim();
			String name = ImeiNo;
			
			DBAdapter dbAdapter = new DBAdapter(mContext);
			dbAdapter.open();
			
			Cursor mCus = dbAdapter.getRegistration();
			String emailid = mCus.getString(mCus.getColumnIndex("emailid"));
			
			// Only a positive row id counts as a stored account, and only then is what=3 sent to
			// the handler.
			long status = dbAdapter.insertUserAccountDetails(name, emailid, userName, pass);
			if (status > 0) {
	               	bundle.putString("success", "success");
					message.setData(bundle);
					mHandler.obtainMessage(3).sendToTarget();
					Log.i("service-host.example", "UserName and Password Insert Success");
				}
			
			dbAdapter.close();
			if(error)
			{
				Log.i("asdf","error");
			}
			}
			else
			{
				Log.i("IN ELSE","ELSE");
			}
		} 
		catch (Exception e) 
		{
			// A null result (account already stored, or no answer) lands here; it reports
			// success only when an account is stored.
			if(checkForUserNameAndPassword())
				mHandler.obtainMessage(3).sendToTarget();
			e.printStackTrace();
		} 
	}
	
	
	/**
	 * This method Returns true if UserName and Password found in DB other wise false  
	 * @return boolean
	 */
	private  boolean checkForUserNameAndPassword()
	{
		// Each call opens its own DBAdapter. The result is true only when the first account row
		// has a non-empty username. Any exception, such as a null username, is swallowed and
		// leaves false, and the adapter is closed after the try/catch either way.
		boolean flag=false;
		DBAdapter dbAdapter = new DBAdapter(mContext);	
		dbAdapter.open();	
		try 
		{			
			Cursor mCursor = dbAdapter.getUserAccountDetails();
			if(mCursor.getCount()>0)
			{
				String userName=null;
				mCursor.moveToFirst();
				userName = mCursor.getString(mCursor.getColumnIndex("username"));
				if(!userName.equals(""))
					flag=true;
			}
		} 
		catch (Exception e) 
		{		
			e.printStackTrace();
		} 
		dbAdapter.close();
		return flag;
	}
	
	/**
	 * Asks the service only when the registration row's category is "SMS delivered" or "SMS sent"
	 * (compared ignoring case) and a network is connected; otherwise it returns null.
	 */
	private String getUserNamePassword()
	{	
		String result = null;
		DBAdapter dbAdapter = new DBAdapter(mContext);	
		dbAdapter.open();	
		Cursor mCursor = dbAdapter.getRegistration();
		if(mCursor.getCount()>0)
		{
			try 
			{			
				String sms_status = mCursor.getString(mCursor.getColumnIndex("category"));
				if(sms_status.equalsIgnoreCase("SMS delivered") || sms_status.equalsIgnoreCase("SMS sent"))
				{
					if(checkConnectivity())
					{
						result = requestUserNamePassword();
					}
				}
			} 
			catch (Exception e) 
			{		
				e.printStackTrace();
			}	
		}
		dbAdapter.close();
		return result;
	}


	private String requestUserNamePassword() 
	{	
		Log.i("in send1", "data1 "+ImeiNo); 
		 
		SoapObject request = new SoapObject(WSDL_TARGET_NAMESPACE, OPERATION_NAME);
		
		PropertyInfo mobNo = new PropertyInfo();	
		
		mobNo.setName("Mobileno");
		mobNo.setValue(mobileNo);
		mobNo.setType(String.class);
		request.addProperty(mobNo);
		Log.i("MobileNo  " , mobileNo); 
		
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);

		// dotNet makes ksoap2 encode the request in the form ASP.NET web services expect.
		envelope.dotNet = true;
		envelope.setOutputSoapObject(request);

		HttpTransportSE httpTransport = new HttpTransportSE(SOAP_ADDRESS);

		String responseString = null;
		try 
		{
			// With debug on, the transport keeps responseDump; because the reply carries
			// credentials, only its length is logged.
			httpTransport.debug = true;
			httpTransport.call(SOAP_ACTION, envelope);

			// the response carries the user name and password, so only its shape is logged
			SoapObject response = (SoapObject) envelope.bodyIn;
			Log.i("response_1", "property count "+response.getPropertyCount()); 
			
			Object obj_response = envelope.getResponse();
			// Property 0 holds the single return value, and its text is the "*"-separated string
			// that onPostExecute splits.
			responseString = response.getProperty(0).toString();
			
			String responseDump = httpTransport.responseDump;
			
			Log.i("DumpResponse", "length "+(responseDump == null ? 0 : responseDump.length()));

			
			Log.i("REsponse  response XML", "length "+(responseDump == null ? 0 : responseDump.length()));
			Log.i("REsponse  response" , "length "+responseString.length());
			Log.i("REsponse Soap response", "property count "+response.getPropertyCount());
			Log.i("REsponse obj_response "  ,""+obj_response.getClass().getName());
			
		if (envelope.bodyIn instanceof SoapObject) 
		{
			
		}

// a fault occured
		else 
		if (envelope.bodyIn instanceof SoapFault) 
		{
			String str = ((SoapFault) envelope.bodyIn).getMessage();
			throw new Exception(str);
		}
		
		Log.i("REsponse","length "+responseString.length());
		envelope.setOutputSoapObject(request);
	} 
	catch (Exception e) 
	{
	e.printStackTrace();
	}
		return responseString;
	}


	/**
	 * Returns true when the mobile network is connected, otherwise falls back to checking Wi-Fi.
	 * Every other network type counts as offline.
	 */
	public boolean checkConnectivity() 
	{
		ConnectivityManager connectivityManager = (ConnectivityManager) mActivity
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = connectivityManager.getNetworkInfo(
				ConnectivityManager.TYPE_MOBILE);

		if (info != null && info.isConnected()) 
		{
			return true;
		} 
		else 
		{
			info = connectivityManager.getNetworkInfo(
					ConnectivityManager.TYPE_WIFI);
			if (info != null && info.isConnected()) 
			{
				return true;
			} 
			else
				return false;
		}
	}

	private final HttpClient httpclient = new DefaultHttpClient();
	/**
	 * The namespace, action and operation name must match the service declaration; SOAP_ACTION is
	 * the namespace followed by OPERATION_NAME.
	 */
	public final String WSDL_TARGET_NAMESPACE = "http://tempuri.org/";
	public final String SOAP_ACTION = "http://tempuri.org/ReturnPassMobile";
	public final String OPERATION_NAME = "ReturnPassMobile";
	
	
	final HttpParams params = httpclient.getParams();

	public final String SOAP_ADDRESS ="http://www.service-host.example/webservice/DrugsWebService.asmx";
	
	 
}
