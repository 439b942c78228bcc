/*
 * Connectivity check that always returns Boolean.FALSE, reporting no connection.
 */
package com.app.msg.jobs;

public class SendAndRecieveOrderData  {

	protected Boolean checkInternetConnectivity() {
		return Boolean.FALSE;
	}
}
