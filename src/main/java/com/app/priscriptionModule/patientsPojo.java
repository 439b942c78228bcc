/*
 * Mutable holder for a single patient name string with getter and setter.
 */
package com.app.priscriptionModule;

public class patientsPojo {
	
	String pname;

	public String getPname() {
		return pname;
	}

	public void setPname(String pname) {
		this.pname = pname;
	}
	

}
