/*
 * Jackson-mapped colour-tuning status that groups XY, HSV and white tuning levels as nested
 * objects. Null groups are left out when the JSON is written, so only the groups that are set
 * appear, in XY, HSV, white order.
 */
package com.evvato.duet.impl.lutron.common.dr1_0_0.entities.request;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

/**
 * The property order fixes the output sequence to XY first, then HSV, then white, for whichever
 * groups are present.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
    "XYTuningLevel",
    "HSVTuningLevel",
    "WhiteTuningLevel"
})
public class ColorTuningStatus {

    // Each group is a separate nested object, and more than one can be set at the same time.
    @JsonProperty("XYTuningLevel")
    private XYTuningLevel xYTuningLevel;
    @JsonProperty("HSVTuningLevel")
    private HSVTuningLevel hSVTuningLevel;
    @JsonProperty("WhiteTuningLevel")
    private WhiteTuningLevel whiteTuningLevel;

    @JsonProperty("XYTuningLevel")
    public XYTuningLevel getXYTuningLevel() {
        return xYTuningLevel;
    }

    @JsonProperty("XYTuningLevel")
    public void setXYTuningLevel(XYTuningLevel xYTuningLevel) {
        this.xYTuningLevel = xYTuningLevel;
    }

    @JsonProperty("HSVTuningLevel")
    public HSVTuningLevel getHSVTuningLevel() {
        return hSVTuningLevel;
    }

    @JsonProperty("HSVTuningLevel")
    public void setHSVTuningLevel(HSVTuningLevel hSVTuningLevel) {
        this.hSVTuningLevel = hSVTuningLevel;
    }

    @JsonProperty("WhiteTuningLevel")
    public WhiteTuningLevel getWhiteTuningLevel() {
        return whiteTuningLevel;
    }

    @JsonProperty("WhiteTuningLevel")
    public void setWhiteTuningLevel(WhiteTuningLevel whiteTuningLevel) {
        this.whiteTuningLevel = whiteTuningLevel;
    }

}
