/*
 * Models a display component in which most operations are looked up by an action id string in a
 * per-instance configuration map of handlers, with a local fallback when no handler answers.
 * Callers go through api. Each API method hands configuration and its id to Executors, and if
 * Executors.success() is false afterwards it calls the matching Library method instead. spicore
 * and spisupport fill that map with typed handlers or ApiProxy objects under the same ids, and
 * APIProxy offers static predicates that recognise those ids. Library keeps cached picture
 * settings and the AspectRatio property list, and its update methods change the cache and fire
 * Display.* events only on change. Adjust, increment and cycle operations are built from get and
 * set calls that go back through api, so registered handlers still take part in them.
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
import com.evvato.duet.componentsdk.interfaces.StringArrayVoid;
import com.evvato.duet.componentsdk.interfaces.StringInt;
import com.evvato.duet.componentsdk.interfaces.StringString;
import com.evvato.duet.componentsdk.interfaces.StringVoid;
import com.evvato.duet.componentsdk.interfaces.VoidBoolean;
import com.evvato.duet.componentsdk.interfaces.VoidInt;
import com.evvato.duet.componentsdk.interfaces.VoidString;
import com.evvato.duet.componentsdk.interfaces.VoidVoid;
import com.evvato.duet.componentsdk.utilities.Range;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Map;

/**
 * Library, API, SPICore and SPISupport are inner classes, not static ones, so each reaches this
 * instance's configuration map, cached fields and index. Only APIProxy is static and holds no
 * state.
 */
public final class DisplayComponentInstance extends ComponentInstance {
	
	/**
	 * getType returns this name. The event names fired below are separate literals with the same
	 * prefix, so changing this constant does not rename any event.
	 */
	public static final String shortName = "Display"; 
	
    /**
     * Fallback implementations that API calls when a handler call does not succeed. Getters return
     * the outer instance's cached fields, update methods write them, and compound operations call
     * back into api so a registered getter or setter still wins. Setters with no handler only log:
     * they first ask the debug channel through invoke with Logs.Log.CANLOG and build the message
     * array only when the answer is the Boolean.TRUE instance itself, compared by reference, so a
     * null answer skips logging.
     */
    public final class Library {

    	/**
    	 * Backs the outer getDebugLevel when id 69 has no working handler. That outer method is
    	 * also what the level supplier given to the log channels calls.
    	 */
    	public int getDebugLevel () {
    		return debuglevel;
    	}
    	
    	/**
    	 * Stores any int without a range check. reinitialize puts the level back to Logs.ERROR.
    	 */
    	public void setDebugLevel(int debuglevel) {
    		DisplayComponentInstance.this.debuglevel = debuglevel;
    	}
    	
        /*
        **  GetAspectRatio WO
        */

        public String getAspectRatio()
        {
            // Gives the key of the selected entry of the AspectRatio list. updateAspectRatio
            // changes that selection and reinitialize clears it, while setAspectRatio only
            // forwards a command and leaves the selection alone.
            return getPropertyList("AspectRatio").getSelectedKey();
        }

        /*
        **  GetAspectRatios WO
        */

        public String[] getAspectRatios()
        {
            // Reads the keys of the AspectRatio list on each call, so the result reflects the list
            // most recently installed by setPropertyList.
            return getPropertyList("AspectRatio").toKeyArray();
        }


        /*
        **  CycleAspectRatio
        */

        public void cycleAspectRatio()
        {
            int newValue;
            final PropertiesLinkedMap m = getPropertyList("AspectRatio");
            
              // An empty list has no next entry, and the modulo below would divide by zero, so the
              // cycle stops here without any call.
              if (m.listSize() == 0) return;
              	
             // Moves to the next index and wraps. With 3 entries and index 2 selected, (2 + 1) % 3
             // gives 0. With nothing selected the cycle starts at 0.
             newValue = m.isSelected() ? (m.getSelectedIndex() + 1) % m.listSize() : 0;
              // Sends the index through api, so a handler under id 67 can take it; otherwise
              // setAspectRatio(int) below maps it to a key and calls api.setAspectRatio(String).
              // The selection itself waits for an update call.
              api.setAspectRatio(newValue); 
        }


        /*
        **  AdjustBrightness
        */

        public void adjustBrightness(int value)
        {
            int newValue;
            int currentValue;
			
              // Reads through api, so a registered brightness getter supplies the base value;
              // otherwise the base is the cached field, which is Integer.MIN_VALUE after
              // reinitialize until a first update arrives.
              currentValue = api.getBrightness();
              // Range.offsetRangeCheck turns the requested step into the offset actually applied
              // against the 0 to 255 bounds. A zero result ends the call without contacting any
              // set handler.
              if ((newValue = Range.offsetRangeCheck(0, 255, currentValue, value)) == 0) return;
            // Sends an absolute level: if brightness is 100 and the offset comes back as 5,
            // api.setBrightness(105) is called. The cache stays at 100 until updateBrightness
            // reports the new value.
            api.setBrightness(currentValue + newValue); 
        }


        /*
        **  GetBrightness WO
        */

        public int getBrightness()
        {
            // The cached value, changed only by updateBrightness and reinitialize. It is not read
            // from any handler here.
            return brightness;
        }


        /*
        **  SetBrightness
        */

        public void setBrightness(int level)
        {
            // no handler registered: only log the call
            if (Boolean.TRUE == DisplayComponentInstance.this.<Boolean> invoke("debug", Logs.Log.CANLOG)) DisplayComponentInstance.this.<Void> invoke("debug",
                    new Object[] { "not found: ", "set", "Brightness", "(", new Integer(level), ")" });
        }


        /*
        **  AdjustColor
        */

        public void adjustColor(int value)
        {
            int newValue;
            int currentValue;
			
              // Same scheme as adjustBrightness: the base value comes from api.getColor, so a
              // handler under id 17 takes precedence over the cache.
              currentValue = api.getColor();
              // Bounds are 0 and 255 here as well. A zero offset returns before any set call.
              if ((newValue = Range.offsetRangeCheck(0, 255, currentValue, value)) == 0) return;
            // With color at 40 and an offset of -3, api.setColor(37) is called. The cached color
            // is untouched until updateColor.
            api.setColor(currentValue + newValue); 
        }


        /*
        **  GetColor WO
        */

        public int getColor()
        {
            // Cached color. Integer.MIN_VALUE means no updateColor has stored a value since the
            // last reinitialize.
            return color;
        }


        /*
        **  SetColor
        */

        public void setColor(int level)
        {
            // no handler registered: only log the call
            if (Boolean.TRUE == DisplayComponentInstance.this.<Boolean> invoke("debug", Logs.Log.CANLOG)) DisplayComponentInstance.this.<Void> invoke("debug",
                    new Object[] { "not found: ", "set", "Color", "(", new Integer(level), ")" });
        }


        /*
        **  AdjustContrast
        */

        public void adjustContrast(int value)
        {
            int newValue;
            int currentValue;
			
              // Base value for the contrast step, taken through api so a handler under id 18 can
              // supply it.
              currentValue = api.getContrast();
              // The contrast range is also 0 to 255. A zero offset means nothing is sent.
              if ((newValue = Range.offsetRangeCheck(0, 255, currentValue, value)) == 0) return;
            // Absolute target, the current value plus the offset, sent through api.setContrast and
            // so offered to the handler under id 4 first.
            api.setContrast(currentValue + newValue); 
        }


        /*
        **  GetContrast WO
        */

        public int getContrast()
        {
            // Cached contrast, last stored by updateContrast or reset to Integer.MIN_VALUE by
            // reinitialize.
            return contrast;
        }


        /*
        **  SetContrast
        */

        public void setContrast(int level)
        {
            // no handler registered: only log the call
            if (Boolean.TRUE == DisplayComponentInstance.this.<Boolean> invoke("debug", Logs.Log.CANLOG)) DisplayComponentInstance.this.<Void> invoke("debug",
                    new Object[] { "not found: ", "set", "Contrast", "(", new Integer(level), ")" });
        }


        /*
        **  AdjustSharpness
        */

        public void adjustSharpness(int value)
        {
            int newValue;
            int currentValue;
			
              // Sharpness follows the same read, range check and absolute set sequence, starting
              // from api.getSharpness.
              currentValue = api.getSharpness();
              // A zero offset from the 0 to 255 check ends the call before any set.
              if ((newValue = Range.offsetRangeCheck(0, 255, currentValue, value)) == 0) return;
            // With sharpness 10 and an offset of 2, api.setSharpness(12) is called, which goes to
            // id 5 first.
            api.setSharpness(currentValue + newValue); 
        }


        /*
        **  GetSharpness WO
        */

        public int getSharpness()
        {
            // Cached sharpness. Only updateSharpness and reinitialize change it.
            return sharpness;
        }


        /*
        **  SetSharpness
        */

        public void setSharpness(int level)
        {
            // no handler registered: only log the call
            if (Boolean.TRUE == DisplayComponentInstance.this.<Boolean> invoke("debug", Logs.Log.CANLOG)) DisplayComponentInstance.this.<Void> invoke("debug",
                    new Object[] { "not found: ", "set", "Sharpness", "(", new Integer(level), ")" });
        }


        /*
        **  AdjustTint
        */

        public void adjustTint(int value)
        {
            int newValue;
            int currentValue;
			
              // Tint base value read through api, so a handler under id 20 can supply it.
              currentValue = api.getTint();
              // The tint range is 0 to 255 like the other levels. A zero offset skips the set.
              if ((newValue = Range.offsetRangeCheck(0, 255, currentValue, value)) == 0) return;
            // The sum goes to api.setTint and is offered to the handler under id 6 before the
            // logging fallback.
            api.setTint(currentValue + newValue); 
        }


        /*
        **  GetTint WO
        */

        public int getTint()
        {
            // Cached tint. It is Integer.MIN_VALUE after reinitialize until updateTint stores a
            // reading.
            return tint;
        }


        /*
        **  SetTint
        */

        public void setTint(int level)
        {
            // no handler registered: only log the call
            if (Boolean.TRUE == DisplayComponentInstance.this.<Boolean> invoke("debug", Logs.Log.CANLOG)) DisplayComponentInstance.this.<Void> invoke("debug",
                    new Object[] { "not found: ", "set", "Tint", "(", new Integer(level), ")" });
        }


        /*
        **  CyclePIPPosition WO
        */

