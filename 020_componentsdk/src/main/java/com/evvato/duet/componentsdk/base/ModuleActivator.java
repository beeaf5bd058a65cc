package com.evvato.duet.componentsdk.base;

import com.evvato.duet.componentsdk.interfaces.IntVoid;
import com.evvato.duet.componentsdk.interfaces.StringVoid;
import com.evvato.duet.componentsdk.utilities.Semaphore;
import com.evvato.duet.core.license.License;
import com.evvato.duet.core.license.LicenseManager;
import com.evvato.duet.core.master.SystemConstants;
import com.evvato.duet.da.NetLinxDevice;
import com.evvato.duet.da.SdkAlias;
import com.evvato.duet.driver.AmxDriver;
import com.evvato.duet.util.metadata.ComponentsMetaData;
import com.evvato.duet.util.metadata.MetaDataManager;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.text.ParseException;
import java.util.Comparator;
import java.util.Dictionary;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.SortedSet;
import java.util.StringTokenizer;
import java.util.TreeSet;
import java.util.Vector;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;
import org.osgi.framework.BundleException;
import org.osgi.framework.ServiceReference;
import org.osgi.framework.ServiceRegistration;

public class ModuleActivator
	implements BundleActivator, AmxDriver, SystemConstants
{
	// constants used by the match function for scoring.
	public static final int	MATCH_SCORE_SDK_CLASS                         = 1 << 0;
	public static final int	MATCH_SCORE_MAKE_MODEL                        = 1 << 1;
	public static final int	MATCH_SCORE_DEVICE_GUID                       = 1 << 2;
	public static final int	MATCH_SCORE_DEVICE_CATEGORY                   = 1 << 3;
	public static final int	MATCH_SCORE_BUNDLE_VERSION_EQUAL              = 1 << 4;
	public static final int	MATCH_SCORE_MANIFEST_BUNDLE_VERSION_GREATER   = 1 << 5;
	public static final int	MATCH_SCORE_DEVICE_REVISION                   = 1 << 6;
	
	public static final int     nMAX_NUM_REG_CLASSES                          = 5;
	public static final String  LIST_SEPARATOR                                = ",";
	public static final String  ROUTER_SERVICE                                = "Router-Service";
	public static final String  SNAPI2                                        = "com.evvato.duet.routers.snapi2.ISNAPIRouter";
	public static final String  MODULE_CONFIGURATOR                           = "Module-Configurator";
	
	// USER PROVIDED
	public Hashtable			        m_instances             =   null;
    public BundleContext                m_bctxt                 =   null;
    // these are driver specific - meaning they are updated with each driver activation.
	public String 			            m_sManifestDevClass     =   "";
	public String 			            m_sManifestDevInterface =   "";
	public String 			            m_sManifestDevMake      =   "";
	public String                       m_sManifestDevModel     =   "";
	public String                       m_sManifestDevCategory  =   "";
	public String                       m_sManifestDevSDKClass  =   "";
	public String                       m_sManifestDevSDKInterface  =   "";
	public String                       m_sManifestDevGUID      =   "";
	public String                       m_sManifestRouterService=   "";
	public String                       m_sManifestDevChannels  =   "";
	public String                       m_sManifestDevLevels    =   "";
	public String                       m_sModuleConfigurator   =   "";
	public Version                      m_vManifestDevRevision    =   new Version("0.0.0");
	public Version                      m_vManifestBundleVersion    =   new Version("0.0.0");
    public boolean                      m_bManifestLoaded       =   false;
    public Properties                   m_systemProps           =   null;
    public static final String          USER_DEFINED_PROPERTY   =   "PROPERTY-";
    
	public void start( BundleContext bc )
		throws BundleException
	{
		if ( debug.canLog() ) debug.log(new Object[]{this,".start(",bc,") enter"});
        // A second start without a stop is rejected so the driver service is not registered twice.
        if ( this.m_instances == null ) {
        	this.m_instances = new Hashtable();
			this.m_bctxt = bc;
			m_bctxt.registerService("org.osgi.service.device.Driver",this,null);
			if ( debug.canLog() ) debug.log(new Object[]{bc,".registerService(org.osgi.service.device.Driver,",this,",null)"});
        } else
        {
        	error.log(new Object[]{this,".start(",bc,")"," Bundle already started."});
        }
		if ( debug.canLog() ) debug.log(new Object[]{this,".start(",bc,") exit"});
	}

	/**
	 * Handler invoked by the OSGi framework for stopping the bundle.
	 * Disposes every module that has been attached by this bundle.
	 */
	public void stop( BundleContext bc )
		throws Exception
	{
		if ( debug.canLog() ) debug.log(new Object[]{this," stop(",bc,") wait.."});
		// Waits for any in-flight attach thread so its module is in m_instances before the dispose
		// loop walks them.
		mutex.P();
		if ( debug.canLog() ) debug.log(new Object[]{this," stop(",bc,") enter"});
		if ( this.m_instances != null )
		{
			// Disposes modules but neither unregisters their services nor clears the table; detach
			// does both per device.
			Iterator i = m_instances.values().iterator();
			while( i.hasNext() )
			{
				DriverRegistration dReg = (DriverRegistration)i.next();
				dReg.m_drv.dispose();
			}
		} else
		{
			error.log(new Object[]{this," stop(",bc,")"," Bundle has not been started."});
		}
		if ( debug.canLog() ) debug.log(new Object[]{this," stop(",bc,") exit"});
		mutex.V();
	}
	

	/**
	 * Called by the OSGi framework when a device service
	 * is offered to this bundle so that a module instance
	 * can be attached to it.
	 * @param	sr		This is the ServiceReference provided by the Linx
	 * 			Device hardware instance.
	 * @return	Always null; the attach itself completes on a
	 * 			separate thread.
	 */
	public synchronized String attach( final ServiceReference sr )
	{
		//An attach may call back into the OSGi framework, which can call
		//this driver right back while the framework holds its own lock,
		//so the actual attach work runs on a new thread.
		Thread t = new Thread
		(
			new Runnable()
			{
				private final ServiceReference servicereference = sr;
				
				public void run()
				{
					try
					{
						if ( debug.canLog() ) debug.log(new Object[]{ModuleActivator.this,".attach(",sr,"[",sr.getProperty("Duet-Device"),"]",") wait.."});
						// Serializes attach work with stop and with other attaches; P may block
						// until the previous attach releases it.
						mutex.P();
						try
						{
							if ( debug.canLog() ) debug.log(new Object[]{ModuleActivator.this,".attach(",sr,"[",sr.getProperty("Duet-Device"),"]",") "});
							attacher(servicereference);
						}
						finally
						{
				        	// Released in finally so a failing attach does not leave stop and
				        	// later attaches blocked forever.
				        	mutex.V();
				        	if ( debug.canLog() ) debug.log(new Object[]{ModuleActivator.this,".attach(",sr,"[",sr.getProperty("Duet-Device"),"]",") done.."});
						}
					}
					catch( InterruptedException e )
					{
						e.printStackTrace();
					}
				}
			},	new StringBuffer()
				.append(sr.getProperty("Duet-Device"))
				.append(" attacher")
				.toString()
			);
		t.start();
		
        return null;
	}
	
	protected void attacher(ServiceReference sr)
	{
        // copy the service reference properties into m_props.
        getDebugLevel = new GetDebugLevelFromServiceReference(sr);
		// m_props and getDebugLevel are shared fields, so each attach replaces the previous
		// device's properties; the mutex keeps attaches from overlapping.
		m_props = propertiesOf(sr);
        
		String dps = m_props.getProperty("Duet-Device");
		// Any personality marker left from an earlier binding of this device is deleted before
		// attaching again.
		removePersonalityMarker(dps);
		
		// A device that does not publish Device-SDKClass takes the legacy path.
		if ( "com.evvato.duet.componentsdk.base.Module".equals(m_props.getProperty("Device-SDKClass")) )
		{
		    attachDuet2Mod(sr);
		}
		else
		{
		    attachLegacyDuetMod(sr);
		}
	}
	
	/** A copy of the device's service properties. */
	private static Properties propertiesOf(ServiceReference sr)
	{
		String[] props = sr.getPropertyKeys();
		Properties p = new Properties();
        for ( int i = 0, j = props.length; i < j; i++ ) {
            p.put( props[i], sr.getProperty(props[i]) );
        }
		return p;
	}
	
	/**
     * New Component SDK Support
	 * @param sr	The ServiceReference of the device.
	 */
	private void attachDuet2Mod(ServiceReference sr)
	{
        try
        {
            this.loadManifestProps();
            //
            //  we add bundle version into m_props
            //
            if ( !this.m_props.containsKey("Bundle-Version") ) {
                if ( this.m_vManifestBundleVersion != null ) {
                    this.m_props.setProperty("Bundle-Version",this.m_vManifestBundleVersion.getVersion());
                } else {
                    this.m_props.setProperty("Bundle-Version","1.0.0");
                }
            }
            
            if ( this.isLicensed() )
            {
            	this.mLicense = LicenseManager.getInstance().acquireLicense(this.getProductName(), this.getProductAuthCode());
            	if ( null == this.mLicense ) {
            		error.log(new Object[]{this,".attachDuet2Mod(",sr,")"," could not validate the module's license."});
            	} else if ( debug.canLog() ) debug.log(new Object[]{this,".attachDuet2Mod(",sr,")"," Module license was successfully acquired."});
            }
            
            String manifestValue = "";
            // Manifest make, model, revision, channels and levels override any values the device
            // published under these keys; empty or missing ones leave the device's values in
            // place.
            if ( this.isNotNull(manifestValue=m_sManifestDevModel) ) {
            	m_props.put("Duet-Model",manifestValue);
            }
            if ( this.isNotNull(manifestValue=m_sManifestDevMake) ) {
            	m_props.put("Duet-Make",manifestValue);
            }
            if ( this.isNotNull(manifestValue=m_vManifestDevRevision.getVersion()) ) {
            	m_props.put("Duet-Revision",manifestValue);
            }
            if ( this.isNotNull(manifestValue=m_sManifestDevChannels) ) {
            	m_props.put("Device-Channels",manifestValue);
            }
            if ( this.isNotNull(manifestValue=m_sManifestDevLevels) ) {
            	m_props.put("Device-Levels",manifestValue);
            }
            // update with the actual version number
            m_props.put("Bundle-Version",this.m_vManifestBundleVersion.getVersion());
            // get and publish component meta data
            ComponentsMetaData metaData = this.getComponentMetaData();
            if ( metaData != null )
            {
                m_props.put("Duet-ComponentMetaData",metaData);
            }
            
            String              sPropertyRaw;
            String              sPropertyClean;
            NetLinxDevice       dev             =   (NetLinxDevice)this.m_bctxt.getService(sr);
            if  (dev != null) 
            {
                //  Loading user properties into service properties if they are included in the manifest.
                //  as a 'PROPERTY-' prefix in the Bundle header.
                Dictionary 	dict		= this.m_bctxt.getBundle().getHeaders();
                Enumeration	enumKey		= dict.keys();
                //  Loop through the manifest and extract all properties that are prefixed with "PROPERTY-".
                while( enumKey.hasMoreElements() )
                {
                    try 
                    {
                        String mKey = ( String ) enumKey.nextElement();
                        if  ( mKey.startsWith(USER_DEFINED_PROPERTY) )
                        {
                            sPropertyRaw = mKey;
                            sPropertyClean = sPropertyRaw.substring(USER_DEFINED_PROPERTY.length());
                            // we need to ensure we do not overwrite the default properties.
                            if  ( !m_props.containsKey(sPropertyClean) )
                            {
                                m_props.put(sPropertyClean,dict.get(mKey));
                            }
                            else
                            {
                                if ( debug.canLog() ) debug.log(new Object[]{this,".attachDuet2Mod(",sr,")"," Warning duplicate property key: ",sPropertyClean});
                            }
                        }
                    }
                    catch (RuntimeException e)
                    {
                        e.printStackTrace();
                    }
                }
                // end copy user properties from manifest
                // load the device instance
                Module modDuet = this.loadModule(m_sManifestDevClass,m_bctxt, dev, m_props);

                if ( modDuet != null )
                {
                    // Create the configuration component option and pass onto module
                    ModuleConfigurator moduleConfigurator = this.loadConfigurator(this.m_sModuleConfigurator);
                    
                    // The configurator may be null if Module-Configurator is missing or cannot be
                    // instantiated; the module receives null in that case.
                    modDuet.configure(moduleConfigurator);
                    
                    boolean bIncludeDevInterface = true;
                    // Five slots: device class, optional device interface, SDK class, SDK
                    // interface and the OSGi Device name; a missing device interface shrinks it to
                    // four.
                    int nArSize                  = nMAX_NUM_REG_CLASSES;
                    if  (m_sManifestDevInterface == null) 
                    {
                        bIncludeDevInterface = false;
                        nArSize--;
                    } 
                    else 
                    {
                        if  (m_sManifestDevInterface.length() < 1) 
                        {
                            bIncludeDevInterface = false;
                            nArSize--;
                        }   
                    }
                    int idx = 0;

                    // end retrieve manifest data
                    String[] classes = new String[nArSize];
                    classes[idx++] = m_sManifestDevClass;
                    if  (bIncludeDevInterface) 
                    {
                        classes[idx++] = m_sManifestDevInterface;
                    }
                    classes[idx++]=m_sManifestDevSDKClass;
                    classes[idx++]=m_sManifestDevSDKInterface;
                    // always register under the org.osgi.service.device.Device name as well.
                    classes[idx]="org.osgi.service.device.Device";

                    Vector pKeys = new Vector();
                    for ( Iterator i = m_props.keySet().iterator(); i.hasNext(); pKeys.add(i.next()) );
                    //  keep Duet-Module and Dynamic-Type out of the
                    //  properties that the service is registered with.
                    Properties serviceProps = new Properties();
                    // Copied key by key so the removals below affect only the registration
                    // properties, not m_props handed to the module.
                    for ( int i = 0, j = pKeys.size(); i < j; serviceProps.put(pKeys.get(i),m_props.get(pKeys.get(i++))) );
                    serviceProps.remove("Duet-Module");
                    serviceProps.remove("Dynamic-Type");
                    //override the Device-Service property with the router service
                    //named in the manifest.
                    if  (isNotNull(m_sManifestRouterService)) 
                    {
                        serviceProps.put("Device-Service",m_sManifestRouterService);
                    } 
                    if ( debug.canLog() ) 
                    {
                        StringBuffer sb = new StringBuffer();
                        
                        //Sort the properties by key before logging
                        SortedSet ss = new TreeSet
                        (
                            new Comparator()
                            {
                                public int compare(Object o1, Object o2)
                                {
                                    Map.Entry e1 = (Map.Entry)o1;
                                    Map.Entry e2 = (Map.Entry)o2;
                                
                                    return ((String)e1.getKey()).compareTo((String)e2.getKey());
                                }
                            }
                        );
                        for ( Iterator i = serviceProps.entrySet().iterator(); i.hasNext(); ss.add(i.next()) );
                        sb.append("registerService()");
                        sb.append("\n\t");sb.append(m_bctxt);
                        sb.append("\n\t");sb.append("classes");
                        for ( int i = 0; i < classes.length; sb.append("\n\t\t"), sb.append(classes[i++]) );
                        sb.append("\n\t");sb.append(modDuet);
                        sb.append("\n\t");sb.append("serviceProps");
                        for ( Iterator i = ss.iterator(); i.hasNext(); sb.append("\n\t\t"), sb.append(i.next()) );
                        sb.append('\n');
                        debug.log(new Object[]{sb.toString()});
                        sb = null;
                    }

                    // The service is registered before initModule, so other bundles can see the
                    // module before it is initialised.
                    ServiceRegistration reg = this.m_bctxt.registerService(classes, modDuet, (Dictionary) serviceProps);
                    modDuet.api.initModule();
                    DriverRegistration dReg = new DriverRegistration(reg,modDuet);
                    // Keyed by the device's ServiceReference; detach removes the entry with the
                    // same key.
                    m_instances.put(sr,dReg);
                }
                else
                {
                    error.log(new Object[]{this,".attachDuet2Mod(",sr,")"," could not instantiate the module because Module is null."});
                }
            }
            else
            {
                error.log(new Object[]{this,".attachDuet2Mod(",sr,")"," could not instantiate the module because NetLinxDevice is null."});
            }
        } 
        catch  (IllegalStateException e) 
        {
            error.log(new Object[]{this, ".attachDuet2Mod(",sr,")", " aborted because bundle context ", m_bctxt," is no longer valid."});
            // Unlike the legacy path, exceptions here are printed to standard output character by
            // character instead of going to the error log.
            this.printStackTrace(e);
        } 
        catch (Exception e)
        {
            this.printStackTrace(e);
        } 
	}
	
	
	/**
	 * Writes a marker file for the device that holds the name of the
	 * bound personality file.
	 */
	protected void	createPersonalityMarker (String dps, String file)
	{
		// Colons in the device name become underscores so the name can be used as a file name.
		File	bnd	= new File("/user/drivers/"+dps.replace(':','_')+".bnd");
		
		if ( bnd.isFile() && bnd.exists() )
		{
			bnd.delete();
		}

		try
		{
			// Any I/O failure is logged as an error.
			bnd.createNewFile();
			FileWriter		fstream = new FileWriter(bnd);
			BufferedWriter	out		= new BufferedWriter(fstream);

			out.write(file);
			out.close();
		}
		catch (Exception e)
		{
			error.log(new Object[]{this,".createPersonalityMarker(",dps,",",file,")",e});
		}

		return;
	}

	/**
	 * Removes a personality marker created by createPersonalityMarker ();
	 * @param dps	The Duet-Device value the marker is named after.
	 */
	protected void	removePersonalityMarker (String dps)
	{
		File	bnd	= new File("/user/drivers/"+dps.replace(':','_')+".bnd");

		if ( bnd.isFile() && bnd.exists() )
		{
			bnd.delete();
		}
		return;
	}

	/**
	 * Binds a personality file to the device and attaches the module.
	 * @param file	Path to the file being bound.
	 * @param sr	The ServiceReference for the device that is being bound.
	 */
	public void bindPersonality(String file, ServiceReference sr)
	{
		error.log(new Object[]{this," Binding to file ",file});
		try
		{
			mutex.P();
		}
		catch ( InterruptedException e )
		{
			error.log(new Object[]{this,".bindPersonality(",file,",",sr,")",e});
			return;
		}
		try
		{
			// m_props is rebuilt from sr so the file and marker belong to that device.
			this.m_props = propertiesOf(sr);
			this.m_props.put(PROTOCOL_FILE, file);
			this.createPersonalityMarker(this.m_props.getProperty("Duet-Device"), file);
			// A module already attached to this device is released before the new one is attached.
			DriverRegistration old = (DriverRegistration)m_instances.remove(sr);
			if ( old != null )
			{
				old.m_SReg.unregister();
				old.m_drv.dispose();
				m_bctxt.ungetService(sr);
			}
			this.attachDuet2Mod(sr);
		}
		finally
		{
			mutex.V();
		}
		return;
	}
	
    /**
     * Binds a personality file to the device. This call will not call attach after
     * the file property is set up. Used to set up the 'Protocol-File' property.
     * @param file  Path to the file being bound.
     * @param sr    The ServiceReference for the device that is being bound.
     */
    public void bindPersonalityNoAttach(String file, ServiceReference sr)
    {
        error.log(new Object[]{this," Binding to file ",file});
        try
        {
            mutex.P();
        }
        catch ( InterruptedException e )
        {
            error.log(new Object[]{this,".bindPersonalityNoAttach(",file,",",sr,")",e});
            return;
        }
        try
        {
            this.m_props.put(PROTOCOL_FILE, file);
            this.createPersonalityMarker((String) sr.getProperty("Duet-Device"), file);
        }
        finally
        {
            mutex.V();
        }
        return;
    }

    /**
     * Clears the bound personality file and removes its marker.
     * @param sr device's ServiceReference.
     */
    public void unbindPersonality(ServiceReference sr)
    {
        error.log(new Object[]{this," Unbinding personality"});
        try
        {
            mutex.P();
        }
        catch ( InterruptedException e )
        {
            error.log(new Object[]{this,".unbindPersonality(",sr,")",e});
            return;
        }
        try
        {
            // The property is kept with an empty value rather than removed.
            this.m_props.put(PROTOCOL_FILE, "");
            this.removePersonalityMarker((String) sr.getProperty("Duet-Device"));
        }
        finally
        {
            mutex.V();
        }
    }

	public static final String PROTOCOL_FILE = "Protocol-File";
	
	public static final String PROMETHEUS_DIR = "/user/drivers/";
    
	/**
	 * Function will load a specific component module/driver.
	 * @param sr ServiceReference
	 */
	private void attachLegacyDuetMod(ServiceReference sr)
	{
        try 
        {
            this.loadManifestProps();
            //
            //  we add bundle version into m_props
            //
            if ( !this.m_props.containsKey("Bundle-Version") ) {
                if ( this.m_vManifestBundleVersion != null ) {
                    this.m_props.setProperty("Bundle-Version",this.m_vManifestBundleVersion.getVersion());
                } else {
                    this.m_props.setProperty("Bundle-Version","1.0.0");
                }
            }
            
            if ( this.isLicensed() )
            {
            	this.mLicense = LicenseManager.getInstance().acquireLicense(this.getProductName(), this.getProductAuthCode());
            	if ( null == this.mLicense )
            		error.log(new Object[]{this,".attachLegacyDuetMod(",sr,")"," could not validate the module's license."});
            	else if ( debug.canLog() )
            		debug.log(new Object[]{this,".attachLegacyDuetMod(",sr,")"," Module license was successfully acquired."});
            }
            String manifestValue = "";
            if ( this.isNotNull(manifestValue=m_sManifestDevModel) ) {
            	m_props.put("Duet-Model",manifestValue);
            }
            if ( this.isNotNull(manifestValue=m_sManifestDevMake) ) {
            	m_props.put("Duet-Make",manifestValue);
            }
            if ( this.isNotNull(manifestValue=m_vManifestDevRevision.getVersion()) ) {
            	m_props.put("Duet-Revision",manifestValue);
            }
            if ( this.isNotNull(manifestValue=m_sManifestDevChannels) ) {
            	m_props.put("Device-Channels",manifestValue);
            }
            if ( this.isNotNull(manifestValue=m_sManifestDevLevels) ) {
            	m_props.put("Device-Levels",manifestValue);
            }
            // get and publish component meta data
            ComponentsMetaData metaData = this.getComponentMetaData();
            if ( metaData != null )
            {
                m_props.put("Duet-ComponentMetaData",metaData);
            }
            
            String              sPropertyRaw;
            String              sPropertyClean;
            NetLinxDevice       dev             =   (NetLinxDevice)this.m_bctxt.getService(sr);
            if  (dev != null) 
            {
                //  Loading user properties into service properties if they are included in the manifest.
                //  as a 'PROPERTY-' prefix in the Bundle header.
                Dictionary 	dict		= this.m_bctxt.getBundle().getHeaders();
                Enumeration	enumKey		= dict.keys();
                //  Loop through the manifest and extract all properties that are prefixed with "PROPERTY-".
                while( enumKey.hasMoreElements() )
                {
                    try 
                    {
                        String mKey = ( String ) enumKey.nextElement();
                        if  ( mKey.startsWith(USER_DEFINED_PROPERTY) )
                        {
                            sPropertyRaw = mKey;
                            sPropertyClean = sPropertyRaw.substring(USER_DEFINED_PROPERTY.length());
                            // we need to ensure we do not overwrite the default properties.
                            if  ( !m_props.containsKey(sPropertyClean) )
                            {
                                m_props.put(sPropertyClean,dict.get(mKey));
                            }
                            else
                            {
                                if ( debug.canLog() ) debug.log(new Object[]{this,".attachLegacyDuetMod(",sr,")"," Warning duplicate property key ",sPropertyClean});
                            }
                        }
                    }
                    catch (RuntimeException e)
                    {
                        e.printStackTrace();
                    }
                }
                // end copy user properties from manifest
                // load the device instance
                Module modDuet = this.loadModule(m_sManifestDevClass,m_bctxt, dev, m_props);
                
                if ( modDuet != null )
                {
                    boolean bIncludeDevInterface = true;
                    int nArSize                  = nMAX_NUM_REG_CLASSES;
                    if  (m_sManifestDevInterface == null) 
                    {
                        bIncludeDevInterface = false;
                        nArSize--;
                    } 
                    else 
                    {
                        if  (m_sManifestDevInterface.length() < 1) 
                        {
                            bIncludeDevInterface = false;
                            nArSize--;
                        }   
                    }
                    int idx = 0;

                    // end retrieve manifest data
                    String[] classes = new String[nArSize];
                    classes[idx++] = m_sManifestDevClass;
                    if  (bIncludeDevInterface) 
                    {
                        classes[idx++] = m_sManifestDevInterface;
                    }
                    classes[idx++]=m_sManifestDevSDKClass;
                    classes[idx++]=m_sManifestDevSDKInterface;
                    // always register under the org.osgi.service.device.Device name as well.
                    classes[idx]="org.osgi.service.device.Device";

                    Vector pKeys = new Vector();
                    for ( Iterator i = m_props.keySet().iterator(); i.hasNext(); pKeys.add(i.next()) );
                    //  keep Duet-Module and Dynamic-Type out of the
                    //  properties that the service is registered with.
                    Properties serviceProps = new Properties();
                    for ( int i = 0, j = pKeys.size(); i < j; serviceProps.put(pKeys.get(i),m_props.get(pKeys.get(i++))) );
                    serviceProps.remove("Duet-Module");
                    serviceProps.remove("Dynamic-Type");
                    //override the Device-Service property with the router service
                    //named in the manifest.
                    if  (isNotNull(m_sManifestRouterService)) 
                    {
                        serviceProps.put("Device-Service",m_sManifestRouterService);
                    } 

                    // No debug dump of the registration here, unlike the component SDK path.
                    ServiceRegistration reg = this.m_bctxt.registerService(classes, modDuet, (Dictionary) serviceProps);
                    modDuet.api.initModule();
                    DriverRegistration dReg = new DriverRegistration(reg,modDuet);
                    m_instances.put(sr,dReg);
                }
                else
                {
                    error.log(new Object[]{this,".attachLegacyDuetMod(",sr,")"," could not instantiate the module because Module is null."});
                }
            }
            else
            {
                error.log(new Object[]{this,".attachLegacyDuetMod(",sr,")"," could not instantiate the module because NetLinxDevice is null."});
            }
        } 
        catch  (IllegalStateException e) 
        {
            error.log(new Object[]{this, ".attachLegacyDuetMod(",sr,")", " aborted because bundle context ", m_bctxt," is no longer valid."});
        } 
        catch (Exception e)
        {
            error.log(new Object[]{this, ".attachLegacyDuetMod(",sr,")", e});
        } 
	}
	
	
	/**
     * Loads the meta data of the bundle and returns the component meta data
     * of the manifest's device class.
     * @return null or ComponentMetaData
     */
    protected ComponentsMetaData getComponentMetaData()
    {
        try
        {
            MetaDataManager mdm = MetaDataManager.getInstance();
            
            if ( mdm != null )
            {
                // reload the meta data file, just in case it changed.
                mdm.loadMetaData(this.m_bctxt.getBundle().getLocation(), m_sManifestDevClass);
                return mdm.getComponentsMetaData(m_sManifestDevClass);
            }
            // Reached only when the manager is unavailable; null is then returned.
            error.log(new Object[]{this,".attach() could not get an instance of the MetaDataManager."});
        }
        catch (IllegalStateException e)
        {
            error.log(new Object[]{this, ".getComponentMetaData()", " aborted because bundle context ", m_bctxt," is no longer valid."});
        }
        return null;
    }

	/**
	 * Called by the OSGi framework to obtain a match
	 * value for the device this driver may attach a
	 * module to.
	 * @param	sr		This is the ServiceReference provided by the Linx
	 * 			Device hardware instance.
	 * @return	Returns an integer from 0 to MAX_INT that represents the
	 * 			matching score.  The higher the number, the more likely
	 * 			this device driver is a strong contender for loading the
	 * 			module.  If the match score is 0 then the OSGi framework
	 * 			will not call this device's attach() method.
	 */
	public synchronized int match( ServiceReference sr )
	{
		// The debug level now comes from the device being matched, for all logs of this activator.
		getDebugLevel = new GetDebugLevelFromServiceReference(sr);
		
		int 	nMatchVal=0;
		try
		{
			
			// this retrieves all the manifest properties
			// used here and the attach method..
			this.loadManifestProps();
			
			String sRequestedDuetModule = (String)sr.getProperty("Duet-Module");
			
			// Devices that do not name a Duet-Module score 0 and are never attached.
			if  (isNotNull(sRequestedDuetModule))
			{
				String 	sRequestedMake = (String)sr.getProperty("Device-Make");
				String 	sRequestedModel = (String)sr.getProperty("Device-Model");
				String  sRequestedCategory = (String) sr.getProperty("Device-Category");
				String  sRequestedSDKClass = (String) sr.getProperty("Device-SDKClass");
				String  sRequestedDevGUID = (String) sr.getProperty("Device-GUID");
				// the following will perform the matching results..
				boolean bCheckDeviceRevision = false;
				if (isNotNull(sRequestedSDKClass) && isNotNull(m_sManifestDevSDKClass)) {
				    if (this.matchListItems(SdkAlias.getAlias(sRequestedSDKClass),m_sManifestDevSDKClass)) {
				        // Plain assignment, not +=, so a later make/model or GUID match replaces
				        // this score rather than adding to it.
				        nMatchVal = MATCH_SCORE_SDK_CLASS;
				        if ( debug.canLog() ) debug.log(new Object[]{this," Match on [Device-SDKClass:",m_sManifestDevSDKClass,"]"});
				    }
				}
				if  (isNotNull(sRequestedMake) && isNotNull(sRequestedModel) ) 
				{
					if (isNotNull(m_sManifestDevMake) && isNotNull(m_sManifestDevModel)) 
					{
						if (sRequestedMake.compareToIgnoreCase(m_sManifestDevMake)==0) 
						{
							if (this.matchListItems(sRequestedModel, m_sManifestDevModel) )
							{
							    nMatchVal = MATCH_SCORE_MAKE_MODEL;
							    bCheckDeviceRevision = true;
								if ( debug.canLog() ) debug.log(new Object[]{this," Match on [Device-Make:",m_sManifestDevMake,"]"," Match on [Device-Model:",m_sManifestDevModel,"]"});
							}
						}
					}
				}
				// check guid
				if (isNotNull(sRequestedDevGUID) && isNotNull(m_sManifestDevGUID)) {
				    if (this.matchListItems(sRequestedDevGUID,m_sManifestDevGUID)) {
				        // Overrides a make/model score of 2 with 4; the two never add up.
				        nMatchVal = MATCH_SCORE_DEVICE_GUID;
				        bCheckDeviceRevision = true;
				        if ( debug.canLog() ) debug.log(new Object[]{this," Match on [Device-GUID:",m_sManifestDevGUID,"]"});
				    }
				}
				// The device category is only checked if make and model or the GUID matched,
				// and both sides have to declare a category.
				if (nMatchVal > MATCH_SCORE_SDK_CLASS && isNotNull(sRequestedCategory) && isNotNull(m_sManifestDevCategory)) {
					if  (this.matchListItems(sRequestedCategory,m_sManifestDevCategory)) 
					{   
					    nMatchVal += MATCH_SCORE_DEVICE_CATEGORY;
						if ( debug.canLog() ) debug.log(new Object[]{this," Matchup on [Device-Category:",m_sManifestDevCategory,"]"});
						//
						//  Upgrade match logic to check based on versioning
						//
						String sRequestedBundleVersion = (String) sr.getProperty("Bundle-Version");
						if  ( sRequestedBundleVersion != null )
						{
						    Version vRequestedBundleVersion = new Version(sRequestedBundleVersion);
						    //
							// Important note, we do not return '0' even if the bundle versions match!!!
							// This is because we may have multiple driver instances with the same version
							// but have different requirements.
							//
    						if  ( vRequestedBundleVersion.equals(this.m_vManifestBundleVersion) && !vRequestedBundleVersion.equals(new Version("0.0.0")) )  
    						{
    							// Version match hit!
    						    nMatchVal += MATCH_SCORE_BUNDLE_VERSION_EQUAL;
    							if ( debug.canLog() ) debug.log(new Object[]{this," Matchup on [Bundle-Version:",m_vManifestBundleVersion.getVersion(),"]"});
    						}
    						else
    						{
    							// score higher if the Manifest Version is greater than the
    							// requested version.
    							if (this.m_vManifestBundleVersion.isGreaterThan(vRequestedBundleVersion))
    							{
    							    nMatchVal += MATCH_SCORE_MANIFEST_BUNDLE_VERSION_GREATER;
        							if ( debug.canLog() ) 
        							{
        								debug.log
        								(new Object[]{
        									this," Manifest Bundle Version > Gluecode BundleVersion","\n",
        									this,"Matchup [Bundle-Version (Manifest):",m_vManifestBundleVersion.getVersion(),"]",
        									" > [Bundle-Version (Gluecode):",vRequestedBundleVersion.getVersion(),"]"
        								});
        							}
    							}
    						}
						}
						String sDevRevision = (String)sr.getProperty("Device-Revision");
						if  (sDevRevision != null)
						{    
						    Version vRequestedDevVersion = new Version(sDevRevision);               
        					if  (vRequestedDevVersion.equals(this.m_vManifestDevRevision)&& !vRequestedDevVersion.equals(new Version("0.0.0")) )
        					{
        					    nMatchVal += MATCH_SCORE_DEVICE_REVISION;
								if ( debug.canLog() ) debug.log(new Object[]{this," Matchup on [Dev-Version:",m_vManifestDevRevision.getVersion(),"]"});
        					}
							else
    						{
								// if the Manifest Device Version is greater than the requested
								// Device Version, the score is also increased by the whole
								// number difference between the two.
        						if (this.m_vManifestDevRevision.isGreaterThan(vRequestedDevVersion))
								{
        							double dManifestDevRevision = this.m_vManifestDevRevision.VersionAsDouble();
        							double dRequestedDevVersion = vRequestedDevVersion.VersionAsDouble();
        							// Only the whole-number part of the gap is added: a manifest
        							// revision 3.2 against a requested 1.5 gives (int)1.7 = 1, so
        							// the score grows by 64 + 1.
        							int iDifference = (int)(dManifestDevRevision - dRequestedDevVersion);
        							nMatchVal += MATCH_SCORE_DEVICE_REVISION;
        							if ( iDifference > 0 ) nMatchVal += iDifference;
            						if ( debug.canLog() ) debug.log(new Object[]{this," Matchup Difference between Manifest Dev Version > Gluecode Dev Version"});
								}
    						}
						}
					}
				} else {
				    // Reached when make/model or GUID matched but the category did not, and also
				    // when only the SDK class matched and the category test was not attempted;
				    // either way the device is rejected.
				    nMatchVal = 0;
				}
			}
		}
		catch( NullPointerException e )
		{
			// A null property or manifest field thrown here still returns whatever score had been
			// built up before the exception.
			error.log(new Object[]{this," Caught NullPointerException","(",e.getMessage(),")"," in match()."});
		}
		finally
		{
			// Output final match number for debug purposes.
			if ( debug.canLog() )
				debug.log(new Object[]{this," Returning Match Value of: [",new Integer(nMatchVal),"]"});
		}
		return nMatchVal;
	}
	
	/**
	 * Returns the Bundle-Version as parsed from the Manifest file. 
	 * @return	The manifest's bundle version.
	 */
	public synchronized Version getBundleVersion()
	{
		this.loadManifestProps();
		return m_vManifestBundleVersion;
	}
	
	public synchronized String getBundleVersionAsString()
	{
		this.loadManifestProps();
		return m_vManifestBundleVersion.getVersion();
	}

	/** 
	 * OSGi framework API
	 * @param	sr		This is the ServiceReference provided by the Linx
	 */
	public synchronized void detach( ServiceReference sr )
	{
		try 
		{
			if ( debug.canLog() ) debug.log(new Object[]{this,".detach(",sr,")"});
				
			// Every detach frees the single shared license field, even when several devices are
			// attached.
			if  (this.isLicensed()) {
				LicenseManager.getInstance().freeLicense(this.mLicense);
			}
			
			// Unregistered before dispose so no new callers reach a module being torn down.
			DriverRegistration inst = (DriverRegistration)m_instances.remove(sr);
			if ( inst != null )
			{
				inst.m_SReg.unregister();
				inst.m_drv.dispose();
				inst = null;
			}
			// Balances the getService call made during attach.
			m_bctxt.ungetService(sr);
		}
		catch  (IllegalStateException e) 
		{
			error.log(new Object[]{this, ".detach(",sr,")", " aborted because bundle context ", m_bctxt," is no longer valid."});
		}
	}
	
	/**
	 * This method will return true if a non-null string is supplied
	 * to it.
	 * @param sCheck	String to test.
	 * @return			True if not null and longer than 0 length.
	 */
	protected boolean isNotNull(String sCheck) 
	{
		boolean bRetVal = false;
		
		if  (null != sCheck)
		{
			if  (sCheck.length() > 0) 
			{
				  bRetVal = true;
			}
		}
		
		return bRetVal;
	}

	/**
	 * Reads the manifest headers of the driver bundle once and
	 * stores the device values in the fields of this class.
	 */
	protected synchronized void loadManifestProps() 
	{
	    try {
	        
    		// Manifest headers are read only once per activator; the flag is set before reading so
    		// a failure part way through is not retried, leaving the remaining fields as they
    		// were.
    		if  ( !m_bManifestLoaded )
    		{
    		    // Set first so a nested call during loading does not re-enter the read.
    		    m_bManifestLoaded = true;
    	        //
    	        m_systemProps = new Properties();
    			String              sManifestKey;
    			Dictionary 	dict		= this.m_bctxt.getBundle().getHeaders();
    			Enumeration	enumKey		= dict.keys();
    			while( enumKey.hasMoreElements() )
    			{
    				sManifestKey = (String)enumKey.nextElement();
    				// if it's a device manifest declaration
    				if  (sManifestKey.startsWith("Device-"))
    				{
    					// copy the string of the manifest key into the system properties
    					m_systemProps.put(sManifestKey,dict.get(sManifestKey));
    				}
    
    				if  (sManifestKey.equals("Bundle-Name"))
    				{
    					// copy the string of the manifest key into the system properties
    					m_systemProps.put(sManifestKey,dict.get(sManifestKey));
    				}
    				if  (sManifestKey.equals("Bundle-Version"))
    				{
    					// copy the string of the manifest key into the system properties
    					m_systemProps.put(sManifestKey,dict.get(sManifestKey));
    					// transform the version string into version array for later use.
    					m_vManifestBundleVersion.setVersion((String)m_systemProps.get("Bundle-Version"));
    				}
    				// new for legacy SDK compatibility
    				if (sManifestKey.equals(ROUTER_SERVICE))
    				{
    					// copy the string of the manifest key into the system properties
    					m_systemProps.put(sManifestKey,dict.get(sManifestKey));
    					m_sManifestRouterService = (String) m_systemProps.get(ROUTER_SERVICE);
    				}
    				//  Component-SDK Only Support
    				if (sManifestKey.equals(MODULE_CONFIGURATOR)) 
    				{
    				    // copy the string of the manifest key into the system properties
    					m_systemProps.put(sManifestKey,dict.get(sManifestKey));
    					m_sModuleConfigurator = (String) m_systemProps.get(MODULE_CONFIGURATOR);
    				}
    			}
    			//  Component-SDK: keep the manifest properties in fields for direct access.
    			this.m_sManifestDevClass = (String) m_systemProps.get("Device-Class");
    			this.m_sManifestDevInterface = (String) m_systemProps.get("Device-Interface");
    			this.m_sManifestDevMake = (String) m_systemProps.get("Device-Make");
    			this.m_sManifestDevModel = (String) m_systemProps.get("Device-Model");
    			this.m_sManifestDevCategory = (String) m_systemProps.get("Device-Category");
    			// Receives null when the manifest has no Device-Revision; the Version object
    			// decides how it handles that.
    			this.m_vManifestDevRevision.setVersion((String)m_systemProps.get("Device-Revision"));
    			this.m_sManifestDevSDKClass = (String) m_systemProps.get("Device-SDKClass");
    			this.m_sManifestDevSDKInterface = (String) m_systemProps.get("Device-SDKInterface");
    			this.m_sManifestDevGUID = (String) m_systemProps.get("Device-GUID");
    			//  these properties are used in property querys
    			this.m_sManifestDevChannels = (String) m_systemProps.get("Device-Channels");
    			this.m_sManifestDevLevels = (String) m_systemProps.get("Device-Levels");
    		}
	    } catch (IllegalStateException e) {
            error.log(new Object[]{this, ".loadManifestProps()", " aborted because bundle context ", m_bctxt," is no longer valid."});
        } 
	}
	
	//
	//  ModuleActivator API Begin
	//
	/**
	 * This is a utility function that will load the module
	 * based on the Device-Class defined in a manifest via
	 * the sCls parameter.  
	 * @param sCls			Full package and classname of the
	 * 						device class.  The class must extend
	 * 						Module.
	 * @param bctxt			The bundle context passed to the module.
	 * @param nlDev			The NetLinxDevice passed to the module.
	 * @param props			A collection of properties passed in from
	 * 						the Service Reference and the manifest.
	 * @return				The module instance, or null on failure.
	 */
	protected Module loadModule(String sCls, BundleContext bctxt, NetLinxDevice nlDev, Properties props) 
    {
		try {
			Class [] classParams = 
			{
				 bundleContextClass == null 	? bundleContextClass = classForName("org.osgi.framework.BundleContext") 	: bundleContextClass
				,netLinxDeviceClass == null 	? netLinxDeviceClass = classForName("com.evvato.duet.da.NetLinxDevice") 	: netLinxDeviceClass
				,propertiesClass == null	? propertiesClass	= classForName("java.util.Properties") 							: propertiesClass
			};
			//
			Class  cls = Class.forName(sCls);
			
			// The device class must declare a public constructor taking exactly (BundleContext,
			// NetLinxDevice, Properties) in that order, or NoSuchMethodException is printed and
			// null is returned.
			Constructor cns = cls.getConstructor(classParams);
			
			Object [] instanceParams = {bctxt,nlDev,props};
			
			return (Module)cns.newInstance(instanceParams);
		} catch  (SecurityException e) {
			e.printStackTrace();
		} catch  (NoSuchMethodException e) {
			e.printStackTrace();
		} catch  (IllegalArgumentException e) {
			e.printStackTrace();
		} catch  (InstantiationException e) {
			e.printStackTrace();
		} catch  (IllegalAccessException e) {
			e.printStackTrace();
		} catch  (InvocationTargetException e) {
			e.printStackTrace();
		} catch  (NullPointerException e) {
			e.printStackTrace();
		} catch  (ClassNotFoundException e) {
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * This method will instantiate an instance of the configurator class that is 
	 * declared by the Module-Configurator property in the bundle's manifest.
	 * @param sCls  SDK Class path and name
	 * @return      Instance of the configurator object, or null on failure.
	 */
	protected ModuleConfigurator loadConfigurator(String sCls)
	{
	    try {
            Class  cls = Class.forName(sCls);
            Constructor cns = cls.getConstructor(null);
            return (ModuleConfigurator)cns.newInstance(null);
        } catch  (SecurityException e) {
            e.printStackTrace();
        } catch  (NoSuchMethodException e) {
            e.printStackTrace();
        } catch  (IllegalArgumentException e) {
            e.printStackTrace();
        } catch  (InstantiationException e) {
            e.printStackTrace();
        } catch  (IllegalAccessException e) {
            e.printStackTrace();
        } catch  (InvocationTargetException e) {
            e.printStackTrace();
        } catch  (NullPointerException e) {
            e.printStackTrace();
        } catch  (ClassNotFoundException e) {
            e.printStackTrace();
        }
		return null;
	}
	
	/**
	 * This method will attempt to match a delimited list of 
	 * items against another delimited list of items.  
	 * @param sCSVList1		CSV list of items.
	 * @param sCSVList2		CSV list of items.
	 * @return				True returned if a match is found.
	 */
	protected synchronized boolean matchListItems(String sCSVList1, String sCSVList2) 
	{
	    try {
	        // Commas separate items and whitespace around each is trimmed; empty items are skipped
	        // by the tokenizer, so "a,,b" has two items.
	        StringTokenizer stList1 = new StringTokenizer(sCSVList1,LIST_SEPARATOR);
	        int   nTokens1 = stList1.countTokens();
	        String [] sList1 = new String[nTokens1];
	        int   idxList1 = 0;
	        
	        while ( stList1.hasMoreTokens() && (idxList1 < nTokens1) )
	        {
	            sList1[idxList1] = stList1.nextToken().trim();
	            if ( debug.canLog() ) debug.log(new Object[]{this," List1[",new Integer(idxList1),"]=[",sList1[idxList1],"]"});
	            idxList1++;
	        }
	        StringTokenizer stList2 = new StringTokenizer(sCSVList2,LIST_SEPARATOR);
	        int   nTokens2 = stList2.countTokens();
	        String [] sList2 = new String[nTokens2];
	        int   idxList2 = 0;
	        
	        while ( stList2.hasMoreTokens() && (idxList2 < nTokens2) )
	        {
	            sList2[idxList2] = stList2.nextToken().trim();
	            if ( debug.canLog() ) debug.log(new Object[]{this," List2[",new Integer(idxList2),"]=[",sList2[idxList2],"]"});
	            idxList2++;
	        }
	        
	        for (int i = 0; i < nTokens1; i++) 
	        {
	            for (int j = 0; j < nTokens2; j++) 
	            {
	                // Matching is case-insensitive; the first shared item returns true.
	                if  ( sList1[i].compareToIgnoreCase(sList2[j]) == 0 ) 
	                {
	                    if ( debug.canLog() ) debug.log(new Object[]{this,"TOKEN MATCH on:","List1[",new Integer(i),"]=[",sList1[i],"] && ","List2[",new Integer(j),"]=[",sList2[j],"]"});
	                    return true;
	                }
	            }
	        }
	    
	    } catch (NullPointerException e) {
	        error.log(new Object[]{this," NullPointerException in matchListItems."});
	    }
		return false;
	}
	
	/**
	 * Overridden by licensed modules.
	 * @return	Product Name used to acquire the license, or null if the
	 * 			module is not licensed.
	 */
	protected synchronized String getProductName() 
	{ 
		return null; 
	}
	
	protected synchronized String getProductAuthCode() 
	{ 
		return null; 
	}
	
	public synchronized boolean isLicensed() 
	{
		boolean bRetVal=false;
		
		// Both the product name and auth code must be non-empty; the defaults here return null, so
		// a subclass must override both to be licensed.
		if  (
			    isNotNull(this.getProductName()) 
		     && isNotNull(this.getProductAuthCode()) 
		    ) 
		{
			bRetVal=true;
		}
		
		return bRetVal;
	}
	
	protected synchronized Properties getModuleProps()
	{
		return this.m_props;
	}
	
	//
	//  ModuleActivator API End
	//
	
	//
	//  DUET Logging Subsystem.
	//
	//
	static public class GetDebugLevelFromServiceReference
	implements StringVoid
	{
		private final ServiceReference sr;
		public GetDebugLevelFromServiceReference
		(	ServiceReference	sr
		)
		{
			this.sr = sr;
		}
		public String invoke()
		{
			String s = (String) sr.getProperty("Debug-Level");
			// A missing or empty Debug-Level falls back to "ERROR".
			if ( s == null || s.length() == 0 )
				s = getDebugLevelDefault.invoke();
			return s;
		}
	}
	
	static public final StringVoid getDebugLevelDefault
	=	new StringVoid()
		{
			public String invoke (		)
			{
				return "ERROR";
			}
		};
			
	public StringVoid getDebugLevel = getDebugLevelDefault;
	private IntVoid level
	= new IntVoid()
	  {
		public int invoke()
		{
			String level = getDebugLevel.invoke();
			try
			{
				// Accepts a level name first, then a number in the range Logs allows; anything
				// else yields level 1.
				return Logs.toLevel(level);
			}
			catch ( ParseException e )
			{
				try
				{
					int levelAsInt = Integer.parseInt(level);
					Logs.rangeCheck(levelAsInt);
					return levelAsInt;
				}
				catch ( NumberFormatException x)
				{
				}
				catch ( IndexOutOfBoundsException x)
				{
				}
			}
			return Logs.ERROR;
		}
	  };
	public Logs.Log error	= new Logs.Error(level);
	public Logs.Log warning	= new Logs.Warning(level);
	public Logs.Log info	= new Logs.Info(level);
	public Logs.Log debug	= new Logs.Debug(level);
	/**
	 * Single-permit semaphore used as a lock between stop and attach threads.
	 */
	public Semaphore mutex
	= new Semaphore(1);

	public License mLicense = null;

	public Properties m_props = null;
	
	private static Class bundleContextClass = null;
	
	private static Class netLinxDeviceClass = null;
	
	private static Class propertiesClass = null;

	public static void printStackTrace (Throwable t) 
	{
		StringWriter	sw = new StringWriter();
		t.printStackTrace(new PrintWriter(sw));
		String stackTrace = sw.toString();
		printChars(stackTrace);
	}

	public static void printChars (String s)
	{
	    int len = s.length();
	    for (int i = 0; i < len; i++)
	    {
	        char c = s.charAt(i);
	        // Printed one character at a time to standard output.
	        System.out.print(c);
	    }
	}
	
	static Class classForName(String className) 
	{
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException cnfe) {
            // Wraps the checked ClassNotFoundException so it can be thrown from a static
            // initializer-style expression without a throws clause.
            throw rethrow(new NoClassDefFoundError().initCause(cnfe));
        }   
    }
    
    /** Throw type erasure on a Throwable. */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast lets a checked Throwable escape without being declared; the declared
        // RuntimeException return is never reached and only lets callers write "throw
        // rethrow(...)".
        throw (T) thrown;
    }
}
