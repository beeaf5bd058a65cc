/*
 * Holds a replaceable ThreadFactory for subclasses that create threads; by default it wraps the
 * command in a plain Thread. Both accessors lock the instance.
 */
package com.evvato.itgCommon.lang.concurrents;

import EDU.oswego.cs.dl.util.concurrent.ThreadFactory;

public class ThreadFactoryUser
{
   protected static class DefaultThreadFactory implements ThreadFactory
   {
      public Thread newThread(Runnable command)
      { return new Thread(command); }
   }
   
   protected ThreadFactory threadFactory_ = new DefaultThreadFactory();
   
   public synchronized ThreadFactory getThreadFactory()
   { return threadFactory_; }
   
   /**
    * Returns the factory being replaced, so a caller can put it back later.
    */
   public synchronized ThreadFactory setThreadFactory(ThreadFactory factory)
   {
      ThreadFactory old = threadFactory_;
      threadFactory_ = factory;
      return old;
   }
}
