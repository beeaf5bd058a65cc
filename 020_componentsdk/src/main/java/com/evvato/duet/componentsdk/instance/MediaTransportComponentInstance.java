package com.evvato.duet.componentsdk.instance;

import com.evvato.duet.componentsdk.base.ApiProxy;
import com.evvato.duet.componentsdk.base.ComponentInstance;
import com.evvato.duet.componentsdk.base.Executors;
import com.evvato.duet.componentsdk.base.Logs;
import com.evvato.duet.componentsdk.datatype.MediaTime;
import com.evvato.duet.componentsdk.datatype.PropertiesLinkedMap;
import com.evvato.duet.componentsdk.datatype.TrackInfo;
import com.evvato.duet.componentsdk.event.ComponentEventHandler;
import com.evvato.duet.componentsdk.interfaces.BooleanString;
import com.evvato.duet.componentsdk.interfaces.BooleanVoid;
import com.evvato.duet.componentsdk.interfaces.IntVoid;
import com.evvato.duet.componentsdk.interfaces.MediaTimeVoid;
import com.evvato.duet.componentsdk.interfaces.StringArrayVoid;
import com.evvato.duet.componentsdk.interfaces.StringVoid;
import com.evvato.duet.componentsdk.interfaces.TrackInfoVoid;
import com.evvato.duet.componentsdk.interfaces.VoidBoolean;
import com.evvato.duet.componentsdk.interfaces.VoidInt;
import com.evvato.duet.componentsdk.interfaces.VoidMediaTime;
import com.evvato.duet.componentsdk.interfaces.VoidString;
import com.evvato.duet.componentsdk.interfaces.VoidTrackInfo;
import com.evvato.duet.componentsdk.interfaces.VoidVoid;

import java.util.HashMap;
import java.util.Map;

/**
 * Media Transport component instance.
 */
public final class MediaTransportComponentInstance extends ComponentInstance
{
   /**
    * The short name of the MediaTransport component type.
    */
   public final static String shortName = "MediaTransport";

   /**
    * Public local library. Used to implement device specific functions that are not available over SPI.
    */
   public final class Library
   {
      /**
       * @see Library#setPlayPosition(MediaTime)
       */
      public void setPlayPosition(MediaTime relativeCounter)
      {
         // The check compares by reference, so only the Boolean.TRUE instance itself enables the
         // message, not any other Boolean that holds true. The library has no device-specific code
         // for this call, so it only logs that the call was not found.
         if (Boolean.TRUE == invoke("debug", Logs.Log.CANLOG))
         {
            // The counter is logged in its string form. The array parts are joined by the debug
            // logger to read as "set PlayPosition(...)".
            invoke("debug", new Object[] { "not found: ", "set", "PlayPosition", "(",  MediaTime.convertMediaTimeToString(relativeCounter), ")" } );
         }
      }

      /**
       * @see Library#setTrackCounterNotificationOn(boolean)
       */
      public void setTrackCounterNotificationOn(boolean state)
      {
         // This is the same debug guard as in setPlayPosition. It does not change the notification
         // flag; only updateTrackCounterNotification does that.
         if (Boolean.TRUE == invoke("debug", Logs.Log.CANLOG))
         {
            invoke("debug", new Object[] { "not found: ", "set", "TrackCounterNotificationOn", "(", new Boolean(state), ")" } );
         }
      }

      /**
       * @see Library#setMediaTransport(String)
       */
      public void setMediaTransport(String transport)
      {
         if (Boolean.TRUE == invoke("debug", Logs.Log.CANLOG))
         {
            invoke("debug", new Object[] { "not found: ", "set", "MediaTransport", "(", transport, ")" } );
         }
      }

      /**
       * @see Library#getMediaTransport()
       */
      public String getMediaTransport()
      {
         // The current transport state is the selected key of the "MediaTransport" property list,
         // which setPropertyList installs. There is no separate field for it.
         return getPropertyList("MediaTransport").getSelectedKey();
      }

