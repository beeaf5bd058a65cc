/*
 * Models one volume component: a level, a mute flag, a selected level ramp and a debug level, with
 * change events sent to the registered event handlers under this instance's index. Each API
 * method, and the outer getDebugLevel, setDebugLevel, refresh and reinitialize, first asks
 * Executors to run the handler stored in the configuration map under that operation's string code.
 * It falls back to the matching Library method when Executors.success() is false afterwards.
 * SPICore and SPISupport fill that map, so a caller can replace any default. Library holds the
 * stored state, and its updateVolume and updateVolumeMute fire events only when the value changes.
 */
package com.evvato.duet.componentsdk.instance;

import com.evvato.duet.componentsdk.base.ApiProxy;
import com.evvato.duet.componentsdk.base.ComponentInstance;
import com.evvato.duet.componentsdk.base.Executors;
import com.evvato.duet.componentsdk.base.Logs;
import com.evvato.duet.componentsdk.datatype.PropertiesLinkedMap;
import com.evvato.duet.componentsdk.event.ComponentEventHandler;
import com.evvato.duet.componentsdk.interfaces.BooleanVoid;
import com.evvato.duet.componentsdk.interfaces.IntVoid;
import com.evvato.duet.componentsdk.interfaces.StringString;
import com.evvato.duet.componentsdk.interfaces.StringVoid;
import com.evvato.duet.componentsdk.interfaces.VoidBoolean;
import com.evvato.duet.componentsdk.interfaces.VoidInt;
import com.evvato.duet.componentsdk.interfaces.VoidString;
import com.evvato.duet.componentsdk.interfaces.VoidVoid;
import com.evvato.duet.componentsdk.utilities.Range;

import java.util.HashMap;
import java.util.Map;

public final class VolumeComponentInstance extends ComponentInstance
{
	/**
	 * Each predicate tests a command string against the same code that API, SPICore and SPISupport
	 * use as a configuration key, so a renumbered code has to change in all four places.
	 */
	public final static class APIProxy
	{
		public final static boolean isSETVOLUMEMUTEON(final String s)
		{
			return "1".equals(s);
		}
		
		public final static boolean isSETVOLUME(final String s)
		{
			return "2".equals(s);
		}
		
		public final static boolean isSETVOLUMERAMP(final String s)
		{
			return "3".equals(s);
		}
		
		public final static boolean isUPDATEVOLUMEMUTE(final String s)
		{
			return "4".equals(s);
		}
		
		public final static boolean isUPDATEVOLUME(final String s)
		{
			return "5".equals(s);
		}
		
		public final static boolean isREINITIALIZE(final String s)
		{
			return "6".equals(s);
		}
		
		public final static boolean isREFRESH(final String s)
		{
			return "7".equals(s);
		}
		
		public final static boolean isISVOLUMEMUTEON(final String s)
		{
			return "8".equals(s);
		}
		
		public final static boolean isGETVOLUME(final String s)
		{
			return "9".equals(s);
		}
		
		public final static boolean isCYCLEVOLUMEMUTE(final String s)
		{
			return "10".equals(s);
		}
		
		public final static boolean isGETVOLUMERAMP(final String s)
		{
			return "11".equals(s);
		}
		
		public final static boolean isGETVOLUMERAMPVALUE(final String s)
		{
			return "12".equals(s);
		}
		
		public final static boolean isUPDATEVOLUMERAMP(final String s)
		{
			return "13".equals(s);
		}
		
		public final static boolean isADJUSTVOLUME(final String s)
		{
			return "14".equals(s);
		}
		
		public final static boolean isGETDEBUGLEVEL(final String s)
		{
			return "15".equals(s);
		}
		
		public final static boolean isSETDEBUGLEVEL(final String s)
		{
			return "16".equals(s);
		}
	}
	
	public final class Library
	{
		/**
		 * Reads the current level and writes the new one through api, not the fields, so
		 * registered getVolume and setVolume handlers take part. Range.offsetRangeCheck gets the 0
		 * to 255 bounds with the current level and the offset and returns the step to apply; a
		 * zero step sends nothing.
		 */
		public void adjustVolume(final int offset)
		{
			final int current = api.getVolume();
			final int delta = Range.offsetRangeCheck(0, 255, current, offset);
			
			if (delta == 0)
			{
				return;
			}
			
			api.setVolume(current + delta);
		}
		
		/**
		 * Reads and writes through api as well, so a registered isVolumeMuteOn handler decides
		 * what is toggled and a registered setVolumeMuteOn handler receives the inverse.
		 */
		public void cycleVolumeMute()
		{
			api.setVolumeMuteOn(!api.isVolumeMuteOn());
		}
		
		public int getDebugLevel()
		{
			return debuglevel;
		}
		
