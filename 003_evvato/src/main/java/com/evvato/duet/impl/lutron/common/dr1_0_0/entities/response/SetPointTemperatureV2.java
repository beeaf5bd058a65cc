/*
 * Holds the same Fahrenheit and Celsius pair as SetPointTemperature but binds the short keys "F"
 * and "C". Either may be null, and unknown keys are preserved through the side map.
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
@JsonPropertyOrder({
        "F",
        "C"
})
public class SetPointTemperatureV2 {

    // Only the exact key "F" fills this. A payload spelled "Fahrenheit" goes to
    // additionalProperties instead.
    @JsonProperty("F")
    private Temperature f;
    @JsonProperty("C")
    private Temperature c;
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @JsonProperty("F")
    public Temperature getF() {
        return f;
    }

    @JsonProperty("F")
    public void setF(Temperature f) {
        this.f = f;
    }

    @JsonProperty("C")
    public Temperature getC() {
        return c;
    }

    @JsonProperty("C")
    public void setC(Temperature c) {
        this.c = c;
    }

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    // Catches every key other than "F" and "C". Duplicates keep the last value.
    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }
}
