/*
 * Carries one drug record as sixteen string fields, each with a getter and setter that do no
 * checks or conversion. DownloadDrugXmlParser creates one instance for each Table element and
 * fills its fields from the text of the matching child elements, so any field whose element is
 * missing stays null.
 */
package com.galmenix.background.model;

public class DownloadDrug {

	/**
	 * The fields have package access, so other classes in this package can read or write them
	 * without going through the setters.
	 */
	String  drugid;

	/**
	 * DownloadDrugXmlParser fills this field from the element NameofMedicine, not from an element
	 * named MedicineName.
	 */
	String  MedicineName;

	String  CompanyName;

	String  TypeofMedicine;

	String Component1;


	String Component2;


	String Component3;


	String Content1;


	String Content2;


	String Content3;
	String Paking;
	/**
	 * The rate is kept as the raw element text, and nothing here parses it as a number.
	 */
	String MRPRate;
	String newcol;
	String ComId;
	String CompanyShortName;
	String pincode;
	/**
	 * Each getter returns the stored reference, which is null until its setter runs.
	 */
	public String getDrugid() {
		return drugid;
	}
	public void setDrugid(String drugid) {
		this.drugid = drugid;
	}
	public String getMedicineName() {
		return MedicineName;
	}
	public void setMedicineName(String medicineName) {
		MedicineName = medicineName;
	}
	public String getCompanyName() {
		return CompanyName;
	}
	public void setCompanyName(String companyName) {
		CompanyName = companyName;
	}
	public String getTypeofMedicine() {
		return TypeofMedicine;
	}
	public void setTypeofMedicine(String typeofMedicine) {
		TypeofMedicine = typeofMedicine;
	}
	public String getComponent1() {
		return Component1;
	}
	public void setComponent1(String component1) {
		Component1 = component1;
	}
	public String getComponent2() {
		return Component2;
	}
	public void setComponent2(String component2) {
		Component2 = component2;
	}
	public String getComponent3() {
		return Component3;
	}
	public void setComponent3(String component3) {
		Component3 = component3;
	}
	public String getContent1() {
		return Content1;
	}
	public void setContent1(String content1) {
		Content1 = content1;
	}
	public String getContent2() {
		return Content2;
	}
	public void setContent2(String content2) {
		Content2 = content2;
	}
	public String getContent3() {
		return Content3;
	}
	public void setContent3(String content3) {
		Content3 = content3;
	}
	public String getPaking() {
		return Paking;
	}
	public void setPaking(String paking) {
		Paking = paking;
	}
	public String getMRPRate() {
		return MRPRate;
	}
	public void setMRPRate(String mRPRate) {
		MRPRate = mRPRate;
	}
	public String getNewcol() {
		return newcol;
	}
	public void setNewcol(String newcol) {
		this.newcol = newcol;
	}
	public String getComId() {
		return ComId;
	}
	public void setComId(String comId) {
		ComId = comId;
	}
	public String getCompanyShortName() {
		return CompanyShortName;
	}
	public void setCompanyShortName(String companyShortName) {
		CompanyShortName = companyShortName;
	}
	public String getPincode() {
		return pincode;
	}
	public void setPincode(String pincode) {
		this.pincode = pincode;
	}
}
