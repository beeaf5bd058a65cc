/*
 * Keeps the state of a component that manages numbered IO channels, each with state, direction and
 * input-sense text values, and fires component events when that state changes. Every public
 * operation first goes to a handler registered in the shared configuration map under a string tag;
 * if Executors reports no success, the built-in Library implementation runs instead. SPISupport
 * and SPICore fill that map, and APIProxy tells tags apart. Library calls back through api for
 * channel counts and single adds, so a registered handler can take over part of a batch operation.
 */
package com.evvato.duet.componentsdk.instance;

import com.evvato.duet.componentsdk.base.ApiProxy;
import com.evvato.duet.componentsdk.base.ComponentInstance;
import com.evvato.duet.componentsdk.base.Executors;
import com.evvato.duet.componentsdk.base.Logs;
import com.evvato.duet.componentsdk.event.ComponentEventHandler;
import com.evvato.duet.componentsdk.interfaces.BooleanInt;
import com.evvato.duet.componentsdk.interfaces.IntVoid;
import com.evvato.duet.componentsdk.interfaces.StringInt;
import com.evvato.duet.componentsdk.interfaces.VoidInt;
import com.evvato.duet.componentsdk.interfaces.VoidIntArray;
import com.evvato.duet.componentsdk.interfaces.VoidIntString;
import com.evvato.duet.componentsdk.interfaces.VoidVoid;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

/*
 * Instance class for component IODevice
 */
public final class IODeviceComponentInstance extends ComponentInstance {

		/**
		 * Fallback implementations that work on the channels map, debuglevel and
		 * generatecountevent fields of the enclosing instance.
		 */
		public final class Library 
		{
			/**
			 * Replays the whole state as events: one count event, then one event per stored
			 * property of each channel. Both maps are TreeMaps, so channels come in ascending
			 * number order and each channel's properties in key order; channel 2 holding only
			 * IOSense "LOW" yields one input-sense event with "LOW" and 2.
			 */
			public void refresh() 
			{
				ComponentEventHandler.handle("IODevice.IOChannelCountEvent", index, eventHandlers,  channels.size());

				Iterator ci = channels.entrySet().iterator();

				for(;ci.hasNext();)
				{
					Map.Entry ce = (Map.Entry) ci.next();
					Iterator pi = ((Map) ce.getValue()).entrySet().iterator();

					for(;pi.hasNext();)
					{
						Map.Entry pe = (Map.Entry) pi.next();

						// Only the three keys IOState, IODirection and IOSense are ever stored, so
						// the key picks which of the three channel events is fired.
						ComponentEventHandler.handle("IOState".equals(pe.getKey())?"IODevice.IOChannelStateEvent":
								"IODirection".equals(pe.getKey())?"IODevice.IOChannelDirectionEvent":
									"IOSense".equals(pe.getKey())?"IODevice.IOChannelInputSenseEvent":"",
									index, eventHandlers, (String) pe.getValue(), ((Integer) ce.getKey()).intValue());
					}
				}
			}

			/**
			 * Restores defaults: logging back to ERROR, no channels, and per-add count events
			 * switched back on.
			 */
			public void reinitialize() 
			{
				debuglevel = Logs.ERROR;

				channels.clear();

				generatecountevent = true;
			}

			public int getDebugLevel() 
			{
				return debuglevel;
			}

			public void setDebugLevel(int debuglevel) 
			{
				IODeviceComponentInstance.this.debuglevel = debuglevel;
			}


			public int getIOChannelCount()
			{
				return channels.size();
			}


			/**
			 * Falls back to the property list's unselected key both when the channel does not
			 * exist and when the channel has no value for that property yet. A fresh channel
			 * therefore reports that default for state and direction, and only its input sense
			 * reads "LOW".
			 */
			private String get(int channel, String property)
			{
				Object props = channels.get(new Integer(channel));

				if(props == null)
					return(getPropertyList(property).attributes.unselectedKey());

				Object value = ((Map) props).get(property);

				return value == null? getPropertyList(property).attributes.unselectedKey(): (String) value;
			}

