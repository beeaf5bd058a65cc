package com.evvato.itgCommon.moduleCommon.parsers;

import com.evvato.itgCommon.lang.text.StringUtils;
import com.evvato.itgCommon.moduleCommon.logger.bannerLogger.BannerLogger;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Generic String parser utility class designed to consume a single string where the raw data is formatted like a list
 * of KVP. Use the constructor to add a list of valid keys to parse on.
 */
public class ParserKeyValuePairs implements IParserKeyValuePairs {

    /**
     * the list of keys to extract the values from
     */
    private final List _keys;


    /**
     * Constructor
     * 
     * @param keys :
     */
    public ParserKeyValuePairs(List keys) {
        _keys = keys;
    }// ctor


    /**
     * return a map of the fully populated key value pairs.
     */
    public Map extractKeyValuePairs(String dataString) {
        // Every configured key is present in the result; a key not found in the data maps to null.
        Map kvp = new HashMap();

        // populate the map of key value pairs
        for (Iterator iter = getKeys().iterator(); iter.hasNext();) {
            String key = (String) iter.next();

            kvp.put(key, extractValue(dataString, key));

        }// endfor

        return kvp;
    }// extractKeyValuePairs


    /**
     * call extractKeyValuePairs()then report results to logger
     */
    public Map extractKeyValuePairsWithDebug(String dataString) {
        Map kvp = extractKeyValuePairs(dataString);

        reportKeyValuePairs(dataString, kvp);

        return kvp;
    }// extractKeyValuePairsWithDebug


    /**
     * return the element for a key
     * 
     * @param findKey :
     */
    public String extractValue(String dataString, String findKey) {
        // return null if not found
        String result = null;

        if (isKeyInString(dataString, findKey) == true) {
            // Takes the text after the first case-insensitive match of findKey, e.g. "A=1,B=2"
            // with keys "A=","B=" gives "1,B=2" for "A=".
            result = dataString.substring(StringUtils.indexOfIgnoreCase(dataString, findKey) + findKey.length());

            // continue to clean up the string if necessary
            for (Iterator iter = getKeys().iterator(); iter.hasNext();) {
                String key = (String) iter.next();

                // check for the findKey
                if ((StringUtils.notEqualsIgnoreCase(key, findKey)) && (StringUtils.containsIgnoreCase(result, key))) {
                    // cut off everything after the next key to cleanup results
                    result = StringUtils.removeEnd(result.substring(0, StringUtils.indexOfIgnoreCase(result, key)), ",");
                }
                // endif
            }// endfor
        }// endif isInString

        return result;
    }// extractValue


    /**
     * check if the key actually exists
     */
    public boolean isKeyInString(String dataString, String findKey) {
        return (StringUtils.containsIgnoreCase(dataString, findKey));
    }// isKeyInString


    /**
     * Gets the keys to extract the values from
     */
    private List getKeys() {
        return _keys;
    }// getKeys


    /**
     * write out the string values of the map of key value pairs to the banner logger
     * 
     * @param dataString : the original string of data
     * @param kvp : Map of the key value paris
     */
    private void reportKeyValuePairs(String dataString, Map kvp) {
        StringBuilder sb = new StringBuilder();

        sb.append(dataString);

        // populate the map of key value pairs
        for (Iterator iter = kvp.entrySet().iterator(); iter.hasNext();) {
            Map.Entry pair = (Map.Entry) iter.next();

            sb.append("\n\t");
            sb.append(pair.getKey());
            sb.append(" : [");
            sb.append(pair.getValue());
            sb.append("]");

        }// endfor

        // write output buffer to logger
        BannerLogger.logit(sb);

    }

} // End ParserKeyValuePairs Class
