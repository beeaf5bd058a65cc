/*
 * Bridges SNAPI control traffic and a display device module in both directions. Incoming channel,
 * level and string events from a panel are resolved by getComponent to the IDisplayComponent for
 * the event's port, then turned into adjust, set, cycle or query calls on it. Outgoing, the
 * constructor registers this object as the module's display listener, and the process*Event
 * callbacks echo each state change back to the port's virtual device as a level, a channel on/off,
 * or a "NAME-value" command. The channel, level and command numbers are shared across both
 * directions, so feedback lands where the panel sent the control. Handlers return 1 when handled,
 * 0 when ignored, and -110 when the component throws.
 */
package com.evvato.duet.routers.snapi.component;

import com.evvato.duet.core.master.netlinx.Event;
import com.evvato.duet.core.master.netlinx.Level;
import com.evvato.duet.da.NetLinxDevice;
import com.evvato.duet.devicesdk.base.Module;
import com.evvato.duet.devicesdk.component.DisplayComponentEvent;
import com.evvato.duet.devicesdk.component.IDisplayComponent;
import com.evvato.duet.devicesdk.component.IDisplayComponentListener;
import com.evvato.duet.devicesdk.type.AspectRatio;
import com.evvato.duet.devicesdk.type.MultiScreenSelect;
import com.evvato.duet.devicesdk.type.VideoType;
import com.evvato.duet.routers.snapi.ComponentBase;
import com.evvato.duet.routers.snapi.SNAPIUtility;
import com.evvato.duet.routers.snapi.constants.DisplaySNAPIConstants;

import java.util.Iterator;

