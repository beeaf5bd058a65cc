package com.evvato.duet.componentsdk.instance;

import com.evvato.duet.componentsdk.base.ApiProxy;
import com.evvato.duet.componentsdk.base.ComponentInstance;
import com.evvato.duet.componentsdk.base.Executors;
import com.evvato.duet.componentsdk.base.Logs;
import com.evvato.duet.componentsdk.datatype.PropertiesLinkedMap;
import com.evvato.duet.componentsdk.event.ComponentEventHandler;
import com.evvato.duet.componentsdk.interfaces.BooleanVoid;
import com.evvato.duet.componentsdk.interfaces.IntVoid;
import com.evvato.duet.componentsdk.interfaces.StringInt;
import com.evvato.duet.componentsdk.interfaces.StringVoid;
import com.evvato.duet.componentsdk.interfaces.VoidBoolean;
import com.evvato.duet.componentsdk.interfaces.VoidInt;
import com.evvato.duet.componentsdk.interfaces.VoidIntString;
import com.evvato.duet.componentsdk.interfaces.VoidIntStringString;
import com.evvato.duet.componentsdk.interfaces.VoidString;
import com.evvato.duet.componentsdk.interfaces.VoidStringString;
import com.evvato.duet.componentsdk.interfaces.VoidVoid;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * SecuritySystem instance class.
 * <p>
 * Instances of the Library, API, SPICore and SPISupport are created
 * to facilitate access to the core services. Methods registered
 * through the SPI classes are called first; when none is registered,
 * the default implementation in the Library is used.
 * </p>
 */
public final class SecuritySystemComponentInstance extends ComponentInstance
{    
	public SecuritySystemComponentInstance(Integer index)
	{
           // Each logger reads the current level through the level callback, so later
           // setDebugLevel calls take effect without re-registering them.
           extend("debug", new Logs.Debug(level));
           extend("info", new Logs.Info(level));
           extend("warning", new Logs.Warning(level));
           extend("error", new Logs.Error(level));
         this.index = index;
	 // The constructor runs reinitialize, so the point map and count exist before any API call. It
	 // runs before the subclass field initializers, so library and configuration may not yet be
	 // set at this point.
	 reinitialize();
	}

		public int getDebugLevel()
		{
		// A registered SPI method under key "19" takes priority. The Library value is used only
		// when Executors reports no success.
		int debugLevel = Executors.IntVoid(configuration, "19");
		if (!Executors.success())
		 debugLevel = (library.getDebugLevel());
		return debugLevel;
		}
	
		public void setDebugLevel(int debugLevel)
		{
		// When an SPI setter is registered under key "20", the Library's debuglevel is not
		// updated.
		Executors.VoidInt(configuration, "20", debugLevel);
		if (!Executors.success())
		library.setDebugLevel(debugLevel);
		}
	 
 /**
     * Fires the security status, security state and OK-to-arm events
     * with the latest data.
     */
    public final void refresh()
    {
        Executors.VoidVoid(configuration, "18");
		if(!Executors.success())
            library.refresh();
    }

    /**
     * Resets the point data, the OK-to-arm flag and the security
     * status and state to their defaults.
     */
    public final void reinitialize()
    {

        Executors.VoidVoid(configuration, "17");
		if(!Executors.success())
            library.reinitialize();
    }
    /**
     * Returns the short name of the component (instance) type.
     *
     * @return the type as a String for the component.
     */
    public String getType()
    {
        return shortName;
    }

    /**
     * Return the unique integer for the component.
     *
     * @return the unique identifier for the component as an integer.
     */
    public int getIndex()
    {
        return index;
    }

