/*
 * Reports the live state of a dual set point HVAC. Three temperature readings are held in
 * SetPointInteger, modes and fan state are plain strings, and operating statuses are a list of
 * strings. Every field is optional and null until its key appears, and NON_NULL drops nulls again
 * on output in the listed order. Unrecognised keys are captured in a map so they survive a
 * read-then-write cycle.
 */
package com.evvato.duet.impl.lutron.common.dr1_0_0.entities.response;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "CurrentTemperature",
        "HeatingSetPoint",
        "CoolingSetPoint",
        "OperatingMode",
        "OperatingStatuses",
        "FanMode",
        "FanStatus"
})
public class DualSetPointHVACStatus {

    // Current temperature shares its type with both set points, so all three are read the same
    // way.
    @JsonProperty("CurrentTemperature")
    private SetPointInteger currentTemperature;
    @JsonProperty("HeatingSetPoint")
    private SetPointInteger heatingSetPoint;
    @JsonProperty("CoolingSetPoint")
    private SetPointInteger coolingSetPoint;
    // Mode strings are stored verbatim with no check against the allowed list published by the
    // properties object.
    @JsonProperty("OperatingMode")
    private String operatingMode;
    // Null until present. A payload with "OperatingStatuses":[] yields an empty list, and that
    // empty list is still serialized because only nulls are skipped.
    @JsonProperty("OperatingStatuses")
    private List<String> operatingStatuses = null;
    @JsonProperty("FanMode")
    private String fanMode;
    @JsonProperty("FanStatus")
    private String fanStatus;
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @JsonProperty("CurrentTemperature")
    public SetPointInteger getCurrentTemperature() {
        return currentTemperature;
    }

    @JsonProperty("CurrentTemperature")
    public void setCurrentTemperature(SetPointInteger currentTemperature) {
        this.currentTemperature = currentTemperature;
    }

    @JsonProperty("HeatingSetPoint")
    public SetPointInteger getHeatingSetPoint() {
        return heatingSetPoint;
    }

    @JsonProperty("HeatingSetPoint")
    public void setHeatingSetPoint(SetPointInteger heatingSetPoint) {
        this.heatingSetPoint = heatingSetPoint;
    }

    @JsonProperty("CoolingSetPoint")
    public SetPointInteger getCoolingSetPoint() {
        return coolingSetPoint;
    }

    @JsonProperty("CoolingSetPoint")
    public void setCoolingSetPoint(SetPointInteger coolingSetPoint) {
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

    @JsonProperty("OperatingStatuses")
    public List<String> getOperatingStatuses() {
        return operatingStatuses;
    }

    @JsonProperty("OperatingStatuses")
    public void setOperatingStatuses(List<String> operatingStatuses) {
        this.operatingStatuses = operatingStatuses;
    }

    @JsonProperty("FanMode")
    public String getFanMode() {
        return fanMode;
    }

    @JsonProperty("FanMode")
    public void setFanMode(String fanMode) {
        this.fanMode = fanMode;
    }

    @JsonProperty("FanStatus")
    public String getFanStatus() {
        return fanStatus;
    }

    @JsonProperty("FanStatus")
    public void setFanStatus(String fanStatus) {
        this.fanStatus = fanStatus;
    }

    // Hands out the backing map, so changes through it show up as extra keys on the next
    // serialization.
    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    // Collects each key not declared above. The last occurrence of a duplicated key wins.
    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }


}
