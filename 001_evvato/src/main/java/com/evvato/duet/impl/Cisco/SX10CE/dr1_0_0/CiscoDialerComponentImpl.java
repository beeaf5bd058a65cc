package com.evvato.duet.impl.Cisco.SX10CE.dr1_0_0;

import com.evvato.common.logger.ITGLogger;
import com.evvato.itgCommon.lang.text.StringUtils;
import com.evvato.duet.callinfo.IDailerCompCallInfo;
import com.evvato.duet.callinfo.impl.CallInfo;
import com.evvato.duet.devicesdk.base.AdvancedEvent;
import com.evvato.duet.devicesdk.component.DialerComponentImpl;
import com.evvato.duet.devicesdk.component.IDialerComponent;
import com.evvato.duet.devicesdk.type.DialerStatus;
import com.evvato.duet.devicesdk.type.PhonebookRecord;
import com.evvato.duet.rpm_phonebook.data.Contact;

/**
 * Dialer component for one call index; call data fields are cleared on disconnect and combined
 * into a quoted, comma-separated call info string.
 */
public class CiscoDialerComponentImpl extends DialerComponentImpl implements IDailerCompCallInfo
{
	// command object for component
	public CiscoSX10Command 			command		=null;
	
	private SuperVideoConferencer module=null;				// Reference to the parent module
	private int alertVolume=20;								// alert Tone Volume
	/**
	 * Stays at Integer.MIN_VALUE until set; methods here only send call-specific commands when it
	 * is greater than zero.
	 */
	public int callID=Integer.MIN_VALUE;					// id of the call
	protected int folderID=Integer.MIN_VALUE;				// id of the folder for phonebook records
	private int m_nIndex=1;                                 // component index

    // for trace logging
    private ITGLogger _logger = null;
    /**
     * Creates the logger on first use so it is only built when something actually logs.
     */
    private ITGLogger logger()
    {
        if (_logger == null)
        {
            _logger = new ITGLogger(SuperVideoConferencer.getLogger(), this);
        }//EOF if (_logger == null)

        return _logger;
    }//EOF private ITGLogger logger()

	
	
	// info used to populate get properties
	protected String m_PBContactName		="";
	protected String	m_PBContactNumber	="";
	protected String	m_IPName			="";
	protected String m_callInfo				="";
	protected String 	m_callDirection 	="";
	protected DialerStatus 		m_DialerStatus=DialerStatus.INVALID;
	protected String 	m_callType			="";
	protected String	m_callProtocol		="";
	protected String    m_callDisplayName   ="";
	/**
	 * CiscoDialerComponentImpl constructor.
	 * 
	 * @param abstraction
	 *            the parent module
	 */
	public CiscoDialerComponentImpl(IDialerComponent abstraction)
	{
		super(abstraction);
		// The cast throws ClassCastException if the abstraction is not a CiscoVideoConferencer; a
		// null abstraction makes the next read of module.command throw NullPointerException.
		module = (SuperVideoConferencer)abstraction;
		
		if ((module!=null)&&(logger().doInfo()))
		{
			logger().itgLog(3, 
					"CiscoDialerComponentImpl("+abstraction+") called");
		}// EOF if ((module!=null)&&(logger().doInfo()))
		
		// Get system pointer
		command=module.getCommand();
		// Without a command object, reinitialize is skipped and the fields keep their declared
		// defaults, including an INVALID dialer status.
		if (command==null)
		{
			return;
		}//EOF if (command==null)
		
		reinitialize();
	}//EOF public CiscoDialerComponentImpl(IDialerComponent abstraction)

	/**
	 * CiscoDialerComponentImpl constructor.
	 * 
	 * @param caller
	 *            the parent module
	 * @param index
	 *            component index
	 */
	public CiscoDialerComponentImpl(IDialerComponent caller,int index)
	{
		super (caller,index);
		m_nIndex=index;
		module = (SuperVideoConferencer)caller;
		
		if ((module!=null)&&(logger().doInfo()))
		{
			logger().itgLog(3, 
					"CiscoDialerComponentImpl("+caller+","+index+") called");
		}// EOF if ((module!=null)&&(logger().doInfo()))
		// Get system pointer
		command=module.getCommand();
		if (command==null)
		{
			return;
		}//EOF if (command==null)
		
		reinitialize();
	}//EOF public CiscoDialerComponentImpl(IDialerComponent caller,int index)
	
	/**
	 * refresh - force update (only for controllers being shared)
	 */
	public void refresh()
	{
		super.refresh();
		// Fires the IP name event again with the current name.
		processIPName();
	
	}//EOF public void refresh()