        public void cyclePIPPosition()
        {
            // no handler registered: only log the call
            if (Boolean.TRUE == DisplayComponentInstance.this.<Boolean> invoke("debug", Logs.Log.CANLOG)) DisplayComponentInstance.this.<Void> invoke("debug",
                    new Object[] { "not found: ", "cycle", "PIPPosition", "(", ")" });
        }


        /*
        **  IsPIPOn WO
        */

        public boolean isPIPOn()
        {
            // Cached picture-in-picture flag. It is false after reinitialize and is changed only
            // by updatePIPOn.
            return pip;
        }


        /*
        **  SetPIPOn
        */

        public void setPIPOn(boolean state)
        {
            // no handler registered: only log the call
            if (Boolean.TRUE == DisplayComponentInstance.this.<Boolean> invoke("debug", Logs.Log.CANLOG)) DisplayComponentInstance.this.<Void> invoke("debug",
                    new Object[] { "not found: ", "set", "PIPOn", "(", new Boolean(state), ")" });
        }


        /*
        **  CyclePIP WO
        */

        public void cyclePIP()
        {
            // Toggles by reading and writing through api, so a registered isPIPOn handler decides
            // the current state, and the cached flag is used without one. If no setPIPOn handler
            // answers, the library setter only logs and the flag does not change.
            api.setPIPOn(! api.isPIPOn()); 
        }


        /*
        **  SwapPIP WO
        */

        public void swapPIP()
        {
            // no handler registered: only log the call
            if (Boolean.TRUE == DisplayComponentInstance.this.<Boolean> invoke("debug", Logs.Log.CANLOG)) DisplayComponentInstance.this.<Void> invoke("debug",
                    new Object[] { "not found: ", "swap", "PIP", "(", ")" });
        }


        /*
        **  SetPictureMuteOn
        */

        public void setPictureMuteOn(boolean state)
        {
            // no handler registered: only log the call
            if (Boolean.TRUE == DisplayComponentInstance.this.<Boolean> invoke("debug", Logs.Log.CANLOG)) DisplayComponentInstance.this.<Void> invoke("debug",
                    new Object[] { "not found: ", "set", "PictureMuteOn", "(", new Boolean(state), ")" });
        }


        /*
        **  IsPictureMuteOn WO
        */

        public boolean isPictureMuteOn()
        {
            // Cached picture mute flag. It is false after reinitialize and is changed only by
            // updatePictureMute.
            return picturemute;
        }


        /*
        **  CyclePictureMute WO
        */

        public void cyclePictureMute()
        {
            // The toggle reads through api.isPictureMuteOn (id 25) and writes through
            // api.setPictureMuteOn (id 12). The cache still waits for updatePictureMute.
            api.setPictureMuteOn(! api.isPictureMuteOn()); 
        }


        /*
        **  SetFreezeOn
        */

        public void setFreezeOn(boolean state)
        {
            // no handler registered: only log the call
            if (Boolean.TRUE == DisplayComponentInstance.this.<Boolean> invoke("debug", Logs.Log.CANLOG)) DisplayComponentInstance.this.<Void> invoke("debug",
                    new Object[] { "not found: ", "set", "FreezeOn", "(", new Boolean(state), ")" });
        }


        /*
        **  IsFreezeOn WO
        */

        public boolean isFreezeOn()
        {
            // Cached freeze flag. It is false after reinitialize and is changed only by
            // updateFreeze.
            return freeze;
        }


        /*
        **  CycleFreeze WO
        */

        public void cycleFreeze()
        {
            // Same toggle pattern, using ids 27 and 13, with no direct change to the cached flag.
            api.setFreezeOn(! api.isFreezeOn()); 
        }


        /*
        **  SetAspectRatio
        */

        public void setAspectRatio(String aspectRatio)
        {
            // no handler registered: only log the call
            if (Boolean.TRUE == DisplayComponentInstance.this.<Boolean> invoke("debug", Logs.Log.CANLOG)) DisplayComponentInstance.this.<Void> invoke("debug",
                    new Object[] { "not found: ", "set", "AspectRatio", "(", aspectRatio, ")" });
        }


        /*
        **  GetAspectRatioCount WO
        */

        public int getAspectRatioCount()
        {
            // Entry count of the AspectRatio list. setPropertyList fires AspectRatioCountEvent
            // only when a new list changes this number.
            return getPropertyList("AspectRatio").listSize();
        }


        /*
        **  GetAspectRatioPropertyByIndex WO
        */

        public String getAspectRatioProperty(int index)
        {
            // Builds the "number,value,key" text for one 0-based index. See toAspectRatioProperty
            // for the format and for the empty result on an index that is rejected.
            return toAspectRatioProperty(index);
        }


        /*
        **  GetAspectRatioProperties WO
        */

        public String[] getAspectRatioProperties()
        {
        	final int max;
           final String[] others;
        
            // The array length is the list size at this moment, so an empty list gives an empty
            // array rather than null.
            max = getPropertyList("AspectRatio").listSize(); 
            others = new String[max];
            // The loop index is 0-based, but the text numbers entries from 1, so others[0] starts
            // with "1,".
            for(int i=0; i < max; i++) others[i] = toAspectRatioProperty(i);

            return others;
        }


        /*
        **  GetAspectRatioSelect WO
        */

        public int getAspectRatioSelect()
        {
            // Gives the 0-based selected position, while the property strings count from 1. A
            // selection at index 2 matches the entry text that starts with "3,".
            return getPropertyList("AspectRatio").getSelectedIndex();
        }


        /*
        **  Refresh
        */

        public void refresh()
        {
            // Pushes each current value to listeners in this fixed order, reading every one
            // through api so registered getters take precedence over the cache. Unlike the update
            // methods, it fires even when nothing has changed.
            ComponentEventHandler.handle("Display.AspectRatioEvent", index, eventHandlers, api.getAspectRatio()); 
            ComponentEventHandler.handle("Display.BrightnessEvent", index, eventHandlers, api.getBrightness()); 
            ComponentEventHandler.handle("Display.ColorEvent", index, eventHandlers, api.getColor()); 
            ComponentEventHandler.handle("Display.ContrastEvent", index, eventHandlers, api.getContrast()); 
            ComponentEventHandler.handle("Display.FreezeEvent", index, eventHandlers, api.isFreezeOn()); 
            ComponentEventHandler.handle("Display.PictureMuteEvent", index, eventHandlers, api.isPictureMuteOn()); 
            ComponentEventHandler.handle("Display.PIPEvent", index, eventHandlers, api.isPIPOn()); 
            ComponentEventHandler.handle("Display.SharpnessEvent", index, eventHandlers, api.getSharpness()); 
            ComponentEventHandler.handle("Display.TintEvent", index, eventHandlers, api.getTint()); 
            // The count, full property list, selected property and selected index come after the
            // single picture values, so listeners receive the aspect-ratio details last.
            ComponentEventHandler.handle("Display.AspectRatioCountEvent", index, eventHandlers, api.getAspectRatioCount()); 
            ComponentEventHandler.handle("Display.AspectRatioPropertiesEvent", index, eventHandlers, api.getAspectRatioProperties());
            // Uses the no-argument form, which formats the entry at the selected index.
            ComponentEventHandler.handle("Display.AspectRatioPropertyEvent", index, eventHandlers, api.getAspectRatioProperty()); 
            ComponentEventHandler.handle("Display.AspectRatioSelectEvent", index, eventHandlers, api.getAspectRatioSelect()); 
        }


        /*
        **  Reinitialize
        */

        public void reinitialize()
        {
            // Clears the aspect-ratio selection but keeps the list itself, so its keys and count
            // survive a reset.
            getPropertyList("AspectRatio").unselect(); 
            // Integer.MIN_VALUE marks "no reading yet". Any later update with a value other than
            // Integer.MIN_VALUE counts as a change and fires its event.
            DisplayComponentInstance.this.brightness = Integer.MIN_VALUE; 
            DisplayComponentInstance.this.color = Integer.MIN_VALUE; 
            DisplayComponentInstance.this.contrast = Integer.MIN_VALUE; 
            DisplayComponentInstance.this.sharpness = Integer.MIN_VALUE; 
            DisplayComponentInstance.this.tint = Integer.MIN_VALUE; 
            // With the flags back at false, a first update reporting true fires an event, and one
            // reporting false fires nothing.
            DisplayComponentInstance.this.pip = false; 
            DisplayComponentInstance.this.picturemute = false; 
            DisplayComponentInstance.this.freeze = false;
            // Restores the same Logs.ERROR value the field starts with.
            DisplayComponentInstance.this.debuglevel = Logs.ERROR;            
        }


        /*
        **  UpdateAspectRatio
        */

        public void updateAspectRatio(String ar)
        {
            // Fires no event itself. Apart from refresh, the only source of AspectRatioEvent in
            // this class is the key observer that setPropertyList attaches to the AspectRatio
            // list.
            getPropertyList("AspectRatio").selectKey(ar);
        }
         public void updateAspectRatio(int index)
        {
        	// Index form of the same update. The position is 0-based, matching
        	// getAspectRatioSelect.
        	getPropertyList("AspectRatio").select(index);
        }

        /*
        **  UpdateBrightness
        */

        public void updateBrightness(int value)
        {
            // Fires only on a real change, so repeated reports of the same level reach listeners
            // once.
            if (brightness != value)
            {
                // The field is assigned before the event, so a listener that reads the cached
                // value during the event sees the new level.
                brightness = value; 
                ComponentEventHandler.handle("Display.BrightnessEvent", index, eventHandlers, value);
            }
        }


        /*
        **  UpdateColor
        */

        public void updateColor(int value)
        {
            // Same change test for color: after reinitialize the first real reading differs from
            // Integer.MIN_VALUE and is announced.
            if (color != value)
            {
                color = value; 
                ComponentEventHandler.handle("Display.ColorEvent", index, eventHandlers, value);
            }
        }


        /*
        **  UpdateContrast
        */

        public void updateContrast(int value)
        {
            // Contrast updates store and announce only values that differ from the cache.
            if (contrast != value)
            {
                contrast = value; 
                ComponentEventHandler.handle("Display.ContrastEvent", index, eventHandlers, value);
            }
        }


        /*
        **  UpdateFreeze
        */

        public void updateFreeze(boolean state)
        {
            // Booleans use the same change test. After reinitialize a first true report fires and
            // a first false report does not.
            if (freeze != state)
            {
                freeze = state; 
                ComponentEventHandler.handle("Display.FreezeEvent", index, eventHandlers, state);
            }
        }


        /*
        **  UpdatePictureMute
        */

