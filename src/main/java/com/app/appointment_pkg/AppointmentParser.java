package com.app.appointment_pkg;

import java.util.ArrayList;

import org.xml.sax.helpers.DefaultHandler;

public class AppointmentParser extends DefaultHandler {

	public ArrayList<Appointmentnt_pojo> appointmentnt_pojos;

	
}
