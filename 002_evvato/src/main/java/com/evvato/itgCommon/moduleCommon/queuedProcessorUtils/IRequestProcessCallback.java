package com.evvato.itgCommon.moduleCommon.queuedProcessorUtils;

/**
 * The callback's work always runs off the caller's thread, so it must not reach the UI directly.
 */
public interface IRequestProcessCallback {
	/**
	 * Called by the {@link IQueueProcessorRequest} when this object was queued up.
	 * NOTE: Once passed on to processCallback, it should NOT try to access the UI/AMXLayer
	 * 	unless it's doing so in a thread safe manner ({@link AmxUtils#runJavaxSwingIfNeeded(Runnable)},
	 *  {@link ProcessorDecorator}
	 * 
	 * @param request
	 */
	public void requestProcessCallback(Object request);

}
