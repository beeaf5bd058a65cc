/*
 * Holds one title's disc slot, title number, track count and MediaTime duration, with value
 * equality, a readable toString and a comma-separated form from convertToString. The four-argument
 * constructor goes through the public setters. The copy constructor assigns fields directly and
 * shares the caller's duration object, while clone gives the copy its own cloned duration. equals,
 * hashCode and toString all call methods on duration, so they need it set, which the no-argument
 * constructor does not do.
 */
package com.evvato.duet.componentsdk.datatype;

public class TitleInfo implements Cloneable 
{
	public static final TitleInfo ZERO = new TitleInfo(0,0,0,MediaTime.ZERO);
	/**
	 * Integer.MIN_VALUE in every int field together with MediaTime.INVALID marks this instance;
	 * ZERO above uses 0 and MediaTime.ZERO instead.
	 */
	public static final TitleInfo INVALID = new TitleInfo(Integer.MIN_VALUE,Integer.MIN_VALUE,Integer.MIN_VALUE,MediaTime.INVALID);

	private int titleNumber;
	private int totalTracks;
	private int discSlotNumber;	
	private MediaTime duration;
	
	//--------------------------------------------------------------------------
	/**
	* Default constructor.
	*/  
    public TitleInfo() 
    {

    }
    //--------------------------------------------------------------------------
	/**
	* Copy constructor.
	*/  
	public TitleInfo(TitleInfo ti) 
	{
		titleNumber = ti.titleNumber;
		totalTracks = ti.totalTracks;
		discSlotNumber = ti.discSlotNumber;
		// Assigns the reference, so this object and ti refer to the same MediaTime afterwards.
		duration = ti.duration;
	}
	//--------------------------------------------------------------------------
	/**
	* main constructor.
	*/  
	public TitleInfo(int discSlotNumber, int _titleNumber, int _totalTracks, MediaTime _duration) 
   {
       // Because construction goes through the public setters, a subclass that overrides them has
       // its overrides called here before its own constructor body runs.
       this.setDiscSlotNumber(discSlotNumber);
       this.setTitleNumber(_titleNumber);
       this.setTotalTracks(_totalTracks);
       this.setDuration(_duration);
   }
	//----------------------------------------------------------------------
	public String toString()
	{
		return new StringBuffer().append("[TitleInfo - ")
         .append("discSlotNumber: ").append(discSlotNumber)		 
         .append(" titleNumber: ").append(titleNumber)
         .append(" totalTracks: ").append(totalTracks)
         .append(" duration: ").append( duration.toString() ).append("]").toString();	 
	}       
   //--------------------------------------------------------------------------
    public boolean equals(Object obj)
	{
		if(obj==this) 
			return true;
		
		if(!(obj instanceof TitleInfo)) 
			return false;
		
		TitleInfo tiObj = (TitleInfo)obj;
		  	
		// Compares exactly the fields that hashCode mixes in, which keeps equal titles at equal
		// hash codes.
		return (
		            discSlotNumber == tiObj.discSlotNumber &&
		    		titleNumber	  == tiObj.titleNumber	&&
					totalTracks == tiObj.totalTracks &&
					duration.equals(tiObj.duration)
					);
	}
    //--------------------------------------------------------------------------
    public int hashCode()
	{
		// Example for ZERO: 17 becomes 629, 23273 and 861101 after the three zero int fields, and
		// the result is 31860737 plus the duration's hash, with int overflow wrapping silently.
		int result = 17;
		result = 37 * result + discSlotNumber;		
		result = 37 * result + titleNumber;
		result = 37 * result + totalTracks;
		result = 37 * result + duration.hashCode();
		return result;
	}
    //--------------------------------------------------------------------------

	public int getDiscSlotNumber() {
		return discSlotNumber;
	}
	public void setDiscSlotNumber(int discSlotNumber) {
		this.discSlotNumber = discSlotNumber;
	}
	public int getTitleNumber() {
		return titleNumber;
	}
	public void setTitleNumber(int titleNumber) {
		this.titleNumber = titleNumber;
	}
	public int getTotalTracks() {
		return totalTracks;
	}
	public void setTotalTracks(int totalTracks) {
		this.totalTracks = totalTracks;
	}
	public MediaTime getDuration() {
		return duration;
	}
	public void setDuration(MediaTime duration) {
		this.duration = duration;
	}
	//------------------------------------------------------------
	public String convertToString()
	{
	   StringBuffer sb = new StringBuffer();
	   
	// Field order here is title, duration, tracks, slot, unlike the constructor's slot, title,
	// tracks; TitleInfo(1, 3, 12, d) gives "3,", then the converted duration, then ",12,1".
	sb.append ( Integer.toString(this.getTitleNumber()) ).append(',');
		   
	MediaTime mtDuration = this.getDuration();
	sb.append ( MediaTime.convertMediaTimeToString(mtDuration) ).append(',');		
	sb.append ( this.getTotalTracks() ).append(',');
	sb.append ( this.getDiscSlotNumber());
	
	return sb.toString();
	}   
   //--------------------------------------------------------------------------
	/**
	* Clone implementation for TitleInfo
	*/
	public Object clone()
	throws CloneNotSupportedException
	{
		// super.clone copies the int fields and the duration reference; duration is then cloned so
		// the copy does not share it with this object.
		TitleInfo o=(TitleInfo)super.clone();
		o.duration=(MediaTime)o.duration.clone();
		return o;
	}
   //--------------------------------------------------------------------------
}
