package com.evvato.duet.impl.Denon.DBP2012.dr1_0_0;

import com.evvato.duet.devicesdk.type.AVType;
import com.evvato.duet.devicesdk.type.DiscInfo;
import com.evvato.duet.devicesdk.type.DiscTransport;
import com.evvato.duet.devicesdk.type.MediaTime;
import com.evvato.duet.devicesdk.type.PowerState;
import com.evvato.duet.devicesdk.type.RandomState;
import com.evvato.duet.devicesdk.type.RepeatState;
import com.evvato.duet.devicesdk.type.TitleInfo;
import com.evvato.duet.devicesdk.type.TrackInfo;
import com.evvato.duet.util.Samsung.QM85D.dr1_0_0.ByteArrayWrapper;
import com.evvato.duet.util.Samsung.QM85D.dr1_0_0.ByteBuffer;
import org.apache.regexp.RE;

public class Response {

	// the device module whose responses are parsed
	private final DenonDiscDevice module;

	/**
	 * One and only constructor, take the module to associate.
	 * 
	 * @param module
	 */
	public Response(DenonDiscDevice module) {
		this.module = module;
		if (module != null && module.getDebugState() >= DenonDiscDevice.INFO) {
			module.log(DenonDiscDevice.INFO, new StringBuffer("Response(").append(module).append(") called").toString());
		}
	} // ctor

	// --------------------------------------------------------------------------------------------

	/**********************************************************************************************
	 * Method:      CYCLE_RANDOM_RESPONSE
	 * Description: Set the Random device data to match the defined cpSetRandomState table based on the incoming option.
	 *              Falls back to the plain version when cpCycleRandom has no options.
	 * Returns:     True if successful, otherwise false.
	 */
	protected boolean CYCLE_RANDOM_RESPONSE(ByteBuffer Option, boolean FromCommand) {
		if (module != null && module.getDebugState() >= DenonDiscDevice.INFO) {
			module.log(DenonDiscDevice.INFO, new StringBuffer("CYCLE_RANDOM_RESPONSE(").append(Option.toString()).append(",")
					.append(FromCommand).append(") called").toString());
		}
		try {
			ByteArrayWrapper bAR;
			// With no options on cpCycleRandom, the plain acknowledgement runs and the random
			// state is left as it is.
			if (!module.cpCycleRandom.hasOptions()){
				return CYCLE_RANDOM_RESPONSE();
			} // fi list has options
			if (null != module.cpSetRandomState && module.cpSetRandomState.hasOptions()) {
				// A flag of true decodes Option as the command that was sent; false decodes it as
				// the device response.
				if (FromCommand)
					bAR = new ByteArrayWrapper(module.cpSetRandomState.getCommandVar(Option.toByteArray()));
				else
					bAR = new ByteArrayWrapper(module.cpSetRandomState.getResponseVar(Option.toByteArray()));

				// A code that is not in the table still returns true, with no state change.
				if (null != bAR && module.cpSetRandomState.hasListItem(bAR))
					module.updateRandomState((com.evvato.duet.devicesdk.type.RandomState)module.cpSetRandomState.getListItem(bAR));
		}
		// This returns true even when cpSetRandomState is null or has no options.
		return true;
		} catch (Exception e) {
			if (null != module) {
				module.log(DenonDiscDevice.ERROR,new StringBuffer("Exception in CYCLE_RANDOM_RESPONSE: ").append(e.toString()).toString());
			}
			if (null != module && module.getDebugState() >= DenonDiscDevice.DEBUG) {
				e.printStackTrace();
			}
			return false;
		} // catch
	} // CYCLE_RANDOM_RESPONSE


	/**************************************************************
	 * Method:      CYCLE_RANDOM_RESPONSE
	 * Description: Acknowledge a Cycle Random response; no state is changed.
	 * Returns:     True if successful, otherwise false.
	 */
	protected boolean CYCLE_RANDOM_RESPONSE() {
		if (module != null && module.getDebugState() >= DenonDiscDevice.INFO) {
			module.log(DenonDiscDevice.INFO, "CYCLE_RANDOM_RESPONSE() called");
		}
		try {
			return true;
		} catch (Exception e) {
			if (null != module) {
				module.log(DenonDiscDevice.ERROR,
						new StringBuffer("Exception in CYCLE_RANDOM_RESPONSE: ").append(e.toString()).toString());
			}
			if (null != module && module.getDebugState() >= DenonDiscDevice.DEBUG) {
				e.printStackTrace();
			}
			return false;
		} // catch
	} // CYCLE_RANDOM_RESPONSE


	/**********************************************************************************************
	 * Method:      CYCLE_REPEAT_RESPONSE
	 * Description: Process a Cycle Repeat response. Falls back to the plain version when cpCycleRepeat has no options.
	 * Returns:     True if successful, otherwise false.
	 */
	protected boolean CYCLE_REPEAT_RESPONSE(ByteBuffer Option, boolean FromCommand) {
		if (module != null && module.getDebugState() >= DenonDiscDevice.INFO) {
			module.log(DenonDiscDevice.INFO, new StringBuffer("CYCLE_REPEAT_RESPONSE(").append(Option.toString()).append(",")
					.append(FromCommand).append(") called").toString());
		}
		try {
			if (!module.cpCycleRepeat.hasOptions()){
				return CYCLE_REPEAT_RESPONSE();
			} // fi list has options
			return true;
		} catch (Exception e) {
			if (null != module) {
				module.log(DenonDiscDevice.ERROR,new StringBuffer("Exception in CYCLE_REPEAT_RESPONSE: ").append(e.toString()).toString());
			}
			if (null != module && module.getDebugState() >= DenonDiscDevice.DEBUG) {
				e.printStackTrace();
			}
			return false;
		} // catch
	} // CYCLE_REPEAT_RESPONSE


	/**************************************************************
	 * Method:      CYCLE_REPEAT_RESPONSE
	 * Description: Acknowledge a Cycle Repeat response; no state is changed.
	 * Returns:     True if successful, otherwise false.
	 */
	protected boolean CYCLE_REPEAT_RESPONSE() {
		if (module != null && module.getDebugState() >= DenonDiscDevice.INFO) {
			module.log(DenonDiscDevice.INFO, "CYCLE_REPEAT_RESPONSE() called");
		}
		try {
			return true;
		} catch (Exception e) {
			if (null != module) {
				module.log(DenonDiscDevice.ERROR,
						new StringBuffer("Exception in CYCLE_REPEAT_RESPONSE: ").append(e.toString()).toString());
			}
			if (null != module && module.getDebugState() >= DenonDiscDevice.DEBUG) {
				e.printStackTrace();
			}
			return false;
		} // catch
	} // CYCLE_REPEAT_RESPONSE


	/**********************************************************************************************
	 * Method:      CYCLE_TRAY_POSITION_RESPONSE
	 * Description: Process a Cycle Tray Position response. Falls back to the plain version when cpCycleTrayPosition has no options.
	 * Returns:     True if successful, otherwise false.
	 */
	protected boolean CYCLE_TRAY_POSITION_RESPONSE(ByteBuffer Option, boolean FromCommand) {
		if (module != null && module.getDebugState() >= DenonDiscDevice.INFO) {
			module.log(DenonDiscDevice.INFO, new StringBuffer("CYCLE_TRAY_POSITION_RESPONSE(").append(Option.toString())
					.append(",").append(FromCommand).append(") called").toString());
		}
		try {
			if (!module.cpCycleTrayPosition.hasOptions()){
				return CYCLE_TRAY_POSITION_RESPONSE();
			} // fi list has options
			return true;
		} catch (Exception e) {
			if (null != module) {
				module.log(DenonDiscDevice.ERROR, new StringBuffer(
						"Exception in CYCLE_TRAY_POSITION_RESPONSE: ").append(e.toString()).toString());
			}
			if (null != module && module.getDebugState() >= DenonDiscDevice.DEBUG) {
				e.printStackTrace();
			}
			return false;
		} // catch
	} // CYCLE_TRAY_POSITION_RESPONSE


	/********************************************************************
	 * Method:      CYCLE_TRAY_POSITION_RESPONSE
	 * Description: Acknowledge a Cycle Tray Position response; no state is changed.
	 * Returns:     True if successful, otherwise false.
	 */
	protected boolean CYCLE_TRAY_POSITION_RESPONSE()  {
		if (null != module && module.getDebugState() >= DenonDiscDevice.INFO) {
			module.log(DenonDiscDevice.INFO, "CYCLE_TRAY_POSITION_RESPONSE() called");
		}
		try {
			return true;
		} catch (Exception e) {
			if (null != module) {
				module.log(DenonDiscDevice.ERROR, new StringBuffer(
						"Exception in CYCLE_TRAY_POSITION_RESPONSE: ").append(e.toString()).toString());
			}
			if (null != module && module.getDebugState() >= DenonDiscDevice.DEBUG) {
				e.printStackTrace();
			}
			return false;
		} // catch
	} // CYCLE_TRAY_POSITION_RESPONSE


