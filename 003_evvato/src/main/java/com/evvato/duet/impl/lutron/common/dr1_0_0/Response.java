/*
 * Turns each raw message from the controller connection into device-state updates. parseResponse
 * first lets the certificate generator claim the message, drops anything that is not valid JSON,
 * blanks the shared error values unless the message is an exception, and until data is initialized
 * either starts subscriptions or drives CSR pairing, depending on the connection type. It then
 * picks one handler by testing the message text against the keys registered in
 * loadMapProcessResponse, which must have run first, or else every message is logged as
 * unprocessable. Handlers deserialize the JSON into a ResponsePayload. Zone handlers look up the
 * zone href in the permanent or temporary subscription maps to learn the device type, then push
 * levels, states or HVAC data into the module's components or its device-values map.
 */
package com.evvato.duet.impl.lutron.common.dr1_0_0;

import com.evvato.duet.devicesdk.type.ButtonState;
import com.evvato.duet.devicesdk.type.ButtonStatus;
import com.evvato.duet.devicesdk.type.FanState;
import com.evvato.duet.devicesdk.type.HVACState;
import com.evvato.duet.devicesdk.type.LightState;
import com.evvato.duet.devicesdk.type.TemperatureScale;
import com.evvato.duet.impl.lutron.common.dr1_0_0.components.LutronHVACComponentImpl;
import com.evvato.duet.impl.lutron.common.dr1_0_0.components.LutronKeypadSystemComponentImpl;
import com.evvato.duet.impl.lutron.common.dr1_0_0.components.LutronLightSystemComponentImpl;
import com.evvato.duet.impl.lutron.common.dr1_0_0.components.LutronShadeSystemComponent;
import com.evvato.duet.impl.lutron.common.dr1_0_0.entities.response.ColorTuningStatus;
import com.evvato.duet.impl.lutron.common.dr1_0_0.entities.response.DualSetPointHVACProperties;
import com.evvato.duet.impl.lutron.common.dr1_0_0.entities.response.DualSetPointHVACStatus;
import com.evvato.duet.impl.lutron.common.dr1_0_0.entities.response.HSVTuningLevel;
import com.evvato.duet.impl.lutron.common.dr1_0_0.entities.response.ResponsePayload;
import com.evvato.duet.impl.lutron.common.dr1_0_0.entities.response.SingleSetPointHVACProperties;
import com.evvato.duet.impl.lutron.common.dr1_0_0.entities.response.SingleSetPointHVACStatus;
import com.evvato.duet.impl.lutron.common.dr1_0_0.entities.response.WhiteTuningLevel;
import com.evvato.duet.impl.lutron.common.dr1_0_0.entities.response.XYTuningLevel;
import com.evvato.duet.impl.lutron.common.dr1_0_0.entities.response.ZoneStatus;
import com.evvato.duet.impl.lutron.common.dr1_0_0.interfaces.ILutronLeap;
import com.evvato.duet.impl.lutron.common.dr1_0_0.tse.LutronButtonStatusTSE;
import com.evvato.itgCommon.duetComponents.range.Range;
import com.evvato.duet.componentsdk.interfaces.VoidString;
import com.evvato.itgCommon.lang.text.ITGByteBuffer;
import com.evvato.itgCommon.lang.text.ObjectUtils;
import com.evvato.itgCommon.lang.text.StringUtils;
import com.evvato.itgCommon.moduleCommon.logger.ITGLogger;
import com.evvato.itgCommon.moduleCommon.logger.bannerLogger.BannerLogger;
import com.evvato.itgCommon.moduleCommon.networkUtils.json.JSONValidate;
import com.evvato.itgCommon.moduleCommon.timerUtils.ITGTimerImpl;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Between messages the only state kept here is the dispatch table and the pending error-clear
 * timer; device state is written into the module's components and value maps.
 */
public class Response {
  private final ILutronLeap module;
  private final ITGLogger logger;
  /**
   * Ordered dispatch table from a text fragment to its handler. The LinkedHashMap keeps insertion
   * order, so when a message contains two keys, the handler for the key inserted earlier wins.
   */
  private final Map<String, VoidString> mapProcessReponse = new LinkedHashMap<>();
  /**
   * Pending timer that blanks the error values, or null when no clear is scheduled; clearErrorMsg
   * tests this to avoid creating a second timer.
   */
  private ITGTimerImpl clearErrorTimer;

  //--------------------------------------------------------------
  // Constructor
  //--------------------------------------------------------------

  public Response(ILutronLeap module) {
    this.module = module;
    // The logger is built from the module's root logger and this instance, so each parser message
    // is logged through the module.
    logger = new ITGLogger(module.rootlogger(), this);
  }

  //--------------------------------------------------------------
  // Initialize the map
  //--------------------------------------------------------------

  // Keys are matched as case-insensitive substrings of the response, in insertion order.
  public void loadMapProcessResponse() {
    // Login, ping and empty 204 replies go to a no-op handler so that getProcessorEntry does not
    // log them as unprocessable.
    mapProcessReponse.put("OneLoginDefinition", this::doNothing);
    mapProcessReponse.put("OnePingResponse", this::doNothing);
    // Both spellings of the 204 status text are registered, since a message with either one must
    // match a key.
    mapProcessReponse.put("204 NoContent", this::doNothing);
    mapProcessReponse.put("204 No Content", this::doNothing);
    // parseResponse skips its error reset when this text is present, so the code and text set by
    // logException are not wiped by the message that carried them.
    mapProcessReponse.put("ExceptionResponse", this::logException);
    // Button events are matched on the status/event href suffix, not on a body type name.
    mapProcessReponse.put("status/event", this::processButtonState);
    mapProcessReponse.put("LEDStatus", this::processButtonStatus);
    mapProcessReponse.put("MultipleZoneStatus", this::processZoneLevelSubscriptionResponse);
    // The surrounding double quotes make this key match only the exact JSON name ZoneStatus, not
    // longer names that contain it; the multi-zone key is also inserted earlier, so it is tested
    // first.
    mapProcessReponse.put("\"ZoneStatus\"", this::processZoneLevel);
    mapProcessReponse.put("MultipleOccupancySensorStatus",
	this::processOccupancySensorSubscriptionResponse);
    // Zone definitions configure HVAC components and register their zones in the subscription map
    // that the zone-level handlers read later.
    mapProcessReponse.put("OneZoneDefinition", this::processZoneDefinitionResponse);
    mapProcessReponse.put("SingleSetPointHVACStatus", this::processSingleHvacStatus);
    mapProcessReponse.put("DualSetPointHVACStatus", this::processDualHvacStatus);
  }

