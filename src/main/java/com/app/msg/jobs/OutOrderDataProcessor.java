/*
 * Sends locally stored, unprocessed purchase orders over the messaging connection inherited from
 * DataMessangerManager, and stores orders that arrive over it. One lazily created instance is
 * shared. authenticate must run before postOrderData, so that the connection is open and logged in
 * with credentials read from the local database. postOrderData sends each order to its recipient
 * and then to a fixed server address, and it marks an order processed only when the send to the
 * recipient succeeded. Incoming messages reach setListAdapter, which parses each body into an
 * order, inserts it, and removes it from the shared received list once the insert returns a
 * positive row id.
 */
package com.app.msg.jobs;

import android.content.Context;
import android.database.Cursor;
import android.os.Build;
import android.os.StrictMode;
import android.util.Log;

import com.app.datamsg.DataMessangerManager;
import com.app.datamsg.OrderXMLProcessor;
import com.app.msg.to.MessageTO;
import com.app.msg.to.OrderDataTO;
import com.torrinor.DB.DBAdapter;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public class OutOrderDataProcessor extends DataMessangerManager {

	public static final String HOST = com.telvilor.commoncode.CommonCode.HOSTNAME;
	public static final int PORT = 8086;
	
	private static OutOrderDataProcessor outProcessorInstance = null;
	private Context context;
	private DBAdapter adapter = null;
	String USERNAME = "USERNAME_PLACEHOLDER";
	String PASSWORD = "PASSWORD_PLACEHOLDER";
	private OrderXMLProcessor xmlGenerator = new OrderXMLProcessor();
	private String MSG_TO_SERVER = "server@chat.example";
	
	/**
	 * Every caller gets the same object, so its fields (context, adapter, credentials) carry over
	 * from one alarm to the next.
	 */
	public static OutOrderDataProcessor getInstance() {
		if(outProcessorInstance==null) {
			System.out.println("Object created again....");
			outProcessorInstance = new OutOrderDataProcessor();
		}
		return outProcessorInstance;
	}

	private OutOrderDataProcessor() {
		// permitAll lifts StrictMode checks on the constructing thread, so disk or network calls
		// made on that thread are not flagged.
		if (Build.VERSION.SDK_INT > 9) {
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
			StrictMode.setThreadPolicy(policy);
		}
		
		System.out.println("Order Processor Object Created @ : "+new Date().getMinutes()+":"+new Date().getSeconds());
	}
	
	public void authenticate(Context context) {
		// Login runs only when a connection is available and the session is not already
		// authenticated, so repeated alarms reuse an existing login.
		Boolean isConnected = super.doConnection(HOST, PORT, "mail");
		System.out.println("Connection is available : "+isConnected);
		if(isConnected) {
			if(!connection.isAuthenticated()) {
				// Get user name and password to login
				getUserNamePassword(context);
				// Try for logged in
				super.doLogin(USERNAME,PASSWORD);
				System.out.println("Connection is authenticated : "+connection.isAuthenticated());
			}
		}
	}
	
	protected void postOrderData(Context context) {
		boolean server_flag = false;
		try {
			// Kept because processRecievedOrders later builds its own DBAdapter from this context.
			this.context = context;
			adapter = new DBAdapter(context);
			adapter.open();
			List<OrderDataTO> orders = adapter.getAllUnprocessedPurchaseOrders();
			MessageTO orderMsg = null;
			List<String> processedOrderIds = new ArrayList<String>();
			
			if(orders!=null&&!orders.isEmpty()) {
				for(OrderDataTO orderData : orders) {
					if(orderData!=null) {
						orderMsg = new MessageTO();
						orderMsg.setMessageTo(orderData.getOrderTo());
						orderMsg.setMessageId(orderData.getOrderId());
						orderMsg.setMessageFrom(orderData.getSenderId());
						orderMsg.setMessageBody(xmlGenerator.generateGeneralOrderXMl(orderData));
						Log.i("Prepared Order @@@@@@@@@@@@@@@ XML ", xmlGenerator.generateGeneralOrderXMl(orderData));
						// Only this recipient result decides whether the order counts as
						// processed; the server copy's result is logged and otherwise ignored.
						boolean client_flag = sendOneToOneMsg(orderMsg);
						Log.i("Order to Client "+client_flag,"Order no. "+orderMsg.getMessageId()+" sucessfully sent to user");
						
						// The same MessageTO object is reused, so the server copy carries the same
						// id, sender and XML body, and only the recipient changes.
						orderMsg.setMessageTo(MSG_TO_SERVER);
						server_flag = sendOneToOneMsg(orderMsg);
						Log.i("Order to Server "+server_flag,"Order no. "+orderMsg.getMessageId()+" sucessfully sent to user");
						
						// Example: with three orders where the recipient send fails for the
						// second, only the first and third ids are marked, and the second stays
						// unprocessed for the next run.
						if(client_flag) {
							processedOrderIds.add(orderMsg.getMessageId());
						}
					}
				}
				// Marking runs only after the whole send loop; an exception earlier jumps to the
				// catch and leaves all of this run's orders unprocessed in the database.
				if(processedOrderIds!=null&&!processedOrderIds.isEmpty()) {
					for(String orderId : processedOrderIds) {
						Integer result = adapter.updateProcessedPurchaseOrder(orderId);
						Log.i("Order Result : "+result, "Order no. "+orderId+" processed successfully.");
					}
				}
			}
			adapter.close();
		} catch(Exception ex) {
			adapter.close();
			ex.printStackTrace();
		}
	}

	@Override
	protected void setListAdapter() {
		Log.i("******* IN RECIEVED ORDERS **********************","SMSMSMSMSM");
		// The packet reader thread adds to the same list, so it is walked under its lock.
		synchronized (recievedMessages) {
			processRecievedOrders(recievedMessages);
		}
	}

	protected List<OrderDataTO> getAllOrders(Cursor result) {
		return null;
	}

	public void processRecievedOrders(List<MessageTO> recievedOrders) {
		try {
			 adapter = new DBAdapter(context);
			
			if(adapter!=null) {
				adapter.open();
				if(!recievedMessages.isEmpty()) {
					System.out.println("Received Orders : "+recievedMessages.size());
					OrderDataTO orderTO = null;
					MessageTO orderMsg = null;
					Iterator<MessageTO> iterator = recievedOrders.iterator();
					// A message leaves the list only when its body parses to an order and the
					// insert returns a positive id; any other message stays for a later call.
					while(iterator.hasNext()) {
						orderMsg = iterator.next();
						orderTO = xmlGenerator.generateOrderObject(orderMsg.getMessageBody());
						
						if(orderTO!=null) {
							Long status = adapter.insertInOrderData(orderTO);
							if(status>0) {
								System.out.println("Recieved Order Processed : "+status);
								iterator.remove();
							}
						}
					}
				}
				adapter.close();
			}
		} catch(Exception ex) {
			ex.printStackTrace();
		}
	}
	
	/**
	 * Replaces the USERNAME and PASSWORD fields with the values stored in the local database; if
	 * opening or reading throws, the fields keep their previous values.
	 */
	private void getUserNamePassword(Context activity) {
		Log.i("TEMPRORY DECLAIRED USER NAME -------->",""+this.USERNAME);
		
		try {
			DBAdapter dba = new DBAdapter(activity);
			dba.open();
			this.USERNAME = dba.getUserName();
			this.PASSWORD = dba.getPassword();
			
			Log.i("USERNAME TAKEN FROM DATABASE-------->", ""+this.USERNAME);
			dba.close();
		} catch(Exception ex) {
			ex.printStackTrace();
		}
	}
}
