/*
 * Fetches firms for a taluka and a firm type through the MobileAd SOAP operation on a background
 * thread, then refreshes the local retailer table. doInBackground sends userType and Taluka as
 * string properties and passes the raw reply XML to processData. That method parses it with
 * MobileAddXmlparser and hands the list to the DataTransferRetailer callback. It then deletes the
 * stored retailers and inserts the new ones with the taluka. onPostExecute sends message 0 to the
 * given Handler when a reply was read. The callback runs on the background thread, not the UI
 * thread.
 */
package com.evnoZa;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.util.Log;

import com.torrinor.DB.DBAdapter;
import com.galmenix.background.model.RetailerInformation;
import com.obderia.inter.DataTransferRetailer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

public class GetDealerAndRetailer extends AsyncTask<String, Void, String> {
	private ProgressDialog pDialog;
	public final String SOAP_ACTION = "http://tempuri.org/MobileAd ";
	public final String OPERATION_NAME = "MobileAd";
	public final String WSDL_TARGET_NAMESPACE = "http://tempuri.org/";
	public final String SOAP_ADDRESS = "http://soap.pharmacy.example:8086/DrugAdvertise.asmx";
	DataTransferRetailer dtRetailer;
	DBAdapter dba;
	private Context mContext;
	private Activity mActivity;
	int userType;
	String Taluka;

	Handler mHandler;

	/**
	 * The handler gets message 0 once a reply has been read; Taluka is passed to insertRetailers
	 * along with the rows.
	 */
	public GetDealerAndRetailer(Context context, Activity activity,
			DataTransferRetailer dataTransfer, String Taluka, int userType, Handler handler) {
		this.mContext = context;
		this.mActivity = activity;
		this.userType = userType;
		this.dtRetailer = dataTransfer;
		this.mHandler = handler;
		
		this.Taluka = Taluka;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		pDialog = new ProgressDialog(mActivity);
		pDialog.setMessage("In Process...");
		pDialog.setIndeterminate(false);
		pDialog.setCancelable(false);
		// The dialog is built but hidden rather than shown, so nothing appears while the task
		// runs; onPostExecute still dismisses it.
		pDialog.hide();
	}

	@Override
	protected String doInBackground(String... params) {

		SoapObject request = new SoapObject(WSDL_TARGET_NAMESPACE,
				OPERATION_NAME);

		PropertyInfo pi = new PropertyInfo();
		pi.setName("firmType");
		// userType is an int but typed as String, so it is sent as its decimal text.
		pi.setValue(userType);
		pi.setType(String.class);
		request.addProperty(pi);
		Log.i("firmType  ", "v = " + pi.getValue());

		PropertyInfo pi1 = new PropertyInfo();
		pi1.setName("taluka");
		pi1.setValue(Taluka);
		pi1.setType(String.class);
		request.addProperty(pi1);
		Log.i("taluka  ", "v = " + pi1.getValue());

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.dotNet = true;
		envelope.setOutputSoapObject(request);

		HttpTransportSE httpTransport = new HttpTransportSE(SOAP_ADDRESS);

		String dumpResponse = null;
		try {
			httpTransport.debug = true;
			httpTransport.call(SOAP_ACTION, envelope);
			// A fault body makes this cast throw; the catch prints it, dumpResponse stays null and
			// onPostExecute sends no message.
			SoapObject response_1 = (SoapObject) envelope.bodyIn;
			Log.i("response_1", response_1.toString());
			envelope.getResponse();
			dumpResponse = httpTransport.responseDump;

			Log.i("DumpResponse", dumpResponse);
			processData(dumpResponse);

			envelope.setOutputSoapObject(request);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return dumpResponse;

	}

	private long processData(String dumpResponse) throws ParserConfigurationException , SAXException , IOException {

		DBAdapter dba = new DBAdapter(mContext);
		BufferedReader br = new BufferedReader(new StringReader(
				String.valueOf(dumpResponse)));
		InputSource is = new InputSource(br);
		
		MobileAddXmlparser parser = new MobileAddXmlparser();
		SAXParserFactory spf = SAXParserFactory.newInstance();
		spf.setNamespaceAware(true);
		SAXParser sp = spf.newSAXParser();
		XMLReader xr = sp.getXMLReader();
		xr.setContentHandler(parser);
		xr.parse(is);
		ArrayList<RetailerInformation> retailers = parser.retailerInfo;
		
		// The callback runs here on the worker thread, before the database is touched, so it gets
		// the list even if the insert later fails.
		dtRetailer.setValueDoctorRetailer(retailers);
		
		dba.open();
		for (RetailerInformation retailer : retailers) {
			Log.d("TYpe", "" + retailer.getFirmName());
		}
		
		long i = 0;
		Log.i("DELETING...!", "TABLE");
		// Every stored retailer is deleted before the insert; if insertRetailers throws, the table
		// stays empty and 0 is returned.
		dba.deletesRetailer();
		Log.i("INSERTING...!", "TABLE");
		try {
			i = dba.insertRetailers(retailers, Taluka);
		} catch (Exception e) {
			e.printStackTrace();
		}
		String upd = Long.toString(i);
		Log.i("Number of rows updated...!", upd);
		return i;

	}
	
	
	
	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		try {
			pDialog.dismiss();
			// Non-null means the reply was read; the handler is told even if parsing or the
			// database step failed afterwards.
			if (result != null) {
				Log.i("RESULT", "" + result);
				mHandler.obtainMessage(0).sendToTarget();
				
			} else {
				Log.i("RESULT", "NULL");
			}
		} catch (Exception e) {
		}

	}

}
