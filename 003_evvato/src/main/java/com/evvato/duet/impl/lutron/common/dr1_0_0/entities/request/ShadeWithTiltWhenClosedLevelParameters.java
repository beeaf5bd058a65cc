/*
 * Has the same three JSON keys, order, types and null handling as ShadeWithTiltLevelParameters.
 * Only the Java class differs, so the two can be told apart by type while producing matching JSON
 * for equal values.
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
public class ShadeWithTiltWhenClosedLevelParameters {

    @JsonProperty("Level")
    private Float level;
    // A null tilt is dropped, so a request may carry the level alone.
    @JsonProperty("Tilt")
    private Float tilt;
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
