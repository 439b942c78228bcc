/*
 * Sends one text message through the default SmsManager while a non-cancellable progress dialog is
 * shown, then reacts to the platform's sent and delivered broadcasts with a toast each. Both
 * PendingIntents broadcast plain action strings, and two anonymous receivers registered on those
 * same actions handle them. The sent receiver records a result code in a shared field and, through
 * unRegisterReceiver, dismisses the dialog and unregisters both receivers, so one instance should
 * handle one message at a time.
 */
package com.app.sms;

import android.app.Activity;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.telephony.SmsManager;
import android.widget.Toast;

public class SendSMS {

	private Context mContext;
	private String mMobileNo = null;
	private String mMessage = null;
	private ProgressDialog pDialog;

	BroadcastReceiver smsSentReceiver, smsDeliveredReceiver;
	/**
	 * Values the receivers store in SMS_RESULT; as an int field SMS_RESULT starts at 0, which
	 * equals ERROR.
	 */
	int SUCCESS=1,ERROR=0;
	int SMS_RESULT ;
	Activity activity;


	public SendSMS(Context _context,Activity activity) {
		this.mContext = _context;
		this.activity=activity;
	}

	public int sendSMS(String mobileNo, String message) {
		// The dialog is built on the Activity rather than mContext because a dialog needs a window
		// token; it stays up until the sent broadcast arrives with one of the handled codes.
		pDialog = new ProgressDialog(activity);
		pDialog.setMessage("Sending sms...");
		pDialog.setIndeterminate(false);
		pDialog.setCancelable(false);
		pDialog.show();
		//---sends an SMS message to another device---
		SmsManager sms = SmsManager.getDefault();

		// The action strings here must match the IntentFilters registered below, or neither
		// receiver fires.
		PendingIntent piSent = PendingIntent.getBroadcast(mContext, 0, new Intent("SMS_SENT"), 0);
		PendingIntent piDelivered = PendingIntent.getBroadcast(mContext, 0, new Intent("SMS_DELIVERED"), 0);

		sms.sendTextMessage(mobileNo, null, message, piSent, piDelivered);

		smsSentReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				// Result codes not listed here leave SMS_RESULT unchanged and keep the dialog and
				// both receivers in place.
				switch (getResultCode())
				{
				case Activity.RESULT_OK:
					Toast.makeText(mContext, "SMS sent", Toast.LENGTH_SHORT).show();	
					SMS_RESULT = SUCCESS;
					unRegisterReceiver();
					break;
				case SmsManager.RESULT_ERROR_GENERIC_FAILURE:
					Toast.makeText(mContext, "Generic Failure", Toast.LENGTH_SHORT).show();
					SMS_RESULT = ERROR;
					unRegisterReceiver();
					break;
				case SmsManager.RESULT_ERROR_NO_SERVICE:
					Toast.makeText(mContext, "No Service", Toast.LENGTH_SHORT).show();
					SMS_RESULT = ERROR;
					unRegisterReceiver();
					break;
				case SmsManager.RESULT_ERROR_NULL_PDU:
					Toast.makeText(mContext, "Null PDU", Toast.LENGTH_SHORT).show();
					SMS_RESULT = ERROR;
					unRegisterReceiver();
					break;
				case SmsManager.RESULT_ERROR_RADIO_OFF:
					Toast.makeText(mContext, "Radio Off", Toast.LENGTH_SHORT).show();
					SMS_RESULT = ERROR;
					unRegisterReceiver();
					break;
				}
			}
		};
		//---when the SMS has been delivered---
		smsDeliveredReceiver = new BroadcastReceiver(){
			@Override
			public void onReceive(Context context, Intent intent) {
				switch (getResultCode())
				{
				case Activity.RESULT_OK:
					Toast.makeText(mContext, "SMS Delivered", Toast.LENGTH_SHORT).show();
					SMS_RESULT = ERROR;
					break;
					
				case Activity.RESULT_CANCELED:
					Toast.makeText(mContext, "SMS not delivered", Toast.LENGTH_SHORT).show();
					SMS_RESULT = ERROR;
					break;                        
				
				}
			}
		};
		mContext.registerReceiver(smsSentReceiver, new IntentFilter("SMS_SENT"));
		mContext.registerReceiver(smsDeliveredReceiver, new IntentFilter("SMS_DELIVERED"));

		return SMS_RESULT;
	
	}

	/**
	 * Called only from the sent receiver; unregistering a receiver that is not registered throws
	 * IllegalArgumentException, so a second call for the same registration would fail.
	 */
	private void unRegisterReceiver()
	{
		pDialog.dismiss();
		mContext.unregisterReceiver(smsSentReceiver);
		mContext.unregisterReceiver(smsDeliveredReceiver);

	}
}
