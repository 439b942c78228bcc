/*
 * Plain holder of ten text fields, each with one getter and one setter. Nothing is checked or
 * converted, so every value is stored exactly as the caller passes it, and a field that was never
 * set reads back as null.
 */
package com.app.appointment_pkg;

/**
 * One doctor appointment: what DoctorAppointement sends with AppointmentWebXmlParser and what is
 * read back from the DOCTORAPPOINTMENT table.
 */
public class Appointmentnt_pojo {

	private String Pincode;
	private String DoctorName;
	private String pFname;
	private String pLname;
	private String MobileNo;
	private String Gender;
	private String Problemtype;
	private String Problem;
	/**
	 * The date is kept as text, and this class enforces no date format.
	 */
	private String Date;
	/**
	 * Age is text too, so a non-numeric value is accepted without error.
	 */
	private String Age;

	public String getPincode() {
		return Pincode;
	}
	public void setPincode(String pincode) {
		Pincode = pincode;
	}
	public String getDoctorName() {
		return DoctorName;
	}
	public void setDoctorName(String doctorName) {
		DoctorName = doctorName;
	}
	public String getpFname() {
		return pFname;
	}
	public void setpFname(String pFname) {
		this.pFname = pFname;
	}
	public String getpLname() {
		return pLname;
	}
	public void setpLname(String pLname) {
		this.pLname = pLname;
	}
	public String getMobileNo() {
		return MobileNo;
	}
	public void setMobileNo(String mobileNo) {
		MobileNo = mobileNo;
	}
	public String getGender() {
		return Gender;
	}
	public void setGender(String gender) {
		Gender = gender;
	}
	public String getProblemtype() {
		return Problemtype;
	}
	public void setProblemtype(String problemtype) {
		Problemtype = problemtype;
	}
	public String getProblem() {
		return Problem;
	}
	public void setProblem(String problem) {
		Problem = problem;
	}
	public String getDate() {
		return Date;
	}
	public void setDate(String date) {
		Date = date;
	}
	public String getAge() {
		return Age;
	}
	public void setAge(String age) {
		Age = age;
	}
}