        public void updatePictureMute(boolean state)
        {
            // Picture mute is stored and announced only when the reported state differs from the
            // cached one.
            if (picturemute != state)
            {
                picturemute = state; 
                ComponentEventHandler.handle("Display.PictureMuteEvent", index, eventHandlers, state);
            }
        }


        /*
        **  UpdatePIPOn
        */

        public void updatePIPOn(boolean state)
        {
            // The picture-in-picture state is stored and announced only on change. cyclePIP
            // depends on this cache when no isPIPOn handler is registered.
            if (pip != state)
            {
                pip = state; 
                ComponentEventHandler.handle("Display.PIPEvent", index, eventHandlers, state);
            }
        }


        /*
        **  UpdateSharpness
        */

        public void updateSharpness(int value)
        {
            // Sharpness updates follow the same store-then-fire order on change.
            if (sharpness != value)
            {
                sharpness = value; 
                ComponentEventHandler.handle("Display.SharpnessEvent", index, eventHandlers, value);
            }
        }


        /*
        **  UpdateTint
        */

        public void updateTint(int value)
        {
            // Tint updates follow the same store-then-fire order on change.
            if (tint != value)
            {
                tint = value; 
                ComponentEventHandler.handle("Display.TintEvent", index, eventHandlers, value);
            }
        }


        /*
        **  GetAspectRatioPropertyByAspectRatio
        */

        public String getAspectRatioProperty(String aspectratio)
        {
            // Looks the key up to its index and formats that entry. For a key that is not in the
            // list, the result depends on what getKeyIndex returns, and an index that getValue or
            // getKey rejects gives the empty string.
            return toAspectRatioProperty(getPropertyList("AspectRatio").getKeyIndex(aspectratio)); 
        }

        /*
        **  GetAspectRatioProperty of the selected aspect ratio
        */
        public String getAspectRatioProperty()
        {
            // Formats the selected entry. refresh sends this same text as
            // AspectRatioPropertyEvent.
            return toAspectRatioProperty(getPropertyList("AspectRatio").getSelectedIndex());
        }



        /*
        **  IncrementBrightness
        */

        public void incrementBrightness()
        {
            // Passes a step of +1 to api.adjustBrightness, so a handler under id 61 can take it
            // before the range-checked library version runs.
            api.adjustBrightness(1); 
        }


        /*
        **  DecrementBrightness
        */

        public void decrementBrightness()
        {
            // Step of -1. The range check in adjustBrightness decides whether anything is sent.
            api.adjustBrightness(-1); 
        }


        /*
        **  IncrementColor
        */

        public void incrementColor()
        {
            // Step of +1 for color, offered to id 62 first.
            api.adjustColor(1); 
        }


        /*
        **  DecrementColor
        */

        public void decrementColor()
        {
            // Step of -1 for color, with the same range-checked fallback.
            api.adjustColor(-1); 
        }


        /*
        **  IncrementContrast
        */

        public void incrementContrast()
        {
            // Step of +1 for contrast, offered to id 63 first.
            api.adjustContrast(1); 
        }


        /*
        **  DecrementContrast
        */

        public void decrementContrast()
        {
            // Step of -1 for contrast.
            api.adjustContrast(-1); 
        }


        /*
        **  IncrementSharpness
        */

        public void incrementSharpness()
        {
            // Step of +1 for sharpness, offered to id 64 first.
            api.adjustSharpness(1); 
        }


        /*
        **  DecrementSharpness
        */

        public void decrementSharpness()
        {
            // Step of -1 for sharpness.
            api.adjustSharpness(-1); 
        }


        /*
        **  IncrementTint
        */

        public void incrementTint()
        {
            // Step of +1 for tint, offered to id 65 first.
            api.adjustTint(1); 
        }


        /*
        **  DecrementTint
        */

        public void decrementTint()
        {
            // Step of -1 for tint.
            api.adjustTint(-1); 
        }

        /*
        **  SetAspectRatioByIndex
        */

        public void setAspectRatio(final int index)
        {
        	 
			// Maps the 0-based index to a key and sends it through api.setAspectRatio(String),
			// which uses id 1. An index that makes getKey throw IndexOutOfBoundsException is
			// dropped with no call and no log.
			try { api.setAspectRatio(getPropertyList("AspectRatio").getKey(index)); }
			catch (IndexOutOfBoundsException ignore) {}             
          
        }

        /*
        **  GetAspectRatioByIndex
        */

        public String getAspectRatio(final int index)
        {
            // Defaults to the empty string, which callers get for any index that getKey rejects
            // with IndexOutOfBoundsException.
            String value = "";
            try { value = getPropertyList("AspectRatio").getKey(index); }
            catch (IndexOutOfBoundsException ignore) {}
            return value;
        }

    }
	
	/**
	 * Static predicates that say which operation an action id names. The ids are the same keys API
	 * passes to Executors and SPICore and SPISupport store in configuration. Each calls equals on
	 * the literal, so a null id gives false instead of throwing.
	 */
	public final static class APIProxy {
	
		/**
		 * Id 1 is the key-string form of setAspectRatio. The index form is id 67.
		 */
		public final static boolean isSETASPECTRATIO(String actionId) {
	    	return "1".equals(actionId);
		}
	
		public final static boolean isSETBRIGHTNESS(String actionId) {
	    	return "2".equals(actionId);
		}
	
		public final static boolean isSETCOLOR(String actionId) {
	    	return "3".equals(actionId);
		}
	
		public final static boolean isSETCONTRAST(String actionId) {
	    	return "4".equals(actionId);
		}
	
		public final static boolean isSETSHARPNESS(String actionId) {
	    	return "5".equals(actionId);
		}
	
		public final static boolean isSETTINT(String actionId) {
	    	return "6".equals(actionId);
		}
	
		public final static boolean isCYCLEPIPPOSITION(String actionId) {
	    	return "8".equals(actionId);
		}
	
		public final static boolean isSETPIPON(String actionId) {
	    	return "9".equals(actionId);
		}
	
		public final static boolean isSWAPPIP(String actionId) {
	    	return "10".equals(actionId);
		}
	
		public final static boolean isSETPICTUREMUTEON(String actionId) {
	    	return "12".equals(actionId);
		}
	
		public final static boolean isSETFREEZEON(String actionId) {
	    	return "13".equals(actionId);
		}
	
		public final static boolean isGETASPECTRATIO(String actionId) {
	    	return "14".equals(actionId);
		}
	
		/**
		 * Id 15 is the cycle command. Its library fallback ends in the index form under 67.
		 */
		public final static boolean isCYCLEASPECTRATIO(String actionId) {
	    	return "15".equals(actionId);
		}
	
		public final static boolean isGETBRIGHTNESS(String actionId) {
	    	return "16".equals(actionId);
		}
	
		public final static boolean isGETCOLOR(String actionId) {
	    	return "17".equals(actionId);
		}
	
		public final static boolean isGETCONTRAST(String actionId) {
	    	return "18".equals(actionId);
		}
	
		public final static boolean isGETSHARPNESS(String actionId) {
	    	return "19".equals(actionId);
		}
	
		public final static boolean isGETTINT(String actionId) {
	    	return "20".equals(actionId);
		}
	
		public final static boolean isISPIPON(String actionId) {
	    	return "22".equals(actionId);
		}
	
		public final static boolean isCYCLEPIP(String actionId) {
	    	return "23".equals(actionId);
		}
	
		public final static boolean isISPICTUREMUTEON(String actionId) {
	    	return "25".equals(actionId);
		}
	
		public final static boolean isCYCLEPICTUREMUTE(String actionId) {
	    	return "26".equals(actionId);
		}
	
		public final static boolean isISFREEZEON(String actionId) {
	    	return "27".equals(actionId);
		}
	
		public final static boolean isCYCLEFREEZE(String actionId) {
	    	return "28".equals(actionId);
		}
	
		public final static boolean isGETASPECTRATIOCOUNT(String actionId) {
	    	return "29".equals(actionId);
		}
	
		/**
		 * Three ids cover property lookups: 30 takes an index, 47 a key, and 48 the selected
		 * entry.
		 */
		public final static boolean isGETASPECTRATIOPROPERTYBYINDEX(String actionId) {
	    	return "30".equals(actionId);
		}
	
		public final static boolean isGETASPECTRATIOPROPERTIES(String actionId) {
	    	return "31".equals(actionId);
		}
	
		public final static boolean isGETASPECTRATIOSELECT(String actionId) {
	    	return "32".equals(actionId);
		}
	
		public final static boolean isREFRESH(String actionId) {
	    	return "33".equals(actionId);
		}
	
		public final static boolean isREINITIALIZE(String actionId) {
	    	return "34".equals(actionId);
		}
	
		public final static boolean isUPDATEASPECTRATIO(String actionId) {
	    	return "36".equals(actionId);
		}
	
		/**
		 * Id 37 is the index form of updateAspectRatio, kept apart from 36, which takes a key.
		 */
		public final static boolean isUPDATEASPECTRATIOBYINDEX(String actionId) {
	    	return "37".equals(actionId);
		}
	
		public final static boolean isUPDATEBRIGHTNESS(String actionId) {
	    	return "38".equals(actionId);
		}
	
		public final static boolean isUPDATECOLOR(String actionId) {
	    	return "39".equals(actionId);
		}
	
		public final static boolean isUPDATECONTRAST(String actionId) {
	    	return "40".equals(actionId);
		}
	
		public final static boolean isUPDATEFREEZE(String actionId) {
	    	return "41".equals(actionId);
		}
	
		public final static boolean isUPDATEPICTUREMUTE(String actionId) {
	    	return "42".equals(actionId);
		}
	
		public final static boolean isUPDATEPIPON(String actionId) {
	    	return "43".equals(actionId);
		}
	
		public final static boolean isUPDATESHARPNESS(String actionId) {
	    	return "44".equals(actionId);
		}
	
		public final static boolean isUPDATETINT(String actionId) {
	    	return "45".equals(actionId);
		}
	
		/**
		 * Id 47 pairs with getAspectRatioPropertyByAspectRatio in SPISupport and with the String
		 * overload in API.
		 */
		public final static boolean isGETASPECTRATIOPROPERTYBYASPECTRATIO(String actionId) {
	    	return "47".equals(actionId);
		}
	
		public final static boolean isGETASPECTRATIOPROPERTY(String actionId) {
	    	return "48".equals(actionId);
		}
	
		public final static boolean isINCREMENTBRIGHTNESS(String actionId) {
	    	return "51".equals(actionId);
		}
	
