/*
 * Helper tied to a host activity that shows a pick list of talukas for a district and answers name
 * and id lookups through DBCityAdaptor. getDialog loads the district's rows into parallel arrays
 * and lists the names. A tap writes the chosen name into the given field and stores that row's
 * dist_id value under "shrd_DistId" in the "DrugShared" preferences.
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

public class TalukaActivity {
	Context context;
	Activity activity;
	/**
	 * Parallel arrays filled by getDataTaluka. Index i of each describes the same row, and list
	 * positions map directly onto them.
	 */
	String[] taluka_id, talukaName;
	DBCityAdaptor adapter;
	long selectedItemId, dist_id;
	ListView talukaList;
	String itemName;
	
	public TalukaActivity(Context c,Activity act) {
		this.context = c;
		this.activity = act;

	}
	/**
	 * Always returns an empty string; the chosen name is written into eTaluka when the user picks
	 * an item.
	 */
	public String getDialog(final EditText eTaluka,long distid) {
		try {
			final Dialog dialog = new Dialog(activity);
			dialog.setContentView(R.layout.dist);
			dialog.setTitle("Taluka List");
			final ListView list = (ListView) dialog
					.findViewById(R.id.listView1);
			adapter = new DBCityAdaptor(context);
			// Must run before the ArrayAdapter is built, since it fills talukaName. adapter must
			// be assigned first, because getDataTaluka opens it.
			getDataTaluka(distid);
			final ArrayAdapter<String> listArray = new ArrayAdapter<String>(
					activity, android.R.layout.simple_list_item_1, talukaName);
			list.setAdapter(listArray);
			list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					selectedItemId = list.getSelectedItemId();
					itemName = (String) list.getItemAtPosition(position);

					// Stores the tapped row's dist_id column value, read into taluka_id, under the
					// preference key.
					SavePreferences("shrd_DistId", taluka_id[position]);
					Log.i("TALUKA SELECTED---->", itemName);
					eTaluka.setText(itemName);					
				
					dialog.dismiss();

				}
			});
			dialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";

	}

	/**
	 * Sizes both arrays to the cursor count, so zero rows give empty arrays and an empty list. The
	 * count check guards the do-while, since an empty cursor has no first row.
	 */
	public void getDataTaluka(long id) {
		DBCityAdaptor d = adapter.open();
		Cursor mCursor = d.getTaluka(id);
		Log.i("CURSOR..IN .. TALUKA..", "" + mCursor.getCount());
		Log.i("id", "" + id);
		int index = 0;
		taluka_id = new String[mCursor.getCount()];
		talukaName = new String[mCursor.getCount()];
		if (mCursor.getCount() > 0) {

			mCursor.moveToFirst();
			do {

				taluka_id[index] = mCursor.getString(mCursor
						.getColumnIndex("dist_id"));
				talukaName[index] = mCursor.getString(mCursor
						.getColumnIndex("taluka_name"));
				Log.i("TALUKA----->", " " + talukaName);
				Log.i("getData dist_id",
						""
								+ mCursor.getString(mCursor
										.getColumnIndex("dist_id")));
				Log.i("getData dist_name",
						""
								+ mCursor.getString(mCursor
										.getColumnIndex("taluka_name")));
				index++;
			} while (mCursor.moveToNext());
		}
		d.close();
	}

	/**
	 * Walks every matching row and keeps the last taluka_name. Returns an empty string when
	 * nothing matches.
	 */
	public String getTalukaName(String id) {
		DBCityAdaptor d = new DBCityAdaptor(context);
		d = d.open();
		Cursor c1 = d.getTalukaName(id);
		String taluka_name = "";
		if (c1.getCount() > 0) {
			c1.moveToFirst();
			do {
				taluka_name = c1.getString(c1
						.getColumnIndex("taluka_name"));
				Log.i("TALUKA NAME", taluka_name);
			} while (c1.moveToNext());

		}
		d.close();
		return taluka_name;
	}
	

	/**
	 * Looks up a row by state and district names using the passed context, and returns the dist_id
	 * of the last match, or 0 when none matches.
	 */
	public int getTaluka_id(String statename,String distname,Context co) {
		DBCityAdaptor d = new DBCityAdaptor(co);
		d = d.open();
		Cursor c1 = d.getDistId(statename,distname);
		int dist_id = 0 ;
		if (c1.getCount() > 0) {
			c1.moveToFirst();
			do {
				dist_id = c1.getInt(c1
						.getColumnIndex("dist_id"));
				
			} while (c1.moveToNext());

		}
		d.close();

		return dist_id;
	}

	private void clearSharedPreference() {
		SharedPreferences sharedPref = context.getSharedPreferences(
				"DrugShared", Activity.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPref.edit();
		editor.clear();
	}
	/**
	 * Commits synchronously into the same "DrugShared" file that ShowDialog uses.
	 */
	public void SavePreferences(String key, String value) {
		SharedPreferences sharedPreferences = context.getSharedPreferences("DrugShared",
				Activity.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putString(key, value);
		editor.commit(); // commit changes
	}

}
