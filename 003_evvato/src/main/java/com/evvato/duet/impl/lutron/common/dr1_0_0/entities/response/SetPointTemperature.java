/*
 * Carries one temperature value in two scales under the long keys "Fahrenheit" and "Celsius".
 * Either may be absent, and nothing here converts one into the other. Extra keys are kept in a map
 * for round-tripping.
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
        "Fahrenheit",
        "Celsius"
})
public class SetPointTemperature {

    @JsonProperty("Fahrenheit")
    private Temperature fahrenheit;
    @JsonProperty("Celsius")
    private Temperature celsius;
    // Eagerly created catch-all for unknown keys, hidden from normal binding so it is never
    // emitted under its own name.
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @JsonProperty("Fahrenheit")
    public Temperature getFahrenheit() {
        return fahrenheit;
    }

    @JsonProperty("Fahrenheit")
    public void setFahrenheit(Temperature fahrenheit) {
        this.fahrenheit = fahrenheit;
    }

    @JsonProperty("Celsius")
    public Temperature getCelsius() {
        return celsius;
    }

    @JsonProperty("Celsius")
    public void setCelsius(Temperature celsius) {
        this.celsius = celsius;
    }

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    // Because JSON keys match case-sensitively, a payload using short "F"/"C" keys would end up
    // here, not in the typed fields.
    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }
}