		public final static boolean isDECREMENTBRIGHTNESS(String actionId) {
	    	return "52".equals(actionId);
		}
	
		public final static boolean isINCREMENTCOLOR(String actionId) {
	    	return "53".equals(actionId);
		}
	
		public final static boolean isDECREMENTCOLOR(String actionId) {
	    	return "54".equals(actionId);
		}
	
		public final static boolean isINCREMENTCONTRAST(String actionId) {
	    	return "55".equals(actionId);
		}
	
		public final static boolean isDECREMENTCONTRAST(String actionId) {
	    	return "56".equals(actionId);
		}
	
		public final static boolean isINCREMENTSHARPNESS(String actionId) {
	    	return "57".equals(actionId);
		}
	
		public final static boolean isDECREMENTSHARPNESS(String actionId) {
	    	return "58".equals(actionId);
		}
	
		public final static boolean isINCREMENTTINT(String actionId) {
	    	return "59".equals(actionId);
		}
	
		public final static boolean isDECREMENTTINT(String actionId) {
	    	return "60".equals(actionId);
		}
	
		public final static boolean isADJUSTBRIGHTNESS(String actionId) {
	    	return "61".equals(actionId);
		}
	
		public final static boolean isADJUSTCOLOR(String actionId) {
	    	return "62".equals(actionId);
		}
	
		public final static boolean isADJUSTCONTRAST(String actionId) {
	    	return "63".equals(actionId);
		}
	
		public final static boolean isADJUSTSHARPNESS(String actionId) {
	    	return "64".equals(actionId);
		}
	
		public final static boolean isADJUSTTINT(String actionId) {
	    	return "65".equals(actionId);
		}
	
		public final static boolean isGETASPECTRATIOS(String actionId) {
	    	return "66".equals(actionId);
		}
	
		public final static boolean isSETASPECTRATIOBYINDEX(String actionId) {
	    	return "67".equals(actionId);
		}
	
		public final static boolean isGETASPECTRATIOBYINDEX(String actionId) {
	    	return "68".equals(actionId);
		}
	
		/**
		 * Ids 69 and 70 are dispatched by the outer getDebugLevel and setDebugLevel, not by API.
		 */
		public final static boolean isGETDEBUGLEVEL(String actionId) {
	    	return "69".equals(actionId);
		}
	
		public final static boolean isSETDEBUGLEVEL(String actionId) {
	    	return "70".equals(actionId);
		}
	}
	
	/**
	 * Initialised with the other fields before the constructor body runs, so the constructor's
	 * reinitialize call can already fall back to it.
	 */
	public final Library library = new Library();
	
	/**
	 * Public entry point. Each method first offers the call to the handler registered under its
	 * id, then falls back to library when Executors.success() is false. For getters, the library
	 * value replaces whatever the failed handler call returned.
	 */
	public final class API {
	
	    /*
	    **  GetAspectRatio WO
	    */
	
	    public String getAspectRatio()
	    {
	        // Id 14. The fallback is the selected key of the AspectRatio list.
	        String result = Executors.StringVoid(configuration, "14");
	        if (! Executors.success()) result = library.getAspectRatio();
	        return result;
	    }
	
	    /**
	     * Index variant under id 67. The library turns the index into a key and re-enters
	     * setAspectRatio(String), so a key-based handler under id 1 can still act.
	     */
	    public void setAspectRatio(int index)
	    {
	        Executors.VoidInt(configuration, "67", index);
	        if (! Executors.success()) library.setAspectRatio(index);
	    }
	
	    /*
	    **  GetAspectRatios WO
	    */
	
	    public String[] getAspectRatios()
	    {
	        // Id 66. The fallback lists the keys of the local AspectRatio list.
	        String[] result = Executors.StringArrayVoid(configuration, "66");
	        if (! Executors.success()) result = library.getAspectRatios();
	        return result;
	    }
	
	    /*
	    **  SetAspectRatio
	    */
	
	    public void setAspectRatio(String aspectRatio)
	    {
	        // Id 1. Without a handler the library only logs, so the selection stays unchanged
	        // until an update call.
	        Executors.VoidString(configuration, "1", aspectRatio);
	        if (! Executors.success()) library.setAspectRatio(aspectRatio);
	    }
	
	    /*
	    **  CycleAspectRatio
	    */
	
	    public void cycleAspectRatio()
	    {
	        // Id 15. The library cycles through setAspectRatio(int), so handlers under 67 or 1
	        // still perform the change.
	        Executors.VoidVoid(configuration, "15");
	        if (! Executors.success()) library.cycleAspectRatio();
	    }
	
	    /*
	    **  AdjustBrightness
	    */
	
	    public void adjustBrightness(int value)
	    {
	        // Id 61. The library fallback reads through getBrightness (16) and writes through
	        // setBrightness (2).
	        Executors.VoidInt(configuration, "61", value);
	        if (! Executors.success()) library.adjustBrightness(value);
	    }
	
	    /*
	    **  GetBrightness WO
	    */
	
	    public int getBrightness()
	    {
	        // Id 16. The fallback is the cached level, which is Integer.MIN_VALUE until a first
	        // update.
	        int result = Executors.IntVoid(configuration, "16");
	        if (! Executors.success()) result = library.getBrightness();
	        return result;
	    }
	
	    /*
	    **  SetBrightness
	    */
	
	    public void setBrightness(int level)
	    {
	        // Id 2. With no handler the command is only logged and the cache is left alone.
	        Executors.VoidInt(configuration, "2", level);
	        if (! Executors.success()) library.setBrightness(level);
	    }
	
	    /*
	    **  AdjustColor
	    */
	
	    public void adjustColor(int value)
	    {
	        // Id 62. The fallback composes getColor (17) and setColor (3).
	        Executors.VoidInt(configuration, "62", value);
	        if (! Executors.success()) library.adjustColor(value);
	    }
	
	    /*
	    **  GetColor WO
	    */
	
	    public int getColor()
	    {
	        // Id 17, with the cached color as the fallback.
	        int result = Executors.IntVoid(configuration, "17");
	        if (! Executors.success()) result = library.getColor();
	        return result;
	    }
	
	    /*
	    **  SetColor
	    */
	
	    public void setColor(int level)
	    {
	        // Id 3. Without a handler the library only logs the call.
	        Executors.VoidInt(configuration, "3", level);
	        if (! Executors.success()) library.setColor(level);
	    }
	
	    /*
	    **  AdjustContrast
	    */
	
	    public void adjustContrast(int value)
	    {
	        // Id 63. The fallback composes getContrast (18) and setContrast (4).
	        Executors.VoidInt(configuration, "63", value);
	        if (! Executors.success()) library.adjustContrast(value);
	    }
	
	    /*
	    **  SetContrast
	    */
	
	    public void setContrast(int level)
	    {
	        // Id 4. Without a handler the library only logs the call.
	        Executors.VoidInt(configuration, "4", level);
	        if (! Executors.success()) library.setContrast(level);
	    }
	
	    /*
	    **  GetContrast WO
	    */
	
	    public int getContrast()
	    {
	        // Id 18, with the cached contrast as the fallback.
	        int result = Executors.IntVoid(configuration, "18");
	        if (! Executors.success()) result = library.getContrast();
	        return result;
	    }
	
	    /*
	    **  AdjustSharpness
	    */
	
	    public void adjustSharpness(int value)
	    {
	        // Id 64. The fallback composes getSharpness (19) and setSharpness (5).
	        Executors.VoidInt(configuration, "64", value);
	        if (! Executors.success()) library.adjustSharpness(value);
	    }
	
	    /*
	    **  GetSharpness WO
	    */
	
	    public int getSharpness()
	    {
	        // Id 19, with the cached sharpness as the fallback.
	        int result = Executors.IntVoid(configuration, "19");
	        if (! Executors.success()) result = library.getSharpness();
	        return result;
	    }
	
	    /*
	    **  SetSharpness
	    */
	
	    public void setSharpness(int level)
	    {
	        // Id 5. Without a handler the library only logs the call.
	        Executors.VoidInt(configuration, "5", level);
	        if (! Executors.success()) library.setSharpness(level);
	    }
	
	    /*
	    **  AdjustTint
	    */
	
	    public void adjustTint(int value)
	    {
	        // Id 65. The fallback composes getTint (20) and setTint (6).
	        Executors.VoidInt(configuration, "65", value);
	        if (! Executors.success()) library.adjustTint(value);
	    }
	
	    /*
	    **  GetTint WO
	    */
	
	    public int getTint()
	    {
	        // Id 20, with the cached tint as the fallback.
	        int result = Executors.IntVoid(configuration, "20");
	        if (! Executors.success()) result = library.getTint();
	        return result;
	    }
	
	    /*
	    **  SetTint
	    */
	
	    public void setTint(int level)
	    {
	        // Id 6. Without a handler the library only logs the call.
	        Executors.VoidInt(configuration, "6", level);
	        if (! Executors.success()) library.setTint(level);
	    }
	
	    /*
	    **  CyclePIPPosition WO
	    */
	
	    public void cyclePIPPosition()
	    {
	        // Id 8. The library has no local behaviour for this and only logs.
	        Executors.VoidVoid(configuration, "8");
	        if (! Executors.success()) library.cyclePIPPosition();
	    }
	
	    /*
	    **  IsPIPOn WO
	    */
	
	    public boolean isPIPOn()
	    {
	        // Id 22. cyclePIP relies on this read to decide which state to switch to.
	        boolean result = Executors.BooleanVoid(configuration, "22");
	        if (! Executors.success()) result = library.isPIPOn();
	        return result;
	    }
	
	    /*
	    **  SetPIPOn
	    */
	
	    public void setPIPOn(boolean state)
	    {
	        // Id 9. The cached flag changes only through updatePIPOn, not here.
	        Executors.VoidBoolean(configuration, "9", state);
	        if (! Executors.success()) library.setPIPOn(state);
	    }
	
	    /*
	    **  CyclePIP WO
	    */
	
	    public void cyclePIP()
	    {
	        // Id 23. The fallback toggles through isPIPOn and setPIPOn, ids 22 and 9.
	        Executors.VoidVoid(configuration, "23");
	        if (! Executors.success()) library.cyclePIP();
	    }
	
	    /*
	    **  SwapPIP WO
	    */
	
	    public void swapPIP()
	    {
	        // Id 10. The library fallback only logs.
	        Executors.VoidVoid(configuration, "10");
	        if (! Executors.success()) library.swapPIP();
	    }
	
	    /*
	    **  SetPictureMuteOn
	    */
	
