/*
 * Lets the user search dealers for a medicine by taluka. The drug name and company come from the
 * launching intent, and the pincode box and result heading are filled from the first stored
 * registration row. Radio buttons swap between the pincode and taluka panels. The taluka button
 * opens a dialog where state and district are chosen, with their ids passed through the
 * "DrugShared" shared preferences. Searching starts a SearchDealerBackgroundProcess with the
 * district id; results come back through setValueDoctorRetailer and are shown when mHandler
 * receives message 0.
 */
package ezee.abhinav.ezeedrug;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.torrinor.DB.DBAdapter;
import com.galmenix.background.SearchDealerBackgroundProcess;
import com.galmenix.background.model.RetailerData;
import com.galmenix.background.model.RetailerInformation;
import com.obderia.inter.DataTransferRetailer;

import java.util.ArrayList;

public class SearchDealerForMedicine extends Activity implements
		View.OnClickListener, DataTransferRetailer {

	String pincode_str, pincodetxt;
	String talukastr;
	Button btnState, btnDistrict, btnTaluka;
	EditText edt_state, edt_district, edt_taluka;
	Button btn_searchaluka;
	EditText ePincode;
	String DrugName, company, drugID;
	Button searchDealer, medicine, searchDealerb, btn_taluka, taluka;
	MyCustomAdapter adapter;
	TextView tcompany, tv_result, medicineTitle;
	RadioButton redio_btn_pincode, redio_btn_doctor, redio_btn_retailer,
			redio_btn_Taluka, redio_btn_Dealer;

	LinearLayout linearlayout_pincode, linearlayout_taluka;
	ListView lv_retailer;
	DBAdapter dba;
	SearchDealerBackgroundProcess backgroundProcess;
	RadioGroup rediogroup;
	RadioButton rediobtn;
	/**
	 * Replaced by setValueDoctorRetailer; it starts empty, so the handler binds an empty list if
	 * no results were delivered.
	 */
	ArrayList<RetailerInformation> retailerInfomation = new ArrayList<RetailerInformation>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		// setView must come first, since the listeners and the pincode prefill both use the views
		// it looks up.
		setView();
		setListnser();
		getUseTypeAndPincode();

	}

	private void setView() {
		setContentView(R.layout.activity_search_dealer_for_medicine);
		medicineTitle = (TextView) findViewById(R.id.txtMedicineID);
		searchDealerb = (Button) findViewById(R.id.btn_SearchDealerID);
		btn_taluka = (Button) findViewById(R.id.btn_searchrecordbyTaluka_id);
		redio_btn_pincode = (RadioButton) findViewById(R.id.rbtn_PincodeDealerID);
		redio_btn_Taluka = (RadioButton) findViewById(R.id.rbtn_TalukaDealerID);
		tv_result = (TextView) findViewById(R.id.txt_searchresultID);
		ePincode = (EditText) findViewById(R.id.editTxt_pincodeDeleraID);
		lv_retailer = (ListView) findViewById(R.id.searchResult_listview);
		linearlayout_pincode = (LinearLayout) findViewById(R.id.Liner_layout_pincode_id);
		linearlayout_taluka = (LinearLayout) findViewById(R.id.linear_layout_Taluka_id);
		taluka = (Button) findViewById(R.id.btn_searchrecordbyTalukaID);
		tcompany = (TextView) findViewById(R.id.txtcompanyID);

		try {
			DrugName = getIntent().getStringExtra("DrugName");
			company = getIntent().getStringExtra("companyName");
			drugID = getIntent().getStringExtra("DrugId");

			Log.i("DrugId", DrugName);

			medicineTitle.setText("Search For: " + DrugName);
			tcompany.setText("Company: " + company);

		} catch (Exception e) {
			e.printStackTrace();
		}
		// Creates the adapter field; getUseTypeAndPincode replaces it with a new instance, which
		// getStsteAndTaluaka later reopens.
		dba = new DBAdapter(getApplicationContext());
		dba.open();
		dba.close();
	}

	private void setListnser() {
		searchDealerb.setOnClickListener(this);
		redio_btn_Taluka.setOnClickListener(this);
		redio_btn_pincode.setOnClickListener(this);
		taluka.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		// Clicks on the search button fall through with no effect.
		if (v.getId() != R.id.btn_SearchDealerID) {
			if (v.getId() == R.id.rbtn_TalukaDealerID) {
				// The taluka panel is shown and the pincode panel takes no space.
				linearlayout_taluka.setVisibility(View.VISIBLE);
				linearlayout_pincode.setVisibility(View.GONE);

			} else if (v.getId() == R.id.rbtn_PincodeDealerID) {
				linearlayout_pincode.setVisibility(View.VISIBLE);
				linearlayout_taluka.setVisibility(View.GONE);

			} else if (v.getId() == R.id.btn_searchrecordbyTalukaID) {
				getDialog();
			}
		}
	}

	/**
	 * A fresh dialog and its views are created on each call, so the button and text fields always
	 * point at the latest dialog.
	 */
	private void getDialog() {
		final Dialog dialog = new Dialog(this);
		dialog.setContentView(R.layout.activity_state_and_taluka);
		dialog.setTitle("Select Talauka.!");

		btnState = (Button) dialog.findViewById(R.id.btn_state_Tq_id);
		btnDistrict = (Button) dialog.findViewById(R.id.btn_dist_Tq_id);
		btnTaluka = (Button) dialog.findViewById(R.id.btn_Taluka_Tq_id);
		edt_state = (EditText) dialog.findViewById(R.id.edt_taluka_state_id);
		edt_district = (EditText) dialog.findViewById(R.id.edt_taluka_dist);
		edt_taluka = (EditText) dialog.findViewById(R.id.edt_Taluka_taluka_id);
		btn_searchaluka = (Button) dialog.findViewById(R.id.btn_SearchTaluka_id);

		dialog.show();
		// Width 400 and height 600 are raw pixel values for the dialog window, applied after show.
		dialog.getWindow().setLayout(400, 600);

		// Prefills the dialog's state and district boxes from the registration row, so a
		// registered user can search at once.
		getStsteAndTaluaka();

		btnState.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				try {
					new stateActivity(getApplicationContext(),
							SearchDealerForMedicine.this).getDialog(edt_state);

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		btnDistrict.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// A district list is offered only once a state is filled in. The state id comes
				// from shared preferences, and an empty or non-numeric value makes parseInt throw;
				// the exception is printed and no picker opens.
				if (!edt_state.getText().toString().equals("")) {
					try {

						Log.i("stateid in d", "d" + loadSharedPreference());
						long stateid = Integer
								.parseInt(loadSharedPreference());

						new distActivity(getApplicationContext(),
								SearchDealerForMedicine.this).getDialog(
								edt_district, stateid);

					} catch (Exception e) {
						e.printStackTrace();
					}

				}
			}
		});

		btn_searchaluka.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// The district text is only checked for being non-empty; the id actually searched
				// is the "shrd_DistId" preference, which is an empty string when that key was
				// never stored.
				if (!edt_district.getText().toString().equals("")) {

					ArrayList<String> urlitems = new ArrayList<String>();
					urlitems.add(edt_district.getText().toString());

					// Get District Id..
					String di = loadSharedPreferenceTaluka();
					Log.i("Did-->", " " + di);
					searchDealers(di);
					dialog.dismiss();
				} else {
					Toast.makeText(getApplicationContext(),
							"Please Insert Didtrict", Toast.LENGTH_SHORT)
							.show();
					// With no district a toast asks for one, and the dialog stays open.
					dialog.show();

				}

			}
		});

	}

	private void getStsteAndTaluaka() {
		dba.open();
		Cursor mCursor = dba.getRegistration();
		String state, district, s, d;
		// Only the first registration row is used; with no rows both boxes keep their existing
		// text.
		if (mCursor.moveToFirst()) {

			state = mCursor.getString(mCursor
					.getColumnIndex("state"));
			district = mCursor
					.getString(mCursor
							.getColumnIndex("district"));
			// The stored state and district values are turned into display names by the picker
			// classes before being shown.
			s = new stateActivity(getApplicationContext(),
					SearchDealerForMedicine.this).getStateName(state,
					getApplicationContext());
			edt_state.setText(s);
			d = new distActivity(getApplicationContext(),
					SearchDealerForMedicine.this).getDistName(district);
			edt_district.setText(d);

		}
		dba.close();

	}

	private String loadSharedPreference() {
		SharedPreferences shardpreferences = getSharedPreferences(
				"DrugShared", MODE_PRIVATE);
		// Returns an empty string when no state id has been stored.
		String stateid = shardpreferences.getString(
				"stateid", "");
		return stateid;
	}

	public String loadSharedPreferenceTaluka() {
		SharedPreferences shardpreferences = getSharedPreferences(
				"DrugShared", MODE_PRIVATE);
		String Taluka_id = shardpreferences.getString(
				"shrd_DistId", "");
		return Taluka_id;
	}

	/**
	 * Reads the first registration row for the pincode and also shows it in the result heading;
	 * for example, a stored pincode 411001 gives "SEARCH RESULT FOR:411001".
	 */
	private void getUseTypeAndPincode() {
		dba = new DBAdapter(getApplicationContext());
		dba.open();
		Cursor mCursor = dba.getRegistration();
		if (mCursor != null) {
			mCursor.moveToFirst();
			pincodetxt = mCursor
					.getString(mCursor
							.getColumnIndex("pincode"));
		}
		dba.close();
		ePincode.setText(pincodetxt);
		tv_result.setText("SEARCH RESULT FOR:" + pincodetxt);
		
	}

	/**
	 * Renders each RetailerInformation in a row_doctor_listview row, reusing recycled rows through
	 * a ViewHolder stored as the view's tag.
	 */
	private class MyCustomAdapter extends ArrayAdapter<RetailerInformation> {
		int i = 10;

		private class ViewHolder {
			TextView fname, mobile_no, adress, location, firmname;
		}

		public ArrayList<RetailerInformation> retailinformation = new ArrayList<RetailerInformation>();
		Context mContext;
		private int searchtype = 0;

		public MyCustomAdapter(Context context, int textViewResourceId,
				ArrayList<RetailerInformation> retailinformation) {
			super(context, textViewResourceId, retailinformation);
			mContext = context;

			this.retailinformation = retailinformation;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			RetailerInformation retailerinformation = getItem(position);
			Log.v("ConvertView", String.valueOf(position));
			ViewHolder holder;

			// Only a fresh row is inflated and has its text views looked up; recycled rows take
			// their holder from the tag.
			if (convertView == null) {
				LayoutInflater vi = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = vi.inflate(R.layout.row_doctor_listview, null);

				holder = new ViewHolder();
				holder.fname = (TextView) convertView
						.findViewById(R.id.txt_fname_id);
				holder.mobile_no = (TextView) convertView
						.findViewById(R.id.txt_mobile_id);
				holder.adress = (TextView) convertView
						.findViewById(R.id.txt_address_id);
				holder.firmname = (TextView) convertView
						.findViewById(R.id.txt_firmName_id);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();

			}

			String str_prifix = "Mr.";
			// The name reads as " Mr. " followed by first and last name separated by a space;
			// mobile, firm name and address each get a label prefix.
			holder.fname.setText(" " + str_prifix + " "
					+ retailerinformation.getFname() + " "
					+ retailerinformation.getLname());
			holder.mobile_no.setText("Mobile No:"
					+ retailerinformation.getMobileNo());
			String str_dr = "Firm Name";
			holder.firmname.setText(str_dr + ": "
					+ retailerinformation.getFirmName());
			holder.adress.setText("Address:" + retailerinformation.getAddress());

			return convertView;
		}
	}

	Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {

			// Message 0 marks the search results as ready; a new adapter is built over the current
			// retailerInfomation, so the list shows the latest results.
			case 0:

				adapter = new MyCustomAdapter(
						SearchDealerForMedicine.this,
						R.layout.row_doctor_listview, retailerInfomation);

				lv_retailer.setAdapter(adapter);

				break;

			default:
				break;
			}
		}
	};

	@Override
	public void setValue(ArrayList<RetailerData> retailerData) {

	}

	@Override
	public void setValueDoctorRetailer(ArrayList<RetailerInformation> retailerinfo) {
		// Only swaps the list reference; nothing is displayed until mHandler gets message 0.
		retailerInfomation = retailerinfo;
		Log.i("setValueDoctorRetailer-------->", "" + retailerinfo.size());
	}

	private void searchDealers(String id) {
		// The task gets this activity twice, mHandler, whose message 0 displays the results, and
		// the district id as the search key.
		new SearchDealerBackgroundProcess(getApplicationContext(), this, this,
				mHandler, id).execute("");
	}
}
