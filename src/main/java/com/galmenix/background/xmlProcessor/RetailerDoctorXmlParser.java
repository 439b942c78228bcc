/*
 * Turns SAX events into a list of RetailerInformation objects, one for each Table element, in the
 * same flag-per-field way as the drug parser. Most fields take their text from builder, which is
 * replaced at every element start. Firm name and address text instead goes through addressbuilder,
 * which is one buffer for the whole handler and is emptied when NameFirm_Hospital or Address
 * closes. startDocument must run first to create the list, and a Table start must come before any
 * field text so that retailer exists.
 */
package com.galmenix.background.xmlProcessor;

import android.util.Log;

import com.galmenix.background.model.RetailerInformation;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class RetailerDoctorXmlParser extends DefaultHandler{

/**
 * The list is public, replaced by each startDocument, and holds one entry for each closed Table.
 */
public ArrayList<RetailerInformation> retailerInfo;	

private boolean FirmName = false;;
private boolean FirstName = false;;
private boolean LastName = false;
private boolean Address = false;
private boolean MobileNo = false;
private boolean firmtype = false;
private boolean lati=false;
private boolean longi=false;


RetailerInformation retailer;
StringBuilder builder;
/**
 * The buffer is created once with the handler and lives across elements. It relies on the end-tag
 * handlers for NameFirm_Hospital and Address to empty it.
 */
StringBuilder addressbuilder=new StringBuilder();

@Override
public void startDocument() throws SAXException {
	super.startDocument();
	retailerInfo = new ArrayList<RetailerInformation>();
	Log.i("IN START..XmlParser. ", "START");
}

@Override
public void startElement(String uri, String localName, String qName,
		Attributes attributes) throws SAXException {
	super.startElement(uri, localName, qName, attributes);
	builder = new StringBuilder();
	
	if(localName.equals("Table")){
		retailer = new RetailerInformation();
	}else if(localName.equals("NameFirm_Hospital")){
		FirmName = true;
	}else if(localName.equals("CP_FirstName")){
		FirstName = true;
	}else if(localName.equals("CP_LastName")){
		LastName = true;
	}else if(localName.equals("Address")){
		Address = true;
	}else if(localName.equals("MobileNo1")){
		MobileNo = true;
	}else if(localName.equals("NameFirm_Hospital")){
		FirmName = true;
	}else if(localName.equals("FirmType")){
		firmtype = true;
	}else if(localName.equals("Latitute")){
		lati= true;
	}else if(localName.equals("Longitute")){
		longi= true;
	}
}
@Override
public void characters(char[] ch, int start, int length)
		throws SAXException {
	super.characters(ch, start, length);
	
	String tempString = new String(ch, start, length);
    builder.append(tempString);
    if(FirmName){
    	
    	// Split firm-name text accumulates here. For example, chunks "City " then "Clinic" call
    	// setFirmName("City ") and then setFirmName("City Clinic").
    	addressbuilder.append(tempString);
    	retailer.setFirmName(addressbuilder.toString());
    	Log.i("FirmName",""+builder.toString());
	}else if(FirstName){
		// builder, cleared at each element start, joins split text as addressbuilder does.
		retailer.setFname(builder.toString());
		Log.i("FirstName",""+builder.toString());
	}else if(LastName){
		retailer.setLname(builder.toString());
		Log.i("LastName",""+builder.toString());
	
	}else if(Address){
		// Address text uses the same shared buffer, so it starts empty only because the previous
		// NameFirm_Hospital or Address end tag cleared it.
		addressbuilder.append(tempString);
		retailer.setAddress(addressbuilder.toString());
	}else if(MobileNo){
		retailer.setMobileNo(builder.toString());
	}else if(FirmName){
		retailer.setFirmName(builder.toString());
	}else if(firmtype){
		retailer.setType(builder.toString());
	 }else if(lati){
		retailer.setLati(builder.toString());
		Log.i("Latitude-->",""+builder.toString());
	}else if(longi){
		retailer.setLongi(builder.toString());
		Log.i("longitude-->",""+builder.toString());
	}
	

}

@Override
public void endElement(String uri, String localName, String qName)
		throws SAXException {
	super.endElement(uri, localName, qName);
	if(localName.equals("Table")){
		// The retailer is appended only when its Table closes.
		retailerInfo.add(retailer);
	}else if(localName.equals("NameFirm_Hospital")){
		// The shared buffer is emptied here so a following Address does not begin with the firm
		// name's text.
		addressbuilder.delete(0, addressbuilder.length());
		FirmName = false;
	}else if(localName.equals("CP_FirstName")){
		FirstName = false;
    }else if(localName.equals("CP_LastName")){
    	LastName = false;
    }else if(localName.equals("Address")){
    	Address = false;
    	// The buffer is emptied so the next firm name or address starts from nothing.
    	addressbuilder.delete(0, addressbuilder.length());
    }else if(localName.equals("MobileNo1")){
      	MobileNo = false;
    }else if(localName.equals("NameFirm_Hospital")){
    	FirmName = false;
    }else if(localName.equals("FirmType")){
    	firmtype = false;
    }else if(localName.equals("Latitute")){
    	lati= false;
	}else if(localName.equals("Longitute")){
		longi= false;
	}

	}
}
