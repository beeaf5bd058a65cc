/*
 * Jackson-mapped parameters for a CCO level command, with a level and a delay time both held as
 * strings. Null values are omitted when the JSON is written.
 */
package com.evvato.duet.impl.lutron.common.dr1_0_0.entities.request;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
    "CCOLevel",
    "DelayTime"
})
public class CCOLevelParameters {

    // The level is a String here, unlike the Integer level in DimmedLevelParameters.
    @JsonProperty("CCOLevel")
    private String cCOLevel;
    @JsonProperty("DelayTime")
    private String delayTime;

    @JsonProperty("CCOLevel")
    public String getCCOLevel() {
        return cCOLevel;
    }

    @JsonProperty("CCOLevel")
    public void setCCOLevel(String cCOLevel) {
        this.cCOLevel = cCOLevel;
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
