/*
 * Builds the JSON request strings for a device API. Each static method assembles a fresh Request
 * entity graph: a Header with a URL and optional Directives, and an optional Body holding one
 * command or status object. It sets a communique type of ReadRequest, CreateRequest,
 * UpdateRequest, SubscribeRequest or UnsubscribeRequest, and returns the graph serialised through
 * JsonUtils with the caller's ObjectMapper. Command builders target a "/commandprocessor" path
 * under an address, while status and subscription builders target "/status" or "/status/event".
 * Optional string inputs are applied only when non-empty or non-null, and several numeric inputs
 * only when zero or above, so a caller passes -1, null or "" to leave such a field unset.
 */
package com.evvato.duet.impl.lutron.common.dr1_0_0.apihelper;

import com.evvato.duet.impl.lutron.common.dr1_0_0.entities.request.Body;
import com.evvato.duet.impl.lutron.common.dr1_0_0.entities.request.CCOLevelParameters;
import com.evvato.duet.impl.lutron.common.dr1_0_0.entities.request.ColorTuningStatus;
import com.evvato.duet.impl.lutron.common.dr1_0_0.entities.request.Command;
import com.evvato.duet.impl.lutron.common.dr1_0_0.entities.request.DimmedLevelParameters;
import com.evvato.duet.impl.lutron.common.dr1_0_0.entities.request.Directives;
import com.evvato.duet.impl.lutron.common.dr1_0_0.entities.request.DualSetPointHvacStatus;
import com.evvato.duet.impl.lutron.common.dr1_0_0.entities.request.FanSpeedParameters;
import com.evvato.duet.impl.lutron.common.dr1_0_0.entities.request.HSVTuningLevel;
import com.evvato.duet.impl.lutron.common.dr1_0_0.entities.request.Header;
import com.evvato.duet.impl.lutron.common.dr1_0_0.entities.request.LEDStatus;
import com.evvato.duet.impl.lutron.common.dr1_0_0.entities.request.Login;
import com.evvato.duet.impl.lutron.common.dr1_0_0.entities.request.ReceptacleLevelParameters;
import com.evvato.duet.impl.lutron.common.dr1_0_0.entities.request.Request;
import com.evvato.duet.impl.lutron.common.dr1_0_0.entities.request.SetPoint;
import com.evvato.duet.impl.lutron.common.dr1_0_0.entities.request.ShadeLevelParameters;
import com.evvato.duet.impl.lutron.common.dr1_0_0.entities.request.ShadeWithTiltLevelParameters;
import com.evvato.duet.impl.lutron.common.dr1_0_0.entities.request.ShadeWithTiltWhenClosedLevelParameters;
import com.evvato.duet.impl.lutron.common.dr1_0_0.entities.request.SingleSetPointHvacStatus;
import com.evvato.duet.impl.lutron.common.dr1_0_0.entities.request.SpectrumTuningLevelParameters;
import com.evvato.duet.impl.lutron.common.dr1_0_0.entities.request.SwitchedLevelParameters;
import com.evvato.duet.impl.lutron.common.dr1_0_0.entities.request.WhiteTuningLevel;
import com.evvato.duet.impl.lutron.common.dr1_0_0.entities.request.WhiteTuningLevelParameters;
import com.evvato.duet.impl.lutron.common.dr1_0_0.entities.request.XYTuningLevel;
import com.evvato.duet.impl.lutron.common.dr1_0_0.entities.request.ZoneStatus;
import com.evvato.duet.impl.lutron.common.dr1_0_0.utils.JsonUtils;
import com.evvato.itgCommon.lang.text.StringUtils;
import com.fasterxml.jackson.databind.ObjectMapper;

/**
 * Holds no fields; every method below builds a new object graph and returns a string, so no result
 * depends on earlier calls and no call order is required.
 */
public class RequestBuilder {

    private RequestBuilder()
    {
        // static utility class
    }

