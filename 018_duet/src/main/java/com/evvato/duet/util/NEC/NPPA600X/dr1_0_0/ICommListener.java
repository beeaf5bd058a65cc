package com.evvato.duet.util.NEC.NPPA600X.dr1_0_0;

import com.evvato.duet.util.Samsung.QM85D.dr1_0_0.ByteBuffer;

public interface ICommListener
{
	/** Define Communication Port 
	 *  Sets the port communication type */ 
	public void setCommPort();
	
	/** Enqueue command, [asynch] Put in Queue Tail, this will only execute after sending OK, unless queue is empty
	 * @param msg - message tuple that includes header, content and footer
	 * @param key - The value pair of command key and the received response will be used in data interpreter to update status
	 */
	public void enQueue(Message msg, int key);
	
	/** De-Queue payload command based on queue update status, unless queue is empty*/
	public void deQueue();
	
	/** Heart Beat Poll Command */
	public void pollEvent();
	
	/** Heart Beat Command, e.g. Alive, Echo */
	public void heartbeatEvent();
	
	/** To handle Queue Payload incoming communication replies from device 
	 * @param msgLength - message length of complete received packet
	 * @param message - the complete received packet itself in byte array
	 */
	public void handleIncomingData(int msgLength, byte[] message);
	
	/** This event updates the on-Communication Status if Connection was successful */
	public void handleOnlineEvent();
	
	/** This event updates the on-Communication Status if Connection was unsuccessful */
	public void handleOfflineEvent();
	
	/** Handles a communication error  
	 * @param errCode - the error code */
	public void handleErrorEvent(int errCode);
	
	/** The Interpreter that stores and parses return response to correct status 
	 * @param dataBuffer a response byte stream to be parsed by driver interpreter
	 */
	public void parseResponse(ByteBuffer dataBuffer);
	
	/**
	 * Tells the queue whether the next command is sent only after a reply arrives.
	 */
	public boolean isDequeOnReply();


	/** 
	 * A class is used to send and receive the message. 
	 * Coupling with above active listener functionality, user can dissect the message to gain more insight on payload interpretation
	 */
	static public class Message
	{
	    /**
	     * Public and mutable: replacing msg after construction leaves the length fields describing
	     * the old array.
	     */
	    public byte[] msg = null;
	    public int headerLen = 0;
	    public int contentLen = 0;
	    public int footerLen = 0;
	    
	    /**
	     * Treats the whole array as content, with header and footer lengths left at zero. A null
	     * array throws NullPointerException here.
	     */
	    public Message(byte[] bytes)
	    {
	        msg = bytes;
	        contentLen = bytes.length;
	    }
	    
	    /**
	     * The three lengths are taken as given and never checked against bytes.length.
	     */
	    public Message(byte[] bytes, int headerLen, int contentLen, int footerLen)
	    {
	        msg = bytes;
	        this.headerLen = headerLen;
	        this.contentLen = contentLen;
	        this.footerLen = footerLen;
	    }
	    
	    /**
	     * Returns the full array length, which can differ from headerLen + contentLen + footerLen
	     * when the four-argument constructor is used.
	     */
	    public int length()
	    {
	        return msg.length;
	    }
	}
	

}
