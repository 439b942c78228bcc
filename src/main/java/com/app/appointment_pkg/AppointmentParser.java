package com.app.appointment_pkg;

import com.galmenix.background.xmlProcessor.TableRowHandler;

import java.util.ArrayList;

import org.xml.sax.SAXException;

/**
 * SAX handler for the searchPatients answer: each Table row (pincode, docname, P_Firstname,
 * P_Lastname, P_Mobileno, P_ProblemType, P_Problem, AppDateTime, P_age, P_gender) becomes an
 * Appointmentnt_pojo in appointmentnt_pojos. Matching uses localName, so the parser must be
 * namespace aware.
 */
public class AppointmentParser extends TableRowHandler<Appointmentnt_pojo> {

	public ArrayList<Appointmentnt_pojo> appointmentnt_pojos;

	@Override
	public void startDocument() throws SAXException {
		super.startDocument();
		appointmentnt_pojos = new ArrayList<Appointmentnt_pojo>();
	}

	@Override
	protected Appointmentnt_pojo newRow() {
		return new Appointmentnt_pojo();
	}

	@Override
	protected void addRow(Appointmentnt_pojo appointment) {
		appointmentnt_pojos.add(appointment);
	}

	@Override
	protected void setField(Appointmentnt_pojo appointment, String localName, String text) {
		if (localName.equals("pincode")) {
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
