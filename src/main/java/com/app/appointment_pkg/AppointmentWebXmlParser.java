/*
 * Sends one appointment to the server through the docappointment SOAP operation on a background
 * thread, behind a modal progress dialog. The constructor stores the Appointmentnt_pojo.
 * doInBackground copies its ten fields into string properties, calls the service and returns the
 * raw reply XML. A SOAP fault body is turned into an exception, which, like any network error, is
 * printed rather than passed on. onPostExecute dismisses the dialog and only logs the reply, so
 * nothing goes back to the caller.
 */
package com.app.appointment_pkg;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.util.Log;

import com.torrinor.DB.DBAdapter;
import com.obderia.inter.DataTransferRetailer;

import java.util.ArrayList;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class AppointmentWebXmlParser extends
		AsyncTask<String, Void, String> {

	private ProgressDialog pDialog;
	public final String SOAP_ACTION = "http://tempuri.org/docappointment";
	public final String OPERATION_NAME = "docappointment";
	public final String WSDL_TARGET_NAMESPACE = "http://tempuri.org/";
	public final String SOAP_ADDRESS = "http://soap.pharmacy.example:8086/DrugUpdateDownload.asmx";
	
	DataTransferRetailer dtRetailer;
	DBAdapter dba;
	private Context mContext;
	private Activity mActivity;
	private boolean error = false;
	private ArrayList<Appointmentnt_pojo> mUrlItems = new ArrayList<Appointmentnt_pojo>();
	/**
	 * Replaced by the pojo given to the constructor; its getters supply every request value.
	 */
	Appointmentnt_pojo appointmentnt_pojo = new Appointmentnt_pojo();
	SoapObject response = null;
	Handler mHandler;
	
	public AppointmentWebXmlParser(Context context, Activity activity, Appointmentnt_pojo pojo) {
		this.mContext = context;
		this.mActivity = activity;
		this.appointmentnt_pojo = pojo;
		this.mUrlItems = mUrlItems;
		for (int i = 0; i <= mUrlItems.size(); i++) {
			Log.i("PATIENT NAME", pojo.getpFname() + "");
		}
	}

	@Override
	public void onPreExecute() {
		super.onPreExecute();
		// Created on the UI thread and dismissed in onPostExecute; not cancelable, so the back key
		// cannot close it while the call runs.
		pDialog = new ProgressDialog(mActivity);
		pDialog.setMessage("Sending To Server...");
		pDialog.setIndeterminate(false);
		pDialog.setCancelable(false);
		pDialog.show();
	}

	@Override
	protected String doInBackground(String... params) {

		SoapObject request = new SoapObject(WSDL_TARGET_NAMESPACE,
				OPERATION_NAME);

		
		// The ten properties below use the same names, in the same order, as the elements
		// AppointmentParser reads from searchPatients rows; each name becomes the element name
		// written into the request.
		PropertyInfo pi = new PropertyInfo();
		pi.setName("pincode");
		pi.setValue(appointmentnt_pojo.getPincode());
		pi.setType(String.class);
		request.addProperty(pi);
		Log.i("PINCODE:"," "+appointmentnt_pojo.getPincode());
		
		PropertyInfo pi1 = new PropertyInfo();
		pi1.setName("docname");
		pi1.setValue(appointmentnt_pojo.getDoctorName());
		pi1.setType(String.class);
		request.addProperty(pi1);
		Log.i("DOCTORNAME:"," "+appointmentnt_pojo.getDoctorName());
		
		PropertyInfo pi2 = new PropertyInfo();
		pi2.setName("P_Firstname");
		pi2.setValue(appointmentnt_pojo.getpFname());
		pi2.setType(String.class);
		request.addProperty(pi2);
		Log.i("FIRSTNAME:"," "+appointmentnt_pojo.getpFname());
		
		PropertyInfo pi3 = new PropertyInfo();
		pi3.setName("P_Lastname");
		pi3.setValue(appointmentnt_pojo.getpLname());
		pi3.setType(String.class);
		request.addProperty(pi3);
		Log.i("LASTNAME:"," "+appointmentnt_pojo.getpLname());
		
		PropertyInfo pi4 = new PropertyInfo();
		pi4.setName("P_Mobileno");
		pi4.setValue(appointmentnt_pojo.getMobileNo());
		pi4.setType(String.class);
		request.addProperty(pi4);

		PropertyInfo pi5 = new PropertyInfo();
		pi5.setName("P_ProblemType");
		pi5.setValue(appointmentnt_pojo.getProblemtype());
		pi5.setType(String.class);
		request.addProperty(pi5);

		PropertyInfo pi6 = new PropertyInfo();
		pi6.setName("P_Problem");
		pi6.setValue(appointmentnt_pojo.getProblem());
		pi6.setType(String.class);
		request.addProperty(pi6);
		
		PropertyInfo pi7 = new PropertyInfo();
		pi7.setName("AppDateTime");
		pi7.setValue(appointmentnt_pojo.getDate());
		pi7.setType(String.class);
		request.addProperty(pi7);
		
		PropertyInfo pi8 = new PropertyInfo();
		pi8.setName("P_age");
		pi8.setValue(appointmentnt_pojo.getAge());
		pi8.setType(String.class);
		request.addProperty(pi8);
		
		PropertyInfo pi9 = new PropertyInfo();
		pi9.setName("P_gender");
		pi9.setValue(appointmentnt_pojo.getGender());
		pi9.setType(String.class);
		request.addProperty(pi9);
		Log.i("GENDER:"," "+appointmentnt_pojo.getGender());
		
		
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
			// If getResponse returns null, the toString calls below throw and the catch ends the
			// method, but dumpResponse is already set and is still returned.
			Object obj_response = envelope.getResponse();
			 dumpResponse = httpTransport.responseDump; 
               Log.i("DUMPRESPONSE",dumpResponse);
			Log.i("RESPONSE  RESPONSE XML", "" + httpTransport.responseDump);
			Log.i("RESPONSE OBJ_RESPONSE ", obj_response.toString() + "");
			obj_response.toString();
             // A fault body is rethrown with its message so the catch below prints it; the dump
             // read before this check is still returned.
             if (envelope.bodyIn instanceof SoapObject) {
                 response = (SoapObject)envelope.bodyIn;
             } else if (envelope.bodyIn instanceof SoapFault) {
                 SoapFault fault = (SoapFault) envelope.bodyIn;
                 throw new Exception(fault.getMessage());
             }
 	        envelope.setOutputSoapObject(request);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Null when the call or getResponse failed before responseDump was read.
		return dumpResponse;
	}

	@Override
	protected void onPostExecute(String content) {
		// dismiss is guarded because it can throw when the activity's window is already gone.
		try {
			pDialog.dismiss();
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			if (error) {
				Log.i("asdf", "" + "error");
			} else {
				// A null content, from a failed call, makes equals throw; the catch below absorbs
				// it, so nothing is logged.
				if (!content.equals("")) {
					Log.i("content_SendResponse_", content);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