		public int getVolume()
		{
			return volume;
		}
		
		/**
		 * Returns the selected key of the LevelRamp property list; getVolumeRampValue maps such a
		 * key to its value.
		 */
		public String getVolumeRamp()
		{
			return getPropertyList("LevelRamp").getSelectedKey();
		}
		
		public String getVolumeRampValue(final String key)
		{
			return getPropertyList("LevelRamp").getValue(key);
		}
		
		public boolean isVolumeMuteOn()
		{
			return mute;
		}
		
		/**
		 * Integer.MIN_VALUE marks the level as unknown, so the first updateVolume with any real
		 * level differs and fires VolumeEvent. Mute resets to false, so a later
		 * updateVolumeMute(false) fires no event.
		 */
		public void reinitialize()
		{
			getPropertyList("LevelRamp").selectKey("STOP");
			volume = Integer.MIN_VALUE;
			mute = false;
			debuglevel = Logs.ERROR;
		}
		
		/**
		 * Unlike the update methods, fires all three events unconditionally, with values read
		 * through api so registered getters supply them.
		 */
		public void refresh()
		{
			ComponentEventHandler.handle("Volume.VolumeEvent", index, eventHandlers, api.getVolume());
			ComponentEventHandler.handle("Volume.VolumeMuteEvent", index, eventHandlers, api.isVolumeMuteOn());
			ComponentEventHandler.handle("Volume.VolumeRampEvent", index, eventHandlers, api.getVolumeRamp());
		}
		
		public void setDebugLevel(final int debugLevel)
		{
			debuglevel = debugLevel;
		}
		
		/**
		 * Default used when Executors.success() is false for code "2": it only writes a debug
		 * line, when the debug extension answers Boolean.TRUE to CANLOG, and leaves the stored
		 * level unchanged; the stored level moves only through updateVolume. The two setters below
		 * work the same way.
		 */
		public void setVolume(final int volume)
		{
			if (Boolean.TRUE == invoke("debug", Logs.Log.CANLOG))
			{
				invoke("debug", new Object[] {
					"not found: ",
					"set",
					"Volume",
					"(",
					new Integer(volume),
					")"
				});
			}
		}
		
		public void setVolumeMuteOn(final boolean mute)
		{
			if (Boolean.TRUE == invoke("debug", Logs.Log.CANLOG))
			{
				invoke("debug", new Object[] {
					"not found: ",
					"set",
					"VolumeMuteOn",
					"(",
					new Boolean(mute),
					")"
				});
			}
		}
		
		public void setVolumeRamp(final String volumeramp)
		{
			if (Boolean.TRUE == invoke("debug", Logs.Log.CANLOG))
			{
				invoke("debug", new Object[] {
					"not found: ",
					"set",
					"VolumeRamp",
					"(",
					volumeramp,
					")"
				});
			}
		}
		
		/**
		 * The qualified field access is needed because the parameter shadows the outer field.
		 * Example: with 40 stored, updateVolume(40) does nothing, while updateVolume(45) stores 45
		 * and fires VolumeEvent with 45.
		 */
		public void updateVolume(final int volume)
		{
			if (VolumeComponentInstance.this.volume != volume)
			{
				VolumeComponentInstance.this.volume = volume;
				ComponentEventHandler.handle("Volume.VolumeEvent", index, eventHandlers, volume);
			}
		}
		
		public void updateVolumeMute(final boolean mute)
		{
			if (VolumeComponentInstance.this.mute != mute)
			{
				VolumeComponentInstance.this.mute = mute;
				ComponentEventHandler.handle("Volume.VolumeMuteEvent", index, eventHandlers, mute);
			}
		}
		
		/**
		 * Raises no event itself; VolumeRampEvent comes from the key observer that setPropertyList
		 * attaches to the LevelRamp list.
		 */
		public void updateVolumeRamp(final String key)
		{
			getPropertyList("LevelRamp").selectKey(key);
		}
	}
	
	/**
	 * Entry points for callers. Every method runs the configuration entry under its code and uses
	 * the Library method only when Executors.success() is false, so a registered handler fully
	 * replaces the default.
	 */
	public final class API
	{
		public void adjustVolume(final int offset)
		{
			Executors.VoidInt(configuration, "14", offset);
			
			if (!Executors.success())
			{
				library.adjustVolume(offset);
			}
		}
		
		public void cycleVolumeMute()
		{
			Executors.VoidVoid(configuration, "10");
			
			if (!Executors.success())
			{
				library.cycleVolumeMute();
			}
		}
		
		public int getVolume()
		{
			int result = Executors.IntVoid(configuration, "9");
			
			if (!Executors.success())
			{
				result = library.getVolume();
			}
			
			return result;
		}
		
