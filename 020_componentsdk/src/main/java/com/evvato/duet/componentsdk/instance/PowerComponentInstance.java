/*
 * Power component that tracks a four-state power status (OFF, WARMING, ON, COOLING) in the
 * "PowerStatus" property list, plus lamp time, filter time and debug level. API methods, and the
 * outer refresh, reinitialize and debug-level accessors, first call Executors with a callback map
 * keyed by command id strings. When Executors.success() reports false afterwards, they run the
 * Library method of the same name. SPICore and SPISupport fill that map, and APIProxy tells which
 * id a command string carries. The Library fallbacks run a timed countdown when switching on or
 * off and emit counter and expire events. Expire handlers registered in setPropertyList then
 * select ON or OFF, and the status observer turns each selection into Power.PowerStatusEvent.
 */
package com.evvato.duet.componentsdk.instance;

import com.evvato.duet.componentsdk.base.ApiProxy;
import com.evvato.duet.componentsdk.base.ComponentInstance;
import com.evvato.duet.componentsdk.base.Executors;
import com.evvato.duet.componentsdk.base.Logs;
import com.evvato.duet.componentsdk.datatype.PropertiesLinkedMap;
import com.evvato.duet.componentsdk.event.ComponentEvent;
import com.evvato.duet.componentsdk.event.ComponentEventHandler;
import com.evvato.duet.componentsdk.interfaces.BooleanVoid;
import com.evvato.duet.componentsdk.interfaces.IntVoid;
import com.evvato.duet.componentsdk.interfaces.StringVoid;
import com.evvato.duet.componentsdk.interfaces.VoidBoolean;
import com.evvato.duet.componentsdk.interfaces.VoidComponentEvent;
import com.evvato.duet.componentsdk.interfaces.VoidInt;
import com.evvato.duet.componentsdk.interfaces.VoidString;
import com.evvato.duet.componentsdk.interfaces.VoidVoid;
import com.evvato.duet.componentsdk.utilities.Timer;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds the power state, timing settings and countdown timer shared by Library, and the
 * configuration map through which registered callbacks take the place of Library methods.
 */
public final
class PowerComponentInstance extends ComponentInstance
{
    /**
     * Matches command id strings to the operations they name; the ids are the keys API passes to
     * Executors and SPICore and SPISupport store callbacks under, e.g. isCYCLEPOWER("14") is true.
     */
    public static
    final class APIProxy
    {
        /**
         * Putting the literal first makes a null cmd give false instead of throwing; every
         * predicate here follows the same pattern.
         */
        public static final boolean isSETPOWER(String cmd)
        {
            return "1".equals(cmd);
        }

        public static final boolean isSETLAMPTIME(String cmd)
        {
            return "2".equals(cmd);
        }

        public static final boolean isSETFILTERTIME(String cmd)
        {
            return "3".equals(cmd);
        }

        public static final boolean isREFRESH(String cmd)
        {
            return "4".equals(cmd);
        }

        public static final boolean isREINITIALIZE(String cmd)
        {
            return "5".equals(cmd);
        }

        public static final boolean isGETSHUTTINGDOWNTIME(String cmd)
        {
            return "6".equals(cmd);
        }

        public static final boolean isGETSTARTINGUPTIME(String cmd)
        {
            return "7".equals(cmd);
        }

        public static final boolean isISCOUNTERNOTIFICATIONON(String cmd)
        {
            return "8".equals(cmd);
        }

        public static final boolean isGETSHUTTINGDOWNCOUNTER(String cmd)
        {
            return "9".equals(cmd);
        }

        public static final boolean isGETSTARTINGUPCOUNTER(String cmd)
        {
            return "10".equals(cmd);
        }

        public static final boolean isCANCELSTARTINGUPORSHUTTINGDOWN(String cmd)
        {
            return "11".equals(cmd);
        }

        public static final boolean isSTARTSTARTINGUPORSHUTTINGDOWN(String cmd)
        {
            return "12".equals(cmd);
        }

        public static final boolean isGETPOWERSTATE(String cmd)
        {
            return "13".equals(cmd);
        }

        public static final boolean isCYCLEPOWER(String cmd)
        {
            return "14".equals(cmd);
        }

        public static final boolean isUPDATEPOWERSTATUS(String cmd)
        {
            return "15".equals(cmd);
        }

        public static final boolean isGETPOWERSTATUS(String cmd)
        {
            return "16".equals(cmd);
        }

        public static final boolean isSETSHUTTINGDOWNTIME(String cmd)
        {
            return "17".equals(cmd);
        }

        public static final boolean isSETSTARTINGUPTIME(String cmd)
        {
            return "18".equals(cmd);
        }

        public static final boolean isSETCOUNTERNOTIFICATIONON(String cmd)
        {
            return "19".equals(cmd);
        }

        public static final boolean isGETLAMPTIME(String cmd)
        {
            return "20".equals(cmd);
        }

        public static final boolean isGETFILTERTIME(String cmd)
        {
            return "21".equals(cmd);
        }

        public static final boolean isUPDATELAMPTIME(String cmd)
        {
            return "22".equals(cmd);
        }