	    public void setPictureMuteOn(boolean state)
	    {
	        // Id 12. Without a handler the library only logs the call.
	        Executors.VoidBoolean(configuration, "12", state);
	        if (! Executors.success()) library.setPictureMuteOn(state);
	    }
	
	    /*
	    **  IsPictureMuteOn WO
	    */
	
	    public boolean isPictureMuteOn()
	    {
	        // Id 25, with the cached mute flag as the fallback.
	        boolean result = Executors.BooleanVoid(configuration, "25");
	        if (! Executors.success()) result = library.isPictureMuteOn();
	        return result;
	    }
	
	    /*
	    **  CyclePictureMute WO
	    */
	
	    public void cyclePictureMute()
	    {
	        // Id 26. The fallback toggles through ids 25 and 12.
	        Executors.VoidVoid(configuration, "26");
	        if (! Executors.success()) library.cyclePictureMute();
	    }
	
	    /*
	    **  SetFreezeOn
	    */
	
	    public void setFreezeOn(boolean state)
	    {
	        // Id 13. Without a handler the library only logs the call.
	        Executors.VoidBoolean(configuration, "13", state);
	        if (! Executors.success()) library.setFreezeOn(state);
	    }
	
	    /*
	    **  IsFreezeOn WO
	    */
	
	    public boolean isFreezeOn()
	    {
	        // Id 27, with the cached freeze flag as the fallback.
	        boolean result = Executors.BooleanVoid(configuration, "27");
	        if (! Executors.success()) result = library.isFreezeOn();
	        return result;
	    }
	
	    /*
	    **  CycleFreeze WO
	    */
	
	    public void cycleFreeze()
	    {
	        // Id 28. The fallback toggles through ids 27 and 13.
	        Executors.VoidVoid(configuration, "28");
	        if (! Executors.success()) library.cycleFreeze();
	    }
	
	    /*
	    **  GetAspectRatioCount WO
	    */
	
	    public int getAspectRatioCount()
	    {
	        // Id 29. setPropertyList and refresh both send whatever this returns, so a handler
	        // here decides the announced count.
	        int result = Executors.IntVoid(configuration, "29");
	        if (! Executors.success()) result = library.getAspectRatioCount();
	        return result;
	    }
	
	    /*
	    **  GetAspectRatioPropertyByIndex WO
	    */
	
	    public String getAspectRatioProperty(int index)
	    {
	        // Id 30 takes a 0-based index. The library text numbers entries from 1.
	        String result = Executors.StringInt(configuration, "30", index);
	        if (! Executors.success()) result = library.getAspectRatioProperty(index);
	        return result;
	    }
	
	    /*
	    **  GetAspectRatioProperties WO
	    */
	
	    public String[] getAspectRatioProperties()
	    {
	        // Id 31. The fallback formats every entry of the local list.
	        String[] result = Executors.StringArrayVoid(configuration, "31");
	        if (! Executors.success()) result = library.getAspectRatioProperties();
	        return result;
	    }
	
	    /*
	    **  GetAspectRatioSelect WO
	    */
	
	    public int getAspectRatioSelect()
	    {
	        // Id 32. The fallback is the 0-based selected position.
	        int result = Executors.IntVoid(configuration, "32");
	        if (! Executors.success()) result = library.getAspectRatioSelect();
	        return result;
	    }
	
	    /*
	    **  UpdateAspectRatio
	    */
	
	    public void updateAspectRatio(String ar)
	    {
	        // Id 36. The fallback selects the key in the local list.
	        Executors.VoidString(configuration, "36", ar);
	        if (! Executors.success()) library.updateAspectRatio(ar);
	    }
	
	    /**
	     * Id 37. The fallback selects the 0-based position in the local list.
	     */
	    public void updateAspectRatio(int index)
	    {
	        Executors.VoidInt(configuration, "37", index);
	        if (! Executors.success()) library.updateAspectRatio(index);
	    }
	
	    /*
	    **  UpdateBrightness
	    */
	
	    public void updateBrightness(int value)
	    {
	        // Id 38. The library fallback stores the level and fires BrightnessEvent only when it
	        // changed.
	        Executors.VoidInt(configuration, "38", value);
	        if (! Executors.success()) library.updateBrightness(value);
	    }
	
	    /*
	    **  UpdateColor
	    */
	
	    public void updateColor(int value)
	    {
	        // Id 39, with a change-only color update as the fallback.
	        Executors.VoidInt(configuration, "39", value);
	        if (! Executors.success()) library.updateColor(value);
	    }
	
	    /*
	    **  UpdateContrast
	    */
	
	    public void updateContrast(int value)
	    {
	        // Id 40, with a change-only contrast update as the fallback.
	        Executors.VoidInt(configuration, "40", value);
	        if (! Executors.success()) library.updateContrast(value);
	    }
	
	    /*
	    **  UpdateFreeze
	    */
	
	    public void updateFreeze(boolean state)
	    {
	        // Id 41, with a change-only freeze update as the fallback.
	        Executors.VoidBoolean(configuration, "41", state);
	        if (! Executors.success()) library.updateFreeze(state);
	    }
	
	    /*
	    **  UpdatePictureMute
	    */
	
	    public void updatePictureMute(boolean state)
	    {
	        // Id 42, with a change-only picture mute update as the fallback.
	        Executors.VoidBoolean(configuration, "42", state);
	        if (! Executors.success()) library.updatePictureMute(state);
	    }
	
	    /*
	    **  UpdatePIPOn
	    */
	
	    public void updatePIPOn(boolean state)
	    {
	        // Id 43, with a change-only picture-in-picture update as the fallback.
	        Executors.VoidBoolean(configuration, "43", state);
	        if (! Executors.success()) library.updatePIPOn(state);
	    }
	
	    /*
	    **  UpdateSharpness
	    */
	
	    public void updateSharpness(int i)
	    {
	        // Id 44, with a change-only sharpness update as the fallback.
	        Executors.VoidInt(configuration, "44", i);
	        if (! Executors.success()) library.updateSharpness(i);
	    }
	
	    /*
	    **  UpdateTint
	    */
	
	    public void updateTint(int i)
	    {
	        // Id 45, with a change-only tint update as the fallback.
	        Executors.VoidInt(configuration, "45", i);
	        if (! Executors.success()) library.updateTint(i);
	    }
	
	    /*
	    **  GetAspectRatioPropertyByAspectRatio
	    */
	
	    public String getAspectRatioProperty(String aspectratio)
	    {
	        // Id 47. It matches a key, not an index.
	        String result = Executors.StringString(configuration, "47", aspectratio);
	        if (! Executors.success()) result = library.getAspectRatioProperty(aspectratio);
	        return result;
	    }
	
	    /*
	    **  GetAspectRatioProperty of the selected aspect ratio
	    */
	    public String getAspectRatioProperty()
	    {
	        // Id 48. The library formats the currently selected entry.
	        String result = Executors.StringVoid(configuration, "48");
	        if (! Executors.success()) result = library.getAspectRatioProperty();
	        return result;
	    }
	
	
	
	    /*
	    **  IncrementBrightness
	    */
	
	    public void incrementBrightness()
	    {
	        // Id 51. The library turns this into adjustBrightness(1), which tries id 61 again
	        // before its own range check.
	        Executors.VoidVoid(configuration, "51");
	        if (! Executors.success()) library.incrementBrightness();
	    }
	
	    /*
	    **  DecrementBrightness
	    */
	
	    public void decrementBrightness()
	    {
	        // Id 52, which falls back to adjustBrightness(-1).
	        Executors.VoidVoid(configuration, "52");
	        if (! Executors.success()) library.decrementBrightness();
	    }
	
	    /*
	    **  IncrementColor
	    */
	
	    public void incrementColor()
	    {
	        // Id 53, which falls back to adjustColor(1).
	        Executors.VoidVoid(configuration, "53");
	        if (! Executors.success()) library.incrementColor();
	    }
	
	    /*
	    **  DecrementColor
	    */
	
	    public void decrementColor()
	    {
	        // Id 54, which falls back to adjustColor(-1).
	        Executors.VoidVoid(configuration, "54");
	        if (! Executors.success()) library.decrementColor();
	    }
	
	    /*
	    **  IncrementContrast
	    */
	
	    public void incrementContrast()
	    {
	        // Id 55, which falls back to adjustContrast(1).
	        Executors.VoidVoid(configuration, "55");
	        if (! Executors.success()) library.incrementContrast();
	    }
	
	    /*
	    **  DecrementContrast
	    */
	
	    public void decrementContrast()
	    {
	        // Id 56, which falls back to adjustContrast(-1).
	        Executors.VoidVoid(configuration, "56");
	        if (! Executors.success()) library.decrementContrast();
	    }
	
	    /*
	    **  IncrementSharpness
	    */
	
	    public void incrementSharpness()
	    {
	        // Id 57, which falls back to adjustSharpness(1).
	        Executors.VoidVoid(configuration, "57");
	        if (! Executors.success()) library.incrementSharpness();
	    }
	
	    /*
	    **  DecrementSharpness
	    */
	
	    public void decrementSharpness()
	    {
	        // Id 58, which falls back to adjustSharpness(-1).
	        Executors.VoidVoid(configuration, "58");
	        if (! Executors.success()) library.decrementSharpness();
	    }
	
	    /*
	    **  IncrementTint
	    */
	
	    public void incrementTint()
	    {
	        // Id 59, which falls back to adjustTint(1).
	        Executors.VoidVoid(configuration, "59");
	        if (! Executors.success()) library.incrementTint();
	    }
	
	    /*
	    **  DecrementTint
	    */
	
	    public void decrementTint()
	    {
	        // Id 60, which falls back to adjustTint(-1).
	        Executors.VoidVoid(configuration, "60");
	        if (! Executors.success()) library.decrementTint();
	    }
	
	    /*
	    **  GetAspectRatioByIndex
	    */
	
	    public String getAspectRatio(int index)
	    {
	        // Id 68. An index that is out of range gives the empty string from the library.
	        String result = Executors.StringInt(configuration, "68", index);
	        if (! Executors.success()) result = library.getAspectRatio(index);
	        return result;
	    }
	
	}
	/**
	 * The library's compound operations and refresh also go through this object, so handlers apply
	 * to them too.
	 */
	public final API api = new API();
	
	/**
	 * Registers handlers for the command ids. For each id, a typed overload and an ApiProxy
	 * overload store under the same key, so whichever is registered last replaces the other, as
	 * HashMap.put does.
	 */
	public final class SPICore {
	
