/*
 * Mutable holder for a single patient name with getter and setter.
 */
package com.app.priscriptionModule;

public class PatientsInformationPojo {
	
	String PName;

	public String getPName() {
		return PName;
	}

	public void setPName(String pName) {
		PName = pName;
	}
	
	

}
