/*
 * Keeps an on/off state for each aux number in a HashMap. The key is the number's decimal string,
 * so aux 3 is stored under "3". Callers add, look up, remove and list entries by number; keyExist
 * is the only method that takes the string key directly.
 */
package com.evvato.duet.devicesdk.component;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

class auxMap
{
  public auxMap() {
    AUXDataMap = new HashMap();
  }

  public boolean keyExist(String key) {
    boolean ky = false;
    ky = AUXDataMap.containsKey(key);
    return ky;
  }

  public boolean indexExist(int aux) {
    String key = Integer.toString(aux);
    return keyExist(key);
  }

  /**
   * Adding an aux that already exists replaces its state; addAux(3, true) followed by addAux(3,
   * false) leaves "3" mapped to false.
   */
  public void addAux(int aux, boolean state) {
    String key = Integer.toString(aux);
    if (keyExist(key))
      AUXDataMap.remove(key);
    auxState auxst = new auxState(state);
    AUXDataMap.put(key, auxst);
  }

  /**
   * An unknown aux returns false, the same as an aux stored as off. Use indexExist to tell the two
   * cases apart.
   */
  public boolean getAuxState(int aux) {
    String key = Integer.toString(aux);
    boolean st = false;

    if (keyExist(key)) {
      auxState auxs = (auxState)AUXDataMap.get(key);
      st = auxs.isState();
    }
    return st;
  }

  /**
   * Returns true only when an entry was present and removed; removing an unknown aux changes
   * nothing and returns false.
   */
  public boolean removeAux(int aux) {
    boolean res = false;
    String key = Integer.toString(aux);
    if (keyExist(key)) {
      AUXDataMap.remove(key);
      res = true;
    }
    return res;
  }

  /**
   * Returns the keys as Strings such as "3", not as numbers. The order is whatever the HashMap
   * iterates, so it is neither insertion order nor numeric order.
   */
  public ArrayList getIndexList() {
    ArrayList ky = new ArrayList();
    Set set = AUXDataMap.entrySet();
    Iterator i = set.iterator();
    while (i.hasNext()) {
      Map.Entry me = (Map.Entry)i.next();
      ky.add((String)me.getKey());
    }
    return ky;
  }

  private Map AUXDataMap = null;

  private class auxState
  {
    public auxState(boolean xstate)
    {
      m_state = xstate;
    }

    public boolean isState() {
      return m_state;
    }

    private boolean m_state = false;
  }
}
