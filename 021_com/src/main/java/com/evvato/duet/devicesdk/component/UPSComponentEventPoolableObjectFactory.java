/*
 * Builds and refreshes UPS component events for a pool through many overloaded make/activate
 * pairs, one per kind of report a UPS can raise. Every pair follows the same path. The base
 * factory first creates or resets the event from the component or the recycled event, one payload
 * value and the index. The cast UPSComponentEvent then gets its report-specific fields set. make
 * may throw the reflective exceptions the base declares, while activate declares none. Java
 * overload resolution on the static argument types decides which pair runs, so argument types must
 * match the report being sent.
 */
package com.evvato.duet.devicesdk.component;

import com.evvato.duet.devicesdk.base.ComponentEvent;
import com.evvato.duet.devicesdk.base.ComponentEventPoolableObjectFactory;
import com.evvato.duet.devicesdk.type.TemperatureScale;
import com.evvato.duet.devicesdk.type.TestAction;
import com.evvato.duet.devicesdk.type.TestResult;
import com.evvato.duet.devicesdk.type.UPSBackupProperties;
import com.evvato.duet.devicesdk.type.UPSBackupStatus;
import com.evvato.duet.devicesdk.type.UPSBackupTimer;
import com.evvato.duet.devicesdk.type.UPSInputProperties;
import com.evvato.duet.devicesdk.type.UPSOutletProperties;
import com.evvato.duet.devicesdk.type.UPSOutletState;
import com.evvato.duet.devicesdk.type.UPSState;

import java.lang.reflect.InvocationTargetException;
import java.util.List;

public class UPSComponentEventPoolableObjectFactory extends ComponentEventPoolableObjectFactory {

    /**
     * Shared by all instances; set by the first constructor call and reused afterwards.
     */
    static Class upsComponentEventClass;

    public UPSComponentEventPoolableObjectFactory() {
        super(upsComponentEventClass == null ? upsComponentEventClass = classForName("com.evvato.duet.devicesdk.component.UPSComponentEvent" ) : upsComponentEventClass);
    }

    /**
     * Outlet-count report: the count goes both to the base as payload and to setOutletCount. A
     * call such as make(ups, 8, 0), with two ints, resolves here rather than to any outlet-state
     * or property overload.
     */
    public ComponentEvent make(Object component, int outlet, int index) throws IllegalArgumentException, SecurityException, InstantiationException, IllegalAccessException, InvocationTargetException, NoSuchMethodException {
        UPSComponentEvent upsComponentEvent = (UPSComponentEvent) super.make(component, outlet, index);
        upsComponentEvent.setOutletCount(outlet);
        return upsComponentEvent;
    }

    /**
     * Activate counterpart of the outlet-count make; the same fields are set on the recycled
     * event.
     */
    public ComponentEvent activate(ComponentEvent componentEvent, int outlet, int index) {
        UPSComponentEvent upsComponentEvent = (UPSComponentEvent) super.activate(componentEvent, outlet, index);
        upsComponentEvent.setOutletCount(outlet);
        return upsComponentEvent;
    }

    /**
     * Outlet-state report: the state is the base payload, while the outlet number is stored only
     * through setOutletNumber.
     */
    public ComponentEvent make(Object component, UPSOutletState state, int outlet, int index) throws IllegalArgumentException, SecurityException, InstantiationException, IllegalAccessException, InvocationTargetException, NoSuchMethodException {
        UPSComponentEvent upsComponentEvent = (UPSComponentEvent) super.make(component, state, index);
        upsComponentEvent.setOutletState(state);
        upsComponentEvent.setOutletNumber(outlet);
        return upsComponentEvent;
    }

    /**
     * Same field order as make: state first, then outlet number.
     */
    public ComponentEvent activate(ComponentEvent componentEvent, UPSOutletState state, int outlet, int index) {
        UPSComponentEvent upsComponentEvent = (UPSComponentEvent) super.activate(componentEvent, state, index);
        upsComponentEvent.setOutletState(state);
        upsComponentEvent.setOutletNumber(outlet);
        return upsComponentEvent;
    }

    /**
     * UPS state change with a delay: the duration is set before the state, and the state is also
     * the base payload. Unlike the three-argument UPSState overload, this one calls setState, not
     * setStatus.
     */
    public ComponentEvent make(Object component, UPSState state, int duration, int index) throws IllegalArgumentException, SecurityException, InstantiationException, IllegalAccessException, InvocationTargetException, NoSuchMethodException {
        UPSComponentEvent upsComponentEvent = (UPSComponentEvent) super.make(component, state, index);
        upsComponentEvent.setDelay(duration);
        upsComponentEvent.setState(state);
        return upsComponentEvent;
    }

