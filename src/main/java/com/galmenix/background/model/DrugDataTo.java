/*
 * Holds twelve text fields for one drug: id, name, company, type, three component/content pairs,
 * strip quantity and rate. Each field has a plain getter and setter with no parsing.
 * Numeric-looking values such as Id or Rate stay strings, and a field that was never set stays
 * null.
 */
package com.galmenix.background.model;

/**
 * One changed drug from the DrugUpdate answer (UpdatedRecordXMLProcessor), written to the drug
 * table by DBAdapter.updateDrugItem/insertDrugItem. All values are kept as text.
 */
public class DrugDataTo {

	private String Id;
	private String Medicine_name;
	private String Company_name;
	private String Medicine_type;
	/**
	 * Component_n pairs with Content_n by the same number. A slot that is never set stays null.
	 */
	private String Component_1;
	private String Component_2;
	private String Component_3;
	private String Content_1;
	private String Content_2;
	private String Content_3;
	/**
	 * UpdatedRecordXMLProcessor fills the strip quantity from the Paking element.
	 */
	private String Strip_quentity;
	/**
	 * UpdatedRecordXMLProcessor fills the rate from MRPRate. It is kept as text, so no rounding or
	 * number check happens here.
	 */
	private String Rate;

	public String getId() {
		return Id;
	}
	public void setId(String id) {
		Id = id;
	}
	public String getMedicine_name() {
		return Medicine_name;
	}
	public void setMedicine_name(String medicine_name) {
		Medicine_name = medicine_name;
	}
	public String getCompany_name() {
		return Company_name;
	}
	public void setCompany_name(String company_name) {
		Company_name = company_name;
	}
	public String getMedicine_type() {
		return Medicine_type;
	}
	public void setMedicine_type(String medicine_type) {
		Medicine_type = medicine_type;
	}
	public String getComponent_1() {
		return Component_1;
	}
	public void setComponent_1(String component_1) {
		Component_1 = component_1;
	}
	public String getComponent_2() {
		return Component_2;
	}
	public void setComponent_2(String component_2) {
		Component_2 = component_2;
	}
	public String getComponent_3() {
		return Component_3;
	}
	public void setComponent_3(String component_3) {
		Component_3 = component_3;
	}
	public String getContent_1() {
		return Content_1;
	}
	public void setContent_1(String content_1) {
		Content_1 = content_1;
	}
	public String getContent_2() {
		return Content_2;
	}
	public void setContent_2(String content_2) {
		Content_2 = content_2;
	}
	public String getContent_3() {
		return Content_3;
	}
	public void setContent_3(String content_3) {
		Content_3 = content_3;
	}
	public String getStrip_quentity() {
		return Strip_quentity;
	}
	public void setStrip_quentity(String strip_quentity) {
		Strip_quentity = strip_quentity;
	}
	public String getRate() {
		return Rate;
	}
	public void setRate(String rate) {
		Rate = rate;
	}
}