	/**
	 * Reset the call data to defaults and mark the dialer disconnected.
	 * 
	 */
	public void reinitialize()
	{
		// Set up defaults
		alertVolume=20;
		m_IPName="";
		// Set up defaults
		m_PBContactName="";
		m_PBContactNumber="";
		m_callInfo="";
		m_callType="";
		m_callProtocol="";
		m_callDirection="";
		
		// Fields are reset before the superclass reset, then the status is forced to DISCONNECTED
		// in both the local copy and the superclass so getDialerStatus agrees with the fired
		// state.
		super.reinitialize();
		m_DialerStatus=DialerStatus.DISCONNECTED;
		super.updateDialerStatus(DialerStatus.DISCONNECTED);
	}//EOF public void reinitialize()

	/**
	 * Turn on or off alertTone volume.
	 * 
	 * @param state
	 *            boolean
	 */
	public void setAudibleRingOn(boolean state)
	{
		if ((module!=null)&&(logger().doInfo()))
		{
			logger().itgLog(3, 
					"setAudibleRingOn("+state+") called");
		}// EOF if ((module!=null)&&(logger().doInfo()))
		try
		{
			int nLevel=0;
			if (state)
			{
				// Turning the ring on restores the last nonzero level reported by
				// updateAudibleRingVolume, or 20 by default.
				nLevel=alertVolume;
			}
			else
			{
				nLevel=0;
			}//EOF if (state)
			
			command.SET_ALERTTONE_VOLUME(nLevel);
		}
        catch (Exception e)
        {
        	if (module!=null)
        		logger().itgLog(1, "Exception in setAudibleRingOn: "+e.toString());
			if (module!=null)
    			if (logger().doDebug()==true)
    			{
	            	e.printStackTrace();
    			}//EOF if (logger().doDebug()==true)
        }//EOF catch (Exception e)
	}//EOF public void setAudibleRingOn(boolean state)

	public void setAutoAnswerOn(boolean state)
	{
		if ((module!=null)&&(logger().doInfo()))
		{
			logger().itgLog(3, 
					"setAutoAnswerOn("+state+") called");
		}// EOF if ((module!=null)&&(logger().doInfo()))
		
		try
		{
			command.SET_AUTOANSWER_ON(state);
		}
        catch (Exception e)
        {
        	if (module!=null)
        		logger().itgLog(1, "Exception in setAutoAnswerOn: "+e.toString());
			if (module!=null)
    			if (logger().doDebug()==true)
    			{
	            	e.printStackTrace();
    			}//EOF if (logger().doDebug()==true)
        }//EOF catch (Exception e)
	}//EOF public void setAutoAnswerOn(boolean state)

	/**
	 * Turn on or off telephone off hook status.
	 * 
	 * @param state
	 *            boolean
	 */
	public void setOffHook(boolean state)
	{
		if ((module!=null)&&(logger().doInfo()))
		{
			logger().itgLog(3, 
					"setOffHook("+state+") called");
		}// EOF if ((module!=null)&&(logger().doInfo()))
		
		try
		{
			// With no active call, the hook is toggled on then off so listeners see a press
			// without any command reaching the device.
			if ((callID>0))
			{
				if (state)
				{
					command.CALL_ACCEPT(callID);
				}
				else
				{
					command.CALL_DISCONNECT(callID);
				}//EOF if (state)
				updateOffHook(state);
			}
			else // update fakehook status
			{
				updateOffHook(true);
				updateOffHook(false);
			}//EOF if ((callID>0))
		}
        catch (Exception e)
        {
        	if (module!=null)
        		logger().itgLog(1, "Exception in setOffHook: "+e.toString());
			if (module!=null)
    			if (logger().doDebug()==true)
    			{
	            	e.printStackTrace();
    			}//EOF if (logger().doDebug()==true)
        }//EOF catch (Exception e)
	}//EOF public void setOffHook(boolean state)

	/**
	 * Dial the given phonebook record.
	 */
	public void dial(PhonebookRecord sdr)
	{
		if ((module!=null)&&(logger().doInfo()))
		{
			logger().itgLog(3, 
					"dial("+sdr+") called"); // $NON-NLS-1$
		}// EOF if ((module!=null)&&(logger().doInfo()))
		try
		{
			dial(sdr.getRecordID());
		}
		catch (Exception e)
		{
			if (module!=null)
				logger().itgLog(1, 
						"Exception in dial: "+e.toString()); // $NON-NLS-1$
			if (module!=null)
				if (logger().doDebug()==true)
				{
					e.printStackTrace();
				}//EOF if (logger().doDebug()==true)
		}//EOF catch (Exception e)

	}//EOF public void dial(PhonebookRecord sdr)


