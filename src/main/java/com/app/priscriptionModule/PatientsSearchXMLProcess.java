/*
 * Runs a SOAP search call in the background, parses the raw response XML into patient-name
 * objects, and passes them to a DataTransferPatients callback. onPreExecute shows a non-cancelable
 * progress dialog on the UI thread. doInBackground sends the first URL item as the mobileNo
 * property and then parses the response dump. onPostExecute closes the dialog and sends message 1
 * to the given Handler whenever a dump was captured, even if parsing that dump then failed. If the
 * call itself throws, the result is null and the handler is not notified.
 */
package com.app.priscriptionModule;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.util.Log;

import com.torrinor.DB.DBAdapter;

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

public class PatientsSearchXMLProcess extends AsyncTask<String, Void, String> {
	public final String SOAP_ACTION = "http://tempuri.org/searchdoctor";
	public final String OPERATION_NAME = "searchdoctor";
	public final String WSDL_TARGET_NAMESPACE = "http://tempuri.org/";
	public final String SOAP_ADDRESS = "http://www.drugservice.example:8086/DrugUpdateDownload.asmx";

	private Context mContext;
	private Activity mActivity;
	private ArrayList<String> mUrlItems = new ArrayList<String>();
	private ProgressDialog pDialog;
	DataTransferPatients dataTrasferPatient;
	Handler mHandler;
	DBAdapter dba;
	String pincode;

	/**
	 * urlItems must hold at least one element, because index 0 is sent as mobileNo; an empty list
	 * makes doInBackground throw.
	 */
	public PatientsSearchXMLProcess(Context context, Activity activity,
			ArrayList<String> urlItems,
			DataTransferPatients DataTransferPatient, Handler handler,String pincode) {
		this.mContext = context;
		this.mActivity = activity;
		this.mUrlItems = urlItems;
		this.dataTrasferPatient = DataTransferPatient;
		this.mHandler = handler;
		this.pincode = pincode;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// Built from the Activity, because a dialog needs a window to attach to.
		pDialog = new ProgressDialog(mActivity);
		pDialog.setMessage("Loading Data.!");
		pDialog.setIndeterminate(false);
		pDialog.setCancelable(false);

		pDialog.show();
	}

	@Override
	protected String doInBackground(String... params) {
		SoapObject request = new SoapObject(WSDL_TARGET_NAMESPACE,
				OPERATION_NAME);
		PropertyInfo propInfo = null;

		propInfo = new PropertyInfo();
		propInfo.setName("mobileNo");
		propInfo.setValue(mUrlItems.get(0));
		propInfo.setType(String.class);
		request.addProperty(propInfo);
		Log.i("mobileNo------->  ", "v = " + propInfo.getValue());
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		// dotNet makes ksoap2 encode the request in the style that .NET ASMX services expect.
		envelope.dotNet = true;
		envelope.setOutputSoapObject(request);
		HttpTransportSE httpTransport = new HttpTransportSE(SOAP_ADDRESS);
		String DumpDataResponse = null;
		try {
			// debug makes HttpTransportSE keep the raw response in responseDump, which is the text
			// parsed below.
			httpTransport.debug = true;
			httpTransport.call(SOAP_ACTION, envelope);
			// Casting bodyIn to SoapObject throws if the body is any other type, which skips
			// parsing and leaves the result null.
			Log.i("response_1", ((SoapObject) envelope.bodyIn).toString());

			envelope.getResponse();
			DumpDataResponse = httpTransport.responseDump;
			Log.i("DumpResponse", DumpDataResponse);
			processData(DumpDataResponse);
			envelope.setOutputSoapObject(request);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return DumpDataResponse;
	}

	private long processData(String DumpDataResponse)
			throws ParserConfigurationException, SAXException, IOException {
		DBAdapter adapter = new DBAdapter(mContext);
		long n = 0;
		// String.valueOf turns a null dump into the text "null", which then fails to parse as XML.
		BufferedReader bReader = new BufferedReader(new StringReader(
				String.valueOf(DumpDataResponse)));
		InputSource is = new InputSource(bReader);
		PatientNameXMLParser handler = new PatientNameXMLParser();
		SAXParserFactory parserFactory = SAXParserFactory.newInstance();
		parserFactory.setNamespaceAware(true);
		SAXParser parser = parserFactory.newSAXParser();
		XMLReader xr = parser.getXMLReader();
		xr.setContentHandler(handler);
		xr.parse(is);
		ArrayList<patientsPojo> patients = handler.patients;
		// setValue runs here on the background thread, not the UI thread, so a callback that
		// touches views must switch threads itself.
		dataTrasferPatient.setValue(patients);

		adapter.open();
		for (patientsPojo rf : patients) {
			Log.d("TYpe", "" + rf.getPname());
		}
		if (patients.size() != 0) {
			Log.i("INSERTING...!", "TABLE");

			String strn = Long.toString(n);
			Log.i("Number of rows updated...!", strn);
		}

		return n;
	}

	@Override
	protected void onPostExecute(String result1) {
		super.onPostExecute(result1);
		try {
			// The dialog is dismissed before the result is checked, so it closes on failure too;
			// the empty catch swallows any exception here, such as one from a null handler.
			pDialog.dismiss();

			if (result1 != null) {
				Log.i("RESULT", result1);
				mHandler.obtainMessage(1).sendToTarget(); // Send message to handler
			} else {
				Log.i("RESULT", "NULL");
			}

		} catch (Exception e) {
		}
	}
}