      /**
       * @see Library#cycleScanSpeed()
       */
      public void cycleScanSpeed()
      {
         if (Boolean.TRUE == invoke("debug", Logs.Log.CANLOG))
         {
            invoke("debug", new Object[] { "not found: ", "cycle", "ScanSpeed", "(", ")"} );
         }
      }

      /**
       * @see Library#isTrackCounterNotificationOn()
       */
      public boolean isTrackCounterNotificationOn()
      {
         // This returns the local flag, which is kept by updateTrackCounterNotification and
         // cleared by reinitialize.
         return mediaCounterNotification;
      }

      /**
       * @see Library#updateTrackCounter(MediaTime)
       */
      public void updateTrackCounter(MediaTime counter)
      {
         // The counter is compared by equals, so a null counter throws here. The event fires only
         // when the value really changes, which keeps repeated identical updates from flooding
         // handlers.
         if (!counter.equals(mediaCounter))
         {
            // Store the value before raising the event, so that handlers that read getTrackCounter
            // see the new value.
            mediaCounter = counter;
            ComponentEventHandler.handle("MediaTransport.MediaCounterEvent", index, eventHandlers, mediaCounter);
         }
      }

      /**
       * @see Library#updateTrackInfo(TrackInfo)
       */
      public void updateTrackInfo(TrackInfo info)
      {
         // This has the same change-only rule as updateTrackCounter. A null info throws on equals.
         if (!info.equals(trackInfo))
         {
            trackInfo = info;
            // The event name is passed as it stands. refresh raises the same name, so both paths
            // reach the same handlers.
            ComponentEventHandler.handle("MediaTransport.MediaInfoEvent", index, eventHandlers, trackInfo);
         }
      }

      /**
       * @see Library#updateTrackCounterNotification(boolean)
       */
      public void updateTrackCounterNotification(boolean state)
      {
         // This reads as (!flag) == state, so it is true exactly when state differs from the
         // stored flag. The event is raised only on a real change.
         if (!mediaCounterNotification == state)
         {
            mediaCounterNotification = state;
            ComponentEventHandler.handle("MediaTransport.TrackCounterNotificationEvent", index, eventHandlers, mediaCounterNotification);
         }
      }

      /**
       * @see Library#updateMediaTransport(String)
       */
      public void updateMediaTransport(String value)
      {
         // No event is raised here directly. The key observer attached in setPropertyList raises
         // MediaTransportEvent when the selection changes.
         getPropertyList("MediaTransport").selectKey(value);
      }

      /**
       * @see Library#queryTrackProperty(String)
       */
      public boolean queryTrackProperty(String keyName)
      {
         if (Boolean.TRUE == invoke("debug", Logs.Log.CANLOG))
         {
            invoke("debug", new Object[] { "not found: ", "query", "TrackProperty", "(", keyName, ")" } );
         }
         // Without a device handler, this query always reports failure.
         return false;
      }

      /**
       * @see Library#reinitialize()
       */
      public void reinitialize()
      {
         // Reset to the documented initial state: transport STOP, counter and info INVALID,
         // notification off and debug level 1. No events are raised, so call refresh afterwards if
         // listeners need the new state. This method runs from the constructor before any handler
         // can be registered.
         getPropertyList("MediaTransport").selectKey("STOP");
         mediaCounter = MediaTime.INVALID;
         trackInfo = TrackInfo.INVALID;
         mediaCounterNotification = false;
         // This resets the local debug level only. A handler registered under key "18" still
         // decides what getDebugLevel returns.
         debuglevel = Logs.ERROR;
      }

      /**
       * @see Library#queryTrackProperties()
       */
      public boolean queryTrackProperties()
      {
         if (Boolean.TRUE == invoke("debug", Logs.Log.CANLOG))
         {
            invoke("debug", new Object[] { "not found: ", "query", "TrackProperties", "(", ")" } );
         }
         // Without a device handler, this query always reports failure.
         return false;
      }