	/**
	 * Dial entry referenced by recordID.
	 * 
	 * @param recordID
	 */
	public void dial(String recordID)
	{
		if ((module!=null)&&(logger().doInfo()))
		{
			logger().itgLog(3, 
					"dial("+recordID+") called");
		}// EOF if ((module!=null)&&(logger().doInfo()))
		try
		{
			CiscoPhonebookComponentImpl comp=null;
			// Indexes are 1-based, so a count of at least m_nIndex means a phonebook component
			// exists for this index.
			if (module.getPhonebookComponentCount()>=m_nIndex)
			{
				comp=(CiscoPhonebookComponentImpl)module.getPhonebookComponent(m_nIndex);
			}//EOF if (module.getPhonebookComponentCount()>=m_nIndex)
			// if no component inteface found return
			if (comp==null) return;
			// Get the contact
			Contact entry = comp.getContactbyRecID(recordID);
			
			if (entry!=null)
			{
				command.DIAL(entry.getContactNumber(),
						entry.getProtocol(),
						entry.getCallRate(),
						entry.getCallType());
			}//EOF if (entry!=null)
			else
			{
				logger().itgLog(1, "Phonebook entry not found for record ID: "+recordID);
			}//EOF if (entry!=null)
		}
		catch (Exception e)
		{
			if (module!=null)
				logger().itgLog(1, "Exception in dial: "+e.toString());
			if (module!=null)
				if (logger().doDebug()==true)
				{
					e.printStackTrace();
				}//EOF if (logger().doDebug()==true)
		}//EOF catch (Exception e)
	}//EOF public void dial(String recordID)
	
	
	/**
	 * dialNumber
	 * 
	 * @param number number, optionally followed by ";" and a protocol/type suffix
	 */
	public void dialNumber(String number)
	{
		if ((module!=null)&&(logger().doInfo()))
		{
			logger().itgLog(3, 
					"dialNumber("+number+") called"); // $NON-NLS-1$
		}// EOF if ((module!=null)&&(logger().doInfo()))

		String szDialType;
		String szProtocol;
		// The dial rate comes from the module property, trimmed, and may be empty.
		String szDialRate = module.getProperty("ManualDialSpeed", "");
		szDialRate = szDialRate.trim();
		
		// For example "1234;SIP_AUDIO" dials 1234 as an Audio call over Sip; an unknown suffix or
		// a string without exactly one ";" leaves protocol and type empty.
		String[] strParts = StringUtils.split(number, ";");
		if(strParts.length == 2)
		{
			if (strParts[1].compareToIgnoreCase("SIP_AUDIO") == 0)
			{
				szDialType="Audio";
				szProtocol = "Sip";
			}
			else if (strParts[1].compareToIgnoreCase("SIP") == 0)
			{
				szProtocol = "Sip";
				szDialType="Video";
			}
			else if (strParts[1].compareToIgnoreCase("H320") == 0)
			{
				szDialType="Video";
				szProtocol = "H320";
			}
			else if (strParts[1].compareToIgnoreCase("H320_AUDIO") == 0)
			{
				szDialType="Audio";
				szProtocol = "H320";
			}
			else if (strParts[1].compareToIgnoreCase("H323") == 0)
			{
				szDialType="Video";
				szProtocol = "H323";
			}
			else if (strParts[1].compareToIgnoreCase("H323_AUDIO") == 0)
			{
				szDialType="Audio";
				szProtocol = "H323";
			}
			else
			{
				szDialType="";	
				szProtocol = "";
			}//
			
			// Only the number part is sent once a two-part input has been split.
			number = strParts[0];
		}
		else
		{
			szDialType="";	
			szProtocol = "";
		}//EOF if(strParts.length == 2)
		
		if(number == null || number.equals(""))
			return;
		
		command.DIAL(number,
				szProtocol, //Protocol
				szDialRate, //Dial Rate
				szDialType); //Call Type "Video" or "Audio"
		
	}//EOF public void dialNumber(String number)
	
	
	/**
	 * redial last number
	 * 
	 */
	public void redial()
	{
		if ((module!=null)&&(logger().doInfo()))
		{
			logger().itgLog(3, 
					"redial() called"); // $NON-NLS-1$
		}// EOF if ((module!=null)&&(logger().doInfo()))

		try
		{
			// Redial goes through dialNumber, so a stored suffix such as ";SIP" is parsed again.
			if (getLastNumberDialed().length()>0)
			{
				dialNumber(getLastNumberDialed());
			}//EOF if (getLastNumberDialed().length()>0)
		}
		catch (Exception e)
		{
			if (module!=null)
				logger().itgLog(1, "Exception in redial: "+e.toString()); // $NON-NLS-1$
			if (module!=null)
				if (logger().doDebug()==true)
				{
					e.printStackTrace();
				}//EOF if (logger().doDebug()==true)
		}//EOF catch (Exception e)

	}//EOF public void redial()

