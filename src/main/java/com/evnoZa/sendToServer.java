/*
 * Posts one AddProductTo to the server through the AddProduct SOAP operation on a background
 * thread, behind a modal "Saving To Server" dialog. doInBackground sends the product name,
 * company, distributor and packing as string properties and calls the service. It turns a SOAP
 * fault body into an exception and returns the raw reply XML. onPostExecute dismisses the dialog
 * and, when a reply was read, sends message 0 to the Handler given to the constructor.
 */
package com.evnoZa;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.util.Log;

import com.obderia.inter.DataTransferRetailer;

import java.util.ArrayList;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class sendToServer extends AsyncTask<String, Void, String> {

	private ProgressDialog pDialog;
	public final String SOAP_ACTION = "http://tempuri.org/AddProduct";
	public final String OPERATION_NAME = "AddProduct";
	public final String WSDL_TARGET_NAMESPACE = "http://tempuri.org/";
	public final String SOAP_ADDRESS = "http://soap.pharmacy.example:8086/DrugAdvertise.asmx";
	
	DataTransferRetailer dtRetailer;
	private Context mContext;
	private Activity mActivity;
	private boolean error = false;
	private ArrayList<AddProductTo> mUrlItems = new ArrayList<AddProductTo>();
	/**
	 * Replaced by the product given to the constructor; its getters supply the four request
	 * values.
	 */
	AddProductTo addProductTo = new AddProductTo();
	SoapObject response = null;
	Handler mHandler;
	
	public sendToServer(Context context, Activity activity, AddProductTo product, Handler handler) {
		this.mContext = context;
		this.mActivity = activity;
		this.addProductTo = product;
		this.mHandler = handler;
		for (int i = 0; i <= mUrlItems.size(); i++) {
			Log.i("PATIENT NAME", product.getCompantName() + "");
		}
	}

	@Override
	public void onPreExecute() {
		super.onPreExecute();
		pDialog = new ProgressDialog(mActivity);
		pDialog.setTitle("Processing..!");
		pDialog.setMessage("Saving To Server");
		pDialog.setIndeterminate(false);
		// Shown on the UI thread and not cancelable, so it stays up until it is dismissed.
		pDialog.setCancelable(false);
		pDialog.show();
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		try {
			pDialog.dismiss();
			// A non-null result means the server replied; message 0, with no arguments, goes to
			// the constructor's handler.
			if (result != null) {
				Log.i("SendToserverResult", " " + result);
				mHandler.obtainMessage(0).sendToTarget();
			} else {
				Log.i("SendToserverResultInElse", " " + null);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	protected String doInBackground(String... params) {

		SoapObject request = new SoapObject(WSDL_TARGET_NAMESPACE,
				OPERATION_NAME);
		Log.i("SAOPOBJECT REQUEST BEFORE SETTING VALUES-->", " " + request);

		
		PropertyInfo pi = new PropertyInfo();
		pi.setName("prodName");
		pi.setValue(addProductTo.getProductName());
		pi.setType(String.class);
		request.addProperty(pi);
		Log.i("ProductName->:"," "+addProductTo.getProductName());
		
		PropertyInfo pi1 = new PropertyInfo();
		pi1.setName("companyName");
		pi1.setValue(addProductTo.getCompantName());
		pi1.setType(String.class);
		request.addProperty(pi1);
		Log.i("companyName->:"," "+addProductTo.getCompantName());
		
		PropertyInfo pi2 = new PropertyInfo();
		pi2.setName("distributorName");
		pi2.setValue(addProductTo.getDistributerName());
		pi2.setType(String.class);
		request.addProperty(pi2);
		Log.i("distributorName->:"," "+addProductTo.getDistributerName());
		
		PropertyInfo pi3 = new PropertyInfo();
		// The parameter is named Packaging while the field is packing; the request uses the
		// service's names, not the class's.
		pi3.setName("Packaging");
		pi3.setValue(addProductTo.getPacking());
		pi3.setType(String.class);
		request.addProperty(pi3);
		Log.i("Packaging->:"," "+addProductTo.getPacking());
		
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
			// If getResponse returns null, the toString below throws and the catch takes over, but
			// dumpResponse is already set and is returned.
			Object obj_response = envelope.getResponse();
			 dumpResponse = httpTransport.responseDump; 
               Log.i("DUMPRESPONSE",dumpResponse);
			Log.i("RESPONSE  RESPONSE XML", "" + httpTransport.responseDump);
			Log.i("RESPONSE OBJ_RESPONSE ", obj_response.toString() + "");
			obj_response.toString();
             // A fault body becomes an exception carrying the fault's message, which the catch
             // prints; the dump read above is still returned.
             if (envelope.bodyIn instanceof SoapObject) {
                 response = (SoapObject)envelope.bodyIn;
             } else if (envelope.bodyIn instanceof SoapFault) {
                 SoapFault fault = (SoapFault) envelope.bodyIn;
                 throw new Exception(fault.getMessage());
             }
 	        envelope.setOutputSoapObject(request);
			pDialog.dismiss();
		} catch (Exception e) {
			e.printStackTrace();
			pDialog.dismiss();
		}
		// Null when the call failed before the dump was read; onPostExecute then skips the handler
		// message.
		return dumpResponse;
	}

}
