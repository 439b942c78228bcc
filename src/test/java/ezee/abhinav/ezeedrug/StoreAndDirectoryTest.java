/*
 * Drives the My Store, Add Product and directory screens end to end under Robolectric, setting the
 * phone's state first through the helpers and then tapping the real views. store() registers a
 * retailer, saves an account and My Store rows before the screen opens. directory() registers a
 * doctor, sets the stored state and district, and seeds three local firms before the screen opens.
 * Background uploads, downloads and searches finish on the main looper, so assertions that follow
 * them go through TestSupport.await. answer() taps the latest alert and drains the looper, so each
 * alert must be showing when it is called.
 */
package ezee.abhinav.ezeedrug;

import static ezee.abhinav.ezeedrug.TestSupport.await;
import static ezee.abhinav.ezeedrug.TestSupport.context;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.galmenix.background.model.RetailerInformation;
import com.list.adapter.MyStoreAdapter;
import com.list.adapter.MyStoreModel;
import com.torrinor.DB.CopySDTFile;
import com.torrinor.DB.DBAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** My Store, Add Product and the doctor / medical / dealer directory. */
@RunWith(RobolectricTestRunner.class)
public class StoreAndDirectoryTest {

	@Test
	public void myStoreFiltersDeletesTheCheckedDrugUploadsAndDownloads() {
		// The trailing numbers are read two at a time as (drug, company) pairs for insertMyStore,
		// so (1,11), (2,12) and (4,12) give the three rows listed below.
		MyStoreActivity store = store("9811170019", "9811170019", 1, 11, 2, 12, 4, 12);
		ListView list = (ListView) store.findViewById(R.id.list_druglist);
		assertEquals(Arrays.asList("Azibet 500", "Paracip 650", "Paracold 500"), drugs(list));
		// Neither remaining drug name contains "BETA", so spinner position 1 matches on something
		// other than the drug name; position 0 with "Para" matches the name.
		filter(store, 1, "BETA");
		assertEquals(Arrays.asList("Azibet 500", "Paracip 650"), drugs(list));
		filter(store, 0, "Para");
		assertEquals(Arrays.asList("Paracip 650", "Paracold 500"), drugs(list));
		// Clearing the search text restores all three rows, so the ticks below can find Paracold
		// 500 again.
		filter(store, 0, "");

		tick(list, "Paracold 500");
		tick(list, "Paracold 500");   // unticked again: stays (C13)
		tick(list, "Azibet 500");
		store.Delete.performClick();
		answer(AlertDialog.BUTTON_POSITIVE);
		// Only Azibet 500 goes, because Paracold 500 was ticked twice and so ends unticked.
		assertEquals(Arrays.asList("Paracip 650", "Paracold 500"), drugs(list));

		store.bUpload.performClick();
		// The count in the toast is the two rows left after the delete.
		await(() -> "2 Drugs uploaded successfully".equals(ShadowToast.getTextOfLatestToast()));

		DBAdapter dba = new DBAdapter(context());
		dba.open();
		dba.insertMyStore(5, 11);   // added later on this phone only
		dba.close();
		// The old adapter is kept because the download ends by setting a new adapter, and the list
		// contents alone would look the same before and after.
		Object before = list.getAdapter();
		store.bDownload.performClick();
		await(() -> list.getAdapter() != before);
		// The pair inserted just before is not in the result, so the list now shows what the
		// download returned rather than the local rows.
		assertEquals(Arrays.asList("Paracip 650", "Paracold 500"), drugs(list));
	}

