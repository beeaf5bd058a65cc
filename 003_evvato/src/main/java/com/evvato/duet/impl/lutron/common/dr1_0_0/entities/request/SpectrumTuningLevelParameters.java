/*
 * Carries a spectrum tuning request: an integer level and vibrancy, a nested colour tuning status,
 * and delay and fade times as strings. Jackson writes them under Level, Vibrancy,
 * ColorTuningStatus, DelayTime and FadeTime in that order and leaves out any that are null, so a
 * caller fills only the parts it wants to send.
 */
package com.evvato.duet.impl.lutron.common.dr1_0_0.entities.request;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
    "Level",
    "Vibrancy",
    "ColorTuningStatus",
    "DelayTime",
    "FadeTime"
})
public class SpectrumTuningLevelParameters {

    @JsonProperty("Level")
    private Integer level;
    @JsonProperty("Vibrancy")
    private Integer vibrancy;
    // Serialised as a nested JSON object under ColorTuningStatus. When it is left null, the whole
    // key is absent.
    @JsonProperty("ColorTuningStatus")
    private ColorTuningStatus colorTuningStatus;
    @JsonProperty("DelayTime")
    private String delayTime;
    // Like DelayTime, the fade time is a string handed through as it is, and its format is not
    // parsed here.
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

    @JsonProperty("Vibrancy")
    public Integer getVibrancy() {
        return vibrancy;
    }

    @JsonProperty("Vibrancy")
    public void setVibrancy(Integer vibrancy) {
        this.vibrancy = vibrancy;
    }

    @JsonProperty("ColorTuningStatus")
    public ColorTuningStatus getColorTuningStatus() {
        return colorTuningStatus;
    }

    @JsonProperty("ColorTuningStatus")
    public void setColorTuningStatus(ColorTuningStatus colorTuningStatus) {
        this.colorTuningStatus = colorTuningStatus;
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