    /**
     * Builds an UpdateRequest to "/login" whose body carries a Login with context type
     * "Application" and the given id and password; the returned JSON therefore contains the
     * password exactly as passed in.
     */
    public static String getJsonLoginRequest(ObjectMapper objectMapper, String loginId, String password)
    {
        Request request = new Request();
        Header header = new Header();
        Body body = new Body();
        Login login = new Login();

        // The child objects are attached before their fields are filled; this works because the
        // request holds references, so values set afterwards still appear in the serialised graph.
        request.setHeader(header);
        request.setCommuniqueType("UpdateRequest");
        request.setBody(body);
        header.setUrl("/login");
        body.setLogin(login);
        login.setContextType("Application");
        login.setLoginId(loginId);
        login.setPassword(password);

        // Serialisation is delegated to JsonUtils with the caller's mapper, so that mapper's
        // configuration decides how unset fields and property names appear in the output.
        return JsonUtils.toJsonString(objectMapper, request);
    }

    /**
     * Smallest request in the class: a header-only ReadRequest with no body, aimed at the server
     * ping path.
     */
    public static String getJsonPingRequest(ObjectMapper objectMapper)
    {
        Request request = new Request();
        Header header = new Header();

        request.setHeader(header);
        request.setCommuniqueType("ReadRequest");
        header.setUrl("/server/status/ping");

        return JsonUtils.toJsonString(objectMapper, request);
    }

    /**
     * Sends a bare command type to a button's command processor; unlike the zone builders below,
     * the href is used as given without lower-casing, so "/Button/5" yields
     * "/Button/5/commandprocessor".
     */
    public static String getJsonCreateButtonRequest(ObjectMapper objectMapper,String buttonHref, String commandType)
    {
        Request request = new Request();
        Header header = new Header();
        Body body = new Body();
        Command command = new Command();

        request.setHeader(header);
        request.setCommuniqueType("CreateRequest");
        request.setBody(body);
        header.setUrl(String.format("%s/commandprocessor",buttonHref));
        body.setCommand(command);
        command.setCommandType(commandType);

        return JsonUtils.toJsonString(objectMapper, request);
    }

    /**
     * Posts only a command type, with no parameter object, to the lower-cased address: "/Zone/12"
     * becomes "/zone/12/commandprocessor". A null address throws NullPointerException from
     * toLowerCase before anything is serialised.
     */
    public static String getJsonCreateRampRequest(ObjectMapper objectMapper, String address, String cmdType ) {

        Request request = new Request();
        Header header = new Header();
        Body body = new Body();
        Command command = new Command();

        request.setHeader(header);
        request.setCommuniqueType("CreateRequest");
        request.setBody(body);
        header.setUrl(String.format("%s/commandprocessor",address.toLowerCase()));
        body.setCommand(command);
        command.setCommandType(cmdType);

        return JsonUtils.toJsonString(objectMapper, request);
    }

    /**
     * Builds a GoToDimmedLevel command; the level is an int, so it is always set, while delay and
     * fade times are copied only when StringUtils.isEmpty reports them non-empty, letting a caller
     * pass null or "" to leave either one unset.
     */
    public static String getJsonCreateDimmerRequest(ObjectMapper objectMapper, String address, int level, String delayTime, String fadeTime )
    {
        Request request = new Request();
        Header header = new Header();
        Body body = new Body();
        Command command = new Command();
        DimmedLevelParameters dimmedLvlParams = new DimmedLevelParameters();

        request.setHeader(header);
        request.setCommuniqueType("CreateRequest");
        request.setBody(body);
        header.setUrl(String.format("%s/commandprocessor",address.toLowerCase()));
        body.setCommand(command);
        command.setCommandType("GoToDimmedLevel");
        command.setDimmedLevelParameters(dimmedLvlParams);
        dimmedLvlParams.setLevel(level);

        if (!StringUtils.isEmpty(delayTime))
        {
            dimmedLvlParams.setDelayTime(delayTime);
        }
        if (!StringUtils.isEmpty(fadeTime))
        {
            dimmedLvlParams.setFadeTime(fadeTime);
        }

        return JsonUtils.toJsonString(objectMapper, request);
    }

