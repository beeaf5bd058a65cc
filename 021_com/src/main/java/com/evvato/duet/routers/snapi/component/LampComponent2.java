/*
 * Extends the lamp bridge with a third feedback channel, 254, for lamp power notifications;
 * command, channel and counter handling are all inherited unchanged. Warming and cooling are now
 * told apart by which of 253 and 254 is on, with 255 on in both.
 */
package com.evvato.duet.routers.snapi.component;

import com.evvato.duet.da.NetLinxDevice;
import com.evvato.duet.devicesdk.base.Module;
import com.evvato.duet.devicesdk.component.ILampComponent;
import com.evvato.duet.devicesdk.component.LampComponentEvent;
import com.evvato.duet.devicesdk.type.LampPowerStatus;
import com.evvato.duet.devicesdk.type.PowerState;

public class LampComponent2 extends LampComponent {

	private ILampComponent		m_duetModule = null;

	/***********************************************************
	 * Constructor
	 **********************************************************/
	public LampComponent2(Module mod) {
		// Passes the names "LampComponent2" and "ILampComponent2" so logs and errors identify this
		// variant while the parent still does the cast and listener registration.
		super(mod, "LampComponent2", "ILampComponent2");
		
	}
	
	/***********************************************************
	 * Constructor
	 **********************************************************/
	public LampComponent2(Module mod, String strcomponent, String strinterface) {
		super(mod, strcomponent, strinterface);
		
	}
	

	//======================================================================================
	//	ILampComponentListener Notifications
	//======================================================================================

	/*******************************************************
	 * method: processLampPowerEvent()
	 *******************************************************/
	@Override
	public void processLampPowerEvent(LampComponentEvent evt) {
		if (doDebug()) log(4, "processLampPowerEvent()");
		if (evt == null) {
			if (doError()) log(1, constructErrorMsg(ERROR_PROCESSEVENTFAILED));
			return;
		}
		
		try {
			NetLinxDevice virtualDev = getVirtualDevicebyPort(evt.getIndex());
			
			if (virtualDev != null) {
				Object testpower = evt.getObjValue();
				if (testpower != null) {
					// Warming sets 253 and 255 on and 254 off; cooling sets 254 and 255 on and 253
					// off; other LampPowerStatus values change no channels here.
					if (testpower instanceof LampPowerStatus) {
						LampPowerStatus lps = (LampPowerStatus) evt.getObjValue();
						if (lps.equals(LampPowerStatus.WARMING_UP)) {
							MasterChannelOff(virtualDev, SETLAMPPOWERSTATUSCOOLING_CH);
							MasterChannelOn(virtualDev, 253);
							MasterChannelOn(virtualDev, SETLAMPPOWERPS_CH);
						}
						else if (lps.equals(LampPowerStatus.COOLING_DOWN)) {
							MasterChannelOff(virtualDev, 253);
							MasterChannelOn(virtualDev, SETLAMPPOWERSTATUSCOOLING_CH);
							MasterChannelOn(virtualDev, SETLAMPPOWERPS_CH);
						}
					}
					else if (testpower instanceof PowerState) {
						PowerState ps = (PowerState) evt.getObjValue();
						if (ps.equals(PowerState.ON)) {
							MasterChannelOn(virtualDev, SETLAMPPOWERPS_CH);
							MasterChannelOff(virtualDev, 253);
							MasterChannelOff(virtualDev, SETLAMPPOWERSTATUSCOOLING_CH);
						}
						else if (ps.equals(PowerState.OFF) ||
								 ps.equals(PowerState.INVALID)) {
							MasterChannelOff(virtualDev, SETLAMPPOWERPS_CH);
							MasterChannelOff(virtualDev, 253);
							MasterChannelOff(virtualDev, SETLAMPPOWERSTATUSCOOLING_CH);
						}
					}
					else if (doError())
						log(1, constructErrorMsg(ERROR_INSTANCEOF,
							"Event Object Value, PowerState or LampPowerStatus"));
				}
				else if (doError())
					log(1, constructErrorMsg(ERROR_EVENTDATANULL));
			}
			else if (doError())
				log(1, constructErrorMsg(ERROR_VIRTUALINDEX, Integer.toString(evt.getIndex())));
		}
		catch (Exception e) {
			if (doError())
				log(1, constructErrorMsg(ERROR_EXCEPTION, e.toString()));
		}
	}
}
