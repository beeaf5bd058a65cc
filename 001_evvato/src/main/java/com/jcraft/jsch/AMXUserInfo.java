package com.jcraft.jsch;

/**
 * The project's answers to jsch's prompts for an SSH session: the configured password, and yes
 * to the host key question (the device's key is not known beforehand).
 */
public class AMXUserInfo implements UserInfo {

    private final String password;

    public AMXUserInfo(String password) {
        this.password = password;
    }

    public String getPassphrase() {
        return null;
    }

    public String getPassword() {
        return password;
    }

    public boolean promptPassword(String message) {
        return true;
    }

    public boolean promptPassphrase(String message) {
        return false;
    }

    public boolean promptYesNo(String message) {
        return true;
    }

    public void showMessage(String message) {
    }
}
