/*
 * Runs delayed and repeating callbacks on a hashed timer wheel. Each wheel owns a ring of spoke
 * lists and a thread that advances one spoke every granularity milliseconds, running the tasks due
 * on that spoke. The schedule methods wrap a Runnable in a task node and hand it to add, which
 * picks the spoke and the number of extra turns from the delay; cancel unlinks the node through
 * delete. All list changes hold the wheel's lock, and callbacks run on the wheel thread while it
 * holds that lock. Calls that pass no wheel share one default wheel, created on first use.
 */
package com.evvato.duet.componentsdk.utilities;

import com.evvato.duet.core.master.SystemConfig;

public class Timer
{

    /**
     * Creates a timer wheel, or returns the default one if size or granularity is not positive.
     *
     * @param size
     * @param granularity in ms
     */
    public static TimerWheel makeTimerWheel(int size, long granularity) {
        // A non-positive size or granularity falls back to the shared default wheel instead of
        // failing; any other pair starts a new wheel with its own thread.
        return (size <= 0) ? defaulttimerwheelFactory() : (granularity <= 0) ? defaulttimerwheelFactory() : new TimerWheelImpl(size, granularity);
    }

    public static TimerTask schedule(Runnable kernel, long delay, long period) {
        return Timer.schedule(defaulttimerwheelFactory(), kernel, delay, period);
    }

    public static TimerTask schedule(Runnable kernel, long delay) {
        return Timer.schedule(defaulttimerwheelFactory(), kernel, delay);
    }

    /**
     * Schedules a runnable on the given wheel; a period greater than 0 makes it repeat.
     *
     * @param tw
     * @param kernel
     * @param delay
     * @param period
     * @return
     */
    public static TimerTask schedule(TimerWheel tw, Runnable kernel, long delay, long period) {
        // A null wheel means the default one, and a null runnable becomes a no-op; the cast below
        // requires a wheel created by this class.
        tw       = (tw == null) ? defaulttimerwheelFactory() : tw;
        kernel   = (kernel == null) ? new Runnable() { public void run() { } } : kernel;
        TimerImpl t = new TimerImpl();
        t.tw         = (TimerWheelImpl) tw;
        t.runnable   = kernel;
        // A period of 0 makes a one-shot task that is left unlinked after it fires; a positive
        // period sends it back to a spoke after each firing.
        t.periodicDelay = period;
        ((TimerWheelImpl) tw).add(t, delay);
        // The task is already linked into a spoke here, so isRunning reports true until a one-shot
        // task fires or the task is cancelled.
        return t;
    }

    public static TimerTask schedule(TimerWheel tw, Runnable kernel, long delay) {
        return schedule(tw, kernel, delay, 0);
    }

    public static final TimerTask defaultTimerTask = new TimerTask() {

        public boolean isRunning() { return false; }

        public void cancel() { }
    };
    private static TimerWheel defaultTimerWheel;

    private static final synchronized TimerWheel defaulttimerwheelFactory() {
        // The default wheel is created on first use under the class lock, so only one wheel is
        // started.
        return (defaultTimerWheel == null) ? ((defaultTimerWheel = new TimerWheelImpl(defaultTimerWheelSize, defaultTimerWheelGranularity))) : defaultTimerWheel;
    }

    public interface TimerTask
    {
        boolean isRunning();
        void cancel(); // try and cancel prior to expiry

    }

    public interface TimerWheel
    {
        int size(); // number of buckets
        long granularity(); // deltaT, length in time of a bucket

    }

    public static final int defaultTimerWheelSize = 100;

    public static final long defaultTimerWheelGranularity = 100; // ms

    /**
     * Circular doubly linked list node; a node whose links point to itself is either unlinked or,
     * for a sentinel, an empty list.
     */
    private abstract static class DoubleLinkedListNode
    {

        public DoubleLinkedListNode next;
        public DoubleLinkedListNode prev;

        private DoubleLinkedListNode() {
            next = prev = this;
        }

    }

    /**
     * Serves both as a scheduled task and, with a null runnable, as the sentinel head of a spoke,
     * of the periodic chain or as the walk's mark.
     */
    private static class TimerImpl extends DoubleLinkedListNode implements TimerTask
    {