	    /*
	    **  SetAspectRatio
	    */
	
	    public void setAspectRatio(final VoidString m)
	    {
	        // Id 1 receives the aspect-ratio key as a string. The index form is registered through
	        // spisupport.setAspectRatio under 67.
	        configuration.put("1", m); 
	    }
	
	    /*
	    **  SetBrightness
	    */
	
	    public void setBrightness(final VoidInt m)
	    {
	        // Id 2 receives the absolute brightness level that adjust and increment fallbacks
	        // compute.
	        configuration.put("2", m); 
	    }
	
	    /*
	    **  SetColor
	    */
	
	    public void setColor(final VoidInt m)
	    {
	        configuration.put("3", m); 
	    }
	
	    /*
	    **  SetContrast
	    */
	
	    public void setContrast(final VoidInt m)
	    {
	        configuration.put("4", m); 
	    }
	
	    /*
	    **  SetSharpness
	    */
	
	    public void setSharpness(final VoidInt m)
	    {
	        configuration.put("5", m); 
	    }
	
	    /*
	    **  SetTint
	    */
	
	    public void setTint(final VoidInt m)
	    {
	        configuration.put("6", m); 
	    }
	
	    /*
	    **  CyclePIPPosition WO
	    */
	
	    public void cyclePIPPosition(final VoidVoid m)
	    {
	        // Id 8 takes no argument. Without a handler, the command only produces a log line.
	        configuration.put("8", m); 
	    }
	
	    /*
	    **  SetPIPOn
	    */
	
	    public void setPIPOn(final VoidBoolean m)
	    {
	        // Id 9 receives the requested picture-in-picture state, including the toggled value
	        // from cyclePIP.
	        configuration.put("9", m); 
	    }
	
	    /*
	    **  SwapPIP WO
	    */
	
	    public void swapPIP(final VoidVoid m)
	    {
	        // Id 10 takes no argument. Without a handler it is only logged.
	        configuration.put("10", m); 
	    }
	
	    /*
	    **  SetPictureMuteOn
	    */
	
	    public void setPictureMuteOn(final VoidBoolean m)
	    {
	        configuration.put("12", m); 
	    }
	
	    /*
	    **  SetFreezeOn
	    */
	
	    public void setFreezeOn(final VoidBoolean m)
	    {
	        configuration.put("13", m); 
	    }
	
	    /*
	    **  SetAspectRatio
	    */
	
	    public void setAspectRatio(final ApiProxy m)
	    {
	        // Uses the same key 1 as the VoidString overload above, so it replaces any handler
	        // stored there.
	        configuration.put("1", m); 
	    }
	
	    /*
	    **  SetBrightness
	    */
	
	    public void setBrightness(final ApiProxy m)
	    {
	        configuration.put("2", m); 
	    }
	
	    /*
	    **  SetColor
	    */
	
	    public void setColor(final ApiProxy m)
	    {
	        configuration.put("3", m); 
	    }
	
	    /*
	    **  SetContrast
	    */
	
	    public void setContrast(final ApiProxy m)
	    {
	        configuration.put("4", m); 
	    }
	
	    /*
	    **  SetSharpness
	    */
	
	    public void setSharpness(final ApiProxy m)
	    {
	        configuration.put("5", m); 
	    }
	
	    /*
	    **  SetTint
	    */
	
	    public void setTint(final ApiProxy m)
	    {
	        configuration.put("6", m); 
	    }
	
	    /*
	    **  CyclePIPPosition WO
	    */
	
	    public void cyclePIPPosition(final ApiProxy m)
	    {
	        configuration.put("8", m); 
	    }
	
	    /*
	    **  SetPIPOn
	    */
	
	    public void setPIPOn(final ApiProxy m)
	    {
	        configuration.put("9", m); 
	    }
	
	    /*
	    **  SwapPIP WO
	    */
	
	    public void swapPIP(final ApiProxy m)
	    {
	        configuration.put("10", m); 
	    }
	
	    /*
	    **  SetPictureMuteOn
	    */
	
	    public void setPictureMuteOn(final ApiProxy m)
	    {
	        configuration.put("12", m); 
	    }
	
	    /*
	    **  SetFreezeOn
	    */
	
	    public void setFreezeOn(final ApiProxy m)
	    {
	        configuration.put("13", m); 
	    }
	
	}
	/**
	 * spicore and spisupport write into the same configuration map, so api sees an id registered
	 * through either one.
	 */
	public final SPICore spicore = new SPICore();
	
	/**
	 * Registers handlers for the query, adjust, update, refresh and debug-level ids. As in
	 * SPICore, typed and ApiProxy overloads share keys and a later registration wins. Handlers
	 * under 33 and 34 also take over the outer refresh and reinitialize.
	 */
	public final class SPISupport {
	
	    /*
	    **  GetAspectRatio WO
	    */
	
	    public void getAspectRatio(final StringVoid m)
	    {
	        // Id 14 answers getAspectRatio in place of the selected key of the local list.
	        configuration.put("14", m); 
	    }
	
	    /*
	    **  CycleAspectRatio
	    */
	
	    public void cycleAspectRatio(final VoidVoid m)
	    {
	        // Id 15 replaces the local wrap-around cycle entirely.
	        configuration.put("15", m); 
	    }
	
	    /*
	    **  AdjustBrightness
	    */
	
	    public void adjustBrightness(final VoidInt m)
	    {
	        // Id 61 receives the raw step, so the local 0 to 255 range check is bypassed when a
	        // handler is present.
	        configuration.put("61", m); 
	    }
	
	    /*
	    **  GetBrightness WO
	    */
	
	    public void getBrightness(final IntVoid m)
	    {
	        configuration.put("16", m); 
	    }
	
	    /*
	    **  AdjustColor
	    */
	
	    public void adjustColor(final VoidInt m)
	    {
	        configuration.put("62", m); 
	    }
	
	    /*
	    **  GetColor WO
	    */
	
	    public void getColor(final IntVoid m)
	    {
	        configuration.put("17", m); 
	    }
	
	    /*
	    **  AdjustContrast
	    */
	
	    public void adjustContrast(final VoidInt m)
	    {
	        configuration.put("63", m); 
	    }
	
	    /*
	    **  GetContrast WO
	    */
	
	    public void getContrast(final IntVoid m)
	    {
	        configuration.put("18", m); 
	    }
	
	    /*
	    **  AdjustSharpness
	    */
	
	    public void adjustSharpness(final VoidInt m)
	    {
	        configuration.put("64", m); 
	    }
	
	    /*
	    **  GetSharpness WO
	    */
	
	    public void getSharpness(final IntVoid m)
	    {
	        configuration.put("19", m); 
	    }
	
	    /*
	    **  AdjustTint
	    */
	
	    public void adjustTint(final VoidInt m)
	    {
	        configuration.put("65", m); 
	    }
	
	    /*
	    **  GetTint WO
	    */
	
	    public void getTint(final IntVoid m)
	    {
	        configuration.put("20", m); 
	    }
	
	    /*
	    **  IsPIPOn WO
	    */
	
	    public void isPIPOn(final BooleanVoid m)
	    {
	        // Id 22 also steers cyclePIP's library fallback, which reads the state through api.
	        configuration.put("22", m); 
	    }
	
	    /*
	    **  CyclePIP WO
	    */
	
	    public void cyclePIP(final VoidVoid m)
	    {
	        configuration.put("23", m); 
	    }
	
	    /*
	    **  IsPictureMuteOn WO
	    */
	
	    public void isPictureMuteOn(final BooleanVoid m)
	    {
	        configuration.put("25", m); 
	    }
	
	    /*
	    **  CyclePictureMute WO
	    */
	
	    public void cyclePictureMute(final VoidVoid m)
	    {
	        configuration.put("26", m); 
	    }
	
	    /*
	    **  IsFreezeOn WO
	    */
	
	    public void isFreezeOn(final BooleanVoid m)
	    {
	        configuration.put("27", m); 
	    }
	
	    /*
	    **  CycleFreeze WO
	    */
	
	    public void cycleFreeze(final VoidVoid m)
	    {
	        configuration.put("28", m); 
	    }
	
	    /*
	    **  GetAspectRatioCount WO
	    */
	
	    public void getAspectRatioCount(final IntVoid m)
	    {
	        // Id 29 supplies the count that setPropertyList and refresh announce.
	        configuration.put("29", m); 
	    }
	
	    /*
	    **  GetAspectRatioPropertyByIndex WO
	    */
	
	    public void getAspectRatioProperty(final StringInt m)
	    {
	        // Id 30 receives a 0-based index and returns the property text.
	        configuration.put("30", m); 
	    }
	
	    /*
	    **  GetAspectRatioProperties WO
	    */
	
	    public void getAspectRatioProperties(final StringArrayVoid m)
	    {
	        // Id 31 supplies the array sent as AspectRatioPropertiesEvent.
	        configuration.put("31", m); 
	    }
	
	    /*
	    **  GetAspectRatioSelect WO
	    */
	
	    public void getAspectRatioSelect(final IntVoid m)
	    {
	        configuration.put("32", m); 
	    }
	
	    /*
	    **  Refresh
	    */
	
	    public void refresh(final VoidVoid m)
	    {
	        // Id 33 replaces the library refresh, so this handler decides which events listeners
	        // receive on refresh.
	        configuration.put("33", m); 
	    }
	
	    /*
	    **  Reinitialize
	    */
	
	    public void reinitialize(final VoidVoid m)
	    {
	        // Id 34 replaces the library reset. When a handler takes it, the cached values and the
	        // selection are not reset.
	        configuration.put("34", m); 
	    }
	
	    /*
	    **  UpdateAspectRatio
	    */
	
	    public void updateAspectRatio(final VoidString m)
	    {
	        // Id 36 receives update reports by key. Registering it stops the local selection from
	        // changing for those reports.
	        configuration.put("36", m); 
	    }
	
	    public void updateAspectRatio(final VoidInt m)
	    {
	        // Id 37 takes the 0-based index. Its ApiProxy counterpart is updateAspectRatioByIndex.
	        configuration.put("37", m); 
	    }
	
	    /*
	    **  UpdateBrightness
	    */
	
	    public void updateBrightness(final VoidInt m)
	    {
	        // Id 38 receives brightness reports, and the local cache and BrightnessEvent are
	        // skipped when it is handled.
	        configuration.put("38", m); 
	    }
	
	    /*
	    **  UpdateColor
	    */
	
	    public void updateColor(final VoidInt m)
	    {
	        configuration.put("39", m); 
	    }
	
