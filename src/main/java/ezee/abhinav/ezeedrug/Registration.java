/*
 * On create, the screen makes sure the SDT database file exists, binds the form and fills it from
 * any stored row. It then wires the state, district and taluka picker buttons and the save button.
 * The pickers store the chosen state and district ids in the "DrugShared" preferences, and save
 * reads those ids back instead of the text fields. So the state and district columns hold ids
 * while the form shows names. The registered flag set by loadRegistration decides whether save
 * updates or inserts.
 */
package ezee.abhinav.ezeedrug;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.torrinor.DB.CopySDTFile;
import com.torrinor.DB.DBAdapter;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * Registration screen: stores the user's details as the single Registration_Table row (state and
 * district as SDT ids, taluka by name, "Free User", empty category), then opens HomeActivity,
 * which sends the registration to the server.
 */
public class Registration extends ActionBarActivity {

	/**
	 * These are the spinner entries, and the stored type is matched back to an index in this list.
	 * Renaming an entry makes older rows fall back to the first one.
	 */
	List<String> types = Arrays.asList("Personal", "Doctor", "Retailer", "Dealer", "SalesMan",
			"Company", "MR", "Hospital", "C & F Agency");
	Spinner spType;
	EditText eFirstName, eLastName, eFirmName, eMobileNo, eRefMobileNo, eEmailId, eAddress,
			ePincode, eState, eDistrict, eTaluka, ePasscode;
	/**
	 * True when a Registration_Table row existed at load time; save uses it to choose between
	 * update and insert.
	 */
	boolean registered;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.registration);

		// The pickers read the SDT database; copy it as HomeActivity does when it is missing.
		if (!getDatabasePath("SDT").exists()) {
			new CopySDTFile(getApplicationContext()).copyFile();
		}

		spType = (Spinner) findViewById(R.id.sp_reg_type);
		eFirstName = (EditText) findViewById(R.id.edt_reg_fname);
		eLastName = (EditText) findViewById(R.id.edt_reg_lname);
		eFirmName = (EditText) findViewById(R.id.edt_reg_firmname);
		eMobileNo = (EditText) findViewById(R.id.edt_reg_mobile);
		eRefMobileNo = (EditText) findViewById(R.id.edt_reg_refmobile);
		eEmailId = (EditText) findViewById(R.id.edt_reg_email);
		eAddress = (EditText) findViewById(R.id.edt_reg_address);
		ePincode = (EditText) findViewById(R.id.edt_reg_pincode);
		eState = (EditText) findViewById(R.id.edt_reg_state);
		eDistrict = (EditText) findViewById(R.id.edt_reg_dist);
		eTaluka = (EditText) findViewById(R.id.edt_reg_taluka);
		ePasscode = (EditText) findViewById(R.id.edt_reg_passcode);

		ArrayAdapter<String> typeAdapter = new ArrayAdapter<String>(this, R.layout.spinner_item, types);
		typeAdapter.setDropDownViewResource(R.layout.spinner_layout);
		spType.setAdapter(typeAdapter);

		// Runs after the spinner has its adapter, because it selects a spinner position.
		loadRegistration();

		findViewById(R.id.btn_reg_state).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new stateActivity(getApplicationContext(), Registration.this).getDialog(eState);
			}
		});
		// District and taluka lists use the ids the previous picker stored in "DrugShared".
		findViewById(R.id.btn_reg_dist).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// An empty state field is taken to mean no id was stored. Long.parseLong would
				// throw on the empty default that getPreference returns.
				if (!eState.getText().toString().equals("")) {
					new distActivity(getApplicationContext(), Registration.this).getDialog(eDistrict,
							Long.parseLong(getPreference("stateid")));
				}
			}
		});
		findViewById(R.id.btn_reg_taluka).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The same guard applies for the district id before the taluka list is opened.
				if (!eDistrict.getText().toString().equals("")) {
					new TalukaActivity(getApplicationContext(), Registration.this).getDialog(eTaluka,
							Long.parseLong(getPreference("shrd_DistId")));
				}
			}
		});
		findViewById(R.id.btn_reg_save).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				save();
			}
		});
	}

	/**
	 * Shows the stored row, if any, and puts its state and district ids where the pickers keep
	 * them.
	 */
	private void loadRegistration() {
		DBAdapter dba = new DBAdapter(getApplicationContext());
		dba.open();
		Cursor c = dba.getRegistration();
		// The reads below use the cursor where getRegistration leaves it, with no move, so that
		// cursor must already be on the row.
		registered = c.getCount() > 0;
		if (registered) {
			// indexOf gives -1 for a type not in the list. Math.max turns that into 0, which
			// selects "Personal".
			spType.setSelection(Math.max(0, types.indexOf(c.getString(c.getColumnIndex("type")))));
			eFirstName.setText(c.getString(c.getColumnIndex("first_name")));
			eLastName.setText(c.getString(c.getColumnIndex("last_name")));
			eFirmName.setText(c.getString(c.getColumnIndex("firm_name")));
			eMobileNo.setText(c.getString(c.getColumnIndex("user_mobile_no")));
			eRefMobileNo.setText(c.getString(c.getColumnIndex("reference_mobile_no")));
			eEmailId.setText(c.getString(c.getColumnIndex("emailid")));
			eAddress.setText(c.getString(c.getColumnIndex("address")));
			ePincode.setText(c.getString(c.getColumnIndex("pincode")));
			ePasscode.setText(c.getString(c.getColumnIndex("passcode")));
			eTaluka.setText(c.getString(c.getColumnIndex("Taluka")));
			String state = c.getString(c.getColumnIndex("state"));
			String district = c.getString(c.getColumnIndex("district"));
			// The columns hold ids, and the names shown are looked up from them.
			eState.setText(new stateActivity(getApplicationContext(), this).getStateName(state, getApplicationContext()));
			eDistrict.setText(new distActivity(getApplicationContext(), this).getDistName(district));
			// Seeding the picker ids lets save and the district and taluka pickers work without
			// picking state and district again. commit writes synchronously before the form is
			// used.
			getSharedPreferences("DrugShared", Context.MODE_PRIVATE).edit()
					.putString("stateid", state).putString("shrd_DistId", district).commit();
		}
		c.close();
		dba.close();
	}

	private void save() {
		// Last name, firm, email, reference mobile, address and passcode may be left empty.
		if (text(eFirstName).equals("") || text(eMobileNo).equals("") || text(ePincode).equals("")
				|| text(eState).equals("") || text(eDistrict).equals("") || text(eTaluka).equals("")) {
			Toast.makeText(getApplicationContext(), "Please fill name, mobile, pincode, state, district and taluka",
					Toast.LENGTH_SHORT).show();
			return;
		}
		// Stored as year-month-day text in the device's default time zone.
		String date = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		String type = spType.getSelectedItem().toString();
		// The ids come from the preferences written by the pickers or by loadRegistration, not
		// from the name fields.
		String state = getPreference("stateid");
		String district = getPreference("shrd_DistId");

		DBAdapter dba = new DBAdapter(getApplicationContext());
		dba.open();
		// One row only: updateRegistration rewrites every row and has no taluka parameter.
		if (registered) {
			dba.updateRegistration(date, "Free User", text(eFirstName), text(eLastName), "", "", text(eFirmName), "",
					text(eMobileNo), text(eRefMobileNo), type, text(eAddress), text(ePincode), text(eEmailId),
					text(ePasscode), "0", "0", "", state, district);
		} else {
			// The insert also stores the taluka text alongside the same values the update path
			// passes.
			dba.insertRegistration(date, "Free User", text(eFirstName), text(eLastName), "", "", text(eFirmName), "",
					"", text(eMobileNo), text(eTaluka), "", text(eRefMobileNo), type, text(eAddress), text(ePincode),
					text(eEmailId), text(ePasscode), "0", "0", "", state, district);
		}
		dba.close();

		Intent i = new Intent(this, HomeActivity.class);
		// If HomeActivity is already in the task, the activities above it are closed. finish()
		// then removes this screen in any case.
		i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(i);
		finish();
	}

	private String text(EditText e) {
		// Trimmed, so input of only spaces counts as empty in save's check.
		return e.getText().toString().trim();
	}

	private String getPreference(String key) {
		SharedPreferences pref = getSharedPreferences("DrugShared", MODE_PRIVATE);
		// Returns an empty string when the key was never written.
		return pref.getString(key, "");
	}
}