    /**
     * Overload without level parameters: same lower-cased URL rule as the other zone builders, but
     * the command type comes from the caller, so any parameterless command can be sent this way.
     */
    public static String getJsonCreateDimmerRequest(ObjectMapper objectMapper,String address, String commandType)
    {
        Request request = new Request();
        Header header = new Header();
        Body body = new Body();
        Command command = new Command();

        request.setHeader(header);
        request.setCommuniqueType("CreateRequest");
        request.setBody(body);
        header.setUrl(String.format("%s/commandprocessor",address.toLowerCase()));
        body.setCommand(command);
        command.setCommandType(commandType);

        return JsonUtils.toJsonString(objectMapper, request);
    }

    /**
     * GoToSwitchedLevel: the switched level string is set unconditionally, even when null or
     * empty, while only the delay time follows the non-empty rule.
     */
    public static String getJsonCreateSwitchRequest(ObjectMapper objectMapper,String address, String switchedLevel, String delayTime)
    {
        Request request = new Request();
        Header header = new Header();
        Body body = new Body();
        Command command = new Command();
        SwitchedLevelParameters switchedLvlParams = new SwitchedLevelParameters();

        request.setHeader(header);
        request.setCommuniqueType("CreateRequest");
        request.setBody(body);
        header.setUrl(String.format("%s/commandprocessor",address.toLowerCase()));
        body.setCommand(command);
        command.setCommandType("GoToSwitchedLevel");
        command.setSwitchedLevelParameters(switchedLvlParams);
        switchedLvlParams.setSwitchedLevel(switchedLevel);

        if (!StringUtils.isEmpty(delayTime))
        {
            switchedLvlParams.setDelayTime(delayTime);
        }

        return JsonUtils.toJsonString(objectMapper, request);
    }

    /**
     * Same shape as the switch builder, but with ReceptacleLevelParameters and the
     * GoToReceptacleLevel command type; the receptacle level is copied unchecked.
     */
    public static String getJsonCreateReceptacleLevelRequest(ObjectMapper objectMapper, String address, String receptacleLevel, String delayTime)
    {
        Request request = new Request();
        Header header = new Header();
        Body body = new Body();
        Command command = new Command();
        ReceptacleLevelParameters receptacleLvlParams = new ReceptacleLevelParameters();

        request.setHeader(header);
        request.setCommuniqueType("CreateRequest");
        request.setBody(body);
        header.setUrl(String.format("%s/commandprocessor",address.toLowerCase()));
        body.setCommand(command);
        command.setCommandType("GoToReceptacleLevel");
        command.setReceptacleLevelParameters(receptacleLvlParams);
        receptacleLvlParams.setReceptacleLevel(receptacleLevel);

        if (!StringUtils.isEmpty(delayTime))
        {
            receptacleLvlParams.setDelayTime(delayTime);
        }

        return JsonUtils.toJsonString(objectMapper, request);
    }

    /**
     * Same shape again for GoToCCOLevel; only the parameter class and command type differ from the
     * switch and receptacle builders.
     */
    public static String getJsonCreateCCOLevelRequest(ObjectMapper objectMapper, String address, String ccoLevel, String delayTime)
    {
        Request request = new Request();
        Header header = new Header();
        Body body = new Body();
        Command command = new Command();
        CCOLevelParameters ccoLvlParams = new CCOLevelParameters();

        request.setHeader(header);
        request.setCommuniqueType("CreateRequest");
        request.setBody(body);
        header.setUrl(String.format("%s/commandprocessor",address.toLowerCase()));
        body.setCommand(command);
        command.setCommandType("GoToCCOLevel");
        command.setCCOLevelParameters(ccoLvlParams);
        ccoLvlParams.setCCOLevel(ccoLevel);

        if (!StringUtils.isEmpty(delayTime))
        {
            ccoLvlParams.setDelayTime(delayTime);
        }

        return JsonUtils.toJsonString(objectMapper, request);
    }

