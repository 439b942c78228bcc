/*
 * Screen that shows the dealer list layout and adds its options menu, with no other behaviour.
 */
package ezee.abhinav.ezeedrug;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;

public class DealerListActivity extends Activity 
{

	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dealer_list);
	}


	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.dealer_list, menu);
		return true;
	}

}
