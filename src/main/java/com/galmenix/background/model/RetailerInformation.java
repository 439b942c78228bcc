/*
 * Eight text fields with plain getters and setters. MobileAddXmlparser fills every one of them
 * from a Table row, and the coordinates stay as text.
 */
package com.galmenix.background.model;

/**
 * One doctor, medical or dealer row (from RetailerDoctorXmlParser, MobileAddXmlparser or the
 * Retailer table). Type holds the firm type as numeric text.
 */
public class RetailerInformation {

	private String Fname;
	private String Lname;
	private String FirmName;
	private String Address;
	private String MobileNo;
	/**
	 * Type is text, so comparing it with a number needs parsing first.
	 */
	private String Type;
	/**
	 * MobileAddXmlparser fills the latitude and longitude from the Latitute and Longitute
	 * elements, as text.
	 */
	private String Lati;
	private String Longi;

	public String getFname() {
		return Fname;
	}
	public void setFname(String fname) {
		Fname = fname;
	}
	public String getLname() {
		return Lname;
	}
	public void setLname(String lname) {
		Lname = lname;
	}
	public String getFirmName() {
		return FirmName;
	}
	public void setFirmName(String firmName) {
		FirmName = firmName;
	}
	public String getAddress() {
		return Address;
	}
	public void setAddress(String address) {
		Address = address;
	}
	public String getMobileNo() {
		return MobileNo;
	}
	public void setMobileNo(String mobileNo) {
		MobileNo = mobileNo;
	}
	public String getType() {
		return Type;
	}
	public void setType(String type) {
		Type = type;
	}
	public String getLati() {
		return Lati;
	}
	public void setLati(String lati) {
		Lati = lati;
	}
	public String getLongi() {
		return Longi;
	}
	public void setLongi(String longi) {
		Longi = longi;
	}
}