			public String getIOChannelState(int ch)
			{
				return get(ch, "IOState");
			}

			public String getIOChannelDirection(int ch)
			{
				return get(ch, "IODirection");
			}

			public String getIOChannelInputSense(int ch)
			{
				return get(ch, "IOSense");
			}


			/**
			 * Stores a value only for an existing channel, only when the value is in the property
			 * list, and only when it differs from the stored one. An event is fired only when the
			 * value actually changes, so repeating the same value twice produces one event.
			 */
			private void update(int ch, String value, String property, String event)
			{	

				Object channel = channels.get(new Integer(ch));

				if( channel == null )
					return;

				try
				{
					// values not in the property list are ignored
					getPropertyList(property).getKeyIndex(value);

					if(value.equals(((Map) channel).get(property)))
						return;

					((Map) channel).put(property, value);

					ComponentEventHandler.handle(event, index, eventHandlers,  value, ch);
				}
				catch(IndexOutOfBoundsException ex){}
			}

			public void updateIOChannelState(int ch, String value)
			{			
				update(ch, value, "IOState", "IODevice.IOChannelStateEvent");
			}

			public void updateIOChannelDirection(int ch, String value)
			{			
				update(ch, value, "IODirection", "IODevice.IOChannelDirectionEvent");
			}

			public void updateIOChannelInputSense(int ch, String value)
			{			
				update(ch, value, "IOSense", "IODevice.IOChannelInputSenseEvent");
			}



			/**
			 * With no handler for these set operations, the library only writes a "not found"
			 * debug line, and only when the debug log reports it can log. The channel state is not
			 * changed.
			 */
			public void setIOChannelState(int ch, String value)
			{

				// The identity test against Boolean.TRUE needs the debug extension to hand back
				// that exact Boolean object.
				if(Boolean.TRUE == invoke("debug", Logs.Log.CANLOG))
					invoke("debug", new Object[]{"not found: ", "set", "IO", "Channel", "State", "(", new Integer(ch), ",", value, ")"});

			}

			public void setIOChannelDirection(int ch, String value)
			{

				if(Boolean.TRUE == invoke("debug", Logs.Log.CANLOG))
					invoke("debug", new Object[]{"not found: ", "set", "IO", "Channel", "Direction", "(", new Integer(ch), ",", value, ")"});

			}

			public void setIOChannelInputSense(int ch, String value)
			{

				if(Boolean.TRUE == invoke("debug", Logs.Log.CANLOG))
					invoke("debug", new Object[]{"not found: ", "set", "IO", "Channel", "Input", "Sense", "(", new Integer(ch), ",", value, ")"});

			}



			/**
			 * put replaces any existing entry, so adding a channel that already exists resets its
			 * properties to just IOSense "LOW". The count event fires only when the channel is new
			 * and events are not suppressed by a batch operation.
			 */
			public void addIOChannel(int ch)
			{

				Object probe = channels.put(new Integer(ch), new TreeMap(){{ put("IOSense", "LOW");}});

				if(generatecountevent && probe == null)
					ComponentEventHandler.handle("IODevice.IOChannelCountEvent", index, eventHandlers,  api.getIOChannelCount());
			}

			/**
			 * Returns whether the channel existed, and fires a count event only in that case.
			 */
			public boolean removeIOChannel(int ch)
			{

				Object probe = channels.remove(new Integer(ch));

				if(generatecountevent && probe != null)
					ComponentEventHandler.handle("IODevice.IOChannelCountEvent", index, eventHandlers,  api.getIOChannelCount());

				return probe != null;
			}

			/**
			 * Suppresses per-channel count events and fires at most one at the end, and only if
			 * the count changed. With channels {1,2}, adding [2,3] moves the count from 2 to 3 and
			 * fires one event with 3; re-adding [1,2] fires nothing but still resets those
			 * channels' properties.
			 */
			public void addIOChannels(int[] ch)
			{
				generatecountevent = false;

				int pre = api.getIOChannelCount();

				for(int i = 0; i < ch.length; i++)
					api.addIOChannel(ch[i]);

				generatecountevent = true;

				if(pre != api.getIOChannelCount())
					ComponentEventHandler.handle("IODevice.IOChannelCountEvent", index, eventHandlers,  api.getIOChannelCount());
			}

