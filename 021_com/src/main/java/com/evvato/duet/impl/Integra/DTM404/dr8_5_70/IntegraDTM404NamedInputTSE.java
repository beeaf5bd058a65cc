package com.evvato.duet.impl.Integra.DTM404.dr8_5_70;

import com.evvato.duet.impl.Onkyo.TXNR616.dr1_0_0.OnkyoTXNR616NamedInputTSE;

/**
 * Named inputs of the receiver: those of the Onkyo TX-NR616 of part 016, which uses the same
 * control protocol (GAME, SERVER, IRADIO, USB, NETWORK, SOURCE are inherited), and the universal
 * port that the Onkyo lacks.
 */
public class IntegraDTM404NamedInputTSE extends OnkyoTXNR616NamedInputTSE
{
    protected IntegraDTM404NamedInputTSE(String name)
    {
        super(name);
    }

    public static final IntegraDTM404NamedInputTSE UNIV_PORT = new IntegraDTM404NamedInputTSE("UNIV_PORT");
}
