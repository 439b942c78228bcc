/*
 * Calls a SOAP operation with a mobile number, parses the raw XML reply with a SAX handler into
 * DownloadDrug records, and writes them through DBAdapter into drug and company details. It then
 * reports the resulting count to the caller's Handler under the key "D". The caller owns the
 * ProgressDialog, which onPreExecute shows and onPostExecute dismisses. The request and
 * processData run in doInBackground, off the UI thread. Any exception there is printed and leaves
 * the result at 0, so the Handler still gets a message, carrying 0.
 */
package com.galmenix.background;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.torrinor.DB.DBAdapter;
import com.galmenix.background.model.DownloadDrug;
import com.galmenix.background.xmlProcessor.DownloadDrugXmlParser;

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

public class DownloadDrugs extends AsyncTask<String, Void, Long> {
    /**
     * SOAP_ACTION is the namespace followed by OPERATION_NAME; these three values have to stay in
     * step with each other and with the service.
     */
    public final String SOAP_ACTION = "http://tempuri.org/Download3043DrugCompany";
    public final String OPERATION_NAME = "Download3043DrugCompany";

    public final String WSDL_TARGET_NAMESPACE = "http://tempuri.org/";
    public final String SOAP_ADDRESS = "http://www.drugservice.example:8086/DrugUpdateDownload.asmx";
    Context mContext;
    ProgressDialog pDialog;
    Handler mHandler;

    public DownloadDrugs(Context context,ProgressDialog pDialog,Handler mhandler) {
        mContext=context;
        this.pDialog= pDialog;
        mHandler = mhandler;
    }
    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        pDialog.setMessage("Downloading...");
        pDialog.setIndeterminate(false);
        pDialog.setCancelable(false);
        pDialog.show();
    }
    @Override
    protected Long doInBackground(String... args1) {
        SoapObject request = new SoapObject(WSDL_TARGET_NAMESPACE,
                OPERATION_NAME);
        Long res =0L;
        PropertyInfo pi = new PropertyInfo();
        pi.setName("mobileNo");
        // execute must be given the mobile number as its first argument; this indexing sits
        // outside the try block, so a missing argument is not caught.
        pi.setValue(args1[0]);
        pi.setType(String.class);
        request.addProperty(pi);
        Log.d("VALUE", pi.getValue()
                .toString());
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER11);
        // dotNet mode is set because the endpoint is an ASP.NET .asmx service, which expects
        // ksoap2's .NET-style encoding of the request.
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);

        HttpTransportSE httpTransport = new HttpTransportSE(SOAP_ADDRESS);
        try {
            // debug must be on for responseDump to hold the raw reply text that processData
            // parses.
            httpTransport.debug = true;

            httpTransport.call(SOAP_ACTION, envelope);
            // A fault reply makes this cast or getResponse throw, sending control to the catch
            // with res still 0.
            Log.i("response_1", ((SoapObject) envelope.bodyIn).toString());

            envelope.getResponse();
            String xmlResponse = httpTransport.responseDump;

            res = processData(xmlResponse);

        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return res;
    }

    @Override
    protected void onPostExecute(Long result) {
        super.onPostExecute(result);
        try {
            pDialog.dismiss();
            Bundle b = new Bundle();
            Message m = new Message();
            b.putLong("D",result);
            m.setData(b);
            mHandler.sendMessage(m);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Parses the reply with a namespace-aware SAX reader into the handler's downloadDrugs list,
     * then passes that list to both insert methods. It returns the drug insert result only when
     * both inserts report more than 0. For example, d=12 and o=3 give 12, while d=12 and o=0 give
     * 0.
     */
    private  long processData(String res) throws ParserConfigurationException, SAXException, IOException {
        DBAdapter adapter  = new DBAdapter(mContext);

        // String.valueOf turns a null dump into the text "null", so parsing fails with a
        // SAXException rather than a NullPointerException.
        BufferedReader br = new BufferedReader(new StringReader(String.valueOf(res)));

        InputSource is = new InputSource(br);
        DownloadDrugXmlParser parser = new DownloadDrugXmlParser();

        SAXParserFactory spf = SAXParserFactory.newInstance();
        spf.setNamespaceAware(true);
        SAXParser sp = spf.newSAXParser();
        XMLReader xr = sp.getXMLReader();
        // keep external entities in the server response from being resolved
        try {
            xr.setFeature("http://xml.org/sax/features/external-general-entities", false);
            xr.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        } catch (SAXException ignored) {
        }
        xr.setContentHandler(parser);
        xr.parse(is);

        ArrayList<DownloadDrug> drugs = parser.downloadDrugs;
        // The adapter is opened only after parsing succeeds, so a parse failure never leaves it
        // open.
        adapter.open();


        long d = adapter.insertDownloadedDrug(drugs);
        long o = adapter.insertDownloadedCompanyDetails(drugs);
        adapter.close();
        return (d > 0 && o >0) ?  d : Long.valueOf(0) ;

    }

}
