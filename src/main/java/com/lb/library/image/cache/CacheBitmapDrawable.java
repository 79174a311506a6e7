/*
 * Lets a view's drawable carry the request that produced it, so code holding only the view can
 * tell which request its shown bitmap answers.
 */
package com.lb.library.image.cache;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.lb.library.image.ImageRequest;

/**
 * A loaded bitmap as shown by ImageLoader, with the request it answers.
 */
public final class CacheBitmapDrawable extends BitmapDrawable {
	public final ImageRequest request;

	public CacheBitmapDrawable(Resources res, Bitmap bitmap, ImageRequest request) {
		super(res, bitmap);
		this.request = request;
	}
}
