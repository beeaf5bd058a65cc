/*
 * Drives the projector lamp's power and its timed warm-up and cool-down for the Eiki module. Power
 * requests go out as SET_POWER commands through the projector's command object. Within this class,
 * the reported status changes only in updateWarmingUpCoolingDown and onTimerExpired. Starting a
 * transition clears the projector's command queue and pauses sending. Cancelling it resumes
 * sending; if the lamp is then ON it sends follow-up queries and keeps polling, otherwise it stops
 * polling. The component shares the command object, queue, send state and polling with the owning
 * projector, and setLampPower refuses requests while a transition is in progress.
 */
package com.evvato.duet.impl.Eiki.LCWUL100A.dr1_0_0;

import com.evvato.duet.devicesdk.component.ILampComponent;
import com.evvato.duet.devicesdk.component.LampComponentImpl;
import com.evvato.duet.devicesdk.type.LampPowerStatus;
import com.evvato.duet.devicesdk.type.PowerState;
import com.evvato.duet.util.Timer;

public class EikiLampComponentImpl
    extends LampComponentImpl {

    /**
     * Command sender copied from the projector at construction; every device message in this class
     * goes through it, and it is null when the projector had none.
     */
    public EikiLCWUL100ACommand command = null;
    /**
     * Owning projector, obtained by casting the constructor argument; used for logging, the send
     * queue, the send state and polling.
     */
    private EikiVideoProjector module   = null;

    // tracks when the device is warming up or cooling down
    private boolean  b_isWarmingUpOrCoolingDown = false;


    public EikiLampComponentImpl(
        ILampComponent    abstraction
    ) {
        super( abstraction );

        // The cast requires the abstraction to be an EikiVideoProjector; any other type throws
        // ClassCastException here.
        module = (EikiVideoProjector)abstraction;
        if ( module != null && module.getDebugState() >= EikiVideoProjector.INFO ) {
            module.log( EikiVideoProjector.INFO, "EikiLampComponentImpl(" + 
                abstraction + ") called" );
        }

        // Without a command object the component cannot talk to the device, so reinitialize and
        // its timing defaults are skipped.
        this.command = this.module.command;
        if ( this.command == null ) {
            return;
        }

        this.reinitialize();

    } // end EikiLampComponentImpl()


    /**
     * Same setup as the single-argument constructor, with ord passed on to the base class.
     */
    public EikiLampComponentImpl(
        ILampComponent    caller,
        int               ord
    ) {
        super( caller, ord );

        this.module = (EikiVideoProjector)caller;
        if ( module != null && module.getDebugState() >= EikiVideoProjector.INFO ) {
            module.log( EikiVideoProjector.INFO, "EikiLampComponentImpl(" + 
                caller + "," + ord + ") called" );
        }

        this.command = this.module.command;
        if ( this.command == null ) {
            return;
        }

        this.reinitialize();

    }


    /**
     * Restores the base state, then loads fixed timings of 40 for warm-up and 60 for cool-down. A
     * failure is logged, with a stack trace only at DEBUG level, and never propagates.
     */
    public void reinitialize() {

        super.reinitialize();

        if ( module != null && module.getDebugState() >= EikiVideoProjector.INFO ) {
            module.log( EikiVideoProjector.INFO, "reinitialize() called" );
        }

        try {

            // warm-up time in seconds
            this.updateWarmUpTime( 40 );

            // cool-down time in seconds
            this.updateCoolDownTime( 60 );

        }
        catch ( Exception e ) {
            if ( module != null ) {
                module.log( EikiVideoProjector.ERROR,
                    "Exception in reinitialize: " + e.toString() );
            }
            if ( module != null && module.getDebugState() >= EikiVideoProjector.DEBUG ) {
                e.printStackTrace();
            }
        } // end try/catch

    } // end reinitialize()


    /**
     * set component power
     * @param    ps the powerState to act upon [ON, OFF]
     */
    public void setLampPower(
        PowerState  ps
    ) {
        
        // no commands are sent while warming up or cooling down
        if ( ( getLampPower() == LampPowerStatus.WARMING_UP ) ||
             ( getLampPower() == LampPowerStatus.COOLING_DOWN ) ) {

            if ( module != null && module.getDebugState() >= EikiVideoProjector.DEBUG ) {
                module.log( EikiVideoProjector.DEBUG, "setLampPower()" +
                    " failed, cannot set while warming/cooling." );
            }
            return; // cannot send msgs during this state
        }

        if ( module != null && module.getDebugState() >= EikiVideoProjector.INFO ) {
            module.log( EikiVideoProjector.INFO, "setLampPower(" + 
                ps + ") called" );
        }

        // The command is sent only when the lamp is not already in the requested state; for
        // example, with the lamp ON a request for ON sends nothing and only logs.
        try {
            if ( ps.equals( PowerState.OFF ) && 
               !getLampPower().equals( PowerState.OFF ) ) {
                // setLampPower never changes the reported status itself; it only sends the
                // command.
                this.command.SET_POWER( "OFF" );
            }
            else
            if ( ps.equals( PowerState.ON  ) && 
               !getLampPower().equals( PowerState.ON  ) ) {
                this.command.SET_POWER( "ON"  );
            }
            else {
                module.log( EikiVideoProjector.DEBUG, "setLampPower()" +
                    " failed, already set to requested state." );
            }

        }
        catch ( Exception e ) {
            if ( module != null ) {
                module.log( EikiVideoProjector.ERROR,
                    "Exception in setLampPower: " + e.toString() );
            }
            if ( module != null && module.getDebugState() >= EikiVideoProjector.DEBUG ) {
                e.printStackTrace();
            }
        } // end try/catch

    } // end setLampPower()


    public void dispose() {

        if ( module != null && module.getDebugState() >= EikiVideoProjector.INFO ) {
            module.log( EikiVideoProjector.INFO, "dispose() called" );
        }

    } // end dispose()


    /**
     * Accepts 0 to 300 inclusive; for example, 301 or -1 is logged as out of range and the current
     * cool-down time is left as it was.
     */
    public void setCoolDownTime(
        int time
    ) {

        if ( module != null && module.getDebugState() >= EikiVideoProjector.INFO ) {
            module.log( EikiVideoProjector.INFO, "setCoolDownTime(" + 
                time + ") called" );
        }

        if ( time < 0 || time > 300 ) {
            if ( module != null ) {
                module.log( EikiVideoProjector.ERROR, "setCoolDownTime: time value [" + 
                    time + "] out of range." );
            }
            return;
        }
        
        try {
            this.updateCoolDownTime( time );
        }
        catch ( Exception e ) {
            if ( module != null ) {
                module.log( EikiVideoProjector.ERROR,
                    "Exception in setCoolDownTime: " + e.toString() );
            }
            if ( module != null && module.getDebugState() >= EikiVideoProjector.DEBUG ) {
                e.printStackTrace();
            }
        } // end try/catch

    } // end setCoolDownTime()


    /**
     * Ends a timed transition: WARMING_UP becomes ON and COOLING_DOWN becomes OFF, and in any
     * other state the call changes nothing.
     */
    public void onTimerExpired() {

        if( this.getLampPower().equals( LampPowerStatus.WARMING_UP ) ) {

            this.updatePowerState( PowerState.ON );

        } // end if
        else
        if( this.getLampPower().equals( LampPowerStatus.COOLING_DOWN ) ) {

            // the cooldown period has elapsed
            this.updatePowerState( PowerState.OFF );

        } // end else if

    } // end onTimerExpired()


    /**
     * Same 0 to 300 range check as setCoolDownTime, applied to the warm-up time.
     */
    public void setWarmUpTime(
        int time
    ) {

        if ( module != null && module.getDebugState() >= EikiVideoProjector.INFO ) {
            module.log( EikiVideoProjector.INFO, "setWarmUpTime(" + 
                time + ") called" );
        }

        if ( time < 0 || time > 300 ) {
            if ( module != null ) {
                module.log( EikiVideoProjector.ERROR, "setWarmUpTime: time value [" + 
                    time + "] out of range." );
            }
            return;
        }
        
        try {
            this.updateWarmUpTime( time );
        }
        catch ( Exception e ) {
            if ( module != null ) {
                module.log( EikiVideoProjector.ERROR,
                    "Exception in setWarmUpTime: " + e.toString() );
            }
            if ( module != null && module.getDebugState() >= EikiVideoProjector.DEBUG ) {
                e.printStackTrace();
            }
        } // end try/catch

    } // end setWarmUpTime()


    /**
     * Forwards the flag to the base class counter notification; failures are logged, never thrown.
     */
    public void setCounterNotificationOn(
        boolean  state
    ) {

        if ( module != null && module.getDebugState() >= EikiVideoProjector.INFO ) {
            module.log( EikiVideoProjector.INFO, "setCounterNotificationOn(" + 
                state + ") called" );
        }

        try {
            this.updateCounterNotification( state );
        }
        catch ( Exception e ) {
            if ( module != null ) {
                module.log( EikiVideoProjector.ERROR,
                    "Exception in setCounterNotificationOn: " + e.toString() );
            }
            if ( module != null && module.getDebugState() >= EikiVideoProjector.DEBUG ) {
                e.printStackTrace();
            }
        } // end try/catch

    } // end setCounterNotificationOn()
    
    /**
     * access to the warming/cooling state of the device.
     */
    public boolean isWarmingUpOrCoolingDown()
    {    	 
    	return ( this.b_isWarmingUpOrCoolingDown ) ;
    }
    
    
    /**
     * set the warmingUp/coolingDown state of the device
     */
    public void setWarmingUpOrCoolingDown( boolean state )
    {
    	this.b_isWarmingUpOrCoolingDown = state ;
    }
    
    /**
     * Advances the warm-up/cool-down state machine from the current status. With isWarming true,
     * OFF or INVALID starts a warm-up, WARMING_UP or COOLING_DOWN finishes only once its counter
     * is at or below zero, and any other status is set ON. With isWarming false, ON starts a
     * cool-down, the two transition states finish the same way, and any other status is set OFF.
     * Example: isWarming true while OFF gives WARMING_UP, and a later call with the warm-up
     * counter at 0 gives ON.
     */
    public void updateWarmingUpCoolingDown( boolean isWarming ) {	
    
    	if ( module != null && module.getDebugState() >= EikiVideoProjector.INFO ) {
            module.log( EikiVideoProjector.INFO, "updateWarmingUpCoolingDown(" +isWarming + ") called in Lamp Component" ) ;
        }
        
    	PowerState ps = getLampPower() ;
    	
    	if ( module != null && module.getDebugState() >= EikiVideoProjector.DEBUG ) {
            module.log( EikiVideoProjector.DEBUG, "updateWarmingUpCoolingDown ps (" +
                ps +
            ")" ) ;
        }
    	
    	if ( isWarming )
    	{		
    		//If ps is off or invalid then warming up
			if ( ( ps == PowerState.OFF ) || 
				 ( ps == PowerState.INVALID ) ) { 
				
				if ( module != null && module.getDebugState() >= EikiVideoProjector.DEBUG ) {
					module.log( EikiVideoProjector.DEBUG, "updateWarmingUpCoolingDown ps is OFF" );
				}			
				
				// false starts a warm-up (true starts a cool-down below); the override also clears
				// the projector's queue and blocks sending until the transition is cancelled.
				this.startWarmingUpOrCoolingDown( false ); 
				this.setWarmingUpOrCoolingDown( true ) ;
				this.updatePowerState( LampPowerStatus.WARMING_UP ) ;
				
				
			}  
			else if( ps == LampPowerStatus.WARMING_UP )
			{
			
				if ( module != null && module.getDebugState() >= EikiVideoProjector.DEBUG ) {
					module.log( EikiVideoProjector.DEBUG, "updateWarmingUpCoolingDown ps is WARMING UP" );
				}	
				
				
				//If time is up set to on , set warmingCooling to false, cancel the timer
				if ( this.getWarmUpCounter() <= 0 ) { 
					
					this.setWarmingUpOrCoolingDown( false );
					// ON must be set before cancelling, because cancelWarmingUpOrCoolingDown sends
					// the picture and volume queries and keeps polling only when the status is
					// already ON.
					this.updatePowerState( PowerState.ON ) ; 
					this.cancelWarmingUpOrCoolingDown() ;				
					
				}				
				//still warming up
				
			}
			else if( ps == LampPowerStatus.COOLING_DOWN ) {
				
				if ( module != null && module.getDebugState() >= EikiVideoProjector.DEBUG ) {
					module.log( EikiVideoProjector.DEBUG, "updateWarmingUpCoolingDown ps is COOLING DOWN" );
				}	
				
				
				if ( this.getCoolDownCounter() <= 0 ) {
										
					//time is up, device is off now
					this.setWarmingUpOrCoolingDown( false );
					// Cancel runs while the status is still COOLING_DOWN, so it takes its not-ON
					// branch and stops polling before the status becomes OFF.
					this.cancelWarmingUpOrCoolingDown() ;				
					this.updatePowerState( PowerState.OFF ) ; 
				}
				
				
			}
			else {
				
				if ( module != null && module.getDebugState() >= EikiVideoProjector.DEBUG ) {
					module.log( EikiVideoProjector.DEBUG, "updateWarmingUpCoolingDown Last Else" );
				}
					// Any other status while warming, such as ON, is reported as ON without
					// touching the timer.
					this.updatePowerState( PowerState.ON ) ;								
			}			
    	}
    	else if (!isWarming)
    	{
    		
    	
    		if ( ps == PowerState.ON ) { // ps is on set to cooling down 
			
				// true selects a cool-down; the queue is cleared and sending is paused, as in the
				// warm-up branch.
				this.startWarmingUpOrCoolingDown( true ) ; 
				this.setWarmingUpOrCoolingDown( true ) ;		
				this.updatePowerState( LampPowerStatus.COOLING_DOWN ) ;
				
    		}
    		else if( ps == LampPowerStatus.COOLING_DOWN ) { // ps is cooling down
    			
    			//once the cool-down counter has run out, the device is off
    			//else it is still cooling down
    			
    			if (this.getCoolDownCounter() <= 0 ) {
    				
    				this.setWarmingUpOrCoolingDown( false );
    				// Same order as in the warming branch: cancel before OFF, so polling is
    				// stopped.
    				this.cancelWarmingUpOrCoolingDown() ;						
    				this.updatePowerState( PowerState.OFF  ) ;	
       
    			}
    		}
    		else if( ps == LampPowerStatus.WARMING_UP ) { //ps is warming up
    			
    			//once the warm-up counter has run out, the device is on
    			
    			if (this.getWarmUpCounter() <= 0 ) {
    				
    				this.setWarmingUpOrCoolingDown( false );
    				// ON is set before cancel so the follow-up queries are sent.
    				this.updatePowerState( PowerState.ON  ) ;	
    				this.cancelWarmingUpOrCoolingDown() ;				
    			}
    					
    		}
    		else {  //last else 
    			
    			// Any other status here, such as OFF or INVALID, is reported as OFF.
    			this.updatePowerState( PowerState.OFF ) ;            
    			
    		}
    		
    	}
    	    	
		
    }

    /**
     * toggles the lamp power based on the current state
     */
    public void cycleLampPower() {
    	
        try {
        	
             PowerState currLP = this.getLampPower() ;
             

            // INVALID and OFF request ON, and every other status requests OFF. During WARMING_UP
            // or COOLING_DOWN, setLampPower drops that OFF request, so a cycle then has no effect.
            if ( currLP == PowerState.INVALID ||
                 currLP == PowerState.OFF ) {
                this.setLampPower( PowerState.ON );
            }
            else {
                this.setLampPower( PowerState.OFF );
            }
        }
        catch ( RuntimeException e ) {
            module.log( EikiVideoProjector.ERROR, "cycleLampPower()" +
                " exception caught " + e.getMessage() );
        }
        

    } // end cycleLampPower()


	/**
	 * Clears pending commands before the base timer starts, then turns off sending so nothing
	 * reaches the device until cancelWarmingUpOrCoolingDown turns it back on.
	 */
	public void startWarmingUpOrCoolingDown(boolean value) {
		if ( this.module != null && this.module.getDebugState() >= 4 ) {
			this.module.log( 4, "Clearing the Queue." );
		}
		this. module.clearQueue();
		super.startWarmingUpOrCoolingDown(value);
		this.module.setSendState(false);
		
	}


	/**
	 * Stops the base timer, re-enables sending and makes sure polling runs. If the lamp is ON, it
	 * then queues queries for aspect, input, brightness, contrast and volume; otherwise it stops
	 * polling, so on return polling is running only when the lamp is ON.
	 */
	public void cancelWarmingUpOrCoolingDown() {
		super.cancelWarmingUpOrCoolingDown();
		this.module.setSendState(true);
		if(!this.module.isPolling()){
			
			this. module.startPolling();
		}
		if(this.getLampPower().equals(PowerState.ON)){
			this.command.GET_ASPECT();
			this.command.GET_INPUT();
			this.command.GET_BRIGHTNESS();
			this.command.GET_CONTRAST();
			this.command.GET_VOLUME();
			if(!this.module.isPolling()){
				
				this. module.startPolling();
			}
		}else
		{
			if(this.module.isPolling()){
				
				this.module.stopPolling();
			}
		}
		
		
	}



    /**
     * override to add debug text
     */
    public void handleTimerEvent(
        Timer  event
    ) {
        // The timer argument must be a String; any other type throws ClassCastException before the
        // base handler runs.
        String argument = (String)event.getArgument();

        if ( module != null && module.getDebugState() >= EikiVideoProjector.DEBUG ) {
            module.log( EikiVideoProjector.DEBUG, "handleTimerEvent(" + 
                argument + ") called" );
        }

        // The base class does the actual timer handling; this override only adds the DEBUG log.
        super.handleTimerEvent( event );
    }

} // end class
