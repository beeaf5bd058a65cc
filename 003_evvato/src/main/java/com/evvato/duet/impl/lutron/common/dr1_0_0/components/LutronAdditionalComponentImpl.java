/*
 * Keeps a name and source for each preset slot and sends each change to the module as an
 * "info-<n>,<source>,<name>" feedback string, tagged with this component's index. updatePresetInfo
 * sends only when a value actually changes, while refresh resends every slot. The constructor
 * calls reinitialize, which builds the slot array, so the array exists before any update or notify
 * runs.
 */
package com.evvato.duet.impl.lutron.common.dr1_0_0.components;

import com.evvato.duet.devicesdk.base.AdvancedEvent;
import com.evvato.duet.devicesdk.base.TypeSafeEnumBase;
import com.evvato.duet.impl.lutron.common.dr1_0_0.interfaces.ILutronAdditionalComponent;
import com.evvato.duet.impl.lutron.common.dr1_0_0.interfaces.ILutronLeap;
import com.evvato.itgCommon.moduleCommon.logger.IITGLogger;
import com.evvato.itgCommon.moduleCommon.logger.ITGLogger;

/*
Lutron defines presets numbering starting at 1. All routines here assume the caller will increment
the index upon entry into the class.
*/
public class LutronAdditionalComponentImpl implements ILutronAdditionalComponent
{
	/**
	 * Only one slot exists, so 1 is the only valid 1-based index, and index 2 would fall outside
	 * the array.
	 */
	private static final int MAX_COUNT = 1;
	private ILutronLeap module = null;
	private final IITGLogger logger;
	private final int mIndex;

	private class Info
	{
		String name;
		String source;
	}

	private Info[] infos;

	public LutronAdditionalComponentImpl(ILutronLeap abstraction)
	{
		this(abstraction, 1);
	}

	public LutronAdditionalComponentImpl(ILutronLeap caller, int index)
	{
		module = caller;
		mIndex = index;
		logger = new ITGLogger(getModule().rootlogger(),this);
		reinitialize();
	}

	private ILutronLeap getModule()
	{
		return module;
	}

	@Override
	public void refresh()
	{
		notifyAllInfo();
	}

	@Override
	public void reinitialize()
	{
		// Slots start as empty strings, so updatePresetInfo can call equals on the stored values
		// from the first update on.
		infos = new Info[MAX_COUNT];
		for(int i = 0; i < MAX_COUNT; i++)
		{
			infos[i] = new Info();
			infos[i].name = "";
			infos[i].source = "";
		}
	}

	/**
	 * @param index starts at 1
	 */
	@Override
	public void updatePresetInfo(int index, String name, String source)
	{
		// Example: stored ("","") and a call (1, "Movie", "") changes only the name and sends
		// "info-1,,Movie"; repeating the same call sends nothing.
		boolean doNotify = false;
		if(!infos[index - 1].name.equals(name))
		{
			infos[index - 1].name = name;
			doNotify = true;
		}
		if(!infos[index - 1].source.equals(source))
		{
			infos[index - 1].source = source;
			doNotify = true;
		}
		if(doNotify)
		{
			notifyInfo(index);
		}
	}

	public void notifyAllInfo()
	{
		for(int i = 0; i < MAX_COUNT; i++)
			notifyInfo(i + 1);
	}

	private void notifyInfo(int index)
	{
		final String INFO = "info";
		// Source comes before name in the string, the reverse of the parameter order of
		// updatePresetInfo.
		String cmd = INFO + "-" + index + "," +
				infos[index - 1].source + "," +
				infos[index - 1].name;

		sendCommand(cmd);
	}

	private void sendCommand(String cmd)
	{
		// The event carries the same text with an INVALID type, and mIndex tells the module which
		// component instance the feedback belongs to.
		getModule().sendCommandFeedback(cmd, new AdvancedEvent(cmd, TypeSafeEnumBase.INVALID),mIndex);
	}
}
