/*
 * Declares the callbacks a device handler implements: queuing outgoing commands, poll and
 * heartbeat events, incoming data, online, offline and error changes, and response timeouts.
 */
package com.evvato.duet.tools.comm.biamp.tesira.dr2_0_0;

public interface IDeviceListener {
	public void setCommPort();
	public void enQueue(byte cmd[]);
	public void deQueue();
	
	public void pollEvent();
	public void heartbeatEvent();	
	
	public void handleIncomingData(int status, byte buffer[]);
	public void handleOnlineEvent();
	public void handleOfflineEvent();
	public void handleErrorEvent(int errorCode);	
	public void responseTimeout();	
}
