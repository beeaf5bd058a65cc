/*
 * Base factory from a level number to a LevelHandler; make returns null here.
 */
package com.evvato.duet.routers.snapi2;

public abstract class LevelHandlerProxy {
	public LevelHandler make(int lvl) {return null;}
}