			/**
			 * Replaces all channels with ones numbered 1 to n, so n = 3 gives channels 1, 2 and 3,
			 * and n of zero or less leaves none. Unlike addIOChannels, it fires the count event
			 * even when the count did not change.
			 */
			public void setIOChannelCount(int n)
			{
				channels.clear();

				generatecountevent = false;

				for(int i = 0; i < n; i++)
					api.addIOChannel(i+1);

				generatecountevent = true;

				ComponentEventHandler.handle("IODevice.IOChannelCountEvent", index, eventHandlers,  api.getIOChannelCount());
			}
		}
		public final Library library = new Library();


		//invoke implementations through the configured handler, falling back to the library


		public final class API
		{
			public int getIOChannelCount()
			{
				int result = Executors.IntVoid(configuration, "5");
				if( !Executors.success())
					result = library.getIOChannelCount();

				return result;
			}

			public String getIOChannelState(int ch)
			{
				String result = Executors.StringInt(configuration, "6", ch);
				if( !Executors.success())
					result = library.getIOChannelState(ch);

				return result;
			}

			public String getIOChannelDirection(int ch)
			{
				String result = Executors.StringInt(configuration, "7", ch);
				if( !Executors.success())
					result = library.getIOChannelDirection(ch);

				return result;
			}

			public String getIOChannelInputSense(int ch)
			{
				String result = Executors.StringInt(configuration, "8", ch);
				if( !Executors.success())
					result = library.getIOChannelInputSense(ch);

				return result;
			}


			public void updateIOChannelState(int ch, String value)
			{			
				Executors.VoidIntString(configuration, "9", ch, value);

				if( !Executors.success())
						library.updateIOChannelState(ch, value);
			}

			public void updateIOChannelDirection(int ch, String value)
			{			
				Executors.VoidIntString(configuration, "10", ch, value);

				if( !Executors.success())
						library.updateIOChannelDirection(ch, value);
			}

			public void updateIOChannelInputSense(int ch, String value)
			{			
				Executors.VoidIntString(configuration, "11", ch, value);

				if( !Executors.success())
						library.updateIOChannelInputSense(ch, value);
			}



			public void setIOChannelState(int ch, String value)
			{
				Executors.VoidIntString(configuration, "12", ch, value);

				if( !Executors.success())
						library.setIOChannelState(ch, value);
			}

			public void setIOChannelDirection(int ch, String value)
			{
				Executors.VoidIntString(configuration, "13", ch, value);

				if( !Executors.success())
						library.setIOChannelDirection(ch, value);
			}

			public void setIOChannelInputSense(int ch, String value)
			{
				Executors.VoidIntString(configuration, "14", ch, value);

				if( !Executors.success())
						library.setIOChannelInputSense(ch, value);
			}



			public void addIOChannel(int ch)
			{
				Executors.VoidInt(configuration, "15", ch);

				if( !Executors.success())
						library.addIOChannel(ch);
			}

			public boolean removeIOChannel(int ch)
			{
				boolean result = Executors.BooleanInt(configuration, "16", ch);
				if( !Executors.success())
					result = library.removeIOChannel(ch);

				return result;
			}

			public void addIOChannels(int[] ch)
			{
				Executors.VoidIntArray(configuration, "17", ch);

				if( !Executors.success())
						library.addIOChannels(ch);
			}

			public void setIOChannelCount(int count)
			{
				Executors.VoidInt(configuration, "18", count);

				if( !Executors.success())
						library.setIOChannelCount(count);
			}


		}

		public final API api = new API();

