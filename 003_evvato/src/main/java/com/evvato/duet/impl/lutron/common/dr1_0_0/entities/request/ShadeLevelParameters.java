/*
 * Carries a shade level and an optional delay, which Jackson writes as Level and then DelayTime,
 * leaving out null values.
 */
package com.evvato.duet.impl.lutron.common.dr1_0_0.entities.request;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
    "Level",
    "DelayTime"
})
public class ShadeLevelParameters {

    // Level is a boxed Float, so it is written as a JSON number, while DelayTime is a string
    // passed through as text.
    @JsonProperty("Level")
    private Float level;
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

 
    @JsonProperty("DelayTime")
    public String getDelayTime() {
        return delayTime;
    }

    @JsonProperty("DelayTime")
    public void setDelayTime(String delayTime) {
        this.delayTime = delayTime;
    }

    

}
