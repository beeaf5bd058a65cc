/*
 * Stores arbitrary objects under integer indexes, keyed internally by the decimal string; for
 * example, index 7 becomes key "7".
 */
package com.evvato.duet.devicesdk.component;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

class classMap
{
    private Map dataMap = new HashMap();

    private boolean keyExist(String key)
    {
        int t=0;
        return dataMap.containsKey(key) ? true : false;
    }

    public int getCount()
    {
        return dataMap.size();
    }

    /**
     * Adding an index that already exists replaces its object, so the count never grows on
     * duplicates.
     */
    public void addToMap(int index, Object data)
    {
        String key = Integer.toString(index);
        if(keyExist(key))
            dataMap.remove(key);

        dataMap.put(key, data);
    }

    /**
     * Returns null both for a missing index and for an index stored with null data.
     */
    public Object getByIndex(int index)
    {
        String key = Integer.toString(index);

        Object data = null;
        if(keyExist(key))
            data = dataMap.get(key);

        return data;
    }

    public void removeByIndex(int index)
    {
        String key = Integer.toString(index);

        if(keyExist(key))
            dataMap.remove(key);
    }

    /**
     * Returns the keys as Strings in HashMap iteration order, which is unspecified. Callers that
     * need ints must parse them, for example Integer.parseInt("7").
     */
    public ArrayList getIndexList()
    {
        ArrayList indexList = new ArrayList();
        Map.Entry entry;
        Set set = dataMap.entrySet();
        Iterator it = set.iterator();
        while(it.hasNext()){
            entry = (Map.Entry) it.next();
            indexList.add((String) entry.getKey());
        }

        return indexList;
    }

    public void clear()
    {
        dataMap.clear();
    }
}
