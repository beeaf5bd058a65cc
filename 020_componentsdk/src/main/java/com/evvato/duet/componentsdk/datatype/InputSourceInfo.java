/*
 * Exposes an input source both by name and by numeric index.
 */
package com.evvato.duet.componentsdk.datatype;

public interface InputSourceInfo {
    String getInputSource();
    int getInputSourceIndex();
}
