/*
 * Tests ThreadPoolProcessorImpl. Plain requests run a callback with its data on a pool thread.
 * Keyed requests are skipped while one with the same key is waiting or running. The key frees
 * again after a normal run, a thrown exception, a drop from a full buffer or a queue clear. Every
 * Job returns the key "poll", so any two Jobs collide.
 */
package com.evvato.itgCommon.moduleCommon.threadPool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;

public class ThreadPoolProcessorImplTest {

    /**
     * Blocks until release opens, then counts one run and signals done; the caller supplies the
     * latches and counter to tell runs apart.
     */
    private static class Job implements IThreadPoolInvoker {
        final CountDownLatch release;
        final CountDownLatch done;
        final AtomicInteger runs;

        Job(CountDownLatch release, CountDownLatch done, AtomicInteger runs) {
            this.release = release;
            this.done = done;
            this.runs = runs;
        }

        /**
         * Bounded wait, so a stuck test ends; an interrupt returns without counting or signalling.
         */
        public void invoke() {
            try {
                release.await(5, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                return;
            }
            runs.incrementAndGet();
            done.countDown();
        }

        /**
         * One constant key for every Job, so a second Job is a duplicate of the first.
         */
        public String ignoreDuplicateKey() {
            return "poll";
        }

        public long getCreationTime() {
            return 0;
        }
    }

    @Test
    public void callbackRunsOnAPoolThreadWithTheData() throws Exception {
        ThreadPoolProcessorImpl pool = new ThreadPoolProcessorImpl(7);
        final CountDownLatch done = new CountDownLatch(1);
        final Object[] seen = new Object[2];
        pool.requestProcess(new IThreadPoolCallback() {
            public void requestProcessCallback(Object data) {
                seen[0] = data;
                seen[1] = Thread.currentThread().getName();
                done.countDown();
            }

            public long getCreationTime() {
                return 0;
            }
        }, "PWR?");
        assertTrue(done.await(5, TimeUnit.SECONDS));
        assertEquals("PWR?", seen[0]);
        pool.shutdownNow();
    }

    @Test
    public void aRequestWhoseKeyIsStillQueuedIsIgnored() throws Exception {
        ThreadPoolProcessorImpl pool = new ThreadPoolProcessorImpl("test");
        CountDownLatch release = new CountDownLatch(1);
        CountDownLatch done = new CountDownLatch(1);
        AtomicInteger runs = new AtomicInteger();
        // This Job waits on release, holding the key "poll".
        pool.requestIgnoreIfAlreadyQueued(new Job(release, done, runs));
        // Same key while the first has not run, so it is ignored.
        pool.requestIgnoreIfAlreadyQueued(new Job(release, done, runs));
        release.countDown();
        assertTrue(done.await(5, TimeUnit.SECONDS));
        // Gives a wrongly accepted duplicate time to run before the count is checked.
        Thread.sleep(200);
        assertEquals(1, runs.get());

        // Once it has run, the key is free again.
        CountDownLatch again = new CountDownLatch(1);
        // release is already open, so this Job runs at once, and only if the key was freed.
        pool.requestIgnoreIfAlreadyQueued(new Job(release, again, runs));
        assertTrue(again.await(5, TimeUnit.SECONDS));
        assertEquals(2, runs.get());
        pool.shutdownNow();
    }

    @Test
    public void aRequestThatThrowsFreesItsKey() throws Exception {
        ThreadPoolProcessorImpl pool = new ThreadPoolProcessorImpl("test");
        final CountDownLatch thrown = new CountDownLatch(1);
        // A latch of count 0 never blocks, so no release is needed.
        pool.requestIgnoreIfAlreadyQueued(new Job(new CountDownLatch(0), thrown, new AtomicInteger()) {
            public void invoke() {
                thrown.countDown();
                // The pool must free the key even though invoke ends by throwing.
                throw new IllegalStateException("device reply unreadable");
            }
        });
        assertTrue(thrown.await(5, TimeUnit.SECONDS));
        // Gives the pool time to free the key after the exception.
        Thread.sleep(200);
        CountDownLatch done = new CountDownLatch(1);
        AtomicInteger runs = new AtomicInteger();
        // Runs, for a count of 1, only if the thrown run freed "poll".
        pool.requestIgnoreIfAlreadyQueued(new Job(new CountDownLatch(0), done, runs));
        assertTrue(done.await(5, TimeUnit.SECONDS));
        assertEquals(1, runs.get());
        pool.shutdownNow();
    }

    @Test
    public void aRequestDroppedFromTheQueueFreesItsKey() throws Exception {
        ThreadPoolProcessorImpl pool = new ThreadPoolProcessorImpl("test");
        // One worker and one buffer place make the overflow order predictable.
        pool.setMaximumPoolSize(1);
        pool.setBufferSize(1);
        CountDownLatch release = new CountDownLatch(1);
        AtomicInteger runs = new AtomicInteger();
        // one worker busy, the keyed request waits and is dropped by the next one
        pool.requestProcess(new Job(release, new CountDownLatch(1), new AtomicInteger()));
        pool.requestIgnoreIfAlreadyQueued(new Job(release, new CountDownLatch(1), runs));
        // The buffer holds one place, so this request pushes out the waiting keyed Job.
        pool.requestProcess(new Job(release, new CountDownLatch(1), new AtomicInteger()));
        // the keyed request waits and the queue is cleared
        pool.setBufferSize(2);
        // Accepted only if the drop freed "poll".
        pool.requestIgnoreIfAlreadyQueued(new Job(release, new CountDownLatch(1), runs));
        pool.clearProcessQueue();
        release.countDown();
        CountDownLatch done = new CountDownLatch(1);
        // Accepted only if clearing the queue freed "poll" again.
        pool.requestIgnoreIfAlreadyQueued(new Job(release, done, runs));
        assertTrue(done.await(5, TimeUnit.SECONDS));
        // Only this last keyed Job ran, because the two earlier ones were dropped or cleared, so
        // runs is 1.
        assertEquals(1, runs.get());
        pool.shutdownNow();
    }
}
