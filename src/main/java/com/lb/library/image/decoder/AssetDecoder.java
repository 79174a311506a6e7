/*
 * Decodes an image from the app's assets at the request path, measuring it on one stream and then
 * decoding it with sampling from a second stream.
 */
package com.lb.library.image.decoder;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.lb.library.IoUtils;
import com.lb.library.image.ImageRequest;

import java.io.InputStream;

/**
 * Asset读图类
 * 
 */
public final class AssetDecoder extends BitmapDecoder {
	@Override
	public final Bitmap decode(Context context, ImageRequest request) {
		Bitmap bt = null;
		InputStream stream = null;
		try {
			stream = context.getAssets().open(request.path);
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeStream(stream, null, options);
			// That pass has read the stream, so the pixels come from a fresh one.
			IoUtils.closeQuietly(stream);
			stream = context.getAssets().open(request.path);
			this.configureOptions(options, request);
			bt = BitmapFactory.decodeStream(stream, null, options);
			// Closing the stream here and nulling the reference stops the finally block from
			// closing it again; any failure returns null.
			if (stream != null) {
				IoUtils.closeQuietly(stream);
				stream = null;
			}
		} catch (Exception ex) {
			if (debug) {
				ex.printStackTrace();
			}
		} finally {
			IoUtils.closeQuietly(stream);
		}
		return bt;
	}
}
