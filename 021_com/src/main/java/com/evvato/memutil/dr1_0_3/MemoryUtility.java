/*
 * Reports JVM heap usage on a repeating timeline and lets runtime properties and advanced events
 * steer that reporting. The constructor seeds the MemoryStats, DuetMem and ForceGC properties and
 * builds the timeline. Each heartbeat calls memoryStats(), which prints used or free memory, runs
 * processGC() when the ForceGC text differs from the last parsed value or while its countdown
 * runs, and runs processStop() when MemUtilStop asks for it. handleAdvancedEvent writes the same
 * properties from simulator commands and rebuilds the timeline when the interval changes. The
 * heartbeat array, gcHours and gcHeartbeats are shared by these paths.
 */
package com.evvato.memutil.dr1_0_3;

import com.evvato.duet.core.master.netlinx.Event;
import com.evvato.duet.da.NetLinxDevice;
import com.evvato.duet.devicesdk.Utility;
import com.evvato.duet.util.Timeline;
import com.evvato.duet.util.TimelineListener;
import com.evvato.duet.util.Timer;
import com.evvato.duet.util.TimerListener;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Properties;

import org.osgi.framework.BundleContext;

/**
 * <p>
 * MemoryUtility is an JVM memory statistics management sample for DUET Platform Device SDK
 * demonstration. It is intended for JVM and DUET platform developers to recognize how
 * resource intensive code and processes can impact DUET runtime engine.
 * </p><p>
 * Features demonstrated within this MemoryUtility implementation are:<br>
 *   - Timeline implementation for a customizable periodic display of JVM memory statistics<br>
 *   - Forcing Java Garbage Collector on a demand basis or a period basis<br>
 *   - Stopping the bundle on demand through the MemUtilStop property<br>
 * </p>
 * <br>Log levels used by MemoryUtility:<br>
 *  1 = warning<br>
 *  4 = info
 * <P>
 * <br>Advanced Event commands:
 * <br>
 * &nbsp;&nbsp;<B>DuetMem-</B>&lt;Silent&#0124;JVMFree&#0124;JVMUsed&gt;[,milliseconds from 5000 to 600000];<BR> 
 * &nbsp;&nbsp;<B>ForceGC-</B>&lt;-1&#0124;0&#0124;1 to 168 hours&gt;;<BR>
 * </P>
 **/


public class MemoryUtility extends Utility implements TimelineListener, TimerListener, IMemoryUtility {
 
 
	/**
	 * Bounds in milliseconds for a MemoryStats interval; setupHeartbeat ignores values outside
	 * them and keeps the previous interval.
	 */
	private static final long minHeartbeat = 5000;
	private static final long maxHeartbeat = 600000; // Standby at 10 minutes
	/**
	 * Bounds in hours for a periodic ForceGC value; processGC also accepts 0 (off) and -1 (collect
	 * now).
	 */
	private static final int minGC = 1; // Force garbage collector at minimum 1 hour
	private static final int maxGC = 168; // Or 7 days to save on resources
	/**
	 * Kept as a one-element array because the Timeline is built from this array; index 0 is the
	 * current heartbeat interval.
	 */
	private long[] heartbeat = {30000};
	private long[] heartbeatResponse = {5000};
	private Timeline heartbeatTimeline = null;
	private Timer heartbeatResponseTimer = null;
    private long gcHours=0;
    /**
     * Heartbeats left before the next forced collection; Long.MIN_VALUE means no countdown, and
     * every use checks for a value above zero.
     */
    private long gcHeartbeats=Long.MIN_VALUE;

    /**
     * Which figure memoryStats prints, "JVMUsed" or "JVMFree"; it follows the DuetMem property.
     */
    private String showJVM = "JVMUsed"; // Default when launched
    /**
     * Heap total at construction; memoryStats logs a warning whenever the current total differs
     * from it.
     */
    private long totalInitialMem;
    private BundleContext bc;
    
