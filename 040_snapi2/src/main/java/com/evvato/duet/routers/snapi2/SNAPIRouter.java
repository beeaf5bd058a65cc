/*
 * Routes traffic between a Duet module and NetLinx virtual devices. The constructor builds a
 * primary device from the Duet-Device property, loads each entry of the module's SNAPI-Profiles
 * property into netlinxProfile, adds one device per profile port, and initializes every device
 * with this router as listener. Incoming channel, level, button, command and string events are
 * matched in that table and passed to a handler, a proxy being swapped for the handler it makes on
 * first use; unmatched events go to the module's advanced API. The static methods go the other
 * way, finding a module's router through a shared map and sending on the device with the requested
 * port.
 */
package com.evvato.duet.routers.snapi2;

import com.evvato.duet.componentsdk.base.Logs;
import com.evvato.duet.componentsdk.base.Module;
import com.evvato.duet.componentsdk.interfaces.StringString;
import com.evvato.duet.core.master.SystemConstants;
import com.evvato.duet.core.master.netlinx.DPS;
import com.evvato.duet.core.master.netlinx.Event;
import com.evvato.duet.core.master.netlinx.IButtonListener;
import com.evvato.duet.core.master.netlinx.IChannelListener;
import com.evvato.duet.core.master.netlinx.IDataListener;
import com.evvato.duet.core.master.netlinx.ILevelListener;
import com.evvato.duet.core.master.netlinx.Level;
import com.evvato.duet.core.master.netlinx.Msg;
import com.evvato.duet.core.osgi.Service;
import com.evvato.duet.da.NetLinxDevice;
import com.evvato.duet.routers.snapi2.standards.SNAPI2Standards;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.TreeSet;

import jregex.Matcher;
import jregex.Pattern;

import org.osgi.framework.BundleContext;

/**
 * <h1>SNAPI Router</h1>
 * 
 * <p>
 * <i><b>SNAPI Router</b> links NetLinx System/Device/Port devices to a Java-Class based
 * implementation of the SNAPI protocol.</i>
 * </p>
 */
