// Stand-in replacement for the ksoap2-android client (only the members the app calls).
// A request (operation name, namespace, parameters) or a reply element with child elements.
package org.ksoap2.serialization;

import java.util.ArrayList;
import java.util.List;

public class SoapObject {

	final String namespace;
	final String name;
	final List<PropertyInfo> properties = new ArrayList<PropertyInfo>();

	public SoapObject(String namespace, String name) {
		this.namespace = namespace;
		this.name = name;
	}

	public SoapObject addProperty(PropertyInfo propertyInfo) {
		properties.add(propertyInfo);
		return this;
	}

	public Object getProperty(int index) {
		return properties.get(index).value;
	}

	public int getPropertyCount() {
		return properties.size();
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder(String.valueOf(name)).append('{');
		for (PropertyInfo p : properties) {
			sb.append(p.name).append('=').append(p.value).append("; ");
		}
		return sb.append('}').toString();
	}
}
