/*
 * Makes a MINI_KIND thumbnail of the video file at the request path and returns null on failure;
 * decodeByKind then scales and rotates it.
 */
package com.lb.library.image.decoder;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;

import com.lb.library.image.ImageRequest;

public final class VideoThumbnailDecoder extends BitmapDecoder {	
	@Override
	public final Bitmap decode(Context context, ImageRequest request) {
		Bitmap bt = null;
		try {
			bt = ThumbnailUtils.createVideoThumbnail(
					request.path, android.provider.MediaStore.Images.Thumbnails.MINI_KIND);
		} catch (Exception ex) {
			if(BitmapDecoder.debug){
				ex.printStackTrace();
			}
		}
		return bt;
	}
}
