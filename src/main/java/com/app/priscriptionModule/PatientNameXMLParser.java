package com.app.priscriptionModule;

import com.galmenix.background.xmlProcessor.TableRowHandler;

import java.util.ArrayList;

import org.xml.sax.SAXException;

/**
 * SAX handler for a patient search answer: each Table row becomes a patientsPojo whose name is
 * "P_Firstname P_Lastname" (the element names of the appointment rows), collected in
 * patients. Matching uses localName, so the parser must be namespace aware.
 */
public class PatientNameXMLParser extends TableRowHandler<patientsPojo> {

	public ArrayList<patientsPojo> patients;

	@Override
	public void startDocument() throws SAXException {
		super.startDocument();
		patients = new ArrayList<patientsPojo>();
	}

	@Override
	protected patientsPojo newRow() {
		patientsPojo patient = new patientsPojo();
		patient.setPname("");
		return patient;
	}

	@Override
	protected void addRow(patientsPojo patient) {
		patients.add(patient);
	}

	@Override
	protected void setField(patientsPojo patient, String localName, String value) {
		if (localName.equals("P_Firstname") || localName.equals("P_Lastname")) {
			patient.setPname((patient.getPname() + " " + value).trim());
		}
	}
}
