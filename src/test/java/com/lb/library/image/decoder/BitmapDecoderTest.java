/*
 * Tests BitmapDecoder one source at a time through decodeByKind, whose request carries a kind and
 * a scheme. Kind 0 reads by scheme: a file with its EXIF rotation, an asset, the placeholder
 * drawable, or a download through the image cache. Kind 1 gives album art, kind 2 a video frame,
 * and other kinds nothing. Two more tests call configureOptions and scaleAndRotate directly with
 * hand-set sizes, and read the Matrix steps from Robolectric's bitmap description.
 */
package com.lb.library.image.decoder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentUris;
import android.content.ContentValues;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.media.MediaMetadataRetriever;
import android.net.Uri;

import com.alicio.lecteurmp3.music.R;
import com.lb.library.image.ImageRequest;
import com.lb.library.image.cache.ImageCache;
import com.prisario.music.Host;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.io.File;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class BitmapDecoderTest {
	private final Application app = RuntimeEnvironment.getApplication();

	/**
	 * Only kind, scheme and path are set; the target size and rotation keep the ImageRequest
	 * defaults.
	 */
	private static ImageRequest request(int sourceKind, String scheme, String path) {
		ImageRequest request = new ImageRequest();
		request.sourceKind = sourceKind;
		request.scheme = scheme;
		request.path = path;
		return request;
	}

	private static String description(Bitmap bitmap) {
		return shadowOf(bitmap).getDescription();
	}

	@Test
	public void fileIsTurnedByItsExifRotation() throws Exception {
		File file = Host.writeJpeg(new File(app.getCacheDir(), "photo.jpg"), 200, 100);
		ExifInterface exif = new ExifInterface(file.getPath());
		// EXIF orientation 6 is a quarter turn clockwise; the decoder records it as 90 in the
		// request and applies it.
		exif.setAttribute(ExifInterface.TAG_ORIENTATION, "6");
		exif.saveAttributes();
		ImageRequest request = request(0, "file", file.getPath());
		Bitmap bitmap = BitmapDecoder.decodeByKind(app, request);
		assertEquals(90, request.rotation);
		assertTrue(description(bitmap).contains("file:" + file.getPath()));
		assertTrue(description(bitmap).contains("rotate=90.0"));
	}

	@Test
	public void assetIsDecodedWhole() throws Exception {
		ImageRequest request = request(0, "assets", "images/clock_font.png");
		// A target width of -1 turns sampling off, as sampleSize shows, so the decoded size must
		// match the bounds read straight from the stream.
		request.targetWidth = -1;
		BitmapFactory.Options bounds = new BitmapFactory.Options();
		bounds.inJustDecodeBounds = true;
		InputStream stream = app.getAssets().open(request.path);
		BitmapFactory.decodeStream(stream, null, bounds);
		stream.close();
		Bitmap bitmap = BitmapDecoder.decodeByKind(app, request);
		assertEquals(bounds.outWidth, bitmap.getWidth());
		assertEquals(bounds.outHeight, bitmap.getHeight());
	}

	@Test
	public void drawableIsThePlaceholderResource() {
		// No path is needed, because this scheme decodes the placeholder resource.
		ImageRequest request = request(0, "drawabld", null);
		request.placeholderResId = R.drawable.folder;
		assertTrue(description(BitmapDecoder.decodeByKind(app, request)).contains("drawable/folder"));
	}

	@Test
	public void networkImageIsDownloadedOnceIntoTheCacheFolder() throws Exception {
		byte[] png = Files.readAllBytes(Paths.get("src/main/res/drawable/album.png"));
		AtomicInteger hits = new AtomicInteger();
		// Port 0 lets the system pick a free port, which is read back below to build the url.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			hits.incrementAndGet();
			boolean found = exchange.getRequestURI().getPath().equals("/cover.png");
			// A length of -1 sends the 404 with no body.
			exchange.sendResponseHeaders(found ? 200 : 404, found ? png.length : -1);
			if (found) {
				exchange.getResponseBody().write(png);
			}
			exchange.close();
		});
		server.start();
		try {
			String url = "http://127.0.0.1:" + server.getAddress().getPort();
			// The cache file name comes from the whole url, so it can be computed before the first
			// decode.
			File cached = new File(ImageCache.getCacheDir(app) + ImageCache.toFileName(url + "/cover.png"));
			assertNotNull(BitmapDecoder.decodeByKind(app, request(0, "net", url + "/cover.png")));
			// The first decode saved every downloaded byte into the cache file.
			assertEquals(png.length, cached.length());
			Bitmap again = BitmapDecoder.decodeByKind(app, request(0, "net", url + "/cover.png"));
			// The second decode reads the cached file, which is why the server counted only one
			// hit.
			assertTrue(description(again).contains("file:" + cached.getPath()));
			assertEquals(1, hits.get());

			// A failed download gives null and leaves no cache file behind.
			assertNull(BitmapDecoder.decodeByKind(app, request(0, "net", url + "/missing.png")));
			assertFalse(new File(ImageCache.getCacheDir(app) + ImageCache.toFileName(url
					+ "/missing.png")).exists());
		} finally {
			// Stopped in finally so a failed assertion does not leave the port bound.
			server.stop(0);
		}
	}

	@Test
	public void albumArtByIdAndByAudioPath() throws Exception {
		// Robolectric's media store answers an album art uri with the file of the audio of that
		// id, so the album is given the audio's id.
		Uri uri = Host.addTrack("Cover", "Artist", "Album", "Music", 1000);
		// The media store's file path; the image is written there so the shadow store can return
		// it as art.
		String path = Host.path(uri);
		Host.writeJpeg(new File(path), 64, 64);
		ContentValues values = new ContentValues();
		values.put("album_id", ContentUris.parseId(uri));
		app.getContentResolver().update(uri, values, null, null);

		// Kind 1 takes either an album id or an audio path; a path with no track gives null.
		assertNotNull(BitmapDecoder.decodeByKind(app, request(1, "file", "" + ContentUris.parseId(uri))));
		assertNotNull(BitmapDecoder.decodeByKind(app, request(1, "file", path)));
		assertNull(BitmapDecoder.decodeByKind(app, request(1, "file", path + ".none")));
	}

	@Test
	public void videoThumbnailIsAFrameAndAnUnregisteredKindGivesNull() {
		String path = new File(app.getCacheDir(), "clip.mp4").getPath();
		// The shadow retriever knows a file only by the metadata and frames added here, so no real
		// video file is needed.
		ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "90");
		ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "60");
		ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_DURATION, "0");
		ShadowMediaMetadataRetriever.addFrame(path, 0, Bitmap.createBitmap(90, 60, Bitmap.Config.ARGB_8888));
		assertNotNull(BitmapDecoder.decodeByKind(app, request(2, "file", path)));
		assertNull(BitmapDecoder.decodeByKind(app, request(3, "file", path)));
	}

	/**
	 * Plays the bounds pass by filling outWidth and outHeight by hand. It then checks that
	 * configureOptions switches to a full decode, and returns its sample size.
	 */
	private static int sampleSize(int width, int height, int targetWidth, int targetHeight) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		options.outWidth = width;
		options.outHeight = height;
		ImageRequest request = new ImageRequest();
		request.targetWidth = targetWidth;
		request.targetHeight = targetHeight;
		BitmapDecoder.configureOptions(options, request);
		assertFalse(options.inJustDecodeBounds);
		return options.inSampleSize;
	}

	@Test
	public void sampleSizeIsAPowerOfTwoUpToEightThenAMultipleOfEight() {
		// The expected values fit rounding the larger ratio up. 300/128 is about 2.3, giving the
		// power of two 4; 4000/128 is about 31.3, past 8, giving the multiple of eight 32.
		assertEquals(4, sampleSize(300, 300, 128, 128));
		assertEquals(32, sampleSize(4000, 3000, 128, 128));
		// A target width of -1 means no sampling, whatever the target height.
		assertEquals(1, sampleSize(4000, 3000, -1, 128));
	}

	@Test
	public void scaleAndRotateCropsTheCentreRotatesOrKeeps() {
		ImageRequest request = new ImageRequest();
		request.targetWidth = 50;
		request.targetHeight = 50;
		Bitmap wide = BitmapDecoder.scaleAndRotate(Bitmap.createBitmap(200, 100, Bitmap.Config.RGB_565), request);
		// Scaling by 0.5 fits the short side to 50; the translate then shifts the long side so its
		// centre is kept.
		assertEquals(50, wide.getWidth());
		assertTrue(description(wide).contains("post=[scale 0.5 0.5, translate -24.0 0.0]"));
		Bitmap tall = BitmapDecoder.scaleAndRotate(Bitmap.createBitmap(100, 200, Bitmap.Config.RGB_565), request);
		// A tall image is cropped the same way, along its height.
		assertTrue(description(tall).contains("post=[scale 0.5 0.5, translate 0.0 -24.0]"));
		// A quarter turn makes the wide image tall: it is moved back to the origin and cropped as such.
		request.rotation = 90;
		Bitmap turnedWide = BitmapDecoder.scaleAndRotate(Bitmap.createBitmap(200, 100, Bitmap.Config.RGB_565), request);
		assertTrue(description(turnedWide).contains(
				"post=[translate -50.0 50.0, scale 0.5 0.5, translate 0.0 -24.0]"));
		request.rotation = 0;

		request.noScale = true;
		Bitmap kept = Bitmap.createBitmap(200, 100, Bitmap.Config.RGB_565);
		// With noScale and no rotation, the input bitmap itself is returned.
		assertSame(kept, BitmapDecoder.scaleAndRotate(kept, request));
		request.rotation = 90;
		Bitmap turned = BitmapDecoder.scaleAndRotate(kept, request);
		// With noScale a rotation is still done, about the centre 100,50, and is then moved back
		// to the origin.
		assertTrue(description(turned).contains("set={rotate=90.0 100.0 50.0}, post=[translate -50.0 50.0]"));

		request.targetWidth = 0;
		// A target width of 0 returns the bitmap untouched, even with the rotation set.
		assertSame(turned, BitmapDecoder.scaleAndRotate(turned, request));
	}
}