  //--------------------------------------------------------------
  // Getters and Setters
  //--------------------------------------------------------------

  private ILutronLeap getModule() {
    return module;
  }

  //--------------------------------------------------------------
  // Utility Methods
  //--------------------------------------------------------------

  public <K, V> V getProcessor(Map<K, V> map, K value) {
    // Linear scan in the map's iteration order. Each key is tested as a case-insensitive substring
    // of the value, with both turned into text by ObjectUtils.toString. Example: a message
    // containing LEDStatus fails every key inserted before that one and returns
    // processButtonStatus. Returns null when no key matches.
    for (Map.Entry<K, V> entry : map.entrySet()) {
      if (StringUtils.containsIgnoreCase(ObjectUtils.toString(value),
	  ObjectUtils.toString(entry.getKey()))) {
	return entry.getValue();
      }
    }
    return null;
  }

  // Returns true if the string is NOT a JSON.
  private boolean notJSONValid(String text) {
    return !JSONValidate.isJSONValid(text);
  }

  /**
   * Runs the handler that getProcessor found. When the invoker is null, meaning no key matched,
   * the whole response is logged as an error instead of being run.
   */
  private void getProcessorEntry(VoidString invoker, String response) {
    if (invoker == null) {
      logger.error(String.format("Unable to process response [%s]", response));
      return;
    }
    invoker.invoke(response);
  }

  //--------------------------------------------------------------
  // Parser
  //--------------------------------------------------------------

  public void parseResponse(ITGByteBuffer response) {
    logger.info("parseResponse(", response.toString(), ") called...");
    String responseBuffer = response.toString();
    // Intercept Cert Response
    if (getModule().getGenerateLeapCertificate().parseResponse(response)) {
      // The certificate generator consumed this message, so the JSON check, error reset,
      // initialization and dispatch below are all skipped.
      return;
    }
    // Always check for valid JSON
    if (Objects.isNull(responseBuffer) || notJSONValid(responseBuffer)) {
      logger.error(new StringBuilder()
	  .append("Data parsed was not of expected JSON format. Response ignored. Message [")
	  .append(response).append("]").toString());
      return;
    }
    // JSON header is valid, process the payload below
    if (!responseBuffer.contains("ExceptionResponse")) {
      // Any non-exception message blanks the error code and text. An error set by logException
      // therefore lasts only until the next normal message or the clear timer, whichever comes
      // first.
      updateMap("LUTRON.ERROR.CODE", "");
      updateMap("LUTRON.ERROR.TEXT", "");
    }
    // Process Data Initialized
    if (!getModule().isDataInitialized()) {
      if (getModule().getConnectionType() == 3
	  || getModule().getConnectionType() == 2) {
	// Connected
	getModule().sendPairingStatus("");
	// Set Flag
	getModule().setDataInitialized(true);
	// Subscribe Zone Level
	getModule().getCommand().subscribeZoneLevel();
	// Query HVAC Properties
	getModule().queryHVACProperties();
      }
      if (getModule().getConnectionType() == 1) {
	// Pairing
	if (StringUtils.isEmpty(getModule().getGenerateCSR().getCSR())) {
	  if (!getModule().getGenerateCSR().isRunning()) {
	    logger.info("Generating CSR");
	    getModule().getGenerateCSR().start();
	  }
	} else {
	  // Pairing
	  BannerLogger.logit("Press physical button to proceed with pairing...");
	  getModule().sendPairingStatus("Press physical button to proceed with pairing...");
	}
      }
    }
    // Parse Response
    getProcessorEntry(getProcessor(mapProcessReponse, responseBuffer), responseBuffer);
  }

  /**
   * Deserializes the trimmed text with the module's JSON mapper. On an IOException it logs the
   * error and returns null, which is why each handler checks the payload for null before using it.
   */
  private <T> T createReponseEntity(String content, Class<T> contentClass) {
    T response = null;
    try {
      response = getModule().getJsonMapper().readValue(content.trim(), contentClass);
    } // end try
    catch (IOException e) {
      logger.exception(e, "createReponseEntity error:");
    } // end catch
    return response;
  }

  //--------------------------------------------------
  // High Level Category Handlers
  //--------------------------------------------------

  protected void doNothing(String data) {
    // DO NOTHING
  }

  /**
   * Logs the URL and status code from the header, publishes that code and the body message as the
   * error values, then schedules clearing them. A payload that fails to parse leaves the error
   * values unchanged.
   */
  protected void logException(String data) {
    logger.info("logException() called...");
    ResponsePayload responsePayload = createReponseEntity(data, ResponsePayload.class);
    if (responsePayload != null) {
      logger.error(new StringBuilder().append("Url [")
	  .append(responsePayload.getHeader().getUrl()).append("] ErrorCode [")
	  .append(responsePayload.getHeader().getStatusCode()).append("]").toString());
      updateMap("LUTRON.ERROR.CODE", responsePayload.getHeader().getStatusCode());
      updateMap("LUTRON.ERROR.TEXT", responsePayload.getBody().getMessage());
      // Clear the Error
      clearErrorMsg();
    }
  }

  /**
   * A timer is created only when none is pending. It fires after 5000 ms, blanks both error
   * values, cancels itself and clears the field, so a later error gets a new timer.
   */
  private void clearErrorMsg() {
    // A second error inside the pending window reuses the running timer, so the clear is timed
    // from the first error, not from the latest one.
    if (clearErrorTimer == null) {
      clearErrorTimer = new ITGTimerImpl(getModule(), "clearErrorTimer", () -> {
	updateMap("LUTRON.ERROR.CODE", "");
	updateMap("LUTRON.ERROR.TEXT", "");
	clearErrorTimer.cancel();
	clearErrorTimer = null;
      }, 5000L, true);
    }
  }

  //--------------------------------------------------
  // Low level Category Handlers
  //--------------------------------------------------

