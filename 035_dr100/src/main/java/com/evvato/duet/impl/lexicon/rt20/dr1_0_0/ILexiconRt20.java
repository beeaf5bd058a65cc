/*
 * Declares the control and query contract for a disc-player device on top of IDiscDevice2. Its
 * operations are grouped into status and lifecycle, menu, video, power, menu navigation and disc
 * sections. Several features come as a set: a cycle method that steps to the next state, a setter
 * that picks a state directly, and a getter that reads it back. Aspect ratio also has a
 * display-text lookup and a list of its values. No state or call order is fixed here; that belongs
 * to the implementing classes.
 */
package com.evvato.duet.impl.lexicon.rt20.dr1_0_0;

import com.evvato.duet.devicesdk.IDiscDevice2;
import com.evvato.duet.devicesdk.type.AspectRatio;
import com.evvato.duet.devicesdk.type.Button;
import com.evvato.duet.devicesdk.type.DiscInfo;
import com.evvato.duet.devicesdk.type.DiscTransport;
import com.evvato.duet.devicesdk.type.Navigation;
import com.evvato.duet.devicesdk.type.PowerState;
import com.evvato.duet.devicesdk.type.RandomState;
import com.evvato.duet.devicesdk.type.RepeatState;
import com.evvato.duet.devicesdk.type.TitleInfo;
import com.evvato.duet.devicesdk.type.TrackInfo;

import java.util.List;

public interface ILexiconRt20 extends IDiscDevice2
{

	public abstract boolean isDeviceOnLine();

	public abstract boolean isDataInitialized();

	public abstract void refresh();

	public abstract void reinitialize();
 
	/**
	 * Takes raw bytes rather than one of the typed arguments used by the other methods here.
	 */
	public abstract void passThru(byte[] bData);

	/**
	 * Returns the firmware version
	 * 
	 */
	public abstract String getFWVersion();

	// ============== Menu Interface: ========================

	public abstract void cycleSearchMenu();

	 // ============== Video Interface: ========================

  public abstract void cyclePictureMute();

  public abstract boolean isPictureMuteOn();

  public abstract void setPictureMuteOn(boolean bPictureMute);

  public abstract void cycleAspectRatio();

  public abstract void setAspectRatio(AspectRatio eAspectRatio);

  public abstract AspectRatio getAspectRatio();
 
  public abstract String getAspectRatioDisplayText(AspectRatio eAspectRatio);
  
  /**
   * Returns a raw List, so entries are untyped and must be cast, for example to AspectRatio,
   * before they can be passed to getAspectRatioDisplayText.
   */
  public abstract List getAspectRatioValues();

	// ============== System Interface: ========================

	public abstract void cyclePower();

	public abstract PowerState getPower();

	public abstract void setPower(PowerState ePowerState);

	// ============== Navigation Interface: ========================

	public abstract void pressMenuButton(Button eButton);

	public abstract void moveMenuCursor(Navigation eNav);

	public abstract void selectMenuItem();

	// ============== Disc Interface: ========================

	public abstract void cycleDiscTray();

	public abstract void cycleRandom();

	public abstract void cycleRepeat();

	public abstract void cycleScanSpeed();

	public abstract int getDiscCapacity();

	public abstract DiscInfo getDiscInfo();

	public abstract RandomState getRandomState();

	public abstract RepeatState getRepeatState();

	public abstract TitleInfo getTitleInfo();


	/**
	 * Reports its outcome only as a boolean; no disc data is returned by this call.
	 */
	public abstract boolean queryDiscProperties();

	/**
	 * When set, means that the Device sends a notification when the
	 * title-counter changes.
	 * 
	 * @return True when the title-counter is enabled, otherwise false;
	 */
	public abstract boolean isTitleCounterNotificationOn();

	/**
	 * Pairs with isTitleCounterNotificationOn; the track counter below follows the same setter and
	 * query pattern.
	 */
	public abstract void setTitleCounterNotificationOn(boolean bTitleCounter);

	public abstract boolean isTrackCounterNotificationOn();

	public abstract void setTrackCounterNotificationOn(boolean bTrackCounter);

	public abstract TrackInfo getTrackInfo();

	public abstract DiscTransport getDiscTransport();

	/**
	 * Sets the transport state directly, unlike cycleScanSpeed, cycleRandom and cycleRepeat, which
	 * can only step through states.
	 */
	public abstract void setDiscTransport(DiscTransport eDiscTran);

	public abstract void dispose();
}
