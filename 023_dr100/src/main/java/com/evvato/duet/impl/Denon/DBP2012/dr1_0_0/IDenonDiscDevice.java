/*
 * Declares the operations a Denon disc device exposes. These cover property access, power, menu
 * navigation, and tray, repeat, random and scan cycling. They also cover transport and play
 * position control, state getters, disc selection, and queries of disc, title and track
 * properties.
 */
package com.evvato.duet.impl.Denon.DBP2012.dr1_0_0;

import com.evvato.duet.devicesdk.type.Button;
import com.evvato.duet.devicesdk.type.DiscInfo;
import com.evvato.duet.devicesdk.type.DiscTransport;
import com.evvato.duet.devicesdk.type.Navigation;
import com.evvato.duet.devicesdk.type.PowerState;
import com.evvato.duet.devicesdk.type.RandomState;
import com.evvato.duet.devicesdk.type.RepeatState;
import com.evvato.duet.devicesdk.type.TitleInfo;
import com.evvato.duet.devicesdk.type.TrackInfo;

public interface IDenonDiscDevice
{
	public String getProperty(String key);
	
	/**
	 * Properties are read and written as string keys and string values.
	 */
	public void setProperty( String key, String value );
	
	public  void cyclePower();
	
	public void setPower( PowerState ps );
	
	public PowerState getPower();
    
    public void selectMenuItem();
    
    public void pressMenuButton( Button button );

	public void moveMenuCursor( Navigation direction );
		
	public void cycleDiscTray();
	
	public void cycleRepeat();
 
	public void cycleRandom();
	  
    public void cycleScanSpeed();

  	public int getDiscCapacity();

  	public DiscInfo getDiscInfo();
  	
  	public DiscTransport getDiscTransport();
    
    public TrackInfo getTrackInfo();
    
   	public TitleInfo getTitleInfo();
    
    public RepeatState getRepeatState();
    
    public void nextDisc();
    
    public void previousDisc();
    
    public void reinitialize();
    
    public void setDisc(int discindex);

    /**
     * Play position comes in two overloads: a single position, or a disc index paired with a
     * timecode.
     */
    public void setPlayPosition (int position);

    public void setPlayPosition(int discindex, int timecode);

    public void setRandomState( RandomState state );
 
    public void setRepeatState( RepeatState state );
    
    public void setTrackCounterNotificationOn( boolean state );
    
    public void setDiscTransport ( DiscTransport transport );

    /**
     * Each query returns a boolean and comes in two forms for discs, titles and tracks: one for
     * the whole set and one for a single key.
     */
    public boolean queryDiscProperties();

    public boolean queryDiscProperty(String key);
    
    public boolean queryTitleProperties();
    
    public boolean queryTitleProperty(String key);
    
    public boolean queryTrackProperties(); 
    
    public boolean queryTrackProperty(String key);
}