  protected void processButtonState(String data) {
    logger.info("processButtonState() called...");
    ResponsePayload responsePayload = createReponseEntity(data, ResponsePayload.class);
    // Only replies whose status code text contains 200 are handled. Any other code, such as one
    // beginning with 404, is dropped without a log entry.
    if (responsePayload != null && responsePayload.getHeader().getStatusCode().indexOf("200") > -1) {
      if (responsePayload.getBody() == null) {
	return;
      }
      // Cuts the button href at its first /status/event, so a/b/status/event becomes a/b, the
      // address the keypad component receives.
      String address = StringUtils.substringBefore(
	  responsePayload.getBody().getButtonStatus().getButton().getHref(), "/status/event");
      String eventType = responsePayload.getBody().getButtonStatus().getButtonEvent().getEventType();
      // Event names map case-insensitively: MultiTap to DOUBLE_CLICK, Press to PUSH and Release to
      // RELEASE. LongHold and any other name leave the state null, so no update is sent.
      ButtonState buttonState = null;
      if ("MultiTap".equalsIgnoreCase(eventType)) {
	buttonState = ButtonState.DOUBLE_CLICK;
      } // end if
      else if ("Press".equalsIgnoreCase(eventType)) {
	buttonState = ButtonState.PUSH;
      } // end if
      else if ("Release".equalsIgnoreCase(eventType)) {
	buttonState = ButtonState.RELEASE;
      } // end if
      else if ("LongHold".equalsIgnoreCase(eventType)) {
	// LongHold is not mapped to a button state
      } // end if
      if (buttonState != null) {
	((LutronKeypadSystemComponentImpl) getModule().getKeypadSystemComponent(1))
	    .updateKeypadSystemButtonState(address, buttonState);
      } // end if (buttonState != null)
    }
  }

  protected void processButtonStatus(String data) {
    logger.info("processButtonStatus() called...");
    ResponsePayload responsePayload = createReponseEntity(data, ResponsePayload.class);
    if (responsePayload != null && responsePayload.getHeader().getStatusCode().indexOf("200") > -1) {
      if (responsePayload.getBody() == null) {
	return;
      }
      // The LED href is cut at its first /status, leaving the address handed to the keypad
      // component.
      String address = StringUtils.substringBefore(responsePayload.getBody().getLEDStatus().getHref(), "/status");
      String status = responsePayload.getBody().getLEDStatus().getState();

      // LED state names map case-insensitively, and any unlisted name leaves buttonStatus null so
      // nothing is sent. RapidFlash maps to RAPIDBLINK from LutronButtonStatusTSE rather than to a
      // constant of ButtonStatus itself.
      ButtonStatus buttonStatus = null;
      if ("On".equalsIgnoreCase(status)) {
	// Button feedback is on
	buttonStatus = ButtonStatus.ON;
      } // end if
      else if ("Off".equalsIgnoreCase(status)) {
	// Button feedback is off
	buttonStatus = ButtonStatus.OFF;
      } // end if
      else if ("NormalFlash".equalsIgnoreCase(status)) {
	// Button feedback is slowly blinking
	buttonStatus = ButtonStatus.BLINK;
      } // end else if
      else if ("RapidFlash".equalsIgnoreCase(status)) {
	// Button feedback is quickly blinking
	buttonStatus = LutronButtonStatusTSE.RAPIDBLINK;
      } // end if
      if (buttonStatus != null) {
	((LutronKeypadSystemComponentImpl) getModule().getKeypadSystemComponent(1))
	    .updateKeypadSystemButtonStatus(address, buttonStatus);
      } // end if (buttonStatus != null)
    }
  }

  protected void processSingleHvacStatus(String data) {
    logger.info("processSingleHvacStatus() called...");
    ResponsePayload responsePayload = createReponseEntity(data, ResponsePayload.class);
    if (responsePayload != null && responsePayload.getHeader().getStatusCode().indexOf("200") > -1) {
      if (responsePayload.getBody() == null) {
	return;
      }
      // The body href, cut before /status, names the HVAC zone. Direct status replies pass
      // doPersist as true.
      String address = StringUtils.substringBefore(responsePayload.getBody().getHref(), "/status");
      processSingleHvac(address, responsePayload.getBody().getSingleSetPointHVACStatus(), true);
    }
  }

  protected void processDualHvacStatus(String data) {
    logger.info("processDualHvacStatus() called...");
    ResponsePayload responsePayload = createReponseEntity(data, ResponsePayload.class);
    if (responsePayload != null && responsePayload.getHeader().getStatusCode().indexOf("200") > -1) {
      if (responsePayload.getBody() == null) {
	return;
      }
      // Same path as processSingleHvacStatus, but it reads the dual setpoint status from the body.
      String address = StringUtils.substringBefore(responsePayload.getBody().getHref(), "/status");
      processDualHvac(address, responsePayload.getBody().getDualSetPointHVACStatus(), true);
    }
  }

  //--------------------------------------------------
  // ADA Action Handlers
  //--------------------------------------------------

  private void processDimmerLevel(String address, int devLevel, boolean doPersist) {
    logger.info("processDimmerLevel() called...");
    // Device levels are percentages. A value outside 0 to 100 is logged and dropped before any
    // component update.
    if (devLevel < 0 || devLevel > 100) {
      logger.error(new StringBuilder()
	  .append("LEVEL value [").append(devLevel).append("] out of range.").toString());
      return;
    }
    // Wraps the percentage in a 0 to 100 range with step 1 and converts it with the panel range's
    // getScaledValue. Casting the result to int drops any fraction.
    Range deviceRange = new Range(0.0, 100.0, 1.0, devLevel, logger);
    int level = (int)getModule().getPanelRange().getScaledValue(deviceRange);
    LutronLightSystemComponentImpl lightSystemComponentImpl = 
	(LutronLightSystemComponentImpl) getModule().getLightSystemComponent(1);
    lightSystemComponentImpl.updateLightLevel(address, level);
    // A scaled level of 0 sets the state OFF and 1 to 255 sets it ON. A level above 255 still
    // updates the level but leaves the state unchanged.
    if (level == 0) {
      lightSystemComponentImpl.updateLightState(address, LightState.OFF);
    } else if (level <= 255){
      lightSystemComponentImpl.updateLightState(address, LightState.ON);
    }
    // When the zone came from the temporary subscription map, doPersist is false, and the address
    // is passed to removeLightSystemComponent after the update.
    if (!doPersist) {
      lightSystemComponentImpl.removeLightSystemComponent(address);
    }
  }

