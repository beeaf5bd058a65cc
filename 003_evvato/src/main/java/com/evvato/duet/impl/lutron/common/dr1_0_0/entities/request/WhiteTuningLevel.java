/*
 * Wraps a single Kelvin integer as a JSON object with one key, Kelvin. The key is omitted when the
 * value is null, so an unset instance serialises as an empty object.
 */
package com.evvato.duet.impl.lutron.common.dr1_0_0.entities.request;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
    "Kelvin"
})
public class WhiteTuningLevel {

    @JsonProperty("Kelvin")
    private Integer kelvin;

    @JsonProperty("Kelvin")
    public Integer getKelvin() {
        return kelvin;
    }

    @JsonProperty("Kelvin")
    public void setKelvin(Integer kelvin) {
        this.kelvin = kelvin;
    }

    

}
