/*
 * Mutable holder of five text fields with a getter and setter each. No value is checked, and a
 * field that was never set reads back as null.
 */
package com.app.appointment_pkg;

/**
 * One row of the DOCTOR_PRESCRIPTION table: patient, diagnosis, treatment, dose and date.
 */
public class DoctorPrescription {

	private String PatientName;
	private String Diagnosis;
	private String Treatment;
	private String Dose;
	/**
	 * The prescription date is kept as text, and this class enforces no format.
	 */
	private String Pdate;

	public String getPatientName() {
		return PatientName;
	}
	public void setPatientName(String patientName) {
		PatientName = patientName;
	}
	public String getDiagnosis() {
		return Diagnosis;
	}
	public void setDiagnosis(String diagnosis) {
		Diagnosis = diagnosis;
	}
	public String getTreatment() {
		return Treatment;
	}
	public void setTreatment(String treatment) {
		Treatment = treatment;
	}
	public String getDose() {
		return Dose;
	}
	public void setDose(String dose) {
		Dose = dose;
	}
	public String getPdate() {
		return Pdate;
	}
	public void setPdate(String pdate) {
		Pdate = pdate;
	}
}