  protected void processSwitchLevel(String address, String devLevel, boolean doPersist) {
    logger.info("processSwitchLevel() called...");
    LutronLightSystemComponentImpl lightSystemComponentImpl = 
	(LutronLightSystemComponentImpl) getModule().getLightSystemComponent(1);
    // Matching is exact and case-sensitive: only On and Off set those states, and anything else,
    // such as off, sets INVALID. devLevel must be non-null, since equals is called on it.
    if (devLevel.equals("Off")) {
      lightSystemComponentImpl.updateLightState(address, LightState.OFF);
    } else if (devLevel.equals("On")) {
      lightSystemComponentImpl.updateLightState(address, LightState.ON);
    } else {
      lightSystemComponentImpl.updateLightState(address, LightState.INVALID);
    }
    if (!doPersist) {
      lightSystemComponentImpl.removeLightSystemComponent(address);
    }
  }

  protected void processCcoLevel(String address, String devLevel, boolean doPersist) {
    logger.info("processCcoLevel() called...");
    LutronLightSystemComponentImpl lightSystemComponentImpl = 
	(LutronLightSystemComponentImpl) getModule().getLightSystemComponent(1);

    // Open maps to ON and Closed maps to OFF. Any other text, including a different letter case,
    // gives INVALID.
    if (devLevel.equals("Open")) {
      lightSystemComponentImpl.updateLightState(address, LightState.ON);
    } else if (devLevel.equals("Closed")) {
      lightSystemComponentImpl.updateLightState(address, LightState.OFF);
    } else {
      lightSystemComponentImpl.updateLightState(address, LightState.INVALID);
    }

    if (!doPersist) {
      lightSystemComponentImpl.removeLightSystemComponent(address);
    }
  }


  protected void processRecepticalLevel(String address, String devLevel, boolean doPersist) {
    logger.info("processRecepticalLevel() called...");
    LutronLightSystemComponentImpl lightSystemComponentImpl = 
	(LutronLightSystemComponentImpl) getModule().getLightSystemComponent(1);

    // Same mapping as processSwitchLevel, with the two branches tested in the other order.
    if (devLevel.equals("On")) {
      lightSystemComponentImpl.updateLightState(address, LightState.ON);
    } else if (devLevel.equals("Off")) {
      lightSystemComponentImpl.updateLightState(address, LightState.OFF);
    } else {
      lightSystemComponentImpl.updateLightState(address, LightState.INVALID);
    }

    if (!doPersist) {
      lightSystemComponentImpl.removeLightSystemComponent(address);
    }
  }

  protected void processShadeLevel(String address, int devLevel, boolean doPersist) {
    logger.info("processShadeLevel() called...");
    // Position is a 0 to 100 percentage and goes to the shade component unscaled, unlike the
    // dimmer level. Out-of-range values are logged and dropped.
    if (devLevel < 0 || devLevel > 100) {
      logger.error(new StringBuilder()
	  .append("LEVEL value [").append(devLevel).append("] out of range.").toString());
      return;
    }
    LutronShadeSystemComponent shadeSystemComponent = 
	getModule().getLutronShadeSystemComponent(1);

    shadeSystemComponent.updatePosition(address, devLevel);

    // The key passed here ends in an asterisk, a hyphen and the address, so it names a pattern
    // over the shade-system keys for this address rather than one exact key.
    if (!doPersist) {
      getModule().getDeviceValuesUpdateComponent()
	  .deleteDeviceValueFeedbackMatchingKey(new StringBuilder()
	      .append("LUTRON.SHADESYSTEM.*-")
	      .append(address).toString());
    }
  }

  protected void processShadeTilt(String address, int devLevel, boolean doPersist) {
    logger.info("processShadeTilt() called...");
    // Tilt has the same 0 to 100 rule as position; the callers round it from a float before
    // passing it in.
    if (devLevel < 0 || devLevel > 100) {
      logger.error(new StringBuilder()
	  .append("TILTT value [").append(devLevel).append("] out of range.").toString());
      return;
    }
    LutronShadeSystemComponent shadeSystemComponent = 
	getModule().getLutronShadeSystemComponent(1);

    shadeSystemComponent.updateTilt(address, devLevel);

    if (!doPersist) {
      getModule().getDeviceValuesUpdateComponent()
	  .deleteDeviceValueFeedbackMatchingKey(new StringBuilder()
	      .append("LUTRON.SHADESYSTEM.*-")
	      .append(address).toString());
    }
  }

  protected void processFanSpeed(String address, String devLevel, boolean doPersist) {
    logger.info("processFanSpeed() called...");
    // Fan speed is stored as received, under the fan-speed key suffixed with the zone href;
    // callers pass the bare zone href, not the typed address.
    updateMap(new StringBuilder().append("LUTRON.FANSPEED-").append(address).toString(), devLevel);

    // For temporary zones that exact key is removed straight from the command values map, with no
    // pattern delete.
    if (!doPersist) {
      getModule().getDeviceValuesUpdateComponent()
	  .getDeviceCommandValuesMap()
	  .remove(new StringBuilder().append("LUTRON.FANSPEED-").append(address).toString());
    }
  }

  protected void processSingleHvac(String address, SingleSetPointHVACStatus singleSetPointStatus, boolean doPersist) {
    logger.info("processSingleHvac() called...");
    // Only a positive index is used. Otherwise the status is ignored and no component is touched.
    int index = getModule().getHVACComponentIndex(address);
    if (index > 0) {
      LutronHVACComponentImpl hvacComponentImpl = 
	  (LutronHVACComponentImpl)getModule().getHVACComponent(index);
      // The single setpoint is reported through updateHeatSetpoint; no cool setpoint is set for
      // this type.
      int setPoint = singleSetPointStatus.getSetPoint().getF();
      String fanMode = singleSetPointStatus.getFanMode();
      String operatingMode = singleSetPointStatus.getOperatingMode();
      int currTemp = singleSetPointStatus.getCurrentTemperature().getF();
      // Fan and operating mode strings are translated through the CommandConstants lookup maps. A
      // mode missing from a map yields null, and that null is passed on to the component.
      hvacComponentImpl.updateFanState(CommandConstants.getHvacCmdToFanStateMap().get(fanMode));
      hvacComponentImpl.updateHVACState(CommandConstants.hvacCmdToState().get(operatingMode));
      hvacComponentImpl.updateIndoorTemperature(currTemp);
      hvacComponentImpl.updateHeatSetpoint(setPoint);
    }
  }

