/*
 * Builds phonebook status and error feedback strings and hands them to the phonebook callback as
 * command feedback on port 1, stamped with the milliseconds elapsed since this object was created.
 */
package com.evvato.duet.rpm_phonebook.impl;

import com.evvato.duet.devicesdk.base.AdvancedEvent;
import com.evvato.duet.rpm_phonebook.IPhonebookConstants;

public class PBStatusMessaging implements IPhonebookConstants {
    private static final String ACT_ERROR = "ACT=ERR";
    private static final String ACT_STATUS = "ACT=STAT";
    private final IRPMPhonebook _abstraction;
    private final String _pbType;

    /**
     * Start of the elapsed time reported in MILS; set at construction and never reset.
     */
    private long _startTime = System.currentTimeMillis();

    public PBStatusMessaging(IRPMPhonebook callback, String pbType) {
        super();
        this._abstraction = callback;
        this._pbType = pbType;
    }

    public void postCompleteMessage() {
        // we don't send this
    }

    public void postErrorMessage(int count, String failedWhy) {
        postMessage(PBStatusMessageEnum.ERROR, count, failedWhy);
    }

    public void postStatusMessage(int count) {
        postMessage(PBStatusMessageEnum.STATUS, count, null);
    }

    private String createAction(PBStatusMessageEnum action) {
        // Unknown values give an empty action, leaving just "FB_PBSTATUS-" before the fields.
        switch (action.getValue()) {
            case PBStatusMessageEnum.STATUS_VALUE:
                return ACT_STATUS;
            case PBStatusMessageEnum.ERROR_VALUE:
                return ACT_ERROR;
            default:
                return "";
        }
    }

    private String getElipsedTime() {
        return String.valueOf(System.currentTimeMillis() - _startTime);
    }

    /**
     * For example, STATUS with type RPM and count 12, sent 3400 ms after construction, gives
     * FB_PBSTATUS-ACT=STAT,PBTYP=RPM,CNT=12,MILS=3400. ERROR adds ",MSG=" and the reason, which
     * shows as null when no reason was given.
     */
    private void postMessage(PBStatusMessageEnum action, int count, String msg) {
        StringBuilder sb = new StringBuilder();
        sb.append("FB_PBSTATUS");
        sb.append("-").append(createAction(action));
        sb.append(",");
        sb.append("PBTYP=").append(this._pbType);
        sb.append(",");
        sb.append("CNT=").append(count);
        sb.append(",");
        sb.append("MILS=").append(this.getElipsedTime());
        if (action.getValue() == PBStatusMessageEnum.ERROR_VALUE) {
            sb.append(",");
            sb.append("MSG=").append(msg);
        }
        this._abstraction.pbSendCommandFeedback(sb.toString(), new AdvancedEvent(sb.toString(), PBAdvancedEventType.PB),1);
    }
}
