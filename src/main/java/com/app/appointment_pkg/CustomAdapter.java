/*
 * Fills a spinner in a DoctorAppointement activity with RetailerInformation entries, each row
 * showing a first name and an address. The closed view and every drop-down item both come from
 * getCustomView. It inflates a fresh spinner_rows_drug row on each call and reads the entry at the
 * given position from the list passed in. The adapter is typed on String, but that list must hold
 * RetailerInformation objects, since each element is cast to that type.
 */
package com.app.appointment_pkg;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.galmenix.background.model.RetailerInformation;

import ezee.abhinav.ezeedrug.DoctorAppointement;
import ezee.abhinav.ezeedrug.R;

import java.util.ArrayList;

public class CustomAdapter extends ArrayAdapter<String> {

	   private Activity activity;
	    private ArrayList data;
	    public Resources res;
	    RetailerInformation tempValues=null;
	    LayoutInflater inflater;
	    
	    public CustomAdapter(DoctorAppointement activitySpinner, int textViewResourceId,ArrayList objects,Resources resLocal) 
	    {
	        super(activitySpinner, textViewResourceId, objects);
	        
	        /********** Take passed values **********/
	        activity = activitySpinner;
	        data     = objects;
	        res      = resLocal;
	        
	        /***********  Layout inflater for the row layout **********************/
	         inflater = ( LayoutInflater )activity.
	                                        getSystemService(Context.LAYOUT_INFLATER_SERVICE);         

	    }
	    
	    @Override
	    public View getDropDownView(int position, View convertView, ViewGroup parent) {
	     
	    	
	            return getCustomView(position, convertView, parent);
	        }
	    
	    @Override
	    public View getView(int position, View convertView, ViewGroup parent) {

	        return getCustomView(position, convertView, parent);
	    }
	    
	
	    // Builds one spinner row showing the name and address
	    public View getCustomView(int position, View convertView, ViewGroup parent) {

	    	 // convertView is not reused, so a new row is inflated every time; attachToRoot false
	    	 // lets the parent supply layout params without adding the row itself.
	    	 View row = inflater.inflate(R.layout.spinner_rows_drug, parent, false);
	    	 
	        tempValues=null;
	        // Throws ClassCastException if the list holds anything other than RetailerInformation.
	        tempValues = ( RetailerInformation ) data.get(position);
	         
	        TextView tvName = (TextView)row.findViewById(R.id.txt_sp_fname_id);
	        TextView tvAddress = (TextView)row.findViewById(R.id.txt_sp_address);

	     
	             // Set values for spinner each row 
	            tvName.setText(""+tempValues.getFname());
	            // A null address shows as the text "Address: null".
	            tvAddress.setText("Address: "+tempValues.getAddress());
		  
	        return row;
	    
	    
	     }
}
