/*
 * Describes the capabilities of a dual set point HVAC as lists of strings and three set point
 * values. Each property is independent and null until its key is read. The three set point fields
 * share the SetPointTemperatureV2 shape, which carries its values under "F" and "C" keys. Keys
 * outside the six listed ones are preserved through the any-setter and any-getter pair.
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
        "TemperatureScales",
        "HeatingSetPointRange",
        "CoolingSetPointRange",
        "HeatingCoolingDelta",
        "FanModes",
        "OperatingModes"
})
public class DualSetPointHVACProperties {

    // The string lists start as null, not empty. Callers must null-check before iterating, because
    // a payload without "TemperatureScales" leaves this null.
    @JsonProperty("TemperatureScales")
    private List<String> temperatureScales = null;
    // Heating range, cooling range and the heating-cooling delta all reuse one type. They differ
    // only by which JSON key fills them.
    @JsonProperty("HeatingSetPointRange")
    private SetPointTemperatureV2 heatingSetPointRange;
    @JsonProperty("CoolingSetPointRange")
    private SetPointTemperatureV2 coolingSetPointRange;
    @JsonProperty("HeatingCoolingDelta")
    private SetPointTemperatureV2 heatingCoolingDelta;
    // Elements are kept as raw strings with no validation, so any mode name in the payload is
    // accepted as-is.
    @JsonProperty("FanModes")
    private List<String> fanModes = null;
    @JsonProperty("OperatingModes")
    private List<String> operatingModes = null;
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @JsonProperty("TemperatureScales")
    public List<String> getTemperatureScales() {
        return temperatureScales;
    }

    @JsonProperty("TemperatureScales")
    public void setTemperatureScales(List<String> temperatureScales) {
        this.temperatureScales = temperatureScales;
    }

    @JsonProperty("HeatingSetPointRange")
    public SetPointTemperatureV2 getHeatingSetPointRange() {
        return heatingSetPointRange;
    }

    @JsonProperty("HeatingSetPointRange")
    public void setHeatingSetPointRange(SetPointTemperatureV2 heatingSetPointRange) {
        this.heatingSetPointRange = heatingSetPointRange;
    }

    @JsonProperty("CoolingSetPointRange")
    public SetPointTemperatureV2 getCoolingSetPointRange() {
        return coolingSetPointRange;
    }

    @JsonProperty("CoolingSetPointRange")
    public void setCoolingSetPointRange(SetPointTemperatureV2 coolingSetPointRange) {
        this.coolingSetPointRange = coolingSetPointRange;
    }

    @JsonProperty("HeatingCoolingDelta")
    public SetPointTemperatureV2 getHeatingCoolingDelta() {
        return heatingCoolingDelta;
    }

    @JsonProperty("HeatingCoolingDelta")
    public void setHeatingCoolingDelta(SetPointTemperatureV2 heatingCoolingDelta) {
        this.heatingCoolingDelta = heatingCoolingDelta;
    }

    @JsonProperty("FanModes")
    public List<String> getFanModes() {
        return fanModes;
    }

    @JsonProperty("FanModes")
    public void setFanModes(List<String> fanModes) {
        this.fanModes = fanModes;
    }

    @JsonProperty("OperatingModes")
    public List<String> getOperatingModes() {
        return operatingModes;
    }

    @JsonProperty("OperatingModes")
    public void setOperatingModes(List<String> operatingModes) {
        this.operatingModes = operatingModes;
    }

    // The returned map is the stored instance, and entries put into it are written out as extra
    // top-level keys.
    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    // Takes every unrecognised key. Repeated keys keep only the last value.
    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

}
