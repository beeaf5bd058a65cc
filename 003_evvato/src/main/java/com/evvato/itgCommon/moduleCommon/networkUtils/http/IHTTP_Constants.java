package com.evvato.itgCommon.moduleCommon.networkUtils.http;

/**
 * Constants of the library's HTTP connections.
 */
public interface IHTTP_Constants {
}
