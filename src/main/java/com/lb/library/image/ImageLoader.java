/*
 * Single shared image loader. init must run first; it wires the shared ImageCache, a TaskExecutor
 * and the decoder debug flag. display answers from the memory cache or queues a LoadTask.
 * loadBitmap tries memory, then disk, then decoders, then the placeholder. A MainHandler on the
 * main looper applies results to views.
 */
package com.lb.library.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.lb.library.image.cache.CacheBitmapDrawable;
import com.lb.library.image.cache.ImageCache;
import com.lb.library.image.decoder.BitmapDecoder;

/**
 * 图片载入工具类
 * 
 */
public final class ImageLoader {
	private static ImageLoader instance;

	ImageCache cache;
	Context context;
	Handler handler;
	private TaskExecutor executor;
	boolean stopped;

	private ImageLoader() {
		handler = new MainHandler(this, Looper.getMainLooper());
	}

	/**
	 * 获取该类的单一实例
	 * 
	 * @return
	 */
	public static ImageLoader getInstance() {
		if (instance == null) {
			instance = new ImageLoader();
		}
		return instance;
	}

	static void showBitmap(ImageView imageView, Bitmap bitmap,
			ImageRequest request) {
		imageView.setImageDrawable(new CacheBitmapDrawable(imageView
				.getResources(), bitmap, request));
	}

	/**
	 * 读取由request封装的Bitmap，并返回，若不存在就返回错误图片
	 * 
	 * @param request
	 * @return
	 */
	public final Bitmap loadBitmap(ImageRequest request) {
		Bitmap bitmap = cache.getFromMemory(request.getCacheKey());
		if (bitmap == null) {
			bitmap = cache.getFromDisk(request.getCacheKey());
		}
		// The decode step is skipped when scheme refers to the "net" literal, so network requests
		// rely on disk or on the fallback.
		if (bitmap == null && request.scheme != "net") {
			bitmap = BitmapDecoder.decodeRequest(context, request);
		}

		cache.put(request.getCacheKey(), bitmap);

		// 错误回退处理
		if (bitmap == null && request.placeholderResId != 0) {// 回退到错误图片
			// The copy's key is drawabld-<placeholderResId> and it maps to the decoder registered
			// under 0-drawabld, so every request with that resource shares one cached placeholder.
			ImageRequest r = request.copy();
			r.scheme = "drawabld";
			r.sourceKind = 0;
			bitmap = cache.getFromMemory(r.getCacheKey());
			if (bitmap == null) {
				bitmap = BitmapDecoder.decodeRequest(context, r);
				cache.put(r.getCacheKey(), bitmap);

			}
		}
		return bitmap;
	}

	/**
	 * 初始化图片载入器
	 * 
	 * @param context
	 * @param config
	 */
	public final void init(Context context, ImageConfig config) {
		this.context = context;
		cache = ImageCache.getInstance();
		cache.init(context, config);
		this.executor = new TaskExecutor(config.getThreadCount(), config.getQueueMode());
		BitmapDecoder.debug = config.isDebug();
		stopped = false;
	}

	/**
	 * 显示指定图片
	 * 
	 * @param imageView
	 * @param request
	 */
	public final void display(ImageView imageView, ImageRequest request) {
		// The tag lets MainHandler discard a late result if the view has since been bound to
		// another request.
		imageView.setTag(request.getCacheKey());
		Bitmap bitmap = cache.getFromMemory(request.getCacheKey());
		if (bitmap != null) {
			showBitmap(imageView, bitmap, request);
		} else {
			if (request.placeholderResId != 0 && !request.skipPlaceholder) {
				if (request.useLoadingBitmap) {
					ImageRequest r = request.copy();
					r.scheme = "drawabld";
					r.sourceKind = 0;
					// When the placeholder is not yet in memory, this decodes it synchronously on
					// the calling thread.
					imageView.setImageBitmap(loadBitmap(r));
				} else {
					imageView.setImageResource(request.placeholderResId);
				}
			}
			executor.execute(new LoadTask(this, request, imageView));
		}
	}

	/**
	 * 销毁图片载入器
	 */
	public final void shutdown() {
		// Pending what-0 messages are dropped, then the shared cache is cleared and closed; init
		// later sets stopped back to false and reinitializes the cache.
		handler.removeMessages(0);
		stopped = true;
		ImageCache.getInstance().clear();
		ImageCache.getInstance().close();
	}
}
