/*
 * Bridges a disc-device module to NetLinx traffic on virtual device ports. Incoming channel pushes
 * and string commands on a port are turned into calls on the module's IDiscDeviceComponent, or on
 * an indexed sub-component of it. Notifications from the module come back as channel states or
 * outgoing commands on the virtual device for the event's index. The constructor registers this
 * object as the module's listener, so callbacks only arrive when the module implements that
 * interface. DiscInfo and TitleInfo replies use the same comma-separated payloads whether they
 * answer a query or come from a notification.
 */
package com.evvato.duet.routers.snapi.component;

import com.evvato.duet.core.master.netlinx.Event;
import com.evvato.duet.da.NetLinxDevice;
import com.evvato.duet.devicesdk.base.Module;
import com.evvato.duet.devicesdk.component.DiscDeviceComponentEvent;
import com.evvato.duet.devicesdk.component.IDiscDeviceComponent;
import com.evvato.duet.devicesdk.component.IDiscDeviceComponentListener;
import com.evvato.duet.devicesdk.type.AVType;
import com.evvato.duet.devicesdk.type.DiscInfo;
import com.evvato.duet.devicesdk.type.MediaTime;
import com.evvato.duet.devicesdk.type.RandomState;
import com.evvato.duet.devicesdk.type.RepeatState;
import com.evvato.duet.devicesdk.type.TitleInfo;
import com.evvato.duet.routers.snapi.ComponentBase;
import com.evvato.duet.routers.snapi.SNAPIUtility;
import com.evvato.duet.routers.snapi.constants.DiscDeviceSNAPIConstants;

import java.util.Enumeration;
import java.util.Properties;

/**
 * duet routers net linx api disc device component
 * <br/><br/>
 *
 */
