package com.evvato.duet.routers.snapi2;

/**
 * An interface for SNAPI commands
 * <p>NetLinx Equivalent: <a href=channelevent.html>NetLinx CHANNEL Event</a></p>
 */
public abstract class ChannelHandler {
	/** SnapiCommand CHANVALON */
	public void on() {};
	/** SnapiCommand CHANVALOFF */
	public void off() {};
}
