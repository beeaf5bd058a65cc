/*
 * Called with its queued data when a pool request runs.
 */
package com.evvato.itgCommon.moduleCommon.threadPool;

public interface IThreadPoolCallback {

    void requestProcessCallback(Object processData);
    long getCreationTime();
}
