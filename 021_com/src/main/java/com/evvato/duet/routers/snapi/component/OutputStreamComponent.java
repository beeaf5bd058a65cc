/*
 * Relays between a video output-stream Duet module and the NetLinx master. Text commands on a
 * port's virtual device are parsed into sink, source and property calls on the module, and the
 * sink and source queries answer at once. Changes that the module reports later through the
 * registered listener go back to the master as ENCODESINKADD, ENCODESINKREMOVE, ENCODESOURCE and
 * ENCODEPROP text, on the virtual device whose port equals the event index. getComponent maps each
 * port to a numbered sub-component when the module has any, and otherwise uses the module itself.
 * Every path catches exceptions and logs them instead of throwing.
 */
package com.evvato.duet.routers.snapi.component;

import com.evvato.duet.core.master.netlinx.Event;
import com.evvato.duet.da.NetLinxDevice;
import com.evvato.duet.devicesdk.base.Module;
import com.evvato.duet.devicesdk.component.IOutputStreamComponent;
import com.evvato.duet.devicesdk.component.IOutputStreamComponentListener;
import com.evvato.duet.devicesdk.component.OutputStreamComponentEvent;
import com.evvato.duet.routers.snapi.ComponentBase;
import com.evvato.duet.routers.snapi.SNAPIUtility;
import com.evvato.duet.routers.snapi.constants.OutputStreamSNAPIConstants;

import java.net.URL;
import java.util.Enumeration;
import java.util.List;
import java.util.ListIterator;
import java.util.Properties;

/**
 * Duet component handlers for IOutputStreamComponent functionality.
 * <p>
 * An instance of this class is created and maintained by a Duet SNAPI Router
 * for each video output stream controlled by a supporting Duet device module.
 * <p>
 * These component handlers forward callbacks from Duet device module components to the
 * NetLinx Master and vice-versa.
 */
