/*
 * Carries a colour point as two Float coordinates, which Jackson writes under X and then Y,
 * omitting each when it is null.
 */
package com.evvato.duet.impl.lutron.common.dr1_0_0.entities.request;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
    "X",
    "Y"
})
public class XYTuningLevel {

    // The single-letter keys are fixed by the annotations. For example, x 0.3 and y 0.4 serialise
    // as {"X":0.3,"Y":0.4}.
    @JsonProperty("X")
    private Float x;
    @JsonProperty("Y")
    private Float y;

    @JsonProperty("X")
    public Float getX() {
        return x;
    }

    @JsonProperty("X")
    public void setX(Float x) {
        this.x = x;
    }

    

    @JsonProperty("Y")
    public Float getY() {
        return y;
    }

    @JsonProperty("Y")
    public void setY(Float y) {
        this.y = y;
    }

    

}
