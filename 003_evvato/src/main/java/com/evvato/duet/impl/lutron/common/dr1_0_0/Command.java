/*
 * Turns device-control calls for lights, shades, switches, fans, HVAC and subscriptions into JSON
 * request strings and queues them on the owning module as CR LF terminated byte arrays. Most
 * methods log their arguments, build a request with RequestBuilder using the module's shared
 * ObjectMapper, and pass it to sendCommand. sendCommand logs the full text and then calls
 * writeCommand, which frames the text and calls the module's enQueue. sendLogin is the one path
 * that calls writeCommand directly, so its text is never logged. All writes reuse one byte buffer
 * held by the instance, which is cleared at the start of each write.
 */
package com.evvato.duet.impl.lutron.common.dr1_0_0;

import com.evvato.duet.impl.lutron.common.dr1_0_0.apihelper.RequestBuilder;
import com.evvato.duet.impl.lutron.common.dr1_0_0.interfaces.ICommand;
import com.evvato.duet.impl.lutron.common.dr1_0_0.interfaces.ILutronLeap;
import com.evvato.duet.impl.lutron.common.dr1_0_0.utils.HelperFunctions;
import com.evvato.itgCommon.lang.text.ITGByteBuffer;
import com.evvato.itgCommon.lang.text.StringUtils;
import com.evvato.itgCommon.moduleCommon.commManager.Interface.ICommManagerConstants;
import com.evvato.itgCommon.moduleCommon.logger.ITGLogger;
import com.fasterxml.jackson.databind.ObjectMapper;

import org.json.JSONObject;

/**
 * Holds no request state of its own; every request is built from the arguments and the module's
 * properties at call time, so methods can be called in any order.
 */
public class Command implements ICommand, ICommManagerConstants {
    /**
     * Created from the module's root logger, so this class logs under the same logging tree as its
     * module.
     */
    private final ITGLogger logger;
    /**
     * Supplies the JSON mapper, the login properties and the enQueue sink; every outgoing command
     * ends up there.
     */
    private final ILutronLeap module;

    /**
     * Scratch buffer shared by every write on this instance; writeCommand empties it before each
     * use so each command is framed on its own.
     */
    private final ITGByteBuffer bytebuffer = new ITGByteBuffer();

    /**
     * The module must be non-null, because rootlogger() is called on it before anything else
     * happens.
     */
    public Command(ILutronLeap module) {
        this.logger = new ITGLogger(module.rootlogger(), this);
        this.module = module;
    }

    private ILutronLeap getModule() {
        return this.module;
    }

    /**
     * The mapper is fetched from the module on every call rather than cached, so all requests use
     * whatever mapper the module currently returns.
     */
    private ObjectMapper getJsonMapper() {
        return getModule().getJsonMapper();
    }

    private ITGByteBuffer getByteBuffer() {
        return this.bytebuffer;
    }

    // Pings the LEAP server
    @Override
    public void pingLeap() {
        sendCommand(RequestBuilder.getJsonPingRequest(getJsonMapper()));
    }

    // Pings the LAP with a ping request header
    @Override
    public void pingLap() {
        // Any exception while building or sending is caught and dropped, so on failure nothing is
        // queued and the caller gets no sign of it.
        try {
            JSONObject reqID = new JSONObject();

            reqID.put("RequestType", "Ping");
            reqID.put("ClientTag", "CCI");

            // The request has only a Header object and no Body, which gives
            // {"Header":{"RequestType":"Ping","ClientTag":"CCI"}}.
            JSONObject request = new JSONObject();
            request.put("Header", reqID);

            sendCommand(request.toString());
        } catch (Exception e) {
        }
    }

    @Override
    public void lapCsrRequest(String csr) {
        // Exceptions are caught and dropped the same way as in pingLap, so a failed build sends
        // nothing.
        try {
            // The CSR text goes in unchanged; DisplayName and DeviceUID are fixed strings and are
            // not read from module properties.
            JSONObject parameter = new JSONObject();

            parameter.put("CSR", csr);
            parameter.put("DisplayName", "AMXModule");
            parameter.put("DeviceUID", "DeviceUID123");

            JSONObject body = new JSONObject();
            body.put("CommandType", "CSR");
            body.put("Parameters", parameter);

            // The header marks this as an Execute request to the /pair Url, and the body carries
            // CommandType CSR with the parameters above.
            JSONObject reqID = new JSONObject();

            reqID.put("RequestType", "Execute");
            reqID.put("ClientTag", "CCI");
            reqID.put("Url", "/pair");

            JSONObject request = new JSONObject();
            request.put("Header", reqID);
            request.put("Body", body);

            sendCommand(request.toString());
        } catch (Exception e) {
        }
    }

