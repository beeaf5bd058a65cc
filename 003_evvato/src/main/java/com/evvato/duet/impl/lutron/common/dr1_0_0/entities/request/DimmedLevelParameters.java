/*
 * Jackson-mapped parameters for a dimmed level command, with an integer level and string fade and
 * delay times. Null entries are omitted from the written JSON.
 */
package com.evvato.duet.impl.lutron.common.dr1_0_0.entities.request;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
    "Level",
    "FadeTime",
    "DelayTime"
})
public class DimmedLevelParameters {

    // An Integer, so an unset level stays null and is dropped from the output, instead of being
    // written as 0.
    @JsonProperty("Level")
    private Integer level;
    // Fade and delay times are held as strings and passed through unchanged.
    @JsonProperty("FadeTime")
    private String fadeTime;
    @JsonProperty("DelayTime")
    private String delayTime;

    @JsonProperty("Level")
    public Integer getLevel() {
        return level;
    }

    @JsonProperty("Level")
    public void setLevel(Integer level) {
        this.level = level;
    }

    @JsonProperty("FadeTime")
    public String getFadeTime() {
        return fadeTime;
    }

    @JsonProperty("FadeTime")
    public void setFadeTime(String fadeTime) {
        this.fadeTime = fadeTime;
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
