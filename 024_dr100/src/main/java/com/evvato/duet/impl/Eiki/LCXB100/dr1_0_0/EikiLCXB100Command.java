package com.evvato.duet.impl.Eiki.LCXB100.dr1_0_0;

import com.evvato.duet.impl.Eiki.LCWUL100A.dr1_0_0.EikiLCWUL100ACommand;

/**
 * The same text commands as the LC-WUL100A (part 006): "CF <function> <value>" to set, "CR
 * <function>" to read, each ending with a carriage return. This projector reads its input group and
 * source separately and has a sharpness range of 0 to 15.
 */
public class EikiLCXB100Command extends EikiLCWUL100ACommand
{
    public EikiLCXB100Command(EikiVideoProjector module)
    {
        super(module);
    }

    public void GET_INPUT() { send("CR INPUT"); }
    public void GET_SOURCE() { send("CR SOURCE"); }

    public void SET_SHARPNESS(int level) { send("CF SHARP " + toDevice(level, 15)); }
}
