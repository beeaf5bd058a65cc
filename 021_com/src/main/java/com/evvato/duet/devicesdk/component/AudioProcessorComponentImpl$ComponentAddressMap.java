/*
 * Maps integer indexes to address strings, keyed by the index's decimal text in a HashMap. Lookups
 * go by index, by address through a linear scan, or as whole lists of keys or addresses. Those
 * lists follow HashMap iteration order and are not sorted.
 */
package com.evvato.duet.devicesdk.component;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

class ComponentAddressMap
{
    private Map componentAddressMap = new HashMap();

    /**
     * Check if key exist in Address Map
     */
    public boolean keyExist(String key)
    {
        boolean exist = false;
        exist = componentAddressMap.containsKey(key);
        return exist;
    }

    /**
     * Add Address Map Method
     */
    public void addAddressMap(int index, String address)
    {
        // Example: index 12 becomes key "12", and any address already stored for 12 is replaced.
        String key = Integer.toString(index);

        if(keyExist(key))
        {
            componentAddressMap.remove(key);
        }
        componentAddressMap.put(key,address);

    }// end addAddressMap

    /**
     * Get Address by index
     */
    public String getAddressByIndex(int index)
    {
        String key = Integer.toString(index);
        // Returns an empty string rather than null for an unknown index.
        String address = "";
        if(keyExist(key))
        {
            address = (String)componentAddressMap.get(key);
        }
        return address;
    }

    /**
     * Remove Address by index
     */
    public boolean removeAddressByIndex(int index)
    {
        boolean removed = false;
        String key = Integer.toString(index);
        if(keyExist(key))
        {
            componentAddressMap.remove(key);
            // Returns false when nothing was stored under the index.
            removed = true;
        }
        return removed;
    }

    /**
     * Return Index List
     */
    public ArrayList getIndexList()
    {
        ArrayList indexList = new ArrayList();
        //get the indexList here
        for (Iterator i = componentAddressMap.entrySet().iterator(); i.hasNext(); )
        {
            Map.Entry entry = (Map.Entry) i.next();
            // Keys come back as strings such as "12", not as Integers.
            indexList.add((String)entry.getKey());
        }
        return indexList;
    }

    /**
     * Return Address List
     */
    public ArrayList getAddressList()
    {
        ArrayList addressList = new ArrayList();
        //get the addressList here
        for (Iterator i = componentAddressMap.entrySet().iterator(); i.hasNext(); )
        {
            Map.Entry entry = (Map.Entry) i.next();
            addressList.add(entry.getValue());
        }
        return addressList;
    }

    /**
     * Get index for a address
     */
    public int getIndexByAddress(String address)
    {
        // Integer.MIN_VALUE is returned when no stored address matches.
        int index = Integer.MIN_VALUE;
        int i = 0;

        for (Iterator iter = componentAddressMap.entrySet().iterator(); iter.hasNext(); )
        {
            Map.Entry entry = (Map.Entry) iter.next();
            // Every key was built with Integer.toString, so parsing it back always succeeds.
            i = Integer.parseInt((String)entry.getKey());
            // Matching ignores case and stops at the first hit in HashMap order, so with duplicate
            // addresses either index may be returned. A null address throws NullPointerException
            // once the map holds any entry.
            if(address.equalsIgnoreCase(getAddressByIndex(i)))
            {
                //break out
                index = i;
                break;
            }
        }
        return index;
    }
    
}
