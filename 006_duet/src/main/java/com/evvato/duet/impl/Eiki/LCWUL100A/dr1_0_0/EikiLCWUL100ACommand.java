package com.evvato.duet.impl.Eiki.LCWUL100A.dr1_0_0;

/**
 * Turns the components' requests into the projector's text commands ("CF <function> <value>" to
 * set, "CR <function>" to read) and queues them on the module; the module adds the carriage
 * return when it sends. Levels arrive on the 0 to 255 panel scale and go out on the device's.
 */
public class EikiLCWUL100ACommand
{
    /** No start byte: a command begins with its function code. */
    public static final byte[] STX = null;
    /** Every command ends with a carriage return. */
    public static final byte[] ETX = {0x0D};

    private final SuperVideoProjector module;

    public EikiLCWUL100ACommand(SuperVideoProjector module)
    {
        this.module = module;
    }

    /** Queues one command text. */
    protected void send(String text)
    {
        if (module.getDebugState() >= SuperVideoProjector.INFO)
        {
            module.log(SuperVideoProjector.INFO, new StringBuffer("queue ").append(text).toString());
        }
        module.enQueue(text.getBytes());
    }

    /** Scales a 0 to 255 panel level to the device range 0 to max. */
    protected static int toDevice(int level, int max)
    {
        return EikiVideoProjector.fnScaleRange(level, 0, 255, 0, max);
    }

    public void SET_POWER(String value) { send("CF POWER " + value); }
    public void GET_POWER() { send("CR STATUS"); }
    public void GET_LAMP() { send("CR LAMPH"); }

    public void SET_INPUT1(String value) { send("CF INPUT1 " + value); }
    public void SET_INPUT2(String value) { send("CF INPUT2 " + value); }
    public void SET_INPUT3(String value) { send("CF INPUT3 " + value); }
    public void SET_INPUT4(String value) { send("CF INPUT4 " + value); }

    /** The input group and the source within it come back from two separate reads. */
    public void GET_INPUT()
    {
        send("CR INPUT");
        send("CR SOURCE");
    }

    public void SET_ASPECT(String value) { send("CF SCREEN " + value); }
    public void GET_ASPECT() { send("CR SCREEN"); }

    public void SET_BRIGHTNESS(int level) { send("CF BRIGHT " + toDevice(level, 63)); }
    public void GET_BRIGHTNESS() { send("CR BRIGHT"); }
    public void SET_CONTRAST(int level) { send("CF CONT " + toDevice(level, 63)); }
    public void GET_CONTRAST() { send("CR CONT"); }
    public void SET_COLOR(int level) { send("CF COLOR " + toDevice(level, 63)); }
    public void GET_COLOR() { send("CR COLOR"); }
    public void SET_TINT(int level) { send("CF TINT " + toDevice(level, 63)); }
    public void GET_TINT() { send("CR TINT"); }
    public void SET_SHARPNESS(int level) { send("CF SHARP " + toDevice(level, 31)); }
    public void GET_SHARPNESS() { send("CR SHARP"); }

    public void SET_VOLUME(int level) { send("CF VOLUME " + toDevice(level, 63)); }
    public void GET_VOLUME() { send("CR VOLUME"); }
    public void SET_MUTE(String value) { send("CF MUTE " + value); }
    public void GET_MUTE() { send("CR MUTE"); }

    public void SET_FREEZE(String value) { send("CF FREEZE " + value); }
    public void GET_FREEZE() { send("CR FREEZE"); }
    public void SET_PICTURE_MUTE(String value) { send("CF VMUTE " + value); }
    public void GET_PICTURE_MUTE() { send("CR VMUTE"); }

    public void SET_PIP(String value) { send("CF PIP " + value); }
    public void GET_PIP() { send("CR PIP"); }
    public void SET_PIP_POSITION(String value) { send("CF PIPPOS " + value); }
    public void SET_PIPINPUT(String value) { send("CF PIPMAININP " + value); }
    public void SET_PIPSUBINPUT(String value) { send("CF PIPSUBINPU " + value); }
    public void GET_PIPINPUT() { send("CR PIPMAININP"); }
    public void GET_PIPSUBINPUT() { send("CR PIPSUBINP"); }

    public void SET_MENU(String value) { send("CF MENU " + value); }
    public void SET_MENU_KEY(String value) { send("CF KEYEMU " + value); }
}
