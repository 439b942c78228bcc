/*
 * Runs the drug search screen. The user picks a search mode in the spinner and types a term; a
 * search queries DBAdapter by drug name, company or composition, fills the parallel search_* lists
 * and shows them through SearchItemAdapter in the list view. The adapter reports the positions of
 * checked rows back through setValue. The cart, expiry and store buttons turn those positions into
 * drugs through the search_* lists, so setValue must have run since the latest search before those
 * buttons are used. The last search type and term are kept in the "ezeeDrug" shared preferences,
 * replayed from onCreate, and wiped on back press or destroy. The "passValue" intent extra decides
 * which buttons show and whether adding items also opens the purchase order or expiry screen.
 */
package ezee.abhinav.ezeedrug;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.MultiAutoCompleteTextView;
import android.widget.SimpleCursorAdapter;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.torrinor.DB.DBAdapter;
import com.searchlist.adapter.SearchItemAdapter;
import com.searchlist.adapter.SearchlistModel;
import com.obderia.inter.DataTransferInterface;

import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Implements DataTransferInterface so the list adapter, which is given this activity, can pass the
 * checked row positions back through setValue.
 */
public class MainActivity extends ActionBarActivity implements DataTransferInterface,View.OnClickListener,AdapterView.OnItemSelectedListener
{
	
	 /**
	  * Spinner label that addItemOnSpinner selects when it is one of the three entries.
	  * searchDrugRespectToComponent sets it to "Composition".
	  */
	 String SearchOption = "";
	 /**
	  * Registration type that gets the third "Search Dealer" entry in the options dialog built by
	  * showDialog.
	  */
	 String USERTYPE = "Doctor";
	
	
	
	TableLayout DrugTable,DrugTable2;
	TextView tv1,tv2,tv3,tResults;
	MultiAutoCompleteTextView autoDrugName;
	AutoCompleteTextView autoCompanyName,aautoDrugName,autoComponentName;
	ArrayAdapter<String> adapter_company;
	ArrayAdapter<String> adapter_drug;
	ArrayAdapter<String> adapter_component;
	Spinner sp_optionList_1,sp_optionList_2;
	CheckBox chk1,chkAdvanceSearch;	// chkAdvanceSearch is for sounds like checkbox
	Button bSearch,bStore,bCart,bExpiry,bshow,bnext;
	LinearLayout linear_sub_parent_dynamic,linear_parent_1;
	ListView lListView;
	/**
	 * search_type is the spinner position (0 name, 1 company, 2 composition) that is sent to
	 * searchData. first_medicine and last_medicine hold the ids of the first and last rows of the
	 * previous page, which are passed to DBAdapter so the next button can page through results.
	 */
	int search_type=0,first_medicine,last_medicine;
	
	ArrayList<CheckBox> checkbox=new ArrayList<CheckBox>();
	int chk1MaxId=0;
	ArrayList<String> search_drugName=new ArrayList<String>();// this arraylist holds drug name and its parameters from search operation
	/**
	 * All search_* lists are parallel: index i in each list describes the same result row. The
	 * positions in checkedOptions index into them, so the lists must stay the same length and in
	 * cursor order.
	 */
	ArrayList<Integer> search_drugId=new ArrayList<Integer>();
	ArrayList<String> search_drugType=new ArrayList<String>();
	ArrayList<String> search_companyNames=new ArrayList<String>();
	ArrayList<String> search_compnentNames=new ArrayList<String>();
	ArrayList<Integer> search_companyId=new ArrayList<Integer>();
	ArrayList<String> search_quantity=new ArrayList<String>();
	ArrayList<String> search_rate=new ArrayList<String>();
	/**
	 * Stays null until the adapter calls setValue; the add-item methods read it when a button is
	 * pressed.
	 */
	ArrayList<Integer> checkedOptions;
	
	
	ArrayList<String> cart_drugName=new ArrayList<String>();// this arraylist holds the value of cart item
	ArrayList<Integer> cart_drugId=new ArrayList<Integer>();// this arraylist holds the value of cart item
	
	DBAdapter dbadapter;
	private SimpleCursorAdapter dataAdapter;
	SearchItemAdapter searchItemAdapter;
	/**
	 * searchData only runs a query while this is 1; both the search and the next buttons set it.
	 */
	int search_filter=0;
	/**
	 * Upper bound on view ids: onClick sends a TextView with an id from 1 to 4999 to the component
	 * screen and any other id to the options dialog.
	 */
	int drugNameTextViewId=5000;
	
