package com.evvato.duet.util.Epson.PowerLite905.dr1_0_0;

import com.evvato.duet.util.Samsung.QM85D.dr1_0_0.ByteBuffer;

/**
 * Callback surface for a transport that queues outgoing messages, polls the device, sends
 * heartbeats and receives raw data and link events.
 */
public interface ICommListener
{
    // a message with the lengths of its header, content and footer
    public class Message
	{
		/**
		 * Bytes sent as one unit; header, content and footer lengths describe how they split.
		 */
		public byte [] msg = null;
		public int headerLen = 0;
		public int contentLen = 0;
		public int footerLen = 0;
		
		/**
		 * Treats the whole array as content with no header or footer; a null array throws here
		 * because its length is read.
		 */
		public Message(byte [] msg)
		{
			this.msg = msg;
			this.contentLen = msg.length;
		}

		/**
		 * The three lengths are stored as given and are not checked against msg.length, so callers
		 * keep their sum consistent with the array.
		 */
		public Message(byte [] msg, int headerLen, int contentLen, int footerLen)
		{
			this.msg = msg;
			this.headerLen = headerLen;
			this.contentLen = contentLen;
			this.footerLen = footerLen;
		}
		
		/**
		 * Total byte count of msg, which may exceed contentLen when a header or footer is present.
		 */
		public int length(){return this.msg.length;}
	}
    
    public void setCommPort();
    /**
     * Priority orders queued messages; how the value ranks them is left to the implementation.
     */
    public void enQueue(Message message, int priority);
	public void deQueue();
	public boolean isPolling(); // used to check if polling is active
	public void pollEvent();  // method to run polling function at specified interval
	public void heartbeatEvent(); // method to run heartbeat function at specified interval
	/**
	 * Offset marks where the new bytes start within buffer.
	 */
	public void handleIncomingData(int offset, byte [] buffer); // method used to receive the raw incoming data from the communication device
	public void handleOnlineEvent();
	public void handleOfflineEvent();
	public void handleErrorEvent(int errorCode);
	/**
	 * ByteBuffer is the byte buffer of the device utilities (imported above),
	 * not java.nio.
	 */
	public void parseResponse(ByteBuffer buffer);
	/**
	 * True when the next queued message should go out only after a reply arrives.
	 */
	public boolean isDequeOnReply();
}
