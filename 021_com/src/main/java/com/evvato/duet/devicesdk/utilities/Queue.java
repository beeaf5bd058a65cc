/*
 * Bounded FIFO of non-null objects backed by a Vector, with doPush to put an item at the front
 * instead of the back. The limit defaults to 500 and can be set from 50 to 2000. Adding beyond it
 * drops the item and logs an error, and null items are ignored without any log. A full-reply flag
 * is kept alongside the items and is reset to true by clearQue.
 */
package com.evvato.duet.devicesdk.utilities;

import com.evvato.duet.devicesdk.base.Logs;

import java.util.Vector;

public class Queue{
	private static final int INITIAL_SIZE = 50;
	private static final int MAX_SIZE = 2000;
	private Vector oQue;
   private int m_nMaxQueueSize = 500;
   private boolean m_bFullReplyReceived = true;
	
	
	public  Queue(){
		oQue = new Vector(INITIAL_SIZE);
	}
	
	public int getMaxQueSize() {
		return m_nMaxQueueSize;
	}

	public void setMaxQueSize(int maxQueueSize) {
		// Out-of-range values such as 20 or 3000 are logged and the old limit stays. Lowering the
		// limit below the current size removes nothing; it only refuses further adds.
		if (( maxQueueSize<INITIAL_SIZE) 
			|| (maxQueueSize> MAX_SIZE)) {
			Logs.logError("Queue class setMaxQueSize(" + maxQueueSize + ") failed!. " +
						  "Size must be between " + INITIAL_SIZE + " and " + MAX_SIZE);
		} else {
	      m_nMaxQueueSize = maxQueueSize;
      }
	}
   
   public  int getQueSize(){
      return oQue.size();
   }
	
	public  int doEnq(Object o){
      // Returns the size after the call, so an unchanged size tells the caller the item was
      // refused or was null.
      if (null != o && getQueSize() < m_nMaxQueueSize)
		   oQue.add(o);
      else if (null != o)
      {
         Logs.logError("Queue size is "+getQueSize()+". Queue full!");
      }
		return oQue.size();
	}

   public int doPush(Object o){
      if (null != o && getQueSize() < m_nMaxQueueSize)
         oQue.add(0, o);
      else if (null != o)
         Logs.logError("Queue size is "+ getQueSize()+". Queue full!");
      return oQue.size();
   }
   
 	/**
 	 * Since null is never stored, a null result always means the queue was empty.
 	 */
 	public  Object doDeq(){
		if(!oQue.isEmpty()){
       	return oQue.remove(0);
      }
		return null;
   }
   
 	public  Object peek(){
		if(!oQue.isEmpty()) {
       	return oQue.get(0);
      }
		return null;
   }

	protected void clearQue(){
		oQue.clear();
      // Clearing also resets the flag, so an emptied queue starts out marked as having its full
      // reply.
      m_bFullReplyReceived = true;
	}
   
   public boolean isFullReplyReceivedOn()
   {
      return m_bFullReplyReceived;
   }
   
   public void setFullReplyReceivedOn(boolean bOn)
   {
      m_bFullReplyReceived = bOn;
   }

}
