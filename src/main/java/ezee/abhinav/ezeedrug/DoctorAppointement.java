/*
 * Shows a form for booking a doctor appointment, fills it from the local database, and on save
 * sends the entry to a web service and also stores it locally. onCreate builds the views, puts
 * today's date in the date field, reads the stored pincode, loads the doctors for that pincode
 * into a spinner and reports how many were found. The save button runs getdata, which reads the
 * form into the *_str fields and, if chekValidation passes, starts AppointmentWebXmlParser;
 * insertintoDoctorAppointment then checks again, writes the row and opens Appointment_Show. The
 * doctor name is kept in doctorName, which only the spinner's item-selected listener sets.
 */
package ezee.abhinav.ezeedrug;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.SQLException;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.app.appointment_pkg.AppointmentWebXmlParser;
import com.app.appointment_pkg.Appointmentnt_pojo;
import com.app.appointment_pkg.CustomAdapter;
import com.torrinor.DB.DBAdapter;
import com.galmenix.background.model.RetailerInformation;

import java.util.ArrayList;
import java.util.Calendar;

public class DoctorAppointement extends Activity implements View.OnClickListener{
	/**
	 * The *_str fields are filled by getdata and read later by chekValidation, prepareWebService
	 * and insertintoDoctorAppointment, so they hold the values of the most recent save attempt.
	 */
	EditText ed_dokname,ed_pfname,ed_plname,ed_problem,ed_mobileno,ed_pincode,ed_time;
    String doctorname_str,pfirstname_str,plastname_str,pmobileno_str,gender_str,time_str,picode_str,type_problem_str;
    RadioGroup r_gender,r_problem;
    String pincodetxt;
    EditText ed_date;
	 /**
	  * Captured once when the activity is created; getdate reads today's date from it.
	  */
	 final Calendar c = Calendar.getInstance();
     String date_str;
     Button btn_cancle,btn_save ,btn_date, btn_time;
     RadioButton rb_problem,rb_gender;
     Spinner sp_dockName;
     /**
      * doctorName changes only inside the listener registered in getSelectedspinnerValue, so it
      * holds the row of the last selection event and stays null until one arrives.
      */
     String doctorName,problem_str;
     
 	/**
 	 * Placeholder rows from setListData, shown only by setSpinner.
 	 */
 	ArrayList<Appointmentnt_pojo> appointmentnt_pojosArr=new ArrayList<Appointmentnt_pojo>();
 	 DoctorAppointement activity=null;
 	    
