/*
 * Declares what a communication handler implements: queueing outbound Message objects, reacting to
 * poll, heartbeat, online, offline and error events, and parsing received bytes. Message wraps a
 * byte array with header, content and footer lengths.
 */
package com.evvato.duet.util.LCD5710.dr1_0_0;

import com.evvato.duet.util.Samsung.QM85D.dr1_0_0.ByteBuffer;

/**
 * The interface for the communication listener and the message queue processing.
 */
public interface ICommListener {
	// MANDATORY IMPLEMENTATION FUNCTIONS
	public void setCommPort();
  	public void enQueue(Message msg, int maxQueueSize);
	public void deQueue();
	public void pollEvent();
	public void heartbeatEvent();
	public void handleIncomingData(int datalen, byte[] data);
	public void handleOnlineEvent();
	public void handleOfflineEvent();
	public void handleErrorEvent(int error);
	public void parseResponse(ByteBuffer msg);
	public boolean isDequeOnReply();

    /** inner class to send messages to queue
     *
     */
    public class Message{
        // message data
        public byte[] msg = null;
        public int headerLen = 0;
        public int contentLen = 0;
        public int footerLen = 0;

        /**
         * With only data given, contentLen becomes the whole array length and headerLen and
         * footerLen stay 0; null data throws a NullPointerException at msg.length.
         */
        public Message(byte[] data) {
            msg = data;
            contentLen = msg.length;
        }
        public Message(byte[] data, int headerLen, int contentLen, int footerLen) {
            msg = data;
            this.headerLen = headerLen;
            this.contentLen = contentLen;
            this.footerLen = footerLen;
        }
        /**
         * Returns the full array length whatever the stored section lengths are.
         */
        public int length(){ return msg.length; }
    }
}
