/*
 * Tracks one OSGi service on behalf of a listener. Properties set beforehand become an LDAP
 * filter. initialize registers for service events and picks up a service that already exists.
 * serviceChanged then holds at most one reference and releases it when that service unregisters.
 * Each change is forwarded to the IModuleCommListener with the instance number given at
 * construction, so one listener can tell several ModuleComm objects apart. getModule returns the
 * held object, or null.
 */
package com.pelrarex.svtunermgr.dr8_5_70;

import java.util.Enumeration;
import java.util.Properties;

import org.osgi.framework.BundleContext;
import org.osgi.framework.InvalidSyntaxException;
import org.osgi.framework.ServiceEvent;
import org.osgi.framework.ServiceListener;
import org.osgi.framework.ServiceReference;

/**
 * Watches for a service registered under the given class name and the set properties,
 * keeps the registered instance and tells the listener when it registers or unregisters.
 */

public class ModuleComm implements ServiceListener {


    private BundleContext context = null;
    private ServiceReference currentRef = null; 
    private Object service = null;
    /**
     * Read only inside initialize, so setProperty must be called before it; later changes do not
     * alter the registered filter.
     */
    private Properties props = new Properties();
    private IModuleCommListener listener = null;
    private int myInstance = 0;


    public ModuleComm(IModuleCommListener lstnr, BundleContext bctxt, int lInstance) {
        listener = lstnr;
        context = bctxt;
        myInstance = lInstance;
    }

    public void setProperty(String key, String value) {
        props.setProperty(key, value);
    }

    public String getProperty(String key) {
        return props.getProperty(key);
    }

    public Object getModule() {
        return service;
    }


    public synchronized void initialize(String classpath) {

        String listenFilter = "(objectClass=" + classpath + ")";
        try {

        // Each property becomes one clause. With the single property id=5 and classpath a.B the
        // filter reads (&(objectClass=a.B)(id=5)); with no properties it is (objectClass=a.B).
        StringBuffer filter = new StringBuffer();
        for (Enumeration enumr=props.keys();enumr.hasMoreElements();){
            String keyVal = (String)enumr.nextElement();
            if (keyVal != null)
                filter.append("("+keyVal+"="+props.get(keyVal)+")");
        }
        if (filter.length() > 0) {
            diag("Keys sent:"+filter);
            listenFilter = "(&(objectClass=" + classpath + ")"+ filter.toString()+")";
            context.addServiceListener(this, listenFilter);
        }
        else {
            context.addServiceListener(this, listenFilter);

        }

     }
        catch (Exception e){
             // Failures such as a filter that does not parse are only printed; the lookup below
             // still runs but finds nothing for such a filter, and no service events will arrive.
             System.out.println(" CampusSV. ModuleComm Exception. Initialize comm");

        }

        // Looks up by class name and properties to find a service registered before the listener
        // was added, since such a service produces no REGISTERED event.
        ServiceReference ref = null;
        try {
            ServiceReference[] refs = context.getServiceReferences(classpath, listenFilter);
            if (refs != null && refs.length > 0)
                ref = refs[0];
        } catch (InvalidSyntaxException ise) {
            // a filter that does not parse matches no service
        }
        if (ref != null) {
            currentRef = ref;
            service = context.getService(currentRef);
            if (listener != null) {
                listener.serviceChanged(myInstance, IModuleCommListener.REGISTERED);
            }
        }
    }

    public synchronized void serviceChanged(ServiceEvent e) {
        switch (e.getType()) {

        case ServiceEvent.REGISTERED:
            // The first matching service wins; further registrations are ignored while one is
            // held.
            if (service == null) {
                currentRef = e.getServiceReference();
                service = context.getService(currentRef);

                if (listener != null) {
                    listener.serviceChanged(myInstance, IModuleCommListener.REGISTERED);
                }
            }
            break;
        case ServiceEvent.UNREGISTERING:
            // Only the held service's departure is handled. It is released with ungetService, and
            // no replacement is looked up, so getModule returns null until the next REGISTERED
            // event.
            if (e.getServiceReference().equals(currentRef)) {
                context.ungetService(currentRef);
                currentRef = null;
                service = null;

                if (listener != null) {
                    listener.serviceChanged(myInstance, IModuleCommListener.UNREGISTERING);
                }
            }
            break;
        default:
            break;
        }

    }

    private void diag(String x) {

            System.out.println("ModComm: "+x);

    }



}
