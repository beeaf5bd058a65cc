/*
 * Creates and resets ComponentEvent objects of one concrete class for ComponentEventObjectPool.
 * Every make overload ends in make(Object), which builds an instance reflectively through the
 * class's public constructor that takes one Object, then sets the index and, where one is given,
 * the value. The activate overloads apply the same index and value to an existing event. passivate
 * clears an event with init before it goes back into the pool, so a reused event is set up the
 * same way as a freshly made one.
 */
package com.evvato.duet.devicesdk.base;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

/**
 * A default factory to instantiate {@link ComponentEvent} objects.
 */
public class ComponentEventPoolableObjectFactory {

    /** The class of this factory's {@code ComponentEvent}s. */
    private final Class _class;

    /** Contains Class objects describing the parameter types for the relevant constructor. */
    private static final Class[] CTOR_PARAMETERS = new Class[] {Object.class};

    /**
     * Constructor for {@link ComponentEventPoolableObjectFactory}.
     * @param clazz the {@link Class} of the relevant {@link ComponentEvent}
     */
    public ComponentEventPoolableObjectFactory(Class clazz){
        // The class is not checked here; a class that has no public (Object) constructor, or that
        // is not a ComponentEvent, fails only later, when make runs.
        this._class = clazz;
    }

    /**
     * Returns a {@link ComponentEvent} created with the given source.
     * @param source the source of the {@link ComponentEvent}
     * @return the new {@link ComponentEvent}
     */
    @SuppressWarnings("boxing")
    public ComponentEvent make(Object source)throws IllegalArgumentException,
                                                    SecurityException,
                                                    InstantiationException,
                                                    IllegalAccessException,
                                                    InvocationTargetException,
                                                    NoSuchMethodException {

        // The constructor is looked up on every call; getConstructor finds only a public
        // constructor whose single parameter is declared as Object, and otherwise throws
        // NoSuchMethodException.
        Constructor ctor = _class.getConstructor(CTOR_PARAMETERS);
        // Any exception thrown inside the event's constructor arrives wrapped in
        // InvocationTargetException, and a result that is not a ComponentEvent causes a
        // ClassCastException.
        return (ComponentEvent) ctor.newInstance(source);
    }

    /**
     * Returns a {@link ComponentEvent} with an index.
     * @param source the source of the {@link ComponentEvent}
     * @param index the index of the {@link ComponentEvent}
     * @return the new {@link ComponentEvent}
     */
    public ComponentEvent make(Object source, int index)throws IllegalArgumentException,
                                                               SecurityException,
                                                               InstantiationException,
                                                               IllegalAccessException,
                                                               InvocationTargetException,
                                                               NoSuchMethodException {

        // Every indexed make builds on this one, so the index is always set before any value.
        ComponentEvent evt = make(source);
        evt.setIndex(index);
        return evt;
    }

    /**
     * Returns a {@link ComponentEvent} with a boolean value and an index.
     * @param source the source of the {@link ComponentEvent}
     * @param value the value of the {@link ComponentEvent}
     * @param index the index of the {@link ComponentEvent}
     * @return the new {@link ComponentEvent}
     */
    public ComponentEvent make(Object source, boolean value, int index)throws IllegalArgumentException,
                                                                             SecurityException,
                                                                             InstantiationException,
                                                                             IllegalAccessException,
                                                                             InvocationTargetException,
                                                                             NoSuchMethodException {

        // The boolean is set after construction and indexing; which setValue overload runs follows
        // the static type of value.
        ComponentEvent evt = make(source, index);
        evt.setValue(value);
        return evt;
    }

    /**
     * Returns a {@link ComponentEvent} with a double value and an index.
     * @param source the source of the {@link ComponentEvent}
     * @param value the value of the {@link ComponentEvent}
     * @param index the index of the {@link ComponentEvent}
     * @return the new {@link ComponentEvent}
     */
    public ComponentEvent make(Object source, double value, int index)throws IllegalArgumentException,
                                                                              SecurityException,
                                                                              InstantiationException,
                                                                              IllegalAccessException,
                                                                              InvocationTargetException,
                                                                              NoSuchMethodException {

        // Same steps as the boolean form, with the double passed to setValue.
        ComponentEvent evt = make(source, index);
        evt.setValue(value);
        return evt;
    }

    /**
     * Returns a {@link ComponentEvent} with a float value and an index.
     * @param source the source of the {@link ComponentEvent}
     * @param value the value of the {@link ComponentEvent}
     * @param index the index of the {@link ComponentEvent}
     * @return the new {@link ComponentEvent}
     */
    public ComponentEvent make(Object source, float value, int index)throws IllegalArgumentException,
                                                                             SecurityException,
                                                                             InstantiationException,
                                                                             IllegalAccessException,
                                                                             InvocationTargetException,
                                                                             NoSuchMethodException {

        // Same steps, with the float passed to setValue.
        ComponentEvent evt = make(source, index);
        evt.setValue(value);
        return evt;
    }

