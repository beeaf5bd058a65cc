package com.evvato.duet.routers.snapi2;

import jregex.Matcher;

/**
 * Command handler that passes the "arg" part of a SNAPI command to param().
 * @see CmdHandler
 */
public abstract class ParamatizedCmdHandler extends CmdHandler {
	/**
	 * Commands that do not match the SNAPI pattern, or that carry no "arg" group, are silently
	 * ignored.
	 */
	public void cmd(String cmdStr) {
		Matcher m = SnapiProfile.getSnapiCmdMatcher();
		if (m.matches(cmdStr) && m.isCaptured("arg"))
			param(m.group("arg"));
	}
	public abstract void param(String s);
}