		/**
		 * Registers handlers for the three set operations under tags 12 to 14. Each has one typed
		 * overload and one ApiProxy overload. A later registration for the same tag replaces the
		 * earlier one, because the map keeps one value per key.
		 */
		public final class SPICore
		{
			public void setIOChannelState(VoidIntString h)
			{
				configuration.put("12", h);
			}

			public void setIOChannelDirection(VoidIntString h)
			{
				configuration.put("13", h);
			}

			public void setIOChannelInputSense(VoidIntString h)
			{
				configuration.put("14", h);
			}

			public void setIOChannelState(ApiProxy h)
			{
				configuration.put("12", h);
			}

			public void setIOChannelDirection(ApiProxy h)
			{
				configuration.put("13", h);
			}

			public void setIOChannelInputSense(ApiProxy h)
			{
				configuration.put("14", h);
			}
		}

		public final SPICore spicore = new SPICore();

		/**
		 * Registers handlers for every other tag, from lifecycle and debug level (1 to 4) through
		 * channel queries, updates and channel-list changes (5 to 11 and 15 to 18). It has the
		 * same typed and ApiProxy overload pairs and the same last-one-wins rule.
		 */
		public final class SPISupport
		{
			public void refresh(VoidVoid h)
			{
				configuration.put("1", h);
			}

			public void reinitialize(VoidVoid h)
			{
				configuration.put("2", h);
			}

			public void getDebugLevel(IntVoid h)
			{
				configuration.put("3", h);
			}

			public void setDebugLevel(VoidInt h)
			{
				configuration.put("4", h);
			}


			public void getIOChannelCount(IntVoid h)
			{
				configuration.put("5", h);
			}

			public void getIOChannelState(StringInt h)
			{
				configuration.put("6", h);
			}

			public void getIOChannelDirection(StringInt h)
			{
				configuration.put("7", h);
			}

			public void getIOChannelInputSense(StringInt h)
			{
				configuration.put("8", h);
			}

			public void updateIOChannelState(VoidIntString h)
			{
				configuration.put("9", h);
			}

			public void updateIOChannelDirection(VoidIntString h)
			{
				configuration.put("10", h);
			}

			public void updateIOChannelInputSense(VoidIntString h)
			{
				configuration.put("11", h);
			}

			public void addIOChannel(VoidInt h)
			{
				configuration.put("15", h);
			}

			public void removeIOChannel(BooleanInt h)
			{
				configuration.put("16", h);
			}

			public void addIOChannels(VoidIntArray h)
			{
				configuration.put("17", h);
			}

			public void setIOChannelCount(VoidInt h)
			{
				configuration.put("18", h);
			}

			

			public void refresh(ApiProxy h)
			{
				configuration.put("1", h);
			}

			public void reinitialize(ApiProxy h)
			{
				configuration.put("2", h);
			}

			public void getDebugLevel(ApiProxy h)
			{
				configuration.put("3", h);
			}

			public void setDebugLevel(ApiProxy h)
			{
				configuration.put("4", h);
			}


			public void getIOChannelCount(ApiProxy h)
			{
				configuration.put("5", h);
			}

			public void getIOChannelState(ApiProxy h)
			{
				configuration.put("6", h);
			}

			public void getIOChannelDirection(ApiProxy h)
			{
				configuration.put("7", h);
			}

			public void getIOChannelInputSense(ApiProxy h)
			{
				configuration.put("8", h);
			}

			public void updateIOChannelState(ApiProxy h)
			{
				configuration.put("9", h);
			}

			public void updateIOChannelDirection(ApiProxy h)
			{
				configuration.put("10", h);
			}

			public void updateIOChannelInputSense(ApiProxy h)
			{
				configuration.put("11", h);
			}

			public void addIOChannel(ApiProxy h)
			{
				configuration.put("15", h);
			}

			public void removeIOChannel(ApiProxy h)
			{
				configuration.put("16", h);
			}

			public void addIOChannels(ApiProxy h)
			{
				configuration.put("17", h);
			}

			public void setIOChannelCount(ApiProxy h)
			{
				configuration.put("18", h);
			}



		}
		public final SPISupport spisupport = new SPISupport();

