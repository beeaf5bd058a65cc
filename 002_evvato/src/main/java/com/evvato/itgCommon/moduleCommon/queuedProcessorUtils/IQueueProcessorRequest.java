package com.evvato.itgCommon.moduleCommon.queuedProcessorUtils;

/**
 * Split between plain queueing and queueing that ignores a request whose data's class is already
 * queued; requests are handed to a pool, so nothing here blocks waiting for the work itself.
 */
public interface IQueueProcessorRequest{

	/**
	 * Queues up the caller's request and calls it's processCallback on a seperate thread
	 * NOTE: Once passed on to processCallback, it should NOT try to access the UI/AMXLayer
	 * 	unless it's doing so in a thread safe manner ({@link AmxUtils#runJavaxSwingIfNeeded(Runnable)},
	 *  {@link ProcessorDecorator}
	 * 
	 * @param callerAbstraction callback to invoke with the data
	 * @param data Object with data specific to the caller's procesing
	 * @throws InterruptedException
	 */
	public void requestProcessQueue(IRequestProcessCallback callerAbstraction, Object data) throws InterruptedException;
	
	/**
	 *  Same as the other requestProcessQueue, but with ability to specify :throttle pause in milliseconds
	 * @param callerAbstraction
	 * @param data
	 * @param throttleMills
	 * @throws InterruptedException
	 */
	public void requestProcessQueue(IRequestProcessCallback callerAbstraction, Object data, int throttleMills) throws InterruptedException;
	
	/**
	 * Queues up the caller's request and calls it's processCallback on a seperate thread
	 *  NOTE: Once passed on to processCallback, it should NOT try to access the UI/AMXLayer
	 * 	unless it's doing so in a thread safe manner ({@link AmxUtils#runJavaxSwingIfNeeded(Runnable)},
	 *  {@link ProcessorDecorator}
	 * 
	 * @param callerAbstraction callback to invoke with the data
	 * @param data Object with data specific to the caller's procesing
	 * @throws InterruptedException
	 */
	public void requestProcessIgnoreIfAlreadyQueued(IRequestProcessCallback callerAbstraction, Object data) throws InterruptedException;

}