      /**
       * @see Library#getTrackCounter()
       */
      public MediaTime getTrackCounter()
      {
         return mediaCounter;
      }

      /**
       * @see Library#getTrackInfo()
       */
      public TrackInfo getTrackInfo()
      {
         return trackInfo;
      }

      /**
       * @see Library#getTrackPropertyKeys()
       */
      public String[] getTrackPropertyKeys()
      {
         if (Boolean.TRUE == invoke("debug", Logs.Log.CANLOG))
         {
            invoke("debug", new Object[] { "not found: ", "get", "TrackPropertyKeys", "(", ")" } );
         }
         // Without a device handler this returns null, and refresh passes that null on in
         // TrackPropertiesEvent.
         return null;
      }

      /**
       * @see Library#refresh()
       */
      public void refresh()
      {
         // Each value is read through api and not through the fields, so registered support
         // handlers supply the state when present. The local values are used only as the fallback.
         // The events are raised unconditionally, even when nothing changed.
         ComponentEventHandler.handle("MediaTransport.MediaInfoEvent", index, eventHandlers, api.getTrackInfo());
         ComponentEventHandler.handle("MediaTransport.TrackCounterNotificationEvent", index, eventHandlers, api.isTrackCounterNotificationOn());
         ComponentEventHandler.handle("MediaTransport.TrackPropertiesEvent", index, eventHandlers, api.getTrackPropertyKeys());
         ComponentEventHandler.handle("MediaTransport.MediaCounterEvent", index, eventHandlers, api.getTrackCounter());
         ComponentEventHandler.handle("MediaTransport.MediaTransportEvent", index, eventHandlers, api.getMediaTransport());
      }

      /**
       * @see Library#getDebugLevel()
       */
      public int getDebugLevel()
      {
         return debuglevel;
      }

      /**
       * @see Library#setDebugLevel(int)
       */
      public void setDebugLevel(int debugLevel)
      {
         // There is no range check, so any int is stored as given.
         debuglevel = debugLevel;
      }
   }

   /**
    * The public local library. Public API of the local library can be accessed using this object. Description of the calls are provided in 
    * the {@link Library} class description.
    */
   public final Library library = new Library();	

