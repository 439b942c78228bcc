/*
 * Shows a dialog listing states read through DBCityAdaptor. Selecting one fills the caller's
 * EditText with its name and saves its id under "stateid" in the "DrugShared" preferences. getData
 * fills the parallel state_id and state_name arrays, and the list position picks from both.
 * getStateName and getStateId are independent lookups, each opening and closing its own adaptor.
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

public class stateActivity  {
	/**
	 * Holds the id of the most recently selected state.
	 */
	String strStateId = "";
	String [] state_id,state_name,dist_id,dist_name,city_id,city_name,taluka_id,taluka_name;
	int pos = 0;

	Context context;
	ListView list;
	Activity activity;
	DBCityAdaptor adapter;
	long selectedItemId;
	String itemName;
	
	public stateActivity(Context context,Activity activity){
		this.context=context;
		this.activity=activity;
	}

	/**
	 * Returns "" immediately; the selection is delivered later through the EditText and the
	 * preferences.
	 */
	public String getDialog(final EditText eState){

		try{ 
			final  Dialog dialog =new Dialog(activity);
			dialog.setContentView(R.layout.state);
			dialog.setTitle("State List");

			final 	ListView list =(ListView) dialog.findViewById(R.id.listView1);
			adapter = new DBCityAdaptor(context);
			// Fills state_name before the list adapter is created from it.
			getData();
			ArrayAdapter<String> listArray = new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, state_name);
			list.setAdapter(listArray);
			list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

					selectedItemId = list.getSelectedItemId();
					itemName = (String) list.getItemAtPosition(position);
					// The position indexes state_id because the list shows state_name in the same
					// order.
					strStateId = state_id[position];
					saveSharedPreference("stateid",strStateId);	
					
					Log.i("rrrrrrrr strStateId",strStateId);
			        eState.setText(itemName);
				    dialog.dismiss(); 
				}
			});
			dialog.show();	
			
			Log.i("Pos",""+pos);
		}
		catch(Exception e){
			e.printStackTrace();
		}
		return "";
	}
	public void getData (){
		// Uses the adapter field assigned in getDialog, so getData depends on getDialog having set
		// it first.
		DBCityAdaptor d = adapter.open();
		Cursor mCursor  = d.getState( ); 
		Log.i("c1", ""+mCursor.getCount());
		int i=0;

		state_id = new String[mCursor.getCount()];
		state_name= new String[mCursor.getCount()];
		if(mCursor.getCount()>0){
			mCursor.moveToFirst();
			do {
				state_id[i] = (mCursor.getString(mCursor.getColumnIndex("state_id")));
				state_name[i] = (mCursor.getString(mCursor.getColumnIndex("state_name")));
				Log.i("getData Asn_studName", ""+mCursor.getString(mCursor.getColumnIndex("state_id")));
				i++;
			}
			while (mCursor.moveToNext());	
		}
		d.close();
	}


	public String  getStateName(String id,Context co){
		String state_name ="";
		DBCityAdaptor d = new DBCityAdaptor(co);
		d=d.open();
		Cursor c1=d.getState(id);
		if(c1.getCount()>0){
			c1.moveToFirst();
			do {

				// The last matching row's name wins; with no match the result stays "".
				state_name = c1.getString(c1.getColumnIndex("state_name"));


			} while (c1.moveToNext());

		}

		d.close();
		return state_name;

	}

	public int getStateId(String name,Context co){
		int state_id=0;
		DBCityAdaptor d= new DBCityAdaptor(co);
		d=d.open();
		Cursor c1=d.getStateId(name);
		if(c1.getCount()>0){
			c1.moveToFirst();
			do {

				// Returns 0 when no state has that name.
				state_id = c1.getInt(c1.getColumnIndex("state_id"));


			} while (c1.moveToNext());

		}

		d.close();
		return state_id;

	}
	
  //To store a value such as the state id into shared preferences.

	private void saveSharedPreference(String key,String staeCityId){
		
		// The same "DrugShared" file that distActivity uses, so the state id and the district id
		// sit side by side under different keys.
		SharedPreferences pref=context.getSharedPreferences("DrugShared", Context.MODE_PRIVATE);
		SharedPreferences.Editor ed=pref.edit();
		ed.putString(key,staeCityId);
		
		ed.commit();
		
	}

}
