package com.evvato.duet.impl.Integra.DTM404.dr8_5_70;

import com.evvato.duet.impl.Onkyo.TXNR616.dr1_0_0.OnkyoTXNR616SignalType;

/**
 * Signal types of the receiver's inputs. The receiver speaks the same control protocol as the
 * Onkyo TX-NR616 of part 016 and has the same kinds of inputs, so its signal types are that
 * module's (LINE_SGNL, SPDIF_COAX, SPDIF_OPT, PHONO_SGNL, RF_COAX, RF_AM, ETHERNET, USB, CUSTOM,
 * INTERNAL and VALUES are inherited).
 */
public class IntegraDTM404SignalType extends OnkyoTXNR616SignalType
{
    protected IntegraDTM404SignalType(String name)
    {
        super(name);
    }
}