    public void setPropertyList(String name, PropertiesLinkedMap.Property[] list)
    {
		super.setPropertyList(name, list);
		// Each list gets its observer when the list is set, and then a default key. Selecting that
		// key may already fire the matching event.
		if (name.equals("SecurityStatus")) 
		{
			getPropertyList(name).addKeyObserver(statusObserverFactory());
			//set the default value to be BYPASSED
			getPropertyList(name).selectKey("BYPASSED");
		}
		if (name.equals("SecurityState")) 
		{
			getPropertyList(name).addKeyObserver(stateObserverFactory());
			//set the default value to be NONE
			getPropertyList(name).selectKey("NONE");			
		}   
     }

    /**
     * Returns the single instance of KeyObserver for the SecurityStatus
     * PropertiesLinkedList.  It will be created the first time it is called.
     * When the key in the SecurityStatus PropertiesLinkedHashMap changes,
     * the statusObserver's update method is called, which then fires the
     * SecuritySystem.SecurityStatusEvent.
     */
    private final PropertiesLinkedMap.KeyObserver statusObserverFactory()
    {
        // The observer is created lazily and reused, so setting the same list again adds the same
        // observer object.
        if (statusObserver == null)
        {
            statusObserver = new PropertiesLinkedMap.KeyObserver()
            {
            public void update(String name, String key)
            {
                // The selected key is passed on as the event value; the name argument is not used.
                ComponentEventHandler.handle("SecuritySystem.SecurityStatusEvent", index, eventHandlers, key);
            }
            };
        }

        return statusObserver;
    }

    /**
     * Returns the single instance of KeyObserver for the SecurityState
     * PropertiesLinkedList.  It will be created the first time it is called.
     * When the key in the SecurityState PropertiesLinkedHashMap changes,
     * the stateObserver's update method is called, which then fires the
     * SecuritySystem.SecurityStateEvent.
     */
    private final PropertiesLinkedMap.KeyObserver stateObserverFactory()
    {
        if (stateObserver == null)
        {

            stateObserver = new PropertiesLinkedMap.KeyObserver()
            {
            public void update(String name, String key)
            {
                ComponentEventHandler.handle("SecuritySystem.SecurityStateEvent", index, eventHandlers, key);
            }
            };
        }
        return (stateObserver);
    }


	/**
	 * This map holds the SPI methods keyed by the signature strings checked in APIProxy.
	 * Registering a method under an existing key replaces the earlier one.
	 */
	private final Map configuration = new HashMap(3);
    /**
    * API Proxies
    */
    public static final class APIProxy
    {
    /**
    * Return true if the string is the "SETSECURITYSTATE" signature
     */
    public static final boolean isSETSECURITYSTATE(String value)
    {
        // Each signature string must match the key used by the matching API call and SPI setter.
        return "1".equals(value);
    }

    /**
     * Return true if the string is the "SETPOINTSTATE" signature
     */
    public static final boolean isSETPOINTSTATE(String value)
    {
        return "2".equals(value);
    }

    /**
     * Return true if the string is the "GETPOINTSTATE" signature
    */
    public static final boolean isGETPOINTSTATE(String value)
    {
        return "3".equals(value);
    }

    /**
     * Return true if the string is the "GETPOINTCOUNT" signature
     */
    public static final boolean isGETPOINTCOUNT(String value)
    {
        return "4".equals(value);
    }

    /**
     * Return true if the string is the "GETSECURITYSTATE" signature
    */
    public static final boolean isGETSECURITYSTATE(String value)
    {
        return "5".equals(value);
    }

    /**
     * Return true if the string is the "GETPOINTSTATUS" signature
    */
    public static final boolean isGETPOINTSTATUS(String value)
    {
        return "6".equals(value);
    }

    /**
     * Return true if the string is the "GETSECURITYSTATUS" signature
     */
    public static final boolean isGETSECURITYSTATUS(String value)
    {
        return "7".equals(value);
    }

    /**
     * Return true if the string is the "ISOKTOARM" signature
     */
    public static final boolean isISOKTOARM(String value)
    {
        return "8".equals(value);
    }

    /**
     * Return true if the string is the "UPDATEPOINTSECURITYSTATUS" signature
    */
    public static final boolean isUPDATEPOINTSECURITYSTATUS(String value)
    {
        return "9".equals(value);
    }

