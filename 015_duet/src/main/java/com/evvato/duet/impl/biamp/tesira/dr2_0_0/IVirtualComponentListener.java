package com.evvato.duet.impl.biamp.tesira.dr2_0_0;

import com.evvato.duet.util.Samsung.QM85D.dr1_0_0.ByteBuffer;

/**
 * Callbacks that virtual components use to queue commands and send feedback through the owning
 * module.
 */
public interface IVirtualComponentListener
  {

    /**
     * Used to process commands on behalf of the virtual components
     * 
     * @param source The source of the command
     * @param command The command to be processed
     * @param pqt The place in the queue where this command should be processed
     *          at
     */
    public void processCommand(
        IMainProcessListener source,
        ByteBuffer command,
        ProcessQueueType pqt);

    /**
     * Used to send feedback back to some subscribed event
     * 
     * @param data The value to send
     * @param evt The event to send
     * @param port The index of the component the event is sent for
     */
    public void sendAdvancedEventFeedback(Object data, CustomAdvancedEvent evt, int port);

    /**
     * Used to send channel feedback back to subscribed channels
     * 
     * @param channel The type of feedback to send
     * @param index The index of the channel
     * @param state The state of said channel
     */
    public void sendAdvancedChannelFeedback(int channel, int index, boolean state);
  }
