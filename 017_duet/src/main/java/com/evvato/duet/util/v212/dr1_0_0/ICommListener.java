package com.evvato.duet.util.v212.dr1_0_0;

import java.nio.ByteBuffer;

/**
 * Callbacks for a queued serial link: outgoing messages go through enQueue and deQueue, and
 * replies arrive through handleIncomingData and parseResponse.
 */
public interface ICommListener {
    /**
     * Set the COM port settings.
     */
    void setCommPort();

    /**
     * Queue the data.
     * @param msg - data to queue.
     * @param level - level of queue.
     */
    void enQueue(final Message msg, int level);

    /**
     * dequeue the data.
     */
    void deQueue();

    /**
     * Event for handling the polling.
     */
    void pollEvent();

    /**
     * Event for heart beat.
     */
    void heartbeatEvent();

    /**
     * Handles the incoming data.
     * @param len - length of the data.
     * @param data - incoming data.
     */
    void handleIncomingData(int len, byte[] data);

    /**
     * Handles the online event.
     */
    void handleOnlineEvent();

    /**
     * Handles the offline event.
     */
    void handleOfflineEvent();

    /**
     * Handles the error event.
     * @param error - error type event.
     */
    void handleErrorEvent(int error);

    /**
     * Parse the response.
     * @param sRsp - Response message.
     */
    void parseResponse(ByteBuffer sRsp);

    /**
     * Whether the queue is dequeued on a reply.
     * @return - true if the data is dequeued on reply.
     */
    boolean isDequeOnReply();

    /**
     * Object of message.
     */
    class Message {
        /**
         * Holds the full frame, meaning the header, content and footer together; the three length
         * fields describe how it is split.
         */
        public byte[] msg = null;
        public int headerLen = 0;
        public int contentLen = 0;
        public int footerLen = 0;

        /**
         * Initialize the length of the message.
         * @param msg - message bytes.
         */
        public Message(byte[] msg) {
            this.msg = msg;
            // With this constructor the whole array counts as content, so the header and footer
            // lengths stay zero.
            this.contentLen = msg.length;
        }

        /**
         * Initialize the length of the message.
         * @param msg - message bytes.
         * @param headerLen - header length.
         * @param contentLen - content length.
         * @param footerLen - footer length.
         */
        public Message(byte[] msg, int headerLen, int contentLen, int footerLen) {
            // The lengths are stored as given and are never checked against msg.length.
            this.msg = msg;
            this.headerLen = headerLen;
            this.contentLen = contentLen;
            this.footerLen = footerLen;
        }

        /**
         * Method to get the message length.
         * @return - message length.
         */
        public int length() {
            // Gives the full array size, not contentLen, and throws if msg is null.
            return this.msg.length;
        }
    }
}
