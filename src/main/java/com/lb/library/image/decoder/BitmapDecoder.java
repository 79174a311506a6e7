/*
 * Base of the image decoders and the shared decode pipeline. A static map picks a decoder by
 * source kind and scheme. decodeByKind runs that decoder and passes the result through
 * scaleAndRotate, which center-crops it into a new target-size bitmap at the request's rotation.
 * Subclasses read the bounds and call configureOptions before the real decode. decodeRequest
 * prefers the request's own decoder.
 */
package com.lb.library.image.decoder;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.media.ExifInterface;
import android.util.Log;

import com.lb.library.image.ImageRequest;

import java.util.HashMap;
import java.util.Map;

public abstract class BitmapDecoder {
	public static boolean debug = true;

	// 以"源类型-scheme"为键
	private static final Map decoders = new HashMap();
	static {
		// Keys have the form kind-scheme: kind 0 with file gives 0-file, while kinds 1 and 2 with
		// file select album art and video thumbnails.
		decoders.put(decoderKey(0, "file"), new FileDecoder());
		decoders.put(decoderKey(0, "assets"),
				new AssetDecoder());
		decoders.put(decoderKey(2, "file"),
				new VideoThumbnailDecoder());
		decoders.put(decoderKey(1, "file"),
				new AlbumArtDecoder());
		decoders.put(decoderKey(0, "net"), new NetworkDecoder());
		decoders.put(decoderKey(0, "drawabld"),
				new DrawableDecoder());
	}

	/**
	 * 获取指定文件的指向角度
	 * 
	 * @param path
	 * @return
	 */
	public static int getExifRotation(String path) {
		int rotation = 0;
		try {
			int orientation = (new ExifInterface(path)).getAttributeInt(
					ExifInterface.TAG_ORIENTATION, -1);
			// Only the three pure rotations map to degrees; mirrored orientations, a missing tag
			// (-1) or a read failure give 0.
			switch (orientation) {
			case ExifInterface.ORIENTATION_ROTATE_90:
				rotation = 90;
				break;
			default:
				break;
			case ExifInterface.ORIENTATION_ROTATE_180:
				rotation = 180;
				break;
			case ExifInterface.ORIENTATION_ROTATE_270:
				rotation = 270;
				break;
			}
		} catch (Exception exception) {
			if (debug) {
				exception.printStackTrace();
			}
		}
		return rotation;
	}

	/**
	 * 对Bitmap进行缩放和旋转
	 * 
	 * @param bitmap
	 * @param request
	 * @return
	 */
	public static Bitmap scaleAndRotate(Bitmap bitmap,
			ImageRequest request) {
		if (debug) {
			Log.i("scaleAndRotateBitmap", new StringBuilder("targetWidth:")
					.append(request.targetWidth).append("targetHeight:").append(
							request.targetHeight).append("degrees:").append(
							request.rotation).toString());
		}
		if (bitmap != null && request.targetWidth > 0
				&& request.targetHeight > 0) {
			float rawW = bitmap.getWidth();
			float rawH = bitmap.getHeight();
			if (rawW <= 0.0F || rawH <= 0.0F) {
				return bitmap;
			}
			Matrix matrix = new Matrix();
			// The output always has exactly the target size; the source is drawn into it and then
			// recycled, so callers must use only the returned bitmap.
			Bitmap result = Bitmap.createBitmap(request.targetWidth,
					request.targetHeight, request.config);
			if (request.rotation % 360 != 0) {
				matrix.setRotate(request.rotation, rawW / 2.0F, rawH / 2.0F);
				// Example: a 200x100 image turned 90 degrees about (100,50) spans x 50..150 and y
				// -50..150; translating by (-50,50) moves it to 0..100 by 0..200, and then the
				// sides swap.
				if (Math.abs(request.rotation % 180) == 90) {
					// A quarter turn swaps the sides; the turned image is moved back to the origin.
					matrix.postTranslate((rawH - rawW) / 2.0F, (rawW - rawH) / 2.0F);
					float turnedW = rawH;
					rawH = rawW;
					rawW = turnedW;
				}
			} else if (request.noScale) {
				return bitmap;
			}

			if (!request.noScale) {
				float dt = 0.0F;
				float dl = 0;
				float scale;
				// 居中剪切区域
				if (request.targetHeight * rawW > request.targetWidth * rawH) {
					scale = request.targetHeight / rawH;
					dl = (request.targetWidth - scale * rawW) * 0.5F;
				} else {
					scale = request.targetWidth / rawW;
					dt = (request.targetHeight - scale * rawH) * 0.5F;
				}
				matrix.postScale(scale, scale);
				matrix.postTranslate((int) (dl + 0.5F), (int) (dt + 0.5F));
			}

			Canvas canvas = new Canvas(result);
			canvas.drawBitmap(bitmap, matrix, new Paint(Paint.ANTI_ALIAS_FLAG));
			if (bitmap != result) {
				bitmap.recycle();
			}
			if (debug) {
				Log.i("scaleAndRotateBitmap", new StringBuilder("resultW:")
						.append(result.getWidth()).append("resultH:").append(
								result.getHeight()).toString());
			}
			return result;
		}
		return bitmap;
	}

