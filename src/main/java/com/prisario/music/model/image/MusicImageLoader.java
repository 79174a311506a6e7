/*
 * Builds ImageRequests for cover images and hands them to the shared ImageLoader. Every method
 * goes through display: a non-null path loads album art from that file (source kind 1) with the
 * given default as placeholder, while a null path loads only the default image.
 */
package com.prisario.music.model.image;

import android.widget.ImageView;

import com.alicio.lecteurmp3.music.R;
import com.lb.library.image.ImageLoader;
import com.lb.library.image.ImageRequest;
import com.prisario.music.entity.Music;
import com.prisario.music.entity.MusicSet;

/**
 * Covers of musics and sets: the album art of a music file, or a set's default image.
 */
public final class MusicImageLoader {

	/**
	 * A null path shows the placeholder itself, through the drawabld scheme.
	 */
	private static void display(ImageView view, String path, int placeholderResId, int width,
			int height) {
		ImageRequest request = new ImageRequest();
		if (path == null) {
			request.scheme = "drawabld";
		} else {
			// Source kind 1 is album art, as in MusicSet.getCoverType.
			request.sourceKind = 1;
			request.path = path;
		}
		request.placeholderResId = placeholderResId;
		request.targetWidth = width;
		request.targetHeight = height;
		ImageLoader.getInstance().display(view, request);
	}

	public static void loadMusicImage(ImageView view, Music music) {
		// Music rows use a 128 by 128 target and the album image as fallback.
		display(view, music.getPath(), R.drawable.album, 128, 128);
	}

	public static void loadSetImage(ImageView view, MusicSet set, int coverType) {
		// Any coverType other than 1 ignores the cover path, so the set shows its default image.
		display(view, coverType == 1 ? set.getCoverPath() : null,
				MusicSet.getDefaultAlbumImage(set.getId()), 128, 128);
	}

	public static void loadSetCover(ImageView view, MusicSet set, int width, int height,
			int defaultResId) {
		// Unlike loadSetImage, this loads the cover whenever there is one, at a size and with a
		// fallback chosen by the caller.
		display(view, set.getCoverPath(), defaultResId, width, height);
	}
}
