/*
 * Jackson reads this from an object with "F" and "C" keys. The Integer fields stay null when a
 * scale is absent, so a reply that carries only one scale leaves the other one null.
 */
package com.evvato.duet.impl.lutron.common.dr1_0_0.entities.response;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A whole-degree temperature reading in Fahrenheit and Celsius.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonIgnoreProperties(ignoreUnknown = true)
public class SetPointInteger {

    @JsonProperty("F")
    private Integer f;
    @JsonProperty("C")
    private Integer c;

    public Integer getF() {
        return f;
    }

    public void setF(Integer f) {
        this.f = f;
    }

    public Integer getC() {
        return c;
    }

    public void setC(Integer c) {
        this.c = c;
    }

}
