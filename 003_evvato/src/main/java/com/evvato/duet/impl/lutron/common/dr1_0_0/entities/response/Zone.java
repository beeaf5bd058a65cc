/*
 * Jackson reads this from a zone object in a reply. It keeps the href and the control type as raw
 * strings, and at most one kind of HVAC properties is expected to be filled.
 */
package com.evvato.duet.impl.lutron.common.dr1_0_0.entities.response;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A zone definition: its address, control type and HVAC properties.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonIgnoreProperties(ignoreUnknown = true)
public class Zone {

    @JsonProperty("href")
    private String href;
    @JsonProperty("ControlType")
    private String controlType;
    /**
     * This stays null when the zone has no dual set point block, so callers check it before using
     * it.
     */
    @JsonProperty("DualSetPointHVACProperties")
    private DualSetPointHVACProperties dualSetPointHVACProperties;
    /**
     * This stays null when the zone has no single set point block, so it must be checked like the
     * dual one.
     */
    @JsonProperty("SingleSetPointHVACProperties")
    private SingleSetPointHVACProperties singleSetPointHVACProperties;

    public String getHref() {
        return href;
    }

    public void setHref(String href) {
        this.href = href;
    }

    public String getControlType() {
        return controlType;
    }

    public void setControlType(String controlType) {
        this.controlType = controlType;
    }

    public DualSetPointHVACProperties getDualSetPointHVACProperties() {
        return dualSetPointHVACProperties;
    }

    public void setDualSetPointHVACProperties(DualSetPointHVACProperties dualSetPointHVACProperties) {
        this.dualSetPointHVACProperties = dualSetPointHVACProperties;
    }

    public SingleSetPointHVACProperties getSingleSetPointHVACProperties() {
        return singleSetPointHVACProperties;
    }

    public void setSingleSetPointHVACProperties(SingleSetPointHVACProperties singleSetPointHVACProperties) {
        this.singleSetPointHVACProperties = singleSetPointHVACProperties;
    }

}
