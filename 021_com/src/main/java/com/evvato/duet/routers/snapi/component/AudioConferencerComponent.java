/*
 * Joins a Duet module that implements IAudioConferencerComponent to the SNAPI router. Channel
 * events on the virtual device drive privacy and training calls on the module or on one of its
 * indexed sub-components. The listener callback processPrivacyEvent mirrors privacy changes back
 * onto channel 146 of the matching virtual device. Both paths depend on ComponentBase to map
 * between ports, indexes and virtual devices.
 */
package com.evvato.duet.routers.snapi.component;

import com.evvato.duet.core.master.netlinx.Event;
import com.evvato.duet.da.NetLinxDevice;
import com.evvato.duet.devicesdk.base.Module;
import com.evvato.duet.devicesdk.component.AudioConferencerComponentEvent;
import com.evvato.duet.devicesdk.component.IAudioConferencerComponent;
import com.evvato.duet.devicesdk.component.IAudioConferencerComponentListener;
import com.evvato.duet.routers.snapi.ComponentBase;
import com.evvato.duet.routers.snapi.constants.AudioConferencerSNAPIConstants;

/**
 * AudioConferencerComponent -
 * 
 * Component for interface to Audio Conferencer devices.
 * 
 */

public class AudioConferencerComponent extends ComponentBase implements IAudioConferencerComponentListener, AudioConferencerSNAPIConstants
{
	
	/**
	 * Set only when the module implements the interface and this object has been registered as its
	 * listener; otherwise it stays null.
	 */
	private IAudioConferencerComponent m_duetModule = null;

	
	/**
	 * constructor
	 * 
     * @param mod the DUET module that the interface is associated
     */
	public AudioConferencerComponent(Module mod) 
	{
		super(mod, "AudioConferencerComponent", "IAudioConferencerComponent");
		if( mod instanceof IAudioConferencerComponent )
		{
			m_duetModule = (IAudioConferencerComponent)mod;
	    	m_duetModule.addAudioConferencerComponentListener(this);
	    }
	    else if( doError() )
	    	log(1, constructErrorMsg(ERROR_INSTANCEOF, getComponentInterface()));
		
	}

	protected IAudioConferencerComponent getComponent(int port)
	{
		IAudioConferencerComponent component = null;

		// With no sub-components, the module itself serves every port. That path returns null when
		// the module was rejected in the constructor.
		if( m_duetModule != null && m_duetModule.getAudioConferencerComponentCount() > 0 )
		{
			// Only an index above 0 is used, and 0 or below is logged as -100 against the port. A
			// valid index that finds no sub-component is logged as -101.
			int index = getComponentIndex(port);
			if( index > 0 )
			{
				component = (IAudioConferencerComponent)m_duetModule.getAudioConferencerComponent(index);
				if( component == null && doError() )
		    		log(1, constructErrorMsg(ERROR_COMPONENTINDEX, Integer.toString(index)));
			}
			else if( doError() )
	    		log(1, constructErrorMsg(ERROR_COMPONENTPORT, Integer.toString(port)));
		}
		else
			component = (IAudioConferencerComponent)m_duetModule;
		return component;
	}

    /**
     * Handles channel events for the privacy and train buttons
     */
    public int OnHandleChannelEvent(Event e)
    {
    	if( doDebug() )
    		log(4, new StringBuffer(String.valueOf(getComponentName())).append(":OnHandleChannelEvent(").append(e.getDPS().toString()).append(",").append(e.idx).append(")").toString());
    	
        // Events on ports this component does not serve return 0 before any module lookup.
        if( !this.isPortAvailable(e.dps.getPort()) )
        	return 0;
        
        int ret = 0;
        
	    try
	    {
	    	IAudioConferencerComponent audioconf = getComponent(e.dps.getPort());
	    	if( audioconf != null )
	    	{
	        	int ichannel = e.idx; // get the button index
	            // Type 4 on channels 145, 146 and 147 calls cyclePrivacy, setPrivacyOn(true) and
	            // train. Type 8 acts only on channel 146, calling setPrivacyOn(false). Anything
	            // else leaves ret at 0.
	            switch(e.type)
	            {
	            case 4:
	                switch(ichannel)
	                {
	                	case CYCLEPRIVACY_CH:
	                    	if( doDebug() ) log(4, "called cyclePrivacy");
	                		audioconf.cyclePrivacy();
	                		ret = 1;
	                		break;
	                	case SETPRIVACYONSTATE_CH:
	                    	if( doDebug() ) log(4, "called setPrivacyOn-TRUE");
	                		audioconf.setPrivacyOn( true );
	                		ret = 1;
	                		break;
	                	case TRAIN_CH:
	                    	if( doDebug() ) log(4, "called train");
	                		audioconf.train();
	                		ret = 1;
	                		break;
	                }
	                break;
	            case 8:
	                switch(ichannel)
	                {
	                	case SETPRIVACYONSTATE_CH:
	                    	if( doDebug() ) log(4, "called setPrivacyOn-FALSE");
	                		audioconf.setPrivacyOn( false );
	                		ret = 1;
	                		break;
	                }
	                break;
	            default:
	            }
	    	}
	        
	    }
	    catch (Exception ex)
	    {
	        // Any exception from the lookup or a module call becomes -110 and is logged with its
	        // text, instead of being passed to the caller.
	        ret = ERROR_EXCEPTION;
	        if( doError() )
	        	log(1, constructErrorMsg(ERROR_EXCEPTION, ex.toString()));
	    }
        return ret;
    }

    /*
     * LEVELS 
     */
    /**
     * Handles level events; none are processed.
     */
    public int OnHandleLevelEvent(Event e)
    {
        return 0;
    }
    /**
     * Handles data events; none are processed.
     */
    public int OnHandleDataEvent(Event e)
    {
    	return 0;
    }
    
    /**
     * Handles button events; none are processed.
     */
    public int OnHandleButtonEvent(Event e)
    {
    	return 0;
    }

	public Module getComponentModule()
	{
		return (Module)m_duetModule;
	}
	
	
	public void processPrivacyEvent(AudioConferencerComponentEvent evt)
	{
    	if( doDebug() ) log(4, "processPrivacyEvent()");

		// A null event is logged as -103 and ignored.
		if( evt == null )
		{
        	if( doError() )
        		log(1, constructErrorMsg(ERROR_PROCESSEVENTFAILED));
        	return;
		}
		
		try
		{
			// The event index is used as a port to find the virtual device, so index 2 drives the
			// device for port 2. A missing device is logged as -105.
			NetLinxDevice virtualDev = getVirtualDevicebyPort(evt.getIndex());
			if( virtualDev != null )
			{
				// Channel 146 is set on or off to match the reported privacy state, the same
				// channel that OnHandleChannelEvent reads to set privacy.
				if( evt.getBoolValue() )
					MasterChannelOn(virtualDev, SETPRIVACYONSTATE_CH);
				else
					MasterChannelOff(virtualDev, SETPRIVACYONSTATE_CH);
			}
			else if (doError())
				log(1, constructErrorMsg(ERROR_VIRTUALINDEX, Integer.toString(evt.getIndex())));
		}
		catch( Exception e )
		{
        	if( doError() )
    			log(1, constructErrorMsg(ERROR_EXCEPTION, e.toString()));
		}
	}
}
