/*
 * Registers agency contacts of three kinds (dealer, doctor, retailer) on a form, saves each one to
 * the local database through DBAdapter and, when a network is up, also hands it to
 * SendDataAsyncTask. The spinner position picks the form labels and which stored rows are listed.
 * The list is rebuilt as a table whose header is child 0 and whose Del buttons carry their data
 * index as view id. The save button runs validate, setData, getData and getMaxLocationNo in that
 * order, and a Del click stores the button in v so the confirmation dialog can later find its row.
 * Most methods open the shared adapter and close it before returning.
 */
package ezee.abhinav.ezeedrug;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.torrinor.DB.DBAdapter;
import com.beldefen.data.SendDataAsyncTask;

import java.util.ArrayList;

public class AgencyRegistration extends ActionBarActivity implements View.OnClickListener, AdapterView.OnItemSelectedListener {

	/**
	 * SIM serial read once in onCreate and sent as the sixth item of the upload list in setData.
	 */
	String strSimSerialNo;
	String strDevId;
	TelephonyManager telephonyManager = null;
	TextView txtAgencyNo;
	EditText eFirmName, eFirstName, eLastName, eMobileNo, eEmailId;
	Button b1;
	TableLayout table1;
	DBAdapter adapter;
	/**
	 * Set from the registration row in checkAppRegistration and sent as the seventh upload item.
	 */
	String user_mobile_no;
	/**
	 * Del button last clicked; deleteRecord reads its id to find the matching table row after the
	 * dialog is confirmed.
	 */
	View v;
	String regtype;
	TextView tFirmName,tMobileNo,tv_contact_person,tv_title_registration;
	Spinner spAddAgency;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Created before the setup calls below so checkAppRegistration and getMaxLocationNo can
		// query it; setData later replaces it with a new DBAdapter.
		adapter = new DBAdapter(getApplicationContext());

		System.out.print("-EXICUTING AGENCYREGISTRATION-"
				+ getPackageName() + "-PATH- "
				+ getPackageResourcePath());

		setContentView(R.layout.agency_registration);

		spAddAgency = (Spinner) findViewById(R.id.sp_add_agency_content_id);

		eFirstName = (EditText) findViewById(R.id.edit_firstname);
		eLastName = (EditText) findViewById(R.id.edit_lastname);
		eFirmName = (EditText) findViewById(R.id.et_f);
		tv_contact_person = (TextView)findViewById(R.id.Tv_contact_person_id);
	
		eMobileNo = (EditText) findViewById(R.id.edt_userMobileNo);
		eEmailId = (EditText) findViewById(R.id.et_emailid);
		table1 = (TableLayout) findViewById(R.id.table_1);
		txtAgencyNo = (TextView) findViewById(R.id.txt_agency_no_1);
		tv_title_registration = (TextView)findViewById(R.id.text_registration);
		tFirmName = (TextView)findViewById(R.id.Tv_dealerFirnName_id);
		tMobileNo = (TextView)findViewById(R.id.Tv_user_mobile_no_id);
		
		/**
		 *  Setting Listener to Spinner
		 */
		spAddAgency.setOnItemSelectedListener(this);
		
		telephonyManager = (TelephonyManager) getApplicationContext()
				.getSystemService(Context.TELEPHONY_SERVICE);

		String simNum = telephonyManager.getSimSerialNumber();
		String devId = telephonyManager.getDeviceId();
		strDevId = devId;
		strSimSerialNo = simNum;

