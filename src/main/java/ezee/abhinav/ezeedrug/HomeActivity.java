/*
 * Runs the app's home screen: it wires the menu tiles to other screens, shows or hides tiles by
 * the registered user type, and fills a scrolling ticker text. onCreate checks the local
 * registration table and sends first-time users to Registration. Otherwise it sends registration
 * details when online, copies the SDT database if it is absent, and starts two background tasks.
 * DownloadUpdatedRecords reports through mHandler, and GetDealerAndRetailer gets handler, whose
 * message 0 rebuilds the ticker from dealer rows. Most helpers open a fresh DBAdapter into the
 * shared adapter field and close it before returning, so no connection stays open between calls.
 */
package ezee.abhinav.ezeedrug;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.ActionBarActivity;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.evnoZa.GetDealerAndRetailer;
import com.app.model.Regist;
import com.torrinor.DB.CopySDTFile;
import com.torrinor.DB.DBAdapter;
import com.torrinor.DB.DBBackUpAsyncTask;
import com.list.adapter.listModel;
import com.galmenix.background.DownloadUpdatedRecords;
import com.galmenix.background.model.RetailerData;
import com.galmenix.background.model.RetailerInformation;
import com.obderia.inter.DataTransferRetailer;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class HomeActivity extends ActionBarActivity implements DataTransferRetailer {

	Activity activity;
	ImageView ivAddAgency, ivSearch, ivPutOrder, ivToExpiry,
			ivGeneralOrder, ivPrescription, ivmystore, ivSendData,ivdockAppointment,ivaddProduct,ivTreatment;
	TextView tAddAgency, tPrescription, tMessages, tMyStore, tscroll,tdoctorappointment;
	TextView taddProduct, ttoExpiry;
	TextView tTreatment;
	LinearLayout layoutmystore;
	PopupMenu popup;
	String taluka;

	TelephonyManager telephonyManager = null;
	String strSimSerialNo;
	String strDevId;
	String MobileNo = "5550100100";
	/**
	 * Built up by getaccounts with one line per device account; mail ends up holding the name of
	 * the last Google account found.
	 */
	String possibleEmail="";
	String mail="";
	private ProgressDialog pDialog;
	DBAdapter adapter;
	int SUCCESS = 1;
	int ERROR = 0;
	/**
	 * User type from the USERTYPE intent extra (0 when absent), forwarded to GetDealerAndRetailer
	 * together with the taluka.
	 */
	int userT;
	/**
	 * Handed to GetDealerAndRetailer; a message with what == 0 rebuilds the ticker from the dealer
	 * table, and every other code is ignored.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				getDataFromServer();

				break;

			default:
				break;
			}
		}
	};

	String SMS_RESULT;
	boolean mboolean;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home);

		activity = this;

		ivAddAgency = (ImageView) findViewById(R.id.image_1);
		tscroll = (TextView) findViewById(R.id.scrollTxt);

		ivSearch = (ImageView) findViewById(R.id.image_3);

		ivPutOrder = (ImageView) findViewById(R.id.image_4);
		ivaddProduct = (ImageView) findViewById(R.id.image_Add_product_id);
		ivToExpiry = (ImageView) findViewById(R.id.image_5);
		ivGeneralOrder = (ImageView) findViewById(R.id.image_6);
		ivPrescription = (ImageView) findViewById(R.id.img_prescription);
		ivmystore = (ImageView) findViewById(R.id.image_mystore);
		ivSendData = (ImageView) findViewById(R.id.image_send_data);

		tMessages = (TextView) findViewById(R.id.txt_messages);
		taddProduct = (TextView) findViewById(R.id.txt_addpriduct);
		ttoExpiry = (TextView) findViewById(R.id.txt_toexpiry);
		tPrescription = (TextView) findViewById(R.id.txt_prescription);
		tAddAgency = (TextView) findViewById(R.id.text_image_1);
		tMyStore = (TextView) findViewById(R.id.txt_mystore);

		ivdockAppointment=(ImageView) findViewById(R.id.image_appointment);
		tdoctorappointment=(TextView) findViewById(R.id.txt_doc_appointment_id);
		tdoctorappointment.setText("Doctor's\nAppointment");
		
		tdoctorappointment.setText("Doctor's\nAppointment");
		
		ivTreatment=(ImageView) findViewById(R.id.image_Treatment_id);
		tTreatment=(TextView) findViewById(R.id.txt_tratment_id);
		// Shared connection object; later helpers replace this field with new adapters, so it must
		// be reopened before each use.
		adapter = new DBAdapter(getApplicationContext());

		userT=getIntent().getIntExtra("USERTYPE", 0);
		Log.i("USERTYPR____", " "+userT);

		
		// Only fills possibleEmail and mail; any failure, such as a missing accounts permission,
		// is logged and startup goes on.
		getaccounts();
		
		// *********************** CHECK IF FIRST USER ****************
		try {

			// First-run check: with no registration row, the user is sent to Registration; any
			// exception closes the adapter and startup continues.
			adapter.open();

			Cursor mCursor = adapter.getRegistration();
			if (mCursor.getCount() <= 0) {
				Intent ii = new Intent(HomeActivity.this, Registration.class);
				startActivity(ii);
				// finish() does not end onCreate, so the SDT copy, the listeners and both
				// background tasks still run after the Registration redirect.
				HomeActivity.this.finish();
				adapter.close();
			}
			else {
				adapter.open();
				// Needs the views found above to exist, because it switches tile visibility by the
				// stored user type.
				checkAppRegistration();
				// Registration is sent only when mobile or Wi-Fi reports a connection; offline
				// starts skip it until the next launch.
				if(checkConnectivity()){
				AppRegistration();
				}
			}
			adapter.close();
		} catch (Exception e) {
			adapter.close();
		}

		// ---------------------- THIS CODE IS USE FOR COPY SDT
		// FILE-------------------//
		File dbFile1 = getDatabasePath("SDT");

		// Copies the bundled SDT database into the app's databases directory only when the file is
		// missing, so existing data is not overwritten.
		if (!dbFile1.exists()) {
			new CopySDTFile(getApplicationContext()).copyFile();
		}

		ivAddAgency.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = new Intent(HomeActivity.this,
						AgencyRegistration.class);
				startActivity(i);
			}
		});
		
		ivdockAppointment.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent i=new Intent(HomeActivity.this,Appointment_Menu.class);
				startActivity(i);
			}
		});

		ivSearch.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Wipes the ezeeDrug preferences so the search screen, opened with passValue 0,
				// starts from empty values.
				clearSharedPreference();

				Intent i = new Intent(HomeActivity.this, MainActivity.class);

				i.putExtra("passValue", 0);
				startActivity(i);
			}
		});

		ivPutOrder.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				new ShowDialog(HomeActivity.this, getApplicationContext())
						.showItemInCart();
			}
		});

		ivToExpiry.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Unlike the order tile, this tile opens the cart only after CheckUserValidation
				// accepts the user; otherwise it shows that class's dialog.
				CheckUserValidation cuv=new CheckUserValidation(HomeActivity.this, getApplicationContext());
				if(cuv.isValid()){
				new ShowDialog(HomeActivity.this, getApplicationContext())
						.showItemInCart();
				}else{
					cuv.showDialog();
				}
			}
		});
		ivaddProduct.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent i=new Intent(HomeActivity.this,AddProduct.class);
				startActivity(i);				
				
			}
		});

		ivGeneralOrder.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = new Intent(HomeActivity.this,
						GeneralOrderActivity.class);
				startActivity(i);
				
				// Starts a database backup on each General Order tap, alongside the new screen.
				new DBBackUpAsyncTask(getApplicationContext()).execute("");

			}
		});

		ivmystore.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent i = new Intent(HomeActivity.this, MyStoreActivity.class);

				startActivity(i);

			}
		});

		ivSendData.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(HomeActivity.this, OrderList.class);
				startActivity(i);

			}
		});

		ivPrescription.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent i=new Intent(HomeActivity.this,PriescriptionPhotoListActivity.class);
				startActivity(i);
			}
		});
		
		ivTreatment.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent i=new Intent(HomeActivity.this,PriscriptionDignosis.class);
				startActivity(i);
			}
		});
		
		// The drug update download starts on every launch; the dealer download fills the table
		// that the ticker reads when handler gets message 0.
		checkForUpdatedDrug();
		getUseTypeAndPincode();

	}

	private void getUseTypeAndPincode() {

		DBAdapter dba = new DBAdapter(getApplicationContext());
		dba.open();
		Cursor mCursor = dba.getRegistration();

		// Reads the Taluka column from the registration rows (the last row's wins), which is then
		// sent with userT to GetDealerAndRetailer; with no row taluka stays null.
		for (mCursor.moveToFirst(); !mCursor.isAfterLast(); mCursor
				.moveToNext()) {
			taluka = mCursor.getString(mCursor.getColumnIndex("Taluka"));

			Log.i("Taluka in HOME__activity", " " + taluka);

		}
		dba.close();

		new GetDealerAndRetailer(getApplicationContext(), this, this, taluka,
				userT, handler).execute("");
		
	}

	private void getDataFromServer() {
		// Slides the text from 400 px right to 400 px left over 15 s and repeats forever, but the
		// startAnimation calls below replace it with R.anim.animation.
		Animation animationToLeft = new TranslateAnimation(400.0f, -400.0f, 0.0f, 0.0f);
		animationToLeft.setDuration(15000);
		animationToLeft.setRepeatMode(Animation.RESTART);
		animationToLeft.setRepeatCount(Animation.INFINITE);
		setRemainingValueToSendData();

		int i = 0;

		try {
			adapter.open();
			Cursor mCursor = adapter.getDealer();

			
			StringBuffer buffer = new StringBuffer();
			for (mCursor.moveToFirst(); !mCursor.isAfterLast(); mCursor
					.moveToNext()) {
				// Each dealer adds ", " plus its firm name, so one dealer named "Acme" gives ",
				// Acme" (length 6) and passes the test below.
				buffer.append(", "+mCursor.getString(mCursor
						.getColumnIndex("FIRM_NAME")));
				i++;
			}
			Log.i("ADD Length", " "+buffer.length());
			// More than 5 characters means at least one named dealer; an empty table gives length
			// 0 and the welcome text instead.
			if (buffer.length() > 5) {
				
				
				tscroll.setAnimation(animationToLeft);
				tscroll.setText("UPDATED***" + buffer.toString() + "***");
				adapter.close();
				
				Animation hyperspaceJumpAnimation = AnimationUtils.loadAnimation(this, R.anim.animation);
				tscroll.startAnimation(hyperspaceJumpAnimation);
				
			} else {
				tscroll.setAnimation(animationToLeft);
				tscroll.setText("***Weclome To Northwind Labs ,Springfield***");
				adapter.close();
				
				Animation hyperspaceJumpAnimation = AnimationUtils.loadAnimation(this, R.anim.animation);
				tscroll.startAnimation(hyperspaceJumpAnimation);
			}
		} catch (Exception e) {
			e.printStackTrace();
			tscroll.setAnimation(animationToLeft);
			tscroll.setText("**** Northwind unlimited eassy Solution...***** ");
			
			Animation hyperspaceJumpAnimation = AnimationUtils.loadAnimation(this, R.anim.animation);
			tscroll.startAnimation(hyperspaceJumpAnimation);
		}

	}

	@Override
	protected void onStart() {
		super.onStart();

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		getMenuInflater().inflate(R.menu.main, menu);

		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean onMenuItemSelected = true;

		// Settings reopens Registration so the stored details can be edited; Help shows a fixed
		// contact dialog; other items go to the superclass.
		if (item.getItemId() == R.id.action_settings) {

			Intent i = new Intent(this, Registration.class);
			startActivity(i);

		} else if (item.getItemId() == R.id.help) {

			AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
					this);

			alertDialogBuilder.setTitle("Help.!");
			alertDialogBuilder
					.setMessage(
							" For any help contact : \n" + 
									"  support@northwind.example \n"
									+ " For support call : 5550100199 \n"
									+ " Address:\n"
									+ " Northwind Labs,Springfield\n Visit:\n"
									+ " www.medapp.example \n"
									+ " www.northwind.example")
					.setCancelable(false)
					.setPositiveButton("Ok",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int id) {
									dialog.dismiss();
								}
							});

			alertDialogBuilder.show();

		} else {
			onMenuItemSelected = super.onOptionsItemSelected(item);
		}

		return onMenuItemSelected;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every return to this screen so the Messages label is refreshed after other
		// screens change purchase orders.
		setRemainingValueToSendData();
	}

	/**
	 * Receives the DownloadUpdatedRecords result: the long under "item" becomes, for example, "12
	 * Drugs Updated Successfully"; any error is dropped without a dialog.
	 */
	Handler mHandler = new Handler() {

		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			try {
				long i = msg.getData().getLong("item");
				String result = i + " Drugs Updated Successfully";
				new ShowDialog(HomeActivity.this, getApplicationContext())
						.alertMessage(result);

			} catch (Exception e) {

			}
		}
	};

	private void checkForUpdatedDrug() {

		String CurrentDate = getSysDate();
		// On the very first run this is null, because getLastUpdateDate only inserts today's date
		// then and returns nothing.
		String LastUpdateDate = getLastUpdateDate();

			new DownloadUpdatedRecords(HomeActivity.this,
					getApplicationContext(), null, LastUpdateDate, mHandler)
					.execute("");

			Log.i("DATE DIFFERENCE", "TRUE");
	}

	/**
	 * Returns LastUpdate from the last row of the drug update table; if the table is empty, it
	 * records today's date for later runs and returns null.
	 */
	private String getLastUpdateDate() {
		adapter = new DBAdapter(getApplicationContext());
		adapter.open();
		String date = null;
		Cursor mCursor = adapter.getDrugUpdateDetails();
		if (mCursor.getCount() > 0) {
			while (mCursor.moveToNext()) {
				date = mCursor.getString(mCursor
						.getColumnIndex("LastUpdate"));
			}
		} else {
			if (adapter.insertDrugUpdateDetails(getSysDate()) > 0) {
				Log.i("DRUG UPDATE DETAILS", "DATE INSERT SUCCESS");
			}
		}
		adapter.close();
		return date;
	}

	private void setRemainingValueToSendData() {

		adapter = new DBAdapter(getApplicationContext());
		adapter.open();
		// Queries the purchase orders still pending; the label is then set to the fixed text
		// "Messages".
		Cursor mCursor = adapter.getRemainingPurchaseOrderId();
		int c = mCursor.getCount();

		tMessages.setText("Messages");
		adapter.close();
	}

	/**
	 * Zips three parallel lists into listModel items by index; ItemDate and type must be at least
	 * as long as ItemName, or get throws IndexOutOfBoundsException.
	 */
	public ArrayList<listModel> setListData(ArrayList<String> ItemName,
			ArrayList<String> ItemDate, ArrayList<String> type) {

		ArrayList<listModel> array_list = new ArrayList<listModel>();
		for (int i = 0; i < ItemName.size(); i++) {
			listModel lm = new listModel();
			lm.setItemName(ItemName.get(i));
			lm.setiDate(ItemDate.get(i));
			lm.setType(type.get(i));
			array_list.add(lm);
		}

		return array_list;
	}

	/**
	 * commit writes synchronously, so the cleared preferences are in place before the next screen
	 * reads them.
	 */
	private void clearSharedPreference() {
		SharedPreferences pref = this.getSharedPreferences("ezeeDrug",
				Context.MODE_PRIVATE);
		Editor ed = pref.edit();
		ed.clear();
		ed.commit();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

	}

	/**
	 * Either the mobile or the Wi-Fi network connected counts as online. A type
	 * the device lacks, such as mobile on a Wi-Fi-only tablet, has no network info.
	 */
	public boolean checkConnectivity() {

		ConnectivityManager connect = (ConnectivityManager) getSystemService(getApplicationContext().CONNECTIVITY_SERVICE);
		NetworkInfo mobile = connect.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		NetworkInfo wifi = connect.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		return (mobile != null && mobile.isConnected())
				|| (wifi != null && wifi.isConnected());
	}

	/**
	 * Rules apply in order, so a Doctor first gets the Personal/Doctor layout (to-expiry hidden)
	 * and the next block then re-shows treatment, add product and my store. Types matching no rule
	 * keep the layout defaults.
	 */
	private void checkAppRegistration() {
		DBAdapter adapter = new DBAdapter(getApplicationContext());
		adapter.open();
		Cursor mCursor = adapter.getRegistration();
		

		if (mCursor.getCount() > 0) {
			String type = mCursor.getString(mCursor
					.getColumnIndex("type"));
			String user_mobile = mCursor.getString(mCursor.getColumnIndex("user_mobile_no"));

			if (type.equalsIgnoreCase("Personal") || type.equalsIgnoreCase("Doctor")) {

				ivToExpiry.setVisibility(View.INVISIBLE);
				ttoExpiry.setVisibility(View.INVISIBLE);
				ivTreatment.setVisibility(View.GONE);
				ivmystore.setVisibility(View.GONE);
				tMyStore.setVisibility(View.GONE);
				tTreatment.setVisibility(View.GONE);
				ivPrescription.setVisibility(View.VISIBLE);
				tPrescription.setVisibility(View.VISIBLE);
				tdoctorappointment.setVisibility(View.VISIBLE);
				ivdockAppointment.setVisibility(View.VISIBLE);
				ivaddProduct.setVisibility(View.GONE);
				taddProduct.setVisibility(View.GONE);

			}
			if(type.equalsIgnoreCase("Doctor")){
				ivTreatment.setVisibility(View.VISIBLE);
				tdoctorappointment.setVisibility(View.VISIBLE);
				tTreatment.setVisibility(View.VISIBLE);
				ivaddProduct.setVisibility(View.VISIBLE);
				taddProduct.setVisibility(View.VISIBLE);	
				ivmystore.setVisibility(View.VISIBLE);
				tMyStore.setVisibility(View.VISIBLE);
			}

			// Trade users get my store, add product and appointments, but never the treatment
			// tile.
			if (type.equalsIgnoreCase("Company") || type.equalsIgnoreCase("C & F Agency")
					|| type.equalsIgnoreCase("Retailer") || type.equalsIgnoreCase("Dealer")) {
				ivmystore.setVisibility(View.VISIBLE);
				tMyStore.setVisibility(View.VISIBLE);
				
				tdoctorappointment.setVisibility(View.VISIBLE);
				ivdockAppointment.setVisibility(View.VISIBLE);
				ivTreatment.setVisibility(View.GONE);
				tTreatment.setVisibility(View.GONE);
				ivaddProduct.setVisibility(View.VISIBLE);
				taddProduct.setVisibility(View.VISIBLE);
				
			}
			// Sales users keep the same tiles but the agency tile is relabelled "Add Customer" and
			// add product is hidden.
			if (type.equalsIgnoreCase("SalesMan") || type.equalsIgnoreCase("MR")) {
				 tAddAgency.setText("Add Customer");
				 tdoctorappointment.setVisibility(View.VISIBLE);
				 ivdockAppointment.setVisibility(View.VISIBLE);
				 ivTreatment.setVisibility(View.GONE);
				 tTreatment.setVisibility(View.GONE);
				 ivaddProduct.setVisibility(View.GONE);
				 taddProduct.setVisibility(View.GONE);
				 
			}
			
		}
		adapter.close();
	}

	private void AppRegistration() {
		adapter = new DBAdapter(this);
		adapter = adapter.open();
		String status = adapter.getSmsStatus();
		adapter.close();
		clearSharedPreference();

		// A stored SMS status of "1" means the server registration is done; any other value sends
		// the details again through RegisterApp.
		if (status != "" && status != null && status.equals("1")) {
			Log.i("NULL", "NULL");
		} else {
			Regist regi = getRegistrationDetails();
			new RegisterApp(getApplicationContext(), this)
					.MyCtRegistration(regi);
		}
	}

	public Regist getRegistrationDetails() {
		adapter = new DBAdapter(this);
		adapter = adapter.open();
		// Must run before the fields below are read, since strDevId and strSimSerialNo are only
		// filled here.
		getDeviceInfo();
		Regist regi = adapter.getRegistrationDetails();
		regi.setStrDevId(strDevId);
		// A missing or empty SIM serial, as on devices without a SIM, is sent as "0" so the field
		// is never blank.
		if (strSimSerialNo == null || "".equals(strSimSerialNo)) {
			strSimSerialNo = "0";
		}
		regi.setStrSimSerialNo(strSimSerialNo);

		adapter.close();

		return regi;
	}

	public String getUserDetails() {
		adapter = new DBAdapter(this);
		adapter = adapter.open();
		String password = null;

		Cursor mCursor = adapter.getUserAccountDetails();
		if (mCursor != null) {
			mCursor.moveToFirst();
			password = mCursor.getString(mCursor.getColumnIndex(""));
		}

		adapter.close();
		return password;
	}

	public void getDeviceInfo() {
		telephonyManager = (TelephonyManager) getApplicationContext()
				.getSystemService(Context.TELEPHONY_SERVICE);

		// Both values come from TelephonyManager and can be null on devices without telephony.
		String simNum = telephonyManager.getSimSerialNumber();
		String devId = telephonyManager.getDeviceId();
		strDevId = devId;
		strSimSerialNo = simNum;
	}

	
	/**
	 * Formats today as yyyy-MM-dd, the same pattern dateDiff parses, so the stored dates compare
	 * as strings and as dates.
	 */
	private String getSysDate() {

		Date d = new Date();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

		String date = sdf.format(d);
		Log.i("date ", date);
		return date;
	}

	/**
	 * Returns the gap in milliseconds, not days; two dates nine days apart give 9 × 86,400,000 =
	 * 777,600,000. A parse failure, including a null lastDate, returns 0.
	 */
	private long dateDiff(String CurrentDate, String lastDate) {
		long diff = 0;
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");

		Date d1 = null;

		Date d2 = null;

		try {

			d2 = new Date();
			d1 = format.parse(lastDate);

			// in milliseconds
			diff = format.parse(CurrentDate).getTime() - d1.getTime();

			// Whole days only, for the log: 60 × 60 × 1000 × 24 ms per day.
			long diffDays = diff / (60 * 60 * 1000 * 24);

			System.out.println("Diff in Days " + diffDays);

		} catch (Exception e) {
			e.printStackTrace();
		}

		return diff;
	}

	public Cursor tempGetMyStoreTable() {
		adapter = new DBAdapter(this);
		adapter = adapter.open();
		Cursor mCursor = adapter.getMyStore();
		adapter.close();

		return mCursor;
	}

	public void btnextraD(View v) {

		Intent i = new Intent(this, SearchDoctor.class);
		startActivity(i);

	}

	/**
	 * Offers two routes, the photo list or a new diagnosis; each button starts its screen and
	 * dismisses the dialog so it is not left behind.
	 */
	private void getOptionDialogBox() {
		final Dialog opDialog = new Dialog(HomeActivity.this);
		opDialog.setContentView(R.layout.priscriptionmenu_activity);

		Button btn_photo = (Button) opDialog
				.findViewById(R.id.btn_pri_takePhoto_id);
		Button btn_addPriscription = (Button) opDialog
				.findViewById(R.id.btn_pri_addpriscription_id);
		opDialog.setTitle("Select Option. ");

		opDialog.show();

		btn_photo.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent i=new Intent(HomeActivity.this,PriescriptionPhotoListActivity.class);
				startActivity(i);
				opDialog.dismiss();

			}
		});

		btn_addPriscription.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent i = new Intent(HomeActivity.this,
						PriscriptionDignosis.class);
				startActivity(i);
				opDialog.dismiss();
			}
		});
	}

	/**
	 * Loops over every account row, so the password of the last row wins; no rows leave it null.
	 */
	public String availablePassword() {

		adapter = new DBAdapter(getApplicationContext());
		adapter.open();

		String password = null;
		Cursor mCursor = adapter.getUserAccountDetails();
		if (mCursor != null && mCursor.moveToFirst()) {

			do {
				password = mCursor.getString(mCursor
						.getColumnIndex("password"));
				Log.i("PASSWORD  Length", " " + password.length());
			} while (mCursor.moveToNext());
		}

		adapter.close();
		return password;
	}

	/**
	 * Callbacks from DataTransferRetailer, the interface through which this activity is handed to
	 * GetDealerAndRetailer; both take no action here.
	 */
	@Override
	public void setValue(ArrayList<RetailerData> retailerData) {
		
	}

	@Override
	public void setValueDoctorRetailer(ArrayList<RetailerInformation> retailerinfo) {
		
		
	}
	
	private void getaccounts() {
	    try
	    {
	        // Google accounts first, then all accounts below, so Google entries appear twice in
	        // possibleEmail.
	        Account[] accounts = AccountManager.get(this).getAccountsByType("com.google");
                for (Account account : accounts)
            {
                possibleEmail +=  " --> " + account.name + " : " + account.type + " , \n";
                mail=account.name;
                possibleEmail +=" \n\n";

            }

	    }
	    catch (Exception e)
	    {
	        Log.i("Exception", "Exception:" + e);
	    }

	    try
	    {
	        Account[] accounts = AccountManager.get(this).getAccounts();
	        for (Account account : accounts)
	        {
	            possibleEmail +=  " --> " + account.name + " : " + account.type + " , \n";
	            possibleEmail +=" \n";
	       
	        }
	    }
	    catch (Exception e)
	    {
	        Log.i("Exception", "Exception:" + e);
	    }
	}
}
