/*
 * Shows a screen with the purchase-order search layout and adds the matching options menu;
 * returning true makes that menu display.
 */
package ezee.abhinav.ezeedrug;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;

public class SearchListOfPurchaseOrder extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search_list_of_purchase_order);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.search_list_of_purchase_order, menu);
		return true;
	}

}
