/*
 * Robolectric tests that drive HomeActivity and check what it leaves in the app's SQLite database,
 * read either through DBAdapter or by opening DrugDataBase_1 directly. Each test first sets the
 * device state and the registration row through TestSupport, and only then sets up the activity.
 * Tests that change the registration afterwards set up a new HomeActivity to see the change. Work
 * that Home starts in the background, such as the account fetch, the XMPP user, the ticker text
 * and the database backup, is checked by polling with await rather than by waiting on a callback.
 * The private helpers account, ticker and setRegistration read and write the same database file
 * the activity uses.
 */
package ezee.abhinav.ezeedrug;

import static ezee.abhinav.ezeedrug.TestSupport.await;
import static ezee.abhinav.ezeedrug.TestSupport.context;
import static ezee.abhinav.ezeedrug.TestSupport.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.galmenix.background.GetUserNamePasswordAsyncTask;
import com.torrinor.DB.DBAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** The home screen against the stand-ins, and the General Order backup. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

	@Test
	public void onlineStartRegistersFetchesTheAccountAndCreatesTheXmppUser() {
		// Uses freshMobile rather than the shared MOBILE constant, because an XMPP user for this
		// number is created and logged into below.
		final String mobile = TestSupport.freshMobile();
		TestSupport.device(true);
		TestSupport.register("Retailer", mobile);
		HomeActivity home = Robolectric.setupActivity(HomeActivity.class);

		// The account fetch runs after start-up, so the test polls until a UserAccount row exists
		// before reading it.
		await(() -> account() != null);
		final String[] account = account();
		assertEquals(mobile, account[0]);
		// The issued password must be exactly eight digits: "04817263" passes, while "4817263" or
		// "0481726a" fails.
		assertTrue(account[1].matches("\\d{8}"));
		// Polled as well, since the XMPP user is created only after the account, using the
		// password just read.
		await(() -> TestSupport.xmppLogin(mobile, account[1]));
		// Marked as sent, so the next start does not send the registration again.
		DBAdapter dba = new DBAdapter(context());
		dba.open();
		assertEquals("1", dba.getSmsStatus());
		dba.close();

		// The help menu item opens an alert dialog, and only its message text is checked.
		shadowOf(home).clickMenuItem(R.id.help);
		assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()
				.contains("support@northwind.example"));
		ArrayList<View> found = new ArrayList<>();
		// The tile is found by its visible label, so get(0) throws if no view shows "Directory".
		home.getWindow().getDecorView().findViewsWithText(found, "Directory", View.FIND_VIEWS_WITH_TEXT);
		found.get(0).performClick();
		// nextStarted returns the next intent the activity started, so each click is checked
		// against the screen it opened.
		assertEquals(SearchDoctor.class.getName(), nextStarted(home).getComponent().getClassName());
		shadowOf(home).clickMenuItem(R.id.action_settings);
		assertEquals(Registration.class.getName(), nextStarted(home).getComponent().getClassName());
	}

	@Test
	public void aWifiOnlyTabletRegistersAndFetchesTheAccount() {
		final String mobile = TestSupport.freshMobile();
		TestSupport.device(true);
		// wifiOnly is applied after device(true), so the online device loses only its mobile
		// radio.
		TestSupport.wifiOnly();
		TestSupport.register("Retailer", mobile);
		Robolectric.setupActivity(HomeActivity.class);
		await(() -> account() != null);
		assertEquals(mobile, account()[0]);
	}

	/** An account fetch that gets no answer does not tell RegisterApp the account is there. */
	@Test
	public void anAccountFetchWithoutAConnectionIsNotReportedAsDone() {
		TestSupport.device(false);
		TestSupport.register("Retailer", TestSupport.MOBILE);
		HomeActivity home = Robolectric.setupActivity(HomeActivity.class);
		final List<Integer> what = new ArrayList<>();
		// The task is built directly with a Handler on the main looper that records each message's
		// what value. An empty list after the task finishes shows that no message was posted.
		final GetUserNamePasswordAsyncTask task = new GetUserNamePasswordAsyncTask(home, context(), "356938035643809",
				TestSupport.MOBILE, new Handler(Looper.getMainLooper(), m -> what.add(m.what)));
		task.execute("");
		// The test waits on the task status, not on a message, because no message is expected.
		await(() -> task.getStatus() == AsyncTask.Status.FINISHED);
		assertEquals(new ArrayList<Integer>(), what);
	}

	/** To Expiry, My Store, Treatment, Add Product, Appointment tiles: Visible, Invisible or Gone. */
	@Test
	public void tilesFollowTheRegistrationType() {
		TestSupport.device(false);
		TestSupport.register("Personal", TestSupport.MOBILE);
		String[][] rules = { { "Personal", "IGGGV", "Add Agency" }, { "Doctor", "IVVVV", "Add Agency" },
				{ "Retailer", "VVGVV", "Add Agency" }, { "MR", "VVGGV", "Add Customer" } };
		for (String[] rule : rules) {
			// The UPDATE has no WHERE clause, so every registration row takes the type before a
			// new HomeActivity is set up for this rule.
			setRegistration("type", rule[0]);
			HomeActivity home = Robolectric.setupActivity(HomeActivity.class);
			StringBuilder tiles = new StringBuilder();
			for (int id : new int[] { R.id.image_5, R.id.image_mystore, R.id.image_Treatment_id,
					R.id.image_Add_product_id, R.id.image_appointment }) {
				// View.VISIBLE, INVISIBLE and GONE are 0, 4 and 8, so dividing by 4 indexes "VIG".
				// For example, GONE gives 8 / 4 = 2, which is 'G'.
				tiles.append("VIG".charAt(home.findViewById(id).getVisibility() / 4));
			}
			// The rule's type is the assertion message, so a failure names the registration type
			// that broke.
			assertEquals(rule[0], rule[1], tiles.toString());
			assertEquals(rule[2], ((TextView) home.findViewById(R.id.text_image_1)).getText().toString());
		}
	}

	@Test
	public void tickerShowsTheTalukasFirmsOrTheWelcomeText() {
		TestSupport.device(false);
		TestSupport.register("Retailer", TestSupport.MOBILE);
		String text = ticker();
		// The ticker text is wrapped as "UPDATED***, " ... "***". The text itself is included as
		// the message, so a failure shows it.
		assertTrue(text, text.startsWith("UPDATED***, ") && text.endsWith("***"));
		// Firms of the registered taluka must appear, and the text must not mention Nashik.
		assertTrue(text, text.contains("Dr. Asha Patil Clinic") && text.contains("Shree Medical")
				&& text.contains("Sai Drug Agency") && !text.contains("Nashik"));

		setRegistration("Taluka", "Bardez");
		// A taluka with no firms gives the fixed welcome text, which is compared character for
		// character.
		assertEquals("***Weclome To Northwind Labs ,Springfield***", ticker());

		// a second registration row: Home still starts, and the last row's taluka is the one sent
		SQLiteDatabase db = SQLiteDatabase.openDatabase(context().getDatabasePath("DrugDataBase_1").getPath(), null, 0);
		// Only type and Taluka are set, and the other columns of the new row stay null.
		db.execSQL("INSERT INTO Registration_Table (type, Taluka) VALUES ('Retailer', 'Haveli')");
		db.close();
		// Shree Medical still appears after the Haveli row is added last.
		assertTrue(ticker().contains("Shree Medical"));
	}

	@Test
	public void toExpiryAsksForTheIssuedPasswordThenOpensTheCart() {
		TestSupport.device(true);
		TestSupport.register("Retailer", TestSupport.freshMobile());
		HomeActivity home = Robolectric.setupActivity(HomeActivity.class);
		// The tile needs the issued password, so the test waits for the account fetch first.
		await(() -> account() != null);

		// image_5 is the To Expiry tile. The first click opens a password dialog.
		home.findViewById(R.id.image_5).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		EditText password = (EditText) dialog.findViewById(R.id.edt_password);
		password.setText("wrong");
		dialog.findViewById(R.id.btn_submit).performClick();
		assertEquals("Wrong Password", ShadowToast.getTextOfLatestToast());
		// A wrong password leaves the dialog open, so the user can try again.
		assertTrue(dialog.isShowing());
		// The password issued by the server, read from the UserAccount row, is the one accepted.
		password.setText(account()[1]);
		dialog.findViewById(R.id.btn_submit).performClick();
		assertFalse(dialog.isShowing());
		// A correct password closes the dialog and stores "valid" in field_4 of the account row.
		assertEquals("valid", account()[2]);

		// Once validated, the tile skips the password and opens a dialog holding listView1.
		home.findViewById(R.id.image_5).performClick();
		assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.listView1));
	}

	@Test
	public void validationWithoutAnAccountAsksToRegisterAgain() {
		// Offline, so no account row is fetched, and any password leads to the re-registration
		// toast.
		TestSupport.device(false);
		TestSupport.register("Retailer", TestSupport.MOBILE);
		HomeActivity home = Robolectric.setupActivity(HomeActivity.class);
		home.findViewById(R.id.image_5).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.edt_password)).setText("1234");
		dialog.findViewById(R.id.btn_submit).performClick();
		assertEquals("Improper registration please do it again", ShadowToast.getTextOfLatestToast());
		assertTrue(dialog.isShowing());
	}

	@Test
	public void generalOrderTileOpensTheOrderScreenAndBacksUpTheDatabase() {
		TestSupport.device(false);
		TestSupport.register("Retailer", TestSupport.MOBILE);
		HomeActivity home = Robolectric.setupActivity(HomeActivity.class);
		// image_6 is the General Order tile. Besides starting the order screen, it copies the
		// database.
		home.findViewById(R.id.image_6).performClick();
		assertEquals(GeneralOrderActivity.class.getName(), nextStarted(home).getComponent().getClassName());

		final File backup = new File(Environment.getExternalStorageDirectory(), "eZeeData/DrugDataBase_1_backup.db");
		final File db = home.getDatabasePath("DrugDataBase_1");
		// The copy is written in the background, so equal file sizes are the signal that it is
		// complete. The bytes are not compared.
		await(() -> backup.length() == db.length());
		// The copy is opened read-only so the check cannot change it. Its Registration_Table is
		// expected to hold the registered mobile.
		SQLiteDatabase copy = SQLiteDatabase.openDatabase(backup.getPath(), null, SQLiteDatabase.OPEN_READONLY);
		Cursor c = copy.rawQuery("SELECT user_mobile_no FROM Registration_Table", null);
		assertTrue(c.moveToFirst());
		assertEquals(TestSupport.MOBILE, c.getString(0));
		copy.close();
	}

	/** Starts Home and waits for its scrolling text. */
	private static String ticker() {
		HomeActivity home = Robolectric.setupActivity(HomeActivity.class);
		final TextView ticker = (TextView) home.findViewById(R.id.scrollTxt);
		// The ticker is filled after start-up, so the helper waits for non-empty text before
		// reading it.
		await(() -> ticker.getText().length() > 0);
		return ticker.getText().toString();
	}

	/** The UserAccount row: user name, password, validation field; null when there is none. */
	private static String[] account() {
		DBAdapter dba = new DBAdapter(context());
		dba.open();
		Cursor c = dba.getUserAccountDetails();
		String[] row = c.moveToFirst() ? new String[] { c.getString(c.getColumnIndex("username")),
				c.getString(c.getColumnIndex("password")), c.getString(c.getColumnIndex("field_4")) } : null;
		dba.close();
		return row;
	}

	/**
	 * The column name is concatenated into the SQL, while the value is bound as a parameter.
	 * Callers pass only fixed column names, and every row is updated.
	 */
	private static void setRegistration(String column, String value) {
		SQLiteDatabase db = SQLiteDatabase.openDatabase(context().getDatabasePath("DrugDataBase_1").getPath(), null,
				SQLiteDatabase.OPEN_READWRITE);
		db.execSQL("UPDATE Registration_Table SET " + column + " = ?", new Object[] { value });
		db.close();
	}
}
