/*
 * Runs on the looper it is given and applies a LoadMessage's bitmap to its view only while the
 * view's tag still equals the request's cache key.
 */
package com.lb.library.image;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * 主线程运行的用于Bitmap显示的Handler类
 * 
 */
final class MainHandler extends Handler {
	final ImageLoader loader;

	MainHandler(ImageLoader loader, Looper looper) {
		super(looper);
		this.loader = loader;
	}

	@Override
	public final void handleMessage(Message msg) {
		LoadMessage lm = (LoadMessage) msg.obj;
		if (lm != null && (lm.request.getCacheKey()).equals(lm.imageView.getTag())) {
			// On a failed load the placeholder is set only when skipPlaceholder is set, because
			// display has otherwise shown it already.
			if (lm.bitmap == null) {
				// 加载错误时显示错误资源图片
				if (lm.request.skipPlaceholder) {
					lm.imageView.setImageResource(lm.request.placeholderResId);
				}
			}else{

				ImageLoader.showBitmap(lm.imageView, lm.bitmap, lm.request);
			}
		}
	}
}