        public TimerWheelImpl tw;
        public Runnable runnable;
        public long periodicDelay; // timers with delays are on the periodic chain
        /**
         * Number of further visits to its spoke that the task skips before it fires; the wheel
         * thread decrements it on each skipped visit.
         */
        public int rotationCount;

        public String toString() {
            return  new StringBuffer().append("pd ").append(periodicDelay).append(" ").
                    append("rot ").append(rotationCount).toString();
        }

        /**
         * A timer is running while it is linked into a spoke or the periodic chain.
         *
         * @return
         */
        public boolean isRunning() {
            // A one-shot firing or a cancel self-links the node; a periodic task stays linked
            // between firings and keeps reporting true.
            return (next == this) ? false : true;
        }

        public void cancel() {
            tw.delete(this);
        }

    }

    private static class TimerWheelImpl implements TimerWheel
    {

        /**
         * One sentinel per spoke; each spoke list is kept ordered by periodicDelay, so one-shot
         * tasks (0) come first.
         */
        private TimerImpl[] spokes;
        private int spokeIndex;
        private Thread wheelThread;
        private boolean runWheel;
        private Object lock = new Object();
        private final int size;
        private final long granularity;
        /**
         * Sentinel of the chain where periodic tasks wait, after firing, to be placed on a new
         * spoke.
         */
        private final TimerImpl periodic = new TimerImpl();

        public TimerWheelImpl(int _size, long _granularity) {
            this(new StringBuffer().append("timerWheel ").append(_size).append(",").append(_granularity).append(" ms").toString(), _size, _granularity);
        }

