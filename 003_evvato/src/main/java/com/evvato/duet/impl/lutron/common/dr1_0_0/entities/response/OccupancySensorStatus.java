/*
 * Jackson reads this from an occupancy status object. The href identifies the sensor or group, and
 * the status is kept as the raw word the processor sent.
 */
package com.evvato.duet.impl.lutron.common.dr1_0_0.entities.response;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The reported occupancy of an occupancy sensor or group.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonIgnoreProperties(ignoreUnknown = true)
public class OccupancySensorStatus {

    @JsonProperty("href")
    private String href;
    @JsonProperty("OccupancyStatus")
    private String occupancyStatus;

    public String getHref() {
        return href;
    }

    public void setHref(String href) {
        this.href = href;
    }

    public String getOccupancyStatus() {
        return occupancyStatus;
    }

    public void setOccupancyStatus(String occupancyStatus) {
        this.occupancyStatus = occupancyStatus;
    }

}
