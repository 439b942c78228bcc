// Stand-in replacement for the ksoap2-android client (only the members the app calls).
// A SOAP Fault answered by the server; its message is the faultstring.
package org.ksoap2;

import java.io.IOException;

public class SoapFault extends IOException {

	public SoapFault(String faultcode, String faultstring) {
		super(faultstring != null ? faultstring : faultcode);
	}
}