  protected void processDualHvac(String address, DualSetPointHVACStatus dualSetPointStatus, boolean doPersist) {
    logger.info("processDualHvac() called...");
    int index = getModule().getHVACComponentIndex(address);
    if (index > 0) {
      LutronHVACComponentImpl hvacComponentImpl = 
	  (LutronHVACComponentImpl)getModule().getHVACComponent(index);
      // The heating and cooling setpoints go to the heat and cool setpoints. Otherwise this
      // follows the same steps as processSingleHvac.
      int setHeatPoint = dualSetPointStatus.getHeatingSetPoint().getF();
      int setCoolPoint = dualSetPointStatus.getCoolingSetPoint().getF();
      String fanMode = dualSetPointStatus.getFanMode();
      String operatingMode = dualSetPointStatus.getOperatingMode();
      int currTemp = dualSetPointStatus.getCurrentTemperature().getF();
      hvacComponentImpl.updateFanState(CommandConstants.getHvacCmdToFanStateMap().get(fanMode));
      hvacComponentImpl.updateHVACState(CommandConstants.hvacCmdToState().get(operatingMode));
      hvacComponentImpl.updateIndoorTemperature(currTemp);
      hvacComponentImpl.updateHeatSetpoint(setHeatPoint);
      hvacComponentImpl.updateCoolSetpoint(setCoolPoint);
    }
  }


  private void processSpectrurmTuning(String address, int level, int vibrancy,int hue, int saturation, float x, float y, int kelvin, boolean doPersist) {
    logger.info("processSpectrurmTuning() called...");
    // Each field the caller left at -1 is skipped. A present value outside its range returns from
    // the whole method, so later fields and the cleanup at the end are not applied. Example: level
    // 50 and hue 400 update the level, then the hue error returns before the XY, white and
    // doPersist steps.
    if (level >= 0) {
      if (level < 0 || level > 100) {
	logger.error(new StringBuilder()
		.append("SPECTRUMTUNING level value [").append(level).append("] out of range.").toString());
	return;
      }

      getModule().getLutronSpectrumTuningComponent(1)
	.updateLevel(address,level);
    } // end outer if

    if (vibrancy >= 0) {
      if (vibrancy < 0 || vibrancy > 100) {
	logger.error(new StringBuilder()
		.append("SPECTRUMTUNING vibrancy value [").append(vibrancy).append("] out of range.").toString());
	return;
      }

      getModule().getLutronSpectrumTuningComponent(1)
	.updateVibrancy(address,vibrancy);
    } // end outer if

    // Hue and saturation are applied only as a pair: hue in 0 to 359 and saturation in 0 to 100.
    // If either one is -1, both are skipped.
    if (hue >= 0 && saturation >= 0) {
      if (hue < 0 || hue > 359) {
	logger.error(new StringBuilder()
		.append("SPECTRUMTUNING hue value [").append(hue).append("] out of range.").toString());
	return;
      }

      if (saturation < 0 || saturation > 100) {
	logger.error(new StringBuilder()
		.append("SPECTRUMTUNING saturation hue value [").append(saturation).append("] out of range.").toString());
	return;
      }

      getModule().getLutronSpectrumTuningComponent(1)
	.updateColorHsv(address,hue,saturation);
    } // end outer if

    // x and y are likewise applied only as a pair, each within 0 to 1.0.
    if (x >= 0 && y >= 0) {
      if (x < 0 || x > 1.0) {
	logger.error(new StringBuilder()
		.append("SPECTRUMTUNING x value [").append(x).append("] out of range.").toString());
	return;
      }

      if (y < 0 || y > 1.0) {
	logger.error(new StringBuilder()
		.append("saturation y value [").append(y).append("] out of range.").toString());
	return;
      }

      getModule().getLutronSpectrumTuningComponent(1)
	.updateColorXY(address,x,y);
    } // end out if

    // A kelvin value must lie between 1400 and 10000 inclusive; for example, 1300 is logged and
    // stops the method.
    if (kelvin >= 0) {
      if (kelvin < 1400 || kelvin > 10000) {
	logger.error(new StringBuilder()
		.append("SPECTRUMTUNING kelvin value [").append(kelvin).append("] out of range.").toString());
	return;
      }

      getModule().getLutronSpectrumTuningComponent(1)
	.updateWhite(address,kelvin);
    } // end if

    // Temporary zones delete the spectrum-tuning keys through a pattern that ends in an asterisk,
    // a hyphen and the zone href.
    if (!doPersist) {
      getModule().getDeviceValuesUpdateComponent()
	  .deleteDeviceValueFeedbackMatchingKey(new StringBuilder()
	      .append("LUTRON.SPECTRUMTUNING.*-")
	      .append(address).toString());
    }
  }


  private void processWhiteTuning(String address, int level, int kelvin, boolean doPersist) {
    logger.info("processWhiteTuning() called...");
    // Uses the same skip-on-minus-one and return-on-out-of-range rules as processSpectrurmTuning,
    // for level and kelvin only.
    if (level >= 0) {
      if (level < 0 || level > 100) {
	logger.error(new StringBuilder()
		.append("WHITETUNING level value [").append(level).append("] out of range.").toString());
	return;
      }

      getModule().getLutronWhiteTuningComponent(1)
	.updateLevel(address,level);
    } // end outer if

    if (kelvin >= 0) {
      if (kelvin < 1400 || kelvin > 10000) {
	logger.error(new StringBuilder()
		.append("WHITETUNING kelvin value [").append(kelvin).append("] out of range.").toString());
	return;
      }

      getModule().getLutronWhiteTuningComponent(1)
	.updateTemperature(address,kelvin);
    } // end if

    if (!doPersist) {
      getModule().getDeviceValuesUpdateComponent()
	  .deleteDeviceValueFeedbackMatchingKey(new StringBuilder()
	      .append("LUTRON.WHITETUNING.*-")
	      .append(address).toString());
    }
  }

