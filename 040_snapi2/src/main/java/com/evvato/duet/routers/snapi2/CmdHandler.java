package com.evvato.duet.routers.snapi2;

/**
 * An interface for SNAPI commands
 * <p>NetLinx Equivalent: <a href=commandevent.html>NetLinx Definition of Commands</a></p>
 */
public abstract class CmdHandler {
	/** 
	 * SnapiCommand CMD
	 */
	public void cmd(String cmd) {};
}
