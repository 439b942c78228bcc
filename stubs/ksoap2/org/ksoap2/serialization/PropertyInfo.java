// Stand-in replacement for the ksoap2-android client (only the members the app calls).
// One named parameter or reply field.
package org.ksoap2.serialization;

public class PropertyInfo {

	String name;
	Object value;

	public void setName(String name) {
		this.name = name;
	}

	public void setValue(Object value) {
		this.value = value;
	}

	/** The app passes String.class; every value is sent as its text. */
	public void setType(Object type) {
	}

	public Object getValue() {
		return value;
	}
}
