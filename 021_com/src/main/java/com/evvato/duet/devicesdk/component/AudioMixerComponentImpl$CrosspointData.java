/*
 * Holds one crosspoint value and its mute flag; the no-argument constructor leaves the value at
 * Integer.MIN_VALUE with mute off.
 */
package com.evvato.duet.devicesdk.component;

/**
 * crosspoint data. This class handles the data for a crosspoint
 *
 */
class CrosspointData
{
    int m_crosspoint = Integer.MIN_VALUE;
    boolean m_muteOn = false;

    /**
     * Constructor
     */
    public CrosspointData()
    {
        // do nothing
    }

    public CrosspointData(int level, boolean on)
    {
        // The level argument is stored as the crosspoint value and on as the mute flag.
        m_crosspoint = level;
        m_muteOn = on;
    }

    public int getCrosspoint()
    {
        return m_crosspoint;
    }

    public boolean isMuteOn()
    {
        return m_muteOn;
    }
} // End CrosspointData class
