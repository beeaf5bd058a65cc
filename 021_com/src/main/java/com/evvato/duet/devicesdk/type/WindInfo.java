/*
 * Holds a wind direction and an integer speed, where CompassDirection.INVALID and
 * Integer.MIN_VALUE mark values that are not known. The direction setter turns null into INVALID.
 * Two objects are equal when both their direction and their speed match.
 */
package com.evvato.duet.devicesdk.type;

public class WindInfo {

  	public static final WindInfo INVALID = new WindInfo(CompassDirection.INVALID, Integer.MIN_VALUE);

	protected CompassDirection mcDirection =
				CompassDirection.INVALID;
    /**
     * Integer.MIN_VALUE is the "no speed" marker, the same value INVALID is built with.
     */
    protected int mnSpeed = Integer.MIN_VALUE;

    
    //
    //  protected constructor for subclasses only
    //
    protected WindInfo() {}

	public WindInfo(CompassDirection cWindDirection, int nWindSpeed) {
		setWindDirection(cWindDirection);
		setWindSpeed(nWindSpeed);
	}
	
	/////////////////////
	// Accessors and mutators.
	
	public CompassDirection getWindDirection() {
		return mcDirection;
	}
	
	public int getWindSpeed() {
		return mnSpeed;
	}
	
	/**
	 * Substituting INVALID for null lets equals call getWindDirection().equals(...) without a null
	 * check on a value set through here.
	 */
	public void setWindDirection(CompassDirection cDirection) {
		if (null != cDirection)
			mcDirection = cDirection;
		else
			mcDirection = CompassDirection.INVALID;
	}
	
	public void setWindSpeed(int nSpeed) {
		mnSpeed = nSpeed;
	}
	
	
 public boolean equals(Object objectIn) {
	boolean result = false;

	if (objectIn == this)
	{
		result = true;
	}
	else
	{
		try
		{
			// A non-WindInfo argument throws ClassCastException and a null one throws
			// NullPointerException on the next line; both are RuntimeExceptions, so they are
			// printed and equals returns false.
			WindInfo other = (WindInfo) objectIn;

			if (!getWindDirection().equals(other.getWindDirection())) {
				result = false;
			} else if (getWindSpeed() != other.getWindSpeed()) {
				result = false;
			} else {
				result = true;
			}

		}
		catch (RuntimeException runtimeExceptionE)
		{
			runtimeExceptionE.printStackTrace();
		}
	}

	return(result);
  }

	public int hashCode() {
		CompassDirection cDirection = getWindDirection();
		int nHash = (null == cDirection) ? 0 : cDirection.hashCode();
		return 31 * nHash + getWindSpeed();
	}

	
}
