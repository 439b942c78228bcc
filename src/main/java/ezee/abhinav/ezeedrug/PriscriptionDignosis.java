/*
 * Lets a doctor pick a patient taken from stored appointments, enter a diagnosis, a treatment and
 * a dose, save that as a prescription row dated today, and see saved prescriptions in a list.
 * onCreate reads the doctor's mobile number and fills the patient spinner through
 * getpatientsToArrayList, which also fills patientIds in the same order. The Add button runs
 * getData, getPatientById and getDatdaFromDb in turn. The treatment button starts
 * AppointmentBackgroundProcess, and fetched appointments come back through setValueToAppointment.
 * The field dba is shared and reopened by most methods, and every id lookup depends on patientIds
 * matching the spinner's current rows.
 */
package ezee.abhinav.ezeedrug;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.SQLException;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.app.appointment_pkg.AppointmentBackgroundProcess;
import com.app.appointment_pkg.Appointmentnt_pojo;
import com.app.appointment_pkg.DataTransfarApp;
import com.app.appointment_pkg.DoctorPrescription;
import com.torrinor.DB.DBAdapter;

import java.util.ArrayList;
import java.util.Calendar;

public class PriscriptionDignosis extends Activity implements OnClickListener,DataTransfarApp {
	Button buttonViewCurrentPrescription, buttonAllPrescription;
	EditText edDignosis;
	CustomListView customAdaptor;
	AutoCompleteTextView edTreatment;
	Button btnTreatment, btnAdd;
	LinearLayout linearLayout, buttenLinearLayout;
	LinearLayout priscriptionLinear;
	String diagnosis, treatment, discription, patientName, dates,
			name;
	String dose;
	ListView lvPrescriptionlist;
	TextView treatment1,treatment2,treatment3,treatment4,treatment5,treatment6;
	TextView dose1,dose2,dose3,dose4,dose5,dose6,dose7;
	ArrayList<String> diagnosisArr,treatmentArr;
	Spinner spinnerPatientName;
	Spinner spinnerdose;
	DBAdapter dba;
	/**
	 * patient_Id is overwritten by each pateintId call and holds the id of the patient selected at
	 * that moment.
	 */
	int  count,patient_Id;
	//DOCTOR ALL PRESCRIPTIONS DATATYPES--------------
	TextView tname, tdate, time, tDiscription;
	TextWatcher twatch;
	String doctorMobileNo;
	/**
	 * ItemId, itemName, packing and rate are parallel lists that getMycartdata clears and refills
	 * from one cursor, so the same index refers to the same medicine row. myCart is only appended
	 * to and is never cleared.
	 */
	ArrayList<String> ItemId=new ArrayList<String>();
	ArrayList<String> itemName=new ArrayList<String>();
	ArrayList<String> packing=new ArrayList<String>();
	ArrayList<String> rate=new ArrayList<String>();
	ArrayList<String> myCart=new ArrayList<String>();
	// Row ids of the patients in the spinner, in spinner order.
	ArrayList<Integer> patientIds=new ArrayList<Integer>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		dba = new DBAdapter(getApplicationContext());
		// dba.open() returns the adapter, so the registration lookup is chained onto it; the
		// number is read once here and later passed to the background fetch and to
		// insertAppointments.
		doctorMobileNo = dba.open().getRegistrationDetails().getUserMobileNo();
		dba.close();
		setContentView(R.layout.activity_priscription_dignosis);
		  buttonViewCurrentPrescription= (Button) findViewById(R.id.btn_viewCurrentPrescription_id);
		  buttonAllPrescription= (Button) findViewById(R.id.btn_Save_All_prescription_id);
		  spinnerPatientName = (Spinner) findViewById(R.id.sp_prisc_pName_id);
		  edDignosis = (EditText) findViewById(R.id.edt_dignosis_id);
		  edTreatment = (AutoCompleteTextView) findViewById(R.id.edt_Treatment_id);
		  btnTreatment = (Button) findViewById(R.id.btn_treatmentUPdate_id);
		  spinnerdose = (Spinner) findViewById(R.id.sp_dose_id);
		  btnAdd = (Button) findViewById(R.id.btn_addPres_id);
		  buttenLinearLayout = (LinearLayout)findViewById(R.id.linear_btnview_id);
		  lvPrescriptionlist = (ListView) findViewById(R.id.lv_prescriptionlist_id);
		 
		  
		  
