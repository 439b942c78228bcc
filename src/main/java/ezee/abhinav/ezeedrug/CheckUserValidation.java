/*
 * Checks and sets a stored "valid" status on the user account. isValid reads field_4 from the
 * first account row and compares it with that marker. showDialog asks for the password and
 * compares it with availablePassword; on a match UpdateField writes the marker and the dialog
 * closes. Each method creates, opens and closes its own DBAdapter.
 */
package ezee.abhinav.ezeedrug;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.database.Cursor;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.torrinor.DB.DBAdapter;

public class CheckUserValidation {

	
	Activity mActivity;
	Context mContext;
	DBAdapter adapter;
	/**
	 * The marker text is used in two places: isValid compares field_4 against it, and UpdateField
	 * writes it.
	 */
	private String validStatus="valid";
	
	public CheckUserValidation(Activity mainActivity, Context applicationContext) {
		this.mActivity = mainActivity;
		this.mContext = applicationContext;
	}

	/**
	 * Returns false whenever the cursor is null, field_4 is null or different, or any exception is
	 * thrown; only the first row is looked at.
	 */
	public boolean isValid() {
		boolean valid = false;
		try{
			adapter = new DBAdapter(mContext);
			adapter.open();
			Cursor mCursor = adapter.getUserAccountDetails();
			if (mCursor != null) {
				mCursor.moveToFirst();
				try{
					String dm = mCursor.getString(mCursor.getColumnIndex("field_4"));
					if(dm!= null){
						if (dm.equals(validStatus)) {
							valid = true;
						}
					}
				}catch(Exception e){
					e.printStackTrace();
				}
			}
			adapter.close();
		}catch(Exception e){
			e.printStackTrace();
		}
		return valid;
	}

	public void showDialog() {
		final Dialog dialog = new Dialog(mActivity);
		dialog.setContentView(R.layout.dialog_check_user_validation);
		dialog.setTitle("User Validation");
		dialog.show();
		DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
		int width = dm.widthPixels;
		int height = dm.heightPixels;
		// The dialog width is 6/7 of the screen width in whole pixels, e.g. 1080 × 6 / 7 = 925.
		dialog.getWindow().setLayout(width*6/7, ViewGroup.LayoutParams.WRAP_CONTENT);
		final EditText ePassword = (EditText) dialog
				.findViewById(R.id.edt_password);
		Button bSubmit = (Button) dialog.findViewById(R.id.btn_submit);
		Button bCancel = (Button) dialog.findViewById(R.id.btn_cancel);
		bSubmit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// A null password means no account row was found, and the user is asked to
				// register again instead of having the typed text compared.
				if(availablePassword()!= null){
					if (ePassword.getText().toString().equals(availablePassword())) {
						// The dialog stays open when no row was updated, so the user can try
						// again.
						if (UpdateField() > 0) {
							dialog.dismiss();
						}
					} else {
						Toast.makeText(mContext, "Wrong Password",
								Toast.LENGTH_SHORT).show();
					}
				}else{
					Toast.makeText(mContext, "Improper registration please do it again",
							Toast.LENGTH_SHORT).show();
				}
			}
		});
		bCancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
	}
	
	
	/**
	 * Returns the password column of the last account row, or null when there are no rows.
	 */
	public String availablePassword(){
		adapter = new DBAdapter(mContext);
		adapter.open();
		String password = null;
		Cursor mCursor = adapter.getUserAccountDetails();
		if(mCursor.getCount()>0){
			mCursor.moveToFirst();
			do{
				password = mCursor.getString(mCursor.getColumnIndex("password"));
			}while(mCursor.moveToNext());
		}
		adapter.close();
		return password;
	}
	
	public long UpdateField() {
		adapter = new DBAdapter(mContext);
		adapter.open();
		long rowsUpdated = adapter.updateUserAccountDetails(validStatus);
		if (rowsUpdated>0) {
			Log.i("USER VALIDATIONNNNNNNNNN","valid");
		}
		adapter.close();
		return rowsUpdated;
	}

}