public class OutputStreamComponent extends ComponentBase
							implements IOutputStreamComponentListener,
									   OutputStreamSNAPIConstants
{
	/**
	 * Internal reference to the Duet device module which we are representing.
	 */
	private IOutputStreamComponent m_duetModule = null;
	
	
	/**
	 * Constructor
	 *
	 * @param mod		Duet module to represent.  Passed as a Module to allow the constructor
	 * 					to access the inherited getComponent() method.  If it is not an instance of IOutputStreamComponent, it is ignored.
	 */
	public OutputStreamComponent(Module mod) {
		super(mod, "OutputStreamComponent", "IOutputStreamComponent");
		// Registration wires the four process* callbacks below; if mod is not an
		// IOutputStreamComponent, m_duetModule stays null and -102 is logged.
		if (mod instanceof IOutputStreamComponent) {
			m_duetModule = (IOutputStreamComponent) mod;
			m_duetModule.addOutputStreamComponentListener(this);
		} else {
			if (doError()) {
				log(1, constructErrorMsg(ERROR_INSTANCEOF, getComponentInterface()));
			}
		}
	}
	
	/**
	 * Gets a pointer to the Duet component that corresponds to the provided Duet port.
	 *
	 * @param port The Duet port for which the component is desired.
	 */
	protected IOutputStreamComponent getComponent(int port) {
		IOutputStreamComponent component = null;
		// There are two cases. If the port is available and the module has sub-components, the
		// port is converted to an index and that sub-component is used. Otherwise the whole module
		// stands in (the "compressed" case), and this includes unavailable ports.
		if (isPortAvailable(port) && m_duetModule.getOutputStreamComponentCount() > 0) { //Support "compressed" devices
			int index = getComponentIndex(port);
			// An index of zero or below means the port could not be mapped; this logs -100 and
			// returns null, so the data handler returns 0.
			if (index > 0) {
				component = m_duetModule.getOutputStreamComponent(index);
				// An index that maps to no component in the module logs -101 and also yields null.
				if ((component == null) && doError()) {
					log(1, constructErrorMsg(ERROR_COMPONENTINDEX, Integer.toString(index)));
				}
			} else if (doError()) {
				log(1, constructErrorMsg(ERROR_COMPONENTPORT, Integer.toString(port)));
			}
		} else {
			component = m_duetModule;
		}
		return component;
	}
	

	/*
	 * Duet Module Event Handlers
	 */
	
	/**
	 * The channel event handler.
	 */
	public int OnHandleChannelEvent(Event e) {
		return 0;
	}
	
	
	/**
	 * The level event handler.
	 */
	public int OnHandleLevelEvent(Event e) {
		return 0;
	}
	
	
	/**
	 * The data-to-device event handler.
	 */
	public int OnHandleDataEvent(Event e) {
		if (doDebug()){
			log(4,getComponentName()+":OnHandleDataEvent("+e.getDPS().toString()+","+((e.type == 64)?(SNAPIUtility.eventValToStr(e)):(""))+")");
		}
		int ret = 0;
		try {
			// The virtual device is looked up first because every query answer is sent to it;
			// without it nothing is done and 0 is returned.
			NetLinxDevice virtualDev = getVirtualDevicebyPort(e.dps.getPort());
			if (virtualDev == null) {
				return 0;
			}
			IOutputStreamComponent outputStream = getComponent(e.dps.getPort());
			if (outputStream == null) {
				return 0;
			}
			String data;
			switch (e.type) {
				case 64:
					data = SNAPIUtility.eventValToStr(e);
					if ((data == null) || (data.length() <= 0)) {
						//ignore, do nothing
					} else {
						String command = getCommandName(data);
						String value = getCommandValue(data);
						// The value is split on commas once, up front; only ENCODEPROP uses the
						// parts, and every other command takes the whole value.
						String[] values = splitCommandValues(value, ",");
						// Names are compared whole and ignoring case, so "?ENCODEPROP" and
						// "?ENCODEPROPS" stay distinct and their order in this chain does not
						// matter.
						if(command.compareToIgnoreCase("ENCODESINKADD") == 0) {
							if (doDebug()) {
								log(4, "called addOutputStreamSink");
							}
							// new URL throws MalformedURLException for text that is not a URL; the
							// catch turns that into -110 before the module is called.
							URL url = new URL(value);
							outputStream.addOutputStreamSink(url);
							ret = 1;
						} else if(command.compareToIgnoreCase("?ENCODESINK") == 0) {
							if (doDebug()) {
								log(4, "called getOutputStreamSinks");
							}
							// Each non-null sink is reported as its own ENCODESINK command, so two
							// sinks give two commands; an empty list sends nothing but still
							// returns 1.
							List ls = outputStream.getOutputStreamSinks();
							ListIterator li = ls.listIterator();
							
							URL url = null;
							while (li.hasNext()) {
								url = (URL)li.next();
								if (url != null) {
									MasterSendCommand(virtualDev, "ENCODESINK-" + DuetCSVValue(url.toString()));
								}
							}
							ret = 1;
						} else if(command.compareToIgnoreCase("?ENCODESOURCE") == 0) {
							if (doDebug()) {
								log(4, "called getOutputStreamSource");
							}
							URL url = outputStream.getOutputStreamSource();
							// A null source makes url.toString() throw, which ends in -110 with no
							// reply sent.
							MasterSendCommand(virtualDev, "ENCODESOURCE-" + DuetCSVValue(url.toString()));
							ret = 1;
						} else if (command.compareToIgnoreCase("?ENCODEPROPS") == 0) {
							if (doDebug()) {
								log(4, "called queryOutputStreamProperties");
							}
							// No answer is sent from here; ENCODEPROP text is sent only from
							// processOutputStreamPropertiesEvent.
							outputStream.queryOutputStreamProperties();
							ret = 1;
						} else if(command.compareToIgnoreCase("?ENCODEPROP") == 0) {
							if (doDebug()) {
								log(4, "called queryOutputStreamProperty");
							}
							// The whole value, commas included, is passed as the property name to
							// query.
							outputStream.queryOutputStreamProperty(value);
							ret = 1;
						} else if(command.compareToIgnoreCase("ENCODESINKREMOVE") == 0) {
							if (doDebug()) {
								log(4, "called removeOutputStreamSink");
							}
							URL url = new URL(value);
							outputStream.removeOutputStreamSink(url);
							ret = 1;
						} else if(command.compareToIgnoreCase("ENCODEPROP") == 0) {
							if (doDebug()) {
								log(4, "called setOutputStreamProperty");
							}
							// The first two comma-separated parts are used as the property name
							// and its value; a value that gives fewer than two parts makes the
							// array index throw, which is caught as -110.
							outputStream.setOutputStreamProperty(values[0],values[1]);
							ret = 1;
						} else if(command.compareToIgnoreCase("ENCODESOURCE") == 0) {
							if (doDebug()) {
								log(4, "called setOutputStreamSource");
							}
							URL url = new URL(value);
							outputStream.setOutputStreamSource(url);
							ret = 1;
						}
					}
					break;
				default:break;
			}
		} catch (Exception ex) {
			// A failure in any branch, including URL parsing or a module call, returns -110 and
			// never propagates.
			ret = ERROR_EXCEPTION;
			if (doError()) {
				log(1, constructErrorMsg(ERROR_EXCEPTION, ex.toString()));
			}
		}
		return ret;
	}
	
	
	/**
	 * The button event handler.
	 */
	public int OnHandleButtonEvent(Event e) {
		return 0;
	}

	/**
	 * getComponentModule() reports the Duet device module that this component represents.
	 */
	public Module getComponentModule() {
		// Returns null when the constructor rejected the module.
		return (Module)m_duetModule;
	}
	
	/*
	 * Duet Device Module Callback Handlers
	 */

	/**
	 * Properties callback.
	 */
	public void processOutputStreamPropertiesEvent(OutputStreamComponentEvent event){
		if (doDebug()) {
			log(4,"processOutputStreamPropertiesEvent()");
		}
		if (event == null) {
			if (doError()) {
				log(1, constructErrorMsg(ERROR_PROCESSEVENTFAILED));
			}
			return;
		}
		try {
			// The event index is used as the port; when no virtual device exists, -116 is logged
			// and nothing is sent.
			NetLinxDevice virtualDev = getVirtualDevicebyPort(event.getIndex());
			if (virtualDev != null) {
				// An object of another type makes this cast throw, which is caught as -110; a null
				// Properties sends nothing.
				Properties props = (Properties)event.getObjValue();
				if (props != null) {
					if (props instanceof Properties) {
						Enumeration propkeys = props.keys();
						String key = "key";
						String value = "value";
						// Sends one ENCODEPROP command for each entry; the order comes from the
						// Properties table's keys(), which is unspecified, so the master must not
						// rely on it.
						while(propkeys.hasMoreElements()){
							key = (String)propkeys.nextElement();
							value = props.getProperty(key);
							MasterSendCommand(virtualDev, "ENCODEPROP-" + DuetCSVValue(key)+","+DuetCSVValue(value));
						}
					} else {
						if (doError()) {
							log(1, constructErrorMsg(ERROR_EVENTDATANULL));
						}
					}
				}
			} else {
				if (doError()) {
					log(1, constructErrorMsg(ERROR_VIRTUALNOTFOUND));
				}
			}

		} catch (Exception e) {
			if (doError()) {
				log(1, constructErrorMsg(ERROR_EXCEPTION,  e.toString()));
			}
		}
	}

	/**
	 * Sink Add callback
	 */
	public void processOutputStreamSinkAddEvent(OutputStreamComponentEvent evt){
		if (doDebug()) {
			log(4,"processOutputStreamSinkAddEvent()");
		}
		if (evt == null) {
			if (doError()) {
				log(1, constructErrorMsg(ERROR_PROCESSEVENTFAILED));
			}
			return;
		}
		try {
			// The event index is used as the port; an index with no virtual device logs -105 and
			// sends nothing.
			NetLinxDevice virtualDev = getVirtualDevicebyPort(evt.getIndex());
			if (virtualDev != null) {
				// The event object must be a URL; a null makes toString throw, and another type
				// fails the cast, both caught as -110.
				URL url = (URL)(evt.getObjValue());
				MasterSendCommand(virtualDev, "ENCODESINKADD-" + DuetCSVValue(url.toString()));
			} else {
				if (doError()) {
					log(1, constructErrorMsg(ERROR_VIRTUALINDEX, Integer.toString(evt.getIndex())));
				}
			}

		} catch (Exception e) {
			if (doError()) {
				log(1, constructErrorMsg(ERROR_EXCEPTION,  e.toString()));
			}
		}
	}

	/**
	 * Sink Remove callback
	 */
	public void processOutputStreamSinkRemoveEvent(OutputStreamComponentEvent evt){
		if (doDebug()) {
			log(4,"processOutputStreamSinkRemoveEvent()");
		}
		if (evt == null) {
			if (doError()) {
				log(1, constructErrorMsg(ERROR_PROCESSEVENTFAILED));
			}
			return;
		}
		try {
			NetLinxDevice virtualDev = getVirtualDevicebyPort(evt.getIndex());
			if (virtualDev != null) {
				URL url = (URL)(evt.getObjValue());
				// Mirrors the sink-add callback, differing only in the ENCODESINKREMOVE prefix.
				MasterSendCommand(virtualDev, "ENCODESINKREMOVE-" + DuetCSVValue(url.toString()));
			} else {
				if (doError()) {
					log(1, constructErrorMsg(ERROR_VIRTUALINDEX, Integer.toString(evt.getIndex())));
				}
			}

		} catch (Exception e) {
			if (doError()) {
				log(1, constructErrorMsg(ERROR_EXCEPTION,  e.toString()));
			}
		}
	}
	
	/**
	 * Source callback
	 */
	public void processOutputStreamSourceEvent(OutputStreamComponentEvent evt){
		if (doDebug()) {
			log(4,"processOutputStreamSourceEvent()");
		}
		if (evt == null) {
			if (doError()) {
				log(1, constructErrorMsg(ERROR_PROCESSEVENTFAILED));
			}
			return;
		}
		try {
			NetLinxDevice virtualDev = getVirtualDevicebyPort(evt.getIndex());
			if (virtualDev != null) {
				URL url = (URL)evt.getObjValue();
				// Uses the same ENCODESOURCE text as the ?ENCODESOURCE reply, so queried and
				// pushed source changes look alike to the master.
				MasterSendCommand(virtualDev, "ENCODESOURCE-" + DuetCSVValue(url.toString()));
			} else {
				if (doError()) {
					log(1, constructErrorMsg(ERROR_VIRTUALINDEX, Integer.toString(evt.getIndex())));
				}
			}

		} catch (Exception e) {
			if (doError()) {
				log(1, constructErrorMsg(ERROR_EXCEPTION,  e.toString()));
			}
		}
	}

}