	// A zero argument constructor is required by all OSGi
	// Services's - not by your implementation of Service interfaces
	public MemoryUtility() {
	}
 
        
	// This constructor's parameters are chosen by the device SDK tools.
	public MemoryUtility(BundleContext bundleContext, NetLinxDevice device, Properties props) {
 
		// Calls into the Utility base class.
		super(bundleContext, device, props);
		this.bc = bundleContext;
		totalInitialMem = (Runtime.getRuntime().totalMemory());
		// DuetMem and ForceGC must exist before memoryStats runs below, since it compares their
		// values directly.
		setProperty("MemoryStats",Long.toString(heartbeat[0]));
		setProperty("DuetMem", "JVMUsed");
		setProperty("ForceGC", "0");
		memoryStats("<<<<< Initial MemoryStats in MemoryUtility constructor >>>>>");
	
		resetHeartbeatTimeline();
	}
   
	/**
	 * 
	 * doAddNetLinxDeviceListeners adds the event listeners of a device
	 */
	protected void doAddNetLinxDeviceListeners() {
		memoryStats("<<<<< memoryStats in MemoryUtility.doAddNetLinxDeviceListeners() >>>>>");
	}
 
	/**
	 * 
	 * doNetLinxDeviceInitialization does the initialization of a device.
	 *
	 * @return boolean
	 */
	protected boolean doNetLinxDeviceInitialization() {
		memoryStats("<<<<< memoryStats in MemoryUtility.doNetLinxDeviceInitialization() >>>>>");
		return true;
	}
 
	/**
	 * 
	 * isDeviceOnLine indicates the NetLinx devices connectivity to the Master.
	 *
	 * @return boolean
	 */
	public boolean isDeviceOnLine() {
		memoryStats("<<<<< memoryStats in MemoryUtility.isDeviceOnLine() >>>>>");
		return true;
	}
 
	/**
	 * isDataInitialized informs whether a device has supplied its full state information.
	 * 
	 * @return boolean
	 */
	public boolean isDataInitialized() {
		memoryStats("<<<<< memoryStats in MemoryUtility.isDataInitialized() >>>>>");
		return true;
	}
 
	/**
	 * refresh - displays the current memory statistics.
	 */
	public void refresh() {
		memoryStats("<<<<< memoryStats in MemoryUtility.refresh() >>>>>");
	}

	/**
	 * reinitialize reinitializes a NetLinx or other device. 
	 * This will reset the timeline.
	 */
	public void reinitialize() {
		resetHeartbeatTimeline();
	}

	/**
	 * Cancels the response timer, kills the old timeline, then builds and starts a new one from
	 * the MemoryStats property.
	 */
	private void resetHeartbeatTimeline() {

		if(heartbeatResponseTimer != null) {
			heartbeatResponseTimer.cancel();
			heartbeatResponseTimer = null;
		}

		if(heartbeatTimeline != null) {
			heartbeatTimeline.kill();
		}
           
		// Replaces heartbeatTimeline unless the MemoryStats property is empty or null, in which
		// case the field is left as it was.
		setupHeartbeat();
        
		if(heartbeatTimeline != null) {
			heartbeatTimeline.start();
		}
        
	}
    
    /**
	 * dispose manages disposal of a device.
	 */
	public void dispose() {
        
		// The field is cleared after kill so a later handleTimelineEvent call cannot match it.
		if(heartbeatTimeline != null) {
			heartbeatTimeline.kill();
			heartbeatTimeline = null;
		}


        super.dispose();
		memoryStats("<<<<< memoryStats in MemoryUtility.dispose() >>>>>");
	}

	// Timeline interface - TimelineListener
	public void handleTimelineEvent(Timeline timeline) {
		// Events from any other timeline are ignored.
		if (timeline == heartbeatTimeline) {

			memoryStats();
            
			if(heartbeatResponseTimer == null) {
				// Created only on the first heartbeat after a reset; resetHeartbeatTimeline
				// cancels it and sets it back to null.
				heartbeatResponseTimer = new Timer(this, heartbeatResponse[0]);
				heartbeatResponseTimer.start();
			}
		} 
	}
    
