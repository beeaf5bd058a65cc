/*
 * Jackson-bound pair of X and Y numbers; unknown keys are kept in additionalProperties and null
 * coordinates are omitted on output.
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

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({ "X", "Y" })
public class XYTuningLevel {
    @JsonProperty("X")
    private Float x;

    @JsonProperty("Y")
    private Float y;

    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    // The explicit name matters: Jackson's default naming would map getX to the lowercase key x.
    @JsonProperty("X")
    public Float getX() {
        return x;
    }

    @JsonProperty("X")
    public void setX(Float x) {
        this.x = x;
    }

    @JsonProperty("Y")
    public Float getY() {
        return y;
    }

    @JsonProperty("Y")
    public void setY(Float y) {
        this.y = y;
    }

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

}
