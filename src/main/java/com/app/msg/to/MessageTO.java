/*
 * Mutable holder of four text fields, each with a plain getter and setter and no checks. Unset
 * fields read back as null.
 */
package com.app.msg.to;

/**
 * One XMPP chat message: recipient, id, sender and body (the order XML).
 */
public class MessageTO {

	private String MessageTo;
	private String MessageId;
	private String MessageFrom;
	/**
	 * The body is stored as given, with no XML parsing or escaping here.
	 */
	private String MessageBody;

	public String getMessageTo() {
		return MessageTo;
	}
	public void setMessageTo(String messageTo) {
		MessageTo = messageTo;
	}
	public String getMessageId() {
		return MessageId;
	}
	public void setMessageId(String messageId) {
		MessageId = messageId;
	}
	public String getMessageFrom() {
		return MessageFrom;
	}
	public void setMessageFrom(String messageFrom) {
		MessageFrom = messageFrom;
	}
	public String getMessageBody() {
		return MessageBody;
	}
	public void setMessageBody(String messageBody) {
		MessageBody = messageBody;
	}
}
