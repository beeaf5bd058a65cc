/*
 * Declares the operations a disc-player device must offer: one-shot commands such as power, tray,
 * repeat and menu actions, get/set pairs for transport and power state, and stored values for
 * media time, title and track counts, a track-query flag and disc formats. Callers drive the
 * device through the command methods and read or update cached state through the accessor pairs;
 * the interface fixes no storage or ordering between them.
 */
package com.evvato.duet.impl.TASCAM.DVD01U.dr1_0_0;

import com.evvato.duet.devicesdk.type.AVType;
import com.evvato.duet.devicesdk.type.Button;
import com.evvato.duet.devicesdk.type.DiscInfo;
import com.evvato.duet.devicesdk.type.DiscTransport;
import com.evvato.duet.devicesdk.type.MediaTime;
import com.evvato.duet.devicesdk.type.Navigation;
import com.evvato.duet.devicesdk.type.PowerState;
import com.evvato.duet.devicesdk.type.TitleInfo;
import com.evvato.duet.devicesdk.type.TrackInfo;

public interface ITASCAMDVD01UDiscDevice {

    public void pressMenuButton(Button button);
    public void queryTrackInfo();
    public void moveMenuCursor(Navigation direction);
    public void cyclePower();
    public void cyclePowerInternal();
    public void cycleDiscTray();
    public void cycleRepeat();
    public void reinitialize();
    public void selectMenuItem();



    public DiscTransport getDiscTransport();
    public void setDiscTransport(DiscTransport transport);

    public PowerState getPower();
    public void setPower(PowerState state);

    public void setPowerInternal(PowerState state);



    public int getDiscCapacity();

    public void setPlayPosition(int position);
    /**
     * Overload taking the position as separate minutes and seconds rather than one int.
     */
    public void setPlayPosition(int minutes, int seconds);
    public MediaTime getmediaDuration();
    public void setmediaDuration(MediaTime toSet);
    public boolean getmediaTimeChanged();
    public void setmediaTimeChanged(boolean toSet);

    public TitleInfo getTitleInfo();
    public TrackInfo getTrackInfo();
    public DiscInfo getDiscInfo();


    /**
     * Time components are set and read one field at a time, so updating a full time value takes
     * four separate setter calls.
     */
    public void setnumberOfHours(int value);
    public void setnumberOfMinutes(int value);
    public void setnumberOfSeconds(int value);
    public void setnumberOfFrames(int value);

    public int getnumberOfHours();
    public int getnumberOfMinutes();
    public int getnumberOfSeconds();
    public int getnumberOfFrames();



    public void setnumberOfTitles(int value);
    public void setnumberOfTracks(int value);

    public int getnumberOfTitles();
    public int getnumberOfTracks();



    public void setdidQueryTrack(boolean toSet);
    public boolean getdidQueryTrack();

    public void setactiveDisc(DiscInfo value);
    public DiscInfo getactiveDisc();

    /**
     * discFormat and currentDiscFormat are two separate properties, each with its own setter and
     * getter, and nothing here links them.
     */
    public void setdiscFormat(AVType format);
    public AVType getdiscFormat();

    public void setcurrentDiscFormat(AVType avType);
    public AVType getcurrentDiscFormat();
}