   /**
    * Public API used to execute functions on the target core system. Description of the function calls are provided in 
    * the {@link Library} class description.
    */
   public final class API
   {
      /**
       * @see Library#setTrackCounterNotificationOn(boolean)
       */
      public void setTrackCounterNotificationOn(boolean state)
      {
         // Every API call follows one pattern. It first runs the handler registered under its key
         // in configuration. If Executors reports no success, it falls back to the local library.
         // The key strings must match the ones used by SPICore, SPISupport and APIProxy.
         Executors.VoidBoolean(configuration, "2", state);
         if (!Executors.success())
         {
            library.setTrackCounterNotificationOn(state); 
         }
      }
      /**
       * @see Library#setMediaTransport(String)
       */
      public void setMediaTransport(String transport)
      {
         Executors.VoidString(configuration, "3", transport);
         if (!Executors.success())
         {
            library.setMediaTransport(transport); 
         }
      }
      /**
       * @see Library#getMediaTransport()
       */
      public String getMediaTransport()
      {
         // If the handler fails, value is replaced by the library result. The executor's own
         // return value is then discarded.
         String value = Executors.StringVoid(configuration, "8");
         if (!Executors.success())
         {
            value = library.getMediaTransport();
         }
         return value;
      }
      /**
       * @see Library#cycleScanSpeed()
       */
      public void cycleScanSpeed()
      {
         Executors.VoidVoid(configuration, "4");
         if (!Executors.success())
         {
            library.cycleScanSpeed(); 
         }
      }
      /**
       * @see Library#isTrackCounterNotificationOn()
       */
      public boolean isTrackCounterNotificationOn()
      {
         boolean result = Executors.BooleanVoid(configuration, "9");
         if (!Executors.success())
         {
            result = library.isTrackCounterNotificationOn(); 
         }
         return result;
      }
      /**
       * @see Library#updateTrackCounter(MediaTime)
       */
      public void updateTrackCounter(MediaTime counter)
      {
         // With a handler registered under "10", the local counter field is not updated, so
         // library.getTrackCounter may go stale unless the handler also updates it.
         Executors.VoidMediaTime(configuration, "10", counter);
         if (!Executors.success())
         {
            library.updateTrackCounter(counter); 
         }
      }
      /**
       * @see Library#updateTrackInfo(TrackInfo)
       */
      public void updateTrackInfo(TrackInfo info)
      {
         Executors.VoidTrackInfo(configuration, "11", info);
         if (!Executors.success())
         {
            library.updateTrackInfo(info); 
         }
      }
      /**
       * @see Library#updateTrackCounterNotification(boolean)
       */
      public void updateTrackCounterNotification(boolean state)
      {
         // The local fallback raises TrackCounterNotificationEvent only on a change of the flag.
         Executors.VoidBoolean(configuration, "12", state);
         if (!Executors.success())
         {
            library.updateTrackCounterNotification(state); 
         }
      }
      /**
       * @see Library#updateMediaTransport(String)
       */
      public void updateMediaTransport(String transport)
      {
         // The local fallback changes the property-list selection, and its observer raises the
         // event.
         Executors.VoidString(configuration, "13", transport);
         if (!Executors.success())
         {
            library.updateMediaTransport(transport); 
         }
      }
      /**
       * @see Library#queryTrackProperty(String)
       */
      public boolean queryTrackProperty(String keyName)
      {
         boolean result = Executors.BooleanString(configuration, "6", keyName);
         if (!Executors.success())
         {
            result = library.queryTrackProperty(keyName); 
         }
         return result;
      }
      /**
       * @see Library#queryTrackProperties()
       */
      public boolean queryTrackProperties()
      {
         boolean result = Executors.BooleanVoid(configuration, "7");
         if (!Executors.success())
         {
            result = library.queryTrackProperties(); 
         }
         return result;
      }
      /**
       * @see Library#getTrackCounter()
       */
      public MediaTime getTrackCounter()
      {
         MediaTime counter = Executors.MediaTimeVoid(configuration, "16");
         if (!Executors.success())
         {
            counter = library.getTrackCounter();
         }
         return counter;
      }
      /**
       * @see Library#getTrackInfo()
       */
      public TrackInfo getTrackInfo()
      {
         TrackInfo info = Executors.TrackInfoVoid(configuration, "17");
         if (!Executors.success())
         {
            info = library.getTrackInfo();
         }
         return info;
      }
      /**
       * @see Library#getTrackPropertyKeys()
       */
      public String[] getTrackPropertyKeys()
      {
         // The fallback may return null, so callers must handle a null array.
         String[] keys = Executors.StringArrayVoid(configuration, "5");
         if (!Executors.success())
         {
            keys = library.getTrackPropertyKeys();
         }   
         return keys;
      }
      /**
       * @see Library#setPlayPosition(MediaTime)
       */
      public void setPlayPosition(MediaTime relativeCounter)
      {
         Executors.VoidMediaTime(configuration, "1", relativeCounter);
         if (!Executors.success())
         {
            library.setPlayPosition(relativeCounter); 
         }
      }	
   }

   /**
    * Public API used to execute functions on the target core system. Description of the function calls are provided in 
    * the {@link Library} class description.
    */
   public final API api = new API();	


