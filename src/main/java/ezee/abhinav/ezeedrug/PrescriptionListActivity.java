/*
 * Shows the prescription list layout and adds the prescription_list menu to the action bar; it has
 * no other behavior.
 */
package ezee.abhinav.ezeedrug;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;

public class PrescriptionListActivity extends Activity {

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_prescription_list);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.prescription_list, menu);
		// Returning true is what makes the inflated menu appear.
		return true;
	}

}