        public static final boolean isUPDATEFILTERTIME(String cmd)
        {
            return "23".equals(cmd);
        }

        public static final boolean isGETDEBUGLEVEL(String cmd)
        {
            return "24".equals(cmd);
        }

        public static final boolean isSETDEBUGLEVEL(String cmd)
        {
            return "25".equals(cmd);
        }
    }

    //
    //                                      API
    //
    public
    final class Library
    {
        
        /**
         * Re-announces status, filter time and lamp time to listeners; the values are read through
         * api, so a registered getter callback supplies them in place of the local fields.
         */
        public void refresh()
        {
            ComponentEventHandler.handle("Power.PowerStatusEvent", index, eventHandlers, api.getPowerStatus());
            ComponentEventHandler.handle("Power.FilterTimeEvent", index, eventHandlers, api.getFilterTime());
            ComponentEventHandler.handle("Power.LampTimeEvent", index, eventHandlers, api.getLampTime());
        }

        public void reinitialize()
        {
            // Integer.MIN_VALUE marks both times as not yet reported, so the next updateLampTime
            // or updateFilterTime with any other value counts as a change and emits its event.
            lampTime = Integer.MIN_VALUE;
            filterTime = Integer.MIN_VALUE;

            // A countdown still running is cancelled first, without its expire event, which would
            // otherwise select ON or OFF before the status below is reset.
            cancelwithoutstatechangeStartingUpOrShuttingDown();
            getPropertyList("PowerStatus").selectKey("OFF");
            // The debug level returns to ERROR, the value the field starts with.
            debuglevel = Logs.ERROR;
        }

        public int getShuttingDownTime()
        {
            return shutdownTime;
        }
        
        public int getStartingUpTime()
        {
            return startupTime;
        }
        
        public boolean isCounterNotificationOn()
        {
            return countdownNotifications;
        }
        
        /**
         * Reports countdown only when the last countdown started was a shutdown; the == test works
         * because countdownEvent is only ever assigned string literals, which Java interns. Before
         * any countdown countdownEvent is null and the result is 0.
         */
        public int getShuttingDownCounter()
        {
            return (countdownEvent == "Power.ShutDownCounterEvent")
                ? countdown
                : 0;
        }
        
        public int getStartingUpCounter()
        {
            return (countdownEvent == "Power.StartUpCounterEvent")
                ? countdown
                : 0;
        }
        
        /**
         * Stops a running countdown and, with notifications on, tells counter listeners it reached
         * 0, but emits no expire event, so the status stays WARMING or COOLING for the caller to
         * set; does nothing when the timer is not running.
         */
        private void cancelwithoutstatechangeStartingUpOrShuttingDown()
        {
            if(countdownTimer.isRunning())
            {
                countdownTimer.cancel();
                
                 // notify the counter listeners
                if(countdownNotifications)
                {
                    ComponentEventHandler.handle(countdownEvent,index, eventHandlers, 0);
                } 
            }       
        }
       
        /**
         * Like the silent cancel, plus the expire event, whose registered handler selects ON after
         * a startup and OFF after a shutdown; cancelling therefore completes the transition at
         * once instead of undoing it.
         */
        public void cancelStartingUpOrShuttingDown()
        {
            if(countdownTimer.isRunning())
            {
                countdownTimer.cancel();
                
                // notify the counter listeners
                if(countdownNotifications)
                {
                    ComponentEventHandler.handle(countdownEvent,index, eventHandlers, 0);
                } 
                
                // expiredEvent still names the direction of the countdown just cancelled, as set
                // by startStartingUpOrShuttingDown.
                ComponentEventHandler.handle(expiredEvent,index, eventHandlers, "");
            }         
        }
        