	// The response timer only marks the first heartbeat after a reset; its expiry does nothing.
	public void handleTimerEvent(Timer timer) {
	}

	private void setupHeartbeat() {
	String msecs = getProperty("MemoryStats");
	if("".equals(msecs) || msecs == null) return;
	
	try {
		long setHeartbeat = Long.parseLong(msecs);
		// A value out of range, such as 1000, is skipped without a message, and the old interval
		// stays in use.
		if(setHeartbeat >= minHeartbeat && setHeartbeat <= maxHeartbeat) {
			System.out.println("'JVM MemoryStats-"+setHeartbeat+"' value is now applied as a periodic timeline for displaying JVM Memory Statistics.");
            System.out.println("AMX Duet Master JVMUsed Total Memory = "+commaNumbers((Runtime.getRuntime().totalMemory()))+", JVM Max Memory = "+commaNumbers((Runtime.getRuntime().maxMemory()))+")");
			// Keep the pending garbage collection period when the heartbeat interval changes
			if(gcHeartbeats>0) gcHeartbeats =(gcHeartbeats*heartbeat[0])/setHeartbeat;
			// Assigned after the rescale above so that the old interval is used there: 240 pending
			// beats at 30000 ms become 240*30000/60000 = 120 at 60000 ms.
			heartbeat[0]=setHeartbeat;
		}
	} catch (NumberFormatException nfe) {
		// A non-numeric value is only logged, and the timeline below is still rebuilt with the old
		// interval.
		log(ERROR, "'MemoryStats-<value>' value could not convert to numeric type (long).");
		log(ERROR, "Error encountered at MemoryStats Utility reinitialization: " +nfe.getLocalizedMessage());
		nfe.printStackTrace();
	}
		
	try {
            
			heartbeatTimeline = new Timeline(this, heartbeat, true, -1);
			
		} catch(Exception e) {
			log(ERROR, "Error encountered at MemoryStats Utility reinitialization: " + e.getLocalizedMessage());
			e.printStackTrace();
		}
    }

	/**
	 * Prints a label naming the caller, then the usual memory line.
	 */
	private void memoryStats(String sysout) {
		System.out.println(sysout);
		memoryStats();
	}

	private String commaNumbers(long value) {
		// Groups digits in thousands with the default locale's grouping separator; in an English
		// locale 1234567 gives "1,234,567".
		DecimalFormat df = new DecimalFormat("###,###,###,##0");
		DecimalFormatSymbols dfs = df.getDecimalFormatSymbols();
		dfs.setDecimalSeparator('.');
		df.setDecimalFormatSymbols(dfs);
		return df.format(value);
	}

	/**
	 * Appends milliseconds to the hh:mm:ss text; 3723045 gives "01:02:03.45" because the "00"
	 * pattern prints 45 for 45 ms and 05 for 5 ms.
	 */
	private String millisecondsToString(long time) {
		int milliseconds = (int) ((time) % 1000);

		//Set the output format to two places    
		NumberFormat formatter = new DecimalFormat("00");

		//Create the display string
		String millisecondsStr = formatter.format(milliseconds);
		return secondsToString(time)+"."+millisecondsStr;
	}

	private String secondsToString(long time) {
	int seconds = (int) ((time / 1000) % 60);
	int minutes = (int) ((time / (1000*60)) % 60);
	// Hours wrap at 24, so 90000000 ms (25 hours) prints as 01:00:00.
	int hours   = (int) ((time / (1000*60*60)) % 24); 
	//Set the output format to two places    
    NumberFormat formatter = new DecimalFormat("00");

    //Create the display string
	String secondsStr = formatter.format(seconds);
	String minutesStr = formatter.format(minutes);
	String hoursStr = formatter.format(hours);
	return hoursStr+":"+minutesStr+":"+secondsStr;
	}