    /**
     * GoToShadeLevel: the level is a boxed Float set as given without a range check, so a null
     * level is passed straight into the parameters rather than skipped.
     */
    public static String getJsonCreateShadeLevelRequest(ObjectMapper objectMapper, String address, Float level, String delayTime)
    {
        Request request = new Request();
        Header header = new Header();
        Body body = new Body();
        Command command = new Command();
        ShadeLevelParameters shadeLvlParams = new ShadeLevelParameters();

        request.setHeader(header);
        request.setCommuniqueType("CreateRequest");
        request.setBody(body);
        header.setUrl(String.format("%s/commandprocessor",address.toLowerCase()));
        body.setCommand(command);
        command.setCommandType("GoToShadeLevel");
        command.setShadeLevelParameters(shadeLvlParams);
        shadeLvlParams.setLevel(level);

        if (!StringUtils.isEmpty(delayTime))
        {
            shadeLvlParams.setDelayTime(delayTime);
        }

        return JsonUtils.toJsonString(objectMapper, request);
    }

    /**
     * GoToShadeLevelWithTilt: a negative level or tilt leaves that field unset, so a caller can
     * move one axis alone; for example, level -1 with tilt 50 sets only the tilt.
     */
    public static String getJsonCreateShadeLevelTiltRequest(ObjectMapper objectMapper, String address, Float level, Float tilt, String delayTime)
    {
        Request request = new Request();
        Header header = new Header();
        Body body = new Body();
        Command command = new Command();
        ShadeWithTiltLevelParameters shadeTiltLvlParams = new ShadeWithTiltLevelParameters();

        request.setHeader(header);
        request.setCommuniqueType("CreateRequest");
        request.setBody(body);
        header.setUrl(String.format("%s/commandprocessor",address.toLowerCase()));
        body.setCommand(command);
        command.setCommandType("GoToShadeLevelWithTilt");
        command.setShadeWithTiltLevelParameters(shadeTiltLvlParams);
        // Both comparisons unbox the Float, so level and tilt must be non-null, or a
        // NullPointerException is thrown here.
        if (level >= 0){
            shadeTiltLvlParams.setLevel(level);
        }
        if (tilt >= 0){
            shadeTiltLvlParams.setTilt(tilt);
        }

        if (!StringUtils.isEmpty(delayTime))
        {
            shadeTiltLvlParams.setDelayTime(delayTime);
        }

        return JsonUtils.toJsonString(objectMapper, request);
    }

    /**
     * Mirrors the tilt builder with the GoToShadeLevelWithTiltWhenClosed command and its own
     * parameter class; the same negative-means-unset and non-null rules apply to level and tilt.
     */
    public static String getJsonCreateShadeLevelTiltClosedRequest(ObjectMapper objectMapper, String address, Float level, Float tilt, String delayTime)
    {
        Request request = new Request();
        Header header = new Header();
        Body body = new Body();
        Command command = new Command();
        ShadeWithTiltWhenClosedLevelParameters shadeTiltClosedLvlParams = new ShadeWithTiltWhenClosedLevelParameters();

        request.setHeader(header);
        request.setCommuniqueType("CreateRequest");
        request.setBody(body);
        header.setUrl(String.format("%s/commandprocessor",address.toLowerCase()));
        body.setCommand(command);
        command.setCommandType("GoToShadeLevelWithTiltWhenClosed");
        command.setShadeWithTiltWhenClosedLevelParameters(shadeTiltClosedLvlParams);
        if (level >= 0){
            shadeTiltClosedLvlParams.setLevel(level);
        }
        if (tilt >= 0){
            shadeTiltClosedLvlParams.setTilt(tilt);
        }

        if (!StringUtils.isEmpty(delayTime))
        {
            shadeTiltClosedLvlParams.setDelayTime(delayTime);
        }

        return JsonUtils.toJsonString(objectMapper, request);
    }

