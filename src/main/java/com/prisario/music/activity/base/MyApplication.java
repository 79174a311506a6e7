/*
 * Runs once per process before any activity, creating the shared MusicManager and setting up the
 * database and the image loader for the whole app.
 */
package com.prisario.music.activity.base;

import android.app.Application;

import com.lb.library.image.ImageConfig;
import com.lb.library.image.ImageLoader;
import com.prisario.music.model.MusicManager;
import com.prisario.music.model.database.MusicDatabase;

/**
 * Sets up the database and the image loader, and holds the play state for the screens.
 */
public class MyApplication extends Application {
	public MusicManager musicManager;

	@Override
	public void onCreate() {
		super.onCreate();
		musicManager = new MusicManager();
		MusicDatabase.init(this);
		// Two loader threads, newest requests served first, debug output off.
		ImageLoader.getInstance().init(this, new ImageConfig(2, ImageConfig.LIFO, false));
	}
}
