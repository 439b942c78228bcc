/*
 * Covers the launch path: the terms screen, what ticking it stores and starts, the database copy's
 * error report, the skip once terms are accepted, Home handing over to Registration, and
 * Registration saving and then updating a single row. Work that runs in background tasks is waited
 * for with await before its effects are asserted.
 */
package ezee.abhinav.ezeedrug;

import static ezee.abhinav.ezeedrug.TestSupport.await;
import static ezee.abhinav.ezeedrug.TestSupport.context;
import static ezee.abhinav.ezeedrug.TestSupport.nextStarted;
import static ezee.abhinav.ezeedrug.TestSupport.pick;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;

import com.torrinor.DB.CopyDatabaseAsyncTask;
import com.torrinor.DB.DBAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** The terms screen, the first start and the registration. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	/** The README's start command runs this: the launcher screen, printed as it shows. */
	@Test
	public void launcherShowsTheTermsScreen() {
		TermsAndConditionActivity terms = Robolectric.setupActivity(TermsAndConditionActivity.class);
		CheckBox box = (CheckBox) terms.findViewById(R.id.tearms_checkbox);
		System.out.println("First screen: " + terms.getClass().getSimpleName());
		print(terms.getWindow().getDecorView(), "  ");
		assertTrue(box.isShown());
		assertTrue(!box.isChecked());
	}

	/**
	 * Walks the view tree depth first, printing TextViews and their subclasses, such as CheckBox
	 * or Button, with their text, and ImageViews by type. The indent is passed on unchanged, so
	 * nesting is not shown.
	 */
	private static void print(android.view.View v, String indent) {
		if (v instanceof android.widget.TextView) {
			System.out.println(indent + v.getClass().getSimpleName() + ": " + ((android.widget.TextView) v).getText());
		} else if (v instanceof android.widget.ImageView) {
			System.out.println(indent + "ImageView");
		}
		if (v instanceof android.view.ViewGroup) {
			for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
				print(((android.view.ViewGroup) v).getChildAt(i), indent);
			}
		}
	}

	@Test
	public void tickingTheTermsStoresThemArmsTheAlarmCopiesTheDatabaseAndOpensHome() {
		TestSupport.device(false);
		final TermsAndConditionActivity terms = Robolectric.setupActivity(TermsAndConditionActivity.class);
		((CheckBox) terms.findViewById(R.id.tearms_checkbox)).performClick();

		final File db = terms.getDatabasePath("DrugDataBase_1");
		// The copy runs in the background, so this waits until the database file has content and
		// the screen is finishing.
		await(() -> db.length() > 0 && terms.isFinishing());
		assertEquals(HomeActivity.class.getName(), nextStarted(terms).getComponent().getClassName());
		// This preference value is the one the test below seeds to skip the terms screen.
		assertEquals("check", terms.getSharedPreferences("ezeeshared", 0).getString("TermCondition", ""));
		assertNotNull(shadowOf((AlarmManager) context().getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm());
	}

	@Test
	public void aFailedDatabaseCopyIsNotReportedAsDone() {
		// A directory made at the database path stops any file being written there; assertTrue
		// also proves it did not already exist.
		assertTrue(context().getDatabasePath("DrugDataBase_1").mkdirs());	// no file can be written there
		final List<String> got = new ArrayList<>();
		// The handler records the "success" string of each message; the first message must say
		// "error", not report the copy as done.
		new CopyDatabaseAsyncTask(null, context(), "", new Handler(Looper.getMainLooper(),
				m -> got.add(m.getData().getString("success")))).execute("");
		await(() -> !got.isEmpty());
		assertEquals("error", got.get(0));
	}

	@Test
	public void acceptedTermsGoOnByThemselves() {
		context().getSharedPreferences("ezeeshared", 0).edit().putString("TermCondition", "check").commit();
		final TermsAndConditionActivity terms = Robolectric.setupActivity(TermsAndConditionActivity.class);
		await(terms::isFinishing);
		assertEquals(HomeActivity.class.getName(), nextStarted(terms).getComponent().getClassName());
	}

	@Test
	public void firstStartWithoutRegistrationOpensRegistration() {
		TestSupport.device(false);
		TestSupport.drugDatabase();
		HomeActivity home = Robolectric.setupActivity(HomeActivity.class);
		// With no registration stored, Home starts Registration and finishes itself.
		assertEquals(Registration.class.getName(), nextStarted(home).getComponent().getClassName());
		assertTrue(home.isFinishing());
	}

	@Test
	public void registrationWithPickedPlacesWritesOneRowAndOpensHome() {
		TestSupport.drugDatabase();
		Registration reg = Robolectric.setupActivity(Registration.class);
		((Spinner) reg.findViewById(R.id.sp_reg_type)).setSelection(1);
		((EditText) reg.findViewById(R.id.edt_reg_fname)).setText("Ravi");
		((EditText) reg.findViewById(R.id.edt_reg_mobile)).setText(TestSupport.MOBILE);
		((EditText) reg.findViewById(R.id.edt_reg_pincode)).setText("411001");
		pick(reg.findViewById(R.id.btn_reg_state), "Maharashtra");
		pick(reg.findViewById(R.id.btn_reg_dist), "Pune");
		pick(reg.findViewById(R.id.btn_reg_taluka), "Haveli");
		reg.findViewById(R.id.btn_reg_save).performClick();

		assertEquals(HomeActivity.class.getName(), nextStarted(reg).getComponent().getClassName());
		DBAdapter dba = new DBAdapter(context());
		dba.open();
		Cursor c = dba.getRegistration();
		assertEquals(1, c.getCount());
		// Spinner position 1 stores "Doctor"; position 2 stores "Retailer", as the update below
		// checks.
		assertEquals("Doctor", c.getString(c.getColumnIndex("type")));
		// State and district are stored as the values "1" and "5" rather than the picked names,
		// while Taluka keeps its text.
		assertEquals("1", c.getString(c.getColumnIndex("state")));
		assertEquals("5", c.getString(c.getColumnIndex("district")));
		assertEquals("Haveli", c.getString(c.getColumnIndex("Taluka")));
		assertEquals("", c.getString(c.getColumnIndex("category")));

		// Reopened (as Settings does) it shows the row, and a second save keeps one row.
		Registration again = Robolectric.setupActivity(Registration.class);
		// A reopened screen is filled from the stored row.
		assertEquals("Ravi", ((EditText) again.findViewById(R.id.edt_reg_fname)).getText().toString());
		((Spinner) again.findViewById(R.id.sp_reg_type)).setSelection(2);
		again.findViewById(R.id.btn_reg_save).performClick();
		// Queried again on the still-open adapter, the table still has one row, now of the new
		// type, so a second save updates instead of inserting.
		c = dba.getRegistration();
		assertEquals(1, c.getCount());
		assertEquals("Retailer", c.getString(c.getColumnIndex("type")));
		dba.close();
	}
}
