package com.evvato.duet.componentsdk.utilities;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Every change copies the backing set and swaps the copy in, so an iterator taken earlier walks
 * the set it started on while add and remove go ahead.
 */
public class CopyOnWriteSet
{
    @SuppressWarnings("unused")
    private Set set = null;

    /**
     * Adds the object to a fresh copy of the set and swaps the copy in.
     *
     * @param o
     * @return false if the object was already present
     */
    public final boolean add(Object o) {
        // A duplicate leaves the set untouched and makes no copy.
        if (set != null && set.contains(o)) {
            return false;
        }

        Set next = null;
        
        if (set == null) {
            // The first add creates the backing set, so a set that was never added to stays null.
            next = new LinkedHashSet(2);
        } else {
            next = new LinkedHashSet(set);
        }

        next.add(o);

        set = next;

        return true;
    }

    /**
     * Removes the object from a fresh copy of the set and swaps the copy in.
     *
     * @param o
     * @return true if the object was removed
     */
    public final boolean remove(Object o) {

        if (set == null) return false;

        // An empty set makes no copy and returns false.
        if (set.size() == 0) return false;

        Set next = new LinkedHashSet(set);
        boolean r = next.remove(o);

        set = next;

        return r;
    }

    public final Iterator iterator() {
        return (set == null) ?
            new Iterator(new LinkedHashSet(0)) : new Iterator(set);
    }

    private static class Iterator implements java.util.Iterator
    {

        private final java.util.Iterator snapshotIterator;

        public Iterator(Set snapshot) {
            snapshotIterator = snapshot.iterator();
        }

        /**
         * Elements leave only through the outer remove, which copies; the iterator cannot remove.
         */
        public void remove() {
            throw new UnsupportedOperationException();
        }

        public boolean hasNext() {
            return snapshotIterator.hasNext();
        }

        public Object next() {
            return snapshotIterator.next();
        }

    }

}