    /**
     * Return true if the string is the "UPDATEPOINTSECURITYSTATE" signature
    */
    public static final boolean isUPDATEPOINTSECURITYSTATE(String value)
    {
        return "10".equals(value);
    }

    /**
     * Return true if the string is the "UPDATESECURITYSTATUS" signature
    */
    public static final boolean isUPDATESECURITYSTATUS(String value)
    {
        return "11".equals(value);
    }

    /**
     * Return true if the string is the "UPDATEOKTOARM" signature
    */
    public static final boolean isUPDATEOKTOARM(String value)
    {
        return "12".equals(value);
    }

    /**
     * Return true if the string is the "UPDATESECURITYSTATE" signature
    */
    public static final boolean isUPDATESECURITYSTATE(String value)
    {
        return "13".equals(value);
    }

    /**
     * Return true if the string is the "UPDATEPOINTCOUNT" signature
    */
    public static final boolean isUPDATEPOINTCOUNT(String value)
    {
        return "14".equals(value);
    }

    /**
     * Return true if the string is the "ADDPOINTSECURITYSTATUS" signature
    */
    public static final boolean isADDPOINTSECURITYSTATUS(String value)
    {
        return "15".equals(value);
    }

    /**
     * Return true if the string is the "ADDPOINTSECURITYSTATE" signature
    */
    public static final boolean isADDPOINTSECURITYSTATE(String value)
    {
        return "16".equals(value);
    }

    /**
     * Return true if the string is the "REINITIALIZE" signature
    */
    public static final boolean isREINITIALIZE(String value)
    {
        return "17".equals(value);
    }

    /**
     * Return true if the string is the "REFRESH" signature
    */
    public static final boolean isREFRESH(String value)
    {
        return "18".equals(value);
    }
		public static final boolean isGETDEBUGLEVEL(String value)
		{
		return "19".equals(value);
		}
	
		public static final boolean isSETDEBUGLEVEL(String value)
		{
		return "20".equals(value);
		}
	
    }

    /**
     * Calls the method registered in the configuration map and falls
     * back to the Library when none is registered.
     */
    public final class API
    {
        public void setSecurityState(String value, String pwd)
        {
            // This is the pattern used throughout: call the registered method for this key, and
            // fall back to the Library when Executors reports no success.
            Executors.VoidStringString(configuration, "1", value, pwd);
            if(!Executors.success())
                library.setSecurityState(value, pwd);
        }

        public void setPointState(int secPoint, String value, String pswd)
        {
            Executors.VoidIntStringString(configuration, "2", secPoint, value, pswd);
            if(!Executors.success())
                library.setPointState(secPoint, value, pswd);
        }

        public String getPointStatus(int point)
        {
            String value = Executors.StringInt(configuration, "6", point);
            if(!Executors.success())
                value = library.getPointStatus(point);
            return value;
        }

        public int getPointCount()
        {
            int count = Executors.IntVoid(configuration, "4");
            if(!Executors.success())
                count = library.getPointCount();
            return count;
        }

        public String getPointState(int point)
        {
            String value = Executors.StringInt(configuration, "3", point);
            if(!Executors.success())
                value = library.getPointState(point);
            return value;
        }

        public String getSecurityState()
        {
            String value = Executors.StringVoid(configuration, "5");
            if(!Executors.success())
                value = library.getSecurityState();
            return value;
        }

        public String getSecurityStatus()
        {
            String value = Executors.StringVoid(configuration, "7");
            if(!Executors.success())
                value = library.getSecurityStatus();
            return value;
        }

        public boolean isOKToArm()
        {
            boolean value = Executors.BooleanVoid(configuration, "8");
            if(!Executors.success())
                value = library.isOKToArm();
            return value;
        }

