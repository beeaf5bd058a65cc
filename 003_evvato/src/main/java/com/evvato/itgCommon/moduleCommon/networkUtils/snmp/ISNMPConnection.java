/*
 * Extends the common connection contract with a write of any object that returns a boolean.
 */
package com.evvato.itgCommon.moduleCommon.networkUtils.snmp;

import com.evvato.itgCommon.moduleCommon.networkUtils.common.IConnection;

public interface ISNMPConnection extends IConnection {
    
boolean write(Object data);
}