    @Override
    public void sendLogin() {
        // Both the User_Name and the Password property must be non-empty; if either one is empty,
        // the method returns without sending or logging anything.
        if (!StringUtils.isEmpty(getModule().getProperty("User_Name"))
                && !StringUtils.isEmpty(getModule().getProperty("Password")))
            // The login request carries the password, so it is not logged
            writeCommand(RequestBuilder.getJsonLoginRequest(getJsonMapper(),
                    getModule().getProperty("User_Name"), getModule()
                            .getProperty("Password")));
    }

    @Override
    public void deviceLed(String href, String lightVal) {
        // Like the other control methods, this logs the call, then lets sendCommand log the full
        // JSON text as well.
        logger.info("deviceLed(" + href + "," + lightVal + ") called");
        sendCommand(RequestBuilder.getJsonUpdateLEDStatus(getJsonMapper(),
                href, lightVal));
    }

    @Override
    public void getLedStatus(String href) {
        logger.info("getLedStatus(" + href + ") called");
        sendCommand(RequestBuilder.getJsonReadStatus(getJsonMapper(), href));
    }

    @Override
    public void deviceBtn(String address, String action) {
        logger.info("deviceBtn(" + address + "," + action + ") called");
        sendCommand(RequestBuilder.getJsonCreateButtonRequest(getJsonMapper(),
                address, action));
    }

    @Override
    public void getBtnState(String buttonId) {
        // The call is only logged; the button id is used for nothing else.
        logger.info("getBtnState(" + buttonId + ") called");
        // Nothing is sent for this query
    }

    @Override
    public void dimmerLevel(String address, int level) {
        logger.info("dimmerLevel(" + address + "," + level + ") called");
        // The delay slot gets null and the fade slot gets zero seconds converted by
        // convertSecondToHHMMString, so the level change is asked for at once.
        sendCommand(RequestBuilder.getJsonCreateDimmerRequest(getJsonMapper(),
                address, level, null,
                HelperFunctions.convertSecondToHHMMString(0)));
    }

    @Override
    public void dimmerLevel(String address, int level, int time, int delay) {
        logger.info("dimmerLevel(" + address + "," + level + "," + time + ","
                + delay + ") called");
        // The builder takes the delay before the fade time, the reverse of this method's (time,
        // delay) parameter order; both are converted from seconds.
        sendCommand(RequestBuilder.getJsonCreateDimmerRequest(getJsonMapper(),
                address, level, HelperFunctions.convertSecondToHHMMString(delay),
                HelperFunctions.convertSecondToHHMMString(time)));
    }

    @Override
    public void dimmerRamp(String address, String raisLower) {
        logger.info("dimmerRamp(" + address + "," + raisLower + ") called...");
        // Uses the same ramp builder as the shade, spectrum and white tuning ramp methods; the
        // request's meaning comes from the address and the raise/lower string.
        sendCommand(RequestBuilder.getJsonCreateRampRequest(getJsonMapper(),
                address, raisLower));
    }

    @Override
    public void shadeSystemLevel(String address, int level) {
        logger.info("shadeSystemLevel(" + address + "," + level + "," + ") called");
        // level * 1f widens the int to the float the builder expects, for example 50 becomes
        // 50.0f, with a zero-second time string.
        sendCommand(RequestBuilder.getJsonCreateShadeLevelRequest(
                getJsonMapper(), address, level * 1f,
                HelperFunctions.convertSecondToHHMMString(0)));
    }

    @Override
    public void shadeSystemLevel(String address, int level, int delay) {
        logger.info("shadeSystemLevel(" + address + "," + level + "," + delay
                + ") called");
        // Same as the two-argument form, except the delay in seconds is converted to the builder's
        // time string.
        sendCommand(RequestBuilder.getJsonCreateShadeLevelRequest(
                getJsonMapper(), address, level * 1f,
                HelperFunctions.convertSecondToHHMMString(delay)));
    }

