/*
 * Jackson-bound holder for a JSON object keyed TemperatureScales, SetPointRange, FanModes,
 * OperatingModes and EcoModeProperties. Reading fills the typed fields through the annotated
 * setters and routes any other key into additionalProperties instead of rejecting it. Writing
 * emits the five known keys in the listed order, drops the null ones, and adds the collected
 * extras as top-level keys.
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

/**
 * NON_NULL drops only nulls, so an empty list is still written as [] while an unset one is left
 * out.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({ "TemperatureScales", "SetPointRange", "FanModes", "OperatingModes", "EcoModeProperties" })
public class SingleSetPointHVACProperties {
    @JsonProperty("TemperatureScales")
    private List<String> temperatureScales = null;

    @JsonProperty("SetPointRange")
    private SetPointTemperature setPointRange;

    @JsonProperty("FanModes")
    private List<String> fanModes = null;

    @JsonProperty("OperatingModes")
    private List<String> operatingModes = null;

    @JsonProperty("EcoModeProperties")
    private EcoModeProperties ecoModeProperties;

    // Ignored as a property so it is not written as a nested object; its entries surface through
    // the any-getter instead.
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

    @JsonProperty("SetPointRange")
    public SetPointTemperature getSetPointRange() {
        return setPointRange;
    }

    @JsonProperty("SetPointRange")
    public void setSetPointRange(SetPointTemperature setPointRange) {
        this.setPointRange = setPointRange;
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

    @JsonProperty("EcoModeProperties")
    public EcoModeProperties getEcoModeProperties() {
        return ecoModeProperties;
    }

    @JsonProperty("EcoModeProperties")
    public void setEcoModeProperties(EcoModeProperties ecoModeProperties) {
        this.ecoModeProperties = ecoModeProperties;
    }

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        // Called once per unrecognised key; a repeated key overwrites the earlier value, so the
        // last one wins.
        this.additionalProperties.put(name, value);
    }

}
