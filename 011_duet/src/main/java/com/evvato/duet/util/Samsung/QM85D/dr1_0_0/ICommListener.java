package com.evvato.duet.util.Samsung.QM85D.dr1_0_0;


/**
 * The interface that any library that services comm sessions must implement. 
 * Also stored here is the queue Message wrapper.
 */
public interface ICommListener {
    
    /**
     * Implementations own the listed callbacks; the queue contract is enQueue with a delay,
     * followed later by deQueue.
     */
    void setCommPort();
    /**
     * Place generic message in queue for later default deliver to default port
     * @see CommServiceLibrary
     */
    void enQueue(Message msg, int priority);
    /**
     * Pull message out of queue if it exists, and send it out
     * @see CommServiceLibrary
     */
    void deQueue();
    /**
     * Default unsolicited poller ( for when no protocol defines a poller ) - usually will call enQueue() at some predefined interval.
     * @see CommServiceLibrary
     */
    void pollEvent();
    /**
     * Default heartbeat, queues any needed heartbeat msgs to send
     * @see CommServiceLibrary
     */
    void heartbeatEvent();
    /**
     * Generic handler for incoming data, usually called by a class extended from COMTracker class
     * @see CommServiceLibrary
     */
    void handleIncomingData(int bytesReceived, byte[] bArr);
    /**
     * Handle command actually outputing by a thread which sets the opposite to TRUE() (not guaranteed sent)
     * @see CommServiceLibrary
     */
    void handleOnlineEvent();
    /**
     * Handle command actually outputing by a thread which sets the opposite to FALSE() (not guaranteed offline)
     * @see CommServiceLibrary
     */
    void handleOfflineEvent();		
    /**
     * Parsing of errors from a system or inject by the local thread
     * @see CommServiceLibrary
     */
    void handleErrorEvent(int eTag);
    /**
     * Generic function for expedited parsing of response
     */
    void parseResponse(ByteBuffer bufOut);
    
    /**
     * Return true/false depending upon the intriccaies of the protocol of which message type, 
     * if any should trigger "Online" event and dequeue the rest of the queue
     * @see CommServiceLibrary
     * @see Message
     */
    boolean isDequeOnReply();

    
	/**
	 * Inner class representing one message in a queue to send, has type and byte array.
	 * @see CommServiceLibrary
	 */
    class Message {
        /** Byte array to deliver */
        public byte[] msg = null;
        /** Header length, for ASCII sub addressig or to tag the msg for other reasons */
        public int headerLen = 0;
        /** Content length */
        public int contentLen = 0;
        /** Footer length, for ASCII checksum or whatever */
        public int footerLen = 0;

        /**
         * Constructor
         * @param in_msg byte arry sans all headers, subaddressing or footers, no length is assumed to be required for ascii to send
         */

        public Message(byte[] in_msg)
        {
            // A null array throws here, because its length is read right away; the headerLen and
            // footerLen fields stay 0.
            msg = in_msg;
            contentLen=in_msg.length;
        }
        /**
         * Constructor for length aware protocols which need head, content, and/or length information"
         * @param in_msg byte array which may (probably) have cmd plus a structure minus head/footer stuff, contains subbaddressing at some point in future
         * @param in_headerLen header length, for ASCII sub addressig or to tag the msg for other reasons
         * @param in_contentLen content length
         * @param in_footerLen footer length, for ASCII checksum or whatever
         */
        public Message(byte[] in_msg, int in_headerLen, int in_contentLen, int in_footerLen) {
            // The lengths are stored as given and are not checked against in_msg.length.
            msg = in_msg;
            headerLen = in_headerLen;
            contentLen = in_contentLen;
            footerLen = in_footerLen;
        }
        /**
         * get amount of bytes in this message
         */
        public int length()
        {
        	// This returns the array size, which can differ from headerLen+contentLen+footerLen.
        	return msg.length;
        }
    }
}
