/*
 * Holds an HVAC state with separate heating and cooling set points plus operating and fan mode
 * strings, and maps it to and from JSON through Jackson. Each field is bound to a capitalised key
 * by matching annotations on the field, getter and setter. Keys are written in the listed order,
 * and any field left null is left out of the output, so a caller can send only the parts it means
 * to change.
 */
package com.evvato.duet.impl.lutron.common.dr1_0_0.entities.request;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.HashMap;
import java.util.Map;

/**
 * Because of NON_NULL, a new instance with nothing set serialises as an empty JSON object.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
    "HeatingSetPoint",
    "CoolingSetPoint",
    "OperatingMode",
    "FanMode"
})
public class DualSetPointHvacStatus {

    @JsonProperty("HeatingSetPoint")
    private SetPoint heatingSetPoint;
    @JsonProperty("CoolingSetPoint")
    private SetPoint coolingSetPoint;
    @JsonProperty("OperatingMode")
    private String operatingMode;
    @JsonProperty("FanMode")
    private String fanMode;
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @JsonProperty("HeatingSetPoint")
    public SetPoint getHeatingSetPoint() {
        return heatingSetPoint;
    }

    @JsonProperty("HeatingSetPoint")
    public void setHeatingSetPoint(SetPoint heatingSetPoint) {
        this.heatingSetPoint = heatingSetPoint;
    }

    

    @JsonProperty("CoolingSetPoint")
    public SetPoint getCoolingSetPoint() {
        return coolingSetPoint;
    }

    @JsonProperty("CoolingSetPoint")
    public void setCoolingSetPoint(SetPoint coolingSetPoint) {
        this.coolingSetPoint = coolingSetPoint;
    }

    

    @JsonProperty("OperatingMode")
    public String getOperatingMode() {
        return operatingMode;
    }

    @JsonProperty("OperatingMode")
    public void setOperatingMode(String operatingMode) {
        this.operatingMode = operatingMode;
    }

    

    @JsonProperty("FanMode")
    public String getFanMode() {
        return fanMode;
    }

    @JsonProperty("FanMode")
    public void setFanMode(String fanMode) {
        this.fanMode = fanMode;
    }

    

}
