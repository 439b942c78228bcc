/*
 * Lets a user record expired drugs to return to a chosen agency, and sends that record on when a
 * network is available. On creation the screen reads the local database: expiry-mode drugs go into
 * the parallel lists ItemId and itemName, a table is built with a header row and one editable row
 * per drug, and the agency spinner is filled. On submit, every row with a positive quantity is
 * stored under a single report number (stored maximum plus one), and those drugs are removed from
 * the cart and from both lists. The table is then redrawn, and if a connection exists the rows are
 * read back and packed into a detail string. That string goes to SendDataExpiryOrder and is also
 * saved as a pending order record. Table row k+1 always shows list entry k, because row 0 is the
 * header.
 */
package ezee.abhinav.ezeedrug;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.telephony.TelephonyManager;
import android.text.InputType;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.app.msg.to.OrderDataTO;
import com.torrinor.DB.DBAdapter;
import com.beldefen.data.SendDataExpiryOrder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Screen state lives in the view fields plus the two parallel lists; every change to the lists is
 * followed by a call to fillTable so the rows stay in step with them.
 */
public class ExpiryDetails extends ActionBarActivity implements View.OnClickListener{
	Button b_submit,b_back,b_search;
	TextView eDate,eExpiryReport,ttake;
	TableLayout table1;
	DBAdapter adapter;
	Spinner sp_agency;
	String strSimSerialNo,strDevId;
	TelephonyManager telephonyManager = null;

	/**
	 * Filled together in getData, so position k of ItemId and position k of itemName describe the
	 * same drug.
	 */
	ArrayList<String> ItemId = new ArrayList<String>();
	ArrayList<String> itemName = new ArrayList<String>();
	