        /**
         * Starts a timed transition toward powerState; values other than ON and OFF are ignored.
         * While counting, the status is WARMING or COOLING, and the expire event ends it in ON or
         * OFF.
         */
        public void startStartingUpOrShuttingDown(String powerState)
        {
            if(!"ON".equals(powerState) && !"OFF".equals(powerState))
                return;
                
            boolean on = "ON".equals(powerState);
            String currentstatus = getPropertyList("PowerStatus").getSelectedKey();

            // unknown means handle every possible state condition
            // defensive programming
            boolean unknown = getPropertyList("PowerStatus").attributes.unselectedKey().equals(currentstatus);
            // When unknown is true, every flag below is false and both guard blocks are skipped,
            // so the transition always starts.
            boolean illumination = unknown == false && "ON".equals(currentstatus);
            boolean darkness = unknown == false && illumination == false && "OFF".equals(currentstatus);
            boolean warm = unknown == false && illumination == false && darkness == false && "WARMING".equals(currentstatus);
            // cool covers COOLING and any other selected key that is none of ON, OFF or WARMING.
            boolean cool = unknown == false && illumination == false && darkness == false && warm == false;
            
            if(on)
            {   // cool is the only state which is not allowed 
                // to transition with the turn on command
                if(unknown == false)
                {
                    // From OFF or WARMING the call falls through to the countdown setup below.
                    if(illumination)
                        return;         // we are already on
                    else if(darkness == false && warm == false && cool)
                        return;         // cooling not allowed
                }
            }
            else
            // turn off
            {   // warm is the only state which is not allowed
                // to transition with the turn off command
                if(unknown == false)
                {
                    // Returns when already OFF or WARMING; from ON or COOLING it falls through to
                    // the countdown setup.
                    if(illumination == false)
                        if(darkness)
                            return;     // we are already off
                        else if(warm)
                            return;     // warming not allowed
                }
            }
                
            // a zero or negative time period switches
            // the state immediately
            countdown = on
                ? startupTime
                : shutdownTime;
                
            // countdownEvent and expiredEvent record the direction for the timer task, the counter
            // getters and a later cancel.
            countdownEvent = on
                ? "Power.StartUpCounterEvent"
                : "Power.ShutDownCounterEvent";
                
            expiredEvent = on
                ? "Power.StartUpExpireEvent"
                : "Power.ShutDownExpireEvent";
                
            // Example: startupTime 0, or the initial Integer.MIN_VALUE before any set, selects ON
            // here at once with no counter or expire event.
            if(countdown <= 0)
            {
                getPropertyList("PowerStatus").selectKey(on
                ? "ON"
                : "OFF");
               
                return;
            }
            else
            {
                // The intermediate status is selected before the timer is scheduled, so it holds
                // for the whole countdown.
                getPropertyList("PowerStatus").selectKey(on
                ? "WARMING"
                : "COOLING");
            }
            
                // With notifications on, a repeating task runs at once and then every
                // countdownUnit ms. Otherwise a single task fires the expire event after the whole
                // period. countdown * countdownUnit is computed as long because countdownUnit is
                // long, so large second counts do not overflow int.
                countdownTimer = countdownNotifications
                ? Timer.schedule(
                    new Runnable(){
                        public void run()
                        {
                            // we emit a count down event every second
                            switch(countdown)
                            {
                                // Example: countdown 3 emits counter events 3, 2 and 1 on the
                                // first three runs, then 0 plus the expire event on the fourth,
                                // about three seconds after the start. The decrement after the
                                // switch leaves countdown at -1.
                                case 0:
                                    ComponentEventHandler.handle(countdownEvent,index, eventHandlers, countdown);
                                    ComponentEventHandler.handle(expiredEvent,index, eventHandlers, "");
                                    
                                    // Stops the repeating task after the final tick.
                                    countdownTimer.cancel();
                                    break;
                                default:
                                    ComponentEventHandler.handle(countdownEvent,index, eventHandlers, countdown);
                                    break;
                            }

                            countdown--;
                        }
                        public String toString()
                        {
                            return new StringBuffer()
                                .append("Power.ShutDownCounterEvent")
                                .toString();
                        }
                    },0L, countdownUnit)
                : Timer.schedule(
                        new Runnable(){
                            public void run()
                            {
                                // Only the expire event is sent in this mode; no counter events
                                // are emitted and countdown keeps its starting value.
                                ComponentEventHandler.handle(expiredEvent,index, eventHandlers, "");
                            }
                        },countdown * countdownUnit);
            }

        /**
         * Collapses the four statuses to two: WARMING, ON and COOLING count as ON, while OFF and
         * any other value count as OFF. The status is read through api, so a registered status
         * getter decides.
         */
        public String getPowerState()
        {
            String status = api.getPowerStatus();
            
            return "OFF".equals(status)
                ? "OFF"
                : "WARMING".equals(status)
                    ? "ON"
                    : "ON".equals(status)
                        ? "ON"
                        : "COOLING".equals(status)
                            ? "ON"
                            : "OFF";
        }
        
        /**
         * Uses the "PowerState" list, not "PowerStatus", only to detect the no-selection case,
         * which always powers on; otherwise the api power state decides. If a registered
         * getPowerState callback returns neither ON nor OFF, nothing is sent.
         */
        public void cyclePower()
        {
            String currentstate = getPropertyList("PowerState").getSelectedKey();
            
            if(getPropertyList("PowerState").attributes.unselectedKey().equals(currentstate))
            {
                api.setPower("ON");
            }       
            else if("OFF".equals(api.getPowerState()))
            {
                api.setPower("ON");
            }
            else if("ON".equals(api.getPowerState()))
            {
                api.setPower("OFF");
            }
        }
       
