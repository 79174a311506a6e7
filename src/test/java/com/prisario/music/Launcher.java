/*
 * Runs MainActivity under Robolectric from a plain main method. main runs this class as a JUnit
 * test, so the Robolectric runner sets up the Android environment. The one test then loads tracks,
 * starts the activity and prints what it shows.
 */
package com.prisario.music;

import android.app.Activity;

import com.prisario.music.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * Starts the app on Robolectric, which stands in for the phone: the tracks of the file named by
 * -Dmusics go into its media store, then MainActivity starts and its texts are printed.
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

	public static void main(String[] args) {
		Result result = JUnitCore.runClasses(Launcher.class);
		for (Failure failure : result.getFailures()) {
			System.err.println(failure.getTrace());
		}
		// Exit code 0 when the test passed and 1 otherwise, after every failure trace is printed.
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	@Test
	public void start() throws Exception {
		// Without -Dmusics, the tracks come from Host.SAMPLE.
		Host.addTracks(System.getProperty("musics", Host.SAMPLE));
		Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Runs posted work so that lists filled later are printed too.
		ShadowLooper.idleMainLooper();
		for (Object text : Host.texts(activity.findViewById(android.R.id.content))) {
			System.out.println(text);
		}
	}
}
