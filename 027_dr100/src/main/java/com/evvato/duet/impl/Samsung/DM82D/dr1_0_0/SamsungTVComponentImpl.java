/*
 * Binds the device SDK TV component to the SamsungTV module and adds only construction, logging
 * and disposal. Both constructors cast the abstraction to SamsungTV and copy its command object,
 * then call reinitialize only when that object is not null. The constructor log lines carry the
 * text MakeMonitorComponentImpl, so that is the string to search for in logs.
 */
package com.evvato.duet.impl.Samsung.DM82D.dr1_0_0;

import com.evvato.duet.impl.Samsung.MD55C.dr1_0_0.Command;
import com.evvato.duet.devicesdk.component.ITVComponent;
import com.evvato.duet.devicesdk.component.TVComponentImpl;

/**
 * Public class that is the instantiation of the TVComponent
 *
 */
public class SamsungTVComponentImpl extends TVComponentImpl
{
    private final SamsungTV module;
    /**
     * Used in this class only for the null check that decides whether reinitialize runs.
     */
    private final Command command;

    /**
     * Constructor for the class
     * 
    * @param  abstraction
     * @post SamsungTVComponentImpl is instantiated
     */    
    public SamsungTVComponentImpl(ITVComponent abstraction) 
    {
        super(abstraction);

        // The abstraction must be the SamsungTV module itself, or this cast throws a
        // ClassCastException.
        module = (SamsungTV)abstraction;
        if((module != null) && (module.getDebugState() >= SamsungTV.LOG_INFO))
        {
            module.log(SamsungTV.LOG_INFO, "MakeMonitorComponentImpl("+abstraction+") called");
        }

        command = ((SamsungTV)abstraction).command;
        if(command == null)
            return;

        reinitialize();
    }

    /**
     * 
     * @param caller
     * @param index
     */
    public SamsungTVComponentImpl(ITVComponent caller, int index)
    {
        super(caller, index);

        // Same setup as the single-argument constructor, with the index passed to the base class.
        module = (SamsungTV)caller;
        if((module != null) && (module.getDebugState() >= SamsungTV.LOG_INFO))
        {
            module.log(SamsungTV.LOG_INFO, "MakeMonitorComponentImpl("+caller+","+index+") called");
        }

        command = ((SamsungTV)caller).command;
        if(command == null)
            return;

        reinitialize();
    }

	/**
	 * Releases nothing; it only logs the call.
	 */
	public void dispose()
	{
        if((module != null) && (module.getDebugState() >= SamsungTV.LOG_INFO))
        {
            module.log(SamsungTV.LOG_INFO, "dispose() called");
        }
    }

}
