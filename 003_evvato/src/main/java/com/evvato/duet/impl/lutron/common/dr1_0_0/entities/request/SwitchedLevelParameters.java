/*
 * Carries a switched level and an optional delay as strings, serialised as SwitchedLevel and then
 * DelayTime, with null values omitted.
 */
package com.evvato.duet.impl.lutron.common.dr1_0_0.entities.request;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
    "SwitchedLevel",
    "DelayTime"
})
public class SwitchedLevelParameters {

    // Any text is accepted and sent unchanged, and this class checks nothing about which values
    // are valid.
    @JsonProperty("SwitchedLevel")
    private String switchedLevel;
    // Stays null unless set, and while it is null no DelayTime key is written.
    @JsonProperty("DelayTime")
    private String delayTime;

    @JsonProperty("SwitchedLevel")
    public String getSwitchedLevel() {
        return switchedLevel;
    }

    @JsonProperty("SwitchedLevel")
    public void setSwitchedLevel(String switchedLevel) {
        this.switchedLevel = switchedLevel;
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
