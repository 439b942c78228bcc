/*
 * Lets the user look up doctors, medical stores or dealers by pincode or taluka and lists them
 * from a local database. onCreate looks up the views, fills the pincode from the registration row
 * and shows local entries for the checked type. When the local table is empty, it starts a server
 * search through SearchDoctorRetailer, which is given this activity and mHandler. When mHandler
 * receives SEARCH_RETAILERDOCTOR_COMPLITE, it rebuilds the list, using the results last stored by
 * setValueDoctorRetailer. Most refreshes go through callToDoctorOrRetailer, which sets the row
 * prefix and firm label in shared fields before building MyCustomAdapter, because the adapter
 * copies them when it is constructed. A taluka dialog chains state, district and taluka pickers
 * using ids saved in the "DrugShared" preferences.
 */
package ezee.abhinav.ezeedrug;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.torrinor.DB.DBAdapter;
import com.torrinor.DB.DBCityAdaptor;
import com.galmenix.background.SearchDoctorRetailer;
import com.galmenix.background.model.RetailerData;
import com.galmenix.background.model.RetailerInformation;
import com.obderia.inter.DataTransferRetailer;

import java.util.ArrayList;
import java.util.List;

public class SearchDoctor extends ActionBarActivity implements View.OnClickListener, AdapterView.OnItemSelectedListener, DataTransferRetailer
{

	Button btn_search;
	DBAdapter dba;
	TextView tv_fname,tv_lname,tv_mobile_no,tv_address,tv_firmname,tv_location,tv_result;
	Button btn_taluka;
	EditText ePincode;
	MyCustomAdapter dataAdaptor;
	List<String> lv;
	ListView lv_retailer;
	LinearLayout linearlayout_pincode,linearlayout_taluka;
	RadioButton rediobtn,redio_btn_doctor,redio_btn_retailer,redio_btn_Dealer,redio_btn_pincode,redio_btn_Taluka;
	RadioGroup rediogroup;
	int rediobtnSelectedId;
	/**
	 * pincodetxt holds the registration pincode; taluka_str is never reassigned in this class, so
	 * every autoload call but the taluka dialog's passes "0".
	 */
	private String pincodetxt="",taluka_str="0";
	private String District,State;
	Spinner sp_talukaName;
	EditText edt_state,edt_district,edt_taluka;
	Button btn_searchaluka,btnState,btnDistrict,btnTaluka;
	LinearLayout linearLTalukaId;
	DBCityAdaptor dbacty;
	/**
	 * opiniun and prifix_temp are written by callToDoctorOrRetailer and read by MyCustomAdapter's
	 * field initializers, so they must be set before an adapter is built.
	 */
	public String Dock="2",pincode_str,opiniun=" ",prifix_temp=" ";
	/**
	 * Message.what value that mHandler treats as a finished search; any other value is ignored.
	 */
	public static final int SEARCH_RETAILERDOCTOR_COMPLITE = 1;
	/**
	 * Pincode from the pincode table; it is shown in the result label at start and put back when
	 * the user declines the server update.
	 */
	public String pincodeFromDB;

	Context mcontext;

	/**
	 * Latest server results, stored by setValueDoctorRetailer; null until that callback runs, and
	 * read by displayListView and mHandler.
	 */
	ArrayList<RetailerInformation> allDetails;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// setView must run first, because every later call here reads or writes the views it looks
		// up.
		setView();
		dba = new DBAdapter(getApplicationContext());	//createing dbadaper ref.
		dbacty = new DBCityAdaptor(getApplicationContext());					//creating db city Ref.

		// getUseTypeAndPincode fills the pincode field that autoload may read inside
		// setCallToUserType; getPincodeFromDb later overwrites the result label with the stored
		// pincode.
		getUseTypeAndPincode();
		setCallToUserType();
		callToDoctorOrRetailer();

