package com.app.datamsg;

import android.app.Activity;
import android.os.Build;
import android.os.Handler;
import android.util.Log;

import com.app.msg.to.MessageTO;

import java.io.File;
import java.util.ArrayList;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.filter.MessageTypeFilter;
import org.jivesoftware.smack.filter.PacketFilter;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Packet;
import org.jivesoftware.smack.packet.Presence;
import org.jivesoftware.smack.util.StringUtils;

/**
 * DataMessangerManager activity.
 */
public abstract class DataMessangerManager extends Activity {
	static {
        // Forcing this class to load runs its static setup, so reconnection handling is attached
        // to connections created later. If the class is absent, the error is ignored and
        // connections work without it.
        try {
            Class.forName("org.jivesoftware.smack.ReconnectionManager");
        } catch (ClassNotFoundException ex) {
            // problem loading reconnection manager
        }
    }
	
	/**
	 * Created on the thread that builds the activity. Listener callbacks post through it so that
	 * setListAdapter runs on that thread, not on the packet reader thread.
	 */
	protected Handler mHandler = new Handler();
	
	/**
	 * Appended from the packet listener thread and read from setListAdapter once a post arrives.
	 * Both hold the list's lock while they use it.
	 */
	protected ArrayList<MessageTO> recievedMessages = new ArrayList<MessageTO>();

	protected ArrayList<String> sentMessages = new ArrayList<String>();
	
	protected XMPPConnection connection = null;

	/**
	 * 1:1 Send Message
	 * @param messageTO
	 * @return boolean value 
	 */
	protected boolean sendOneToOneMsg(MessageTO messageTO) {
		// Returns true only after sendPacket has been called. It returns false when there is no
		// connection or it is disconnected.
		Message msg = new Message(messageTO.getMessageTo(), Message.Type.chat);
		msg.setBody(messageTO.getMessageBody());
		if (connection != null) {
			if(connection.isConnected()) {
				connection.sendPacket(msg);
				Log.i("Sending Message : ","Message sent successfully.");
				return true;
			} else {
				Log.i("Connection not available",""+connection.getConnectionID());
				return false;	
			}
		}
		return false;
	}

	/**
	 * Do Login method 
	 * @param userName
	 * @param passcode
	 */
	protected void doLogin(String userName, String passcode) {
		try {
			if (connection != null && connection.isConnected()) {
				// The listener is registered only after login succeeds. On a login failure the
				// connection is closed and the field cleared to null.
				connection.login(userName, passcode);
				Log.i("DataMessangerManagerActivity", "Logged in as" + connection.getUser());
				Presence presence = new Presence(Presence.Type.available);
				connection.sendPacket(presence);
				getRecievedMsgs(connection);
			}
		} catch (XMPPException ex) {
			Log.e("DataMessangerManager", ex.toString());
			connection.disconnect();
			getRecievedMsgs(null);
		}
	}

	/**
	 * Make connection to XMPP Server OR Reconnect to XMPPServer
	 * 
	 * @param host
	 * @param port
	 * @param service
	 * @return boolean value
	 */
	protected boolean doConnection(String host, Integer port, String service) {
		// An existing connected connection is reused. A null or disconnected one is replaced by a
		// new one (a disconnected one closed first), but only when both host and port are given.
		// Returns true only if the connection is connected afterwards.
		if (connection == null) {
			if ((host != null) && (port != null)) {
				doConnect(host, port);
				if ((connection != null) && (connection.isConnected())) {
					return Boolean.TRUE;
				}
			}
		} else {
			if ((connection != null) && (connection.isConnected())) {
				System.out.println("CONNECTION IS ALREADY AVAILABLE : "
						+ connection.isConnected());
				return Boolean.TRUE;
			} else if ((connection != null) && (!connection.isConnected())
					&& (host != null) && (port != null)) {
				connection.disconnect();
				doConnect(host, port);
				if ((connection != null) && (connection.isConnected())) {
					return Boolean.TRUE;
				}
			}
		}

		return Boolean.FALSE;
	}

	/**
	 * Make connection to XmppServer using the given host and port
	 * @param host
	 * @param port
	 * @return XMPPConnection
	 */
	private XMPPConnection doConnect(String host, Integer port) {
		Log.i("Do connect method ", "Entered in do connect method");
    	Log.i("Host And Port "," "+host+"---&--"+port);
		ConnectionConfiguration config = new ConnectionConfiguration(host, port);

		// API 14 and above use the system CA store. Older releases read a BKS file from the
		// javax.net.ssl.trustStore property or from java.home/etc/security/cacerts.bks.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			config.setTruststoreType("AndroidCAStore");
			config.setTruststorePassword(null);
			config.setTruststorePath(null);
		} else {
			config.setTruststoreType("BKS");
			String path = System.getProperty("javax.net.ssl.trustStore");
			if (path == null) {
				path = System.getProperty("java.home") + File.separator + "etc"
						+ File.separator + "security" + File.separator
						+ "cacerts.bks";
			}
			config.setTruststorePath(path);
		}
		config.setReconnectionAllowed(true);
		connection = new XMPPConnection(config);
		try {
			connection.connect();
			Log.i("DataMessangerManager", "Connected to "+ connection.getHost());
		} catch (XMPPException ex) {
			Log.e("DataMessangerManager", "Failed to connect to "+ connection.getHost());
			Log.e("DataMessangerManager", ex.toString());
			getRecievedMsgs(null);
		}
		return connection;
	}

	/**
	 * Pass connection and frame the recieved messgaes
	 * @param newconnection
	 */
	protected void getRecievedMsgs(XMPPConnection newconnection) {
		// Overwrites the connection field. Passing null clears it and registers nothing. Each
		// non-null call adds another listener, so calling it twice records every incoming message
		// twice.
		connection = newconnection;
		if (connection != null) {
			PacketFilter filter = new MessageTypeFilter(Message.Type.chat);
			connection.addPacketListener(new PacketListener() {
				public void processPacket(Packet packet) {
					Message message = (Message) packet;
					// Chat packets without a body are skipped and not recorded.
					if (message.getBody() != null) {
						// Drops the resource part, e.g. "user@host/phone" becomes "user@host".
						String fromName = StringUtils.parseBareAddress(message.getFrom());
						Log.i("DataMessangerManager "," Text Recieved "+  message.getBody()	+ " from " + fromName );
						MessageTO msgTO = new MessageTO();
						msgTO.setMessageFrom(fromName);
						msgTO.setMessageBody(message.getBody());
						synchronized (recievedMessages) {
							recievedMessages.add(msgTO);
						}
						mHandler.post(new Runnable() {
							public void run() {
								setListAdapter();
							}
						});
					}
				}
			}, filter);
		}
	}
	
	/**
	 * Set List Adapter to Recieved messages
	 */
	protected abstract void setListAdapter();

}
