package com.evvato.itgCommon.moduleCommon.commManager;

import com.evvato.itgCommon.lang.text.ITGByteBuffer;
import com.evvato.itgCommon.lang.text.StringUtils;

import java.util.Properties;

/**
 * The Communication Listener will be instantiated by objects that need to communicate with 
 * some external device.  The listener defines the constants and behavior required to communicate
 * with that device.
 */
public interface ICommListener {
	
	/**
	 * Class defining a message to be transmitted via the Communication Manager object.
	 */
	public static class Message {
		/**
		 * Response timing is on by default; a message must switch it off explicitly with
		 * setRespTimer(false).
		 */
		private boolean _bRespTimer = true;
		private int _contentLen = 0;
		private Object _msg = null;
		private String _msgAsString = null;
		private Properties _requestProperties = null;
		private String _url;
		public boolean _forceSend = false;
		/**
		 * Session defaults to an empty string rather than null, so callers can read it without a
		 * null check.
		 */
		public Object _session = "";
		public String _type = "POST";
		/**
		 * Security is on by default, unlike UPNPMessage where the short constructors pass false.
		 */
		public boolean _security = true;

		public Message(byte[] message) {
			setMessage(message);
		}
		/**
		 * Because overloads exist for byte[] and String, this constructor is chosen only for other
		 * static types; setMessage still handles byte[] and String at runtime.
		 */
		public Message(Object message) {
			setMessage(message);
		}
		public Message(Object message, boolean forceSend) {
			setMessage(message);
			_forceSend = forceSend;
		}
		public Message(String message){
			setMessage(message);
		}
		public Message(StringBuilder msg){
			// Converts through the platform default charset to a byte[], so the stored message is
			// bytes, not a String; a null builder becomes the bytes of "null".
			this(String.valueOf(msg).getBytes());
		}
		/**
		 * @return The content length of the message, in bytes.  Not necessarily a required element, has uses though.
		 */
		public int getContentLen() {return _contentLen;}
		/**
		 * Retrieve the Message as an Object.  This object can, then, be cast to the appropriate type.
		 * @return The Message
		 */
		public Object getMessage() { return _msg; }
		/**
		 * @return The Message as a string.  If the Message is supposed to be a string, this should be used.
		 */
		public String getMessageAsString() { return _msgAsString; }
		/**
		 * Retrieve the requestProperties
		 * @return The Properties always supplied so we know what type of handler to use.
		 */
		public Properties getRequestProperties() {
			return _requestProperties;
		}
		/**
		 * Set the Properties always supplied so we know what type of handler to use.
		 */
		public void setRequestProperties(Properties requestProperties) {
			_requestProperties = requestProperties;
		}
		public String getRequestType() { return _type;}
		public boolean getRespTimer() { return _bRespTimer;}
		public Object getSession() { return _session; }
		public String getURL() { return _url;}
		/**
		 * Number of bytes of the message contents.
		 * @return 0 if the message type is not byte[] or String 
		 */
		public int length() {
			// For a String this counts the bytes of its platform default charset encoding.
			if (_msg instanceof byte[]) {
				return ((byte[])_msg).length;
			} else if (_msg instanceof String) {
				return ((String)_msg).getBytes().length;
			}
			return 0;
		}
		public void setContentLen(int contentLen) { _contentLen = contentLen; }
		public void setMessage(Object msg) {
			_msg = msg;
			// For types other than byte[] and String, the previous _msgAsString is kept unchanged
			// and the content length becomes 0.
			if (msg instanceof byte[]) {
				_msgAsString = new ITGByteBuffer((byte[])msg).toString();
			} else if (msg instanceof String) {
				_msgAsString = (String)msg;
			}
			// Content length is always overwritten here, so setContentLen must be called after
			// setMessage to keep a custom value.
			setContentLen(length());
		}
		public void setRequestType(String type) { _type = type; }
		/**
		 * Allow timer to be enabled for this request.
		 * @param state Current state of the response timer
		 */
		public boolean setRespTimer(boolean state) {
			// Returns the new state so the call can be used inside a condition.
			return(_bRespTimer = state);
		}
		public void setSession(Object session){ _session = session; }
		public void setURL(String url) { _url = url; }
		public void setSecurity(boolean state){ _security = state;}
		public boolean hasSecurity() { return _security; }
	}
	
