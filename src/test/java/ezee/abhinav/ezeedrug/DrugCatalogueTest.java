/*
 * Robolectric tests of MainActivity's drug search, the cart and expiry lists, My Store for
 * retailers, and ComponentInformationActivity. The static helpers are shared with
 * DrugCatalogueServerTest. search picks a type and a term and presses Search; row builds the
 * list's views so checkboxes and fields can be clicked or read; listed and count read the results
 * back. Tests seed data through TestSupport or plain SQL, and read the database back through
 * DBAdapter to check what the buttons stored.
 */
package ezee.abhinav.ezeedrug;

import static ezee.abhinav.ezeedrug.TestSupport.context;
import static ezee.abhinav.ezeedrug.TestSupport.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.list.adapter.listModel;
import com.searchlist.adapter.SearchlistModel;
import com.torrinor.DB.DBAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The drug search screen, the cart, My Store and the component screen. */
@RunWith(RobolectricTestRunner.class)
public class DrugCatalogueTest {

	/** Search type (0 name, 1 company, 2 composition) and term as a user picks and types them, then Search. */
	static void search(MainActivity main, int type, String term) {
		((Spinner) main.findViewById(R.id.sp_search_type)).setSelection(type);
		// Idling lets the spinner's selection be handled before the term is set and Search is
		// pressed.
		shadowOf(Looper.getMainLooper()).idle();
		main.autoDrugName.setText(term);
		main.findViewById(R.id.btn_search).performClick();
	}

	/** The drug names the result list shows. */
	static List<String> listed(MainActivity main) {
		ListView lv = (ListView) main.findViewById(R.id.listview_Id);
		List<String> names = new ArrayList<>();
		// The null check gives an empty list when no search has set an adapter yet.
		for (int i = 0; lv.getAdapter() != null && i < lv.getAdapter().getCount(); i++) {
			names.add(((SearchlistModel) lv.getAdapter().getItem(i)).getDrugName());
		}
		return names;
	}

	/** The shown row of the result list at a position. */
	static View row(MainActivity main, int position) {
		ListView lv = (ListView) main.findViewById(R.id.listview_Id);
		// populateItems lays out the rows so their views exist. Children are counted from the
		// first visible row, so with first visible position 0, position 1 is child 1.
		shadowOf(lv).populateItems();
		return lv.getChildAt(position - lv.getFirstVisiblePosition());
	}

	static void check(MainActivity main, int... positions) {
		for (int p : positions) {
			// Each click toggles the box, so checking an already checked row unchecks it.
			row(main, p).findViewById(R.id.chk_item).performClick();
		}
	}

	static String count(MainActivity main) {
		// txt_result_1 holds the number of results loaded so far.
		return ((TextView) main.findViewById(R.id.txt_result_1)).getText().toString();
	}

