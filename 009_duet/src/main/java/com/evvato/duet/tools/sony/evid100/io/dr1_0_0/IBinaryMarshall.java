package com.evvato.duet.tools.sony.evid100.io.dr1_0_0;

/**
 * Marks a value holder that encodes and decodes values in the binary marshalling format.
 */
public interface IBinaryMarshall
{
}
