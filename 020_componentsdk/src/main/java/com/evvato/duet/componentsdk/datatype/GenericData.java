/*
 * Static helpers that move a PropertiesLinkedMap's selection and return the index the caller
 * should keep. Each move first selects the caller's currentIndex so the map starts from the
 * caller's state, then either cycles to the next entry or selects a given index or key. The
 * overloads that take event arguments call ComponentEventHandler.handle with the id and the new
 * key only when the move takes place.
 */
package com.evvato.duet.componentsdk.datatype;

import com.evvato.duet.componentsdk.event.ComponentEventHandler;

import java.util.Map;

public class GenericData {
    private static final String INVALID = "";
    
    public static String getPropertyMapSelected(int currentIndex, PropertiesLinkedMap propMap) {
        try {
            return propMap.getKey(currentIndex);
        } catch (IndexOutOfBoundsException e) {
            // An index the map rejects yields an empty string instead of an exception.
            return INVALID;
        }
    }

    public static int manageCyclePropertyMap(int currentIndex, PropertiesLinkedMap propMap) {
        propMap.select(currentIndex);
        // Wraps to the start: with 3 entries and index 2 selected, (2 + 1) % 3 gives 0. The map
        // itself is not moved to the returned index.
        return (propMap.getSelectedIndex() + 1) % propMap.listSize();
    }

    public static int manageCyclePropertyMap(int currentIndex, PropertiesLinkedMap propMap, String event, Map eventHandlers, String id) {
        propMap.select(currentIndex);
        int selected = (propMap.getSelectedIndex() + 1) % propMap.listSize();
        // The event fires only when the selection actually moved; with a single entry it never
        // does. The payload is the id/key pair, as used by the change methods.
        if (selected != currentIndex) {
            ComponentEventHandler.handle(event, currentIndex, eventHandlers, new String[]{id, propMap.getKey(selected)});
        }
        return selected;
    }
    
    public static int managePropertyMapChange(int currentIndex, int newIndex, PropertiesLinkedMap propMap) {
        propMap.select(currentIndex);
        return propMap.select(newIndex) ? newIndex : currentIndex;
    }

    public static int managePropertyMapChange(int currentIndex, int newIndex, PropertiesLinkedMap propMap, String event, Map eventHandlers, String id) {
        propMap.select(currentIndex);
        if (propMap.select(newIndex)) {
            // Unlike the cycle variant, this fires whenever the map accepts newIndex, even when it
            // equals currentIndex.
            ComponentEventHandler.handle(event, currentIndex, eventHandlers, new String[]{id, propMap.getKey(newIndex)});
            return newIndex;
        }
        return currentIndex;
    }
    
    public static int managePropertyMapChange(int currentIndex, String newKey, PropertiesLinkedMap propMap) {
        propMap.select(currentIndex);
        // On success the index is read from the map's selection for that key; a rejected key keeps
        // currentIndex.
        return propMap.selectKey(newKey) ? propMap.getSelectedIndex() : currentIndex;
    }

    public static int managePropertyMapChange(int currentIndex, String newKey, PropertiesLinkedMap propMap, String event, Map eventHandlers, String id) {
        propMap.select(currentIndex);
        if (propMap.selectKey(newKey)) {
            int newIndex = propMap.getSelectedIndex(); 
            ComponentEventHandler.handle(event, currentIndex, eventHandlers, new String[]{id, newKey});
            return newIndex;
        }
        return currentIndex;
    }
}
