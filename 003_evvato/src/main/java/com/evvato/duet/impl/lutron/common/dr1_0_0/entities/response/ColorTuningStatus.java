/*
 * Groups three alternative colour tuning sections: XY, HSV and white. Each binds to its own field
 * and stays null when its key is missing. Nothing here enforces that only one of them is set, so a
 * payload may fill several. Unknown keys are collected in a map and written back out on
 * serialization.
 */
package com.evvato.duet.impl.lutron.common.dr1_0_0.entities.response;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.HashMap;
import java.util.Map;

/**
 * Null sections are skipped on output, so a status built with only one tuning level writes just
 * that key.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "XYTuningLevel",
        "HSVTuningLevel",
        "WhiteTuningLevel"
})
public class ColorTuningStatus {

    @JsonProperty("XYTuningLevel")
    private XYTuningLevel xYTuningLevel;
    @JsonProperty("HSVTuningLevel")
    private HSVTuningLevel hSVTuningLevel;
    @JsonProperty("WhiteTuningLevel")
    private WhiteTuningLevel whiteTuningLevel;
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @JsonProperty("XYTuningLevel")
    public XYTuningLevel getXYTuningLevel() {
        return xYTuningLevel;
    }

    @JsonProperty("XYTuningLevel")
    public void setXYTuningLevel(XYTuningLevel xYTuningLevel) {
        this.xYTuningLevel = xYTuningLevel;
    }

    @JsonProperty("HSVTuningLevel")
    public HSVTuningLevel getHSVTuningLevel() {
        return hSVTuningLevel;
    }

    @JsonProperty("HSVTuningLevel")
    public void setHSVTuningLevel(HSVTuningLevel hSVTuningLevel) {
        this.hSVTuningLevel = hSVTuningLevel;
    }

    @JsonProperty("WhiteTuningLevel")
    public WhiteTuningLevel getWhiteTuningLevel() {
        return whiteTuningLevel;
    }

    @JsonProperty("WhiteTuningLevel")
    public void setWhiteTuningLevel(WhiteTuningLevel whiteTuningLevel) {
        this.whiteTuningLevel = whiteTuningLevel;
    }

    // Returns the backing map itself, so callers that add entries here also add JSON keys to the
    // serialized output.
    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

}
