package com.evvato.duet.impl.Cisco.SX10CE.dr1_0_0;

import com.evvato.common.logger.ITGLogger;
import com.evvato.duet.devicesdk.component.IMenuComponent;
import com.evvato.duet.devicesdk.component.MenuComponentImpl;
import com.evvato.duet.devicesdk.type.Button;
import com.evvato.duet.devicesdk.type.DialerButton;
import com.evvato.duet.devicesdk.type.DiscButton;
import com.evvato.duet.devicesdk.type.ExtendedButton;
import com.evvato.duet.devicesdk.type.VideoConferencerButton;

/**
 * Maps menu buttons to device commands for the call held by the dialer component with the same
 * index.
 */
public class CiscoMenuComponentImpl extends MenuComponentImpl
{
    // command object for program
    public CiscoSX10Command command = null;
    private SuperVideoConferencer module=null;				// Reference to the parent module
    private int m_nIndex=1;											// Used for Dialer component index
	/**
	 * Local toggle only; it is flipped on each DISPLAY press and never read back from the device,
	 * so it can drift from the device's real fullscreen state.
	 */
	boolean bdisplayfullscreen = false;							// check for display mode

    // for trace logging
    private ITGLogger _logger = null;
    private ITGLogger logger()
    {
        if (_logger == null)
        {
            _logger = new ITGLogger(SuperVideoConferencer.getLogger(), this);
        }//EOF if (_logger == null)

        return _logger;
    }//EOF private ITGLogger logger()

    /**
     * CiscoMenuComponentImpl constructor.
     * 
     * @param abstraction
     *            The abstraction
     */
    public CiscoMenuComponentImpl(IMenuComponent abstraction)
    {
        super(abstraction);
        module = (SuperVideoConferencer)abstraction;
        if ((module!=null)&&(logger().doInfo()))
        {
        	logger().itgLog(3, "CiscoMenuComponentImpl("+abstraction+") called");
        }// EOF if ((module!=null)&&(logger().doInfo()))
        
        // Get system pointer
        command = module.getCommand();
        if(command==null) return;

        reinitialize();
    }//EOF public CiscoMenuComponentImpl(IMenuComponent abstraction)


    public CiscoMenuComponentImpl(IMenuComponent abstraction,int index)
    {
        super(abstraction,index);
        m_nIndex=index;
        module = (SuperVideoConferencer)abstraction;
        if ((module!=null)&&(logger().doInfo()))
        {
        	logger().itgLog(3, "CiscoMenuComponentImpl("+abstraction+","+index+") called");
        }// EOF if ((module!=null)&&(logger().doInfo()))
        
        // Get system pointer
        command = module.getCommand();
        if(command==null) return;

        reinitialize();
    }//EOF public CiscoMenuComponentImpl(IMenuComponent abstraction,int index)

    
    