    /**
     * GoToFanSpeed: the speed string is set as given, and only the delay time is optional.
     */
    public static String getJsonCreateFanSpeedRequest(ObjectMapper objectMapper, String address, String speed , String delayTime){

        Request request = new Request();
        Header header = new Header();
        Body body = new Body();
        Command command = new Command();
        FanSpeedParameters fanSpeedParams = new FanSpeedParameters();

        request.setHeader(header);
        request.setCommuniqueType("CreateRequest");
        request.setBody(body);
        header.setUrl(String.format("%s/commandprocessor",address.toLowerCase()));
        body.setCommand(command);
        command.setCommandType("GoToFanSpeed");
        command.setFanSpeedParameters(fanSpeedParams);
        fanSpeedParams.setFanSpeed(speed);

        if (!StringUtils.isEmpty(delayTime))
        {
            fanSpeedParams.setDelayTime(delayTime);
        }

        return JsonUtils.toJsonString(objectMapper, request);
    }

    /**
     * GoToSpectrumTuningLevel with up to three colour descriptions; each int or float argument
     * below zero counts as not supplied, and fadeTime is skipped only when null, so an empty
     * string is still copied, unlike the isEmpty checks in the level builders.
     */
    public static String getJsonCreateSpectrumTuningRequest(ObjectMapper objectMapper, String address, int level, int vibrancy,
                                           int hue, int saturation, float x, float y, int kelvin, String fadeTime) {

        Request request = new Request();
        Header header = new Header();
        Body body = new Body();
        Command command = new Command();
        SpectrumTuningLevelParameters spectrumTuningLevelParameters = new SpectrumTuningLevelParameters();

        request.setHeader(header);
        request.setCommuniqueType("CreateRequest");
        request.setBody(body);
        header.setUrl(String.format("%s/commandprocessor",address.toLowerCase()));
        body.setCommand(command);
        command.setCommandType("GoToSpectrumTuningLevel");
        command.setSpectrumTuningLevelParameters(spectrumTuningLevelParameters);

        if (level >= 0){
            spectrumTuningLevelParameters.setLevel(level);
        }

        if (vibrancy >= 0){
            spectrumTuningLevelParameters.setVibrancy(vibrancy);
        }

        // One ColorTuningStatus is created up front and shared by the three branches. It is
        // attached to the parameters only inside a branch, so when no colour input qualifies, the
        // parameters carry no colour status at all; re-attaching the same object in a later branch
        // changes nothing.
        ColorTuningStatus colorTuningStatus = new ColorTuningStatus();

        // Hue and saturation must both be zero or more; for example, hue 120 with saturation -1
        // adds no HSV level.
        if (hue >= 0 && saturation >= 0) {
            spectrumTuningLevelParameters.setColorTuningStatus(colorTuningStatus);
            HSVTuningLevel hSVTuningLevel = new HSVTuningLevel();
            colorTuningStatus.setHSVTuningLevel(hSVTuningLevel);
            hSVTuningLevel.setHue(hue);
            hSVTuningLevel.setSaturation(saturation);
        }

        // Same pairing for the chromaticity coordinates: x 0.31 and y 0.33 add an XY level, while
        // a NaN coordinate fails the comparison and is skipped.
        if (x >= 0 && y >= 0) {
            spectrumTuningLevelParameters.setColorTuningStatus(colorTuningStatus);
            XYTuningLevel xYTuningLevel = new XYTuningLevel();
            colorTuningStatus.setXYTuningLevel(xYTuningLevel);
            xYTuningLevel.setX(x);
            xYTuningLevel.setY(y);
        }

        // Kelvin is independent of the other two branches, so one call can fill several levels;
        // for example, hue 120, saturation 80, x -1, y -1 and kelvin 3000 yield HSV and white
        // levels but no XY level.
        if (kelvin >= 0) {
            spectrumTuningLevelParameters.setColorTuningStatus(colorTuningStatus);
            WhiteTuningLevel whiteTuningLevel = new WhiteTuningLevel();
            colorTuningStatus.setWhiteTuningLevel(whiteTuningLevel);
            whiteTuningLevel.setKelvin(kelvin);
        }

        if (fadeTime != null){
            spectrumTuningLevelParameters.setFadeTime(fadeTime);
        }

        return JsonUtils.toJsonString(objectMapper, request);
    }

