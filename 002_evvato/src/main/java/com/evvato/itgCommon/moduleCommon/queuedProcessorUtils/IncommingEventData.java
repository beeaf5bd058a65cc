/*
 * Holds one incoming Event together with its index, command string and parameter array, all set
 * once by the constructor and read back unchanged through the getters.
 */
package com.evvato.itgCommon.moduleCommon.queuedProcessorUtils;

import com.evvato.duet.core.master.netlinx.Event;

public class IncommingEventData {
	final String _command;
	final Event _eventObj;
	final int _index;
	final String[] _params;

	public IncommingEventData(int index, Event eventObj, String command, String[] params) {
		_index = index;
		_eventObj = eventObj;
		_command = command;
		_params = params;
	}

	public String getCommand() {
		return _command;
	}
	public Event getEventObj() {
		return _eventObj;
	}
	public int getIndex() {
		return _index;
	}
	/**
	 * Returns the stored array itself, so a change to its elements is seen by every holder of this
	 * object.
	 */
	public String[] getParams() {
		return _params;
	}

}