        public void updatePointSecurityStatus(int point, String value)
        {
            Executors.VoidIntString(configuration, "9", point, value);
            if(!Executors.success())
                library.updatePointSecurityStatus(point, value);
        }

        public void updatePointSecurityState(int point, String value)
        {
            Executors.VoidIntString(configuration, "10", point, value);
            if(!Executors.success())
                library.updatePointSecurityState(point, value);
        }

        public void updateSecurityStatus(String ss)
        {
            Executors.VoidString(configuration, "11", ss);
            if(!Executors.success())
                library.updateSecurityStatus(ss);
        }

        public void updateOKToArm(boolean state)
        {
            Executors.VoidBoolean(configuration, "12", state);
            if(!Executors.success())
                library.updateOKToArm(state);
        }

        public void updateSecurityState(String ss)
        {
            Executors.VoidString(configuration, "13", ss);
            if(!Executors.success())
                library.updateSecurityState(ss);
        }

        public void updatePointCount(int value)
        {
            Executors.VoidInt(configuration, "14", value);
            if(!Executors.success())
                library.updatePointCount(value);
        }

        public void addPointSecurityStatus(int point, String value)
        {
            Executors.VoidIntString(configuration, "15", point, value);
            if(!Executors.success())
                library.addPointSecurityStatus(point, value);
        }

        public void addPointSecurityState(int point, String value)
        {
            Executors.VoidIntString(configuration, "16", point, value);
            if(!Executors.success())
                library.addPointSecurityState(point, value);
        }
    }
        
    /**
     * Adds information to the private configuration map.
     */
    public final class SPICore
    {

        public void setSecurityState(VoidStringString m){configuration.put("1", m);}

        public void setPointState(VoidIntStringString m){configuration.put("2", m);}

		/* Overloads */
		
		public void setSecurityState(ApiProxy m){configuration.put("1", m);}

		public void setPointState(ApiProxy m){configuration.put("2", m);}
    }

    /**
     * Adds information to the private configuration map.
     */
    public final class SPISupport
    {

        public void getPointState(StringInt m){configuration.put("3", m);}

        public void getPointCount(IntVoid m){configuration.put("4", m);}

        public void getSecurityState(StringVoid m){configuration.put("5", m);}

        public void getPointStatus(StringInt m){configuration.put("6", m);}

        public void getSecurityStatus(StringVoid m){configuration.put("7", m);}

        public void isOKToArm(BooleanVoid m){configuration.put("8", m);}

        public void updatePointSecurityStatus(VoidIntString m){configuration.put("9", m);}

        public void updatePointSecurityState(VoidIntString m){configuration.put("10", m);}

        public void updateSecurityStatus(VoidString m){configuration.put("11", m);}

        public void updateOKToArm(VoidBoolean m){configuration.put("12", m);}

        public void updateSecurityState(VoidString m){configuration.put("13", m);}

        public void updatePointCount(VoidInt m){configuration.put("14", m);}

        public void addPointSecurityStatus(VoidIntString m){configuration.put("15", m);}

        public void addPointSecurityState(VoidIntString m){configuration.put("16", m);}

        public void reinitialize(VoidVoid m){configuration.put("17", m);}

        public void refresh(VoidVoid m){configuration.put("18", m);}
		public void getDebugLevel(IntVoid m){configuration.put("19", m);}

		public void setDebugLevel(VoidInt m){configuration.put("20", m);}
	

		/* Overloads */
		
		public void getPointState(ApiProxy m){configuration.put("3", m);}

		public void getPointCount(ApiProxy m){configuration.put("4", m);}

		public void getSecurityState(ApiProxy m){configuration.put("5", m);}

		public void getPointStatus(ApiProxy m){configuration.put("6", m);}

		public void getSecurityStatus(ApiProxy m){configuration.put("7", m);}

		public void isOKToArm(ApiProxy m){configuration.put("8", m);}

		public void updatePointSecurityStatus(ApiProxy m){configuration.put("9", m);}

