/*
 * Pairs a compass direction with a wind speed as plain ints, both Integer.MIN_VALUE until set, and
 * compares instances by those two values. The fields are protected, so subclasses may change them
 * without going through the setters.
 */
package com.evvato.duet.componentsdk.datatype;

//********************************************************************
public class WindInfo 
{
	protected int	compassDir	= Integer.MIN_VALUE;
	protected int	windSpeed	= Integer.MIN_VALUE;
	
	// --------------------------------------------------------------
	public WindInfo ()
	{}	// end constructor()
	// --------------------------------------------------------------
	public WindInfo (int compassDir, int nSpd)
	{
		// Both values go through the public setters, so a subclass's overrides of them run during
		// construction.
		setWindDirection(compassDir);
		setWindSpeed(nSpd);
	}	// end constructor()
	// --------------------------------------------------------------
	public int getWindDirection()
	{ return (compassDir); }	// end getWindDirection()
	// --------------------------------------------------------------
	public int getWindSpeed()
	{ return (windSpeed); }	// end getWindSpeed()
	// --------------------------------------------------------------
	public void setWindDirection (int direction)
	{ compassDir = direction; }	// end setWindDirection()
	// --------------------------------------------------------------
	public void setWindSpeed (int ws)
	{ windSpeed	= ws; }	// end setWindSpeed()
	// --------------------------------------------------------------
	@Override
	public int hashCode() 
	{
		// Example: direction 90 and speed 10 give 31*1+90 = 121, then 31*121+10 = 3761.
		final int prime = 31;
		int result = 1;
		result = prime * result + compassDir;
		result = prime * result + windSpeed;
		return result;
	}	// end hashCode()
	// --------------------------------------------------------------
	@Override
	public boolean equals(Object obj) 
	{
		if (this == obj)
			return true;
		// The instanceof test lets a subclass instance equal a plain WindInfo when both ints
		// match.
		if (!(obj instanceof WindInfo))
			return false;
		WindInfo other = (WindInfo) obj;
		if (compassDir != other.compassDir)
			return false;
		if (windSpeed != other.windSpeed)
			return false;
		return true;
	}	// end equals()

}