    /**
     * GoToWhiteTuningLevel: level and kelvin follow the negative-means-unset rule, and the
     * WhiteTuningLevel wrapper exists only when kelvin is given, so level 50 with kelvin -1 sends
     * a level and no colour temperature. As in the spectrum builder, fadeTime is checked for null
     * only.
     */
    public static String getJsonCreateWhiteTuningRequest(ObjectMapper objectMapper, String address, int level, int kelvin, String fadeTime) {

        Request request = new Request();
        Header header = new Header();
        Body body = new Body();
        Command command = new Command();
        WhiteTuningLevelParameters whiteTuningLevelParameters = new WhiteTuningLevelParameters();

        request.setHeader(header);
        request.setCommuniqueType("CreateRequest");
        request.setBody(body);
        header.setUrl(String.format("%s/commandprocessor",address.toLowerCase()));
        body.setCommand(command);
        command.setCommandType("GoToWhiteTuningLevel");
        command.setWhiteTuningLevelParameters(whiteTuningLevelParameters);

        if (level >= 0){
            whiteTuningLevelParameters.setLevel(level);
        }

        if (kelvin >= 0) {
            WhiteTuningLevel whiteTuningLevel = new WhiteTuningLevel();
            whiteTuningLevelParameters.setWhiteTuningLevel(whiteTuningLevel);
            whiteTuningLevel.setKelvin(kelvin);
        }

        if (fadeTime != null){
            whiteTuningLevelParameters.setFadeTime(fadeTime);
        }

        return JsonUtils.toJsonString(objectMapper, request);
    }

    /**
     * Posts a caller-chosen command type to the target's "/status" path rather than to its command
     * processor; the href is not lower-cased.
     */
    public static String getJsonCreateStatus(ObjectMapper objectMapper, String href, String commandType)
    {
        Request request = new Request();
        Header header = new Header();
        Body body = new Body();
        Command command = new Command();

        request.setHeader(header);
        request.setCommuniqueType("CreateRequest");
        request.setBody(body);
        header.setUrl(String.format("%s/status",href));
        body.setCommand(command);
        command.setCommandType(commandType);

        return JsonUtils.toJsonString(objectMapper, request);
    }

    /**
     * UpdateRequest that writes an LEDStatus with the given state into the LED's status path; the
     * state string is copied unchecked.
     */
    public static String getJsonUpdateLEDStatus(ObjectMapper objectMapper, String ledHref, String state )
    {
        Request request = new Request();
        Header header = new Header();
        Body body = new Body();
        LEDStatus ledStatus = new LEDStatus();

        request.setHeader(header);
        request.setCommuniqueType("UpdateRequest");
        request.setBody(body);
        header.setUrl(String.format("%s/status",ledHref));
        body.setLEDStatus(ledStatus);
        ledStatus.setState(state);

        return JsonUtils.toJsonString(objectMapper, request);
    }

