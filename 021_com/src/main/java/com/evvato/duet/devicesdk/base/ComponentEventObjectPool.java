/*
 * Recycles ComponentEvent objects and keeps a separate free list for each event source, so
 * repeated events from one source reuse the same objects. borrowObject takes an event from that
 * source's list and resets it through the factory's activate, or makes a new one when the list is
 * empty. returnObject clears an event with passivate and puts it back. A one-permit Semaphore
 * guards the shared map of lists, and each list holds at most _poolCapacity events, so extra or
 * duplicate returns are dropped.
 */
package com.evvato.duet.devicesdk.base;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A generic object pool for {@link ComponentEvent} objects.
 */
public class ComponentEventObjectPool {

    /**
     * Supplies new events as well as the resets applied when events are reused or returned.
     */
    protected ComponentEventPoolableObjectFactory _factory;
    /**
     * Maps each source object to a list of idle events; lookups use the source's equals and
     * hashCode.
     */
    private Map                                   _pool      = new HashMap();
    /**
     * Starts with one permit, so it acts as a mutex around every read and write of _pool.
     */
    private Semaphore                             _poolMutex = new Semaphore(1);

    /** 
     * Default maximum number of pooled events kept per source. 
     */
    private static final int EVENTSPERCALLER_MAX = 8;
    private final         int _poolCapacity;


    /**
     * Constructor for {@link ComponentEventObjectPool} that keeps up to
     * {@value EVENTSPERCALLER_MAX} pooled events per source.
     * @param factory the {@link ComponentEventPoolableObjectFactory} to use
     * @see ComponentEventObjectPool#ComponentEventObjectPool(ComponentEventPoolableObjectFactory, int)
     */
    public ComponentEventObjectPool(ComponentEventPoolableObjectFactory factory){
        // Delegates with the default of 8 idle events per source.
        this(factory, EVENTSPERCALLER_MAX);
    }

    /**
     * Constructor for {@link ComponentEventObjectPool} that keeps up to
     * {@code capacity} pooled events per source. Events returned to the pool
     * beyond that number are dropped.
     * @param factory the {@link ComponentEventPoolableObjectFactory} to use
     * @param capacity the maximum number of pooled events per source
     * @throws IllegalArgumentException if capacity is less than 1
     * @see ComponentEventObjectPool#ComponentEventObjectPool(ComponentEventPoolableObjectFactory)
     */
    public ComponentEventObjectPool(ComponentEventPoolableObjectFactory factory, int capacity){

        this._factory = factory;

        // A capacity of zero or less would mean no event could ever be kept, so it is rejected;
        // the factory is not checked for null.
        if(capacity <= 0){
            throw new IllegalArgumentException("capacity=" + capacity);
        }

        this._poolCapacity = capacity;
    }


    /**
     * An event is reused only if it comes back through returnObject; one that is never returned is
     * simply not recycled.
     */
    public ComponentEvent borrowObject(Object source, int index)
            throws Exception
    {

        ComponentEvent evt = null;

        try {
            // A null here means there is no idle event for this source, which includes the case
            // where waiting for the lock was interrupted.
            evt = getFromPool(source);
            if ( evt == null ) {
                evt = _factory.make(source, index);
            }
            else {
                // A reused event already carries this source, because it was filed under its own
                // getSource() when returned; only the index and value are reset.
                evt = _factory.activate(evt, index);
            }
            return evt;
        }
        catch (Exception ex) {
            // The exception is rethrown unchanged, so reflection failures from make reach the
            // caller as they were thrown.
            throw ex;
        }

    }


    public ComponentEvent borrowObject(Object source, boolean value, int index)
            throws Exception
    {

        ComponentEvent evt = null;

        try {
            evt = getFromPool(source);
            if ( evt == null ) {
                evt = _factory.make(source, value, index);
            }
            else {
                evt = _factory.activate(evt, value, index);
            }
            return evt;
        }
        catch (Exception ex) {
            throw ex;
        }

    }


    public ComponentEvent borrowObject(Object source, double value, int index)
            throws Exception
    {

        ComponentEvent evt = null;

        try {
            evt = getFromPool(source);
            if ( evt == null ) {
                evt = _factory.make(source, value, index);
            }
            else {
                evt = _factory.activate(evt, value, index);
            }
            return evt;
        }
        catch (Exception ex) {
            throw ex;
        }

    }


