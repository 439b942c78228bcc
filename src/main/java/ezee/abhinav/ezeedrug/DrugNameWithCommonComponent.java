/*
 * Lists the drugs that share a component with the drug whose name arrives in the "drugName" extra,
 * building every row in code. searchData copies each matching database row into parallel lists,
 * one per column, and passes them to fillTable3. fillTable3 turns each drug into five stacked
 * horizontal rows: name with a checkbox, company, composition, type with packing and rate, and an
 * empty row. Each drug's checkbox is kept in the checkbox list with the id drug index + 1.
 */
package ezee.abhinav.ezeedrug;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.torrinor.DB.DBAdapter;

import java.util.ArrayList;

public class DrugNameWithCommonComponent extends Activity {
	LinearLayout linear_parent_1;
	LinearLayout linear_sub_parent_dynamic;
	/**
	 * Highest checkbox id handed out so far, equal to the number of drugs drawn.
	 */
	int chk1MaxId;
	/**
	 * Parallel lists: index i in each one comes from the same cursor row.
	 */
	ArrayList<String> search_drugName = new ArrayList<String>();
	ArrayList<Integer> search_drugId = new ArrayList<Integer>();
	ArrayList<String> search_drugType = new ArrayList<String>();
	ArrayList<String> search_companyNames = new ArrayList<String>();
	ArrayList<String> search_compnentNames = new ArrayList<String>();
	ArrayList<String> search_quantity = new ArrayList<String>();
	ArrayList<String> search_rate = new ArrayList<String>();
	CheckBox chk1;
	
