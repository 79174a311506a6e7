/*
 * Plays the music of one set in the background, driven only by intents. The static helpers build
 * an intent whose action names the job and start the service. onStartCommand reads the shared
 * PlayState from the application's MusicManager, changes it, and plays through the single
 * MediaPlayer. Every command, whatever its action, ends with manager.refresh(), so screens redraw
 * from the state this call left. The player is created in onCreate and released in onDestroy, so
 * it lives exactly as long as the service.
 */
package com.prisario.music.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.IBinder;

import com.lb.library.LogUtils;
import com.prisario.music.activity.base.MyApplication;
import com.prisario.music.entity.Music;
import com.prisario.music.entity.MusicSet;
import com.prisario.music.model.MusicManager;
import com.prisario.music.model.PlayState;
import com.prisario.music.model.database.MusicDatabase;

import java.util.List;
import java.util.Random;

/**
 * Plays the musics of one set. Each call starts the service with an intent whose action says what
 * to do; afterwards every shown screen is refreshed.
 */
public final class MusicPlayService extends Service {
	/**
	 * Only the random action is public; callers reach play and list updates through playMusic and
	 * updatePlayList.
	 */
	private static final String ACTION_PLAY = "music_action_play";
	private static final String ACTION_UPDATE_LIST = "music_action_update_list";
	public static final String ACTION_NEXT_RANDOM = "music_action_next_with_random";

	MediaPlayer player;
	private final Random random = new Random();

	/**
	 * Null extras leave the intent bare, which list updates and plain actions rely on.
	 */
	private static void start(Context context, String action, Bundle extras) {
		Intent intent = new Intent(context, MusicPlayService.class).setAction(action);
		if (extras != null) {
			intent.putExtras(extras);
		}
		context.startService(intent);
	}

	/**
	 * A null music plays the set's first.
	 */
	public static void playMusic(Context context, MusicSet set, Music music) {
		Bundle extras = new Bundle();
		extras.putSerializable("set", set);
		extras.putSerializable("music", music);
		start(context, ACTION_PLAY, extras);
	}

	public static void sendAction(Context context, String action) {
		start(context, action, null);
	}

	public static void updatePlayList(Context context) {
		start(context, ACTION_UPDATE_LIST, null);
	}

	public static void sendOperation(Context context, String operation, Bundle extras) {
		start(context, operation, extras);
	}

	@Override
	public void onCreate() {
		super.onCreate();
		player = new MediaPlayer();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// The state is mutated in place, so what the screens read on refresh is exactly what this
		// command left.
		MusicManager manager = ((MyApplication) getApplication()).musicManager;
		PlayState state = manager.getPlayState();
		String action = intent == null ? null : intent.getAction();
		if (ACTION_PLAY.equals(action)) {
			MusicSet set = (MusicSet) intent.getSerializableExtra("set");
			List musics = MusicDatabase.getInstance().getMusics(set);
			Music music = (Music) intent.getSerializableExtra("music");
			if (music == null && !musics.isEmpty()) {
				music = (Music) musics.get(0);
			}
			// The set and its musics are stored while the old music stays current, and play then
			// makes the chosen one current. For an empty set the music stays null, play returns
			// early, and the old current music remains.
			state.set(set, musics, state.getCurrentMusic());
			play(state, music);
		} else if (ACTION_NEXT_RANDOM.equals(action) && !state.getMusics().isEmpty()) {
			List musics = state.getMusics();
			Object music;
			// The draw repeats while the pick equals the current music, but only when there is
			// more than one. With three musics and the second current, a draw of index 1 is
			// repeated; a one-music list returns that music instead of looping forever.
			do {
				music = musics.get(random.nextInt(musics.size()));
			} while (musics.size() > 1 && music.equals(state.getCurrentMusic()));
			play(state, (Music) music);
		} else if (ACTION_UPDATE_LIST.equals(action) && state.getMusicSet() != null) {
			// Rereads the same set's musics and keeps the current one, so additions or removals
			// show without changing what plays.
			state.set(state.getMusicSet(), MusicDatabase.getInstance().getMusics(
					state.getMusicSet()), state.getCurrentMusic());
		}
		// Runs for every action, including unknown ones and a null intent.
		manager.refresh();
		// With START_NOT_STICKY the system does not restart the service after killing it; a null
		// intent is still handled as a null action.
		return START_NOT_STICKY;
	}

	private void play(PlayState state, Music music) {
		if (music == null) {
			return;
		}
		// The state changes before playback is tried, so a file that fails to play still shows as
		// current.
		state.set(state.getMusicSet(), state.getMusics(), music);
		try {
			// reset returns the player to its idle state, which setDataSource needs once a
			// previous file is loaded.
			player.reset();
			player.setDataSource(music.getPath());
			player.prepare();
			player.start();
		} catch (Exception ex) {
			// Failures are only logged; neither the caller nor the screens get an error.
			LogUtils.log("MusicPlayService", "cannot play " + music.getPath() + ": " + ex);
		}
	}

	@Override
	public void onDestroy() {
		player.release();
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		// There is no binding; the service is only started.
		return null;
	}
}