  protected void processZoneLevelSubscriptionResponse(String data) {
    logger.info("processZoneLevelSubscriptionResponse() called...");
    ResponsePayload responsePayload = createReponseEntity(data, ResponsePayload.class);
    if (responsePayload != null && responsePayload.getHeader().getStatusCode().indexOf("200") > -1) {
      if (responsePayload.getBody() == null) {
	return;
      }
      // Each zone status is handled on its own; a return inside the lambda skips only that zone.
      responsePayload.getBody().getZoneStatuses().forEach(zoneStatus -> {
	String zoneAddress = StringUtils.substringBefore(zoneStatus.getHref(), "/status");
	boolean isTemp = false;
	// The permanent subscription map is checked first. A zone found only in the temporary map is
	// flagged by isTemp, so its handlers get doPersist false and its entry is removed afterwards.
	// A zone in neither map is ignored.
	String address = CommandConstants.getZoneLevelSubscriptionMap().get(zoneAddress);
	if (Objects.isNull(address)) {
	  address = CommandConstants.getTempZoneLevelSubscriptionMap().get(zoneAddress);
	  if (Objects.isNull(address)) {
	    return;
	  }
	  isTemp = true;
	}
	// Stored values have the form type, colon, rest; for example, processZoneDefinitionResponse
	// stores HD: followed by the zone href. temp[0] is that type code and chooses the handler.
	String[] temp = StringUtils.split(address, ":");
	//----------------------------------------
	// Process Component Types
	//----------------------------------------
	if (temp[0].equals("DM")) {
	  processDimmerLevel(address, zoneStatus.getLevel(), !isTemp);
	} // end if
	else if (temp[0].equals("SW")) {
	  processSwitchLevel(address, zoneStatus.getSwitchedLevel(),!isTemp);
	} // end else if
	else if (temp[0].equals("IO")) {
	  processCcoLevel(address, zoneStatus.getCCOLevel(), !isTemp);
	} // end else if
	else if (temp[0].equals("RC")) {
	  processRecepticalLevel(address, zoneStatus.getReceptacleLevel(), !isTemp);
	} // end else if
	else if (temp[0].equals("SH")) {
	  processShadeLevel(address, zoneStatus.getLevel(), !isTemp);
	}
	else if (temp[0].equals("HT") || temp[0].equals("ST")) {
	  // HT and ST update both position and tilt. Tilt is rounded to the nearest int by Math.round,
	  // so 42.5 becomes 43.
	  processShadeLevel(address, zoneStatus.getLevel(), !isTemp);
	  processShadeTilt(address, Math.round(zoneStatus.getTilt().floatValue()), !isTemp);
	}
	else if (temp[0].equals("FN")) {
	  processFanSpeed(zoneAddress, zoneStatus.getFanSpeed(), !isTemp);
	}
	else if (temp[0].equals("HS")) {
	  processSingleHvac(zoneAddress, zoneStatus.getSingleSetPointHVACStatus(), !isTemp);
	}
	else if (temp[0].equals("HD")) {
	  processDualHvac(zoneAddress, zoneStatus.getDualSetPointHVACStatus(), !isTemp);
	}
	else if(temp[0].equals("SP")){
	  // Every field starts at -1, so processSpectrurmTuning skips any value the status leaves
	  // null.
	  int level=-1;
	  int vibrancy=-1;
	  int hue=-1;
	  int saturation=-1;
	  float x=-1;
	  float y=-1;
	  int kelvin=-1;
	  if(zoneStatus.getLevel()!=null){
	    level=zoneStatus.getLevel();
	  } // end if

	  if(zoneStatus.getVibrancy()!=null){
	    vibrancy=zoneStatus.getVibrancy();
	  } // end if

	  ColorTuningStatus colorTuningStatus = zoneStatus.getColorTuningStatus();
	  if(colorTuningStatus!=null){
	    HSVTuningLevel hsvTuningLevel = colorTuningStatus.getHSVTuningLevel();
	    if(hsvTuningLevel!=null){
	      hue = hsvTuningLevel.getHue();
	      saturation = hsvTuningLevel.getSaturation(); 
	    } // end if

	    XYTuningLevel xYTuningLevel = colorTuningStatus.getXYTuningLevel();
	    if(xYTuningLevel!=null){
	      x = xYTuningLevel.getX();
	      y = xYTuningLevel.getY();
	    } // end if

	    WhiteTuningLevel whiteTuningLevel = colorTuningStatus.getWhiteTuningLevel();
	    if(whiteTuningLevel!=null){
	      kelvin = whiteTuningLevel.getKelvin();
	    } // end if
	  } // end if

	  // A missing color tuning status leaves hue, saturation, x, y and kelvin all at -1, so only
	  // level and vibrancy can apply.
	  processSpectrurmTuning(zoneAddress,level,vibrancy,hue,saturation,x,y,kelvin,!isTemp); // pass in zoneAddress instead of address
	} // end else if
	else if(temp[0].equals("WT")){
	  int level=-1;
	  int kelvin=-1;
	  if(zoneStatus.getLevel()!=null){
	    level=zoneStatus.getLevel();
	  } // end if
	  WhiteTuningLevel whiteTuningLevel = zoneStatus.getWhiteTuningLevel();
	  if(whiteTuningLevel!=null){
	    kelvin = whiteTuningLevel.getKelvin();
	  } // end if 
	  processWhiteTuning(zoneAddress,level,kelvin,!isTemp); // pass in zoneAddress instead of address
	} // end else if
	//----------------------------------------
	// Close Temp sub
	//----------------------------------------
	if (isTemp) {
	  // Removing the temporary entry after one status means a later status for this zone is
	  // ignored unless the zone is also in the permanent map.
	  CommandConstants.getTempZoneLevelSubscriptionMap().remove(zoneAddress);
	}
      });
    }
  }

