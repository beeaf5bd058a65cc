/*
 * Declares the operations a disc player module offers: tray and transport control, menu cursor and
 * button input, power control and power state, switching title and track counter notifications on
 * and off, and reading the counters and the title, track and disc information. It holds no state
 * of its own.
 */
package com.evvato.duet.impl.Pioneer.BDP23FD.dr1_0_0;

import com.evvato.duet.devicesdk.type.Button;
import com.evvato.duet.devicesdk.type.DiscInfo;
import com.evvato.duet.devicesdk.type.DiscTransport;
import com.evvato.duet.devicesdk.type.MediaTime;
import com.evvato.duet.devicesdk.type.Navigation;
import com.evvato.duet.devicesdk.type.PowerState;
import com.evvato.duet.devicesdk.type.TitleInfo;
import com.evvato.duet.devicesdk.type.TrackInfo;

/**
The <i>IPioneerDiscDevice</i> interface lists the disc device, disc transport, menu navigation
and power operations supported by this device.
*/
public interface IPioneerDiscDevice
{
	public void cycleDiscTray();
	public void setDiscTransport(DiscTransport transport);
	public DiscTransport getDiscTransport();
	public void moveMenuCursor(Navigation navigation);
	public void pressMenuButton(Button button);
	public void selectMenuItem();
	public void cyclePower();
	public void setPower(PowerState state);
	public PowerState getPower();
	/**
	 * In the components shown, turning a counter notification on starts a repeating time-code
	 * query.
	 */
	public void setTitleCounterNotificationOn(boolean state);
	public boolean isTitleCounterNotificationOn();
	public MediaTime getTitleCounter();
	public TitleInfo getTitleInfo();
	public void setTrackCounterNotificationOn(boolean state);
	public boolean isTrackCounterNotificationOn();
	public MediaTime getTrackCounter();
	public TrackInfo getTrackInfo();
	public DiscInfo getDiscInfo();
}
