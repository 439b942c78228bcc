/*
 * Uploads an agency registration to a SOAP service while a progress dialog that cannot be
 * cancelled is shown. The constructor takes a positional list of form values. doInBackground maps
 * each index to a named string parameter, sends the request and returns the first property of the
 * response body as text. onPostExecute dismisses the dialog and logs when error is set.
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

public class SendDataAsyncTask extends AsyncTask<String, Void, String> {
	Message m;
	Handler handler;
	private Context mContext;
	private Activity mActivity;
	private ProgressDialog pDialog;
	private String const_str;
	public final String SOAP_ACTION = "http://tempuri.org/AgencyRegistration";
	public final String OPERATION_NAME = "AgencyRegistration";
	public final String WSDL_TARGET_NAMESPACE = "http://tempuri.org/";
	public final String SOAP_ADDRESS = "http://www.medsupply.example:8086/DrugApps.asmx";
	List<String> UrlItems = new ArrayList<String>();

	private final HttpClient httpclient = new DefaultHttpClient();
	final HttpParams params = httpclient.getParams();

	private boolean error = false;
	private int id;
	int[] Arrayid = new int[10];
	SoapObject response = null;

	ArrayList<String> nodelist = new ArrayList<String>();

	/**
	 * list must hold at least seven values, in this order: first name, last name, firm name,
	 * mobile number, email, reference SIM number, registering mobile number. The reads happen
	 * outside any try, so a shorter list throws from doInBackground.
	 */
	public SendDataAsyncTask(Activity activity, Context context,
			List<String> list, String app_const) {
		Log.i("in send", "data");
		mActivity = activity;
		mContext = context;
		UrlItems = list;
		const_str = app_const;
	}

	@Override
	protected void onPreExecute() {
		pDialog = new ProgressDialog(mActivity);
		pDialog.setMessage("Uploading Data. Please wait...");
		pDialog.setIndeterminate(false);
		pDialog.setCancelable(false);
		pDialog.show();
	}

	@Override
	protected String doInBackground(String... urls) {
		Log.i("in send1", "data1 " + UrlItems.size());

		String content = null;

		SoapObject request = new SoapObject(WSDL_TARGET_NAMESPACE,
				OPERATION_NAME);
		// Parameters are added in a different order from the list: index 2, the firm name, goes
		// first, then indexes 0, 1, 3, 4, 5 and 6.
		PropertyInfo pi = new PropertyInfo();
		pi.setName("FirmName");
		pi.setValue(UrlItems.get(2));
		pi.setType(String.class);
		request.addProperty(pi);
		Log.i("FirmName  ", UrlItems.get(2));

		pi = new PropertyInfo();
		pi.setName("Fname");
		pi.setValue(UrlItems.get(0));
		pi.setType(String.class);
		request.addProperty(pi);
		Log.i("Fname  ", UrlItems.get(0));

		pi = new PropertyInfo();
		pi.setName("Lname");
		pi.setValue(UrlItems.get(1));
		pi.setType(String.class);
		request.addProperty(pi);
		Log.i("Fname  ", UrlItems.get(1));

		pi = new PropertyInfo();
		pi.setName("MobileNo");
		pi.setValue(UrlItems.get(3));
		pi.setType(String.class);
		request.addProperty(pi);
		Log.i("MobileNo  ", UrlItems.get(3));

		pi = new PropertyInfo();
		pi.setName("EmailId");
		pi.setValue(UrlItems.get(4));
		pi.setType(String.class);
		request.addProperty(pi);
		Log.i("EmailId  ", UrlItems.get(4));

		// The last two values, RefSimNo and appRegisterMobileNo, are sent without being logged.
		pi = new PropertyInfo();
		pi.setName("RefSimNo");
		pi.setValue(UrlItems.get(5));
		pi.setType(String.class);
		request.addProperty(pi);

		pi = new PropertyInfo();
		pi.setName("appRegisterMobileNo");
		pi.setValue(UrlItems.get(6));
		pi.setType(String.class);
		request.addProperty(pi);

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		// Makes ksoap2 encode the parameters in the form an ASP.NET .asmx service expects.
		envelope.dotNet = true;
		envelope.setOutputSoapObject(request);
		HttpTransportSE httpTransport = new HttpTransportSE(SOAP_ADDRESS);
		try {
			// Debug mode is what fills responseDump, which is logged a few lines below.
			httpTransport.debug = true;
			httpTransport.call(SOAP_ACTION, envelope);
			// The cast assumes a SoapObject body. A fault body makes it throw ClassCastException,
			// the catch prints it, and content is returned as null.
			SoapObject response = (SoapObject) envelope.bodyIn;
			Log.i("response_1", response.toString());
			Object obj_response = envelope.getResponse();

			// Property 0 of the body is the operation's result element, so content becomes its
			// text. Any exception from here on leaves content at whatever it held when the
			// exception was thrown.
			content = response.getProperty(0).toString();
			String dumpResponse = httpTransport.responseDump;
			Log.i("DumpResponse", dumpResponse);
			Log.i("REsponse  response XML", "" + httpTransport.responseDump);
			Log.i("REsponse  response", "" + content.toString());
			Log.i("REsponse Soap response", "" + response.toString());
			Log.i("REsponse obj_response ", "" + obj_response.toString());
			if (envelope.bodyIn instanceof SoapObject) {
				SoapObject element = (SoapObject) envelope.bodyIn;

			} else if (envelope.bodyIn instanceof SoapFault) {
				SoapFault soapFault = (SoapFault) envelope.bodyIn;
				throw new Exception(soapFault.getMessage());
			}
			Log.i("REsponse", "" + content);
			envelope.setOutputSoapObject(request);
		}

		catch (Exception ce) {
			ce.printStackTrace();
		}
		return content;
	}

	@Override
	protected void onCancelled() {
		Log.i("asdf", "cancled");
	}

	protected void onProgressUpdate(String... progress) {

	}

	/**
	 * Runs on the UI thread after doInBackground and pairs with the show in onPreExecute, so the
	 * dialog closes on every completion path.
	 */
	@Override
	protected void onPostExecute(String content) {
		pDialog.dismiss();
		if (error)
			Log.i("asdf", "error");
	}
}