    /**
     * Same delay-then-state order, applied to the recycled event.
     */
    public ComponentEvent activate(ComponentEvent componentEvent, UPSState state, int duration, int index) {
        UPSComponentEvent upsComponentEvent = (UPSComponentEvent) super.activate(componentEvent, state, index);
        upsComponentEvent.setDelay(duration);
        upsComponentEvent.setState(state);
        return upsComponentEvent;
    }

    /**
     * Status report without a delay: the same UPSState type is written through setStatus. A caller
     * that adds a duration argument lands in the overload above and fills a different field.
     */
    public ComponentEvent make(Object component, UPSState state, int index) throws IllegalArgumentException, SecurityException, InstantiationException, IllegalAccessException, InvocationTargetException, NoSuchMethodException {
        UPSComponentEvent upsComponentEvent = (UPSComponentEvent) super.make(component, state, index);
        upsComponentEvent.setStatus(state);
        return upsComponentEvent;
    }

    public ComponentEvent activate(ComponentEvent componentEvent, UPSState state, int index) {
        UPSComponentEvent upsComponentEvent = (UPSComponentEvent) super.activate(componentEvent, state, index);
        upsComponentEvent.setStatus(state);
        return upsComponentEvent;
    }

    /**
     * The boolean is the base payload and is stored through setBackupSupported. A literal true or
     * false picks this overload over the int outlet-count one.
     */
    public ComponentEvent make(Object component, boolean backLightStatus, int index) throws IllegalArgumentException, SecurityException, InstantiationException, IllegalAccessException, InvocationTargetException, NoSuchMethodException {
        UPSComponentEvent upsComponentEvent = (UPSComponentEvent) super.make(component, backLightStatus, index);
        upsComponentEvent.setBackupSupported(backLightStatus);
        return upsComponentEvent;
    }

    public ComponentEvent activate(ComponentEvent componentEvent, boolean backLightStatus, int index) {
        UPSComponentEvent upsComponentEvent = (UPSComponentEvent) super.activate(componentEvent, backLightStatus, index);
        upsComponentEvent.setBackupSupported(backLightStatus);
        return upsComponentEvent;
    }

    /**
     * Backup-status report: the status is both the base payload and the value set.
     */
    public ComponentEvent make(Object component, UPSBackupStatus state, int index) throws IllegalArgumentException, SecurityException, InstantiationException, IllegalAccessException, InvocationTargetException, NoSuchMethodException {
        UPSComponentEvent upsComponentEvent = (UPSComponentEvent) super.make(component, state, index);
        upsComponentEvent.setBackupStatus(state);
        return upsComponentEvent;
    }

    public ComponentEvent activate(ComponentEvent componentEvent, UPSBackupStatus state, int index) {
        UPSComponentEvent upsComponentEvent = (UPSComponentEvent) super.activate(componentEvent, state, index);
        upsComponentEvent.setBackupStatus(state);
        return upsComponentEvent;
    }

    /**
     * Backup-timer report: the time string, not the timer type, is the base payload, and the type
     * is stored separately with setBackupTimer. This overload, the backup-property one and the
     * input-property one share the shape (Object, X, String, int), so a bare null second argument
     * would make the call ambiguous and fail to compile.
     */
    public ComponentEvent make(Object component, UPSBackupTimer type, String time, int index) throws IllegalArgumentException, SecurityException, InstantiationException, IllegalAccessException, InvocationTargetException, NoSuchMethodException {
        UPSComponentEvent upsComponentEvent = (UPSComponentEvent) super.make(component, time, index);
        upsComponentEvent.setBackupTimer(type);
        upsComponentEvent.setBackupTimerValue(time);
        return upsComponentEvent;
    }

    /**
     * Recycled-event counterpart: again the time string goes to the base and the timer type is set
     * afterwards.
     */
    public ComponentEvent activate(ComponentEvent componentEvent, UPSBackupTimer type, String time, int index) {
        UPSComponentEvent upsComponentEvent = (UPSComponentEvent) super.activate(componentEvent, time, index);
        upsComponentEvent.setBackupTimer(type);
        upsComponentEvent.setBackupTimerValue(time);
        return upsComponentEvent;
    }

