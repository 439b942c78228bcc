/*
 * Builds a registration text from the locally stored registration record plus the phone's device
 * id and SIM serial number, which are read once through TelephonyManager when the object is
 * constructed. getSms opens the database, reads one record and joins its fields with '*' after a
 * fixed prefix.
 */
package com.app.sms;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.torrinor.DB.DBAdapter;

public class Sms {
	private Context mContext;
	private Activity mActivity;
	TelephonyManager telephonyManager;
	DBAdapter adapter;

	String  strDevId,strSimSerialNo;

	public Sms(Context _context,Activity activity) {
		this.mContext = _context;
		this.mActivity = activity;
		// Runs before any getSms call, so strDevId and strSimSerialNo are already set by the time
		// the message is built.
		getDeviceDetails();
	}

	// Builds the registration message: fields joined by '*', or null when no registration is stored
	public String  getSms(){
		String sms = null;
		adapter = new DBAdapter(mContext);
		adapter.open();
		Cursor mCursor = adapter.getRegistration();
		// With no stored registration the message stays null; the adapter is still closed before
		// returning.
		if(mCursor.getCount()>0){
			String firstName = mCursor.getString(mCursor.getColumnIndex("first_name"));
			String lastName =  mCursor.getString(mCursor.getColumnIndex("last_name"));
			String firmName =  mCursor.getString(mCursor.getColumnIndex("firm_name"));
			String ReferenceMobNo =  mCursor.getString(mCursor.getColumnIndex("user_mobile_no"));
			String sp_type =  mCursor.getString(mCursor.getColumnIndex("type"));
			String userType =  mCursor.getString(mCursor.getColumnIndex("app_user_type"));
			String address = mCursor.getString(mCursor.getColumnIndex("address"));
			String pincode = mCursor.getString(mCursor.getColumnIndex("pincode"));
			String emailid = mCursor.getString(mCursor.getColumnIndex("emailid"));
			String passcode = mCursor.getString(mCursor.getColumnIndex("passcode"));
			String latitude = mCursor.getString(mCursor.getColumnIndex("latitude"));
			String longitude = mCursor.getString(mCursor.getColumnIndex("longitude"));
			String state_id = mCursor.getString(mCursor.getColumnIndex("state"));
			String district_id= mCursor.getString(mCursor.getColumnIndex("district"));

			// Field order is fixed: prefix, device id, SIM serial, first and last name, firm,
			// mobile number, address, email, type, pincode, passcode, latitude, longitude, state,
			// district, user type, giving 17 fields and 16 separators; a null column appears as
			// the text "null" through string concatenation.
			sms = "eZeeDrug"+"*"+strDevId+"*"+strSimSerialNo+"*"+firstName+"*"+lastName+"*"+firmName+"*"+ReferenceMobNo+"*"+address+
					"*"+emailid+"*"+sp_type+"*"+pincode+"*"+passcode+"*"+latitude+"*"+longitude+"*"+state_id+"*"+district_id+"*"+userType;
		}
		adapter.close();
		return sms;
	}
	
	
	private void getDeviceDetails() {

		telephonyManager = (TelephonyManager)mContext.getSystemService(Context.TELEPHONY_SERVICE);
		String devId= telephonyManager.getDeviceId();
		String simNo= telephonyManager.getSimSerialNumber();
		strDevId = devId;
		strSimSerialNo = simNo;
		Log.i("strDevId",""+strDevId);
	}
}
