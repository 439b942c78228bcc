/*
 * Receives the appointment list that AppointmentBackgroundProcess parses from the server reply.
 */
package com.app.appointment_pkg;

import java.util.ArrayList;

public interface DataTransfarApp {


	void setValueToAppointment(ArrayList<Appointmentnt_pojo> list);
}