 	/**
 	 * These lists are appended together by getdoctorAppointment, one element per cursor row, so
 	 * the same index in each refers to the same stored appointment; nothing clears them between
 	 * calls.
 	 */
 	ArrayList<String> pincode_array = new ArrayList<String>();	
 	ArrayList<String> doctorName_array = new ArrayList<String>();
 	ArrayList<String> pfname_array = new ArrayList<String>();
 	ArrayList<String> plname_array = new ArrayList<String>();
 	ArrayList<String> mobileno_array = new ArrayList<String>();
 	ArrayList<String> problem_array = new ArrayList<String>();
 	ArrayList<String> date_array = new ArrayList<String>();
 	ArrayList<String> gender_array = new ArrayList<String>();
 	ArrayList<String> typeofproblem_array = new ArrayList<String>();
    /**
     * Each database method opens this adapter before querying it.
     */
    DBAdapter dba;
 	CustomAdapter adapter;
 	AppointmentWebXmlParser appointmentWebXmlParser;
 	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The order matters: setView must run first because the later steps use its views and dba,
		// getPincodeFromDb must set pincodetxt before getdoctors queries with it, and
		// checkSpinnerItems counts the adapter that getdoctors installs.
		super.onCreate(savedInstanceState);
		setView();
		getdate();
		getSelectedspinnerValue();
		getPincodeFromDb();
		getdoctors(pincodetxt);
		checkSpinnerItems();
		
		
	}
	private void setView() {
		setContentView(R.layout.activity_doctor_appointement);
		sp_dockName = (Spinner)findViewById(R.id.spinner_doctorName_id);
		ed_pincode = (EditText)findViewById(R.id.edpincode_id);
		ed_pfname = (EditText)findViewById(R.id.ed_patient_fname_id);
		ed_plname =  (EditText)findViewById(R.id.ed_patient_lname_id);
		ed_mobileno = (EditText)findViewById(R.id.ed_patint_mobile_id);
		ed_problem = (EditText)findViewById(R.id.ed_problem_id);
		ed_date = (EditText)findViewById(R.id.ed_date_id);
		btn_save = (Button)findViewById(R.id.btn_appointment_save);
		btn_date = (Button)findViewById(R.id.btn_appointmentDate_id);
		btn_cancle = (Button)findViewById(R.id.btn_appo_cancle);
		r_gender = (RadioGroup)findViewById(R.id.rediogrp_gender_id);
		r_problem=(RadioGroup)findViewById(R.id.rediogrp_problem_id);
		btn_time = (Button)findViewById(R.id.btn_Time_id);
		ed_time = (EditText)findViewById(R.id.editTime_id);
		dba=new DBAdapter(getApplicationContext());
		
		btn_save.setOnClickListener(this);
		btn_date.setOnClickListener(this);
		btn_cancle.setOnClickListener(this);
		btn_time.setOnClickListener(this);
		activity = this;
		// The appontment_id extra is only logged.
		String id = getIntent().getStringExtra("appontment_id");
		Log.i("ID------->>>", " "+id);
	}
	
	
	/**
	 * Collects the form and, when it is valid, hands it to the web service. It runs before
	 * insertintoDoctorAppointment, which reads the *_str fields that this method fills.
	 */
	private void getdata() {
	    picode_str = ed_pincode.getText().toString();
		doctorname_str =  getSelectedspinnerValue();
		Log.i("DOCK NAME", ""+doctorname_str);
		pfirstname_str = ed_pfname.getText().toString();
		plastname_str = ed_plname.getText().toString();
		pmobileno_str = ed_mobileno.getText().toString();
		problem_str = ed_problem.getText().toString();
		date_str = ed_date.getText().toString();
		
		// getCheckedRadioButtonId returns -1 when no button is checked, so findViewById gives null
		// and getText throws; onClick catches that and shows its "Please Add Doctor" toast.
		int g=r_gender.getCheckedRadioButtonId();
		String.valueOf(g);
		rb_gender =(RadioButton)findViewById(g);
		gender_str = rb_gender.getText().toString();
		Log.i("GENDER", gender_str);
		
		int p=r_problem.getCheckedRadioButtonId();
		rb_problem =(RadioButton)findViewById(p);
		type_problem_str = rb_problem.getText().toString();
		time_str =ed_time.getText().toString();
		// The age sent to the web service is this fixed "10", not a value from the form.
		String age = "10";
		Log.i("PROBLEM", type_problem_str);
		// Combines the two picker fields; for example "2024-3-7" and "9:5:AM" become "2024-3-7
		// 9:5:AM".
		String dateAndTime = date_str +" "+time_str;
		Log.i("Appanded String-->", " "+dateAndTime);
		if(chekValidation()) prepareWebService(picode_str,doctorname_str,pfirstname_str,
        		plastname_str,pmobileno_str,gender_str,
        		type_problem_str,problem_str,age,dateAndTime);	
		
	}

	/**
	 * Reads every stored appointment and appends its columns to the parallel lists; each call adds
	 * the full result again, so repeated calls grow the lists.
	 */
	private void getdoctorAppointment() throws SQLException {
		dba.open();
		Cursor mCursor = dba.getDoctorAppointment();
		// A null cursor skips the loop, leaving the lists unchanged, and the adapter is still
		// closed.
		if(mCursor !=null)
		{	 while (mCursor.moveToNext()) {
			pincode_array.add(mCursor.getString(mCursor.getColumnIndex("pincode")));
			doctorName_array.add(mCursor.getString(mCursor.getColumnIndex("DoctorName")));
			pfname_array.add(mCursor.getString(mCursor.getColumnIndex("P_fame")));
			plname_array.add(mCursor.getString(mCursor.getColumnIndex("P_lName")));
			mobileno_array.add(mCursor.getString(mCursor.getColumnIndex("P_MObile")));
			problem_array.add(mCursor.getString(mCursor.getColumnIndex("Problem")));
			gender_array.add(mCursor.getString(mCursor.getColumnIndex("Gender")));
			typeofproblem_array.add(mCursor.getString(mCursor.getColumnIndex("Problem_type")));
		}
		}
		
		for (int i = 0; i < doctorName_array.size(); i++) {
		Log.i("DOCTOR NAME", " "+doctorName_array.get(i));
	}
		dba.close();
	}

	/**
	 * Validation runs again here on the fields getdata just set; the row is stored with doctorName
	 * from the spinner listener rather than doctorname_str.
	 */
	private void insertintoDoctorAppointment() 
	{
		dba.open();
		boolean returnvalue  = chekValidation();
		if(returnvalue)
		{
			long id = dba.insertDoctorAppointment(picode_str,doctorName,pfirstname_str,
					plastname_str,pmobileno_str,gender_str,type_problem_str,
					problem_str,date_str);
			// The insert returns the new row id, and only a positive id counts as stored, which
			// shows the toast and opens Appointment_Show.
			if(id>0)
		        {
					Toast.makeText(getApplicationContext(), "Saved", Toast.LENGTH_SHORT).show();
					Intent i = new Intent(this,Appointment_Show.class);
					startActivity(i);
			    }
			dba.close();
		    getdoctorAppointment();
		}
		else
		{
			Toast.makeText(getApplicationContext(), "All Information is needed.! ", Toast.LENGTH_SHORT).show();
		}
		
				
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.doctor_appointement, menu);
		return true;
	}

	@Override
	public void onClick(View v) {
		
		// getSelectedItem is null when the spinner is empty, so toString throws and the catch
		// shows "Please Add Doctor"; any other exception in getdata or the insert ends in that
		// same toast.
		if(v.getId() == R.id.btn_appointment_save)
		{
			try 
		     	{
		     		if(!sp_dockName.getSelectedItem().toString().isEmpty())
		        	{
					// getdata must run before the insert because the insert reads the fields it
					// fills.
					getdata();
					insertintoDoctorAppointment();
				    }
		
		    	  } 
		         	catch (Exception e) 
		        	{
		        		Toast.makeText(getApplicationContext(), "Please Add Doctor", Toast.LENGTH_SHORT).show();
					}
		
		}
		else if(v.getId() == R.id.btn_appointmentDate_id)
		{
			DateDialog();
		}
		else if(v.getId() == R.id.btn_appo_cancle)
		{
			Intent i = new Intent(this,Appointment_Menu.class);
			startActivity(i);
		}
		
		else if(v.getId() == R.id.btn_Time_id)
		{
				getTime();
		}
		
	}
	public void getdate()
	{
		 // Calendar.MONTH is zero-based, hence mm + 1. Example: 7 March 2024 is shown as
		 // "2024-3-7", in the year, month, day order DateDialog uses.
		 int yy = c.get(Calendar.YEAR);
	     int mm = c.get(Calendar.MONTH);
	     int dd = c.get(Calendar.DAY_OF_MONTH);
	     ed_date.setText(new StringBuilder().append(yy).append("-")
	                .append(mm + 1).append("-").append(dd));
	     
	}
	/**
	 * The dialog starts at 00:00 in 12-hour mode, but hourOfDay is still 0 to 23 and is written
	 * unchanged; for example 14:05 becomes "14:5:PM", since the minute is not zero-padded.
	 */
	private void getTime() {
		int mHour = 0;
		int mMinute = 0;
		TimePickerDialog tpd = new TimePickerDialog(this, 
		        new TimePickerDialog.OnTimeSetListener() {
		          public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
		        	String AM_PM ; 
				        if(hourOfDay < 12) {
				            AM_PM = "AM";
				        } else {
				            AM_PM = "PM";
				        }
				        Log.i("TIME--", " "+AM_PM);
		        	  
		            ed_time.setText( new StringBuilder(String.valueOf(hourOfDay)).append(
		                          ":").append(minute).append(":").append(AM_PM).toString());
		          }
		        }, mHour, mMinute, false);
		    tpd.show();
	}
    public void DateDialog()
    {
         DatePickerDialog.OnDateSetListener listener = new DatePickerDialog.OnDateSetListener()
         {
         @Override
         public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
           // monthOfYear is zero-based, hence + 1, so March 7 appears as "2024-3-7", as in getdate.
           ed_date.setText(new StringBuilder(String.valueOf(year)).append
                    ("-").append(monthOfYear + 1).append("-").append(dayOfMonth).toString());
              }
           };
        // The picker opens on year 1, month index 2 and day 5, not on the date already in the
        // field.
        DatePickerDialog dpDialog=new DatePickerDialog(this, listener,1,2,5);
          dpDialog.show();
	}
     
     /**
      * Checks the doctor name, first name, last name and problem text in that order and stops at
      * the first empty one; mobile number, pincode, date and time are not checked, and a null
      * doctorname_str throws instead of returning false.
      */
     private boolean chekValidation()
     {
    	 boolean b = true;
    	 
    	  if(doctorname_str.length()== 0)
    		  {
    		  b = false;
    		  }
    		  else if(ed_pfname.getText().length() == 0)
    		  {
    			  b = false;
    		  }
    		  else if(ed_plname.getText().length() == 0)
    		  {
    			  b = false;
    		  }
    		  else if(ed_problem.getText().length() == 0)
    		  {
    			  b = false;
    		  }
    		 return b;
     }
     
     /**
      * Packs the form values into one Appointmentnt_pojo; only that object is passed to the
      * parser, and the utilities list around it goes nowhere.
      */
     public void prepareWebService(String pincode,String doctorName,String pFname,
             String pLname,String mobileNo,String gender,String problemtype,
             String problem,String age,String date)
     {
    	 
    	 ArrayList<Appointmentnt_pojo> utilities = new ArrayList<Appointmentnt_pojo>();
    		Appointmentnt_pojo pojo = new Appointmentnt_pojo();
    		
    		 pojo.setPincode(pincode);
    		 pojo.setDoctorName(doctorName);
    		 pojo.setpFname(pFname);
    		 pojo.setpLname(pLname);
    		 pojo.setMobileNo(mobileNo);
    		 pojo.setGender(gender);
    		 pojo.setProblemtype(problemtype);
    		 pojo.setProblem(problem);
    		 pojo.setDate(date);
    		 pojo.setAge(age);
    		 utilities.add(pojo);
    		 
    		 for (int i = 0; i < utilities.size(); i++) {
    			}
   
   
    		 Log.i("P_FNAME:-", " "+pojo.getpFname());
    		 // getdata calls this only once the form passes chekValidation, so invalid input is
    		 // not sent.
    		 new AppointmentWebXmlParser(getApplicationContext(),this,pojo).execute(" ");

     }
     /**
      * Builds one RetailerInformation per doctor row with its FirstName and Address and gives the
      * list to CustomAdapter; the spinner listeners later read the row views txt_sp_fname_id and
      * txt_sp_address.
      */
     private void getdoctors(String pincode)
     {
    	 Log.i("PINCODE IN MAIN CLASS", ""+pincode);
    	 ArrayList<RetailerInformation> informations=new ArrayList<RetailerInformation>();
    	 dba.open();
 		Cursor mCursor = dba.getDoctorByPincode(pincode);
 		 if(mCursor !=null)
			{
				while (mCursor.moveToNext())
					{
					RetailerInformation e=new RetailerInformation();
					 e.setFname(mCursor.getString(mCursor.getColumnIndex("FirstName")));
					 e.setAddress(mCursor.getString(mCursor.getColumnIndex("Address"))); 
					informations.add(e);
	               }
			}
		 Resources res=getResources();
			adapter=new CustomAdapter(activity, R.layout.spinner_rows_drug,informations,res);
			sp_dockName.setAdapter(adapter);
    	  
     }
     /**
      * Only when the cursor has rows are pincodetxt and the pincode field set; otherwise
      * pincodetxt stays null and getdoctors queries with null.
      */
     private void getPincodeFromDb()
     {
    	 dba.open();
    	 Cursor mCursor = dba.getPincode();
    	 if(mCursor.getCount()>0)
    	 {
    		 pincodetxt = mCursor.getString(mCursor.getColumnIndex("Pincode"));
    		 ed_pincode.setText(pincodetxt);
    		 Log.i("PINCODE:", " "+pincodetxt);
    		 
    	 }
    	 dba.close();
     }
     /**
      * Returns the text of the selected spinner item.
      */
     private String getspinnerval()
     {
    	return sp_dockName.getSelectedItem().toString();
     }
     
 
     
     /**
      * Binds the placeholder list to the spinner and replaces any earlier listener with one that
      * toasts the selected row's two text views.
      */
     private void setSpinner()
	 {
		Log.i("IN SPINNER GETTING VALUE", "ok..!");
	 	Resources res=getResources();
	 	adapter=new CustomAdapter(activity, R.layout.spinner_rows_drug,appointmentnt_pojosArr,res);
	 	sp_dockName.setAdapter(adapter);
	 	sp_dockName.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parentView, View v,
					int position, long id) {
				String Company=((TextView)v.findViewById(R.id.txt_sp_fname_id)).getText().toString();
				String CompanyUrl=((TextView)v.findViewById(R.id.txt_sp_address)).getText().toString();
				String OutputMsg="Selected Company : \n\n"+Company+"\n"+CompanyUrl;
				Toast.makeText(getApplicationContext(), OutputMsg, Toast.LENGTH_LONG).show();				
			}
			@Override
			public void onNothingSelected(AdapterView<?> parentView) {

			}
		});
	}
     /**
      * Adds eleven placeholder rows, with names "  -0" through "  -10".
      */
     public void setListData()
 	{
 		for(int i=0;i<11;i++)
 		{
 			Appointmentnt_pojo sched= new Appointmentnt_pojo();
 			sched.setpFname("  -"+i);
 			sched.setpLname(" -"+i);
 			appointmentnt_pojosArr.add(sched);
 		}
 	}
     
     /**
      * Each call replaces the spinner's listener and returns doctorName as it stands, that is,
      * from the selection before the call and not one made after it.
      */
     private String getSelectedspinnerValue()
     
     {
    	 sp_dockName.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

 			@Override
 			public void onItemSelected(AdapterView<?> parentView, View v,
 					int position, long id) {
 				TextView dname = (TextView)v.findViewById(R.id.txt_sp_fname_id);
 				doctorName= dname.getText().toString();
 				TextView address =((TextView)v.findViewById(R.id.txt_sp_address));
 				String drugname = address.getText().toString();
 							
 			}
 			@Override
 			public void onNothingSelected(AdapterView<?> parentView) {

 			}
 		});
		return doctorName;
    	 	 
     }
     /**
      * Counts the adapter's rows and toasts either a prompt to load doctors (zero) or the number
      * found; onCreate ignores the returned count.
      */
     private int checkSpinnerItems()
     {
    	 int spinnerCount = sp_dockName.getCount();
    	 Log.i("SpinnerCount-->", " "+spinnerCount);
    	 
    	 if(spinnerCount == 0)
    	 {
    		 Toast.makeText(getApplicationContext(), "Please Load Doctors From Directory option", Toast.LENGTH_LONG).show();
    	         
    	 }
    	 else
    	 {
    		 Toast.makeText(getApplicationContext(), " "+ spinnerCount + " Doctor's Found", Toast.LENGTH_LONG).show();
    		 
    	 }
		return spinnerCount;
    	 
     }
}
