/*
 * A queue with priority levels 1..n, each a Queue: doEnq files an item under its level (a level
 * out of range is clamped to 1..n), and doDeq takes the oldest item of the highest level that
 * holds one, so commands at a higher level go out before polls at a lower one.
 */
package com.evvato.duet.devicesdk.utilities;

public class PriorityQueue {

    private final Queue[] m_queues;

    public PriorityQueue(int levels) {
        m_queues = new Queue[Math.max(1, levels)];
        for (int i = 0; i < m_queues.length; i++) {
            m_queues[i] = new Queue();
        }
    }

    /** The queue of a level (1..n, clamped). */
    public Queue getQue(int level) {
        return m_queues[Math.min(Math.max(level, 1), m_queues.length) - 1];
    }

    /** Adds the item at the level; returns the number of items at that level. */
    public int doEnq(Object o, int level) {
        return getQue(level).doEnq(o);
    }

    /** The oldest item of the highest level that holds one, or null when all are empty. */
    public Object doDeq() {
        for (int i = m_queues.length - 1; i >= 0; i--) {
            if (m_queues[i].getQueSize() > 0) {
                return m_queues[i].doDeq();
            }
        }
        return null;
    }

    public int getQueSize() {
        int n = 0;
        for (int i = 0; i < m_queues.length; i++) {
            n += m_queues[i].getQueSize();
        }
        return n;
    }

    public int getQueSize(int level) {
        return getQue(level).getQueSize();
    }

    public void clearQue(int level) {
        getQue(level).clearQue();
    }

    public void clearQue() {
        for (int i = 0; i < m_queues.length; i++) {
            m_queues[i].clearQue();
        }
    }
}