		public boolean isVolumeMuteOn()
		{
			boolean result = Executors.BooleanVoid(configuration, "8");
			
			if (!Executors.success())
			{
				result = library.isVolumeMuteOn();
			}
			
			return result;
		}
		
		public void setVolume(final int volume)
		{
			Executors.VoidInt(configuration, "2", volume);
			
			if (!Executors.success())
			{
				library.setVolume(volume);
			}
		}
		
		public void setVolumeMuteOn(final boolean mute)
		{
			Executors.VoidBoolean(configuration, "1", mute);
			
			if (!Executors.success())
			{
				library.setVolumeMuteOn(mute);
			}
		}
		
		public void updateVolume(final int volume)
		{
			Executors.VoidInt(configuration, "5", volume);
			
			if (!Executors.success())
			{
				library.updateVolume(volume);
			}
		}
		
		public void updateVolumeMute(final boolean mute)
		{
			Executors.VoidBoolean(configuration, "4", mute);
			
			if (!Executors.success())
			{
				library.updateVolumeMute(mute);
			}
		}
		
		public String getVolumeRamp()
		{
			String result = Executors.StringVoid(configuration, "11");
			
			if (!Executors.success())
			{
				result = library.getVolumeRamp();
			}
			
			return result;
		}
		
		public String getVolumeRampValue(final String key)
		{
			String result = Executors.StringString(configuration, "12", key);
			
			if (!Executors.success())
			{
				result = library.getVolumeRampValue(key);
			}
			
			return result;
		}
		
		public void setVolumeRamp(final String volumeramp)
		{
			Executors.VoidString(configuration, "3", volumeramp);
			
			if (!Executors.success())
			{
				library.setVolumeRamp(volumeramp);
			}
		}
		
		public void updateVolumeRamp(final String key)
		{
			Executors.VoidString(configuration, "13", key);
			
			if (!Executors.success())
			{
				library.updateVolumeRamp(key);
			}
		}
	}
	
	/**
	 * Registers handlers for the three setter codes "1", "2" and "3". Each operation has a typed
	 * overload and an ApiProxy overload stored under the same key, and HashMap.put replaces any
	 * earlier entry, so the last registration for a code wins.
	 */
	public final class SPICore
	{
		public void setVolumeMuteOn(final VoidBoolean method)
		{
			configuration.put("1", method);
		}
		
		public void setVolumeMuteOn(final ApiProxy method)
		{
			configuration.put("1", method);
		}
		
		public void setVolume(final VoidInt method)
		{
			configuration.put("2", method);
		}
		
		public void setVolume(final ApiProxy method)
		{
			configuration.put("2", method);
		}
		
		public void setVolumeRamp(final VoidString method)
		{
			configuration.put("3", method);
		}
		
		public void setVolumeRamp(final ApiProxy method)
		{
			configuration.put("3", method);
		}
	}
	
	/**
	 * Same scheme for the remaining codes, "4" to "16", including refresh, reinitialize and the
	 * debug level.
	 */
	public final class SPISupport
	{
		public void adjustVolume(final VoidInt method)
		{
			configuration.put("14", method);
		}
		
		public void adjustVolume(final ApiProxy method)
		{
			configuration.put("14", method);
		}
		
		public void cycleVolumeMute(final VoidVoid method)
		{
			configuration.put("10", method);
		}
		
		public void cycleVolumeMute(final ApiProxy method)
		{
			configuration.put("10", method);
		}
		
		public void getDebugLevel(final IntVoid method)
		{
			configuration.put("15", method);
		}
		
		public void getDebugLevel(final ApiProxy method)
		{
			configuration.put("15", method);
		}
		
		public void getVolume(final IntVoid method)
		{
			configuration.put("9", method);
		}
		
		public void getVolume(final ApiProxy method)
		{
			configuration.put("9", method);
		}
		
		public void getVolumeRamp(final StringVoid method)
		{
			configuration.put("11", method);
		}
		
		public void getVolumeRamp(final ApiProxy method)
		{
			configuration.put("11", method);
		}
		
		public void getVolumeRampValue(final StringString method)
		{
			configuration.put("12", method);
		}
		
		public void getVolumeRampValue(final ApiProxy method)
		{
			configuration.put("12", method);
		}
		
		public void isVolumeMuteOn(final BooleanVoid method)
		{
			configuration.put("8", method);
		}
		
		public void isVolumeMuteOn(final ApiProxy method)
		{
			configuration.put("8", method);
		}
		
		public void refresh(final VoidVoid method)
		{
			configuration.put("7", method);
		}
		
		public void refresh(final ApiProxy method)
		{
			configuration.put("7", method);
		}
		
		public void reinitialize(final VoidVoid method)
		{
			configuration.put("6", method);
		}
		
