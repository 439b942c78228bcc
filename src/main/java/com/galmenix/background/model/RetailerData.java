/*
 * Four text fields with plain getters and setters. SearchRetailerAdapter shows all four and puts a
 * label before the mobile number and the address.
 */
package com.galmenix.background.model;

/**
 * One retailer found by the drug/pincode search, as filled by SearchRetailerXmlParser.
 */
public class RetailerData {

	private String FirmName;
	/**
	 * A single name field, unlike the separate first and last names of RetailerInformation.
	 */
	private String Name;
	private String MobileNo;
	private String Address;

	public String getFirmName() {
		return FirmName;
	}
	public void setFirmName(String firmName) {
		FirmName = firmName;
	}
	public String getName() {
		return Name;
	}
	public void setName(String name) {
		Name = name;
	}
	public String getMobileNo() {
		return MobileNo;
	}
	public void setMobileNo(String mobileNo) {
		MobileNo = mobileNo;
	}
	public String getAddress() {
		return Address;
	}
	public void setAddress(String address) {
		Address = address;
	}
}
