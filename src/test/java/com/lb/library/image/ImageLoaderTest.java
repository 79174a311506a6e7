/*
 * Tests ImageLoader.display on Robolectric. The placeholder appears at once, and the decoded file
 * replaces it from another thread. A second display reuses the cached bitmap, a failed decode
 * keeps the placeholder, and after shutdown no load completes. Host.waitFor runs the main looper
 * while the loader works elsewhere.
 */
package com.lb.library.image;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.alicio.lecteurmp3.music.R;
import com.lb.library.image.cache.CacheBitmapDrawable;
import com.prisario.music.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class ImageLoaderTest {
	private final Application app = RuntimeEnvironment.getApplication();

	private static ImageRequest request(String path) {
		ImageRequest request = new ImageRequest();
		request.path = path;
		request.placeholderResId = R.drawable.album;
		return request;
	}

	private static String shown(ImageView view) {
		// Robolectric describes a bitmap by its source, so this text tells the placeholder
		// resource from the decoded file.
		return shadowOf(((BitmapDrawable) view.getDrawable()).getBitmap()).getDescription();
	}

	private ImageView displayAndWait(ImageRequest request) throws Exception {
		ImageView view = new ImageView(app);
		ImageLoader.getInstance().display(view, request);
		// The placeholder must be set synchronously, before any waiting.
		assertTrue(shown(view).contains("drawable/album"));
		// waitFor gives up silently after about five seconds, so the asserts that follow catch a
		// load that never finished.
		Host.waitFor(() -> view.getDrawable() instanceof CacheBitmapDrawable);
		return view;
	}

	@Test
	public void displayShowsThePlaceholderThenTheImageThenTheCachedOne() throws Exception {
		File file = Host.writeJpeg(new File(app.getCacheDir(), "cover.jpg"), 200, 100);
		ImageRequest request = request(file.getPath());
		ImageView view = displayAndWait(request);
		assertTrue(shown(view).contains("file:" + file.getPath()));

		ImageView again = new ImageView(app);
		ImageLoader.getInstance().display(again, request);
		// The same Bitmap object shows the second display came from the cache, not from a new
		// decode.
		assertSame(((BitmapDrawable) view.getDrawable()).getBitmap(),
				((BitmapDrawable) again.getDrawable()).getBitmap());
	}

	@Test
	public void anUndecodableImageEndsOnThePlaceholderAndShutdownStopsLoading() throws Exception {
		File file = Host.writeJpeg(new File(app.getCacheDir(), "later.jpg"), 20, 20);
		ImageRequest undecodable = request(file.getPath());
		// Kind 3 has no decoder, so decoding gives null.
		undecodable.sourceKind = 3;
		assertTrue(shown(displayAndWait(undecodable)).contains("drawable/album"));
		// The key stays, so once the source decodes the image is shown, not a cached placeholder.
		undecodable.sourceKind = 0;
		assertTrue(shown(displayAndWait(undecodable)).contains("file:" + file.getPath()));

		ImageLoader.getInstance().shutdown();
		ImageView view = new ImageView(app);
		ImageLoader.getInstance().display(view, request(Host.writeJpeg(
				new File(app.getCacheDir(), "late.jpg"), 20, 20).getPath()));
		// Gives a loader that ignored shutdown time to finish before the looper runs its posted
		// work.
		Thread.sleep(300);
		ShadowLooper.idleMainLooper();
		assertFalse(view.getDrawable() instanceof CacheBitmapDrawable);
	}
}