	/**
	 * Flash hook: disconnects all calls.
	 */
	public void flashHook()
	{
		if ((module!=null)&&(logger().doInfo()))
		{
			logger().itgLog(3, 
					"flashHook() called"); // $NON-NLS-1$
		}// EOF if ((module!=null)&&(logger().doInfo()))
		try
		{
			command.CALL_DISCONNECT_ALL();
		}
		catch (Exception e)
		{
			if (module!=null)
				logger().itgLog(1, "Exception in flashHook: "+e.toString()); // $NON-NLS-1$
			if (module!=null)
				if (logger().doDebug()==true)
				{
					e.printStackTrace();
				}//EOF if (logger().doDebug()==true)
		}//EOF catch (Exception e)		
	}//EOF public void flashHook()

	/**
	 * Dial a DTMF tone.
	 * 
	 * @param cValue
	 *            char
	 */
	public void dialDTMF(char cValue)
	{
		if ((module!=null)&&(logger().doInfo()))
		{
			logger().itgLog(3, 
					"dialDTMF("+cValue+") called");
		}// EOF if ((module!=null)&&(logger().doInfo()))
		
		try
		{
			// Characters other than digits, "*" and "#" are silently ignored, as are tones sent
			// while no call is active.
			if ("0123456789*#".indexOf(cValue)>=0)
			{
				if ((callID>0))
				{
					command.DIAL_DTMF_DIGIT(callID,cValue);
				}//EOF if ((callID>0))
			}//EOF if (("0123456789"
		}//EOF try
        catch (Exception e)
        {
        	if (module!=null)
        		logger().itgLog(1, "Exception in dialDTMF: "+e.toString());
			if (module!=null)
    			if (logger().doDebug()==true)
    			{
	            	e.printStackTrace();
    			}//EOF if (logger().doDebug()==true)
        }//EOF catch (Exception e)
	}//EOF public void dialDTMF(char cValue)

	 /**
	 * Update dialerStatus which will come from only feedback during the call.
	 * This will fire the event.
	 * 
	 * @param status
	 */
	public void updateDialerStatus(DialerStatus status){
		
		// Repeated reports of the same status fire nothing and query nothing.
		if (!m_DialerStatus.equals(status))
		{
			m_DialerStatus=status;
			// Any status other than disconnected or ringing implies off hook
			boolean boolOffHook=((status != DialerStatus.DISCONNECTED) && (status != DialerStatus.RINGING));
			super.updateOffHook(boolOffHook);
			
			
			// Fire the event
			super.updateDialerStatus(status);
			
			if (status==DialerStatus.DISCONNECTED)
			{
				// The IP name event is fired before the fields are cleared, so listeners get the
				// empty name first.
				updateIPName("");
				m_IPName="";
				m_PBContactName="";
				m_PBContactNumber="";
				m_callInfo="";
				m_callType="";
				m_callProtocol="";
				m_callDirection="";
				updateCallInfo();
				processCallInfo();
				
			}
			else
			{
				// On every non-disconnected change the device is asked for the call's status;
				// while callID is unset this sends "-2147483648".
				command.GET_CALL_STATUS(callID+"","");
			}//EOF if (status==.. .. .)
		}//EOF if (!m_DialerStatus.equals(status))
	}//EOF public void updateDialerStatus(DialerStatus status)
	
	
	public DialerStatus getDialerStatus()
	{
	       return m_DialerStatus;	
	}
	
	public String getDisplayName()
	{
		return m_callDisplayName;
	}
	
	/**
	 * This is called from the module to indicate
	 * the current audible volume level.
	 * This also handles the audble ring status.
	 * 
	 * @param volume
	 */
	public void updateAudibleRingVolume(int volume)
	{
		// A zero volume means the ring is off, and the stored alert volume is kept so turning the
		// ring back on restores it.
		if (volume==0)
		{
			updateAudibleRing(false);
		}
		else
		{
			alertVolume=volume;
			updateAudibleRing(true);
		}//EOF if (volume==0)
	}//EOF public void updateAudibleRingVolume(int volume)
	
	
	/**
	 * cleanup at termination.
	 */
	public void dispose()
	{
		if ((module!=null)&&(logger().doInfo()))
		{
			logger().itgLog(3, 
					"dispose() called"); // $NON-NLS-1$
		}// EOF if ((module!=null)&&(logger().doInfo()))
	}//EOF public void dispose()
	
