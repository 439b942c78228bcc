/*
 * Robolectric tests for the order screens PurchaseOrder, ExpiryDetails and GeneralOrderActivity,
 * and for OrderList and AgencyRegistration. Each test seeds the database through DBAdapter with
 * user and cart, types into table cells by row and column index, with typing starting at row 1,
 * and presses submit. It then checks toasts, the saved rows, and the messaging orders left in the
 * queue by getAllUnprocessedPurchaseOrders. Background uploads are awaited through the toast or
 * the upload dialog. withServerRefused swaps the process-wide ProxySelector so that connections
 * fail. The static helpers are shared with OrderMessagesTest.
 */
package ezee.abhinav.ezeedrug;

import static ezee.abhinav.ezeedrug.TestSupport.await;
import static ezee.abhinav.ezeedrug.TestSupport.context;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.telephony.SmsManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.app.msg.to.OrderDataTO;
import com.torrinor.DB.DBAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowToast;

import java.net.InetSocketAddress;
import java.net.ProxySelector;
import java.util.ArrayList;
import java.util.List;

/** Purchase, expiry and general orders, the order list and agency registration. */
@RunWith(RobolectricTestRunner.class)
public class OrdersTest {
	/**
	 * The toast text that marks a successful upload. Tests poll for it after each submit.
	 */
	static final String SENT = "Order Sent To Server Successfully!";

	/**
	 * Returns an opened adapter, and the caller must close it.
	 */
	static DBAdapter db() {
		DBAdapter d = new DBAdapter(context());
		d.open();
		return d;
	}

	/** A registered user with its messaging account and two agencies; returns the user's mobile. */
	static String user(boolean online) {
		TestSupport.device(online);
		String me = TestSupport.freshMobile();
		TestSupport.register("Retailer", me);
		DBAdapter d = db();
		d.insertUserAccountDetails("Asha", "asha@mail.example", me, "pw" + me);
		d.insertAgencyRegistration("Vijay", "Deshmukh", "Pune Pharma Distributors", 9800000005L, "", "  Dealer");
		d.insertAgencyRegistration("Prakash", "More", "Sai Drug Agency", 9800000006L, "", "  Dealer");
		d.close();
		return me;
	}

	/** Paracold 500 (1) and Amoxil 250 (3) in the cart as MainActivity adds them. */
	static void cart(String kind) {
		DBAdapter d = db();
		d.insertCartItem(1, "Paracold 500", "18/12/2026", kind);
		d.insertCartItem(3, "Amoxil 250", "18/12/2026", kind);
		d.close();
	}

	/**
	 * The cell must be an EditText, or the cast throws ClassCastException.
	 */
	static void type(TableLayout table, int row, int column, String text) {
		((EditText) ((TableRow) table.getChildAt(row)).getChildAt(column)).setText(text);
	}

	static String cell(TableLayout table, int row, int column) {
		return ((TextView) ((TableRow) table.getChildAt(row)).getChildAt(column)).getText().toString();
	}

	/** The queued messaging orders as "no to from details". */
	static List<String> queued() {
		DBAdapter d = db();
		List<String> out = new ArrayList<String>();
		for (OrderDataTO o : d.getAllUnprocessedPurchaseOrders()) {
			out.add(o.getOrderId() + " " + o.getOrderTo() + " " + o.getSenderId() + " " + o.getOrderData());
		}
		d.close();
		return out;
	}

	/**
	 * Joins the named columns of each row with "|" and closes the cursor. For example, item_id,
	 * quentity and agency give "1|5|Sai Drug Agency".
	 */
	static List<String> rows(Cursor c, String... columns) {
		List<String> out = new ArrayList<String>();
		while (c.moveToNext()) {
			StringBuilder b = new StringBuilder();
			for (String col : columns) {
				b.append(b.length() == 0 ? "" : "|").append(c.getString(c.getColumnIndex(col)));
			}
			out.add(b.toString());
		}
		c.close();
		return out;
	}