	private static String decoderKey(int sourceKind, String scheme) {
		return String.format("%s-%s", Integer.valueOf(sourceKind), scheme);
	}

	protected static void configureOptions(BitmapFactory.Options options,
			ImageRequest request) {
		// sampleSize holds the target width until it is replaced; -1 in either target side means a
		// full-size decode with sample 1.
		int sampleSize = request.targetWidth;
		int targetHeight = request.targetHeight;
		if (sampleSize == -1 || targetHeight == -1) {
			sampleSize = 1;
		} else {
			double outWidth = options.outWidth;
			double outHeight = options.outHeight;
			int minSide = Math.min(targetHeight, sampleSize);
			// Example: a 1024x768 image for a 128x128 target gives areaRatio =
			// ceil(sqrt(786432/16384)) = 7. The side ratios floor to 8 and 6, so their minimum is
			// 6, the maximum of the two values is 7, and the loop raises 7 to 8.
			int areaRatio = (int) Math.ceil(Math.sqrt(outWidth * outHeight
					/ (sampleSize * targetHeight)));
			sampleSize = Math.max(areaRatio, (int) Math.min(Math.floor(outWidth / minSide), Math
					.floor(outHeight / minSide)));
			if (sampleSize > 8) {
				// Values above 8 round up to a multiple of 8, so 11 becomes 16; values at or below
				// 8 go up to the next power of two.
				sampleSize = (sampleSize + 7) / 8 * 8;
			} else {
				for (targetHeight = 1; targetHeight < sampleSize; targetHeight <<= 1) {
				}

				sampleSize = targetHeight;
			}
		}
		options.inSampleSize = sampleSize;
		options.inJustDecodeBounds = false;
		options.inPurgeable = true;
		options.inInputShareable = true;
		options.inDither = false;
		options.inPreferredConfig = request.config;
		options.inMutable = false;
	}

	public static Bitmap decodeRequest(Context context,
			ImageRequest request) {
		if (request.customDecoder != null) {
			// A custom decoder's bitmap is returned without going through scaleAndRotate.
			return request.customDecoder.decode(context, request);
		}
		return decodeByKind(context, request);
	}

	/**
	 * 根据需要读取的源类型进行读取Bitmap采用固定的缩放率 先读取Bitmap的实际大小决定缩放率
	 * 
	 * @param context
	 * @param request
	 * @return
	 */
	public static Bitmap decodeByKind(Context context,
			ImageRequest request) {
		Bitmap bitmap;
		BitmapDecoder decoder = (BitmapDecoder) decoders
				.get(decoderKey(request.sourceKind, request.scheme));
		// An unregistered kind-scheme pair gives null rather than an error.
		if (decoder != null) {
			bitmap = decoder.decode(context, request);
		} else {
			bitmap = null;
		}
		if (bitmap != null) {
			bitmap = scaleAndRotate(bitmap, request);
			// 缩放
		}
		return bitmap;
	}

	/**
	 * 根据ImageRequest.path初步读取Bitmap，且不进行缩放处理
	 * 
	 * @param context
	 * @param request
	 * @return
	 */
	public abstract Bitmap decode(Context context, ImageRequest request);

}
