/*
 * Connects to a messaging server using an account stored in the database, turns incoming order
 * messages into received-order rows, and shows all received items as a three-column table.
 * onCreate draws the stored rows, loads the credentials, connects, and logs in only when the
 * connection is not yet authenticated. setListAdapter takes the base class's received message
 * list, and checkAndProcessOrdersMessages parses each body, stores its items under a new order
 * number and redraws the table.
 */
package ezee.abhinav.ezeedrug;

import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.datamsg.DataMessangerManager;
import com.app.datamsg.OrderXMLProcessor;
import com.app.msg.to.MessageTO;
import com.app.msg.to.OrderDataTO;
import com.torrinor.DB.DBAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;

public class Received_Order extends DataMessangerManager{
	TextView tv1,tv2,tv3,tv4,tv5,tdate;
	LinearLayout linear_parent;
	  public static final String HOST = com.telvilor.commoncode.CommonCode.HOSTNAME;
	  public static final int PORT = 8086;
	  public static final String SERVICE = "gmail.com";
	 /**
	  * Filled by getUsernamePassword, which has to run before doLogin. USERNAME is also written
	  * into each received-order row.
	  */
	 public  String USERNAME; 
	 public  String PASSWORD; 
	  private static final String MSG_TO = "1111111111@msg.example";
	  private ArrayList<MessageTO> messages= new ArrayList<MessageTO>();
	  private OrderXMLProcessor xmlGenerator=new OrderXMLProcessor();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_received__order);
		tv1=(TextView) findViewById(R.id.textView_4);
		tv2=(TextView) findViewById(R.id.textView_6);
		tdate=(TextView) findViewById(R.id.textView_1);
		linear_parent=(LinearLayout) findViewById(R.id.linear_parent);
		getlastRecord();
		getUsernamePassword();
		Boolean isConnected = doConnection(HOST, PORT, SERVICE);
		    if(isConnected){
		    	if(!connection.isAuthenticated()){
		    		doLogin(USERNAME,PASSWORD);
		    	}
		    }
		
	}
	@Override
	protected void setListAdapter() {
		//Do Your Stuff here ONLY if you're using Messages in your activity. 
				//Once connection has been established, the messages can be used and shown in the list 
				messages = recievedMessages;
				Log.i("Recieved Messages : ", "" + messages.size());
				// The packet reader thread adds to the same list, so it is walked under its lock.
				synchronized (messages) {
					if(messages!=null && messages.size()>0){
						checkAndProcessOrdersMessages(messages);
					}
				}
	}
	private void checkAndProcessOrdersMessages(ArrayList<MessageTO> msgs) {
		Iterator<MessageTO> iterator = msgs.iterator();
		while(iterator.hasNext()){
			MessageTO msgTO = iterator.next();
			if(msgTO!=null){
				OrderDataTO purchaseOrder=xmlGenerator.generateOrderObject(msgTO.getMessageBody());
				// Bodies that do not parse as an order give null and stay in the list.
				if(purchaseOrder!=null){
					// A processed message leaves the list, so it is stored once.
					iterator.remove();
					Log.i("Sender ID : ", purchaseOrder.getSenderId());
					Log.i("Sender NAME : ", purchaseOrder.getSenderName());
					Log.i("Sender NO OF ITEMS : ", ""+(purchaseOrder.getOrderItems()).size());
					Log.i("Sender ITEM ID : ",purchaseOrder.getOrderItems().get(0).getItemId());
					 DBAdapter dba= new DBAdapter(getApplicationContext());
						dba.open();
						// Every item of one message shares this number: a stored maximum of 12
						// gives order 13 for all of its items.
						long order_no=dba.getMaxReceivedOrderId()+1;
					for(int k=0;k<purchaseOrder.getOrderItems().size();k++){
						 
					       try{
						      // Each item is stored with its id as item_name, as getReceivedOrder(order_no)
						      // joins it. A bad quantity is printed and the item skipped.
						      int ord_qty= Integer.parseInt(purchaseOrder.getOrderItems().get(k).getItemQty());
						      dba.insertReceivedOrder(order_no, purchaseOrder.getSenderId(), USERNAME,
						    		  purchaseOrder.getOrderItems().get(k).getItemId(), ord_qty, "", getSysDate());
					    }catch(Exception e){
					      e.printStackTrace();
					    }
					   }
					dba.close();
					// The table is redrawn from the database, then tv1 and tv2 are set, so tv2
					// ends up showing the sender name rather than the last item name set in
					// getlastRecord.
					getlastRecord();
					tv1.setText(purchaseOrder.getSenderId());
					tv2.setText(purchaseOrder.getSenderName());
				}
			}
		}
	}
	private void getUsernamePassword() {
		DBAdapter dba = new DBAdapter(getApplicationContext());
		dba.open();
		Cursor mCursor = dba.getUserAccountDetails();
		// When several account rows exist, the last one read is kept.
		while(mCursor.moveToNext()){
		USERNAME = mCursor.getString(mCursor.getColumnIndex("username"));
		PASSWORD = mCursor.getString(mCursor.getColumnIndex("password"));
		}
		dba.close();
		Log.i("USERNAME",USERNAME);
	}
	
		
	private void getlastRecord() {
		final DBAdapter dba= new DBAdapter(getApplicationContext());
		dba.open();
		final Cursor cursor = dba.getReceivedOrder();
		// Removing the old rows first lets each call redraw the whole table without duplicating
		// rows.
		linear_parent.removeAllViews();
		while (cursor.moveToNext())
		{
			String item_name= cursor.getString(cursor.getColumnIndex("item_name"));
			int qty=cursor.getInt(cursor.getColumnIndex("qty"));
			String packing=cursor.getString(cursor.getColumnIndex("packing"));
			String date=cursor.getString(cursor.getColumnIndex("field1"));
			
			Log.i("Item_Name",item_name);
			Log.i("Qty",""+qty);
			Log.i("packing",packing);
			tv2.setText(item_name);
			tdate.setText(date);
			LinearLayout ll= new LinearLayout(this);
        	ll.setOrientation(LinearLayout.HORIZONTAL);
        	// Three children with width 0 and weight 1 against a weight sum of 3 each take one
        	// third of the row.
        	ll.setWeightSum(3);
		
        	final TextView t1=new TextView(this);		
			final TextView t2=new TextView(this);		
			final TextView t3=new TextView(this);
			
			t1.setLayoutParams(new android.widget.LinearLayout.LayoutParams(
					0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f));	
			t2.setLayoutParams(new android.widget.LinearLayout.LayoutParams(
					0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f));	
			t3.setLayoutParams(new android.widget.LinearLayout.LayoutParams(
					0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f));
			 t1.setBackgroundColor(Color.WHITE);
		     t2.setBackgroundColor(Color.WHITE);
		     t3.setBackgroundColor(Color.WHITE);
		
			
			t1.setText(item_name);
			t2.setText(""+qty);
			t3.setText(packing);
			
			ll.addView(t1);
			ll.addView(t2);
			ll.addView(t3);
			linear_parent.addView(ll);
		}
		dba.close();
	}
	private String getSysDate() {
		Date d= new Date();
			 // Formats the local time with zero-padded 24-hour fields and a literal T between date
			 // and time, so the time part reads like 09:05:07.
			 SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
			 String date = sdf.format(d);
		return date;
	}
	
}
