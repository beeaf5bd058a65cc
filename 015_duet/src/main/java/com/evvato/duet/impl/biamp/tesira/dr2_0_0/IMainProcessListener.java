package com.evvato.duet.impl.biamp.tesira.dr2_0_0;

import com.evvato.duet.util.Samsung.QM85D.dr1_0_0.ByteBuffer;

/**
 * Contract for each device or component that exchanges messages through the main process.
 */
public interface IMainProcessListener
  {
    /**
     * Used to notify a listener that a response has been received so that it
     * can process it properly
     * 
     * @param request The original request that may or may not have spawned this
     *          response
     * @param response The response from the server
     */
    public void processResponse(ByteBuffer request, ByteBuffer response);

    /**
     * Used to notify a listener that a subscription response has been received
     * from the server
     * 
     * @param response The subscription response from the server
     */
    public void processSubscription(ByteBuffer response);

    /**
     * Used to have a device poll its device to gather most recent data (if
     * required)
     */
    public void poll();

    /**
     * Used to have a device reinitialize itself
     */
    public void reinitialize();

    /**
     * Used to have a device rebuild its state wherever possible
     */
    public void refresh();

    /**
     * Used to remove the device from all processing and references
     */
    public void dispose();

    /**
     * Used by other devices to notify them that they are currently being
     * initialized
     */
    public void getInitialized();

    /**
     * Used to query a component if it has been properly initialized
     * 
     * @return True if the device has properly been initialized, false otherwise
     */
    public boolean isInitialized();

    /**
     * Used to get the device index
     * 
     * @return The index of the device
     */
    public int getIndex();
  }
