/*
 * Jackson-mapped body of a request message that can carry a command, a command type, parameters,
 * login data, client settings, LED status or zone status. Each property is written under the
 * capitalised JSON name set on its field and accessors. Null properties are left out, so only the
 * parts that are set appear, in the fixed order listed.
 */
package com.evvato.duet.impl.lutron.common.dr1_0_0.entities.request;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

/**
 * With NON_NULL, any property left unset is omitted from the written JSON instead of being written
 * as null.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
    "Command",
    "CommandType",
    "Parameters",
    "Login",
    "ClientSetting",
    "LEDStatus",
    "ZoneStatus"
})
public class Body {

    // The Command object sits alongside a separate top-level CommandType string, and each is
    // written under its own key.
    @JsonProperty("Command")
    private Command command;
    @JsonProperty("CommandType")
    private String commandType;
    // Holds the shared Parameters type, which is distinct from the per-command parameter objects
    // that Command carries.
    @JsonProperty("Parameters")
    private Parameters parameters;
    @JsonProperty("Login")
    private Login login;
    @JsonProperty("ClientSetting")
    private ClientSetting clientSetting;
    // The field name keeps the lEDStatus casing, but JSON uses LEDStatus through the annotation.
    @JsonProperty("LEDStatus")
    private LEDStatus lEDStatus;
    @JsonProperty("ZoneStatus")
    private ZoneStatus zoneStatus;

    // The field and both accessors must carry the same JSON name, or Jackson would see two
    // differently named properties.
    @JsonProperty("Command")
    public Command getCommand() {
        return command;
    }

    @JsonProperty("Command")
    public void setCommand(Command command) {
        this.command = command;
    }

    @JsonProperty("CommandType")
    public String getCommandType() {
        return commandType;
    }

    @JsonProperty("CommandType")
    public void setCommandType(String commandType) {
        this.commandType = commandType;
    }

    @JsonProperty("Parameters")
    public Parameters getParameters() {
        return parameters;
    }

    @JsonProperty("Parameters")
    public void setParameters(Parameters parameters) {
        this.parameters = parameters;
    }

    @JsonProperty("Login")
    public Login getLogin() {
        return login;
    }

    @JsonProperty("Login")
    public void setLogin(Login login) {
        this.login = login;
    }

    @JsonProperty("ClientSetting")
    public ClientSetting getClientSetting() {
        return clientSetting;
    }

    @JsonProperty("ClientSetting")
    public void setClientSetting(ClientSetting clientSetting) {
        this.clientSetting = clientSetting;
    }

    @JsonProperty("LEDStatus")
    public LEDStatus getLEDStatus() {
        return lEDStatus;
    }

    @JsonProperty("LEDStatus")
    public void setLEDStatus(LEDStatus lEDStatus) {
        this.lEDStatus = lEDStatus;
    }

    @JsonProperty("ZoneStatus")
    public ZoneStatus getZoneStatus() {
        return zoneStatus;
    }

    @JsonProperty("ZoneStatus")
    public void setZoneStatus(ZoneStatus zoneStatus) {
        this.zoneStatus = zoneStatus;
    }

}
