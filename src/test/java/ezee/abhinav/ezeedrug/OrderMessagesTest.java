/*
 * Robolectric tests of order messaging over XMPP against the server named by CommonCode.HOSTNAME.
 * The first test follows orders from PurchaseOrder and GeneralOrderActivity, which queue them, to
 * the alarm, which sends them to each agency's account, and then sends a reply back that must be
 * stored and listed. The second test sends XML orders to Received_Order and checks both its rows
 * and the database. Phone wraps the app's own SimpleDataMessangerManager as the peer account. Each
 * test registers its own user on the server before sending. Database access, table typing, list
 * reading and the SENT toast come from OrdersTest.
 */
package ezee.abhinav.ezeedrug;

import static ezee.abhinav.ezeedrug.OrdersTest.SENT;
import static ezee.abhinav.ezeedrug.OrdersTest.db;
import static ezee.abhinav.ezeedrug.OrdersTest.shown;
import static ezee.abhinav.ezeedrug.OrdersTest.type;
import static ezee.abhinav.ezeedrug.TestSupport.await;
import static ezee.abhinav.ezeedrug.TestSupport.context;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TextView;

import com.app.datamsg.DataMessangerManager;
import com.app.datamsg.OrderXMLProcessor;
import com.app.datamsg.SimpleDataMessangerManager;
import com.app.msg.to.MessageTO;
import com.app.msg.to.OrderDataTO;
import com.galmenix.background.RegisterUserInOpenFireAsyncTask;
import com.telvilor.commoncode.CommonCode;
import com.torrinor.DB.DBAdapter;

import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** Order messages over XMPP (Prosody on msg.example) and the Received_Order screen. */
@RunWith(RobolectricTestRunner.class)
public class OrderMessagesTest {

	/** An agency's phone: the app's own XMPP connector code, logged in as that agency, keeping what arrives. */
	static final class Phone extends SimpleDataMessangerManager {
		/**
		 * The call order is connect on port 8086, create the account with password "pw" plus the
		 * user, then log in. Logging in needs both the connection and the account.
		 */
		Phone(String user) {
			doConnection(CommonCode.HOSTNAME, 8086, null);
			try {
				connection.getAccountManager().createAccount(user, "pw" + user);
			} catch (XMPPException alreadyThere) {
			}
			doLogin(user, "pw" + user);
		}

		/**
		 * Messages arrive on the connection's thread, so the bodies are copied under the list's
		 * lock and a snapshot is returned.
		 */
		List<String> bodies() {
			List<String> out = new ArrayList<String>();
			synchronized (recievedMessages) {
				for (MessageTO m : recievedMessages) {
					out.add(m.getMessageBody());
				}
			}
			return out;
		}

		/**
		 * Returns sendOneToOneMsg's result, which is false once the connection is closed.
		 */
		boolean send(String to, String body) {
			MessageTO m = new MessageTO();
			m.setMessageTo(to);
			m.setMessageBody(body);
			return sendOneToOneMsg(m);
		}

		void close() {
			connection.disconnect();
		}

		/**
		 * Overridden to do nothing, because the Phone connects in its constructor and never runs
		 * background work.
		 */
		@Override
		protected String doInBackground(String... args) {
			return null;
		}

		@Override
		protected void setListAdapter() {
		}
	}

	/**
	 * Builds the exact order body an agency is expected to receive, with a newline before each
	 * child element. For example, xml("1", "a", "b", "1*5") puts 1, a, b and 1*5 in OrderId,
	 * SenderId, OrderTo and orderData.
	 */
	static String xml(String no, String from, String to, String data) {
		return "<?xml version='1.0' encoding='UTF-8'?><Root>\n<website>ezeedrug</website>\n<OrderId>" + no + "</OrderId>\n<SenderId>"
				+ from + "</SenderId>\n<OrderTo>" + to + "</OrderTo>\n<orderData>" + data + "</orderData>\n</Root>";
	}

