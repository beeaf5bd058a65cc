/*
 * Carries a level, a nested white tuning value, and delay and fade times. Jackson serialises them
 * as Level, WhiteTuningLevel, DelayTime and FadeTime in that order, leaving out nulls.
 */
package com.evvato.duet.impl.lutron.common.dr1_0_0.entities.request;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
    "Level",
    "WhiteTuningLevel",
    "DelayTime",
    "FadeTime"
})
public class WhiteTuningLevelParameters {

    
    // A boxed Integer, so a request can change only the tuning while the level stays null and
    // unsent.
    @JsonProperty("Level")
    private Integer level;
    // Holds a nested WhiteTuningLevel, so its Kelvin value is written one level down. For example,
    // a kelvin of 3000 gives {"WhiteTuningLevel":{"Kelvin":3000}} inside this object.
    @JsonProperty("WhiteTuningLevel")
    private WhiteTuningLevel whiteTuningLevel;
    @JsonProperty("DelayTime")
    private String delayTime;
    @JsonProperty("FadeTime")
    private String fadeTime;
    
    @JsonProperty("Level")
    public Integer getLevel() {
        return level;
    }

    @JsonProperty("Level")
    public void setLevel(Integer level) {
        this.level = level;
    }

    @JsonProperty("WhiteTuningLevel")
    public WhiteTuningLevel getWhiteTuningLevel() {
        return whiteTuningLevel;
    }

    @JsonProperty("WhiteTuningLevel")
    public void setWhiteTuningLevel(WhiteTuningLevel whiteTuningLevel) {
        this.whiteTuningLevel = whiteTuningLevel;
    }

    @JsonProperty("DelayTime")
    public String getDelayTime() {
        return delayTime;
    }

    @JsonProperty("DelayTime")
    public void setDelayTime(String delayTime) {
        this.delayTime = delayTime;
    }

    @JsonProperty("FadeTime")
    public String getFadeTime() {
        return fadeTime;
    }

    @JsonProperty("FadeTime")
    public void setFadeTime(String fadeTime) {
        this.fadeTime = fadeTime;
    }

    

}
