/*
 * Runnable queued on the loader's thread pool; it decodes in the worker thread and posts the
 * result as message 0 to the loader's handler instead of touching the view itself.
 */
package com.lb.library.image;

import android.widget.ImageView;

/**
 * Loads one request off the main thread and hands the result to the loader's handler.
 */
final class LoadTask implements Runnable {
	private final ImageLoader loader;
	private final ImageRequest request;
	private final ImageView imageView;

	LoadTask(ImageLoader loader, ImageRequest request, ImageView imageView) {
		this.loader = loader;
		this.request = request;
		this.imageView = imageView;
	}

	public final void run() {
		// A loader stopped after this task was queued skips the load and sends nothing.
		if (!loader.stopped) {
			LoadMessage lm = new LoadMessage(request, imageView, loader.loadBitmap(request));
			loader.handler.obtainMessage(0, lm).sendToTarget();
		}
	}
}