	@Test
	public void searchesByNameCompanyCompositionSoundsLikePagesOnAndReplays() {
		TestSupport.drugDatabase();
		SQLiteDatabase db = SQLiteDatabase.openDatabase(context().getDatabasePath("DrugDataBase_1").getPath(), null, 0);
		// Paracold 500 and Paracip 650 already match "Para", so 100 more make 102: a page of 100
		// plus two. Company '12' places these rows in the later Beta search.
		for (int i = 0; i < 100; i++) {	// 102 "Para..." drugs: more than a page of 100
			db.execSQL("insert into Drug_Table_1 (medicine_name, company_name, component_1) values (?, '12', 'IBUPROFEN')",
					new Object[] { "Paramol " + i });
		}
		db.close();
		MainActivity main = Robolectric.setupActivity(MainActivity.class);

		search(main, 0, "Para");
		// The seeded drugs come first, ahead of the inserted rows.
		assertEquals(Arrays.asList("Paracold 500", "Paracip 650", "Paramol 0"), listed(main).subList(0, 3));
		assertEquals("100", count(main));
		// Next appends the remaining two rows rather than replacing the page, and the count
		// follows the loaded total.
		main.findViewById(R.id.next_button).performClick();
		assertEquals(102, listed(main).size());
		assertEquals("Paramol 99", listed(main).get(101));
		assertEquals("102", count(main));
		main.findViewById(R.id.next_button).performClick();	// no further page: Next goes away
		assertEquals(102, listed(main).size());
		assertEquals(View.GONE, main.findViewById(R.id.next_button).getVisibility());

		search(main, 2, "A");
		assertEquals(Arrays.asList("Amoxil 250", "Azibet 500"), listed(main));
		// A plain name search for "500" finds nothing although two names contain it; the same term
		// with advance search checked finds both.
		search(main, 0, "500");
		assertEquals(Arrays.asList(), listed(main));
		((CheckBox) main.findViewById(R.id.chk_advanceSearch)).setChecked(true);
		main.findViewById(R.id.btn_search).performClick();
		assertEquals(Arrays.asList("Paracold 500", "Azibet 500"), listed(main));
		assertEquals("2", count(main));
		((CheckBox) main.findViewById(R.id.chk_advanceSearch)).setChecked(false);
		search(main, 1, "Alpha");
		assertEquals(Arrays.asList("Paracold 500", "Amoxil 250", "Cetrin 10"), listed(main));
		// The row shows the company name in capitals and the rate with two decimals.
		assertEquals("ALPHA", ((TextView) row(main, 0).findViewById(R.id.txt_company)).getText().toString());
		assertEquals("Rate: 12.50", ((TextView) row(main, 0).findViewById(R.id.txt_rate)).getText().toString());

		// the screen comes back: the last search runs again with its term and count, and Next pages on
		search(main, 1, "Beta");
		MainActivity again = Robolectric.setupActivity(MainActivity.class);
		// The Beta results begin with its own drugs and then the inserted Paramol rows, so the
		// first page again counts 100.
		assertEquals(Arrays.asList("Paracip 650", "Azibet 500", "Paramol 0"), listed(again).subList(0, 3));
		assertEquals("Beta", again.autoDrugName.getText().toString());
		assertEquals("100", count(again));
		again.findViewById(R.id.next_button).performClick();
		assertEquals(102, listed(again).size());
		assertEquals("102", count(again));
	}

