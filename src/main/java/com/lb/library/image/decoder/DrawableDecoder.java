/*
 * Decodes the request's placeholder resource as the result bitmap, in two passes: bounds only,
 * then pixels with the options that configureOptions sets from those bounds and the request.
 */
package com.lb.library.image.decoder;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.lb.library.image.ImageRequest;

/**
 * 资源图片解析类，读取placeholderResId
 * 
 */
public final class DrawableDecoder extends BitmapDecoder {

	@Override
	public final Bitmap decode(Context context, ImageRequest request) {
		Bitmap bt = null;
		try {
			BitmapFactory.Options options = new BitmapFactory.Options();
			// With inJustDecodeBounds set, the first decode returns no bitmap but fills outWidth
			// and outHeight for configureOptions to read.
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeResource(context.getResources(), request.placeholderResId, options);
			configureOptions(options, request);
			bt = BitmapFactory.decodeResource(context.getResources(), request.placeholderResId,
					options);
		} catch (Exception ex) {
			// Any failure gives a null bitmap; the stack trace is printed only in debug mode.
			if (debug) {
				ex.printStackTrace();
			}
		}
		return bt;
	}
}
