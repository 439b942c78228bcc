package com.list.adapter;

/**
 * One cart entry shown by ItemAdapter: item name, date and type ("P" purchase, "E" expiry).
 * Company is read by ItemAdapter but nothing sets it.
 */
public class listModel {

	private String ItemName;
	private String iDate;
	private String Type;
	private String Company;

	public String getItemName() {
		return ItemName;
	}
	public void setItemName(String itemName) {
		ItemName = itemName;
	}
	public String getiDate() {
		return iDate;
	}
	public void setiDate(String iDate) {
		this.iDate = iDate;
	}
	public String getType() {
		return Type;
	}
	public void setType(String type) {
		Type = type;
	}
	public String getCompany() {
		return Company;
	}
}