		public void updatePointSecurityState(ApiProxy m){configuration.put("10", m);}

		public void updateSecurityStatus(ApiProxy m){configuration.put("11", m);}

		public void updateOKToArm(ApiProxy m){configuration.put("12", m);}

		public void updateSecurityState(ApiProxy m){configuration.put("13", m);}

		public void updatePointCount(ApiProxy m){configuration.put("14", m);}

		public void addPointSecurityStatus(ApiProxy m){configuration.put("15", m);}

		public void addPointSecurityState(ApiProxy m){configuration.put("16", m);}

		public void reinitialize(ApiProxy m){configuration.put("17", m);}

		public void refresh(ApiProxy m){configuration.put("18", m);}
		public void getDebugLevel(ApiProxy m){configuration.put("19", m);}

		public void setDebugLevel(ApiProxy m){configuration.put("20", m);}

    }

    /**
     * Default implementations used when no SPI method is registered.
     */
    public final class Library
    {

        public void setSecurityState(String value, String pwd)
        {
			// Logging is checked first so the argument array is not built when debug output is
			// off.
			if(Boolean.TRUE == invoke("debug", Logs.Log.CANLOG))
            invoke("debug", new Object[] {"not found: ", "set", "SecurityState", "(", value, ",", pwd, ")"});
        }
		
        public void setPointState(int secPoint, String value, String pswd)
        {
			if(Boolean.TRUE == invoke("debug", Logs.Log.CANLOG))
            invoke("debug", new Object[] {"not found: ", "set", "PointState", "(", new Integer(secPoint), ",", value, ",", pswd, ")"});
        }

        public String getPointState(int secPoint)
        {
            // Returns an empty string, not null, for an unknown point.
            return pointMap.getSecurityPointState(secPoint);
        }

        public String getPointStatus(int secPoint)
        {
            return pointMap.getSecurityPointStatus(secPoint);
        }

        public int getPointCount()
        {

            // Returns Integer.MIN_VALUE until a count has been set after reinitialize.
            return pointCount;
        }

        public String getSecurityState()
        {
           // Returns the key currently selected in the list, NONE by default.
           return getPropertyList("SecurityState").getSelectedKey();
        }

        public String getSecurityStatus()
        {
            return getPropertyList("SecurityStatus").getSelectedKey();
        }

        public boolean isOKToArm()
        {
            return okToArm;
        }

        public void updatePointSecurityStatus(int point, String spStatus)
        {
        PointData pdtest = pointMap.getPointData(point);
        // Only points already in the map can be updated; unknown points are ignored without an
        // event. Points are added through updatePointCount or addPointSecurityStatus/State.
        if ( pdtest  == null)
        {
        return;
        }
        try
        {
        // Values are compared and stored upper-cased, so "bypassed" and "BYPASSED" count as the
        // same status.
        String securitypointStatus = spStatus.toUpperCase();
        if (pdtest.getPointStatus().equals(securitypointStatus))
        {
        // The point status was not changing so just return
        return;
        }
        // Looks the status up in the property list; unknown values end in the catch below
        getPropertyList("SecurityPointStatus").getProperty(securitypointStatus);
        // The point's current state is kept; only the status is replaced.
        PointData pd = new PointData(pdtest.getPointState(), securitypointStatus);

        pointMap.updatePointData(point, pd);

        ComponentEventHandler.handle("SecuritySystem.PointStatusEvent", index, eventHandlers, securitypointStatus, point);
        }
        catch (IndexOutOfBoundsException e)
        {
        }

        }

