/*
 * Passes text commands from a NetLinx virtual device to a module that implements
 * ITextKeypadComponent. Only data events of type 64 do anything. A TEXT command clears the display
 * or writes text, a line or a positioned string, chosen by how many comma-separated values it
 * carries, and TEXTBACKLIGHT switches the backlight. Handlers return 1 when a command is passed
 * on, 0 when it is ignored, and -110 when parsing or the module call throws.
 */
package com.evvato.duet.routers.snapi.component;

import com.evvato.duet.core.master.netlinx.Event;
import com.evvato.duet.da.NetLinxDevice;
import com.evvato.duet.devicesdk.base.Module;
import com.evvato.duet.devicesdk.component.ITextKeypadComponent;
import com.evvato.duet.devicesdk.component.ITextKeypadComponentListener;
import com.evvato.duet.routers.snapi.ComponentBase;
import com.evvato.duet.routers.snapi.SNAPIUtility;
import com.evvato.duet.routers.snapi.constants.TextKeypadSNAPIConstants;

public class TextKeypadComponent extends ComponentBase 
    implements ITextKeypadComponentListener,TextKeypadSNAPIConstants
{
	/**
	 * Stays null if the constructor's module does not implement ITextKeypadComponent.
	 */
	private ITextKeypadComponent m_duetModule         = null;
		
	public TextKeypadComponent( Module mod )
	{
        super(mod,"TextKeypadComponent","ITextKeypadComponent");
        if(mod instanceof ITextKeypadComponent)
        {
        	m_duetModule = (ITextKeypadComponent)mod;
        	m_duetModule.addTextKeypadComponentListener(this);
        }
        else
        {	
            if(this.doError())this.log(1,this.constructErrorMsg(ERROR_INSTANCEOF,this.getComponentInterface()));
        }
	}
	/**
	 * The port number is used directly as the sub-component index, with no getComponentIndex
	 * mapping. An available port, with sub-components present, goes to
	 * getTextKeypadComponent(port), and a null result logs -101; otherwise the module itself is
	 * returned.
	 */
	protected ITextKeypadComponent getComponent( int index )
	{
		ITextKeypadComponent keypad = null;
		if( this.isPortAvailable(index) &&  m_duetModule.getTextKeypadComponentCount() > 0 )
		{	
			keypad = m_duetModule.getTextKeypadComponent(index);
			if( keypad == null)
			{
			    if(doError())log(1,constructErrorMsg(ERROR_COMPONENTINDEX,Integer.toString(index)));
			}				
		}
		else
		{
			keypad = m_duetModule;
		}
		return keypad;
	}
	/**
	 * Channel events are not handled; this always returns 0.
	 */
	public int OnHandleChannelEvent(Event e)
	{	
		return 0;
	}
	public int OnHandleLevelEvent(Event e)
	{	
		return 0; 
	}
	public int OnHandleDataEvent(Event e)
	{
		if(doDebug())log(4,getComponentName()+":OnHandleDataEvent("+e.getDPS().toString()+","+((e.type==64)?SNAPIUtility.eventValToStr(e):"")+")");
		// Checks isPortAvailable first and then needs getVirtualDevice(), which is not looked up
		// per port; if either fails, the method returns 0.
		if(!this.isPortAvailable(e.dps.getPort()))
        { 
          return 0; 
        }
		int ret = 0;		
		try
		{
			NetLinxDevice virtualDev = getVirtualDevice();
			if(virtualDev==null)
            {  
				return 0; 
            }
			
		    ITextKeypadComponent keypad = getComponent(e.dps.getPort());
		    
			switch (e.type)
			{
			  case 64:
			  {
				  String data     = SNAPIUtility.eventValToStr(e);
				  //"TEXT" << text | index, text | line, column, text  (empty clears the display)
				  //"TEXTBACKLIGHT" << [state]
				  String command  = "";
				  String value    = "";
				  String values[] = null;
				  if (data != null && data.length() > 0)
				  {
					  command = getCommandName(data);
					  value = getCommandValue(data);
					  values = splitCommandValues( value, ",");
				      if(command.compareToIgnoreCase("TEXT")==0)
				      {
				    	  // An empty value clears the display. Otherwise the number of split
				    	  // values chooses the call: for example, three values 2, 5 and Hello give
				    	  // setText(2, 5, "Hello"). Four or more values match no case, so ret
				    	  // stays 0.
				    	  if( value == null || value.length() == 0 )
				    	  {
				    		  if(doDebug())log(4,"called clearDisplay");
				    		  keypad.clearDisplay();
				    		  ret = 1; 
				    	  }
				    	  else
				    	  {
				    		  switch( values.length )
				    		  {
				    		  case 1:
				    			  {
				    				  if( values[0] != null )
				    				  {
				    				      if(doDebug())log(4,"called setTextDisplay");
				    				      String text = values[0];
				    			    	  keypad.setTextDisplay(text);
				    			    	  ret = 1; 
				    				  }
				    			  }
				    			  break;
				    		  case 2:
				    			  {
				    				  if( values[0] != null && values[1] != null )
				    				  {
				    					  if(doDebug())log(4,"called setTextLine");
				    					  // The first value must be an integer; a non-numeric one
				    					  // throws NumberFormatException and the method returns
				    					  // -110.
				    					  int keypadindex = Integer.parseInt(values[0]);
				    					  keypad.setTextLine(keypadindex,values[1]);
				    					  ret = 1; 
				    				  }
				    			  }
				    			  break;
				    		  case 3:
				    			  {
				    				  if( values[0] != null && 
				    				      values[1] != null && 
				    				      values[2] != null )
				    				  {
				    					  if(doDebug())log(4,"called setText");
				    					  int line = Integer.parseInt(values[0]);
				    					  int column = Integer.parseInt(values[1]);
				    					  keypad.setText(line,column,values[2]);
				    					  ret = 1;
				    				  }
				    			  }
				    			  break;
				    		  } // switch values.length	 
				    	  }
				      }// if "TEXT"
				      else
				      {
				    	  if(command.compareToIgnoreCase("TEXTBACKLIGHT")==0)
				    	  {
				    		  int state = Integer.parseInt(values[0]);
				    		  if(doDebug())log(4,"called setBacklightOn("+((state==1)?"true":"false")+")");
						      // A state other than 0 or 1 makes no call, but ret is still set to
						      // 1.
						      if(state==1)keypad.setBacklightOn(true);
						      else if(state==0)keypad.setBacklightOn(false);
						      ret = 1; 
				    	  }
				      }//if "TEXTBACKLIGHT"
				  }// if data
				  break;	    	  
			  }
			}//switch e.type
			
		}
		catch (Exception ex)
	    {
	      ret = ERROR_EXCEPTION;
	      if(this.doError())log(1,constructErrorMsg(ERROR_EXCEPTION, ex.toString()));
	    }
		return ret;
	}
	public int OnHandleButtonEvent(Event e)
	{
		return 0; 
	}
	public com.evvato.duet.devicesdk.base.Module getComponentModule()
    {
    	return (com.evvato.duet.devicesdk.base.Module)m_duetModule;
    }
}