		/**
		 * 
		 * memoryStats periodically checks JVM system memory resource levels
		 */
		public void memoryStats() {
			DateFormat datetime = new SimpleDateFormat(" MM/dd/yyyy HH:mm:ss");
			Date now = new Date();

		    long freeMem=Runtime.getRuntime().freeMemory();
		    long totalMem=Runtime.getRuntime().totalMemory();
		    long usedMem=totalMem-freeMem;

			// Printed as a warning on every heartbeat for as long as the heap total differs from
			// the constructor's figure.
			if (totalMem != totalInitialMem)
				log(ERROR, showJVM + ",TotalInitialMemory **CHANGED**! " +commaNumbers(totalInitialMem) + " Total: " + commaNumbers(totalMem)+datetime.format(now));

		    // A DuetMem value of "Silent" in any case suppresses the memory line, while the checks
		    // for ForceGC and MemUtilStop below still run.
		    if (!getProperty("DuetMem").equalsIgnoreCase("Silent"))
			{
		    	// Only the two names are recognised: a DuetMem value matching neither one flips
		    	// showJVM on every call.
		    	if (!getProperty("DuetMem").equalsIgnoreCase(showJVM))
			    {
			    	showJVM = (showJVM.equalsIgnoreCase("JVMUsed") ? "JVMFree" : "JVMUsed");
		    	}
		    	System.out.println(showJVM+": " + ((showJVM.equalsIgnoreCase("JVMUsed")?commaNumbers(usedMem):commaNumbers(freeMem))) +
		    		" Total: " + commaNumbers(totalMem) + datetime.format(now));
			}

 			// Runs processGC for a new ForceGC text and, while a countdown runs, on every call to
 			// count it down; after a -1 request has reset the property to "0", the next call
 			// parses 0 and clears gcHours.
 			if (!getProperty("ForceGC").equalsIgnoreCase(Long.toString(gcHours)) || gcHeartbeats>0)
				processGC();

			// Either "true" in any case or "1" triggers a stop; processStop writes "0" back only
			// when the stop succeeds.
			if (getProperty("MemUtilStop").equalsIgnoreCase("true") ||
				getProperty("MemUtilStop").equals("1"))
				processStop();
	 	}

	/**
	 * Parses ForceGC into gcHours: 0 turns forced collection off, a new value from 1 to 168
	 * restarts the countdown, -1 collects once at once, and any other number is stored without
	 * changing the countdown.
	 */
	private void processGC()
	{
		long gcLast = gcHours;
		try
		{
			String gcTemp = getProperty("ForceGC");
			gcHours = Long.parseLong(gcTemp);
		} catch(NumberFormatException nfe)
		{	
			log(ERROR, "NumberFormatException on ForceGC convert to Long " + nfe.getLocalizedMessage());
			gcHours=0;
			// Bad text is reset to "0" so that the next heartbeat stops trying to parse it.
			setProperty("ForceGC", "0");
			return;
		}
		if (gcHours == 0)
		{
			gcHours=0;
			setProperty("ForceGC", "0");
			return;
		}
		if (gcHours >= minGC && gcHours <= maxGC && gcHours != gcLast)
			{
				// Converts hours into heartbeats: 2 hours at 30000 ms gives 2*3600000/30000 = 240.
				gcHeartbeats=(gcHours*3600000/heartbeat[0]);
				System.out.println("MemoryStats Utility will force System Garbage Collector in " +
					gcHours + (gcHours == 1 ? " hour." : " hours."));
			}
		else if (gcHours == -1)
		{ 
			// -1 forces an immediate garbage collection
			System.gc();
			// gcHours stays -1, so the next memoryStats sees "0" against "-1" and calls this
			// method again, which clears gcHours.
			setProperty("ForceGC", "0");
			return;
		}
		// Pre-decrement, so with 240 left the collection happens on the 240th call, and the
		// countdown then starts over.
		if (gcHeartbeats>0 && (--gcHeartbeats)<=0)
		{
			gcHeartbeats=(gcHours*3600000/heartbeat[0]);
			System.gc();
			System.out.println("MemoryStats Utility **forced** System JVM Runtime Garbage Collection after " +
				gcHours + (gcHours == 1 ? " hour." : " hours."));
		}
		
	}