   /**
    * SPI Core API used to setup Query/Execute handlers supplied by the target core system. The Core API is used to setup the target core system
    * and implement custom behaviour. Description of the function calls are provided in 
    * {@link Library} class description.
    */
   public final class SPICore
   {
      /**
       * Query or execute the call at a higher level.
       * @see Library#setPlayPosition(MediaTime)
       */
      public void setPlayPosition(VoidMediaTime handler)
      {
         // Each SPI setter stores a handler under a fixed key in configuration. A later
         // registration for the same key replaces the earlier one. This includes the ApiProxy
         // overloads, which share keys with the typed setters.
         configuration.put("1", handler);
      }
      /**
       * Query or execute the call at a higher level.
       * @see Library#setTrackCounterNotificationOn(boolean)
       */
      public void setTrackCounterNotificationOn(VoidBoolean handler)
      {
         configuration.put("2", handler);
      }
      /**
       * Query or execute the call at a higher level.
       * @see Library#setMediaTransport(String)
       */
      public void setMediaTransport(VoidString handler)
      {
         configuration.put("3", handler);
      }
      /**
       * Query or execute the call at a higher level.
       * @see Library#cycleScanSpeed()
       */
      public void cycleScanSpeed(VoidVoid handler)
      {
         configuration.put("4", handler);
      }
      /**
       * Query or execute the call at a higher level.
       * @see Library#getTrackPropertyKeys()
       */
      public void getTrackPropertyKeys(StringArrayVoid handler)
      {
         configuration.put("5", handler);
      }
      /**
       * Query or execute the call at a higher level.
       * @see Library#queryTrackProperty(String)
       */
      public void queryTrackProperty(BooleanString handler)
      {
         configuration.put("6", handler);
      }
      /**
       * Query or execute the call at a higher level.
       * @see Library#queryTrackProperties()
       */
      public void queryTrackProperties(BooleanVoid handler)
      {
         configuration.put("7", handler);
      }
      /**
       * Query or execute the call at a higher level.
       * @see Library#setPlayPosition(MediaTime)
       */
      public void setPlayPosition(ApiProxy handler)
      {
         // This uses the same key "1" as the typed overload above, so whichever of the two is
         // registered last wins.
         configuration.put("1", handler);
      }
      /**
       * Query or execute the call at a higher level.
       * @see Library#setTrackCounterNotificationOn(boolean)
       */
      public void setTrackCounterNotificationOn(ApiProxy handler)
      {
         configuration.put("2", handler);
      }
      /**
       * Query or execute the call at a higher level.
       * @see Library#setMediaTransport(String)
       */
      public void setMediaTransport(ApiProxy handler)
      {
         configuration.put("3", handler);
      }
      /**
       * Query or execute the call at a higher level.
       * @see Library#cycleScanSpeed()
       */
      public void cycleScanSpeed(ApiProxy handler)
      {
         configuration.put("4", handler);
      }
      /**
       * Query or execute the call at a higher level.
       * @see Library#getTrackPropertyKeys()
       */
      public void getTrackPropertyKeys(ApiProxy handler)
      {
         configuration.put("5", handler);
      }
      /**
       * Query or execute the call at a higher level.
       * @see Library#queryTrackProperty(String)
       */
      public void queryTrackProperty(ApiProxy handler)
      {
         configuration.put("6", handler);
      }
      /**
       * Query or execute the call at a higher level.
       * @see Library#queryTrackProperties()
       */
      public void queryTrackProperties(ApiProxy handler)
      {
         configuration.put("7", handler);
      }
   }

   /**
    * Public API used to setup Query/Execute handlers. The Core API is used to setup the target core system
    * and implement custom behaviour. Description of the function calls are provided in 
    * {@link Library} class description.
    */
   public final SPICore spicore = new SPICore();	