	@Test
	public void checkedDrugsGoToTheCartAndTheCartDialogOpensTheOrderScreens() {
		TestSupport.drugDatabase();
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		search(main, 0, "Para");
		check(main, 0, 1);
		main.findViewById(R.id.cart_button).performClick();
		// Checking rows 0 and 1 puts Paracold 500 and Paracip 650 in the cart as type P items.
		assertEquals("2 Items Added In Cart", ShadowToast.getTextOfLatestToast());
		check(main, 1);	// unchecked again: only Paracold 500 goes to expiry
		main.findViewById(R.id.expiry_button).performClick();
		assertEquals("1 Items Added In Expiry", ShadowToast.getTextOfLatestToast());

		main.findViewById(R.id.show_button).performClick();
		Dialog cart = ShadowDialog.getLatestDialog();
		ListView items = (ListView) cart.findViewById(R.id.listView1);
		List<String> shown = new ArrayList<>();
		for (int i = 0; i < items.getAdapter().getCount(); i++) {
			listModel m = (listModel) items.getAdapter().getItem(i);
			shown.add(m.getItemName() + " " + m.getType());
		}
		// Cart items, typed P, are listed before the expiry item, typed E.
		assertEquals(Arrays.asList("Paracold 500 P", "Paracip 650 P", "Paracold 500 E"), shown);
		((CheckBox) cart.findViewById(R.id.chk_keep_list)).setChecked(true);
		cart.findViewById(R.id.btn2).performClick();
		Intent order = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(PurchaseOrder.class.getName(), order.getComponent().getClassName());
		// ItemId carries the drug id of each listed item in order, so Paracold 500 appears twice
		// as "1".
		assertEquals(Arrays.asList("1", "2", "1"), order.getStringArrayListExtra("ItemId"));
		// The keep-list choice is saved as the string "true" under Keeplist, and the dialog closes
		// once the order screen starts.
		assertEquals("true", context().getSharedPreferences("DrugShared", 0).getString("Keeplist", ""));
		assertFalse(cart.isShowing());

		main.findViewById(R.id.show_button).performClick();
		cart = ShadowDialog.getLatestDialog();
		assertTrue(((CheckBox) cart.findViewById(R.id.chk_keep_list)).isChecked());	// kept choice shown again
		cart.findViewById(R.id.btn3).performClick();
		assertEquals(ExpiryDetails.class.getName(),
				shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void aRetailerAddsCheckedDrugsToMyStore() {
		TestSupport.register("Retailer", "9811100801");
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		// Retailers see the My Store button.
		assertEquals(View.VISIBLE, main.findViewById(R.id.btn_mystore).getVisibility());
		search(main, 1, "Beta");
		check(main, 0, 1);
		main.findViewById(R.id.btn_mystore).performClick();
		assertEquals("2 Items Added In Store", ShadowToast.getTextOfLatestToast());
		DBAdapter dba = new DBAdapter(context()).open();
		// The query is called with null arguments, and its columns 1 and 2 are read as drug name
		// and company.
		Cursor c = dba.getMyStoreDrugAndCompanyName(null, null);
		List<String> store = new ArrayList<>();
		while (c.moveToNext()) {
			store.add(c.getString(1) + " " + c.getString(2));
		}
		dba.close();
		// Rows 0 and 1 of the Beta search are Paracip 650 and Azibet 500.
		assertEquals(Arrays.asList("Paracip 650 BETA", "Azibet 500 BETA"), store);
	}

	@Test
	public void compositionTapShowsItsInformationAndTheNameSearchesThatComposition() {
		TestSupport.drugDatabase();
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		search(main, 0, "Amox");
		row(main, 0).findViewById(1).performClick();	// the composition of the first row
		// Only the intent is taken; the information screen is then built from it, so it shows the
		// tapped composition.
		Intent info = nextStarted(main);
		assertEquals(ComponentInformationActivity.class.getName(), info.getComponent().getClassName());

		ComponentInformationActivity screen = Robolectric.buildActivity(ComponentInformationActivity.class, info).setup().get();
		TextView name = (TextView) screen.findViewById(R.id.text_view_component_name);
		assertEquals("AMOXICILLIN", name.getText().toString());
		assertEquals("Antibiotic", text(screen, R.id.text_view_2));
		assertEquals("Amoxicillin is a penicillin antibiotic that treats bacterial infections.", text(screen, R.id.text_view_6));
		assertEquals("Ear, throat and chest infections.", text(screen, R.id.text_view_8));

		search(main, 0, "Para");
		// Row 1 of the Para search is Paracip 650, and tapping its view with id 2 opens an
		// information screen showing Analgesic.
		row(main, 1).findViewById(2).performClick();
		screen = Robolectric.buildActivity(ComponentInformationActivity.class, nextStarted(main)).setup().get();
		assertEquals("Analgesic", text(screen, R.id.text_view_2));
		// Tapping the component name starts MainActivity with a composition search for
		// PARACETAMOL, which lists its two drugs with a count of 2.
		screen.findViewById(R.id.text_view_component_name).performClick();
		Intent back = nextStarted(screen);
		assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
		MainActivity composition = Robolectric.buildActivity(MainActivity.class, back).setup().get();
		assertEquals(Arrays.asList("Paracold 500", "Paracip 650"), listed(composition));
		assertEquals("PARACETAMOL 2", composition.autoDrugName.getText() + " " + count(composition));
	}

	static String text(android.app.Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** The checks the screen makes: a term is needed, something must be checked, a cart item is not added twice. */
	@Test
	public void searchNeedsATermButtonsNeedACheckAndTheCartHoldsADrugOnce() {
		TestSupport.register("Retailer", "9811100802");
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		search(main, 0, "");
		// An empty term is refused before any search runs.
		assertEquals("Enter Value In TextBox", ShadowToast.getTextOfLatestToast());

		search(main, 0, "Para");
		for (int button : new int[] { R.id.cart_button, R.id.expiry_button, R.id.btn_mystore }) {
			// The reset before each click keeps a toast from the previous button from satisfying
			// the check.
			ShadowToast.reset();
			main.findViewById(button).performClick();
			assertEquals("No Item Selected", ShadowToast.getTextOfLatestToast());
		}

		check(main, 0);
		main.findViewById(R.id.cart_button).performClick();
		// Row 0 stays checked, so the second press offers Paracold 500 again and only Paracip 650
		// is added.
		check(main, 1);
		main.findViewById(R.id.cart_button).performClick();
		assertEquals("1 Items Added In Cart", ShadowToast.getTextOfLatestToast());	// only Paracip 650 is new
		ShadowToast.reset();
		// Both checked drugs are already in the cart, so a third press shows no toast at all, and
		// the cart table still holds two P items.
		main.findViewById(R.id.cart_button).performClick();
		assertEquals(0, ShadowToast.shownToastCount());
		DBAdapter dba = new DBAdapter(context()).open();
		assertEquals(2, dba.getCartItem("P").getCount());
		dba.close();
	}
}
