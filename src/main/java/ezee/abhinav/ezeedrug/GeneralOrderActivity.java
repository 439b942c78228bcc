/*
 * Collects a general order for a chosen agency in a grid of editable rows and stores and sends it
 * when submitted. onCreate fills the agency spinner from the local database, rebuilds the table
 * through fillTable, and shows today's date and the next order number. The add icon copies the
 * grid into the itemName, packing and quentity lists, a delete icon removes its entry from them,
 * and both redraw from them, so those three lists and the table's rows must stay in step. On
 * submit, setData writes each row with a positive quantity to the database and, when a network is
 * up, queues and posts the order. The result comes back to mHandler.
 */
package ezee.abhinav.ezeedrug;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.ActionBarActivity;
import android.telephony.TelephonyManager;
import android.text.InputFilter;
import android.text.InputType;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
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
import com.beldefen.data.SendDataGeneralOrder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class GeneralOrderActivity extends ActionBarActivity implements View.OnClickListener {
	
	/**
	 * Index 0 is always the "Select" entry added by addDataToSpinner, and setData refuses to
	 * submit while it is chosen.
	 */
	Spinner sp_agency;
	DBAdapter adapter;
	TableLayout table1;
	Button b_submit,b_cancel;
	TextView tDate,ttake,tGeneralOrderNo;
	public static final int	P_ORDER_SENT_SUCCESS = 1;
	public static final int	P_ORDER_SENT_FAIL = 2;
	
	TelephonyManager telephonyManager = null;
	String strSimSerialNo,strDevId;  
	public String USERNAME =null;
	public String PASSWORD= null;
	
	private String MSG_TO = "";
	
	/**
	 * Shared buffers for the row being redrawn: fillTable reads entry i from each of the three
	 * lists, so they must always have equal length.
	 */
	ArrayList<String> itemName = new ArrayList<String>();
	ArrayList<String> packing = new ArrayList<String>();
	ArrayList<String> quentity = new ArrayList<String>();
	
	
	/**
	 * Runs on the UI thread when SendDataGeneralOrder reports back: P_ORDER_SENT_SUCCESS shows the
	 * success toast, anything else the error toast.
	 */
	Handler mHandler = new Handler() {
	    @Override
	    public void handleMessage(Message msg) {
	    	try {
				if (msg.what == P_ORDER_SENT_SUCCESS) {
					Toast.makeText(getApplicationContext(),"Order Sent To Server Successfully!",Toast.LENGTH_SHORT).show();
				} 
				else  {
					Toast.makeText(getApplicationContext(),"Error in Sending Order..",Toast.LENGTH_SHORT).show();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

	    }
	};
	
	
	
	
	/**
	 * The views must be looked up before forSalesManAndMR and fillTable, which use ttake and
	 * table1. getSimNo must run before any submit, because sendOrderToServer sends strDevId.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_general_order);
		
		tDate = (TextView)findViewById(R.id.textView_1);
		tGeneralOrderNo = (TextView)findViewById(R.id.textView_4);
		table1 = (TableLayout)findViewById(R.id.table_1);
		sp_agency = (Spinner)findViewById(R.id.spinner_1);
		b_submit = (Button)findViewById(R.id.btn_submit); 
		b_cancel = (Button)findViewById(R.id.btn_cancel);
		ttake  =(TextView)findViewById(R.id.text_take_order_from);
		forSalesManAndMR();
		
		getSimNo();
		
		// Null lists give a grid with only the header and one blank input row.
		fillTable(null , null , null);
		addDataToSpinner();
		tDate.setText(getSysDate());
		// Shows the stored maximum order number plus one, which setData later parses back with
		// Long.parseLong as the key for every inserted row.
		tGeneralOrderNo.setText(""+getMaxOrderNo());

		
		b_submit.setOnClickListener(this);
		b_cancel.setOnClickListener(this);
	}
	

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.action_settings) {
			Intent i = new Intent(this,Registration.class);
			startActivity(i);
			return true;
		}
		else if (item.getItemId() == R.id.help) 
		{
			
			AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
			 
			// set title
			alertDialogBuilder.setTitle("Help.!");
		 
			// set dialog message
			alertDialogBuilder
				.setMessage(" For any help contact : \n  support@pharmaorders.example \n For support call : 00000 00000 \n Address:\n Sample IT Services,Main Road\n Visit:\n www.pharmaorders.example \n www.itservices.example")
				.setCancelable(false)
				.setPositiveButton("Ok",new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,int id) {
						dialog.dismiss();
					}
				});
		 
				// show it
			alertDialogBuilder.show();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
	
	/**
	 * Reads the "type" column of the first registration row, trimmed. It shows the "take order
	 * from" label only when that type is SalesMan or MR, ignoring case.
	 */
	private void forSalesManAndMR() {
		
		 
			DBAdapter adapter = new DBAdapter(getApplicationContext());
			  adapter.open();
			   Cursor mCursor = adapter.getRegistration();
			   // Assumes a registration row exists; the cursor is read without checking the result
			   // of moveToFirst.
			   mCursor.moveToFirst();
			   String type = mCursor.getString(mCursor.getColumnIndex("type"));
			   type=type.trim();
			   mCursor.close();
			   adapter.close();
			   
			   //Checking condition for Salesman And MR
			   if(type.equalsIgnoreCase("SalesMan") || type.equalsIgnoreCase("MR")){
				   if(ttake.getVisibility()==View.GONE){
					   ttake.setVisibility(View.VISIBLE);
				   }   
			   }	   	
	}
	
	
	
	/**
	 * Each firm_name in the agency table becomes one spinner entry after the "Select" placeholder.
	 * The adapter closes only after the cursor has been read.
	 */
	private void  addDataToSpinner() {
		DBAdapter dba = new DBAdapter(getApplicationContext());
		dba = dba.open();
		Cursor mCursor;
		mCursor = dba.getAgencyRegistration();
		ArrayList<String> list = new ArrayList<String>();
		list.add("Select");
		while(mCursor.moveToNext())
		{
		list.add(mCursor.getString(mCursor.getColumnIndex("firm_name")));
		}
		try {
		ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,R.layout.spinner_item,list);
		dataAdapter.setDropDownViewResource(R.layout.spinner_layout);
		sp_agency.setAdapter(dataAdapter);
		} catch (Exception e) {
			e.printStackTrace();
		}
		dba.close();
	}

	
	/**
	 * Walks every table row after the header. Each row whose quantity parses to a positive int is
	 * saved under the shown order number and date, and its "name*packing*qty" text goes into
	 * orderDetails. Only when at least one insert succeeded does it queue and send the order and
	 * move to the next order number.
	 */
	private void setData() 
	{
		long generaorder_no;
		
		long addedForSend = 0;
		
		generaorder_no = Long.parseLong(tGeneralOrderNo.getText().toString());
		
		ArrayList<String> orderDetails = new ArrayList<String>();
		
		if(!sp_agency.getSelectedItem().toString().equals("Select"))
		{
			
			try {
				Log.i("GET CHILD COUNT",""+table1.getChildCount());
				
				DBAdapter dba = new DBAdapter(getApplicationContext());
				dba.open();
				Log.i("SIZE", "s"+table1.getChildCount());
	
				// Starts at 1 because child 0 is the header row built by setHeader. The blank
				// input row at the end is included, so anything typed there is submitted too.
				for(int i=1;i<table1.getChildCount();i++){
					
					TableRow row=(TableRow)table1.getChildAt(i); //outer For loop
						
							EditText ed_item_name=(EditText)row.getChildAt(0);
							EditText ed_packing=(EditText)row.getChildAt(1);
							EditText ed_qty=(EditText)row.getChildAt(2);
							
							// Empty or non-numeric quantity text leaves qty at 0, so that row is
							// skipped; for example "" or "2a" are never saved.
							int qty=0;
							try {
								qty=Integer.parseInt(ed_qty.getText().toString());
							} catch (Exception e) {
								
							}
							Log.i("GEN ORDER", ed_item_name.getText().toString());
								if(qty > 0)
								{
									
									if(dba.insertGeneralOrder(ed_item_name.getText().toString(), ed_packing.getText().toString(), qty,sp_agency.getSelectedItem().toString(),Long.parseLong(tGeneralOrderNo.getText().toString()) ,tDate.getText().toString())>0)
									{
										addedForSend = 1;
										orderDetails.add(ed_item_name.getText().toString()+"*"+ed_packing.getText().toString()+"*"+qty);
										Toast.makeText(getApplicationContext(),"insert success", Toast.LENGTH_SHORT).show();
										
										// Clearing the lists here means the later fillTable call
										// draws an empty grid for the next order.
										itemName.clear();
										packing.clear();
										quentity.clear();
									}
								}										
						}
					dba.close();
					// addedForSend acts as a flag: it is 0 when no row qualified, and then nothing
					// is queued and the order number stays the same.
					if(addedForSend > 0)
					{
						if(checkConnectivity())
						{
							sendDataToMobileUser(generaorder_no);
						}
						if(checkConnectivity())
						{
							sendOrderToServer(sp_agency.getSelectedItemId(),getAgencyMobileNo(),orderDetails);
							// Redrawing happens only when the second connectivity check succeeds.
							// When offline, the entered rows stay on screen even though they were
							// saved.
							fillTable(itemName,packing,quentity);
						}
						
						
						tGeneralOrderNo.setText(""+getMaxOrderNo());
					}
					
				}
			catch (Exception e) {
				e.printStackTrace();
			} 
		}
		else
		{
			Toast.makeText(getApplicationContext(), "please Select Agency", Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * Looks up the selected agency by its firm name and returns its mobile_no. When there is no
	 * matching row it returns an empty string.
	 */
	private String getAgencyMobileNo() {
		DBAdapter dba = new DBAdapter(getApplicationContext());
		dba.open();
		
		String s = "";
		Cursor mCursor = dba.getAgencyDtl(String.valueOf(sp_agency.getSelectedItem()));
		if(mCursor.getCount()>0)
		{
			s = mCursor.getString(mCursor.getColumnIndex("mobile_no"));			
			mCursor.getString(mCursor.getColumnIndex("firm_name"));
		}
		
		Log.i("sp_agency.getSelectedItemId()",""+sp_agency.getSelectedItemId());
		Log.i("mobile__no s ",""+s);
		dba.close();
		return String.valueOf(s);
		
	}

	
	 /**
	  * Rebuilds the whole grid each time: first the header, then one row per list entry with a
	  * delete icon whose view id is the entry's index, and finally one blank input row whose add
	  * icon has id 10000. onClick tells the icons apart by these ids. For example, with two
	  * entries the delete icons get ids 0 and 1 and sit at table children 1 and 2.
	  */
	 private void fillTable(ArrayList<String> arr_ItemName,ArrayList<String> arr_packing,ArrayList<String> arr_qty)
	 {		
		 
		 table1.removeAllViews();
		 table1.setPadding(10, 0, 10, 15);
		 int p = 0;
		 setHeader();
		 
		 if(arr_ItemName != null)
		 {
			     for(int i=0;i<arr_ItemName.size();i++)
				 {
					EditText et1 = new EditText(this);
					EditText et2 = new EditText(this);
					EditText et3 = new EditText(this);
					ImageView bt1;
					bt1 = new ImageView(this);
					TableRow head_row = new TableRow(getApplicationContext());
					
					et1.setWidth(150);
					et3.setWidth(60);
					
					
					
					TableRow.LayoutParams editlayout = new TableRow.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
					editlayout.setMargins(2, 2, 2, 2);
					
					bt1.setImageResource(R.drawable.del);
					
					bt1.setId(i);
					et1.setId(i);
					et2.setId(i);
					p=i;
					
					et1.setSingleLine();
					et1.setMarqueeRepeatLimit(3);
					et2.setInputType(InputType.TYPE_CLASS_NUMBER);
					et3.setInputType(InputType.TYPE_CLASS_NUMBER);
					et1.setBackgroundResource(R.drawable.edit_text_bkack_border);
					et2.setBackgroundResource(R.drawable.edit_text_bkack_border);
					et3.setBackgroundResource(R.drawable.edit_text_bkack_border);
					
					// Packing and quantity are numeric fields capped at four characters, so the
					// largest quantity that can be typed is 9999.
					InputFilter[] inputfilter = {new InputFilter.LengthFilter(4)};
					et2.setFilters(inputfilter);
					et3.setFilters(inputfilter);
					
					if(!(arr_ItemName.isEmpty()))
					{
						et1.setText(arr_ItemName.get(i));
						et2.setText(arr_packing.get(i));
						et3.setText(arr_qty.get(i));
					}
					bt1.setPadding(0, 0, 0, 0);
					
					et1.setGravity(Gravity.LEFT);
					et2.setGravity(Gravity.CENTER);
					et3.setGravity(Gravity.CENTER);
					
					//Color of text
					et1.setTextColor(ColorStateList.valueOf(Color.BLACK));
					et2.setTextColor(ColorStateList.valueOf(Color.BLACK));
					et3.setTextColor(ColorStateList.valueOf(Color.BLACK));
					
					head_row.addView(et1, editlayout);
					head_row.addView(et2, editlayout);
					head_row.addView(et3, editlayout);
					head_row.addView(bt1, editlayout);
					head_row.setPadding(2, 0, 0, 5);
					
					bt1.setOnClickListener(this);
					table1.addView(head_row, new TableLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
				}
			}
			// The trailing blank row is always added, even when the lists are null or empty, so
			// there is always a place to type the next item.
			EditText et1 = new EditText(this);
			EditText et2 = new EditText(this);
			EditText et3 = new EditText(this);
			ImageView bt1;
			bt1 = new ImageView(this);
			TableRow head_row = new TableRow(getApplicationContext());
			
			et1.setWidth(150);
			et3.setWidth(60);
			
			
			TableRow.LayoutParams editlayout = new TableRow.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
			editlayout.setMargins(2, 2, 2, 2);
			
			bt1.setImageResource(R.drawable.add_new);
			
			bt1.setId(10000);
			// p still holds the last entry's index, or 0 when there are no entries, so these ids
			// can match a delete icon's id. Only icon ids are checked in onClick.
			et1.setId(p);
			et2.setId(p);
			et3.setWidth(60);
			et2.setInputType(InputType.TYPE_CLASS_NUMBER);
			et3.setInputType(InputType.TYPE_CLASS_NUMBER);
			et1.setBackgroundResource(R.drawable.selector_for_dynamic_edittext);
			et2.setBackgroundResource(R.drawable.selector_for_dynamic_edittext);
			et3.setBackgroundResource(R.drawable.selector_for_dynamic_edittext);
			
			InputFilter[] inputfilter_1 = {new InputFilter.LengthFilter(4)};
			et2.setFilters(inputfilter_1);
			et3.setFilters(inputfilter_1);
			
			
			
			//Color of text
			et1.setTextColor(ColorStateList.valueOf(Color.BLACK));
			et2.setTextColor(ColorStateList.valueOf(Color.BLACK));
			et3.setTextColor(ColorStateList.valueOf(Color.BLACK));
			
			head_row.addView(et1, editlayout);
			head_row.addView(et2, editlayout);
			head_row.addView(et3, editlayout);
			head_row.addView(bt1, editlayout);
			head_row.setPadding(0, 0, 0, 5);
			
			bt1.setOnClickListener(this);
			table1.addView(head_row, new TableLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
	 } 

	 /**
	  * Builds the fixed header row at child 0. Its padding is scaled by one dip in pixels so the
	  * columns line up on any screen density.
	  */
	 private void setHeader()
	 {
		 int dip = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics());
	    	
	    	TableRow h_row = new TableRow(this);
			  h_row.setBackgroundColor(Color.parseColor("#8cd0aa"));
			  TextView th1 = new TextView(this);
			  TextView th2 = new TextView(this);
			  TextView th4 = new TextView(this);
			  TextView th5 = new TextView(this);
			  
			  
			  th1.setText(" ItemName ");
			  th2.setText(" Packing ");
			  th4.setText(" Qty ");
			  th5.setText(" Add ");
			  
			  th1.setTextSize(20);
			  th2.setTextSize(20);
			  th4.setTextSize(20);
			  th5.setTextSize(20);

			 th1.setTypeface(null, Typeface.BOLD);
			 th2.setTypeface(null, Typeface.BOLD);
			 th4.setTypeface(null, Typeface.BOLD);
			 th5.setTypeface(null, Typeface.BOLD);
			 
			  
			  th1.setGravity(Gravity.CENTER);
			 th2.setGravity(Gravity.CENTER);
			  th4.setGravity(Gravity.CENTER);
			  th5.setGravity(Gravity.CENTER);
			  
			 th2.setPadding(dip*25, 0, 0, 0);
			  th4.setPadding(dip*25, 0, 0, 0);
			  th5.setPadding(dip*25, 0, 0, 0);
			  
			  //Color of text
			  th1.setTextColor(ColorStateList.valueOf(Color.parseColor("#0404B4")));
			  th2.setTextColor(ColorStateList.valueOf(Color.parseColor("#0404B4")));
			  th4.setTextColor(ColorStateList.valueOf(Color.parseColor("#0404B4")));
			  th5.setTextColor(ColorStateList.valueOf(Color.parseColor("#0404B4")));
			  
			  
			  h_row.addView(th1);
			  h_row.addView(th2);
			  h_row.addView(th4);
			  h_row.addView(th5);
			  
			  table1.addView(h_row, new TableLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT));
	 }
	 
	 
	 	
	 	
		/**
		 * Appends every row with a non-empty item name to the shared lists and redraws. Unlike the
		 * add-icon path, it does not clear the lists first.
		 */
		private void getData() 
		{	

			for(int i=1;i<table1.getChildCount();i++)
			{
				TableRow row=(TableRow)table1.getChildAt(i); //outer For loop
				EditText ed_item_name=(EditText)row.getChildAt(0);
					EditText ed_packing=(EditText)row.getChildAt(1);
						EditText ed_qty=(EditText)row.getChildAt(2);
									
						DBAdapter dba = new DBAdapter(getApplicationContext());
						dba.open();
						 												
								try {
										if(! ed_item_name.getText().toString().equals(""))
										{
											itemName.add(ed_item_name.getText().toString());
											packing.add(ed_packing.getText().toString());
											quentity.add(ed_qty.getText().toString());
										}
									} catch (Exception e) {
										 e.printStackTrace();
									}
					}	
					fillTable(itemName,packing,quentity);
		}
		
		
		@Override
		 public void onBackPressed() {
			super.onBackPressed();
			}
		
		
	/**
	 * The dd/MM/yyyy form is shown on screen and stored with each order row. The web service gets
	 * yyyy/MM/dd from getSysDateForWebSrvice instead.
	 */
	private String getSysDate() {


		Date d = new Date();
		SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
		return ("" +sdf.format(d));
	}
	
	/**
	 * The next order number is the stored maximum plus one; for example, a stored maximum of 41
	 * gives 42.
	 */
	private long getMaxOrderNo() {
		DBAdapter dba = new DBAdapter(getApplicationContext());
		dba.open();
		long i=0;
		i = dba.getMaxGeneralOrderNo()+1;
		dba.close();
		return i;
		
	}

	@Override
	public void onClick(View v) {
		if(v.equals(b_submit))
		{
			setData();
		}
		else if(v.equals(b_cancel))
		{
			new Intent().addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			finish();
		}
		else
		{
			// Add icon: the lists are rebuilt from every row with a name, including the blank
			// input row. After the redraw, what was typed there becomes a listed row with a fresh
			// blank row below it.
			if(v.getId()==10000)
			{
				itemName.clear();
				packing.clear();
				quentity.clear();
				// Rows with an empty item name are dropped, so blank rows vanish on each redraw.
				for(int i=1;i<table1.getChildCount();i++)
				{
					TableRow row=(TableRow)table1.getChildAt(i); //outer For loop
					EditText ed_item_name=(EditText)row.getChildAt(0);
						EditText ed_packing=(EditText)row.getChildAt(1);
							EditText ed_qty=(EditText)row.getChildAt(2);
							
								try {
										if(! ed_item_name.getText().toString().equals(""))
										{
											itemName.add(ed_item_name.getText().toString());
											packing.add(ed_packing.getText().toString());
											quentity.add(ed_qty.getText().toString());
										}
									} catch (Exception e) {
										e.printStackTrace();
									}
						}	
							fillTable(itemName,packing,quentity);
			}
			else					
			{
				// Delete icon: its id is its entry's index in the three lists, which are empty
				// after an offline submit left the saved rows on screen.
				if(v.getId() < itemName.size())
				{
					itemName.remove(v.getId());
					packing.remove(v.getId());
					quentity.remove(v.getId());
				}
										
										
										
				fillTable(itemName,packing,quentity);

			}
		}
	}
	
	
	
	
	/**
	 * Stores the SIM serial and the device id from TelephonyManager. The device id is the first
	 * value sent to the web service.
	 */
	private void getSimNo() {
		telephonyManager = (TelephonyManager)getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
		String simNum = telephonyManager.getSimSerialNumber();
		String devId = telephonyManager.getDeviceId();
		strDevId = devId;
		strSimSerialNo = simNum;
		
	}


/**
 * Reads back the rows just saved for the shown order number and joins them as "name*packing*qty"
 * separated by commas. For example, two rows give "A*10*2,B*5*1". It then records the order
 * locally with both flags set to "false".
 */
private void sendDataToMobileUser(long generalorder_no) 
{
	Log.i("IN SEnd 4","SEND");
	// The recipient is the agency's mobile number with the "@msg.example" suffix added.
	MSG_TO = getAgencyMobileNo()+"@msg.example";
		
	String MSG_FROM = getUsernamePassword();
	
	DBAdapter dba = new DBAdapter(getApplicationContext());
	dba.open();
	
	ArrayList<String> item_name= new ArrayList<String>();
	ArrayList<String> packing=new ArrayList<String>();
	ArrayList<String> qty=new ArrayList<String>();
	ArrayList<String> pac_qty=new ArrayList<String>();
	StringBuffer orderdetail=new StringBuffer();;
	Cursor cus;	
	
		cus = dba.getGeneralOrder(tGeneralOrderNo.getText().toString());
		Log.i("cus length",tGeneralOrderNo.getText().toString()+"_+_"+cus.getCount());
		if(cus != null)
		{
			try 
			{
				while(cus.moveToNext())
				{
					
					item_name.add(cus.getString(cus.getColumnIndex("item_name")));
					packing.add(cus.getString(cus.getColumnIndex("packing")));
					qty.add(cus.getString(cus.getColumnIndex("quentity")));
				}
				
			} catch (Exception e) 
			{
				e.printStackTrace();
			}
			
		}
		
		// All three lists were filled in the same cursor loop, so index j refers to the same row
		// in each.
		for(int j=0;j<packing.size();j++)
		{
			
			pac_qty.add(item_name.get(j)+"*"+packing.get(j)+"*"+qty.get(j));
			
			
		}
		for(int k=0;k<pac_qty.size();k++)
		{
			// The comma goes between entries only, so one entry gives "A*10*2" with no trailing
			// comma.
			if(k==(pac_qty.size()-1))
			{
				orderdetail.append(pac_qty.get(k)); 
			}
			else
			{
				orderdetail.append(pac_qty.get(k)+","); 
			}
		}
		Log.i("orderdetail in mobileuser", String.valueOf(orderdetail)); 
		dba.close();
		
	
	OrderDataTO purchaseData  = new OrderDataTO();
	
	purchaseData.setWebsite("ezeedrug");
	purchaseData.setSenderId(USERNAME);
	purchaseData.setAgencyId(MSG_TO);
		
	purchaseData.setOrderData(String.valueOf(orderdetail));
	
	
	String insertclient_flag="false";
	String insertserver_flag="false";
	
 	 Log.i("MSG_FROM",MSG_FROM);
	 
	 //inserting data in to order table locally
	 insertRemainedPurchaseOrder(generalorder_no,MSG_TO,MSG_FROM,insertclient_flag,insertserver_flag,String.valueOf(orderdetail));
	 

}

/**
 * Opens the shared adapter field and inserts one row with the order number, recipient, sender, two
 * flags and the joined details. It logs only when the insert returns a positive id.
 */
private void insertRemainedPurchaseOrder(long purchase_order_no, String order_to_client, String order_from_client,
		String client_flag, String server_flag, String orderDetails) {
	adapter = new DBAdapter(getApplicationContext());
	adapter.open();
	
	if(adapter.insertRemainedPurchaseOrder(purchase_order_no, order_to_client, order_from_client, client_flag, server_flag,orderDetails)>0)
	{
		Log.i("update", "success");
	}
	adapter.close();
	
}

private String getUsernamePassword() {
	DBAdapter dba = new DBAdapter(getApplicationContext());
	dba.open();
	
	try 
	{
		
    	Cursor mCursor = dba.getUserAccountDetails();
    
    	while(mCursor.moveToNext())
    	{
    		USERNAME = mCursor.getString(mCursor.getColumnIndex("username"));
    		PASSWORD = mCursor.getString(mCursor.getColumnIndex("password"));
    		Log.i("U_Name",USERNAME);		

    	}
    	dba.close();
    	USERNAME =USERNAME +"@msg.example";
    	Log.i("USERNAME",USERNAME);
	} 
	catch (Exception e) 
	{
		e.printStackTrace();
	}
	return USERNAME;
}



/****For Webservice*****/


private void sendOrderToServer(long agencyId,String mob,ArrayList<String> OrderDetails) {
		
	DBAdapter dba = new DBAdapter(getApplicationContext());
	dba.open();
	
	ArrayList<String> item_id= new ArrayList<String>();
	ArrayList<String> qty=new ArrayList<String>();
	ArrayList<String> pac_qty=new ArrayList<String>();
	StringBuffer orderdetail=new StringBuffer();;
	// Fetching the item id to send message
	Cursor cus;	
	
		cus = dba.getPurchaseOrder(tGeneralOrderNo.getText().toString());
		Log.i("cus length",tGeneralOrderNo.getText().toString()+"_+_"+cus.getCount());
		
			while(cus.moveToNext())
			{
				
				item_id.add(cus.getString(cus.getColumnIndex("item_id")));
				qty.add(cus.getString(cus.getColumnIndex("quentity")));
				Log.i("packing",cus.getString(cus.getColumnIndex("packing")));
				Log.i("qty",cus.getString(cus.getColumnIndex("quentity")));
			}
		
		for(int j=0;j<item_id.size();j++)
		{
			
			pac_qty.add(item_id.get(j)+"*"+qty.get(j));
			
			
		}
		for(int k=0;k<pac_qty.size();k++)
		{
			if(k==(pac_qty.size()-1))
			{
				orderdetail.append(pac_qty.get(k)); 
			}
			else
			{
				orderdetail.append(pac_qty.get(k)+","); 
			}
		}
		Log.i("orderdetail in mobileuser", String.valueOf(orderdetail)); 
		
		StringBuffer orderDtl = new StringBuffer();
		
		// Joins setData's "name*packing*qty" entries with commas between them, in the same form
		// sendDataToMobileUser builds from the database.
		for(int j=0;j<OrderDetails.size();j++)
		{
			if(j==(OrderDetails.size()-1))
			{
				orderDtl.append(OrderDetails.get(j)); 
			}
			else
			{
				orderDtl.append(OrderDetails.get(j)+","); 
			}
			
			Log.i("GENERAL ORDER in mobileuser", String.valueOf(orderDtl)); 
		}
	
// The order of this list is the parameter order SendDataGeneralOrder receives: device id,
// yyyy/MM/dd date, order number, user mobile, agency mobile, then order details.
ArrayList<String> UrlItems=new ArrayList<String>();
	

		UrlItems.add(strDevId);
		UrlItems.add(getSysDateForWebSrvice());
		UrlItems.add(tGeneralOrderNo.getText().toString());
		UrlItems.add(getUserMobileNo());
		UrlItems.add(mob);
		UrlItems.add(String.valueOf(orderDtl));
	
		new SendDataGeneralOrder(this,getApplicationContext(),UrlItems,"",mHandler).execute("");
	

}



/**
 * Returns true when either the mobile or the Wi-Fi network reports itself connected.
 */
public boolean checkConnectivity() {
	
	ConnectivityManager cm =
	        (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

	NetworkInfo mobile = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
	return (mobile != null && mobile.isConnected())||cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI).isConnected();
}
/**
 * Returns user_mobile_no from the registration table. It stays null when the table has no rows or
 * the read throws.
 */
private String getUserMobileNo() {

	DBAdapter adb = new DBAdapter(getApplicationContext());
	adb.open();
	String mobileno = null;
	Cursor mCursor = adb.getRegistration();
	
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


/**
 * Year-first date form used only for the web service request.
 */
private String getSysDateForWebSrvice() {

	

	Date d = new Date();
	SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
	return (sdf.format(d));
}

}
