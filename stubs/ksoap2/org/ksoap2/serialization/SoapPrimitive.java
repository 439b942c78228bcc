// Stand-in replacement for the ksoap2-android client (only the members the app calls).
// A reply element that holds only text.
package org.ksoap2.serialization;

public class SoapPrimitive {

	private final String value;

	SoapPrimitive(String value) {
		this.value = value;
	}

	@Override
	public String toString() {
		return value;
	}
}