   /**
    * SPI Support API used to setup Query/Execute handlers supplied by the target support system. The SPI Support API is used to setup the target support system
    * and implement custom behaviour. Description of the function calls are provided in 
    * {@link Library} class description.
    */
   public final class SPISupport
   {
      /**
       * Query or execute the call at a higher level.
       * @see Library#getMediaTransport()
       */
      public void getMediaTransport(StringVoid handler)
      {
         // The support keys "8" to "19" follow on from the core keys "1" to "7". Both ranges live
         // in one map, so keys must not overlap.
         configuration.put("8", handler);
      }
      /**
       * Query or execute the call at a higher level.
       * @see Library#isTrackCounterNotificationOn()
       */
      public void isTrackCounterNotificationOn(BooleanVoid handler)
      {
         configuration.put("9", handler);
      }
      /**
       * Query or execute the call at a higher level.
       * @see Library#updateTrackCounter(MediaTime)
       */
      public void updateTrackCounter(VoidMediaTime handler)
      {
         configuration.put("10", handler);
      }
      /**
       * Query or execute the call at a higher level.
       * @see Library#updateTrackInfo(TrackInfo)
       */
      public void updateTrackInfo(VoidTrackInfo handler)
      {
         configuration.put("11", handler);
      }
      /**
       * Query or execute the call at a higher level.
       * @see Library#updateTrackCounterNotification(boolean)
       */
      public void updateTrackCounterNotification(VoidBoolean handler)
      {
         configuration.put("12", handler);
      }
      /**
       * Query or execute the call at a higher level.
       * @see Library#updateMediaTransport(String)
       */
      public void updateMediaTransport(VoidString handler)
      {
         configuration.put("13", handler);
      }
      /**
       * Query or execute the call at a higher level.
       * @see Library#reinitialize()
       */
      public void reinitialize(VoidVoid handler)
      {
         // A handler under "14" replaces the whole local reinitialize, including the reset of the
         // cached counter, info and notification state.
         configuration.put("14", handler);
      }
      /**
       * Query or execute the call at a higher level.
       * @see Library#refresh()
       */
      public void refresh(VoidVoid handler)
      {
         // A handler under "15" replaces the event broadcast done by library.refresh.
         configuration.put("15", handler);
      }
      /**
       * Query or execute the call at a higher level.
       * @see Library#getTrackCounter()
       */
      public void getTrackCounter(MediaTimeVoid handler)
      {
         configuration.put("16", handler);
      }
      /**
       * Query or execute the call at a higher level.
       * @see Library#getTrackInfo()
       */
      public void getTrackInfo(TrackInfoVoid handler)
      {
         configuration.put("17", handler);
      }
      /**
       * Query or execute the call at a higher level.
       * @see Library#getDebugLevel()
       */
      public void getDebugLevel(IntVoid handler)
      {
         // The debug loggers read their level through getDebugLevel, so this handler controls the
         // level of logging as well.
         configuration.put("18", handler);
      }
      /**
       * Query or execute the call at a higher level.
       * @see Library#setDebugLevel(int)
       */
      public void setDebugLevel(VoidInt handler)
      {
         configuration.put("19", handler);
      }
      /**
       * Query or execute the call at a higher level.
       * @see Library#getMediaTransport()
       */
      public void getMediaTransport(ApiProxy handler)
      {
         configuration.put("8", handler);
      }
      /**
       * Query or execute the call at a higher level.
       * @see Library#isTrackCounterNotificationOn()
       */
      public void isTrackCounterNotificationOn(ApiProxy handler)
      {
         configuration.put("9", handler);
      }
      /**
       * Query or execute the call at a higher level.
       * @see Library#updateTrackCounter(MediaTime)
       */
      public void updateTrackCounter(ApiProxy handler)
      {
         configuration.put("10", handler);
      }
      /**
       * Query or execute the call at a higher level.
       * @see Library#updateTrackInfo(TrackInfo)
       */
      public void updateTrackInfo(ApiProxy handler)
      {
         configuration.put("11", handler);
      }
      /**
       * Query or execute the call at a higher level.
       * @see Library#updateTrackCounterNotification(boolean)
       */
      public void updateTrackCounterNotification(ApiProxy handler)
      {
         configuration.put("12", handler);
      }
      /**
       * Query or execute the call at a higher level.
       * @see Library#updateMediaTransport(String)
       */
      public void updateMediaTransport(ApiProxy handler)
      {
         configuration.put("13", handler);
      }
      /**
       * Query or execute the call at a higher level.
       * @see Library#reinitialize()
       */
      public void reinitialize(ApiProxy handler)
      {
         configuration.put("14", handler);
      }
      /**
       * Query or execute the call at a higher level.
       * @see Library#refresh()
       */
      public void refresh(ApiProxy handler)
      {
         configuration.put("15", handler);
      }
      /**
       * Query or execute the call at a higher level.
       * @see Library#getTrackCounter()
       */
      public void getTrackCounter(ApiProxy handler)
      {
         configuration.put("16", handler);
      }
      /**
       * Query or execute the call at a higher level.
       * @see Library#getTrackInfo()
       */
      public void getTrackInfo(ApiProxy handler)
      {
         configuration.put("17", handler);
      }
      /**
       * Query or execute the call at a higher level.
       * @see Library#getDebugLevel()
       */
      public void getDebugLevel(ApiProxy handler)
      {
         configuration.put("18", handler);
      }
      /**
       * Query or execute the call at a higher level.
       * @see Library#setDebugLevel(int)
       */
      public void setDebugLevel(ApiProxy handler)
      {
         configuration.put("19", handler);
      }
   }

