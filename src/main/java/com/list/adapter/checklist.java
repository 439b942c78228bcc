/*
 * Wraps a mutable list of CheckBox views, which starts empty and can be replaced as a whole
 * through setCkh.
 */
package com.list.adapter;

import android.widget.CheckBox;

import java.util.ArrayList;

public class checklist {	
	private ArrayList<CheckBox> ckh=new ArrayList<CheckBox>();

	public ArrayList<CheckBox> getCkh() {
		return ckh;
	}

	public void setCkh(ArrayList<CheckBox> ckh) {
		this.ckh = ckh;
	}

}
