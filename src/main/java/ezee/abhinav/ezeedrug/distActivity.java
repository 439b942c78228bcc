/*
 * Shows a dialog listing the districts of one state, read through DBCityAdaptor. Picking an entry
 * writes its name into the caller's EditText and stores its id under "shrd_DistId" in the
 * "DrugShared" preferences. getDataDist fills the parallel dist_id and dist_name arrays, and list
 * positions index both of them. getDistName and getDistId are separate lookups that each open and
 * close their own adaptor.
 */
package ezee.abhinav.ezeedrug;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.torrinor.DB.DBCityAdaptor;

public class distActivity  {
	long stateId ;
	Context context;
	ListView list;
	Activity activity;
	DBCityAdaptor adapter;
	/**
	 * Parallel arrays: the same index gives a district's id and its name, in cursor order.
	 */
	String [] dist_id,dist_name;
	long selectedItemId;
	String itemName;

	public distActivity(Context context,Activity activity){
		this.context=context;
		this.activity=activity;
	}
	/**
	 * Always returns "" at once; the chosen district arrives later through the EditText and the
	 * preferences.
	 */
	public String getDialog(final EditText eDistrict,long stateid){

		try{ 
			final  Dialog dialog =new Dialog(activity);
			dialog.setContentView(R.layout.dist);
			dialog.setTitle("Dist List");

			final 	ListView list =(ListView) dialog.findViewById(R.id.listView1);
			adapter = new DBCityAdaptor(context);
			// Must run before the ArrayAdapter is built, because it fills dist_name.
			getDataDist(stateid);
			ArrayAdapter<String> listArray = new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, dist_name);
			list.setAdapter(listArray);
			list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

					selectedItemId = list.getSelectedItemId();
					itemName = (String) list.getItemAtPosition(position);
					Log.i("ITEM NAME:--->",itemName);
					
					// The position maps straight into dist_id because the list was built from
					// dist_name in the same order.
					String districtId=dist_id[position];
					Log.i("District_id:--->",districtId);
					// Integer.valueOf throws NumberFormatException for a non-numeric id. This runs
					// inside the click callback, outside the surrounding try.
					int dist_Id=Integer.valueOf(districtId);
					
					eDistrict.setText(itemName);
					SavePreferences("shrd_DistId",districtId);
					clearSharedPreference();
					dialog.dismiss(); 
				}
			});
			dialog.show();	


		}
		catch(Exception e){
			e.printStackTrace();
		}
		return "";
	}
	public void getDataDist(long id){
		int i=0;
		DBCityAdaptor d = adapter.open();
		Cursor mCursor= d.getDist( id );

		Log.i("COURSOR..IN DISTACTIVITY...", ""+mCursor.getCount() );
		Log.i("id", ""+id );
		// Arrays are sized to the row count, so a state with no districts gives empty arrays and
		// an empty list.
		dist_id = new String[mCursor.getCount()];
		dist_name = new String[mCursor.getCount()];
		if(mCursor.getCount()>0){

			mCursor.moveToFirst();			
			do {
				//dist_id for particular selected state_id.

				dist_id[i] = (mCursor.getString(mCursor.getColumnIndex("dist_id")));
				Log.i("DISTIRCT ID", " "+dist_id[i]);
				dist_name[i] = (mCursor.getString(mCursor.getColumnIndex("dist_name")));

				Log.i("getData dist_id", ""+ mCursor.getString(mCursor.getColumnIndex("dist_id")));
				Log.i("getData dist_name", ""+ mCursor.getString(mCursor.getColumnIndex("dist_name")));

				i++;
			} while (mCursor.moveToNext());	
		}		
		d.close();

	}

	public String getDistName(String id){
		String dist_name="";
		DBCityAdaptor d= new DBCityAdaptor(context);
		d=d.open();
		Cursor c1=d.getDistName(id);
		if(c1.getCount()>0){
			c1.moveToFirst();
			do {

				// If several rows match, the last one's name wins; with no rows the result stays
				// "".
				dist_name = c1.getString(c1.getColumnIndex("dist_name"));


			} while (c1.moveToNext());

		}

		d.close();
		return dist_name;

	}

	public int getDistId(String statename, String distname, Context co){
		int dist_id=0;
		DBCityAdaptor d= new DBCityAdaptor(co);
		d=d.open();
		Cursor c1=d.getDistId( statename,distname);
		if(c1.getCount()>0){
			c1.moveToFirst();
			do {

				// Returns 0 when no district matches the state and district names.
				dist_id = c1.getInt(c1.getColumnIndex("dist_id"));


			} while (c1.moveToNext());

		}

		d.close();
		return dist_id;

	}

	// To Clear Shared Preferences..
	private void clearSharedPreference() {
		  
		// Uses the same "DrugShared" file that SavePreferences writes to.
		SharedPreferences settings=context.getSharedPreferences("DrugShared", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor;
		editor =settings.edit();
		editor.clear();    	
    }
	// To store a value in Shared Preferences..
			 public void SavePreferences(String key,String value){
				SharedPreferences sharedPreferences=context.getSharedPreferences("DrugShared", Context.MODE_PRIVATE);
				SharedPreferences.Editor editor=sharedPreferences.edit();
				editor.putString(key, value);
				// commit writes synchronously before the dialog is dismissed.
				editor.commit();
		}
}