  protected void processZoneLevel(String data) {
    logger.info("processZoneLevel() called...");
    ResponsePayload responsePayload = createReponseEntity(data, ResponsePayload.class);
    if (responsePayload != null && responsePayload.getHeader().getStatusCode().indexOf("200") > -1) {
      if (responsePayload.getBody() == null) {
        return;
      }
      // Single-zone version of processZoneLevelSubscriptionResponse, with the same map lookup,
      // type dispatch and temporary-entry cleanup; a change to one has to be made in the other
      // too.
      ZoneStatus zoneStatus = responsePayload.getBody().getZoneStatus();
      String zoneAddress = StringUtils.substringBefore(responsePayload.getBody().getZoneStatus().getHref(), "/status");
      boolean isTemp = false;
      String address = CommandConstants.getZoneLevelSubscriptionMap().get(zoneAddress);
      if (Objects.isNull(address)) {
	address = CommandConstants.getTempZoneLevelSubscriptionMap().get(zoneAddress);
	if (Objects.isNull(address)) {
	  return;
	}
	isTemp = true;
      }
      // The type code comes from the stored value, not from the href, so an unregistered zone type
      // simply matches no branch.
      String[] temp = StringUtils.split(address, ":");
      //----------------------------------------
      // Process Component Types
      //----------------------------------------
      if (temp[0].equals("DM")) {
	processDimmerLevel(address, zoneStatus.getLevel(), !isTemp);
      } // end if
      else if (temp[0].equals("SW")) {
	processSwitchLevel(address, zoneStatus.getSwitchedLevel(),!isTemp);
      } // end else if
      else if (temp[0].equals("IO")) {
	processCcoLevel(address, zoneStatus.getCCOLevel(), !isTemp);
      } // end else if
      else if (temp[0].equals("RC")) {
	processRecepticalLevel(address, zoneStatus.getReceptacleLevel(), !isTemp);
      } // end else if
      else if (temp[0].equals("SH")) {
	processShadeLevel(address, zoneStatus.getLevel(), !isTemp);
      }
      else if (temp[0].equals("HT") || temp[0].equals("ST")) {
	processShadeLevel(address, zoneStatus.getLevel(), !isTemp);
	processShadeTilt(address, Math.round(zoneStatus.getTilt().floatValue()), !isTemp);
      }
      else if (temp[0].equals("FN")) {
	processFanSpeed(zoneAddress, zoneStatus.getFanSpeed(), !isTemp);
      }
      else if (temp[0].equals("HS")) {
	processSingleHvac(zoneAddress, zoneStatus.getSingleSetPointHVACStatus(), !isTemp);
      }
      else if (temp[0].equals("HD")) {
	processDualHvac(zoneAddress, zoneStatus.getDualSetPointHVACStatus(), !isTemp);
      }

      else if(temp[0].equals("SP")){
	int level=-1;
	int vibrancy=-1;
	int hue=-1;
	int saturation=-1;
	float x=-1;
	float y=-1;
	int kelvin=-1;
	if(zoneStatus.getLevel()!=null){
	  level=zoneStatus.getLevel();
	} // end if

	if(zoneStatus.getVibrancy()!=null){
	  vibrancy=zoneStatus.getVibrancy();
	} // end if

	ColorTuningStatus colorTuningStatus = zoneStatus.getColorTuningStatus();
	if(colorTuningStatus!=null){
	  HSVTuningLevel hsvTuningLevel = colorTuningStatus.getHSVTuningLevel();
	  if(hsvTuningLevel!=null){
	    hue = hsvTuningLevel.getHue();
	    saturation = hsvTuningLevel.getSaturation(); 
	  } // end if

	  XYTuningLevel xYTuningLevel = colorTuningStatus.getXYTuningLevel();
	  if(xYTuningLevel!=null){
	    x = xYTuningLevel.getX();
	    y = xYTuningLevel.getY();
	  } // end if

	  WhiteTuningLevel whiteTuningLevel = colorTuningStatus.getWhiteTuningLevel();
	  if(whiteTuningLevel!=null){
	    kelvin = whiteTuningLevel.getKelvin();
	  } // end if
	} // end if

	processSpectrurmTuning(zoneAddress,level,vibrancy,hue,saturation,x,y,kelvin,!isTemp); // pass in zoneAddress instead of address
      } // end else if
      else if(temp[0].equals("WT")){
	int level=-1;
	int kelvin=-1;
	if(zoneStatus.getLevel()!=null){
	  level=zoneStatus.getLevel();
	} // end if
	WhiteTuningLevel whiteTuningLevel = zoneStatus.getWhiteTuningLevel();
	if(whiteTuningLevel!=null){
	  kelvin = whiteTuningLevel.getKelvin();
	} // end if
	processWhiteTuning(zoneAddress,level,kelvin,!isTemp); // pass in zoneAddress instead of address
      } // end else if
      //----------------------------------------
      // Close Temp sub
      //----------------------------------------
      if (isTemp) {
	// Runs even when no type branch matched, so an unknown type still clears its temporary entry.
	CommandConstants.getTempZoneLevelSubscriptionMap().remove(zoneAddress);
      }
    }
  }

  protected void processOccupancySensorSubscriptionResponse(String data) {
    logger.info("processOccupancySensorSubscriptionResponse() called...");
    ResponsePayload responsePayload = createReponseEntity(data, ResponsePayload.class);
    if (responsePayload != null && responsePayload.getHeader().getStatusCode().indexOf("200") > -1) {
      if (responsePayload.getBody() == null) {
	return;
      }
      // Each sensor's occupancy status text is stored under the occupancy-status key, suffixed
      // with the sensor href cut before /status; no component is updated.
      responsePayload.getBody().getOccupancySensorStatuses().forEach(occupancySensorStatus -> {
	String occupancySensorAddress = StringUtils.substringBefore(occupancySensorStatus.getHref(), "/status");
	updateMap(new StringBuilder()
	    .append("LUTRON.OCCUPANCYSENSOR.STATUS-")
	    .append(occupancySensorAddress).toString(), occupancySensorStatus.getOccupancyStatus());
      });
    }
  }

