/*
 * Carries a fan speed and an optional delay as JSON under the keys FanSpeed and DelayTime, written
 * in that order. Both values are plain strings passed through unchanged, and a null one is dropped
 * from the output.
 */
package com.evvato.duet.impl.lutron.common.dr1_0_0.entities.request;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
    "FanSpeed",
    "DelayTime"
})
public class FanSpeedParameters {

    @JsonProperty("FanSpeed")
    private String fanSpeed;
    // Null by default, so the DelayTime key appears only once a value is set.
    @JsonProperty("DelayTime")
    private String delayTime;
    

    @JsonProperty("FanSpeed")
    public String getFanSpeed() {
        return fanSpeed;
    }

    @JsonProperty("FanSpeed")
    public void setFanSpeed(String fanSpeed) {
        this.fanSpeed = fanSpeed;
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
