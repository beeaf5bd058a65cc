package com.evvato.duet.routers.snapi2;

import com.evvato.duet.componentsdk.base.Module;
import com.evvato.duet.core.master.SystemConstants;
import com.evvato.duet.driver.AmxDriver;

import java.util.Dictionary;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;
import org.osgi.framework.BundleException;
import org.osgi.framework.ServiceReference;

/**
 * OSGi bundle activator that also registers itself as a device driver; it keeps one SNAPIRouter
 * per attached service reference in m_instances.
 */
public class Activator implements BundleActivator, AmxDriver, SystemConstants
{
    public String SNAPI_INTERFACE = "com.evvato.duet.routers.snapi2.ISNAPIRouter";

    public Hashtable m_instances = null;
    public BundleContext m_bctxt;
    public Properties m_props;


    public Activator(){}

    public void start(BundleContext bc) throws BundleException
    {
    	diag("start()");

    	// The null check on m_instances guards against a second start registering the driver
    	// service twice.
    	if (m_instances == null)
        {
    		m_instances = new Hashtable(1);
            m_bctxt = bc;
   	        // The driver is registered under the device-access Driver interface name, so the
   	        // framework will call match() and attach() for candidate devices.
   	        m_bctxt.registerService("org.osgi.service.device.Driver", this, null);
	        diag("started");
        }
        else 
        {
            diag("already started");
        }
    }


    /**
     * Disposes every router still held, but does not clear m_instances or unget the services.
     */
    public void stop(BundleContext bc) throws Exception
    {
        if (m_instances != null)
        {
            Enumeration e = m_instances.elements();

            while (e.hasMoreElements())
            {
                SNAPIRouter dReg =(SNAPIRouter) e.nextElement();
                dReg.dispose();
            }
        }
        else
        {
            diag("SNAPIRouter has not been started");
        }
    }

    

    //
    // The methods below are defined in the Device Access Specification of the
    // OSGI framework.  We implement them since we are implementing AmxDriver,
    // which defines the AMX started API
    //
    public String attach(ServiceReference sr)
    {
        diag("attach()");

        // Copies every service property into a fresh m_props, so each attach replaces the
        // properties shared by the previous one.
        String propKeys [] = sr.getPropertyKeys();

        m_props = new Properties();
        int propsLength = propKeys.length;
        for( int i = 0; i< propsLength; i++)
        {
            m_props.put(propKeys[i], sr.getProperty(propKeys[i]));
        }

        //
        // Use the jar file Manifest entries to determine the name of the Model
        //
        Dictionary manifestProps = m_bctxt.getBundle().getHeaders();
        // Manifest headers are added under "Router-" keys only when present; a missing header
        // leaves the key absent rather than null.
        String model = (String)manifestProps.get("Device-Model");
        if (model != null)
        {
            m_props.put("Router-Model", model);
        }
        diag("attach()-MODEL   = "+ model);

        //
        // Use the jar file Manifest entries to determine the name of the Device-Make
        //
        String make = (String) manifestProps.get("Device-Make");
        if (make != null)
        {
            m_props.put("Router-Make", make);
        }
        diag("attach()-MAKE    = "+ make);

        //
        // Use the jar file Manifest entries to determine the name of the Device-Revision
        //
        String rev = (String) manifestProps.get("Device-Revision");
        if (rev != null)
        {
            m_props.put("Router-Revision", rev);
        }
        diag("attach()-REVISION= "+ rev);

        //
        // Extract the RPM Module Interface from Service Reference
        //
        Module devInterface = (Module) m_bctxt.getService(sr);
        diag("attach()-devInterface= "+ devInterface.toString());

        //
        // Create the Router Instance of the SNAPI Router and
        // add it to the list of Device Registrations
        //
        SNAPIRouter newInstance = new SNAPIRouter(m_bctxt, devInterface, m_props);
        diag("attach()-newInstance = "+ newInstance.toString());

        // Keyed by the ServiceReference so that detach() can find and dispose the same instance.
        m_instances.put(sr, newInstance);

        // Returning null tells the device-access framework this driver attached and does not refer
        // the device elsewhere.
        return null;
    }

    /**
     * Confidence is 1 only when both Device-Service equals SNAPI_INTERFACE exactly and a
     * Duet-Device property exists; otherwise 0, meaning no match.
     */
    public int match(ServiceReference sr)
    {
        int confidencelevel = 0;

        // return the matching virtual device -- its both SNAPI Router Service
        // and has Duet Device property
        String ROUTER_SERVICE = (String) sr.getProperty("Device-Service");
        String virtDevice = (String) sr.getProperty("Duet-Device");

        diag("match()-ServiceReference ROUTER_SERVICE  = "+ ROUTER_SERVICE);
        diag("match()-Manifest         SNAPI_INTERFACE = "+ SNAPI_INTERFACE);
        diag("match()-ServiceReference VIRTUAL_DEVICE  = "+ virtDevice);

        if (ROUTER_SERVICE != null && 
            virtDevice != null &&
            ROUTER_SERVICE.compareTo(SNAPI_INTERFACE) == 0) 
        {
            confidencelevel = 1;
        }

        diag("match()-returning "+ confidencelevel);

        return confidencelevel;
    }


    /**
     * An unknown reference is tolerated: remove() returns null and nothing is disposed.
     */
    public void detach(ServiceReference sr)
    {
        m_bctxt.ungetService(sr);

        SNAPIRouter inst = (SNAPIRouter) m_instances.remove(sr);
        if (inst != null)
        {
            inst.dispose();
            inst = null;
        }
    }

    private void diag(String message)
    {
    }

}
