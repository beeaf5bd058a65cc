package com.evvato.duet.rpm_phonebook.impl;

/**
 * cut down interface to enable pb status if necessary
 *
 */
public interface IPBStatusChannelUpdate {
    /**
     * Sets or clears the phonebook status channel.
     */
    public void pbSendPBStatusChannel(boolean value);
}
