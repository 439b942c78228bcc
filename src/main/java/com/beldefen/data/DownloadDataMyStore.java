/*
 * Downloads the store's drug list for an owner number from a SOAP service and rewrites the local
 * table with it. onPreExecute shows a progress dialog that cannot be cancelled. doInBackground
 * sends the owner number, takes the raw response text and hands it to parseAndInsertData. That
 * method parses the text with SAX into drug and company ID pairs, clears the stored rows and
 * inserts the new pairs through DBAdapter. onPostExecute closes the dialog and sends the Handler a
 * message whose data holds RESULT_1, whatever happened in the background.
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

import com.torrinor.DB.DBAdapter;
import com.galmenix.background.model.DownloadData;
import com.galmenix.background.xmlProcessor.DownloadMyStoreXmlParser;

import java.io.BufferedReader;
import java.io.StringReader;
import java.util.ArrayList;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.apache.http.client.HttpClient;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpParams;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

public class DownloadDataMyStore extends AsyncTask<String, Void, String> {
	private Context mContext;
	private Activity mActivity;
	private ProgressDialog pDialog;
	public final String SOAP_ACTION = "http://tempuri.org/DownloadDrug";
	public final String OPERATION_NAME = "DownloadDrug";
	public final String WSDL_TARGET_NAMESPACE = "http://tempuri.org/";
	public final String SOAP_ADDRESS = "http://www.medsupply.example:8086/DrugUpdateDownload.asmx";
	private final HttpClient httpclient = new DefaultHttpClient();
	final HttpParams params = httpclient.getParams();
	private boolean error = false;
	/**
	 * These two lists run in parallel: the drug at index i belongs with the company at the same
	 * index. parseAndInsertData fills them and reads them back by position.
	 */
	ArrayList<Integer> DrugId = new ArrayList<Integer>();
	ArrayList<Integer> CompanyId = new ArrayList<Integer>();
	Handler mHandler;
	private String mOwnerNo;

	public DownloadDataMyStore(Context context, Activity activity,String OwnerNo, Handler handler) {
		this.mContext = context;
		this.mActivity = activity;
		mOwnerNo=OwnerNo;
		mHandler=handler;
	}

	protected void onPreExecute() {

		//Progress dialog shown while the data is downloaded
		super.onPreExecute();
		pDialog = new ProgressDialog(mActivity);
		pDialog.setMessage("Downloading Data....");
		pDialog.setIndeterminate(false);
		// Back cannot close the dialog, so only the dismiss in onPostExecute removes it.
		pDialog.setCancelable(false);
		pDialog.show();

	}

	@Override
	protected String doInBackground(String... params) {
		String responseXml = null;

		SoapObject request = new SoapObject(WSDL_TARGET_NAMESPACE,OPERATION_NAME);
		PropertyInfo pi = new PropertyInfo();
		pi.setName("ownerNo");
		pi.setValue(mOwnerNo);
		pi.setType(String.class);
		request.addProperty(pi);
		Log.i("OWNER NUMBER",pi.getValue().toString());
		
		SoapSerializationEnvelope envelop=new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelop.dotNet=true;
		envelop.setOutputSoapObject(request);

		HttpTransportSE httpTransport=new HttpTransportSE(SOAP_ADDRESS);
		try {
			httpTransport.debug = true;
			httpTransport.call(SOAP_ACTION,envelop);
			SoapObject response = (SoapObject) envelop.bodyIn;
			Log.i("response_1", response.toString());
			envelop.getResponse();
			// responseDump holds the raw response body only because debug is on. The whole
			// envelope text, not the ksoap object, is what gets parsed. The table is rewritten
			// here, before the fault check below runs.
			responseXml = httpTransport.responseDump;
			parseAndInsertData(responseXml);			
			Log.i("DumpResponse", responseXml);
			if (envelop.bodyIn instanceof SoapObject){
				SoapObject soapResult = (SoapObject) envelop.bodyIn;
			}
			else if (envelop.bodyIn instanceof SoapFault) { 
				SoapFault soapFault = (SoapFault) envelop.bodyIn;
				throw new Exception(soapFault.getMessage());
			}
			envelop.setOutputSoapObject(request);
		}
		catch(Exception e){
			e.printStackTrace();
		}
		return responseXml;
	}

	/**
	 * The message carries RESULT_1 = "1" regardless of whether the download or database work
	 * succeeded. Any exception here, such as a null dialog or handler, is ignored.
	 */
	@Override
	protected void onPostExecute(String content) {
		super.onPostExecute(content);
		try{
			pDialog.dismiss();
			Message m=new Message();
			Bundle b=new Bundle();
			b.putString("RESULT_1", "1");
			m.setData(b);
			mHandler.sendMessage(m);
		}catch(Exception e){}
	}

	// Parses the raw SOAP response and replaces the stored drug/company pairs
	private void parseAndInsertData(String responseXml) {
		
			try{
			if (responseXml!=null) {
				BufferedReader br = new BufferedReader(
						new StringReader(responseXml));
				InputSource is = new InputSource(br);
				DownloadMyStoreXmlParser parser = new DownloadMyStoreXmlParser();
				SAXParserFactory factory = SAXParserFactory.newInstance();
				// Namespace awareness lets the content handler see local names and namespace URIs
				// of the SOAP elements.
				factory.setNamespaceAware(true);
				SAXParser sp = factory.newSAXParser();
				XMLReader reader = sp.getXMLReader();
				try {
					// Stops the reader from resolving external entities declared in the response
					// text.
					reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
					reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
				} catch (Exception e) {
					// parser does not support these features; keep its defaults
				}
				reader.setContentHandler(parser);
				reader.parse(is);
				// drugData is the list the content handler built up during the parse call above.
				ArrayList<DownloadData> downloadData = parser.drugData;
				DBAdapter DB = new DBAdapter(mContext);
				DB.open();
				try {
					// Integer.parseInt throws on a non-numeric ID, which ends collection at that
					// record. Pairs added before it are kept.
					for (DownloadData dd : downloadData) {
						Log.i("MEDICIE ID", "AS " + dd.getDrugId());
						Log.i("COMPANY NAME", "AS " + dd.getCompanyId());
						DrugId.add(Integer.parseInt(dd.getDrugId()));
						CompanyId.add(Integer.parseInt(dd.getCompanyId()));
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
				
				// The delete runs whenever parsing succeeded, even with zero records, so an empty
				// download leaves the table empty. The result count is only logged.
				if(DB.deleteMyStore()>0){
					Log.i("DELETE","SUCCESS");
				}
				for (int i = 0; i < DrugId.size(); i++) {
					int DRUGID = DrugId.get(i);
					int CompanyD = CompanyId.get(i);
					if (DB.insertMyStore(DRUGID, CompanyD) > 0) {
						Log.i("insert Success", "true"+i);
					}
				}
				// Reached only if every step above succeeded. An exception in the delete or the
				// inserts jumps to the outer catch instead.
				DB.close();

			}
			else
				Log.i("REsponSSSSS", "null");
			}
			catch(Exception e){
				e.printStackTrace();
			}
	}
}
