/*
 * Tracks one OSGi service that matches a class name and a set of properties, holding at most one
 * instance and telling a listener when it is taken or lost. Callers set properties first, then
 * call initialize, which builds the filter, subscribes to service events and takes any match that
 * already exists. When the held service unregisters, it is released, the listener is told, and
 * another match is taken if one exists.
 */
package com.pelrarex.svaminocomm.dr8_5_70;

import java.util.Enumeration;
import java.util.Properties;

import org.osgi.framework.BundleContext;
import org.osgi.framework.InvalidSyntaxException;
import org.osgi.framework.ServiceEvent;
import org.osgi.framework.ServiceListener;
import org.osgi.framework.ServiceReference;

public class ModuleComm implements ServiceListener
{
	private BundleContext context = null;

	private ServiceReference currentRef = null;

	private Object service = null;

	private Properties props = new Properties();

	private String filter = null;

	private IModuleCommListener listener = null;

	public ModuleComm(IModuleCommListener lstnr, BundleContext bctxt)
	{
		listener = lstnr;
		context = bctxt;
	}

	public void setProperty(String key, String value)
	{
		props.setProperty(key, value);
	}

	public String getProperty(String key)
	{
		return props.getProperty(key);
	}

	public Object getModule()
	{
		return service;
	}

	/**
	 * The filter is built from the properties only here, so setProperty calls made afterwards have
	 * no effect on matching.
	 */
	public synchronized void initialize(String classpath)
	{
		try
		{
			// Create a filter from the properties
			StringBuffer buffer = new StringBuffer();
			Enumeration keys = props.keys();
			while (keys.hasMoreElements())
			{
				String key = (String) keys.nextElement();
				if (key != null)
				{
					// Each entry adds one clause, e.g. props {model=x} with classpath a.B gives
					// (&(objectClass=a.B)(model=x)).
					buffer.append("(" + key + "=" + props.get(key)
							+ ")");
				}
			}
			if (buffer.length() > 0)
			{
				diag("Keys sent:" + buffer);
				filter = "(&(objectClass=" + classpath + ")"
						+ buffer.toString() + ")";
				context.addServiceListener(this, filter);
			}
			else
			{
				filter = "(objectClass=" + classpath + ")";
				context.addServiceListener(this, filter);
			}
		}
		catch (InvalidSyntaxException e)
		{
			// Bad filter syntax reaches the caller as IllegalArgumentException; other failures are
			// only printed and the lookup below still runs.
			throw new IllegalArgumentException("Invalid filter: " + e.getFilter());
		}
		catch (Exception e)
		{
			System.out.println(" svDebugMgr. ModuleComm Exception. Initialize comm");
		}

		// Try to get the service. If service does not exist then we will be notified
		// when it does exist.
		ServiceReference ref = findReference(null);
		if (ref != null)
		{
			take(ref);
		}
	}

	public synchronized void serviceChanged(ServiceEvent e)
	{
		switch (e.getType())
		{
		case ServiceEvent.REGISTERED:
			// Only manage one module.
			if (service == null)
			{
				take(e.getServiceReference());
			}
			break;
		case ServiceEvent.UNREGISTERING:
			// Events for any service other than the one held are ignored.
			if (e.getServiceReference().equals(currentRef))
			{
				context.ungetService(currentRef);
				currentRef = null;
				service = null;
				if (listener != null)
				{
					listener.serviceChanged(IModuleCommListener.UNREGISTERING);
				}
				// Excluding the departing reference stops it being picked again while it is still
				// registered during this event.
				ServiceReference next = findReference(e.getServiceReference());
				if (next != null)
				{
					take(next);
				}
			}
			break;
		default:
			break;
		}
	}

	/** Takes the service of ref as the managed module and tells the listener. */
	private void take(ServiceReference ref)
	{
		currentRef = ref;
		service = context.getService(currentRef);
		if (listener != null)
		{
			listener.serviceChanged(IModuleCommListener.REGISTERED);
		}
	}

	private ServiceReference findReference(ServiceReference exclude)
	{
		try
		{
			// Takes the first match in the framework's order; a null exclude skips nothing.
			ServiceReference[] refs = context.getServiceReferences((String) null, filter);
			if (refs != null)
			{
				for (int i = 0; i < refs.length; i++)
				{
					if (!refs[i].equals(exclude))
					{
						return refs[i];
					}
				}
			}
		}
		catch (InvalidSyntaxException e)
		{
			diag("Invalid filter: " + filter);
		}
		return null;
	}

	private void diag(String message)
	{
		System.out.println("ModComm: " + message);
	}
}
