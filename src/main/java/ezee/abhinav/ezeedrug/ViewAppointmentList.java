/*
 * Shows a list of prescriptions read from the local database and, when a row is tapped, opens a
 * dialog with that patient's prescription details. onCreate fills the list, then attaches the
 * click listener. A click stores the tapped patient's name in selectedPatientName, then opens the
 * dialog. The dialog finds its views first, then setDialogData looks up the patient id by that
 * name and appends one row per treatment and dose into the dialog's container. The dialog's
 * TextView fields and selectedPatientName are shared between these steps, so the dialog must be
 * built before its data is filled.
 */
package ezee.abhinav.ezeedrug;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.app.appointment_pkg.DoctorPrescription;
import com.torrinor.DB.DBAdapter;

import java.util.ArrayList;
import java.util.Calendar;

public class ViewAppointmentList extends Activity {

	ListView appointments;
	DBAdapter dba;
	ArrayList<DoctorPrescription> doctorPrescriptions;
	MyCustomListAdaptor adaptor;
	String date;
	/**
	 * Written by the list click listener and read by pateintId, so it must be set before the
	 * dialog data is loaded.
	 */
	String selectedPatientName;
	/**
	 * Overwritten for every cursor row in setDialogData, so after the loop they hold the values of
	 * the last row read.
	 */
	String patientName,diagnosis;
	/**
	 * Reassigned each time a dialog is built, so they always point at the views of the most
	 * recently opened dialog.
	 */
	TextView treatment2,tname,tdate,time,dose7,tDiscription;
	TextView appointmentDate;
	/**
	 * Container inside the dialog layout that setDialogData appends one horizontal row to per
	 * prescription line.
	 */
	LinearLayout priscriptionLinear;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_view_appointment_list);

		appointments=(ListView)findViewById(R.id.appointments_id);
		dba=new DBAdapter(getApplicationContext());
		
		// The list is filled before the listener is attached; the listener reads its items back
		// through the adapter.
		setListView();
		getDate();
		getListListner();
	}


	/**
	 *  	SET  LIST VIEW  
	 */
	private void setListView() {
		dba.open();
		doctorPrescriptions=new ArrayList<DoctorPrescription>();
		doctorPrescriptions=dba.arrayDistinctPrescriptions();
		int size=doctorPrescriptions.size();
		Log.i("SIZE*********", " "+size);
		
		// With no rows a toast is shown and no adapter is set, so the list stays empty and offers
		// nothing to tap.
		if(size>0){
			// The adapter is backed by the same list that was just returned, and uses the
			// spinner_rows_drug row layout.
			MyCustomListAdaptor adaptor=new MyCustomListAdaptor(getApplicationContext(), R.layout.spinner_rows_drug,doctorPrescriptions);
			dba.close();
			appointments.setAdapter(adaptor);
		}else{
			Toast.makeText(getApplicationContext(), "NO DATA", Toast.LENGTH_LONG).show();
			dba.close();
		}
	
	
	}
	//----------------------------------------------------------
	
	
	/**
	 *            LIST ADAPTOR        
	 */
	private class MyCustomListAdaptor extends ArrayAdapter<DoctorPrescription>{

		Context mContext;
		ArrayList<DoctorPrescription> list=new ArrayList<DoctorPrescription>();
		public MyCustomListAdaptor(Context context, int textViewResourceId,ArrayList<DoctorPrescription> prescriptions) {
			super(context, textViewResourceId,prescriptions);
			this.mContext=context;
			this.list=prescriptions;
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
		
			ViewHolder holder ;
			DoctorPrescription dp=getItem(position);
			
			
			// A recycled row already carries its ViewHolder as its tag, so the child views are
			// looked up only when a row is first inflated.
			if(convertView==null){
				LayoutInflater inflater=(LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView=inflater.inflate(R.layout.spinner_rows_drug, null);
				holder=new ViewHolder();
				holder.fname=(TextView)convertView.findViewById(R.id.txt_sp_fname_id);
				holder.dateOfAppointMent=(TextView)convertView.findViewById(R.id.txt_sp_address);
				convertView.setTag(holder);
			}else{
				holder=(ViewHolder)convertView.getTag();
			}
			holder.fname.setText(dp.getPatientName());
			// The date is shown behind the literal prefix "Date;", so a stored date "12-3" appears
			// as "Date;12-3".
			holder.dateOfAppointMent.setText("Date;"+dp.getPdate());
			return convertView;
		}
		
		private class ViewHolder{
			TextView fname;
			TextView dateOfAppointMent;
		}
	
	}
	//------------------------------------------------------
	

	


	/**
	 *          GET CURRENT DATE  
	 */
	private void getDate() {
		
		Calendar now=Calendar.getInstance();
		Calendar c=Calendar.getInstance();
		// Calendar.toString() gives the calendar's internal field dump rather than a formatted
		// date, and that text is only logged.
		date=c.toString();
		Log.i("DAY AND DATE" ," "+date);
		
		
		
	}//==================================================================
	
	
	
	
	/**
	 *         LIST VIEW CLICK LISTNER   
	 */
	private void getListListner() {
		appointments.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View v,
					int possition, long id) {
				
				// The item at the tapped position is the DoctorPrescription the adapter bound to
				// that row.
				DoctorPrescription dp=(DoctorPrescription) parent.getItemAtPosition(possition);
				selectedPatientName=dp.getPatientName();
				Log.i("#######"," "+selectedPatientName);
				// Called after selectedPatientName is set, because the dialog's data lookup reads
				// that field.
				getDialogOfPresceiption();
				
			}
		});
		
	}//==========================================================
	
	
	
	
	
	
	/**
	 *            PRESCREPTION DIALOG          
	 * 
	 */
	private void getDialogOfPresceiption() {
		Log.i("DIALOG##############################"," ===================");
		// A new Dialog is created on each tap, so rows added to its container never pile up across
		// taps.
		final Dialog dialog=new Dialog(ViewAppointmentList.this);
		// The window feature has to be requested before setContentView; the left icon itself is
		// set further down with setFeatureDrawableResource.
		dialog.requestWindowFeature(Window.FEATURE_LEFT_ICON);
		dialog.setContentView(R.layout.priescription__current_activity);
		dialog.setTitle("Prescription");
		
	
		treatment2=(TextView)dialog.findViewById(R.id.treatment2_id);
		tname=(TextView)dialog.findViewById(R.id.tv_pri_name_id);
		tdate=(TextView)dialog.findViewById(R.id.tv_dateIpri);
		time=(TextView)dialog.findViewById(R.id.tv_pricurrent_time_Id);
		priscriptionLinear=(LinearLayout)dialog.findViewById(R.id.linear_id);
		
		dose7=(TextView)dialog.findViewById(R.id.tv_problemtype_id);
		tDiscription=(TextView)dialog.findViewById(R.id.tv_pri_Discription_id);
			
		dialog.setFeatureDrawableResource(Window.FEATURE_LEFT_ICON, R.drawable.priscriptiontwo);
		LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		dialog.show();
		
	
		//Set Current Date and Time
		
		Calendar cal = Calendar.getInstance();
		// Parts are not zero-padded: 9:05:07 shows as "Time: 9:5:7".
		int DAY_OF_MONTH = cal.get(Calendar.DAY_OF_MONTH);            
		// Calendar months are zero-based
		int MONTH = cal.get(Calendar.MONTH) + 1;
		int YEAR = cal.get(Calendar.YEAR);
		int HOUR_OF_DAY = cal.get(Calendar.HOUR_OF_DAY);
		int MINUTE = cal.get(Calendar.MINUTE);	
		int SECOND= cal.get(Calendar.SECOND);
		tdate.setText("Date:"+DAY_OF_MONTH+ "/" +MONTH +"/"+YEAR );
		time.setText("Time: "+HOUR_OF_DAY+":"+MINUTE +":"+SECOND);
		// This runs last because it writes into the dialog views found above.
		setDialogData();
		
	}//============================================================
	
	
	
	/**
	 *       DIALOG DATA     
	 * 
	 */
	private void setDialogData() {
		dba.open();
		// The cursor holds one row per treatment and dose for the patient id resolved from the
		// selected name.
		Cursor c=dba.getPrescriptionsDetails(pateintId());
		// On an empty cursor isAfterLast is already true, so the loop is skipped and the name and
		// diagnosis fields keep their earlier values.
		c.moveToFirst();
		int size=c.getCount();
		
		// Both arrays are sized to the row count, so index i stays in range while it advances in
		// step with the cursor.
		String tratment[]=new String[size];
		String [] dose=new String[size];
		
		int i=0;
		
		while(!(c.isAfterLast())){
			
			patientName=c.getString(c.getColumnIndex("patientName"));
			diagnosis=c.getString(c.getColumnIndex("Diagosis"));
			tratment[i]=c.getString(c.getColumnIndex("Tratment"));
			dose[i]=c.getString(c.getColumnIndex("Dose"));
			diagnosis=c.getString(c.getColumnIndex("Diagosis"));
		     Log.i("IN VIEW", "*****************");
		     
// DYNAMICALLY SET DATA  TO LINEAR LAYOUT		     
		     LinearLayout l=new LinearLayout(this);
		     l.setOrientation(LinearLayout.HORIZONTAL);
		     LinearLayout.LayoutParams params1=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
		     // Margins are 50 left, 5 top, 10 right and 0 bottom. The same params object is given
		     // to both the treatment and the dose TextView.
		     params1.setMargins(50, 5, 10, 0);
		     
		     
		     
		     TextView tv1=new TextView(this);
		     tv1.setText(tratment[i]);
		     tv1.setLayoutParams(params1);
		     l.addView(tv1);
		    
		     TextView tv2=new TextView(this);
		     tv2.setText(dose[i]);
		     l.addView(tv2);
		     tv2.setLayoutParams(params1);
		     
		     priscriptionLinear.addView(l);
		     
		     
		     c.moveToNext();
		     i++;}
		
		// Only the last row's diagnosis and patient name end up on screen.
		tDiscription.setText(diagnosis);
		tname.setText(patientName);
	}

	/**
	 *        RETURN PATIENT ID      
	 */
	private int pateintId() {
		int patient_Id;
		dba.open();
		// Looks up the patient row whose name matches the selected one; its "id" column is the key
		// for getPrescriptionsDetails.
		Cursor c=dba.getPatientInformation(selectedPatientName);
		patient_Id=c.getInt(c.getColumnIndex("id"));
		Log.i("id----->"," "+patient_Id);
		return patient_Id;
	}

}
