/*
 * Holds an HVAC state with one set point plus operating and fan mode strings, which Jackson writes
 * as SetPoint, OperatingMode and FanMode, omitting nulls. Keys read from JSON that are not
 * declared here are kept in a map and written back as top-level keys, so they survive a
 * read-then-write round trip.
 */
package com.evvato.duet.impl.lutron.common.dr1_0_0.entities.request;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.HashMap;
import java.util.Map;

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
    "SetPoint",
    "OperatingMode",
    "FanMode"
})
public class SingleSetPointHvacStatus {

    @JsonProperty("SetPoint")
    private SetPoint setPoint;
    @JsonProperty("OperatingMode")
    private String operatingMode;
    @JsonProperty("FanMode")
    private String fanMode;
    // Ignored as a property itself, and reached only through the any-getter and any-setter.
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @JsonProperty("SetPoint")
    public SetPoint getSetPoint() {
        return setPoint;
    }

    @JsonProperty("SetPoint")
    public void setSetPoint(SetPoint setPoint) {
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

    

    @JsonProperty("FanMode")
    public String getFanMode() {
        return fanMode;
    }

    @JsonProperty("FanMode")
    public void setFanMode(String fanMode) {
        this.fanMode = fanMode;
    }

    

    // Returns the live map, not a copy.
    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    // Jackson calls this for each unrecognised key. A repeated key replaces the earlier value,
    // because this is a plain HashMap put.
    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

}
