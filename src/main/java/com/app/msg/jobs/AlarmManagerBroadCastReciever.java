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
	public void onReceive(final Context context, Intent intent) {
		Log.i("Alarm Broad Casr Receie","Entered : Object id is : "+outOrderDataProcessor);
		/** This method will be called on every broadcast */
		try {
			Bundle bundle = intent.getExtras();
			bundle.getString(ACTION_ALARM);

			Log.i("Alarm Receiver", "If loop");

			Log.i("OutOrderDataProcessor.", " Entering OutOrderDataProessor");
			// The connect, login and send are network work, so they run off the main thread;
			// goAsync keeps the broadcast alive until they finish.
			final PendingResult pendingResult = goAsync();
			new Thread(new Runnable() {
				public void run() {
					try {
						outOrderDataProcessor.authenticate(context);
						outOrderDataProcessor.postOrderData(context);
					} catch (Exception e) {
						e.printStackTrace();
					} finally {
						pendingResult.finish();
					}
				}
			}).start();
			Log.i("OutOrderDataProcessor Exit.", " Exiting OutOrderDataProessor");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	
}
