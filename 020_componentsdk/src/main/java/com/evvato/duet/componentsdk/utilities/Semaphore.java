package com.evvato.duet.componentsdk.utilities;

public class Semaphore
{

    private int _value;

    /**
     * With no argument the value starts at 0, so the first P blocks until some V.
     */
    public Semaphore() {
    }

    /**
     * @param initialValue must not be negative
     */
    public Semaphore(int initialValue) {
        if (initialValue < 0) throw new IllegalArgumentException(String.valueOf(initialValue));
        _value = initialValue;
    }

    /**
     * Waits until the value is positive, then decrements it.
     */
    public synchronized void P() throws InterruptedException {
        // The condition is checked again after each wake, because notifyAll wakes every waiter and
        // only one may take the count.
        while (_value <= 0) {
            wait();
        }
        _value--;
    }

    /**
     * Increments the value and wakes all waiting threads.
     */
    public synchronized void V() {
        _value++;
        // All waiters are woken, not one, since each waits on the same monitor.
        notifyAll();
    }

}