		// Loads the registration row first so user_mobile_no is known before any save, and the
		// title reflects the app's registration type.
		checkAppRegistration();
		// The spinner needs its items before displayView calls getSelectedItem; without an adapter
		// there is no selected item to read.
		setValueToSpinner();
		// Shows the next agency number, one more than the largest stored.
		getMaxLocationNo();
		// Applies the labels and the filtered table for the initially selected type.
		displayView(spAddAgency.getSelectedItemPosition());
		b1 = (Button) findViewById(R.id.btn_saveAgency_id);
		b1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Order matters on success: setData stores the record, getData redraws the table
				// from all rows, and getMaxLocationNo then shows the number after the newest one.
				if (validate()) {
					setData();
					getData();
					getMaxLocationNo();
				} else {
					Toast.makeText(getApplicationContext(),
							"All Fields Are Compulsory", Toast.LENGTH_SHORT).show();
				}
			}
		});
		
		System.out.print("-END AGENCYREGISTRATION-"
				+ getPackageName() + "\n-PATH- "
				+ getPackageResourcePath());
	}

	
	/**
	 * Updates the labels for the selected agency type and shows its records
	 */
	private void displayView(int possition) {
		// The item text, leading spaces included, is the key passed on to getAgencytype for
		// filtering rows.
		String agencyType = spAddAgency.getSelectedItem().toString();
		Log.i("POSSITION- "," "+possition);
		// Cases follow the item order built in setValueToSpinner: 0 is Dealer, 1 Doctor, 2
		// Retailer; any other position leaves labels and table unchanged.
		switch (possition) {
		case 0:
			Log.i("POSSITION- "," "+possition);
			tFirmName.setText("Firm Name");
			tv_contact_person.setText("Contact Person");
			tMobileNo.setText("Dealer Mobile No");
			eFirmName.setHint("Shop/Agency Name*");
			getViewbyeuserType( agencyType);
			break;
		
		case 1:
			Log.i("POSSITION- "," "+possition);
			tFirmName.setText("Hospital Name");
			tv_contact_person.setText("Doctor's Name");
			tMobileNo.setText("Doctor's Mobile No");
			eFirmName.setHint("Hospital Name*");
			getViewbyeuserType(agencyType);
			break;
			
		case 2:
			Log.i("POSSITION- "," "+possition);
			tFirmName.setText("Medical Store Name");
			tv_contact_person.setText("Contact Person");
			tMobileNo.setText("Medical Store Mobile No");
			eFirmName.setHint("Medical Store Name*");
			getViewbyeuserType(agencyType);
			break;
		
		default:
			break;
		}

	}

	
	/**
	 * Looks up rows for the selected spinner text and returns the REG_TYPE of the last one read,
	 * or null if the cursor is null or empty; its only caller uses it for logging.
	 */
	private String agencyUserType() {
		String type = null;

		adapter.open();

		// taking value from spinner and storing it to string s1
		String s1 = spAddAgency.getSelectedItem().toString();

		Log.i("S1* type*", " " + s1);

		Cursor mCurso = adapter.getAgencytype(s1);

		// the last matching row's type is returned
		if (mCurso != null) {
			// Every row overwrites type, so with rows typed A then B the result is B.
			if (mCurso.moveToFirst()) {
				do {

					type = mCurso.getString(mCurso
							.getColumnIndex("REG_TYPE"));

				} while (mCurso.moveToNext());
			}
			Log.i("REG_TYPE", " " + type);
		}

		adapter.close();
		return type;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		getMenuInflater().inflate(R.menu.main, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean handled = true;

		if (item.getItemId() == R.id.action_settings) {
			// Settings opens Registration, help shows a fixed contact dialog, and any other item
			// goes to the superclass.
			Intent i = new Intent(this, Registration.class);
			startActivity(i);

		} else {

			if (item.getItemId() == R.id.help) {

				AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
						this);

				// set title

				alertDialogBuilder.setTitle("Help.!");
				// set dialog message
				alertDialogBuilder
						.setMessage(
								" " + "For any help contact : " + "\n "
										+ " support@helpdesk.example"
										+ " \n For support call : " + "01234567890"
										+ " \n Address:" + "\n Example IT Solutions,Main Road\n"
												 + " Visit:"
												+ "\n www.product.example "
												+ "\n www.company.example")


						.setCancelable(false)
						.setPositiveButton("Ok",
								new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int id) {
								dialog.dismiss();
							}
						}

								);
				alertDialogBuilder.show();

			} else {
				handled = super.onOptionsItemSelected(item);
			}

		}

		return handled;

	}

	/**
	 * Returns true only when firm name, last name, first name and mobile number are all non-empty
	 * and the mobile text is exactly 10 characters; email is not checked. For example 98765 fails
	 * and 9876543210 passes.
	 */
	private boolean validate() {

		boolean bool = false;

		if (!eFirmName.getText().toString().equals("")) {
			if (!eLastName.getText().toString().equals("")) {
				if (!eFirstName.getText().toString().equals("")) {
					if (!eMobileNo.getText().toString().equals("")) {

						if (eMobileNo.length() == 10) {

							bool = true;
						}
					}
				}
			}
		}
		return bool;
	}

	/**
	 * Saves the form: builds the upload list, sends it when connected, then updates the local row
	 * with the same firm name or inserts a new one. The local write happens whether or not the
	 * network send ran.
	 */
	public void setData() {
		this.adapter = new DBAdapter(this);
		adapter.open();
		// Stays 0 when the text does not parse as a long, and that 0 is then both uploaded and
		// stored.
		long MobileNo = 0;
		String firstName = eFirstName.getText().toString();
		String lastName = eLastName.getText().toString();
		String firmName = eFirmName.getText().toString();
		String emailid = eEmailId.getText().toString();
		String spAddAgency1 = spAddAgency.getSelectedItem().toString();
		Log.d("spAddAgency--->", " " + spAddAgency1);
		try {
			MobileNo = Long.parseLong(eMobileNo.getText().toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Item order is fixed: first name, last name, firm name, mobile, email, SIM serial, user
		// mobile number, spinner text; this is the order SendDataAsyncTask receives.
		ArrayList<String> list = new ArrayList<String>();
		list.add(firstName);
		list.add(lastName);
		list.add(firmName);
		list.add(String.valueOf(MobileNo));
		list.add(emailid);

		list.add(strSimSerialNo);
		list.add(user_mobile_no);
		list.add(spAddAgency1);
		if (checkConnectivity()) {

			
			SendDataAsyncTask agencyRegister = new SendDataAsyncTask(AgencyRegistration.this, getApplicationContext(),list, "");
			agencyRegister.execute("");
		} else {
			Toast.makeText(getApplicationContext(), "No Network",
					Toast.LENGTH_SHORT).show();
		}

		// Firm name is the match key: when a row with that name exists it is updated in place
		// instead of adding a second one.
		Cursor c1 = adapter.getAgencyRegistration(firmName);
		if (c1.getCount() > 0) {

			long isUpdated = adapter
					.updateAgencyRegistration(firstName, lastName, firmName,
							MobileNo, emailid,spAddAgency1);

			if (isUpdated > 0) {
				Toast.makeText(getApplicationContext(), "Update Success",
						Toast.LENGTH_LONG).show();
				clear();
			}

		} else {

			long val;
			
			// A result of 0 or less is reported as a duplicate mobile number; the form is cleared
			// only after a successful insert or update.
			val = adapter.insertAgencyRegistration(firstName, lastName, firmName, MobileNo, emailid,spAddAgency1);
					


			if (val > 0) {
				Toast.makeText(getApplicationContext(), "Insert Success",
						Toast.LENGTH_LONG).show();
				clear();
			} else {
				Toast.makeText(getApplicationContext(),
						"Mobile Number Should not be Duplicate",
						Toast.LENGTH_LONG).show();
			}

		}
		adapter.close();
	}

	/**
	 * Filling table with values
	 */
	private void fillTable(ArrayList<String> AgencyName, ArrayList<String> firstName,
			ArrayList<String> lastName, ArrayList<String> mobileNo, ArrayList<String> emailid) {
		// Rebuilds from scratch: the header becomes child 0, so data row i ends up at child i + 1.
		table1.removeAllViews();
		setHeader();
		int dip = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				1, getResources().getDisplayMetrics());
		// Each row shows the firm name, the mobile number and a Del button.
		for (int i = 0; i < AgencyName.size(); i++) {
			TextView th1 = new TextView(this);
			TextView th4 = new TextView(this);
			Button bt1 = new Button(this);
			
			
			TableRow head_row = new TableRow(getApplicationContext());
			th1.setText(AgencyName.get(i));
			th4.setText(mobileNo.get(i));
			bt1.setText("Del");

			// The button id is the data index; deleteRecord adds 1 to skip the header, so the Del
			// on the third data row (id 2) reads child 3.
			bt1.setId(i);
			th1.setId(i);
			th1.setGravity(Gravity.CENTER_HORIZONTAL);
			th4.setGravity(Gravity.CENTER_HORIZONTAL);
			th1.setPadding(5, 0, 0, 0);

			th1.setTextColor(ColorStateList.valueOf(Color.WHITE));
			th4.setTextColor(ColorStateList.valueOf(Color.WHITE));

			head_row.addView(th1);
			head_row.addView(th4);
			head_row.addView(bt1);
		
			// The activity's onClick handles only these Del buttons, since the save button has its
			// own listener.
			bt1.setOnClickListener(this);
			table1.addView(head_row, new TableLayout.LayoutParams(
					TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT));

		}
	}

	/**
	 * Setting Table Header
	 */
	private void setHeader() {

		int dip = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				1, getResources().getDisplayMetrics());

		TableRow h_row = new TableRow(this);

		h_row.setBackgroundColor(Color.parseColor("#8cd0aa"));

		TextView th1 = new TextView(this);
		TextView th4 = new TextView(this);
		TextView th6 = new TextView(this);

		th1.setText(" Name ");
		th4.setText("  MobileNo  ");
		th6.setText("  Delete  ");

		th1.setTextSize(15);
		th4.setTextSize(15);
		th6.setTextSize(15);

		th1.setTypeface(null, Typeface.BOLD);
		th4.setTypeface(null, Typeface.BOLD);
		th6.setTypeface(null, Typeface.BOLD);

		th1.setPadding(25, 0, 0, 0);
		// These paddings are scaled from one dip so the spacing keeps its physical size across
		// screen densities; the name column uses raw pixels.
		th4.setPadding(15 * dip, 0, 0, 0);
		th6.setPadding(15 * dip, 0, 0, 0);

		th1.setTextColor(ColorStateList.valueOf(Color.BLUE));
		th4.setTextColor(ColorStateList.valueOf(Color.BLUE));
		th6.setTextColor(ColorStateList.valueOf(Color.BLUE));

		h_row.addView(th1);
		h_row.addView(th4);
		h_row.addView(th6);

		table1.addView(h_row, new TableLayout.LayoutParams(
				TableLayout.LayoutParams.WRAP_CONTENT, TableLayout.LayoutParams.WRAP_CONTENT));

	}

	/**
	 * Reads every stored registration, not filtered by spinner type, refills the spinner items
	 * keeping the chosen type, and redraws the table.
	 */
	private void getData() {
		adapter.open();
		Cursor mCursor = adapter.getAgencyRegistration();
		ArrayList<String> firstName = new ArrayList<String>();
		ArrayList<String> lastName = new ArrayList<String>();
		ArrayList<String> firmName = new ArrayList<String>();
		ArrayList<String> mobileNo = new ArrayList<String>();
		ArrayList<String> emailid = new ArrayList<String>();
		// Each row adds one entry to each list, so index i refers to the same record in all five.
		while (mCursor.moveToNext()) {
			firstName.add(mCursor.getString(mCursor
					.getColumnIndex("first_name")));
			lastName.add(mCursor.getString(mCursor
					.getColumnIndex("last_name")));
			firmName.add(mCursor.getString(mCursor
					.getColumnIndex("firm_name")));
			mobileNo.add(mCursor.getString(mCursor
					.getColumnIndex("mobile_no")));

			emailid.add(mCursor.getString(mCursor
					.getColumnIndex("emailid")));

			Log.i("mob",
					mCursor.getString(mCursor
							.getColumnIndex("mobile_no")));
			Log.i("firstname", mCursor.getString(mCursor
					.getColumnIndex("first_name")));
			Log.i("lastName", mCursor.getString(mCursor
					.getColumnIndex("last_name")));
			Log.i("emailId", mCursor.getString(mCursor
					.getColumnIndex("emailid")));
		}
		adapter.close();
		// The new spinner adapter starts at the first type, so the chosen type is selected again.
		int position = spAddAgency.getSelectedItemPosition();
		setValueToSpinner();
		spAddAgency.setSelection(position);
		fillTable(firmName, firstName, lastName, mobileNo, emailid);
	}

	private void clear() {
		eFirstName.setText("");
		eLastName.setText("");
		eFirmName.setText("");
		eEmailId.setText("");
		eMobileNo.setText("");
	}

	/**
	 * getMAx sno. from table
	 */
	private void getMaxLocationNo() {
		int maxSno = 0;

		adapter.open();
		maxSno = adapter.getMaxAgencyNo();

		// Shows the next number: a stored maximum of 7 displays 8.
		maxSno = (maxSno) + 1;
		txtAgencyNo.setText(String.valueOf(maxSno));
		adapter.close();

	}

	@Override
	public void onBackPressed() {

		super.onBackPressed();
	}

	@Override
	public void onClick(View btn) {
		// Kept in a field because the dialog's Yes handler runs later and needs to know which
		// button started it.
		v = btn;
		showDeleteDialog();
	}

	/**
	 * Check Network Connectivity
	 * 
	 * @return
	 */
	public boolean checkConnectivity() {
		boolean isConnected = true;
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		// True if either the mobile or the Wi-Fi connection is up.
		NetworkInfo mobile = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		isConnected = (mobile != null && mobile.isConnected())
				|| cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI)
						.isConnected();
		return isConnected;
	}


	/**
	 * showing Alert Dialog
	 */
	private boolean showDeleteDialog() {
		// valBack is never changed, so this always returns false; the delete itself runs only from
		// the Yes button.
		boolean valBack = false;
		AlertDialog alertdialog = new AlertDialog.Builder(this).create();

		// setting alert message
		alertdialog.setTitle("Alert!!");
		alertdialog.setMessage("Are You Sure You Want TO Delete Record Permanently!!");
		alertdialog.setIcon(R.drawable.del);

		alertdialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
					}

				});
		alertdialog.setButton(DialogInterface.BUTTON_POSITIVE, "Yes",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {

						deleteRecord();

					}
				});

		alertdialog.show();

		return valBack;
	}

	/**
	 * Deletes the record of the row whose Del button was clicked
	 */
	private void deleteRecord() {
		// The offset of 1 skips the header row that setHeader adds at child 0.
		TableRow row = (TableRow) table1.getChildAt(v.getId() + 1);

		TextView text = (TextView) row.getChildAt(0);

		DBAdapter dba = new DBAdapter(getApplicationContext());
		dba.open();
		// Deletes by the firm name shown in the row's first cell, not by a row id.
		int i = dba.deleteAgencyRegistration(text.getText()
				.toString());
		dba.close();
		// Only a successful delete triggers getData, which rebuilds the table and renumbers the
		// Del button ids.
		if (i >= 1) {
			Toast.makeText(getApplicationContext(), "Delete Success",
					Toast.LENGTH_SHORT).show();

			getData();
		}

	}

	/**
	 * Reads the app's own registration row: stores user_mobile_no, prefills the mobile field with
	 * the reference number for Personal apps, and switches the title and labels to customer
	 * wording for SalesMan or MR apps.
	 */
	private void checkAppRegistration() {
		adapter.open();
		Cursor mCursor = adapter.getRegistration();

		// check for type of app registered

		String type = mCursor.getString(mCursor.getColumnIndex("type"));

		user_mobile_no = mCursor.getString(mCursor
				.getColumnIndex("user_mobile_no"));

		String refer_mobile_no = mCursor.getString(mCursor
				.getColumnIndex("reference_mobile_no"));

		Log.i("user_mobile_no user_mobile_no", user_mobile_no);

		if (type.equalsIgnoreCase("Personal")) {

			eMobileNo.setText(refer_mobile_no);
		}

		if (type.equalsIgnoreCase("SalesMan") || type.equalsIgnoreCase("MR")) {
			tv_title_registration.setText("Customer Registration");
			tFirmName.setText("Customer Firm Name");
			tMobileNo.setText("Customer Mobile No.");
			
		}

		adapter.close();
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		// Uses the spinner's current position rather than the callback's position argument.
		displayView(spAddAgency.getSelectedItemPosition());
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
		
	}
	/**
	 * Lists only rows whose type matches the given spinner text; any exception while querying or
	 * filling the table is caught and ignored.
	 */
	private void getViewbyeuserType(String usertype) {
		DBAdapter dba = new DBAdapter(getApplicationContext());
		dba.open();
		Log.i("STR___", " " + agencyUserType());
		try {
			Cursor mCursor = dba.getAgencytype(usertype);
			ArrayList<String> firstName = new ArrayList<String>();
			ArrayList<String> lastName = new ArrayList<String>();
			ArrayList<String> firmName = new ArrayList<String>();
			ArrayList<String> mobileNo = new ArrayList<String>();
			ArrayList<String> emailid = new ArrayList<String>();

			while (mCursor.moveToNext()) {
				firstName.add(mCursor.getString(mCursor
						.getColumnIndex("first_name")));
				lastName.add(mCursor.getString(mCursor
						.getColumnIndex("last_name")));
				firmName.add(mCursor.getString(mCursor
						.getColumnIndex("firm_name")));

				mobileNo.add(mCursor.getString(mCursor
						.getColumnIndex("mobile_no")));

				emailid.add(mCursor.getString(mCursor
						.getColumnIndex("emailid")));

				Log.i("mob", mCursor.getString(mCursor
						.getColumnIndex("mobile_no")));
				Log.i("firstname", mCursor.getString(mCursor
						.getColumnIndex("first_name")));
				Log.i("lastName", mCursor.getString(mCursor
						.getColumnIndex("last_name")));
				Log.i("emailId", mCursor.getString(mCursor
						.getColumnIndex("emailid")));
			}
			adapter.close();
			fillTable(firmName, firstName, lastName, mobileNo, emailid);
		} catch (Exception e) {
		}

	}
	/**
	 *  Setting value to spinner
	 */
	private void setValueToSpinner() {

		// Item order fixes the positions displayView switches on; the two leading spaces stay part
		// of each value and of the lookup key.
		ArrayList<String> RegistrationType = new ArrayList<String>();

		RegistrationType.add("  Dealer");
		RegistrationType.add("  Doctor");
		RegistrationType.add("  Retailer");

		ArrayAdapter<String> Sp_dataAdapter = new ArrayAdapter<String>(this,R.layout.spinner_item, RegistrationType);
		Sp_dataAdapter.setDropDownViewResource(R.layout.spinner_layout);
		spAddAgency.setAdapter(Sp_dataAdapter);
	}

}