		public void reinitialize(final ApiProxy method)
		{
			configuration.put("6", method);
		}
		
		public void setDebugLevel(final VoidInt method)
		{
			configuration.put("16", method);
		}
		
		public void setDebugLevel(final ApiProxy method)
		{
			configuration.put("16", method);
		}
		
		public void updateVolume(final VoidInt method)
		{
			configuration.put("5", method);
		}
		
		public void updateVolume(final ApiProxy method)
		{
			configuration.put("5", method);
		}
		
		public void updateVolumeMute(final VoidBoolean method)
		{
			configuration.put("4", method);
		}
		
		public void updateVolumeMute(final ApiProxy method)
		{
			configuration.put("4", method);
		}
		
		public void updateVolumeRamp(final VoidString method)
		{
			configuration.put("13", method);
		}
		
		public void updateVolumeRamp(final ApiProxy method)
		{
			configuration.put("13", method);
		}
	}
	
	/**
	 * Field initializers, including level, library and configuration, run before this body, so the
	 * log extensions get a ready level source. No handler can have been registered through spicore
	 * or spisupport yet when reinitialize runs here.
	 */
	public VolumeComponentInstance(final Integer index)
	{
		extend("debug", new Logs.Debug(level));
		extend("info", new Logs.Info(level));
		extend("warning", new Logs.Warning(level));
		extend("error", new Logs.Error(level));
		this.index = index;
		reinitialize();
	}
	
	public int getDebugLevel()
	{
		int result = Executors.IntVoid(configuration, "15");
		
		if (!Executors.success())
		{
			result = library.getDebugLevel();
		}
		
		return result;
	}
	
	public int getIndex()
	{
		return index;
	}
	
	public String getType()
	{
		return shortName;
	}
	
	public void setDebugLevel(final int debugLevel)
	{
		Executors.VoidInt(configuration, "16", debugLevel);
		
		if (!Executors.success())
		{
			library.setDebugLevel(debugLevel);
		}
	}
	
	/**
	 * After the superclass stores the list, a LevelRamp list gets the shared ramp observer and
	 * starts at the "STOP" key, the same key reinitialize selects.
	 */
	public void setPropertyList(final String key, final PropertiesLinkedMap.Property[] values)
	{
		super.setPropertyList(key, values);
		
		if (key.equals("LevelRamp"))
		{
			getPropertyList(key).addKeyObserver(levelrampObserverFactory());
			getPropertyList(key).selectKey("STOP");
		}
	}
	
	public final void refresh()
	{
		Executors.VoidVoid(configuration, "7");
		
		if (!Executors.success())
		{
			library.refresh();
		}
	}
	
	public final void reinitialize()
	{
		Executors.VoidVoid(configuration, "6");
		
		if (!Executors.success())
		{
			library.reinitialize();
		}
	}
	
	/**
	 * Creates the observer once and returns the same instance on later calls. On each update it
	 * optionally logs the thread name, then fires VolumeRampEvent carrying the value, not the key.
	 */
	private final PropertiesLinkedMap.KeyObserver levelrampObserverFactory()
	{
		if (levelrampObserver == null)
		{
			levelrampObserver = new PropertiesLinkedMap.KeyObserver()
			{
				public void update(final String key, final String value)
				{
					if (Boolean.TRUE == invoke("debug", Logs.Log.CANLOG))
					{
						invoke("debug", new Object[] {
							"Thread",
							"<",
							Thread.currentThread().getName(),
							">",
							"Volume.VolumeRampEvent",
							" ",
							value
						});
					}
					
					ComponentEventHandler.handle("Volume.VolumeRampEvent", index, eventHandlers, value);
				}
			};
		}
		
		return levelrampObserver;
	}
	
	public final Library library = new Library();
	public final API api = new API();
	public final SPICore spicore = new SPICore();
	public final SPISupport spisupport = new SPISupport();
	/**
	 * Calls getDebugLevel on every read, so the log extensions follow the current level, including
	 * one supplied by a handler under code "15".
	 */
	private final IntVoid level = new IntVoid()
	{
		public int invoke()
		{
			return getDebugLevel();
		}
	};
	/**
	 * Maps string command codes to handler objects of the interface types or ApiProxy; the raw
	 * type lets one map hold all of them.
	 */
	private final Map configuration = new HashMap(5);
	/**
	 * Sent with every event this instance raises.
	 */
	private final int index;
	private int debuglevel = Logs.ERROR;
	/**
	 * Holds the level last accepted by updateVolume; Integer.MIN_VALUE after reinitialize.
	 */
	private int volume;
	private boolean mute;
	private PropertiesLinkedMap.KeyObserver levelrampObserver;
	public static final String shortName = "Volume";
}