    @Override
    public void shadeTiltCloseLevel(String address, int level) {
        logger.info("shadeTiltCloseLevel(" + address + "," + level + ") called");
        // Only the level is set; the tilt slot gets -1f, the same value that shadeTiltLevel passes
        // when it leaves tilt unset.
        sendCommand(RequestBuilder.getJsonCreateShadeLevelTiltClosedRequest(
                getJsonMapper(), address, level * 1f, -1f,
                HelperFunctions.convertSecondToHHMMString(0)));
    }

    @Override
    public void shadeTiltCloseTilt(String address, int level, int tilt) {
        logger.info("shadeTiltCloseTilt(" + address + "," + tilt + ") called");
        // Unlike the other shade calls, the time slot is null rather than a converted zero-second
        // string.
        sendCommand(RequestBuilder.getJsonCreateShadeLevelTiltClosedRequest(
                getJsonMapper(), address, level * 1f, tilt * 1f, null));
    }

    @Override
    public void switchedLevel(String address, String level) {
        logger.info("switchedLevel(" + address + "," + level + ") called");
        // The level is passed as a String unchanged, with a zero-second time string in the delay
        // slot.
        sendCommand(RequestBuilder.getJsonCreateSwitchRequest(getJsonMapper(),
                address, level, HelperFunctions.convertSecondToHHMMString(0)));
    }

    @Override
    public void switchedLevel(String address, String level, int delayTime) {
        logger.info("switchedLevel(" + address + "," + level + "," + delayTime
                + ") called");
        // delayTime is in seconds and is turned into the builder's time string by
        // convertSecondToHHMMString.
        sendCommand(RequestBuilder.getJsonCreateSwitchRequest(getJsonMapper(),
                address, level, HelperFunctions.convertSecondToHHMMString(delayTime)));
    }

    @Override
    public void ccoLevel(String address, String level) {
        logger.info("ccoLevel(" + address + "," + level + ") called");
        // Follows the switchedLevel pattern: a String level and a zero-second time string.
        sendCommand(RequestBuilder.getJsonCreateCCOLevelRequest(
                getJsonMapper(), address, level, HelperFunctions.convertSecondToHHMMString(0)));
    }

    @Override
    public void ccoLevel(String address, String level, int delayTime) {
        logger.info("ccoLevel(" + address + "," + level + "," + delayTime
                + ") called");
        // Same request with delayTime seconds converted in place of zero.
        sendCommand(RequestBuilder.getJsonCreateCCOLevelRequest(
                getJsonMapper(), address, level,
                HelperFunctions.convertSecondToHHMMString(delayTime)));
    }

    @Override
    public void recepticalLevel(String address, String level) {
        logger.info("recepticalLevel(" + address + "," + level + ") called");
        // Follows the switchedLevel pattern with the receptacle builder and a zero-second time
        // string.
        sendCommand(RequestBuilder.getJsonCreateReceptacleLevelRequest(
                getJsonMapper(), address, level, HelperFunctions.convertSecondToHHMMString(0)));
    }

    @Override
    public void recepticalLevel(String address, String level, int delayTime) {
        logger.info("recepticalLevel(" + address + "," + level + "," + delayTime
                + ") called");
        // Same request with delayTime seconds converted in place of zero.
        sendCommand(RequestBuilder.getJsonCreateReceptacleLevelRequest(
                getJsonMapper(), address, level,
                HelperFunctions.convertSecondToHHMMString(delayTime)));
    }

    @Override
    public void shadeSystemRamp(String address, String raisLower) {
        logger.info("shadeSystemRamp(" + address + "," + raisLower
                + ") called");
        // Builds exactly the same ramp request as dimmerRamp for the same arguments.
        sendCommand(RequestBuilder.getJsonCreateRampRequest(getJsonMapper(),
                address, raisLower));
    }

    @Override
    public void shadeTiltTilt(String address, int tilt) {
        logger.info("shadeTiltTilt(" + address + "," + tilt + ") called");
        // Sets the tilt and passes -1f for the level, the mirror image of shadeTiltLevel, with a
        // zero-second time string.
        sendCommand(RequestBuilder.getJsonCreateShadeLevelTiltRequest(
                getJsonMapper(), address, -1f, tilt * 1f,
                HelperFunctions.convertSecondToHHMMString(0)));
    }

