package com.app.msg.jobs;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import java.util.Date;

public class AlarmManagerBroadCastReciever extends BroadcastReceiver {

	public static String ACTION_ALARM = "com.alarammanager.alaram";
	OutOrderDataProcessor outOrderDataProcessor;
	

	public AlarmManagerBroadCastReciever() {
		outOrderDataProcessor = OutOrderDataProcessor.getInstance();
		System.out.println("Object created again @..."+new Date().getMinutes()+":"+new Date().getSeconds());
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		Log.i("Alarm Broad Casr Receie","Entered : Object id is : "+outOrderDataProcessor);
		/** This method will be called on every broadcast */
		try {
			Bundle bundle = intent.getExtras();
			bundle.getString(ACTION_ALARM);

			Log.i("Alarm Receiver", "If loop");

			Log.i("OutOrderDataProcessor.", " Entering OutOrderDataProessor");
			outOrderDataProcessor.authenticate(context);
			outOrderDataProcessor.postOrderData(context);
			Log.i("OutOrderDataProcessor Exit.", " Exiting OutOrderDataProessor");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	
}
