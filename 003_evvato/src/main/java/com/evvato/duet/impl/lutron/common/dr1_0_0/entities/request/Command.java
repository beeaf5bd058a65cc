/*
 * Jackson-mapped command payload that pairs a command type string with optional parameter objects
 * for dimmed, switched, receptacle, CCO, shade, spectrum tuning, white tuning, tilted shade and
 * fan speed. Because of NON_NULL, only the parameter objects that are set are written, after
 * CommandType, in the order listed. Callers fill in the type and the matching parameters object
 * through the setters, and Jackson uses the same annotated names for reading and writing.
 */
package com.evvato.duet.impl.lutron.common.dr1_0_0.entities.request;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

/**
 * The order places CommandType first, followed by each parameter block in the declared sequence.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
    "CommandType",
    "DimmedLevelParameters",
    "SwitchedLevelParameters",
    "ReceptacleLevelParameters",
    "CCOLevelParameters",
    "ShadeLevelParameters",
    "SpectrumTuningLevelParameters",
    "WhiteTuningLevelParameters",
    "ShadeWithTiltLevelParameters",
    "ShadeWithTiltWhenClosedLevelParameters",
    "FanSpeedParameters"
})
public class Command {

    // A plain string that says which command is meant. The class itself does not tie it to any
    // parameter field.
    @JsonProperty("CommandType")
    private String commandType;
    // Each parameter field is independent, so setting one does not clear the others, and any
    // non-null ones are all written.
    @JsonProperty("DimmedLevelParameters")
    private DimmedLevelParameters dimmedLevelParameters;
    @JsonProperty("SwitchedLevelParameters")
    private SwitchedLevelParameters switchedLevelParameters;
    @JsonProperty("ReceptacleLevelParameters")
    private ReceptacleLevelParameters receptacleLevelParameters;
    // The field keeps the cCOLevelParameters casing, while the JSON name comes from the annotation
    // as CCOLevelParameters.
    @JsonProperty("CCOLevelParameters")
    private CCOLevelParameters cCOLevelParameters;
    @JsonProperty("ShadeLevelParameters")
    private ShadeLevelParameters shadeLevelParameters;
    // Spectrum tuning and white tuning each have their own parameter type.
    @JsonProperty("SpectrumTuningLevelParameters")
    private SpectrumTuningLevelParameters spectrumTuningLevelParameters;
    @JsonProperty("WhiteTuningLevelParameters")
    private WhiteTuningLevelParameters whiteTuningLevelParameters;
    // Two tilt variants are kept as separate properties with their own types.
    @JsonProperty("ShadeWithTiltLevelParameters")
    private ShadeWithTiltLevelParameters shadeWithTiltLevelParameters;
    @JsonProperty("ShadeWithTiltWhenClosedLevelParameters")
    private ShadeWithTiltWhenClosedLevelParameters shadeWithTiltWhenClosedLevelParameters;
    // Last in the property order, so the fan speed block is written after all other parameter
    // blocks.
    @JsonProperty("FanSpeedParameters")
    private FanSpeedParameters fanSpeedParameters;

    // The accessors repeat the field's JSON name, which keeps reading and writing on the same key.
    @JsonProperty("CommandType")
    public String getCommandType() {
        return commandType;
    }

    @JsonProperty("CommandType")
    public void setCommandType(String commandType) {
        this.commandType = commandType;
    }

    @JsonProperty("DimmedLevelParameters")
    public DimmedLevelParameters getDimmedLevelParameters() {
        return dimmedLevelParameters;
    }

    @JsonProperty("DimmedLevelParameters")
    public void setDimmedLevelParameters(DimmedLevelParameters dimmedLevelParameters) {
        this.dimmedLevelParameters = dimmedLevelParameters;
    }

    @JsonProperty("SwitchedLevelParameters")
    public SwitchedLevelParameters getSwitchedLevelParameters() {
        return switchedLevelParameters;
    }

    @JsonProperty("SwitchedLevelParameters")
    public void setSwitchedLevelParameters(SwitchedLevelParameters switchedLevelParameters) {
        this.switchedLevelParameters = switchedLevelParameters;
    }

    @JsonProperty("ReceptacleLevelParameters")
    public ReceptacleLevelParameters getReceptacleLevelParameters() {
        return receptacleLevelParameters;
    }

    @JsonProperty("ReceptacleLevelParameters")
    public void setReceptacleLevelParameters(ReceptacleLevelParameters receptacleLevelParameters) {
        this.receptacleLevelParameters = receptacleLevelParameters;
    }

    @JsonProperty("CCOLevelParameters")
    public CCOLevelParameters getCCOLevelParameters() {
        return cCOLevelParameters;
    }

    @JsonProperty("CCOLevelParameters")
    public void setCCOLevelParameters(CCOLevelParameters cCOLevelParameters) {
        this.cCOLevelParameters = cCOLevelParameters;
    }

    @JsonProperty("ShadeLevelParameters")
    public ShadeLevelParameters getShadeLevelParameters() {
        return shadeLevelParameters;
    }

    @JsonProperty("ShadeLevelParameters")
    public void setShadeLevelParameters(ShadeLevelParameters shadeLevelParameters) {
        this.shadeLevelParameters = shadeLevelParameters;
    }

    // Like every other accessor pair here, these read and write the field with no checks or
    // conversion.
    @JsonProperty("SpectrumTuningLevelParameters")
    public SpectrumTuningLevelParameters getSpectrumTuningLevelParameters() {
        return spectrumTuningLevelParameters;
    }

    @JsonProperty("SpectrumTuningLevelParameters")
    public void setSpectrumTuningLevelParameters(SpectrumTuningLevelParameters spectrumTuningLevelParameters) {
        this.spectrumTuningLevelParameters = spectrumTuningLevelParameters;
    }

    @JsonProperty("WhiteTuningLevelParameters")
    public WhiteTuningLevelParameters getWhiteTuningLevelParameters() {
        return whiteTuningLevelParameters;
    }

    @JsonProperty("WhiteTuningLevelParameters")
    public void setWhiteTuningLevelParameters(WhiteTuningLevelParameters whiteTuningLevelParameters) {
        this.whiteTuningLevelParameters = whiteTuningLevelParameters;
    }

    @JsonProperty("ShadeWithTiltLevelParameters")
    public ShadeWithTiltLevelParameters getShadeWithTiltLevelParameters() {
        return shadeWithTiltLevelParameters;
    }

    @JsonProperty("ShadeWithTiltLevelParameters")
    public void setShadeWithTiltLevelParameters(ShadeWithTiltLevelParameters shadeWithTiltLevelParameters) {
        this.shadeWithTiltLevelParameters = shadeWithTiltLevelParameters;
    }

    @JsonProperty("ShadeWithTiltWhenClosedLevelParameters")
    public ShadeWithTiltWhenClosedLevelParameters getShadeWithTiltWhenClosedLevelParameters() {
        return shadeWithTiltWhenClosedLevelParameters;
    }

    @JsonProperty("ShadeWithTiltWhenClosedLevelParameters")
    public void setShadeWithTiltWhenClosedLevelParameters(ShadeWithTiltWhenClosedLevelParameters shadeWithTiltWhenClosedLevelParameters) {
        this.shadeWithTiltWhenClosedLevelParameters = shadeWithTiltWhenClosedLevelParameters;
    }

    @JsonProperty("FanSpeedParameters")
    public FanSpeedParameters getFanSpeedParameters() {
        return fanSpeedParameters;
    }

    @JsonProperty("FanSpeedParameters")
    public void setFanSpeedParameters(FanSpeedParameters fanSpeedParameters) {
        this.fanSpeedParameters = fanSpeedParameters;
    }

}
