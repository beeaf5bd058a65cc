/*
 * Translates transport requests from the framework into Denon commands and reports scan speed
 * changes back. Each constructor casts the abstraction to its owning DenonDiscDevice and takes
 * that device's Command object, which the control methods use to send to the player.
 * setDiscTransport may send a preparatory PAUSE or PLAY before the requested transport.
 * cycleScanSpeed picks its transport from the stored scan speed code, which updateScanSpeed
 * changes and getScanSpeed turns into a label. Send failures are caught and logged as errors, with
 * a stack trace only at DEBUG level.
 */
package com.evvato.duet.impl.Denon.DBP2012.dr1_0_0;

import com.evvato.duet.devicesdk.base.AdvancedEvent;
import com.evvato.duet.devicesdk.component.DiscTransportComponentImpl;
import com.evvato.duet.devicesdk.component.IDiscTransportComponent;
import com.evvato.duet.devicesdk.type.DiscTransport;
import com.evvato.duet.devicesdk.type.MediaTime;

import java.util.Properties;

/*
 ****	Denon DBP2012 Device Implementation
 */

public class DenonDiscTransportComponentImpl 
			extends DiscTransportComponentImpl
{
	private final DenonDiscDevice module;
	private final Command command;
	
	/**
	 * Last scan speed code recorded by updateScanSpeed; it starts at 71, which getScanSpeed
	 * reports as NORMAL and for which cycleScanSpeed sends nothing.
	 */
	private byte b_ScanSpeed = 71;
	
	Properties trackProps = new Properties();
	
/*
 *****			Constructors
 */
	public DenonDiscTransportComponentImpl ( 
					IDiscTransportComponent abstraction )
	{
		super ( abstraction );
		// The abstraction must itself be a DenonDiscDevice; the cast gives access to its command
		// object and logging.
		module = ( DenonDiscDevice ) abstraction;
		if ( (module !=null) && (module.getDebugState() >= DenonDiscDevice.INFO) )
			module.log( DenonDiscDevice.INFO, "MakeDiscTransportComponentImpl(" + abstraction + ") called" );
		command = module.command;
		// Without a command object reinitialize is skipped.
		if ( command == null )
			return;		
	
		reinitialize();
	}

	public DenonDiscTransportComponentImpl ( 
					IDiscTransportComponent caller, int index )
	{
		super ( caller, index );
		module = ( DenonDiscDevice ) caller;
		if ( (module !=null) && (module.getDebugState() >= DenonDiscDevice.INFO) )
			module.log( DenonDiscDevice.INFO, "MakeDiscTransportComponentImpl(" + caller + "," + index + ") called" );
		command = module.command;
		if ( command == null )
			return;		
	
		reinitialize();
		
	}

/*
 ****		Overridden Methods
 */
    public void setPlayPosition( MediaTime mt )
    {
		if ( (module !=null) && (module.getDebugState() >= DenonDiscDevice.INFO) )
			module.log( DenonDiscDevice.INFO, "setPlayPosition(" + mt.toString() + ") called" );
    	try
    	{
    		command.SET_PLAY_POSITION ( mt.toString() );
    	}
    	catch ( Exception e )
    	{
     		if ( module != null )
   				module.log( DenonDiscDevice.ERROR, "Exception in setPlayPosition: " + e.toString() );
     		if ( (module != null) && (module.getDebugState() >= DenonDiscDevice.DEBUG) )
    			e.printStackTrace();   		
    	}
    }

    public void setDiscTransport ( DiscTransport transport )
    {
		if ( (module!=null) && (module.getDebugState() >= DenonDiscDevice.INFO) )
			module.log( DenonDiscDevice.INFO, "setDiscTransport(" + transport + ") called" );
    	try
    	{
			// The state is read before anything is sent, so the checks below see the player as it
			// was before this call.
			DiscTransport	currentTransport = getDiscTransport();
			
			// Slow play is sent as a scan command while paused
			if ( transport.equals( DiscTransport.SLOW_FWD ) || transport.equals( DiscTransport.SLOW_REV ))
			{
				// PAUSE goes out first only when the player is not already paused or in slow play;
				// for example, from PLAY a SLOW_REV request sends PAUSE and then SCAN_REV.
				if ( !currentTransport.equals( DiscTransport.PAUSE ) && !currentTransport.equals( DiscTransport.SLOW_FWD ) &&
						!currentTransport.equals( DiscTransport.SLOW_REV ) )
					command.SET_TRANSPORT ( DiscTransport.PAUSE );
					
				if (transport.equals( DiscTransport.SLOW_FWD ) )
					transport = DiscTransport.SCAN_FWD;
				else 
				if (transport.equals( DiscTransport.SLOW_REV ) )
					transport = DiscTransport.SCAN_REV;
			}
			else
			if ( transport.equals( DiscTransport.SCAN_FWD ) || transport.equals( DiscTransport.SCAN_REV ))
			{
				// PLAY goes out first unless the player is already playing, stopped or scanning;
				// for example, from PAUSE a SCAN_FWD request sends PLAY and then SCAN_FWD.
				if ( !currentTransport.equals( DiscTransport.PLAY ) && !currentTransport.equals( DiscTransport.STOP )&& 
						!currentTransport.equals( DiscTransport.SCAN_FWD ) &&
						!currentTransport.equals( DiscTransport.SCAN_REV ))
					command.SET_TRANSPORT ( DiscTransport.PLAY );
			}
			
    		// Only values listed in the device's cpSetTransport table are sent; any other value is
    		// logged and dropped, but a PAUSE or PLAY sent above has already gone out.
    		if ( ! module.cpSetTransport.hasListKey(transport) )
    		{
				if ( module != null )
					module.log( DenonDiscDevice.ERROR, "setDiscTransport: Unexpected value [" + transport + "] in transport." );
				return;
    		}
    		command.SET_TRANSPORT ( transport );
    	}
    	catch ( Exception e )
    	{
     		if ( module != null )
   				module.log( DenonDiscDevice.ERROR, "Exception in setDiscTransport: " + e.toString() );
     		if ( (module != null) && (module.getDebugState() >= DenonDiscDevice.DEBUG) )
   				e.printStackTrace();   		
    	}    	
   }
    
   public void updateScanSpeed ( byte speed )
   {
		// Repeating the current code returns early, so no duplicate feedback is sent.
		if ( speed == getScanSpeedByte() )
			return;
		
		AdvancedEvent ae;
		String	sFeedback;
		
		if ( (module !=null) && (module.getDebugState() >= DenonDiscDevice.INFO) )
			module.log( DenonDiscDevice.INFO, "updateScanSpeed(" + speed + ") called" );
		
		b_ScanSpeed = speed;
		
		ae = new AdvancedEvent ( new Integer ( 1 ), AdvancedEventTSE.SCANSPEED );
		// The prefix is joined with the label, so code 52 yields SCANSPEED-SLOW 1/2 (FWD), which
		// is sent with the event and the value 1.
		sFeedback = new StringBuffer("SCANSPEED-").append(getScanSpeed()).toString();
		module.sendCommandFeedback ( sFeedback, ae, 1 );		
	}

   public void setTrackCounterNotificationOn( boolean state )
   {
		// Delegates to the inherited update without sending anything to the player.
		updateTrackCounterNotification ( state );
	}

	
   public String getScanSpeed()
   {
	
		// Codes 49 to 56 give slow labels, 57 to 63 forward scan labels and 64 to 70 reverse scan
		// labels; 71 and any code outside these ranges fall through to NORMAL.
		switch ( b_ScanSpeed )
		{
			case 52:
				return "SLOW 1/2 (FWD)";
			case 51:
				return "SLOW 1/4 (FWD)";
			case 50:
				return "SLOW 1/8 (FWD)";
			case 49:
				return "SLOW 1/16 (FWD)";

			case 56:
				return "SLOW 1/2 (RVS)";
			case 55:
				return "SLOW 1/4 (RVS)";
			case 54:
				return "SLOW 1/8 (RVS)";
			case 53:
				return "SLOW 1/16 (RVS)";
						
			case 63:
				return "FF X 1";
			case 62:
				return "FF X 2";
			case 61:
				return "FF X 3";
			case 60:
				return "FF X 3";
			case 59:
				return "FF X 4";
			case 58:
				return "FF X 5";
			case 57:
				return "FF X 64)";
				
			case 70:
				return "FR X 1";
			case 69:
				return "FR X 2";
			case 68:
				return "FR X 3";
			case 67:
				return "FR X 3";
			case 66:
				return "FR X 4";
			case 65:
				return "FR X 5";
			case 64:
				return "FR X 64)";
				
			case 71:
			default:
				break;
		}
		return "NORMAL";
	}
	
	
	public byte getScanSpeedByte()
	{	
		return b_ScanSpeed;
	}

	
	public void cycleScanSpeed()
	{
		// The stored code picks the transport: below 53 gives SLOW_FWD, 53 to 56 SLOW_REV, 57 to
		// 63 SCAN_FWD, 64 to 70 SCAN_REV, and 71 or above sends nothing; each call goes through
		// setDiscTransport with its preparatory steps.
		if ( b_ScanSpeed < 53 )
			setDiscTransport ( DiscTransport.SLOW_FWD );
		else
	
		if ( b_ScanSpeed < 57 )
			setDiscTransport ( DiscTransport.SLOW_REV );
		else
		
		if ( b_ScanSpeed < 64 )
			setDiscTransport ( DiscTransport.SCAN_FWD );
		else
		
		if ( b_ScanSpeed < 71 )
			setDiscTransport ( DiscTransport.SCAN_REV );
	}
	    
    public void dispose( )
    {
		if ( (module !=null) && (module.getDebugState() >= DenonDiscDevice.INFO) )
			module.log( DenonDiscDevice.INFO, "dispose() called" );
    }
    
}