		static public final String shortName = "IODevice";

		/**
		 * Field initializers run before this body, so level and the empty configuration map
		 * already exist when the log extensions are created. Because no handler is registered yet,
		 * reinitialize here falls back to the library defaults.
		 */
		public IODeviceComponentInstance(Integer index)
		{
			extend("debug", new Logs.Debug(level));

			extend("info", new Logs.Info(level));

			extend("warning", new Logs.Warning(level));

			extend("error", new Logs.Error(level));

			this.index = index;

			reinitialize();
		}

		public final void refresh()
		{
			Executors.VoidVoid(configuration, "1");

			if( !Executors.success())
				library.refresh();
		}

		public final void reinitialize()
		{
			Executors.VoidVoid(configuration, "2");

			if( !Executors.success())
				library.reinitialize();
		}

		public int getDebugLevel()
		{
			int result = Executors.IntVoid(configuration, "3");
			if( !Executors.success())
				result = library.getDebugLevel();

			return result;
		}

		public void setDebugLevel(int level)
		{
			Executors.VoidInt(configuration, "4", level);

			if( !Executors.success())
					library.setDebugLevel(level);
		}


		public String getType()
		{
			return shortName;
		}

		public int getIndex()
		{
			return index;
		}


		/**
		 * Log extensions read the level through this callback on each use, so they follow later
		 * setDebugLevel calls and any handler registered for the debug-level tag.
		 */
		private final IntVoid level =

				new IntVoid()
				{
					public int invoke()
					{
						return getDebugLevel();
					}
				};


		/**
		 * Maps a string tag to the handler that overrides the library operation for it; it is
		 * empty until SPISupport or SPICore registers something.
		 */
		private final Map configuration = new HashMap(5);

		private int debuglevel = Logs.ERROR;
		private final int index;

		/**
		 * Channel number to a TreeMap from property name to its current text value; Library reads
		 * and changes it only.
		 */
		private  Map channels = new TreeMap();
		/**
		 * Cleared only while addIOChannels or setIOChannelCount run, so their per-channel adds do
		 * not each fire a count event.
		 */
		private boolean generatecountevent = true;

		/**
		 * Tells which operation a tag stands for, matching the tags that the API methods pass to
		 * Executors.
		 */
		public static final class  APIProxy
		{
			public static final boolean isGETIOCHANNELCOUNT(String tag)
			{
				return "5".equals(tag);
			}

			public static final boolean isGETIOCHANNELSTATE(String tag)
			{
				return "6".equals(tag);
			}

			public static final boolean isGETIOCHANNELDIRECTION(String tag)
			{
				return "7".equals(tag);
			}

			public static final boolean isGETIOCHANNELINPUTSENSE(String tag)
			{
				return "8".equals(tag);
			}

			public static final boolean isUPDATEIOCHANNELSTATE(String tag)
			{
				return "9".equals(tag);
			}

			public static final boolean isUPDATEIOCHANNELDIRECTION(String tag)
			{
				return "10".equals(tag);
			}

			public static final boolean isUPDATEIOCHANNELINPUTSENSE(String tag)
			{
				return "11".equals(tag);
			}

			public static final boolean isSETIOCHANNELSTATE(String tag)
			{
				return "12".equals(tag);
			}

			public static final boolean isSETIOCHANNELDIRECTION(String tag)
			{
				return "13".equals(tag);
			}

			public static final boolean isSETIOCHANNELINPUTSENSE(String tag)
			{
				return "14".equals(tag);
			}

			public static final boolean isADDIOCHANNEL(String tag)
			{
				return "15".equals(tag);
			}

			public static final boolean isREMOVEIOCHANNEL(String tag)
			{
				return "16".equals(tag);
			}

			public static final boolean isADDIOCHANNELS(String tag)
			{
				return "17".equals(tag);
			}

			public static final boolean isSETIOCHANNELCOUNT(String tag)
			{
				return "18".equals(tag);
			}
		}
	}
