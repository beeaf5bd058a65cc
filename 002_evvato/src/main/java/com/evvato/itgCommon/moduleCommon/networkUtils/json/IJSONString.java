package com.evvato.itgCommon.moduleCommon.networkUtils.json;

/**
 * JSON Interface
 */
public interface IJSONString {

	 /**
     * @return a JSON Formatted String
     */
	public String toJSONString();

}