	    /*
	    **  UpdateContrast
	    */
	
	    public void updateContrast(final VoidInt m)
	    {
	        configuration.put("40", m); 
	    }
	
	    /*
	    **  UpdateFreeze
	    */
	
	    public void updateFreeze(final VoidBoolean m)
	    {
	        configuration.put("41", m); 
	    }
	
	    /*
	    **  UpdatePictureMute
	    */
	
	    public void updatePictureMute(final VoidBoolean m)
	    {
	        configuration.put("42", m); 
	    }
	
	    /*
	    **  UpdatePIPOn
	    */
	
	    public void updatePIPOn(final VoidBoolean m)
	    {
	        configuration.put("43", m); 
	    }
	
	    /*
	    **  UpdateSharpness
	    */
	
	    public void updateSharpness(final VoidInt m)
	    {
	        configuration.put("44", m); 
	    }
	
	    /*
	    **  UpdateTint
	    */
	
	    public void updateTint(final VoidInt m)
	    {
	        configuration.put("45", m); 
	    }
	
	    /*
	    **  GetAspectRatioPropertyByAspectRatio
	    */
	
	    public void getAspectRatioProperty(final StringString m)
	    {
	        // Id 47 looks up property text by key.
	        configuration.put("47", m); 
	    }
	
	    /*
	    **  getAspectRatioProperty
	    */
	
	    public void getAspectRatioProperty(final StringVoid m)
	    {
	        // Id 48 answers the selected entry's property text, which refresh sends.
	        configuration.put("48", m); 
	    }
	
	    /*
	    **  IncrementBrightness
	    */
	
	    public void incrementBrightness(final VoidVoid m)
	    {
	        // Id 51 replaces the increment before it reaches the adjust path.
	        configuration.put("51", m); 
	    }
	
	    /*
	    **  DecrementBrightness
	    */
	
	    public void decrementBrightness(final VoidVoid m)
	    {
	        configuration.put("52", m); 
	    }
	
	    /*
	    **  IncrementColor
	    */
	
	    public void incrementColor(final VoidVoid m)
	    {
	        configuration.put("53", m); 
	    }
	
	    /*
	    **  DecrementColor
	    */
	
	    public void decrementColor(final VoidVoid m)
	    {
	        configuration.put("54", m); 
	    }
	
	    /*
	    **  IncrementContrast
	    */
	
	    public void incrementContrast(final VoidVoid m)
	    {
	        configuration.put("55", m); 
	    }
	
	    /*
	    **  DecrementContrast
	    */
	
	    public void decrementContrast(final VoidVoid m)
	    {
	        configuration.put("56", m); 
	    }
	
	    /*
	    **  IncrementSharpness
	    */
	
	    public void incrementSharpness(final VoidVoid m)
	    {
	        configuration.put("57", m); 
	    }
	
	    /*
	    **  DecrementSharpness
	    */
	
	    public void decrementSharpness(final VoidVoid m)
	    {
	        configuration.put("58", m); 
	    }
	
	    /*
	    **  IncrementTint
	    */
	
	    public void incrementTint(final VoidVoid m)
	    {
	        configuration.put("59", m); 
	    }
	
	    /*
	    **  DecrementTint
	    */
	
	    public void decrementTint(final VoidVoid m)
	    {
	        configuration.put("60", m); 
	    }
	
	    /*
	    **  GetAspectRatios WO
	    */
	
	    public void getAspectRatios(final StringArrayVoid m)
	    {
	        // Id 66 supplies the key array for getAspectRatios.
	        configuration.put("66", m); 
	    }
	
	    /**
	     * Registers the index form of setAspectRatio under 67, used by API.setAspectRatio(int) and
	     * by the library's cycleAspectRatio.
	     */
	    public void setAspectRatio(final VoidInt m)
	    {
	        configuration.put("67", m); 
	    }
	
	    /**
	     * Id 68 maps an index to a key.
	     */
	    public void getAspectRatio(final StringInt m)
	    {
	        configuration.put("68", m); 
	    }
	
	    /**
	     * The level supplier given to the log channels calls getDebugLevel, which asks this id 69
	     * handler first.
	     */
	    public void getDebugLevel(final IntVoid m)
	    {
	        configuration.put("69", m); 
	    }
	
	    /**
	     * Id 70 receives new levels. When it is handled, the library field keeps its old value.
	     */
	    public void setDebugLevel(final VoidInt m)
	    {
	        configuration.put("70", m); 
	    }
	
	    /*
	    **  GetAspectRatio WO
	    */
	
	    public void getAspectRatio(final ApiProxy m)
	    {
	        // Shares key 14 with the StringVoid overload, so it replaces that overload's handler.
	        configuration.put("14", m); 
	    }
	
	    /*
	    **  CycleAspectRatio
	    */
	
	    public void cycleAspectRatio(final ApiProxy m)
	    {
	        configuration.put("15", m); 
	    }
	
	    /*
	    **  AdjustBrightness
	    */
	
	    public void adjustBrightness(final ApiProxy m)
	    {
	        configuration.put("61", m); 
	    }
	
	    /*
	    **  GetBrightness WO
	    */
	
	    public void getBrightness(final ApiProxy m)
	    {
	        configuration.put("16", m); 
	    }
	
	    /*
	    **  AdjustColor
	    */
	
	    public void adjustColor(final ApiProxy m)
	    {
	        configuration.put("62", m); 
	    }
	
	    /*
	    **  GetColor WO
	    */
	
	    public void getColor(final ApiProxy m)
	    {
	        configuration.put("17", m); 
	    }
	
	    /*
	    **  AdjustContrast
	    */
	
	    public void adjustContrast(final ApiProxy m)
	    {
	        configuration.put("63", m); 
	    }
	
	    /*
	    **  GetContrast WO
	    */
	
	    public void getContrast(final ApiProxy m)
	    {
	        configuration.put("18", m); 
	    }
	
	    /*
	    **  AdjustSharpness
	    */
	
	    public void adjustSharpness(final ApiProxy m)
	    {
	        configuration.put("64", m); 
	    }
	
	    /*
	    **  GetSharpness WO
	    */
	
	    public void getSharpness(final ApiProxy m)
	    {
	        configuration.put("19", m); 
	    }
	
	    /*
	    **  AdjustTint
	    */
	
	    public void adjustTint(final ApiProxy m)
	    {
	        configuration.put("65", m); 
	    }
	
	    /*
	    **  GetTint WO
	    */
	
	    public void getTint(final ApiProxy m)
	    {
	        configuration.put("20", m); 
	    }
	
	    /*
	    **  IsPIPOn WO
	    */
	
	    public void isPIPOn(final ApiProxy m)
	    {
	        configuration.put("22", m); 
	    }
	
	    /*
	    **  CyclePIP WO
	    */
	
	    public void cyclePIP(final ApiProxy m)
	    {
	        configuration.put("23", m); 
	    }
	
	    /*
	    **  IsPictureMuteOn WO
	    */
	
	    public void isPictureMuteOn(final ApiProxy m)
	    {
	        configuration.put("25", m); 
	    }
	
	    /*
	    **  CyclePictureMute WO
	    */
	
	    public void cyclePictureMute(final ApiProxy m)
	    {
	        configuration.put("26", m); 
	    }
	
	    /*
	    **  IsFreezeOn WO
	    */
	
	    public void isFreezeOn(final ApiProxy m)
	    {
	        configuration.put("27", m); 
	    }
	
	    /*
	    **  CycleFreeze WO
	    */
	
	    public void cycleFreeze(final ApiProxy m)
	    {
	        configuration.put("28", m); 
	    }
	
	    /*
	    **  GetAspectRatioCount WO
	    */
	
	    public void getAspectRatioCount(final ApiProxy m)
	    {
	        configuration.put("29", m); 
	    }
	
	    /*
	    **  GetAspectRatioPropertyByIndex WO
	    */
	
	    public void getAspectRatioPropertyByIndex(final ApiProxy m)
	    {
	        // This method is named ByIndex and stores under 30; the plain
	        // getAspectRatioProperty(ApiProxy) below stores under 48.
	        configuration.put("30", m); 
	    }
	
	    /*
	    **  GetAspectRatioProperties WO
	    */
	
	    public void getAspectRatioProperties(final ApiProxy m)
	    {
	        configuration.put("31", m); 
	    }
	
	    /*
	    **  GetAspectRatioSelect WO
	    */
	
	    public void getAspectRatioSelect(final ApiProxy m)
	    {
	        configuration.put("32", m); 
	    }
	
	    /*
	    **  Refresh
	    */
	
	    public void refresh(final ApiProxy m)
	    {
	        // Shares key 33 with refresh(VoidVoid).
	        configuration.put("33", m); 
	    }
	
	    /*
	    **  Reinitialize
	    */
	
	    public void reinitialize(final ApiProxy m)
	    {
	        // Shares key 34 with reinitialize(VoidVoid).
	        configuration.put("34", m); 
	    }
	
	    /*
	    **  UpdateAspectRatio
	    */
	
	    public void updateAspectRatio(final ApiProxy m)
	    {
	        configuration.put("36", m); 
	    }
	
	    /**
	     * Needs its own name because updateAspectRatio(ApiProxy) already takes the same parameter
	     * type. It stores under 37.
	     */
	    public void updateAspectRatioByIndex(final ApiProxy m)
	    {
	        configuration.put("37", m); 
	    }
	
	    /*
	    **  UpdateBrightness
	    */
	
	    public void updateBrightness(final ApiProxy m)
	    {
	        configuration.put("38", m); 
	    }
	
	    /*
	    **  UpdateColor
	    */
	
	    public void updateColor(final ApiProxy m)
	    {
	        configuration.put("39", m); 
	    }
	
	    /*
	    **  UpdateContrast
	    */
	
	    public void updateContrast(final ApiProxy m)
	    {
	        configuration.put("40", m); 
	    }
	
	    /*
	    **  UpdateFreeze
	    */
	
	    public void updateFreeze(final ApiProxy m)
	    {
	        configuration.put("41", m); 
	    }
	
	    /*
	    **  UpdatePictureMute
	    */
	
	    public void updatePictureMute(final ApiProxy m)
	    {
	        configuration.put("42", m); 
	    }
	
	    /*
	    **  UpdatePIPOn
	    */
	
	    public void updatePIPOn(final ApiProxy m)
	    {
	        configuration.put("43", m); 
	    }
	
	    /*
	    **  UpdateSharpness
	    */
	
