/*
 * Immutable carrier that LoadTask sends as the message object, so the receiving handler gets the
 * request, the target view and the decoded bitmap together.
 */
package com.lb.library.image;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * A loaded bitmap on its way to the view that asked for it.
 */
final class LoadMessage {
	final ImageRequest request;
	final ImageView imageView;
	final Bitmap bitmap;

	LoadMessage(ImageRequest request, ImageView imageView, Bitmap bitmap) {
		this.request = request;
		this.imageView = imageView;
		this.bitmap = bitmap;
	}
}
