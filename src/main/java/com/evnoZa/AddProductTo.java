/*
 * Holds one product to add as plain strings: name, company, distributor, mrpDtls and packing, each
 * with a getter and setter. sendToServer reads the name, company, distributor and packing into its
 * AddProduct request.
 */
package com.evnoZa;

public class AddProductTo {
	String productName;
	String compantName;
	String distributerName;
	String mrpDtls;
	String packing;
	public String getProductName() {
		return productName;
	}
	public void setProductName(String productName) {
		this.productName = productName;
	}
	public String getCompantName() {
		return compantName;
	}
	public void setCompantName(String compantName) {
		this.compantName = compantName;
	}
	public String getDistributerName() {
		return distributerName;
	}
	public void setDistributerName(String distributerName) {
		this.distributerName = distributerName;
	}
	public String getMrpDtls() {
		return mrpDtls;
	}
	public void setMrpDtls(String mrpDtls) {
		this.mrpDtls = mrpDtls;
	}
	public String getPacking() {
		return packing;
	}
	public void setPacking(String packing) {
		this.packing = packing;
	}

}