	/********************************************************************************************************
	 * Method:      NEXT_DISC_RESPONSE
	 * Description: For multi-disc devices, acknowledge the response to the Next Disc command.
	 * Returns:     True if command successful
	 */
	protected boolean NEXT_DISC_RESPONSE()  {
		if (null != module && module.getDebugState() >= DenonDiscDevice.INFO) {
			module.log(DenonDiscDevice.INFO, "NEXT_DISC_RESPONSE() called");
		} //fi
		try {
			return true;
		} catch (Exception e) {
			if (null != module) {
				module.log(DenonDiscDevice.ERROR, new StringBuffer(
						"Exception in NEXT_DISC_RESPONSE: ").append(e.toString()).toString());
			}
			if (null != module && module.getDebugState() >= DenonDiscDevice.DEBUG) {
				e.printStackTrace();
			}
			return false;
		} // catch
	} // NEXT_DISC_RESPONSE


	/********************************************************************************************************
	 * Method:      PREVIOUS_DISC_RESPONSE
	 * Description: For multi-disc devices, acknowledge the response to the Previous Disc command.
	 * Returns:     True if command successful
	 */
	protected boolean PREVIOUS_DISC_RESPONSE()  {
		if (null != module && module.getDebugState() >= DenonDiscDevice.INFO) {
			module.log(DenonDiscDevice.INFO, "PREVIOUS_DISC_RESPONSE() called");
		} //fi
		try {
			return true;
		} catch (Exception e) {
			if (null != module) {
				module.log(DenonDiscDevice.ERROR, new StringBuffer(
						"Exception in PREVIOUS_DISC_RESPONSE: ").append(e.toString()).toString());
			}
			if (null != module && module.getDebugState() >= DenonDiscDevice.DEBUG) {
				e.printStackTrace();
			}
			return false;
		} // catch
	} // PREVIOUS_DISC_RESPONSE


	/********************************************************************************************************
	 * Method:      SET_DISC_RESPONSE
	 * Description: For multi-disc devices, acknowledge the response to the Set Disc command.
	 * Returns:     True if command successful
	 */
	protected boolean SET_DISC_RESPONSE(ByteBuffer Option, boolean fromCommand) {
		if (null != module && module.getDebugState() >= DenonDiscDevice.INFO) {
			module.log(DenonDiscDevice.INFO, new StringBuffer("SET_DISC_RESPONSE(").append(Option.toString()).append(") called").toString());
		} //fi
		try {
			return true;
		} catch (Exception e) {
			if (null != module) {
				module.log(DenonDiscDevice.ERROR, new StringBuffer(
						"Exception in SET_DISC_RESPONSE: ").append(e.toString()).toString());
			}
			if (null != module && module.getDebugState() >= DenonDiscDevice.DEBUG) {
				e.printStackTrace();
			}
			return false;
		} // catch
	} // SET_DISC_RESPONSE


	/********************************************************************************************************
	 * Method:      SET_POWER_ON_RESPONSE
	 * Description: Update the device power state to ON if it isn't already.
	 * Returns:     True if command successful otherwise false.
	 */
	protected boolean SET_POWER_ON_RESPONSE() {
		if (null != module && module.getDebugState() >= DenonDiscDevice.INFO) {
			module.log(DenonDiscDevice.INFO, "SET_POWER_ON_RESPONSE() called");
		}
		try {
			PowerState currentState = module.getPower();
			// The update only goes out when the state changes, so repeated status polls don't keep
			// pushing the same power value.
			if (currentState != PowerState.ON) {
				module.updatePower(PowerState.ON);
			} // fi
			return true;
		} catch (Exception e) {
			if (null != module) {
				module.log(DenonDiscDevice.ERROR,new StringBuffer("Exception in SET_POWER_ON_RESPONSE: ").append(e.toString()).toString());
			}
			if (null != module && module.getDebugState() >= DenonDiscDevice.DEBUG) {
				e.printStackTrace();
			}
			return false;
		} // catch
	} // SET_POWER_ON_RESPONSE


	/********************************************************************************************************
	 * Method:      SET_POWER_OFF_RESPONSE
	 * Description: Update the device power state to OFF if it isn't already.
	 * Returns:     True if command successful otherwise false.
	 */
	protected boolean SET_POWER_OFF_RESPONSE() {
		if (null != module && module.getDebugState() >= DenonDiscDevice.INFO) {
			module.log(DenonDiscDevice.INFO, "SET_POWER_OFF_RESPONSE() called");
		}
		try {
			PowerState currentState = module.getPower();
			if (currentState != PowerState.OFF) {
				module.updatePower(PowerState.OFF);
			} // fi
			return true;
		} catch (Exception e) {
			if (null != module) {
				module.log(DenonDiscDevice.ERROR, new StringBuffer(
						"Exception in SET_POWER_OFF_RESPONSE: ").append(e.toString()).toString());
			}
			if (null != module && module.getDebugState() >= DenonDiscDevice.DEBUG) {
				e.printStackTrace();
			}
			return false;
		} // catch
	} // SET_POWER_OFF_RESPONSE


	/********************************************************************************************************
	 * Method:      GET_POWER_RESPONSE
	 * Description: Set the device data to match the defined cpGetPower table.
	 * Returns:     True if command successful otherwise false.
	 */
	protected boolean GET_POWER_RESPONSE(ByteBuffer Option) {
		if (null != module && module.getDebugState() >= DenonDiscDevice.INFO) {
			module.log(DenonDiscDevice.INFO, new StringBuffer("GET_POWER_RESPONSE(").append(Option.toString()).append(") called").toString());
		}
		try {
			PowerState ps;
			// If Option does not decode to a table entry, or decodes to a state other than ON or
			// OFF, false is returned and the state is left unchanged.
			ByteArrayWrapper bAR = new ByteArrayWrapper(module.cpGetPower.getResponseVar(Option.toByteArray()));
			if (null != bAR && module.cpGetPower.hasListItem(bAR)) {
				ps = (com.evvato.duet.devicesdk.type.PowerState) module.cpGetPower.getListItem(bAR);
				if (ps.equals(PowerState.ON)) {
					SET_POWER_ON_RESPONSE();
					return true;
				}
				else if (ps.equals(PowerState.OFF)) {
					SET_POWER_OFF_RESPONSE();
					return true;
				}
			} // fi data available
			return false;
		} catch (Exception e) {
			if (null != module) {
				module.log(DenonDiscDevice.ERROR,new StringBuffer("Exception in GET_POWER_RESPONSE: ").append(e.toString()).toString());
			}
			if (null != module && module.getDebugState() >= DenonDiscDevice.DEBUG) {
				e.printStackTrace();
			}
			return false;
		} // catch
	} // GET_POWER_RESPONSE


	/********************************************************************************************************
	 * Method:      GET_MENUKEY_RESPONSE
	 * Description: For devices which can support menu navigation, check the Menu Key response data against the cpSetMenuKey table.
	 * Returns:     True if command successful otherwise false.
	 */
	protected boolean GET_MENUKEY_RESPONSE(ByteBuffer Option) {
		if (null != module && module.getDebugState() >= DenonDiscDevice.INFO) {
			module.log(DenonDiscDevice.INFO, new StringBuffer("GET_MENUKEY_RESPONSE(").append(Option.toString()).append(") called").toString());
		}
		try {
			ByteArrayWrapper bAR = new ByteArrayWrapper(module.cpSetMenuKey.getResponseVar(Option.toByteArray()));
			if (null != bAR && module.cpSetMenuKey.hasListItem(bAR)) {
				return true;
			} // fi data available
			return false;
		} catch (Exception e) {
			if (null != module) {
				module.log(DenonDiscDevice.ERROR,new StringBuffer("Exception in GET_MENUKEY_RESPONSE: ").append(e.toString()).toString());
			}
			if (null != module && module.getDebugState() >= DenonDiscDevice.DEBUG) {
				e.printStackTrace();
			}
			return false;
		} // catch
	} // GET_MENUKEY_RESPONSE


	/********************************************************************************************************
	 * Method:      SET_MENUKEY_RESPONSE
	 * Description: For devices which can support menu navigation, check the Menu Key data against the cpSetMenuKey table.
	 * Returns:     True if command successful otherwise false.
	 */
	protected boolean SET_MENUKEY_RESPONSE(ByteBuffer Option, boolean FromCommand) {
		if (null != module && module.getDebugState() >= DenonDiscDevice.INFO) {
			module.log(DenonDiscDevice.INFO, new StringBuffer("SET_MENUKEY_RESPONSE(").append(Option.toString()).append(") called").toString());
		}
		try {
			ByteArrayWrapper bAR;
			if (FromCommand)
				bAR = new ByteArrayWrapper(module.cpSetMenuKey.getCommandVar(Option.toByteArray()));
			else
				bAR = new ByteArrayWrapper(module.cpSetMenuKey.getResponseVar(Option.toByteArray()));

			if (null != bAR && module.cpSetMenuKey.hasListItem(bAR)) {
				return true;
			} // fi data available
			return false;
		} catch (Exception e) {
			if (null != module) {
				module.log(DenonDiscDevice.ERROR,new StringBuffer("Exception in SET_MENUKEY_RESPONSE: ").append(e.toString()).toString());
			}
			if (null != module && module.getDebugState() >= DenonDiscDevice.DEBUG) {
				e.printStackTrace();
			}
			return false;
		} // catch
	} // SET_MENUKEY_RESPONSE


