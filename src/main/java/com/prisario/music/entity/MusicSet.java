/*
 * Serializable description of a set, passed in Bundles between screens. equals and hashCode use
 * both id and name, so artist sets, which all share id -4, differ by name. count and coverPath are
 * display values that MusicDatabase fills in when it builds the set.
 */
package com.prisario.music.entity;

import com.alicio.lecteurmp3.music.R;

import java.io.Serializable;
import java.util.Objects;

/**
 * A set of musics. -1 is all local music, -2 the user's lists (ids above 0), -4, -5 and -6 an
 * artist, an album or a folder, named by it.
 */
public final class MusicSet implements Serializable {
	private final int id;
	private String name;
	private int count;
	private String coverPath;

	public MusicSet(int id) {
		this.id = id;
	}

	/**
	 * Rows of artists and albums show the album art of their music (source kind 1), others 0.
	 */
	public static int getCoverType(int setId) {
		// For example, -5 gives 1, so album rows load art from their cover path, while -6 gives 0.
		return setId == -4 || setId == -5 ? 1 : 0;
	}

	public static int getDefaultAlbumImage(int setId) {
		// Folders (-6) get the folder image; every other set gets the album image.
		return setId == -6 ? R.drawable.folder : R.drawable.album;
	}

	public final int getId() {
		return id;
	}

	public final String getName() {
		return name;
	}

	public final void setName(String name) {
		this.name = name;
	}

	public final int getCount() {
		return count;
	}

	public final void setCount(int count) {
		this.count = count;
	}

	/**
	 * Path of the music whose album art stands for the set, or null.
	 */
	public final String getCoverPath() {
		return coverPath;
	}

	public final void setCoverPath(String coverPath) {
		this.coverPath = coverPath;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof MusicSet && ((MusicSet) o).id == id
				&& Objects.equals(((MusicSet) o).name, name);
	}

	@Override
	public int hashCode() {
		// Uses the same fields as equals, so equal sets hash alike.
		return 31 * id + Objects.hashCode(name);
	}
}