    @Override
    public void shadeTiltLevel(String address, int level) {
        logger.info("shadeTiltLevel(" + address + "," + level + ") called");
        // Tilt is -1f here, so only the level is set.
        sendCommand(RequestBuilder.getJsonCreateShadeLevelTiltRequest(
                getJsonMapper(), address, level * 1f, -1f, null));
    }

    @Override
    public void subscribeZoneLevel() {
        logger.info("subscribeZoneLevel() called...");
        // The subscribe request takes no address, so it covers zone level status as a whole.
        sendCommand(RequestBuilder
                .getJsonSubscribeZoneLevelStatus(getJsonMapper()));
    }

    @Override
    public void unsubscribeZoneLevel() {
        logger.info("unsubscribeZoneLevel() called...");
        // Counterpart of subscribeZoneLevel, built by the matching unsubscribe builder.
        sendCommand(RequestBuilder
                .getJsonUnSubscribeZoneLevelStatus(getJsonMapper()));
    }

    @Override
    public void zoneLevelStatus(String address) {
        logger.info("zoneLevelStatus(" + address + ") called");
        // zoneLevelStatus, zoneStatus and occupancySensorStatus all build the same read-status
        // request, so they differ only in their log line.
        sendCommand(RequestBuilder.getJsonReadStatus(getJsonMapper(), address));
    }

    @Override
    public void zoneStatus(String address) {
        logger.info("zoneStatus(" + address + ") called");
        sendCommand(RequestBuilder.getJsonReadStatus(getJsonMapper(), address));
    }

    @Override
    public void occupancySensorStatus(String address) {
        logger.info("occupancySensorStatus(" + address + ") called");
        sendCommand(RequestBuilder.getJsonReadStatus(getJsonMapper(), address));
    }

    @Override
    public void subscribeButtonEvent(String address) {
        logger.info("subscribeButtonEvent(" + address + ") called");
        // Subscribes to events for one address; the matching unsubscribeBtnEvent uses the event
        // builders, not the status builders.
        sendCommand(RequestBuilder.getJsonSubscribeEvent(getJsonMapper(),
                address));
    }

    @Override
    public void unsubscribeBtnEvent(String address) {
        logger.info("unsubscribeBtnEvent(" + address + ") called");
        sendCommand(RequestBuilder.getJsonUnSubscribeEvent(getJsonMapper(),
                address));
    }

    @Override
    public void subscribeLedStatus(String address) {
        logger.info("subscribeLedStatus(" + address + ") called");
        // Uses the same status-subscribe builder as subscribeHvacStatus.
        sendCommand(RequestBuilder.getJsonSubscribeStatus(getJsonMapper(),
                address));
    }

    @Override
    public void unsubscribeLedStatus(String address) {
        logger.info("unsubscribeLedStatus(" + address + ") called");
        sendCommand(RequestBuilder.getJsonUnSubscribeStatus(getJsonMapper(),
                address));
    }

    @Override
    public void subscribeOccupancySensor() {
        logger.info("subscribeOccupancySensor() called");
        // Like the zone-level subscription, this request takes no address.
        sendCommand(RequestBuilder
                .getJsonSubscribeOccupancySensorStatus(getJsonMapper()));
    }

    @Override
    public void unsubscribeOccupancySensor() {
        logger.info("unsubscribeOccupancySensor() called");
        sendCommand(RequestBuilder
                .getJsonUnSubscribeOccupancySensorStatus(getJsonMapper()));
    }

    @Override
    public void subscribeHvacStatus(String address) {
        logger.info("subscribeHvacStatus(" + address + ") called");
        // Builds the same request as subscribeLedStatus for the same address; only the log line
        // differs.
        sendCommand(RequestBuilder.getJsonSubscribeStatus(getJsonMapper(),
                address));
    }

    @Override
    public void unsubscribeHvacStatus(String address) {
        logger.info("unsubscribeHvacStatus(" + address + ") called");
        // Builds the same request as unsubscribeLedStatus for the same address.
        sendCommand(RequestBuilder.getJsonUnSubscribeStatus(getJsonMapper(),
                address));
    }

    @Override
    public void fanSpeed(String address, String speed) {
        logger.info("fanSpeed(" + address + "," + speed + ") called...");
        // The speed string goes in unchanged, with a zero-second time string.
        sendCommand(RequestBuilder.getJsonCreateFanSpeedRequest(getJsonMapper(), address, speed, HelperFunctions.convertSecondToHHMMString(0)));
    }

