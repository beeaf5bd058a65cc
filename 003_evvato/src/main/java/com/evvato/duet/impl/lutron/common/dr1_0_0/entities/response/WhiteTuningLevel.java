/*
 * Jackson reads this from an object with a "Kelvin" key. The field is an Integer, so a missing key
 * stays null.
 */
package com.evvato.duet.impl.lutron.common.dr1_0_0.entities.response;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A reported white tuning level in kelvin.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonIgnoreProperties(ignoreUnknown = true)
public class WhiteTuningLevel {

    @JsonProperty("Kelvin")
    private Integer kelvin;

    public Integer getKelvin() {
        return kelvin;
    }

    public void setKelvin(Integer kelvin) {
        this.kelvin = kelvin;
    }

}