        /**
         * Reconciles a status reported from outside with the local status. A move from OFF to ON
         * or from ON to OFF runs the configured countdown, or jumps straight to the end through
         * the expire event when the time is 0. Reports that arrive mid-transition, such as ON
         * while WARMING, change nothing, so a running countdown finishes on its own.
         */
        public void updatePowerStatus(String powerStatus)
        {
            String currentstatus = getPropertyList("PowerStatus").getSelectedKey();
            
            // The message array is built only when the debug extension answers the CANLOG query
            // with Boolean.TRUE.
            if(Boolean.TRUE == invoke("debug",Logs.Log.CANLOG))
            {
                invoke("debug",new Object[]{"Thread","<",Thread.currentThread().getName(),">"
                    ,"current ",currentstatus," update is ",powerStatus});
            }
            
            // A repeated report stops here, so no event or countdown is triggered twice.
            if(currentstatus.equals(powerStatus))
                return;
                
            boolean illumination = "ON".equals(powerStatus);
            boolean darkness = illumination == false && "OFF".equals(powerStatus);
            boolean warm = illumination == false && darkness == false && "WARMING".equals(powerStatus);
            // A value outside the four names leaves all four flags false and falls through every
            // branch below, changing nothing.
            boolean cool = illumination == false && darkness == false && warm == false && "COOLING".equals(powerStatus);
            
            // unknown means handle every possible state condition
            // defensive programming
            boolean unknown = getPropertyList("PowerStatus").attributes.unselectedKey().equals(currentstatus);
            boolean currentillumination = unknown == false && "ON".equals(currentstatus);
            boolean currentdarkness = unknown == false && currentillumination == false && "OFF".equals(currentstatus);
            boolean currentwarm = unknown == false && currentillumination == false && currentdarkness == false && "WARMING".equals(currentstatus);
            boolean currentcool = unknown == false && currentillumination == false && currentdarkness == false && currentwarm == false;
            
            // The setters clamp times to 0 or more, but both fields start at Integer.MIN_VALUE, so
            // these stay false until a positive time is set.
            boolean warmer = startupTime > 0;
            boolean cooler = shutdownTime > 0;
            
            if(illumination)
            {
                if(unknown)
                {   // report the start up as already expired
                    // Emitting the expire event instead of selecting ON directly runs the
                    // registered handler, which selects ON.
                    ComponentEventHandler.handle("Power.StartUpExpireEvent",index, eventHandlers,"");
                }
                else if(currentdarkness)
                {
                    if(warmer)
                    {
                        // Goes through api so a registered start callback takes over; the Library
                        // fallback selects WARMING and counts down to ON.
                        api.startStartingUpOrShuttingDown("ON");
                    }
                    else
                    {
                        // no start up time so the start up
                        // is already expired
                        ComponentEventHandler.handle("Power.StartUpExpireEvent",index, eventHandlers,"");
                    }
                }
            }
            else if(darkness)
            {
                if(unknown)
                {   // report the shut down as already expired
                    ComponentEventHandler.handle("Power.ShutDownExpireEvent",index,eventHandlers, "");
                }
                else if(currentillumination)
                {
                    if(cooler)
                    {
                        api.startStartingUpOrShuttingDown("OFF");
                    }
                    else
                    {
                        // With no shutdown time, the ShutDownExpireEvent handler switches to OFF
                        // at once.
                        ComponentEventHandler.handle("Power.ShutDownExpireEvent",index,eventHandlers,"");
                    }
                }
            }
            else if(warm)
            {
                // With no status selected, a positive startupTime starts the countdown, which
                // selects WARMING itself; otherwise WARMING is selected with no timer and holds
                // until a later report.
                if(unknown)
                {
                    if(warmer)
                    {
                        api.startStartingUpOrShuttingDown("ON");
                    }
                    else
                        getPropertyList("PowerStatus").selectKey("WARMING");
                }
                else if(currentillumination)
                {
                    // already on we want to warm up
                    getPropertyList("PowerStatus").selectKey("WARMING");

                    // WARMING had to be selected first because startStartingUpOrShuttingDown
                    // returns early while the status is ON but lets WARMING through to start the
                    // countdown.
                    if(warmer)
                    {
                        api.startStartingUpOrShuttingDown("ON");                    
                    }
                }
                else if(currentdarkness)
                {
                    if(warmer)
                    {
                        api.startStartingUpOrShuttingDown("ON");                    
                    }
                    else
                        getPropertyList("PowerStatus").selectKey("WARMING");
                }
            }
            else if(cool)
            {
                // Mirrors the WARMING case for shutdown, with shutdownTime and COOLING.
                if(unknown)
                {
                    if(cooler)
                    {
                        api.startStartingUpOrShuttingDown("OFF");
                    }
                    else
                        getPropertyList("PowerStatus").selectKey("COOLING");
                }
                else if(currentillumination)
                {   
                    // From ON the shutdown countdown can start directly, since only OFF and
                    // WARMING block turning off.
                    if(cooler)
                    {
                        api.startStartingUpOrShuttingDown("OFF");
                    }
                    else
                        getPropertyList("PowerStatus").selectKey("COOLING");
                }
                else if(currentdarkness)
                {   
                    // already off we want to cool down
                    getPropertyList("PowerStatus").selectKey("COOLING");
                    
                    // COOLING is selected first because the shutdown start returns early while the
                    // status is OFF.
                    if(cooler)
                    {
                        api.startStartingUpOrShuttingDown("OFF");                    
                    }
                }
            }
        }

        public String getPowerStatus()
        {
            return getPropertyList("PowerStatus").getSelectedKey();
        }
                
                /**
                 * Negative seconds are clamped to 0, e.g. -5 stores 0, which makes the next
                 * Library shutdown switch to OFF immediately.
                 */
                public void setShuttingDownTime(int seconds){
                    shutdownTime = seconds >= 0 ? seconds : 0;
        }
        
        public void setStartingUpTime(int seconds)
        {
            startupTime = seconds >= 0 ? seconds : 0;
        }
        
