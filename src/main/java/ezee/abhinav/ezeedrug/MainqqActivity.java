/*
 * Shows the activity_mainqq layout and adds the mainqq menu to the action bar; it holds no state.
 */
package ezee.abhinav.ezeedrug;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;

public class MainqqActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mainqq);
		
	}

	

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.mainqq, menu);
		// Returning true makes the inflated menu display.
		return true;
	}

}