   /**
    * Public API used to setup Query/Execute handlers. The SPI Support API is used to setup the target support system
    * and implement custom behaviour. Description of the function calls are provided in 
    * {@link Library} class description.
    */
   public final SPISupport spisupport = new SPISupport();	

   /**
    * Media Transport Component Instance constructor.
    * @param index Component Index.
    */
   public MediaTransportComponentInstance(Integer index)
   {
      // The loggers get the level supplier and not a fixed number. The level is therefore read
      // again on each log call and follows later setDebugLevel calls or handlers.
      extend("debug", new Logs.Debug(this.level));
      extend("info", new Logs.Info(this.level));
      extend("warning", new Logs.Warning(this.level));
      extend("error", new Logs.Error(this.level));

      // index is assigned before reinitialize, so that any event raised during setup carries the
      // right index.
      this.index = index;
      // No handlers can be registered yet, so this always runs the local library reset.
      reinitialize();
   }

   /**
    * Get the debuglevel used by the component instance.
    * @return Debuglevel.
    */
   public int getDebugLevel()
   {
      // If the "18" handler is missing or fails, the local debuglevel is returned instead.
      int debugLevel = Executors.IntVoid(configuration, "18");
      if (!Executors.success())
      {
         debugLevel = library.getDebugLevel();
      }
      return debugLevel; 
   }
   
   /**
    * Set the debuglevel used by the component instance.
    * @param debugLevel Debuglevel to use.
    */
   public void setDebugLevel(int debugLevel)
   {
      Executors.VoidInt(configuration, "19", debugLevel);
      if (!Executors.success())
      {
         library.setDebugLevel(debugLevel); 
      }
   }

   /**
    * @see Library#refresh()
    */
   public final void refresh()
   {
      Executors.VoidVoid(configuration, "15");
      if (!Executors.success())
      {
         library.refresh();
      }
   }

   /**
    * @see Library#reinitialize()
    */
   public final void reinitialize()
   {
      Executors.VoidVoid(configuration, "14");
      if (!Executors.success())
      {
         library.reinitialize();
      }
   }

   /**
    * @see com.evvato.duet.componentsdk.base.ComponentInstance#getType()
    */
   public String getType()
   {
      return shortName;
   }

   /**
    * @see com.evvato.duet.componentsdk.base.ComponentInstance#getIndex()
    */
   public int getIndex()
   {
      return index;
   }

   /**
    * @see com.evvato.duet.componentsdk.base.ComponentInstance#setPropertyList(java.lang.String, com.evvato.duet.componentsdk.datatype.PropertiesLinkedMap.Property[])
    */
   public void setPropertyList(String name, PropertiesLinkedMap.Property[] list)
   {
      // Let the base class store the list first, so that getPropertyList(name) returns the new
      // list below.
      super.setPropertyList(name, list);
      if (name.equals("MediaTransport"))
      {
         // The observer is created once and reused. Each new "MediaTransport" list gets the same
         // instance added to it.
         getPropertyList(name).addKeyObserver(mediatransportObserverFactory());
         // The selection is made after the observer is attached, so selecting STOP raises
         // MediaTransportEvent for the fresh list.
         getPropertyList(name).selectKey("STOP");
      }
   }