        /**
         * The flag picks the timer mode when a countdown starts, and the cancel methods read it to
         * decide whether to send the counter 0 event.
         */
        public void setCounterNotificationOn(boolean state) 
        {
            countdownNotifications = state;
        }

        public int getLampTime()
        {
            return lampTime;
        }

        /**
         * Emits LampTimeEvent only on change: with lampTime at 120, an update of 120 is silent,
         * while 121 stores and reports 121.
         */
        public void updateLampTime(int time)
        {
            if (lampTime != time) 
            {
                lampTime = time;

                ComponentEventHandler.handle("Power.LampTimeEvent", index, eventHandlers, time);
            }
        }

        /**
         * The same change-only rule applies to the filter time.
         */
        public void updateFilterTime(int time)
        {
            if (filterTime != time) 
            {
                filterTime = time;

                ComponentEventHandler.handle("Power.FilterTimeEvent", index, eventHandlers, time);
            }
        }
        
        public int getFilterTime()
        {
            return filterTime;
        }

        /**
         * Fallback reached when Executors reports failure for id 1; it only writes a debug line
         * naming the setter, and the power status does not change.
         */
        public void setPower(String powerState)
        {
            if(Boolean.TRUE == invoke("debug",Logs.Log.CANLOG))
            {
                invoke("debug",new Object[]{"Thread","<",Thread.currentThread().getName(),">","not found: ","set","Power","(",powerState,")"});
            }
        }
        public void setFilterTime(int time)
        {
            if(Boolean.TRUE == invoke("debug",Logs.Log.CANLOG))
            {
                invoke("debug",new Object[]{"Thread","<",Thread.currentThread().getName(),">","not found: ","set","FilterTime","(",new Integer(time),")"});
            }
        }
        public void setLampTime(int time)
        {
            if(Boolean.TRUE == invoke("debug",Logs.Log.CANLOG))
            {
                invoke("debug",new Object[]{"Thread","<",Thread.currentThread().getName(),">","not found: ","set","LampTime","(",new Integer(time),")"});
            }
        }
        public int getDebugLevel()
        {
            return debuglevel;
        }
        /**
         * When Executors fails for id 24, level reads this value, so it feeds the log extensions
         * built in the constructor.
         */
        public void setDebugLevel(int debugLevel)
        {
            debuglevel = debugLevel;
        }
    }
    
    /**
     * One Library per instance; every forwarding method falls back to it.
     */
    public final Library library = new Library();
    
    /**
     * Public operations. Each one calls Executors with the configuration map and its command id,
     * and when Executors.success() is false afterwards, it runs the Library method of the same
     * name with the same arguments. The ids are the ones APIProxy tests, e.g. getShuttingDownTime
     * uses 6.
     */
    public
    final class API
    {
        public
        int getShuttingDownTime()
        {
            // On failure the value from Executors is discarded and replaced by the Library value.
            int value = Executors.IntVoid(configuration, "6");
            
            if(Executors.success() == false)
                value = library.getShuttingDownTime();
                
            return value;
        }
                
        public
        void setShuttingDownTime(int secs)
        {
            // On success only the callback receives the time; Library's shutdownTime, which its
            // own countdown uses, keeps its earlier value.
            Executors.VoidInt(configuration, "17",secs);
            
            if(Executors.success() == false)
                library.setShuttingDownTime(secs);
        }
        
        public
        int getStartingUpTime()
        {
            int value = Executors.IntVoid(configuration, "7");
            
            if(Executors.success() == false)
                value = library.getStartingUpTime();
                
            return value;
        }
        
        public
        void setStartingUpTime(int secs)
        {
            Executors.VoidInt(configuration, "18",secs);
            
            if(Executors.success() == false)
                library.setStartingUpTime(secs);
        }
        
        public
        void setCounterNotificationOn(boolean state)
        {
            Executors.VoidBoolean(configuration, "19",state);
            
            if(Executors.success() == false) 
                library.setCounterNotificationOn(state);
        }
        
        public
        boolean isCounterNotificationOn()
        {
            boolean enabled = Executors.BooleanVoid(configuration, "8");
            
            if(Executors.success() == false) 
                enabled = library.isCounterNotificationOn();
                
            return enabled;
        }
        
        public
        int getShuttingDownCounter()
        {
            int value = Executors.IntVoid(configuration, "9");
            
            if(Executors.success() == false)
                value = library.getShuttingDownCounter();
                
            return value;
        }
        
        public
        int getStartingUpCounter()
        {
            int value = Executors.IntVoid(configuration, "10");
            
            if(Executors.success() == false)
                value = library.getStartingUpCounter();
                
            return value;
        }
        
        public
        void cancelStartingUpOrShuttingDown()
        {
            Executors.VoidVoid(configuration, "11");
            
            if(Executors.success() == false)
                library.cancelStartingUpOrShuttingDown();
        }
        
        public
        void startStartingUpOrShuttingDown(String powerState)
        {
            // A registered callback under 12 takes over the whole Library countdown, including its
            // state checks.
            Executors.VoidString(configuration, "12",powerState);
            
            if(Executors.success() == false)
                library.startStartingUpOrShuttingDown(powerState);
        }
        