	@Test
	public void myStoreDeletesOnlyAfterYesAndDownloadsOnlyWithAUserName() {
		// The empty user name is what makes the later download stop at the "NO data" toast.
		MyStoreActivity store = store("9811170020", "", 1, 11, 3, 11);
		ListView list = (ListView) store.findViewById(R.id.list_druglist);
		tick(list, "Amoxil 250");
		assertTrue(store.Delete.isEnabled());
		tick(list, "Amoxil 250");
		// A second tick clears the box, and with nothing ticked Delete is disabled again.
		assertFalse(store.Delete.isEnabled());
		tick(list, "Amoxil 250");
		store.Delete.performClick();
		answer(AlertDialog.BUTTON_NEGATIVE);
		// Answering No leaves both rows in place.
		assertEquals(Arrays.asList("Amoxil 250", "Paracold 500"), drugs(list));

		store.bDownload.performClick();
		assertEquals("NO data", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void addProductSavesListsAndSendsEachProduct() {
		TestSupport.drugDatabase();
		AddProduct screen = Robolectric.setupActivity(AddProduct.class);
		product(screen, "Zincovit", "Apex Labs", "Shree Distributors", "95", "15 tabs");
		product(screen, "Becosules", "Pfizer", "Om Agencies", "", "20 caps");
		// One "SendToserverResult" log line is expected for each added product, so waiting for two
		// means both sends have returned.
		await(() -> ShadowLog.getLogsForTag("SendToserverResult").size() == 2);

		TableLayout table = (TableLayout) screen.findViewById(R.id.tableAddProductId);
		assertEquals(3, table.getChildCount());   // header and two products
		assertEquals(Arrays.asList("1", "Zincovit", "Apex Labs", "Shree Distributors", "95", "15 tabs"), cells(table, 1));
		// The empty MRP is saved as an empty cell rather than rejected.
		assertEquals(Arrays.asList("2", "Becosules", "Pfizer", "Om Agencies", "", "20 caps"), cells(table, 2));
		List<String> sent = new ArrayList<>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("distributorName->:")) {
			sent.add(item.msg.trim());
		}
		// The distributor log messages carry padding, so they are trimmed before comparing.
		assertEquals(Arrays.asList("Shree Distributors", "Om Agencies"), sent);
	}

	@Test
	public void addProductWithoutPackingSavesNothing() {
		TestSupport.drugDatabase();
		AddProduct screen = Robolectric.setupActivity(AddProduct.class);
		product(screen, "Zincovit", "Apex Labs", "Shree Distributors", "95", "");
		// The empty packing field is enough to refuse the product; the table keeps only its header
		// row.
		assertEquals("No Items", ShadowToast.getTextOfLatestToast());
		assertEquals(1, ((TableLayout) screen.findViewById(R.id.tableAddProductId)).getChildCount());
	}

	@Test
	public void directoryListsByTypeAndThePincodeSearchReplacesTheLocalRows() {
		SearchDoctor dir = directory("9811170021");
		ListView list = (ListView) dir.findViewById(R.id.searchResult_listview);
		// Local rows of type "2" show under the "Hospital:" label, and the type "3" row is left
		// out of this list.
		assertEquals(Arrays.asList("Hospital: Old Clinic", "Hospital: Old Hospital"), firms(list));
		// The first-name line carries a leading space before "Dr.".
		assertEquals(" Dr. Ram Joshi", row(list, 0, R.id.txt_fname_id));
		dir.findViewById(R.id.rediobtn_medical_id).performClick();
		assertEquals(Arrays.asList("Medical: Old Medical"), firms(list));
		dir.findViewById(R.id.rediobtn_Dealer_id).performClick();
		// None of the seeded firms is a dealer, so that tab starts empty.
		assertEquals(0, list.getAdapter().getCount());

		dir.findViewById(R.id.btn_searchrecord_id).performClick();   // pincode 411001 from the registration
		answer(AlertDialog.BUTTON_POSITIVE);
		// Confirming the search fetches the server rows for 411001; the awaited text keeps the
		// label exactly as the app writes it.
		await(() -> firms(list).contains("Agenccy : Pune Pharma Distributors"));
		assertTrue(firms(list).contains("Agenccy : Sai Drug Agency"));
		assertFalse(firms(list).contains("Agenccy : Godavari Pharma Agency"));
		dir.findViewById(R.id.rediobtn_dock_id).performClick();
		assertTrue(firms(list).containsAll(Arrays.asList("Hospital: Dr. Asha Patil Clinic", "Hospital: Kulkarni Hospital")));
		// After the search the doctor and medical tabs show only the fetched rows, so the seeded
		// local firms are gone.
		assertFalse(firms(list).contains("Hospital: Old Clinic"));
		dir.findViewById(R.id.rediobtn_medical_id).performClick();
		assertTrue(firms(list).containsAll(Arrays.asList("Medical: Shree Medical", "Medical: Om Medical Stores")));
		assertFalse(firms(list).contains("Medical: Old Medical"));
	}

	@Test
	public void directoryAsksBeforeUpdatingAndSearchesThePickedTaluka() {
		SearchDoctor dir = directory("9811170022");
		ListView list = (ListView) dir.findViewById(R.id.searchResult_listview);
		TextView result = (TextView) dir.findViewById(R.id.txt_searchresult_id);
		((EditText) dir.findViewById(R.id.editTxt_pincode_id)).setText("422001");
		dir.findViewById(R.id.btn_searchrecord_id).performClick();
		answer(AlertDialog.BUTTON_NEGATIVE);
		// Answering No skips the update, so the heading still shows the registered pincode and not
		// the typed 422001.
		assertEquals("SEARCH RESULT FOR:411001", result.getText().toString());

		dir.findViewById(R.id.rbtn_Taluka_id).performClick();
		// Choosing taluka search hides the pincode row.
		assertEquals(View.GONE, dir.findViewById(R.id.Liner_layout_pincode_id).getVisibility());
		dir.findViewById(R.id.btn_searchrecordbyTaluka_id).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		// The dialog fills state and district from the "stateid" and "shrd_DistId" values that
		// directory() wrote.
		assertEquals("Maharashtra", ((EditText) dialog.findViewById(R.id.edt_taluka_state_id)).getText().toString());
		assertEquals("Pune", ((EditText) dialog.findViewById(R.id.edt_taluka_dist)).getText().toString());
		dialog.findViewById(R.id.btn_SearchTaluka_id).performClick();
		// Searching with no taluka picked only shows a toast.
		assertEquals("Please Insert Taluka", ShadowToast.getTextOfLatestToast());

		searchTaluka(dialog, "Haveli");
		await(() -> firms(list).contains("Hospital: Kulkarni Hospital"));
		// The Haveli results replace the local rows, just as the pincode search does.
		assertFalse(firms(list).contains("Hospital: Old Clinic"));
	}

	/** Picks the taluka in the taluka search dialog and searches. */
	private static void searchTaluka(Dialog dialog, String taluka) {
		// The picker writes the chosen name into the taluka field, which is checked before
		// searching.
		TestSupport.pick(dialog.findViewById(R.id.btn_Taluka_Tq_id), taluka);
		assertEquals(taluka, ((EditText) dialog.findViewById(R.id.edt_Taluka_taluka_id)).getText().toString());
		dialog.findViewById(R.id.btn_SearchTaluka_id).performClick();
	}

	@Test
	public void aFirmRegisteredThroughTheAppIsFoundByAnotherUsersSearchForItsTaluka() {
		// A fresh number makes the firm name unique, so a row sent by an earlier run cannot
		// satisfy the search.
		String mobile = TestSupport.freshMobile(), firm = "Mulshi Care " + mobile;
		TestSupport.drugDatabase();
		TestSupport.device(true);
		Registration reg = Robolectric.setupActivity(Registration.class);
		((Spinner) reg.findViewById(R.id.sp_reg_type)).setSelection(1);	// Doctor
		((EditText) reg.findViewById(R.id.edt_reg_fname)).setText("Neha");
		((EditText) reg.findViewById(R.id.edt_reg_firmname)).setText(firm);
		((EditText) reg.findViewById(R.id.edt_reg_mobile)).setText(mobile);
		((EditText) reg.findViewById(R.id.edt_reg_pincode)).setText("412108");
		TestSupport.pick(reg.findViewById(R.id.btn_reg_state), "Maharashtra");
		TestSupport.pick(reg.findViewById(R.id.btn_reg_dist), "Pune");
		TestSupport.pick(reg.findViewById(R.id.btn_reg_taluka), "Mulshi");
		reg.findViewById(R.id.btn_reg_save).performClick();
		Robolectric.setupActivity(HomeActivity.class);	// the online start sends the registration
		await(() -> {
			DBAdapter dba = new DBAdapter(context());
			dba.open();
			// The stored status turns "1" once the registration has been sent.
			boolean sent = "1".equals(dba.getSmsStatus());
			dba.close();
			return sent;
		});

		// A second registration with another fresh number does the search, so the firm has to come
		// from the server and not from this phone's own row.
		SearchDoctor dir = directory(TestSupport.freshMobile());
		ListView list = (ListView) dir.findViewById(R.id.searchResult_listview);
		dir.findViewById(R.id.rbtn_Taluka_id).performClick();
		dir.findViewById(R.id.btn_searchrecordbyTaluka_id).performClick();
		searchTaluka(ShadowDialog.getLatestDialog(), "Mulshi");
		await(() -> firms(list).contains("Hospital: " + firm));
		// The Mulshi search does not return the Haveli hospital.
		assertFalse(firms(list).contains("Hospital: Kulkarni Hospital"));
	}

	/** Taps a button of the alert on screen. */
	private static void answer(int button) {
		// The latest alert must already be showing, or this call fails.
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		// Draining the main looper runs the work the button posted, so the list is updated before
		// the next assertion.
		shadowOf(Looper.getMainLooper()).idle();
	}

	// ---- My Store ----

	/** A trade user's phone with an account and these drug*company pairs in My Store; the screen opened. */
	private static MyStoreActivity store(String mobile, String userName, int... pairs) {
		// The pairs array must have an even length; an odd trailing value makes pairs[i + 1]
		// throw.
		TestSupport.device(true);
		TestSupport.register("Retailer", mobile);
		DBAdapter dba = new DBAdapter(context());
		dba.open();
		dba.insertUserAccountDetails("Asha", "asha@mail.example", userName, "secret");
		for (int i = 0; i < pairs.length; i += 2) {
			dba.insertMyStore(pairs[i], pairs[i + 1]);
		}
		dba.close();
		// The rows are written before the activity starts because the screen reads My Store when
		// it is created.
		return Robolectric.setupActivity(MyStoreActivity.class);
	}

	private static void filter(MyStoreActivity store, int by, String text) {
		((Spinner) store.findViewById(R.id.sp_sortby)).setSelection(by);
		((EditText) store.findViewById(R.id.ed_searchdrug)).setText(text);
		// Both the spinner position and the text are set before Search is tapped, since the search
		// reads them when clicked.
		store.bSearch.performClick();
	}

	private static List<String> drugs(ListView list) {
		List<String> names = new ArrayList<>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			names.add(((MyStoreModel) list.getAdapter().getItem(i)).getDrugName());
		}
		// Sorting makes the comparisons independent of the order the adapter returns.
		Collections.sort(names);
		return names;
	}

