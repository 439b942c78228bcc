/*
 * Holds shared account and Openfire credential constants and the XMPP host name.
 */
package com.telvilor.commoncode;

public class CommonCode {
	
	public static final String PASSWORD = "";
	public static final String USERNAME = "";
	public static final String EMAIL = "";
	public static final String NAME = "";
	public static final String OPENFIRE_USERNAME = "";
	public static final String OPENFIRE_PASSWORD = "";
	
	/**
	 * Read once when the class loads; the default address applies when the xmpp.host property is
	 * unset.
	 */
	public static final String HOSTNAME = System.getProperty("xmpp.host", "203.0.113.10");
}