    public ComponentEvent borrowObject(Object source, float value, int index)
            throws Exception
    {

        ComponentEvent evt = null;

        try {
            evt = getFromPool(source);
            if ( evt == null ) {
                evt = _factory.make(source, value, index);
            }
            else {
                evt = _factory.activate(evt, value, index);
            }
            return evt;
        }
        catch (Exception ex) {
            throw ex;
        }

    }


    public ComponentEvent borrowObject(Object source, int value, int index)
            throws Exception
    {

        ComponentEvent evt = null;

        try {
            evt = getFromPool(source);
            if ( evt == null ) {
                evt = _factory.make(source, value, index);
            }
            else {
                evt = _factory.activate(evt, value, index);
            }
            return evt;
        }
        catch (Exception ex) {
            throw ex;
        }

    }


    public ComponentEvent borrowObject(Object source, long value, int index)
            throws Exception
    {

        ComponentEvent evt = null;

        try {
            evt = getFromPool(source);
            if ( evt == null ) {
                evt = _factory.make(source, value, index);
            }
            else {
                evt = _factory.activate(evt, value, index);
            }
            return evt;
        }
        catch (Exception ex) {
            throw ex;
        }

    }


    public ComponentEvent borrowObject(Object source, Object value, int index)
            throws Exception
    {

        ComponentEvent evt = null;

        try {
            evt = getFromPool(source);
            if ( evt == null ) {
                evt = _factory.make(source, value, index);
            }
            else {
                evt = _factory.activate(evt, value, index);
            }
            return evt;
        }
        catch (Exception ex) {
            throw ex;
        }

    }


    /**
     * The event is reset through passivate before it can be handed out again; if its source's list
     * is already full, the reset event is just dropped.
     */
    public void returnObject(ComponentEvent evt)
    {
        evt = _factory.passivate(evt);
        putToPool(evt);
    }


    protected ComponentEvent getFromPool(Object source)
    {
        ComponentEvent rv = null;
        try {
            _poolMutex.P();
            try {

                List list = (List)_pool.get(source);

                // This is the first borrow for a source, before anything has been returned for it.
                if ( list == null ) {
                    /* No instances recorded for source. */
                    return null;
                }

                if ( list.size() == 0 ) {
                    /* No instances available in the pool. */
                    return null;
                }

                // Takes from the front, so events are reused in the order they were returned.
                rv = (ComponentEvent)list.remove(0);

            }
            finally {
                // Released in finally so that the early returns above also free the lock.
                _poolMutex.V();
            }
        }
        catch (InterruptedException ex) {
            /* Caused by thread interruption while waiting for the pool lock. */
            rv = null;
        }

        return rv;
    }


    private void putToPool(ComponentEvent evt)
    {
        try {
            _poolMutex.P();
            try {

                // Filed under its own source, so it is only reused by borrows with an equal
                // source.
                Object source = evt.getSource();

                List list = (List)_pool.get(source);

                if ( list == null ) {
                    // Lists are created on the first return, never on a borrow, and are never
                    // removed, so the map keeps one entry for each source that has ever returned
                    // an event.
                    list = new ArrayList(_poolCapacity);
                    _pool.put(source, list);
                }

                // With the default capacity of 8, a ninth idle event for one source is discarded.
                if ( list.size() >= _poolCapacity ) {
                    return;  // drop event
                }

                // Stops the same event from being pooled twice, which would hand one object to two
                // borrowers; contains compares with equals.
                if ( list.contains(evt) ) {
                    return;  // drop event
                }

                list.add(evt);

            }
            finally {
                _poolMutex.V();
            }
        }
        catch (InterruptedException ex) {
            /*
             * Caused by thread interruption while waiting for the pool lock.
             * The event is simply not recycled.
             */
        }
    }


    /**
     * Counting semaphore: P waits until the count is positive and takes one, and V adds one and
     * wakes the waiters.
     */
    private static class Semaphore {
        private int _value;
        public Semaphore(){
        }
        public Semaphore(int value){
            if(value < 0){
                throw new IllegalArgumentException(String.valueOf(value));
            }
            this._value = value;
        }
        public synchronized void P() throws InterruptedException {
            // A loop rather than an if, so a woken thread checks the count again before taking it.
            while(_value <= 0){
                wait();
            }
            _value--;
        }
        public synchronized void V(){
            ++_value;
            // notifyAll wakes every waiter; only one finds the count positive and the rest wait
            // again.
            notifyAll();
        }
    }

}
