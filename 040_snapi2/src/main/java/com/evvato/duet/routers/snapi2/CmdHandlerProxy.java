/*
 * Base factory from a command name to a CmdHandler; make returns null unless overridden.
 */
package com.evvato.duet.routers.snapi2;

public class CmdHandlerProxy {
	public CmdHandler make(String cmd) {return null;}
}
