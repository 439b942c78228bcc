/*
 * Bulk-fills a drug table from the local database on a background thread: for each source id it
 * reads one row's medicine name, company, type and first component through DBAdapter, then inserts
 * 50 copies with a numeric suffix on every field. A progress dialog covers the run and is
 * dismissed in onPostExecute, which logs success when the result is "S".
 */
package com.galmenix.background;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.torrinor.DB.DBAdapter;

import java.util.ArrayList;

import org.ksoap2.serialization.SoapObject;

public class insertOneLakhRecord extends AsyncTask<String, Void, String>
{ 
	private boolean error = false;
	private ProgressDialog pDialog;
	int[] Arrayid = new int[10];
	DBAdapter adapter;
	SoapObject response = null;
	ArrayList<String> nodelist = new ArrayList<String>();
	private int id;
	Message m = new Message();
	Bundle b = new Bundle();
	private Activity mActivity;
	private Context mContext;
	private String const_str;
	String ImeiNo;
	Handler mHandler;

	public insertOneLakhRecord(Activity activity, Context context, String ImeiNo,Handler handler) 
	{
		Log.i("in send", "data");
		mActivity = activity;
		mContext = context;
		mHandler= handler;
		this.ImeiNo = ImeiNo;
		const_str = const_str;
	}

	protected void onPreExecute() 
	{   
		pDialog = new ProgressDialog(mActivity);
		pDialog.setMessage("Uploading Data. Please wait...");
		pDialog.setIndeterminate(false);
		pDialog.setCancelable(false);
		pDialog.show();
	}
	
	@Override
	protected String doInBackground(String... Urls) 
	{
		String flag = null;
		adapter= new DBAdapter(mContext);
		adapter.open();
		
		// Ids 1001 to 2000 inclusive give 1000 source rows and up to 50,000 inserts. Each id has
		// its own try, so a failing id is skipped; inserts it already made stay.
		for(int r = 1001; r <= 2000 ; r++)
		{
		// try-with-resources closes each cursor before the next id is read.
		try (Cursor mCursor = adapter.getDrugsFor1Lakh(r))
		{
			// The moveToFirst result is not checked; on an empty cursor getString throws and the
			// catch skips that id.
			mCursor.moveToFirst();
		    
			String medicine_name ;
			medicine_name = mCursor.getString(mCursor.getColumnIndex("medicine_name"));
			
			String company_name;
			company_name = mCursor.getString(mCursor.getColumnIndex("company_name"));
			
			String medicine_type;
			medicine_type = mCursor.getString(mCursor.getColumnIndex("medicine_type"));
			
			String component_1;
			component_1 = mCursor.getString(mCursor.getColumnIndex("component_1"));
			
			Log.d("rc "+r, medicine_name);
			
			for(int k = 1; k<=50 ; k++)
			{
			// For medicine "Abc" at k = 3 the inserted name is "Abc_3"; the other three fields get
			// the same suffix.
			adapter.insertDRUG_1Lk(medicine_name+"_"+k , company_name+"_"+k , medicine_type+"_"+k ,component_1+"_"+k);
			Log.i("DUPLICATE_"+r, medicine_name+"_"+k );
			}
			  // Set once any id completes and never reset, so one success makes the task report
			  // "S".
			  flag = "S";
			 }
			catch (Exception e)
				{
					e.printStackTrace();
				}
		}
		adapter.close();
		  return flag;
		}

	protected void onCancelled() 
	{
		Log.i("asdf", "cancled");
	}

	protected void onProgressUpdate(String... progress) 
	{
	}

	protected void onPostExecute(String v) 
	{
		pDialog.dismiss();
		try 
		{
			// v is null when no id succeeded; the resulting NullPointerException is caught, so
			// nothing is logged.
			if (v.equals("S")) 
			{
				Log.i("RECORD", "INSERTED SUCCESSFULLY");
			} 
			    
		}
		catch (Exception e) 
		{
			e.printStackTrace();
		}

	}
}
