/*
 * Holds the live status of one VoIP call under a fixed call ID: its state and prompt codes plus
 * the caller's number and name. setCallerID fills number and name together by splitting a
 * caller-ID string, while the setters change one field at a time.
 */
package com.evvato.duet.impl.biamp.tesira.dr2_0_0;

import java.util.StringTokenizer;

public class VoIPCallStatus {

    private int callID;
    private int callState;
    private int callPrompt;
    private String callNumber;
    private String callName;

    public VoIPCallStatus(int callID)  {
        this.callID = callID;
        // State and prompt start at their UNKNOWN codes (0), and number and name start as empty
        // strings, until a setter stores something else.
        this.callState = VoIPCallState.VOIP_CALL_STATE_UNKNOWN;
        this.callPrompt = VoIPCallPrompt.VOIP_PROMPT_UNKNOWN;
        this.callNumber = "";
        this.callName = "";
    }

    public int getCallPrompt() {
        return this.callPrompt;
    }

    public void setCallPrompt(int callPrompt) {
        this.callPrompt = callPrompt;
    }

    public int getCallState() {
        return this.callState;
    }

    public void setCallState(int callState) {
        this.callState = callState;
    }

    public int getCallID() {
        return this.callID;
    }

    public String getCallerNumber() {
        return this.callNumber;
    }

    public String getCallerName() {
        return this.callName;
    }
    public void setCallerNumber(String number) {
        this.callNumber = number;
    }

    public void setCallerName(String name) {
        this.callName = name;
    }

    public void setCallerID(String callerID) {
        if (callerID != null) {
            // The delimiter string holds two characters, a backslash and a double quote.
            // StringTokenizer skips runs of adjacent delimiters, so no empty tokens are counted.
            StringTokenizer tokens = new StringTokenizer(callerID, "\\\"");

            // For example, a"b"c gives three tokens a, b, c, so the number is b and the name is
            // empty; a"b"c"d gives four tokens, so the number is b and the name is c. Any other
            // count clears both fields, and a null argument leaves them unchanged.
            switch (tokens.countTokens()) {
                case 3 : {
                    tokens.nextToken();                     //  Skip Leading Token
                    this.callNumber = tokens.nextToken();   //  Extract Phone Number
                    this.callName = "";                     //  Hold number Only
                    break;
                }
                case 4 : {
                    tokens.nextToken();                     //  Skip Leading Token
                    this.callNumber = tokens.nextToken();   //  Extract Phone Number
                    this.callName = tokens.nextToken();     //  Extract Caller Name
                    break;
                } default : {
                    this.callNumber = "";                   //  Unknown Call: Not A Phone Number
                    this.callName = "";                     //  Unknown Call: Not A Phone Name
                }
            }
        }

    }
}
