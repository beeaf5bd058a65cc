/*
 * Holds a single optional "ActiveState" string. Every other JSON key is kept in a side map and
 * written back on serialization.
 */
package com.evvato.duet.impl.lutron.common.dr1_0_0.entities.response;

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
        "ActiveState"
})
public class EcoModeProperties {

    // Stored verbatim. It stays null, and is omitted on output, when the key is absent.
    @JsonProperty("ActiveState")
    private String activeState;
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @JsonProperty("ActiveState")
    public String getActiveState() {
        return activeState;
    }

    @JsonProperty("ActiveState")
    public void setActiveState(String activeState) {
        this.activeState = activeState;
    }

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    // Stores any key other than "ActiveState". Repeated keys overwrite.
    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

}
