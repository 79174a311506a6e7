/*
 * Mutable holder of what is playing, changed as a whole through set so that the set, its list and
 * the current music stay consistent. getMusics returns the stored list itself, empty at first;
 * musicSet and currentMusic start as null.
 */
package com.prisario.music.model;

import com.prisario.music.entity.Music;
import com.prisario.music.entity.MusicSet;

import java.util.ArrayList;
import java.util.List;

/**
 * What MusicPlayService plays: the set, its musics in play order and the current music.
 */
public final class PlayState {
	private MusicSet musicSet;
	/**
	 * Empty rather than null until the first set call.
	 */
	private List musics = new ArrayList();
	private Music currentMusic;

	public final MusicSet getMusicSet() {
		return musicSet;
	}

	public final List getMusics() {
		return musics;
	}

	public final Music getCurrentMusic() {
		return currentMusic;
	}

	public final void set(MusicSet musicSet, List musics, Music currentMusic) {
		this.musicSet = musicSet;
		// Stores the caller's list as given, so later changes to it show through getMusics.
		this.musics = musics;
		this.currentMusic = currentMusic;
	}
}