        public
        String getPowerState()
        {
            String powerState = Executors.StringVoid(configuration, "13");
            
            if(Executors.success() == false)
                powerState = library.getPowerState();
                
            return powerState;
        }
        
        public
        void setPower(String powerState)
        {
            Executors.VoidString(configuration, "1",powerState);
            
            if(Executors.success() == false)
                library.setPower(powerState);
        }
        
        public
        void cyclePower()
        {
            Executors.VoidVoid(configuration, "14");
            
            if(Executors.success() == false)
                library.cyclePower();
        }

        /**
         * Library.updatePowerStatus itself calls api.startStartingUpOrShuttingDown, so a callback
         * registered under 12 is used from this path too.
         */
        public void updatePowerStatus(String powerStatus)
        {
            Executors.VoidString(configuration, "15",powerStatus);
            
            if(Executors.success() == false)
                library.updatePowerStatus(powerStatus);
        }
        
        public
        String getPowerStatus()
        {
            String powerStatus = Executors.StringVoid(configuration, "16");
            
            if(Executors.success() == false)
                powerStatus = library.getPowerStatus();
                
            return powerStatus;
        }

        public int getLampTime()
        {
            int value = Executors.IntVoid(configuration, "20");
            
            if(Executors.success() == false)
                value = library.getLampTime();
                
            return value;
        }
        
        public int getFilterTime()
        {
            int value = Executors.IntVoid(configuration, "21");
            
            if(Executors.success() == false)
                value = library.getFilterTime();
                
            return value;
        }
        
        public void setLampTime(int time)
        {
            Executors.VoidInt(configuration, "2",time);
            
            if(Executors.success() == false)
                library.setLampTime(time);
        }
        
        public void setFilterTime(int time)
        {
            Executors.VoidInt(configuration, "3",time);
            
            if(Executors.success() == false)
                library.setFilterTime(time);
        }
        
        public void updateLampTime(int time)
        {
            Executors.VoidInt(configuration, "22",time);
            
            if(Executors.success() == false)
                library.updateLampTime(time);
        }

        public void updateFilterTime(int time)
        {
            Executors.VoidInt(configuration, "23",time);
            
            if(Executors.success() == false)
                library.updateFilterTime(time);
        }
    }
    
    /**
     * Single API object per instance; Library calls back into it so that registered callbacks are
     * honoured there as well.
     */
    public final API api = new API();
    
    //
    //                                      SPI
    //
    public final
    class SPICore
    {
        /**
         * Registers the callbacks for ids 1 to 3. Each id has a typed overload and an ApiProxy
         * overload that write the same map slot, so a later registration for an id replaces the
         * earlier one.
         */
        public
        void setPower(VoidString callback)
        {
            configuration.put("1",callback);
        }
        
        public
        void setLampTime(VoidInt callback)
        {
            configuration.put("2",callback);
        }
        
        public
        void setFilterTime(VoidInt callback)
        {
            configuration.put("3",callback);
        }
        
        //////////////////////////////////////////////////////////////////////
        
        public
        void setPower(ApiProxy callback)
        {
            configuration.put("1",callback);
        }
        
        public
        void setLampTime(ApiProxy callback)
        {
            configuration.put("2",callback);
        }
        
        public
        void setFilterTime(ApiProxy callback)
        {
            configuration.put("3",callback);
        }
    }
    
    public final SPICore spicore = new SPICore();
    
    /**
     * Registers callbacks for ids 4 to 25, taking over refresh, reinitialize, timing, counters,
     * status and debug level; the same one-slot-per-id rule as SPICore applies.
     */
    public final
    class SPISupport
    {
        public
        void refresh(VoidVoid callback)
        {
            // Id 4 is also tried first by the outer refresh(), so a callback here replaces that
            // fallback as well.
            configuration.put("4",callback);
        }
        
        public
        void reinitialize(VoidVoid callback)
        {
            configuration.put("5",callback);
        }
        
        public
        void getShuttingDownTime(IntVoid callback)
        {
            configuration.put("6",callback);
        }

        public
        void getStartingUpTime(IntVoid callback)
        {
            configuration.put("7",callback);
        }
        
        public
        void isCounterNotificationOn(BooleanVoid callback)
        {
            configuration.put("8",callback);
        }
        
        public
        void getShuttingDownCounter(IntVoid callback)
        {
            configuration.put("9",callback);
        }
        
        public
        void getStartingUpCounter(IntVoid callback)
        {
            configuration.put("10",callback);
        }

        public
        void cancelStartingUpOrShuttingDown(VoidVoid callback)
        {
            configuration.put("11",callback);
        }
        
        public
        void startStartingUpOrShuttingDown(VoidString callback)
        {
            configuration.put("12",callback);
        }
        
        public
        void getPowerState(StringVoid callback)
        {
            configuration.put("13",callback);
        }
        
        public
        void cyclePower(VoidVoid callback)
        {
            configuration.put("14",callback);
        }
        
        public void updatePowerStatus(VoidString callback)
        {
            configuration.put("15",callback);
        }
        
