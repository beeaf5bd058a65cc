package com.evvato.duet.impl.Onkyo.TXNR616.dr1_0_0;

import com.evvato.duet.devicesdk.component.IReceiverComponent;
import com.evvato.duet.devicesdk.component.ReceiverComponentImpl;

/**
 * This class controls the inteface to the receiver's key functionality.
 * <p>
 * The <code>ReceiverComponent</code> consists of the following functions:
 * </p>
 * <ul>
 * <li>Input Source - the connection used on the receiver.</li>
 * <li>Tuner - if the receiver includes a tuner the Tuner items would be used</li>
 * <li>Volume</li>
 * </ul>
 * 
 * 
 */
public class OnkyoReceiverComponentImpl extends ReceiverComponentImpl
{
	/**
	 * The component keeps no receiver state of its own here; it only holds the module and its
	 * command object for the base class behaviour.
	 */
	private OnkyoReceiver module  = null;
	private OnkyoTXNR616Command command = null;
	
 
    /**
     * Constructor, set all default class properties
     * 
     * @param abstraction
     */
    public OnkyoReceiverComponentImpl(IReceiverComponent abstraction)
    {
        super(abstraction);
       
        module = (OnkyoReceiver)abstraction;
        
        if (module != null)
        {
			if (module.getDebugState() >= OnkyoReceiver.INFO)
			{
				module.log(OnkyoReceiver.INFO, "OnkyoReceiverComponentImpl(" + abstraction + ") called");
			}
        }
		
		// Throws NullPointerException when abstraction is null, since the check above only guards
		// logging.
		command = module.command;
        
        if (command == null)
        {
			// With no command object reinitialize is skipped and the component keeps the base
			// class defaults.
			return;
        }
      
        reinitialize();

    }

    public OnkyoReceiverComponentImpl(IReceiverComponent abstraction, int index)
    {
        super(abstraction, index);
       
        module = (OnkyoReceiver)abstraction;
       
        if (module != null)
        {
			if (module.getDebugState() >= OnkyoReceiver.INFO)
			{
				module.log(OnkyoReceiver.INFO, "OnkyoReceiverComponentImpl(" + abstraction + "," + index + ") called");
			}
        }
		
		command = module.command;
        
        if (command == null)
        {
			return;
        }
      
        reinitialize();
    
    }

    /**
     * Logs the call; there is nothing else to release.
     */
    public void dispose()
    {
        if (module != null)
        {
			if (module.getDebugState() >= OnkyoReceiver.INFO)
			{
				module.log(OnkyoReceiver.INFO, "dispose() called");
			}
        }
        
    }

}
