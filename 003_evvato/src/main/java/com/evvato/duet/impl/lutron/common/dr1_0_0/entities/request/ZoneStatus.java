/*
 * Wraps an HVAC state in one of two forms, a single set point status or a dual set point status,
 * each written as a nested object under its own key. Nothing here forces only one of them to be
 * set, so whichever fields are non-null are written, in the listed order. Keys other than the two
 * declared ones are kept in a map on read and emitted again on write.
 */
package com.evvato.duet.impl.lutron.common.dr1_0_0.entities.request;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.HashMap;
import java.util.Map;

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
    "SingleSetPointHvacStatus",
    "DualSetPointHvacStatus"
})
public class ZoneStatus {

    @JsonProperty("SingleSetPointHvacStatus")
    private SingleSetPointHvacStatus singleSetPointHvacStatus;
    @JsonProperty("DualSetPointHvacStatus")
    private DualSetPointHvacStatus dualSetPointHvacStatus;
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @JsonProperty("SingleSetPointHvacStatus")
    public SingleSetPointHvacStatus getSingleSetPointHvacStatus() {
        return singleSetPointHvacStatus;
    }

    @JsonProperty("SingleSetPointHvacStatus")
    public void setSingleSetPointHvacStatus(SingleSetPointHvacStatus singleSetPointHvacStatus) {
        this.singleSetPointHvacStatus = singleSetPointHvacStatus;
    }

    @JsonProperty("DualSetPointHvacStatus")
    public DualSetPointHvacStatus getDualSetPointHvacStatus() {
        return dualSetPointHvacStatus;
    }

    @JsonProperty("DualSetPointHvacStatus")
    public void setDualSetPointHvacStatus(DualSetPointHvacStatus dualSetPointHvacStatus) {
        this.dualSetPointHvacStatus = dualSetPointHvacStatus;
    }

    

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    // Each unknown key becomes a map entry holding whatever Jackson parsed for it, such as a
    // nested Map for a JSON object. A later duplicate key overwrites the earlier entry.
    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

}
