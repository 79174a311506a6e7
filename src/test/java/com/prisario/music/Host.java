/*
 * Test support that fills Robolectric's media store with tracks and registers their files with the
 * shadow MediaPlayer, so MusicPlayService can prepare them. It also writes real JPEG files and
 * delivers started service intents to one MusicPlayService. It runs the main looper for work
 * posted by other threads, and collects the visible texts of a view tree for asserts. Tests call
 * addTracks before starting an activity, and runServices after any action that starts the service.
 */
package com.prisario.music;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prisario.music.service.MusicPlayService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

/**
 * The phone's part, played by Robolectric: the tracks of its media store, the files that its
 * MediaPlayer can play, and the start of MusicPlayService.
 */
public final class Host {
	/**
	 * Relative paths resolve against the working directory, so tests must run from the module
	 * root.
	 */
	public static final String SAMPLE = "src/test/resources/musics.tsv";

	/**
	 * Static, so it outlives one test; runServices rebuilds it when the application differs.
	 */
	private static ServiceController service;

	/**
	 * One track a line: title, artist, album, folder, duration in ms, tab-separated.
	 */
	public static void addTracks(String file) throws Exception {
		for (String line : Files.readAllLines(Paths.get(file))) {
			// Fields are split on tabs, so a line with fewer than five fields or a non-numeric
			// duration throws.
			String[] f = line.split("\t");
			addTrack(f[0], f[1], f[2], f[3], Integer.parseInt(f[4]));
		}
	}

	/**
	 * Puts the track into the media store and lets MediaPlayer play its file; gives its uri.
	 */
	public static Uri addTrack(String title, String artist, String album, String folder,
			int duration) {
		Application app = RuntimeEnvironment.getApplication();
		ContentValues values = new ContentValues();
		values.put("_display_name", title + ".mp3");
		values.put("title", title);
		values.put("artist", artist);
		values.put("album", album);
		// The folder becomes the media store's relative path, ending with a slash.
		values.put("relative_path", folder + "/");
		values.put("duration", duration);
		Uri uri = app.getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
				values);
		// Registers the track's duration under its file path, so the shadow player can prepare and
		// play that file.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path(uri)),
				new ShadowMediaPlayer.MediaInfo(duration, 0));
		return uri;
	}

	public static String path(Uri uri) {
		Cursor cursor = RuntimeEnvironment.getApplication().getContentResolver().query(uri,
				new String[] { "_data" }, null, null, null);
		// Assumes the uri names exactly one row; _data holds the file path the store gave the
		// track.
		cursor.moveToFirst();
		String path = cursor.getString(0);
		cursor.close();
		return path;
	}

	/**
	 * Writes a real JPEG image of that size.
	 */
	public static File writeJpeg(File file, int width, int height) throws Exception {
		// Missing folders are created first so the write does not fail on them.
		file.getParentFile().mkdirs();
		ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "jpg", file);
		return file;
	}

	/**
	 * Hands the intents that started MusicPlayService to one service per application, then runs
	 * what they posted.
	 */
	public static MusicPlayService runServices() {
		Application app = RuntimeEnvironment.getApplication();
		// Robolectric gives each test a new Application, so a service left from an earlier test is
		// replaced by one created for this one.
		if (service == null || ((MusicPlayService) service.get()).getApplication() != app) {
			service = Robolectric.buildService(MusicPlayService.class).create();
		}
		// Drains every queued start intent in order, each as one onStartCommand call.
		for (Intent intent; (intent = shadowOf(app).getNextStartedService()) != null;) {
			service.withIntent(intent).startCommand(0, 0);
		}
		// Runs what the commands posted to the main thread before the service is returned.
		ShadowLooper.idleMainLooper();
		return (MusicPlayService) service.get();
	}

	/**
	 * Runs the main looper until the condition holds, for work done on other threads.
	 */
	public static void waitFor(BooleanSupplier condition) throws InterruptedException {
		// At most 500 rounds of 10 ms, about five seconds. It returns even if the condition still
		// fails, so callers must assert afterwards.
		for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
			Thread.sleep(10);
			ShadowLooper.idleMainLooper();
		}
	}

	/**
	 * The texts of the shown views, top to bottom.
	 */
	public static List texts(View view) {
		List texts = new ArrayList();
		// A hidden view contributes nothing, and neither do its children.
		if (view.getVisibility() != View.VISIBLE) {
			return texts;
		}
		if (view instanceof TextView) {
			TextView textView = (TextView) view;
			// Empty text falls back to the hint, bracketed so it can be told apart from real text.
			if (textView.getText().length() > 0) {
				texts.add(textView.getText().toString());
			} else if (textView.getHint() != null) {
				texts.add("[" + textView.getHint() + "]");
			}
		}
		// Children follow their parent, depth first in child order.
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
			}
		}
		return texts;
	}
}
