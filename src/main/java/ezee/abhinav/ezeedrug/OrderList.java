/*
 * Shows one of three lists in a single ListView: sent orders, received orders or drug dealers,
 * each rebuilt from the local database when its button is tapped. A tab tap highlights that
 * button, stores which list is showing in ACTIVE_BTN, refills the matching ArrayList through its
 * loader and wraps that list in a new ArrayAdapter. The clear button confirms first and then
 * deletes the tables behind whichever list ACTIVE_BTN names, so a tab must be chosen before
 * clearing does anything. Each loader opens and closes the shared DBAdapter around its own work,
 * and the activity also closes it on pause and on back.
 */
package ezee.abhinav.ezeedrug;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.torrinor.DB.DBAdapter;

import java.util.ArrayList;
import java.util.regex.Pattern;

/**
 * Implements the click listener itself, so all four buttons route through the single onClick below
 * and are told apart by view id.
 */
public class OrderList extends ActionBarActivity implements
		android.view.View.OnClickListener {
	LinearLayout linear_parent, ll;
	DBAdapter dba;

	ListView listOrder;

	ArrayList<String> item_name = new ArrayList<String>();
	/**
	 * The three backing lists are cleared and refilled in place by their loaders rather than
	 * replaced, so an adapter built on a list keeps showing it, and clearTable can empty the list
	 * and notify that adapter.
	 */
	ArrayList<String> received_msg = new ArrayList<String>();
	ArrayList<String> sent_msg = new ArrayList<String>();
	ArrayList<String> dealermsg = new ArrayList<String>();

	ArrayAdapter<String> arrayadapter_receivedmsg, arrayadapter_sentmsg,
			arrayadapter_dealermsg;
	TextView tv;
	Button bSentOrder, bReceivedOrder, bDealers, bClear;
	/**
	 * ACTIVE_BTN starts at 0, which matches none of the three button constants, so clearTable
	 * deletes nothing until a tab has been tapped.
	 */
	private int ACTIVE_BTN = 0, BTN_SENT_ORDER = 1, BTN_RECEIVED_ORDER = 2,
			BTN_DEALERS = 3;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_list);
		linear_parent = (LinearLayout) findViewById(R.id.linear_parent);
		listOrder = (ListView) findViewById(R.id.list_order);
		bSentOrder = (Button) findViewById(R.id.btn_sentOrder);
		bReceivedOrder = (Button) findViewById(R.id.btn_receivedOrder);
		bDealers = (Button) findViewById(R.id.btn_DealerList);
		bClear = (Button) findViewById(R.id.btn_clear);

		bSentOrder.setOnClickListener(this);
		bReceivedOrder.setOnClickListener(this);
		bDealers.setOnClickListener(this);
		bClear.setOnClickListener(this);
		// A single adapter serves every load; each loader calls open before querying and close
		// afterwards, so the lifecycle closes below leave it ready to be reopened on the next tap.
		dba = new DBAdapter(getApplicationContext());
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle action bar item clicks here.
		boolean handled = true;
		// Settings opens the Registration screen, help is reported as handled with no action, and
		// any other item is left to the superclass.
		if (item.getItemId() == R.id.action_settings) {
			Intent i = new Intent(OrderList.this, Registration.class);
			startActivity(i);
		} else if (item.getItemId() == R.id.help) {
			// help is consumed without any action
		} else {

			handled = super.onOptionsItemSelected(item);
		}
		return handled;
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		dba.close();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Closing on pause does not break later taps, because every loader opens the adapter again
		// before it queries.
		dba.close();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_sentOrder) {
			bSentOrder
					.setBackgroundResource(R.drawable.button_screen_background_pressed);
			bReceivedOrder
					.setBackgroundResource(R.drawable.button_screen_background);
			bDealers.setBackgroundResource(R.drawable.button_screen_background);
			// The active tab is recorded before loading so that a later clear deletes the tables
			// for this list.
			ACTIVE_BTN = BTN_SENT_ORDER;
			getSentOrderList();
			// A new adapter is built on every tap, but it wraps the same sent_msg list; clearTable
			// notifies whichever adapter was built last.
			arrayadapter_sentmsg = new ArrayAdapter<String>(
					getApplicationContext(),
					android.R.layout.simple_list_item_1, sent_msg);
			listOrder.setAdapter(arrayadapter_sentmsg);
		} else if (v.getId() == R.id.btn_receivedOrder) {
			bReceivedOrder
					.setBackgroundResource(R.drawable.button_screen_background_pressed);
			bSentOrder
					.setBackgroundResource(R.drawable.button_screen_background);
			bDealers.setBackgroundResource(R.drawable.button_screen_background);
			ACTIVE_BTN = BTN_RECEIVED_ORDER;
			getReceivedOrderList();
			arrayadapter_receivedmsg = new ArrayAdapter<String>(
					getApplicationContext(),
					android.R.layout.simple_list_item_1, received_msg);
			listOrder.setAdapter(arrayadapter_receivedmsg);
		} else if (v.getId() == R.id.btn_DealerList) {
			bDealers.setBackgroundResource(R.drawable.button_screen_background_pressed);
			bReceivedOrder
					.setBackgroundResource(R.drawable.button_screen_background);
			bSentOrder
					.setBackgroundResource(R.drawable.button_screen_background);
			ACTIVE_BTN = BTN_DEALERS;
			getDealer();
			arrayadapter_dealermsg = new ArrayAdapter<String>(
					getApplicationContext(),
					android.R.layout.simple_list_item_1, dealermsg);
			listOrder.setAdapter(arrayadapter_dealermsg);
		} else if (v.getId() == R.id.btn_clear) {
			showDeleteDialog();
		}
	}

	/**
	 * Builds one text entry per incoming order row, where order_details holds comma-separated
	 * item*qty pairs. For example, "12*3,Paracetamol*2" gives "ORDER \n<name of 12> = 3
	 * ,Paracetamol = 2 ,FROM : <sender> \n". Numeric item ids are looked up with getDrugName, and
	 * any other id is shown as written.
	 */
	private void getReceivedOrderList() {
		Cursor mCursor = null;
		try {
			dba.open();
			received_msg.clear();
			StringBuffer msg = new StringBuffer();
			mCursor = dba.getInOrderData();
			while (mCursor.moveToNext()) {
				// The one buffer is reused for every row, so it is emptied first; String.valueOf
				// below copies the text out before the next reset.
				msg.delete(0, msg.length());
				msg.append("ORDER \n");
				int OrderNo = mCursor.getInt(mCursor
						.getColumnIndex("orderno"));
				String OrderDetails = mCursor.getString(mCursor
						.getColumnIndex("order_details"));
				String SenderId = mCursor.getString(mCursor
						.getColumnIndex("order_sender"));
				Log.i("OrderNo********", "" + OrderNo);
				Log.i("OrderDetails***********", "" + OrderDetails);
				// order details are "item*qty" pairs separated by commas
				String[] SplitComma = OrderDetails.split(Pattern.quote(","));
				for (String SplitVal : SplitComma) {
					// Each pair must contain a '*'; a pair without one leaves SplitStar with a
					// single element, so SplitStar[1] throws and the catch ends the whole load,
					// keeping only the rows added so far.
					String[] SplitStar = SplitVal.split(Pattern.quote("*"));
					String ItemId = SplitStar[0];
					String Qty = SplitStar[1];
					Log.i("ItemId********", ItemId +"");
					Log.i("Qty***********", Qty +"");
					String drugName = ItemId;
					if (isInteger(ItemId)) {
						Cursor mcus = dba.getDrugName(ItemId);
						drugName = mcus.getString(mcus
								.getColumnIndex("medicine_name"));
						item_name.add(drugName);
						mcus.close();
					}
					msg.append(drugName+" = "+Qty+" ,");
					Log.i("Item_Name", ItemId+"");
				}
				msg.append("FROM : " + SenderId + " \n");
				received_msg.add(String.valueOf(msg));

			}
			if (!mCursor.isClosed()) {
				mCursor.close();
			}
			dba.close();
		} catch (Exception e) {
			e.printStackTrace();
			mCursor.close();
			dba.close();
		}
	}

	/**
	 * Fills sent_msg from three sources in a fixed order: purchase orders, then general orders,
	 * then expiry reports, so that is the order shown in the list. Each source first gathers order
	 * or report numbers from one cursor, then queries the lines for each number and builds one
	 * entry per number. Purchase and expiry lines resolve names from item_id through getDrugName,
	 * while general order lines already carry item_name.
	 */
	private void getSentOrderList() {
		try {
			dba.open();
			// senderid is shared by the purchase and expiry loops and only set when a line is
			// read, so an order with no lines is addressed to the agency of the previous order, or
			// to null for the first.
			String senderid = null;
			sent_msg.clear();
			ArrayList<String> order_no = new ArrayList<String>();
			ArrayList<String> gen_order_no = new ArrayList<String>();
			ArrayList<String> exp_order_no = new ArrayList<String>();
			String genAgency = null;

			Cursor mCur = dba.getPurchaseOrderNo();
			if (mCur != null) {
				while (mCur.moveToNext()) {
					order_no.add(mCur.getString(mCur
							.getColumnIndex("orderno")));
					Log.i("PUR ORDER NO", mCur.getString(mCur
							.getColumnIndex("orderno")));
				}
				// Entry text is "ORDER \n" followed by "name = qty," for each line, then "To :
				// <agency of the last line> \n"; for example, two lines give "ORDER \nA = 2,B =
				// 5,To : X \n".
				for (int i = 0; i < order_no.size(); i++) {
					StringBuffer msg = new StringBuffer();
					msg.append("ORDER \n");
					Cursor mCursor = dba.getPurchaseOrder(order_no.get(i));
					if (mCursor != null) {
						while (mCursor.moveToNext()) {
							String itemid = mCursor.getString(mCursor
									.getColumnIndex("item_id"));
							int qty = mCursor.getInt(mCursor
									.getColumnIndex("quentity"));
							senderid = mCursor.getString(mCursor
									.getColumnIndex("agency"));
							Cursor mcus = dba.getDrugName(itemid);
							String drugName = mcus.getString(mcus
									.getColumnIndex("medicine_name"));
							item_name.add(drugName);
							msg.append(drugName+" = "+qty+",");
							Log.i("Item_Name", itemid+"");
						}
					}
					mCursor.close();
					msg.append("To : " + senderid + " \n");
					sent_msg.add(String.valueOf(msg));
					Log.i("MSG" + order_no.get(i), String.valueOf(msg));
				}
			}
			mCur.close();

			Cursor mCu = dba.getGeneralOrder();
			if (mCu != null) {
				while (mCu.moveToNext()) {
					gen_order_no
							.add(mCu.getString(mCu
									.getColumnIndex("orderno")));
					Log.i("GENERAL ORDER NO", mCu.getString(mCu
							.getColumnIndex("orderno")));
				}
				for (int i = 0; i < gen_order_no.size(); i++) {
					StringBuffer msg = new StringBuffer();
					msg.append("GEN ORDER \n");
					Cursor mCur1 = dba
							.getGeneralOrder(gen_order_no.get(i));
					if (mCur1 != null) {
						while (mCur1.moveToNext()) {
							String genOrder = mCur1.getString(mCur1
									.getColumnIndex("orderno"));
							String genDrugName = mCur1.getString(mCur1
									.getColumnIndex("item_name"));
							int qty = mCur1.getInt(mCur1
									.getColumnIndex("quentity"));
							genAgency = mCur1.getString(mCur1
									.getColumnIndex("agency"));
							String packing = mCur1.getString(mCur1
									.getColumnIndex("packing"));
							String agency = mCur1.getString(mCur1
									.getColumnIndex("agency"));

							msg.append(genDrugName+" = "+qty+",");
							Log.i("Item_Name", genDrugName+"");
							Log.i("GEN ORDER NO", mCur1.getString(mCur1
									.getColumnIndex("orderno")));
						}
						// Unlike the purchase loop, a general order gets its "To" line and its
						// list entry only when its line cursor is non-null.
						msg.append("To : " + genAgency + " \n");
						sent_msg.add(String.valueOf(msg));
					}
					mCur1.close();
				}
			}
			mCu.close();

			Cursor exCu = dba.getExpiryDtl();
			if (exCu != null) {
				while (exCu.moveToNext()) {
					exp_order_no.add(exCu.getString(exCu
							.getColumnIndex("reportno")));
					Log.i("ex ORDER NO", exCu.getString(exCu
							.getColumnIndex("reportno")));
				}

				for (int i = 0; i < exp_order_no.size(); i++) {
					StringBuffer msg1 = new StringBuffer();
					msg1.append("EXPIRY ORDER \n");
					Cursor mCursor = dba
							.getExpiryDetails(exp_order_no.get(i));
					if (mCursor != null) {
						while (mCursor.moveToNext()) {
							String itemid = mCursor.getString(mCursor
									.getColumnIndex("item_id"));
							String batch = mCursor.getString(mCursor
									.getColumnIndex("batchno"));
							int qty = mCursor.getInt(mCursor
									.getColumnIndex("quentity"));
							String expiry = mCursor.getString(mCursor
									.getColumnIndex("expirydate"));
							senderid = mCursor.getString(mCursor
									.getColumnIndex("agency"));
							Cursor mcus = dba.getDrugName(itemid);
							String drugName = mcus.getString(mcus
									.getColumnIndex("medicine_name"));
							item_name.add(drugName);
							// Each expiry line adds its batch and expiry text after the quantity,
							// for example "A = 4 BATCH = B7 EXPDate = <expirydate>, ".
							msg1.append(drugName+" = "+qty+
									" BATCH = "+ batch+
									" EXPDate = "+ expiry+
									", ");
							Log.i("Item_Name", itemid+"");
						}
					}
					mCursor.close();
					msg1.append("To : " + senderid + " \n");
					sent_msg.add(String.valueOf(msg1));
				}
			}
			exCu.close();
			dba.close();
		} catch (Exception e) {
			dba.close();
		}

	}

	/**
	 * Builds one entry per dealer row with company, district, address and mobile number on
	 * separate lines. The buffer is emptied at the start of each row and copied out with
	 * String.valueOf before the next row.
	 */
	private void getDealer() {
		try {
			dba.open();
			dealermsg.clear();
			StringBuffer msg1 = new StringBuffer();
			Cursor mCursor = dba.getAllDrugDealer();
			while (mCursor.moveToNext()) {
				msg1.delete(0, msg1.length());
				msg1.append("DEALER \n");
				String CompanyShortName = mCursor.getString(mCursor
						.getColumnIndex("CompanyShortName"));
				String District = mCursor.getString(mCursor
						.getColumnIndex("District"));
				int Pincode = mCursor.getInt(mCursor
						.getColumnIndex("Pincode"));
				String Address = mCursor.getString(mCursor
						.getColumnIndex("Address"));
				String MobileNo = mCursor.getString(mCursor
						.getColumnIndex("MobileNo"));
				msg1.append("Company = " + CompanyShortName + " \n "
						+ "District = " + District + " \n  "
						+ "Address = " + Address + "\n " + "MobileNo = "
						+ MobileNo);
				dealermsg.add(String.valueOf(msg1));

			}
			mCursor.close();
			dba.close();
		} catch (Exception e) {
			dba.close();
		}

	}

	private void setDataToLayout() {
		int received_msg_size = received_msg.size();
		int sent_msg_size = sent_msg.size();
		int max_size = received_msg_size;
		if (max_size < sent_msg_size) {
			max_size = sent_msg_size;
		}
		Log.i("received_msg_size", "" + received_msg_size);
		Log.i("sent_msg_size", "" + sent_msg_size);
		Log.i("max_size", "" + max_size);
		for (int i = 0; i < max_size; i++) {
			if (i < received_msg_size) {
				tv = new TextView(this);
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				tv.setLayoutParams(layoutParams);
				tv.setText(received_msg.get(i));
				layoutParams.setMargins(10, 0, 0, 0);
				tv.setBackgroundResource(R.drawable.textview_background_for_receive_item);
				tv.setTextColor(Color.parseColor("#000000"));
				tv.setGravity(Gravity.LEFT);
				linear_parent.addView(tv);
			}
			if (i < sent_msg_size) {
				tv = new TextView(this);
				ll = new LinearLayout(this);
				ll.setGravity(Gravity.RIGHT);
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				layoutParams.setMargins(0, 0, 10, 10);

				tv.setLayoutParams(layoutParams);
				tv.setText(sent_msg.get(i));
				tv.setBackgroundResource(R.drawable.textview_background_for_sent_item);
				tv.setTextColor(Color.parseColor("#000000"));
				ll.addView(tv);
				linear_parent.addView(ll);
			}
		}

	}

	/**
	 * The dialog is shown and the method returns at once, so the result is always false; the
	 * user's choice only takes effect later, when the Yes button calls clearTable.
	 */
	private boolean showDeleteDialog() {
		boolean b = false;
		AlertDialog alertdialog = new AlertDialog.Builder(OrderList.this)
				.create();
		alertdialog.setTitle("Alert!!");
		alertdialog.setMessage("Are You Sure You Want TO clear List Permanently!!");
		alertdialog.setIcon(R.drawable.del);

		alertdialog.setButton(DialogInterface.BUTTON_POSITIVE, "Yes",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						Log.i("ASDF", "sdf");
						clearTable();
					}
				});

		alertdialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
					}
				});
		alertdialog.show();
		return b;
	}

	private void clearTable() {
		Log.i("ACTIVE BTN", "h" + ACTIVE_BTN);
		// Replaces the shared dba with a new instance and opens it; later loads and lifecycle
		// closes then act on this instance.
		dba = new DBAdapter(getApplicationContext());
		dba.open();
		long po;
		// For the sent tab, all three sent sources are deleted, but the toast and the on-screen
		// clear depend only on po, the purchase-order delete count. If only general or expiry rows
		// existed, the tables are emptied while the list keeps its entries until the next tap.
		if (ACTIVE_BTN == BTN_SENT_ORDER) {
			po = dba.deletePurchaseOrder();
			dba.deleteExpiryOrder();
			dba.deleteGeneralOrder();
			if (po > 0) {
				Toast.makeText(getApplicationContext(),
						"Item Deleted Successfully", Toast.LENGTH_SHORT).show();
				sent_msg.clear();
				// This adapter wraps sent_msg, the list just emptied, so notifying it blanks the
				// ListView without building a new adapter.
				arrayadapter_sentmsg.notifyDataSetChanged();
			}
		} else if (ACTIVE_BTN == BTN_RECEIVED_ORDER) {
			Log.i("vfff", "ddd");
			po = dba.deleteReceivedOrder();
			if (po > 0) {
				Toast.makeText(getApplicationContext(),
						"Item Deleted Successfully", Toast.LENGTH_SHORT).show();
				received_msg.clear();
				arrayadapter_receivedmsg.notifyDataSetChanged();
			}
		} else if (ACTIVE_BTN == BTN_DEALERS) {
			// This short toast appears before the delete runs, whether or not any dealer rows are
			// removed.
			Toast.makeText(getApplicationContext(), "Item ", Toast.LENGTH_SHORT).show();
			po = dba.deleteDrugDealer();
			if (po > 0) {
				Toast.makeText(getApplicationContext(),
						"Item Deleted Successfully", Toast.LENGTH_SHORT).show();
				dealermsg.clear();
				arrayadapter_dealermsg.notifyDataSetChanged();
			}
		}
		dba.close();
	}

	/**
	 * True exactly when Integer.parseInt accepts the text: "12" and "-3" pass, while "12a", "" and
	 * "3000000000" (beyond int range) fail, and null fails too because parseInt throws
	 * NumberFormatException for it.
	 */
	public static boolean isInteger(String s) {
		boolean isValidInteger = false;
		try
		{
			Integer.parseInt(s);

			// s is a valid integer

			isValidInteger = true;
		}
		catch (NumberFormatException ex)
		{
			// s is not an integer
		}
		return isValidInteger;
	}
}
