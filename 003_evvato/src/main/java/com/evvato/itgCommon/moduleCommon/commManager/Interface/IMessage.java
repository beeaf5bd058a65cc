/*
 * Common contract for every queued message: a payload as an object, bytes or a string, its
 * creation time, a communication type from the codes 1 to 6 below, and flags for response timer,
 * force send, security and certificate use.
 */
package com.evvato.itgCommon.moduleCommon.commManager.Interface;

public interface IMessage
{
	public final static int IPSERIAL = 1;
	public final static int SERIAL = 2;
	public final static int IP = 3;
	public final static int UPNP = 4;
	public final static int SNMP = 5;
	public final static int HTTP = 6;

	String toString();
	Object getMessage();
	byte[] getMessageAsBytes();
	String getMessageAsString();
	long getMessageCreationTime();
	int getMessageCommunicationType();
	boolean hasRespTimer();
	boolean isForceSend();
	void setForceSend(boolean forceSend);
	void setRespTimer(boolean respTimer);
	void printMsg();
	
    public void setSecurity(boolean security);
	public boolean hasSecurity();
	public void setUseCertificate(boolean useCertificate);
	public boolean useCertificate();
}