    /**
     * Backup-property report: the value string is the base payload, and the property key is set
     * first, then the value.
     */
    public ComponentEvent make(Object component, UPSBackupProperties property, String value, int index) throws IllegalArgumentException, SecurityException, InstantiationException, IllegalAccessException, InvocationTargetException, NoSuchMethodException {
        UPSComponentEvent upsComponentEvent = (UPSComponentEvent) super.make(component, value, index);
        upsComponentEvent.setBackupProperty(property);
        upsComponentEvent.setBackupPropertyValue(value);
        return upsComponentEvent;
    }

    /**
     * Same key-then-value order on the recycled event.
     */
    public ComponentEvent activate(ComponentEvent componentEvent, UPSBackupProperties property, String value, int index) {
        UPSComponentEvent upsComponentEvent = (UPSComponentEvent) super.activate(componentEvent, value, index);
        upsComponentEvent.setBackupProperty(property);
        upsComponentEvent.setBackupPropertyValue(value);
        return upsComponentEvent;
    }

    /**
     * Temperature-scale report: the scale is both the payload and the stored field.
     */
    public ComponentEvent make(Object component, TemperatureScale scale, int index) throws IllegalArgumentException, SecurityException, InstantiationException, IllegalAccessException, InvocationTargetException, NoSuchMethodException {
        UPSComponentEvent upsComponentEvent = (UPSComponentEvent) super.make(component, scale, index);
        upsComponentEvent.setTemperatureScale(scale);
        return upsComponentEvent;
    }

    public ComponentEvent activate(ComponentEvent componentEvent, TemperatureScale scale, int index) {
        UPSComponentEvent upsComponentEvent = (UPSComponentEvent) super.activate(componentEvent, scale, index);
        upsComponentEvent.setTemperatureScale(scale);
        return upsComponentEvent;
    }

    /**
     * Outlet-property report with five arguments: the value string is the base payload, and outlet
     * number, property key and value are set in that order.
     */
    public ComponentEvent make(Object component, int outlet, UPSOutletProperties property, String value, int index) throws IllegalArgumentException, SecurityException, InstantiationException, IllegalAccessException, InvocationTargetException, NoSuchMethodException {
        UPSComponentEvent upsComponentEvent = (UPSComponentEvent) super.make(component, value, index);
        upsComponentEvent.setOutletNumber(outlet);
        upsComponentEvent.setOutletProperty(property);
        upsComponentEvent.setOutletPropertyValue(value);
        return upsComponentEvent;
    }

    /**
     * Same three setters, in the same order, on the recycled event.
     */
    public ComponentEvent activate(ComponentEvent componentEvent, int outlet, UPSOutletProperties property, String value, int index) {
        UPSComponentEvent upsComponentEvent = (UPSComponentEvent) super.activate(componentEvent, value, index);
        upsComponentEvent.setOutletNumber(outlet);
        upsComponentEvent.setOutletProperty(property);
        upsComponentEvent.setOutletPropertyValue(value);
        return upsComponentEvent;
    }

    /**
     * Bulk outlet values: the array goes to the base and to setOutletPropertyValues, and the
     * outlet number is stored. With an int before the array this overload is chosen; make(ups,
     * values, 0) without the outlet goes to the tests overload instead.
     */
    public ComponentEvent make(Object component, int outlet, String[] values, int index) throws IllegalArgumentException, SecurityException, InstantiationException, IllegalAccessException, InvocationTargetException, NoSuchMethodException {
        UPSComponentEvent upsComponentEvent = (UPSComponentEvent) super.make(component, values, index);
        upsComponentEvent.setOutletNumber(outlet);
        upsComponentEvent.setOutletPropertyValues(values);
        return upsComponentEvent;
    }

    public ComponentEvent activate(ComponentEvent componentEvent, int outlet, String[] values, int index) {
        UPSComponentEvent upsComponentEvent = (UPSComponentEvent) super.activate(componentEvent, values, index);
        upsComponentEvent.setOutletNumber(outlet);
        upsComponentEvent.setOutletPropertyValues(values);
        return upsComponentEvent;
    }

    /**
     * Input-property report: same pattern as the backup-property overload, with the value string
     * as the base payload.
     */
    public ComponentEvent make(Object component, UPSInputProperties property, String value, int index) throws IllegalArgumentException, SecurityException, InstantiationException, IllegalAccessException, InvocationTargetException, NoSuchMethodException {
        UPSComponentEvent upsComponentEvent = (UPSComponentEvent) super.make(component, value, index);
        upsComponentEvent.setInputProperty(property);
        upsComponentEvent.setInputPropertyValue(value);
        return upsComponentEvent;
    }

