package com.evvato.duet.util.Sony.KDL46HX729.dr1_0_0;

import java.nio.ByteBuffer;

public interface ICommListener {
	
	/**
	 * Outbound frame; header, content and footer lengths describe how msg splits up, and the three
	 * should add up to msg.length.
	 */
	public static class Message{
		 public byte[] msg = null;
		 public int headerLen = 0;
		 public int contentLen = 0;
		 public int footerLen = 0;
		 
		/**
		 * This is a generic message when protocol breakdown is not needed
		 * @param msg
		 */
		 public Message(byte[] msg){
			 this.msg = msg;
			 // With no breakdown the whole array counts as content, and a null msg throws here.
			 this.contentLen = msg.length;
		 }
		 
		 /**
		  * Message with explicit header, content and footer lengths
		  * @param msg
		  * @param headerLen
		  * @param contentLen
		  * @param footerLen
		  */
		 public Message(byte[] msg, int headerLen, int contentLen, int footerLen){
			 this.msg = msg;
			 this.headerLen = headerLen;
			 this.contentLen = contentLen;
			 this.footerLen = footerLen;
		 }

		/**
		 * Given the communication scheme, the length is the length of the message
		 * @return
		 */
		public int length() {
			// Counts the whole frame, header and footer included, not just contentLen.
			return this.msg.length;
		}
	}
    /**
     * Handles event of setting/changing comm port
     */
    public void setCommPort();

    /**
     * Push message onto queue at priority level
     *
     * @param msg
     * @param level
     */
    public void enQueue(final Message msg, int level);

    /**
     * Pull message off queue
     */
    public void deQueue();
    
    /**
     * Poll to refresh the connection
     */
    public void pollEvent();
    
    /**
     * Heart-beat the device to keep the connection alive
     */
    public void heartbeatEvent();

    /**
     * Handles incoming data
     *
     * @param receiving receive state
     * @param data
     */
    public void handleIncomingData(int receiving, byte[] data);

    /**
     * Handles comm port 'online' status
     */
    public void handleOnlineEvent();

    /**
     * Handles comm port 'offline' status
     */
    public void handleOfflineEvent();

    /**
     * Handles comm port errors
     *
     * @param errorType
     */
    public void handleErrorEvent(int errorType);

    /**
     * Parse response received from comm port
     *
     * @param buffer
     */
    public void parseResponse(ByteBuffer buffer);
    
    /**
     * Whether or not to deque subsequent messages upon receiving
     * response from comm
     *
     * @return
     */
    public boolean isDequeOnReply();
}
