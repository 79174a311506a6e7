/*
 * Wraps a fixed-size thread pool whose waiting tasks sit in a deque; the pool always takes from
 * the head, so the insertion end alone decides the order.
 */
package com.lb.library.image;

import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 图片载入任务的线程池
 * 
 */
final class TaskExecutor {
	private final ThreadPoolExecutor executor;

	TaskExecutor(int threadCount, int queueMode) {
		// In LIFO mode new tasks go to the head, so the rows shown last load first.
		LinkedBlockingDeque queue = queueMode == ImageConfig.LIFO ? new LinkedBlockingDeque() {
			@Override
			public boolean offer(Object task) {
				// ThreadPoolExecutor enqueues waiting tasks through offer, so overriding it alone
				// sends every new task to the head.
				return offerFirst(task);
			}
		} : new LinkedBlockingDeque();
		// Core and maximum size are equal, so the pool keeps exactly threadCount threads and the
		// keep-alive of 0 never applies; the unbounded deque means extra tasks wait rather than
		// being rejected.
		executor = new ThreadPoolExecutor(threadCount, threadCount, 0L, TimeUnit.MILLISECONDS,
				queue);
	}

	final void execute(Runnable task) {
		executor.execute(task);
	}
}