    /**
     * Updates a single-set-point HVAC zone. The set point is always written through setF from the
     * int temperature, so it cannot be omitted; operating and fan modes are included only when
     * non-empty, and the address is used without lower-casing.
     */
    public static String getJsonUpdateSingleSetPointHVACRequest(ObjectMapper objectMapper,String address, int temperature , String operatingMode, String fanMode)
    {
        Request request = new Request();
        Header header = new Header();
        Body body = new Body();
        ZoneStatus zoneStatus = new ZoneStatus();
        SingleSetPointHvacStatus singleSetPointHvacStatus = new SingleSetPointHvacStatus();

        request.setHeader(header);
        request.setCommuniqueType("UpdateRequest");
        request.setBody(body);
        header.setUrl(String.format("%s/status",address));
        body.setZoneStatus(zoneStatus);
        zoneStatus.setSingleSetPointHvacStatus(singleSetPointHvacStatus);

        SetPoint setPoint = new SetPoint();
        singleSetPointHvacStatus.setSetPoint(setPoint);
        setPoint.setF(temperature);

        if (StringUtils.isNotEmpty(operatingMode)) singleSetPointHvacStatus.setOperatingMode(operatingMode);
        if (StringUtils.isNotEmpty(fanMode)) singleSetPointHvacStatus.setFanMode(fanMode);

        return JsonUtils.toJsonString(objectMapper, request);
    }

    /**
     * Dual-set-point variant: cooling and heating SetPoint objects are always created and filled,
     * so 76 and 68 produce a cooling point of 76 and a heating point of 68, while the two mode
     * strings stay optional.
     */
    public static String getJsonUpdateDualSetPointHVACRequest(ObjectMapper objectMapper,String address,
                                                          int coolPointTemperature , int heatPointTemperature, String operatingMode, String fanMode)
    {
        Request request = new Request();
        Header header = new Header();
        Body body = new Body();
        ZoneStatus zoneStatus = new ZoneStatus();
        DualSetPointHvacStatus dualSetPointHvacStatus = new DualSetPointHvacStatus();

        request.setHeader(header);
        request.setCommuniqueType("UpdateRequest");
        request.setBody(body);
        header.setUrl(String.format("%s/status",address));
        body.setZoneStatus(zoneStatus);
        zoneStatus.setDualSetPointHvacStatus(dualSetPointHvacStatus);

        SetPoint coolingSetPoint = new SetPoint();
        dualSetPointHvacStatus.setCoolingSetPoint(coolingSetPoint);
        SetPoint heatingSetPoint = new SetPoint();
        dualSetPointHvacStatus.setHeatingSetPoint(heatingSetPoint);
        coolingSetPoint.setF(coolPointTemperature);
        heatingSetPoint.setF(heatPointTemperature);

        if (StringUtils.isNotEmpty(operatingMode)) dualSetPointHvacStatus.setOperatingMode(operatingMode);
        if (StringUtils.isNotEmpty(fanMode)) dualSetPointHvacStatus.setFanMode(fanMode);

        return JsonUtils.toJsonString(objectMapper, request);
    }

    /**
     * Header-only read of a target's status; no body is attached.
     */
    public static String getJsonReadStatus(ObjectMapper objectMapper,String href)
    {
        Request request = new Request();
        Header header = new Header();

        request.setHeader(header);
        request.setCommuniqueType("ReadRequest");
        header.setUrl(String.format("%s/status",href));

        return JsonUtils.toJsonString(objectMapper, request);
    }

    /**
     * Reads the href itself with no suffix appended, so the URL is exactly what the caller passes.
     */
    public static String getJsonReadDefinition(ObjectMapper objectMapper,String href)
    {
        Request request = new Request();
        Header header = new Header();

        request.setHeader(header);
        request.setCommuniqueType("ReadRequest");
        header.setUrl(href);

        return JsonUtils.toJsonString(objectMapper, request);
    }

    /**
     * Subscribes to "/status/event" under the component; getJsonUnSubscribeEvent builds the
     * matching request with the same URL.
     */
    public static String getJsonSubscribeEvent(ObjectMapper objectMapper, String componentHref)
    {
        Request request = new Request();
        Header header = new Header();

        request.setHeader(header);
        request.setCommuniqueType("SubscribeRequest");
        header.setUrl(String.format("%s/status/event",componentHref));

        return JsonUtils.toJsonString(objectMapper, request);
    }