    public ComponentEvent activate(ComponentEvent componentEvent, UPSInputProperties property, String value, int index) {
        UPSComponentEvent upsComponentEvent = (UPSComponentEvent) super.activate(componentEvent, value, index);
        upsComponentEvent.setInputProperty(property);
        upsComponentEvent.setInputPropertyValue(value);
        return upsComponentEvent;
    }

    /**
     * Alarm list: passed as a raw List both to the base and to setAlarms.
     */
    public ComponentEvent make(Object component, List alarms, int index) throws IllegalArgumentException, SecurityException, InstantiationException, IllegalAccessException, InvocationTargetException, NoSuchMethodException {
        UPSComponentEvent upsComponentEvent = (UPSComponentEvent) super.make(component, alarms, index);
        upsComponentEvent.setAlarms(alarms);
        return upsComponentEvent;
    }

    public ComponentEvent activate(ComponentEvent componentEvent, List alarms, int index) {
        UPSComponentEvent upsComponentEvent = (UPSComponentEvent) super.activate(componentEvent, alarms, index);
        upsComponentEvent.setAlarms(alarms);
        return upsComponentEvent;
    }

    /**
     * Test list: a String[] here means the tests, stored with setTests. The outlet overload
     * differs only by taking an int before the array.
     */
    public ComponentEvent make(Object component, String[] values, int index) throws IllegalArgumentException, SecurityException, InstantiationException, IllegalAccessException, InvocationTargetException, NoSuchMethodException {
        UPSComponentEvent upsComponentEvent = (UPSComponentEvent) super.make(component, values, index);
        upsComponentEvent.setTests(values);
        return upsComponentEvent;
    }

    public ComponentEvent activate(ComponentEvent componentEvent, String[] values, int index) {
        UPSComponentEvent upsComponentEvent = (UPSComponentEvent) super.activate(componentEvent, values, index);
        upsComponentEvent.setTests(values);
        return upsComponentEvent;
    }

    /**
     * Test action: the test name is the base payload, and the action is stored beside it.
     */
    public ComponentEvent make(Object component, String type, TestAction action, int index) throws IllegalArgumentException, SecurityException, InstantiationException, IllegalAccessException, InvocationTargetException, NoSuchMethodException {
        UPSComponentEvent upsComponentEvent = (UPSComponentEvent) super.make(component, type, index);
        upsComponentEvent.setTest(type);
        upsComponentEvent.setTestAction(action);
        return upsComponentEvent;
    }

    public ComponentEvent activate(ComponentEvent componentEvent, String type, TestAction action, int index) {
        UPSComponentEvent upsComponentEvent = (UPSComponentEvent) super.activate(componentEvent, type, index);
        upsComponentEvent.setTest(type);
        upsComponentEvent.setTestAction(action);
        return upsComponentEvent;
    }

    /**
     * Test result without a name: the result is the base payload and the only field set.
     */
    public ComponentEvent make(Object component, TestResult testResult, int index) throws IllegalArgumentException, SecurityException, InstantiationException, IllegalAccessException, InvocationTargetException, NoSuchMethodException {
        UPSComponentEvent upsComponentEvent = (UPSComponentEvent) super.make(component, testResult, index);
        upsComponentEvent.setTestResult(testResult);
        return upsComponentEvent;
    }

    public ComponentEvent activate(ComponentEvent componentEvent, TestResult testResult, int index) {
        UPSComponentEvent upsComponentEvent = (UPSComponentEvent) super.activate(componentEvent, testResult, index);
        upsComponentEvent.setTestResult(testResult);
        return upsComponentEvent;
    }

    /**
     * Named test result: unlike the test-action overload, the result rather than the name is
     * passed to the base, and setTest then records the name.
     */
    public ComponentEvent make(Object component, String type, TestResult testResult, int index) throws IllegalArgumentException, SecurityException, InstantiationException, IllegalAccessException, InvocationTargetException, NoSuchMethodException {
        UPSComponentEvent upsComponentEvent = (UPSComponentEvent) super.make(component, testResult, index);
        upsComponentEvent.setTest(type);
        upsComponentEvent.setTestResult(testResult);
        return upsComponentEvent;
    }

    /**
     * Same as make: the result goes to the base and the name is set afterwards.
     */
    public ComponentEvent activate(ComponentEvent componentEvent, String type, TestResult testResult, int index) {
        UPSComponentEvent upsComponentEvent = (UPSComponentEvent) super.activate(componentEvent, testResult, index);
        upsComponentEvent.setTest(type);
        upsComponentEvent.setTestResult(testResult);
        return upsComponentEvent;
    }

    /**
     * Converts a missing class into NoClassDefFoundError, keeping only the message.
     */
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
