package ezee.abhinav.ezeedrug;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.ListView;

import com.app.model.Regist;
import com.beldefen.data.AppRegistration_myct_1;
import com.torrinor.DB.DBAdapter;
import com.torrinor.DB.copydb;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/** Shared steps of the tests: waiting for background work, and the state a device gives the app. */
final class TestSupport {
	static final String MOBILE = "9811122233";

	private TestSupport() {
	}

	static Context context() {
		return RuntimeEnvironment.getApplication();
	}

	/** Runs the main looper until the condition holds (background tasks post their results to it). */
	static void await(Callable<Boolean> condition) {
		long end = System.currentTimeMillis() + 30000;
		try {
			while (!condition.call()) {
				if (System.currentTimeMillis() > end) {
					throw new AssertionError("timed out waiting");
				}
				shadowOf(Looper.getMainLooper()).idle();
				Thread.sleep(20);
			}
		} catch (AssertionError e) {
			throw e;
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	static Intent nextStarted(Activity activity) {
		return shadowOf(activity).getNextStartedActivity();
	}

	/** A phone with a device id, online or not. */
	static void device(boolean online) {
		shadowOf((TelephonyManager) context().getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("356938035643809");
		ConnectivityManager cm = (ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = ShadowNetworkInfo.newInstance(online ? NetworkInfo.DetailedState.CONNECTED
				: NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true,
				online ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
		shadowOf(cm).setActiveNetworkInfo(info);
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, info);
	}

	/** A phone without a mobile radio, online through Wi-Fi. */
	static void wifiOnly() {
		ConnectivityManager cm = (ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
	}

	/** A mobile number no earlier run has used (the stand-ins keep what they were sent). */
	static String freshMobile() {
		return "9" + String.format("%09d", (System.currentTimeMillis() + (++fresh)) % 1000000000L);
	}

	private static int fresh;

	/** Logs in over XMPP through the app's own connector code; true when the server accepts the user. */
	static boolean xmppLogin(String user, String password) {
		return new XmppProbe().login(user, password);
	}

	private static final class XmppProbe extends com.app.datamsg.SimpleDataMessangerManager {
		boolean login(String user, String password) {
			if (!doConnection(com.telvilor.commoncode.CommonCode.HOSTNAME, 8086, null)) {
				return false;
			}
			org.jivesoftware.smack.XMPPConnection c = connection;
			doLogin(user, password);
			boolean ok = c.isAuthenticated();
			c.disconnect();
			return ok;
		}

		@Override
		protected String doInBackground(String... args) {
			return null;
		}

		@Override
		protected void setListAdapter() {
		}
	}

	/** The bundled drug database in place, as the terms screen leaves it. */
	static void drugDatabase() {
		new copydb(context()).copyFile();
	}

	/** A registration row as the Registration screen writes it (Pune district, Haveli taluka). */
	static void register(String type, String mobile) {
		drugDatabase();
		DBAdapter dba = new DBAdapter(context());
		dba.open();
		dba.insertRegistration("2026-12-18", "Free User", "Asha", "Rao", "", "", "Rao Medicals", "", "", mobile,
				"Haveli", "", "9800000009", type, "Laxmi Road", "411001", "asha@mail.example", "1234", "0", "0", "",
				"1", "5");
		dba.close();
	}

	/** Opens a place picker from its button and taps the named entry. */
	static void pick(View button, String name) {
		button.performClick();
		ListView list = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.listView1);
		shadowOf(list).populateItems();
		for (int i = 0; i < list.getCount(); i++) {
			if (name.equals(list.getItemAtPosition(i))) {
				shadowOf(list).performItemClick(i);
				return;
			}
		}
		throw new AssertionError(name + " not listed");
	}

	/** Sends a registration to the server as Home's RegisterApp does, and waits for the answer. */
	static void sendRegistration(Activity screen, Regist regist) {
		final List<Integer> results = new ArrayList<>();
		new AppRegistration_myct_1(context(), screen, regist, new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				results.add(msg.what);
			}
		}).execute("");
		await(() -> results.contains(AppRegistration_myct_1.MYCT_SUCCESS_RESULT));
	}
}