	/********************************************************************************************************
	 * Method:      SET_COLORKEY_RESPONSE
	 * Description: For devices which can support colored menu navigation, check the Color Key data against the cpSetColorKey table.
	 * Returns:     True if command successful otherwise false.
	 */
	protected boolean SET_COLORKEY_RESPONSE(ByteBuffer Option, boolean FromCommand) {
		if (null != module && module.getDebugState() >= DenonDiscDevice.INFO) {
			module.log(DenonDiscDevice.INFO, new StringBuffer("SET_COLORKEY_RESPONSE(").append(Option.toString()).append(") called").toString());
		}
		try {
			ByteArrayWrapper bAR;
			if (FromCommand)
				bAR = new ByteArrayWrapper(module.cpSetColorKey.getCommandVar(Option.toByteArray()));
			else
				bAR = new ByteArrayWrapper(module.cpSetColorKey.getResponseVar(Option.toByteArray()));
			if (null != bAR && module.cpSetColorKey.hasListItem(bAR)) {
				return true;
			}
			return false;
		} catch (Exception e) {
			if (null != module) {
				module.log(DenonDiscDevice.ERROR,new StringBuffer("Exception in SET_COLORKEY_RESPONSE: ").append(e.toString()).toString());
			}
			if (null != module && module.getDebugState() >= DenonDiscDevice.DEBUG) {
				e.printStackTrace();
			}
			return false;
		} // catch
	} // SET_COLORKEY_RESPONSE


	/********************************************************************************************************
	 * Method:      SET_MENU_SELECT_RESPONSE
	 * Description: Acknowledge a Menu Select response; no state is changed.
	 * Returns:     True if command successful
	 */
	protected boolean SET_MENU_SELECT_RESPONSE()  {
		if (null != module && module.getDebugState() >= DenonDiscDevice.INFO) {
			module.log(DenonDiscDevice.INFO, "SET_MENU_SELECT_RESPONSE() called");
		} //fi
		try {
			return true;
		} catch (Exception e) {
			if (null != module) {
				module.log(DenonDiscDevice.ERROR, new StringBuffer(
						"Exception in SET_MENU_SELECT_RESPONSE: ").append(e.toString()).toString());
			}
			if (null != module && module.getDebugState() >= DenonDiscDevice.DEBUG) {
				e.printStackTrace();
			}
			return false;
		} // catch
	} // SET_MENU_SELECT_RESPONSE


	/********************************************************************************************************
	 * Method:      SET_NAVIGATION_RESPONSE
	 * Description: Acknowledge a Navigation response; no state is changed.
	 * Returns:     True if command successful
	 */
	protected boolean SET_NAVIGATION_RESPONSE()  {
		if (null != module && module.getDebugState() >= DenonDiscDevice.INFO) {
			module.log(DenonDiscDevice.INFO, "SET_NAVIGATION_RESPONSE() called");
		} //fi
		try {
			return true;
		} catch (Exception e) {
			if (null != module) {
				module.log(DenonDiscDevice.ERROR, new StringBuffer(
						"Exception in SET_NAVIGATION_RESPONSE: ").append(e.toString()).toString());
			}
			if (null != module && module.getDebugState() >= DenonDiscDevice.DEBUG) {
				e.printStackTrace();
			}
			return false;
		} // catch
	} // SET_NAVIGATION_RESPONSE


	/********************************************************************************************************
	 * Method:      SET_RANDOM_RESPONSE
	 * Description: Process and set the Random state to the option provided (match the defined cpSetRandomState table).
	 * Returns:     True if command successful otherwise false.
	 */
	protected boolean SET_RANDOM_RESPONSE(ByteBuffer Option, boolean FromCommand)  {
		if (null != module && module.getDebugState() >= DenonDiscDevice.INFO) {
			module.log(DenonDiscDevice.INFO, "SET_RANDOM_RESPONSE() called");
		} //fi
		try {
			ByteArrayWrapper bAR;
			if (FromCommand)
				bAR = new ByteArrayWrapper(module.cpSetRandomState.getCommandVar(Option.toByteArray()));
			else
				bAR = new ByteArrayWrapper(module.cpSetRandomState.getResponseVar(Option.toByteArray()));

			if (null != bAR && module.cpSetRandomState.hasListItem(bAR)) {
				RandomState rs = (com.evvato.duet.devicesdk.type.RandomState)module.cpSetRandomState.getListItem(bAR);
				module.updateRandomState(rs);
				return true;
			} // fi data available
			return false;
		} catch (Exception e) {
			if (null != module) {
				module.log(DenonDiscDevice.ERROR,new StringBuffer("Exception in SET_RANDOM_RESPONSE: ").append(e.toString()).toString());
			}
			if (null != module && module.getDebugState() >= DenonDiscDevice.DEBUG) {
				e.printStackTrace();
			}
			return false;
		} // catch
	} // SET_RANDOM_RESPONSE


	/********************************************************************************************************
	 * Method:      SET_REPEAT_RESPONSE
	 * Description: Process and set the Repeat state to the option provided (match the defined cpSetRepeatState table).
	 * Returns:     True if command successful otherwise false.
	 */
	protected boolean SET_REPEAT_RESPONSE(ByteBuffer Option, boolean FromCommand) {
		if (null != module && module.getDebugState() >= DenonDiscDevice.INFO) {
			module.log(DenonDiscDevice.INFO, "SET_REPEAT_RESPONSE() called");
		} //fi
		try {
			ByteArrayWrapper bAR;
			if (FromCommand)
				bAR = new ByteArrayWrapper(module.cpSetRepeatState.getCommandVar(Option.toByteArray()));
			else
				bAR = new ByteArrayWrapper(module.cpSetRepeatState.getResponseVar(Option.toByteArray()));

			if (null != bAR && module.cpSetRepeatState.hasListItem(bAR)) {
				RepeatState rs = (com.evvato.duet.devicesdk.type.RepeatState)module.cpSetRepeatState.getListItem(bAR);
				module.updateRepeatState(rs);
				return true;
			} // fi data available
			return false;
		} catch (Exception e) {
			if (null != module) {
				module.log(DenonDiscDevice.ERROR,new StringBuffer("Exception in SET_REPEAT_RESPONSE: ").append(e.toString()).toString());
			}
			if (null != module && module.getDebugState() >= DenonDiscDevice.DEBUG) {
				e.printStackTrace();
			}
			return false;
		} // catch
	} // SET_REPEAT_RESPONSE


	/********************************************************************************************************
	 * Method:      SET_PLAY_POSITION_RESPONSE
	 * Description: For devices with Play position control, acknowledge the response; no state is changed.
	 * Returns:     True if command successful otherwise false.
	 */
	protected boolean SET_PLAY_POSITION_RESPONSE(ByteBuffer Option, boolean FromCommand)  {
		if (null != module && module.getDebugState() >= DenonDiscDevice.INFO) {
			module.log(DenonDiscDevice.INFO, "SET_PLAY_POSITION_RESPONSE() called");
		} //fi
		try {
			return true;
		} catch (Exception e) {
			if (null != module) {
				module.log(DenonDiscDevice.ERROR, new StringBuffer(
						"Exception in SET_PLAY_POSITION_RESPONSE: ").append(e.toString()).toString());
			}
			if (null != module && module.getDebugState() >= DenonDiscDevice.DEBUG) {
				e.printStackTrace();
			}
			return false;
		} // catch
	} // SET_PLAY_POSITION_RESPONSE


