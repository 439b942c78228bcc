/*
 * Searches retailers for one drug by pincode. onCreate reads the drug name, drug id and company id
 * from the launching intent, and prefills the pincode box from the first stored registration row.
 * A click on the search button starts a SearchRetailer task with the ids and the typed pincode,
 * giving it this activity as the DataTransferRetailer receiver and mHandler. Results arrive
 * through setValue into mRetailerData. A message whose what equals SEARCH_RETAILER_COMPLITE makes
 * the handler bind that list to the result ListView.
 */
package ezee.abhinav.ezeedrug;

import android.app.Activity;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.torrinor.DB.DBAdapter;
import com.galmenix.background.SearchRetailer;
import com.galmenix.background.model.RetailerData;
import com.galmenix.background.model.RetailerInformation;
import com.searchlist.adapter.SearchRetailerAdapter;
import com.obderia.inter.DataTransferRetailer;

import java.util.ArrayList;

public class SearchDealerActivity extends Activity implements View.OnClickListener,DataTransferRetailer {

	private String pincode;
	private String DrugId;
	private String CompId;
	private String DrugName;
	/**
	 * Set by setValue and read by the handler, so the list shown is whatever setValue stored
	 * before the completion message arrived.
	 */
	ArrayList<RetailerData> mRetailerData;
	EditText ePincode;
	Button bSearch;
	TextView tSearchFor;
	TextView tTitle;

	private String title;
	/**
	 * Message code the handler reacts to; any other what value is ignored.
	 */
	public static final int SEARCH_RETAILER_COMPLITE=1;
	
	LinearLayout linearParent;
	ListView searchResult;

	SearchRetailerAdapter searchRetailerAdapter;
	
	ArrayList<String> company =new ArrayList<String>();
	ArrayList<String> dealerName =new ArrayList<String>();
	ArrayList<String> mobileNo =new ArrayList<String>();
	ArrayList<String> address =new ArrayList<String>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search_dealer);

		// Missing extras leave the fields null; any exception here is printed, and the views below
		// are still set up.
		try{
			DrugName=getIntent().getStringExtra("DrugName");
			DrugId=getIntent().getStringExtra("DrugId");
			CompId=getIntent().getStringExtra("CompId");
			title=getIntent().getStringExtra("TITLE");
			
			Log.i("DrugId",DrugId);
			Log.i("CompId",CompId);
			
		}catch(Exception e){
			e.printStackTrace();
		}
		ePincode = (EditText) findViewById(R.id.edt_pincode);
		bSearch = (Button) findViewById(R.id.btn_searchDealer);
		tSearchFor = (TextView) findViewById(R.id.txt_SearchForDrugValue);
		tTitle = (TextView) findViewById(R.id.txt_title);
		searchResult = (ListView) findViewById(R.id.searchResult_listview);
		bSearch.setOnClickListener(this);
		tSearchFor.setText(" "+DrugName);
		// Must run before the next line so that the box shows the pincode read from the
		// registration row.
		getUseTypeAndPincode();
		ePincode.setText(pincode);
		tTitle.setText("SEARCH REATILER");
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.search_dealer, menu);
		return true;
	}
	
	
	private void getUseTypeAndPincode() {
		DBAdapter dba = new DBAdapter(getApplicationContext());
		dba.open();
		Cursor mCursor = dba.getRegistration();
		if (mCursor!=null) {
			mCursor.moveToFirst();
			pincode=mCursor.getString(mCursor.getColumnIndex("pincode"));
		}
		mCursor.close();
		dba.close();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_searchDealer) {
			// The list order is drug id, company id, then the pincode as typed, which may differ
			// from the stored one.
			ArrayList<String> urlitems=new ArrayList<String>();
			
			urlitems.add(DrugId);
			urlitems.add(CompId);
			urlitems.add(ePincode.getText().toString());

			new SearchRetailer(getApplicationContext(),this,urlitems ,this,mHandler).execute("");
		}

	}

	private String loadSharedPreference() {
		SharedPreferences shardpreferences = getSharedPreferences(
				"DrugShared", MODE_PRIVATE);
		String stateid = shardpreferences.getString(
				"stateid", "");
		return stateid;
	}


	Handler mHandler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case SEARCH_RETAILER_COMPLITE:
				try{
					
					// A new adapter is created on each completion, so every search replaces the
					// previous results in the list.
					searchRetailerAdapter = new SearchRetailerAdapter(
							SearchDealerActivity.this,
							R.layout.retailer_search_listview_item, mRetailerData);
					searchResult.setAdapter(searchRetailerAdapter);
					
				}catch (Exception e) {
					e.printStackTrace();
				}
				
				break;
				
			default:
				break;
			}
		}
	};
	@Override
	public void setValue(ArrayList<RetailerData> retailerData) {
		mRetailerData=retailerData;
	}

	@Override
	public void setValueDoctorRetailer(
			ArrayList<RetailerInformation> retailerinfo) {
		
	}
}
