/*
 * Callbacks for a communication session: queueing outgoing Message objects, poll and heartbeat
 * events, received bytes, online, offline and error events, and response parsing. Message carries
 * raw bytes plus header, content and footer lengths.
 */
package com.evvato.duet.util.P402.dr1_0_0;

import java.nio.ByteBuffer;

public interface ICommListener {
    void setCommPort();
    public void enQueue(Message message, int sessionId);
    public void deQueue();
    public void pollEvent();
    public void heartbeatEvent();
    public void handleIncomingData(int sessionId, byte[] data);
    public void handleOnlineEvent();
    public void handleOfflineEvent();
    public void handleErrorEvent(int sessionId);

    public void parseResponse(ByteBuffer buffer);
    public boolean isDequeOnReply();

    public static class Message {

        public byte[] msg = null;
        public int headerLen = 0;
        public int contentLen = 0;
        public int footerLen = 0;

        /**
         * Treats the whole array as content with zero header and footer, so a null array throws
         * NullPointerException.
         */
        public Message(byte[] msg) {
            this.msg = msg;
            this.contentLen = msg.length;
        }

        public Message(byte[] msg, int headerLen, int contentLen, int footerLen) {
            this.msg = msg;
            this.headerLen = headerLen;
            this.contentLen = contentLen;
            this.footerLen = footerLen;
        }

        /**
         * Counts the whole array, whatever the header, content and footer fields hold.
         */
        public int length() {
            return msg.length;
        }
    }
}