    /**
     * Press a button
     *  
     * @param button Button
     */
    public void pressMenuButton(Button button)
    {
    	// Cleared by every handled branch; still true at the end means the button was not
    	// recognised and is logged.
    	boolean bbuttonerror=true;
    	if ((module!=null)&&(logger().doInfo()))
    	{
    		logger().itgLog(3, "pressMenuButton("+button+") called");
    	}// EOF if ((module!=null)&&(logger().doInfo()))
    	
    	try
    	{
        if(button.equals(DialerButton.HOLD))
		{
			bbuttonerror=false;
			CiscoDialerComponentImpl component=null;
			// The matching dialer component supplies the call ID, and a missing component makes
			// the press return silently.
			if (module.getDialerComponentCount()>=m_nIndex)
			{
				component=(CiscoDialerComponentImpl)module.getDialerComponent(m_nIndex);
			}//EOF if (module.getDialerComponentCount()

			if (component==null) return;
			
			int callID=component.callID;
			
			command.PRESS_MENU_BUTTON(callID,"Hold");
			// Hold refreshes status for all calls, while Resume below asks only for the "Status"
			// field.
			command.GET_CALL_STATUS("","");
		}
		else if(button.equals(DiscButton.CONTINUE)) //Resume
		{
			CiscoDialerComponentImpl component=null;
			if (module.getDialerComponentCount()>=m_nIndex)
			{
				component=(CiscoDialerComponentImpl)module.getDialerComponent(m_nIndex);
			}//EOF if (module.getDialerComponentCount()
			
			if (component==null) return;
			// Get call Id for call on hold
			int callID=component.callID;

			bbuttonerror=false;
			command.PRESS_MENU_BUTTON(callID,"Resume");
			command.GET_CALL_STATUS("","Status");
		}
		else if (button.equals(VideoConferencerButton.SEND_GRAPHICS))
		{
			bbuttonerror=false;
			command.SET_PRESENTATION_MODE(true);
		}
		else if (button.equals(VideoConferencerButton.SEND_INPUT))
		{
			bbuttonerror=false;
			command.SET_PRESENTATION_MODE(false);
		}
		else if(button.equals(DialerButton.ACCEPT))
		{
			CiscoDialerComponentImpl component=null;
			if (module.getDialerComponentCount()>=m_nIndex)
			{
				component=(CiscoDialerComponentImpl)module.getDialerComponent(m_nIndex);
			}//EOF if (module.getDialerComponentCount()
			
			if (component==null) return;
			// Get call Id
			int callID=component.callID;
			
			bbuttonerror=false;
			// Accept, reject and join are sent as raw command text with the call ID appended, e.g.
			// "Call Accept CallId:5".
			command.PRESS_MENU_BUTTON("Call Accept CallId:"+callID);
			
		}
		else if(button.equals(DialerButton.REJECT))
		{
			CiscoDialerComponentImpl component=null;
			if (module.getDialerComponentCount()>=m_nIndex)
			{
				component=(CiscoDialerComponentImpl)module.getDialerComponent(m_nIndex);
			}//EOF if (module.getDialerComponentCount()
			
			if (component==null) return;
			// Get call Id
			int callID=component.callID;
			
			bbuttonerror=false;
			command.PRESS_MENU_BUTTON("Call Reject CallId:"+callID);
		}
		else if(button.equals(ExtendedButton.DISPLAY))
		{
			CiscoDialerComponentImpl component=null;
			if (module.getDialerComponentCount()>=m_nIndex)
			{
				component=(CiscoDialerComponentImpl)module.getDialerComponent(m_nIndex);
			}//EOF if (module.getDialerComponentCount()
			
			// The dialer component is checked even though fullscreen mode does not use a call ID,
			// so DISPLAY does nothing when no component exists.
			if (component==null) return;

			bbuttonerror=false;
			bdisplayfullscreen=!bdisplayfullscreen;
			
			String strMode="";
			if(bdisplayfullscreen == true)
				strMode = "On";
			else
				strMode = "Off";
			
			command.PRESS_MENU_BUTTON("Video Selfview Set FullscreenMode:"+strMode);
		}
		else if ((button.equals(DialerButton.CONFERENCE)))
		{
			CiscoDialerComponentImpl component=null;
			if (module.getDialerComponentCount()>=m_nIndex)
			{
				component=(CiscoDialerComponentImpl)module.getDialerComponent(m_nIndex);
			}//EOF if (module.getDialerComponentCount()
			
			if (component==null) return;
			// Get call Id
			int callID=component.callID;

			bbuttonerror=false;
            command.PRESS_MENU_BUTTON("Call Join CallId:"+callID);
		}
    		if(bbuttonerror==true)
    		{
    			if (module!=null) logger().itgLog(1, "pressMenuButton: Unexpected value ["+button+"] in button.");
    		}//EOF if(bbuttonerror==true)
    		
    		
    	}
        catch (Exception e)
        {
        	if (module!=null)
        		logger().itgLog(1, "Exception in pressMenuButton: "+e.toString());
			if (module!=null)
    			if (logger().doDebug()==true)
    			{
	            	e.printStackTrace();
    			}//EOF if (logger().doDebug()==true)
        }//EOF catch (Exception e)
    	
    }//EOF public void pressMenuButton(Button button)
  
    /**
     * Cleanup at termination.
     */
    public void dispose()
    {
    	if ((module!=null)&&(logger().doInfo()))
    	{
    		logger().itgLog(3, "dispose() called");
    	}// EOF if ((module!=null)&&(logger().doInfo()))
    }//EOF public void dispose()

}//EOF public class CiscoMenuComponentImpl extends MenuComponentImpl