	/********************************************************************************************************
	 * Method:      SET_TRAY_POSITION_RESPONSE
	 * Description: Process and set the Tray Position to the option provided (match the defined cpSetTrayPosition table).
	 * Returns:     True if command successful otherwise false.
	 */
	protected boolean SET_TRAY_POSITION_RESPONSE(ByteBuffer Option, boolean FromCommand) {
		if (null != module && module.getDebugState() >= DenonDiscDevice.INFO) {
			module.log(DenonDiscDevice.INFO, new StringBuffer("SET_TRAY_POSITION_RESPONSE(").append(Option.toString()).append(") called").toString());
		}
		try {
			ByteArrayWrapper bAR;
			Boolean isOpen;
			if (FromCommand)
				bAR = new ByteArrayWrapper(module.cpSetTrayPosition.getCommandVar(Option.toByteArray()));
			else
				bAR = new ByteArrayWrapper(module.cpSetTrayPosition.getResponseVar(Option.toByteArray()));

			if (null != bAR && module.cpSetTrayPosition.hasListItem(bAR)) {
				// The tray table's items must be Boolean; any other type makes the cast throw, and
				// false is returned.
				isOpen = (Boolean)module.cpSetTrayPosition.getListItem(bAR);
				// true => open false => close
				if(isOpen)SET_TRAY_POSITION_OPEN_RESPONSE();
				else SET_TRAY_POSITION_CLOSE_RESPONSE();
				return true;
			} // fi data available
			return false;
		} catch (Exception e) {
			if (null != module) {
				module.log(DenonDiscDevice.ERROR,new StringBuffer("Exception in SET_TRAY_POSITION_RESPONSE: ").append(e.toString()).toString());
			}
			if (null != module && module.getDebugState() >= DenonDiscDevice.DEBUG) {
				e.printStackTrace();
			}
			return false;
		} // catch
	} // SET_TRAY_POSITION_RESPONSE


	/********************************************************************************************************
	 * Method:      SET_TRAY_POSITION_OPEN_RESPONSE
	 * Description: Mark the disc tray as open.
	 * Returns:     True if command successful
	 */
	protected boolean SET_TRAY_POSITION_OPEN_RESPONSE()  {
		if (null != module && module.getDebugState() >= DenonDiscDevice.INFO) {
			module.log(DenonDiscDevice.INFO, "SET_TRAY_POSITION_OPEN_RESPONSE() called");
		} //fi
		try {
			module.updateTrayPosition(true);
			return true;
		} catch (Exception e) {
			if (null != module) {
				module.log(DenonDiscDevice.ERROR, new StringBuffer(
						"Exception in SET_TRAY_POSITION_OPEN_RESPONSE: ").append(e.toString()).toString());
			}
			if (null != module && module.getDebugState() >= DenonDiscDevice.DEBUG) {
				e.printStackTrace();
			}
			return false;
		} // catch
	} // SET_TRAY_POSITION_OPEN_RESPONSE


	/********************************************************************************************************
	 * Method:      SET_TRAY_POSITION_CLOSE_RESPONSE
	 * Description: Mark the disc tray as closed.
	 * Returns:     True if command successful
	 */
	protected boolean SET_TRAY_POSITION_CLOSE_RESPONSE()  {
		if (null != module && module.getDebugState() >= DenonDiscDevice.INFO) {
			module.log(DenonDiscDevice.INFO, "SET_TRAY_POSITION_CLOSE_RESPONSE() called");
		} //fi
		try {
			module.updateTrayPosition(false);
			return true;
		} catch (Exception e) {
			if (null != module) {
				module.log(DenonDiscDevice.ERROR, new StringBuffer(
						"Exception in SET_TRAY_POSITION_CLOSE_RESPONSE: ").append(e.toString()).toString());
			}
			if (null != module && module.getDebugState() >= DenonDiscDevice.DEBUG) {
				e.printStackTrace();
			}
			return false;
		} // catch
	} // SET_TRAY_POSITION_CLOSE_RESPONSE


	/********************************************************************************************************
	 * Method:      SET_TRANSPORT_RESPONSE
	 * Description: Process the state of the transport control associated with the disc.
	 * Returns:     True if command successful otherwise false.
	 */
	protected boolean SET_TRANSPORT_RESPONSE(ByteBuffer Option, boolean FromCommand) {
		if (null != module && module.getDebugState() >= DenonDiscDevice.INFO) {
			module.log(DenonDiscDevice.INFO, new StringBuffer("SET_TRANSPORT_RESPONSE(").append(Option.toString()).append(") called").toString());
		}
		try {
			ByteArrayWrapper bAR;
			if (FromCommand)
				bAR = new ByteArrayWrapper(module.cpSetTransport.getCommandVar(Option.toByteArray()));
			else
				bAR = new ByteArrayWrapper(module.cpSetTransport.getResponseVar(Option.toByteArray()));

			// A first byte of 0x44 marks a scan or slow command; byte 2 then holds the speed, and
			// the table lookup below is skipped.
			byte cc = Option.byteAt(0);
			if (cc == 0x44) {
				byte speed = Option.byteAt(2);
				module.updateScanSpeed(speed);
				// The thresholds are checked in rising order as signed byte compares, so each
				// branch covers from the previous limit up to its own, and 0x47 or higher means
				// PLAY.
				if (speed < (byte)0x35) module.updateDiscTransport(DiscTransport.SLOW_FWD);
				else if (speed < (byte)0x39) module.updateDiscTransport(DiscTransport.SLOW_REV);
				else if (speed < (byte)0x40) module.updateDiscTransport(DiscTransport.SCAN_FWD);
				else if (speed < (byte)0x47) module.updateDiscTransport(DiscTransport.SCAN_REV);
				else module.updateDiscTransport(DiscTransport.PLAY);
				return true;
			} // fi scan operation
			if (null != bAR && module.cpSetTransport.hasListItem(bAR)) {
				com.evvato.duet.devicesdk.type.DiscTransport dt =
						(com.evvato.duet.devicesdk.type.DiscTransport)module.cpSetTransport.getListItem(bAR);
				module.updateDiscTransport(dt);
				return true;
			} // fi data available
			return false;
		} catch (Exception e) {
			if (null != module) {
				module.log(DenonDiscDevice.ERROR,new StringBuffer("Exception in SET_TRANSPORT_RESPONSE: ").append(e.toString()).toString());
			}
			if (null != module && module.getDebugState() >= DenonDiscDevice.DEBUG) {
				e.printStackTrace();
			}
			return false;
		} // catch
	} // SET_TRANSPORT_RESPONSE


	/********************************************************************************************************
	 * Method:      SET_TRACK_TITLE_RESPONSE
	 * Description: Acknowledge a Track Title response; no state is changed.
	 * Returns:     True if command successful otherwise false.
	 */
	protected boolean SET_TRACK_TITLE_RESPONSE(ByteBuffer Option, boolean FromCommand)  {
		if (null != module && module.getDebugState() >= DenonDiscDevice.INFO) {
			module.log(DenonDiscDevice.INFO, "SET_TRACK_TITLE_RESPONSE() called");
		} //fi
		try {
			return true;
		} catch (Exception e) {
			if (null != module) {
				module.log(DenonDiscDevice.ERROR, new StringBuffer(
						"Exception in SET_TRACK_TITLE_RESPONSE: ").append(e.toString()).toString());
			}
			if (null != module && module.getDebugState() >= DenonDiscDevice.DEBUG) {
				e.printStackTrace();
			}
			return false;
		} // catch
	} // SET_TRACK_TITLE_RESPONSE


	/********************************************************************************************************
	 * Method:      GET_VERSION_RESPONSE
	 * Description: Obtain the firmware version from the device.
	 * Returns:     True if command successful otherwise false.
	 */
	protected boolean GET_VERSION_RESPONSE(ByteBuffer Option) {
		if (null != module && module.getDebugState() >= DenonDiscDevice.INFO) {
			module.log(DenonDiscDevice.INFO, new StringBuffer("GET_VERSION_RESPONSE(").append(Option.toString()).append(") called").toString());
		}
		// No try here: text shorter than 8 characters makes substring throw, and parseResponse's
		// catch drops the response.
		String vers = module.cpGetVersion.getResponseVar(Option).toString();
		// The text is split 4.4.rest; for example "123456789" becomes "1234.5678.9".
		String finalVers = (new StringBuffer(vers.substring(0,4))).append(".").append(vers.substring(4,8)).append(".").append(vers.substring(8)).toString();
		module.setFWVersion(finalVers);
		return true;
	} // GET_VERSION_RESPONSE


