/*
 * Shows a purchase-order screen: it loads the drugs marked for purchase from the local database
 * into a table, one row per item with an editable quantity, and lets the user narrow the rows
 * through a search box. On submit, each row with a positive quantity is stored as an order line
 * under the next order number. Those lines are then read back into an "item_id*qty" list. The list
 * is sent either by a background sender or, with no network, as an SMS offered in a dialog, and a
 * pending copy is stored for the messaging user. The lists ItemId, itemName, packing and rate
 * share one index per table row, while sortedItem keeps typed quantities across table rebuilds,
 * keyed by item id.
 */
package ezee.abhinav.ezeedrug;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.database.Cursor;
import android.database.SQLException;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.ActionBarActivity;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.app.datamsg.OrderXMLProcessor;
import com.app.msg.to.MessageTO;
import com.app.msg.to.OrderDataTO;
import com.torrinor.DB.DBAdapter;
import com.beldefen.data.SendDataPurchaseOrder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Handles its own button and delete-image clicks through onClick, which is why views are
 * registered with this as listener.
 */
public class PurchaseOrder extends ActionBarActivity implements View.OnClickListener {

	public static final String HOST = com.telvilor.commoncode.CommonCode.HOSTNAME;
	public static final int PORT = 5222;
	public static final String SERVICE = "gmail.com";

	DBAdapter dba;
	DBAdapter adapter;
	Button b_history;
	TextView eDate;
	EditText eOrderTo;
	TextView ePurchaseOrderNo;
	AutoCompleteTextView etSearchview;
	TableLayout table1;
	EditText ed1;
	Spinner sp_agency;
	Button b_submit;
	ImageButton imagebuttonclear;
	Button b_cancel;
	Button b_search;
	TextView ttake;

	public static final int P_ORDER_SENT_SUCCESS = 1;
	public static final int P_ORDER_SENT_FAIL = 2;

	/**
	 * Filled by getUsernamePassword, which also appends the messaging domain suffix;
	 * sendDataToMobileUser reads it as the sender id.
	 */
	public String USERNAME = null;
	public String PASSWORD = null;

	/**
	 * Item id to quantity text as typed, written by each quantity field's watcher and read by
	 * fillTable1, so quantities survive a search that redraws the table; a later edit for the same
	 * id overwrites the earlier one.
	 */
	Map<Integer, String> sortedItem = new HashMap<Integer, String>();

	TelephonyManager telephonyManager = null;

	String strSimSerialNo;
	String strDevId;

	String char1 = "A";

	/**
	 * A field, not a local: fillTable1 uses it as its row counter, so each row's index is captured
	 * through setId and setTag rather than read from this later.
	 */
	int i;

	/**
	 * These four lists are parallel: index n describes table row n+1, because row 0 is the header;
	 * every add or remove must touch all four at the same index.
	 */
	ArrayList<String> ItemId = new ArrayList<String>();
	ArrayList<String> itemName = new ArrayList<String>();
	ArrayList<String> packing = new ArrayList<String>();
	ArrayList<String> rate = new ArrayList<String>();

	/**
	 * Refilled from the item_name column on every search; cleared before each query, including an
	 * empty one.
	 */
	ArrayList<String> myCart = new ArrayList<String>();
	ArrayList<HashMap<String,String>> quantity =new ArrayList<HashMap<String,String>>();
	
	public HashMap<Integer,String> myList  = new HashMap<Integer, String>();

	private ArrayList<MessageTO> messages = new ArrayList<MessageTO>();

	/**
	 * Set in setData to the agency mobile number plus the messaging suffix, and used by
	 * sendDataToMobileUser as the order's recipient.
	 */
	private String MSG_TO = "";
	private String MSG_TO_SERVER = "orders@msg.example";