    /**
     * Subscribes to the component's plain "/status" path; getJsonUnSubscribeStatus builds the
     * matching unsubscribe.
     */
    public static String getJsonSubscribeStatus(ObjectMapper objectMapper,String componentHref) {

        Request request = new Request();
        Header header = new Header();

        request.setHeader(header);
        request.setCommuniqueType("SubscribeRequest");
        header.setUrl(String.format("%s/status", componentHref));

        return JsonUtils.toJsonString(objectMapper, request);
    }

    /**
     * Pairs with getJsonSubscribeEvent: same "/status/event" URL, with an UnsubscribeRequest type.
     */
    public static String getJsonUnSubscribeEvent(ObjectMapper objectMapper,String componentHref)
    {
        Request request = new Request();
        Header header = new Header();

        request.setHeader(header);
        request.setCommuniqueType("UnsubscribeRequest");
        header.setUrl(String.format("%s/status/event",componentHref));

        return JsonUtils.toJsonString(objectMapper, request);
    }

    /**
     * Subscribes to status for "/zone" as a whole; formatting the constant simply yields
     * "/zone/status". A Directives object with SuppressMessageBody set to true is attached to the
     * header on this subscribe only, and the matching unsubscribe below sends no directives.
     */
    public static String getJsonSubscribeZoneLevelStatus(ObjectMapper objectMapper) {

        Request request = new Request();
        Header header = new Header();
        Directives directives = new Directives();

        request.setHeader(header);
        request.setCommuniqueType("SubscribeRequest");
        header.setUrl(String.format("%s/status","/zone"));
        header.setDirectives(directives);
        directives.setSuppressMessageBody(true);

        return JsonUtils.toJsonString(objectMapper, request);
    }

    /**
     * Unsubscribe counterpart for "/zone/status": header only, with no directives.
     */
    public static String getJsonUnSubscribeZoneLevelStatus(ObjectMapper objectMapper)
    {
        Request request = new Request();
        Header header = new Header();

        request.setHeader(header);
        request.setCommuniqueType("UnsubscribeRequest");
        header.setUrl(String.format("%s/status","/zone"));

        return JsonUtils.toJsonString(objectMapper, request);
    }

    /**
     * Unsubscribes from the component's plain "/status" path, pairing with getJsonSubscribeStatus.
     */
    public static String getJsonUnSubscribeStatus(ObjectMapper objectMapper,String componentHref)
    {
        Request request = new Request();
        Header header = new Header();

        request.setHeader(header);
        request.setCommuniqueType("UnsubscribeRequest");
        header.setUrl(String.format("%s/status",componentHref));

        return JsonUtils.toJsonString(objectMapper, request);
    }

    /**
     * Same pattern as the zone subscription, applied to "/occupancygroup/status" with the
     * message-body suppression directive.
     */
    public static String getJsonSubscribeOccupancySensorStatus(ObjectMapper objectMapper) {

        Request request = new Request();
        Header header = new Header();
        Directives directives = new Directives();

        request.setHeader(header);
        request.setCommuniqueType("SubscribeRequest");
        header.setUrl(String.format("%s/status","/occupancygroup"));
        header.setDirectives(directives);
        directives.setSuppressMessageBody(true);

        return JsonUtils.toJsonString(objectMapper, request);
    }

    /**
     * Unsubscribe counterpart for "/occupancygroup/status", sent without directives.
     */
    public static String getJsonUnSubscribeOccupancySensorStatus(ObjectMapper objectMapper)
    {
        Request request = new Request();
        Header header = new Header();

        request.setHeader(header);
        request.setCommuniqueType("UnsubscribeRequest");
        header.setUrl(String.format("%s/status","/occupancygroup"));

        return JsonUtils.toJsonString(objectMapper, request);
    }

}