	/********************************************************************************************************
	 * Method:      GET_STATUS_RESPONSE
	 * Description: Decode the status block (disc type, audio, languages, play/time mode, counters, disc status)
	 *              and update the device data.
	 * Returns:     True if command successful otherwise false.
	 */
	protected boolean GET_STATUS_RESPONSE(ByteBuffer Option) {
		if (null != module && module.getDebugState() >= DenonDiscDevice.INFO) {
			module.log(DenonDiscDevice.INFO, new StringBuffer("GET_STATUS_RESPONSE(").append(Option.toString()).append(") called").toString());
		}
		// The status payload is pulled with the cpGetStatus response definition.
		ByteBuffer data = module.cpGetStatus.getResponseVar(Option);
		String DiscType = "";
		com.evvato.duet.devicesdk.type.AVType discAV = AVType.INVALID;
		// A code outside the table leaves DiscType empty and discAV INVALID, and the DiscInfo
		// below is still sent with INVALID.
		switch ((int)data.byteAt(0)) {
		case 0x31:
			DiscType = "DVD VIDEO";
			discAV = AVType.AUDIO_VIDEO;
			break;
		case 0x32:
			DiscType = "DVD AUDIO";
			discAV = AVType.AUDIO_ONLY;
			break;
		case 0x33:
			DiscType = "Reserved";
			break;
		case 0x34:
			DiscType = "CD-DA";
			discAV = AVType.AUDIO_ONLY;
			break;
		case 0x35:
			DiscType = "CD-ROM";
			discAV = AVType.DATA;
			break;
		case 0x36:
			DiscType = "UNKNOWN";
			discAV = AVType.UNKNOWN;
			break;
		case 0x37:
			DiscType = "SACD";
			discAV = AVType.AUDIO_ONLY;
			break;
		case 0x38:
			DiscType = "DVD VR";
			discAV = AVType.AUDIO_VIDEO;
			break;
		case 0x39:
			DiscType = "BDMV";
			discAV = AVType.AUDIO_VIDEO;
			break;
		case 0x3A:
			DiscType = "BDAV";
			discAV = AVType.AUDIO_VIDEO;
			break;
		case 0x3B:
			DiscType = "AVCHD";
			discAV = AVType.AUDIO_VIDEO;
			break;
		case 0x3C:
			DiscType = "Web Stream";
			discAV = AVType.DATA;
			break;
		case 0x3D:
			DiscType = "DLNA";
			discAV = AVType.DATA;
			break;
		case 0x3E:
			DiscType = "AVCREC";
			discAV = AVType.AUDIO_VIDEO;
			break;
		case 0x3F:
			DiscType = "External memory";
			discAV = AVType.UNKNOWN;
			break;
		} // switch Disc Type

		String AudioFormat = "";
		switch ((int)data.byteAt(1)) {
		case 0x31:
			AudioFormat = "DOLBY DIGITAL";
			break;
		case 0x32:
			AudioFormat = "DTS";
			break;
		case 0x33:
			AudioFormat = "MPEG";
			break;
		case 0x34:
			AudioFormat = "LPCM";
			break;
		case 0x35:
			AudioFormat = "PPCM";
			break;
		case 0x36:
			AudioFormat = "UNKNOWN";
			break;
		case 0x37:
			AudioFormat = "DSD";
			break;
		case 0x38:
			AudioFormat = "DD+";
			break;
		case 0x39:
			AudioFormat = "DTS-HD";
			break;
		case 0x3A:
			AudioFormat = "DOLBY TrueHD";
			break;
		case 0x3B:
			AudioFormat = "MP3";
			break;
		case 0x3C:
			AudioFormat = "AAC";
			break;
		case 0x3D:
			AudioFormat = "WMA";
			break;
		} // switch Audio Format

		String AudioChannel = "";
		switch ((int)data.byteAt(2)) {
		case 0x31:
			AudioChannel = "1 ch";
			break;
		case 0x32:
			AudioChannel = "2 ch";
			break;
		case 0x33:
			AudioChannel = "2.1 ch";
			break;
		case 0x34:
			AudioChannel = "3 ch";
			break;
		case 0x35:
			AudioChannel = "3.1 ch";
			break;
		case 0x36:
			AudioChannel = "4 ch";
			break;
		case 0x37:
			AudioChannel = "4.1 ch";
			break;
		case 0x38:
			AudioChannel = "5 ch";
			break;
		case 0x39:
			AudioChannel = "5.1 ch";
			break;
		case 0x3A:
			AudioChannel = "6 ch";
			break;
		case 0x3B:
			AudioChannel = "L/R";
			break;
		case 0x3C:
			AudioChannel = "R";
			break;
		case 0x3D:
			AudioChannel = "L";
			break;
		case 0x3E:
			AudioChannel = "UNKNOWN";
			break;
		case 0x3F:
			AudioChannel = "6.1";
			break;
		case 0x40:
			AudioChannel = "7 ch";
			break;
		case 0x41:
			AudioChannel = "7.1 ch";
			break;
		case 0x42:
			AudioChannel = "8 ch";
			break;
		} // switch Audio Channel

		String DialogLanguage = "";
		switch ((int)data.byteAt(3)) {
		case 0x31:
			DialogLanguage = "JPN";
			break;
		case 0x32:
			DialogLanguage = "ENG";
			break;
		case 0x33:
			DialogLanguage = "FRA";
			break;
		case 0x34:
			DialogLanguage = "DEU";
			break;
		case 0x35:
			DialogLanguage = "ITA";
			break;
		case 0x36:
			DialogLanguage = "ESP";
			break;
		case 0x37:
			DialogLanguage = "NLD";
			break;
		case 0x38:
			DialogLanguage = "CHI";
			break;
		case 0x39:
			DialogLanguage = "RUS";
			break;
		case 0x3A:
			DialogLanguage = "KOR";
			break;
		case 0x3B:
			DialogLanguage = "OTHER";
			break;
		} // switch Dialog Language

		String SubtitleLanguage = "";
		switch ((int)data.byteAt(4)) {
		case 0x31:
			SubtitleLanguage = "JPN";
			break;
		case 0x32:
			SubtitleLanguage = "ENG";
			break;
		case 0x33:
			SubtitleLanguage = "FRA";
			break;
		case 0x34:
			SubtitleLanguage = "DEU";
			break;
		case 0x35:
			SubtitleLanguage = "ITA";
			break;
		case 0x36:
			SubtitleLanguage = "ESP";
			break;
		case 0x37:
			SubtitleLanguage = "NLD";
			break;
		case 0x38:
			SubtitleLanguage = "CHI";
			break;
		case 0x39:
			SubtitleLanguage = "RUS";
			break;
		case 0x3A:
			SubtitleLanguage = "KOR";
			break;
		case 0x3B:
			SubtitleLanguage = "OTHER";
			break;
		} // switch subtitle language

		String PlayMode = "";
		switch ((int)data.byteAt(7)) {
		case 0x31: PlayMode = "NORMAL";
		module.updateRandomState(com.evvato.duet.devicesdk.type.RandomState.RANDOM_OFF);
		break;
		case 0x32: PlayMode = "PROGRAM";
		break;
		case 0x33: PlayMode = "RANDOM";
		module.updateRandomState(com.evvato.duet.devicesdk.type.RandomState.RANDOM_ALL);
		break;
		}
		String TimeMode = "";
		// Status layout by position: 0 disc type, 1 audio format, 2 audio channel, 3 dialog
		// language, 4 subtitle language, 6 disc status, 7 play mode, 8-10 title number, 11-14
		// track number, 15 time mode, 16 onward the time as hh, mm, then the rest as seconds.
		// Example: "01","23" and "45" become "01:23:45".
		String duration = (new StringBuffer(data.substring(16,18).toString())).append(":").append(data.substring(18,20).toString()).append(":").append(data.substring(20).toString()).toString();
		com.evvato.duet.devicesdk.type.MediaTime mt = null;
		mt = com.evvato.duet.devicesdk.type.MediaTime.convertStringToMediaTime(duration);
		// Integer.parseInt throws NumberFormatException on non-digit text; this method has no
		// catch, so the exception reaches the try in parseResponse and the rest of that response
		// is dropped.
		int titleNumber = Integer.parseInt(data.substring(8,11).toString());
		// Four characters are read here (11 to 14), while the title takes three (8 to 10); byte 15
		// is the time mode, so these offsets must move together.
		int trackNumber = Integer.parseInt(data.substring(11,15).toString());

		// Build the Disc Information first
		DiscInfo di = new DiscInfo();
		di.setDiscSlotNumber(1);
		di.setAVType(discAV);

		// Build the Title Information next
		TitleInfo ti = new TitleInfo();
		ti.setDiscSlotNumber(1);
		ti.setTitleNumber(titleNumber);

		// Build the Track Information finally
		TrackInfo tr = new TrackInfo();
		tr.setDiscSlotNumber(1);
		tr.setTrackNumber(trackNumber);

		// Only the ELAPSED modes update a counter; REMAIN modes update nothing, so the counters
		// keep their last elapsed value while a remaining time shows on the device.
		switch ((int)data.byteAt(15)) {
		case 0x31: TimeMode = "SINGLE ELAPSED";
		mt = com.evvato.duet.devicesdk.type.MediaTime.convertStringToMediaTime(duration);
		module.updateTrackCounter(mt);
		break;
		case 0x32: TimeMode = "SINGLE REMAIN";
		break;
		case 0x33: TimeMode = "TOTAL ELAPSE";
		mt = com.evvato.duet.devicesdk.type.MediaTime.convertStringToMediaTime(duration);
		module.updateTitleCounter(mt);
		break;
		case 0x34: TimeMode = "TOTAL REMAIN";
		break;
		case 0x35: TimeMode = "CHAPTER ELAPSE";
		mt = com.evvato.duet.devicesdk.type.MediaTime.convertStringToMediaTime(duration);
		module.updateTrackCounter(mt);
		break;
		case 0x36: TimeMode = "CHAPTER REMAIN";
		break;
		case 0x37: TimeMode = "TITLE ELAPSED";
		mt = com.evvato.duet.devicesdk.type.MediaTime.convertStringToMediaTime(duration);
		module.updateTitleCounter(mt);
		break;
		case 0x38: TimeMode = "TITLE REMAIN";
		break;
		case 0x39: TimeMode = "TRACK ELAPSED";
		mt = com.evvato.duet.devicesdk.type.MediaTime.convertStringToMediaTime(duration);
		module.updateTrackCounter(mt);
		break;
		case 0x3A: TimeMode = "TRACK REMAIN";
		break;
		case 0x3B: TimeMode = "GROUP ELAPSED";
		mt = com.evvato.duet.devicesdk.type.MediaTime.convertStringToMediaTime(duration);
		// GROUP ELAPSED is stored as the title duration, not as a counter, and it reaches the
		// module only through the updateTitleInfo call below.
		ti.setDuration(mt);
		break;
		case 0x3C: TimeMode = "GROUP REMAIN";
		break;
		} // switch Time Mode

		// Disc, title and track info are sent on every status, with slot always 1, since this
		// device is treated as single-disc.
		module.updateDiscInfo(di);
		module.updateTitleInfo(ti);
		module.updateTrackInfo(tr);

		// Disc status runs after the info updates, so a power-off status still pushes disc, title
		// and track info first.
		switch ((int)data.byteAt(6)) {

		case 0x30: //power off
			SET_POWER_OFF_RESPONSE();
			break;
		case 0x31: //disc loading
			if (null != module && module.getDebugState() >= DenonDiscDevice.DEBUG) {
				module.log(DenonDiscDevice.DEBUG, "disc loading");
			} //fi
			break;
		case 0x32: //disc loading complete
			if (null != module && module.getDebugState() >= DenonDiscDevice.DEBUG) {
				module.log(DenonDiscDevice.DEBUG, "disc loading complete");
			} //fi
			break;
		case 0x33: //Tray Open
			SET_TRAY_POSITION_OPEN_RESPONSE();
			break;

		case 0x34: //Tray Close
			SET_TRAY_POSITION_CLOSE_RESPONSE();
			break;

		case 0x41: //NO disc
			if (null != module && module.getDebugState() >= DenonDiscDevice.DEBUG) {
				module.log(DenonDiscDevice.DEBUG, "no disc");
			} //fi
			break;
		case 0x42: //stop
			module.updateDiscTransport(DiscTransport.STOP);
			break;
		case 0x43: //play
			module.updateDiscTransport(DiscTransport.PLAY);
			break;
		case 0x44: //pause
			module.updateDiscTransport(DiscTransport.PAUSE);
			break;

		case 0x45: //scan status
			// Scan direction comes from the text stored by updateScanSpeed, not from this packet;
			// if no speed text matches, the transport is left as it was.
			if (module.getScanSpeed().indexOf("FF X") >= 0)
				module.updateDiscTransport(DiscTransport.SCAN_FWD);
			else if (module.getScanSpeed().indexOf("FR X") >= 0) module.updateDiscTransport(DiscTransport.SCAN_REV);
			break;

		case 0x46: //slow status
			// Both checks run, so text holding both "RVS" and "FWD" ends as SLOW_FWD.
			if (module.getScanSpeed().indexOf("RVS") >= 0) module.updateDiscTransport(DiscTransport.SLOW_REV);
			if (module.getScanSpeed().indexOf("FWD") >= 0) module.updateDiscTransport(DiscTransport.SLOW_FWD);
			break;

		case 0x47: //setup mode screen
			if (null != module && module.getDebugState() >= DenonDiscDevice.DEBUG) {
				module.log(DenonDiscDevice.DEBUG, "setup mode");
			} //fi
			module.updateDiscTransport(DiscTransport.STOP);
			break;

		case 0x48: //playback control scanning in progress
			if (null != module && module.getDebugState() >= DenonDiscDevice.DEBUG) {
				module.log(DenonDiscDevice.DEBUG, "playback control scanning in progress");
			} //fi
			break;

		case 0x49: // resume stop
			if (null != module && module.getDebugState() >= DenonDiscDevice.DEBUG) {
				module.log(DenonDiscDevice.DEBUG, "resume stop");
			} //fi
			module.updateDiscTransport(DiscTransport.STOP);
			break;
		case 0x4A: //menu playback
			if (null != module && module.getDebugState() >= DenonDiscDevice.DEBUG) {
				module.log(DenonDiscDevice.DEBUG, "menu playback");
			} //fi
			module.updateDiscTransport(DiscTransport.STOP);
			break;

		case 0x4B: //home menu
			if (null != module && module.getDebugState() >= DenonDiscDevice.DEBUG) {
				module.log(DenonDiscDevice.DEBUG, "home menu");
			} //fi
			module.updateDiscTransport(DiscTransport.STOP);
			break;
		} // switch Disc Status

		// Any status other than power off means the device is on
		if (data.byteAt(6) != 0x30 && !module.getPower().equals(PowerState.ON)) {
			SET_POWER_ON_RESPONSE();
		}

		if (null != module && module.getDebugState() >= DenonDiscDevice.DEBUG) {
			module.log(DenonDiscDevice.DEBUG, new StringBuffer("STATUS INFO: \tDisc Type:\t").append(DiscType)
					.append("\n\t\tAudio Format:\t").append(AudioFormat)
					.append("\n\t\tAudio Channel:\t").append(AudioChannel)
					.append("\n\t\tDialog language:\t").append(DialogLanguage).toString());
			module.log(DenonDiscDevice.DEBUG, new StringBuffer(
					"\n\t\tSubtitle Language:\t").append(SubtitleLanguage)
					.append("\n\t\tPlay mode:\t").append(PlayMode)
					.append("\n\t\tTime mode:\t").append(TimeMode).toString());
		}

		return true;
	} // GET_STATUS_RESPONSE