	/** Taps the check box of the row showing the drug. */
	private static void tick(ListView list, String drug) {
		// populateItems creates the child rows, because the row tags are only there once views
		// exist.
		shadowOf(list).populateItems();
		for (int i = 0; i < list.getChildCount(); i++) {
			MyStoreAdapter.ViewHolder row = (MyStoreAdapter.ViewHolder) list.getChildAt(i).getTag();
			if (drug.equals(row.textDrugName.getText().toString())) {
				// Del is the row's check box; each tap toggles it.
				row.Del.performClick();
				return;
			}
		}
		// Only rows that have a child view are searched, so a drug without one fails here.
		throw new AssertionError(drug + " not listed");
	}

	// ---- Add Product ----

	private static void product(AddProduct screen, String name, String company, String distributor, String mrp, String packing) {
		((EditText) screen.findViewById(R.id.ed_ProductNameID)).setText(name);
		((EditText) screen.findViewById(R.id.ed_CompantNameID)).setText(company);
		((EditText) screen.findViewById(R.id.ed_DistributerID)).setText(distributor);
		((EditText) screen.findViewById(R.id.ed_MRPID)).setText(mrp);
		((EditText) screen.findViewById(R.id.ed_PackingID)).setText(packing);
		screen.findViewById(R.id.btnAddproductID).performClick();
	}

