package com.evvato.itgCommon.moduleCommon.parsers;

import java.util.Map;

/**
 * Keys are matched case-insensitively as substrings, so a key that is part of another key can
 * match inside it.
 */
public interface IParserKeyValuePairs {
    /**
     * return a map of the fully populated key value pairs.
     */
    Map extractKeyValuePairs(String dataString);

    /**
     * call extractKeyValuePairs()then report results to logger
     */
    Map extractKeyValuePairsWithDebug(String dataString);

    /**
     * return the element for a key
     * 
     * @param findKey
     *            :
     */
    String extractValue(String dataString, String findKey);

    /**
     * check if the key actually exists
     */
    boolean isKeyInString(String dataString, String findKey);
}
