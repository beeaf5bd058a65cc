/*
 * Declares the operations a driver for this monitor offers: string properties, picture settings,
 * power, input selection and volume. Settings come as small families, where adjust methods take an
 * int step, getters read back, setters take a level or a typed value, and cycle methods take no
 * argument. Typed values such as AspectRatio, PowerState and LevelRamp come from the device SDK
 * type package.
 */
package com.evvato.duet.impl.NEC.LCD5710.dr1_0_0;

import com.evvato.duet.devicesdk.type.AspectRatio;
import com.evvato.duet.devicesdk.type.InputSourceSelect;
import com.evvato.duet.devicesdk.type.InputSourceSelectInfo;
import com.evvato.duet.devicesdk.type.LevelRamp;
import com.evvato.duet.devicesdk.type.PowerState;

/*
 * Device interface for NEC LCD monitor
 */
public interface INECMonitor
{
	//===========================================================
	//	General commands
	//===========================================================
	public String getProperty( String id );
	/**
	 * Properties are keyed by a string id, and their values are both read and written as strings.
	 */
	public void setProperty( String id, String value );

	//===========================================================
	//	Image commands
	//===========================================================
	public void adjustBrightness( int step );
	public void adjustColor( int step );
	public void adjustContrast( int step );
	public void adjustSharpness( int step );
	public void adjustTint( int step );
	public void cycleAspectRatio( );
	public void cycleFreeze( );
	public void cyclePictureMute( );
	public void cyclePIP( );
	public void cyclePIPPosition( );

	/**
	 * Aspect ratio is reachable two ways: as an AspectRatio value, or as an int selection that
	 * sits alongside a count and an indexed list of property strings.
	 */
	public AspectRatio getAspectRatio( );
	public int getAspectRatioCount( );
	public String[] getAspectRatioProperties( );
	public String getAspectRatioProperty( int index );
	public int getAspectRatioSelect( );
	public int getBrightness( );
	public int getColor( );
	public int getContrast( );
	/**
	 * PIP on/off is read with isPIPOn and written with setPIPOn, while cyclePIP takes no argument.
	 */
	public boolean isPIPOn( );
	public int getSharpness( );
	public int getTint( );

	public void setAspectRatio( AspectRatio value );
	public void setAspectRatioSelect( int value );
	public void setBrightness( int level );
	public void setColor( int level );
	public void setContrast( int level );
	public void setPIPOn( boolean enable );
	public void setSharpness( int level );
	public void setTint( int level );

	//===========================================================
	//	Main commands
	//===========================================================
	public void cyclePower( );
	/**
	 * Power is read and written as a PowerState, and cyclePower takes no argument.
	 */
	public PowerState getPower( );
	public void setPower( PowerState state );

	//===========================================================
	//	Input commands
	//===========================================================
	public void cycleInputSelect( );
	public void cycleInputSource( );
	public int getInputCount();
	public String[] getInputProperties( );
	public String getInputProperty( int index );
	public int getInputSelect( ); 
	public InputSourceSelectInfo getInputSource();
	public void setInputSelect( int value );
	/**
	 * Two overloads set the source: one from a signal type plus an int value, the other from the
	 * same InputSourceSelectInfo type that getInputSource returns.
	 */
	public void setInputSource( InputSourceSelect signal, int value );
	public void setInputSource( InputSourceSelectInfo info );

	//===========================================================
	//	Volume commands
	//===========================================================
	public void adjustVolume( int step );
	public void cycleVolumeMute( );
	public int getVolume( );
	/**
	 * The volume ramp is read and written as a LevelRamp, apart from the int level of getVolume
	 * and setVolume.
	 */
	public LevelRamp getVolumeRamp( );
	public boolean isVolumeMuteOn( );
	public void setVolume( int level );
	public void setVolumeMuteOn( boolean enable );
	public void setVolumeRamp( LevelRamp ramp );
}
