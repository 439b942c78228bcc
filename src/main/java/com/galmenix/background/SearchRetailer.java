/*
 * Runs a SOAP 1.1 call to the searchDrugbyPincode operation on a background thread, sending a drug
 * id, company id and pincode taken from the list given to the constructor. The raw response
 * envelope kept by the transport is SAX-parsed with SearchRetailerXmlParser as content handler,
 * and the parsed retailer list is handed to the DataTransferRetailer inside doInBackground. A
 * progress dialog shown in onPreExecute is dismissed in onPostExecute, which sends message 1 to
 * the handler whenever the response dump string is non-null.
 */
package com.galmenix.background;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.util.Log;

import com.galmenix.background.model.RetailerData;
import com.galmenix.background.xmlProcessor.SearchRetailerXmlParser;
import com.obderia.inter.DataTransferRetailer;

import java.io.BufferedReader;
import java.io.StringReader;
import java.util.ArrayList;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

public class SearchRetailer extends AsyncTask<String, Void, String> 
{
	private Context mContext;
	private Activity mActivity;
	/**
	 * Read by position: index 0 is the drug id, 1 the company id, 2 the pincode. doInBackground
	 * reads these before its try block, so a list shorter than three makes get throw out of the
	 * task.
	 */
	private ArrayList<String> mUrlItems = new ArrayList<String>();

	private ProgressDialog pDialog;
	
	/**
	 * SOAP_ACTION is WSDL_TARGET_NAMESPACE followed by OPERATION_NAME, the form a SOAPAction
	 * header takes for this service.
	 */
	public final String SOAP_ACTION = "http://tempuri.org/searchDrugbyPincode";
	public final String OPERATION_NAME = "searchDrugbyPincode";
	public final String WSDL_TARGET_NAMESPACE = "http://tempuri.org/";
	public final String SOAP_ADDRESS = "http://www.medsearch.example:8086/DrugUpdateDownload.asmx";
	
	DataTransferRetailer dtRetailer;
	Handler mHandler;
	
	public SearchRetailer(Context mContext,Activity mActivity, ArrayList<String> mUrlItems,DataTransferRetailer dataTransfer,Handler handler) 
	{
		this.mContext = mContext;
		this.mActivity = mActivity;
		this.mUrlItems = mUrlItems;
		this.dtRetailer = dataTransfer;
		this.mHandler = handler;
	}

	protected void onPreExecute() 
	{
		super.onPreExecute();
		// Built on the activity, and non-cancelable, so it stays up until onPostExecute dismisses
		// it.
		pDialog = new ProgressDialog(mActivity);
		pDialog.setMessage("Searching...");
		pDialog.setIndeterminate(false);
		pDialog.setCancelable(false);
		pDialog.show();
	}

	@Override
	protected String doInBackground(String... params) 
	{
		SoapObject request = new SoapObject(WSDL_TARGET_NAMESPACE, OPERATION_NAME);

		PropertyInfo pi = new PropertyInfo();
		pi.setName("drugid");
		pi.setValue(mUrlItems.get(0));
		pi.setType(String.class);
		request.addProperty(pi);
		Log.i("drugid  ", "v = " + pi.getValue());

		PropertyInfo pi1 = new PropertyInfo();
		pi1.setName("companyId");
		pi1.setValue(mUrlItems.get(1));
		pi1.setType(String.class);
		request.addProperty(pi1);
		Log.i("companyId  ", "v = " + pi1.getValue());

		PropertyInfo pi2 = new PropertyInfo();
		pi2.setName("pincode");
		pi2.setValue(mUrlItems.get(2));
		pi2.setType(String.class);
		request.addProperty(pi2);
		Log.i("pincode  ", "v = " + pi2.getValue());


		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(	SoapEnvelope.VER11);
		// With dotNet set, ksoap2 writes the request properties in the namespace form an ASP.NET
		// .asmx service reads.
		envelope.dotNet = true;
		envelope.setOutputSoapObject(request);


		HttpTransportSE httpTransport = new HttpTransportSE(SOAP_ADDRESS);
		
		String DumpResponse = null ;
		try
		{
			// debug must be on before call() so the transport keeps responseDump, the raw XML
			// parsed below.
			httpTransport.debug = true;	
			httpTransport.call(SOAP_ACTION, envelope);
			SoapObject response = (SoapObject) envelope.bodyIn;

			Log.i("response_1", response.toString() );
			Object obj_response = envelope.getResponse();

			// Throws if the body has no properties, which jumps to the catch while DumpResponse is
			// still null, so no handler message is sent.
			String finalString = response.getProperty(0).toString() ;

			//// KEY XML DUMP RESPONCE
			DumpResponse = httpTransport.responseDump;
			
			// The whole response envelope is parsed, so the handler also sees the SOAP wrapper
			// elements around the result.
			BufferedReader br = new BufferedReader (new StringReader(String.valueOf( DumpResponse)));
	        InputSource is = new InputSource (br);
			
			SearchRetailerXmlParser parser = new SearchRetailerXmlParser();
			SAXParserFactory factory = SAXParserFactory.newInstance();
			// Namespace awareness makes the handler receive namespace URIs and local names instead
			// of prefixed names.
			factory.setNamespaceAware(true);
			SAXParser sp = factory.newSAXParser();
	        XMLReader reader = sp.getXMLReader();
	        // external entities resolve to nothing
	        reader.setEntityResolver(new EntityResolver()
	        {
	        	public InputSource resolveEntity(String publicId, String systemId)
	        	{
	        		// An empty input source makes any external entity resolve to no content.
	        		return new InputSource(new StringReader(""));
	        	}
	        });
	        reader.setContentHandler(parser);
	        reader.parse(is);
	        ArrayList<RetailerData> retailerData = parser.retailerData;
	       
	        // Delivered on the background thread, so the receiver has the list before
	        // onPostExecute sends its message.
	        dtRetailer.setValue(retailerData);
			
			Log.i("DumpResponse", DumpResponse);
			Log.i("REsponse  response XML", "" + httpTransport.responseDump);
			Log.i("REsponse  response", "" + finalString.toString());
			Log.i("REsponse Soap response", "" + response.toString());
			Log.i("REsponse obj_response ", "" + obj_response.toString());
			
			SoapObject bodyIn;
			if (envelope.bodyIn instanceof SoapObject) {
				bodyIn = (SoapObject) envelope.bodyIn;

			}
			else if (envelope.bodyIn instanceof SoapFault) 
			{
				SoapFault soapFault = (SoapFault) envelope.bodyIn;
				throw new Exception(soapFault.getMessage());
			}

			Log.i("REsponse", "" + finalString);
			envelope.setOutputSoapObject(request);

		} 
		catch (Exception exception) 
		{
			// Every failure ends here; the return is null if it came before the dump was read, or
			// the dump if a later step such as parsing threw.
			exception.printStackTrace();

		}

		return DumpResponse;
	}

	protected void onPostExecute(String v) 
	{
		super.onPostExecute(v);
		try
		{
			// Any exception here, including from a null handler, is swallowed, so the task ends
			// quietly.
			pDialog.dismiss();
			if(v != null)
			{
				Log.i("RESULT", v);
				// Message 1 carries no payload; the receiver gets the results from
				// DataTransferRetailer.
				mHandler.obtainMessage(1).sendToTarget();
			}
			else
			{
				Log.i("RESULT", "NULL");
			}
		}
		catch(Exception ex){}
		
		
	}
	
}
