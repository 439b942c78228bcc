/*
 * Builds the dialogs that one activity shows: a cart list read from the database, a yes/no prompt
 * to send an order by SMS, a prompt that starts a limited drug download when the database copy
 * failed, and a plain message box. The cart dialog reads the saved keep-list flag from the
 * "DrugShared" preferences. It writes that flag back only when an order is placed. A download
 * reports its record count through mHandler, which turns the count into a message box via
 * alertMessage.
 */
package ezee.abhinav.ezeedrug;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;

import com.app.sms.SendSMS;
import com.torrinor.DB.DBAdapter;
import com.list.adapter.ItemAdapter;
import com.list.adapter.checklist;
import com.list.adapter.listModel;
import com.galmenix.background.DownloadDrugs;

import java.util.ArrayList;

public class ShowDialog {
	public static final int DOWNLOAD_COMPLETE = 1;
	/**
	 * Used to start activities and to read and write preferences. mActivity is the window that
	 * owns every dialog built here.
	 */
	Context mContext;
	Activity mActivity;

	public ShowDialog(Activity activity, Context context) {
		mActivity = activity;
		mContext = context;
	}

	/*
	 * Display a Dialog
	 */

	public void showItemInCart() 
	{

		// Parallel lists filled row by row from the cart cursor, so index i in each list refers to
		// the same cart row.
		ArrayList<String> ItemId = new ArrayList<String>();
		ArrayList<String> ItemName = new ArrayList<String>();
		ArrayList<String> iDate = new ArrayList<String>();
		ArrayList<String> type = new ArrayList<String>();
		ArrayList<String> company = new ArrayList<String>();
		ArrayList<String> batchNo = new ArrayList<String>();

		final DBAdapter dba = new DBAdapter(mContext);
		dba.open();
		Cursor mCursor = dba.getCartItem();
		Log.i("company", "asd");
		// A null cursor leaves every list empty, so the dialog opens with an empty list.
		if (mCursor != null) {
			while (mCursor.moveToNext()) {
				ItemId.add(mCursor.getString(mCursor
						.getColumnIndex("item_id")));
				ItemName.add(mCursor.getString(mCursor
						.getColumnIndex("item_name")));
				iDate.add(mCursor
						.getString(mCursor.getColumnIndex("date")));
				type.add(mCursor
						.getString(mCursor.getColumnIndex("type")));
				Log.i("item_name", mCursor.getString(mCursor
						.getColumnIndex("item_name")));
			}

		}

		// Rows are copied into list models before the database is closed, so the dialog does not
		// depend on the open cursor.
		final ArrayList<listModel> array_list = setListData(ItemName, iDate,
				type, company);
		
		dba.close();

		// custom dialog
		final Dialog dialog = new Dialog(mActivity);
		dialog.setContentView(R.layout.list);
		dialog.setTitle("Item List");

		// set values for custom dialog components - list, check box and buttons
		ListView lv = (ListView) dialog.findViewById(R.id.listView1);
		// If the adapter can't be built, the error is only printed and the list stays without an
		// adapter.
		try {
			ItemAdapter itemAdapter = new ItemAdapter(mActivity,
					R.layout.list_item, array_list);
			lv.setAdapter(itemAdapter);
		} catch (Exception e) {
			e.printStackTrace();
		}

		dialog.show();
		final CheckBox chk_keepList = (CheckBox) dialog
				.findViewById(R.id.chk_keep_list);
		Button declineButton = (Button) dialog.findViewById(R.id.btn1);
		Button putOrderButton = (Button) dialog.findViewById(R.id.btn2);
		Button ExpiryReportButton = (Button) dialog.findViewById(R.id.btn3);
		Log.i("Load Check Box", "f"
				+ loadSharedPreferenceListStatus());
		// The flag is stored as the text "true" or "false". Boolean.valueOf turns anything else
		// into false, including the empty default when nothing was saved, so the box starts
		// unchecked.
		chk_keepList.setChecked(Boolean
				.valueOf(loadSharedPreferenceListStatus()));
		// if decline button is clicked, close the custom dialog
		declineButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				int checkedCount = 0;
				ArrayList<checklist> getList = new ArrayList<checklist>();
				ArrayList<CheckBox> array_checkbox = new checklist().getCkh();
				for (int i = 0; i < array_checkbox.size(); i++) {
					if (array_checkbox.get(i).isChecked()) {
						checkedCount++;
					}
					
				}
				
				dialog.dismiss();
			}
		});
		// if put order button is clicked, open the purchase order and close the custom dialog
		putOrderButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The keep-list choice is saved only on this path; declining or opening the expiry
				// report leaves the stored flag unchanged.
				saveSharedPreference("Keeplist",
						String.valueOf(chk_keepList.isChecked()));
				Log.i("CHK BOX", "" + chk_keepList.isChecked());
				Log.i("CHK BOX Shared",
						"" + loadSharedPreferenceListStatus());
				Intent purchaseIntent = new Intent(mActivity,
						PurchaseOrder.class);
				// Passes the item_id values in cursor order, so the purchase order screen gets the
				// same items the dialog listed.
				purchaseIntent.putStringArrayListExtra("ItemId", ItemId);
				// NEW_TASK lets the start go through mContext, which need not be an activity
				// context.
				purchaseIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				mContext.startActivity(purchaseIntent);
				dialog.dismiss();
			}
		});
		// if Expiry Report button is clicked, open the expiry details and close the custom dialog
		ExpiryReportButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent expiryIntent = new Intent(mActivity,
						ExpiryDetails.class);
				expiryIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				mContext.startActivity(expiryIntent);
				dialog.dismiss();
			}
		});
	}

	/**
	 * Cancel only closes the prompt. Send hands sms to SendSMS with a fixed destination number.
	 */
	public void showDialogSendOrderBySMS(final String sms) {
		AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
		builder.setTitle("Options");
		builder.setMessage("Do You WantTo Send Order By SMS")
				.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {

					}
				}).setPositiveButton("Send", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						new SendSMS(mContext, mActivity).sendSMS("5550100000", sms);
					}
				});
		builder.create();
		builder.show();
	}

	/**
	 * commit writes synchronously, so a load right after this call sees the new value.
	 */
	private void saveSharedPreference(String key, String value) {
		SharedPreferences pref = mContext.getSharedPreferences("DrugShared",
				Activity.MODE_PRIVATE);
		SharedPreferences.Editor ed = pref.edit();
		ed.putString(key, value);
		ed.commit();
	}

	/**
	 * Returns the stored "Keeplist" text, or an empty string if it was never saved.
	 */
	private String loadSharedPreferenceListStatus() {
		SharedPreferences pref = mContext.getSharedPreferences("DrugShared",
				Activity.MODE_PRIVATE);
		String KeepListStatus = pref.getString("Keeplist", "");
		return KeepListStatus;
	}

	/**
	 * YES starts DownloadDrugs for the given mobile number with a new progress dialog and
	 * mHandler, which later reports how many records arrived. NO does nothing.
	 */
	public void showDataBaseNullDialog(final String mobileNo) {
		AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
		builder.setTitle("Alert");
		builder.setMessage(
				"Database is not copied properly because insufficient memory storage, do you want to download limited drugs")
				.setPositiveButton("YES", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						ProgressDialog pDialog = new ProgressDialog(mActivity);
						new DownloadDrugs(mContext, pDialog, mHandler)
								.execute(mobileNo);
					}
				}).setNegativeButton("NO", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				return;
			}
		});
		Dialog dialog = builder.create();
		builder.show();
	}
	
 /**
  * Shows msg with a single OK button that only closes the box.
  */
 public void alertMessage(final String msg) {
		AlertDialog.Builder dialog =new AlertDialog.Builder(mActivity);
		dialog.setTitle("Message");
		dialog.setMessage(msg).setPositiveButton("OK", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				
			}
		});
        dialog.create();
		dialog.show();
           
		
	} 

	/*
	 * get Item List Data
	 */

	public ArrayList<listModel> setListData(ArrayList<String> ItemName,
			ArrayList<String> ItemDate, ArrayList<String> type,
			ArrayList<String> company) {
		// Builds one model per item name and pairs it with the date and type at the same index.
		// ItemDate and type must be at least as long as ItemName, or get throws
		// IndexOutOfBoundsException.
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
	 * Reads the count stored under key "D", which Bundle.getLong gives as 0 when it is absent. A
	 * count below 1, such as 0, shows the no-data text. A count of 25 shows "25 Record Downloaded
	 * successfully".
	 */
	Handler mHandler = new Handler(){
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			String success = "";
			long count = msg.getData().getLong("D");
			if (count < 1) {
				success = "You Or Your Reference do not have data to download from www.medorder.example";
				alertMessage(success);
			} else {
				success = count + " Record Downloaded successfully";
				alertMessage(success);
			}
		}
	};
}
