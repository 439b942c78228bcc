/*
 * Holds seven text fields of one item line. ItemId and ItemQty have both a getter and a setter;
 * the other five have setters only.
 */
package com.app.msg.to;

/**
 * One item line of an order read by OrderXMLProcessor.
 */
public class ItemDetailsTO {

	private String BatchNo;
	private String ItemName;
	private String ItemId;
	/**
	 * The quantity is text, so no number parsing or range check happens here.
	 */
	private String ItemQty;
	private String ItemRate;
	private String ItemPrice;
	private String ExpiryDate;

	public void setBatchNo(String batchNo) {
		BatchNo = batchNo;
	}
	public void setItemName(String itemName) {
		ItemName = itemName;
	}
	public String getItemId() {
		return ItemId;
	}
	public void setItemId(String itemId) {
		ItemId = itemId;
	}
	public String getItemQty() {
		return ItemQty;
	}
	public void setItemQty(String itemQty) {
		ItemQty = itemQty;
	}
	public void setItemRate(String itemRate) {
		ItemRate = itemRate;
	}
	public void setItemPrice(String itemPrice) {
		ItemPrice = itemPrice;
	}
	public void setExpiryDate(String expiryDate) {
		ExpiryDate = expiryDate;
	}
}
