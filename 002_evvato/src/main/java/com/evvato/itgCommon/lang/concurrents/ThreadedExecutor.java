/*
 * Runs each command on a new thread from the inherited factory and returns as soon as that thread
 * starts.
 */
package com.evvato.itgCommon.lang.concurrents;

import EDU.oswego.cs.dl.util.concurrent.Executor;

public class ThreadedExecutor extends ThreadFactoryUser implements Executor
{
   public synchronized void execute(Runnable command) throws InterruptedException
   {
      // Thread.interrupted clears the caller's interrupt flag before the exception is thrown.
      if (Thread.interrupted()) throw new InterruptedException();
      Thread thread = getThreadFactory().newThread(command);
      thread.start();
   }
}
