/*
 * Describes one image load (source, target size, rotation, pixel config and placeholder) and
 * derives the string key under which its result is cached.
 */
package com.lb.library.image;

import android.graphics.Bitmap;

import com.lb.library.image.decoder.BitmapDecoder;

/**
 * 封装图片读取时需要的一些信息，也起缓存表示作用
 * 
 */
public final class ImageRequest {
	public Bitmap.Config config;
	public BitmapDecoder customDecoder;
	public String path;
	public int placeholderResId;
	public int rotation;
	public String scheme;
	public int sourceKind;
	public int targetHeight;
	public int targetWidth;
	public boolean noScale;
	public boolean useLoadingBitmap;
	public boolean skipPlaceholder;

	private String cacheKey;

	/**
	 * Defaults are the file scheme, source kind 0, a 128x128 target, RGB_565 pixels and the
	 * loading placeholder turned on.
	 */
	public ImageRequest() {
		this.scheme = "file";
		this.targetWidth = 128;
		this.targetHeight = 128;
		this.config = Bitmap.Config.RGB_565;
		this.sourceKind = 0;
		this.noScale=false;
		this.useLoadingBitmap=true;
		this.skipPlaceholder=false;
	}

	/**
	 * Built once and kept, so later field changes, such as rotation added by a decoder, do not
	 * alter it. Example: kind 0, path /a.jpg, 128x128, rotation 0, RGB_565, placeholder 0 and
	 * noScale false give 0-/a.jpg-128-128-0-RGB_565-0-false.
	 */
	public final String getCacheKey() {
		if (cacheKey == null) {
			if ("drawabld".equals(scheme)) {
				this.cacheKey = "drawabld-" + placeholderResId;
			} else {
				cacheKey = new StringBuilder(this.sourceKind + "").append("-")
						.append(path).append("-").append(targetWidth)
						.append("-").append(targetHeight).append("-")
						.append(rotation).append("-").append(config)
						.append("-").append(placeholderResId).append("-")
						.append(noScale).toString();
			}
		}
		return cacheKey;
	}

	/**
	 * The copy gets a fresh key, and its skipPlaceholder is left at the default false.
	 */
	public final ImageRequest copy() {
		ImageRequest r = new ImageRequest();
		r.path = this.path;
		r.scheme = this.scheme;
		r.targetWidth = this.targetWidth;
		r.targetHeight = this.targetHeight;
		r.placeholderResId = this.placeholderResId;
		r.rotation = this.rotation;
		r.sourceKind = this.sourceKind;
		r.config = this.config;
		r.customDecoder = this.customDecoder;
		r.noScale=this.noScale;
		r.useLoadingBitmap=this.useLoadingBitmap;
		return r;
	}
}