		showToastmsg();
		getPincodeFromDb();
		getTalukalist();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return super.onCreateOptionsMenu(menu);
	}

	// This method is called once the menu is selected
	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		// Settings opens Registration and help is consumed with no action; both return true so the
		// item is handled here, while other ids go to the superclass.
		if (item.getItemId() == R.id.action_settings)
		{
			Intent i = new Intent(this, Registration.class);
			startActivity(i);
		}
		else if (item.getItemId() == R.id.help)
		{
			// Help is handled without any action
		}
		else
		{
			return super.onOptionsItemSelected(item);

		}
		return true;
	}// end of onOptionsItemSelected ......!

	/** Set the View Method */
	public void setView()
	{
		// Every view comes from activity_search_doctor; all registered clicks go to onClick, which
		// tells the sources apart by view id.
		setContentView(R.layout.activity_search_doctor);

		linearlayout_pincode = (LinearLayout) findViewById(R.id.Liner_layout_pincode_id);
		linearlayout_taluka = (LinearLayout) findViewById(R.id.linear_layout_Taluka_id);
		btn_taluka = (Button) findViewById(R.id.btn_searchrecordbyTaluka_id);
		redio_btn_pincode = (RadioButton) findViewById(R.id.rbtn_Pincode_id);
		redio_btn_Taluka = (RadioButton) findViewById(R.id.rbtn_Taluka_id);
		redio_btn_Dealer = (RadioButton) findViewById(R.id.rediobtn_Dealer_id);
		tv_result = (TextView) findViewById(R.id.txt_searchresult_id);

		ePincode = (EditText) findViewById(R.id.editTxt_pincode_id);
		rediogroup = (RadioGroup) findViewById(R.id.redioRgoup_of_dock_and_ret_id);
		redio_btn_doctor = (RadioButton) findViewById(R.id.rediobtn_dock_id);
		redio_btn_retailer = (RadioButton) findViewById(R.id.rediobtn_medical_id);
		lv_retailer = (ListView) findViewById(R.id.searchResult_listview);

		tv_fname = (TextView) findViewById(R.id.txt_fname_id);

		tv_mobile_no = (TextView) findViewById(R.id.txt_mobile_id);
		tv_address = (TextView) findViewById(R.id.txt_address_id);
		btn_search = (Button) findViewById(R.id.btn_searchrecord_id);
		tv_firmname = (TextView) findViewById(R.id.txt_firmName_id);

		//Setting OnClick Method On particular Button And Take as 'this' argument
		btn_taluka.setOnClickListener(this);
		btn_search.setOnClickListener(this);
		redio_btn_doctor.setOnClickListener(this);
		redio_btn_retailer.setOnClickListener(this);
		redio_btn_Dealer.setOnClickListener(this);
		redio_btn_pincode.setOnClickListener(this);
		redio_btn_Taluka.setOnClickListener(this);
	}

	/**
	 * localMethod to get Registration Pincode
	 */
	private void getUseTypeAndPincode()
	{
		// Getting Pin code from Data Base Registration Table
		DBAdapter dba = new DBAdapter(getApplicationContext());
		// Uses its own local DBAdapter, not the field, opened and closed around this single query.
		dba.open();
		Cursor mCursor = dba.getRegistration();
		if (mCursor != null && mCursor.moveToFirst())
		{
			// Only the first registration row is read; its pincode fills the search field and the
			// label, giving "SEARCH RESULT FOR:" followed by that pincode (empty with no row).
			// Retrieve the value from cursor and assign to android edittext of
			// pincode
			pincodetxt = mCursor.getString(mCursor.getColumnIndex("pincode"));
		}
		dba.close();
		ePincode.setText(pincodetxt);
		tv_result.setText("SEARCH RESULT FOR:" + pincodetxt);
	}

	// Method set the Call to User Type, it means either it is Doctor or
	// Restailer
	//
	private void setCallToUserType()
	{
		// Check Cursor that is fetch data from database for doctor and retailer
		dba.open();
		// If rows are already stored, the list is filled locally; if none are stored, a server
		// search is started for taluka_str.
		Cursor c = dba.getRetailerAndDoctor();
		if (c.getCount() > 0)
		{
			callToDoctorOrRetailer();
		}
		else
		{
			autoload(taluka_str);
		}
		dba.close();
	}

	/** Display listview */
	public void displayListView()
	{
		ArrayList<RetailerInformation> retailist = new ArrayList<RetailerInformation>();
		// dataadaptor
		RetailerInformation retailList = new RetailerInformation();
		retailist.add(retailList);
		// Builds the adapter over allDetails and keeps it in dataAdaptor without attaching it to
		// the list view; mHandler attaches one when a search completes.
		dataAdaptor = new MyCustomAdapter(SearchDoctor.this, R.layout.row_doctor_listview, allDetails);
	}// end of displayListView

	/**
	 * Override Method from the interface to implement the onClick real method
	 * here
	 */
	@Override
	public void onClick(View v)
	{
		// The confirmation dialog does not block, so the pincode and result label below are
		// updated before the user answers; the search itself starts only on "Yes".
		if (v.getId() == R.id.btn_searchrecord_id)
		{
			showalart(); // Update data from server.

			pincode_str = ePincode.getText().toString();

			String Temp_pincode = ePincode.getText().toString();
			tv_result.setText("SEARCH RESULT FOR:" + Temp_pincode);

		}
		else if (v.getId() == R.id.rediobtn_dock_id)
		{
			// Each type button reloads the list from the local table; callToDoctorOrRetailer reads
			// the now-checked button to choose the type.
			Toast.makeText(getApplicationContext(), "Doctor's", Toast.LENGTH_SHORT).show();
			dba.open(); // opening DB
			callToDoctorOrRetailer();
			dba.close(); //closing DB
		}
		else if (v.getId() == R.id.rediobtn_medical_id)
		{
			Toast.makeText(getApplicationContext(), "Medical's", Toast.LENGTH_SHORT).show();
			dba.open(); // opening DB
			callToDoctorOrRetailer();
			dba.close(); //closing DB
		}

		// Pincode radio btn
		else if (v.getId() == R.id.rbtn_Pincode_id)
		{
			// Which of these two layouts is visible decides, inside autoload, whether the next
			// search uses the pincode or the taluka.
			linearlayout_pincode.setVisibility(View.VISIBLE);
			linearlayout_taluka.setVisibility(View.GONE);
		}
		// Taluka radio btn
		else if (v.getId() == R.id.rbtn_Taluka_id)
		{
			linearlayout_taluka.setVisibility(View.VISIBLE);
			linearlayout_pincode.setVisibility(View.GONE);
		}
		else if (v.getId() == R.id.rediobtn_Dealer_id)
		{
			dba.open(); // opening db
			callToDoctorOrRetailer();
			dba.close(); // closing db
		}
		else if (v.getId() == R.id.btn_searchrecordbyTaluka_id)
		{
			Log.i("IN TALUKA BTN-->", "----OK");
			getDialog();
		}

	}// end of onClick

	/** Implement the Method Trash here, Empty because not needed here */
	@Override
	public void setValue(ArrayList<RetailerData> retailerData)
	{

	}

	@Override
	public void setValueDoctorRetailer(final ArrayList<RetailerInformation> retailerinfo)
	{
		// Keeps this list reference for mHandler; the loop only logs each firm name that arrived.
		allDetails = retailerinfo;
		for (RetailerInformation ri : allDetails)
		{
			Log.i("Retailer Firm Name", "T " + ri.getFirmName());
		}
	} // end of set Value

	/** Auto load method is job is to load the data by pincode into listview */
	private void autoload(String taluka)
	{
		// The pincode layout's visibility picks the query: VISIBLE searches by the typed pincode
		// with a blank taluka, GONE by the given taluka with a blank pincode, and INVISIBLE
		// matches neither branch, so nothing starts.
		getTalukalist();

		int visiblity=linearlayout_pincode.getVisibility();
		Log.i("pincode Visiblity"," "+visiblity);
		if(visiblity==linearlayout_pincode.VISIBLE)
		{

			String talukastr=" ";

			// Pin_code edit text
			pincode_str = ePincode.getText().toString();
			System.out.print("IN autoload method-->\nTaluka=" + talukastr + "\nPincode=" + pincode_str);
			// The search receives this activity twice plus mHandler; without waiting for it, the
			// list is then rebuilt from the local table for the checked type.
			new SearchDoctorRetailer(getApplicationContext(), SearchDoctor.this, SearchDoctor.this, mHandler, pincode_str, talukastr)
					.execute("");
			displayListView();
			callToDoctorOrRetailer();
		}
		else if(visiblity==linearlayout_pincode.GONE)
		{
			pincode_str=" ";
			System.out.print("IN autoload method-->\nTaluka=" + taluka + "\nPincode=" + pincode_str);
			new SearchDoctorRetailer(getApplicationContext(), SearchDoctor.this, SearchDoctor.this, mHandler, pincode_str,taluka)
					.execute("");
			displayListView();
			callToDoctorOrRetailer();
		}
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
	{

		// Any spinner selection reruns the search with taluka_str, whichever item was picked.
		autoload(taluka_str);
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent)
	{

	}

	private void showalart()
	{
		// The dialog cannot be cancelled, so the user must choose: Yes runs autoload, and No
		// restores the database pincode in the result label, replacing the text set in onClick.
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
		alertDialogBuilder.setTitle("Alert.!");
		alertDialogBuilder.setIcon(R.drawable.flag_red);

		// set dialog message
		alertDialogBuilder
				.setMessage("Are you sure, you want to update the data from server.! ")
				.setCancelable(false)
				.setPositiveButton("Yes", new DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface dialog, int id)
					{
						// Method call to update from server
						autoload(taluka_str);
					}
				})
				.setNegativeButton("No", new DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface dialog, int id)
					{
						dialog.dismiss();
						tv_result.setText("SEARCH RESULT FOR:" + pincodeFromDB);
					}
				});

		// create alert dialog
		AlertDialog alertDialog = alertDialogBuilder.create();
		// show it
		alertDialog.show();
	}

	// Handler that refreshes the list when the background search completes
	Handler mHandler = new Handler()
	{
		// On SEARCH_RETAILERDOCTOR_COMPLITE it first sets an adapter over allDetails;
		// callToDoctorOrRetailer then sets its own adapter from the local table, so the list ends
		// up showing local entries for the checked type. Exceptions are only printed.
		@Override
		public void handleMessage(Message msg)
		{
			super.handleMessage(msg);

			switch (msg.what)
			{
				case SEARCH_RETAILERDOCTOR_COMPLITE:
					try
					{
						Log.i("Tested....!", "Handler");
						// update the list adapter with the search result

						dataAdaptor = new MyCustomAdapter(SearchDoctor.this, R.layout.row_doctor_listview, allDetails);
						lv_retailer.setAdapter(dataAdaptor);
						callToDoctorOrRetailer();

						Log.i("Tested....!", "listview");

					}
					catch (Exception e)
					{
						e.printStackTrace();
					}
					break;
			}
		}
	};

	/** CustomAdaptor section */
	private class MyCustomAdapter extends ArrayAdapter<RetailerInformation>
	{

		/**
		 * Holds the constructor's list, which is also handed to ArrayAdapter; getItem reads rows
		 * from there.
		 */
		public ArrayList<RetailerInformation> retailinformation = new ArrayList<RetailerInformation>();
		private int searchtype = 0;
		Context mContext;
		/**
		 * Copied from the activity when the adapter is created, so each adapter keeps the label
		 * and prefix of the type chosen just before it was built.
		 */
		String str_dr=opiniun,str_prifix= prifix_temp;
		int i=10;

		/** Constructor Method */
		public MyCustomAdapter(Context context, int textViewResourceId, ArrayList<RetailerInformation> retailinformation)
		{
			super(context, textViewResourceId, retailinformation);
			this.mContext = context;
			this.retailinformation = retailinformation;

		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			// Recycled rows reuse the ViewHolder kept in their tag, so findViewById runs only when
			// a row is first inflated.
			ViewHolder holder = null;
			RetailerInformation retailerinformation = getItem(position);
			Log.v("ConvertView", String.valueOf(position));

			if (convertView == null)
			{
				LayoutInflater vi = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = vi.inflate(R.layout.row_doctor_listview, null);

				holder = new ViewHolder();
				holder.fname = (TextView) convertView.findViewById(R.id.txt_fname_id);
				holder.mobile_no = (TextView) convertView.findViewById(R.id.txt_mobile_id);
				holder.adress = (TextView) convertView.findViewById(R.id.txt_address_id);
				holder.firmname = (TextView) convertView.findViewById(R.id.txt_firmName_id);

				convertView.setTag(holder);
			}
			else
			{
				holder = (ViewHolder) convertView.getTag();
			}


			// For a doctor the prefix is "Dr." and the label "Hospital", which gives rows such as
			// " Dr. <first> <last>" and "Hospital: <firm>".
			holder.fname.setText(" "+str_prifix+" " + retailerinformation.getFname() + " " + retailerinformation.getLname());
			holder.mobile_no.setText("Mobile No:" + retailerinformation.getMobileNo());
			holder.firmname.setText(str_dr+": " + retailerinformation.getFirmName());
			holder.adress.setText("Address:" + retailerinformation.getAddress());

			return convertView;
		}

		/**
		 * Class View Holder
		 */
		private class ViewHolder
		{
			TextView fname;
			TextView location;
			TextView mobile_no;
			TextView adress;
			TextView firmname;
		}

	}// end of MyCustomAdapter

	// Call to retailer or doctor method
	public void callToDoctorOrRetailer()
	{
		// Maps the checked button text to a user type. "Doctor" gives 2, with prefix "Dr." and
		// label "Hospital". "Dealer" gives 4, with "Mr." and "Agenccy ". Anything else gives 3,
		// with "Mr." and the button text kept as the label.
		dba.open();
		// Doctor(2) or medical(3)Or Dealer(4).........!
		rediobtn = (RadioButton) findViewById(rediogroup.getCheckedRadioButtonId());
		opiniun = rediobtn.getText().toString();
		Log.i("opiniun", opiniun);

		int userType;
		// If opinioun is doctor
		if (opiniun.equals("Doctor"))
		{
			Log.i("callToDoctorOrRetailer>>", opiniun);
			opiniun="Hospital";
			prifix_temp="Dr.";

			userType = 2;

			ArrayList<RetailerInformation> arrr = dba.getDock(userType);
			MyCustomAdapter dataAdaptor = new MyCustomAdapter(this, R.layout.row_doctor_listview, arrr);
			lv_retailer.setAdapter(dataAdaptor);
		}
		else if(opiniun.equals("Dealer"))
		{
			opiniun="Agenccy ";
			prifix_temp="Mr.";
			userType = 4;

			ArrayList<RetailerInformation> arr = dba.getDock(userType);
			MyCustomAdapter dataAdaptor1 = new MyCustomAdapter(this, R.layout.row_doctor_listview, arr);
			lv_retailer.setAdapter(dataAdaptor1);
		}
		else
		{
			Log.i("callToDoctorOrRetailer>>", opiniun);
			prifix_temp="Mr.";
			userType = 3;

			ArrayList<RetailerInformation> arr = dba.getDock(userType);
			MyCustomAdapter dataAdaptor1 = new MyCustomAdapter(this, R.layout.row_doctor_listview, arr);
			lv_retailer.setAdapter(dataAdaptor1);

			dba.close();
		}
	}

	/** When app is open then first time the pincode search result is appear
	 * on textview, so
	 *  localMethod is getting pincode from data base for showing in
	 *  search result textview
	 */
	private void getPincodeFromDb()
	{
		// The stored pincode is shown in the result label only when the query returns rows.
		dba.open();
		Cursor mCursor = dba.getPincode();
		if (mCursor.getCount() > 0)
		{
			pincodeFromDB = mCursor.getString(mCursor.getColumnIndex("Pincode"));
			tv_result.setText("SEARCH RESULT FOR:" + pincodeFromDB);
		}
		dba.close();
	}

	/**
	 * ShowToast Msg... on Screen
	 */
	private void showToastmsg()
	{
		Toast.makeText(getApplicationContext(), "For Good Result Please select , \nDoctor\nMedical\nFrom given option", 720)
				.show();
	}

	//Load the Shared Preference for Taluka
	public String loadSharedPreferenceTaluka()
	{
		// Returns the district id saved under "shrd_DistId", or the default when none was saved;
		// the taluka list and the taluka picker both use it.
		SharedPreferences sp = getSharedPreferences("DrugShared", Context.MODE_PRIVATE);
		String Taluka_id = sp.getString("shrd_DistId", "");
		return Taluka_id;
	}

	private void getTalukalist()
	{
		Log.i("DISTID________in search_doctorclass", ""+ loadSharedPreferenceTaluka());
        // Before any district is picked the preference holds the empty default, which lists the
        // talukas of no district (id 0).
        String distId = loadSharedPreferenceTaluka();
        long dist_Id = distId.equals("") ? 0 : Long.parseLong(distId);
        Log.i("CONVERTED STRING TO LONG----->"," "+dist_Id);
		// Each taluka_name for that district is read from the city database and logged.
		ArrayList<String> talukalist = new ArrayList<String>();
		dbacty.open();
		Cursor mCursor = dbacty.getTaluka(dist_Id);
		if (mCursor != null)
		{
			while (mCursor.moveToNext())
			{
				talukalist.add(mCursor.getString(mCursor.getColumnIndex("taluka_name")));
				Log.i("TALUKa", " " + mCursor.getString(mCursor.getColumnIndex("taluka_name")));
			}
		}
	}

	private void getDialog()
	{
		// Builds the taluka search dialog; its window is sized to 400 by 500 after it is shown.
		final Dialog dialog = new Dialog(this);
		dialog.setContentView(R.layout.activity_state_and_taluka);
		dialog.setTitle("Select Talauka.!");
		linearLTalukaId = (LinearLayout) dialog.findViewById(R.id.linearLTalukaId);
		linearLTalukaId.setVisibility(View.VISIBLE);
		btnState = (Button) dialog.findViewById(R.id.btn_state_Tq_id);
		btnDistrict = (Button) dialog.findViewById(R.id.btn_dist_Tq_id);
		btnTaluka = (Button) dialog.findViewById(R.id.btn_Taluka_Tq_id);
		edt_state = (EditText) dialog.findViewById(R.id.edt_taluka_state_id);
		edt_district = (EditText) dialog.findViewById(R.id.edt_taluka_dist);
		edt_taluka = (EditText) dialog.findViewById(R.id.edt_Taluka_taluka_id);
		btn_searchaluka = (Button) dialog.findViewById(R.id.btn_SearchTaluka_id);

		dialog.show();
		dialog.getWindow().setLayout(400, 500);

		// To get State and District OF Retailer Ragister
		getStsteAndTaluaka();

		// State Option
		btnState.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				try
				{
					new stateActivity(getApplicationContext(), SearchDoctor.this).getDialog(edt_state);
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}

			}
		});
		// dist-----onclick------for set dialog
		btnDistrict.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View arg0)
			{
				// The district picker opens only once a state is shown, and it uses the stored
				// state id; if that id is not numeric, the exception is printed and no picker
				// opens.
				if (!edt_state.getText().toString().equals(""))
				{
					try
					{
						Log.i("stateid in d", "d" + loadSharedPreference());
						long stateid = Integer.parseInt(loadSharedPreference());
						new distActivity(getApplicationContext(), SearchDoctor.this).getDialog(edt_district, stateid);
					}
					catch (Exception e)
					{
						e.printStackTrace();
					}

				}

			}
		});

		btnTaluka.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				// In the same way, the taluka picker needs a district to be shown and uses the
				// stored district id.
				if (!edt_district.getText().toString().equals(""))
				{

					try
					{
						Log.i("TALUKA ID IN TQ", "tq" + loadSharedPreferenceTaluka());
						long talukaid = Integer.parseInt(loadSharedPreferenceTaluka());
						Log.i("TALUKA ID----->:"," "+talukaid);
						new TalukaActivity(getApplicationContext(), SearchDoctor.this).getDialog(edt_taluka, talukaid);
					}
					catch (Exception e)
					{
						e.printStackTrace();
					}
				}
			}

		});

		// TAluka Search
		btn_searchaluka.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				// An entered taluka closes the dialog and starts the search; autoload still
				// chooses pincode or taluka from the pincode layout's visibility. Empty input
				// shows a warning and keeps the dialog open.
				if (!edt_taluka.getText().toString().equals(""))
				{
					ArrayList<String> urlitems = new ArrayList<String>();
					urlitems.add(edt_taluka.getText().toString());
					dialog.dismiss();

					// this method is use to update data from server
					autoload(edt_taluka.getText().toString());
				}
				else
				{
					Toast.makeText(getApplicationContext(), "Please Insert Taluka", Toast.LENGTH_SHORT).show();
					dialog.show();
				}

			}
		});

	}
	/**
	 * getStsteAndTaluaka this method is use to get state and district of retailer
	 * and  doctor reg
	 *
	 */
	private void getStsteAndTaluaka()
	{
		dba.open(); // open DataBase

		Cursor mCursor = dba.getRegistration();
		// Reads the state and district ids from the first registration row and turns them into
		// names for the dialog fields; nothing is filled if there is no row.
		if (mCursor.moveToFirst())
		{
			// Get The StateId
			String state = mCursor.getString(mCursor.getColumnIndex("state"));
			// Get The DistricId
			String district = mCursor.getString(mCursor.getColumnIndex("district"));
			//Get The Name of State on the bases of Id
			String stateName = new stateActivity(getApplicationContext(), SearchDoctor.this).getStateName(state, getApplicationContext());
			//set State Name to editext edt_state
			edt_state.setText(stateName);

			// Get district name on bases of id
			String distName = new distActivity(getApplicationContext(), SearchDoctor.this).getDistName(district);
			//set District Name to editext edt_district
			edt_district.setText(distName);
		}

		dba.close(); // closing db
	}
	/**
	 * loadSharedPreference this method is use to load
	 * the state id
	 *
	 * @return String
	 */
	private String loadSharedPreference()
	{
		// Returns the state id saved under "stateid", which the district picker uses.
		SharedPreferences sp = getSharedPreferences("DrugShared", Context.MODE_PRIVATE);
		String stateid = sp.getString("stateid", "");
		return stateid;
	}
}
