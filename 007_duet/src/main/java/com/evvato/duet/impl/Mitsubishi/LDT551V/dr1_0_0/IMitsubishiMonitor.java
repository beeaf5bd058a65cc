/*
 * Declares the operations a monitor driver offers: string properties, input selection and sources,
 * warm-up and cool-down times with their counters, lamp power, five picture levels, PIP, freeze,
 * mute, and volume with a ramp. Picture levels and volume come as set, get and adjust groups, and
 * on/off features as set, is and cycle groups. The interface holds no state or behaviour of its
 * own, so what each call does rests wholly on the implementing class.
 */
package com.evvato.duet.impl.Mitsubishi.LDT551V.dr1_0_0;

import com.evvato.duet.devicesdk.type.InputSourceSelect;
import com.evvato.duet.devicesdk.type.InputSourceSelectInfo;
import com.evvato.duet.devicesdk.type.LevelRamp;
import com.evvato.duet.devicesdk.type.PowerState;

public interface IMitsubishiMonitor
{
      public String getProperty(String key);

      public void setProperty(String key, String value);

      public void cycleInputSelect();

      public void cycleInputSource();

      public int getInputCount();

      public String[] getInputProperties();

      public String getInputProperty(int inputNumber);

      public int getInputSelect();

      public InputSourceSelectInfo getInputSource();

      public void setInputSelect(int input);

      public void setInputSource(InputSourceSelect select, int inputNumber);

      /**
       * Two overloads reach the same setting: one takes the selector and input number separately,
       * the other takes them bundled in one InputSourceSelectInfo.
       */
      public void setInputSource(InputSourceSelectInfo select);

      public int getCoolDownTime();

      public void setCoolDownTime(int minutes);

      public int getWarmUpTime();

      public void setWarmUpTime(int minutes);

      public void setCounterNotificationOn(boolean on);

      public boolean isCounterNotificationOn();

      public int getCoolDownCounter();

      public int getWarmUpCounter();

      public PowerState getLampPower();

      public void setLampPower(PowerState lampPower);

      public void cycleLampPower();

      /**
       * In this package's display component, set methods take an absolute level in 0..255, while
       * adjust methods take a signed offset in -255..255 that is stepped from the current level
       * and then passed back through the setter.
       */
      public void setBrightness(int level);

      public int getBrightness();

      public void adjustBrightness(int level);

      public void setColor(int level);

      public int getColor();

      public void adjustColor(int level);

      public void setContrast(int level);

      public int getContrast();

      public void adjustContrast(int level);

      public void setSharpness(int level);

      public int getSharpness();

      public void adjustSharpness(int level);

      public void setTint(int level);

      public int getTint();

      public void adjustTint(int level);

      public void setPIPOn(boolean on);

      public void cyclePIP();

      public boolean isPIPOn();

      public void setFreezeOn(boolean on);

      public void cycleFreeze();

      public boolean isFreezeOn();

      public void setVolumeMuteOn(boolean on);

      public boolean isVolumeMuteOn();

      public void cycleVolumeMute();

      public int getVolume();

      public void setVolume(int level);

      public void adjustVolume(int level);

      public void setVolumeRamp(LevelRamp ramp);

      public LevelRamp getVolumeRamp();
}