	/**
	 * Build the call info string and fire the event when it changes.
	 * 
	 */
	public void updateCallInfo()
	{
		String callInfo="";
		// A blank contact name falls back to the call direction.
		if (m_PBContactName.trim().length()==0)
		{
			m_PBContactName=m_callDirection;
		}

		// m_DisplayName
		if (m_PBContactName.length()==0) return;
		callInfo=callInfo+"\""+m_PBContactName+"\"";
		
		//m_PBContactNumber
		if (m_PBContactNumber.trim().length()==0) return;
		callInfo=callInfo+",\""+m_PBContactNumber+"\"";
		
		// m_callType "Audio"
		if (m_callType.trim().length()==0) return;
		callInfo=callInfo+",\""+m_callType+"\"";
		
		// m_callProtocol "H323" of "SIP"
		if (m_callProtocol.trim().length()==0) return;
		callInfo=callInfo+",\""+m_callProtocol+"\"";
		
		// Fire the event
		if (!m_callInfo.equals(callInfo))
		{
			m_callInfo=callInfo;
			processCallInfo();
		}//EOF if (!m_callInfo.equals(callInfo))
		
		module.getCallInfo().removeExpiredPendingCalls();
	}//EOF public void updateCallInfo()
	
	/**
	 * Fire the callInfo event
	 *
	 */
	public void processCallInfo()
	{
		AdvancedEvent advEv=new AdvancedEvent(m_callInfo,CiscoSX10AdvancedEventType.CALLINFO);
		module.sendCommandFeedback(CiscoSX10AdvancedEventType.CALLINFO.getName()+"-"+m_callInfo,advEv,m_nIndex);
	}//EOF public void processCallInfo()
	
	public void updateCallDirection(String value)
	{
		if (!m_callDirection.equals(value))
		{
			m_callDirection=value;
			updateCallInfo();
		}//EOF if (!m_callDirection.equals(value))
	}//EOF public void updateCallDirection(String value)
	
	public void updateCallType(String value)
	{
		if (!m_callType.equals(value))
		{
			m_callType=value;
			updateCallInfo();
		}//EOF if (!m_callType.equals(value))
	}//EOF public void updateCallType(String value)
	
	public void updateCallProtocol(String value)
	{
		if (!m_callProtocol.equals(value))
		{
			m_callProtocol=value;
			updateCallInfo();
		}//EOF if (!m_callProtocol.equals(value))
	}//EOF public void updateCallProtocol(String value)
	
	public void updateCallDisplayName(String value)
	{
		if (!m_callDisplayName.equals(value))
		{
			m_callDisplayName=value;
		}//EOF if (!m_callDisplayName.equals(value))
	}//EOF public void updateCallDisplayName(String value)
	
	public void updateIPName(String value)
	{
     // Phonebook lookup, the event and field overwrites run only when the name changes; the
     // last-number update below runs every time.
     if (!m_IPName.equals(value))
    	{
         CallInfo cinfo=module.getCallInfo().searchPBContactByNumber(value);
    	
    	m_IPName=value;
    	
    	processIPName();
    	// The direction and raw number are defaults; a matching pending call entry overrides them
    	// and is then removed so it is used only once.
    	m_PBContactName=m_callDirection;
    	m_PBContactNumber=value;
    	
    	if (cinfo!=null)
    	{
    		m_PBContactName=cinfo.getContactName();
    		m_PBContactNumber=cinfo.getContactNumber();
    		module.getCallInfo().removeCallInfo(cinfo);
    	}//EOF if (cinfo!=null)
    	
    	updateCallInfo();
	  }//EOF if (!m_IPName.equals(value))
        // The number is recorded for redial only while dialing or connected, so names reported in
        // other states are not stored.
        if(getDialerStatus().equals(DialerStatus.CONNECTED)||(getDialerStatus().equals(DialerStatus.DIALING)))
        {
        	super.updateLastNumberDialed(value);
        }//EOF if(getDialerStatus().equals(DialerStatus.CONNECTED)||(getDialerStatus().equals(DialerStatus.DIALING)))
        
     
    	
	}//EOF public void updateIPName(String value)
	
	/**
	 * Fire the IPName event
	 *
	 */
	public void processIPName()
	{
		AdvancedEvent advEv=new AdvancedEvent(m_IPName,CiscoSX10AdvancedEventType.IPNAME);
		module.sendCommandFeedback(CiscoSX10AdvancedEventType.IPNAME.getName()+"-"+m_IPName,advEv,m_nIndex);
	}//EOF public void processIPName()

}//EOF public class CiscoDialerComponentImpl
