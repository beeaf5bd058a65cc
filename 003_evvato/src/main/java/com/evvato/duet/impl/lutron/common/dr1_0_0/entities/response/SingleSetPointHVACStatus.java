/*
 * Jackson-bound status object holding current temperature, set point, operating mode and statuses,
 * fan mode and fan status; ZoneStatus nests it under its SingleSetPointHVACStatus key. Known keys
 * bind to the typed fields through the annotated setters and unknown ones are collected in
 * additionalProperties. On output, null fields are omitted and the extras are written back as
 * top-level keys.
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
@JsonPropertyOrder({ "CurrentTemperature", "SetPoint", "OperatingMode", "OperatingStatuses", "FanMode", "FanStatus" })
public class SingleSetPointHVACStatus {
    @JsonProperty("CurrentTemperature")
    private SetPointInteger currentTemperature;

    // CurrentTemperature and SetPoint share the SetPointInteger type, so both keys must carry
    // objects that type can bind.
    @JsonProperty("SetPoint")
    private SetPointInteger setPoint;

    // Mode and fan values are kept as raw strings, so any text the JSON carries is accepted
    // without checking it against a fixed set.
    @JsonProperty("OperatingMode")
    private String operatingMode;

    // Null when the key is absent, as distinct from an empty array; the setter keeps the caller's
    // list instance rather than a copy.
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

    @JsonProperty("SetPoint")
    public SetPointInteger getSetPoint() {
        return setPoint;
    }

    @JsonProperty("SetPoint")
    public void setSetPoint(SetPointInteger setPoint) {
        this.setPoint = setPoint;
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

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        // Returns the live map, so callers that change it change what the next serialization
        // writes.
        return this.additionalProperties;
    }

    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

}
