package com.app.priscriptionModule;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * SAX handler for a patient search answer: each Table row becomes a patientsPojo whose name is
 * "P_Firstname P_Lastname" (the element names of the appointment rows), collected in
 * patienttarryList. Matching uses localName, so the parser must be namespace aware.
 */
public class PatientNameXMLParser extends DefaultHandler {

	public ArrayList<patientsPojo> patienttarryList;

	patientsPojo patient;
	String firstName;
	String lastName;
	StringBuilder builder = new StringBuilder();

	@Override
	public void startDocument() throws SAXException {
		super.startDocument();
		patienttarryList = new ArrayList<patientsPojo>();
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		super.startElement(uri, localName, qName, attributes);
		if (localName.equals("Table")) {
			patient = new patientsPojo();
			firstName = "";
			lastName = "";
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
		if (localName.equals("Table")) {
			patient.setPname((firstName + " " + lastName).trim());
			patienttarryList.add(patient);
			patient = null;
		} else if (patient == null) {
			// text outside a Table row
		} else if (localName.equals("P_Firstname")) {
			firstName = builder.toString();
		} else if (localName.equals("P_Lastname")) {
			lastName = builder.toString();
		}
		builder.setLength(0);
	}
}
