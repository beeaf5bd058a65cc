/*
 * Turns keypad button and LED requests into device commands sent through the module that created
 * this component, and routes incoming button-state updates. Both setters first replace INVALID
 * with a Lutron-specific default, log and drop any value outside their accepted set, and then pick
 * one command string; exceptions from the command layer are logged, not rethrown. An update whose
 * state equals what getKeypadSystemButtonState already returns for the address is wrapped in a
 * pooled event and handed straight to the module. Any other update goes to the superclass.
 */
package com.evvato.duet.impl.lutron.common.dr1_0_0.components;

import com.evvato.duet.devicesdk.component.IKeypadSystemComponent;
import com.evvato.duet.devicesdk.component.KeypadSystemComponentEvent;
import com.evvato.duet.devicesdk.component.KeypadSystemComponentEventObjectPool;
import com.evvato.duet.devicesdk.component.KeypadSystemComponentImpl;
import com.evvato.duet.devicesdk.type.ButtonState;
import com.evvato.duet.devicesdk.type.ButtonStatus;
import com.evvato.duet.impl.lutron.common.dr1_0_0.interfaces.ILutronLeap;
import com.evvato.duet.impl.lutron.common.dr1_0_0.tse.LutronButtonStateTSE;
import com.evvato.duet.impl.lutron.common.dr1_0_0.tse.LutronButtonStatusTSE;
import com.evvato.itgCommon.moduleCommon.logger.IITGLogger;
import com.evvato.itgCommon.moduleCommon.logger.ITGLogger;

/**
 * LutronKeypadSystemComponentImpl Component
 * 
 */
public class LutronKeypadSystemComponentImpl extends KeypadSystemComponentImpl {
	/**
	 * The caller, cast to ILutronLeap; it supplies the command object, the root logger and the
	 * event sink for repeated states.
	 */
	private ILutronLeap module = null;
	private final IITGLogger logger;
	private final int mIndex;
    /**
     * Events are borrowed from this pool and returned to it inside updateKeypadSystemButtonState.
     */
    private final KeypadSystemComponentEventObjectPool mKeypadSystemComponentEventObjectPool;

	/**
	 * Instantiates a new LutronKeypadSystemComponentImpl Component;
	 *
	 *
	 */
	public LutronKeypadSystemComponentImpl(IKeypadSystemComponent abstraction) {
		// Index defaults to 1 when none is given.
		this(abstraction, 1);
	}
	
	/**
	 * Instantiates a new LutronKeypadSystemComponentImpl  with given index .
	 *
	 * @param index the index
	 *
	 */
	public LutronKeypadSystemComponentImpl(IKeypadSystemComponent caller, int index) {
		super(caller, index);        
		// Throws ClassCastException if the caller does not implement ILutronLeap, and must run
		// before the logger is built, because that uses getModule().
		this.module = (ILutronLeap) caller;
        this.mIndex = index;
        this.logger = new ITGLogger(getModule().rootlogger(), this);
        this.mKeypadSystemComponentEventObjectPool = new KeypadSystemComponentEventObjectPool();
		reinitialize();
	}


	private ILutronLeap getModule() {
		return this.module;
	}

