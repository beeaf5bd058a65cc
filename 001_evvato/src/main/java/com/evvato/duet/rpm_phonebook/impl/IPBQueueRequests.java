package com.evvato.duet.rpm_phonebook.impl;

/**
 * Contract for a queue of phonebook requests, each keyed by a DPS string. The same interface
 * serves both the queue and its callback.
 */
public interface IPBQueueRequests {
    /**
     * has the data been initialized
     * @return
     */
    public boolean isDataInitialized();
    
    /**
     * is there more in the request queue
     * @return
     */
    public boolean isMoreRequests();
    
    /**
     * is the request queue empty
     * @return
     */
    public boolean isNotMoreRequests();
    
    /**
     * retry the active request, or give up after too many retries
     */
    public void retryRequest();
    
    /**
     * request is complete 
     * @param dps
     */
    public void requestComplete(String dps);
    
    /**
     * execute a single request 
     * @param dps
     */
    public void executeRequest(String dps);
    
    /**
     * queue a request if not already queued
     * @param dps
     */
    public void queueRequest(String dps);
    
    /**
     * getter for the active port
     * @return
     */
    public int getActivePort();

}
