/*
 * Gates the app on accepting the terms. onCreate schedules a broadcast to
 * AlarmManagerBroadCastReciever that repeats every 10 seconds and checks the acceptance stored in
 * the "ezeeshared" preferences. If the terms were accepted before, it ticks the box and starts a
 * background thread that waits and then opens HomeActivity. Each click saves "check" or "UnCheck"
 * and calls homePage again. copyDB starts CopyDatabaseAsyncTask only when the database file is
 * missing.
 */
package ezee.abhinav.ezeedrug;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Toast;

import com.app.msg.jobs.AlarmManagerBroadCastReciever;
import com.torrinor.DB.CopyDatabaseAsyncTask;

import java.io.File;

public class TermsAndConditionActivity extends Activity implements
		CompoundButton.OnCheckedChangeListener, View.OnClickListener {
	CheckBox chk;
	ImageView v;
	Thread background;
	private static String termsConditionChecked = "check";
	private static String termsConditionUnChecked = "UnCheck";
	/**
	 * Set on the UI thread by stopRequest and read by the worker loop; volatile makes the change
	 * visible to the worker.
	 */
	private volatile boolean stopRequested;
	/**
	 * Set by the first worker that reaches the start of HomeActivity, so a later worker that sees
	 * it skips a second start.
	 */
	private boolean intentExecuted = false;
	Message m = new Message();
	Bundle b = new Bundle();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_terms_and_condition);
		v = (ImageView) findViewById(R.id.imageView1);
		chk = (CheckBox) findViewById(R.id.tearms_checkbox);
		chk.setOnClickListener(this);
		startService();
		// An empty value, as on first launch, does not equal "check", so the user must tick the
		// box.
		if (getSharedPreference().equals(termsConditionChecked)) {
			chk.setChecked(true);
			homePage();
		}
		copyDB();

	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		Thread.interrupted();
		Toast.makeText(getApplicationContext(), "BYE.!", Toast.LENGTH_LONG)
				.show();

	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

	}

	private void homePage() {
		if (chk.isChecked()) {
			background = new Thread() {
				public void run() {
					try {

						// Waits up to nine 300 ms sleeps, about 2.7 s, and ends early once
						// stopRequested is true. After an interrupt the flag is set again, so each
						// remaining sleep throws at once and the loop runs out quickly.
						for (int count = 1; !stopRequested && count < 10; count++) {
							try {
								sleep(300);

							} catch (InterruptedException e) {
								Thread.currentThread().interrupt();
								e.printStackTrace();
							}
						}
						// Checks the box again after the wait, so unticking it during the delay
						// cancels the move to HomeActivity.
						if (chk.isChecked() && !intentExecuted) {
							intentExecuted = true;

							Intent i = new Intent(getBaseContext(),
									HomeActivity.class);
							startActivity(i);
							// Close Terms and Condition activity
							finish();
						}

					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			};
			background.start();
		}
	}

	public void stopRequest() {
		stopRequested = true;
	}

	private String getSharedPreference() {
		SharedPreferences shared = getSharedPreferences("ezeeshared",
				Activity.MODE_PRIVATE);
		return (shared.getString("TermCondition", ""));
	}

	private void setSharedPreference(String termCondition) {
		SharedPreferences shared = getSharedPreferences("ezeeshared",
				Activity.MODE_PRIVATE);
		shared.edit().putString("TermCondition", termCondition).commit();
	}

	@Override
	public void onClick(View v) {
		// Ticking sets stopRequested before homePage runs, so the new thread skips the wait and
		// opens HomeActivity at once.
		if (chk.isChecked()) {
			Log.i("LOG", "LOG");
			setSharedPreference(termsConditionChecked);
			stopRequest();
		} else {

			setSharedPreference(termsConditionUnChecked);
		}
		homePage();
	}

	public void copyDB() {
		Handler mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				String success = msg.getData().getString("success");

				if (success.equals("success")) {
				}
			}
		};

		// The copy runs only when the database file is missing.
		File dbFile = getDatabasePath("DrugDataBase_1");
		if (!dbFile.exists()) {
			new CopyDatabaseAsyncTask(TermsAndConditionActivity.this,
					getApplicationContext(), "", mHandler).execute("");
		} else {
			Log.i("IN ELSEeeeeeeeeeeeee", "YES");

			// When the file already exists, the handler is told "success" right away through the
			// reused message fields.
			b.putString("success", "success");

			m.setData(b);
			mHandler.sendMessage(m);
		}
	}
	private void startService(){
		 AlarmManager alarms =(AlarmManager)getSystemService(ALARM_SERVICE);
	        Intent intent = new Intent(this, AlarmManagerBroadCastReciever.class);
	         // FLAG_UPDATE_CURRENT with a fixed request code makes each launch reuse one
	         // PendingIntent, so setRepeating replaces the alarm instead of adding another.
	         PendingIntent pIntent = PendingIntent.getBroadcast(this,1234567, intent,PendingIntent.FLAG_UPDATE_CURRENT );
	        // repeat every 10 seconds
	        alarms.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(),10000, pIntent);
	       
	        Log.i("In Boot Completer Broadcasrt", "Alarm Started on startup.");
	}
}
