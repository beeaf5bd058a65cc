/*
 * Declares the callbacks a device link handler provides. These cover queueing messages with a
 * priority, poll and heartbeat ticks, received data, online, offline and error events, and
 * response parsing.
 */
package com.evvato.duet.util.Mitsubishi.LDT551V.dr1_0_0;

import com.evvato.duet.util.Samsung.QM85D.dr1_0_0.ByteBuffer;

public interface ICommListener {
    /**
     * Wraps a byte frame together with its header, content and footer lengths. The single-array
     * constructor treats the whole array as content, with no header or footer.
     */
    public static class Message {
        public byte [] msg = null;
        public int headerLen = 0;
        public int contentLen = 0;
        public int footerLen = 0;

        public Message( byte [] msg) {
            this.msg = msg;
            this.contentLen = msg.length;
        }

        public Message( byte [] msg, int headerLen, int contentLen, int footerLen) {
            this.msg = msg;
            this.headerLen = headerLen;
            this.contentLen = contentLen;
            this.footerLen = footerLen;
        }

        /**
         * Returns the full array length, not the sum of the three part lengths.
         */
        public int length() {
            return this.msg.length;
        }
    }
    public void setCommPort();
    public void enQueue( Message msg, int priority);
    public void deQueue();
    public void pollEvent();
    public void heartbeatEvent();
    public void handleIncomingData(int offset, byte[] rxData);
    public void handleOnlineEvent();
    public void handleOfflineEvent();
    public void handleErrorEvent(int errorCode);
    public void parseResponse(ByteBuffer bb);
    public boolean isDequeOnReply();
}