	private static List<String> cells(TableLayout table, int row) {
		// Row 0 is the header, so the products start at row 1.
		TableRow r = (TableRow) table.getChildAt(row);
		List<String> texts = new ArrayList<>();
		for (int i = 0; i < r.getChildCount(); i++) {
			texts.add(((TextView) r.getChildAt(i)).getText().toString());
		}
		return texts;
	}

	// ---- Directory ----

	/**
	 * A registered doctor at 411001 (state 1, district 5 picked, as Registration leaves the preferences) whose phone
	 * already holds two doctors and a medical from an earlier search; the directory opened.
	 */
	private static SearchDoctor directory(String mobile) {
		TestSupport.device(true);
		TestSupport.register("Doctor", mobile);
		// The file is copied before the preferences and rows are written.
		new CopySDTFile(context()).copyFile();
		// These ids feed the state and district prefill of the taluka dialog.
		context().getSharedPreferences("DrugShared", 0).edit().putString("stateid", "1").putString("shrd_DistId", "5").commit();
		ArrayList<RetailerInformation> old = new ArrayList<>();
		old.add(firm("Ram", "Joshi", "Old Clinic", "2"));
		old.add(firm("Meena", "Rao", "Old Hospital", "2"));
		old.add(firm("Ajay", "Kale", "Old Medical", "3"));
		DBAdapter dba = new DBAdapter(context());
		dba.open();
		// The three firms are saved under 411001, the same pincode the registration uses.
		dba.insertDockAndRetailer(old, "411001");
		dba.close();
		return Robolectric.setupActivity(SearchDoctor.class);
	}