public class SNAPIRouter extends Service implements SystemConstants, IChannelListener, ILevelListener,
		IButtonListener, IDataListener
{
	/**
	 * Starting capacity of the vDv array; dispose restores vDvCapacity to this value.
	 */
	protected static final int MIN_VDV = 1;
	/**
	 * Current length of vDv; storeNetLinxDevice doubles it when full, so with a primary and two
	 * extra ports it goes 1, 2, 4.
	 */
	protected int vDvCapacity = MIN_VDV;
	/**
	 * Count of filled slots in vDv; only indices below it hold devices, and every loop over
	 * devices stops here.
	 */
	protected int vDvSize = 0;
	/**
	 * Devices owned by this router, in insertion order: index 0 is the primary from Duet-Device,
	 * the rest are profile ports added by loadSnapiDevices. Null when no module was given and
	 * after dispose.
	 */
	protected NetLinxDevice[] vDv = null;

	/**
	 * References the Module in the Duet-Container, which holds this Router.
	 */
	protected Module m_duetModule = null;

	/**
	 * Defines how many levels and channels are initialized for the NetLinx-Devices.
	 * All the NetLinxDevices of a single Router use the same definition from here.
	 */
	protected int m_maxLevelCount = 8;
	/**
	 * Both counts can be overridden by the Device-Levels and Device-Channels properties; a value
	 * of zero or less skips the matching setup in initializeVirtualDevice.
	 */
	protected int m_maxChannelCount = 255;

	/**
	 * Shared by all routers: maps each Module to its router so the static Master* methods, which
	 * only receive a Module and a port, can find the devices. Filled in the constructor and
	 * emptied in dispose.
	 */
	private static final Map moduleToSNAPIRouter = new HashMap();

	/**
	 * Create a new SNAPIRouter
	 * 
	 * @param bc					BundleContext of this SNAPIRouter.
	 * @param mod					Module of the SNAPIRouter.
	 * @param props				The Properties of this Service.
	 */
	public SNAPIRouter(BundleContext bc, Module mod, Properties props)
	{
		// Reference of the Duet-Container is stored for later use
		m_duetModule = mod;

		// Without a module nothing can be logged or configured, so the router only prints its
		// arguments and stays unregistered with vDv still null.
		if (m_duetModule == null)
		{
			System.out.println("SNAPIRouter(" + bc + "," + mod + "," + props + ")");
			return;
		}

		// Registered before any device work so that MasterChannelOn, called further down in this
		// constructor, can already find this router.
		moduleToSNAPIRouter.put(mod, this);

		// Generate one vDv per SNAPIRouter per default
		vDv = new NetLinxDevice[vDvCapacity];
		/* Create one NetLinx-DPS, including a corresponding VirtualDevice*/
		storeNetLinxDevice(getSnapiDevice(props));

		// NetLinx-Device holds Duet-Information
		vDv[0].setDuetInfo(
				props.getProperty("Duet-Model"),
				props.getProperty("Duet-Make"),
				props.getProperty("Duet-Revision")
		);

		// NetLinx-Device holds Router-Information
		vDv[0].setRouterInfo(
				props.getProperty("Router-Model"),
				props.getProperty("Router-Make"),
				props.getProperty("Router-Revision")
		);

		// Retrieve the amount of Level- and Channel-Elements from the properties
		String propMaxLevelCount = props.getProperty("Device-Levels");
		String propMaxChannelCount = props.getProperty("Device-Channels");

		// A malformed number such as Device-Levels=abc makes Integer.valueOf throw; the catch logs
		// it and skips profile loading and device setup, while the finally block still runs.
		try
		{
			if (propMaxLevelCount != null && propMaxLevelCount.length() > 0)
			{
				// For example Device-Levels=16 replaces the default of 8 levels for the primary
				// and every profile-port device.
				m_maxLevelCount = Integer.valueOf(propMaxLevelCount).intValue();
			}

			if (propMaxChannelCount != null && propMaxChannelCount.length() > 0)
			{
				m_maxChannelCount = Integer.valueOf(propMaxChannelCount).intValue();
			}


			// Set up the configured number of channels
			if (m_maxChannelCount > 0)
			{
				vDv[0].setChannelCount(m_maxChannelCount);
				// Debug text is only built when the module answers exactly Boolean.TRUE to the
				// CANLOG query; any other answer, including null, skips it. The same guard gates
				// every debug and warning message below.
				if (Boolean.TRUE == mod.invoke("debug", Logs.Log.CANLOG))
				{
					mod.invoke("debug",
							new Object[] {
							"D:P:S= ", vDv[0].getDPS().toString(), " setChannelCount= ", new Integer(m_maxChannelCount)
							}
					);

				}
			}

			// Load the Configuration information
			// Store the loaded/initialized Profiles
			loadSnapiProfiles();

			// create the virtual devices for the profile ports
			loadSnapiDevices();

			if(m_duetModule != null)
			{
				// The primary device is set up on its own before the port count report; the
				// profile-port devices follow in the loop below.
				initializeVirtualDevice(vDv[0]);

				// Reports vDvSize, which by now counts the primary plus one device per distinct
				// profile port, together with the primary's system, device and port; the remaining
				// numeric arguments are passed as fixed values.
				Msg.generateResponsePortCount(0xFFFF,
						4,
						30,
						vDv[0].getDPS().getSystem(),
						0,
						1,
						vDv[0].getDPS().getSystem(),
						vDv[0].getDPS().getDevice(),
						vDv[0].getDPS().getPort(),
						vDv[0].getDPS().getSystem(),
						vDv[0].getDPS().getDevice(),
						vDvSize,
						null
				);

				// Starts at 1 because vDv[0] was initialized above.
				for (int i = 1; i < vDvSize; i++)
				{
					initializeVirtualDevice(vDv[i]);
				}
				
				// When the module's device is already online at construction, the device-online
				// channel is raised on port 1 at once, and if its data is initialized too the
				// module is asked to refresh.
				if(m_duetModule.api.isDeviceOnline()) {
					MasterChannelOn(m_duetModule, 1, SNAPI2Standards.MODULE_DEVICEONLINE);
					
					if(m_duetModule.api.isDataInitialized()) {
						m_duetModule.refresh();
					}
				}
			}
		}
		catch (Exception e)
		{
			// Errors are logged through the module rather than rethrown, so a router whose setup
			// failed is still constructed and registered in the static map.
			m_duetModule.invoke("error",
				new Object[]{
					  "SNAPIRouter(", bc, ",", mod, ",", props, ")", e.toString()
				}
			);
		}
		finally
		{
			// The module may supply a Runnable under Module-Start; without one the empty default
			// runs. Being in finally, it runs whether setup succeeded or threw.
			Runnable r = (Runnable) m_duetModule.getProperty("Module-Start", new Runnable()
			{
				public void run()
				{
				}
			});
			r.run();
		}
	}

	/////////////////////////////////////////////////////////////
	// Profile Section
	/////////////////////////////////////////////////////////////

	private static final Comparator DPSComparator = new Comparator()
	{

		/**
		 * Orders DPSes by system&rarr;device&rarr;port precedence.
		 */
		public int compare(Object first, Object second)
		{
			DPS firstDps = (DPS)first;
			DPS secondDps = (DPS)second;

			// Compares system first, then device, then port, each numerically; for example system
			// 0, device 41001, port 2 sorts after port 1 of the same device and before anything on
			// system 1. Returns 0 only when all three match, which storeNetLinxDevice treats as
			// the same device.
			return firstDps.getSystem() < secondDps.getSystem() ? -1 : firstDps.getSystem() > secondDps.getSystem() ? 1 : firstDps.getDevice() < secondDps.getDevice() ? -1 : firstDps.getDevice() > secondDps.getDevice() ? 1 : firstDps.getPort() < secondDps.getPort() ? -1 : firstDps.getPort() > secondDps.getPort() ? 1 : 0;
		}
	};

	/**
	 * Appends a device unless one with an equal DPS is already stored, growing the array when
	 * needed.
	 */
	private void storeNetLinxDevice(NetLinxDevice dev)
	{
		// Linear duplicate check; a profile port equal to the primary's port gives a DPS already
		// stored, so that new device is dropped.
		for (int i = 0; i < vDvSize; i++)
		{
			if (DPSComparator.compare(dev.getDPS(), vDv[i].getDPS()) == 0)
			{
				return; // already there
			}
		}

		// When full, the capacity doubles and the filled prefix is copied; with capacity 2 and
		// size 2, the third device triggers a new array of 4.
		if (vDvSize >= vDvCapacity)
		{
			vDvCapacity *= 2;
			NetLinxDevice[] devices = new NetLinxDevice[vDvCapacity];
			System.arraycopy(vDv, 0, devices, 0, vDvSize);
			NetLinxDevice[] discard = vDv;
			vDv = devices;

			// Clear the old array elements
			for (int i = 0; i < vDvSize; i++)
			{
				// The old array's slots are nulled so it no longer references the devices now held
				// by the new array.
				discard[i] = null;
			}

			discard = null;
		}

		vDv[vDvSize++] = dev;
	}

	// port -> handler type -> signal -> handler
	private Map netlinxProfile = new HashMap();

	/**
	 * A missing SNAPI-Profiles property yields the empty list, leaving netlinxProfile empty so
	 * every event falls through to handleAdvancedEvent.
	 */
	private void loadSnapiProfiles()
	{
		List snapiProfiles = (List)m_duetModule.getProperty("SNAPI-Profiles", Collections.EMPTY_LIST);

		Iterator i = snapiProfiles.iterator();

		while (i.hasNext())
		{
			loadSnapiProfile((SnapiProfile)i.next());
		}
	}

	private void loadSnapiProfile(SnapiProfile snapiProfile)
	{
		// Profiles sharing an index share one signal-handler map, so a second profile on the same
		// port adds to it and can collide with the first.
		Map signalHandlers = (Map)netlinxProfile.get(snapiProfile.getIndex());

		if (signalHandlers == null)
		{
			signalHandlers = new HashMap();
			netlinxProfile.put(snapiProfile.getIndex(), signalHandlers);
		}

		Iterator handlers;

		// Channel Proxies are keyed by sets of channel numbers
		handlers = snapiProfile.channelProxies();

		if (handlers.hasNext())
		{
			// Proxies are loaded before plain handlers, so a plain handler for the same signal
			// replaces a proxy and a collision is reported.
			loadProxies(SnapiProfile.CH_TYPE, handlers, signalHandlers, none);
		}

		// And so are Level Proxies by level numbers
		handlers = snapiProfile.levelProxies();

		if (handlers.hasNext())
		{
			loadProxies(SnapiProfile.LVL_TYPE, handlers, signalHandlers, none);
		}

		// Whereas Command Proxies have a set of command names
		handlers = snapiProfile.commandProxies();

		if (handlers.hasNext())
		{
			// Command keys are lowercased here and again at lookup in handleDataEvent, which makes
			// command matching case-insensitive.
			loadProxies(SnapiProfile.CMD_TYPE, handlers, signalHandlers, lowercaseString);
		}

		// Channels and levels are keyed by their numbers
		handlers = snapiProfile.channelHandlers();

		if (handlers.hasNext())
		{
			loadHandlers(SnapiProfile.CH_TYPE, handlers, signalHandlers, none);
		}

		handlers = snapiProfile.levelHandlers();

		if (handlers.hasNext())
		{
			loadHandlers(SnapiProfile.LVL_TYPE, handlers, signalHandlers, none);
		}

		// while commands are keyed by their names, case-insensitive.
		handlers = snapiProfile.cmdHandlers();

		if (handlers.hasNext())
		{
			loadHandlers(SnapiProfile.CMD_TYPE, handlers, signalHandlers, lowercaseString);
		}

		handlers = snapiProfile.btnHandlers();

		if (handlers.hasNext())
		{
			// Button handlers have no proxy variant, so handleButtonEvent casts the stored value
			// directly.
			loadHandlers(SnapiProfile.BTN_TYPE, handlers, signalHandlers, none);
		}

		handlers = snapiProfile.strHandlers();

		if (handlers.hasNext())
		{
			// String keys are lowercased too; handleDataEvent looks them up by the whole incoming
			// string, not by a command prefix.
			loadHandlers(SnapiProfile.STR_TYPE, handlers, signalHandlers, lowercaseString);
		}

		// clear() passed in SnapiProfiles
		snapiProfile.clear();
	}

	/**
	 * Leaves keys unchanged; paired with the Integer channel and level numbers and with button
	 * keys.
	 */
	private static final KeyTransformer none = new KeyTransformer()
	{
		public Object transform(Object value)
		{
			return value;
		}
	};

	/**
	 * Casts to String, so it is only paired with command and string keys.
	 */
	private static final KeyTransformer lowercaseString = new KeyTransformer()
	{
		public Object transform(Object value)
		{
			return ((String)value).toLowerCase();
		}
	};

	/**
	 * Registers each proxy under every signal in its key set, so one proxy covering channels 1, 2
	 * and 3 yields three entries pointing to the same proxy object. Channel and level signals are
	 * Integers; commands are Strings.
	 */
	private void loadProxies(Object handlerType, Iterator handlers, Map handlerMap, KeyTransformer transformer)
	{
		Map typeSpecificHandlers = (Map)handlerMap.get(handlerType);

		if (typeSpecificHandlers == null)
		{
			typeSpecificHandlers = new HashMap();
			handlerMap.put(handlerType, typeSpecificHandlers);
		}

		while (handlers.hasNext())
		{
			Map.Entry e = (Map.Entry)handlers.next();

			Set keys = (Set)e.getKey();

			// Handler types are compared by identity, so callers pass the SnapiProfile constants
			// themselves; proxy entries of any other type are not stored.
			if (SnapiProfile.CH_TYPE == handlerType)
			{
				Iterator i = keys.iterator();

				while (i.hasNext())
				{
					Integer ch = (Integer)i.next();

					// An existing entry is reported and then overwritten, so the last registration
					// for a signal wins.
					if (typeSpecificHandlers.get(transformer.transform(ch)) != null)
					{
						reportCollision(handlerMap, handlerType, ch);
					}

					typeSpecificHandlers.put(transformer.transform(ch), e.getValue());
				}
			}
			else if (SnapiProfile.LVL_TYPE == handlerType)
			{
				Iterator i = keys.iterator();

				while (i.hasNext())
				{
					Integer lvl = (Integer)i.next();

					if (typeSpecificHandlers.get(transformer.transform(lvl)) != null)
					{
						reportCollision(handlerMap, handlerType, lvl);
					}

					typeSpecificHandlers.put(transformer.transform(lvl), e.getValue());
				}
			}
			else if (SnapiProfile.CMD_TYPE == handlerType)
			{
				Iterator i = keys.iterator();

				while (i.hasNext())
				{
					String cmd = (String)i.next();

					// Global commands accumulate in a list so every registered handler receives
					// the command; the list may mix proxies and handlers, which handleDataEvent
					// resolves one by one.
					if (SNAPI2Standards.GLOBALCOMMANDS.contains(cmd))
					{
						List handlerChain = (List)typeSpecificHandlers.get(transformer.transform(cmd));

						if (handlerChain == null)
						{
							handlerChain = new ArrayList();
							typeSpecificHandlers.put(transformer.transform(cmd), handlerChain);
						}

						handlerChain.add(e.getValue());
					}
					else
					{
						if (typeSpecificHandlers.get(transformer.transform(cmd)) != null)
						{
							reportCollision(handlerMap, handlerType, cmd);
						}

						typeSpecificHandlers.put(transformer.transform(cmd), e.getValue());
					}
				}
			}
		}
	}

	/**
	 * Builds a message such as "signal collision: port=2,ch=27" and logs it as an error. The port
	 * is found by scanning netlinxProfile for the map identical to handlerMap; if none matches,
	 * the port part is left out.
	 */
	private void reportCollision(Map handlerMap, Object handlerType, Object signal)
	{
		/*
		 * Report the collision
		 */

		StringBuffer sb = new StringBuffer();

		Iterator i = netlinxProfile.entrySet().iterator();

		while (i.hasNext())
		{
			Map.Entry signalHandlersEntry = (Map.Entry)i.next();

			if (handlerMap == signalHandlersEntry.getValue())
			{
				sb.append("port=");
				sb.append(signalHandlersEntry.getKey());
				break;
			}
		}

		// Maps the handler type to a label; an unknown type prints ",?=".
		sb.append(handlerType.equals(SnapiProfile.CH_TYPE) ? ",ch="
			: handlerType.equals(SnapiProfile.LVL_TYPE) ? ",lvl="
			: handlerType.equals(SnapiProfile.CMD_TYPE) ? ",cmd="
			: handlerType.equals(SnapiProfile.BTN_TYPE) ? ",btn="
			: handlerType.equals(SnapiProfile.STR_TYPE) ? ",str=" : ",?=");

		// The signal is printed as registered, before any lowercasing.
		sb.append(signal);

		m_duetModule.invoke("error", new Object[]{"signal collision: ", sb.toString()});
	}

	/**
	 * Like loadProxies, but each entry's key is a single signal rather than a set; the same
	 * collision and last-wins rules apply.
	 */
	private void loadHandlers(Object handlerType, Iterator handlers, Map handlerMap, KeyTransformer transformer)
	{
		Map typeSpecificHandlers = (Map)handlerMap.get(handlerType);

		if (typeSpecificHandlers == null)
		{
			typeSpecificHandlers = new HashMap();
			handlerMap.put(handlerType, typeSpecificHandlers);
		}

		while (handlers.hasNext())
		{
			Map.Entry e = (Map.Entry)handlers.next();

			// global commands are collected in a handler chain instead of a single handler
			if (handlerType == SnapiProfile.CMD_TYPE && SNAPI2Standards.GLOBALCOMMANDS.contains(e.getKey()))
			{
				List handlerChain = (List)typeSpecificHandlers.get(transformer.transform(e.getKey()));

				if (handlerChain == null)
				{
					handlerChain = new ArrayList();
					typeSpecificHandlers.put(transformer.transform(e.getKey()), handlerChain);
				}

				handlerChain.add(e.getValue());
				continue;
			}

			// Produces the same message format as reportCollision, then the entry is overwritten
			// below.
			if (typeSpecificHandlers.get(transformer.transform(e.getKey())) != null)
			{
				/*
				 * Log the collision
				 */

				StringBuffer sb = new StringBuffer();

				Iterator i = netlinxProfile.entrySet().iterator();

				while (i.hasNext())
				{
					Map.Entry signalHandlersEntry = (Map.Entry)i.next();

					if (handlerMap == signalHandlersEntry.getValue())
					{
						sb.append("port=");
						sb.append(signalHandlersEntry.getKey());
						break;
					}
				}

				sb.append(handlerType.equals(SnapiProfile.CH_TYPE) ? ",ch="
					: handlerType.equals(SnapiProfile.LVL_TYPE) ? ",lvl="
					: handlerType.equals(SnapiProfile.CMD_TYPE) ? ",cmd="
					: handlerType.equals(SnapiProfile.BTN_TYPE) ? ",btn="
					: handlerType.equals(SnapiProfile.STR_TYPE) ? ",str=" : ",?=");

				sb.append(e.getKey());

				m_duetModule.invoke("error", new Object[]{"signal collision: ", sb.toString()});
			}

			typeSpecificHandlers.put(transformer.transform(e.getKey()), e.getValue());
		}
	}

	private void loadSnapiDevices()
	{
		// One virtual device per profile port, sharing device and system of vDv[0]
		DPS dps = vDv[0].getDPS();
		int device = dps.getDevice();
		int system = dps.getSystem();

		// Copying the port keys into a TreeSet creates the devices in ascending port order after
		// index 0.
		Iterator ports = new TreeSet(netlinxProfile.keySet()).iterator();

		while (ports.hasNext())
		{
			// The DPS string is built as device:port:system, e.g. device 41001, port 2, system 0
			// gives "41001:2:0".
			NetLinxDevice dev = createVirtualDevice(device + ":" + ports.next() + ":" + system);

			// Register the virtual device we've just composed
			this.storeNetLinxDevice(dev);
		}
	}

	/////////////////////////////////////////////////////////////
	// NetLinx Event Handling Section
	/////////////////////////////////////////////////////////////

	public void handleAdvancedEvent(Event e)
	{
		try
		{
			// Everything not matched by a profile handler is offered to the module's own API.
			this.m_duetModule.api.advanced(e);
		}
		catch (UnsupportedOperationException uoex)
		{
			// An UnsupportedOperationException is answered with an UNKNOWN command on port 1: a
			// message "java.lang.UnsupportedOperationException: FOO" is cut after ": " and sent as
			// "UNKNOWN-FOO".
			String xStr = uoex.toString();
			handleSimpleResponse("UNKNOWN", xStr.substring(xStr.indexOf(": ") + 2, xStr.length()), this.m_duetModule, 1);
		}
	}

	public void handleChannelEvent(Event e)
	{
		// The event's port keys the profile table; each missing step of the lookup below falls
		// through to handleAdvancedEvent.
		Map signalHandlers = (Map)netlinxProfile.get(new Integer((e.dps.getPort())));

		if (signalHandlers == null)
		{
			handleAdvancedEvent(e);
			return;
		}

		Map channelHandlers = (Map)signalHandlers.get(SnapiProfile.CH_TYPE);

		if (channelHandlers == null)
		{
			handleAdvancedEvent(e);
			return;
		}

		Object o = channelHandlers.get(new Integer(e.idx));

		// A proxy is replaced in place by the handler it makes for this channel, so make runs once
		// per channel; a null result is stored and the event goes to the advanced API.
		if (o instanceof ChannelHandlerProxy)
		{
			channelHandlers.put(new Integer(e.idx), o = ((ChannelHandlerProxy)o).make(new Integer(e.idx)));
		}

		ChannelHandler h = (ChannelHandler)o;

		if (h == null)
		{
			handleAdvancedEvent(e);
			return;
		}

		try
		{
			// Event type 4 turns the handler on and 8 turns it off; any other type is ignored.
			if (e.type == 4)
			{
				h.on();
			}
			else if (e.type == 8)
			{
				h.off();
			}
		}
		catch (Exception x)
		{
			// Handler exceptions are logged, not propagated; the message labels every non-4 type
			// as OFF.
			m_duetModule.invoke("error",
				new Object[]{
					  e.dps.toString(), ",", new Integer(e.idx), ",", e.type == 4 ? "ON" : "OFF", ":", x.getMessage()
				}
			);
		}
	}

	public void handleLevelEvent(Event e)
	{
		Map signalHandlers = (Map)netlinxProfile.get(new Integer((e.dps.getPort())));

		if (signalHandlers == null)
		{
			handleAdvancedEvent(e);
			return;
		}

		Map levelHandlers = (Map)signalHandlers.get(SnapiProfile.LVL_TYPE);

		if (levelHandlers == null)
		{
			handleAdvancedEvent(e);
			return;
		}

		Object o = levelHandlers.get(new Integer(e.idx));

		if (o instanceof LevelHandlerProxy)
		{
			// Same lazy replacement as for channels, keyed by the level number.
			levelHandlers.put(new Integer(e.idx), o = ((LevelHandlerProxy)o).make(new Integer(e.idx)));
		}

		LevelHandler h = (LevelHandler)o;

		if (h == null)
		{
			handleAdvancedEvent(e);
			return;
		}

		try
		{
			// The event's data value is cast to Level and its int value passed on, so the handler
			// only sees what intValue returns.
			h.lvl(((Level)e.dataValue).intValue());
		}
		catch (Exception x)
		{
			m_duetModule.invoke("error",
				new Object[]{
					  e.dps.toString(), "," + e.idx, ",", new Integer(((Level)e.dataValue).intValue()), ":", x.getMessage()
				}
			);
		}
	}

	public void handleButtonEvent(Event e)
	{
		Map signalHandlers = (Map)netlinxProfile.get(new Integer((e.dps.getPort())));

		if (signalHandlers == null)
		{
			handleAdvancedEvent(e);
			return;
		}

		Map buttonHandlers = (Map)signalHandlers.get(SnapiProfile.BTN_TYPE);

		if (buttonHandlers == null)
		{
			handleAdvancedEvent(e);
			return;
		}

		// Buttons have no proxies, so the stored value is cast straight to ButtonHandler.
		ButtonHandler h = (ButtonHandler)buttonHandlers.get(new Integer(e.idx));

		if (h == null)
		{
			handleAdvancedEvent(e);
			return;
		}

		try
		{
			// Type 1 is a push and 2 a release; other types are ignored.
			if (e.type == 1)
			{
				h.push();
			}
			else if (e.type == 2)
			{
				h.release();
			}
		}
		catch (Exception x)
		{
			m_duetModule.invoke("error",
				new Object[]{
					  e.dps.toString(), ",", new Integer(e.idx), ",",
					  e.type == 1 ? "PUSH" : "RELEASE", ",", x.getMessage()
				}
			);
		}
	}

	public void handleDataEvent(Event e)
	{
		// Type 64 events are dispatched as commands by name and type 32 as strings by their full
		// text; other data event types reach neither handlers nor the advanced API.
		if (e.type == 64)
		{
			Map signalHandlers = (Map)netlinxProfile.get(new Integer((e.dps.getPort())));

			if (signalHandlers == null)
			{
				handleAdvancedEvent(e);
				return;
			}

			Map cmdHandlers = (Map)signalHandlers.get(SnapiProfile.CMD_TYPE);

			if (cmdHandlers == null)
			{
				handleAdvancedEvent(e);
				return;
			}

			// Only byte[] or char[] payloads give text; anything else yields "" and, through
			// getCommandName, an empty command name.
			String data = eventValToStr(e);

			// For example "INPUT-HDMI,1" gives the key "input"; the handler still receives the
			// full data string.
			String command = getCommandName(data);

			Object o = cmdHandlers.get(lowercaseString.transform(command));

			if (o instanceof CmdHandlerProxy)
			{
				// The made handler is cached under the lowercased name, while make receives the
				// command in its original case.
				cmdHandlers.put(lowercaseString.transform(command), o = ((CmdHandlerProxy)o).make(command));
			}

			if (o == null)
			{
				handleAdvancedEvent(e);
				return;
			}

			// A list means a global command: every handler in the chain receives the same data, in
			// registration order.
			if (o instanceof List)
			{
				List handlerChain = (List)o;

				ListIterator i = handlerChain.listIterator();

				while (i.hasNext())
				{
					Object obj = i.next();

					if (obj instanceof CmdHandlerProxy)
					{
						// Proxies in the chain are resolved on first use and replaced through
						// ListIterator.set; one that makes null is removed so it is not asked
						// again.
						obj = ((CmdHandlerProxy)obj).make(command);

						if (obj == null)
						{
							i.remove();
							continue;
						}
						else
						{
							i.set(obj);
						}
					}

					CmdHandler h = (CmdHandler)obj;

					try
					{
						// A failing handler is logged and the chain carries on with the next one.
						h.cmd(data);
					}
					catch (Exception x)
					{
						m_duetModule.invoke("error", new Object[]{e.dps.toString(), ",", data, ",", x.getMessage()});
					}
				}
			}
			else
			{
				CmdHandler h = (CmdHandler)o;

				try
				{
					h.cmd(data);
				}
				catch (Exception x)
				{
					m_duetModule.invoke("error", new Object[]{e.dps.toString(), ",", data, ",", x.getMessage()});
				}
			}
		}
		else if (e.type == 32)
		{
			Map signalHandlers = (Map)netlinxProfile.get(new Integer((e.dps.getPort())));

			if (signalHandlers == null)
			{
				handleAdvancedEvent(e);
				return;
			}

			Map strHandlers = (Map)signalHandlers.get(SnapiProfile.STR_TYPE);

			if (strHandlers == null)
			{
				handleAdvancedEvent(e);
				return;
			}

			String data = eventValToStr(e);

			// The whole string is the key, lowercased, so "Hello" matches a handler registered as
			// "hello" but "Hello 1" does not.
			StringHandler h = (StringHandler)strHandlers.get(lowercaseString.transform(data));

			if (h == null)
			{
				handleAdvancedEvent(e);
				return;
			}

			try
			{
				h.str(data);
			}
			catch (Exception x)
			{
				m_duetModule.invoke("error", new Object[]{e.dps.toString(), ",", data, ",", x.getMessage()});
			}
		}
	}

	public void handleCustomEvent(Event e)
	{
		if (Boolean.TRUE == m_duetModule.invoke("debug", Logs.Log.CANLOG))
		{
			m_duetModule.invoke("debug", new Object[]{"Routing the Custom Event"});
		}
		// Custom events never use profile handlers.
		handleAdvancedEvent(e);
	}

	/////////////////////////////////////////////////////////////
	// C-API Section
	/////////////////////////////////////////////////////////////

	public NetLinxDevice getVirtualDevice()
	{
		// The primary device built from the Duet-Device property, always the first stored entry.
		return vDv[0];
	}

	public NetLinxDevice getVirtualDevicebyPort(int port)
	{
		// Returns the first device whose port matches, or null when none does, including after
		// dispose, when vDvSize is 0.
		for (int i = 0; i < vDvSize; i++)
		{
			if (vDv[i].getDPS().getPort() == port)
			{
				return vDv[i];
			}
		}
		return null;
	}


	/**
	 * Registers this router as button, channel, data and level listener, so every event on the
	 * device reaches the handle*Event methods.
	 */
	private void initializeVirtualDevice(NetLinxDevice dev)
	{

		dev.addButtonListener(this);
		dev.addChannelListener(this);
		dev.addDataListener(this);
		dev.addLevelListener(this);

		if (this.m_maxLevelCount > 0)
		{
			dev.setLevelCount(this.m_maxLevelCount);
			// Level types are set from 1 up to and including m_maxLevelCount.
			for (int i = 1; i <= this.m_maxLevelCount; i++)
			{
				// Every level from 1 through m_maxLevelCount gets the same type array; with the
				// default 8 that is levels 1 to 8.
				dev.setLevelType(i, types);
			}
		}
		if (this.m_maxChannelCount > 0)
		{
			dev.setChannelCount(this.m_maxChannelCount);
		}

		// Configuration comes before initialize and the online notification last, so the device is
		// set up and listening when it is announced.
		dev.initialize();

		// notify Master we're online
		dev.notifyOnline();
	}


	public void dispose()
	{
		super.dispose();
		for (int i = 0; i < vDvSize; i++)
		{
			// Each device is announced offline before being disposed, and its slot is cleared.
			vDv[i].notifyOffline();
			vDv[i].dispose();
			vDv[i] = null;
		}

		// Size and capacity return to their starting values.
		vDvSize = 0;
		vDvCapacity = MIN_VDV;
		vDv = null;

		// Once removed, static Master* calls for this module find no router and only log a
		// warning.
		moduleToSNAPIRouter.remove(m_duetModule);
		m_duetModule = null;
	}


	/**
	 * The index is a port number, not an array index: it is matched against each device's port.
	 */
	private static NetLinxDevice getVirtualDevice(Module mod, int index)
	{
		SNAPIRouter r = (SNAPIRouter)moduleToSNAPIRouter.get(mod);
		return r == null ? null : r.getVirtualDevicebyPort(index);
	}

	/**
	 * Level type codes given to every level by initializeVirtualDevice; they are passed through
	 * unchanged.
	 */
	private static final int[] types =
	{
		0x10, 0x41, 0x4F
	};

	/**
	 * Every Master* method has this shape: find the device by port on the module's router,
	 * optionally log debug text, then act on it; if no device is found, a warning naming the
	 * module's own DPS is logged instead.
	 */
	public static void MasterChannelOff(Module mod, int index, int nChan)
	{
		NetLinxDevice vd = getVirtualDevice(mod, index);

		if (vd != null)
		{
			if (Boolean.TRUE == mod.invoke("debug", Logs.Log.CANLOG))
			{
				mod.invoke("debug",
						new Object[]{
						  "SNAPIRouter::MasterChannelOff(", mod.api.getNetLinxDevice().getDPS(), " [", vd.getDPS(), "] ", new Integer(nChan), ")"
						});
			}
			vd.off(nChan);
		}
		else if (Boolean.TRUE == mod.invoke("warning", Logs.Log.CANLOG))
		{
			mod.invoke("warning",
					new Object[]{
					  "SNAPIRouter::MasterChannelOff(", mod.api.getNetLinxDevice().getDPS(), ",", new Integer(nChan), ") Warning virtual device not found."
					});
		}
	}

	public static void MasterChannelOn(Module mod, int index, int nChan)
	{
		NetLinxDevice vd = getVirtualDevice(mod, index);

		if (vd != null)
		{
			if (Boolean.TRUE == mod.invoke("debug", Logs.Log.CANLOG))
			{
				mod.invoke("debug",
						new Object[]{
						  "SNAPIRouter::MasterChannelOn(", mod.api.getNetLinxDevice().getDPS(), " [", vd.getDPS(), "] ", nChan + ")"
						});
			}
			vd.on(nChan);
		}
		else if (Boolean.TRUE == mod.invoke("warning", Logs.Log.CANLOG))
		{
			mod.invoke("warning",
					new Object[]{
					  "SNAPIRouter::MasterChannelOn(", mod.api.getNetLinxDevice().getDPS(), ",", new Integer(nChan), ") Warning virtual device not found."
					});
		}
	}

	public static void MasterSendCommand(Module mod, int index, String str)
	{
		NetLinxDevice vd = getVirtualDevice(mod, index);

		if (vd != null)
		{
			if (Boolean.TRUE == mod.invoke("debug", Logs.Log.CANLOG))
			{
				mod.invoke("debug",
						new Object[]{
						  "SNAPIRouter::MasterSendCommand(", mod.api.getNetLinxDevice().getDPS(), " [", vd.getDPS(), "] ", str, ")"
						});
			}
			vd.sendCommand(str);
		}
		else if (Boolean.TRUE == mod.invoke("warning", Logs.Log.CANLOG))
		{
			mod.invoke("warning",
					new Object[]{
					  "SNAPIRouter::MasterSendCommand(", mod.api.getNetLinxDevice().getDPS(), ",", str, ") Warning virtual device not found."
					});
		}
	}

	/**
	 * The float overload wraps the value in a Level as given; the int overload below does the same
	 * with an int.
	 */
	public static void MasterSendLevel(Module mod, int index, int nLevel, float fValue)
	{
		NetLinxDevice vd = getVirtualDevice(mod, index);

		if (vd != null)
		{
			if (Boolean.TRUE == mod.invoke("debug", Logs.Log.CANLOG))
			{
				mod.invoke("debug",
						new Object[]{
						  "SNAPIRouter::MasterSendLevel(", mod.api.getNetLinxDevice().getDPS(), " [", vd.getDPS(), "] ", new Integer(nLevel), " ", new Float(fValue), ")"
						});
			}
			vd.sendLevel(nLevel, new Level(fValue));
		}
		else if (Boolean.TRUE == mod.invoke("warning", Logs.Log.CANLOG))
		{
			mod.invoke("warning",
					new Object[]{
					  "SNAPIRouter::MasterSendLevel(", mod.api.getNetLinxDevice().getDPS(), ",", new Integer(nLevel), ",", new Float(fValue), ") Warning virtual device not found."
					});
		}
	}

	public static void MasterSendLevel(Module mod, int index, int nLevel, int nValue)
	{
		NetLinxDevice vd = getVirtualDevice(mod, index);

		if (vd != null)
		{
			if (Boolean.TRUE == mod.invoke("debug", Logs.Log.CANLOG))
			{
				mod.invoke("debug",
						new Object[]{
						  "SNAPIRouter::MasterSendLevel(", mod.api.getNetLinxDevice().getDPS(), " [", vd.getDPS(), "] ", new Integer(nLevel), " " + new Integer(nValue), ")"
						});
			}
			vd.sendLevel(nLevel, new Level(nValue));
		}
		else if (Boolean.TRUE == mod.invoke("warning", Logs.Log.CANLOG))
		{
			mod.invoke("warning",
					new Object[]{
					  "SNAPIRouter::MasterSendLevel(", mod.api.getNetLinxDevice().getDPS(), ",", new Integer(nLevel), ",", new Integer(nValue), ") Warning virtual device not found."
					});
		}
	}

	public static void MasterSendPush(Module mod, int index, int nChan)
	{
		NetLinxDevice vd = getVirtualDevice(mod, index);

		if (vd != null)
		{
			if (Boolean.TRUE == mod.invoke("debug", Logs.Log.CANLOG))
			{
				mod.invoke("debug",
						new Object[]{
						  "SNAPIRouter::MasterSendPush(", mod.api.getNetLinxDevice().getDPS(), " [", vd.getDPS(), "] ", new Integer(nChan), ")"
						});
			}
			// A push is sent by turning the input channel on; MasterSendRelease turns it off
			// again.
			vd.onInputChannel(nChan);
		}
		else if (Boolean.TRUE == mod.invoke("warning", Logs.Log.CANLOG))
		{
			mod.invoke("warning",
					new Object[]{
					  "SNAPIRouter::MasterSendPush(", mod.api.getNetLinxDevice().getDPS(), ",", new Integer(nChan), ") Warning virtual device not found."
					});
		}
	}

	public static void MasterSendRelease(Module mod, int index, int nChan)
	{
		NetLinxDevice vd = getVirtualDevice(mod, index);

		if (vd != null)
		{
			if (Boolean.TRUE == mod.invoke("debug", Logs.Log.CANLOG))
			{
				mod.invoke("debug",
						new Object[]{
						  "SNAPIRouter::MasterSendRelease(", mod.api.getNetLinxDevice().getDPS(), " [", vd.getDPS(), "] ", new Integer(nChan), ")"
						});
			}
			vd.offInputChannel(nChan);
		}
		else if (Boolean.TRUE == mod.invoke("warning", Logs.Log.CANLOG))
		{
			mod.invoke("warning",
					new Object[]{
					  "SNAPIRouter::MasterSendRelease(", mod.api.getNetLinxDevice().getDPS(), ",", new Integer(nChan), ") Warning virtual device not found."
					});
		}
	}

	public static void MasterSendString(Module mod, int index, String str)
	{
		NetLinxDevice vd = getVirtualDevice(mod, index);

		if (vd != null)
		{
			if (Boolean.TRUE == mod.invoke("debug", Logs.Log.CANLOG))
			{
				mod.invoke("debug",
						new Object[]{
						  "SNAPIRouter::MasterSendString(", mod.api.getNetLinxDevice().getDPS(), " [", vd.getDPS(), "] ", str, ")"
						});
			}
			vd.sendString(str);
		}
		else if (Boolean.TRUE == mod.invoke("warning", Logs.Log.CANLOG))
		{
			mod.invoke("warning",
					new Object[]{
					  "SNAPIRouter::MasterSendString(", mod.api.getNetLinxDevice().getDPS(), ",", str, ") Warning virtual device not found."
					});
		}
	}


	/**
	 * Normalizes signal keys the same way at registration and at lookup.
	 */
	private static interface KeyTransformer
	{
		public Object transform(Object value);
	}


	/**
	 * Produce commands such as "VOLUME-" and "VOLUME-50"; both formats are static and shared by
	 * all routers.
	 */
	public static final MessageFormat emptyResponse = new MessageFormat("{0}-");
	public static final MessageFormat simpleResponse = new MessageFormat("{0}-{1}");

	/**
	 * Processes/Handles a string response by sending it as a command
	 *
	 * @param response
	 */
	public static final void handleStringResponse(String response, Module mod, int index)
	{
		SNAPIRouter.MasterSendCommand(mod, index, response);
	}

	/**
	 * Processes/Handles a simple empty string response
	 * @param responsePrefix
	 */
	public static final void handleEmptyResponse(String responsePrefix, Module mod, int index)
	{
		// For example the prefix "INPUT" sends "INPUT-".
		MasterSendCommand(mod, index, emptyResponse.format(new Object[]{responsePrefix}));
	}

	/**
	 * Processes/Handles a simple string response
	 * @param responsePrefix
	 * @param response
	 */
	public static final void handleSimpleResponse(String responsePrefix, String response, Module mod, int index)
	{
		// For example ("INPUT", "HDMI") sends "INPUT-HDMI".
		MasterSendCommand(mod, index, simpleResponse.format(new Object[]{responsePrefix, response}));
	}

	/**
	 * Processes/Handles a simple byte response
	 * @param responsePrefix
	 * @param response
	 */
	public static final void handleSimpleResponse(String responsePrefix, byte response, Module mod, int index)
	{
		MasterSendCommand(mod, index, simpleResponse.format(new Object[]{responsePrefix, Byte.toString(response)}));
	}

	/**
	 * Processes/Handles a simple short response
	 * @param responsePrefix
	 * @param response
	 */
	public static final void handleSimpleResponse(String responsePrefix, short response, Module mod, int index)
	{
		MasterSendCommand(mod, index, simpleResponse.format(new Object[]{responsePrefix, Short.toString(response)}));
	}

	/**
	 * Processes/Handles a simple integer response
	 * @param responsePrefix
	 * @param response
	 */
	public static final void handleSimpleResponse(String responsePrefix, int response, Module mod, int index)
	{
		// The number is turned into text with Integer.toString before formatting, so MessageFormat
		// applies no locale grouping: 1234 sends "X-1234", not "X-1,234". The other numeric
		// overloads work the same way.
		MasterSendCommand(mod, index, simpleResponse.format(new Object[]{responsePrefix, Integer.toString(response)}));
	}

	/**
	 * Processes/Handles a simple long response
	 * @param responsePrefix
	 * @param response
	 */
	public static final void handleSimpleResponse(String responsePrefix, long response, Module mod, int index)
	{
		MasterSendCommand(mod, index, simpleResponse.format(new Object[]{responsePrefix, Long.toString(response)}));
	}

	/**
	 * Processes/Handles a simple float response
	 * @param responsePrefix
	 * @param response
	 */
	public static final void handleSimpleResponse(String responsePrefix, float response, Module mod, int index)
	{
		MasterSendCommand(mod, index, simpleResponse.format(new Object[]{responsePrefix, Float.toString(response)}));
	}

	/**
	 * Processes/Handles a simple double response
	 * @param responsePrefix
	 * @param response
	 */
	public static final void handleSimpleResponse(String responsePrefix, double response, Module mod, int index)
	{
		MasterSendCommand(mod, index, simpleResponse.format(new Object[]{responsePrefix, Double.toString(response)}));
	}

	/**
	 * Processes/Handles a level
	 * @param level
	 * @param value
	 */
	public static final void handleLevel(int level, int value, Module mod, int index)
	{
		MasterSendLevel(mod, index, level, value);
	}

	/**
	 * Processes/Handles a channel
	 * @param channel
	 * @param on
	 */
	public static final void handleChannel(int channel, boolean on, Module mod, int index)
	{
		// true maps to MasterChannelOn and false to MasterChannelOff on the same channel.
		if (on)
		{
			MasterChannelOn(mod, index, channel);
		}
		else
		{
			MasterChannelOff(mod, index, channel);
		}
	}

	/**
	 * Processes/Handles an array of string values
	 * (each item will be reported individually)
	 * @param responsePrefix
	 * @param values
	 */
	public static final void handleStringArray(String responsePrefix, String[] values, Module mod, int index)
	{
		// An empty array sends a single empty response; otherwise one response per value, in array
		// order.
		if (values.length == 0)
		{
			handleEmptyResponse(responsePrefix, mod, index);
		}
		else
		{

			for (int i = 0; i < values.length; i++)
			{
				handleSimpleResponse(responsePrefix, values[i], mod, index);
			}
		}
	}

	/**
	 * Processes/Routes a range of channels, turning off any channel other than the one being triggered and
	 * turning on the channel that is being triggered.
	 *
	 * @param startchan	start range
	 * @param stopchan	stop range
	 * @param channel	channel being triggered
	 * @param state	state
	 * @param mod
	 * @param index
	 */
	public static void processChannelRangeEvent(int startchan, int stopchan, int channel, boolean state, Module mod, int index)
	{
		// For start 1, stop 3, channel 2 and state true, channels 1 and 3 go off and then 2 goes
		// on; with state false the others go on and 2 goes off. The triggered channel is always
		// set last, even when it lies outside the range.
		for (int chan = startchan; chan <= stopchan; chan++)
		{
			if (channel != chan)
			{
				if (state)
				{
					MasterChannelOff(mod, index, chan);
				}
				else
				{
					MasterChannelOn(mod, index, chan);
				}
			}
		}

		if (state)
		{
			MasterChannelOn(mod, index, channel);
		}
		else
		{
			MasterChannelOff(mod, index, channel);
		}
	}

	/**
	 * Default funtionality for ramp channels
	 * @param rampChannel1		first ramp channel
	 * @param rampChannel2		second ramp channel
	 * @param ramp1Signal		signal for ramp 1
	 * @param ramp1Channel		channel id for ramp 1
	 * @param ramp2Signal		signal for ramp 2
	 * @param ramp2Channel		channel id for ramp 2
	 * @param stopSignal		stop signal for both ramps
	 * @param altStopSignal		alternative stop signal, may be null
	 * @param signal	the signal that came in
	 * @param mod
	 * @param index
	 */
	public static final void handleRamp(int rampChannel1, int rampChannel2, String ramp1Signal, int ramp1Channel, String ramp2Signal, int ramp2Channel, String stopSignal, String altStopSignal, String signal, Module mod, int index)
	{
		// The other channel is chosen by comparison with rampChannel1: with rampChannel1=1,
		// rampChannel2=2 and ramp1Channel=1, a ramp1 signal turns 1 on and 2 off. A signal
		// matching none of the four leaves both channels unchanged.
		if (ramp1Signal.equals(signal))
		{
			MasterChannelOn(mod, index, ramp1Channel);
			MasterChannelOff(mod, index, ramp1Channel == rampChannel1 ? rampChannel2 : rampChannel1);
		}
		else if (ramp2Signal.equals(signal))
		{
			MasterChannelOn(mod, index, ramp2Channel);
			MasterChannelOff(mod, index, ramp2Channel == rampChannel1 ? rampChannel2 : rampChannel1);
		}
		else if (stopSignal.equals(signal))
		{
			MasterChannelOff(mod, index, rampChannel1);
			MasterChannelOff(mod, index, rampChannel2);
		}
		else if (altStopSignal != null && altStopSignal.equals(signal))
		{
			MasterChannelOff(mod, index, rampChannel1);
			MasterChannelOff(mod, index, rampChannel2);
		}
	}

	/**
	 * Reports a property as a quoted response, or an empty response if the property is empty.
	 * @param mod
	 * @param index
	 * @param property
	 * @param snapiPrefix
	 * @param propertyProcessor
	 */
	public static final void reportProperty(Module mod, int index, String property, String snapiPrefix, StringString propertyProcessor)
	{
		// An empty property gives "PREFIX-"; otherwise the processed value is wrapped in double
		// quotes, so "Room" with an unchanged result gives PREFIX-"Room".
		if ("".equals(property))
		{
			handleEmptyResponse(snapiPrefix, mod, index);
		}
		else
		{
			handleSimpleResponse(snapiPrefix, ("\"" + propertyProcessor.invoke(property) + "\""), mod, index);
		}
	}

	/**
	 * Reports each of the given properties, or an empty response if there are none.
	 * @param mod
	 * @param index
	 * @param properties
	 * @param snapiPrefix
	 * @param propertyProcessor
	 */
	public static final void reportProperties(Module mod, int index, String[] properties, String snapiPrefix, StringString propertyProcessor)
	{
		// An empty array sends one empty response; otherwise each property is reported through
		// reportProperty, in order.
		if (properties.length == 0)
		{
			handleEmptyResponse(snapiPrefix, mod, index);
		}
		else
		{
			for (int i = 0; i < properties.length; i++)
			{
				reportProperty(mod, index, properties[i], snapiPrefix, propertyProcessor);
			}
		}
	}

	/**
	 * Parses and returns the first section of a command string (denoted by a "-"), or the
	 * command name of a switch command; returns the complete command otherwise
	 *
	 * @param data	full command string
	 * @return		first section of command
	 */
	public static String getCommandName(String data)
	{
		// Null gives "", so handleDataEvent looks up an empty name.
		if (data == null)
		{
			return "";
		}

		int dataLength = data.length();

		// The first '-' decides: "INPUT-HDMI-1" gives "INPUT".
		for (int i = 0; i < dataLength; i++)
		{
			if (data.charAt(i) == '-')
			{
				return data.substring(0, i);
			}
		}
		
		//   {cmd}AI101O1,2
		String cmdWithOutLevelString = "({cmd}AI|CI|VI)(\\d+[,0-9]*)O(\\d+[,0-9]*)";	
		// Both patterns are compiled on every call that reaches this point, i.e. for each command
		// without a dash.
		Pattern cmdWithOutLevelPattern = new Pattern(cmdWithOutLevelString);
		Matcher cmdWithOutLevelMatcher = cmdWithOutLevelPattern.matcher();
		
		String cmdWithLevelString     = "({cmd}CL)({level}ALL|AUDIO|VIDEO)?(\\d+[,0-9]*)O(\\d+[,0-9]*)" ;
		Pattern cmdWithLevelPattern =  new Pattern(cmdWithLevelString);
		Matcher cmdWithLevelMatcher =  cmdWithLevelPattern.matcher();

		// The level pattern is tried first and both must match the whole string: "CLAUDIO1O2"
		// gives "CL", "VI3O1,2" gives "VI", and "AI1O2X" matches neither.
		if(cmdWithLevelMatcher.matches(data) && cmdWithLevelMatcher.isCaptured("cmd")){
		    return cmdWithLevelMatcher.group("cmd");		
		}
		if(cmdWithOutLevelMatcher.matches(data) && cmdWithOutLevelMatcher.isCaptured("cmd")){
		    	return cmdWithOutLevelMatcher.group("cmd");
		}  

		// Anything else is its own name, e.g. "?POWER" stays "?POWER".
		return data;
	}

	/**
	 * Constructs the virtual device used to identify the SNAPI Profile
	 *
	 * @param props			Duet configuration properties
	 * @return				VirtualDevice built from the "Duet-Device" property
	 */
	public static NetLinxDevice getSnapiDevice(Properties props)
	{
		// Without the property the device is built from "0:0:0".
		String vdStr = props.getProperty("Duet-Device", "0:0:0");

		return createVirtualDevice(vdStr);
	}

	/**
	 * Constructs a virtual device from a D:P:S string
	 *
	 * @param vdStr
	 * @return					Newly created VirtualDevice based on passed identifier
	 */
	public static NetLinxDevice createVirtualDevice(String vdStr)
	{
		DPS dps = new DPS(vdStr);
		return new NetLinxDevice(dps, true);
	}

	/**
	 * Provides a string representation of the event's data if it is a byte[] or char[];
	 * returns an empty string otherwise
	 *
	 * @param evt	Event whose value we would like in string form
	 * @return		string representation of the event's value
	 */
	public static String eventValToStr(Event evt)
	{
		String str = "";

		// Data type 9 is read as a byte array, decoded with the platform default charset, and 10
		// as a char array; any other type gives "".
		if (evt.dataType == 9)
		{
			str = new String((byte[])evt.dataValue);
		}
		else if (evt.dataType == 10)
		{
			str = new String((char[])evt.dataValue);
		}

		return str;
	}
}