        public void updatePointSecurityState(int point, String spState)
        {
        PointData pdtest = pointMap.getPointData(point);
        // Only points already in the map can be updated; unknown points are ignored without an
        // event.
        if ( pdtest  == null)
        {
        return;
        }
        try
        {
        String securitypointState = spState.toUpperCase();
        if (pdtest.getPointState().equals(securitypointState))
        {
        // The point state was not changing so just return
        return;
        }
        // Looks the state up in the property list; unknown values end in the catch below
        getPropertyList("SecurityPointState").getProperty(securitypointState);
        // The point's current status is kept; only the state is replaced.
        PointData pd = new PointData(securitypointState, pdtest.getPointStatus());

        pointMap.updatePointData(point, pd);


        ComponentEventHandler.handle("SecuritySystem.PointStateEvent", index, eventHandlers, securitypointState, point);
        }
        catch (IndexOutOfBoundsException e)
        {
        }

        }

        public void updateSecurityStatus(String ss)
        {
                // No event fires here directly; selecting the key triggers statusObserver, which
                // fires SecurityStatusEvent.
                getPropertyList("SecurityStatus").selectKey(ss);
        }

        public void updateOKToArm(boolean state)
        {
        // The event fires only when the flag actually changes.
        if ( okToArm != state)
        {
        okToArm = state;
        ComponentEventHandler.handle("SecuritySystem.OKToArmEvent", index, eventHandlers, state);
        }
        }

        public void updateSecurityState(String value)
        {
           // No event fires here directly; selecting the key triggers stateObserver, which fires
           // SecurityStateEvent.
           getPropertyList("SecurityState").selectKey(value);
        }

        public void updatePointCount(int value)
        {
        // Negative counts are ignored and leave pointCount and the point map unchanged.
        if (value < 0)
        {
        return;
        }
        // An unchanged count returns early, so existing point data is not reset to the defaults.
        if (value == pointCount)
        {
        return;
        }
        // pointCount starts at Integer.MIN_VALUE after reinitialize, meaning no count yet; it is
        // treated as 0 here so the loop below starts adding points at 1. For example, a first call
        // with 3 adds points 1, 2 and 3.
        pointCount = pointCount == Integer.MIN_VALUE ? 0 : pointCount;
        // The loop only grows the map. When value is below the current count no point is removed
        // and pointCount just drops to value, so a later increase overwrites those points again
        // with NONE/BYPASSED defaults.
        while ( pointCount < value)
        {
        pointCount++;
        pointMap.addPointData(pointCount, new PointData("NONE", "BYPASSED"));
        }
        pointCount = value;

		}

        public void addPointSecurityStatus(int point, String spStatus)
        {
        String securitypointStatus = spStatus.toUpperCase();
        // The point is stored with an empty state, replacing any earlier data for this point, and
        // the event fires even if the status is unchanged.
        PointData pd = new PointData("", securitypointStatus);
        pointMap.addPointData(point, pd);
        ComponentEventHandler.handle("SecuritySystem.PointStatusEvent", index, eventHandlers, securitypointStatus, point);
        }

        public void addPointSecurityState(int point, String spState)
        {
        String securitypointState = spState.toUpperCase();
        // The point is stored with an empty status, replacing any earlier data for this point, and
        // the event fires even if the state is unchanged.
        PointData pd = new PointData(securitypointState, "");
        pointMap.addPointData(point, pd);
        ComponentEventHandler.handle("SecuritySystem.PointStateEvent", index, eventHandlers, securitypointState, point);
        }

        public void reinitialize()
        {
        okToArm = false;
        // Integer.MIN_VALUE marks the count as unset; updatePointCount treats it as 0.
        pointCount = Integer.MIN_VALUE;
        pointMap = new PointMap();

        // Selecting these keys notifies the key observers, so reinitialize can fire status and
        // state events.
        getPropertyList("SecurityStatus").selectKey("BYPASSED");
        getPropertyList("SecurityState").selectKey("NONE");
        }

        public void refresh()
        {
            // Values are read through api, not the Library fields, so any registered SPI getter
            // supplies the fired data.
            ComponentEventHandler.handle("SecuritySystem.SecurityStatusEvent", index, eventHandlers, api.getSecurityStatus());
            ComponentEventHandler.handle("SecuritySystem.SecurityStateEvent", index, eventHandlers, api.getSecurityState());
            ComponentEventHandler.handle("SecuritySystem.OKToArmEvent", index, eventHandlers, api.isOKToArm());
        }
		
