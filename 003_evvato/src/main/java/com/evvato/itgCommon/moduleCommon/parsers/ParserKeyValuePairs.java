/*
 * Turns a free-form string into a map of values for a fixed list of keys, matching keys without
 * regard to case. extractKeyValuePairs walks the key list and calls extractValue once per key.
 * extractValue takes the text after the key's first occurrence and cuts it where any other listed
 * key begins. The debug variant logs the input and each resulting pair through BannerLogger. The
 * static helper works differently: it splits on a delimiter and pairs tokens that alternate as key
 * and value.
 */
package com.evvato.itgCommon.moduleCommon.parsers;

import com.evvato.itgCommon.lang.text.StringUtils;
import com.evvato.itgCommon.moduleCommon.logger.bannerLogger.BannerLogger;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ParserKeyValuePairs implements IParserKeyValuePairs
{
	private final List _keys;
	
	public static Map stringKeyValuePairsToMap(String dataString,String delimiter)	
	{
		String[] lst = StringUtils.split(dataString,delimiter);
		
		// Keeps the order in which keys are first seen; a repeated key replaces its value but
		// keeps its first position, e.g. "a,1,b,2,a,3" with "," gives {a=3, b=2}.
		Map map = new LinkedHashMap();
		
		// Values are taken in pairs; with an odd token count the trailing key without a value is
		// skipped.
		for(int i = 0 ; i < (lst.length-1) ; i = i + 2)
		{
			map.put(lst[i],lst[i+1]);
					
		}
		
		
		return map;
	}
	
	public ParserKeyValuePairs(final List keys) 
	{
		_keys = keys;
	}

	private List getKeys()
	{
		return _keys;
	}

	private void reportKeyValuePairs(String dataString, Map kvp)
	{
		StringBuilder sb = new StringBuilder();
		
		sb.append(dataString);
		
		Iterator iter = kvp.entrySet().iterator();
		Map.Entry pair;
		
		while (iter.hasNext())
		{
			pair = (Map.Entry) iter.next();
			sb.append("\n\t");
			sb.append(pair.getKey());
			sb.append(" : [");
			sb.append(pair.getValue());
			sb.append("]");
		}

		BannerLogger.logit(sb);
	}

	public Map extractKeyValuePairs(String dataString)
	{
		String key;
		// Every listed key gets an entry, holding null when the key is absent; a HashMap does not
		// keep the list order.
		Map kvp = new HashMap();
		Iterator iter = getKeys().iterator();
		
		while (iter.hasNext())
		{
			key = (String) iter.next();
			kvp.put(key, extractValue(dataString, key));	
		}

		return kvp;
	}
	
	public Map extractKeyValuePairsWithDebug(String dataString)
	{
		Map kvp = extractKeyValuePairs(dataString);
		
		reportKeyValuePairs(dataString,kvp);			
		
		return kvp;
	}


	public String extractValue(String dataString, String findKey)
	{
		String key;
		// Stays null when the key does not occur, and that null is what goes into the map.
		String result = null;
		
		if (isKeyInString(dataString, findKey))
		{
			// Starts right after the first case-insensitive match, so with keys ["Name=","Port="]
			// and "Name=abc,Port=10" the lookup for "Name=" begins as "abc,Port=10".
			result = dataString.substring(StringUtils.indexOfIgnoreCase(dataString, findKey) + findKey.length());
			
			Iterator iter = getKeys().iterator();
			
			// Cut the value off where any other known key begins
			while (iter.hasNext())
			{
				key = (String) iter.next();
				
				if(StringUtils.notEqualsIgnoreCase(key, findKey))
				{
					if (StringUtils.containsIgnoreCase(result, key))
					{
						// Each cut shortens the result, so the earliest other key wins; the
						// example becomes "abc," and then "abc" once one trailing comma is
						// removed.
						result = StringUtils.removeEnd(result.substring(0, StringUtils.indexOfIgnoreCase(result, key)),",");
					}
				}
			}
			
			return result;
		}
		else
		{
			return result;
		}
	}

	public boolean isKeyInString(String dataString, String findKey)
	{
		return StringUtils.containsIgnoreCase(dataString, findKey);
	}
}
