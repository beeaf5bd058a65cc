package com.evvato.itgCommon.moduleCommon.netlinxUtils;

import com.evvato.duet.da.NetLinxDevice;

/**
 * Extends the ICSP device methods with channel and level count control and access to the
 * underlying NetLinxDevice.
 */
public interface IITGNetLinxDevice extends IIcspNetLinxDevice
{
    /**
     * Default level types assigned when a caller gives none; shared by setLevelCount(int) and
     * setLevelType(int).
     */
    public static final int[] LEVEL_TYPES = new int[] { 32, 33, 64, 79, 143 };

    public NetLinxDevice getNetLinxDevice();

    public int getChannelCount();

    public int getLevelCount();

    public void setChannelCount(int channelCount);

    public void setLevelCount(int levelCount);

    /**
     * Implementations may ignore a count that does not raise the current one.
     */
    public void setLevelCount(int levelCount, int levelType);

    public void setLevelCount(int levelCount, int[] levelTypes);

    /**
     * Assign all LEVEL_TYPES to the given level (does not change the level count).
     *
     * @param level
     */
    public void setLevelType(int level);

    /**
     * Set the level type of the given level.
     *
     * @param level
     * @param levelType
     */
    public void setLevelType(int level, int levelType);

    /**
     * Set the level types of the given level.
     *
     * @param level
     * @param levelTypes
     */
    public void setLevelType(int level, int[] levelTypes);
}
