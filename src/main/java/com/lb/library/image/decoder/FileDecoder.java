/*
 * Decodes a local image file with sampling chosen from its bounds, and adds the file's EXIF turn
 * to the request so that scaleAndRotate applies it.
 */
package com.lb.library.image.decoder;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.lb.library.image.ImageRequest;

/**
 * 本地图片文件解析类
 * 
 */
public final class FileDecoder extends BitmapDecoder {

	@Override
	public final Bitmap decode(Context context, ImageRequest request) {
		Bitmap bt = null;
		// This adds to the caller's request, so decoding the same object twice adds the turn
		// twice.
		request.rotation += getExifRotation(request.path);
		try {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(request.path, options);
			this.configureOptions(options, request);
			bt = BitmapFactory.decodeFile(request.path, options);
		} catch (Exception ex) {
			if (debug) {
				ex.printStackTrace();
			}
		}
		return bt;
	}
}