	@Test
	public void theAlarmPostsQueuedOrdersToTheAgenciesAndStoresTheOrderReceived() throws Exception {
		TestSupport.device(true);
		// The terms screen is accepted by ticking its checkbox, and the test waits until the
		// screen finishes.
		TermsAndConditionActivity terms = Robolectric.setupActivity(TermsAndConditionActivity.class);
		((CheckBox) terms.findViewById(R.id.tearms_checkbox)).performClick();
		await(terms::isFinishing);
		String me = TestSupport.freshMobile(), b = TestSupport.freshMobile(), c = TestSupport.freshMobile();
		TestSupport.register("Retailer", me);
		DBAdapter d = db();
		d.insertUserAccountDetails("Asha", "asha@mail.example", me, "pw" + me);
		// Agencies take the fresh mobiles b and c as longs, so each has its own XMPP account. The
		// two leading spaces in "  Dealer" match the REG_TYPE values stored elsewhere.
		d.insertAgencyRegistration("Vijay", "Deshmukh", "Pune Pharma Distributors", Long.parseLong(b), "", "  Dealer");
		d.insertAgencyRegistration("Prakash", "More", "Sai Drug Agency", Long.parseLong(c), "", "  Dealer");
		d.close();
		OrdersTest.cart("P");
		// Registers the user on the XMPP server and blocks for up to 30 seconds. get throws a
		// TimeoutException if no result arrives in that time.
		assertEquals("success", new RegisterUserInOpenFireAsyncTask(null, context(), null).execute("").get(30, TimeUnit.SECONDS));

		PurchaseOrder po = Robolectric.setupActivity(PurchaseOrder.class);
		type((TableLayout) po.findViewById(R.id.table_1), 1, 3, "5");
		type((TableLayout) po.findViewById(R.id.table_1), 2, 3, "2");
		((Spinner) po.findViewById(R.id.spinner_1)).setSelection(1);
		po.findViewById(R.id.btn_submit).performClick();
		await(() -> SENT.equals(ShadowToast.getTextOfLatestToast()));
		// The toast is reset, so the next wait cannot be satisfied by the purchase order's toast.
		ShadowToast.reset();
		OrdersTest.generalOrder().findViewById(R.id.btn_submit).performClick();
		await(() -> SENT.equals(ShadowToast.getTextOfLatestToast()));

		Phone agencyB = new Phone(b), agencyC = new Phone(c);
		AlarmManager alarms = (AlarmManager) context().getSystemService(Context.ALARM_SERVICE);
		// Fires the next scheduled alarm's PendingIntent with an alarm count of 1, as AlarmManager
		// would. This triggers sending the queued orders.
		shadowOf(alarms).getNextScheduledAlarm().operation.send(context(), 0,
				new Intent().putExtra(Intent.EXTRA_ALARM_COUNT, 1));
		await(() -> agencyB.bodies().size() > 0 && agencyC.bodies().size() > 0);
		System.out.println("Order messages: " + b + "@msg.example got " + agencyB.bodies() + "; " + c + "@msg.example got "
				+ agencyC.bodies());
		String from = me + "@msg.example";
		// Each agency gets order id 1. The data is item id * quantity, joined by commas: Paracold
		// 500 (1) with 5 and Amoxil 250 (3) with 2 give "1*5,3*2".
		assertEquals(List.of(xml("1", from, b + "@msg.example", "1*5,3*2")), agencyB.bodies());
		assertEquals(List.of(xml("1", from, c + "@msg.example", "Crocin*15*3")), agencyC.bodies());
		await(() -> OrdersTest.queued().isEmpty());   // the alarm's thread marks them sent after sending
		assertEquals(List.of(), OrdersTest.queued());

		// The reply goes from agency B to the user's address, with ids 1 and 5 and quantities 10
		// and 4, built by the app's own XML generator.
		OrderDataTO reply = new OrderDataTO();
		reply.setWebsite("ezeedrug");
		reply.setOrderId("9");
		reply.setSenderId(b + "@msg.example");
		reply.setOrderTo(from);
		reply.setOrderData("1*10,5*4");
		agencyB.send(from, new OrderXMLProcessor().generateGeneralOrderXMl(reply));
		// Each poll opens and closes its own DBAdapter, until at least one received order row is
		// stored.
		await(() -> {
			DBAdapter in = db();
			int n = in.getInOrderData().getCount();
			in.close();
			return n > 0;
		});
		agencyB.close();
		agencyC.close();
		assertFalse(agencyB.send(from, "not sent"));   // a closed connection reports the send failed
		OrderList list = Robolectric.setupActivity(OrderList.class);
		list.findViewById(R.id.btn_receivedOrder).performClick();
		// The received tab turns item ids into names, 1 into Paracold 500 and 5 into Cetrin 10,
		// and names the sender.
		assertEquals(List.of("ORDER \nParacold 500 = 10 ,Cetrin 10 = 4 ,FROM : " + b + "@msg.example \n"),
				shown((ListView) list.findViewById(R.id.list_order)));
	}

