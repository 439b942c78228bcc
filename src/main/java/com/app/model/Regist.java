/*
 * Mutable bean holding one user's registration details: identity, contact, device, location and
 * profile fields. Each field is read and written through its own getter/setter pair, which stores
 * the value exactly as given, with no validation, trimming or conversion. The int identifiers
 * start at 0. address starts as "n", and six optional profile strings start as the four-letter
 * text "null" rather than a null reference, so their getters return that text until a setter
 * replaces it.
 */
package com.app.model;

public class Regist {
	int userType;
	/**
	 * Defaulted so getAddress returns a non-null value even if setAddress is never called.
	 */
	String address = "n";
	String firstName;
	String lastName;
	String UserMobileNo;
	String KeyWord;
	String strDevId;
	String strSimSerialNo;
	String eMailId;
	/**
	 * Stays 0 until set, as do state_id and dist_id; nothing here checks that the value exists as
	 * a type, state or district.
	 */
	int typeOfUse_Id;
	String pincode;
	String passcode;
	/**
	 * Latitude and longitude are kept as strings, so no number parsing or range check happens
	 * here.
	 */
	String latitude;
	String longitude;
	int state_id;
	String firmName;
	String RefmobileNo;
	int dist_id;
	/**
	 * The date is an unparsed string in whatever format the caller chose.
	 */
	String CurentDate;
	/**
	 * This is the text "null", not a null reference: a null check on the getter result is false
	 * even when the field was never set.
	 */
	String frvorite_str = "null";
	String qualification_str= "null";
	String landline_str= "null";
	String specialisation_str= "null";
	String taluka_str= "null";
	String village_str= "null";
	
	public String getUserMobileNo() {
		return UserMobileNo;
	}

	public void setUserMobileNo(String userMobileNo) {
		UserMobileNo = userMobileNo;
	}

	public String getKeyWord() {
		return KeyWord;
	}

	public void setKeyWord(String keyWord) {
		KeyWord = keyWord;
	}

	public String getStrDevId() {
		return strDevId;
	}

	public void setStrDevId(String strDevId) {
		this.strDevId = strDevId;
	}

	public String getStrSimSerialNo() {
		return strSimSerialNo;
	}

	public void setStrSimSerialNo(String strSimSerialNo) {
		this.strSimSerialNo = strSimSerialNo;
	}

	public String getFirstName() {
		return firstName;
	}

	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}

	public String getLastName() {
		return lastName;
	}

	public void setLastName(String lastName) {
		this.lastName = lastName;
	}

	public String getFirmName() {
		return firmName;
	}

	public void setFirmName(String firmName) {
		this.firmName = firmName;
	}

	public String getRefmobileNo() {
		return RefmobileNo;
	}

	public void setRefmobileNo(String refmobileNo) {
		RefmobileNo = refmobileNo;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String geteMailId() {
		return eMailId;
	}

	public void seteMailId(String eMailId) {
		this.eMailId = eMailId;
	}

	public int getTypeOfUse_Id() {
		return typeOfUse_Id;
	}

	public void setTypeOfUse_Id(int typeOfUse_Id) {
		this.typeOfUse_Id = typeOfUse_Id;
	}
	
	public String getPincode() {
		return pincode;
	}

	public void setPincode(String pincode) {
		this.pincode = pincode;
	}

	public String getPasscode() {
		return passcode;
	}

	public void setPasscode(String passcode) {
		this.passcode = passcode;
	}

	public String getLatitude() {
		return latitude;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public String getLongitude() {
		return longitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public int getState_id() {
		return state_id;
	}

	public void setState_id(int state_id) {
		this.state_id = state_id;
	}

	public int getDist_id() {
		return dist_id;
	}

	public void setDist_id(int dist_id) {
		this.dist_id = dist_id;
	}

	public int getUserType() {
		return userType;
	}

	public void setUserType(int userType) {
		this.userType = userType;
	}

	public String getCurentDate() {
		return CurentDate;
	}

	public void setCurentDate(String curentDate) {
		CurentDate = curentDate;
	}

	public String getFrvorite_str() {
		return frvorite_str;
	}

	/**
	 * Any value is accepted, including a real null, which then replaces the "null" text default.
	 */
	public void setFrvorite_str(String frvorite_str) {
		this.frvorite_str = frvorite_str;
	}

	public String getQualification_str() {
		return qualification_str;
	}

	public void setQualification_str(String qualification_str) {
		this.qualification_str = qualification_str;
	}

	public String getLandline_str() {
		return landline_str;
	}

	public void setLandline_str(String landline_str) {
		this.landline_str = landline_str;
	}

	public String getSpecialisation_str() {
		return specialisation_str;
	}

	public void setSpecialisation_str(String specialisation_str) {
		this.specialisation_str = specialisation_str;
	}

	public String getTaluka_str() {
		return taluka_str;
	}

	public void setTaluka_str(String taluka_str) {
		this.taluka_str = taluka_str;
	}

	public String getVillage_str() {
		return village_str;
	}

	public void setVillage_str(String village_str) {
		this.village_str = village_str;
	}

}