    @Override
    public void fanSpeed(String address, String speed, int delay) {
        logger.info("fanSpeed(" + address + "," + speed + "," + delay + ") called...");
        // Same as the two-argument form with delay seconds converted in place of zero.
        sendCommand(RequestBuilder.getJsonCreateFanSpeedRequest(getJsonMapper(), address, speed, HelperFunctions.convertSecondToHHMMString(delay)));
    }

    @Override
    public void spectrumTuningLevel(String address, int level) {
        logger.info("spectrumTuningLevel(" + address + "," + level
                + ") called...");
        // The spectrum builder's slots are, in order, level, vibrance, hue, saturation, x, y,
        // temperature and fade time; this call fills only level and passes -1, -1f or null in the
        // rest, as the other spectrum methods do for the slots they leave unset.
        sendCommand(RequestBuilder.getJsonCreateSpectrumTuningRequest(
                getJsonMapper(), address, level, -1, -1, -1, -1f, -1f, -1, null));
    }

    @Override
    public void spectrumTuningLevel(String address, int level, String fadeTime) {
        logger.info("spectrumTuningLevel(" + address + "," + level + ","
                + fadeTime + ") called...");
        // Same as above, but the fade time string is passed through as given, without conversion
        // from seconds.
        sendCommand(RequestBuilder.getJsonCreateSpectrumTuningRequest(
                getJsonMapper(), address, level, -1, -1, -1, -1f, -1f, -1, fadeTime));
    }

    @Override
    public void spectrumTuningRamp(String address, String raisLower) {
        logger.info("spectrumTuningRamp(" + address + "," + raisLower
                + ") called...");
        sendCommand(RequestBuilder.getJsonCreateRampRequest(getJsonMapper(),
                address, raisLower));
    }

    @Override
    public void spectrumTuningVibrance(String address, int vibrance) {
        logger.info("spectrumTuningVibrance(" + address + "," + vibrance
                + ") called...");
        // Only the vibrance slot is filled; level, hue, saturation, x, y and temperature get -1,
        // and the fade time is null.
        sendCommand(RequestBuilder.getJsonCreateSpectrumTuningRequest(
                getJsonMapper(), address, -1, vibrance, -1, -1, -1f, -1f, -1,
                null));
    }

    @Override
    public void spectrumTuningHSV(String address, int hue, int saturation) {
        logger.info("spectrumTuningHSV(" + address + "," + hue + ","
                + saturation + ") called...");
        // Hue and saturation take the third and fourth slots, and all other slots stay at -1 or
        // null.
        sendCommand(RequestBuilder.getJsonCreateSpectrumTuningRequest(
                getJsonMapper(), address, -1, -1, hue, saturation, -1f, -1f,
                -1, null));
    }

    @Override
    public void spectrumTuningXY(String address, float x, float y) {
        logger.info("spectrumTuningXY(" + address + "," + x + "," + y
                + ") called...");
        // x and y are floats and go into the two float slots; every int slot is -1.
        sendCommand(RequestBuilder.getJsonCreateSpectrumTuningRequest(
                getJsonMapper(), address, -1, -1, -1, -1, x, y, -1, null));
    }

    @Override
    public void spectrumTuningWhite(String address, int temperature) {
        logger.info("spectrumTuningWhite(" + address + "," + temperature
                + ") called...");
        // The temperature takes the last int slot, just before the null fade time.
        sendCommand(RequestBuilder.getJsonCreateSpectrumTuningRequest(
                getJsonMapper(), address, -1, -1, -1, -1, -1f, -1f,
                temperature, null));
    }

    @Override
    public void whiteTuningLevel(String address, int level) {
        logger.info("whiteTuningLevel(" + address + "," + level
                + ") called...");
        // The white tuning builder takes level, temperature and fade time; here the temperature is
        // -1 and the fade time is null.
        sendCommand(RequestBuilder.getJsonCreateWhiteTuningRequest(
                getJsonMapper(), address, level, -1, null));

    }

    @Override
    public void whiteTuningLevel(String address, int level,
                                 String fadeTime) {
        logger.info("whiteTuningLevel(" + address + "," + level + ","
                + fadeTime + ") called...");
        // The fade time string is passed as given, not converted from seconds.
        sendCommand(RequestBuilder.getJsonCreateWhiteTuningRequest(
                getJsonMapper(), address, level, -1, fadeTime));
    }

