/*
 * Lists stored appointments by patient name and lets the user view one in a dialog or delete it.
 * getList fills the visible name list and, at the same indexes, the row ids in appointmentIds.
 * setListItems then attaches a tap handler, which looks up the tapped id and shows its details,
 * and a long-press handler, which asks for confirmation through showalart before deleting. The
 * long-press handler passes the row id to the Yes button through the appointment_id field, and
 * each database use opens dba and closes it again.
 */
package ezee.abhinav.ezeedrug;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.SQLException;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.app.appointment_pkg.Appointmentnt_pojo;
import com.torrinor.DB.DBAdapter;

import java.util.ArrayList;
import java.util.Calendar;

public class Appointment_Show extends Activity 
{
	
	/**
	 * Shared by every method here; each one calls open before its query and close after it, so no
	 * connection is held between calls.
	 */
	DBAdapter dba;
	ListView listview_appointment;
	/**
	 * Holds the "first last" name strings shown in the list; its positions line up one to one with
	 * appointmentIds, so any change to one must be made to the other at the same index.
	 */
	ArrayAdapter<String> myListOfAppointment;
	// Row ids of the listed appointments, in list order.
	ArrayList<Integer> appointmentIds=new ArrayList<Integer>();
	
	
	
	Button bupdate,cancle,bdate,btn_save_aapointment,btn_cancle_appointment;
	EditText epincode,ePfname,ePlname,emobile,eproblem,edate,edockName, eDrName, eproblemtype;
	String fnmae_str,lname_str,mobile_str,problrm_str,date_str,Doctorname_str,problemtype_str,gender_str;
	/**
	 * Row id of the appointment last tapped or long-pressed; the delete confirmation reads this
	 * field, so the long-press handler sets it before calling showalart.
	 */
	int appointment_id;
	/**
	 * Taken once when the activity is created; DateDialog opens its picker at this date.
	 */
	final Calendar c = Calendar.getInstance();
    @Override
    protected void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_appointment__show);
        
        listview_appointment=(ListView)findViewById(R.id.listview_appointment_id);
        dba = new DBAdapter(getApplicationContext());
        // getList must fill the adapter and appointmentIds before the listeners from setListItems
        // can look up a position.
        getList();
        setListItems();
    }
    
    /**
     * Copies one appointment's fields into the edit boxes; if the cursor is null or empty each box
     * gets a single space, and if it has several rows the last row's values are the ones shown.
     */
    private void getAppointment(int appointment_id_supplied_by_Dialog)
    {
    	String pincode=" ";
    	String firstname=" ";
    	String last_name=" ";
    	String mobile_no=" ";        
    	String problem=" ";
    	String doctorname=" ";
        dba.open();
		 Cursor mCursor = dba.getAppointmentDetails(appointment_id_supplied_by_Dialog);
		if(mCursor!=null){

		     while (mCursor.moveToNext()) {
		    	
		    	
		    	 pincode= mCursor.getString(mCursor.getColumnIndex("pincode"));
		    	 firstname= mCursor.getString(mCursor.getColumnIndex("P_fame"));
		    	 last_name= mCursor.getString(mCursor.getColumnIndex("P_lName"));
		    	 mCursor.getString(mCursor.getColumnIndex("pincode"));
		    	 mobile_no= mCursor.getString(mCursor.getColumnIndex("P_MObile"));
		    	 problem= mCursor.getString(mCursor.getColumnIndex("Problem"));
		    	 doctorname= mCursor.getString(mCursor.getColumnIndex("DoctorName"));
		     }
		 }
		    epincode.setText(pincode);
	        ePfname.setText(firstname);
	        ePlname.setText(last_name);
	        emobile.setText(mobile_no);
	        eproblem.setText(problem);
	        edockName.setText(doctorname);
	        dba.close();
    }
    
    /**
     * Builds the list from every row of getDoctorAppointment; for rows (id 7, "X", "Y") and (id 9,
     * "X", "Y") it shows "X Y" twice and stores ids [7, 9], so the two are told apart only by
     * index.
     */
    private void getList() throws SQLException
    {
    	ArrayList<String> appointmenslist=new ArrayList<String>();
    	ArrayList<Appointmentnt_pojo> appointmentpojo_list=new ArrayList<Appointmentnt_pojo>();
    	Appointmentnt_pojo pojo_appointment=new Appointmentnt_pojo();
    	dba.open();
    	Cursor mCursor=dba.getDoctorAppointment();
    	if(mCursor!=null)
    	{
    		while(mCursor.moveToNext())
    		{
    			String name=	mCursor.getString(mCursor.getColumnIndex("P_fame"));
    			String lname=	mCursor.getString(mCursor.getColumnIndex("P_lName"));
    			// String concatenation turns a null name part into the text "null" rather than
    			// failing.
    			String Temp=name+" "+lname;
    			appointmenslist.add(Temp);
    			// Added in the same loop pass as the label, which keeps index i of both lists on
    			// the same database row.
    			appointmentIds.add(mCursor.getInt(mCursor.getColumnIndex("id")));
    		}
    	}
    	// The list holds plain strings, so a tapped or long-pressed item is traced back by its row
    	// id in appointmentIds.
    	dba.close();
    	
    	//Set Array adapter to ListView
    	myListOfAppointment=new ArrayAdapter<String>(this,android.R.layout.simple_list_item_1, appointmenslist);
    	listview_appointment.setAdapter(myListOfAppointment);
    	
    	
    }
    

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.appointment__show, menu);
        return true;
    }
    
    private void getdbListCheck() throws SQLException
    {
    	
    	dba.open();//Open Database

    	Cursor cursor=dba.getDoctorAppointment();//Get All data From database

    	int itemdb = cursor.getCount();//GeT Count of Total Rows In database

    	if(itemdb<0)
    	{
    		Toast.makeText(getApplicationContext(), "No Appointments.", Toast.LENGTH_SHORT).show();
    	}
    	dba.close();
    }
    
    /**
     * This Method implements Item click listener 
     */
    private void setListItems()
    {
    	
    	// The tap handler copies the tapped row's columns into the string fields, then builds a
    	// dialog that reads those fields.
    	listview_appointment.setOnItemClickListener(new AdapterView.OnItemClickListener() 
		{
			
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) 
			{
				
				//Get List Item
				String listitem=(String) listview_appointment.getItemAtPosition(position);
				Log.v("LIST ITEM STRING", ""+listitem);
				
				//Open databse
				dba.open();
				// The lookup is by the tapped row's id, so patients who share a name are told apart.
				Cursor mCursor=dba.getAppointmentDetails(appointmentIds.get(position));
				mCursor.moveToFirst();
				Log.i("CURSOR COUNT!!!!!!!!"," "+mCursor.getCount());
				if (mCursor!=null)
				{

					// The do-while reads the row that moveToFirst selected before advancing, so a
					// single-row result is still read; with more rows the last one's values
					// remain.
					do 
					 {
						 appointment_id = mCursor.getInt(mCursor.getColumnIndex("id"));
						 Log.i("ID----->"," "+appointment_id);
						 Doctorname_str=mCursor.getString(mCursor.getColumnIndex("DoctorName"));
						 fnmae_str= mCursor.getString(mCursor.getColumnIndex("P_fame"));
						 lname_str=mCursor.getString(mCursor.getColumnIndex("P_lName"));
						 problrm_str=mCursor.getString(mCursor.getColumnIndex("Problem"));
						 date_str=mCursor.getString(mCursor.getColumnIndex("Date"));
						 Log.i("CURRENT DATEE"," "+mCursor.getColumnIndex("Date"));
						 mobile_str=mCursor.getString(mCursor.getColumnIndex("P_MObile"));
						 problemtype_str=mCursor.getString(mCursor.getColumnIndex("Problem_type"));
						 gender_str =mCursor.getString(mCursor.getColumnIndex("Gender"));
						 Log.i("FNAME_____PAT",""+mCursor.getString(mCursor.getColumnIndex("DoctorName")) );
						 Log.i("FNAME_____PAT"," "+Doctorname_str);
					 }while (mCursor.moveToNext());
				}
				//Close DATABASE
				 dba.close();
			
				// Built only after the cursor loop and dba.close, because the text views below
				// take the values that the loop left in the fields.
				final Dialog dialog=new Dialog(Appointment_Show.this);
				// Window features have to be requested before setContentView, which is why this
				// comes first; the icon itself is set after show.
				dialog.requestWindowFeature(Window.FEATURE_LEFT_ICON);
			    
				dialog.setContentView( R.layout.appointmentcustumedialog );
				dialog.setTitle("Appointment");
				TextView tdoctorname,pname,problem,datet,tmobile,tgender,tptype;
				tdoctorname=(TextView)dialog.findViewById(R.id.tv_doctor_id);
				pname=(TextView)dialog.findViewById(R.id.tv_patient_id);
				 problem=(TextView)dialog.findViewById(R.id.tv_problem_id);
				datet=(TextView)dialog.findViewById(R.id.tv_date_id);
				tmobile=(TextView)dialog.findViewById(R.id.tv_mobile_id);
				 tgender=(TextView)dialog.findViewById(R.id.tv_gender_id);
				tptype=(TextView)dialog.findViewById(R.id.tv_problemtype_id);
				cancle=(Button)dialog.findViewById(R.id.btn_cancle_id);
				bupdate=(Button)dialog.findViewById(R.id.btn_update_id);
				
				
				Log.i("FNAME_____PAT"," "+Doctorname_str);
				tdoctorname.setText(Doctorname_str);
				// First and last name are joined with a space, matching the label format used in
				// the list.
				pname.setText(fnmae_str+" "+lname_str);
				problem.setText(problrm_str);
				datet.setText(date_str);
				tmobile.setText(mobile_str);
				tgender.setText(gender_str);
				tptype.setText(problemtype_str);
				/**
				 * Show Dialog with Appointment Information
				 */
				dialog.show();
				dialog.setFeatureDrawableResource(Window.FEATURE_LEFT_ICON, R.drawable.appointment);
				
				// Updating from this dialog is not offered
				bupdate.setVisibility(View.GONE);
				
				//On Click Cancel Button DISMISS DIALOG
				cancle.setOnClickListener(new View.OnClickListener() 
				{
					
					@Override
					public void onClick(View v) 
					{
						
						dialog.dismiss();
					}
				});
			}
		});
    	
    	//On Long Click ListviewItem Implements Code for Deletion
    	listview_appointment.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() 
		{
			
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,int position, long id) 
			{
				// Deletes the pressed row's appointment.
				appointment_id=appointmentIds.get(position);
				showalart(position);	
				// Returning true marks the long press as handled, so the tap handler does not also
				// open the details dialog.
				return true;
			}
		});
    	
    	
    }
    
    /**
     * Shows a date picker that starts at c's date and writes the chosen values into edate as
     * "month/day/year" from the picker's own arguments.
     */
    public void DateDialog(){
		DatePickerDialog.OnDateSetListener listener= new DatePickerDialog.OnDateSetListener() {
			@Override
			public void onDateSet(DatePicker view,int year,int monthOfYear,int dayOfMonth) {
				
				edate.setText(monthOfYear+"/"+dayOfMonth+"/"+year);
			}
		};
		
		DatePickerDialog datepickerDialog = new DatePickerDialog(this,listener,c.get(Calendar.YEAR),c.get(Calendar.MONTH),c.get(Calendar.DATE));
		datepickerDialog.show();
		
	}
    

	/**
	 * setCancelable(false) means the back key cannot close this dialog; only Yes or No can. Yes
	 * deletes the row whose id is in appointment_id and, when the count returned is above zero,
	 * removes the item at position from the adapter and from appointmentIds.
	 */
	private void showalart(final int position)
	{
		AlertDialog.Builder alertDialogBuilder=new AlertDialog.Builder(this);
		
		
		alertDialogBuilder.setTitle("Delete.!");
		alertDialogBuilder.setIcon(R.drawable.flag_red);
	    alertDialogBuilder
		
		.setMessage("Are you sure, you want Delet This Record.! ")
		.setCancelable(false)
		.setPositiveButton("Yes", new DialogInterface.OnClickListener() 
		{
			
			@Override
			public void onClick(DialogInterface dialog, int id) 
			{
				dba.open();
				// The returned count is treated as the number of rows removed; only a value above
				// zero updates the list.
				int returned= dba.deletAppointment(appointment_id);
				System.out.print("RETURNED FROM DB"+returned);
				if(returned>0)
				{
					Toast.makeText(getApplicationContext(), "Record Deleted.!", Toast.LENGTH_LONG).show();
					
					// Drops the deleted row from the list on screen.
					myListOfAppointment.remove(myListOfAppointment.getItem(position));
					// position is a primitive int, so this calls remove(int) and drops the element
					// at that index, not an element equal to that value.
					appointmentIds.remove(position);
					myListOfAppointment.notifyDataSetChanged();
				}else{
                    Toast.makeText(getApplicationContext(), "Record Deleted.!", Toast.LENGTH_LONG).show();
        } dba.close();
			}
		})
		.setNegativeButton("No", new DialogInterface.OnClickListener() 
		{
			
			@Override
			public void onClick(DialogInterface dialog, int id) 
			{
				
			//Just Dismiss the dialog	
			dialog.dismiss();
			}
		});
		
		 AlertDialog alertDialog=alertDialogBuilder.create();
						
						//Show alert
						alertDialog.show();
		
	}
		
}
