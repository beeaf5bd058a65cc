/*
 * A value of the device SDK that a component hands from a module to the router: TagsByReaderInfo.
 */
package com.evvato.duet.devicesdk.type;

public class TagsByReaderInfo {
}
