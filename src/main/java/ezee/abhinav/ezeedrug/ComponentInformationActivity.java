/*
 * Shows the stored information for one drug component. The component name comes from the
 * "drugname" intent extra, and searchData looks it up through getDrugInformation using the
 * upper-cased, trimmed name. The results fill twelve text views as label and value pairs. Tapping
 * the component name saves it in shared preferences, clears the two saved search keys and returns
 * to MainActivity.
 */
package ezee.abhinav.ezeedrug;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TableLayout;
import android.widget.TextView;

import com.torrinor.DB.DBAdapter;

public class ComponentInformationActivity extends Activity implements View.OnClickListener {
	
	TextView tv1,tv2,tv3,tv4,tv5,tv6,tv7,tv8,tv9,tv10,tv11,tv12,component,component_name;
	TableLayout InformationTable;
	String drugname;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.component_information);
		// Null if the starting intent has no "drugname" extra.
		drugname=getIntent().getStringExtra("drugname");
		
		
		 component=(TextView)findViewById(R.id.text_view_component);
		 component_name=(TextView)findViewById(R.id.text_view_component_name);
		
		
		
		 tv1=(TextView)findViewById(R.id.text_view_1);
		 tv2=(TextView)findViewById(R.id.text_view_2);
		 tv3=(TextView)findViewById(R.id.text_view_3);
		 tv4=(TextView)findViewById(R.id.text_view_4);
		 tv5=(TextView)findViewById(R.id.text_view_5);
		 tv6=(TextView)findViewById(R.id.text_view_6);
		 tv7=(TextView)findViewById(R.id.text_view_7);
		 tv8=(TextView)findViewById(R.id.text_view_8);
		 tv9=(TextView)findViewById(R.id.text_view_9);
		 tv10=(TextView)findViewById(R.id.text_view_10);
		 tv11=(TextView)findViewById(R.id.text_view_11);
		 tv12=(TextView)findViewById(R.id.text_view_12);
		 
		 InformationTable=(TableLayout)findViewById(R.id.table1);
		 
		 
		 // tv1 briefly holds the drug name because searchData takes its query key from tv1's text;
		 // searchData then replaces it with the "Topic" label.
		 tv1.setText(drugname);
		 
	
		 
		 searchData();
		
	}
	/**
	 * After the normal back handling finishes this screen, a new MainActivity is started.
	 */
	@Override
	public void onBackPressed() {
		 super.onBackPressed();
		 Intent i = new Intent(this, MainActivity.class);
		 startActivity(i);
		 finish();
	
	}
	private void searchData(){
	
	      String Information=null,Indication=null,special_precautions=null,side_effects=null,drug_interactions=null,adverse_reactions=null,sub_topic=null,topic=null;
	      
	      DBAdapter dba=new DBAdapter(getApplicationContext());
	     
		  dba=dba.open();
	      
		  Log.i("Vlue",""+tv1.getText().toString().trim().toUpperCase());
	      // Upper-cased and then trimmed before the lookup, e.g. " abc " becomes "ABC".
	      Cursor mCursor=dba.getDrugInformation(tv1.getText().toString().toUpperCase().trim());
	      Log.i("Cuc",""+mCursor.getCount());
		try{
	      // With no rows, every value stays null and the screen shows blank values; with several
	      // rows, the last row's values win.
	      if(mCursor.getCount()>0)	
		  do{
			  
			   Information=mCursor.getString(mCursor.getColumnIndex("information"));
		
			   Indication=mCursor.getString(mCursor.getColumnIndex("indications"));
			   special_precautions=mCursor.getString(mCursor.getColumnIndex("special_precautions"));
			   side_effects=mCursor.getString(mCursor.getColumnIndex("side_effects"));
			   drug_interactions=mCursor.getString(mCursor.getColumnIndex("drug_interactions"));
			   adverse_reactions=mCursor.getString(mCursor.getColumnIndex("adverse_reactions"));
			   sub_topic=mCursor.getString(mCursor.getColumnIndex("sub_topic"));
			   topic=mCursor.getString(mCursor.getColumnIndex("topic"));
			   
			   Log.i("Information",""+mCursor.getString(mCursor.getColumnIndex("information")));
			     
			 }while(mCursor.moveToNext());
	  

	  	}catch(Exception e){
	  		e.printStackTrace();
	  	}
		
		dba.close();
		 
		 component.setText("Component:");
		 
		
	    	 component_name.setText(drugname);
	     
	    
		 // Odd-numbered views get a field label in the label colour, and the even view after each
		 // one gets that field's value in white.
		 tv1.setText("Topic");
		 tv1.setTextColor(Color.parseColor("#000080"));
		 tv2.setText(topic);
		 tv2.setTextColor(Color.parseColor("#FFFFFF"));
		 tv3.setText("Sub-Topic");
		 tv3.setTextColor(Color.parseColor("#000080"));
		 tv4.setText(sub_topic);
		 tv4.setTextColor(Color.parseColor("#FFFFFF"));
		 tv5.setText("Information");
		 tv5.setTextColor(Color.parseColor("#000080"));
		 tv6.setText(Information);
		 tv6.setTextColor(Color.parseColor("#FFFFFF"));
		 tv7.setText("Indications");
		 tv7.setTextColor(Color.parseColor("#000080"));
		 tv8.setText(Indication);
		 tv8.setTextColor(Color.parseColor("#FFFFFF"));
		 tv9.setText("SideEffects");
		 tv9.setTextColor(Color.parseColor("#000080"));
		 tv10.setText(side_effects);
		 tv10.setTextColor(Color.parseColor("#FFFFFF"));
		 tv11.setText("DrugInteractions");
		 tv11.setTextColor(Color.parseColor("#000080"));
		 tv12.setText(drug_interactions);
		 tv12.setTextColor(Color.parseColor("#FFFFFF"));
	    
	   
		 // The component name is the only view registered with this click listener.
		 component_name.setOnClickListener(this);
		 
	}
	private void loadSharedPreference() {
		SharedPreferences prefs = getSharedPreferences("ezeedrug", MODE_PRIVATE);
        String SelectedComponent = prefs.getString("componentname", ""); 
	}
	/**
	 * Writes one string into the "ezeeDrug" preferences file; commit saves it before returning.
	 */
	private void saveSharedPreference(String key, String InnComp) {
    	SharedPreferences pref = getSharedPreferences("ezeeDrug", MODE_PRIVATE);
		SharedPreferences.Editor ed = pref.edit();
		ed.putString(key, InnComp);
		ed.commit();
	}
	/**
	 * Clears the two saved search values by storing empty strings under their keys.
	 */
	private void clearPreference() {
		saveSharedPreference("searchDrugData", "");
    	saveSharedPreference("searchType", "");
	}
	@Override
	public void onClick(View v) {
		if(v.equals(component_name)){
			clearPreference();
			// Stores the shown component name under "componentname" before opening MainActivity.
			saveSharedPreference("componentname", component_name.getText().toString());
			 Intent i = new Intent(this, MainActivity.class);
			 startActivity(i);
			 finish();
		}
	}
}
