/*
 * Bridges a security system module and NetLinx virtual devices in both directions. Incoming data
 * events on a virtual device port are parsed as text commands. Query commands read a value from
 * the port's component and answer with a reply string, while set commands turn a name into an enum
 * value and pass it, with a password, to the component. The constructor registers this object as
 * the module's listener, and each process...Event callback turns a module event into the same
 * reply string on the virtual device chosen by the event's index. Errors are logged only when
 * doError allows it.
 */
package com.evvato.duet.routers.snapi.component;

import com.evvato.duet.core.master.netlinx.Event;
import com.evvato.duet.da.NetLinxDevice;
import com.evvato.duet.devicesdk.base.Module;
import com.evvato.duet.devicesdk.component.ISecuritySystemComponent;
import com.evvato.duet.devicesdk.component.ISecuritySystemComponentListener;
import com.evvato.duet.devicesdk.component.SecuritySystemComponentEvent;
import com.evvato.duet.devicesdk.type.SecurityPointState;
import com.evvato.duet.devicesdk.type.SecurityPointStatus;
import com.evvato.duet.devicesdk.type.SecurityState;
import com.evvato.duet.devicesdk.type.SecurityStatus;
import com.evvato.duet.routers.snapi.ComponentBase;
import com.evvato.duet.routers.snapi.SNAPIUtility;
import com.evvato.duet.routers.snapi.constants.SecuritySystemSNAPIConstants;

import java.util.Iterator;

/** 
 * helper class for Security System Component
 */
