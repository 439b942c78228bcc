/*
 * Holds nine text fields of one order plus a list of item lines. The list is created with the
 * object and has no setter. Callers add ItemDetailsTO entries through the list that getOrderItems
 * returns. That is the same live list on every call and is never null.
 */
package com.app.msg.to;

import java.util.ArrayList;
import java.util.List;

/**
 * One order as sent or received over XMPP (see OrderXMLProcessor); its item lines are collected
 * in the list returned by getOrderItems.
 */
public class OrderDataTO {

	private String Website;
	private String OrderId;
	private String SenderId;
	private String AgencyId;
	private String OrderTo;
	/**
	 * OrderData is separate from OrderItems, and this class does not keep the two in step.
	 */
	private String OrderData;
	private String Date;
	private String OrderType;
	private String SenderName;
	/**
	 * Created once per object. getOrderItems hands out this list itself, so any add or remove a
	 * caller makes changes this order's items.
	 */
	private List<ItemDetailsTO> OrderItems = new ArrayList<ItemDetailsTO>();

	public String getWebsite() {
		return Website;
	}
	public void setWebsite(String website) {
		Website = website;
	}
	public String getOrderId() {
		return OrderId;
	}
	public void setOrderId(String orderId) {
		OrderId = orderId;
	}
	public String getSenderId() {
		return SenderId;
	}
	public void setSenderId(String senderId) {
		SenderId = senderId;
	}
	public String getAgencyId() {
		return AgencyId;
	}
	public void setAgencyId(String agencyId) {
		AgencyId = agencyId;
	}
	public String getOrderTo() {
		return OrderTo;
	}
	public void setOrderTo(String orderTo) {
		OrderTo = orderTo;
	}
	public String getOrderData() {
		return OrderData;
	}
	public void setOrderData(String orderData) {
		OrderData = orderData;
	}
	public String getDate() {
		return Date;
	}
	public void setDate(String date) {
		Date = date;
	}
	public String getOrderType() {
		return OrderType;
	}
	public void setOrderType(String orderType) {
		OrderType = orderType;
	}
	public String getSenderName() {
		return SenderName;
	}
	public void setSenderName(String senderName) {
		SenderName = senderName;
	}
	public List<ItemDetailsTO> getOrderItems() {
		return OrderItems;
	}
}