		  // The count is taken before any adapter is set below, so it does not include the
		  // patients loaded here.
		  count=spinnerPatientName.getCount();
		  Log.i("COUNT"+"-------->", " "+count);
		  // Each call clears and refills patientIds, so the adapter built from the second call
		  // below matches the ids it leaves behind.
		  getpatientsToArrayList();
		  try {
			ArrayAdapter<String> patientsList = new ArrayAdapter<>(
					  PriscriptionDignosis.this,
					  android.R.layout.simple_list_item_1,
					  getpatientsToArrayList());
			  spinnerPatientName.setAdapter(patientsList);
		} catch (Exception e) {
			Toast.makeText(getApplicationContext(), "No Patients .!", Toast.LENGTH_SHORT).show();
		}
		  buttonViewCurrentPrescription.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(PriscriptionDignosis.this, ViewAppointmentList.class);
				startActivity(intent);
				
			}
		});
		  
		  buttonAllPrescription.setOnClickListener(new OnClickListener() {
			  @Override
			public void onClick(View v) {
				
			}
		});
	
		  edTreatment.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				Log.i("onTextChanged", "1");
				System.out.print("--"+s+"--"+before+"--"+count);
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,int after) {
				Log.i("beforeTextChanged", "2");
				System.out.print("--"+s+"--"+start+"--"+count);		
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				Log.i("afterTextChanged", "2");
				
			}
		});
		 btnAdd.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// This local count reads the spinner's current adapter; with zero patients
					// nothing is saved and only a toast is shown.
					int count=spinnerPatientName.getCount();
					if (count>0) {
						// Saving comes first, so the list that getDatdaFromDb builds afterwards
						// already includes the new row.
						getData();
						
						getPatientById();
						getDatdaFromDb();
				
					}else {
						Toast.makeText(getApplicationContext(), "NOT DONE.!", Toast.LENGTH_LONG).show();
					}
					
					
				}
			});
		 btnTreatment.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				setbackcall();
				
			}
		});
		 
	}
  
	private void setbackcall() {
		// The activity is passed as the DataTransfarApp as well, so fetched appointments return
		// through setValueToAppointment on this instance.
		new AppointmentBackgroundProcess(getApplicationContext(),this,this,doctorMobileNo).execute("");
		
	}

	/**
	 * Copies the form into fields, validates with checkValue, and inserts one prescription row
	 * tagged with the selected patient's id and today's date. A failed check leaves the database
	 * unchanged and marks the empty fields.
	 */
	private void getData() {
		patientName = spinnerPatientName.getSelectedItem().toString();
		diagnosis = edDignosis.getText().toString();
		treatment = edTreatment.getText().toString();
		dose = spinnerdose.getSelectedItem().toString();
		dba.open();
		Log.i("VILIDATE"," "+checkValue());
		
		// Get the date of today using Calendar object.
		Calendar today = Calendar.getInstance();
		// Calendar.MONTH is zero-based, hence the +1, and nothing is zero-padded: day 5 with MONTH
		// 2 gives "5/3/" followed by the four-digit year.
		dates = String.valueOf(today.get(Calendar.DAY_OF_MONTH)) + "/"
				+ String.valueOf(today.get(Calendar.MONTH) + 1) + "/" + String.valueOf(today.get(Calendar.YEAR));
		
		
		Log.i("CDATEEEEEEEEE_____________", " " + dates);
			if(checkValue()){
				// pateintId takes the id of the selected row, so two patients with the same name
				// keep their own ids.
				long id=dba.insertIntoDoctor_Priscription(pateintId(),patientName, diagnosis, treatment, dose, dates);
				Toast.makeText(getApplicationContext(), "Saved.!", Toast.LENGTH_LONG).show();
				System.out.print("Number of rows updated..! DOCTOR_PRESCRIPTION -->"+id);
			}else{
				
				Toast.makeText(getApplicationContext(), "Not Saved.!", Toast.LENGTH_LONG).show();
				// This second call only repaints the red borders; its result is not used.
				checkValue();
				
			}
		
	}

	/**
	 * Reloads every doctor prescription into the list view through CustomListView; an empty table
	 * only shows a toast and leaves the current adapter in place.
	 */
	private void getDatdaFromDb() {
		try {
			dba.open();
			int count=dba.ArrayListdoctorPrescriptions().size();
			Log.i("dba.ArrayListdoctorPrescriptions().size()--"," "+count);
			if (count>0) {
				ArrayList<DoctorPrescription> arrayOfPriescription = dba.ArrayListdoctorPrescriptions();
				
				customAdaptor = new CustomListView(this, R.layout.list_priscription_row,
						arrayOfPriescription);
				lvPrescriptionlist.setAdapter(customAdaptor);
				dba.close();
			} else {
				Toast.makeText(getApplicationContext(), "Sorry.!", Toast.LENGTH_LONG).show();
			}
		} catch (NullPointerException EX) {
			System.out.print("NullPointerException--->:" + EX);
		}
	}

	
	/**
	 * Builds the spinner entries from the "P_fame" column of the doctor's appointments, in cursor
	 * order, and their row ids into patientIds. It uses its own DBAdapter, separate from the
	 * field, and returns an empty list when the cursor is null.
	 */
	private ArrayList<String> getpatientsToArrayList() {
		// This local adapter shadows the field, so opening it here does not affect the field's
		// open state.
		DBAdapter dba = new DBAdapter(getApplicationContext());
		ArrayList<String> patientsList = new ArrayList<String>();
		dba.open();
		Cursor mCursor = dba.getDoctorAppointment();
		if (mCursor != null) {
			// patientIds is cleared only when a cursor came back, so spinner position i always
			// maps to patientIds.get(i) from the same query.
			patientIds.clear();
			while (mCursor.moveToNext()) {
				patientsList.add(mCursor.getString(mCursor
						.getColumnIndex("P_fame")));
				patientIds.add(mCursor.getInt(mCursor.getColumnIndex("id")));
				System.out.println("PATIENT NAME FROM PRISCRIPTION-->"+patientsList);
				// Each loop pass runs getDoctorAppointment again just to log its row count.
				System.out.println("PATIENT NAME FROM PRISCRIPTION-->"+dba.getDoctorAppointment().getCount());
			}
			return patientsList;
		}
		return patientsList;
	}

	@Override
	public void onClick(View v) {

	}

	/**
	 * Returns the "id" of the patient in the selected spinner row. It also overwrites the fields
	 * patientName and patient_Id.
	 */
	private int pateintId() {
		patientName = spinnerPatientName.getSelectedItem().toString();
		Log.i("Patient Name"," "+patientName);
		dba.open();
		 // The id comes from the selected position, not the name. With two rows named "A" at
		 // positions 0 and 1 holding ids 7 and 9, selecting position 1 gives 9. A position outside
		 // patientIds throws IndexOutOfBoundsException.
		 patient_Id=patientIds.get(spinnerPatientName.getSelectedItemPosition());
		 Log.i("id----->"," "+patient_Id);
		 return patient_Id;
	}

	/**
	 * Reads every prescription of the selected patient into diagnosisArr (Diagosis column) and
	 * treatmentArr (Dose column), and leaves the fields name, diagnosis and dose set to the last
	 * row's values. The collected lists are only logged here.
	 */
	private void getPatientById() {
		diagnosisArr=new ArrayList<String>();
		treatmentArr=new ArrayList<String>();
		dba.open();
		Cursor mCursor=dba.getPrescriptionsDetails(pateintId());
		 // On an empty cursor moveToFirst fails and isAfterLast is already true, so the loop body
		 // never runs.
		 for(mCursor.moveToFirst();    !mCursor.isAfterLast(); mCursor.moveToNext() ) {
		name=mCursor.getString(mCursor.getColumnIndex("patientName"));
		diagnosis=mCursor.getString(mCursor.getColumnIndex("Diagosis"));
		
		dose=mCursor.getString(mCursor.getColumnIndex("Dose"));
		
		diagnosisArr.add(diagnosis);
		treatmentArr.add(dose);
		} 
		for(String key:diagnosisArr){
		Log.i("Values---!", " "+key);
		}
		}
	/**
	 * Fails when the trimmed treatment text is empty or the selected patient name is empty, and
	 * paints a red border on each failing view. The diagnosis is not checked, and a passing call
	 * does not restore earlier backgrounds.
	 */
	private boolean checkValue() {
		
		    boolean valid = true;

		    if (edTreatment.getText().toString().trim().length() == 0) {
		        valid = false;
		     edTreatment.setBackgroundResource(R.drawable.edit_text_red_border);
		    }
		    if (spinnerPatientName.getSelectedItem().toString().length() == 0) {
		        valid = false;
		        spinnerPatientName.setBackgroundResource(R.drawable.edit_text_red_border);
		    }
		    return valid;
	}

	

	private void getDialogOfPresceiption() {
		Log.i("DIALOG##############################", " ===================");
		final Dialog dialog = new Dialog(this);
		// Android requires requestWindowFeature before setContentView, so this order must be kept;
		// the left icon is set afterwards with setFeatureDrawableResource.
		dialog.requestWindowFeature(Window.FEATURE_LEFT_ICON);
		dialog.setContentView(R.layout.priescription__current_activity);
		// Set dialog title
		dialog.setTitle("Prescription");
		
	
		treatment2=(TextView) dialog.findViewById(R.id.treatment2_id);
		tname=(TextView)dialog.findViewById(R.id.tv_pri_name_id);
		tdate = (TextView)dialog. findViewById(R.id.tv_dateIpri);
		time = (TextView)dialog. findViewById(R.id.tv_pricurrent_time_Id);
		priscriptionLinear=(LinearLayout) dialog.findViewById(R.id.linear_id);
		dose7=(TextView) dialog.findViewById(R.id.tv_problemtype_id);
		tDiscription=(TextView)dialog. findViewById(R.id.tv_pri_Discription_id);
		
		dialog.setFeatureDrawableResource(Window.FEATURE_LEFT_ICON,
				R.drawable.priscriptiontwo);

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		
		dialog.show();

		// Get the date of today using Calendar object.
		Calendar today = Calendar.getInstance();
		tdate.setText("Date:"+String.valueOf(today.get(Calendar.DAY_OF_MONTH))+"/"+String.valueOf(today.get(Calendar.MONTH) + 1)+"/"+String.valueOf(today.get(Calendar.YEAR)));
		// Calendar.HOUR is the 12-hour field and nothing is padded, so a time of 9 hours, 5
		// minutes and 7 seconds shows as "Time: 9:5:7".
		time.setText("Time: "+String.valueOf(today.get(Calendar.HOUR))+":"+String.valueOf(today.get(Calendar.MINUTE))+":"+ String.valueOf(today.get(Calendar.SECOND)));
		setDialogData();
	}
	/**
	 * Adds one horizontal row of treatment and dose to the dialog for each stored prescription of
	 * the selected patient. The name and description views get the last row's values, and the
	 * arrays are sized by getCount so that index a follows the cursor.
	 */
	private void setDialogData() {
		dba.open();
		Cursor mCursor=dba.getPrescriptionsDetails(pateintId());
		String[] dose=new String[mCursor.getCount()];
		String[] treatment=new  String[mCursor.getCount()];
		 int a = 0;
		 for(mCursor.moveToFirst();    !mCursor.isAfterLast(); mCursor.moveToNext(),a++ ) {
			patientName=mCursor.getString(mCursor.getColumnIndex("patientName"));
			diagnosis=mCursor.getString(mCursor.getColumnIndex("Diagosis"));
			treatment[a]=mCursor.getString(mCursor.getColumnIndex("Tratment"));
			dose[a]=mCursor.getString(mCursor.getColumnIndex("Dose"));
			discription=mCursor.getString(mCursor.getColumnIndex("Diagosis"));
			Log.i("IN VIEW", "*****************");
			LinearLayout l = new LinearLayout(this);
			l.setOrientation(LinearLayout.HORIZONTAL);
			LinearLayout.LayoutParams layoutparams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);

		
			layoutparams.setMargins(50, 5, 10, 0);
			layoutparams.debug(PriscriptionDignosis.this.dose);
			
			TextView treatmentTv=new TextView(this);
			treatmentTv.setText(treatment[a]);
			// The two TextViews share one LayoutParams object, so both get the 50-pixel left
			// margin.
			treatmentTv.setLayoutParams(layoutparams);
			l.addView(treatmentTv);
			
			
			TextView doeesTv=new TextView(this);
			doeesTv.setText(dose[a]);
			l.addView(doeesTv);
			doeesTv.setLayoutParams(layoutparams);
			priscriptionLinear.addView(l);
		}
		 tDiscription.setText(diagnosis);
		 tname.setText(patientName);
	
	}

	// ***************Custom List View**********************//

	private class CustomListView extends ArrayAdapter<DoctorPrescription> {

		/**
		 * Caches a row's three TextViews in the view's tag, so recycled rows skip findViewById.
		 */
		private class ViewHolder {
			TextView serialNo,fNane, description;
		}

		ArrayList<DoctorPrescription> priscriptions = new ArrayList<DoctorPrescription>();
		Context mContext;

		public CustomListView(Context context, int textViewResourceId,
				ArrayList<DoctorPrescription> priscriptions) {
			super(context, textViewResourceId,priscriptions);
			mContext = context;
			this.priscriptions = priscriptions;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			final DoctorPrescription priscription = getItem(position);
			Log.v("ConvertView", String.valueOf(position));
			if (convertView == null) {
				LayoutInflater mInflater = (LayoutInflater) getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
				// The row is inflated without a parent, so the layout's root params are not
				// applied against the ListView.
				convertView = mInflater.inflate(R.layout.list_priscription_row, null);
				holder = new ViewHolder();
				holder.serialNo = (TextView) convertView.findViewById(R.id.txt_pa_sr_id);
				holder.fNane = (TextView) convertView.findViewById(R.id.txt_paFname_pri_id);
				holder.description = (TextView) convertView.findViewById(R.id.txt_pa_Discription__pri_id);
			
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
		
			holder.serialNo.setText(" 1");
			holder.fNane.setText(priscription.getPatientName());
			holder.description.setText(priscription.getDiagnosis());
		
			return convertView;
		}

	}

	/**
	 * Splits the trimmed treatment text on single spaces, queries matching medicines with the
	 * whole text and its words, refills the parallel lists, and sets itemName as the autocomplete
	 * source. Empty text runs getData instead. Any exception inside the try is swallowed.
	 */
	private void getMycartdata() throws SQLException {
		
        String item = edTreatment.getText().toString().trim();
        Log.i("UNSPLITEd STRING",item);
        String[] str=item.split(" ");
        dba.open();
        try {
            if(item.length()>0) {
                Cursor mCursor = dba.getMyCart(item, str);
                Log.i("CURSOR COUNT"," "+mCursor.getCount());
                if (mCursor != null) {
                    ItemId.clear();
                    itemName.clear();
                    packing.clear();
                    rate.clear();
                    
                  while (mCursor.moveToNext()) {
                    myCart.add(mCursor.getString(mCursor.getColumnIndex("item_name")));
                    
                    ItemId.add(mCursor.getString(mCursor.getColumnIndex("id")));
                    itemName.add(mCursor.getString(mCursor.getColumnIndex("medicine_name")));
                    packing.add(mCursor.getString(mCursor.getColumnIndex("strip_quentity")));
                    rate.add(mCursor.getString(mCursor.getColumnIndex("rate")));
                    
                    
                    Log.i("ITEMID",mCursor.getString(mCursor.getColumnIndex("id")));
                    Log.i("itemName",mCursor.getString(mCursor.getColumnIndex("medicine_name")));
                    Log.i("packing",mCursor.getString(mCursor.getColumnIndex("strip_quentity")));
                    Log.i("rate",mCursor.getString(mCursor.getColumnIndex("rate")));
                  }
                }
                dba.close();
               
                ArrayAdapter<String> adapter1 = new ArrayAdapter<String>(this, R.layout.my_custome_list, itemName);
                adapter1.setDropDownViewResource(R.color.black);
                edTreatment.setAdapter(adapter1);
            }else{
            	getData();
            }
        } catch (Exception e) {
        }
	}

	/**
	 * Stores the fetched appointments (only the first names are kept) and refreshes the patient
	 * spinner from the stored rows.
	 */
	@Override
	public void setValueToAppointment(ArrayList<Appointmentnt_pojo> appoin_collection) {
		dba.open();
		// Storing the fetched rows first means the rebuilt spinner, and the patientIds list
		// refilled with it, come from the same stored table.
		dba.insertAppointments(appoin_collection, doctorMobileNo);
		dba.close();
		spinnerPatientName.setAdapter(new ArrayAdapter<String>(PriscriptionDignosis.this,
				android.R.layout.simple_list_item_1, getpatientsToArrayList()));
	}
	

}
