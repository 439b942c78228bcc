/*
 * Shows two buttons that open the appointment screens: one starts DoctorAppointement to create an
 * appointment, the other starts Appointment_Show to list them. The activity itself is the click
 * listener for both and tells them apart by view id.
 */
package ezee.abhinav.ezeedrug;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.Button;

public class Appointment_Menu extends Activity implements View.OnClickListener {

	Button btn_makeappointment;
	Button btn_viewappointment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setView();
	}
/**
 * Setting View
 */
	private void setView() {
		setContentView(R.layout.activity_appointment__menu);
		btn_makeappointment = (Button) findViewById(R.id.btn_appointmentCreate_id);
		btn_viewappointment = (Button) findViewById(R.id.btn_appointmentView_id);

		btn_makeappointment.setOnClickListener(this);
		btn_viewappointment.setOnClickListener(this);

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.appointment__menu, menu);
		return true;
	}
	/**
	 *  on Button Click
	 */
	@Override
	public void onClick(View v) {

		// Any other view id is ignored; both branches only start the next activity and leave this
		// menu on the back stack.
		if (v.getId() == R.id.btn_appointmentCreate_id) {
			Intent i = new Intent(this, DoctorAppointement.class);
			startActivity(i);
		} else if (v.getId() == R.id.btn_appointmentView_id) {
			Intent i = new Intent(this, Appointment_Show.class);
			startActivity(i);
		}

	}

}
