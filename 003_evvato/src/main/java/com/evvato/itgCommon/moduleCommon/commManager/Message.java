package com.evvato.itgCommon.moduleCommon.commManager;

import com.evvato.itgCommon.lang.text.ITGByteBuffer;
import com.evvato.itgCommon.lang.text.ObjectUtils;
import com.evvato.itgCommon.lang.text.StringUtils;
import com.evvato.itgCommon.moduleCommon.commManager.Interface.IMessage;

/**
 * The standard Message class. Normally one would extend Message and then put that extended class into the queue. <br>
 * 
 */
public class Message implements IMessage {

	/**
	 * Defaults to true, so each sent message starts a response timer unless turned off.
	 */
	private boolean _respTimer = true;
	private int _contentLen = 0;
	private Object _msg = null;
	private String _msgAsString = null;
	public boolean _forceSend = false;
	public Object _session = "";
	public boolean _security = false;
	public boolean _useCertificate = false;

	private final long _messageCreationTime = System.currentTimeMillis();

	/**
	 * Constructor from a byte array <br>
	 * 
	 * @param message
	 */
	public Message(final byte[] message) {
		setMessage(message);
	}

	/**
	 * Constructor from any object <br>
	 * 
	 * @param message
	 */
	public Message(final Object message) {
		setMessage(message);
	}

	/**
	 * Main Constructor
	 * 
	 * @param message
	 * @param forceSend
	 */
	public Message(final Object message, final boolean forceSend) {
		setMessage(message);
		this._forceSend = forceSend;
	}

	/**
	 * Constructor allowing string
	 * 
	 * @param message
	 */
	public Message(final String message) {
		setMessage(message);
	}

	/**
	 * Constructor allowing a StringBuilder, stored as bytes
	 * 
	 * @param msg
	 */
	public Message(final StringBuilder msg) {
		// The bytes use the platform default charset.
		this(String.valueOf(msg).getBytes());
	}

	public int getContentLen() {
		return _contentLen;
	}

	@Override
	public Object getMessage() {
		return _msg;
	}

	/**
	 * Get the message as an array of bytes
	 * 
	 * @return byte[]
	 */
	@Override
	public byte[] getMessageAsBytes() {
		// A blank string form falls back to the object's string form.
		if (StringUtils.isNotBlank(getMessageAsString())) {
			return getMessageAsString().getBytes();
		} else {
			return ObjectUtils.toString(this.getMessage()).getBytes();
		}
	}

	@Override
	public String getMessageAsString() {
		return _msgAsString;
	}

	@Override
	public int getMessageCommunicationType() {
		return IPSERIAL;
	}

	@Override
	public long getMessageCreationTime() {
		return this._messageCreationTime;
	}

	public Object getSession() {
		return this._session;
	}

	@Override
	public boolean hasRespTimer() {
		return _respTimer;
	}

	@Override
	public boolean hasSecurity() {
		return this._security;
	}

	@Override
	public boolean isForceSend() {
		return _forceSend;
	}

	/**
	 * Counts bytes for a byte[], chars for a String, and 0 for any other type.
	 */
	public int length() {
		if (this._msg instanceof byte[]) {
			return ((byte[]) this._msg).length;
		} else if (this._msg instanceof String) {
			return ((String) this._msg).length();
		} else {
			return 0;
		}
	}

	public void printMsg() {
		System.out.println("[" + ITGByteBuffer.logHex(getMessageAsBytes()) + "]");
	}

	public void setContentLen(final int contentLen) {
		this._contentLen = contentLen;
	}

	@Override
	public void setForceSend(final boolean forceSend) {
		this._forceSend = forceSend;
	}

	public void setMessage(final Object message) {
		this._msg = message;
		if (message instanceof byte[]) {
			_msgAsString = new ITGByteBuffer((byte[]) message).toString();
		} else if (message instanceof String) {
			_msgAsString = (String) message;
		} else {
			// Other payload types return early, so _contentLen keeps its previous value.
			_msgAsString = "";
			return;
		}
		setContentLen(length());
	}

	@Override
	public void setRespTimer(final boolean respTimer) {
		_respTimer = respTimer;
	}

	@Override
	public void setSecurity(final boolean security) {
		this._security = security;
	}

	public void setSession(final Object session) {
		this._session = session;
	}

	@Override
	public void setUseCertificate(final boolean useCertificate) {
		this._useCertificate = useCertificate;
	}

	@Override
	public String toString() {
		/*
		 * TODO look into capture the Message String for printing ot log files needs to handle byte arrays, and possibly do compressed printing for larger messages (do
		 * like printMessage() in IP Link)
		 */
		return ITGByteBuffer.logHex(getMessageAsBytes());
	}

	@Override
	public boolean useCertificate() {
		return this._useCertificate;
	}
}
