package com.evvato.itgCommon.moduleCommon.netlinxUtils;

import com.evvato.duet.core.master.netlinx.DPS;
import com.evvato.duet.da.NetLinxDevice;
import EDU.oswego.cs.dl.util.concurrent.SynchronizedInt;

/**
 * Tracks channel and level counts in thread-safe ints, and re-announces the device whenever its
 * shape changes.
 */
public class ITGNetLinxDevice extends NetLinxDevice implements IITGNetLinxDevice
{

    /**
     * Start at 255 channels and 8 levels; the setters only raise these.
     */
    private final SynchronizedInt _channelCount = new SynchronizedInt(255);
    private final SynchronizedInt _levelCount = new SynchronizedInt(8);

    public ITGNetLinxDevice()
    {
        super();
    }

    public ITGNetLinxDevice(DPS dps, boolean virtualDevice)
    {
        super(dps, virtualDevice);
    }

    /**
     * Set the level type of the given level.
     *
     * @param level
     * @param levelType
     */
    @Override
    public void setLevelType(int level, int levelType)
    {
        // A single type is wrapped in a one-element array so both overloads share one path.
        setLevelType(level, new int[] { levelType });
    }

    /**
     * Set the level types of the given level, then re-initialize the device.
     *
     * @param level
     * @param levelTypes
     */
    @Override
    public void setLevelType(int level, int[] levelTypes)
    {
        // Types are applied before initialize, so re-initialization picks them up; notifyOnline
        // then re-announces the device.
        super.setLevelType(level, levelTypes);
        initialize();
        notifyOnline();
    }

    /**
     * Assign all LEVEL_TYPES to the given level (does not change the level count).
     *
     * @param level
     */
    @Override
    public void setLevelType(int level)
    {
        setLevelType(level, LEVEL_TYPES);
    }

    @Override
    public int getChannelCount()
    {
        return _channelCount.get();
    }

    @Override
    public int getLevelCount()
    {
        return _levelCount.get();
    }

    @Override
    public NetLinxDevice getNetLinxDevice()
    {
        return this;
    }

    @Override
    public void setChannelCount(int channelCount)
    {
        // Counts only grow: a request at or below the current value, including zero or negative,
        // changes nothing and skips re-initialization.
        if (channelCount <= getChannelCount())
        {
            return;
        }
        _channelCount.set(channelCount);
        // The base class is given the stored value, so it matches what getChannelCount reports.
        super.setChannelCount(getChannelCount());
        initialize();
        notifyOnline();
    }

    @Override
    public void setLevelCount(int levelCount)
    {
        // With no types given, all LEVEL_TYPES are assigned to the new top level.
        setLevelCount(levelCount, LEVEL_TYPES);
    }

    /**
     * Raise the level count to the number (never lowers it) and assign the type to that level.
     *
     * @param levelCount
     * @param levelType
     */
    @Override
    public void setLevelCount(int levelCount, int levelType)
    {
        setLevelCount(levelCount, new int[] { levelType });
    }

    /**
     * Raise the level count to the number (never lowers it) and assign the types to that level.
     *
     * @param levelCount
     * @param levelType
     */
    @Override
    public void setLevelCount(int levelCount, int[] levelType)
    {
        // Same grow-only rule as channels; asking for 5 when the count is 8 does nothing.
        if (levelCount <= getLevelCount())
        {
            return;
        }
        _levelCount.set(levelCount);
        super.setLevelCount(getLevelCount());
        // Types are set only on the level numbered levelCount, the new highest one; levels added
        // between the old and new count are left alone.
        super.setLevelType(levelCount, levelType);
        initialize();
        notifyOnline();
    }
}
