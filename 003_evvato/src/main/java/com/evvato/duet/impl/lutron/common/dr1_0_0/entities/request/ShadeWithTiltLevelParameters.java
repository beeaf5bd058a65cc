/*
 * Carries a shade level, a tilt and an optional delay, serialised as Level, Tilt and DelayTime in
 * that order, with nulls omitted.
 */
package com.evvato.duet.impl.lutron.common.dr1_0_0.entities.request;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
    "Level",
    "Tilt",
    "DelayTime"
})
public class ShadeWithTiltLevelParameters {

    @JsonProperty("Level")
    private Float level;
    // Tilt is independent of level here: either one can be set alone, and the unset one stays null
    // and is not sent.
    @JsonProperty("Tilt")
    private Float tilt;
    // The delay stays a string, unlike the two Float positions.
    @JsonProperty("DelayTime")
    private String delayTime;
    

    @JsonProperty("Level")
    public Float getLevel() {
        return level;
    }

    @JsonProperty("Level")
    public void setLevel(Float level) {
        this.level = level;
    }

    @JsonProperty("Tilt")
    public Float getTilt() {
        return tilt;
    }

    @JsonProperty("Tilt")
    public void setTilt(Float tilt) {
        this.tilt = tilt;
    }

    @JsonProperty("DelayTime")
    public String getDelayTime() {
        return delayTime;
    }

    @JsonProperty("DelayTime")
    public void setDelayTime(String delayTime) {
        this.delayTime = delayTime;
    }

   

}
