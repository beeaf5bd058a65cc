/*
 * Runs phonebook refresh requests one at a time. Each DPS string is queued once, and a repeating
 * queue timer starts the head of the queue through the callback, but only once the callback
 * reports its data initialized and no request is running. The head of the list is always the
 * active request. requestComplete, a give-up after retries, or a watchdog expiry removes it and
 * clears the in-progress flag, so a later timer tick can start the next entry. A 15-minute
 * watchdog guards each running request, and both timers report to handleTimerEvent, which tells
 * them apart by reference.
 */
package com.evvato.duet.rpm_phonebook.impl;

import com.evvato.common.logger.ITGLogger;
import com.evvato.duet.core.master.netlinx.DPS;
import com.evvato.duet.impl.Cisco.SX10CE.dr1_0_0.SuperVideoConferencer;
import com.evvato.duet.util.Timer;
import com.evvato.duet.util.TimerListener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class PBQueueRequests implements IPBQueueRequests, TimerListener {
    /**
     * Queue entry for one DPS that caches its parsed port and counts send attempts.
     */
    private class requestData {
        private static final int MAX_RETRIES = 3;
        private final String _dps;
        private final int _dpsPort;
        private int _retryCount = 0;

        public requestData(String dps) {
            this._dps = dps;
            this._dpsPort = new DPS(dps).getPort();
        }

        public String getDPS() {
            return _dps;
        }

        public int getDPSPort() {
            return _dpsPort;
        }

        /**
         * The count is raised in doRequest before each send. Attempts 1 to 3 pass, but after the
         * fourth send the count is 4 and retryRequest gives up, allowing four sends in all.
         */
        public boolean okToRetry() {
            if (_retryCount <= MAX_RETRIES) {
                return true;
            } else {
                return false;
            }
        }

        public void updateRetry() {
            _retryCount++;
        }
    }

    private final IPBQueueRequests callBack;
    /**
     * Set on every executeRequest so the watchdog knows which DPS to clean up.
     */
    private String inProcessDPS = null;
    private ITGLogger _logger = null;

    private ITGLogger logger() {
        if (_logger == null) {
            _logger = new ITGLogger(SuperVideoConferencer.getLogger(), this);
        }
        return _logger;
    }

    private final List pbRefreshQueue = new ArrayList();
    private boolean pbRequestInProgress = false;
    private Timer tQueueProcessTimer = null;
    private boolean tQueueProcessTimerFirstFire = true;
    private Timer tWatchDogTimer = null;

    public PBQueueRequests(IPBQueueRequests abstraction) {
        this.callBack = abstraction;
    }

    public void executeRequest(String dps) {
        if (logger().doDebug()) {
            logger().itgLog(4, new StringBuffer("executeRequest for ").append(dps).toString());
        }
        inProcessDPS = dps;
        this.callBack.executeRequest(dps);
    }

    /**
     * Reads the head of the queue; the queue must not be empty, or the list get throws.
     */
    public int getActivePort() {
        return activeRequest().getDPSPort();
    }

    public void handleTimerEvent(Timer timer) {
        if (timer == tQueueProcessTimer) {
            // The first tick comes 100 ms after startQueueProcessTimer, or 15 s after
            // retryRequest. The timeout is then changed to 5 s for later ticks.
            if (tQueueProcessTimerFirstFire) {
                tQueueProcessTimerFirstFire = false;
                tQueueProcessTimer.setTimeout(5 * 1000);
            }
            if (this.isDataInitialized()) {
                // if not already processing a phonebook send a refresh
                if (!pbRequestInProgress) {
                    if (!pbRefreshQueue.isEmpty()) {
                        doRequest();
                    }
                }
            }
        } else if (timer == tWatchDogTimer) {
            watchDogExpired();
        }
    }

    public boolean isDataInitialized() {
        return this.callBack.isDataInitialized();
    }

    public boolean isMoreRequests() {
        return !isNotMoreRequests();
    }

    public boolean isNotMoreRequests() {
        return pbRefreshQueue.isEmpty();
    }

    /**
     * Duplicates are dropped by comparing DPS strings, so a DPS waits in the queue at most once.
     */
    public void queueRequest(String dps) {
        if (logger().doDebug()) {
            logger().itgLog(4, new StringBuffer("queueRequest for ").append(dps).toString());
        }
        for (Iterator iter = pbRefreshQueue.iterator(); iter.hasNext();) {
            requestData data = (requestData) iter.next();
            if (data.getDPS().equals(dps)) {
                if (logger().doDebug()) {
                    logger().itgLog(4, new StringBuffer("queueRequest for ").append(dps).append(" all ready queued").toString());
                }
                return; // already in the refresh queue
            }
        }
        // not here add to the queue (should we check for validity?)
        pbRefreshQueue.add(new requestData(dps));
        // Starts the timer only if none is running, so queuing more entries does not reset the
        // schedule.
        startQueueProcessTimer();
    }

    public void retryRequest() {
        // Does nothing unless a request is running, so a retry while idle leaves the queue alone.
        if (pbRequestInProgress) {
            // stop any waiting timer
            killQueueTimer();
            if (activeRequest().okToRetry()) {
                // retry it
                tQueueProcessTimerFirstFire = true;
                // A fresh timer with a 15 s first delay spaces out the retry. Clearing the flag
                // lets that tick resend the same head entry, which is still first in the list.
                tQueueProcessTimer = new Timer(this, 15000L, -1, "queueTimer");
                tQueueProcessTimer.start();
                pbRequestInProgress = false;
            } else {
                // too many retries, give up
                cleanup(activeRequest().getDPS());
            }
        }
    }

    public void requestComplete(String dps) {
        if (logger().doDebug()) {
            logger().itgLog(4, new StringBuffer("requestComplete for ").append(dps).toString());
        }
        cleanup(dps);
    }

    private requestData activeRequest() {
        return activeRequest(0);
    }

    private requestData activeRequest(int index) {
        return (requestData) pbRefreshQueue.get(index);
    }

    /**
     * Removes every entry matching the DPS, not only the head, and clears the in-progress flag
     * whether or not a match was found.
     */
    private void cleanup(String dps) {
        if (logger().doDebug()) {
            logger().itgLog(4, new StringBuffer("cleanup for ").append(dps).toString());
        }
        // might be a timer running kill it
        killWatchDog();
        
        for (Iterator iter = pbRefreshQueue.iterator(); iter.hasNext();) {
            requestData data = (requestData) iter.next();
            if (data.getDPS().equals(dps)) {
                if (logger().doDebug()) {
                    logger().itgLog(4, new StringBuffer("requestComplete for ").append(dps).append(" removed").toString());
                }
                iter.remove();
            }
        }

        // queue all processed, let it fall asleep
        if (pbRefreshQueue.isEmpty()) {
            killQueueTimer();
        }
        pbRequestInProgress = false;
    }

    private void doRequest() {
        logger().itgLog(4,"doRequest begin");
        // The flag is set before the callback runs, so a timer tick during the send does not start
        // a second request.
        pbRequestInProgress = true;
        startWatchDogTimer();
        activeRequest().updateRetry();
        // remember it needs a decent interval between sends
        this.executeRequest(activeRequest().getDPS());
        logger().itgLog(4,"doRequest exit");
    }

    /**
     * Also cancels the watchdog, so retryRequest and cleanup leave no watchdog behind.
     */
    private void killQueueTimer() {
        // might be a timer running kill it
        killWatchDog();

        // queue timer
        if (tQueueProcessTimer == null) {
            return;
        }
        tQueueProcessTimer.cancel();
        tQueueProcessTimer = null;
        if (logger().doDebug()) {
            logger().itgLog(4,"Queue Timer cancelled");
        }
    }

    private void killWatchDog() {
        if (tWatchDogTimer == null) {
            return; // no where to go
        }
        // remove any running watch dog whatever happens...
        if (logger().doDebug()) {
            logger().itgLog(4,"killWatchDog");
        }
        tWatchDogTimer.cancel();
        tWatchDogTimer = null;
    }

    private void startQueueProcessTimer() {
        if (logger().doDebug()) {
            logger().itgLog(4,"startQueueProcessTimer");
        }
        if (tQueueProcessTimer == null) {
            tQueueProcessTimerFirstFire = true;
            tQueueProcessTimer = new Timer(this, 100L, -1, "queueTimer");
            tQueueProcessTimer.start();
        }
    }

    private void startWatchDogTimer() {
        killWatchDog();
        if (logger().doDebug()) {
            logger().itgLog(4,"startWatchDogTimer");
        }
        // 900000 ms is 15 minutes; if no completion arrives by then, watchDogExpired cleans up the
        // in-process DPS.
        tWatchDogTimer = new Timer(this, 900000L, 0, "watchDogTimer");
        tWatchDogTimer.start();
    }

    /**
     * Treats a silent request as finished and removes it so the queue can move on.
     */
    private void watchDogExpired() {
        if (logger().doDebug()) {
            logger().itgLog(4,new StringBuffer("Watch Dog Expired for ").append(inProcessDPS).toString());
        }
        // we never saw a complete for this request, simulate it
        this.cleanup(this.inProcessDPS);
    }
}