	/**
	 * Private method to inspect incoming ACK response packets and to set state accordingly.
	 * @param lastMsgSent Contains the last command that was sent. (parse as required)
	 * @param response Incoming message callback supplied by caller.
	 * @return true if the last message sent was matched and handled, otherwise false.
	 */
	private boolean parseLastMessageResponse(ByteBuffer lastMsgSent, ByteBuffer response) {

		try {
			ByteArrayWrapper bAR;

			// Check to see if the last command/message sent is a SET Power return.
			if (null != module.cpSetPower){
				bAR = new ByteArrayWrapper(module.cpSetPower.getCommandVar(lastMsgSent.toByteArray()));
				if (null != bAR && module.cpSetPower.hasListItem(bAR)) {
					// A power command pauses polling; parseResponse then skips status replies
					// while pausePoll is set, so a stale status can't override the new power
					// state. Nothing in this class clears the flag.
					module.pausePoll = true;
					PowerState ps = (com.evvato.duet.devicesdk.type.PowerState)module.cpSetPower.getListItem(bAR);
					if (ps.equals(PowerState.ON) )
						SET_POWER_ON_RESPONSE();
					else if (ps.equals(PowerState.OFF) )
						SET_POWER_OFF_RESPONSE();
					return true;
				} //fi
				else if (module.cpSetPower.hasUniqueResponse()){
					module.log(DenonDiscDevice.WARNING, new StringBuffer("Invalid Power option: ").append(lastMsgSent.toHex()).toString());
					return true; // true cause we captured the command.
				}
			}
			//Check to see if the last message sent is to a GET Power return.
			if (null != module.cpGetPower && null != module.cpGetPower.getCommandRegExp() && module.cpGetPower.getCommandRegExp().match(lastMsgSent.toHex())) {
				if (module.cpGetPower.hasUniqueResponse()) {
					return GET_POWER_RESPONSE(response);
				} // fi uniq responses
				else {
					// With a non-unique response, the result is ignored and the remaining handlers
					// still get a chance to claim the message.
					GET_POWER_RESPONSE(response);
				}
			}

			//Check to see if sent to a Menu Key return.
			if (null != module.cpSetMenuKey && module.cpSetMenuKey.getCommandRegExp().match(lastMsgSent.toHex()))
				if (SET_MENUKEY_RESPONSE(lastMsgSent, true)) return true;

			//Check to see if sent to a Color Key return.
			if (null != module.cpSetColorKey && module.cpSetColorKey.getCommandRegExp().match(lastMsgSent.toHex()))
				if (SET_COLORKEY_RESPONSE(lastMsgSent, true)) return true;

			// No handler matched the last message sent
			return false;
		} catch (Exception e) {
			if (null != module && module.getDebugState() >= DenonDiscDevice.WARNING ) {
				module.log(DenonDiscDevice.WARNING, new StringBuffer("WARNING: Data parsed for ACK was not of an expected format. Response ignored. Message ").append(e.getMessage()).toString());
			} //fi
			return false;
		} // catch
	} // parseLastMessageResponse

