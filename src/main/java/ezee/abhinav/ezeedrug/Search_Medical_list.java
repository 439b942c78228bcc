/*
 * Keeps fields for a search box, a result label and a list; onCreate calls the superclass onCreate
 * and sets the activity_main layout.
 */
package ezee.abhinav.ezeedrug;

import android.app.Activity;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

public class Search_Medical_list extends Activity
{
	EditText etSearch;
	TextView tv_result;
	ListView lv_listview;

	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_main);


	}
}