	/**
	 * Each firm gets the same mobile and address; only the names and the type vary.
	 */
	private static RetailerInformation firm(String first, String last, String firmName, String type) {
		RetailerInformation r = new RetailerInformation();
		r.setFname(first);
		r.setLname(last);
		r.setFirmName(firmName);
		r.setMobileNo("9800001111");
		r.setAddress("Pune");
		r.setType(type);
		return r;
	}

	/** The firm line ("label: firm") of every listed row. */
	private static List<String> firms(ListView list) {
		List<String> out = new ArrayList<>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// Every adapter position is read through row(), so rows that are off screen count too.
			out.add(row(list, i, R.id.txt_firmName_id));
		}
		return out;
	}

	private static String row(ListView list, int position, int field) {
		// Passing null as the recycled view makes the adapter build a fresh row for any position.
		View v = list.getAdapter().getView(position, null, list);
		return ((TextView) v.findViewById(field)).getText().toString();
	}

	@Test
	public void addProductSubmittedAgainWithoutTypingSavesNothing() {
		TestSupport.drugDatabase();
		AddProduct screen = Robolectric.setupActivity(AddProduct.class);
		product(screen, "Zincovit", "Apex Labs", "Shree Distributors", "95", "15 tabs");
		// The second tap finds the form as the first add left it and gets "No Items".
		screen.findViewById(R.id.btnAddproductID).performClick();
		assertEquals("No Items", ShadowToast.getTextOfLatestToast());
		assertEquals(2, ((TableLayout) screen.findViewById(R.id.tableAddProductId)).getChildCount());
		// Only one send is logged, so the second tap sent nothing.
		await(() -> ShadowLog.getLogsForTag("SendToserverResult").size() == 1);
	}
}