	/**
	 *  parseResponse
	 *  			Processes an incoming response packet by matching it against the response
	 *  			definitions held by the module and updating the device state accordingly.
	 *  @param response - Callback from the contract.
	 *  @note						 - The order is important to the execution.
	 *
	 */
	public void parseResponse(ByteBuffer response) {
		// Since a response was parsed, assume that the communication link is online
		// if not already.
		if (!module.isDeviceOnLine()) {
			module.setDeviceOnLine(true);
		} // fi isDeviceOnLine

		// And that we have power
		if (!module.isDataInitialized() && !module.getPower().equals(PowerState.INVALID)) {
			module.setDataInitialized(true);
		}


		// A message received, capture beginning state
		RE comparativeRE = null;
		ByteBuffer lastMsgSent = null;
		boolean success = false;

		// Without a last command only an MD5 code response can be handled.
		if (null == module.LastCommand) {
			// Check to see if an MD5 code request is defined.
			if (null != module.cpGetMD5Code) {
				// Test response codes is valid to the package response regEx.
				comparativeRE = module.cpGetMD5Code.getResponseRegExp();
				if (null != comparativeRE && comparativeRE.match(response.toHex())){
					// Extract the parameters to be set.
					ByteBuffer md5code = module.cpGetMD5Code.getResponseVar(response);
					// Only an 8-byte code is accepted; any other length or a null only logs a
					// warning, and the response is used up either way.
					if (null != md5code && md5code.length() == 8) {
						module.updateMDCode(md5code);
					} else {
						if (null != module && module.getDebugState() >= DenonDiscDevice.WARNING ) {
							module.log(DenonDiscDevice.WARNING, "WARNING: Incorrect Password or bad encryption code.");
						} //fi
					} // fi MC not valid
					return;
				} // fi MD5 code from GetMDCode
			} // fi cpGetMD5Code

			// Report that we have recvd a message that we cannot match to any last command sent message.
			if (null != module && module.getDebugState() >= DenonDiscDevice.WARNING ) {
				module.log(DenonDiscDevice.WARNING, "WARNING: ParseResponse(: Unable to complete, last command is NULL!");
			} //fi
			return; // completed
		} // fi LastCommand is setup, good to go

		// capture the last message sent as a ByteBuffer.
		if (null != module) {
			// The last command is wrapped fresh each time, and it is what the ACK and fallback
			// matching run against.
			lastMsgSent = new ByteBuffer(module.LastCommand.msg);
		}
		if (null != module){
			module.log(DenonDiscDevice.DEBUG, new StringBuffer("ParseResponse(): Last Message ").append(lastMsgSent.toHex()).toString());
		}

		// **IMPORTANT:** A module can have one of three response types, ACK / NACK or VALUE_RESPONSE.
		// ACK is checked explicitly vs VALUE_RESPONSE that is checked way below.
		if (null != module.cpAck && module.cpAck.getResponseRegExp().match(response.toHex())){
			// See if we can match the last message sent.
			if (null != lastMsgSent) {
				// After an ACK that matches, parsing goes on into the value matchers below instead
				// of returning.
				if (!parseLastMessageResponse(lastMsgSent, response)) {
					module.log(DenonDiscDevice.WARNING, "WARNING: Unable to match last command!");
					return;
				} // fi parseLastMessage
			} // fi LastMessage is populated
		} // fi containerAck

		// A NACK ends parsing before any state is touched.
		if (null != module.cpNack && null != lastMsgSent && module.cpNack.getResponseRegExp().match(response.toHex())) {
			module.log(DenonDiscDevice.INFO, new StringBuffer("Failure response:").append(response.toHex())
					.append(" matched ")
					.append(module.cpNack.getResponseRegExp().toString()).toString());
			module.log(DenonDiscDevice.WARNING, "WARNING: NACK received!");
			return;
		} // fi containerNack

		// Section responsible for determining which RESPONSE packet to use if a match
		// for a previous command was found. The following also handles response packets
		// which are not uniquely tied to a command packet.
		try{

			// Match the response against the cpSetPower ON/OFF responses.
			if (null != module.cpSetPower) {
				// -- ON
				comparativeRE =  module.cpSetPower.getResponseRegExp(module.cpSetPower.getListKey(PowerState.ON));
				if (null != comparativeRE && comparativeRE.match(response.toHex())) {
					SET_POWER_ON_RESPONSE();
					return;
				} // fi cpPowerOnResponse
				// -- OFF.
				comparativeRE =  module.cpSetPower.getResponseRegExp(module.cpSetPower.getListKey(PowerState.OFF));
				if (null != comparativeRE && comparativeRE.match(response.toHex())) {
					SET_POWER_OFF_RESPONSE();
					return;
				} // fi cpPowerOffResponse
			} // fi cpSetPower


			if (null != module.cpGetPower) {
				comparativeRE = module.cpGetPower.getResponseRegExp();
				if (null != comparativeRE && comparativeRE.match(response.toHex())){
					success = GET_POWER_RESPONSE(response);
					// Check is the unique power response is defined, otherwise, continue....
					if (module.cpGetPower.hasUniqueResponse()) {
						if (!success) module.log(DenonDiscDevice.WARNING, new StringBuffer("WARNING: Unexpected Power value:").append(response.toHex()).toString());
						return;
					} // fi uniq responses
				} // fi cpPower
			} // fi cpGetPower

			if (null != module.cpGetVersion) {
				comparativeRE = module.cpGetVersion.getResponseRegExp();
				if (null != comparativeRE && comparativeRE.match(response.toHex())){
					GET_VERSION_RESPONSE(response);
					// Check is the unique response is defined, otherwise, continue....
					if (module.cpGetVersion.hasUniqueResponse()) {
						return;
					} // fi uniq responses
					else {
						module.log(DenonDiscDevice.DEBUG, "cpGetVersion non Unique.");
					}
				} // fi cpVersion
			} // fi cpGetVersion

			if (null != module.cpGetStatus) {
				comparativeRE = module.cpGetStatus.getResponseRegExp();
				if (null != comparativeRE && comparativeRE.match(response.toHex())){
					// While polling is paused after a command, status replies are dropped so the
					// command's result is not overwritten.
					if (module.pausePoll)
					{
						//Skip the GET_STATUS because a command was sent. Wait util the next cycle....
						return;
					}else{
						GET_STATUS_RESPONSE(response);
						// Check is the unique response is defined, otherwise, continue....
						if (module.cpGetStatus.hasUniqueResponse()) {
							return;
						} // fi uniq responses
						else {
							module.log(DenonDiscDevice.DEBUG, "cpGetStatus non Unique.");
						}
					}
				} // fi cpStatus
			} // fi cpGetStatus

			if (null != module.cpCycleRandom) {
				comparativeRE = module.cpCycleRandom.getResponseRegExp();
				if (null != comparativeRE && comparativeRE.match(response.toHex())){
					// The sent command, not the response, is decoded here, so the random state
					// follows what was requested.
					success = CYCLE_RANDOM_RESPONSE(lastMsgSent, true);
					// Check is the unique response is defined, otherwise, continue....
					if (module.cpCycleRandom.hasUniqueResponse()) {
						if (!success) module.log(DenonDiscDevice.WARNING, new StringBuffer("WARNING: Unexpected Cycle Random value:").append(response.toHex()).toString());
						return;
					} // fi uniq responses
				} // fi cpCYCLERANDOM
			} // fi cpCycleRandom

			if (null != module.cpCycleRepeat) {
				comparativeRE = module.cpCycleRepeat.getResponseRegExp();
				if (null != comparativeRE && comparativeRE.match(response.toHex())){
					success = CYCLE_REPEAT_RESPONSE(response, false);
					// Check is the unique response is defined, otherwise, continue....
					if (module.cpCycleRepeat.hasUniqueResponse()) {
						if (!success) module.log(DenonDiscDevice.WARNING, new StringBuffer("WARNING: Unexpected Cycle Repeat value:").append(response.toHex()).toString());
						return;
					} // fi uniq responses
				} // fi cpCycleRepeat
			} // fi cpCycleRepeat

			if (null != module.cpCycleTrayPosition) {
				comparativeRE = module.cpCycleTrayPosition.getResponseRegExp();
				if (null != comparativeRE && comparativeRE.match(response.toHex())){
					success = CYCLE_TRAY_POSITION_RESPONSE(response,false);
					// Check is the unique response is defined, otherwise, continue....
					if (module.cpCycleTrayPosition.hasUniqueResponse()) {
						if (!success) module.log(DenonDiscDevice.WARNING, new StringBuffer("WARNING: Unexpected Cycle Tray Position value:").append(response.toHex()).toString());
						return;
					} // fi uniq responses
				} // fi cpCycleTrayPosition
			} // fi cpCycleTrayPosition

			if (null != module.cpNextDisc) {
				comparativeRE = module.cpNextDisc.getResponseRegExp();
				if (null != comparativeRE && comparativeRE.match(response.toHex())){
					success = NEXT_DISC_RESPONSE();
					// Check is the unique response is defined, otherwise, continue....
					if (module.cpNextDisc.hasUniqueResponse()) {
						if (!success) module.log(DenonDiscDevice.WARNING, new StringBuffer("WARNING: Unexpected Next Disc value:").append(response.toHex()).toString());
						return;
					} // fi uniq responses
				} // fi cpNextDisc
			} // fi cpNextDisc

			if (null != module.cpPreviousDisc) {
				comparativeRE = module.cpPreviousDisc.getResponseRegExp();
				if (null != comparativeRE && comparativeRE.match(response.toHex())){
					success = PREVIOUS_DISC_RESPONSE();
					// Check is the unique response is defined, otherwise, continue....
					if (module.cpPreviousDisc.hasUniqueResponse()) {
						if (!success) module.log(DenonDiscDevice.WARNING, new StringBuffer("WARNING: Unexpected Previous Disc value:").append(response.toHex()).toString());
						return;
					} // fi uniq responses
				} // fi cpPreviousDisc
			} // fi cpPreviousDisc

			if (null != module.cpSetDisc) {
				comparativeRE = module.cpSetDisc.getResponseRegExp();
				if (null != comparativeRE && comparativeRE.match(response.toHex())){
					success = SET_DISC_RESPONSE(response, false);
					// Check is the unique response is defined, otherwise, continue....
					if (module.cpSetDisc.hasUniqueResponse()) {
						if (!success) module.log(DenonDiscDevice.WARNING, new StringBuffer("WARNING: Unexpected Set Disc value:").append(response.toHex()).toString());
						return;
					} // fi uniq responses
				} // fi cpSetDisc
			} // fi cpSetDisc

			if (null != module.cpSetMenuSelect) {
				comparativeRE = module.cpSetMenuSelect.getResponseRegExp();
				if (null != comparativeRE && comparativeRE.match(response.toHex())){
					success = SET_MENU_SELECT_RESPONSE();
					// Check is the unique response is defined, otherwise, continue....
					if (module.cpSetMenuSelect.hasUniqueResponse()) {
						if (!success) module.log(DenonDiscDevice.WARNING, new StringBuffer("WARNING: Unexpected Menu Select value:").append(response.toHex()).toString());
						return;
					} // fi uniq responses
				} // fi cpSetMenuSelect
			} // fi cpSetMenuSelect

			if (null != module.cpSetMenuKey) {
				comparativeRE = module.cpSetMenuKey.getResponseRegExp();
				if (null != comparativeRE && comparativeRE.match(response.toHex())){
					success = SET_MENUKEY_RESPONSE(response, false);
					// Check is the unique response is defined, otherwise, continue....
					if (module.cpSetMenuKey.hasUniqueResponse()) {
						if (!success) module.log(DenonDiscDevice.WARNING, new StringBuffer("WARNING: Unexpected Menu Key value:").append(response.toHex()).toString());
						return;
					} // fi uniq responses
				} // fi cpSetMenuKey
			} // fi cpSetMenuKey

			if (null != module.cpSetColorKey) {
				comparativeRE = module.cpSetColorKey.getResponseRegExp();
				if (null != comparativeRE && comparativeRE.match(response.toHex())){
					success = SET_COLORKEY_RESPONSE(response, false);
					// Check is the unique response is defined, otherwise, continue....
					if (module.cpSetColorKey.hasUniqueResponse()) {
						if (!success) module.log(DenonDiscDevice.WARNING, new StringBuffer("WARNING: Unexpected Color Key value:").append(response.toHex()).toString());
						return;
					} // fi uniq responses
				} // fi cpSetColorKey
			} // fi cpSetColorKey

			if (null != module.cpSetNavigation) {
				comparativeRE = module.cpSetNavigation.getResponseRegExp();
				if (null != comparativeRE && comparativeRE.match(response.toHex())){
					success = SET_NAVIGATION_RESPONSE();
					// Check is the unique response is defined, otherwise, continue....
					if (module.cpSetNavigation.hasUniqueResponse()) {
						if (!success) module.log(DenonDiscDevice.WARNING, new StringBuffer("WARNING: Unexpected Navigation value:").append(response.toHex()).toString());
						return;
					} // fi uniq responses
				} // fi cpSetNavigation
			} // fi cpSetNavigation

			if (null != module.cpSetPlayPosition) {
				comparativeRE = module.cpSetPlayPosition.getResponseRegExp();
				if (null != comparativeRE && comparativeRE.match(response.toHex())){
					success = SET_PLAY_POSITION_RESPONSE(response, false);
					// Check is the unique response is defined, otherwise, continue....
					if (module.cpSetPlayPosition.hasUniqueResponse()) {
						if (!success) module.log(DenonDiscDevice.WARNING, new StringBuffer("WARNING: Unexpected Play Position value:").append(response.toHex()).toString());
						return;
					} // fi uniq responses
				} // fi cpSetPlayPosition
			} // fi cpSetPlayPosition

			if (null != module.cpSetRandomState) {
				comparativeRE = module.cpSetRandomState.getResponseRegExp();
				if (null != comparativeRE && comparativeRE.match(response.toHex())){
					success = SET_RANDOM_RESPONSE(response, false);
					// Check is the unique response is defined, otherwise, continue....
					if (module.cpSetRandomState.hasUniqueResponse()) {
						if (!success) module.log(DenonDiscDevice.WARNING, new StringBuffer("WARNING: Unexpected Random value:").append(response.toHex()).toString());
						return;
					} // fi uniq responses
				} // fi cpSetRandomState
			} // fi cpSetRandomState

			if (null != module.cpSetRepeatState) {
				comparativeRE = module.cpSetRepeatState.getResponseRegExp();
				if (null != comparativeRE && comparativeRE.match(response.toHex())){
					// Repeat is likewise decoded from the last command sent, not from the response
					// bytes.
					success = SET_REPEAT_RESPONSE(lastMsgSent, true);
					// Check is the unique response is defined, otherwise, continue....
					if (module.cpSetRepeatState.hasUniqueResponse()) {
						if (!success) module.log(DenonDiscDevice.WARNING, new StringBuffer("WARNING: Unexpected Repeat value:").append(response.toHex()).toString());
						return;
					} // fi uniq responses
				} // fi cpSetRepeatState
			} // fi cpSetRepeatState

			if (null != module.cpSetTrackTitle) {
				comparativeRE = module.cpSetTrackTitle.getResponseRegExp();
				if (null != comparativeRE && comparativeRE.match(response.toHex())){
					success = SET_TRACK_TITLE_RESPONSE(response, false);
					// Check is the unique response is defined, otherwise, continue....
					if (module.cpSetTrackTitle.hasUniqueResponse()) {
						if (!success) module.log(DenonDiscDevice.WARNING, new StringBuffer("WARNING: Unexpected Track Title value:").append(response.toHex()).toString());
						return;
					} // fi uniq responses
				} // fi cpSetTrackTitle
			} // fi cpSetTrackTitle

			if (null != module.cpSetTransport) {
				comparativeRE = module.cpSetTransport.getResponseRegExp();
				if (null != comparativeRE && comparativeRE.match(response.toHex())){
					success = SET_TRANSPORT_RESPONSE(response, false);
					// Check is the unique response is defined, otherwise, continue....
					if (module.cpSetTransport.hasUniqueResponse()) {
						if (!success) module.log(DenonDiscDevice.WARNING, new StringBuffer("WARNING: Unexpected Transport value:").append(response.toHex()).toString());
						return;
					} // fi uniq responses
				} // fi cpSetTransport
			} // fi cpSetTransport

			if (null != module.cpSetTrayPosition) {
				comparativeRE = module.cpSetTrayPosition.getResponseRegExp();
				if (null != comparativeRE && comparativeRE.match(response.toHex())){
					success = SET_TRAY_POSITION_RESPONSE(response, false);
					// Check is the unique response is defined, otherwise, continue....
					if (module.cpSetTrayPosition.hasUniqueResponse()) {
						if (!success) module.log(DenonDiscDevice.WARNING, new StringBuffer("WARNING: Unexpected Tray Position value:").append(response.toHex()).toString());
						return;
					} // fi uniq responses
				} // fi cpSetTrayPosition
			} // fi cpSetTrayPosition

			// The last message sent was a response type command type packet, therefore we should inspect and handle accordingly.
			if (null != lastMsgSent) {
				// As a last step the last command decides; if nothing claims it, a warning is
				// logged and the response is left unverified.
				if (!parseLastMessageResponse(lastMsgSent, response))
					module.log(DenonDiscDevice.WARNING, "WARNING: Possible unverified response!");
				else
					return;
			} // fi lastMessage populated

		} catch (Exception e) {
			// An exception in a handler without its own try, such as status or version parsing,
			// ends here and drops the response.
			if (null != module && module.getDebugState() >= DenonDiscDevice.WARNING ) {
				module.log(DenonDiscDevice.ERROR, new StringBuffer("ERROR: Data parsing issue. Response ignored. Message ").append(e.getMessage()).toString());
			} //fi
			return;
		} // catch
	} // parseResponse

} // Response
