/*
 * Shows the store's own drug list from the local database, lets the user filter it by drug or
 * company name, delete checked rows, and sync the list with a server. Every refresh goes through
 * getDataListItem, which queries DBAdapter with the current SearchType and search text and
 * installs a new MyStoreAdapter. That adapter reports checked rows back through setValue into
 * checkedDrugId, which the delete path reads. Upload and download run as background tasks that
 * post their results to mHandler and mHandler2, and a successful download triggers another
 * refresh.
 */
package ezee.abhinav.ezeedrug;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.ActionBarActivity;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.Toast;

import com.torrinor.DB.DBAdapter;
import com.list.adapter.MyStoreAdapter;
import com.list.adapter.MyStoreModel;
import com.beldefen.data.DownloadDataMyStore;
import com.beldefen.data.UploadDataMyStore;
import com.obderia.inter.RemoveItemList;

import java.util.ArrayList;
import java.util.regex.Pattern;

public class MyStoreActivity extends ActionBarActivity implements View.OnClickListener, RemoveItemList{
	EditText eSearchDrug;
	Spinner spSortby;
	public Button bSearch,bDownload,bUpload,Delete;
	/**
	 * Column used to filter the search. It stays null until the search button is first pressed, so
	 * the query run at startup passes null.
	 */
	String SearchType=null;
	ListView StoreDruglist;
	TelephonyManager telephonyManager;
	/**
	 * Ids of the rows checked in the list. Only setValue assigns it, and the delete path reads it.
	 */
	ArrayList<Integer>checkedDrugId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_store);
		eSearchDrug=(EditText) findViewById(R.id.ed_searchdrug);
		spSortby=(Spinner) findViewById(R.id.sp_sortby);
		bSearch=(Button) findViewById(R.id.btn_search);
		bDownload=(Button) findViewById(R.id.btn_download);
		bUpload=(Button) findViewById(R.id.btn_upload);
		Delete=(Button) findViewById(R.id.btn_delete);
		StoreDruglist=(ListView) findViewById(R.id.list_druglist);
		bSearch.setOnClickListener(this);
		bDownload.setOnClickListener(this);
		bUpload.setOnClickListener(this);
		Delete.setOnClickListener(this);
		// The field is cleared before the first load, so the initial query uses an empty name.
		eSearchDrug.setText("");
		getDataListItem();
		
		}


	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Stays true for the two handled items so the event counts as consumed. Any other item
		// falls back to the default handling.
		boolean ret = true;
		int id = item.getItemId();
		if(id==R.id.action_settings){
			Intent i=new Intent(this,Registration.class);
			startActivity(i);
		}
		else if(id==R.id.help){
			AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(MyStoreActivity.this);
			alertDialogBuilder.setTitle("Help.!");
			alertDialogBuilder
					.setMessage(" For any help contact : \n  help@pharmacy.example \n For support call : 01234567890 \n Address:\n Sample Software Ltd,Springfield\n Visit:\n www.pharmacy.example \n www.company.example")
					.setCancelable(false)
					.setPositiveButton("Ok",new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,int id) {
									dialog.dismiss();
								}
							});
			AlertDialog alertDialog = alertDialogBuilder.create();
			alertDialog.show();
		}
		else{
			ret =	super.onOptionsItemSelected(item);
		}
		return ret;
	}

	/**
	 * Reads the matching rows into three parallel lists (id, medicine name, company short name) in
	 * cursor order. It closes the cursor and database before building the view. It then replaces
	 * the list's adapter, so the screen shows only the new result; no matching rows gives an empty
	 * list.
	 */
	private void getDataListItem(){
		String MedicineName=eSearchDrug.getText().toString();
		ArrayList<Integer> DrugId=new ArrayList<Integer>();
		ArrayList<String> DrugName=new ArrayList<String>();
		ArrayList<String> CompanyName=new ArrayList<String>();
		ArrayList<MyStoreModel> array_list=new ArrayList<MyStoreModel>();

		DBAdapter adapter=new DBAdapter(getApplicationContext());
		adapter.open();
		Cursor mCursor=adapter.getMyStoreDrugAndCompanyName(SearchType,MedicineName);
		while(mCursor.moveToNext())
		{
		DrugId.add(mCursor.getInt(mCursor.getColumnIndex("id")));
		DrugName.add(mCursor.getString(mCursor.getColumnIndex("medicine_name")));
		CompanyName.add(mCursor.getString(mCursor.getColumnIndex("CompanyShortName")));
		}
		mCursor.close();
		adapter.close();
		array_list=setListData(DrugId,DrugName,CompanyName);
		try{
		MyStoreAdapter storeAdapter=new MyStoreAdapter(this,R.layout.mystore_list_item,array_list,this);
		StoreDruglist.setAdapter(storeAdapter);
		}
		catch (Exception e)
	      {
	     e.printStackTrace();
	     }
		
	}
	/**
	 * Joins the three parallel lists by index into one model per row. The loop follows DrugName's
	 * length, so the other two lists must be at least as long. That holds when all three are
	 * filled in the same cursor loop.
	 */
	public ArrayList<MyStoreModel> setListData(ArrayList<Integer> DrugId,ArrayList<String> DrugName,ArrayList<String>CompanyName){
		ArrayList<MyStoreModel> array_list=new ArrayList<MyStoreModel>();
		for(int i=0;i<DrugName.size();i++){
			Log.i("as","sd"+DrugName.get(i));
			MyStoreModel mystore=new MyStoreModel();
			mystore.setDrugName(DrugName.get(i));
			mystore.setCompanyName(CompanyName.get(i));
			mystore.setDrugId(DrugId.get(i));
			array_list.add(mystore);
		}
		return array_list;
		
	}
	@Override
	public void onClick(View v) {
		if(v.getId()==bSearch.getId())
		{
			// Spinner position 0 filters by medicine name and every other position by company
			// short name. These strings are column names that the query receives.
			if(spSortby.getSelectedItemPosition()==0){
				SearchType="medicine_name";
			}
			else{
				SearchType="CompanyShortName";
			}

			getDataListItem();
		}
		else if(v.getId()==Delete.getId()){
		
			Log.d("checkedOptions", checkedDrugId.size()+"d");
			showDialog();
		}
		else if (v.getId()==bDownload.getId()){
			String OwnerNo = getUserMobile();
            // A download starts only when the stored user name is not empty. getUserMobile returns
            // "system" when no account row exists, so the toast shows only for an empty stored
            // name.
            if(getUserMobile().length()!=0){
            new DownloadDataMyStore(getApplicationContext(), this, OwnerNo,mHandler2).execute("");
            }
            else
            {
            	Toast.makeText(getApplicationContext(), "NO data", Toast.LENGTH_LONG).show();
            }
		}
		else if(v.getId()==bUpload.getId()){
			System.out.print("IN BTNUPLOAD");
			ArrayList<String> urlItems=new ArrayList<String>();
			// The upload task receives its list in a fixed order: the joined drug/company pairs,
			// the owner's user name, then the device id.
			urlItems.add(getDataToUpload());
			urlItems.add(getUserMobile());
			urlItems.add(getDeviceInfo());
	        new UploadDataMyStore(getApplicationContext(), this, urlItems, mHandler).execute("");
	        
		}
		
	}
	/**
	 * Rows are deleted only after YES is pressed. NO just closes the dialog.
	 */
	private void showDialog(){
			AlertDialog dialog=new AlertDialog.Builder(this).create();
			dialog.setTitle("Alert!!");
			dialog.setIcon(R.drawable.del);
			dialog.setMessage("Do you want to delete selected items");
			dialog.setButton(DialogInterface.BUTTON_POSITIVE,"YES",new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					deleteMyStoreItem();			}
			});
			dialog.setButton(DialogInterface.BUTTON_NEGATIVE,"NO",new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					
				}
			});
			dialog.show();
	}
	
	private void deleteMyStoreItem() {
		DBAdapter adapter=new DBAdapter(getApplicationContext());
		adapter.open();
		// Rows are removed one at a time by id over a single open connection. The list is reloaded
		// only when there were ids to delete.
		if(checkedDrugId.size()>0){
			for(int drugId:checkedDrugId){
				adapter.deleteMyStoreItem(drugId);
			}
			getDataListItem();
		}
		adapter.close();
		
	}

	/**
	 * Receives the upload result on the main thread. RESULT is cut at the first '*' and the part
	 * before it is shown as the number of drugs uploaded; for "12*ok" the toast starts with "12".
	 * If the split throws, the text is shown unchanged.
	 */
	Handler mHandler=new Handler(){

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			String result=msg.getData().getString("RESULT");
			try{
			result=result.split(Pattern.quote("*"))[0];
			}catch (Exception e) {
				
			}
			Toast.makeText(getApplicationContext(), result+" Drugs uploaded successfully", Toast.LENGTH_SHORT).show();
		}
		
	};
	/**
	 * Receives the download status on the main thread. A RESULT_1 of "1" means new rows were
	 * stored, so the list is reloaded. A null status throws inside the try and shows a toast
	 * instead.
	 */
	Handler mHandler2=new Handler(){

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			String result=msg.getData().getString("RESULT_1");
			 try{
			if(result.equals(""+1)){
			    getDataListItem();
			}
			 }
			 catch (Exception e) {
				Toast.makeText(getApplicationContext(), result+" Drugs uploaded successfully", Toast.LENGTH_SHORT).show();
			}
			
			}
			
		
		
	};
	/**
	 * Builds the upload payload from every store row as DrugId*CompanyId pairs joined by commas,
	 * with no trailing comma. For rows (5,2) and (7,3) it returns "5*2,7*3". With no rows it
	 * returns null.
	 */
	private String getDataToUpload(){
		
			DBAdapter adapter=new DBAdapter(getApplicationContext());
			adapter.open();
			Cursor mCursor=adapter.getMyStore();
			StringBuffer DrugCompId =new StringBuffer();
			String DrugId=null,CompId = null;
			ArrayList<String> DrugAndCompId=new ArrayList<String>();
			Log.i("T*********", " "+mCursor.getCount());
			if(mCursor.getCount()>0){
				mCursor.moveToFirst();
				while(!mCursor.isAfterLast()){
					DrugId=mCursor.getString(mCursor.getColumnIndex("DrugId"));
					CompId=mCursor.getString(mCursor.getColumnIndex("CompanyId"));
					DrugAndCompId.add(DrugId+"*"+CompId);
					mCursor.moveToNext();
				}
				adapter.close();
				 for (int i = 0; i < DrugAndCompId.size(); i++) {
					 if (i == DrugAndCompId.size() - 1) {
						 DrugCompId.append(DrugAndCompId.get(i));
						 } else {
							 DrugCompId.append(DrugAndCompId.get(i) + ",");
						 	}
				 	 }
				return DrugCompId+"";
			}else{
					Log.i("IN ELSE RETURN", "Result"+DrugCompId);
					return null;
			}
	}
	/**
	 * Returns the username column of the first account row, or "system" when the account table has
	 * no rows.
	 */
	private String getUserMobile(){
		DBAdapter adapter=new DBAdapter(getApplicationContext());
		adapter.open();
		String username=null;
		Cursor mCursor=adapter.getUserAccountDetails();
		
		if(mCursor.getCount()>0){
			if(mCursor!=null)

			{       
				mCursor.moveToFirst();
				username = mCursor.getString(mCursor.getColumnIndex("username"));
				Log.i("username", username);
			}
			adapter.close();
		}
		else{
			username="system";
			System.out.println("IN GETUSERMOBILE");
		}
		return username;
	}
	/**
	 * Reads the device id from the telephony service; it becomes the third field of the upload
	 * list.
	 */
	public String getDeviceInfo() {
		telephonyManager = (TelephonyManager) getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
		telephonyManager.getSimSerialNumber();
		String devId = telephonyManager.getDeviceId();
		return devId;
		
	}
	
	/**
	 * Called by MyStoreAdapter, which got this activity as its listener in getDataListItem, to
	 * share the current checked ids. The list is kept by reference, so later changes the adapter
	 * makes to it are seen here.
	 */
	@Override
	public void setValue(ArrayList<Integer>DrugId) {
		checkedDrugId=DrugId;
	}

}
