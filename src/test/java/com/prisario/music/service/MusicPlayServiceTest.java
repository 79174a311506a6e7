/*
 * Drives MusicPlayService through its static entry points and checks both the PlayState and the
 * calls that a shown BaseFragment receives. Before each test the sample tracks are added, all
 * holds every music in title order, and a Screen is attached to a started Activity. A request only
 * takes effect when Host.runServices runs the queued service. runAndCheckTheScreen then expects
 * exactly a loadData followed by locateMusic with the current music, and clears the record for the
 * next step.
 */
package com.prisario.music.service;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import com.prisario.music.Host;
import com.prisario.music.activity.base.BaseFragment;
import com.prisario.music.activity.base.MyApplication;
import com.prisario.music.entity.Music;
import com.prisario.music.entity.MusicSet;
import com.prisario.music.model.PlayState;
import com.prisario.music.model.database.MusicDatabase;
import com.prisario.music.model.database.MusicDatabaseTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MusicPlayServiceTest {
	/**
	 * A shown screen that notes its calls.
	 */
	public static final class Screen extends BaseFragment {
		/**
		 * Holds the string "loadData" and Music objects in call order, so one list equality checks
		 * both kind and order.
		 */
		final List calls = new ArrayList();

		@Override
		public void loadData() {
			calls.add("loadData");
		}

		@Override
		public void locateMusic(Music music) {
			calls.add(music);
		}
	}

	private final Application app = RuntimeEnvironment.getApplication();
	private final Screen screen = new Screen();
	private ActivityController activity;
	private PlayState state;
	private List all;

	@Before
	public void showAScreen() throws Exception {
		Host.addTracks(Host.SAMPLE);
		all = MusicDatabase.getInstance().getMusics(MusicDatabaseTest.set(-1, null));
		// The cast requires the Robolectric application to be MyApplication, or setup fails before
		// any test runs.
		state = ((MyApplication) app).musicManager.getPlayState();
		activity = Robolectric.buildActivity(Activity.class).setup();
		((Activity) activity.get()).getFragmentManager().beginTransaction().add(screen, null).commitNow();
	}

	private MusicPlayService runAndCheckTheScreen() {
		MusicPlayService service = Host.runServices();
		assertEquals(asList("loadData", state.getCurrentMusic()), screen.calls);
		// Clearing lets the next check see only the calls of the next run.
		screen.calls.clear();
		return service;
	}

	@Test
	public void playMusicPlaysThatMusicOrTheSetsFirst() {
		MusicSet set = MusicDatabaseTest.set(-1, "All music");
		// all.get(3) is Paper Boats; the test expects a given music to be played instead of the
		// set's first.
		MusicPlayService.playMusic(app, set, (Music) all.get(3));
		assertTrue(runAndCheckTheScreen().player.isPlaying());
		assertEquals(set, state.getMusicSet());
		assertEquals(all.get(3), state.getCurrentMusic());

		// With no music given, the set's first in title order plays: Copper Sky for this two-music
		// artist.
		MusicPlayService.playMusic(app, MusicDatabaseTest.set(-4, "Oskar Vale"), null);
		runAndCheckTheScreen();
		assertEquals("Copper Sky", state.getCurrentMusic().getTitle());
	}

	@Test
	public void nextWithRandomPlaysAnotherMusicOfTheSet() {
		MusicPlayService.playMusic(app, MusicDatabaseTest.set(-4, "Oskar Vale"), null);
		runAndCheckTheScreen();
		// From Copper Sky the test expects Winter Letters, the only other music in that set, so
		// the random choice is fixed here.
		MusicPlayService.sendAction(app, "music_action_next_with_random");
		assertTrue(runAndCheckTheScreen().player.isPlaying());
		assertEquals("Winter Letters", state.getCurrentMusic().getTitle());
	}

	@Test
	public void updatePlayListReloadsThePlayingSet() {
		MusicSet favourites = MusicDatabaseTest.set(1, "Favourites");
		MusicDatabase.getInstance().addMusicsToSet(asList(all.get(0)), 1);
		MusicPlayService.playMusic(app, favourites, null);
		runAndCheckTheScreen();
		// This music is added after playback began; the assertion below expects updatePlayList to
		// bring it into the playing list.
		MusicDatabase.getInstance().addMusicsToSet(asList(all.get(1)), 1);
		MusicPlayService.updatePlayList(app);
		runAndCheckTheScreen();
		assertEquals(all.subList(0, 2), state.getMusics());
	}

	@Test
	public void updateMusicOperationRefreshesOnlyTheShownScreens() {
		MusicPlayService.sendOperation(app, "opraton_action_update_music", null);
		runAndCheckTheScreen();
		// Once the activity is paused the screen must get no calls, so runServices is called
		// directly instead of runAndCheckTheScreen, which would fail on the empty record.
		activity.pause();
		MusicPlayService.sendOperation(app, "opraton_action_update_music", null);
		Host.runServices();
		assertEquals(asList(), screen.calls);
	}
}