        /**
         * Creates the wheel and starts its thread.
         *
         * @param name thread name
         * @param _size
         * @param granularity
         */
        public TimerWheelImpl(String name, int _size, final long granularity) {
            this.size        = _size;
            this.granularity = granularity;
            spokes           = new TimerImpl[size];
            for (int i = 0; i < spokes.length; i++) {
                spokes[i] = new TimerImpl();
            }
            wheelThread = new Thread(new Runnable() {

                // Time of the last tick; because it is taken before callbacks run, their running
                // time counts toward the next interval.
                private long markT;
                // Placeholder linked after a firing task so the walk can resume even if the
                // callback unlinks that task or its neighbours.
                private final TimerImpl mark = new TimerImpl();

                public void run() {
                    TimerImpl next;
                    TimerImpl prev;
                    markT = SystemConfig.getSystemMillis();
                    runWheel   = true;
                    try {
                        synchronized (lock) {
                            while (runWheel) {
                                // wait releases the lock so other threads can add or cancel; their
                                // notify wakes it early, so the remaining time is recomputed and
                                // the spoke advances only after a full granularity since markT.
                                long deltaT = granularity - (SystemConfig.getSystemMillis() - markT);
                                while (deltaT > 0) {
                                    lock.wait(deltaT);
                                    deltaT = granularity - (SystemConfig.getSystemMillis() - markT);
                                }
                                markT = SystemConfig.getSystemMillis();
                                spokeIndex = (++spokeIndex) % size;
                                TimerImpl spoke = spokes[spokeIndex];
                                TimerImpl t = (TimerImpl) spoke.next;
                                if (t == spoke) {
                                    // nothing on this spoke
                                    continue;
                                }
                                while (t != spoke) {
                                    next = (TimerImpl) t.next;
                                    prev = (TimerImpl) t.prev;
                                    // A task with turns left stays put: a rotation count of 2 lets
                                    // it pass two visits and fire on the third.
                                    if (t.rotationCount > 0) {
                                        t.rotationCount--;
                                        t = next;
                                        continue;
                                    }
                                    // Calls to cancel made by the callback re-enter the lock on
                                    // this thread and may unlink t or its successor; mark.next
                                    // still gives the right next node.
                                    mark.next = t.next;
                                    mark.prev = t;
                                    t.next.prev = mark;
                                    t.next = mark;
                                    try {
                                        // With the lock held, a slow callback delays every later
                                        // task and blocks add and cancel on other threads; an
                                        // Exception is printed and the walk goes on.
                                        t.runnable.run();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    next = (TimerImpl) mark.next;
                                    mark.prev.next = mark.next;
                                    mark.next.prev = mark.prev;
                                    // t is still linked only if the callback did not cancel it; a
                                    // cancelled task, periodic or not, stays unlinked and never
                                    // fires again.
                                    if (t.next != t) {
                                        t.next.prev = t.prev;
                                        t.prev.next = t.next;
                                        // Parking the task instead of re-placing it now keeps it
                                        // off the spoke being walked, where a delay of a whole
                                        // revolution would put it.
                                        if (t.periodicDelay > 0) {
                                            t.next = periodic;
                                            t.prev = periodic.prev;
                                            periodic.prev.next = t;
                                            periodic.prev = t;
                                        } else {
                                            t.next = t;
                                            t.prev = t;
                                        }
                                    }
                                    t = next;
                                }
                                // Each parked task is re-placed with the same spoke arithmetic as
                                // add, counted from the spoke just fired.
                                t = (TimerImpl) periodic.next;
                                while (t != periodic) {
                                    next = (TimerImpl) t.next;
                                    prev = (TimerImpl) t.prev;
                                    prev.next = next;
                                    next.prev = prev;
                                    int ticks = (t.periodicDelay < granularity) ? 1 : (int) (t.periodicDelay / granularity);
                                    int td    = ticks % size;
                                    t.rotationCount = (ticks/size) - ((td == 0) ? 1 : 0);
                                    spoke = spokes[(spokeIndex + td) % size];
                                    TimerImpl n = (TimerImpl) spoke.next;
                                    // Inserting after every task with an equal or smaller
                                    // periodicDelay keeps the list ordered and keeps arrival order
                                    // among equals.
                                    while ((n != spoke) && (t.periodicDelay >= n.periodicDelay)) {
                                        n = (TimerImpl) n.next;
                                    }
                                    t.next = n;
                                    t.prev = n.prev;
                                    n.prev.next = t;
                                    n.prev = t;
                                    t      = next;
                                 }
                            }
                        }
                    } catch (InterruptedException e) {
                        // The interrupt sent by destroy lands here, so run returns and the wheel
                        // thread ends.
                        e.printStackTrace();
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }
                }
            }, name);
            wheelThread.start();
        }

        /**
         * add - there is a granulary period dead time until this timer wheel will start firing
         *
         * @param t
         * @param initialDelay
         */
        private void add(TimerImpl t, long initialDelay) {
            // With 100 spokes of 100 ms, a 250 ms delay gives 2 ticks, td 2 and rotation 0; 10000
            // ms gives td 0 and rotation 0; 25000 ms gives td 50 and rotation 2; anything under
            // 100 ms counts as 1 tick.
            int ticks = (initialDelay < granularity) ? 1 : (int) (initialDelay / granularity);
            int td    = ticks % size;
            // When td is 0 the target is the current spoke, which comes round only after a full
            // revolution, so one turn is subtracted.
            t.rotationCount = (ticks/size) - ((td == 0) ? 1 : 0);
            synchronized (lock) {
                TimerImpl spoke = spokes[(spokeIndex + td) % size];
                TimerImpl n = (TimerImpl) spoke.next;
                while ((n != spoke) && (t.periodicDelay >= n.periodicDelay)) {
                    n = (TimerImpl) n.next;
                }
                t.next = n;
                t.prev = n.prev;
                n.prev.next = t;
                n.prev = t;
                lock.notifyAll();
            }
        }

        private String toString(TimerImpl spoke) {
            if (spoke.runnable != null) return "not a spoke";
            TimerImpl t = (TimerImpl) spoke.next;
            StringBuffer sb = new StringBuffer();
            sb.append("[");
            while (t != spoke) {
                sb.append(t.toString());
                if (t.next != spoke) {
                    sb.append(',');
                }
                t = (TimerImpl) t.next;
            }
            sb.append("]");
            return sb.toString();
        }

        private String toString(int i) {
            return toString(spokes[i]);
        }

        /**
         * Self-linking is what isRunning reads; doing this again on an unlinked node leaves it
         * unchanged.
         */
        private void delete(TimerImpl t) {
            synchronized (lock) {
                DoubleLinkedListNode next = t.next;
                DoubleLinkedListNode prev = t.prev;
                next.prev = prev;
                prev.next = next;
                t.next = t;
                t.prev = t;
                lock.notifyAll();
            }
        }

        private void destroy() {
            // Clearing the flag ends the loop, and the interrupt breaks a pending wait so the
            // thread need not sit out the tick.
            runWheel = false;
            wheelThread.interrupt();
        }

        public int size() { return size; }

        public long granularity() { return granularity; }

    }

}