    @Override
    public void whiteTuningRamp(String address, String raisLower) {
        logger.info("whiteTuningRamp(" + address + "," + raisLower
                + ") called...");
        sendCommand(RequestBuilder.getJsonCreateRampRequest(getJsonMapper(),
                address, raisLower));
    }

    @Override
    public void whiteTuningTemperature(String address, int kelvin) {
        logger.info("whiteTuningTemperature(" + address + "," + kelvin
                + ") called...");
        // Level is -1 here, and kelvin goes into the temperature slot.
        sendCommand(RequestBuilder.getJsonCreateWhiteTuningRequest(
                getJsonMapper(), address, -1, kelvin, null));

    }

    @Override
    public void hvacProperties(String address) {
        // This uses the logger's multi-argument form rather than string concatenation, as
        // sendCommand does.
        logger.info("hvacProperties(", address, ") called...");
        // Reads the definition at the address, unlike the status methods, which use the
        // read-status builder.
        sendCommand(RequestBuilder.getJsonReadDefinition(getJsonMapper(), address));
    }

    @Override
    public void hvacSingleSetPoint(String href, int setPoint) {
        logger.info("hvacSingleSetPoint(" + href + "," + setPoint + ") called...");
        // Operation mode and fan mode are null, so only the set point is supplied.
        sendCommand(RequestBuilder.getJsonUpdateSingleSetPointHVACRequest(getJsonMapper(), href, setPoint, null, null));
    }

    @Override
    public void hvacSingleSetPoint(String href, int setPoint,
                                   String operationMode, String fanMode) {
        logger.info("hvacSingleSetPoint(" + href + "," + setPoint + ","
                + operationMode + "," + fanMode + ") called...");
        // Operation mode and fan mode strings are passed unchanged after the set point.
        sendCommand(RequestBuilder.getJsonUpdateSingleSetPointHVACRequest(
                getJsonMapper(), href, setPoint, operationMode, fanMode));
    }

    @Override
    public void hvacDualSetPoint(String href, int heatLevel, int coolLevel) {
        logger.info("hvacDualSetPoint(" + href + "," + heatLevel + "," + coolLevel
                + ") called...");
        // The builder takes the cool set point before the heat set point, the reverse of this
        // method's own parameter order, so the two values are swapped here.
        sendCommand(RequestBuilder.getJsonUpdateDualSetPointHVACRequest(
                getJsonMapper(), href, coolLevel, heatLevel, null, null));
    }

    @Override
    public void hvacDualSetPoint(String href, int heatLevel, int coolLevel, String operationMode, String fanMode) {
        logger.info("hvacDualSetPoint(" + href + "," + heatLevel + "," + coolLevel + ","
                + operationMode + "," + fanMode + ") called...");
        // Same swap as the two-argument form: coolLevel is passed before heatLevel.
        sendCommand(RequestBuilder.getJsonUpdateDualSetPointHVACRequest(
                getJsonMapper(), href, coolLevel, heatLevel, operationMode, fanMode));
    }

    private void sendCommand(String cmd) {
        // Logs the full request text, which is why sendLogin goes straight to writeCommand instead
        // of through here.
        logger.info("sendCommand(", cmd, ") called...");
        writeCommand(cmd);
    }

    // Appends CR LF and queues the command without logging its content
    private void writeCommand(String cmd) {
        // Clearing first keeps the bytes of the previous command from prefixing this one; without
        // it, commands would pile up in the shared buffer.
        getByteBuffer().clear();
        getByteBuffer().append(cmd);
        getByteBuffer().append(new byte[]{13, 10});
        // For example, the text "abc" is queued as five bytes: the three characters followed by 13
        // and 10.
        getModule().enQueue(getByteBuffer().toByteArray());
    }

    @Override
    public void sendPassthru(byte[] bytes) {
        logger.info("sendPassthru() called");
        try {
            // A null array returns quietly, but the call has already been logged above.
            if (bytes == null)
                return;

            // new String(bytes) decodes with the platform default charset, then sendCommand logs
            // the text and adds CR LF even when the bytes already end with one; exceptions are
            // caught and dropped.
            sendCommand(new String(bytes));
        } catch (Exception e) {
        }
    }
}
