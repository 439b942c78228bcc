/*
 * Copies company records from the company database into the main database on a background thread.
 * insertData opens both adapters, fetches each company id from 1 to 3530 in order, and passes each
 * list to DBAdapter.InsertCompanyData before closing both.
 */
package com.company.DB;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.torrinor.DB.DBAdapter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class FillData extends AsyncTask<String, Void, String>{

	Context mContext;
	ArrayList<String> list;
	String s;
	
	public FillData(Context _context, ArrayList<String> _list, String st) {
		
		mContext= _context;
		list=_list;
		s=st;
	}
	
	@Override
	protected String doInBackground(String... params) {
		// Any exception, including one from a missing id, is only printed, so the task stops
		// copying at that id and returns null.
		try {
			insertData( "" );
		
			
		}catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	
	

	// Copies every company row from the company database into the main database
	public List<String> insertData(String string) throws IOException {

		DBCompanyAdapter adapter = new DBCompanyAdapter(mContext);
		DBAdapter adap = new DBAdapter(mContext);
		adap.open();
		adapter.open();
		
		Log.i("Time bef Loop ",""+System.currentTimeMillis());

		for(int i =1;i<=3530;i++){
			ArrayList<String> arrayList =  adapter.getAllCompanyData(i);
			// get(1) is the SrNo value; an id with no row gives an empty list and this call throws
			// IndexOutOfBoundsException.
			Log.d("arrayList", "d"+arrayList.get(1));
			adap.InsertCompanyData(arrayList);
			
		}
		
		Log.i("Time Aff Loop ",""+System.currentTimeMillis());
		adap.close();
		List<String> resultSet = new ArrayList <String>();
		adapter.close();
		return resultSet;
	}
}