	    public void updateSharpness(final ApiProxy m)
	    {
	        configuration.put("44", m); 
	    }
	
	    /*
	    **  UpdateTint
	    */
	
	    public void updateTint(final ApiProxy m)
	    {
	        configuration.put("45", m); 
	    }
	
	    /*
	    **  GetAspectRatioPropertyByAspectRatio
	    */
	
	    public void getAspectRatioPropertyByAspectRatio(final ApiProxy m)
	    {
	        // Stored under 47, the key-based lookup, and named apart from the id 48 overload for
	        // the same signature reason.
	        configuration.put("47", m); 
	    }
	
	    /*
	    **  getAspectRatioProperty
	    */
	
	    public void getAspectRatioProperty(final ApiProxy m)
	    {
	        configuration.put("48", m); 
	    }
	
	    /*
	    **  IncrementBrightness
	    */
	
	    public void incrementBrightness(final ApiProxy m)
	    {
	        configuration.put("51", m); 
	    }
	
	    /*
	    **  DecrementBrightness
	    */
	
	    public void decrementBrightness(final ApiProxy m)
	    {
	        configuration.put("52", m); 
	    }
	
	    /*
	    **  IncrementColor
	    */
	
	    public void incrementColor(final ApiProxy m)
	    {
	        configuration.put("53", m); 
	    }
	
	    /*
	    **  DecrementColor
	    */
	
	    public void decrementColor(final ApiProxy m)
	    {
	        configuration.put("54", m); 
	    }
	
	    /*
	    **  IncrementContrast
	    */
	
	    public void incrementContrast(final ApiProxy m)
	    {
	        configuration.put("55", m); 
	    }
	
	    /*
	    **  DecrementContrast
	    */
	
	    public void decrementContrast(final ApiProxy m)
	    {
	        configuration.put("56", m); 
	    }
	
	    /*
	    **  IncrementSharpness
	    */
	
	    public void incrementSharpness(final ApiProxy m)
	    {
	        configuration.put("57", m); 
	    }
	
	    /*
	    **  DecrementSharpness
	    */
	
	    public void decrementSharpness(final ApiProxy m)
	    {
	        configuration.put("58", m); 
	    }
	
	    /*
	    **  IncrementTint
	    */
	
	    public void incrementTint(final ApiProxy m)
	    {
	        configuration.put("59", m); 
	    }
	
	    /*
	    **  DecrementTint
	    */
	
	    public void decrementTint(final ApiProxy m)
	    {
	        configuration.put("60", m); 
	    }
	
	    /*
	    **  GetAspectRatios WO
	    */
	
	    public void getAspectRatios(final ApiProxy m)
	    {
	        configuration.put("66", m); 
	    }
	
	    /**
	     * Stored under 67, the index form. The key form's ApiProxy overload is
	     * spicore.setAspectRatio under 1.
	     */
	    public void setAspectRatio(final ApiProxy m)
	    {
	        configuration.put("67", m); 
	    }
	
	    /**
	     * Stored under 68, the index-to-key lookup.
	     */
	    public void getAspectRatioByIndex(final ApiProxy m)
	    {
	        configuration.put("68", m); 
	    }
	
	    /**
	     * Stored under 69, so an ApiProxy here also answers the level supplier used by logging.
	     */
	    public void getDebugLevel(final ApiProxy m)
	    {
	        configuration.put("69", m); 
	    }
	
	    public void setDebugLevel(final ApiProxy m)
	    {
	        configuration.put("70", m); 
	    }
	
	}
	/**
	 * Registration here takes effect for api calls made afterwards, since each API call looks its
	 * id up in configuration.
	 */
	public final SPISupport spisupport = new SPISupport();
	
	public final static int indexIndex = 0;
	public final static int displaynameIndex = 1;
	public final static int valueIndex = 2;
	
	/**
	 * Passed with every event to ComponentEventHandler.handle alongside eventHandlers.
	 */
	private final int index;
	
	/**
	 * The Integer parameter is unboxed into the final int field, so a null index throws
	 * NullPointerException.
	 */
	public DisplayComponentInstance(final Integer index) {
		
		// Each log channel receives the level supplier rather than a number, and the supplier
		// calls getDebugLevel whenever it is invoked.
		extend("debug", new Logs.Debug(level));
		extend("info", new Logs.Info(level));
		extend("warning", new Logs.Warning(level));
		extend("error", new Logs.Error(level));
	
		// index is assigned before reinitialize, so events fired during the reset carry the right
		// instance number.
		this.index = index;
		
		// Runs after all field initialisers, so configuration, library and the cache fields
		// already exist. spicore and spisupport can only be reached once the constructor returns,
		// so configuration is still empty at this point.
		reinitialize();
	}
	
	/**
	 * Tries id 69, then falls back to the library field. This is what the level supplier calls.
	 */
	public int getDebugLevel() {
	    int result = Executors.IntVoid(configuration, "69");
	    if (! Executors.success()) result = library.getDebugLevel();
	    return result;
	}
	
	/**
	 * Tries id 70, then stores the level in the library field.
	 */
	public void setDebugLevel(int level) {
	    Executors.VoidInt(configuration, "70", level);
	    if (! Executors.success()) library.setDebugLevel(level);
	}
	
	/**
	 * Final, and outside API, so refresh is reached on the instance itself. It tries id 33 and
	 * then the library version that re-announces every value.
	 */
	public final void refresh() {
	    Executors.VoidVoid(configuration, "33");
	    if (! Executors.success()) library.refresh();
	}
	
	/**
	 * Tries id 34 and then resets the selection, the cached values and the debug level through the
	 * library.
	 */
	public final void reinitialize() {
	    Executors.VoidVoid(configuration, "34");
	    if (! Executors.success()) library.reinitialize();
	}
	
	public String getType() {
	    return shortName;
	}
	
	/**
	 * Returns the number given to the constructor, the same one that accompanies every event.
	 */
	public int getIndex() {
	    return index;
	}
	
	/**
	 * Replaces the entries of a named property list and, for AspectRatio, re-announces it. The
	 * size is compared before setList, so replacing 3 entries with 3 others fires only
	 * AspectRatioPropertiesEvent, while replacing them with 4 fires the count event too.
	 */
	public void setPropertyList(String name, PropertiesLinkedMap.Property[] list) {
		final PropertiesLinkedMap m = getPropertyList(name);
		boolean listSizeChanged = m.listSize() != list.length;
		// The factory returns one cached observer per instance, so deleting it here and adding it
		// back below keeps it registered at most once across repeated calls.
		m.deleteKeyObserver(aspectratioObserverFactory());
		m.setList(list);  
		// Only the AspectRatio list gets the observer back and its events. For any other name the
		// observer is removed and nothing is fired. name must be non-null here.
		if (name.equals("AspectRatio")) {
		   getPropertyList(name).addKeyObserver(aspectratioObserverFactory());
		   // The count and properties are read through api, so registered handlers for ids 29 and
		   // 31 supply what listeners see.
		   if (listSizeChanged) ComponentEventHandler.handle("Display.AspectRatioCountEvent", index, eventHandlers, api.getAspectRatioCount());
		   ComponentEventHandler.handle("Display.AspectRatioPropertiesEvent", index, eventHandlers, api.getAspectRatioProperties());
		}
	}
	
	/**
	 * Shared by all instances. Its fields are the 1-based entry number, the entry's value and its
	 * key, joined by commas. The number goes through MessageFormat's number formatting, so an
	 * entry number of 1000 or more would itself contain a separator in locales that group
	 * thousands.
	 */
	private final static MessageFormat fmtAspectRatioProperty = new MessageFormat("{0},{1},{2}");
	/**
	 * Example: index 0 with value v and key k yields "1,v,k". An index that getValue or getKey
	 * rejects with IndexOutOfBoundsException yields the empty string instead.
	 */
	private final String toAspectRatioProperty(final int aspectratioIndex) {
		try {
		return fmtAspectRatioProperty.format(new Object[] { new Integer(aspectratioIndex + 1), getPropertyList("AspectRatio").getValue(aspectratioIndex), getPropertyList("AspectRatio").getKey(aspectratioIndex)});
		}
		catch (IndexOutOfBoundsException ignore) {}
		return "";
	}
	
	/**
	 * Supplies the debug level on demand through getDebugLevel, consulting the id 69 handler on
	 * each invocation.
	 */
	private final IntVoid level = new IntVoid() {
		public int invoke() {
			return getDebugLevel();
		}
	};
	
	/**
	 * Created lazily by aspectratioObserverFactory and then reused, so setPropertyList deletes and
	 * re-adds the same object.
	 */
	private PropertiesLinkedMap.KeyObserver aspectratioObserver;
	
	/**
	 * Builds the observer on the first call and returns the cached one on every later call.
	 */
	private final PropertiesLinkedMap.KeyObserver aspectratioObserverFactory() {
	   return aspectratioObserver == null ? aspectratioObserver = new PropertiesLinkedMap.KeyObserver() {
	   
	       // Receives a list name and the newly selected key. It fires AspectRatioEvent with the
	       // key and AspectRatioSelectEvent with the key's 0-based position.
	       public void update(String name, String key) {
	           ComponentEventHandler.handle("Display.AspectRatioEvent", index, eventHandlers, key);
	           // An empty key reports position 0 without a lookup. Any other key is located in the
	           // named list, so a key in the third position gives 2.
	           ComponentEventHandler.handle("Display.AspectRatioSelectEvent", index, eventHandlers, "".equals(key) ? 0 : getPropertyList(name).getKeyIndex(key)); 
	       }
	   
	   } : aspectratioObserver;
	}
	
	/**
	 * Maps action id strings to handlers or ApiProxy objects. It is filled only through spicore
	 * and spisupport and handed to Executors by every dispatching method. The raw HashMap starts
	 * with capacity 18 and grows as ids are added.
	 */
	private final Map configuration = new HashMap(18);
	
	/**
	 * Starts at Logs.ERROR, the same value reinitialize restores.
	 */
	private int debuglevel = Logs.ERROR;
	
	/**
	 * The cached picture levels hold the Java default of 0 only until the constructor's
	 * reinitialize sets them to Integer.MIN_VALUE. After that, only the update methods and
	 * reinitialize change them.
	 */
	private int brightness;
	private int color;
	private int contrast;
	private int sharpness;
	private int tint;
	/**
	 * Cached on/off states, false after reinitialize, each changed only by its matching update
	 * method.
	 */
	private boolean pip;
	private boolean picturemute;
	private boolean freeze;
    
}