    /**
     * Returns a {@link ComponentEvent} with an int value and an index.
     * @param source the source of the {@link ComponentEvent}
     * @param value the value of the {@link ComponentEvent}
     * @param index the index of the {@link ComponentEvent}
     * @return the new {@link ComponentEvent}
     */
    public ComponentEvent make(Object source, int value, int index)throws IllegalArgumentException,
                                                                           SecurityException,
                                                                           InstantiationException,
                                                                           IllegalAccessException,
                                                                           InvocationTargetException,
                                                                           NoSuchMethodException {

        // Both parameters are ints, so their order matters: make(src, 5, 2) sets index 2 first and
        // then value 5.
        ComponentEvent evt = make(source, index);
        evt.setValue(value);
        return evt;
    }

    /**
     * Returns a {@link ComponentEvent} with a long value and an index.
     * @param source the source of the {@link ComponentEvent}
     * @param value the value of the {@link ComponentEvent}
     * @param index the index of the {@link ComponentEvent}
     * @return the new {@link ComponentEvent}
     */
    public ComponentEvent make(Object source, long value, int index)throws IllegalArgumentException,
                                                                            SecurityException,
                                                                            InstantiationException,
                                                                            IllegalAccessException,
                                                                            InvocationTargetException,
                                                                            NoSuchMethodException {

        // Same steps, with the long passed to setValue.
        ComponentEvent evt = make(source, index);
        evt.setValue(value);
        return evt;
    }

    /**
     * Returns a {@link ComponentEvent} with an Object value and an index.
     * @param source the source of the {@link ComponentEvent}
     * @param value the value of the {@link ComponentEvent}
     * @param index the index of the {@link ComponentEvent}
     * @return the new {@link ComponentEvent}
     */
    public ComponentEvent make(Object source, Object value, int index)throws IllegalArgumentException,
                                                                              SecurityException,
                                                                              InstantiationException,
                                                                              IllegalAccessException,
                                                                              InvocationTargetException,
                                                                              NoSuchMethodException {

        // The Object value, including null, is handed to setValue unchanged.
        ComponentEvent evt = make(source, index);
        evt.setValue(value);
        return evt;
    }


    /**
     * Resets the specified {@link ComponentEvent} for use as though created with
     * the corresponding {@link #make(Object, int)} method.
     */
    public ComponentEvent activate(ComponentEvent evt, int index)
    {
        // Only the index is reset and the source is left as it is; this works because the pool
        // hands an event only to borrows for the source it was filed under.
        evt.setIndex(index);
        return evt;
    }

    /**
     * Resets the specified {@link ComponentEvent} for use as though created with
     * the corresponding {@link #make(Object, boolean, int)} method.
     */
    @SuppressWarnings("boxing")
    public ComponentEvent activate(ComponentEvent evt, boolean value, int index)
    {
        // activate(evt, index) returns the same evt, so the setValue call applies to the event
        // being reused.
        activate(evt, index).setValue(value);
        return evt;
    }

    /**
     * Resets the specified {@link ComponentEvent} for use as though created with
     * the corresponding {@link #make(Object, double, int)} method.
     */
    @SuppressWarnings("boxing")
    public ComponentEvent activate(ComponentEvent evt, double value, int index)
    {
        activate(evt, index).setValue(value);
        return evt;
    }

    /**
     * Resets the specified {@link ComponentEvent} for use as though created with
     * the corresponding {@link #make(Object, float, int)} method.
     */
    @SuppressWarnings("boxing")
    public ComponentEvent activate(ComponentEvent evt, float value, int index)
    {
        activate(evt, index).setValue(value);
        return evt;
    }

    /**
     * Resets the specified {@link ComponentEvent} for use as though created with
     * the corresponding {@link #make(Object, int, int)} method.
     */
    @SuppressWarnings("boxing")
    public ComponentEvent activate(ComponentEvent evt, int value, int index)
    {
        // As with make, the value comes before the index: activate(evt, 7, 3) sets index 3 and
        // then value 7.
        activate(evt, index).setValue(value);
        return evt;
    }

    /**
     * Resets the specified {@link ComponentEvent} for use as though created with
     * the corresponding {@link #make(Object, long, int)} method.
     */
    @SuppressWarnings("boxing")
    public ComponentEvent activate(ComponentEvent evt, long value, int index)
    {
        activate(evt, index).setValue(value);
        return evt;
    }

    /**
     * Resets the specified {@link ComponentEvent} for use as though created with
     * the corresponding {@link #make(Object, Object, int)} method.
     */
    public ComponentEvent activate(ComponentEvent evt, Object value, int index)
    {
        activate(evt, index).setValue(value);
        return evt;
    }


    /**
     * Resets the specified {@link ComponentEvent} before it is returned to its pool.
     * @param evt the {@link ComponentEvent} to reset
     */
    public ComponentEvent passivate(ComponentEvent evt){
        // init is called on the event itself, so whatever init clears is what a returned event
        // loses before it is reused.
        evt.init();
        return evt;
    }

}