public class SecuritySystemComponent extends ComponentBase implements
		ISecuritySystemComponentListener, SecuritySystemSNAPIConstants {

	/**
	 * Set only when the constructor's module implements ISecuritySystemComponent; otherwise it
	 * stays null, and both getComponent and getComponentModule then return null.
	 */
	private ISecuritySystemComponent m_duetModule = null;

	/**
	 * Registration happens here, so module events can arrive as soon as construction ends; a
	 * module of the wrong type is only logged with -102.
	 */
	public SecuritySystemComponent(Module mod) {
		super(mod, "SecuritySystemComponent", "ISecuritySystemComponent");
		if (mod instanceof ISecuritySystemComponent) {
			this.m_duetModule = (ISecuritySystemComponent) mod;
			this.m_duetModule.addSecuritySystemComponentListener(this);
		} else if (this.doError())
			this.log(1, this
					.constructErrorMsg(ERROR_INSTANCEOF, getComponentInterface()));
	}

	/**
	 * When the module reports at least one sub-component, getComponentIndex maps the port to an
	 * index that must be above zero. Otherwise -100 is logged and null returned, and a null
	 * sub-component logs -101. With no sub-components, or no module, the module itself is returned
	 * for every port.
	 */
	protected ISecuritySystemComponent getComponent(int port) {
		ISecuritySystemComponent component = null;
		if ((this.m_duetModule != null)
				&& (this.m_duetModule.getSecuritySystemComponentCount() > 0)) {
			int index = getComponentIndex(port);
			if (index > 0) {
				component = this.m_duetModule.getSecuritySystemComponent(index);
				if ((component == null) && (this.doError()))
					this.log(1, this.constructErrorMsg(ERROR_COMPONENTINDEX,
							new StringBuffer().append(index).toString()));
			} else if (this.doError())
				this.log(1, this.constructErrorMsg(ERROR_COMPONENTPORT, new StringBuffer()
						.append(port).toString()));
		} else {
			component = this.m_duetModule;
		}
		return component;
	}

	/**
	 * Channel events are not acted on; 0 is also what OnHandleDataEvent returns for an event it
	 * ignores.
	 */
	public int OnHandleChannelEvent(Event e) {
		return 0;
	}

	public int OnHandleLevelEvent(Event e) {
		return 0;
	}

	/**
	 * Returns 1 when a command was acted on. Returns 0 when the port has no virtual device or
	 * component, the type is not 64, or the command is unknown or malformed. Returns -110 when
	 * anything inside throws, such as a non-numeric point number.
	 */
	public int OnHandleDataEvent(Event e) {
		int ret = 0;

		if (this.doDebug()) {
			this.log(4, new StringBuffer(String
					.valueOf(getComponentName())).append(
					":OnHandleDataEvent(").append(
					e.getDPS().toString()).append(",").append(
					(e.type == 64)  ? SNAPIUtility
							.eventValToStr(e) : "").append(")").toString());
		}

		try {
			// Checked before the component lookup, so a port with no virtual device is dropped
			// without touching the module.
			NetLinxDevice virtualDev = getVirtualDevicebyPort(e.dps.getPort());
			if (virtualDev == null)
				return 0;
           
			ISecuritySystemComponent sscomp = getComponent(e.dps.getPort());
			if (sscomp == null) return ret;
			
			switch(e.type) {
			case 64:
			String data = SNAPIUtility.eventValToStr(e);
			if ((data != null) && (data.length() > 0)) {
				String command = getCommandName(data);
				String value = getCommandValue(data);
				// Split for every command, but only the two set commands read values; the queries
				// parse the unsplit value.
				String values[] = splitCommandValues(value, ",");

				if (command.compareToIgnoreCase("?SECPOINTSTATE") == 0) {
					// The whole value must be a plain integer; text such as "3,x" makes
					// Integer.valueOf throw, and the catch turns that into -110.
					int point = Integer.valueOf(value).intValue();
					if (this.doDebug())
						this.log(4, "called getPointState");
					SecurityPointState sps = sscomp.getPointState(point);
					// The reply carries the point number, then the state's name as a CSV value;
					// for point 3 it reads SECPOINTSTATE-3,<name>. A null state from the component
					// throws at getName and ends in -110.
					this.MasterSendCommand(virtualDev, "SECPOINTSTATE-"  +
							 point + "," + this.DuetCSVValue(sps.getName()));
					ret = 1;
				} else if (command.compareToIgnoreCase("?SECPOINTSTATUS") == 0) {
					int point = Integer.valueOf(value).intValue();
					if (this.doDebug())
						this.log(4, "called getPointStatus");
					SecurityPointStatus sps = sscomp.getPointStatus(point);
					this.MasterSendCommand(virtualDev, "SECPOINTSTATUS-"
							+ point + "," + 
							this.DuetCSVValue(sps.getName()));
					ret = 1;
				}else if (command.compareToIgnoreCase("?SECSTATE") == 0
						 ) {
					if (this.doDebug())
						this.log(4, "called getSecurityState");

						SecurityState ss = sscomp.getSecurityState();	
						this.MasterSendCommand(virtualDev, "SECSTATE-" +
								 this.DuetCSVValue(ss.getName()));
						ret = 1;

				} else if (command.compareToIgnoreCase("?SECSTATUS") == 0) {
					if (this.doDebug())
						this.log(4, "called getSecurityStatus");
					SecurityStatus ss = sscomp.getSecurityStatus();
					this.MasterSendCommand(virtualDev, "SECSTATUS-" +  	 
							 this.DuetCSVValue(ss.getName()));
					ret = 1;
				} else if (command.compareToIgnoreCase("?SECARMABLE") == 0
						) {
					if (this.doDebug())
						this.log(4, "called isOKToArm");
					// The boolean answer is sent as "1" or "0".
					MasterSendCommand(virtualDev, "SECARMABLE-" + (sscomp
							.isOKToArm() ? "1" : "0"));
					ret = 1;

				} else if (command.compareToIgnoreCase("SECPOINTSTATE") == 0
						) {
					// Needs exactly a point, a state name and a password. Any other count, for
					// example a password that itself contains a comma, is ignored and leaves ret
					// at 0.
					if (values.length == 3) {
						int point = Integer.valueOf(values[0]).intValue();
						SecurityPointState sps  =
								convertStringToSecurityPointState(values[1]); 
						// Names that match no state come back as INVALID and are dropped without
						// calling the component.
						if (sps != SecurityPointState.INVALID) {
							String pw = values[2];
							if (this.doDebug())
								this.log(4, "called setPointState");
							sscomp.setPointState(point, sps, pw);
							ret = 1;
						}
					}

				} else if (command.compareToIgnoreCase("SECSTATE") == 0) {
					// Exactly a state name and a password are required; any other count does
					// nothing and returns 0.
					if (values.length == 2 ) {
						SecurityState ss = convertStringToSecurityState(values[0]);
						if (ss != SecurityState.INVALID) {
							String pw = values[1];
							if (this.doDebug())
								this.log(4, "called setSecurityStatus");
							sscomp.setSecurityState(ss, pw);
							ret = 1;
						}
					}
				}
					
			}

			break;
			
			}
		} catch (Exception ex) {
			// Exceptions from parsing or from the component never reach the caller; they become
			// -110 plus a log entry.
			ret = ERROR_EXCEPTION;
			if (this.doError())
				this.log(1, this.constructErrorMsg(ERROR_EXCEPTION, ex.toString()));
		}

		return ret;
	}

	/**
	 * Makes a case-insensitive linear search over SecurityPointState.VALUES and stops at the first
	 * match. With no match it returns INVALID, which the caller treats as a rejected command. A
	 * null argument throws from compareToIgnoreCase.
	 */
	protected SecurityPointState convertStringToSecurityPointState(String data) {
		SecurityPointState sps = SecurityPointState.INVALID;
		Iterator iter = SecurityPointState.VALUES.iterator();

		while (iter.hasNext()) {
			SecurityPointState temp = (SecurityPointState)iter.next();
		    if(data.compareToIgnoreCase(temp.getName()) == 0) {
				sps =  temp;
				break;
			}
		}

		return sps;
	}

	/**
	 * Runs the same search over SecurityState.VALUES, logging a debug line for each candidate it
	 * compares.
	 */
	protected SecurityState convertStringToSecurityState(String data) {
		SecurityState ss  = SecurityState.INVALID;
		Iterator iter = SecurityState.VALUES.iterator();

		while (iter.hasNext()) {
			SecurityState temp = (SecurityState)iter.next();
			if(doDebug())
				this.log(4,new StringBuffer(" convertStringToSecurityState-data=").append(data).append(" temp.getName=").append(temp.getName()).toString());
		    if(data.compareToIgnoreCase(temp.getName()) == 0) {
				ss =  temp;
				break;
			}
		}

		return ss;
	}
	public int OnHandleButtonEvent(Event e) {
		return 0;
	}

	/**
	 * Null when the constructor rejected the module.
	 */
	public Module getComponentModule() {
		return ((Module) this.m_duetModule);
	}

	/**
	 * Sends the new state as SECSTATE-<name>, the same text that answers a ?SECSTATE query. A null
	 * event logs -103, a null value -115 and a missing virtual device -116. Exceptions are logged
	 * as -110 and not rethrown.
	 */
	public void processSecurityStateEvent(SecuritySystemComponentEvent evt) {
		if (this.doDebug())
			this.log(4, "processSecurityStateEvent()");
		if (evt == null) {
			if (this.doError())
				this.log(1, this.constructErrorMsg(ERROR_PROCESSEVENTFAILED));
			return;
		}
		try {
			NetLinxDevice virtualDev = this.getVirtualDevicebyPort(evt.getIndex());
			if (virtualDev != null) {
				
				 // A value of another type makes this cast throw, which ends in the -110 log.
				 SecurityState ss = (SecurityState)evt.
						 getObjValue();
				if (ss != null) {
						if (ss instanceof SecurityState)
							this.MasterSendCommand(virtualDev, "SECSTATE-" +  	 
									 this.DuetCSVValue(ss.getName()));
						else if (this.doError())
							this.log(1, this.constructErrorMsg(ERROR_INSTANCEOF,
									"getObjValue, SecurityState"));
					
				} else if (this.doError())
					this.log(1, this.constructErrorMsg(ERROR_EVENTDATANULL));
			} else if (this.doError())
				this.log(1, this.constructErrorMsg(ERROR_VIRTUALNOTFOUND));
		} catch (Exception e) {
			if (this.doError())
				this.log(1, this.constructErrorMsg(ERROR_EXCEPTION, e.toString()));
		}
	}

	/**
	 * Follows processSecurityStateEvent step for step, but for SecurityStatus and the SECSTATUS-
	 * reply.
	 */
	public void processSecurityStatusEvent(SecuritySystemComponentEvent evt) {
		if (this.doDebug())
			this.log(4, "processSecurityStatusEvent()");
		if (evt == null) {
			if (this.doError())
				this.log(1, this.constructErrorMsg(ERROR_PROCESSEVENTFAILED));
			return;
		}
		try {
			NetLinxDevice virtualDev = this.getVirtualDevicebyPort(evt.getIndex());
			if (virtualDev != null) {
				
				 SecurityStatus ss = (SecurityStatus)evt.
						 getObjValue();
				if (ss != null) {
						if (ss instanceof SecurityStatus)
					this.MasterSendCommand(virtualDev, "SECSTATUS-" +
							 this.DuetCSVValue(ss.getName()));
						else if (this.doError())
							this.log(1, this.constructErrorMsg(ERROR_INSTANCEOF,
									"getObjValue, SecurityStatus"));
					
				} else if (this.doError())
					this.log(1, this.constructErrorMsg(ERROR_EVENTDATANULL));
			} else if (this.doError())
				this.log(1, this.constructErrorMsg(ERROR_VIRTUALNOTFOUND));
		} catch (Exception e) {
			if (this.doError())
				this.log(1, this.constructErrorMsg(ERROR_EXCEPTION, e.toString()));
		}
	}

	/**
	 * The event carries both a point number and a point state. The reply matches the
	 * ?SECPOINTSTATE answer: point 7 gives SECPOINTSTATE-7,<name>.
	 */
	public void processPointStateEvent(SecuritySystemComponentEvent evt) {
		if (this.doDebug())
			this.log(4, "processPointStateEvent()");
		if (evt == null) {
			if (this.doError())
				this.log(1, this.constructErrorMsg(ERROR_PROCESSEVENTFAILED));
			return;
		}
		try {
			NetLinxDevice virtualDev = this.getVirtualDevicebyPort(evt.getIndex());
			if (virtualDev != null) {
				
					SecurityPointState  sps = evt.
							getSecurityPointState();
				if (sps != null) {
						if (sps instanceof SecurityPointState ) {
							int point =  evt.getPoint();
						this.MasterSendCommand(virtualDev, "SECPOINTSTATE-"  +
								 point + "," +  
								 this.DuetCSVValue(sps.getName()));
						}
						else if (this.doError())
							this.log(1, this.constructErrorMsg(ERROR_INSTANCEOF,
									"getObjValue, SecurityPointState"));
					
				} else if (this.doError())
					this.log(1, this.constructErrorMsg(ERROR_EVENTDATANULL));
			} else if (this.doError())
				this.log(1, this.constructErrorMsg(ERROR_VIRTUALNOTFOUND));
		} catch (Exception e) {
			if (this.doError())
				this.log(1, this.constructErrorMsg(ERROR_EXCEPTION, e.toString()));
		}
	}

	/**
	 * Follows processPointStateEvent, but reads the point status and sends SECPOINTSTATUS-.
	 */
	public void processPointStatusEvent(SecuritySystemComponentEvent evt) {
		if (this.doDebug())
			this.log(4, "processPointStatusEvent()");
		if (evt == null) {
			if (this.doError())
				this.log(1, this.constructErrorMsg(ERROR_PROCESSEVENTFAILED));
			return;
		}
		try {
			NetLinxDevice virtualDev = this.getVirtualDevicebyPort(evt.getIndex());
			if (virtualDev != null) {

				SecurityPointStatus sps = evt.
						getSecurityPointStatus();
				if (sps != null) {
						if (sps instanceof SecurityPointStatus ) {
							int point =  evt.getPoint();
					this.MasterSendCommand(virtualDev, "SECPOINTSTATUS-"
							+ point + "," + 
							 this.DuetCSVValue(sps.getName()));
						}
						else if (this.doError())
							this.log(1, this.constructErrorMsg(ERROR_INSTANCEOF,
									"getObjValue, SecurityPointStatus"));
				} else if (this.doError())
					this.log(1, this.constructErrorMsg(ERROR_EVENTDATANULL));
			} else if (this.doError())
				this.log(1, this.constructErrorMsg(ERROR_VIRTUALNOTFOUND));
		} catch (Exception e) {
			if (this.doError())
				this.log(1, this.constructErrorMsg(ERROR_EXCEPTION, e.toString()));
		}
	}

	/**
	 * Sends SECARMABLE-1 or SECARMABLE-0 from the event's boolean; the only check besides a null
	 * event is a missing virtual device.
	 */
	public void processOKToArmEvent(SecuritySystemComponentEvent evt) {
		if (this.doDebug())
			this.log(4, "processOKToArmEvent()");
		if (evt == null) {
			if (this.doError())
				this.log(1, this.constructErrorMsg(ERROR_PROCESSEVENTFAILED));
			return;
		}
		try {
			NetLinxDevice virtualDev = this.getVirtualDevicebyPort(evt.getIndex());
			if (virtualDev != null)
				this.MasterSendCommand(virtualDev, "SECARMABLE-" +
						(evt.getBoolValue() ? "1" : "0"));
			else if (this.doError())
				this.log(1, this.constructErrorMsg(ERROR_VIRTUALNOTFOUND));
		} catch (Exception e) {
			if (this.doError())
				this.log(1, this.constructErrorMsg(ERROR_EXCEPTION, e.toString()));
		}
	}
}
