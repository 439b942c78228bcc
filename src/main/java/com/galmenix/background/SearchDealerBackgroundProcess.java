/*
 * Looks up dealers for a district id through the ShowDealer SOAP operation, parses the raw
 * response XML into RetailerInformation objects and hands them to the DataTransferRetailer
 * callback. doInBackground sends the request and passes the response dump to processData.
 * processData runs a SAX parse with RetailerDoctorXmlParser and keeps the list in retailerInfo,
 * which arrayList returns. onPostExecute sends message 0 to the handler whenever the dump is not
 * null. Unlike SearchDoctorRetailer, this class inserts nothing into the database.
 */
package com.galmenix.background;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.util.Log;

import com.torrinor.DB.DBAdapter;
import com.galmenix.background.model.RetailerInformation;
import com.galmenix.background.xmlProcessor.RetailerDoctorXmlParser;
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

public class SearchDealerBackgroundProcess extends AsyncTask<String, Void, String> {

	private Context mContext;
	private android.app.Activity mActivity;

	public ArrayList<RetailerInformation> retailerInfo;
	DataTransferRetailer dtRetailer;
	private ProgressDialog pDialog;
	
	DBAdapter dbAdapter;
	public final String SOAP_ACTION = "http://tempuri.org/ShowDealer";
	public final String OPERATION_NAME = "ShowDealer";
	public final String WSDL_TARGET_NAMESPACE = "http://tempuri.org/";
	
	public final String SOAP_ADDRESS = "http://www.search-host.example:8086/DrugAdvertise.asmx";
		
	String pincode;
	String districtid;
	Handler mHandler;
	
	/**
	 * The district id is the only value sent with the request.
	 */
	public SearchDealerBackgroundProcess(Context context,
			android.app.Activity activity, DataTransferRetailer dtRetailer2,
			Handler mHandler,String districtid) {
		mContext = context;
		mActivity = activity;
		dtRetailer = dtRetailer2;
		this.mHandler = mHandler;
		this.districtid = districtid;
		
		
	}
	
	protected void onPreExecute() {
		super.onPreExecute();
		pDialog = new ProgressDialog(mActivity);
		pDialog.setMessage("Searching...");
		pDialog.setIndeterminate(false);
		pDialog.setCancelable(false);
		// The dialog is hidden instead of shown, so the search runs with no visible progress; the
		// dismiss in onPostExecute still releases it.
		pDialog.hide();
	}

	@Override
	protected String doInBackground(String... params) {
		SoapObject request = new SoapObject(WSDL_TARGET_NAMESPACE,OPERATION_NAME);
		
		PropertyInfo distid = new PropertyInfo();
		
		distid.setName("id");
		distid.setValue(districtid); 
		distid.setType(String.class);
		request.addProperty(distid);
		Log.i("DistId  " ,"v = "+ distid.getValue());
		
	

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.dotNet = true;
		
		envelope.setOutputSoapObject(request);
		HttpTransportSE androidHttpTransport = new HttpTransportSE(SOAP_ADDRESS);
		String response  = null;
		try 
		{
			// responseDump is filled only while debug is true, and this dump is the text that gets
			// parsed.
			androidHttpTransport.debug = true;
			androidHttpTransport.call(SOAP_ACTION, envelope);
			SoapObject response1 = (SoapObject) envelope.bodyIn;
						
			Log.i("response_1", ""+response1.toString());
			Object obj_response = envelope.getResponse();
			response = androidHttpTransport.responseDump;
			Log.i("DumpResponse",response);
					
			processData(response);	    	  
			envelope.setOutputSoapObject(request);
		} 
		catch (Exception exception) 
		{
				exception.printStackTrace();
		}
		
		return response;
	}
//	data is available
	
	private long processData(String response2) throws ParserConfigurationException, SAXException, IOException 
	{
		DBAdapter dbAdapter = new DBAdapter(mContext); 
		long row_created = 0;
		BufferedReader br;
				
		// String.valueOf turns a null dump into the text "null", so parsing then fails with a
		// SAXException rather than a NullPointerException.
		br = new BufferedReader(new StringReader(String.valueOf(response2)));
		InputSource is = null ; 
		RetailerDoctorXmlParser myFeeds;
		
		is	= new InputSource(br);
		myFeeds = new RetailerDoctorXmlParser();
		
		SAXParserFactory spf = SAXParserFactory.newInstance();
		// The parse is namespace-aware, and it runs over the whole envelope, not just the body.
		spf.setNamespaceAware(true);
		SAXParser sp;
		
		sp = spf.newSAXParser();
		XMLReader xr = sp.getXMLReader();
		xr.setContentHandler(myFeeds);
		xr.parse(is);
		
		// The list collected by the parser is kept in the public field, and the same list object
		// is passed on to the callback.
		retailerInfo= myFeeds.retailerInfo;
		dtRetailer.setValueDoctorRetailer(retailerInfo);
		dbAdapter.open();
		
		for(RetailerInformation rf:retailerInfo)
		{
			Log.d("TYpe", ""+rf.getType());
		}
		
		int size = retailerInfo.size();
		
		return row_created;
	}
	
	
	/**
	 * base1 ends up pointing at the same list as retailerInfo, not a copy. Before a successful
	 * parse that field is null, so the loop throws.
	 */
	public ArrayList<RetailerInformation> arrayList(){
		
		ArrayList<RetailerInformation> base1 = new ArrayList<RetailerInformation>();
		base1 = retailerInfo;
		
		 
		
		for(RetailerInformation rf:base1)
		{
			Log.i("InArrayList-->", " "+rf.getFirmName());
	
		}
		
		return base1;		
	}

	@Override
	protected void onPostExecute(String result) 
	{
		super.onPostExecute(result);
		try 
		{
			pDialog.dismiss();
			
			// Any non-null dump, even one whose parse failed, is treated as a finished search and
			// sends what=0.
			if(result!= null)
			{
				Log.i("RESULT",result);
				mHandler.obtainMessage(0).sendToTarget();
			}
			else{
				Log.i("RESULT","NULL");
			}
			
		} 
		catch (Exception e) 
		{
			
		}
	}
}
