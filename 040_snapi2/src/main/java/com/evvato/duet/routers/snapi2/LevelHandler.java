package com.evvato.duet.routers.snapi2;

/**
 * An interface for SNAPI commands
 * <p>NetLinx Equivalent: <a href=levelevents.html>LEVEL events</a></p>
 */
public abstract class LevelHandler {
	/** SnapiCommand LEVEL */
	public void lvl(int level) {};
}
