package com.evvato.duet.util.Cisco.SX10CE.dr1_0_0;

/**
 * This interface is used to define the callback methods in your driver code.
 * Anyone wishing to use it for their device control must implement these
 * methods and code them to interpret the "message" and act on it.
 */
public interface ICommListener
{
	/**
	 * Holds an outgoing message; headerLen, contentLen and footerLen describe parts of msg and are
	 * not checked against its length.
	 */
	public class Message
	{
		public byte msg[] = null;
		public int headerLen = 0;
		public int contentLen = 0;
		public int footerLen = 0;
		public boolean forceSend = false;

		public Message(byte b[])
		{
			this.msg = b;
			// With no framing given, the whole array counts as content.
			contentLen = b.length;
		}

		public Message(byte b[], boolean forceSend)
		{
			this.msg = b;
			contentLen = b.length;
			this.forceSend = forceSend;
		}

		/**
		 * Lengths are stored as given; they need not add up to b.length.
		 */
		public Message(byte b[], int _headerLen, int _contentLen, int _footerLen)
		{
			this.msg = b;
			this.headerLen = _headerLen;
			this.contentLen = _contentLen;
			this.footerLen = _footerLen;
		}

		/**
		 * The total array length, which may differ from contentLen.
		 */
		public int length()
		{
			return msg.length;
		}
	}

	/**
	 * setCommPort should be called by the AMX device on startup.
	 * You should add your code to setup the parameters appropriately for
	 * your device. If you do not call it, the default values will be used
	 * and it just might not work right. 
	 */
	public void setCommPort();

	/**
	 * Enqueues a message. 
	 * @param newMsg the new message
	 * @param priority the queue priority level
	 */
	public void enQueue(Message newMsg, int priority);

	/**
	 * Dequeues a message.
	 */
	public void deQueue();

	/**
	 * pollEvent is called when it is time to poll the device. You can
	 * place the code to do a poll of the device here.
	 */
	public void pollEvent();

	/**
	 * heartbeatEvent can be used for other "clock" events in your code,
	 * such as heartbeats.
	 */
	public void heartbeatEvent();

	/**
	 * handleIncomingData is called to pass you incoming data. 
	 * @param numBytes number of bytes
	 * @param buf the byte array of data
	 */
	public void handleIncomingData(int numBytes, byte buf[]);
	
	/**
	 * handleOnlineEvent takes care of the online event. 
	 */
	public void handleOnlineEvent();

	/**
	 * handleOfflineEvent takes care of the offline event. 
	 */
	public void handleOfflineEvent();

	/**
	 * handleErrorEvent takes care of the handling of error events. 
	 * @param errorType error type
	 */
	public void handleErrorEvent(int errorType);

	/**
	 * parseResponse is used for parsing the response buffer. 
	 * @param oBuffer response buffer
	 */
	public void parseResponse(ByteBuffer oBuffer);

	/**
	 * isDequeOnReply returns whether the current message from the head of
	 * the queue should be dequeued.  It can be based on response to the
	 * command or it can be based on sending. 
	 * @return true to dequeue on return, false to dequeue when sent
	 */
	public boolean isDequeOnReply();

}