	/**
	 * Filled in setView from the intent extra. 1 means purchase order mode, 2 means expiry mode,
	 * and any other value keeps all buttons.
	 */
	int passValue =0 ;
	
	
	/**
	 * Captured once when the activity is created, so the time logged during a company search is
	 * creation time, not search time.
	 */
	Date date= new Date();
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// setView must run first: it reads passValue and binds the views that addItemOnSpinner,
		// setListners and the passValue branch below use.
		super.onCreate(savedInstanceState);
		
		setView();
		addItemOnSpinner();
		setListners();
		dbadapter=new DBAdapter(this);
		dbadapter.open();
		
		// In mode 1 the cart button is relabelled and the expiry and show buttons are hidden. In
		// mode 2 the expiry button is relabelled and the cart button is removed from layout.
		if(passValue==1){
			bCart.setText("AddDrug");
			bExpiry.setVisibility(View.INVISIBLE);
			bshow.setVisibility(View.INVISIBLE);
		}
		else if(passValue==2){
			bExpiry.setText("AddDrug");
			bCart.setVisibility(View.GONE);
			bshow.setVisibility(View.INVISIBLE);
		}
		
		
		sp_optionList_1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() 
		{
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
			{
				// A new search type clears the term and resets the counter to "0", because
				// setResultCounter adds to whatever number is shown. The type a replayed search
				// selected is not new, so its term and count stay.
				if(position==search_type)
					return;
				search_type=position;
				autoDrugName.setFocusable(true);
				autoDrugName.setText("");
				tResults.setText("0");
				
			}
			@Override
			public void onNothingSelected(AdapterView<?> parent)
			{	
			}
		});
		
		
      // this function load last saved value from shared preference
		loadSharedPreference();
		
		// this function check for registration and if its company then make visible MyStore button
		checkAppRegistrationForMyStore();
		
	}

	
	// action Bar menu
	@Override
	public boolean onCreateOptionsMenu(Menu menu) 
	{
	  // Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return super.onCreateOptionsMenu(menu);
		
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) 
	{
		// Both handled items fall through to return true; only other items reach the superclass.
		if (item.getItemId() == R.id.action_settings) 
		{
			Intent i = new Intent(this, Registration.class);
			startActivity(i);
			
		}
		else if (item.getItemId() == R.id.help) 
		{
			AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
			// setTitle
			alertDialogBuilder.setTitle("Help.!");

			// set dialog message Ok button only
			alertDialogBuilder
					.setMessage(" For any help contact : \n  support@vendor.example \n For support call : 0000000000 \n Address:\n Sample IT Solutions,Sample Town\n Visit:\n www.product.example \n www.vendor.example")
					.setCancelable(false)
					.setPositiveButton("Ok", new DialogInterface.OnClickListener() 
				{
					public void onClick(DialogInterface dialog, int id) {
						// if this button is clicked, just close the dialog
						dialog.dismiss();
					}
				});


			// show alert
			alertDialogBuilder.show();
				
		}
		else
		return super.onOptionsItemSelected(item);
		return true;
	}
	
	@Override
	public void onBackPressed() 
	{
		// Wipes the saved search so the next launch does not replay it.
		super.onBackPressed();
		clearSharedPreference();
	}
	
	public void setView()
	{
		setContentView(R.layout.activity_main);
		
		// Read here, before onCreate configures the buttons, because that code branches on it.
		passValue = getIntent().getIntExtra("passValue", 0);
		Log.d("passValue", ""+passValue);
		
		tv1 = (TextView)findViewById(R.id.txt_drugCompany);
		tv2 = (EditText)findViewById(R.id.txt_drugName);
		tv3= (EditText)findViewById(R.id.txt_drugComposition);
		
		
		autoDrugName=(MultiAutoCompleteTextView) findViewById(R.id.auto_drug_name);
		// Replaces the layout id with 0, so later lookups by R.id.auto_drug_name will not find
		// this view; the field reference is used instead.
		autoDrugName.setId(0);
		bSearch=(Button) findViewById(R.id.btn_search);
		bCart=(Button) findViewById(R.id.cart_button);
		bExpiry=(Button) findViewById(R.id.expiry_button);
		bshow=(Button) findViewById(R.id.show_button);
		bnext=(Button) findViewById(R.id.next_button);
		bStore=(Button) findViewById(R.id.btn_mystore);
		tResults=(TextView)findViewById(R.id.txt_result_1);
		lListView=(ListView) findViewById(R.id.listview_Id);
		chkAdvanceSearch=(CheckBox) findViewById(R.id.chk_advanceSearch);
		
		sp_optionList_1=(Spinner) findViewById(R.id.sp_search_type);
		DrugTable=(TableLayout) findViewById(R.id.table1);
		linear_parent_1=(LinearLayout) findViewById(R.id.Linear_parent_1);
		
	}
	public void setListners()
	{
		// All six buttons share onClick, which tells them apart by identity.
		bSearch.setOnClickListener(this);
		bCart.setOnClickListener(this);
		bExpiry.setOnClickListener(this);
		bshow.setOnClickListener(this);
		bnext.setOnClickListener(this);
		bStore.setOnClickListener(this);
	}
	
	@Override
	protected void onDestroy() 
	{
		super.onDestroy();
		clearSharedPreference();
	}
	
	@Override
	public void onClick(View v)
	{
		if(v.equals(bSearch))
		{
			//for checking the table contain data or not
			long rowcnt=getRowCount();
			if(rowcnt>0){
			// clear all arraylist before search operation 
				search_drugName.clear();
				search_drugId.clear();
				search_drugType.clear();
				search_companyNames.clear();
				search_companyId.clear();
				search_compnentNames.clear();
				search_quantity.clear();
				search_rate.clear();
				// Page bounds go back to 0 so no ids from an earlier search reach the new query.
				first_medicine=0;
				last_medicine=0;
				search_filter=1;
				tResults.setText("0");
				if(autoDrugName.getText().toString().equals(""))
				{
					bnext.setVisibility(View.GONE);
				}
			
			// The next button is shown only when a term was entered, and the type and term are
			// saved so loadSharedPreference can replay them.
			if(!autoDrugName.getText().toString().equals(""))
			{
				bnext.setVisibility(View.VISIBLE);
				// Hide the keyboard 
				InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(autoDrugName.getWindowToken(), 0);
				
				saveSharedPreference("searchType", String.valueOf(search_type));
				saveSharedPreference("searchDrugData", autoDrugName.getText().toString());
				searchData(search_type);
			} 
			else
			Toast.makeText(getApplicationContext(), "Enter Value In TextBox", Toast.LENGTH_SHORT).show();
			}
			else{
				
				new ShowDialog(this,getApplicationContext()).showDataBaseNullDialog(getMobileNo());
			}
				
		}
		else if(v.equals(bCart))
		{
			// Adds the checked rows as "P" cart entries. In mode 1 it then opens PurchaseOrder and
			// finishes this screen.
			addItemToCartForPurchaseOrder();
			
			  if(passValue==1){	
			 	Intent i = new Intent(this,PurchaseOrder.class);
					startActivity(i);
					finish();
			  }
				 
		}
		else if(v.equals(bExpiry))
		{
			// Same as the cart flow, but uses "E" entries and, in mode 2, goes on to
			// ExpiryDetails.
			addItemToCartForExpiryMemo();
			
			  if(passValue==2){	
			 	Intent i = new Intent(this,ExpiryDetails.class);
				startActivity(i);
				finish();
			  }
	}
		else if(v.equals(bshow))
		{   
			  		
			 try {
				new ShowDialog(this,getApplicationContext()).showItemInCart();
			} catch (Exception e) {
				
				e.printStackTrace();
			}
			
		}
		else if(v.equals(bStore))
		{
			addItemToMyStore();
			
		}
		else if(v.equals(bnext))
		{
			// Reruns the query with the current spinner position and the first/last ids kept from
			// the last page. The new rows are appended, so the list shows every page fetched since
			// the last search press.
			search_filter=1;
			int type_value=sp_optionList_1.getSelectedItemPosition();
			if(!autoDrugName.getText().toString().equals(""))
			  searchData(type_value);// Call the search operation on next press
		}
		else
		{
			// Any other view that reaches here is cast to TextView. Example: id 12 opens the
			// component screen and saves its text as "componentname"; id 5000 opens the options
			// dialog with only the drug name, so the other arguments are null.
			TextView tv=(TextView) v;
			if(tv.getId()>0 && tv.getId()<drugNameTextViewId)
			{
				saveSharedPreference("componentname",tv.getText().toString());
				Intent i= new Intent(this,ComponentInformationActivity.class);
				i.putExtra("drugname", tv.getText().toString());
				startActivity(i);
				
			}
			else
			{
				showDialog(tv.getText().toString(), null, null, null);
				
			}
		}
	}
	// end of onClick operation
	
	public void showDialog(final String drugname,final String drugid,final String compid,final String companyName)
	{
		// Builds the option list from the registration type and dispatches by index: 0 opens
		// SearchDealerActivity with name and ids, 1 lists drugs sharing this drug's component, 2
		// opens SearchDealerForMedicine.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);				
					final String opt1="Search Retailer";
					final String opt2="Similar Component Drugs";
					final String opt3="Search Dealer";
					String arr[]=null;
					Log.i("userType--------->",""+checkAppRegistration());
					// Each checkAppRegistration call opens and closes its own DBAdapter. A
					// "Doctor" registration gets three options, and any other type gets two.
					if( USERTYPE.equals(checkAppRegistration())  ){
						 arr = new String[]{opt1,opt2,opt3	};	
						 Log.i("userType--------->one",checkAppRegistration() );
					}
					
					else if(USERTYPE!=checkAppRegistration()){
					 arr = new String[]{opt1,opt2	};
						 Log.i("userType--------->two",""+checkAppRegistration() );
					}
					 
			// The Cancel button does nothing beyond the dialog's own dismissal.
			builder.setTitle("Options")
					.setItems(arr, new DialogInterface.OnClickListener() 
					{
						public void onClick(DialogInterface dialog,int which)
						{				
							if(which==1)
							searchDrugRespectToComponent(drugname);
							else if(which==2)
							{
								Intent i = new Intent(MainActivity.this, SearchDealerForMedicine.class);
								i.putExtra("DrugName", drugname);
								i.putExtra("DrugId", drugid);
								i.putExtra("companyName", companyName);
								i.putExtra("TITLE", "Search Dealer");
								MainActivity.this.startActivity(i);
							}
							else
							{ 
								Intent i = new Intent(MainActivity.this, SearchDealerActivity.class);
								i.putExtra("DrugName", drugname);
								i.putExtra("DrugId", drugid);
								i.putExtra("CompId", compid);
								MainActivity.this.startActivity(i);
							}
						}																
					}
					)
					.setPositiveButton("Cancel", new DialogInterface.OnClickListener() 
					{
						public void onClick(DialogInterface dialog,int whichButton)
						 { 
						 }
					});
			
			builder.create();
			builder.show();
	}
	
	private void searchData(int searchtype) 
	{
		// Uses its own DBAdapter rather than the field opened in onCreate, and closes it once the
		// rows are copied out.
		Cursor mCursor=null;
		DBAdapter dba=new DBAdapter(getApplicationContext());
		dba=dba.open();
		
		// Each case calls a different DBAdapter query with the trimmed term, the page bounds and
		// the sounds-like flag from chkAdvanceSearch.
		switch (searchtype)
		{
		case 0://searching according to Drug Name only
			// setting the fresh search by the user
			if(search_filter==1)
			{
				Log.i("in one","one");
				mCursor=dba.getAllDrugsWithFirstAndLastValue(autoDrugName.getText().toString().trim(),first_medicine,last_medicine,chkAdvanceSearch.isChecked());// true(chkAdvanceSearch.isChecked())means sounds like search or with drugname
				// The match count is added to the shown total, so the counter grows page by page.
				// Example: "50" shown plus a page of 20 becomes "70".
				setResultCounter(mCursor.getCount());// calling match record counter
				if(mCursor!=null)
				 {
					 try 
					 {
							// Reads the id of the first and last row to bound the next page; for
							// example a page with ids 10 to 59 stores 10 and 59. On an empty
							// cursor getInt throws, and the catch hides the next button, which
							// ends paging.
							mCursor.moveToFirst();
							first_medicine=mCursor.getInt(mCursor.getColumnIndex("id"));
							mCursor.moveToLast();
							last_medicine=mCursor.getInt(mCursor.getColumnIndex("id"));
							mCursor.moveToFirst();
							Log.i("last_medicine",""+last_medicine);
					} 
					 catch (Exception e)
					 {
							bnext.setVisibility(View.GONE);
							e.printStackTrace();
					}
				 }
			}
			
			break;

		case 1://searching according to Company name only
			if(search_filter==1)
			{   
				Log.i("Time 1= ","" +(new Timestamp(date.getTime())));
				mCursor=dba.getAllDrugByCompanyWithFirstAndLastValue(autoDrugName.getText().toString().trim(),first_medicine,last_medicine,chkAdvanceSearch.isChecked());
				setResultCounter(mCursor.getCount());// calling match record counter
				if(mCursor!=null)
				 {
					 try
					 {
							mCursor.moveToFirst();
							first_medicine=mCursor.getInt(mCursor.getColumnIndex("id"));
							mCursor.moveToLast();
							last_medicine=mCursor.getInt(mCursor.getColumnIndex("id"));
							mCursor.moveToFirst();
							Log.i("last_medicine",""+last_medicine);
					} 
					catch (Exception e)
					 {
							bnext.setVisibility(View.GONE);
							e.printStackTrace();
						}
					 }
			}
			break;
		case 2://searching according to Drug Composition only
			if(search_filter==1)
			{
				mCursor=dba.getAllDrugByComponentWithFirstAndLastValue(autoDrugName.getText().toString().trim(),first_medicine,last_medicine,chkAdvanceSearch.isChecked());
				setResultCounter(mCursor.getCount());// calling match record counter
				if(mCursor!=null){
					 try
					 {
							mCursor.moveToFirst();
							first_medicine=mCursor.getInt(mCursor.getColumnIndex("id"));
							mCursor.moveToLast();
							last_medicine=mCursor.getInt(mCursor.getColumnIndex("id"));
							mCursor.moveToFirst();
							Log.i("last_medicine",""+last_medicine);
					} 
					catch (Exception e)
					 {
							bnext.setVisibility(View.GONE);
							e.printStackTrace();
						}
					 }
			}
			break;
		default:
			break;
		}
		
			try
			{
				// When no query ran (search_filter not 1, or a type outside 0 to 2), mCursor is
				// null; the exception is caught here and the view is rebuilt from the lists as
				// they are.
				if(mCursor.getCount()>0)
				{
					do 
					{
						// Column names must match the query's result set. Every column is read for
						// each row so the parallel lists stay aligned.
						search_drugName.add(mCursor.getString(mCursor.getColumnIndex("medicine_name")));
						search_drugId.add(mCursor.getInt(mCursor.getColumnIndex("id")));
						search_drugType.add(mCursor.getString(mCursor.getColumnIndex("medicine_type")));
						search_compnentNames.add(mCursor.getString(mCursor.getColumnIndex("component_1")));
						search_companyNames.add(mCursor.getString(mCursor.getColumnIndex("CompanyShortName")));
						search_companyId.add(mCursor.getInt(mCursor.getColumnIndex("ComId")));
						search_quantity.add(mCursor.getString(mCursor.getColumnIndex("strip_quentity")));
						search_rate.add(mCursor.getString(mCursor.getColumnIndex("rate")));
						Log.i("medicine_name",""+mCursor.getString(mCursor.getColumnIndex("medicine_name")));
						Log.i("medicine id",""+mCursor.getString(mCursor.getColumnIndex("id")));
					} 
					while (mCursor.moveToNext());
						
					}
				}
				catch (Exception e) 
				{
						e.printStackTrace();
				}
				
				dba.close();
				// The models are built from the whole lists, not only the new page, and then
				// replace the list view's content.
				List<SearchlistModel> itemList=new ArrayList<SearchlistModel>();
				SearchlistModel to=null;
						
						for(int i=0;i<search_drugName.size();i++)
						{
							to = new SearchlistModel();
							to.setDrugName(search_drugName.get(i));
							to.setDrugCompany(search_companyNames.get(i));
							to.setDrugComposition(search_compnentNames.get(i));
							to.setDrugType(search_drugType.get(i));
							to.setDrugPacking(search_quantity.get(i));
							to.setDrugRate(search_rate.get(i));
							to.setDrugId(String.valueOf(search_drugId.get(i)));
							to.setCompanyId(String.valueOf(search_companyId.get(i)));
							itemList.add(to);
						}
					 generateSearchView(itemList);
					
				
		}
			
			/**
			 * Maps each checked position to a drug name and id, then inserts a "P" cart row only
			 * when getCartItem finds none. Example: three checked, one already in the cart, gives
			 * "2 Items Added In Cart". A null checkedOptions throws and is only printed.
			 */
			private void addItemToCartForPurchaseOrder() 
			{			
				try {
					
					if(checkedOptions.size()>0)
					{
						// cleaning the arraylist before storing the cart values
						cart_drugName.clear();
						cart_drugId.clear();
						
						int i;
						for(i=0;i<checkedOptions.size();i++)
						{
							cart_drugName.add(search_drugName.get(checkedOptions.get(i)));
							cart_drugId.add(search_drugId.get(checkedOptions.get(i)));
						}
						
						DBAdapter dba = new DBAdapter(getApplicationContext());
						dba.open();
						long insertResult = 0;
						for(i=0;i<cart_drugName.size();i++)
						{
							Cursor c = dba.getCartItem(cart_drugId.get(i),"P");
							if(c.getCount() <= 0)
							{
								dba.insertCartItem(cart_drugId.get(i), cart_drugName.get(i),getSysDate(),"P");			
								insertResult += 1;
								Log.i("Item in cart",cart_drugName.get(i));		
							}
						}
						dba.close();
						if(insertResult > 0)
							Toast.makeText(getApplicationContext(), insertResult+" Items Added In Cart", Toast.LENGTH_SHORT).show();
						
					}
					else
						Toast.makeText(getApplicationContext(), "No Item Selected", Toast.LENGTH_SHORT).show();
					
				} catch (Exception e) {
					
					e.printStackTrace();
				}
			}
			
			/**
			 * Counts only inserts where insertMyStore returns a positive value. There is no
			 * existence check here, so duplicates are left to DBAdapter.
			 */
			private void addItemToMyStore() 
			{			
				try {
					
					if(checkedOptions.size()>0)
					{
						DBAdapter dba = new DBAdapter(getApplicationContext());
						dba.open();
						long insertResult = 0;
						for(int i=0;i<checkedOptions.size();i++)
						{
							
								long l=dba.insertMyStore(search_drugId.get(checkedOptions.get(i)), search_companyId.get(checkedOptions.get(i)));
								if(l>0)
								insertResult += 1;
							
						}
						dba.close();
						if(insertResult > 0)
							Toast.makeText(getApplicationContext(), insertResult+" Items Added In Store", Toast.LENGTH_SHORT).show();
						
					}
					else
						Toast.makeText(getApplicationContext(), "No Item Selected", Toast.LENGTH_SHORT).show();
					
				} catch (Exception e) {
					
					e.printStackTrace();
				}
			}
			
			/**
			 * Mirrors the purchase-order flow with type "E". Here the toast is shown before the
			 * adapter is closed.
			 */
			private void addItemToCartForExpiryMemo() 
			{			
				try {
					
					if(checkedOptions.size()>0)
					{
						// cleaning the arraylist before storing the cart values
						cart_drugName.clear();
						cart_drugId.clear();
						
						int i;
						for(i=0;i<checkedOptions.size();i++)
						{
							cart_drugName.add(search_drugName.get(checkedOptions.get(i)));
							cart_drugId.add(search_drugId.get(checkedOptions.get(i)));
						}
						
						DBAdapter dba = new DBAdapter(getApplicationContext());
						dba.open();
						long insertResult = 0;
						for(i=0;i<cart_drugName.size();i++)
						{
							Cursor c = dba.getCartItem(cart_drugId.get(i),"E");
							if(c.getCount() <= 0)
							{
								dba.insertCartItem(cart_drugId.get(i), cart_drugName.get(i), getSysDate(), "E");			
								insertResult += 1;
								Log.i("Item in cart",cart_drugName.get(i));		
							}
						}
						
						if(insertResult > 0)
							Toast.makeText(getApplicationContext(), insertResult+" Items Added In Expiry", Toast.LENGTH_SHORT).show();
						
						dba.close();
					}
					else
						Toast.makeText(getApplicationContext(), "No Item Selected", Toast.LENGTH_SHORT).show();
					
				} catch (Exception e) {
					
					e.printStackTrace();
				}
			}
			
			/**
			 * Creates a fresh SearchItemAdapter on every call and passes this activity as the
			 * DataTransferInterface that receives the checked positions.
			 */
			private void generateSearchView(List<SearchlistModel> itemDtlList)
			{
			 	new ArrayList<SearchlistModel>();
			     ArrayList<SearchlistModel> array_list = createListData(itemDtlList);
				 
			      try {
			    	  searchItemAdapter = new SearchItemAdapter(this, R.layout.list_item, array_list,this);
						lListView.setAdapter(searchItemAdapter);
					} catch (Exception e) {
						e.printStackTrace();
					}
			   
				    Log.i("Time aft fill Table ",""+System.currentTimeMillis());
			}
			
			
			/**
			 * Empty activity-level listener methods; the spinner uses its own anonymous listener
			 * set in onCreate.
			 */
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				
			}


			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				
			}
			
			
			/**
			 * Entry order must match the search_type values that searchData switches on: 0
			 * DrugName, 1 Company, 2 Composition. A SearchOption not in the list leaves the
			 * adapter's default selection.
			 */
			private void addItemOnSpinner() 
			{
				List<String> list = new ArrayList<String>();
				list.add("DrugName");
				list.add("Company");
				list.add("Composition");
				
				ArrayAdapter<String> adapter = new ArrayAdapter<String>
				                                 (this,R.layout.spinner_item, list);
				adapter.setDropDownViewResource(R.layout.spinner_layout);				
				sp_optionList_1.setAdapter(adapter);
				// condition when user selectes some drug then composition is default in sp
				if(SearchOption!=null || SearchOption!="0" || SearchOption!=""){
					if(list.indexOf(SearchOption)!=-1){
						sp_optionList_1.setSelection(list.indexOf(SearchOption));
					}
				}
			}
			// saves the given key and value to the shared preference
			private void saveSharedPreference(String key,String value) {
				// commit writes synchronously before returning.
				SharedPreferences pref = getSharedPreferences("ezeeDrug", MODE_PRIVATE);
				SharedPreferences.Editor ed = pref.edit();
				ed.putString(key, value);
				ed.commit();

			}
			/**
			 * A saved search type takes priority over a saved component name. If the type cannot
			 * be parsed, position 0 is used, and the search is only repeated when the saved term
			 * is non-empty.
			 */
			private void loadSharedPreference() {
				SharedPreferences pref = getSharedPreferences("ezeeDrug", MODE_PRIVATE);
				String componentName = pref.getString("componentname", "");
				String searchType = pref.getString("searchType", "");
				String searchDrugData = pref.getString("searchDrugData", "");
				search_filter=1;
				Log.i("ComponentName", componentName);
				if(!searchType.equals(""))
				{
					int searchTypeValue=0;
					try
					{
						searchTypeValue=Integer.parseInt(searchType);
					}
					catch (Exception e
							) {
						e.printStackTrace();
					}
					sp_optionList_1.setSelection(searchTypeValue);
					search_type=searchTypeValue;
					autoDrugName.setText(searchDrugData);
					if(!searchDrugData.equals(""))
						searchData(searchTypeValue);
				}
				else if(componentName!="")
				{
					sp_optionList_1.setSelection(2);
					search_type=2;
					autoDrugName.setText(componentName);
				searchData(2);
				}
			}
			
			/**
			 * Removes every key in "ezeeDrug", including the component name, so neither replay
			 * branch runs afterward.
			 */
			private void clearSharedPreference()
			{
				SharedPreferences pref = getSharedPreferences("ezeeDrug", MODE_PRIVATE);
				SharedPreferences.Editor ed = pref.edit();
				ed.clear();
				ed.commit();
			}

	
	// get system date of the device
	private String getSysDate() {
		// Formats the current device date as two-digit day, two-digit month and four-digit year
		// separated by slashes; it is stored with each cart row.
		Date d = new Date();
		SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
		String s = sdf.format(d);
		return s;
	}
	  /**
	   * Copies each model field by field into a new list, so the adapter holds its own objects,
	   * not the ones built by the callers.
	   */
	  public ArrayList<SearchlistModel> createListData(List<SearchlistModel> itemDetails)
		{
			 ArrayList<SearchlistModel> array_list = new ArrayList<SearchlistModel>();
					for(SearchlistModel model : itemDetails)
					{
						SearchlistModel lm = new SearchlistModel();
						lm.setDrugName(model.getDrugName());
						lm.setDrugCompany(model.getDrugCompany());
						lm.setDrugComposition(model.getDrugComposition());
						lm.setDrugPacking(model.getDrugPacking());
						lm.setDrugRate(model.getDrugRate());
						lm.setDrugType(model.getDrugType());
						lm.setDrugId(model.getDrugId());
						lm.setCompanyId(model.getCompanyId());
						
						array_list.add(lm);
					}
					return array_list;
		}

	
	/**
	 * Adds count to the number in tResults. Non-numeric text throws, the error is printed and the
	 * text stays unchanged.
	 */
	private void setResultCounter(int count)
	{
		try 
		{
			int oldCount=Integer.parseInt(tResults.getText().toString());
			oldCount+=count;
			tResults.setText(String.valueOf(oldCount));
		} 
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * Switches the spinner to Composition, writes fixed text into the term field, and replaces the
	 * search lists with all drugs sharing drugName's component in one query. It does no paging and
	 * does not update the result counter or the page bounds.
	 */
	private void searchDrugRespectToComponent(String drugName)
	{
		SearchOption = "Composition";
		addItemOnSpinner();
		autoDrugName.setText("sd");
		DBAdapter dba=new DBAdapter(getApplicationContext());
		Cursor mCursor=dba.open().getDrugOfSameComponent(drugName);
		
		// clear arraylist before adding new value to it
		search_drugName.clear();
		search_drugId.clear();
		search_drugType.clear();
		search_compnentNames.clear();
		search_companyNames.clear();
		search_companyId.clear();
		search_quantity.clear();
		search_rate.clear();		
		try
		{
			if(mCursor.getCount()>0)
			{
				do 
				{
					search_drugName.add(mCursor.getString(mCursor.getColumnIndex("medicine_name")));
					search_drugId.add(mCursor.getInt(mCursor.getColumnIndex("id")));
					search_drugType.add(mCursor.getString(mCursor.getColumnIndex("medicine_type")));
					search_compnentNames.add(mCursor.getString(mCursor.getColumnIndex("component_1")));
					search_companyNames.add(mCursor.getString(mCursor.getColumnIndex("CompanyShortName")));
					search_companyId.add(mCursor.getInt(mCursor.getColumnIndex("ComId")));
					search_quantity.add(mCursor.getString(mCursor.getColumnIndex("strip_quentity")));
					search_rate.add(mCursor.getString(mCursor.getColumnIndex("rate")));
					
				} 
				while (mCursor.moveToNext());
					
				}
			}
			catch (Exception e) 
			{
					e.printStackTrace();
			}
		
		List<SearchlistModel> itemList=new ArrayList<SearchlistModel>();
		SearchlistModel to=null;
				
				for(int i=0;i<search_drugName.size();i++)
				{
					to = new SearchlistModel();
					to.setDrugName(search_drugName.get(i));
					to.setDrugCompany(search_companyNames.get(i));
					to.setDrugComposition(search_compnentNames.get(i));
					to.setDrugType(search_drugType.get(i));
					to.setDrugPacking(search_quantity.get(i));
					to.setDrugRate(search_rate.get(i));
					to.setDrugId(String.valueOf(search_drugId.get(i)));
					to.setCompanyId(String.valueOf(search_companyId.get(i)));
					itemList.add(to);
				}
				generateSearchView(itemList);
	}

	@Override
	public void setValue(ArrayList<Integer> checkedOption) 
	{
		// Keeps the adapter's list reference itself, so later changes the adapter makes are seen
		// when a button is pressed.
		this.checkedOptions = checkedOption;
	}

	
	// returns the registration type, or null if the app is not registered
	private String checkAppRegistration(){
		DBAdapter adapter=new DBAdapter(getApplicationContext());
		adapter.open();
		String registrationType = null;
		Cursor mCursor=adapter.getRegistration();
		if(mCursor.getCount()>0)
		{
			registrationType=mCursor.getString(mCursor.getColumnIndex("type"));
		}
		adapter.close();
		return registrationType;
	}
	
	/**
	 * Shows My Store for Company, C & F Agency, Retailer or Dealer, compared ignoring case. For
	 * any other type the button keeps its layout visibility.
	 */
	private void checkAppRegistrationForMyStore(){
		DBAdapter adapter=new DBAdapter(getApplicationContext());
		adapter.open();
		
		Cursor mCursor=adapter.getRegistration();
		if(mCursor.getCount()>0)
		{
			String type=mCursor.getString(mCursor.getColumnIndex("type"));
			mCursor.getString(mCursor.getColumnIndex("user_mobile_no"));
			if((type.equalsIgnoreCase("Company")) || (type.equalsIgnoreCase("C & F Agency")) || type.equalsIgnoreCase("Retailer") || type.equalsIgnoreCase("Dealer") )
			bStore.setVisibility(View.VISIBLE);
		}
		
		adapter.close();
	}
	/**
	 * Company, Retailer and Dealer registrations use their own mobile number, and other types use
	 * the reference number. It returns "" when not registered.
	 */
	private String getMobileNo(){
		DBAdapter adapter=new DBAdapter(getApplicationContext());
		adapter.open();
		String mobileNo="";
		Cursor mCursor=adapter.getRegistration();
		if(mCursor.getCount()>0)
		{
			String type=mCursor.getString(mCursor.getColumnIndex("type"));
			String user_mobile_no=mCursor.getString(mCursor.getColumnIndex("user_mobile_no"));
			String reference_mobile_no=mCursor.getString(mCursor.getColumnIndex("reference_mobile_no"));
			
			if((type.equalsIgnoreCase("Company")) || type.equalsIgnoreCase("Retailer") || type.equalsIgnoreCase("Dealer"))
				mobileNo=user_mobile_no;
				else
					mobileNo=reference_mobile_no;
		}
		
		adapter.close();
		return mobileNo;
	}
	
	
	/**
	 * Opens a short-lived adapter just for the count; onClick runs a search only when the count is
	 * above zero.
	 */
	private long getRowCount(){
		long rowCount = 0;
		DBAdapter adapter=new DBAdapter(getApplicationContext());
		adapter.open();
		rowCount=adapter.getRowCount();
		adapter.close();
		return rowCount;
	}
}
