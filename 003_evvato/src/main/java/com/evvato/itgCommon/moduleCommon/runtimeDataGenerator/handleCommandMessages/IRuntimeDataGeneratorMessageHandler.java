/*
 * Marker type with no methods, implemented by the runtime data command handler.
 */
package com.evvato.itgCommon.moduleCommon.runtimeDataGenerator.handleCommandMessages;

public interface IRuntimeDataGeneratorMessageHandler {


}
