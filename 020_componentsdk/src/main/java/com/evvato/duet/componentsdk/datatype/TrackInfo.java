/*
 * Holds one track's disc slot, track number and MediaTime duration with value equality and
 * cloning. Fields start at Integer.MIN_VALUE and MediaTime.INVALID, so a TrackInfo made with the
 * no-argument constructor holds the same field values as INVALID and, unlike a default TitleInfo,
 * has a duration that equals, hashCode and toString can call. The copy constructor shares the
 * duration reference, while clone gives the copy its own cloned duration.
 */
package com.evvato.duet.componentsdk.datatype;

public class TrackInfo implements Cloneable 
{
	public static final TrackInfo ZERO = new TrackInfo(0,0, MediaTime.ZERO);
	public static final TrackInfo INVALID = new TrackInfo(Integer.MIN_VALUE,Integer.MIN_VALUE,MediaTime.INVALID);

	private int trackNumber = Integer.MIN_VALUE;
	private MediaTime duration = MediaTime.INVALID;
	private int discSlotNumber = Integer.MIN_VALUE;	
	//--------------------------------------------------------------------------
	/**
	* Default constructor.Sets fields to  INVALID values.
	*/ 
    public TrackInfo() 
    {

    }
    //--------------------------------------------------------------------------
	/**
	* Copy constructor.
	*/  
	public TrackInfo(TrackInfo ti) 
	{
		trackNumber = ti.trackNumber;
		duration = ti.duration;
		discSlotNumber = ti.discSlotNumber;
	}
	//--------------------------------------------------------------------------
	/**
	* main constructor.
	*/  
	public TrackInfo(int discSlotNumber, int _trackNumber, MediaTime _duration) 
   {
       // Fields are assigned directly here, so no overridable setter runs during construction.
       this.trackNumber = _trackNumber;
       this.duration = _duration;
       this.discSlotNumber = discSlotNumber;
   }
	//----------------------------------------------------------------------
	public String toString()
	{
		return new StringBuffer().append("[TrackInfo - ")
         .append("discSlotNumber: ").append(discSlotNumber)
         .append(" trackNumber: ").append(trackNumber)
         .append(" duration: ").append( duration.toString() ).append("]").toString();	 
	}       
   //--------------------------------------------------------------------------
    public boolean equals(Object obj)
	{
		if(obj==this) 
			return true;
		
		if(!(obj instanceof TrackInfo)) 
			return false;
		
		TrackInfo tiObj = (TrackInfo)obj;
		  	
		// Compares the same three fields that hashCode mixes in, keeping equal tracks at equal
		// hash codes.
		return (
		    		trackNumber	  == tiObj.trackNumber	&&
		    		discSlotNumber == tiObj.discSlotNumber &&
					duration.equals(tiObj.duration)
					);
	}
    //--------------------------------------------------------------------------
    public int hashCode()
	{
		// Example: TrackInfo(2, 5, d) gives 17, then 37*17+5 = 634, then 37*634+2 = 23460, and the
		// result is 37*23460 = 868020 plus the duration's hash.
		int result = 17;
		result = 37 * result + trackNumber;
		result = 37 * result + discSlotNumber;
		result = 37 * result + duration.hashCode();
		return result;
	}
    //--------------------------------------------------------------------------
	public int getTrackNumber() {
		return trackNumber;
	}
	public void setTrackNumber(int trackNumber) {
		this.trackNumber = trackNumber;
	}
	public MediaTime getDuration() {
		return duration;
	}
	public void setDuration(MediaTime duration) {
		this.duration = duration;
	}
	public int getDiscSlotNumber() {
		return discSlotNumber;
	}
	public void setDiscSlotNumber(int discSlotNumber) {
		this.discSlotNumber = discSlotNumber;
	}
   //--------------------------------------------------------------------------
	/**
	* Clone implementation for TrackInfo
	*/
	public Object clone()
	throws CloneNotSupportedException
	{
		TrackInfo o=(TrackInfo)super.clone();
		// super.clone copied the duration reference; this replaces it with a clone so the two
		// objects do not share a MediaTime.
		o.duration=(MediaTime)o.duration.clone();
		return o;
	}
   //--------------------------------------------------------------------------
}
