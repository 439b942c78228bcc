package com.evnoZa;

import com.galmenix.background.model.RetailerInformation;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * SAX handler for the MobileAd answer: each Table row (NameFirm_Hospital, CP_FirstName,
 * CP_LastName, Address, MobileNo1, FirmType, Latitute, Longitute) becomes a RetailerInformation,
 * collected in retailerInfo. Matching uses localName, so the parser must be namespace aware.
 */
public class MobileAddXmlparser extends DefaultHandler {

	public ArrayList<RetailerInformation> retailerInfo;

	RetailerInformation retailer;
	StringBuilder builder = new StringBuilder();

	@Override
	public void startDocument() throws SAXException {
		super.startDocument();
		retailerInfo = new ArrayList<RetailerInformation>();
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		super.startElement(uri, localName, qName, attributes);
		if (localName.equals("Table")) {
			retailer = new RetailerInformation();
		}
		builder.setLength(0);
	}

	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		super.characters(ch, start, length);
		builder.append(ch, start, length);
	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		super.endElement(uri, localName, qName);
		String value = builder.toString();
		if (localName.equals("Table")) {
			retailerInfo.add(retailer);
			retailer = null;
		} else if (retailer == null) {
			// text outside a Table row
		} else if (localName.equals("NameFirm_Hospital")) {
			retailer.setFirmName(value);
		} else if (localName.equals("CP_FirstName")) {
			retailer.setFname(value);
		} else if (localName.equals("CP_LastName")) {
			retailer.setLname(value);
		} else if (localName.equals("Address")) {
			retailer.setAddress(value);
		} else if (localName.equals("MobileNo1")) {
			retailer.setMobileNo(value);
		} else if (localName.equals("FirmType")) {
			retailer.setType(value);
		} else if (localName.equals("Latitute")) {
			retailer.setLati(value);
		} else if (localName.equals("Longitute")) {
			retailer.setLongi(value);
		}
		builder.setLength(0);
	}
}