        public
        void getPowerStatus(StringVoid callback)
        {
            configuration.put("16",callback);
        }
        
        public
        void setShuttingDownTime(VoidInt callback)
        {
            configuration.put("17",callback);
        }             

        public
        void setStartingUpTime(VoidInt callback)
        {
            configuration.put("18",callback);
        }     
        
        public
        void setCounterNotificationOn(VoidBoolean callback)
        {
            configuration.put("19",callback);
        }

        public void getLampTime(IntVoid callback)
        {
            configuration.put("20",callback);
        }

        public void getFilterTime(IntVoid callback)
        {
            configuration.put("21",callback);
        }

        public void updateLampTime(VoidInt callback)
        {
            configuration.put("22",callback);
        }

        public void updateFilterTime(VoidInt callback)
        {
            configuration.put("23",callback);
        }
        
        /**
         * Ids 24 and 25 serve the outer getDebugLevel and setDebugLevel, which API does not have.
         */
        public void getDebugLevel(IntVoid callback)
        {
            configuration.put("24",callback);
        }
        
        public void setDebugLevel(VoidInt callback)
        {
            configuration.put("25",callback);
        }
        
        ////////////////////////////////////////////////////////////////////////////////////
        
        public
        void refresh(ApiProxy callback)
        {
            // The ApiProxy overloads below store into the same ids as the typed overloads above.
            configuration.put("4",callback);
        }
        
        public
        void reinitialize(ApiProxy callback)
        {
            configuration.put("5",callback);
        }
        
        public
        void getShuttingDownTime(ApiProxy callback)
        {
            configuration.put("6",callback);
        }

        public
        void getStartingUpTime(ApiProxy callback)
        {
            configuration.put("7",callback);
        }
        
        public
        void isCounterNotificationOn(ApiProxy callback)
        {
            configuration.put("8",callback);
        }
        
        public
        void getShuttingDownCounter(ApiProxy callback)
        {
            configuration.put("9",callback);
        }
        
        public
        void getStartingUpCounter(ApiProxy callback)
        {
            configuration.put("10",callback);
        }

        public
        void cancelStartingUpOrShuttingDown(ApiProxy callback)
        {
            configuration.put("11",callback);
        }
        
        public
        void startStartingUpOrShuttingDown(ApiProxy callback)
        {
            configuration.put("12",callback);
        }
        
        public
        void getPowerState(ApiProxy callback)
        {
            configuration.put("13",callback);
        }
        
        public
        void cyclePower(ApiProxy callback)
        {
            configuration.put("14",callback);
        }
        
        public void updatePowerStatus(ApiProxy callback)
        {
            configuration.put("15",callback);
        }
        
        public
        void getPowerStatus(ApiProxy callback)
        {
            configuration.put("16",callback);
        }
        
        public
        void setShuttingDownTime(ApiProxy callback)
        {
            configuration.put("17",callback);
        }             

        public
        void setStartingUpTime(ApiProxy callback)
        {
            configuration.put("18",callback);
        }     
        
        public
        void setCounterNotificationOn(ApiProxy callback)
        {
            configuration.put("19",callback);
        }
        public void getLampTime(ApiProxy callback)
        {
            configuration.put("20",callback);
        }

        public void getFilterTime(ApiProxy callback)
        {
            configuration.put("21",callback);
        }

        public void updateLampTime(ApiProxy callback)
        {
            configuration.put("22",callback);
        }

        public void updateFilterTime(ApiProxy callback)
        {
            configuration.put("23",callback);
        }
        
        public void getDebugLevel(ApiProxy callback)
        {
            configuration.put("24",callback);
        }
        
        public void setDebugLevel(ApiProxy callback)
        {
            configuration.put("25",callback);
        }
    }
    
    public final SPISupport spisupport = new SPISupport();
    
    //
    //                                   Constructor
    //
    public PowerComponentInstance(Integer index)
    {
        // Each log extension is given level, whose invoke returns the current getDebugLevel();
        // level and configuration are field initializers and are already set when this body runs.
        extend("debug",new Logs.Debug(level));
        extend("info",new Logs.Info(level));
        extend("warning",new Logs.Warning(level));
        extend("error",new Logs.Error(level));

        // A null index throws on unboxing into the int field.
        this.index = index;
        
        // The configuration map is still empty here, so no registered callback can intercept this
        // first reset.
        reinitialize();
    }
   
    /**
     * Tries callback 24, otherwise Library's debuglevel; because level calls this method, a
     * registered debug-level callback also governs log output.
     */
    public
    int getDebugLevel()
    {
        int value = Executors.IntVoid(configuration, "24");
        
        if(Executors.success() == false)
            value = library.getDebugLevel();
            
        return value;
    }
    
    public
    void setDebugLevel(int debugLevel)
    {
        Executors.VoidInt(configuration, "25",debugLevel);
        
        if(Executors.success() == false)
            library.setDebugLevel(debugLevel);
    }
    
    public final
    void refresh()
    {
        // Id 4 first, otherwise Library.refresh.
        Executors.VoidVoid(configuration, "4");
        
        if(Executors.success() == false)
            library.refresh();
    }
    
