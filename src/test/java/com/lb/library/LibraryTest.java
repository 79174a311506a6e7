/*
 * Robolectric tests of library helpers: the image request's cache key, duration text, the toast
 * switch, and dismissing dialogs per activity.
 */
package com.lb.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.lb.library.dialog.BaseDialog;
import com.lb.library.dialog.DialogParams;
import com.lb.library.image.ImageRequest;
import com.prisario.music.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LibraryTest {

	@Test
	public void cacheKeyIsFixedAtItsFirstCallAndACopyBuildsItsOwn() {
		ImageRequest request = new ImageRequest();
		request.path = "/a.jpg";
		request.placeholderResId = 7;
		request.skipPlaceholder = true;
		// The first getCacheKey call fixes the key, so the later change of path leaves it as it
		// was.
		assertEquals("0-/a.jpg-128-128-0-RGB_565-7-false", request.getCacheKey());
		request.path = "/b.jpg";
		assertEquals("0-/a.jpg-128-128-0-RGB_565-7-false", request.getCacheKey());
		// A copy starts without the stored key and builds one from its current path. It does not
		// carry skipPlaceholder over.
		ImageRequest copy = request.copy();
		assertEquals("0-/b.jpg-128-128-0-RGB_565-7-false", copy.getCacheKey());
		assertFalse(copy.skipPlaceholder);
		copy = request.copy();
		// With this scheme the key is only the scheme and the placeholder resource id; the path is
		// ignored.
		copy.scheme = "drawabld";
		assertEquals("drawabld-7", copy.getCacheKey());
	}

	@Test
	public void formatDurationShowsMinutesAndSeconds() {
		assertEquals("0:00", TimeUtils.formatDuration(0));
		// A part second counts as a whole one: 300 ms shows as 0:01, while 0 stays 0:00.
		assertEquals("0:01", TimeUtils.formatDuration(300));
		assertEquals("1:05", TimeUtils.formatDuration(65000));
		// Minutes do not roll into hours: 3735000 ms is 3735 s, or 62 minutes and 15 seconds.
		assertEquals("62:15", TimeUtils.formatDuration(3735000));
	}

	@Test
	public void toastShowsOnlyWhileEnabled() {
		ToastUtils.show(RuntimeEnvironment.getApplication(), "shown");
		// enabled is static, so the finally block restores it before any other test runs.
		ToastUtils.enabled = false;
		try {
			ToastUtils.show(RuntimeEnvironment.getApplication(), "dropped");
		} finally {
			ToastUtils.enabled = true;
		}
		// Only the first toast reached the shadow; the disabled call showed nothing.
		assertEquals(1, ShadowToast.shownToastCount());
		assertEquals("shown", ShadowToast.getTextOfLatestToast());
	}

	/**
	 * Builds a dialog of fixed size with an empty view, tied to the given activity's context.
	 */
	private static BaseDialog dialog(Context context) {
		DialogParams params = new DialogParams();
		params.width = 100;
		params.height = 100;
		return new BaseDialog(context, params) {
			@Override
			protected View createContentView(Context context, DialogParams params) {
				return new View(context);
			}
		};
	}

	@Test
	public void dismissForActivityDismissesOnlyThatActivitysDialogs() {
		Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		Activity other = Robolectric.buildActivity(Activity.class).setup().get();
		BaseDialog mainDialog = dialog(main);
		BaseDialog otherDialog = dialog(other);
		mainDialog.show();
		otherDialog.show();
		BaseDialog.dismissForActivity(main);
		assertFalse(mainDialog.isShowing());
		assertTrue(otherDialog.isShowing());
	}
}
