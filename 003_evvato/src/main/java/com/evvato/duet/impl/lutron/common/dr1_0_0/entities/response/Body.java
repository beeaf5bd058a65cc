/*
 * Holds one response body as a Jackson-bound bean. Each named JSON section maps to its own field
 * through matching @JsonProperty annotations on the field, getter and setter. Deserialization
 * fills only the sections present in the payload and leaves the rest null. Any key that matches no
 * declared property goes into additionalProperties through the any-setter, and the any-getter
 * writes those keys back out. Round-tripping a body therefore keeps fields this class does not
 * model.
 */
package com.evvato.duet.impl.lutron.common.dr1_0_0.entities.response;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * On serialization, null sections are left out and present ones follow the listed order. Setting a
 * section to null removes it from the output instead of writing a JSON null.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "href",
        "Message",
        "LEDStatus",
        "ButtonStatus",
        "Login",
        "SingleSetPointHVACStatus",
        "DualSetPointHVACStatus",
        "ZoneStatus",
        "ZoneStatuses",
        "OccupancySensorStatuses",
        "OccupancySensorStatus",
        "Zone"
})
public class Body {

    // The wire name is lowercase "href", unlike the capitalised section names, and Jackson matches
    // names case-sensitively by default. "HREF" in a payload would land in additionalProperties,
    // not here.
    @JsonProperty("href")
    private String href;
    @JsonProperty("Message")
    private String message;
    // The explicit name keeps the wire key as "LEDStatus" whatever Jackson's default naming would
    // derive from the field or accessor spelling.
    @JsonProperty("LEDStatus")
    private LEDStatus lEDStatus;
    @JsonProperty("ButtonStatus")
    private ButtonStatus buttonStatus;
    @JsonProperty("Login")
    private Login login;
    @JsonProperty("SingleSetPointHVACStatus")
    private SingleSetPointHVACStatus singleSetPointHVACStatus;
    @JsonProperty("DualSetPointHVACStatus")
    private DualSetPointHVACStatus dualSetPointHVACStatus;
    @JsonProperty("ZoneStatus")
    private ZoneStatus zoneStatus;
    // The single and list forms of zone status are separate properties. A payload may carry
    // either, both or neither, and nothing here ties them together. The list is null until the key
    // appears, so the getter returns null, not an empty list, when the key is absent.
    @JsonProperty("ZoneStatuses")
    private List<ZoneStatus> zoneStatuses = null;
    // Same null default as ZoneStatuses. An empty JSON array arrives as an empty list, and
    // NON_NULL still writes it back because it is not null.
    @JsonProperty("OccupancySensorStatuses")
    private List<OccupancySensorStatus> occupancySensorStatuses = null;
    @JsonProperty("OccupancySensorStatus")
    private OccupancySensorStatus occupancySensorStatus;
    @JsonProperty("Zone")
    private Zone zone;
    // The catch-all map is hidden from normal property binding, so it never appears as its own
    // "additionalProperties" key. It is created eagerly, so the any-setter never meets a null map.
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @JsonProperty("href")
    public String getHref() {
        return href;
    }

    @JsonProperty("href")
    public void setHref(String href) {
        this.href = href;
    }

    @JsonProperty("Message")
    public String getMessage() {
        return message;
    }

    @JsonProperty("Message")
    public void setMessage(String message) {
        this.message = message;
    }

    @JsonProperty("LEDStatus")
    public LEDStatus getLEDStatus() {
        return lEDStatus;
    }

    @JsonProperty("LEDStatus")
    public void setLEDStatus(LEDStatus lEDStatus) {
        this.lEDStatus = lEDStatus;
    }

    @JsonProperty("ButtonStatus")
    public ButtonStatus getButtonStatus() {
        return buttonStatus;
    }

    @JsonProperty("ButtonStatus")
    public void setButtonStatus(ButtonStatus buttonStatus) {
        this.buttonStatus = buttonStatus;
    }

    @JsonProperty("Login")
    public Login getLogin() {
        return login;
    }

    @JsonProperty("Login")
    public void setLogin(Login login) {
        this.login = login;
    }

    @JsonProperty("SingleSetPointHVACStatus")
    public SingleSetPointHVACStatus getSingleSetPointHVACStatus() {
        return singleSetPointHVACStatus;
    }

    @JsonProperty("SingleSetPointHVACStatus")
    public void setSingleSetPointHVACStatus(SingleSetPointHVACStatus singleSetPointHVACStatus) {
        this.singleSetPointHVACStatus = singleSetPointHVACStatus;
    }

    @JsonProperty("DualSetPointHVACStatus")
    public DualSetPointHVACStatus getDualSetPointHVACStatus() {
        return dualSetPointHVACStatus;
    }

    @JsonProperty("DualSetPointHVACStatus")
    public void setDualSetPointHVACStatus(DualSetPointHVACStatus dualSetPointHVACStatus) {
        this.dualSetPointHVACStatus = dualSetPointHVACStatus;
    }

    @JsonProperty("ZoneStatus")
    public ZoneStatus getZoneStatus() {
        return zoneStatus;
    }

    @JsonProperty("ZoneStatus")
    public void setZoneStatus(ZoneStatus zoneStatus) {
        this.zoneStatus = zoneStatus;
    }

    @JsonProperty("ZoneStatuses")
    public List<ZoneStatus> getZoneStatuses() {
        return zoneStatuses;
    }

    @JsonProperty("ZoneStatuses")
    public void setZoneStatuses(List<ZoneStatus> zoneStatuses) {
        this.zoneStatuses = zoneStatuses;
    }

    @JsonProperty("OccupancySensorStatuses")
    public List<OccupancySensorStatus> getOccupancySensorStatuses() {
        return occupancySensorStatuses;
    }

    @JsonProperty("OccupancySensorStatuses")
    public void setOccupancySensorStatuses(List<OccupancySensorStatus> occupancySensorStatuses) {
        this.occupancySensorStatuses = occupancySensorStatuses;
    }

    @JsonProperty("OccupancySensorStatus")
    public OccupancySensorStatus getOccupancySensorStatus() {
        return occupancySensorStatus;
    }

    @JsonProperty("OccupancySensorStatus")
    public void setOccupancySensorStatus(OccupancySensorStatus occupancySensorStatus) {
        this.occupancySensorStatus = occupancySensorStatus;
    }

    @JsonProperty("Zone")
    public Zone getZone() {
        return zone;
    }

    @JsonProperty("Zone")
    public void setZone(Zone zone) {
        this.zone = zone;
    }

    // Returns the live map, not a copy, so changes made through it alter what is serialized.
    // Jackson writes each entry as a top-level key of this object.
    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    // Jackson calls this once for each unknown key. A repeated key overwrites the earlier value
    // through HashMap.put, so for {"X":1,"X":2} the map ends with X=2.
    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

}
