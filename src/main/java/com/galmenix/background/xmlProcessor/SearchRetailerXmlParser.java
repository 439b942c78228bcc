/*
 * Parses a SAX stream of Table records into a list of RetailerData objects with firm name, name,
 * mobile number and address. startDocument creates the list. Each Table start creates a new
 * record. A field element's start raises a flag, and its text chunks are joined into builder and
 * copied into the record. The record is appended to the list when its Table ends.
 */
package com.galmenix.background.xmlProcessor;

import android.util.Log;

import com.galmenix.background.model.RetailerData;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class SearchRetailerXmlParser extends DefaultHandler{

/**
 * The list is public and read after parsing; each new parse replaces it.
 */
public ArrayList<RetailerData> retailerData;	

private boolean FirmName = false;;
private boolean Name = false;;
private boolean MobileNo = false;
private boolean Address = false;

/**
 * This is the record being filled, replaced at each Table start; field text before any Table start
 * would find it null.
 */
RetailerData retailer;
StringBuilder builder;


@Override
public void startDocument() throws SAXException {
	super.startDocument();
	retailerData = new ArrayList<RetailerData>();
	Log.i("IN START ", "START");
}

@Override
public void startElement(String uri, String localName, String qName,
		Attributes attributes) throws SAXException {
	super.startElement(uri, localName, qName, attributes);
	builder = new StringBuilder();
	
	// Unlisted elements only reset builder, and their text is ignored because no flag is raised.
	if(localName.equals("Table")){
		retailer = new RetailerData();
	}else if(localName.equals("FirmName")){
		FirmName = true;
	}else if(localName.equals("Name")){
		Name = true;
	}else if(localName.equals("MobileNo1")){
		MobileNo = true;
	}else if(localName.equals("Address")){
		Address = true;
	}
}
@Override
public void characters(char[] ch, int start, int length)
		throws SAXException {
	super.characters(ch, start, length);
	
	// Text split across several calls is joined in builder, cleared at each element start, and
	// the field is set to the text so far.
	String tempString = new String(ch, start, length);
    builder.append(tempString);
    if(FirmName){
    	retailer.setFirmName(builder.toString());
    	Log.i("FirmName",""+builder.toString());
	}else if(Name){
		retailer.setName(builder.toString());
		Log.i("Name",""+builder.toString());
	}else if(MobileNo){
		retailer.setMobileNo(builder.toString());
	}else if(Address){
		retailer.setAddress(builder.toString());
		Log.i("******AADDRREESS","d"+ builder.toString());
	}

}

@Override
public void endElement(String uri, String localName, String qName)
		throws SAXException {
	super.endElement(uri, localName, qName);
	// The record is added only once its Table closes.
	if(localName.equals("Table")){
		retailerData.add(retailer);
	}else if(localName.equals("FirmName")){
		// Each flag is cleared at its own end tag, so whitespace after the element is not written
		// into that field.
		FirmName = false;
    }else if(localName.equals("Name")){
    	Name = false;
    }else if(localName.equals("MobileNo1")){
    	MobileNo = false;
    }else if(localName.equals("Address")){
          	Address = false;
	}
}
}
