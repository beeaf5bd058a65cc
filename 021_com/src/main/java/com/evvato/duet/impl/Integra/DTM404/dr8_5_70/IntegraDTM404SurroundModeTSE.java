package com.evvato.duet.impl.Integra.DTM404.dr8_5_70;

import com.evvato.duet.impl.Onkyo.TXNR616.dr1_0_0.OnkyoTXNR616SurroundModeTSE;

/**
 * Listening modes of the receiver: those of the Onkyo TX-NR616 of part 016, which uses the same
 * control protocol (STEREO, DIRECT, ... and VALUES are inherited).
 */
public class IntegraDTM404SurroundModeTSE extends OnkyoTXNR616SurroundModeTSE
{
    protected IntegraDTM404SurroundModeTSE(String name)
    {
        super(name);
    }
}