   /**
    * This is evaluated on each log call, which sends the call through getDebugLevel and any "18"
    * handler.
    */
   private final IntVoid level = new IntVoid() { public int invoke() { return getDebugLevel(); } };

   private PropertiesLinkedMap.KeyObserver mediatransportObserver;

   private final PropertiesLinkedMap.KeyObserver mediatransportObserverFactory()
   {
      // The observer is created lazily and cached, so every property list shares one observer
      // object.
      if (mediatransportObserver == null)
      {
         // The index comes from the outer instance. The event carries the newly selected key.
         mediatransportObserver = new PropertiesLinkedMap.KeyObserver() { public void update( String name, String key) { ComponentEventHandler.handle("MediaTransport.MediaTransportEvent", MediaTransportComponentInstance.this.index, eventHandlers, key); } };
      }
      return mediatransportObserver;
   }

   /**
    * Index of the component instance.
    */
   private final int index;

   /**
    * Configuration containing all device specific implementations for the component type.
    */
   private final Map configuration = new HashMap(10);

   /**
    * Current debuglevel.
    */
   private int debuglevel = Logs.ERROR;

   /**
    * This is set to MediaTime.INVALID by reinitialize. It is replaced only through
    * updateTrackCounter when the value differs.
    */
   private MediaTime mediaCounter;

   /**
    * This is set to TrackInfo.INVALID by reinitialize. It is replaced only when a differing
    * TrackInfo arrives.
    */
   private TrackInfo trackInfo;

   /**
    * This is false after reinitialize. It is changed only by updateTrackCounterNotification.
    */
   private boolean mediaCounterNotification;
   
   /**
    * These predicates map each configuration key string to its call, so that an ApiProxy handler
    * can tell which call it is serving. They must stay in step with the keys used by API, SPICore
    * and SPISupport. A null value gives false.
    */
   public final static class APIProxy { 
      public final static boolean isSETPLAYPOSITION(String value) { return "1".equals(value); }
      public final static boolean isSETTRACKCOUNTERNOTIFICATIONON(String value) { return "2".equals(value); }
      public final static boolean isSETMEDIATRANSPORT(String value) { return "3".equals(value); }
      public final static boolean isCYCLESCANSPEED(String value) { return "4".equals(value); }
      public final static boolean isGETTRACKPROPERTYKEYS(String value) { return "5".equals(value); }
      public final static boolean isQUERYTRACKPROPERTY(String value) { return "6".equals(value); }
      public final static boolean isQUERYTRACKPROPERTIES(String value) { return "7".equals(value); }
      public final static boolean isGETMEDIATRANSPORT(String value) { return "8".equals(value); }
      public final static boolean isISTRACKCOUNTERNOTIFICATIONON(String value) { return "9".equals(value); }
      public final static boolean isUPDATETRACKCOUNTER(String value) { return "10".equals(value); }
      public final static boolean isUPDATETRACKINFO(String value) { return "11".equals(value); }
      public final static boolean isUPDATETRACKCOUNTERNOTIFICATION(String value) { return "12".equals(value); }
      public final static boolean isUPDATEMEDIATRANSPORT(String value) { return "13".equals(value); }
      public final static boolean isREINITIALIZE(String value) { return "14".equals(value); }
      public final static boolean isREFRESH(String value) { return "15".equals(value); }
      public final static boolean isGETTRACKCOUNTER(String value) { return "16".equals(value); }
      public final static boolean isGETTRACKINFO(String value) { return "17".equals(value); }
      public final static boolean isGETDEBUGLEVEL(String value) { return "18".equals(value); }
      public final static boolean isSETDEBUGLEVEL(String value) { return "19".equals(value); }
   }
}
