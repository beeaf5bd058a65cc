/*
 * Tests requestProcessIgnoreIfAlreadyQueued, which keeps at most one waiting request per data
 * class. Each test parks the worker in a callback on an Integer until a latch is released, then
 * queues Strings while it is busy. Latches then show which requests ran. The second test checks
 * that a request dropped from a full shared queue no longer blocks its class.
 */
package com.evvato.itgCommon.moduleCommon.queuedProcessorUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

public class QueuedProcessorImplTest {

    @Test
    public void aRequestWhoseDataClassIsAlreadyQueuedIsIgnored() throws Exception {
        QueuedProcessorImpl processor = new QueuedProcessorImpl();
        final CountDownLatch started = new CountDownLatch(1);
        final CountDownLatch release = new CountDownLatch(1);
        final CountDownLatch last = new CountDownLatch(1);
        // Synchronized because the callback adds from the worker thread while the test thread
        // reads.
        final List<Object> ran = Collections.synchronizedList(new ArrayList<Object>());
        IRequestProcessCallback callback = new IRequestProcessCallback() {
            public void requestProcessCallback(Object data) {
                ran.add(data);
                // Integer data holds the worker, so later requests must wait in the queue.
                if (data instanceof Integer) {
                    started.countDown();
                    try {
                        // Bounded wait, so a failing test ends instead of hanging.
                        release.await(5, TimeUnit.SECONDS);
                    } catch (InterruptedException e) {
                        // ends the run
                    }
                } else if (data.equals("VOLUME?")) {
                    last.countDown();
                }
            }
        };
        // the first request holds the worker while two of one data class wait
        processor.requestProcessIgnoreIfAlreadyQueued(callback, Integer.valueOf(1));
        // Waits until the worker is inside the first callback, so the next two requests are
        // queued, not run.
        assertTrue(started.await(5, TimeUnit.SECONDS));
        processor.requestProcessIgnoreIfAlreadyQueued(callback, "POWER?");
        // "INPUT?" is a String like the waiting "POWER?", so it is ignored.
        processor.requestProcessIgnoreIfAlreadyQueued(callback, "INPUT?");
        release.countDown();
        // Gives "POWER?" time to run, which frees the String class.
        Thread.sleep(500);

        // once that one has run, data of its class is taken again
        processor.requestProcessIgnoreIfAlreadyQueued(callback, "VOLUME?");
        assertTrue(last.await(5, TimeUnit.SECONDS));
        // "INPUT?" is missing, which proves it was ignored.
        assertEquals(Arrays.<Object>asList(1, "POWER?", "VOLUME?"), ran);
    }

    @Test
    public void aRequestDroppedFromAFullQueueFreesItsDataClass() throws Exception {
        QueuedProcessorImpl processor = new QueuedProcessorImpl();
        final CountDownLatch started = new CountDownLatch(1);
        final CountDownLatch release = new CountDownLatch(1);
        final CountDownLatch last = new CountDownLatch(1);
        IRequestProcessCallback callback = new IRequestProcessCallback() {
            public void requestProcessCallback(Object data) {
                if (data instanceof Integer) {
                    started.countDown();
                    try {
                        release.await(5, TimeUnit.SECONDS);
                    } catch (InterruptedException e) {
                        // ends the run
                    }
                } else if (data.equals("VOLUME?")) {
                    last.countDown();
                }
            }
        };
        processor.requestProcessIgnoreIfAlreadyQueued(callback, Integer.valueOf(1));
        assertTrue(started.await(5, TimeUnit.SECONDS));
        processor.requestProcessIgnoreIfAlreadyQueued(callback, "POWER?");
        // the pool's 20 places fill from other modules, and the oldest, "POWER?", is dropped
        for (int i = 0; i < 20; i++) {
            // Each new processor adds one "INPUT?" to the 20-place pool the test comment
            // describes, pushing out the oldest waiting request.
            new QueuedProcessorImpl().requestProcessIgnoreIfAlreadyQueued(callback, "INPUT?");
        }
        release.countDown();
        // Accepted only if dropping "POWER?" freed the String class.
        processor.requestProcessIgnoreIfAlreadyQueued(callback, "VOLUME?");
        assertTrue(last.await(5, TimeUnit.SECONDS));
    }
}