	/**
	 * An extra class used to carry a UPnP message with needed fields. 
	 * We will not have to use another hashmap to pass this info.
	 *
	 */
	public static class UPNPMessage {
		private int _contentLen = 0;
		private final String _ipAddress;
		private final byte[] _msg;
		private final String _password;
		private final Properties _requestProperties;
		private final String _url;
		private final String _userid;
		private final boolean _useSecurity;
		public int _footerLen = 0;
		public int _headerLen = 0;
		
		public UPNPMessage(byte[] msg, Properties requestProps, int headerLen, int contentLen, int footerLen, String url, String ipAddress) {
			// A null userId and password plus false security mean this variant never
			// authenticates.
			this(msg, requestProps, headerLen, contentLen, footerLen, url, ipAddress, null, null, false);
		}
		
		public UPNPMessage(byte[] msg, Properties requestProps, int headerLen, int contentLen, int footerLen, String url, String ipAddress, String userId, String password, boolean useSecurity) {
			_msg = msg;
			_requestProperties = requestProps;
			_headerLen = headerLen;
			_contentLen = contentLen;
			_footerLen = footerLen;
			_url = url;
			_ipAddress = ipAddress;
			_userid = userId;
			_password = password;
			_useSecurity = useSecurity;
		}
		
		public UPNPMessage(byte[] msg, Properties requestProps, String url, String ipAddress) {
			// msg must be non-null here, since its length is read to fill the content length, with
			// zero header and footer.
			this(msg, requestProps, 0, msg.length, 0, url, ipAddress, null, null, false);
		}
		
		public UPNPMessage(byte[] msg, Properties requestProps, String url, String ipAddress, String userId, String password, boolean useSecurity) {
			this(msg, requestProps, 0, msg.length, 0, url, ipAddress, userId, password, useSecurity);
		}
		
		public int getContentLen() {return _contentLen;}
		
		public int getFooterLen() {return _footerLen;}
		
		public int getHeaderLen() {return _headerLen;}
		
		public String getIPAddress() { return _ipAddress;}
		
		public byte[] getMsg() { return _msg; }
		
		public String getMsgAsString() { return StringUtils.byteArrayToString(_msg); }
		
		public String getPassword() {
			return _password;
		}
		
		public Properties getRequestProperties() {
			return _requestProperties;
		}
		
		public String getURL() { return _url;}
		
		public String getUserId() {
			return _userid;
		}
		
		public boolean isUseSecurity() {
			return _useSecurity;
		}
		
		/**
		 * Throws NullPointerException if the message was constructed with null.
		 */
		public int length() { return getMsg().length; }
		
	}
	
	/**
	 * Function that will make a specified peripheral object the active communication port.
	 */
	void setCommPort();
	
	/**
	 * Handles an incoming data property received from the device (e.g., device.commData).
	 * @param data Property string containing the response message.
	 */
	void handleIncomingData(Object data);
	
	/**
	 * Handles an incoming data property received from the device (e.g., device.commData).
	 * @param data Property string containing the response message.
	 */
	void handleIncomingData(Object data, Object session);
	
	/**
	 * Handles incoming data received from the device.
	 * @param length Number of bytes received.
	 * @param buffer The received bytes.
	 */
	void handleIncomingData(int length, byte[] buffer);
	
	/**
	 * Handles response timer expiration, trigers the next item to be queued to the device
	 * and new timer started for any future responses.
	 */
	void handleErrorEvent(int localPort);
	
	/**
	 * Handles the offline event for the device, flagging it's offline status through the device
	 * library and notifying the java interface.
	 */
	void handleOfflineEvent();
	
	/**
	 * Handles the online event for the device, flagging it's online status through the device
	 * library and updating the telnet transport object.
	 */
	void handleOnlineEvent();
	
	/**
	 * Maintenance 
	 */
	void heartbeatEvent();
	
	/**
	 * Custom poll implementation, abstracted from the core poll function.
	 */
	void pollEvent();
	
	/**
	 * Parse and assign specific responses.
	 * @param message The response to parse.
	 */
	void parseResponse(ITGByteBuffer message);

	/**
	 * Lets the manager ask whether queued items are released only when a reply arrives rather than
	 * on a timer.
	 */
	boolean isDequeOnReply();

	void deQueue();

	void enQueue(Object cmd, int priority);
}
