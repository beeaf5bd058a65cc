/*
 * Keeps a numbered table of surround modes for a preamp component and mirrors it to the superclass
 * as a list sorted by number. Modes enter through addSurroundMode or setSurroundModeList. Each
 * addition rebuilds the sorted list and emits a SURROUND_MODE advanced event through the abstract
 * sendCommandFeedback, which receives the component index. Selection goes outward through the
 * abstract setSurroundMode. It comes back in through updateSurroundMode and
 * updateSurroundModeSelect, which record the selected number, emit a SURROUND_MODE_SELECT event
 * and update the superclass only when the number changes. Most methods log their entry through the
 * caller when it is a Service.
 */
package com.evvato.duet.tools.sony.evid100.comm.component.dr1_0_0;

import com.evvato.duet.core.master.DiagnosticString;
import com.evvato.duet.core.osgi.Service;
import com.evvato.duet.devicesdk.base.AdvancedEvent;
import com.evvato.duet.devicesdk.component.IPreAmpComponent;
import com.evvato.duet.devicesdk.component.PreAmpComponentImpl;
import com.evvato.duet.devicesdk.type.SurroundMode;
import com.evvato.duet.tools.comm.biamp.tesira.dr2_0_0.ICommonComponent;
import com.evvato.duet.tools.sony.evid100.comm.dr1_0_0.ISurroundModes;
import com.evvato.duet.tools.sony.evid100.comm.dr1_0_0.SurroundModesAdvancedEvent;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public abstract class VirtualPreAmpComponent extends PreAmpComponentImpl implements ICommonComponent, ISurroundModes
{
	/**
	 * Surround mode built from a bare label; it records the component that created it.
	 */
	private static class InternalSurroundMode extends SurroundMode
	{
		 final VirtualPreAmpComponent owner;
		 
		 protected InternalSurroundMode(VirtualPreAmpComponent component, String surroundModeLabel)
		 {
			 super(surroundModeLabel);
			 owner =  component;
		 }
	};
	
	/**
	 * Maps an Integer mode number to its SurroundMode; only numbers above zero get in, because
	 * addSurroundMode rejects the rest.
	 */
	private HashMap _surroundModes = new HashMap();
	/**
	 * Selected mode number; Integer.MIN_VALUE means nothing is selected yet, and it is also what
	 * getSurroundModeNumber returns for an unknown mode.
	 */
	private int _surroundModeSelect = Integer.MIN_VALUE;
	
	
	/**
	 * Used only by logEntry, which writes through it when it is a Service.
	 */
	private IPreAmpComponent m_caller = null;

	
	public VirtualPreAmpComponent(IPreAmpComponent caller, int index)
	{
		super(caller, index);
		m_caller = caller;
	}
	
	public SurroundMode addSurroundMode(int surroundModeNumber,
			String surroundModeLabel)
	{
		logEntry("addSurroundMode(int, String)");
		
		//use the internal implementation of SurroundMode
		InternalSurroundMode surroundMode = new InternalSurroundMode(this, surroundModeLabel);
		return addSurroundMode(surroundModeNumber, surroundMode);
	}

	public SurroundMode addSurroundMode(int surroundModeNumber,
			SurroundMode surroundMode)
	{
		logEntry(new StringBuffer("addSurroundMode(").append(surroundModeNumber).append(", ").append(surroundMode).append(")").toString());
		
		// A rejected number is only reported: the map, the superclass list and listeners are left
		// untouched, yet the mode is still returned to the caller.
		if (surroundModeNumber <= 0)
		{
			error("ERROR: Invalid surroundModeNumber sent to addSurroundMode");
		}
		else
		{
			Integer surroundSelection = new Integer(surroundModeNumber);
            // An existing number is overwritten, so adding number 2 again replaces the old mode
            // rather than adding a second one.
            _surroundModes.put(surroundSelection, surroundMode);
			
			//Pass the surround modes to the superclass sorted by number
			Map sortedMap = new TreeMap(_surroundModes);
			List listValues = null;
			listValues = Collections.unmodifiableList(Arrays
					.asList(sortedMap.values().toArray()));
			super.setSurroundModeList(listValues);
			
			
			//Send the advancedEvent to any listeners.
			processAddSurroundModeEvent(surroundSelection.intValue(), surroundMode.getName());
		}
		
		return surroundMode;
	}
	
	public void dispose()
	{
		
	}
	
	private void error(String sMsg)
	{
		// Both leading arguments are zero, and the message is prefixed by the runtime class and a
		// colon.
		DiagnosticString.send(0, 0,
					 new StringBuffer().append(this.getClass())
					 .append(":")
					 .append(sMsg).toString());
	}
	
	private String formatSurroundSoundProperty(SurroundMode surroundMode, int surroundModeNumber)
	{
		logEntry("formatSurroundModeProperty(SurroundMode, int)");
		// A null mode gives the empty string; otherwise the result is "number,name", e.g.
		// "2,Stereo".
		String fmt = "";
		if (surroundMode != null)
		{
			fmt = (new StringBuffer(String.valueOf(surroundModeNumber)).append(",")
		                .append(surroundMode.getName())).toString();
		}
		
		return fmt;
	}
	
	public SurroundMode getSurroundMode(int surroundModeNumber)
	{
		logEntry(new StringBuffer("getSurroundMode(").append(surroundModeNumber).append(")").toString());
		// An unknown number yields SurroundMode.INVALID rather than null.
		SurroundMode returnValue = SurroundMode.INVALID;
		Integer keyValue = new Integer(surroundModeNumber);
		
		if (_surroundModes.containsKey(keyValue))
		{
			returnValue = (SurroundMode)_surroundModes.get(keyValue);	
		}
		
		logEntry(new StringBuffer("returnValue: ").append(returnValue).toString());
		return returnValue;
	}
	
	public int getSurroundModeCount()
	{
		logEntry("getSurroundModeCount()");
		return _surroundModes.size();
	}
	
	public int getSurroundModeNumber(SurroundMode surroundMode)
	{
		int returnValue = Integer.MIN_VALUE;
		
		// Matches by name rather than by identity; if no entry matches, Integer.MIN_VALUE is
		// returned.
		for (Iterator it = _surroundModes.entrySet().iterator(); it.hasNext();)
		{
			Map.Entry entry = (Map.Entry)it.next();
			SurroundMode listedSurroundMode = (SurroundMode)entry.getValue();
			if (listedSurroundMode.getName().equals(surroundMode.getName()))
			{
				Integer keyValue = (Integer)entry.getKey();
				returnValue = keyValue;
			}
		}
		return returnValue;
	}
	
	public String[] getSurroundModeProperties()
	{
		logEntry("getSurroundModeProperties()");
		// Entries are filled in HashMap iteration order, not sorted by number; an empty map gives
		// an empty array.
		String [] props = new String[_surroundModes.size()];
		if (_surroundModes.size() > 0)
		{
			int i = 0;
			for (Iterator it = _surroundModes.entrySet().iterator(); it.hasNext();)
			{
				Map.Entry entry = (Map.Entry)it.next();
				SurroundMode surroundMode = (SurroundMode)entry.getValue();
				Integer keyValue = (Integer)entry.getKey();
				props[i] = formatSurroundSoundProperty(surroundMode, keyValue);
				i++;
			}
			return props;
		}
		
		return props;
	}
	
	public String getSurroundModeProperty(int surroundModeNumber)
	{
		logEntry("getSurroundModeProperty(int)");
		SurroundMode surroundMode = getSurroundMode(surroundModeNumber);
		// An unknown number is formatted with SurroundMode.INVALID, so the result is the number, a
		// comma and that mode's name rather than the empty string.
		return formatSurroundSoundProperty(surroundMode, 
				                                  surroundModeNumber);
	}
	
	/**
	 * Returns the live map; changes made through it do not rebuild the superclass list until the
	 * next addSurroundMode.
	 */
	protected HashMap getSurroundModes()
	{
		logEntry("getSurroundModes()");
		return _surroundModes;
	}
	
	public int getSurroundModeSelect()
	{
		logEntry("getSurroundModeSelect()");
		return _surroundModeSelect;
	}
	
	private void logEntry(String sMethod)
	{
//		Output debugging information to the logging window
		try 
		{
			// Logs at level 4 only when the caller is a Service; otherwise every call sends a
			// diagnostic instead.
			if (m_caller instanceof Service)
			{
				Service m_service = (Service)m_caller;
				m_service.log(4, new StringBuffer().append(this.getClass())
											.append(".")
											.append(sMethod).toString());
			}
			else
			{
				error("Error m_caller not instance of Service");
			}
		}
		catch (RuntimeException e)
		{
			error(new StringBuffer("Error in logEntry: ")
						.append(e.getMessage()).toString());
		}
	}
	
	public void processAddSurroundModeEvent(int surroundModeNumber, String surroundModeLabel)
	{
		// The event text is the event name followed directly by "number,label", with no separator
		// after the name.
		String surroundModeText =  new StringBuffer(String.valueOf(SurroundModesAdvancedEvent.SURROUND_MODE.getName()))
				                      .append(surroundModeNumber)
				                      .append(",")
				                      .append(surroundModeLabel).toString();
    	AdvancedEvent advEv = new AdvancedEvent( surroundModeText, SurroundModesAdvancedEvent.SURROUND_MODE);
    	sendCommandFeedback(advEv);
	}
	
	public void processSurroundModeCountEvent(int surroundModeCount)
	{
		String surroundModeText =  
			new StringBuffer(String.valueOf(SurroundModesAdvancedEvent.SURROUND_MODE_COUNT.getName())).append(surroundModeCount).toString();
    	AdvancedEvent advEv = new AdvancedEvent( surroundModeText, SurroundModesAdvancedEvent.SURROUND_MODE_COUNT);
    	sendCommandFeedback(advEv);
	}
	
	public void processSurroundModeProperties(String [] propertyArray)
	{
		// Sends one SURROUND_MODE event per entry, in array order, with each entry appended to the
		// event name as given, such as the strings from getSurroundModeProperties.
		for (int i = 0; i < propertyArray.length; i++)
		{
			String surroundModeText = 
				new StringBuffer(String.valueOf(SurroundModesAdvancedEvent.SURROUND_MODE.getName())).append(propertyArray[i]).toString();
			AdvancedEvent advEv = new AdvancedEvent( surroundModeText, SurroundModesAdvancedEvent.SURROUND_MODE);
			sendCommandFeedback(advEv);
		}			
	}
	
	public void processSurroundModePropertyEvent(String propertyValue)
	{
		String surroundModeText = 
			new StringBuffer(String.valueOf(SurroundModesAdvancedEvent.SURROUND_MODE.getName())).append(propertyValue).toString();
		AdvancedEvent advEv = new AdvancedEvent( surroundModeText, SurroundModesAdvancedEvent.SURROUND_MODE);
		sendCommandFeedback(advEv);
	}

	public void processSurroundModeSelectEvent(int surroundModeSelect)
	{
		String surroundModeText =  new StringBuffer(String.valueOf(SurroundModesAdvancedEvent.SURROUND_MODE_SELECT.getName()))
		                               .append(surroundModeSelect).toString();
    	AdvancedEvent advEv = new AdvancedEvent( surroundModeText, SurroundModesAdvancedEvent.SURROUND_MODE_SELECT);
    	sendCommandFeedback(advEv);
	}
	
	protected void sendCommandFeedback(AdvancedEvent advEv)
	{
		// Subclasses receive the event's value object as a string key, together with this
		// component's preamp index.
		sendCommandFeedback(advEv.getValueObject().toString(), advEv, getPreAmpComponentIndex());
	}
	
	public abstract void sendCommandFeedback(String sKey, AdvancedEvent advEvent, int index);
	
	public abstract void setSurroundMode(SurroundMode surroundMode);
	
	
	/**
	 * The setSurroundModeList takes a list of surround modes or surround mode names.
	 *  This method clears the current list of surround modes and enumerates the incoming 
	 *  list, adding it to the surround modes list in order.
	 * @param surroundModes List of type SurroundMode or String
	 */
	public void setSurroundModeList(List surroundModes)
	{
		// Both the map and the superclass list are emptied first, so the incoming list replaces
		// the old modes rather than merging with them.
		_surroundModes.clear();
		super.setSurroundModeList(Collections.EMPTY_LIST);
		
		// Numbers are list positions starting at 1. An item that is neither a SurroundMode nor a
		// String is logged and skipped, leaving its number unused, so ["A", 5, "B"] gives A as 1
		// and B as 3.
		for (int i = 1; i <= surroundModes.size(); i++)
		{
            Object listItem = surroundModes.get(i-1);
			if (listItem instanceof SurroundMode)
			{
				// The list is a surround sound mode so we can just add it.
				this.addSurroundMode(i, (SurroundMode)listItem);
			}
			else if (listItem instanceof String)
			{
				//The list is of type string so create a new SurroundMode object
				// with that name.
				addSurroundMode(i, (String)listItem);
			}
			else 
			{
				logEntry(new StringBuffer("setSurroundModeList encountered invalid item: ")
				               .append(listItem).toString());
			}
		}

	}
	
	public void setSurroundModeList(SurroundMode [] surroundModes)
	{
		setSurroundModeList(Collections.unmodifiableList(Arrays
				.asList(surroundModes)));
	}
	
	public void setSurroundModeSelect(int surroundModeNumber)
	{
		logEntry(new StringBuffer("setSurroundModeSelect(")
		               .append(surroundModeNumber).append(")").toString());
		
		// An unknown number passes SurroundMode.INVALID to the subclass's setSurroundMode.
		setSurroundMode(getSurroundMode(surroundModeNumber));
	}
	
    public void updateSurroundMode(SurroundMode surroundMode)
	{
		logEntry(new StringBuffer("updateSurroundMode(").append(surroundMode).append(")").toString());
		// A mode not in the table maps to Integer.MIN_VALUE, which clears the selection if one was
		// set.
		updateSurroundModeSelect(getSurroundModeNumber(surroundMode));
	}
	
	public void updateSurroundModeSelect( int selectValue)
	{
		logEntry(new StringBuffer("updateSurroundModeSelect(").append(selectValue).append(")").toString());
		
		// Feedback and the superclass update happen only on a change, so repeated reports of the
		// same selection are silent. The first report of an unknown mode matches the initial
		// Integer.MIN_VALUE and does nothing.
		if (selectValue != _surroundModeSelect)
		{
			_surroundModeSelect = selectValue;
			processSurroundModeSelectEvent(_surroundModeSelect);
			//then update the UI
			SurroundMode mode = getSurroundMode(selectValue);
			super.updateSurroundMode(mode);
		}
	}

}
