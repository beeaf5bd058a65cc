package com.evvato.duet.util.Cisco.SX10CE.dr1_0_0;

import com.evvato.duet.util.Timeline;
import com.evvato.duet.util.TimelineListener;

public class Ramp implements TimelineListener {

	private static final   int MIN_TIME 	= 	200; 	// minimum value of speed
	private static final   int MAX_TIME 	= 	12000; 	// maximum value of time
	public static final    int STOP			= 	0;		// ramp stopped
	public static final    int UP			= 	1;		// ramp up command
	public static final    int DOWN			= 	2;		// ramp down command


	private	      	   int 	time			= 	12000; // total ramp time in milliseconds
	private            int  offset  		= 	Integer.MIN_VALUE; // the increment used for the ramp, calculated when the ramp starts
	private  		   int  speed   		= 	200; // number of milliseconds per ramp command.
	private            Range panelRange    = 	new Range(0,255,1);
	private 		   Range range  		=   null;
	private			   int   rampStatus		=   STOP;	// ramp status up = 1, down = 2, still = 0
	private  		   Timeline tlramp      =   null;   // timeline to control the ramp
	private            RampListener listener=   null;   // listener for ramp events  

	

	/**************************************************************************************/
	/* Constructors
	*/
	public Ramp(RampListener theListener, int theSpeed) {
		
		listener = theListener;
		setRampSpeed(theSpeed);
		long [] lTime = {theSpeed};
		tlramp = new Timeline(this, lTime, true, -1);

	}
	public Ramp(RampListener theListener, Range theRange, int theSpeed) {

		range       = theRange;
		listener    = theListener;
		setRampSpeed(theSpeed);
		long [] lTime = {theSpeed};
		tlramp = new Timeline(this, lTime, true, -1);
		
	}
	public Ramp(RampListener theListener, double theMin, double theMax, double theStep, int theSpeed, double theCurrent) {
		this(theListener, new Range(theMin, theMax, theStep, theCurrent) ,theSpeed);

	}
	public Ramp(RampListener theListener, double theMin, double theMax, double theStep, int theSpeed) {
		this(theListener, theMin, theMax, theStep, theSpeed, theMin);
	}
	public Ramp(RampListener theListener, double theMin, double theMax, double theStep) {
		
		this(theListener, theMin, theMax, theStep, MIN_TIME, theMin);
	}
	public Ramp(RampListener theListener, double theMin, double theMax, double theStep, double theCurrent) {

		this(theListener, theMin, theMax, theStep, MIN_TIME, theCurrent);
	}
	public void dispose() {


		if (tlramp != null) {
			tlramp.kill();
			tlramp=null;
		}

	}
	/**************************************************************************************/
	/* Start ramp up
	*/
	public void rampUp() {

		if (rampStatus != UP) {
			rampStatus = UP;
			startTimeline();
		}
		if (range != null)
			 range.setCurrentValue(range.getValue(getCurrentPosition()+getRampOffset()));
		
		
				
	
	}
	/**************************************************************************************/
	/* Start ramp down
	*/
	public void rampDown() {

		if (rampStatus != DOWN) {
			rampStatus = DOWN;
			startTimeline();
		}
		if (range != null)
			range.setCurrentValue(range.getValue(getCurrentPosition()-getRampOffset()));
		

	}
	/**************************************************************************************/
	/* Stop ramp up or down
	*/
	public double rampStop() {


		rampStatus = STOP;
		if (tlramp != null)
			tlramp.kill();

		if (range != null)
			 return getRampValue();
		else
			return Long.MIN_VALUE;
		
	}
	/**************************************************************************************/
	/* Return the current ramp status, up ,down or stop
	* <PRE>
	* returns int  current  the ramp status,
	*       <BR>
	*       Ramp.	STOP,
	*       Ramp.	UP, or
	*       Ramp.	DOWN
	* </PRE>
	*/
	public int getRampStatus() {

		return rampStatus;
	}
	/**************************************************************************************/
	/* Set the Ramp current value
	*/	
	public void setRampValue(double theValue) {
		
		if (range != null)
			 range.setCurrentValue(theValue);
		 
	}
	/**************************************************************************************/
	/* Set the Ramp current value scaled to the internal range
	*/	
	public void setScaledRampValue(double theValue) {
		
		if (range != null) {
			 panelRange.setCurrentValue(theValue);
			 range.setCurrentValue(range.getScaledValue(panelRange));
		}
	}		
	/**************************************************************************************/
	/* Return the Ramp current value
	*/
	public double getRampValue() {

		if (range != null)
			 return range.getCurrentValue();
		else
			return Long.MIN_VALUE;
		
	}
	/**************************************************************************************/
	/* Return the Ramp Range
	*/	
	public Range getRampRange() {
		return range;
	
	}
	/**************************************************************************************/
	/* Set the time in milliseconds between ramp increments.
	* This should not normally be set manually.
	* <PRE>
	* Param     int theSpeedMS    ms  miliseconds between ramp commands
	* <BR>
	* theSpeedMS
	* </PRE>
	*/
	public void setRampSpeed(int theSpeedMS) {

		if (theSpeedMS < MIN_TIME) {

			diag("Warning: Ramp speed " + theSpeedMS+" is lower than "+MIN_TIME + " milliseconds.");
			theSpeedMS = MIN_TIME;

		}
		else if (theSpeedMS > time) {

			diag("Warning: Ramp speed " + theSpeedMS+" is greater than "+ time + " milliseconds.");
			theSpeedMS = this.time;

		}
		speed = theSpeedMS;
		long [] lTime = {theSpeedMS};
		if (tlramp != null)
			tlramp.reload(lTime);
		
		
		
	}
	/**************************************************************************************/
	/* Get the time in milliseconds between ramp increments.
	* <PRE>
	* returns speed in ms
	* </PRE>
	*/
	public int getRampSpeed() {

		return speed;
	}
	/**************************************************************************************/
	/* Set the increment used for each ramp step.
	* This number is calculated when the ramp starts.
	* <PRE>
	* Param     int theOffset  number of steps moved per ramp command.
	* </PRE>
	*/
	public void setRampOffset(int theOffset) {

		if (range != null) {

			if (theOffset > range.numberOfSteps()) {

				diag("Warning: Ramp increment "+theOffset+" out of range." );
				theOffset=range.numberOfSteps();

			}
			else if (theOffset < 0) {

				diag("Warning: Ramp increment "+theOffset+" out of range." );
				theOffset=1;

			}

		}

		offset = theOffset;
		
	}
	/**************************************************************************************/
	/* Get the increment used for each ramp step.
	* <PRE>
	* returns int  number of steps moved per ramp command.
	* </PRE>
	*/
	public int getRampOffset() {

		return offset;
	}
	/*******************************************************************************************/
	/* Set the overall ramp time to be primarily set from the programming panel
	* (we're setting in seconds because it's easier to deal with in the panel, we ramp in milliseconds)
	* <PRE>
	* Param     int theSeconds number of seconds to ramp from low to high
	* <BR>
	*/
	public void setOverallTime(int theSeconds) {

		time = theSeconds*1000;
		if (time < speed) {

			diag("Warning: Overall ramp time "+time+" is lower than "+speed+ " milliseconds.");
			time = speed;

		}
		else if (time > MAX_TIME) {

			diag("Warning: Overall ramp time "+time+" is greater than "+ MAX_TIME + " milliseconds.");
			time = MAX_TIME;

		}

	}
	/*******************************************************************************************/
	/* Return the overall ramp time in milliseconds
	*/
	public int getOverallTime() {

		return time;

	}
	/**************************************************************************************/
	/* Set the current position for the ramp. In the range.
	* <PRE>
	* <BR>
	*/
	public void setCurrentPosition(int thePosition) { 

		
		if (range != null) {
		
			if (thePosition > range.numberOfSteps()) {
	
				diag("Warning: Ramp position "+thePosition+" out of range." );
				thePosition=range.numberOfSteps();
	
			}
			else if (thePosition < 0) {
	
				diag("Warning: Ramp position "+thePosition+" out of range." );
				thePosition=0;
	
			}
	
			if(thePosition != getCurrentPosition())   // only send if position different than last
				range.setPosition(thePosition);
		}
		
		
		
	}
	/**************************************************************************************/
	/* Return the current position for the ramp.
	* <PRE>
	* <BR>
	*/
	public int  getCurrentPosition() {
		if (range != null)
			return range.getPosition();
		else
			return Integer.MIN_VALUE;
		
	}
	/**************************************************************************************/
	/* Return the current number of commands for ramp. speed versus time.
	* <PRE>
	* <BR>
	*/
	public int  getNumberOfCommands() {

		return Math.round(time/speed);

	}
	/**************************************************************************************/
	/* Set the Panel Range 
	* 
	*/
	public void setPanelRange( double theMin, double theMax, double theStep) { 

		panelRange= new Range(theMin, theMax, theStep);

	}
	/**************************************************************************************/
	/* Get Range used to set the scaled range of the panel. 
	*
	*/
	public Range getPanelRange() { 

		return panelRange;

	}
	/**************************************************************************************/
	/* Get the scaled value of the panel
	*
	*/
	public double getPanelValue() {
		return panelRange.getScaledValue(getRampRange());
	}
	/**************************************************************************************/
	/* Get the scaled value of the panel an offset
	*/
	public double getPanelValue(int theOffset) {
		setCurrentPosition(getCurrentPosition()+theOffset);
		return panelRange.getScaledValue(getRampRange());
		
	}
	/*******************************************************************************************/
	/* Method to generate the increments for the ramp
	* based on the ramp time and increment
	* <PRE>
	* <BR>
	*/
	private int calculateIncrement()  {
		
		int theIncrement;
		
		if (range != null)
			theIncrement = 	Math.max(1, Math.round(range.numberOfSteps()/getNumberOfCommands()));
		else
			theIncrement=1;
		
		return theIncrement;
	}
	/**************************************************************************************/
	/* Start timeline
	* <BR>
	*/
	private void startTimeline() 	{

		long [] lTime = {getRampSpeed()};


		if (tlramp != null) {
			tlramp.reload(lTime);
			tlramp.start();
		}
		if (range != null)
			this.setRampOffset(calculateIncrement());
		
	}  


	/**************************************************************************************/
	/* Handle Timeline event method
	*/
	public void handleTimelineEvent( Timeline timeline ) {


		/* based on the rampStatus call ramp up or ramp down
		*/

		switch (rampStatus) {
			case UP:
				rampUp();
				break;
			case DOWN:
				rampDown();
				break;
		}

		if (listener != null)
			 listener.handleRampEvent(this);
	}

	/**************************************************************************************/
	/* Diagnostics method
	*/
	private void diag(String str) {

		System.out.println("Ramp: " + str);
	}
	/***************************************************************************************/
	protected void finalize() throws Throwable {

		dispose();
}

}