public class DiscDeviceComponent extends ComponentBase
	implements IDiscDeviceComponentListener, DiscDeviceSNAPIConstants
{
	/**
	 * Set only when the module implements IDiscDeviceComponent; otherwise it stays null,
	 * getComponent then returns null for every port, and getComponentModule returns null.
	 */
	private IDiscDeviceComponent m_duetModule = null;

	/**
	 * Uses the fixed component and interface names that appear in log messages, then registers as
	 * listener so the process*Event callbacks below can fire.
	 */
	public DiscDeviceComponent(Module mod)
	{
		super(mod, "DiscDeviceComponent", "IDiscDeviceComponent");

	    // A module of the wrong type only produces a logged -102 error; no exception is thrown, so
	    // the object is still built, with a null module.
	    if (mod instanceof IDiscDeviceComponent)
	    {
	    	m_duetModule = (IDiscDeviceComponent) mod;
			m_duetModule.addDiscDeviceComponentListener(this);
	    }
	    else
	    {
	    	if (doError())
	    	{
	    		log(1,
	    			constructErrorMsg(ERROR_INSTANCEOF,
	    					getComponentInterface()));
	    	}
	    }
	}

	/**
	 * Same wiring as the default constructor, but the component and interface names used in
	 * logging are supplied by the caller.
	 */
	public DiscDeviceComponent(Module mod, String strcomponent, String strinterface)
	{
		super(mod, strcomponent, strinterface);

	    if (mod instanceof IDiscDeviceComponent)
	    {
	    	m_duetModule = (IDiscDeviceComponent) mod;
			m_duetModule.addDiscDeviceComponentListener(this);
	    }
	    else
	    {
	    	if (doError())
	    	{
	    		log(1,
	    			constructErrorMsg(ERROR_INSTANCEOF,
	    					getComponentInterface()));
	    	}
	    }
	}

	/**
	 * Resolves the component a port addresses. If the module reports sub-components, the port is
	 * mapped through getComponentIndex and that index is fetched; otherwise the module itself is
	 * used for every port. For example, with a count of 2 and a port that maps to index 1,
	 * getDiscDeviceComponent(1) is returned. A null result always means the caller must skip the
	 * request.
	 */
	protected IDiscDeviceComponent getComponent(int port)
	{
		IDiscDeviceComponent component = (IDiscDeviceComponent)null;

		// module exposes indexed sub-components
		if (m_duetModule != null &&
			m_duetModule.getDiscDeviceComponentCount() > 0)
		{
			int index = getComponentIndex(port);

			// Only indexes above zero are looked up; zero or negative logs -100 with the port
			// number and returns null.
			if (index > 0)
			{
				component = m_duetModule.getDiscDeviceComponent(index);
				// The module may return null for an index it does not know; that is logged as -101
				// and passed back as null.
				if (component == null)
				{
					if (doError())
					{
						log(1,
							constructErrorMsg(ERROR_COMPONENTINDEX,
								Integer.toString(index)));
					}
				}
			}
			else
			{
				if (doError())
				{
					log(1,
						constructErrorMsg(ERROR_COMPONENTPORT,
							Integer.toString(port)));
				}
			}
		}
		else
		{
			// Reached when the module is null or reports no sub-components; a null module yields
			// null here through the cast.
			component = (IDiscDeviceComponent) m_duetModule;
		}
		return component;
	}

	/**
     * OnHandleChannelEvent - Uses SNAPI event to enlist Component API
     * methods to perform work. Doesn't allow usage of super class defaults.
     */
    public int OnHandleChannelEvent(Event e)
    {
        if (doDebug())
        {
        	this.log(4, getComponentName()+":OnHandleChannelEvent("+
        		e.getDPS().toString()+","+e.idx+")");
        }

        // Ports that are not available return 0 before any component lookup or module call.
        if (!isPortAvailable(e.dps.getPort()))
        {
        	return 0;
        }

        int ret = 0;
        try
        {
        	// A null component leaves the result at 0, so the event counts as unhandled.
        	IDiscDeviceComponent discdevice = getComponent(e.dps.getPort());
        	if (discdevice != null)
        	{
	            int ichannel = e.idx;

	            // Only events of type 4 are acted on; every other type falls through with result
	            // 0.
	            switch (e.type)
	            {
	            	case 4:
	            	// Each listed channel triggers exactly one module call and sets the result to
	            	// 1. Channels not listed leave it at 0.
	            	switch (ichannel)
	            	{
	            		case NEXTDISC_CH:
	            			if(doDebug()){this.log(4,"called nextDisc");}
	            			discdevice.nextDisc();
	            			ret = 1;
	            		break;

	            		case PREVIOUSDISC_CH:
	            			if(doDebug()){this.log(4,"called previousDisc");}
	            			discdevice.previousDisc();
	            			ret = 1;
	            		break;

	            		case CYCLEDISCTRAY_CH:
	            			if(doDebug()){this.log(4,"called cycleDiscTray");}
	            			discdevice.cycleDiscTray();
	            			ret = 1;
	            		break;

	            		case CYCLERANDOM_CH:
	            			if(doDebug()){this.log(4,"called cycleRandom");}
	            			discdevice.cycleRandom();
	            			ret = 1;
	            		break;

	            		case CYCLEREPEAT_CH:
	            			if(doDebug()){this.log(4,"called cycleRepeat");}
	            			discdevice.cycleRepeat();
	            			ret = 1;
	            		break;

	            		// Channels 178 to 180 set an explicit random state. These are the same
	            		// channels processRandomStateEvent drives as feedback.
	            		case SETRANDOMSTATERANDOMDISC_CH:
	            			if(doDebug()){this.log(4,"called setRandomState-RANDOM_DISC");}
	            			discdevice.setRandomState(RandomState.RANDOM_DISC);
	            			ret = 1;
	            		break;

	            		case SETRANDOMSTATERANDOMALL_CH:
	            			if(doDebug()){this.log(4,"called setRandomState-RANDOM_ALL");}
	            			discdevice.setRandomState(RandomState.RANDOM_ALL);
	            			ret = 1;
	            		break;

	            		case SETRANDOMSTATERANDOMOFF_CH:
	            			if(doDebug()){this.log(4,"called setRandomState-RANDOM_OFF");}
	            			discdevice.setRandomState(RandomState.RANDOM_OFF);
	            			ret = 1;
	            		break;

	            		// Channels 181 to 184 set an explicit repeat state and match the feedback
	            		// range used in processRepeatStateEvent.
	            		case SETREPEATSTATEREPEATDISC_CH:
	            			if(doDebug()){this.log(4,"called setRepeatState-REPEAT_DISC");}
	            			discdevice.setRepeatState(RepeatState.REPEAT_DISC);
	            			ret = 1;
	            		break;

	            		case SETREPEATSTATEREPEATTRACK_CH:
	            			if(doDebug()){this.log(4,"called setRepeatState-REPEAT_TRACK");}
	            			discdevice.setRepeatState(RepeatState.REPEAT_TRACK);
	            			ret = 1;
	            		break;

	            		case SETREPEATSTATEREPEATALL_CH:
	            			if(doDebug()){this.log(4,"called setRepeatState-REPEAT_ALL");}
	            			discdevice.setRepeatState(RepeatState.REPEAT_ALL);
	            			ret = 1;
	            		break;

	            		case SETREPEATSTATEREPEATOFF_CH:
	            			if(doDebug()){this.log(4,"called setRepeatState-REPEAT_OFF");}
	            			discdevice.setRepeatState(RepeatState.REPEAT_OFF);
	            			ret = 1;
	            		break;

	            	}
	            	break;
	            }
        	}
        }
        catch (Exception ex)
        {
        	// Any exception thrown by the module call is caught here. It turns into -110 plus a
        	// log entry, so it never propagates to the caller.
        	ret = ERROR_EXCEPTION;
        	if (doError())
        	{
        		log(1,
        			constructErrorMsg(ERROR_EXCEPTION,
        				ex.toString()));
        	}
        }

        return ret;
    }

    /**
     * OnHandleLevelEvent - level events are not handled.
     * Doesn't allow usage of super class defaults.
     */
    public int OnHandleLevelEvent(Event e)
    {
        // Level events are never acted on for any port; 0 is returned unconditionally.
        return 0;
    }


    /**
     * OnHandleDataEvent - Uses SNAPI event to enlist Component API
     * methods to perform work. NetLinX SNAPI utilities used to perform
     * string parsing when needed. Doesn't allow usage of super class defaults.
     */
    public int OnHandleDataEvent(Event e)
    {
        if (doDebug())
        {
        	// The event value is decoded into text for the debug line only when the event type is
        	// 64; for other types the text is left empty.
        	this.log(4, getComponentName() + ":OnHandleDataEvent(" +
        		e.getDPS().toString() + "," +
        		(e.type == 64 ? SNAPIUtility.eventValToStr(e) : "") + ")");
        }

        int ret = 0;
        try
        {
            // The port must have a virtual device, because replies are sent back to it; without
            // one the event returns 0 untouched.
            NetLinxDevice virtualDev =
            	getVirtualDevicebyPort(e.dps.getPort());

            if ((virtualDev) == null)
            {
            	return 0;
            }

            IDiscDeviceComponent discdevice = getComponent(e.dps.getPort());
            if (discdevice == null)
            {
            	return ret;
            }

        	// Only type 64 events carry commands; any other type returns 0.
        	switch(e.type)
        	{
        		case 64:
        		{
        			String data = SNAPIUtility.eventValToStr(e);
        			// A null or empty string is ignored and returns 0.
        			if (data != null && data.length() > 0)
        			{
        				// The command name is matched below. The value is used only by the set
        				// commands, and only they parse it.
        				String command = getCommandName(data);
        				String value = getCommandValue(data);

        				// get methods
        				if (command.compareToIgnoreCase("?DISCCAPACITY") == 0)
        				{
        	    			if (doDebug())
        	    			{
        	    				this.log(4, "called getDiscCapacity");
        	    			}

        					int disccap = discdevice.getDiscCapacity();
        					// The reply goes to the same virtual device that sent the query. For
        					// example, a capacity of 5 is sent as "DISCCAPACITY-5".
        					MasterSendCommand(virtualDev,
        							"DISCCAPACITY-"+disccap);
        					ret = 1;
        				}
        				else if (command.compareToIgnoreCase("?DISCINFO") == 0)
        				{
        	    			if (doDebug())
        	    			{
        	    				this.log(4, "called getDiscInfo");
        	    			}

        					DiscInfo di = discdevice.getDiscInfo();
        					// When the module has no DiscInfo, no reply is sent, but the query
        					// still counts as handled with result 1.
        					if (di != null)
        					{
        						MasterSendCommand(virtualDev,
        								"DISCINFO-"+convertDiscInfoToString(di));
        					}
        					ret = 1;
        				}
        				else if (command.compareToIgnoreCase("?TITLEINFO") == 0)
        				{
        	    			if (doDebug())
        	    			{
        	    				this.log(4, "called getTitleInfo");
        	    			}

        					TitleInfo ti = discdevice.getTitleInfo();
        					// Same rule as ?DISCINFO: a null TitleInfo sends nothing and still
        					// returns 1.
        					if (ti != null)
        					{
        						MasterSendCommand(virtualDev,
        								"TITLEINFO-"+convertTitleInfoToString(ti));
        					}
        					ret = 1;
        				}
        				else if (command.compareToIgnoreCase("?DISCPROPS") == 0)
        				{
        	    			if (doDebug())
        	    			{
        	    				this.log(4, "called queryDiscProperties");
        	    			}

        					// No reply is sent from here. DISCPROP commands are only sent from
        					// processDiscPropertiesEvent when the module raises that event.
        					discdevice.queryDiscProperties();
        					ret = 1;
        				}
        				else if (command.compareToIgnoreCase("?TITLEPROPS") == 0)
        				{
        	    			if (doDebug())
        	    			{
        	    				this.log(4, "called queryTitleProperties");
        	    			}

        					// As with ?DISCPROPS, TITLEPROP commands go out only from
        					// processTitlePropertiesEvent.
        					discdevice.queryTitleProperties();
        					ret = 1;
        				}

        		    	// set methods
        				else if (command.compareToIgnoreCase("SETDISC") == 0)
        				{
        					// A non-numeric value throws NumberFormatException. The outer catch
        					// turns it into -110, and setDisc is not called.
        					int discnumber = Integer.parseInt(value);

        	    			if (doDebug())
        	    			{
        	    				this.log(4, "called setDisc");
        	    			}

        					discdevice.setDisc(discnumber);
        					ret = 1;
        				}
        				else if (command.compareToIgnoreCase("TITLECOUNTERNOTIFY") == 0)
        				{
        					boolean bstate = true;
        					// Any nonzero integer turns notification on. For example, "1" gives
        					// true, "0" gives false, and "abc" ends in -110 through the outer
        					// catch.
        					if (Integer.parseInt(value) == 0)
        					{
        						bstate = false;
        					}

        	    			if (doDebug())
        	    			{
        	    				this.log(4, "called setTitleCounterNotificationOn");
        	    			}

        					discdevice.setTitleCounterNotificationOn(bstate);
        					ret = 1;
        				}
        				else if (command.compareToIgnoreCase("PLAYPOSITION") == 0)
        				{
        					int titleNumber, trackNumber;
            	    		titleNumber = 0;
            	    		trackNumber = 0;
            	    		// These defaults are overwritten by parsing; they only matter for the
            	    		// branches that do not parse every field.
            	    		MediaTime relativeCounter = MediaTime.ZERO;

            	    		// The number of comma-separated values picks the setPlayPosition
            	    		// overload: 1, 2 or 3 values; any other count is an error.
            	    		String[] values = splitCommandValues(value, ",");
            	    		if(values.length == 1 )
            	    		{
            	    			try
            	    			{
            	    				trackNumber = Integer.parseInt(values[0]);
            	    			}
            	    			catch(NumberFormatException nfe)
            	    			{
            	    				// This break leaves the enclosing switch, so a non-numeric
            	    				// single value returns 0 with nothing logged. In the 2- and
            	    				// 3-value forms, the same parse failure instead reaches the
            	    				// outer catch and gives -110.
            	    				break;
            	    			}

                	    		if(doDebug()){this.log(4,"called setPlayPosition(int)");}
        	    				discdevice.setPlayPosition(trackNumber);
        	    				ret = 1;
            	    		}
            	    		else if(values.length == 3)
            	    		{
            	    			// Three values are read as title, track and counter. For example,
            	    			// "2,5,<time>" calls setPlayPosition(2, 5, counter), with the
            	    			// third value parsed by MediaTime.convertStringToMediaTime.
            	    			titleNumber = Integer.parseInt(values[0]);
            	    			trackNumber = Integer.parseInt(values[1]);
            	    			relativeCounter = MediaTime.convertStringToMediaTime(values[2]);

                	    		if(doDebug()){this.log(4,"called setPlayPosition(int, int, MediaTime)");}
            	    			discdevice.setPlayPosition(titleNumber, trackNumber, relativeCounter);
            	    			ret = 1;
            	    		}
            	    		else if(values.length == 2)
            	    		{
                	    		// With two values, only the second decides the overload. For
                	    		// example, "3,1:20" contains ':' and calls setPlayPosition(3,
                	    		// MediaTime), while "3,7" calls setPlayPosition(3, 7).
                	    		int firstvalue = Integer.parseInt(values[0]);
            	    			if(isStringOfMediaTimeType(values[1]))
            	    			{
                	    			relativeCounter = MediaTime.convertStringToMediaTime(values[1]);

                	    			if(doDebug()){this.log(4,"called setPlayPosition(int, MediaTime)");}
                	    			discdevice.setPlayPosition(firstvalue, relativeCounter);
                	    			ret = 1;
            	    			}
            	    			else
            	    			{
            	    				trackNumber = Integer.parseInt(values[1]);
                	    			if(doDebug()){this.log(4,"called setPlayPosition(int, int)");}
                	    			discdevice.setPlayPosition(firstvalue, trackNumber);
                	    			ret = 1;
            	    			}
            	    		}
            	    		else
            	    		{
        	    				// Any other value count, such as four values, gives -108 and logs
        	    				// the full raw command string.
        	    				ret = ERROR_CANNOTPARSE;
         			       		if (doError())
         			       		{
         			       		  log(1,
         			       				constructErrorMsg(ERROR_CANNOTPARSE,data));
         			       		}
            	    		}
        				}
        			}
        		}
        		break;
        	}
        }
        catch (Exception ex)
        {
        	ret = ERROR_EXCEPTION;
        	if (doError())
        	{
        		log(1,
        			constructErrorMsg(ERROR_EXCEPTION,
        				ex.toString()));
        	}
        }

        return ret;
    }

    // conversion methods
    public String convertDiscInfoToString(DiscInfo di)
    {
		// Builds "slot,duration,totalTitles,totalTracks,avType,discDBID". For example, slot 1 with
		// 3 titles and 12 tracks gives "1,<duration>,3,12,<type>,<id>". A null DiscInfo gives an
		// empty string.
		StringBuffer sb = new StringBuffer();

		if (di != null)
		{
			sb.append(Integer.toString(di.getDiscSlotNumber())).append(",");
			MediaTime mtDuration = di.getDuration();
			sb.append(MediaTime.convertMediaTimeToString(mtDuration)).append(",").
				append(di.getTotalTitles()).append(",").
				append(di.getTotalTracks()).append(",");
			AVType avt = di.getAVType();
			// Only the two text fields, the AV type name and the disc DB id, pass through
			// DuetCSVValue; the numeric fields are appended as they are.
			sb.append(DuetCSVValue(avt.getName())).append(",").
				append(DuetCSVValue(di.getDiscDBID()));
		}
		return sb.toString();
    }

    public String convertTitleInfoToString(TitleInfo ti)
    {
		// Builds "titleNumber,duration,totalTracks,discSlotNumber"; a null TitleInfo gives an
		// empty string.
		StringBuffer sb = new StringBuffer();

		if (ti != null)
		{
			sb.append(Integer.toString(ti.getTitleNumber())).append(",");
			MediaTime mtDuration = ti.getDuration();
			sb.append(MediaTime.convertMediaTimeToString(mtDuration)).append(",").
				append(ti.getTotalTracks()).append(",").
				append(ti.getDiscSlotNumber());
		}
		return sb.toString();
    }

    // convenience method to determine if a string should be converted into MediaTime representation
    public boolean isStringOfMediaTimeType(String strValue)
    {
    	// Returns true as soon as a ':' or '.' is found anywhere in the string. For example,
    	// "1:20" and "2.5" are true, while "15" and "-3" are false. The PLAYPOSITION two-value
    	// form relies on this to tell a time from a track number.
    	boolean bValidMediaTime = false;

    	int strValueLength = strValue.length();
    	for(int i=0; i<strValueLength && !bValidMediaTime; i++)
    	{
    		if(strValue.charAt(i)=='-')
    		{
    			// not interested in negative values
    			continue;
    		}

    		// when detects a time separator
    		else if(strValue.charAt(i)==':' || strValue.charAt(i)=='.')
    		{
    			bValidMediaTime = true;
    		}
    	}

    	return (bValidMediaTime);
    }

    /**
     * OnHandleButtonEvent - button events are not handled.
     * Doesn't allow usage of super class defaults.
     */
    public int OnHandleButtonEvent(Event e)
    {
        // Button events are never acted on; 0 is returned unconditionally.
        return 0;
    }

    // abstract methods
    public Module getComponentModule()
    {
    	// Returns null when the module passed to the constructor did not implement
    	// IDiscDeviceComponent.
    	return ((Module)m_duetModule);
    }

    // notifications
	public void processTitleCounterEvent(DiscDeviceComponentEvent evt)
	{
        // Every notification handler below follows the same steps. A null event logs -103, and the
        // event index is used as the port to find the virtual device. A missing device logs -105
        // and a null value logs -115. Exceptions, including a failed cast of the event value, are
        // logged as -110 and swallowed.
        if (doDebug())
        {
        	this.log(4, "processTitleCounterEvent()");
        }

        if (evt == null)
		{
			if (doError())
			{
        		log(1,
        			constructErrorMsg(ERROR_PROCESSEVENTFAILED));
			}
		}
        else
        {
        	try
        	{
	            NetLinxDevice virtualDev =
	            	getVirtualDevicebyPort(evt.getIndex());
                if (virtualDev != null)
                {
                	// The cast runs before the instanceof check, so a value of another type fails
                	// right here and is reported through the catch as -110.
                	MediaTime mt = (MediaTime) evt.getObjValue();
                	if (mt != null)
                	{
                		if (mt instanceof MediaTime)
                		{
                        	// Sends "TITLECOUNTER-" followed by the counter text produced by
                        	// MediaTime.convertMediaTimeToString.
                        	MasterSendCommand(virtualDev, "TITLECOUNTER-"+MediaTime.convertMediaTimeToString(mt));
                		}
                		else
                		{
                			if (doError())
                			{
                		        log(1,
                		        	constructErrorMsg(ERROR_INSTANCEOF, "getObjValue,MediaTime"));
                			}
                		}
                	}
                	else
                	{
            			if (doError())
            			{
            		        log(1,
            		        	constructErrorMsg(ERROR_EVENTDATANULL));
            			}
                	}
                }
                else
                {
        			if (doError())
        			{
        		        log(1,
        		        	constructErrorMsg(ERROR_VIRTUALINDEX,
        		        			Integer.toString(evt.getIndex())));
        			}
                }
        	}
        	catch (Exception e)
        	{
        		if (doError())
        		{
            		log(1,
            			constructErrorMsg(ERROR_EXCEPTION,
            				e.toString()));
        		}
        	}
        }
	}

	/**
	 * Pushes unsolicited disc information to the virtual device for the event index. It uses the
	 * same "DISCINFO-" payload that the ?DISCINFO query reply uses.
	 */
	public void processDiscInfoEvent(DiscDeviceComponentEvent evt)
	{
        if (doDebug())
        {
        	this.log(4, "processDiscInfoEvent()");
        }

        if (evt == null)
		{
			if (doError())
			{
        		log(1,
        			constructErrorMsg(ERROR_PROCESSEVENTFAILED));
			}
		}
        else
        {
        	try
        	{
	            NetLinxDevice virtualDev =
	            	getVirtualDevicebyPort(evt.getIndex());
                if (virtualDev != null)
                {
                	DiscInfo di = (DiscInfo) evt.getObjValue();
                	if (di != null)
                	{
                		if (di instanceof DiscInfo)
                		{
                        	MasterSendCommand(virtualDev, "DISCINFO-"+convertDiscInfoToString(di));
                		}
                		else
                		{
                			if (doError())
                			{
                		        log(1,
                		        	constructErrorMsg(ERROR_INSTANCEOF, "getObjValue,DiscInfo"));
                			}
                		}
                	}
                	else
                	{
            			if (doError())
            			{
            		        log(1,
            		        	constructErrorMsg(ERROR_EVENTDATANULL));
            			}
                	}
                }
                else
                {
        			if (doError())
        			{
        		        log(1,
        		        	constructErrorMsg(ERROR_VIRTUALINDEX,
        		        			Integer.toString(evt.getIndex())));
        			}
                }
        	}
        	catch (Exception e)
        	{
        		if (doError())
        		{
            		log(1,
            			constructErrorMsg(ERROR_EXCEPTION,
            				e.toString()));
        		}
        	}
        }
	}

	/**
	 * Pushes unsolicited title information using the same "TITLEINFO-" payload as the ?TITLEINFO
	 * query reply.
	 */
	public void processTitleInfoEvent(DiscDeviceComponentEvent evt)
	{
        if (doDebug())
        {
        	this.log(4, "processTitleInfoEvent()");
        }

        if (evt == null)
		{
			if (doError())
			{
        		log(1,
        			constructErrorMsg(ERROR_PROCESSEVENTFAILED));
			}
		}
        else
        {
        	try
        	{
	            NetLinxDevice virtualDev =
	            	getVirtualDevicebyPort(evt.getIndex());
                if (virtualDev != null)
                {
                	TitleInfo ti = (TitleInfo) evt.getObjValue();
                	if (ti != null)
                	{
                		if (ti instanceof TitleInfo)
                		{
                        	MasterSendCommand(virtualDev, "TITLEINFO-"+convertTitleInfoToString(ti));
                		}
                		else
                		{
                			if (doError())
                			{
                		        log(1,
                		        	constructErrorMsg(ERROR_INSTANCEOF, "getObjValue,TitleInfo"));
                			}
                		}
                	}
                	else
                	{
            			if (doError())
            			{
            		        log(1,
            		        	constructErrorMsg(ERROR_EVENTDATANULL));
            			}
                	}
                }
                else
                {
        			if (doError())
        			{
        		        log(1,
        		        	constructErrorMsg(ERROR_VIRTUALINDEX,
        		        			Integer.toString(evt.getIndex())));
        			}
                }
        	}
        	catch (Exception e)
        	{
        		if (doError())
        		{
            		log(1,
            			constructErrorMsg(ERROR_EXCEPTION,
            				e.toString()));
        		}
        	}
        }
	}

	/**
	 * Reports the random state as a channel in the range 178 to 180. RANDOM_DISC maps to 178,
	 * RANDOM_ALL to 179 and RANDOM_OFF to 180, the same channels OnHandleChannelEvent accepts.
	 */
	public void processRandomStateEvent(DiscDeviceComponentEvent evt)
	{
        if (doDebug())
        {
        	this.log(4, "processRandomStateEvent()");
        }

        if (evt == null)
		{
			if (doError())
			{
        		log(1,
        			constructErrorMsg(ERROR_PROCESSEVENTFAILED));
			}
		}
        else
        {
        	try
        	{
	            NetLinxDevice virtualDev =
	            	getVirtualDevicebyPort(evt.getIndex());
                if (virtualDev != null)
                {
                	RandomState rs = (RandomState) evt.getObjValue();
                	if (rs != null)
                	{
                		if (rs instanceof RandomState)
                		{
                			int theChannel = 0;

                			if (rs.equals(RandomState.RANDOM_ALL))
                			{
                				theChannel = SETRANDOMSTATERANDOMALL_CH;
                			}
                			else if (rs.equals(RandomState.RANDOM_DISC))
                			{
                				theChannel = SETRANDOMSTATERANDOMDISC_CH;
                			}
                			else if (rs.equals(RandomState.RANDOM_OFF))
                			{
                				theChannel = SETRANDOMSTATERANDOMOFF_CH;
                			}
	                		else if (rs.equals(RandomState.INVALID) || rs.equals(RandomState.UNKNOWN))
                			{
	                			// clear all random state channels
	                			for (int chan = 178;
	                				chan <= 180; chan++)
	                			{
	                				MasterChannelOff(virtualDev, chan);
	                			}
	                			theChannel = 0;
                			}

                			// theChannel stays 0 for any state not listed above, and then the
                			// channels are left as they were.
                			if (theChannel > 0)
                			{
	                			int startChannel = 178;
	                			int endChannel = 180;
	                			// Hands the whole range and the one selected channel to
	                			// processChannelRangeEvent.
	                			processChannelRangeEvent(virtualDev, startChannel,
		                				endChannel, theChannel, true);
                			}
                		}
                		else
                		{
                			if (doError())
                			{
                		        log(1,
                		        	constructErrorMsg(ERROR_INSTANCEOF, "getObjValue,RandonState"));
                			}
                		}
                	}
                	else
                	{
            			if (doError())
            			{
            		        log(1,
            		        	constructErrorMsg(ERROR_EVENTDATANULL));
            			}
                	}
                }
                else
                {
        			if (doError())
        			{
        		        log(1,
        		        	constructErrorMsg(ERROR_VIRTUALINDEX,
        		        			Integer.toString(evt.getIndex())));
        			}
                }
        	}
        	catch (Exception e)
        	{
        		if (doError())
        		{
            		log(1,
            			constructErrorMsg(ERROR_EXCEPTION,
            				e.toString()));
        		}
        	}
        }
	}

	/**
	 * Reports the repeat state as a channel in the range 181 to 184. REPEAT_DISC maps to 181,
	 * REPEAT_TRACK to 182, REPEAT_ALL to 183 and REPEAT_OFF to 184, matching the channels
	 * OnHandleChannelEvent accepts.
	 */
	public void processRepeatStateEvent(DiscDeviceComponentEvent evt)
	{
        if (doDebug())
        {
        	this.log(4, "processRepeatStateEvent()");
        }

        if (evt == null)
		{
			if (doError())
			{
        		log(1,
        			constructErrorMsg(ERROR_PROCESSEVENTFAILED));
			}
		}
        else
        {
        	try
        	{
	            NetLinxDevice virtualDev =
	            	getVirtualDevicebyPort(evt.getIndex());
                if (virtualDev != null)
                {
                	RepeatState rs = (RepeatState) evt.getObjValue();
                	if (rs != null)
                	{
                		if (rs instanceof RepeatState)
                		{
                			int theChannel = 0;

                			if (rs.equals(RepeatState.REPEAT_ALL))
                			{
                				theChannel = SETREPEATSTATEREPEATALL_CH;
                			}
                			else if (rs.equals(RepeatState.REPEAT_DISC))
                			{
                				theChannel = SETREPEATSTATEREPEATDISC_CH;
                			}
                			else if (rs.equals(RepeatState.REPEAT_OFF))
                			{
                				theChannel = SETREPEATSTATEREPEATOFF_CH;
                			}
                			else if (rs.equals(RepeatState.REPEAT_TRACK))
                			{
                				theChannel = SETREPEATSTATEREPEATTRACK_CH;
                			}
	                		else if (rs.equals(RepeatState.INVALID) || rs.equals(RepeatState.UNKNOWN))
                			{
	                			// clear all repeat state channels
	                			for (int chan = 181;
	                				chan <= 184; chan++)
	                			{
	                				MasterChannelOff(virtualDev, chan);
	                			}
	                			theChannel = 0;
                			}

                			if (theChannel > 0)
                			{
	                			int startChannel = 181;
	                			int endChannel = 184;
	                			// Updates the range 181 to 184 through processChannelRangeEvent,
	                			// with the chosen channel as the selected one.
	                			processChannelRangeEvent(virtualDev, startChannel,
		                				endChannel, theChannel, true);
                			}
                		}
                		else
                		{
                			if (doError())
                			{
                		        log(1,
                		        	constructErrorMsg(ERROR_INSTANCEOF, "getObjValue,RepeatState"));
                			}
                		}
                	}
                	else
                	{
            			if (doError())
            			{
            		        log(1,
            		        	constructErrorMsg(ERROR_EVENTDATANULL));
            			}
                	}
                }
                else
                {
        			if (doError())
        			{
        		        log(1,
        		        	constructErrorMsg(ERROR_VIRTUALINDEX,
        		        			Integer.toString(evt.getIndex())));
        			}
                }
        	}
        	catch (Exception e)
        	{
        		if (doError())
        		{
            		log(1,
            			constructErrorMsg(ERROR_EXCEPTION,
            				e.toString()));
        		}
        	}
        }
	}

	/**
	 * Sends one "DISCPROP-key,value" command for each property, with both fields passed through
	 * DuetCSVValue. Properties enumerates keys in hash order, not insertion order. An empty set
	 * sends nothing.
	 */
	public void processDiscPropertiesEvent(DiscDeviceComponentEvent evt)
	{
        if (doDebug())
        {
        	this.log(4, "processDiscPropertiesEvent()");
        }

        if (evt == null)
		{
			if (doError())
			{
        		log(1,
        			constructErrorMsg(ERROR_PROCESSEVENTFAILED));
			}
		}
        else
        {
        	try
        	{
	            NetLinxDevice virtualDev =
	            	getVirtualDevicebyPort(evt.getIndex());
                if (virtualDev != null)
                {
                	Properties props = (Properties) evt.getObjValue();
                	if (props != null)
                	{
                		if (props instanceof Properties)
                		{
                        	Enumeration propkeys = props.keys();
                        	String key = "key", value = "value";

                        	while (propkeys.hasMoreElements())
                        	{
                        		// A key that is not a String throws here and is caught as -110.
                        		// Any entries already sent before it stay sent.
                        		key = (String)propkeys.nextElement();
                        		value = props.getProperty(key);

                                MasterSendCommand(virtualDev,
                                		"DISCPROP-"+DuetCSVValue(key)+","+DuetCSVValue(value));
                        	}
                		}
                		else
                		{
                			if (doError())
                			{
                		        log(1,
                		        	constructErrorMsg(ERROR_INSTANCEOF, "getObjValue,Properties"));
                			}
                		}
                	}
                	else
                	{
            			if (doError())
            			{
            		        log(1,
            		        	constructErrorMsg(ERROR_EVENTDATANULL));
            			}
                	}
                }
                else
                {
        			if (doError())
        			{
        		        log(1,
        		        	constructErrorMsg(ERROR_VIRTUALINDEX,
        		        			Integer.toString(evt.getIndex())));
        			}
                }
        	}
        	catch (Exception e)
        	{
        		if (doError())
        		{
            		log(1,
            			constructErrorMsg(ERROR_EXCEPTION,
            				e.toString()));
        		}
        	}
        }
    }

    /**
     * Same as processDiscPropertiesEvent, but each entry goes out as "TITLEPROP-key,value".
     */
    public void processTitlePropertiesEvent(DiscDeviceComponentEvent evt)
	{
        if (doDebug())
        {
        	this.log(4, "processTitlePropertiesEvent()");
        }

        if (evt == null)
		{
			if (doError())
			{
        		log(1,
        			constructErrorMsg(ERROR_PROCESSEVENTFAILED));
			}
		}
        else
        {
        	try
        	{
	            NetLinxDevice virtualDev =
	            	getVirtualDevicebyPort(evt.getIndex());
                if (virtualDev != null)
                {
                	Properties props = (Properties) evt.getObjValue();
                	if (props != null)
                	{
                		if (props instanceof Properties)
                		{
                        	Enumeration propkeys = props.keys();
                        	String key = "key", value = "value";

                        	while (propkeys.hasMoreElements())
                        	{
                        		// As with disc properties, a non-String key ends the loop through
                        		// the catch, after the earlier entries have already been sent.
                        		key = (String)propkeys.nextElement();
                        		value = props.getProperty(key);

                                MasterSendCommand(virtualDev,
                                		"TITLEPROP-"+DuetCSVValue(key)+","+DuetCSVValue(value));
                        	}
                		}
                		else
                		{
                			if (doError())
                			{
                		        log(1,
                		        	constructErrorMsg(ERROR_INSTANCEOF, "getObjValue,Properties"));
                			}
                		}
                	}
                	else
                	{
            			if (doError())
            			{
            		        log(1,
            		        	constructErrorMsg(ERROR_EVENTDATANULL));
            			}
                	}
                }
                else
                {
        			if (doError())
        			{
        		        log(1,
        		        	constructErrorMsg(ERROR_VIRTUALINDEX,
        		        			Integer.toString(evt.getIndex())));
        			}
                }
        	}
        	catch (Exception e)
        	{
        		if (doError())
        		{
            		log(1,
            			constructErrorMsg(ERROR_EXCEPTION,
            				e.toString()));
        		}
        	}
        }
    }
}
