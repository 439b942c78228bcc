package com.app.appointment_pkg;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * SAX handler for the searchPatients answer: each Table row (pincode, docname, P_Firstname,
 * P_Lastname, P_Mobileno, P_ProblemType, P_Problem, AppDateTime, P_age, P_gender) becomes an
 * Appointmentnt_pojo in appointmentnt_pojos. Matching uses localName, so the parser must be
 * namespace aware.
 */
public class AppointmentParser extends DefaultHandler {

	public ArrayList<Appointmentnt_pojo> appointmentnt_pojos;

	Appointmentnt_pojo appointment;
	StringBuilder builder = new StringBuilder();

	@Override
	public void startDocument() throws SAXException {
		super.startDocument();
		appointmentnt_pojos = new ArrayList<Appointmentnt_pojo>();
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		super.startElement(uri, localName, qName, attributes);
		if (localName.equals("Table")) {
			appointment = new Appointmentnt_pojo();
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
		String text = builder.toString();
		builder.setLength(0);
		if (localName.equals("Table")) {
			appointmentnt_pojos.add(appointment);
			appointment = null;
		} else if (appointment == null) {
			// text outside a Table row
		} else if (localName.equals("pincode")) {
			appointment.setPincode(text);
		} else if (localName.equals("docname")) {
			appointment.setDoctorName(text);
		} else if (localName.equals("P_Firstname")) {
			appointment.setpFname(text);
		} else if (localName.equals("P_Lastname")) {
			appointment.setpLname(text);
		} else if (localName.equals("P_Mobileno")) {
			appointment.setMobileNo(text);
		} else if (localName.equals("P_ProblemType")) {
			appointment.setProblemtype(text);
		} else if (localName.equals("P_Problem")) {
			appointment.setProblem(text);
		} else if (localName.equals("AppDateTime")) {
			appointment.setDate(text);
		} else if (localName.equals("P_age")) {
			appointment.setAge(text);
		} else if (localName.equals("P_gender")) {
			appointment.setGender(text);
		}
	}
}