	@Test
	public void receivedOrderLogsInAndStoresAndListsAnOrderSentToTheUser() throws Exception {
		TestSupport.device(true);
		String me = TestSupport.freshMobile(), agency = TestSupport.freshMobile();
		TestSupport.register("Dealer", me);
		DBAdapter d = db();
		d.insertUserAccountDetails("Asha", "asha@mail.example", me, "pw" + me);
		OrderDataTO earlier = new OrderDataTO();   // an order on the Received tab of the order list
		earlier.setOrderId("7");
		earlier.setSenderId(agency + "@msg.example");
		earlier.setOrderData("1*3");
		d.insertInOrderData(earlier);
		d.close();
		assertEquals("success", new RegisterUserInOpenFireAsyncTask(null, context(), null).execute("").get(30, TimeUnit.SECONDS));
		Received_Order screen = Robolectric.setupActivity(Received_Order.class);
		// Reads the private connection field of DataMessangerManager by reflection to check that
		// the screen logged in during setup.
		Field f = DataMessangerManager.class.getDeclaredField("connection");
		f.setAccessible(true);
		assertTrue(((XMPPConnection) f.get(screen)).isAuthenticated());

		Phone sender = new Phone(agency);
		// Each Item element becomes one row of ItemId and ItemQty, so this message should add two
		// rows.
		sender.send(me + "@msg.example", "<Root><SenderId>" + agency + "@msg.example</SenderId><SenderName>Pune Pharma</SenderName>"
				+ "<OrderItemDetails><Item><ItemId>1</ItemId><ItemQty>6</ItemQty></Item>"
				+ "<Item><ItemId>3</ItemId><ItemQty>2</ItemQty></Item></OrderItemDetails></Root>");
		LinearLayout parent = (LinearLayout) screen.findViewById(R.id.linear_parent);
		await(() -> parent.getChildCount() == 2);
		assertEquals(List.of("1|6", "3|2"), rows(parent));
		// The second item has the quantity "two". The later assertions show it is left out of both
		// the rows and the stored order 2.
		sender.send(me + "@msg.example", "<Root><SenderId>" + agency + "@msg.example</SenderId><SenderName>Pune Pharma</SenderName>"
				+ "<OrderItemDetails><Item><ItemId>5</ItemId><ItemQty>4</ItemQty></Item>"
				+ "<Item><ItemId>2</ItemId><ItemQty>two</ItemQty></Item></OrderItemDetails></Root>");
		await(() -> parent.getChildCount() > 2);
		sender.close();
		assertEquals(List.of("1|6", "3|2", "5|4"), rows(parent));
		assertEquals(agency + "@msg.example Pune Pharma", ((TextView) screen.findViewById(R.id.textView_4)).getText() + " "
				+ ((TextView) screen.findViewById(R.id.textView_6)).getText());
		d = db();
		// Order 1 is stored with medicine names looked up from the item ids: 1 is Paracold 500 and
		// 3 is Amoxil 250.
		assertEquals(List.of("Paracold 500 6", "Amoxil 250 2"), stored(d, "1"));
		assertEquals(List.of("Cetrin 10 4"), stored(d, "2"));
		assertEquals(2, d.getReceivedOrderNo().getCount());
		assertEquals(1, d.getInOrderData().getCount());   // the order list's received order stays
		d.close();
	}

	/**
	 * Joins the first two TextViews of each row with "|". For example, a row showing 1 and 6
	 * becomes "1|6".
	 */
	private static List<String> rows(LinearLayout parent) {
		List<String> lines = new ArrayList<String>();
		for (int i = 0; i < parent.getChildCount(); i++) {
			LinearLayout row = (LinearLayout) parent.getChildAt(i);
			lines.add(((TextView) row.getChildAt(0)).getText() + "|" + ((TextView) row.getChildAt(1)).getText());
		}
		return lines;
	}

	private static List<String> stored(DBAdapter d, String orderNo) {
		// Reads the medicine_name and qty of every stored row of the given order number, in cursor
		// order.
		Cursor stored = d.getReceivedOrder(orderNo);
		List<String> items = new ArrayList<String>();
		while (stored.moveToNext()) {
			items.add(stored.getString(stored.getColumnIndex("medicine_name")) + " " + stored.getInt(stored.getColumnIndex("qty")));
		}
		return items;
	}
}
