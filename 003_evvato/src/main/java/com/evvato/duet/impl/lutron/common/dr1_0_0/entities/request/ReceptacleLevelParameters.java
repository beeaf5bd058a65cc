/*
 * Carries a receptacle level and an optional delay, both strings, as a JSON object keyed
 * ReceptacleLevel and then DelayTime.
 */
package com.evvato.duet.impl.lutron.common.dr1_0_0.entities.request;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
    "ReceptacleLevel",
    "DelayTime"
})
public class ReceptacleLevelParameters {

    // Kept as a string, so whatever text the caller sets is sent as it is, and no range or value
    // check is made here.
    @JsonProperty("ReceptacleLevel")
    private String receptacleLevel;
    // When left null, it is omitted from the JSON.
    @JsonProperty("DelayTime")
    private String delayTime;

    @JsonProperty("ReceptacleLevel")
    public String getReceptacleLevel() {
        return receptacleLevel;
    }

    @JsonProperty("ReceptacleLevel")
    public void setReceptacleLevel(String receptacleLevel) {
        this.receptacleLevel = receptacleLevel;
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