	public void setKeypadSystemButtonState(String keypadAddress, ButtonState buttonState) {
		logger.info("setKeypadSystemButtonState(" + keypadAddress + "," + buttonState + ") called");
		// INVALID becomes HOLD. HOLD passes the check below but matches no branch in the try, so
		// no command is sent.
		if (buttonState.equals(ButtonState.INVALID)){
			buttonState = LutronButtonStateTSE.HOLD;
		}

    	// Only HOLD, PUSH, CLICK, RELEASE and DOUBLE_CLICK get past; anything else is logged and
    	// ignored.
    	if (!buttonState.equals(LutronButtonStateTSE.HOLD) &&
    			!buttonState.equals(ButtonState.PUSH) &&
    			!buttonState.equals(ButtonState.CLICK) &&
    			!buttonState.equals(ButtonState.RELEASE) &&
    			!buttonState.equals(ButtonState.DOUBLE_CLICK)){
        	logger.error("setKeypadSystemButtonState: Unexpected value [" + buttonState + "] in buttonState.");
    		return;
    	}
		try {
			// PUSH maps to PressAndHold, RELEASE to Release, DOUBLE_CLICK to MultiTap and CLICK to
			// PressAndRelease.
			if (buttonState.equals(ButtonState.PUSH)){
				getModule().getCommand().deviceBtn(keypadAddress, "PressAndHold");
			}
			else if (buttonState.equals(ButtonState.RELEASE)){
				getModule().getCommand().deviceBtn(keypadAddress, "Release");
			}
			else if (buttonState.equals(ButtonState.DOUBLE_CLICK)){
				getModule().getCommand().deviceBtn(keypadAddress, "MultiTap");
			}
			else if (buttonState.equals(ButtonState.CLICK)){
				getModule().getCommand().deviceBtn(keypadAddress, "PressAndRelease");
			}
		}
		catch ( Exception e ) {
			logger.exception(e, "Exception in setKeypadSystemButtonState: "+e.toString());
		}
	}

	public void setKeypadSystemButtonStatus(String keypadAddress, ButtonStatus buttonStatus) {
		logger.info("setKeypadSystemButtonStatus(" + keypadAddress + "," + buttonStatus + ") called");
		// INVALID becomes RAPIDBLINK, which reaches the final else below and sends RapidFlash.
		if (buttonStatus.equals(ButtonStatus.INVALID)){
			buttonStatus = LutronButtonStatusTSE.RAPIDBLINK;
		}
        
    	if (!buttonStatus.equals(LutronButtonStatusTSE.RAPIDBLINK) &&
    			!buttonStatus.equals(ButtonStatus.ON) &&
    			!buttonStatus.equals(ButtonStatus.OFF) &&
    			!buttonStatus.equals(ButtonStatus.BLINK) ){
        	logger.error("setKeypadSystemButtonStatus: Unexpected value [" + buttonStatus + "] in buttonStatus.");
    		return;
    	}
		    	
		try {
			if (buttonStatus.equals(ButtonStatus.ON)){
				getModule().getCommand().deviceLed(keypadAddress, "On");
			} else if (buttonStatus.equals(ButtonStatus.OFF)){
				getModule().getCommand().deviceLed(keypadAddress, "Off");
			} else if (buttonStatus.equals(ButtonStatus.BLINK)){
				getModule().getCommand().deviceLed(keypadAddress, "NormalFlash");
			} else {
				getModule().getCommand().deviceLed(keypadAddress, "RapidFlash");
			}
		}
		catch ( Exception e ) {
			logger.exception(e, "Exception in setKeypadSystemButtonStatus: "+e.toString());
		}
	}

	@Override
    public void updateKeypadSystemButtonState(String address, ButtonState buttonState) {
        logger.info("updateKeypadSystemButtonState("+address+","+buttonState.getName()+") called"); 
        
        // A state equal to the current one skips the superclass. For example, a second PUSH on the
        // same address still builds an event with this component's index and delivers it to the
        // module.
        if (getKeypadSystemButtonState(address).equals(buttonState)){
            try {
                KeypadSystemComponentEvent event = (KeypadSystemComponentEvent)mKeypadSystemComponentEventObjectPool.borrowObject(module,address, buttonState, mIndex);
                
                module.processKeypadSystemButtonStateEvent(event);
                mKeypadSystemComponentEventObjectPool.returnObject(event);
            }
            catch ( Exception e ) {
                logger.exception(e, "updateKeypadSystemButtonState Exception ");
            }
            
        }
        else {
            // A state that differs from the current one takes the superclass path.
            super.updateKeypadSystemButtonState(address, buttonState);
        }
    }
    
	/**
	 * Only logs; this method releases nothing.
	 */
	public void dispose() {
        logger.info("dispose() called"); 
	}
}