	private void processStop()
	{
		// Builds a new activator only to run its stop sequence with this utility's BundleContext.
		MemUtilActivator memUtilBundle = new MemUtilActivator();
		boolean bundleStopped=false;

		try
		{
			memUtilBundle.stop(bc);
			bundleStopped=true;
		} catch (Exception ex)
		{
			// On failure MemUtilStop is left as it was, so the stop is tried again on the next
			// heartbeat.
			log(ERROR, "MemUtilStop bundle: Exception encountered: "+ex.getLocalizedMessage());
		}
		if (bundleStopped)
		{
			System.out.println("MemUtil dynamically stopped on demand");
			setProperty("MemUtilStop", "0");
		}
	}

	/**
	 * 
	 * handleAdvancedEvent handles advanced events generated from event in simulator.
	 * 
	 * @param obj the received event
	 */
	public void handleAdvancedEvent(Event obj) {
		// Performs actions based on the received message type.
		int nRet=0;
        // Only type 64 with dataType 9 (the command case) is handled here; everything else goes to
        // the base class.
        switch (obj.type) {
        case 64:
        	switch (obj.dataType)
        	{
	        case 9://Command response
	        	// The upper-case copy is used only for the log; parsing below uses a second copy
	        	// that keeps the original case.
	        	String sMsg1 = new String((byte[]) obj.dataValue);
	        	String sMsg1Upper = sMsg1.toUpperCase();
	        	log (4, "Comm <---------- UI: "+ sMsg1Upper);
	        	String sMsg = new String((byte[]) obj.dataValue);
	            String sCmd="";
       			// Splits at the first '-' and keeps the dash in sCmd: "DuetMem-JVMFree,60000"
       			// gives sCmd "DuetMem-" and sMsg "JVMFree,60000".
       			int nIndex = sMsg.indexOf("-");
				if (nIndex == -1) nIndex = sMsg.length()-1;
				sCmd=sMsg.substring(0, nIndex+1).trim();
				sMsg=sMsg.substring(nIndex+1).trim();
				log (4, "<<<<< In MemoryUtility::handleAdvancedEvent - sCmd="+sCmd+", sMsg="+sMsg+". >>>>>");
	            if (sCmd.equalsIgnoreCase("DuetMem-"))
	        	{
	        		// Without a comma only the display mode changes; with one, the text after it
	        		// is the new interval.
	        		nIndex = sMsg.indexOf(",");
					if (nIndex == -1)
		        		setProperty("DuetMem",sMsg);
		        	else
		        	{
		        		sCmd=sMsg.substring(0, nIndex).trim();
		        		setProperty("DuetMem",sCmd);
		        		sMsg=sMsg.substring(nIndex+1).trim();
						// An interval shorter than four characters is ignored; longer ones are
						// checked against the range limits in setupHeartbeat.
						if (sMsg.length()>=4)
		        		{
		        			setProperty("MemoryStats",sMsg);
		        			resetHeartbeatTimeline();
		        		}
			        	memoryStats("<<<<< memoryStats at DuetMem Advanced Event >>>>>");
		        		log (4, "AdvEvt: DuetMem="+sCmd+",MemoryStats="+sMsg);
		        	}
	        		// -1 marks the event as handled so that it is not also passed to the base
	        		// class.
	        		nRet=-1;
					break;
	        	}
				else if (sCmd.equalsIgnoreCase("ForceGC-"))
				{
					// Reports first, which may itself run processGC with the old ForceGC value,
					// before the new value is stored and applied; a new "ForceGC-2" at 30000 ms sets
					// 240 heartbeats.
					memoryStats("<<<<< memoryStats at ForceGC Advanced Event >>>>>");
	        		setProperty("ForceGC",sMsg);
	        		processGC();
	        		log (4, "AdvEvt: ForceGC="+sMsg);
	        		nRet=-1;
				}
				break;
	        default:
				break;
	        }
        	break;
		default:
			break;
        }
        // Commands that match neither prefix, and all other event types, are left to Utility.
        if (nRet==0) super.handleAdvancedEvent(obj);
	}
	
}
