package com.evvato.duet.impl.Mitsubishi.LDT551V.dr1_0_0;

/**
 * The LDT551V's commands, as its module and components send them: ASCII, each made of the
 * monitor's ID "00", a command code and its value, ended by CR. Levels (0..255) go scaled to the
 * monitor's range (0..100, sharpness 0..24) as three digits ("00BR050"); the monitor echoes a setting it took, and answers a query ("00vP", "00vI", "00vV") with its
 * code and the present value ("00vP1").
 */
public class Command
{
    /** The top of the monitor's volume range. */
    static final int MAX_VOLUME = 100;

    private final MitsubishiMonitor module;

    public Command(MitsubishiMonitor module)
    {
        this.module = module;
    }

    private void send(String code)
    {
        module.send("00" + code);
    }

    private void level(String code, int level, int max)
    {
        level = Math.round(level * (float) max / 255);
        send(code + (level < 10 ? "00" : level < 100 ? "0" : "") + level);
    }

    /** The monitor's value (0..max) as a level (0..255). */
    static int toLevel(int value, int max)
    {
        return Math.round(value * 255f / max);
    }

    public void SET_POWER(boolean on)
    {
        send(on ? "!" : "\"");
    }

    public void GET_POWER()
    {
        send("vP");
    }

    /** The input's code: r1 (RGB), d1 (DVI), h1/h2 (HDMI), p1 (DisplayPort), c1, v1, o1. */
    public void SET_INPUT(String input)
    {
        send("_" + input);
    }

    public void GET_INPUT()
    {
        send("vI");
    }

    public void GET_VOLUME()
    {
        send("vV");
    }

    public void SET_BRIGHTNESS(int level)
    {
        level("BR", level, MitsubishiDisplayComponentImpl.MAX_BRIGHTNESS);
    }

    public void SET_COLOR(int level)
    {
        level("CO", level, MitsubishiDisplayComponentImpl.MAX_COLOR);
    }

    public void SET_CONTRAST(int level)
    {
        level("CR", level, MitsubishiDisplayComponentImpl.MAX_CONTRAST);
    }

    public void SET_SHARPNESS(int level)
    {
        level("SH", level, MitsubishiDisplayComponentImpl.MAX_SHARPNESS);
    }

    public void SET_TINT(int level)
    {
        level("TI", level, MitsubishiDisplayComponentImpl.MAX_TINT);
    }

    public void SET_VOLUME(int level)
    {
        level("VL", level, MAX_VOLUME);
    }

    /** 1 mutes the sound, 0 unmutes it. */
    public void SET_VOLMUTE(int mute)
    {
        send("MU" + mute);
    }

    /** 1 for a full picture, 2 for picture-in-picture, 4 for a frozen picture. */
    public void SET_PIP(int mode)
    {
        send("PI" + mode);
    }
}
