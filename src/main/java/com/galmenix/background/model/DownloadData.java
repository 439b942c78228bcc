/*
 * Holds a drug id and a company id as strings, with plain getters and setters and no checks.
 */
package com.galmenix.background.model;

public class DownloadData {

	private String DrugId; 
	private String CompanyId;
	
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
