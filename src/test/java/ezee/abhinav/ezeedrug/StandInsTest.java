/*
 * Runs two of the app's background tasks against live servers set up through TestSupport. The
 * first sends a registration, then runs the user-name task and waits on its Handler for the
 * success code before checking the stored account row. The second stores an account and shows that
 * an XMPP login fails before the account task runs and succeeds after it.
 */
package ezee.abhinav.ezeedrug;

import static ezee.abhinav.ezeedrug.TestSupport.await;
import static ezee.abhinav.ezeedrug.TestSupport.context;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.app.model.Regist;
import com.galmenix.background.GetUserNamePasswordAsyncTask;
import com.galmenix.background.RegisterUserInOpenFireAsyncTask;
import com.torrinor.DB.DBAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** The stand-ins as the app's own tasks reach them: the SOAP backend and the XMPP server. */
@RunWith(RobolectricTestRunner.class)
public class StandInsTest {

	@Test
	public void aSentRegistrationIsAnsweredWithItsUserNameAndPassword() {
		String mobile = TestSupport.freshMobile();
		TestSupport.device(true);
		TestSupport.register("Retailer", mobile);
		Activity screen = Robolectric.setupActivity(Activity.class);
		DBAdapter dba = new DBAdapter(context());
		dba.open();
		Regist regist = dba.getRegistrationDetails();
		dba.close();
		// The same device id string is passed to the task below, so the sent registration and the
		// lookup match.
		regist.setStrDevId("356938035643809");
		regist.setStrSimSerialNo("0");
		TestSupport.sendRegistration(screen, regist);
		final List<Integer> results = new ArrayList<>();
		// The Handler runs on the main looper and records each message's what code; await polls
		// until the success code shows up.
		Handler handler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				results.add(msg.what);
			}
		};
		new GetUserNamePasswordAsyncTask(screen, context(), "356938035643809", mobile, handler).execute("");
		await(() -> results.contains(RegisterApp.GET_USERNAME_SUCCESS_RESULT));

		dba.open();
		Cursor c = dba.getUserAccountDetails();
		assertTrue(c.moveToFirst());
		assertEquals(mobile, c.getString(c.getColumnIndex("username")));
		// The stored user name is the mobile number and the password is exactly eight digits.
		assertTrue(c.getString(c.getColumnIndex("password")).matches("\\d{8}"));
		dba.close();
	}

	@Test
	public void theXmppAccountTaskCreatesAnAccountThatCanLogIn() throws Exception {
		String user = TestSupport.freshMobile();
		TestSupport.drugDatabase();
		DBAdapter dba = new DBAdapter(context());
		dba.open();
		dba.insertUserAccountDetails("356938035643809", "asha@mail.example", user, "pw-" + user);
		dba.close();
		// The login must fail first, so the later success can only come from the task.
		assertFalse(TestSupport.xmppLogin(user, "pw-" + user));

		Activity screen = Robolectric.setupActivity(Activity.class);
		// get blocks for up to 30 seconds until the task finishes, so the logins below see its
		// result.
		new RegisterUserInOpenFireAsyncTask(screen, context(), null).execute("").get(30, TimeUnit.SECONDS);

		assertTrue(TestSupport.xmppLogin(user, "pw-" + user));
		assertFalse(TestSupport.xmppLogin(user, "wrong"));
	}
}
