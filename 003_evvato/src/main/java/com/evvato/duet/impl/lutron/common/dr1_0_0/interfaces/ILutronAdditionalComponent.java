/*
 * Declares refresh, reinitialize and recording a named preset for a numbered device.
 */
package com.evvato.duet.impl.lutron.common.dr1_0_0.interfaces;

public interface ILutronAdditionalComponent {
    public void refresh();
    public void reinitialize();
    public void updatePresetInfo(int device, String preset, String name);
}
