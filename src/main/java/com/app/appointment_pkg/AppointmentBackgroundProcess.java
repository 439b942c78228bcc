/*
 * Looks up appointments for a mobile number through the searchPatients SOAP operation on a
 * background thread, and hands the parsed rows to a DataTransfarApp callback. doInBackground first
 * steps a progress counter with short sleeps. It then sends the single mobileNo property and feeds
 * the raw reply XML to processData, which fills the appointments field through AppointmentParser.
 * onPostExecute passes that list on, on the UI thread, and only when parsing got far enough to set
 * it. Errors are printed and swallowed, so the caller sees no list rather than an exception.
 */
package com.app.appointment_pkg;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.SystemClock;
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

public class AppointmentBackgroundProcess extends
		AsyncTask<String, Integer, String> {

	private ProgressDialog pDialog;
	/**
	 * These four constants fix the request: the SOAPAction header, the operation element, its
	 * namespace and the endpoint.
	 */
	public final String SOAP_ACTION = "http://tempuri.org/searchPatients";
	public final String OPERATION_NAME = "searchPatients";
	public final String WSDL_TARGET_NAMESPACE = "http://tempuri.org/";
	public final String SOAP_ADDRESS = "http://soap.pharmacy.example:8086/DrugUpdateDownload.asmx";
	DataTransfarApp dt;
	DBAdapter dba;
	private Context mContext;
	private Activity mActivity;
	/**
	 * Driven by doInBackground and reset to 0 in onPostExecute; onProgressUpdate receives each
	 * value but only calls the superclass.
	 */
	int progress_tatus;
	String mobileNo;
	// The rows of the reply, parsed in the background and handed over in onPostExecute.
	ArrayList<Appointmentnt_pojo> appointments;
	
	Handler mHandler;

	public AppointmentBackgroundProcess(Context context, Activity activity, DataTransfarApp dataTransfer, String mobileNo) {
		this.mContext = context;
		this.mActivity = activity;
		this.dt = dataTransfer;
		this.mobileNo = mobileNo;
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		progress_tatus = 0;
		if (appointments != null) {
			dt.setValueToAppointment(appointments);
		}
	}

	@Override
	protected String doInBackground(String... params) {

		// Step the progress value up to 100, pausing a little longer each step
		while( progress_tatus <= 100){
    	// Trace: from 0 the loop publishes 4, 8, … 100 and then 104, since 100 still passes the
    	// test. That is 26 steps sleeping 4 to 104 ms each, about 1.4 s before the request goes
    	// out.
    	progress_tatus=progress_tatus+4; 
    	 publishProgress(progress_tatus);
    	 SystemClock.sleep(progress_tatus);
		}
		SoapObject request = new SoapObject(WSDL_TARGET_NAMESPACE,
				OPERATION_NAME);

		PropertyInfo pi = new PropertyInfo();
		pi.setName("mobileNo");
		pi.setValue(mobileNo);
		pi.setType(String.class);
		request.addProperty(pi);
		Log.i("MOBILE NO---->", "MMM- " + pi.getValue());

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		// dotNet makes ksoap2 write the parameters in the form a .NET web service expects.
		envelope.dotNet = true;
		envelope.setOutputSoapObject(request);

		HttpTransportSE httpTransport = new HttpTransportSE(SOAP_ADDRESS);

		
		String dumpResponse = null;
		try {

			httpTransport.debug = true;
			httpTransport.call(SOAP_ACTION, envelope);
			// A fault body makes this cast throw; the catch prints it, appointments stays null and
			// onPostExecute hands nothing over.
			SoapObject response_1 = (SoapObject) envelope.bodyIn;
			Log.i("response_1", response_1.toString());
			envelope.getResponse();
			// responseDump holds the raw reply text because debug was set true above.
			dumpResponse = httpTransport.responseDump;

			Log.i("DumpResponse", dumpResponse);
			processData(dumpResponse);

			envelope.setOutputSoapObject(request);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Null if the call failed before the dump was read; otherwise the raw XML, even when
		// parsing then failed.
		return dumpResponse;
	}

	

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		
	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		super.onProgressUpdate(values);
	}

	private long processData(String dumpResponse) throws ParserConfigurationException , SAXException , IOException {

		InputSource is = new InputSource(new BufferedReader(new StringReader(dumpResponse)));
		AppointmentParser parser = new AppointmentParser();
		SAXParserFactory spf = SAXParserFactory.newInstance();
		// The parser matches on localName, which needs a namespace-aware factory.
		spf.setNamespaceAware(true);
		SAXParser sp = spf.newSAXParser();
		XMLReader xr = sp.getXMLReader();
		xr.setContentHandler(parser);
		xr.parse(is);
		appointments = parser.appointmentnt_pojos;
		// An answer with no Table rows gives 0 here and an empty, non-null list for the callback.
		return appointments.size();

	}
}