    		public int getDebugLevel()
    		{
    		return debuglevel;
    		}
    
    		public void setDebugLevel(int debugLevel)
    		{
    		debuglevel = debugLevel;
    		}
    	

     };

     /**
      * PointData is never changed after it is made; an update replaces the whole object in the
      * map.
      */
     private class PointData
     {
        private String pointState;
        private String pointStatus;

        public PointData(String pointState, String pointStatus)
        {
        this.pointState = pointState;
        this.pointStatus = pointStatus;
        }

        public String getPointState()
        {
        return pointState;
        }

        public String getPointStatus()
        {
        return pointStatus;
        }
     };

     /**
      * Points are keyed by their decimal string, so point 5 is stored under "5".
      */
     private class PointMap
     {
		private Map PointDataMap = new HashMap();

		private boolean keyExist(String key)
		{
		boolean bRet = false;

		bRet = PointDataMap.containsKey(key);

		return bRet;
		}

		public void addPointData(int point, PointData pointdata)
		{
		String key = Integer.toString(point);

		// The old entry is removed first, but put would replace it anyway; the result is the same.
		if (keyExist(key))
		{
        removePointData(point);
		}

		PointDataMap.put(key, pointdata);
		}

		public void updatePointData(int point, PointData pointdata)
		{
        addPointData(point, pointdata);
		}

		public PointData getPointData(int point)
		{
		String key = Integer.toString(point);
		PointData ret = null;

		if (keyExist(key))
		{
        ret = (PointData)PointDataMap.get(key);
		}
		return ret;
        }

		public String getSecurityPointStatus(int point)
		{
		String key = Integer.toString(point);
		// An unknown point gives an empty string, never null.
		String ret = new String();

		if (keyExist(key))
		{
        PointData pd = (PointData)PointDataMap.get(key);
        ret = pd.getPointStatus();
		}
		return ret;
        }

		public String getSecurityPointState(int point)
		{
		String key = Integer.toString(point);
		String ret = new String();

		if (keyExist(key))
		{
        PointData pd = (PointData)PointDataMap.get(key);
        ret = pd.getPointState();
		}
		return ret;
        }

		public void removePointData(int point)
		{
		String key = Integer.toString(point);
        if (keyExist(key))
		{
		PointDataMap.remove(key);
		}
		}

        /**
         * The order of the keys follows HashMap iteration, not point order.
         */
        public ArrayList getpointList()
        {
        ArrayList list = new ArrayList();
        Set        entries = PointDataMap.entrySet();
        Iterator   iter = entries.iterator();
        while (iter.hasNext())
        {
        Map.Entry entry = (Map.Entry)iter.next();
        String key = (String) entry.getKey();
            list.add(key);
        }
        return list;
        }
         };

    /**
     * Default SecuritySystem methods used when no SPI method is registered.
     */
    public final Library library = new Library(); 
    
    /**
     * SecuritySystem object
    */
    public final API api = new API();
    /**
     * SecuritySystem object.
    */
    public final SPICore spicore = new SPICore();
    /**
     * SecuritySystem object.
    */
    public final SPISupport spisupport = new SPISupport();
    /**
     * Short name of the class
    */
    public static final String shortName = "SecuritySystem";
    
    /**
     * The index to instances
     */
    private final int index;

    private int pointCount;

    private boolean okToArm;

    private PointMap pointMap;

    private PropertiesLinkedMap.KeyObserver statusObserver;
    private PropertiesLinkedMap.KeyObserver stateObserver;

	private int debuglevel = Logs.ERROR;

	/**
	 * Passed to each logger so it reads the level each time it logs, through any registered SPI
	 * method.
	 */
	private final IntVoid level = new IntVoid(){

		public int invoke()
		{
			return getDebugLevel();
		}
	};

}