	/**
	 * USERNAME is set by getUsernamePassword and carries the appended suffix; PASSWORD is only
	 * read there and used nowhere else here.
	 */
	public String USERNAME=null;
	public String PASSWORD=null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.expiry);
		eDate 		= (TextView) findViewById(R.id.textView_1);
		eExpiryReport 	= (TextView) findViewById(R.id.textView_4);
		table1 		= (TableLayout) findViewById(R.id.table_1);
		sp_agency 	= (Spinner) findViewById(R.id.spinner_1);
		
		b_submit 	= (Button) findViewById(R.id.btn_submit);
		b_back  	= (Button) findViewById(R.id.btn_cancel);
		b_search 	= (Button) findViewById(R.id.btn_search);
		ttake		= (TextView)findViewById(R.id.text_take_order_from);
		// Needs ttake to be looked up first, and only ever makes that label visible, never hides
		// it.
		forSalesManAndMR();  //method to check if user is salesman or not...
		getSimNo();
		// getData already calls addDataToSpinner, so the next line reads the agencies again and
		// replaces the adapter with a fresh list.
		getData();
		addDataToSpinner();
		
		eDate.setText(getSysDate());
		
		b_submit.setOnClickListener(this);
		b_back.setOnClickListener(this);
		b_search.setOnClickListener(this);
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The help item falls through with true, so it is consumed without doing anything.
		boolean res = true;
		if (item.getItemId() == R.id.action_settings) {
			Intent i = new Intent(this, Registration.class);
			startActivity(i);
		} else if (item.getItemId() == R.id.help){
			
		} else {
			res = super.onOptionsItemSelected(item);
		}
		return res;
	}
	/**
	 * method to check if user is salesman or not on the basis of which text will be made visible or not
	 */
	private void forSalesManAndMR(){
		DBAdapter adapter = new DBAdapter(getApplicationContext()); 
		adapter.open();
		Cursor mCursor = adapter.getRegistration();	
		// Only the first registration row is used; the type is trimmed and compared
		// case-insensitively.
		mCursor.moveToFirst();
		String type =mCursor.getString(mCursor.getColumnIndex("type"));
		type=type.trim();
		mCursor.close();
		if(type.equalsIgnoreCase("SalesMan") || type.equalsIgnoreCase("MR")){
			if(ttake.getVisibility()==View.GONE){
				ttake.setVisibility(View.VISIBLE);
			}
			
			
		}
		
		
	}
	/**
	 * method to make list in spinner
	 */
	private void addDataToSpinner() {
		// get the reference of Spinners
		DBAdapter dba = new DBAdapter(getApplicationContext());
		dba = dba.open();
		Cursor mCursor = dba.getAgencyRegistration();
		ArrayList<String> list = new ArrayList<String>();
		// Position 0 is the "Select" placeholder, which validate rejects; real firm names follow
		// in cursor order.
		list.add("Select");

		while (mCursor.moveToNext()) {
			list.add(mCursor.getString(mCursor.getColumnIndex("firm_name")));

		}// while end
		try {
			ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,
					R.layout.spinner_item, list);

			dataAdapter.setDropDownViewResource(R.layout.spinner_layout);

			// attaching data adapter to spinner
			sp_agency.setAdapter(dataAdapter);
		} catch (Exception e) {
			e.printStackTrace();
		}

		dba.close();
	}
	/**
	 * method to fill table dynamically for expiry items
	 * @param ItemName
	 */
	private void fillTable(ArrayList<String> ItemName) {
		// The header is re-added first, so data rows always start at child index 1.
		table1.removeAllViews();
		table1.setPadding(10, 0, 10, 15);
		
		setHeader();

		int dip = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,1, getResources().getDisplayMetrics());

		for (int i = 0; i < ItemName.size(); i++) {

			TextView th1 = new TextView(this);
			EditText ed_batchno = new EditText(this);
			AutoCompleteTextView auto_expiry = new AutoCompleteTextView(this);
			EditText ed_mrp = new EditText(this);
			EditText ed_qty = new EditText(this);
			ImageView bt1 = new ImageView(this);

			TableRow head_row = new TableRow(getApplicationContext());

			th1.setText(ItemName.get(i));
			
			ed_batchno.setText("");
			

			bt1.setImageResource(R.drawable.del);

			// The delete icon's id equals the list index, which onClick turns into row index id+1;
			// the other views in the row share this id, but only the icon has a click listener.
			bt1.setId(i);
			th1.setId(i);
			ed_batchno.setId(i);
			auto_expiry.setId(i);

			

			ed_batchno.setMinWidth(90);
			auto_expiry.setWidth(90);
			ed_mrp.setWidth(90);
			ed_qty.setWidth(90);
			
			// The expiry text is stored exactly as typed, so nothing enforces the MM-YYYY hint.
			auto_expiry.setHint("MM-YYYY");

			ed_mrp.setInputType(InputType.TYPE_CLASS_NUMBER);
			ed_qty.setInputType(InputType.TYPE_CLASS_NUMBER);
			
			auto_expiry.setInputType(InputType.TYPE_CLASS_DATETIME);
			

			th1.setTextColor(ColorStateList.valueOf(Color.BLACK));
			ed_batchno.setTextColor(ColorStateList.valueOf(Color.BLACK));
			auto_expiry.setTextColor(ColorStateList.valueOf(Color.BLACK));
			
			

			head_row.addView(th1);
			head_row.addView(ed_batchno);
			head_row.addView(auto_expiry);
			head_row.addView(ed_mrp);
			head_row.addView(ed_qty);
			// The column order (name, batch, expiry, MRP, qty, delete) is what setData and onClick
			// rely on when they read children by position.
			head_row.addView(bt1);
			head_row.setPadding(0, 0, 0, 5);
			
			bt1.setOnClickListener(this);

			table1.addView(head_row, new TableLayout.LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT));

		}

	}
	/**
	 * set header of table
	 */
	private void setHeader() {
		// Pixels for one dp; for example at density 2.0, dip is 2, so the 25-dp left padding below
		// becomes 50 px.
		int dip = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,1, getResources().getDisplayMetrics());
		TableRow h_row = new TableRow(this);

		h_row.setBackgroundColor(Color.parseColor("#8cd0aa"));
		TextView th1 = new TextView(this);
		TextView th2 = new TextView(this);
		TextView th3 = new TextView(this);
		TextView th4 = new TextView(this);
		TextView th5 = new TextView(this);
		TextView th6 = new TextView(this);
		
		th1.setText(" ItemName ");
		th2.setText(" BatchNo ");
		th3.setText(" Expiry ");
		th4.setText(" MRP ");
		th5.setText(" Qty ");
		th6.setText(" Delete ");

		


		th1.setTextSize(18);
		th2.setTextSize(20);
		th3.setTextSize(20);
		th4.setTextSize(20);
		th5.setTextSize(20);
		 th6.setTextSize(20);

	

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

		th3.setPadding(dip*25, 0, 0, 0);
		th4.setPadding(dip*25, 0, 0, 0);
		th5.setPadding(dip*25, 0, 0, 0);
		 th6.setPadding(dip*25, 0, 0, 0);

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
		h_row.addView(th6);
		

		table1.addView(h_row, new TableLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT));

	}
	
	/**
	 * loads the drugs in expiry mode from db and fills the table with them
	 */
	private void getData() {
		addDataToSpinner();
		// The next report number is the stored maximum plus one; with a maximum of 7 the screen
		// shows 8, and setData later saves every row under that number.
		eExpiryReport.setText(String.valueOf(getMaxOrderNo()+1));
		 synchronized(this) {
			DBAdapter dba = new DBAdapter(getApplicationContext());
			dba.open();
			try {				
				
				itemName.clear();
				// Only cart rows in expiry mode ("E") are returned; each row adds one id and one
				// name, keeping both lists the same length.
				Cursor mCursor = dba.getDrugsForPurchaseAndExpiryOrder("E"); // E=Expiry
																				// Mode
				while (mCursor.moveToNext()) {
					ItemId.add(mCursor.getString(mCursor.getColumnIndex("id")));
					itemName.add(mCursor.getString(mCursor.getColumnIndex("medicine_name")));
					Log.i("medicine_name",  mCursor.getString(mCursor.getColumnIndex("medicine_name")));
					
				}
				// The database is closed before the table is built, because fillTable only needs
				// the in-memory names.
				dba.close();
				fillTable(itemName); // Fill Table items

			} catch (Exception e) {
				e.printStackTrace();
			}
		 }
	}
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}
	@Override
	public void onClick(View v) {
		// Dispatches on the clicked view; anything that is not one of the three buttons is taken
		// to be a row's delete icon.
		if (v.equals(b_submit)) {
			if(validate()){
			setData();
			}else{
				Toast.makeText(getApplicationContext(), "please Select Agency", Toast.LENGTH_SHORT).show();
			}

		} else if (v.equals(b_back)) {
			new Intent().addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			finish();

		} else if(v.equals(b_search)){
			// Opens MainActivity with passValue 2 and closes this screen.
			Intent intent = new Intent(this, MainActivity.class);
			intent.putExtra("passValue", 2);
			startActivity(intent);
			finish();
		}
		else {
			// The +1 skips the header; for example, the icon with id 2 sits in table row 3, and
			// column 0 of that row holds the drug name.
			TableRow row = (TableRow) table1.getChildAt(v.getId() + 1); // Dynamic
			TextView text = (TextView) row.getChildAt(0); // for Item key
			int res = removeItem(text.getText().toString());
			if (res >= 1) {
				Toast.makeText(getApplicationContext(),	"Item Removed Successfully!", Toast.LENGTH_SHORT).show();
			}
		}
	}
	/**
	 * to validate 
	 * @return
	 */
	private boolean validate() {
		boolean b = false;
		// The placeholder "Select" is the only value that fails, so any real agency passes.
		if(!sp_agency.getSelectedItem().toString().equals("Select")){
			b=true;
		}
		return b;
	}
	/**
	 * to set Data
	 */
	public void setData(){
		try {
			// Holds the id from the most recent row actually inserted; it stays 0 when every
			// quantity is empty or zero, and then nothing is sent.
			long insertId =0;
			long reportno=0;
		
			// for deleting from cart after a successfull entry we need to store item id locally as array list...
			ArrayList<Long> ItemToDeleteFromCart = new ArrayList <Long>();
			
			// Starts at 1 to skip the header; row i maps to ItemId.get(i-1).
			for(int i=1;i<table1.getChildCount();i++){ // loop will count all the rows in table
			
					TableRow row = (TableRow) table1.getChildAt(i);
					TextView childAt = (TextView) row.getChildAt(0);
					
					TextView txt_batchno = (TextView) row.getChildAt(1);
					TextView txt_expirydate = (TextView) row.getChildAt(2);
					
					// Quantity is read from column 4; the MRP field in column 3 is not read.
					EditText txt_qty = (EditText) row.getChildAt(4);
				
			 
				
					DBAdapter dba = new DBAdapter(getApplicationContext());
					dba.open();
					
					long item_id =Long.valueOf(ItemId.get(i-1));
					String batchno=txt_batchno.getText().toString();
					String expirydate=txt_expirydate.getText().toString();
					String agency=sp_agency.getSelectedItem().toString();
					// Every row shares the same report number taken from the screen.
					reportno = Long.parseLong(eExpiryReport.getText().toString());
					
					int qty=0;
					// An empty or non-numeric quantity leaves qty at 0, so that row is skipped.
					try {
						qty = Integer.parseInt(txt_qty.getText().toString());
					} catch (Exception e) {
						
					}
					if (qty>0) {
					insertId =dba.insertExpiryReport(item_id,batchno,expirydate,qty,agency,reportno);
					ItemToDeleteFromCart.add(item_id);
					}
					dba.close();
					
					// Runs on every pass with the list built so far, so an id added on an earlier
					// row is passed to deleteItem again on later rows.
					if(ItemToDeleteFromCart.size()>0){
						deleteItem(ItemToDeleteFromCart);
					}
					
			}//for end
			
			if (insertId > 0) {
				Toast.makeText(getApplicationContext(), "Insert Success", Toast.LENGTH_LONG).show();
				// Drops the submitted drugs from both lists and redraws the table; the send below
				// reads its rows back from the database by report number, not from the table.
				removeitemfrom_(ItemToDeleteFromCart);
				
				/*
				 * send order to server to make an entry on the server
				 */
				if(checkConnectivity()){
					// With an ArrayAdapter the selected item id is the spinner position; the
					// agency's mobile number is looked up from the selected firm name.
					sendOrderToServerAndMobileUser(sp_agency.getSelectedItemId(),getAgencyMobileNo(),reportno);
				
				}
				// The next report on this screen takes the next number, as getData gives it.
				eExpiryReport.setText(String.valueOf(getMaxOrderNo()+1));
			
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	private String getSysDate() {
		Date d = new Date();

		// Day-first format for display only; the web service gets a different format from
		// getSysDateForWebSrvice.
		SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
		return (sdf.format(d));

	}

	/**
	 * Returns whatever the adapter reports as the highest stored expiry report number; getData
	 * adds one to it.
	 */
	private long getMaxOrderNo() {
		DBAdapter dba = new DBAdapter(getApplicationContext());
		dba.open();
		long l = dba.getMaxExpiryReportNo();
		dba.close();
		return l;
	}

	/**
	 * method to delete single item from list
	 * @param item
	 * @return
	 */
	private int removeItem(String item) {
		int res = 0;
		// indexOf finds the first matching name, so with duplicate names the first one is removed,
		// from both lists at the same index.
		int indx = itemName.indexOf(item);
		ItemId.remove(indx);
		itemName.remove(indx);
		fillTable(itemName);
		res = 1;
		
		return res;
	}

	/**
	 * delete item from cart
	 * @param arrayList
	 */
	private void deleteItem(ArrayList<Long> arrayList){
		DBAdapter dba = new DBAdapter(getApplicationContext());
		dba.open();
		for(long itemid:arrayList){
			// Deletes each id from the cart in expiry mode and logs only the deletions that
			// affected a row.
			if(dba.deleteCartItem(itemid, "E")>0){    //E for expiry mode
				Log.d("DEleted", ""+itemid);
			}
		}
		dba.close();
	}

	/**
	 * to remove from itemName and ItemId arrayList
	 * @param arrayList
	 */
	private void removeitemfrom_(ArrayList<Long> arrayList){
		Log.i("ddd ", "dt");
		for(long itemid:arrayList){
			Log.i("ddd ", "d"+itemid);
			// ItemId holds strings, so the numeric id is turned back into text to find it; the
			// same index is then removed from both lists to keep them aligned.
			int indx = ItemId.indexOf(String.valueOf(itemid));
			Log.i("ddd ", "d"+indx);
			ItemId.remove(indx);
			itemName.remove(indx);
		}
		fillTable(itemName);
	}
	/**
	 * builds a list of twelve "M-yyyy" entries, starting from a month shifted by six from the current one
	 * and continuing into the next year where needed
	 * @return date list
	 */
	private List<String> expiryDateList(){
		List<String> list = new ArrayList<String>();
		
		Date d = new Date();
		SimpleDateFormat sdf = new SimpleDateFormat("MM");
		SimpleDateFormat yy = new SimpleDateFormat("yyyy");
		String year = yy.format(d);
		
		// Shifts the current month back six places with wraparound; month 9 gives 3, month 3 gives
		// 9, and month 6 matches neither branch and stays 6.
		int m = Integer.parseInt(sdf.format(d));
		if(m>6){
			m=m-6;  
		}else if(m<6){
			m= 12 - (6-m);
		}
		
		// Adds m through 12 of this year, then 1 through m-1 of next year: always twelve entries,
		// for example m=3 gives 3..12 (ten) plus 1..2 (two). Months have no leading zero.
		for(int j=m;j<=12;j++){
			list.add(j+"-"+year);
		}
		 int nextyear = Integer.parseInt(year)+1;
		 
		for(int k=1;k<m;k++){
			list.add(k+"-"+nextyear);
		}
		
		return list;
	}
	/*
	 * get Sim Serial Details ...sim no and device id ..
	 */
	private void getSimNo(){
		telephonyManager = (TelephonyManager) getApplicationContext()
				.getSystemService(Context.TELEPHONY_SERVICE);
		// Both calls need the phone-state permission; strDevId is later sent as the first
		// web-service item.
		String simNum = telephonyManager.getSimSerialNumber();
		String devId = telephonyManager.getDeviceId();
		strDevId = devId;
		strSimSerialNo = simNum;
	}
	/*
	 * To keep Record on server side for expiry order to agency...
	 */
	private void sendOrderToServerAndMobileUser(long agencyId,String mobile,long order_no){
		// Looks up the agency number again rather than using the mobile parameter; MSG_FROM comes
		// from getUsernamePassword, which also sets USERNAME for use below.
		String MSG_TO=getAgencyMobileNo()+"@msg.example";
		String MSG_FROM=getUsernamePassword();

		 DBAdapter dba = new DBAdapter(getApplicationContext());
		 dba.open();

		/*
		 * now we need to create format like this ---> 0*1*0*06/2014,1*2*0*07/2014...
		 */
		ArrayList<String> drugid= new ArrayList<String>();
		ArrayList<String> qty= new ArrayList<String>();
		ArrayList<String> batch= new ArrayList<String>();
		ArrayList<String> orderdate= new ArrayList<String>();
		ArrayList<String> did_qty_batch_date= new ArrayList<String>();
		
		StringBuffer orderdetail= new StringBuffer();
		
		// Reads back the rows just saved under the report number shown on screen.
		Cursor cus = dba.getExpiryDetails(eExpiryReport.getText().toString());
		while (cus.moveToNext()) {
			drugid.add(cus.getString(cus.getColumnIndex("item_id")));
			qty.add(cus.getString(cus.getColumnIndex("quentity")));
			batch.add(cus.getString(cus.getColumnIndex("batchno")));
			orderdate.add(cus.getString(cus.getColumnIndex("expirydate")));
			Log.d("ORDER Date", cus.getString(cus.getColumnIndex("expirydate")));
		}
		
		for(int i =0;i<drugid.size();i++){
			// Each record is id*qty*batch*expiry; two rows give, for example, 5*2*B1*E1,9*1*B7*E2,
			// where E1 and E2 are the typed expiry texts.
			did_qty_batch_date.add(drugid.get(i)+"*"+qty.get(i)+"*"+batch.get(i)+"*"+orderdate.get(i));
		}
		//now concatinate this array to detail string
		for(int i=0;i<did_qty_batch_date.size();i++){ 
			// Only the last record gets no trailing comma.
			if(i==did_qty_batch_date.size()-1){
				orderdetail.append(did_qty_batch_date.get(i));
			}else{ 
				orderdetail.append(did_qty_batch_date.get(i)+",");  
			}
			Log.i("expiry in mobileuser", String.valueOf(orderdetail));
		}
		dba.close();
		
		ArrayList<String> UrlItems = new ArrayList<String>();
		 // Items are added in this fixed order: device id, date as yyyy/MM/dd, report number, user
		 // mobile, agency mobile, then the detail string.
		 UrlItems.add(strDevId.trim());
		 UrlItems.add(getSysDateForWebSrvice().trim());
		 UrlItems.add(eExpiryReport.getText().toString().trim());
		 UrlItems.add(getUserMobileNo().trim());
		 UrlItems.add(mobile.trim());
		 UrlItems.add(String.valueOf(orderdetail).trim());
		
		 SendDataExpiryOrder sendExpiryOrder= new SendDataExpiryOrder(ExpiryDetails.this,getApplicationContext(),UrlItems,"");
		 sendExpiryOrder.execute("");
		
		 
		 //entry for sending to mobileUser...
		OrderDataTO purchaseData = new OrderDataTO();
		purchaseData.setWebsite("ezeedrug");
		purchaseData.setSenderId(USERNAME);
		purchaseData.setAgencyId(MSG_TO);
		purchaseData.setOrderData(String.valueOf(orderdetail));

		// Both flags start as the text "false", so the saved record is marked as not yet confirmed
		// by client or server.
		String insertclient_flag = "false"; 
		String insertserver_flag = "false";
		//insert into open database | key_client_flag =false .. for first insert ...no auto incremented value will come form here
		insertRemainedPurchaseOrder(order_no,MSG_TO,MSG_FROM,insertclient_flag,insertserver_flag,String.valueOf(orderdetail));
	
	}
	/**
	 * to get system date in format "yyyy/MM/dd"
	 * @return date
	 */
	private String getSysDateForWebSrvice(){
		Date d = new Date();

		SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
		return (sdf.format(d));
	}
	/**
	 * make entry in database
	 * @param order_no
	 * @param order_to_client
	 * @param order_from_client
	 * @param client_flag
	 * @param server_flag
	 * @param orderDetails
	 */
	private void insertRemainedPurchaseOrder(long order_no,String order_to_client,String order_from_client,String client_flag,String server_flag,String orderDetails){
		long res = 0;
		// Reuses the adapter field rather than a local instance, and closes it before returning.
		adapter = new DBAdapter(getApplicationContext());
		adapter.open();
		res = adapter.insertRemainedPurchaseOrder(order_no,order_to_client,order_from_client,client_flag,server_flag,orderDetails);
		if(res>0){
			Log.i("update", "success");
		}
		 adapter.close();

	}
	/**
	 * get username and password from db
	 * @return
	 */
	private String getUsernamePassword(){
		DBAdapter dba = new DBAdapter(getApplicationContext());
		dba.open();
		try {
			Cursor mCursor = dba.getUserAccountDetails(); 
			// Walks every account row, so the last row's values win; with no rows, USERNAME keeps
			// its previous value before the suffix is added.
			while (mCursor.moveToNext()) {
				USERNAME=mCursor.getString(mCursor.getColumnIndex("username"));
				PASSWORD=mCursor.getString(mCursor.getColumnIndex("password"));
				 Log.i("U_Name", USERNAME);
                 
			}//while end 
			dba.close();
			// this is for mobileuser>> for sending data to mobileuser
			USERNAME=USERNAME+"@msg.example";
		    Log.i("USERNAME", USERNAME);
		} catch (Exception e) {
			e.printStackTrace();
		}

				
		return USERNAME;
		
	}
	
	private String getAgencyMobileNo(){
		DBAdapter dba = new DBAdapter(getApplicationContext());
		dba.open();
		 Cursor mCursor = dba.getAgencyDtl(String.valueOf(sp_agency.getSelectedItem()));
		 String s="";
		 	// Returns an empty string when no agency matches the selected firm name.
		 	if(mCursor.getCount()>0){	
			  s = mCursor.getString(mCursor.getColumnIndex("mobile_no"));
			  mCursor.getString(mCursor.getColumnIndex("firm_name"));
			  }
		 	Log.i("sp_agency.getSelectedItemId()",""+ sp_agency.getSelectedItemId());
		 	Log.i("mobile__no s ",""+s);
		 	dba.close();
		return String.valueOf(s);
	}
	
	//to check data connectivity
			public boolean checkConnectivity(){
				ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
				// Reports connected if either the mobile network or Wi-Fi is connected.
				// A device without one of them, e.g. a Wi-Fi-only tablet, has no info for it.
				NetworkInfo mobile = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
				NetworkInfo wifi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
				if ((mobile != null && mobile.isConnected()) || (wifi != null && wifi.isConnected()))
				{
					return true;
				}
				return false;
				
			}
	
	private String loadSharedPreferenceListStatus() {
		String KeepListStatus;
		SharedPreferences preferences = getSharedPreferences("DrugShared", Context.MODE_PRIVATE);
		// Returns the "Keeplist" value from the "DrugShared" preferences, or an empty string when
		// it has not been set.
		KeepListStatus = preferences.getString("Keeplist","");
		Log.i("KeepListStatus",KeepListStatus);
		return KeepListStatus;
	}
	/*
	 * get user mobile no from registration
	 */
	private String getUserMobileNo(){
		DBAdapter adb = new DBAdapter(getApplicationContext());
		adb.open();
		Cursor mCursor = adb.getRegistration();

		// Stays null when there is no registration row; any exception while reading is printed and
		// also leaves null.
		String mobileno = null;
		try {
			if (mCursor.getCount() > 0) {
				mobileno = mCursor.getString(mCursor
						.getColumnIndex("user_mobile_no"));

			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		adb.close();

		return mobileno;
	}

	
	

}
