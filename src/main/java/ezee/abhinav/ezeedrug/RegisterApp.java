package ezee.abhinav.ezeedrug;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.app.datamsg.DataMessangerManager;
import com.app.model.Regist;
import com.torrinor.DB.DBAdapter;
import com.galmenix.background.GetUserNamePasswordAsyncTask;
import com.galmenix.background.RegisterUserInOpenFireAsyncTask;
import com.beldefen.data.AppRegistration_myct_1;

/**
 * Registers the user: runs the MYCT registration task, then fetches the
 * user name and password and registers the user in openfire.
 */
public class RegisterApp extends DataMessangerManager {
	public static final int SECRETCH_CODE = 1;
	public static final int EZEEDRUG_SUCCESS_RESULT = 2;
	public static final int GET_USERNAME_SUCCESS_RESULT = 3;
	Handler mHandler;
	Context mContext;
	Activity mActivity;
	Regist regis;

	@Override
	protected void setListAdapter() {

	}

	public RegisterApp(Context mContext, Activity mActivity) {
		this.mContext = mContext;
		this.mActivity = mActivity;
		
		// The handler is created in the constructor, so it is tied to the looper of the thread
		// that builds this object. It is passed to each background task so their results come back
		// here.
		mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				try{
				switch (msg.what) {
				
				// This message only follows MyCtRegistration, which sets regis, so regis is
				// non-null when its mobile number is read here.
				case SECRETCH_CODE:
					Log.i("MYCT SUCESS in Handler", "MYCT SUCCESS");

					/**
					 * MYCT registration succeeded: fetch the user name and
					 * register the user in openfire.
					 */
					checkConnectivity();
					if (checkConnectivity() == true) {

						// The user-name task and the openfire registration both start here without
						// waiting on each other. GET_USERNAME_SUCCESS_RESULT starts another
						// openfire registration.
						new GetUserNamePasswordAsyncTask(mActivity, mContext,
								getDivId(), regis.getUserMobileNo(), mHandler)
								.execute("");

						createUserInOpenFire();
					}
					break;

				case EZEEDRUG_SUCCESS_RESULT:
					
					break;
					
				case GET_USERNAME_SUCCESS_RESULT:
					if (checkConnectivity() == true) {
						updateSmsStatus("");
					
						createUserInOpenFire();
					}
					break;

				default:
					break;
				}
			}catch(Exception e){
				e.printStackTrace();
			}

			}
		};
	}
	
	/**
	 * Starts the MYCT registration task.
	 * @param regi
	 */
	public void MyCtRegistration(Regist regi) {
		// Stored so the handler can read the mobile number when the MYCT result arrives.
		this.regis = regi;

		// With no connection, no task starts and no message ever reaches the handler.
		if (checkConnectivity() == true) {
			new AppRegistration_myct_1(mContext, mActivity, regis, mHandler)
					.execute("");
		}

	}

	

	/**
	 * Marks the registration as sent (category "1", which getSmsStatus reads) and logs the count.
	 * @param smsresult
	 */
	private void updateSmsStatus(String smsresult) {
		DBAdapter dba = new DBAdapter(mContext);
		dba.open();
		Log.i("updateSmsStatus", "updateSmsStatus");

		long smsCount = dba.updateRegistration(smsresult);
		if (smsCount > 0) {
			Log.i("updateSmsStatus_1", "updateSmsStatus" + smsCount);
		} else
			Log.i("error updateSmsStatus_1", "updateSmsStatus" + smsCount);

		dba.close();
	}

	/**
	 * Registers the user in openfire.
	 */
	private void createUserInOpenFire() {
		// connection comes from DataMessangerManager.
		new RegisterUserInOpenFireAsyncTask(mActivity, mContext, connection)
				.execute("");
	}

	/**
	 * GET MOBILE IMEI NO
	 */
	private String getDivId() {
		TelephonyManager telephonyManager;

		telephonyManager = (TelephonyManager) mContext
				.getSystemService(Context.TELEPHONY_SERVICE);
		String devId = telephonyManager.getDeviceId();
		return devId;
	}

	
	
	/**
	 * 
	 * CHECKING CONNECTIVITY
	 * @return true if internet exist
	 */
	private boolean checkConnectivity() {
		ConnectivityManager cm = (ConnectivityManager) mContext
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Either the mobile or the Wi-Fi network being connected counts as online; a type the
		// device lacks has no network info.
		NetworkInfo mobile = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		NetworkInfo wifi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		return (mobile != null && mobile.isConnected())
				|| (wifi != null && wifi.isConnected());
	}

}
