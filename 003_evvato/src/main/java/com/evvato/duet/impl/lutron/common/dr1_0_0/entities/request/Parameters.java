/*
 * Carries three string values, CSR, DisplayName and DeviceUID, as a JSON object whose keys Jackson
 * writes in that order, skipping any that are null. Each value is stored and returned unchanged.
 */
package com.evvato.duet.impl.lutron.common.dr1_0_0.entities.request;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
    "CSR",
    "DisplayName",
    "DeviceUID"
})
public class Parameters {

    // The field keeps its name cSR, and the annotations on it and on its accessors fix the JSON
    // key as CSR regardless of that name.
    @JsonProperty("CSR")
    private String cSR;
    @JsonProperty("DisplayName")
    private String displayName;
    @JsonProperty("DeviceUID")
    private String deviceUID;
    

    @JsonProperty("CSR")
    public String getCSR() {
        return cSR;
    }

    @JsonProperty("CSR")
    public void setCSR(String cSR) {
        this.cSR = cSR;
    }

    @JsonProperty("DisplayName")
    public String getDisplayName() {
        return displayName;
    }

    @JsonProperty("DisplayName")
    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    

    @JsonProperty("DeviceUID")
    public String getDeviceUID() {
        return deviceUID;
    }

    @JsonProperty("DeviceUID")
    public void setDeviceUID(String deviceUID) {
        this.deviceUID = deviceUID;
    }

    

}
