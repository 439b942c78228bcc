/*
 * Callback receiving parsed patient lists, one method per patient object type.
 */
package com.app.priscriptionModule;

import java.util.ArrayList;

public interface  DataTransferPatients {
	public void setValue(ArrayList<patientsPojo> patients);
	public void setValueDoctorRetailer(ArrayList<PatientsInformationPojo> patients);
}