	@Test
	public void purchaseOrderIsSavedSentAndQueuedForTheAgency() {
		String me = user(true);
		cart("P");
		PurchaseOrder po = Robolectric.setupActivity(PurchaseOrder.class);
		TableLayout table = (TableLayout) po.findViewById(R.id.table_1);
		assertEquals("Paracold 500", cell(table, 1, 0));
		assertEquals("Amoxil 250", cell(table, 2, 0));
		type(table, 1, 3, "5");
		type(table, 2, 3, "2");
		((Spinner) po.findViewById(R.id.spinner_1)).setSelection(2);
		po.findViewById(R.id.btn_submit).performClick();

		await(() -> SENT.equals(ShadowToast.getTextOfLatestToast()));
		DBAdapter d = db();
		assertEquals(List.of("1|5|Sai Drug Agency", "3|2|Sai Drug Agency"),
				rows(d.getPurchaseOrder("1"), "item_id", "quentity", "agency"));
		d.close();
		// A queued line reads order number, recipient address, sender address, then item*qty
		// pairs.
		assertEquals(List.of("1 9800000006@msg.example " + me + "@msg.example 1*5,3*2"), queued());
	}

	@Test
	public void purchaseOrderSearchesTheCartAndOfflineSendsItBySms() throws Exception {
		user(false);
		cart("P");
		PurchaseOrder po = Robolectric.setupActivity(PurchaseOrder.class);
		TableLayout table = (TableLayout) po.findViewById(R.id.table_1);
		((TextView) po.findViewById(R.id.et_searchfronmycart_id)).setText("Amo");
		assertEquals(2, table.getChildCount());
		assertEquals("Amoxil 250", cell(table, 1, 0));
		// Clearing the search restores both cart rows, which gives 3 children.
		po.findViewById(R.id.btn_imgClear_id).performClick();
		assertEquals(3, table.getChildCount());

		type(table, 1, 3, "4");
		((Spinner) po.findViewById(R.id.spinner_1)).setSelection(1);
		po.findViewById(R.id.btn_submit).performClick();
		// Offline, submit asks whether to send by SMS instead of uploading.
		AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Do You WantTo Send Order By SMS", shadowOf(offer).getMessage().toString());
		offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idles the main looper so work posted by the button runs before the sent SMS is read.
		shadowOf(android.os.Looper.getMainLooper()).idle();

		ShadowSmsManager.TextSmsParams sms = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
		assertEquals("5550100000", sms.getDestinationAddress());
		// The fields are separated by "*". The text carries position 1's agency mobile, item 1 and
		// the typed quantity 4.
		assertEquals("DPORDER*356938035643809*1*9800000005*OD*1*4", sms.getText());
		// Fires the sent PendingIntent with RESULT_OK, as the radio would, so the app reports "SMS
		// sent".
		sms.getSentIntent().send(context(), Activity.RESULT_OK, null);
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals("SMS sent", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void everyOrderScreenAsksForAnAgency() {
		user(true);
		cart("P");
		cart("E");
		for (Class<? extends Activity> screen : List.of(PurchaseOrder.class, ExpiryDetails.class, GeneralOrderActivity.class)) {
			Activity a = Robolectric.setupActivity(screen);
			// The quantity column differs per screen: 4 on ExpiryDetails, 3 on PurchaseOrder and 2
			// on GeneralOrderActivity.
			type((TableLayout) a.findViewById(R.id.table_1), 1, screen == ExpiryDetails.class ? 4 : screen == PurchaseOrder.class ? 3 : 2, "3");
			// Reset, so a toast from the previous screen cannot satisfy this screen's assertion.
			ShadowToast.reset();
			a.findViewById(R.id.btn_submit).performClick();
			// The spinner is left at position 0, so no agency is chosen and the submit stops at
			// the toast.
			assertEquals(screen.getSimpleName(), "please Select Agency", ShadowToast.getTextOfLatestToast());
		}
		DBAdapter d = db();
		// The refused submits save nothing on any screen and queue nothing.
		assertEquals(0, d.getPurchaseOrderNo().getCount() + d.getExpiryDtl().getCount() + d.getGeneralOrder().getCount());
		d.close();
		assertEquals(List.of(), queued());
	}

	@Test
	public void expiryReportIsSavedSentAndQueuedForTheAgency() {
		String me = user(true);
		cart("E");
		ExpiryDetails ex = Robolectric.setupActivity(ExpiryDetails.class);
		TableLayout table = (TableLayout) ex.findViewById(R.id.table_1);
		String[][] typed = { { "B1", "06-2027", "12", "4" }, { "B7", "07-2027", "45", "2" } };
		for (int r = 0; r < 2; r++) {
			for (int c = 0; c < 4; c++) {
				// Typed columns 1 to 4 take the row's four values in order. Batch, expiry date and
				// quantity (columns 1, 2 and 4) are checked in the saved rows.
				type(table, r + 1, c + 1, typed[r][c]);
			}
		}
		((Spinner) ex.findViewById(R.id.spinner_1)).setSelection(1);
		ex.findViewById(R.id.btn_submit).performClick();

		awaitUpload();
		// After a successful submit only the header row remains, and the expiry cart is emptied.
		assertEquals(1, table.getChildCount());
		DBAdapter d = db();
		assertEquals(List.of("1|B1|06-2027|4|Pune Pharma Distributors", "3|B7|07-2027|2|Pune Pharma Distributors"),
				rows(d.getExpiryDetails("1"), "item_id", "batchno", "expirydate", "quentity", "agency"));
		assertEquals(0, d.getCartItem("E").getCount());
		d.close();
		// Expiry data is item*qty*batch*expiry per row, for example 1*4*B1*06-2027.
		assertEquals(List.of("1 9800000005@msg.example " + me + "@msg.example 1*4*B1*06-2027,3*2*B7*07-2027"), queued());
	}

	@Test
	public void generalOrderRowsAreSavedSentAndQueuedForTheAgency() {
		String me = user(true);
		GeneralOrderActivity g = Robolectric.setupActivity(GeneralOrderActivity.class);
		TableLayout table = (TableLayout) g.findViewById(R.id.table_1);
		String[][] typed = { { "Crocin", "15", "3" }, { "Dolo 650", "10", "2" } };
		for (int r = 0; r < 2; r++) {
			for (int c = 0; c < 3; c++) {
				type(table, r + 1, c, typed[r][c]);
			}
			((TableRow) table.getChildAt(r + 1)).getChildAt(3).performClick();
		}
		assertEquals(4, table.getChildCount());
		((Spinner) g.findViewById(R.id.spinner_1)).setSelection(2);
		g.findViewById(R.id.btn_submit).performClick();

		await(() -> SENT.equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("2", ((TextView) g.findViewById(R.id.textView_4)).getText().toString());
		DBAdapter d = db();
		assertEquals(List.of("Crocin|15|3|Sai Drug Agency", "Dolo 650|10|2|Sai Drug Agency"),
				rows(d.getGeneralOrder("1"), "item_name", "packing", "quentity", "agency"));
		d.close();
		assertEquals(List.of("1 9800000006@msg.example " + me + "@msg.example Crocin*15*3,Dolo 650*10*2"), queued());
	}

	@Test
	public void aSecondOrderOnTheSameScreenTakesTheNextNumber() {
		String me = user(true);
		cart("P");
		cart("E");
		PurchaseOrder po = Robolectric.setupActivity(PurchaseOrder.class);
		TableLayout table = (TableLayout) po.findViewById(R.id.table_1);
		((Spinner) po.findViewById(R.id.spinner_1)).setSelection(2);
		// Each pass fills row 1 and submits it. The submitted row leaves the table, so the second
		// pass sends Amoxil 250 (3) as order 2.
		for (String qty : new String[] { "5", "2" }) {
			type(table, 1, 3, qty);
			ShadowToast.reset();
			po.findViewById(R.id.btn_submit).performClick();
			await(() -> SENT.equals(ShadowToast.getTextOfLatestToast()));
		}
		ExpiryDetails ex = Robolectric.setupActivity(ExpiryDetails.class);
		table = (TableLayout) ex.findViewById(R.id.table_1);
		((Spinner) ex.findViewById(R.id.spinner_1)).setSelection(1);
		for (String batch : new String[] { "B1", "B7" }) {
			// Only batch and quantity are typed, so the expiry field is empty and the data ends in
			// "*", as in "1*4*B1*".
			type(table, 1, 1, batch);
			type(table, 1, 4, "4");
			ex.findViewById(R.id.btn_submit).performClick();
			awaitUpload();
		}
		String sai = " 9800000006@msg.example " + me + "@msg.example ", pune = " 9800000005@msg.example " + me + "@msg.example ";
		// Order numbers count separately per screen, each starting at 1: purchase orders 1 and 2
		// go to Sai Drug Agency, and expiry reports 1 and 2 go to Pune Pharma Distributors.
		assertEquals(List.of("1" + sai + "1*5", "1" + pune + "1*4*B1*", "2" + sai + "3*2", "2" + pune + "3*4*B7*"), queued());
	}

	@Test
	public void deletingARowWhoseDrugNameRepeatsKeepsTheOtherRowsWithTheirDrugs() {
		user(true);
		cart("E");
		DBAdapter d = db();
		// A second drug named Paracold 500 is added with its own id from insertDRUG_1Lk, so two
		// cart rows share that name.
		d.insertCartItem((int) d.insertDRUG_1Lk("Paracold 500", "Other Pharma", "Tablet", "Paracetamol"), "Paracold 500", "18/12/2026", "E");
		d.close();
		ExpiryDetails ex = Robolectric.setupActivity(ExpiryDetails.class);
		TableLayout table = (TableLayout) ex.findViewById(R.id.table_1);
		((TableRow) table.getChildAt(3)).getChildAt(5).performClick();
		assertEquals("Amoxil 250", cell(table, 1, 0));
		type(table, 1, 1, "B7");
		type(table, 1, 4, "2");
		((Spinner) ex.findViewById(R.id.spinner_1)).setSelection(1);
		ex.findViewById(R.id.btn_submit).performClick();
		awaitUpload();
		d = db();
		assertEquals(List.of("3|B7"), rows(d.getExpiryDetails("1"), "item_id", "batchno"));
		d.close();
	}

	@Test
	public void aWifiOnlyTabletSendsItsOrders() {
		String me = user(true);
		TestSupport.wifiOnly();
		cart("P");
		cart("E");
		for (Class<? extends Activity> screen : List.of(PurchaseOrder.class, ExpiryDetails.class)) {
			Activity a = Robolectric.setupActivity(screen);
			type((TableLayout) a.findViewById(R.id.table_1), 1, screen == PurchaseOrder.class ? 3 : 4, "3");
			((Spinner) a.findViewById(R.id.spinner_1)).setSelection(1);
			a.findViewById(R.id.btn_submit).performClick();
			awaitUpload();
		}
		String to = " 9800000005@msg.example " + me + "@msg.example ";
		// The expiry line ends in "**" because no batch or expiry date was typed.
		assertEquals(List.of("1" + to + "1*3", "1" + to + "1*3**"), queued());
	}

	@Test
	public void aPurchaseOrderTheServerNeverGetsIsReportedAsAnError() {
		user(true);
		cart("P");
		PurchaseOrder po = Robolectric.setupActivity(PurchaseOrder.class);
		type((TableLayout) po.findViewById(R.id.table_1), 1, 3, "5");
		((Spinner) po.findViewById(R.id.spinner_1)).setSelection(2);
		withServerRefused(() -> {
			po.findViewById(R.id.btn_submit).performClick();
			await(() -> "Error in Sending Order..".equals(ShadowToast.getTextOfLatestToast()));
		});
	}

	/** Runs the steps with every connection going through a proxy where nothing listens, so each call fails. */
	static void withServerRefused(Runnable steps) {
		// The default selector is kept so it can be restored.
		ProxySelector direct = ProxySelector.getDefault();
		ProxySelector.setDefault(ProxySelector.of(new InetSocketAddress("127.0.0.1", 9)));
		try {
			steps.run();
		} finally {
			// Restored in finally, so a failing step cannot leave the selector set for later
			// tests. The selector is process-wide and applies to every thread while the steps run.
			ProxySelector.setDefault(direct);
		}
	}

	/**
	 * Each adapter item is turned into text with String.valueOf, in adapter order.
	 */
	static List<String> shown(ListView list) {
		List<String> out = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			out.add(String.valueOf(list.getAdapter().getItem(i)));
		}
		return out;
	}

	/**
	 * Presses clear, confirms with the positive button, and idles the main looper so the deletion
	 * and its toast happen before returning.
	 */
	static void clear(Activity screen) {
		screen.findViewById(R.id.btn_clear).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
	}

	@Test
	public void orderListShowsSentReceivedAndDealerTabsAndClearsThem() {
		user(false);
		DBAdapter d = db();
		d.insertPurchaseOrder(1, "12.50", "10", 5, "Sai Drug Agency", 1);
		d.insertPurchaseOrder(3, "45.00", "10", 2, "Sai Drug Agency", 1);
		d.insertGeneralOrder("Crocin", "15", 3, "Pune Pharma Distributors", 1, "18/12/2026");
		d.insertExpiryReport(3, "B7", "07-2027", 2, "Sai Drug Agency", 1);
		for (String[] in : new String[][] { { "7", "1*5,3*2" }, { "8", "Crocin*15*3" } }) {
			OrderDataTO o = new OrderDataTO();
			o.setOrderId(in[0]);
			o.setSenderId("9800000005@msg.example");
			o.setOrderData(in[1]);
			d.insertInOrderData(o);
		}
		d.close();
		OrderList list = Robolectric.setupActivity(OrderList.class);
		ListView orders = (ListView) list.findViewById(R.id.list_order);

		list.findViewById(R.id.btn_sentOrder).performClick();
		// The sent tab lists purchase, general and expiry orders in that order. Item ids are shown
		// as drug names.
		assertEquals(List.of("ORDER \nParacold 500 = 5,Amoxil 250 = 2,To : Sai Drug Agency \n",
				"GEN ORDER \nCrocin = 3,To : Pune Pharma Distributors \n",
				"EXPIRY ORDER \nAmoxil 250 = 2 BATCH = B7 EXPDate = 07-2027, To : Sai Drug Agency \n"), shown(orders));
		list.findViewById(R.id.btn_DealerList).performClick();
		assertEquals(List.of("DEALER \nCompany = ALPHA \n District = Pune \n  Address = Shop 4, Laxmi Road, Pune\n MobileNo = 9822000001"),
				shown(orders));
		list.findViewById(R.id.btn_receivedOrder).performClick();
		assertEquals(List.of("ORDER \nParacold 500 = 5 ,Amoxil 250 = 2 ,FROM : 9800000005@msg.example \n",
				"ORDER \nCrocin = 15 ,FROM : 9800000005@msg.example \n"), shown(orders));

		// Clearing the received tab, then the sent tab, leaves no received, purchase, general or
		// expiry rows.
		clear(list);
		assertEquals("Item Deleted Successfully", ShadowToast.getTextOfLatestToast());
		assertEquals(0, orders.getAdapter().getCount());
		list.findViewById(R.id.btn_sentOrder).performClick();
		clear(list);
		assertEquals(0, orders.getAdapter().getCount());
		d = db();
		assertEquals(0, d.getInOrderData().getCount() + d.getPurchaseOrderNo().getCount() + d.getGeneralOrder().getCount()
				+ d.getExpiryDtl().getCount());
		d.close();
	}

	static void agency(AgencyRegistration a, int kind, String firm, String first, String last, String mobile) {
		((Spinner) a.findViewById(R.id.sp_add_agency_content_id)).setSelection(kind);
		shadowOf(android.os.Looper.getMainLooper()).idle();
		((EditText) a.findViewById(R.id.et_f)).setText(firm);
		((EditText) a.findViewById(R.id.edit_firstname)).setText(first);
		((EditText) a.findViewById(R.id.edit_lastname)).setText(last);
		((EditText) a.findViewById(R.id.edt_userMobileNo)).setText(mobile);
		((EditText) a.findViewById(R.id.et_emailid)).setText(first.toLowerCase() + "@mail.example");
		a.findViewById(R.id.btn_saveAgency_id).performClick();
		final android.app.Dialog upload = org.robolectric.shadows.ShadowDialog.getLatestDialog();
		// A null dialog also ends the wait, because a rejected save may not show an upload dialog.
		await(() -> upload == null || !upload.isShowing());
	}

	static List<String> agencies() {
		DBAdapter d = db();
		// Stored REG_TYPE values start with two spaces, as in "  Dealer".
		List<String> out = rows(d.getAgencyRegistration(), "firm_name", "first_name", "mobile_no", "REG_TYPE");
		d.close();
		return out;
	}

	@Test
	public void agencyRegistrationAddsUpdatesAndDeletesDealersAndDoctors() {
		TestSupport.device(true);
		TestSupport.register("Retailer", TestSupport.freshMobile());
		AgencyRegistration a = Robolectric.setupActivity(AgencyRegistration.class);
		agency(a, 0, "Pune Pharma Distributors", "Vijay", "Deshmukh", "9800000005");
		assertEquals("Insert Success", ShadowToast.getTextOfLatestToast());
		((Spinner) a.findViewById(R.id.sp_add_agency_content_id)).setSelection(1);
		shadowOf(android.os.Looper.getMainLooper()).idle();
		// Position 1 relabels the firm field as "Hospital Name". The stored type for this position
		// is "  Doctor".
		assertEquals("Hospital Name", ((TextView) a.findViewById(R.id.Tv_dealerFirnName_id)).getText().toString());
		agency(a, 1, "Kulkarni Hospital", "Ravi", "Kulkarni", "9800000002");
		// Saving the same firm and name with another mobile updates the row instead of adding one:
		// 9800000002 becomes 9800000012.
		agency(a, 1, "Kulkarni Hospital", "Ravi", "Kulkarni", "9800000012");
		assertEquals("Update Success", ShadowToast.getTextOfLatestToast());
		assertEquals(List.of("Pune Pharma Distributors|Vijay|9800000005|  Dealer", "Kulkarni Hospital|Ravi|9800000012|  Doctor"),
				agencies());

		TableLayout table = (TableLayout) a.findViewById(R.id.table_1);
		((Spinner) a.findViewById(R.id.sp_add_agency_content_id)).setSelection(0);
		shadowOf(android.os.Looper.getMainLooper()).idle();
		// With Dealer selected, the table lists only dealers, so the header plus Pune Pharma makes
		// 2 children.
		assertEquals(2, table.getChildCount());
		assertEquals("Pune Pharma Distributors", cell(table, 1, 0));
		((TableRow) table.getChildAt(1)).getChildAt(2).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals("Delete Success", ShadowToast.getTextOfLatestToast());
		assertEquals(List.of("Kulkarni Hospital|Ravi|9800000012|  Doctor"), agencies());
	}

	@Test
	public void agencyRegistrationNeedsEveryFieldAndAFreshMobileAndSpeaksOfCustomersForSalesMen() {
		TestSupport.device(false);
		TestSupport.register("SalesMan", TestSupport.freshMobile());
		AgencyRegistration a = Robolectric.setupActivity(AgencyRegistration.class);
		// For a SalesMan registration the heading speaks of customers, and position 2 stores "
		// Retailer".
		assertEquals("Customer Registration", ((TextView) a.findViewById(R.id.text_registration)).getText().toString());
		// An empty last name is refused with a toast, and nothing is saved.
		agency(a, 2, "Shree Medical", "Suresh", "", "9800000003");
		assertEquals("All Fields Are Compulsory", ShadowToast.getTextOfLatestToast());
		agency(a, 2, "Shree Medical", "Suresh", "Jadhav", "9800000003");
		// A second agency with an already used mobile is refused even with another firm, so only
		// Shree Medical is stored.
		agency(a, 2, "Om Medical Stores", "Anil", "Shinde", "9800000003");
		assertEquals("Mobile Number Should not be Duplicate", ShadowToast.getTextOfLatestToast());
		assertEquals(List.of("Shree Medical|Suresh|9800000003|  Retailer"), agencies());
	}

	/** A general order screen with Crocin (15, 3) typed in its first row and Sai Drug Agency chosen. */
	static GeneralOrderActivity generalOrder() {
		GeneralOrderActivity g = Robolectric.setupActivity(GeneralOrderActivity.class);
		TableLayout table = (TableLayout) g.findViewById(R.id.table_1);
		type(table, 1, 0, "Crocin");
		type(table, 1, 1, "15");
		type(table, 1, 2, "3");
		((Spinner) g.findViewById(R.id.spinner_1)).setSelection(2);
		return g;
	}

	/** Waits until the upload dialog the last submit opened is closed. */
	static void awaitUpload() {
		final android.app.Dialog upload = ShadowDialog.getLatestDialog();
		// Unlike the helper agency, this requires that a dialog was shown. The condition stays
		// false while no dialog exists.
		await(() -> upload != null && !upload.isShowing());
	}

	@Test
	public void generalOrderDeleteIconRemovesItsOwnRowAfterItsPackingWasEdited() {
		user(true);
		GeneralOrderActivity g = generalOrder();
		TableLayout table = (TableLayout) g.findViewById(R.id.table_1);
		((TableRow) table.getChildAt(1)).getChildAt(3).performClick();
		type(table, 2, 0, "Dolo 650");
		type(table, 2, 1, "10");
		type(table, 2, 2, "2");
		((TableRow) table.getChildAt(2)).getChildAt(3).performClick();
		type(table, 1, 1, "20");
		((TableRow) table.getChildAt(1)).getChildAt(3).performClick();
		assertEquals(3, table.getChildCount());
		assertEquals("Dolo 650 10 2", cell(table, 1, 0) + " " + cell(table, 1, 1) + " " + cell(table, 1, 2));
	}

	@Test
	public void generalOrderTheServerCannotBeReachedForIsReportedAsNotSent() {
		user(true);
		GeneralOrderActivity g = generalOrder();
		withServerRefused(() -> {
			g.findViewById(R.id.btn_submit).performClick();
			// awaitUpload runs inside withServerRefused, so the proxy stays in place until the
			// upload ends.
			awaitUpload();
		});
		assertEquals("Error in Sending Order..", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void generalOrderIsSentOverWifiFromAPhoneWithoutMobileRadio() {
		user(true);
		TestSupport.wifiOnly();
		generalOrder().findViewById(R.id.btn_submit).performClick();
		awaitUpload();
		assertEquals(SENT, ShadowToast.getTextOfLatestToast());
		// Exactly one order is queued after the upload over Wi-Fi.
		assertEquals(1, queued().size());
	}

	@Test
	public void agencyIsSavedOverWifiFromAPhoneWithoutMobileRadio() {
		TestSupport.device(true);
		TestSupport.register("Retailer", TestSupport.freshMobile());
		TestSupport.wifiOnly();
		AgencyRegistration a = Robolectric.setupActivity(AgencyRegistration.class);
		agency(a, 2, "Shree Medical", "Suresh", "Jadhav", "9800000003");
		assertEquals(List.of("Shree Medical|Suresh|9800000003|  Retailer"), agencies());
	}

	@Test
	public void agencyRegistrationKeepsTheChosenTypeAfterASave() {
		TestSupport.device(false);
		TestSupport.register("Retailer", TestSupport.freshMobile());
		AgencyRegistration a = Robolectric.setupActivity(AgencyRegistration.class);
		agency(a, 0, "Pune Pharma Distributors", "Vijay", "Deshmukh", "9800000005");
		agency(a, 1, "Kulkarni Hospital", "Ravi", "Kulkarni", "9800000002");
		// After saving a Doctor, the screen keeps the Doctor label and lists only that type's
		// rows: the header plus Kulkarni Hospital.
		assertEquals("Hospital Name", ((TextView) a.findViewById(R.id.Tv_dealerFirnName_id)).getText().toString());
		TableLayout table = (TableLayout) a.findViewById(R.id.table_1);
		assertEquals(2, table.getChildCount());
		assertEquals("Kulkarni Hospital", cell(table, 1, 0));
	}
}
