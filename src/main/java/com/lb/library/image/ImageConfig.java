/*
 * Immutable settings for the image loader: worker thread count, whether queued loads run oldest or
 * newest first, and a debug flag.
 */
package com.lb.library.image;

/**
 * 图片载入器的配置
 * 
 */
public final class ImageConfig {
	/**
	 * Queue modes; TaskExecutor treats any value other than LIFO as FIFO.
	 */
	public static final int FIFO = 0;
	public static final int LIFO = 1;

	private final int threadCount;
	private final int queueMode;
	private final boolean debug;

	/**
	 * queueMode is FIFO or LIFO.
	 */
	public ImageConfig(int threadCount, int queueMode, boolean debug) {
		this.threadCount = threadCount;
		this.queueMode = queueMode;
		this.debug = debug;
	}

	public final int getThreadCount() {
		return threadCount;
	}

	public final int getQueueMode() {
		return queueMode;
	}

	public final boolean isDebug() {
		return debug;
	}
}