    public final
    void reinitialize()
    {
        // Id 5 first, otherwise Library.reinitialize.
        Executors.VoidVoid(configuration, "5");
        
        if(Executors.success() == false)
            library.reinitialize();
    }
    
    public
    String getType()
    {
        return "Power";
    }
    
    public final static
    String shortName = "Power";
    
    public
    int getIndex()
    {
        return index;
    }
    
    /**
     * Besides storing the list, a "PowerStatus" list gets the shared status observer and is reset
     * to OFF. On the first such call the two expire handlers are registered, and runonce keeps
     * later calls from registering them again.
     */
    public
    void setPropertyList(String name, PropertiesLinkedMap.Property[] list)
    {
        super.setPropertyList(name, list);
        
        if(name.equals("PowerStatus"))
        {
            getPropertyList(name).addKeyObserver(statusObserverFactory());
            
            // The status is selected after the observer is attached, so the observer sees this OFF
            // selection.
            getPropertyList(name).selectKey("OFF");
            
            if(runonce)
            {
                runonce = false;
                
                // This handler and the next turn every expire event, whether from a timer, a
                // cancel or updatePowerStatus, into the final OFF or ON selection.
                register("Power.ShutDownExpireEvent", new VoidComponentEvent(){
                    public void invoke(ComponentEvent event)
                    {
                        if(Boolean.TRUE == PowerComponentInstance.this.invoke("debug",Logs.Log.CANLOG))
                        {
                            PowerComponentInstance.this.invoke("debug",new Object[]{"Thread","<",Thread.currentThread().getName(),">"
                                    ,"Power.ShutDownExpireEvent"});
                        }
                        
                        // can't get any more powered off
                        getPropertyList("PowerStatus").selectKey("OFF");
                    }
                });
                
                register("Power.StartUpExpireEvent", new VoidComponentEvent(){
                    public void invoke(ComponentEvent event)
                    {
                        if(Boolean.TRUE == PowerComponentInstance.this.invoke("debug",Logs.Log.CANLOG))
                        {
                            PowerComponentInstance.this.invoke("debug",new Object[]{"Thread","<",Thread.currentThread().getName(),">"
                                    ,"Power.StartUpExpireEvent"});
                        }
                        
                        // can't get any more on
                        getPropertyList("PowerStatus").selectKey("ON");
                    }
                });
            }
        }
    }
    
    /**
     * Lets the log extensions read the debug level on demand through getDebugLevel.
     */
    private final IntVoid level = new IntVoid(){
        public int invoke(){
            return getDebugLevel();
        }
    };
    
    //
    //                                  Property Observers
    //
    private
    PropertiesLinkedMap.KeyObserver statusObserver = null;
    
    /**
     * Creates the observer on first use and returns the same object afterwards, so every
     * "PowerStatus" list set here gets that one instance.
     */
    private final
    PropertiesLinkedMap.KeyObserver statusObserverFactory()
    {
        if(statusObserver == null)
        {
            statusObserver = new PropertiesLinkedMap.KeyObserver(){
                public void update(String name,String key)
                {
                    if(Boolean.TRUE == invoke("debug",Logs.Log.CANLOG))
                    {
                        invoke("debug",new Object[]{"Thread","<",Thread.currentThread().getName(),">"
                            ,"Power.PowerStatusEvent"," ",key});
                    }

                    // Every key change the list reports becomes a Power.PowerStatusEvent carrying
                    // the new key.
                    ComponentEventHandler.handle("Power.PowerStatusEvent",index,eventHandlers,key);
                }
            };
        }
        
        return statusObserver;
    }
    
    //
    //
    //                                  private interface
    //
    //
    // 
    private boolean runonce = true;

    // state
    private
    int shutdownTime = Integer.MIN_VALUE;
    
    /**
     * Integer.MIN_VALUE until set, which the countdown test treats as zero or less, so until then
     * any start switches at once.
     */
    private
    int startupTime = Integer.MIN_VALUE;
    
    /**
     * Chooses between the per-second counter task and the single expire task.
     */
    private 
    boolean countdownNotifications = false;
    
    //
    // The countdown ticks in seconds.
    //
    private
    final int index;
    
    /**
     * Milliseconds per countdown tick: the period of the counter task and the multiplier for the
     * single-shot delay.
     */
    private
    final long countdownUnit = 1000L;
    
    /**
     * Seconds left in the current countdown, also read by the counter getters.
     */
    private
    int countdown;
    
    private
    String countdownEvent;
    
    private
    String expiredEvent;
   
    /**
     * Set to Integer.MIN_VALUE by reinitialize, which the constructor runs.
     */
    private int lampTime;
    
    private int filterTime;
    
    // timer
    private
    Timer.TimerTask countdownTimer = Timer.defaultTimerTask;
    
    /**
     * Maps command ids to callbacks; only SPICore and SPISupport write it, and every forwarding
     * method reads it through Executors.
     */
    private final
    Map configuration = new HashMap(5);
    
    /**
     * Debug level used by the Library fallback; reinitialize restores ERROR.
     */
    private int debuglevel = Logs.ERROR;
}
