/*
 * Eight text fields with plain getters and setters. SearchItemAdapter shows name, company,
 * composition, type, packing and rate. When the name is tapped, it passes name, DrugId, CompanyId
 * and company on to MainActivity.showDialog.
 */
package com.searchlist.adapter;

/**
 * One drug search result row shown by SearchItemAdapter; ids are kept as text.
 */
public class SearchlistModel {

	private String DrugName;
	private String DrugCompany;
	private String DrugComposition;
	private String DrugType;
	private String DrugPacking;
	private String DrugRate;
	/**
	 * DrugId and CompanyId are not shown in the row; they are only handed on to the options
	 * dialog.
	 */
	private String DrugId;
	private String CompanyId;

	public String getDrugName() {
		return DrugName;
	}
	public void setDrugName(String drugName) {
		DrugName = drugName;
	}
	public String getDrugCompany() {
		return DrugCompany;
	}
	public void setDrugCompany(String drugCompany) {
		DrugCompany = drugCompany;
	}
	public String getDrugComposition() {
		return DrugComposition;
	}
	public void setDrugComposition(String drugComposition) {
		DrugComposition = drugComposition;
	}
	public String getDrugType() {
		return DrugType;
	}
	public void setDrugType(String drugType) {
		DrugType = drugType;
	}
	public String getDrugPacking() {
		return DrugPacking;
	}
	public void setDrugPacking(String drugPacking) {
		DrugPacking = drugPacking;
	}
	public String getDrugRate() {
		return DrugRate;
	}
	public void setDrugRate(String drugRate) {
		DrugRate = drugRate;
	}
	public String getDrugId() {
		return DrugId;
	}
	public void setDrugId(String drugId) {
		DrugId = drugId;
	}
	public String getCompanyId() {
		return CompanyId;
	}
	public void setCompanyId(String companyId) {
		CompanyId = companyId;
	}
}