public class DisplayComponent  extends ComponentBase 
							   implements IDisplayComponentListener,DisplaySNAPIConstants
{
	
	/**
	 * Holds the module cast to IDisplayComponent, and is set only in a constructor; it stays null
	 * when the module does not implement that interface, and getComponent hands it back as its
	 * fallback target.
	 */
	private IDisplayComponent m_duetModule = null;

	/**
	 * Registers this object as the module's display listener, which is what makes the
	 * process*Event callbacks fire; a module that is not an IDisplayComponent gets no listener and
	 * only a -102 error log.
	 */
	public DisplayComponent(Module mod)
	{
		super(mod, "DisplayComponent", "IDisplayComponent");

		/* Begin: Instance initialization */
		if (mod instanceof IDisplayComponent)
		{
			m_duetModule = (IDisplayComponent) mod;
			m_duetModule.addDisplayComponentListener(this);
		}
		else	
			if (doError())
				log(1, constructErrorMsg(ERROR_INSTANCEOF, getComponentInterface()));
		/* End: Instance initialization */
	}

	/*
	 * This constructor allows sub-classes to pass the name of the component that they implement.
	 * Sub-classes specific initialization, should occur after their own constructor calls it's super() and then 
	 * initialize any internal instance variable specific to the somponent that they handle. 
	 */ 
	public DisplayComponent(Module mod, String componentName, String interfaceName)
	{
		// Runs the same initialization as the one-argument constructor; the caller's names are
		// what getComponentName and getComponentInterface later report in logs and errors.
		super(mod, componentName, interfaceName);

		/* Begin: Instance initialization */
		if (mod instanceof IDisplayComponent)
		{
			m_duetModule = (IDisplayComponent) mod;
			m_duetModule.addDisplayComponentListener(this);
		}
		else	
			if (doError())
				log(1, constructErrorMsg(ERROR_INSTANCEOF, getComponentInterface()));
		/* End: Instance initialization */
	}
	
	/**
	 * Picks the call target for a port: when the port is available and the module reports at least
	 * one sub-component, getComponentIndex(port) selects one. Otherwise it uses the module itself.
	 * It returns null after logging when the index is not positive or the lookup yields null;
	 * every handler then skips dispatch and keeps its result at 0.
	 */
	protected IDisplayComponent getComponent(int port)
	{
		IDisplayComponent component = null;
		
		if(isPortAvailable(port) && m_duetModule.getDisplayComponentCount() > 0) {
			int idx = this.getComponentIndex(port);
			
			// Only indexes above zero are looked up, e.g. idx 2 calls getDisplayComponent(2); an
			// index of 0 or below logs -100 with the port number and leaves component null.
			if(idx > 0)  {
				component = m_duetModule.getDisplayComponent(idx);
				
				if(component == null) {
					if(doError()) 
						log(1, constructErrorMsg(ERROR_COMPONENTINDEX,Integer.toString(idx)));
				}
			}
			else {
				if(doError())
					log(1, constructErrorMsg(ERROR_COMPONENTPORT,Integer.toString(port)));
			}
		}
		else {
			// unavailable port or no sub-components: use the module itself
			component = m_duetModule;
		}
		
		return component;
	}


	
	
	//OnHandleChannelEvent does the work for any channel ON/OFF in incoming SNAPI from TP
	public int OnHandleChannelEvent(Event e)
	{
		if (doDebug()) 
			log(4,getComponentName()+":OnHandleChannelEvent("+e.getDPS().toString()+","+e.idx+")");

		// Events on unavailable ports return 0 before getComponent runs, so the module-itself
		// fallback in getComponent is never reached from here.
		if(!isPortAvailable(e.dps.getPort())) {
			return 0;
		}
		
		// The result stays 0 for an unrecognized type or channel, or when no component was found;
		// it becomes 1 when a channel maps to a call.
		int ret = 0;
		try {
			IDisplayComponent cmnt = getComponent(e.dps.getPort());
			if(cmnt != null) {
				// Type 4 events perform actions and switch the three on/off states on. Type 8
				// events only switch those states off: 211 picture mute, 214 freeze and 195 PIP.
				// The adjust and cycle channels have no type 8 handling, so they act once per type
				// 4 event.
				switch (e.type) {
					case 4: {
						switch (e.idx)
						{
							// Channels come in pairs that step one setting by a unit: the first
							// calls adjust with +1 and the next with -1, e.g. 152 gives
							// adjustContrast(1) and 153 gives adjustContrast(-1), continuing up to
							// 156/157 for tint.
							case ADJUSTBRIGHTNESSUP_CH: {
								if (doDebug()) this.log(4, "called adjustBrightness-UP");
								cmnt.adjustBrightness(1);
								ret = 1;
								break;
							}
							case ADJUSTBRIGHTNESSDOWN_CH: {
								if (doDebug()) this.log(4, "called adjustBrightness-DOWN");	
								cmnt.adjustBrightness(-1);
								ret = 1;
								break;
							}
							case ADJUSTCOLORUP_CH: {
								if (doDebug()) this.log(4, "called adjustColor-UP");
								cmnt.adjustColor(1);
								ret = 1;
								break;
							}
							case ADJUSTCOLORDOWN_CH: {
								if (doDebug()) this.log(4, "called adjustColor-DOWN");	
								cmnt.adjustColor(-1);
								ret = 1;
								break;
							}
							case ADJUSTCONTRASTUP_CH: {
								if (doDebug()) this.log(4, "called adjustContrast-UP");
								cmnt.adjustContrast(1);
								ret = 1;
								break;
							}
							case ADJUSTCONTRASTDOWN_CH: {
								if (doDebug()) this.log(4, "called adjustContrast-DOWN");	
								cmnt.adjustContrast(-1);
								ret = 1;
								break;
							}
							case ADJUSTSHARPNESSUP_CH: {
								if (doDebug()) this.log(4, "called adjustSharpness-UP");
								cmnt.adjustSharpness(1);
								ret = 1;
								break;
							}
							case ADJUSTSHARPNESSDOWN_CH: {
								if (doDebug()) this.log(4, "called adjustSharpness-DOWN");	
								cmnt.adjustSharpness(-1);
								ret = 1;
								break;
							}
							case ADJUSTTINTUP_CH: {
								if (doDebug()) this.log(4, "called adjustTint-UP");
								cmnt.adjustTint(1);
								ret = 1;
								break;
							}
							case ADJUSTTINTDOWN_CH: {
								if (doDebug()) this.log(4, "called adjustTint-DOWN");	
								cmnt.adjustTint(-1);
								ret = 1;
								break;
							}
							case SWAPPIP_CH: {
								if (doDebug()) this.log(4, "called swapPIP");
								cmnt.swapPIP();
								ret = 1;
								break;
							}
							case CYCLEPIP_CH:
							{
								if (doDebug()) this.log(4, "called cyclePIP");
								cmnt.cyclePIP();
								ret = 1;
								break;
							}
							case SETPIPONSTATE_CH:
							{
								if (doDebug()) this.log(4, "called setPIPOn-TRUE");
								cmnt.setPIPOn(true);
								ret = 1;
								break;
							}
							case CYCLEPIPPOSITION_CH:
							{
								if (doDebug()) this.log(4, "called cyclePIPPosition");
								// Channel 195 turns PIP on here and off under type 8;
								// processPIPEvent drives the same channel, so the panel's state
								// follows the device rather than the press.
								cmnt.cyclePIPPosition();
								ret = 1;
								break;
							}
							case CYCLEPICTUREMUTE_CH:
							{
								if (doDebug()) this.log(4, "called cyclePictureMute");
								cmnt.cyclePictureMute();
								ret = 1;
								break;
							}
							case SETPICTUREMUTEONSTATE_CH:
							{
								if (doDebug()) this.log(4, "called setPictureMuteOn-TRUE");
								cmnt.setPictureMuteOn(true);
								ret = 1;
								break;
							}
							case CYCLEFREEZE_CH:
							{
								if (doDebug()) this.log(4, "called cycleFreeze");
								cmnt.cycleFreeze();
								ret = 1;
								break;
							}
							case SETFREEZEONSTATE_CH:
							{
								if (doDebug()) this.log(4, "called setFreezeOn-TRUE");
								cmnt.setFreezeOn(true);
								ret = 1;
								break;
							}
							case CYCLEASPECTRATIO_CH:
							{
								if (doDebug()) this.log(4, "called cycleAspectRatio");
								cmnt.cycleAspectRatio();
								ret = 1;
								break;
							}
							default:
								break;
						} 
						break;
					}
					case 8:
						switch(e.idx)
						{
							case SETPICTUREMUTEONSTATE_CH:
							{
								if (doDebug()) this.log(4, "called setPictureMuteOn-FALSE");
								cmnt.setPictureMuteOn(false);
								ret = 1;
								break;
							}
							case SETFREEZEONSTATE_CH:
							{
								if (doDebug()) this.log(4, "called setFreezeOn-FALSE");
								cmnt.setFreezeOn(false);
								ret = 1;
								break;
							}
							case SETPIPONSTATE_CH:
							{
								if (doDebug()) this.log(4, "called setPIPOn-FALSE");
								cmnt.setPIPOn(false);
								ret = 1;
								break;
							}
							default:
								break;
						}
					break;
					default:
						break;					
				}
			}
		}
		catch(Exception ex) {
			// Any exception from the component is caught here, so the caller receives -110 and an
			// error log instead of a propagating failure.
			ret = ERROR_EXCEPTION;
			if (doError()) {
				log(1, constructErrorMsg(ERROR_EXCEPTION,ex.toString()));
			}
		}
		return ret;
	}
	
	
	//OnHandleLevelEvent does the work of setting a level to device handled by this component
	public int OnHandleLevelEvent(Event e)
	{
		if (doDebug()) 
			log(4,getComponentName()+":OnHandleLevelEvent("+e.getDPS().toString()+","+e.idx+")");
		
		// As with channels, events on unavailable ports are ignored with result 0.
		if(!isPortAvailable(e.dps.getPort())) {
			return 0;
		}
		
		int ret = 0;
		try {
			IDisplayComponent cmnt = getComponent(e.dps.getPort());
			if(cmnt != null) {
				// Only type 16 events whose dataType is 1 are applied, with the Level read as a
				// short. Levels 10 to 14 map to brightness, color, contrast, sharpness and tint.
				// The processXEvent callbacks send back on the same numbers, so a level set and
				// its feedback share a level; any other index leaves the result 0.
				if ((e.type == 16) && (e.dataType == 1)) {
					short value = ((Level)e.dataValue).shortValue();
					switch (e.idx)
					{
						case SETBRIGHTNESS_LV : {
							if (doDebug()) this.log(4, "called setBrightness");
							cmnt.setBrightness(value);
							ret = 1;
							break;
						}
						case SETCOLOR_LV: {
							if (doDebug()) this.log(4, "called setColor");
							cmnt.setColor(value);
							ret = 1;
							break;
						}
						case SETCONTRAST_LV: {
							if (doDebug()) this.log(4, "called setContrast");
							cmnt.setContrast(value);
							ret = 1;
							break;
						}
						case SETSHARPNESS_LV: {
							if (doDebug()) this.log(4, "called setSharpness");
							cmnt.setSharpness(value);
							ret = 1;
							break;
						}
						case SETTINT_LV: {
							if (doDebug()) this.log(4, "called setTint");
							cmnt.setTint(value);
							ret = 1;
							break;
						}
						default:
							break;							
					}
				}
			}
		}
		catch(Exception ex) {
			ret = ERROR_EXCEPTION;
			if (doError()) {
				log(1, constructErrorMsg(ERROR_EXCEPTION,ex.toString()));
			}
		}
			
		return ret; 
	}
	
	
	
	//OnHandeDataEvent does the work for the string commands coming in from TP
	public int OnHandleDataEvent(Event e)
	{
		// The string payload is shown in the debug line only for type 64 events, the one type this
		// handler decodes.
		if (doDebug()) 
			log(4,getComponentName()+":OnHandleDataEvent("+e.getDPS().toString()+","+((e.type == 64) ? SNAPIUtility.eventValToStr(e):"")+")");
		
		int ret = 0;
		try {
			// Unlike the channel and level handlers, this one checks for a virtual device on the
			// port instead of calling isPortAvailable, because query replies are sent to that
			// device; with no device it returns 0.
			NetLinxDevice vDev = this.getVirtualDevicebyPort(e.dps.getPort());
			if(vDev == null) {
				return 0;
			}
			
			IDisplayComponent cmnt = getComponent(e.dps.getPort());
			if(cmnt != null) {
				switch (e.type) {
					case 64: {
						String evtStr = SNAPIUtility.eventValToStr(e);
						
						// A null or empty string leaves the switch with result 0.
						if((evtStr == null) || (evtStr.length() <= 0))
							break;
						
						// Command names are compared case-insensitively below, so "?aspect" and
						// "?ASPECT" take the same branch; a name that matches none of the six
						// leaves the result 0.
						String command = getCommandName(evtStr);
						
						String value;
						
						// '?'-prefixed commands are queries, the rest set a value
						if (command.compareToIgnoreCase("?ACTIVEWINDOW") == 0)
						{
							if (doDebug()) this.log(4, "called getActiveWindow");
							MultiScreenSelect multiScreenSelect = cmnt.getActiveWindow();
							if (multiScreenSelect != null) {
								// The reply has the form "ACTIVEWINDOW-" followed by the
								// CSV-formatted name, the same form processActiveWindowEvent sends
								// when the module reports a change.
								MasterSendCommand(vDev,"ACTIVEWINDOW-" + DuetCSVValue(multiScreenSelect.getName()) );
							}
							// A query counts as handled even when the component returns null and
							// no reply is sent.
							ret = 1;
						}
						else if (command.compareToIgnoreCase("?ASPECT") == 0)
						{
							if (doDebug()) this.log(4, "called getAspectRatio");
							AspectRatio ar = cmnt.getAspectRatio();
							if (ar != null) {
								MasterSendCommand(vDev, "ASPECT-" + DuetCSVValue(ar.getName()) );
							}
							ret = 1;
						}
						else if (command.compareToIgnoreCase("?VIDEOTYPE") == 0)
						{
							if (doDebug()) this.log(4, "called getVideoMode");
							VideoType videoType = cmnt.getVideoType();
							if (videoType != null) {
								MasterSendCommand(vDev, "VIDEOTYPE-" + DuetCSVValue(videoType.getName()));
							}
							ret = 1;
						}
						else if (command.compareToIgnoreCase("ACTIVEWINDOW") == 0)
						{
							value = getCommandValue(evtStr);
							// An unmatched value converts to MultiScreenSelect.INVALID and leaves
							// the result 0, so setActiveWindow is never called with INVALID;
							// ASPECT and VIDEOTYPE below follow the same rule.
							MultiScreenSelect multiScreenSelect = convertToMultiScreenSelect(value);
							if (multiScreenSelect != MultiScreenSelect.INVALID) {
								if (doDebug()) this.log(4, "called setActiveWindow");
								cmnt.setActiveWindow(multiScreenSelect);
								ret = 1;
							}
						}
						else if (command.compareToIgnoreCase("ASPECT") == 0)
						{
							value = getCommandValue(evtStr);
							AspectRatio ar = convertToAspectRatio(value);
							if (ar != AspectRatio.INVALID) {
								if (doDebug()) this.log(4, "called setAspectRatio");
								cmnt.setAspectRatio(ar);
								ret = 1;
							}
						}
						else if (command.compareToIgnoreCase("VIDEOTYPE") == 0)
						{
							value = getCommandValue(evtStr);
							VideoType videoType = convertToVideoType(value);
							if (videoType != VideoType.INVALID) {
								if (doDebug()) this.log(4, "called setVideoMode");
								cmnt.setVideoType(videoType);
								ret = 1;
							}
						}
					}
						break;
					default:						
						break;
				}
			}
		}
		catch(Exception ex) {
			ret = ERROR_EXCEPTION;
			if (doError()) {
				log(1, constructErrorMsg(ERROR_EXCEPTION,ex.toString()));
			}
		}
		return ret;
	}
	
	
	/**
	 * Always returns 0, so button events are never reported as handled by this component.
	 */
	public int OnHandleButtonEvent(Event e)
	{
		//DisplayComponent implements no buttons
		return 0;
	}
	
	
	/**
	 * Forwards the module's new aspect ratio to the virtual device on the event's port as
	 * "ASPECT-" plus the CSV-formatted name. A null event logs -103, a null value logs -115, a
	 * port without a device logs -105 with the index, and an exception logs -110. The other
	 * process*Event callbacks share this layout.
	 */
	public void processAspectRatioEvent(DisplayComponentEvent evt)
	{
		if (doDebug()) 
			log(4,"processAspectRatioEvent()");

		if(evt == null) {
			if(doError()) {
				log(1, constructErrorMsg(ERROR_PROCESSEVENTFAILED));
			}
			return;		
		}
	
		try {
			// The event's index serves directly as the port number for the virtual device lookup.
			NetLinxDevice vDev = this.getVirtualDevicebyPort(evt.getIndex());
			if(vDev != null) {
				AspectRatio ar = (AspectRatio)evt.getObjValue();
				if(ar != null) {
					if(ar instanceof AspectRatio) {
						MasterSendCommand(vDev, "ASPECT-" + DuetCSVValue(ar.getName()));
					}
					else {
						if(doError())
							this.log(1, constructErrorMsg(ERROR_INSTANCEOF, "getObjValue, AspectRatio"));	
					}
				}
				else {
					if(doError())
						this.log(1, constructErrorMsg(ERROR_EVENTDATANULL));	
				}
			}
			else {
				if(doError())
					this.log(1, constructErrorMsg(ERROR_VIRTUALINDEX, Integer.toString(evt.getIndex())));
			}
		}
		catch(Exception e) {
			if(doError())
				this.log(1, constructErrorMsg(ERROR_EXCEPTION, e.toString()));
		}
 	}

	/**
	 * Sends brightness as level 10, the level number OnHandleLevelEvent reads for setBrightness.
	 */
	public void processBrightnessEvent(DisplayComponentEvent evt)
	{
		if (doDebug()) 
			log(4,"processBrightnessEvent()");

		if(evt == null) {
			if(doError()) {
				log(1, constructErrorMsg(ERROR_PROCESSEVENTFAILED));
			}
			return;		
		}
	
		try {
			NetLinxDevice vDev = this.getVirtualDevicebyPort(evt.getIndex());
			if(vDev != null) {
				MasterSendLevel(vDev,SETBRIGHTNESS_LV,evt.getIntValue());		
			}
			else {
				if(doError())
					this.log(1, constructErrorMsg(ERROR_VIRTUALINDEX, Integer.toString(evt.getIndex())));
			}
		}
		catch(Exception e) {
			if(doError())
				this.log(1, constructErrorMsg(ERROR_EXCEPTION, e.toString()));
		}
	}
	
	/**
	 * Sends color as level 11, matching the setColor level on input.
	 */
	public void processColorEvent(DisplayComponentEvent evt)
	{
		if (doDebug()) 
			log(4,"processColorEvent()");

		if(evt == null) {
			if(doError()) {
				log(1, constructErrorMsg(ERROR_PROCESSEVENTFAILED));
			}
			return;		
		}
	
		try {
			
			NetLinxDevice vDev = this.getVirtualDevicebyPort(evt.getIndex());
			if(vDev != null) {
				MasterSendLevel(vDev,SETCOLOR_LV,evt.getIntValue());
			}
			else {
				if(doError())
					this.log(1, constructErrorMsg(ERROR_VIRTUALINDEX, Integer.toString(evt.getIndex())));
			}
		}
		catch(Exception e) {
			if(doError())
				this.log(1, constructErrorMsg(ERROR_EXCEPTION, e.toString()));
		}
 	}
	
	/**
	 * Sends contrast as level 12, matching the setContrast level on input.
	 */
	public void processContrastEvent(DisplayComponentEvent evt)
	{
		if (doDebug()) 
			log(4,"processContrastEvent()");

		if(evt == null) {
			if(doError()) {
				log(1, constructErrorMsg(ERROR_PROCESSEVENTFAILED));
			}
			return;		
		}
	
		try {
			NetLinxDevice vDev = this.getVirtualDevicebyPort(evt.getIndex());
			if(vDev != null) {
				MasterSendLevel(vDev,SETCONTRAST_LV,evt.getIntValue());
			}
			else {
				if(doError())
					this.log(1, constructErrorMsg(ERROR_VIRTUALINDEX, Integer.toString(evt.getIndex())));
			}
		}
		catch(Exception e) {
			if(doError())
				this.log(1, constructErrorMsg(ERROR_EXCEPTION, e.toString()));
		}
 	}
	
	/**
	 * Sends sharpness as level 13, matching the setSharpness level on input.
	 */
	public void processSharpnessEvent(DisplayComponentEvent evt)
	{
		if (doDebug()) 
			log(4,"processSharpnessEvent()");

		if(evt == null) {
			if(doError()) {
				log(1, constructErrorMsg(ERROR_PROCESSEVENTFAILED));
			}
			return;		
		}
	
		try {
			NetLinxDevice vDev = this.getVirtualDevicebyPort(evt.getIndex());
			if(vDev != null) {
				MasterSendLevel(vDev,SETSHARPNESS_LV,evt.getIntValue());
			}
			else {
				if(doError())
					this.log(1, constructErrorMsg(ERROR_VIRTUALINDEX, Integer.toString(evt.getIndex())));
			}
		}
		catch(Exception e) {
			if(doError())
				this.log(1, constructErrorMsg(ERROR_EXCEPTION, e.toString()));
		}
 	}
	
	/**
	 * Sends tint as level 14, matching the setTint level on input.
	 */
	public void processTintEvent(DisplayComponentEvent evt)
	{
		if (doDebug()) 
			log(4,"processTintEvent()");

		if(evt == null) {
			if(doError()) {
				log(1, constructErrorMsg(ERROR_PROCESSEVENTFAILED));
			}
			return;		
		}
	
		try {
			NetLinxDevice vDev = this.getVirtualDevicebyPort(evt.getIndex());
			if(vDev != null) {
				MasterSendLevel(vDev,SETTINT_LV,evt.getIntValue());
		
			}
			else {
				if(doError())
					this.log(1, constructErrorMsg(ERROR_VIRTUALINDEX, Integer.toString(evt.getIndex())));
			}
		}
		catch(Exception e) {
			if(doError())
				this.log(1, constructErrorMsg(ERROR_EXCEPTION, e.toString()));
		}
 	}
	
	/**
	 * Reports the video type as "VIDEOTYPE-" plus the CSV-formatted name, the same form used to
	 * answer a ?VIDEOTYPE query.
	 */
	public void processVideoTypeEvent(DisplayComponentEvent evt)
	{
		if (doDebug()) 
			log(4,"processVideoTypeEvent()");

		if(evt == null) {
			if(doError()) {
				log(1, constructErrorMsg(ERROR_PROCESSEVENTFAILED));
			}
			return;		
		}
	
		try {
			NetLinxDevice vDev = this.getVirtualDevicebyPort(evt.getIndex());
			if(vDev != null) {
				VideoType videoType = (VideoType)evt.getObjValue();
				if(videoType != null) {
					if(videoType instanceof VideoType) {
						MasterSendCommand(vDev, "VIDEOTYPE-" + DuetCSVValue(videoType.getName()));
					}
					else {
						if(doError())
							this.log(1, constructErrorMsg(ERROR_INSTANCEOF, "getObjValue, VideoType"));	
					}
				}
				else {
					if(doError())
						this.log(1, constructErrorMsg(ERROR_EVENTDATANULL));	
				}
			}
			else {
				if(doError())
					this.log(1, constructErrorMsg(ERROR_VIRTUALINDEX, Integer.toString(evt.getIndex())));	
			}
		}
		catch(Exception e) {
			if(doError())
				this.log(1, constructErrorMsg(ERROR_EXCEPTION, e.toString()));
		}	
	}
	
	/**
	 * Reports the active window as "ACTIVEWINDOW-" plus the CSV-formatted name, the same form used
	 * to answer an ?ACTIVEWINDOW query.
	 */
	public void processActiveWindowEvent(DisplayComponentEvent evt)
	{
		if (doDebug()) 
			log(4,"processActiveWindowEvent()");

		if(evt == null) {
			if(doError()) {
				log(1, constructErrorMsg(ERROR_PROCESSEVENTFAILED));
			}
			return;		
		}
	
		try {
			NetLinxDevice vDev = this.getVirtualDevicebyPort(evt.getIndex());
			if(vDev != null) {
				MultiScreenSelect multiScreenSelect = (MultiScreenSelect)evt.getObjValue();
				if(multiScreenSelect != null) {
					if(multiScreenSelect instanceof MultiScreenSelect) {
						MasterSendCommand(vDev, "ACTIVEWINDOW-" + DuetCSVValue(multiScreenSelect.getName()));
					}
					else {
						if(doError())
							this.log(1, constructErrorMsg(ERROR_INSTANCEOF, "getObjValue, MultiScreenSelect"));	
					}
				}
				else {
					if(doError())
						this.log(1, constructErrorMsg(ERROR_EVENTDATANULL));	
				}
			}
			else {
				if(doError())
					this.log(1, constructErrorMsg(ERROR_VIRTUALINDEX, Integer.toString(evt.getIndex())));	
			}
		}
		catch(Exception e) {
			if(doError())
				this.log(1, constructErrorMsg(ERROR_EXCEPTION, e.toString()));
		}
	}
	
	/**
	 * Mirrors the picture-mute state onto channel 211: on when getBoolValue is true, off
	 * otherwise. It is the channel whose type 4 and type 8 events set that state.
	 */
	public void processPictureMuteEvent(DisplayComponentEvent evt)
	{
		if (doDebug()) 
			log(4,"processPictureMuteEvent()");

		if(evt == null) {
			if(doError()) {
				log(1, constructErrorMsg(ERROR_PROCESSEVENTFAILED));
			}
			return;		
		}
	
		try {
			NetLinxDevice vDev = this.getVirtualDevicebyPort(evt.getIndex());
			if(vDev != null) {
				if(evt.getBoolValue()) 
					MasterChannelOn(vDev, SETPICTUREMUTEONSTATE_CH);
				else 
					MasterChannelOff(vDev, SETPICTUREMUTEONSTATE_CH);
			
			}
			else {
				if(doError())
					this.log(1, constructErrorMsg(ERROR_VIRTUALINDEX, Integer.toString(evt.getIndex())));	
			}
		}
		catch(Exception e) {
			if(doError())
				this.log(1, constructErrorMsg(ERROR_EXCEPTION, e.toString()));
		}
	}
	
	/**
	 * Mirrors freeze onto channel 214, the channel that sets freeze on type 4 events and clears it
	 * on type 8 events.
	 */
	public void processFreezeEvent(DisplayComponentEvent evt)
	{
		if (doDebug()) 
			log(4,"processFreezeEvent()");

		if(evt == null) {
			if(doError()) {
				log(1, constructErrorMsg(ERROR_PROCESSEVENTFAILED));
			}
			return;		
		}
	
		try {
			NetLinxDevice vDev = this.getVirtualDevicebyPort(evt.getIndex());
			if(vDev != null) {
				if(evt.getBoolValue()) 
					MasterChannelOn(vDev, SETFREEZEONSTATE_CH);
				else 
					MasterChannelOff(vDev, SETFREEZEONSTATE_CH);
		
			}
			else {
				if(doError())
					this.log(1, constructErrorMsg(ERROR_VIRTUALINDEX, Integer.toString(evt.getIndex())));	
			}
		}
		catch(Exception e) {
			if(doError())
				this.log(1, constructErrorMsg(ERROR_EXCEPTION, e.toString()));
		}
	}
	
	/**
	 * Mirrors PIP onto channel 195, the channel that sets PIP on type 4 events and clears it on
	 * type 8 events.
	 */
	public void processPIPEvent(DisplayComponentEvent evt)
	{
		if (doDebug()) 
			log(4,"processPIPEvent()");

		if(evt == null) {
			if(doError()) {
				log(1, constructErrorMsg(ERROR_PROCESSEVENTFAILED));
			}
			return;		
		}
	
		try {
			NetLinxDevice vDev = this.getVirtualDevicebyPort(evt.getIndex());
			if(vDev != null) {
				if(evt.getBoolValue()) 
					MasterChannelOn(vDev, SETPIPONSTATE_CH);
				else
					MasterChannelOff(vDev, SETPIPONSTATE_CH);
			}
			else {
				if(doError())
					this.log(1, constructErrorMsg(ERROR_VIRTUALINDEX, Integer.toString(evt.getIndex())));	
			}
		}
		catch(Exception e) {
			if(doError())
			this.log(1, constructErrorMsg(ERROR_EXCEPTION, e.toString()));
		}
	}

	
	/**
	 * Scans MultiScreenSelect.VALUES linearly and returns the first entry whose name equals data,
	 * ignoring case; with no match it returns INVALID. A null data throws NullPointerException at
	 * compareToIgnoreCase, which OnHandleDataEvent turns into -110.
	 */
	private MultiScreenSelect convertToMultiScreenSelect(String data)
	{
		MultiScreenSelect multiScreenSelect = MultiScreenSelect.INVALID;
		
		Iterator iterator = MultiScreenSelect.VALUES.iterator();
		while (iterator.hasNext())
		{
			final MultiScreenSelect multiScreenSelectEntry = (MultiScreenSelect) iterator.next();
			if (data.compareToIgnoreCase(multiScreenSelectEntry.getName()) == 0)
			{
				multiScreenSelect = multiScreenSelectEntry;
				break;
			}
		}
		return multiScreenSelect;
	}

	/**
	 * Same lookup over AspectRatio.VALUES: the first case-insensitive name match wins, and no
	 * match yields AspectRatio.INVALID.
	 */
	private AspectRatio convertToAspectRatio(String data)
	{
		AspectRatio aspectRatio = AspectRatio.INVALID;
		
		Iterator iterator = AspectRatio.VALUES.iterator();
		while (iterator.hasNext())
		{
			final AspectRatio aspectRatioEntry = (AspectRatio) iterator.next();
			if (data.compareToIgnoreCase(aspectRatioEntry.getName()) == 0)
			{
				aspectRatio = aspectRatioEntry;
				break;
			}
		}
		return aspectRatio;
	}

	/**
	 * Same lookup over VideoType.VALUES: the first case-insensitive name match wins, and no match
	 * yields VideoType.INVALID.
	 */
	private VideoType convertToVideoType(String data)
	{
		VideoType videoType = VideoType.INVALID;
		
		Iterator iterator = VideoType.VALUES.iterator();
		while (iterator.hasNext())
		{
			final VideoType videoTypeEntry = (VideoType) iterator.next();
			if (data.compareToIgnoreCase(videoTypeEntry.getName()) == 0)
			{
				videoType = videoTypeEntry;
				break;
			}
		}
		return videoType;
	}
	
	/**
	 *  Returns the Component Module
	 */
	public Module getComponentModule() {
		// Returns the constructor's module through the stored reference, which is null when that
		// module was not an IDisplayComponent.
		return (Module) m_duetModule;
	}
}