	private OrderXMLProcessor xmlGenerator = new OrderXMLProcessor();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.purchase_order);

		dba = new DBAdapter(getApplicationContext());

		b_history = (Button) findViewById(R.id.btn_submith);
		eDate = (TextView) findViewById(R.id.textView_1);
		ePurchaseOrderNo = (TextView) findViewById(R.id.textView_4);
		etSearchview = (AutoCompleteTextView) findViewById(R.id.et_searchfronmycart_id);

		table1 = (TableLayout) findViewById(R.id.table_1);
		sp_agency = (Spinner) findViewById(R.id.spinner_1);
		b_submit = (Button) findViewById(R.id.btn_submit);
		imagebuttonclear  = (ImageButton)findViewById(R.id.btn_imgClear_id);
		b_cancel = (Button) findViewById(R.id.btn_cancel);
		b_search = (Button)findViewById(R.id.btn_search);
		ttake = (TextView)findViewById(R.id.text_take_order_from);

		// Display format is day first; the web request uses getSysDateForWebSrvice, which is year
		// first.
		eDate.setText(getSysDate());
		

		b_submit.setOnClickListener(this);
		b_cancel.setOnClickListener(this);
		b_search.setOnClickListener(this);
		etSearchview.addTextChangedListener(twatch);
		
		// forSalesManAndMR and getData both read the database; getSimNo fills strDevId, which
		// sendOrderToServer later puts first in the request and in the SMS text.
		forSalesManAndMR();
		getSimNo();
		getData();

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean flg = true;
		// Settings opens Registration, help is consumed by returning true, and anything else goes
		// to the superclass.
		if (item.getItemId() == R.id.action_settings) {

			Intent i = new Intent(PurchaseOrder.this, Registration.class);
			startActivity(i);

		} else if(item.getItemId() == R.id.help){
			// help is handled, nothing to open
		} else{
			flg = super.onOptionsItemSelected(item);
		}
		return flg;
	}

	/**
	 * If user type is salesman or MR then the "take order from" label is made visible
	 * **/
	private void forSalesManAndMR() throws SQLException{
		// Reads only the first registration row; the type test ignores case and surrounding
		// spaces, and it only ever shows the label, never hides it.
		String type = null;
		dba.open();
		Cursor mCursor = dba.getRegistration();
		mCursor.moveToFirst();
		type = mCursor.getString(mCursor.getColumnIndex("type"));
		type = type.trim();
		mCursor.close();
		dba.close();
		
		if(type.equalsIgnoreCase("SalesMan") || type.equalsIgnoreCase("MR")){
			if(ttake.getVisibility()==View.GONE)
			ttake.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Puts "Select" at position 0 ahead of the agency firm names in cursor order; setData refuses
	 * to save while that placeholder is chosen.
	 */
	private void addDataToSpinner() {
		dba.open();
		Cursor mCursor = dba.getAgencyRegistration();
		ArrayList<String> list_of_Agency = new ArrayList<String>();
		list_of_Agency.add("Select");
		while (mCursor.moveToNext()) {
			// Spinner Drop down elements
			String agency = mCursor.getString(mCursor
					.getColumnIndex("firm_name"));
			list_of_Agency.add(agency);
		}
		// Creating adapter for spinner
		try {
			ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,
					R.layout.spinner_item, list_of_Agency);
			// Drop down layout style - list view with radio button
			dataAdapter.setDropDownViewResource(R.layout.spinner_layout);
			// attaching data adapter to spinner
			sp_agency.setAdapter(dataAdapter);
		} catch (Exception e) {
			e.printStackTrace();
		}
		dba.close();
	}

	private void getData() {
		addDataToSpinner();
		// The order number is the largest stored purchase order number plus one, e.g. a stored
		// maximum of 41 shows 42; it is shown only, and setData reads it back from this view.
		long no = getMaxOrderNo() + 1;
		ePurchaseOrderNo.setText(String.valueOf(no));

		// Replaces all four parallel lists with every drug flagged "P", then redraws; also reached
		// from getMycartdata when the search box is emptied, restoring the full list.
		synchronized (this) {
			dba.open();
			try {
				ItemId.clear();
				itemName.clear();
				packing.clear();
				rate.clear();
				Cursor mCursor = dba
						.getDrugsForPurchaseAndExpiryOrder("P");
				if (mCursor != null) {
					
					while (mCursor.moveToNext()) {
						ItemId.add(mCursor.getString(mCursor
								.getColumnIndex("id")));
						itemName.add(mCursor.getString(mCursor
								.getColumnIndex("medicine_name")));
						packing.add(mCursor.getString(mCursor
								.getColumnIndex("strip_quentity")));
						rate.add(mCursor.getString(mCursor
								.getColumnIndex("rate")));
						Log.i("medicine_name", mCursor.getString(mCursor
								.getColumnIndex("medicine_name")));
					}

				}
				dba.close();

				fillTable1(itemName);

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	// +++++++++++++++AUTO COMPLETED ENGINE++++++++++++++++++
	private void getMycartdata() throws SQLException{
		String char1 = etSearchview.getText().toString().trim();
		Log.i("UNSPLITEd STRING", char1);
		String[] parts = char1.split(" ");
		myCart.clear();
		dba.open();
		try{
			// For non-empty text, the matches replace the four lists, become the box's suggestions
			// and are redrawn; any exception shows the invalid-entry toast instead.
			if (char1.length() > 0) {
				Cursor mCursor = dba.getMyCart(char1, parts);
				Log.i("CURSOR COUNT", " " + mCursor.getCount());
				if (mCursor != null) {
					ItemId.clear();
					itemName.clear();
					packing.clear();
					rate.clear();
					while (mCursor.moveToNext()) {

						myCart.add(mCursor.getString(mCursor
								.getColumnIndex("item_name")));
						ItemId.add(mCursor.getString(mCursor.getColumnIndex("id")));
						itemName.add(mCursor.getString(mCursor
								.getColumnIndex("medicine_name")));
						packing.add(mCursor.getString(mCursor
								.getColumnIndex("strip_quentity")));
						rate.add(mCursor.getString(mCursor.getColumnIndex("rate")));

						Log.i("ITEMID", mCursor.getString(mCursor
								.getColumnIndex("id")));
						Log.i("itemName", mCursor.getString(mCursor
								.getColumnIndex("medicine_name")));
						Log.i("packing", mCursor.getString(mCursor
								.getColumnIndex("strip_quentity")));
						Log.i("rate", mCursor.getString(mCursor
								.getColumnIndex("rate")));
					}

				}
				dba.close();

				// Auto-complete suggestions

				ArrayAdapter<String> adapter1 = new ArrayAdapter<String>(this,
						R.layout.my_custome_list, itemName);
				adapter1.setDropDownViewResource(R.color.black);
				etSearchview.setAdapter(adapter1);

				fillTable1(itemName);
			} else {
				getData();
			}
		}
		catch(Exception e){
			Toast.makeText(getApplicationContext(), "Invalid Entry\nOR\nEmpty Entry", Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Rebuilds the whole table: the header first, then one row per name holding name, packing,
	 * rate, a quantity field and a delete image. packing, rate and ItemId are read at the same
	 * index, so they must be at least as long as the list passed in.
	 */
	private void fillTable1(ArrayList<String> itemName) {
		table1.removeAllViews();
		
		table1.setPadding(10, 0, 10, 15);
		headerFillTable1();

		int margin = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 1, getResources()
						.getDisplayMetrics());

		for (i = 0; i < itemName.size(); i++) {

			final TextView th1 = new TextView(this);
			final TextView th2 = new TextView(this);
			final TextView th3 = new TextView(this);
			final EditText ed1 = new EditText(this);
			ImageView bt1 = new ImageView(this);
			
			// This tag is replaced below by the item id, which is what the watcher parses.
			ed1.setTag(i);
			TableRow head_row = new TableRow(getApplicationContext());

			Log.i("NAme-111", itemName.get(i));
			th1.setText(itemName.get(i));
			th2.setText(packing.get(i));
			th3.setText(rate.get(i));

			bt1.setImageResource(R.drawable.del);

			// The delete image's id is the list index; onClick adds one to skip the header and
			// find this row.
			bt1.setId(i);

			th1.setId(i);
			th2.setId(i);
			th3.setId(i);

			ed1.setWidth(160);
			ed1.setTag(ItemId.get(i));
			// restore quantities already entered for this item
			if(!sortedItem.isEmpty())
			{
				Iterator<Map.Entry<Integer, String>> iterate = sortedItem.entrySet().iterator();
			while(iterate.hasNext())
			{
				Map.Entry pairs = iterate.next();
				if(Integer.parseInt(ItemId.get(i))==Integer.parseInt(pairs.getKey().toString()))
				{
					Log.i("SortedItem is equal "+pairs.getKey(),"gg"+pairs.getValue());
					ed1.setText(pairs.getValue().toString());
				}
				Log.i("SortedItem filltable "+pairs.getKey(),"d"+pairs.getValue());
			}
			
			}
			ed1.setInputType(InputType.TYPE_CLASS_NUMBER);
			
			ed1.setBackgroundResource(R.drawable.selector_for_dynamic_edittext);

			th1.setGravity(Gravity.LEFT);
			th2.setGravity(Gravity.CENTER);
			th3.setGravity(Gravity.CENTER);
			ed1.setGravity(Gravity.CENTER);

			// At most four digits of numeric input, so setData's parseInt always gets a value no
			// larger than 9999 or fails on empty text.
			InputFilter[] inputfilter = new InputFilter[] {new InputFilter.LengthFilter(4)};
			ed1.setFilters(inputfilter);

			th1.setPadding(10, 0, 0, 0);
			th1.setTextColor(ColorStateList.valueOf(Color.WHITE));
			th2.setTextColor(ColorStateList.valueOf(Color.WHITE));
			th3.setTextColor(ColorStateList.valueOf(Color.WHITE));
			ed1.setTextColor(ColorStateList.valueOf(Color.BLACK));

			head_row.addView(th1);
			head_row.addView(th2);
			head_row.addView(th3);
			head_row.addView(ed1);
			head_row.addView(bt1);
			head_row.setPadding(0, 0, 0, 5);

			bt1.setOnClickListener(this);
			table1.addView(head_row, new TableLayout.LayoutParams(
					TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT));
			ed1.addTextChangedListener(new TextWatcher() {

				@Override
				public void onTextChanged(CharSequence s, int start,
						int before, int count) {
				}

				@Override
				public void beforeTextChanged(CharSequence s, int start,
						int count, int after) {
				}

				@Override
				public void afterTextChanged(Editable s) {
					Log.i("After  Text", "Called");
					Log.i("getTag", ""+ed1.getTag().toString());
					int itemId = 0;
					String Quentity="";
					try{
						itemId = Integer.parseInt(ed1.getTag().toString());
						Quentity = ed1.getText().toString();
						sortedItem.put(itemId,Quentity);
					}
					catch (Exception e) {
						e.printStackTrace();
					}
					
                   
				}
			});
		}
	}

	/**
	 * Column order here matches the data rows built in fillTable1: name, packing, rate, quantity,
	 * then the add/delete column.
	 */
	private void headerFillTable1() {
		int margin = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 1, getResources()
						.getDisplayMetrics());

		TableRow h_row = new TableRow(this);
		h_row.setBackgroundColor(Color.parseColor("#8cd0aa"));
		final TextView th1 = new TextView(this);
		final TextView th2 = new TextView(this);
		final TextView th3 = new TextView(this);
		final TextView th4 = new TextView(this);
		TextView th5 = new TextView(this);
		TextView th6 = new TextView(this);

		th1.setText("  ItemName ");
		th2.setText(" Packing ");
		th3.setText(" Rate ");
		th4.setText(" Qty ");
		th5.setText(" Add ");

		th1.setTextSize(16);
		th2.setTextSize(16);
		th3.setTextSize(16);
		th4.setTextSize(16);
		th5.setTextSize(16);
		th6.setTextSize(16);

		th1.setTypeface(null, Typeface.BOLD);
		th2.setTypeface(null, Typeface.BOLD);
		th3.setTypeface(null, Typeface.BOLD);
		th4.setTypeface(null, Typeface.BOLD);
		th5.setTypeface(null, Typeface.BOLD);
		th6.setTypeface(null, Typeface.BOLD);

		th1.setGravity(Gravity.CENTER);
		th2.setGravity(Gravity.CENTER);
		th3.setGravity(Gravity.CENTER);
		th4.setGravity(Gravity.CENTER);
		th5.setGravity(Gravity.CENTER);
		th6.setGravity(Gravity.CENTER);

		th1.setPadding(25, 0, 0, 0);

		th1.setTextColor(ColorStateList.valueOf(Color.parseColor("#0404B4")));
		th2.setTextColor(ColorStateList.valueOf(Color.parseColor("#0404B4")));
		th3.setTextColor(ColorStateList.valueOf(Color.parseColor("#0404B4")));
		th4.setTextColor(ColorStateList.valueOf(Color.parseColor("#0404B4")));
		th5.setTextColor(ColorStateList.valueOf(Color.parseColor("#0404B4")));
		th6.setTextColor(ColorStateList.valueOf(Color.parseColor("#0404B4")));

		h_row.addView(th1);
		h_row.addView(th2);
		h_row.addView(th3);
		h_row.addView(th4);
		h_row.addView(th5);

		table1.addView(h_row, new TableLayout.LayoutParams(
				TableLayout.LayoutParams.WRAP_CONTENT, TableLayout.LayoutParams.WRAP_CONTENT));
	}

	/**
	 * Every edit to the search box re-queries the database and redraws the table, so each
	 * keystroke costs one query.
	 */
	TextWatcher twatch = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {

			getMycartdata();

		}
	};
	
	TextWatcher quentityTextWatcher = new TextWatcher() {
		
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}
		
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}
		
		@Override
		public void afterTextChanged(Editable s) {
		 Log.i("GET TAG", ((EditText)s).getTag().toString());
			
		}
	};

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	/**
	 * Receives the result from SendDataPurchaseOrder: P_ORDER_SENT_SUCCESS shows the success
	 * toast, anything else the error toast.
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			try {
				if (msg.what == P_ORDER_SENT_SUCCESS) {
					Toast.makeText(getApplicationContext(),
							"Order Sent To Server Successfully!",
							Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(getApplicationContext(),
							"Error in Sending Order..", Toast.LENGTH_SHORT)
							.show();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		};

	};

	@Override
	public void onClick(View v) {
		// Runs a database lookup of the selected agency's number on every click, before the click
		// is dispatched.
		getAgencyMobileNo();
		
		if (v.equals(b_submit)) {
			setData();
		} else if (v.equals(b_cancel)) {
			Intent i = new Intent().addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

			finish();
		} else if (v.equals(b_search)) {
			
			
			// passValue 1 is handed to MainActivity, and this screen closes once it starts.
			Intent i = new Intent(PurchaseOrder.this, MainActivity.class);
			i.putExtra("passValue", 1);
			startActivity(i);
			finish();
		}
		else {
			// delete button of a row: row 0 is the header
			Log.i("IN ELSE WORKING", "DONE..!");
			// The only other views with this listener are the row delete images, whose id is their
			// list index; the row is found at id plus one, past the header.
			TableRow row = (TableRow) table1.getChildAt(v.getId() + 1);
			TextView childAt = (TextView) row.getChildAt(0);
			Log.i("TEXT ON TEXT VIEW ROW:", "DONE..!" + childAt.getText().toString());
			
			
			
			for(String item : ItemId){
				Log.i("ITEMS in DB---->", " "+item);
			}
			
			
			
			// ////////REMOVED FROM ARRAYLIST
			removeItem(childAt.getText().toString());
		}
		
		for(String item : ItemId){
			Log.i("REMOVED ITEM---->", " "+item);
		}
	}

	/**
	 * Saves the table as one purchase order, then sends it. Rows with a quantity that fails to
	 * parse, such as an empty field, count as 0 and are skipped.
	 */
	private void setData() {
		long id = 0;
		long no = 0;
		if (!(sp_agency.getSelectedItem().toString().equals("Select"))) {
			try {
				ArrayList<Long> ItemToDeleteFromCart = new ArrayList<Long>();
				MSG_TO = getAgencyMobileNo()+"@msg.example";

				DBAdapter dba = new DBAdapter(getApplicationContext());
				dba.open();
				// Starts at 1 to skip the header; table row i uses list index i-1, which holds
				// while the table was built from the current lists.
				for (int i = 1; i < table1.getChildCount(); i++) {
					Log.i("int i ", "" + i);
					TableRow row = (TableRow) table1.getChildAt(i);
					TextView childAt = (TextView) row.getChildAt(0);
					TextView txt_packing = (TextView) row.getChildAt(1);
					TextView txt_rate = (TextView) row.getChildAt(2);
					EditText txt_qty = (EditText) row.getChildAt(3);

					long item_id = Long.valueOf(ItemId.get(i-1));
					String packing = txt_packing.getText().toString();
					String rate = txt_rate.getText().toString();
					String agenty = sp_agency.getSelectedItem().toString();
					int qty;
					no = Long.parseLong(ePurchaseOrderNo.getText().toString());

					Log.d("item_id = " + i, "" + item_id);
					Log.d("packing = " + i, "" + packing);

					Log.d("rate = " + i, "" + rate);
					Log.d("agency = " + i, "" + agenty);

					try {
						qty = Integer.parseInt(txt_qty.getText().toString());
						Log.d("qty = " + i, "" + qty);
					} catch (Exception e) {
						qty = 0;
					}
					if (qty > 0) {
						Log.i("in insert", "in");
						// id keeps the row id of the last insert only; it stays 0 when no row had
						// a quantity.
						id = dba.insertPurchaseOrder(item_id, rate, packing,qty, agenty, no);
						// remember ordered item so it can be removed from the cart
						ItemToDeleteFromCart.add(item_id);
					}
				
					// Checked inside the row loop, so once an item is ordered deleteItem runs
					// again for each later row with the whole list so far. Cart rows are deleted
					// only when the Keeplist preference is exactly "false".
					if(ItemToDeleteFromCart.size()>0)
					{
						Log.i("loadSharedPreferenceListStatus()","j"+loadSharedPreferenceListStatus());
						if(loadSharedPreferenceListStatus().equals("false"))
					{
						deleteItem(ItemToDeleteFromCart);
					}																											
				}
				
					
				}
				dba.close();
				
				// After a successful save, ordered items leave the four lists and the table is
				// redrawn without them.
				if (id > 0) {
					Toast.makeText(getApplicationContext(), "Insert Success",
							Toast.LENGTH_LONG).show();
					removeitemfrom_(ItemToDeleteFromCart);
				}

				// Must follow the inserts, because sendOrderToServer reads the lines back from the
				// database by order number. The id passed is the spinner's selected item id.
				sendOrderToServer(sp_agency.getSelectedItemId(), getAgencyMobileNo());
				
				
				//++++++++++++++++Code here for Send Data To Mobile User++++++++++++++++

				if(checkConnectivity()){
				sendDataToMobileUser(no);
				}
				// The next order on this screen takes the next number, as getData gives it.
				ePurchaseOrderNo.setText(String.valueOf(getMaxOrderNo() + 1));

			} catch (Exception e) {
				e.printStackTrace();
			}
		} else
			Toast.makeText(getApplicationContext(), "please Select Agency",
					Toast.LENGTH_SHORT).show();
	}

	/**
	 * Deletes each id from the "P" cart through its own adapter, logging only deletes that removed
	 * rows.
	 */
	private void deleteItem(ArrayList<Long> itemlist) {
		DBAdapter dba = new DBAdapter(getApplicationContext());
		dba.open();
		for (long itemid : itemlist) {

			if (dba.deleteCartItem(itemid, "P") > 0) {
				Log.d("DEleted", "" + itemid);
			}

		}
		dba.close();
	}

	/**
	 * Finds each ordered id in ItemId and removes that index from all four lists, then redraws. It
	 * relies on every id still being present in the lists.
	 */
	private void removeitemfrom_(ArrayList<Long> itemlist) {
		Log.i("ddd ", "dt");
		for (long itemid : itemlist) {

			Log.i("ddd ", "d" + itemid);
			int indx = ItemId.indexOf(String.valueOf(itemid));
			Log.i("ddd ", "d" + indx);
			ItemId.remove(indx);
			itemName.remove(indx);
			packing.remove(indx);
			rate.remove(indx);
		}

		fillTable1(itemName);
	}

	/**
	 * Loads user name and password from the database.
	 * 
	 * @return : the messaging user name
	 */
	private String getUsernamePassword(){
		DBAdapter dba = new DBAdapter(getApplicationContext());
		dba.open();
		try {
			Cursor mCursor = dba.getUserAccountDetails();
			while (mCursor.moveToNext()) {
				USERNAME = mCursor.getString(mCursor
						.getColumnIndex("username"));
				PASSWORD= mCursor.getString(mCursor
						.getColumnIndex("password"));
				Log.i("U_Name", USERNAME);
			}
			dba.close();
			USERNAME = USERNAME+"@msg.example";
			Log.i("USERNAME", USERNAME);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return USERNAME;
	}
	
	private String getSysDate() {
		Date d = new Date();
		SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
		return (sdf.format(d));
	}

	private String getSysDateForWebSrvice() {
		Date d = new Date();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
		return (sdf.format(d));
	}

	/**
	 * The caller adds one to get the next number; see getData.
	 */
	private long getMaxOrderNo() {
		DBAdapter dba = new DBAdapter(getApplicationContext());
		dba.open();
		long l = dba.getMaxPurchaseOrderNo();
		dba.close();

		return l;
	}

	/**
	 * Always returns 1, and removes the first row whose name matches.
	 */
	private int removeItem(String item) {
		int indx = itemName.indexOf(item);
		ItemId.remove(indx);
		itemName.remove(indx);
		packing.remove(indx);
		rate.remove(indx);
		fillTable1(itemName);
		return 1;
	}

	/**
	 * Stores the SIM serial and device id; only the device id is read elsewhere in this class, by
	 * sendOrderToServer.
	 */
	private void getSimNo() {
		telephonyManager = ((TelephonyManager) getApplicationContext()
				.getSystemService(Context.TELEPHONY_SERVICE));
		String simNum = telephonyManager.getSimSerialNumber();
		String devId = telephonyManager.getDeviceId();
		strDevId = devId;

		strSimSerialNo = simNum;
	}

	/**
	 * Reads back all lines of the displayed order number and joins "item_id*quantity" pairs with
	 * commas. For example, item 12 with quantity 3 and item 40 with quantity 10 give "12*3,40*10".
	 */
	private void sendOrderToServer(long agency_id, String mob) {

		DBAdapter dba = new DBAdapter(getApplicationContext());
		dba.open();
		Cursor mCursor1 = dba.getAgencyDtl(String.valueOf(agency_id));
		// Despite its name, this holds the item_id column, paired by index with qty below.
		ArrayList<String> packing = new ArrayList<String>();
		ArrayList<String> qty = new ArrayList<String>();
		ArrayList<String> pac_qty = new ArrayList<String>();
		StringBuffer orderdetail = new StringBuffer();
		Cursor cus = dba.getPurchaseOrder(ePurchaseOrderNo.getText().toString());
		Log.i("cus length",ePurchaseOrderNo.getText().toString() +"_+_"+cus.getCount());
		while (cus.moveToNext()) {
			packing.add(cus.getString(cus.getColumnIndex("item_id")));
			qty.add(cus.getString(cus.getColumnIndex("quentity")));
			Log.i("packing", cus.getString(cus.getColumnIndex("packing")));
			Log.i("qty", cus.getString(cus.getColumnIndex("quentity")));

		}
		for (int j = 0; j < packing.size(); j++) {
			pac_qty.add(packing.get(j)+"*"+qty.get(j));
			
		}
		for(int k=0; k < pac_qty.size(); k++) {
		if (k == pac_qty.size()-1 )
			orderdetail.append(pac_qty.get(k));
		else
			orderdetail.append(pac_qty.get(k)+",");
		}
		Log.i("orderdetail in mobileuser", String.valueOf(orderdetail));
		dba.close();

		// Request fields in order: device id, year-first date, order number, user mobile, agency
		// mobile, order detail; SendDataPurchaseOrder receives them in this order.
		ArrayList<String> UrlItems = new ArrayList<String>();
		UrlItems.add(strDevId);
		UrlItems.add(getSysDateForWebSrvice());
		UrlItems.add(ePurchaseOrderNo.getText().toString());
		UrlItems.add(getUserMobileNo());
		UrlItems.add(String.valueOf(mob));
		UrlItems.add(String.valueOf(orderdetail));
		
		for(String url : UrlItems)
		{
			Log.i("Url", url);
		}

		// Online, the background sender reports back through mHandler. Offline, the same data is
		// packed into a star-separated DPORDER text and offered for sending by SMS.
		if (checkConnectivity()) {
			new SendDataPurchaseOrder(PurchaseOrder.this,
					getApplicationContext(), UrlItems, "", mHandler)
					.execute("");
		} else {
			String sms = "DPORDER*" + strDevId + "*"
					+ ePurchaseOrderNo.getText().toString() + "*" + mob+ "*OD*" + orderdetail;
			
			new ShowDialog(PurchaseOrder.this, getApplicationContext())
					.showDialogSendOrderBySMS(sms);
		}
	}

	/**
	 * 
	 * @param order_no
	 *            This methods requires one parameter order_no and stores the
	 *            order for the mobile user as a remained purchase order
	 **/
	private void sendDataToMobileUser(long order_no) {
		// Called first because it also sets USERNAME, which purchaseData uses below.
		String MSG_FROM = getUsernamePassword();
		DBAdapter dba = new DBAdapter(getApplicationContext());
		dba.open();
		ArrayList<String> packing = new ArrayList<String>();
		ArrayList<String> qty = new ArrayList<String>();
		ArrayList<String> pac_qty = new ArrayList<String>();
		StringBuffer orderdetail = new StringBuffer();
		Cursor cus = dba.getPurchaseOrder(ePurchaseOrderNo.getText().toString());
		Log.i("cus length",ePurchaseOrderNo.getText().toString() +"_+_"+cus.getCount());
		
		
		try {
			if (cus != null) {
				while(cus.moveToNext()){
				packing.add(cus.getString(cus.getColumnIndex("item_id")));
				qty.add(cus.getString(cus
						.getColumnIndex("quentity")));
			}
		}}
			catch(Exception e){
				e.printStackTrace();
			}
			// Builds the same "item_id*quantity" comma list as sendOrderToServer, e.g.
			// "12*3,40*10".
			for (int j = 0; j < packing.size(); j++) {
				pac_qty.add(packing.get(j)+"*"+qty.get(j));
				
			}
			for(int k=0; k < pac_qty.size(); k++)
			{
				if (k == pac_qty.size()-1 ){
					orderdetail.append(pac_qty.get(k));
				}
				else{	
				orderdetail.append(pac_qty.get(k)+",");
				
			}
		}
			Log.i("orderdetail in mobileuser", String.valueOf(orderdetail));
			dba.close();
			
		
		OrderDataTO purchaseData = new OrderDataTO(); 
		  purchaseData.setWebsite("ezeedrug");
		  purchaseData.setSenderId(USERNAME);
		  purchaseData.setAgencyId(MSG_TO);
		  purchaseData.setOrderData(String.valueOf(orderdetail));
		  
		String insertclient_flag = "false";
		String insertserver_flag = "false";
		Log.i("MSG_FROM", MSG_FROM);
		// Stores the order as pending with both client and server flags set to "false".
		this.insertRemainedPurchaseOrder(order_no, MSG_TO, MSG_FROM,insertclient_flag, insertserver_flag, String.valueOf(orderdetail));

		
	}
	
	/**
	 * 
	 * @param order_no
	 *            it is order no of purchase order
	 * @param order_to_client
	 *            this is purchase order reciever
	 * @param order_from_client
	 *            this is purchase order sender
	 * @param client_flag
	 *            it is mobile client mark status flag
	 * @param server_flag
	 *            it is server mark status flag
	 * @param orderDetails
	 *            it contains actual data of order
	 **/
	private void insertRemainedPurchaseOrder(long order_no,
			String order_to_client, String order_from_client,
			String client_flag, String server_flag, String orderDetails) {

		// Uses the adapter field rather than a local, so the field holds this adapter after the
		// call.
		adapter = new DBAdapter(getApplicationContext());
		adapter.open();
		long l = adapter.insertRemainedPurchaseOrder(order_no,
				order_to_client, order_from_client, client_flag, server_flag,
				orderDetails);
		if (l > 0) {
			Log.i("update", "success");
		}

		adapter.close();
	}
	
	/**
	 * 
	 * @param medicine_name
	 *            This is list of purchased medicine
	 * @return list of medicine id for given medicine names
	 **/
	private ArrayList<String> getDrugId(ArrayList<String> medicine_name) {

		ArrayList<String> medicine_id = new ArrayList<String>();
		DBAdapter dba = new DBAdapter(getApplicationContext());
		dba.open();

		for (String name : medicine_name) {
			medicine_id.add(String.valueOf(dba.getDrugId(name)));
		}
		dba.close();

		return medicine_id;
	}
	
	/**
	 * 
	 * @return mobile number who receive purchase order
	 **/
	private String getAgencyMobileNo()
	{
		DBAdapter dba = new DBAdapter(getApplicationContext());// this code is for getting mobile no by agency
		dba.open();
		// Looks the agency up by the spinner's selected text, the firm name. The loop breaks after
		// one pass, and the result is an empty string when no row matches.
		Cursor mCursor1 = dba.getAgencyDtl(String.valueOf(sp_agency.getSelectedItem()));
		String mobile_no = "";
		while (mCursor1.getCount()>0) {
			mobile_no = mCursor1.getString(mCursor1
					.getColumnIndex("mobile_no"));
			String firm_name=mCursor1.getString(mCursor1
					.getColumnIndex("firm_name"));
		
			break;
		}
		Log.i("sp_agency.getSelectedItemId()",""+sp_agency.getSelectedItemId());
		Log.i("mobile__no s ",""+mobile_no);
		dba.close();
		return String.valueOf(mobile_no);
	}

	/**
	 * Checks if internet is available or not
	 * 
	 * @return true if internet is present otherwise false
	 */
	public boolean checkConnectivity() {
		ConnectivityManager cm = (ConnectivityManager) this
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// True when either the mobile or the Wi-Fi network reports connected; a device without
		// one of them, e.g. a Wi-Fi-only tablet, has no info for it.
		NetworkInfo mobile = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		NetworkInfo wifi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		return (mobile != null && mobile.isConnected())
				|| (wifi != null && wifi.isConnected());
	}
	
	/** 
	 * This method returns value of shared prefs of Keep item list 
	 * <br/> whether it's true or false 
	 */
	private String loadSharedPreferenceListStatus() {
	   SharedPreferences prefs = getSharedPreferences("DrugShared", Context.MODE_PRIVATE);
	   // Returns an empty string when the preference was never set; setData treats that like any
	   // value other than "false" and keeps cart items.
	   String KeepListStatus = prefs.getString("Keeplist", "");
	   Log.i("KeepListStatus", KeepListStatus);
	   return KeepListStatus;
	}
	
	/**
	 * 
	 * @return mobile no of user
	 */
	private String getUserMobileNo() {

		// Stays null when there is no registration row, and that null is placed as-is into the
		// request list.
		String mobileno = null;
		DBAdapter adb = new DBAdapter(getApplicationContext());
		adb.open();
		Cursor mCursor = adb.getRegistration();
		try {
			if (mCursor.getCount() > 0)
				mobileno = mCursor.getString(mCursor
						.getColumnIndex("user_mobile_no"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		adb.close();
		return mobileno;
	}

	/**
	 * Takes a View so it can be bound as a layout click handler. Emptying the box fires twatch,
	 * which reloads the full drug list through getData.
	 */
	public void clear(View v){
		etSearchview.setText("");
	}
	
}
