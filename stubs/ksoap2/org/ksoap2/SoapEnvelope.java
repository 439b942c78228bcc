// Stand-in replacement for the ksoap2-android client (only the members the app calls).
// Base of the envelopes: the version constant, the parsed reply body and the two hooks the transport uses.
package org.ksoap2;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParserException;

public abstract class SoapEnvelope {

	/** SOAP 1.1, the only version the app uses. */
	public static final int VER11 = 110;

	/** The reply body after a call: a SoapObject, or a SoapFault when the server answered with a Fault. */
	public Object bodyIn;

	protected SoapEnvelope(int version) {
	}

	/** The whole request document (UTF-8) for the transport to send. */
	public abstract byte[] createRequestData() throws IOException;

	/** Fills bodyIn from a complete reply document. */
	public abstract void parseResponse(byte[] reply) throws IOException, XmlPullParserException;
}
