/*
 * Creates an XMPP account on the server from the name, user name, password and email stored in the
 * local database. doInBackground connects through doConnection with HOST, PORT and SERVICE. Only
 * if the connection is not yet authenticated does it call registerUser, which returns "success" or
 * null. handleCreationResult only logs. The connection field used in doInBackground is not
 * declared here and comes from SimpleDataMessangerManager, while the constructor's connection
 * argument is not assigned.
 */
package com.galmenix.background;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.app.datamsg.SimpleDataMessangerManager;
import com.torrinor.DB.DBAdapter;

import java.util.HashMap;
import java.util.Map;

import org.jivesoftware.smack.AccountManager;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;

public class RegisterUserInOpenFireAsyncTask extends SimpleDataMessangerManager {

	int[] Arrayid = new int[10];
	Handler handler;
	Message message;
	private int id;

	public String USERNAME = "";
	public String PASSWORD = "";
	private boolean error = false;

	private Context mContext;
	private Activity mActivity;
	private String const_str;
	
	/**
	 * HOST comes from the shared CommonCode class, and together with PORT and SERVICE it is passed
	 * to doConnection.
	 */
	public static final String HOST = com.telvilor.commoncode.CommonCode.HOSTNAME;  
    public static final int PORT = 8086;  
    public static final String SERVICE = "gmail.com";  

	

	public RegisterUserInOpenFireAsyncTask(Activity activity, Context context, XMPPConnection connection) {
		Log.i("in send", "data");
		mActivity = activity; 
		mContext = context;
		
	}

	// can use UI thread here
	protected void onPreExecute() {

	}

	// automatically done on worker thread (separate from UI thread)
	protected String doInBackground(final String... args) {
		String status= null;
		try {	
		
			boolean isConnected = doConnection(HOST, PORT, SERVICE);
		
		
		
			if (isConnected) 
			{
				boolean isAuthenticated = connection.isAuthenticated();
				// Registration is attempted only on an unauthenticated connection; otherwise
				// status stays null.
				if (!isAuthenticated)
				{
					Log.i("in send", "data_2");
					status = registerUser(connection);
				}

				if (connection.isConnected()) 
				{
					Log.i("in send", "data_1 true");	
				}

			} 
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		return status;
	}
	
	@Override
	protected void onCancelled() {
		Log.i("asdf", "cancled");   
	}

	protected void onProgressUpdate(String... values) {

	}

	/**
	 * A null result throws inside result.equals, and the catch absorbs it, so a failed creation
	 * only prints a stack trace.
	 */
	protected void handleCreationResult(String result) 
	{
		try
		{
		
		if(result.equals("success"))
		{
			Log.i("IN Post", "User Created Successfully");
		}
		
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		} 
	}
	
	/**
	 * Reads the first account row. If reading fails, the four values stay empty strings and
	 * createAccount is still attempted with them. The result is "success" only when createAccount
	 * returns normally; any exception leaves it null.
	 */
	private String registerUser(XMPPConnection connection)
	{
		String result = null;
		String name = "",username = "",password = "",email = "";
		DBAdapter dbAdapter = new DBAdapter(mContext);	
		dbAdapter.open();	
		try 
		{	
			Cursor mcursor = dbAdapter.getUserAccountDetails();
			mcursor.moveToFirst();
			name = mcursor.getString(mcursor.getColumnIndex("name"));
			username = mcursor.getString(mcursor.getColumnIndex("username"));
			password = mcursor.getString(mcursor.getColumnIndex("password"));
			email = mcursor.getString(mcursor.getColumnIndex("emailid"));
		} 
		catch (Exception e) {
			e.printStackTrace();
		}
		AccountManager accountManager = connection.getAccountManager();
		try 
		{
			// The stored name and email are sent as the new account's registration attributes.
			Map<String,String> attributes = new HashMap<String, String>();  
			attributes.put("name", name);  
			attributes.put("email", email);
			accountManager.createAccount(username,password, attributes);
			Log.i("Account Created.....!", "<----Account ");
			result = "success";
		} 
		catch (XMPPException e) 
		{
			e.printStackTrace();
		}
		catch (Exception e) 
		{
			e.printStackTrace();
		}
		// The adapter is closed after both try blocks, so it is released whether or not the
		// account was created.
		dbAdapter.close();
		return result;
	}


	@Override
	protected void setListAdapter() {
		
		
	} 

}
