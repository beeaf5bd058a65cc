package com.evvato.duet.impl.biamp.tesira.dr2_0_0;

import com.evvato.duet.devicesdk.base.TypeSafeEnumBase;

/**
 * 
 * DESCRIPTION: Used to specify where in the process queue something should be placed
 * in order for appropriate timing
 * 
 */
public class ProcessQueueType extends TypeSafeEnumBase
  {
    /**
     * POLL_QUEUE is for routine polling and CMD_QUEUE is for commands. The choice decides where in
     * the process queue a request is placed.
     */
    public final static ProcessQueueType POLL_QUEUE = new ProcessQueueType("POLL_QUEUE");
    public final static ProcessQueueType CMD_QUEUE = new ProcessQueueType("CMD_QUEUE");
        
    protected ProcessQueueType(String name)
      {
        super(name);
      }
  }