  protected void processZoneDefinitionResponse(String data) {
    logger.info("processZoneDefinitionResponse() called...");
    ResponsePayload responsePayload = createReponseEntity(data, ResponsePayload.class);
    if (responsePayload != null && responsePayload.getHeader().getStatusCode().indexOf("200") > -1) {
      if (responsePayload.getBody() == null) {
	return;
      }
      // The zone href is used uncut here. It becomes both the key in the subscription map and the
      // suffix of the stored HD: or HS: value that the zone-level handlers read later.
      String address = responsePayload.getBody().getZone().getHref();
      String controlType = responsePayload.getBody().getZone().getControlType();
      // Only the DualSetPointHVAC and SingleSetPointHVAC control types are handled; any other
      // definition is ignored.
      if (controlType.equals("DualSetPointHVAC")) {
	DualSetPointHVACProperties dualSetPointHVACProperties = 
	    responsePayload.getBody().getZone().getDualSetPointHVACProperties();
	int index = getModule().getHVACComponentIndex(address);
	if (index > 0) {
	  LutronHVACComponentImpl hvacComponentImpl = 
	      (LutronHVACComponentImpl)getModule().getHVACComponent(index);
	  // Fahrenheit is tested first, so it wins when a zone lists both scales. If neither is
	  // listed, the scale and setpoint ranges stay unchanged, but the fan and operating modes are
	  // still set.
	  if (dualSetPointHVACProperties.getTemperatureScales().contains("Fahrenheit")) {
	    hvacComponentImpl.updateTemperatureScale(TemperatureScale.FAHRENHEIT);
	    hvacComponentImpl.updateCoolSetpointRange(dualSetPointHVACProperties.getCoolingSetPointRange().getF().getMin(),
		dualSetPointHVACProperties.getCoolingSetPointRange().getF().getMax());
	    hvacComponentImpl.updateHeatSetpointRange(dualSetPointHVACProperties.getHeatingSetPointRange().getF().getMin(),
		dualSetPointHVACProperties.getHeatingSetPointRange().getF().getMax());
	  } 
	  else if (dualSetPointHVACProperties.getTemperatureScales().contains("Celsius")) {
	    hvacComponentImpl.updateTemperatureScale(TemperatureScale.CELSIUS);
	    hvacComponentImpl.updateCoolSetpointRange(dualSetPointHVACProperties.getCoolingSetPointRange().getC().getMin(),
		dualSetPointHVACProperties.getCoolingSetPointRange().getC().getMax());
	    hvacComponentImpl.updateHeatSetpointRange(dualSetPointHVACProperties.getHeatingSetPointRange().getC().getMin(),
		dualSetPointHVACProperties.getHeatingSetPointRange().getC().getMax());
	  }
	  // Only modes present in the CommandConstants maps are kept. Unknown modes are dropped, the
	  // list holds no nulls, and the original order is kept.
	  List<String> fanModes = dualSetPointHVACProperties.getFanModes();
	  List<FanState> fanStates = new ArrayList<>();
	  fanModes.stream().filter(e -> CommandConstants.getHvacCmdToFanStateMap().containsKey(e))
	  .forEach(e -> fanStates.add(CommandConstants.getHvacCmdToFanStateMap().get(e)));
	  hvacComponentImpl.setFanStateList(fanStates);
	  List<String> operatingModes = dualSetPointHVACProperties.getOperatingModes();
	  List<HVACState> hvacStates = new ArrayList<>();
	  operatingModes.stream().filter(e -> CommandConstants.hvacCmdToState().containsKey(e))
	  .forEach(e -> hvacStates.add(CommandConstants.hvacCmdToState().get(e)));
	  hvacComponentImpl.setHVACStateList(hvacStates);
	  hvacComponentImpl.setHVACType("DualSetPointHVAC");
	  // Registering the zone in the permanent map means later zone-status messages for this href
	  // resolve to HD and reach processDualHvac rather than being ignored.
	  CommandConstants.getZoneLevelSubscriptionMap().put(address, 
	      new StringBuilder()
	      .append("HD:")
	      .append(address).toString());
	  hvacComponentImpl.queryHVACStatus();
	}
      } 
      else if (controlType.equals("SingleSetPointHVAC")) {
	SingleSetPointHVACProperties singleSetPointHVACProperties = 
	    responsePayload.getBody().getZone().getSingleSetPointHVACProperties();
	int index = getModule().getHVACComponentIndex(address);
	if (index > 0) {
	  LutronHVACComponentImpl hvacComponentImpl = 
	      (LutronHVACComponentImpl)getModule().getHVACComponent(index);
	  if (singleSetPointHVACProperties.getTemperatureScales().contains("Fahrenheit")) {
	    hvacComponentImpl.updateTemperatureScale(TemperatureScale.FAHRENHEIT);
	    // The single setpoint range is applied as the heat setpoint range only.
	    hvacComponentImpl.updateHeatSetpointRange(singleSetPointHVACProperties.getSetPointRange()
		    .getFahrenheit().getMin(),
		singleSetPointHVACProperties.getSetPointRange().getFahrenheit().getMax());
	  } 
	  else if (singleSetPointHVACProperties.getTemperatureScales().contains("Celsius")) {
	    hvacComponentImpl.updateTemperatureScale(TemperatureScale.CELSIUS);
	    hvacComponentImpl.updateHeatSetpointRange(singleSetPointHVACProperties.getSetPointRange()
		    .getCelsius().getMin(),
		singleSetPointHVACProperties.getSetPointRange().getCelsius().getMax());
	  }
	  List<String> fanModes = singleSetPointHVACProperties.getFanModes();
	  List<FanState> fanStates = new ArrayList<>();
	  fanModes.stream().filter(e -> CommandConstants.getHvacCmdToFanStateMap().containsKey(e))
	  .forEach(e -> fanStates.add(CommandConstants.getHvacCmdToFanStateMap().get(e)));
	  hvacComponentImpl.setFanStateList(fanStates);
	  List<String> operatingModes = singleSetPointHVACProperties.getOperatingModes();
	  List<HVACState> hvacStates = new ArrayList<>();
	  operatingModes.stream().filter(e -> CommandConstants.hvacCmdToState().containsKey(e))
	  .forEach(e -> hvacStates.add(CommandConstants.hvacCmdToState().get(e)));
	  hvacComponentImpl.setHVACStateList(hvacStates);
	  hvacComponentImpl.setHVACType("SingleSetPointHVAC");
	  // Same registration as the dual case, but the HS prefix sends later zone statuses to
	  // processSingleHvac.
	  CommandConstants.getZoneLevelSubscriptionMap().put(address, 
	      new StringBuilder()
	      .append("HS:")
	      .append(address).toString());
	  hvacComponentImpl.queryHVACStatus();
	}
      }
    }
  }

  //--------------------------------------------------
  // Internal Methods
  //--------------------------------------------------

  private void updateMap(String key, Object value) {
    // Every value is converted with ObjectUtils.toString before it is stored in the module's
    // device-values map.
    getModule().getDeviceValuesUpdateComponent().updateDeviceValuesMap(key, ObjectUtils.toString(value));
  }
}
