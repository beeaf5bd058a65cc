/*
 * Jackson writes this under key "F". The field is an Integer rather than an int, so an unset value
 * is left out of the JSON instead of being sent as 0.
 */
package com.evvato.duet.impl.lutron.common.dr1_0_0.entities.request;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A set point temperature in degrees Fahrenheit.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonIgnoreProperties(ignoreUnknown = true)
public class SetPoint {

    @JsonProperty("F")
    private Integer f;

    public Integer getF() {
        return f;
    }

    public void setF(Integer f) {
        this.f = f;
    }

}