	/**
	 * One checkbox per drug in result order; the checkbox at position k has id k + 1.
	 */
	ArrayList<CheckBox> checkbox = new ArrayList<CheckBox>();

/*
 * DrugsWithCommonComponents is the activity site where final search results are displayed.
 * This activity have Final list of drugs which have same string in components.
 */
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_drug_name_with_common_component);

		chk1MaxId = 0;
		Intent i = getIntent();
		String drugName = i.getStringExtra("drugName");
		
		linear_parent_1=(LinearLayout)findViewById(R.id.linear_parent);

		searchData(drugName);
	}
	
	/**
	 * The do-while reads the current row before the first moveToNext, so it expects the cursor
	 * from getDrugOfSameComponent to be on its first row already. An exception stops the reading,
	 * but the rows already read are still drawn; an empty result draws nothing.
	 */
	private void searchData(String drugName) {
		DBAdapter dba = new DBAdapter(getApplicationContext());
		Cursor mCursor = dba.open().getDrugOfSameComponent(drugName);
		try {
			if (mCursor.getCount() > 0) {

				do {
					search_drugName.add(mCursor.getString(mCursor
							.getColumnIndex("medicine_name")));
					search_drugId.add(mCursor.getInt(mCursor
							.getColumnIndex("id")));
					search_drugType.add(mCursor.getString(mCursor.getColumnIndex("medicine_type")));
					
					search_compnentNames
							.add(mCursor.getString(mCursor
									.getColumnIndex("component_1")));
					search_companyNames
							.add(mCursor.getString(mCursor
									.getColumnIndex("CompanyShortName")));
					search_quantity.add(mCursor.getString(mCursor
							.getColumnIndex("strip_quentity")));
					search_rate.add(mCursor.getString(mCursor
							.getColumnIndex("rate")));
					
					Log.i("medicine_name", "" + mCursor.getString(mCursor.getColumnIndex("medicine_name")));
					Log.i("medicine id", "" + mCursor.getString(mCursor.getColumnIndex("id")));
				} while (mCursor.moveToNext());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		fillTable3(search_drugName,search_drugType,search_compnentNames,
				search_companyNames,search_quantity,search_rate);
	}
	
	private void fillTable3(ArrayList<String> drugName, ArrayList<String> drugType, ArrayList<String> compnentNames,
			ArrayList<String> companyNames, ArrayList<String> quentity, ArrayList<String> search_rate) {
			// Clearing first means a second call replaces the table instead of adding to it.
			linear_parent_1.removeAllViews();
			for (int i = 0; i < drugName.size(); i++) {
				// j runs 0 to 4, so each drug gets five rows; j = 4 falls to default and adds an
				// empty layout that acts as a gap. Three drugs therefore produce fifteen rows.
				for (int j = 0; j <= 4; j++) {
					TextView tvNameTitle = new TextView(
							DrugNameWithCommonComponent.this);
					TextView tvNameValue = new TextView(
							DrugNameWithCommonComponent.this);

					TextView tvCompanyTitle = new TextView(
							DrugNameWithCommonComponent.this);
					TextView tvCompanyValue = new TextView(
							DrugNameWithCommonComponent.this);

					TextView tvComponentTitle = new TextView(
							DrugNameWithCommonComponent.this);
					TextView tvComponentValue = new TextView(
							DrugNameWithCommonComponent.this);

					TextView th2 = new TextView(DrugNameWithCommonComponent.this);
					TextView th1 = new TextView(DrugNameWithCommonComponent.this);

					// A checkbox is made on every pass, but only the one from case 0 is shown and
					// recorded, so chk1 is left pointing at the last one made.
					chk1 = new CheckBox(
							DrugNameWithCommonComponent.this);
					final TableRow tbr = new TableRow(
							DrugNameWithCommonComponent.this);

					TextView tvTemp = new TextView(
							DrugNameWithCommonComponent.this);
					tvTemp.setText("T");
					tvTemp.setTextSize(16);
					final LinearLayout LL1 = new LinearLayout(DrugNameWithCommonComponent.this);
					final LinearLayout LL2 = new LinearLayout(DrugNameWithCommonComponent.this);
					final LinearLayout LL3 = new LinearLayout(DrugNameWithCommonComponent.this);
					
					linear_sub_parent_dynamic = new LinearLayout(getApplicationContext());
					// Weights in each case add up to this sum: 1.8 + 2.7 + 0.5 for the name row,
					// and 1.8 + 3.2 for the others.
					linear_sub_parent_dynamic.setWeightSum(5);
					
					switch (j) {
					case 0:
						tvNameValue.setText(drugName.get(i));
						tvNameTitle.setText("Name");
						
						LL1.setBackgroundResource(R.drawable.table2_background_color);
						LL2.setBackgroundResource(R.drawable.table2_background_color);
						tvNameValue.setTextColor(Color.parseColor("#000000"));
						tvNameTitle.setTextColor(Color.parseColor("#000000"));
						tvNameValue.setTextSize(16);
						tvNameTitle.setTextSize(16);
						// Ids start at 1, so the first drug's checkbox is 1 and the last is the
						// number of drugs.
						chk1.setId(i + 1);
						chk1MaxId = i + 1;
						chk1.setGravity(Gravity.TOP);
						chk1.setButtonDrawable(R.drawable.customdrawablecheckbox);

						checkbox.add(chk1);
						LL1.addView(tvNameTitle);
						LL2.addView(tvNameValue);
						LL3.addView(chk1);
						LL1.setLayoutParams(new LinearLayout.LayoutParams(0,
								LinearLayout.LayoutParams.WRAP_CONTENT, 1.8f));
						LL2.setLayoutParams(new LinearLayout.LayoutParams(0,
								LinearLayout.LayoutParams.WRAP_CONTENT, 2.7f));
						LL3.setLayoutParams(new LinearLayout.LayoutParams(0,
								LinearLayout.LayoutParams.WRAP_CONTENT, 0.5f));
						
						linear_sub_parent_dynamic.addView(LL1);
						linear_sub_parent_dynamic.addView(LL2);
						linear_sub_parent_dynamic.addView(LL3);

						break;
					
					case 1:
						tvCompanyValue.setText(companyNames.get(i));
						tvCompanyValue.setPadding(5, 0, 0, 0);
						
						tvCompanyTitle.setText("Company");
						tvCompanyTitle.setTextSize(16);
						tvCompanyTitle.setTextColor(Color.parseColor("#000080"));
						tvCompanyValue.setTextColor(Color.parseColor("#000080"));
						LL1.addView(tvCompanyTitle);
						LL2.addView(tvCompanyValue);
						// LL3 gets tvTemp here but is not added to the row, so only LL1 and LL2
						// take up its width.
						LL3.addView(tvTemp);
						LL1.setLayoutParams(new LinearLayout.LayoutParams(0,
								LinearLayout.LayoutParams.WRAP_CONTENT, 1.8f));
						LL2.setLayoutParams(new LinearLayout.LayoutParams(0,
								LinearLayout.LayoutParams.WRAP_CONTENT, 3.2f));

						linear_sub_parent_dynamic.addView(LL1);
						linear_sub_parent_dynamic.addView(LL2);
						break;
					case 2:
						// components
						tvComponentValue.setText(compnentNames.get(i));
						tvComponentValue.setPadding(5, 0, 0, 0);;
						
						tvComponentTitle.setText("Composition");
						tvComponentTitle.setTextSize(16);
						tvComponentTitle.setTextColor(Color.parseColor("#800080"));
						tvComponentValue.setBackgroundResource(R.drawable.asdf);
						tvComponentValue.setTextColor(Color.parseColor("#800080"));
						tvComponentValue.setTextSize(18);

						LL1.addView(tvComponentTitle);
						LL2.addView(tvComponentValue);
						LL3.addView(tvTemp);
						
						LL1.setLayoutParams(new LinearLayout.LayoutParams(0,
								LinearLayout.LayoutParams.WRAP_CONTENT, 1.8f));
						LL2.setLayoutParams(new LinearLayout.LayoutParams(0,
								LinearLayout.LayoutParams.WRAP_CONTENT, 3.2f));
						
						linear_sub_parent_dynamic.addView(LL1);
						linear_sub_parent_dynamic.addView(LL2);
						break;

					case 3:
						// type
						String qty = " Packing: ";
						String rate = " Rate: ";
						
						// Labels are wrapped in dark red and values in white before Html.fromHtml
						// styles them; for example quantity "10" and rate " 25 " display as "
						// Packing: 10  Rate: 25 ", with the rate trimmed.
						qty = "<font color=\"#990000\">" + qty + "</font>";
						String s_ans_qty = "<font color=\"white\">"
								+ quentity.get(i) + " " + "</font>";
						
						rate = "<font color=\"#990000\">" + rate + "</font>";
						String s_ans_rate = "<font color=\"white\">"
								+ search_rate.get(i).trim() + " " + "</font>";
						th2.setText(
								Html.fromHtml(qty + s_ans_qty + " " + rate + s_ans_rate),
								TextView.BufferType.SPANNABLE);
						th2.setPadding(5, 0, 0, 0);
						
						th1.setText("Type: " + drugType.get(i));
						th1.setTextSize(16);
						th1.setTextColor(Color.parseColor("#663300"));

						LL1.addView(th1);
						LL2.addView(th2);
						LL3.addView(tvTemp);
						LL1.setLayoutParams(new LinearLayout.LayoutParams(0,
								LinearLayout.LayoutParams.WRAP_CONTENT, 1.8f));
						LL2.setLayoutParams(new LinearLayout.LayoutParams(0,
								LinearLayout.LayoutParams.WRAP_CONTENT, 3.2f));

						linear_sub_parent_dynamic.addView(LL1);
						linear_sub_parent_dynamic.addView(LL2);
						break;
						
					default:break;
					}
					
					// Each sub-row spans the full width and is as tall as its content, stacked in
					// the order built.
					linear_parent_1.addView(linear_sub_parent_dynamic, new LinearLayout.LayoutParams(
										LinearLayout.LayoutParams.MATCH_PARENT,
										LinearLayout.LayoutParams.WRAP_CONTENT));
				}
			}
		}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.drug_name_with_common_component, menu);
		return true;
	}

}
