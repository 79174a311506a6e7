/*
 * Immutable, serializable record of one audio file, so it can be passed in Bundles. Identity is
 * the media store id alone: two objects with the same id but different titles are equal, so list
 * membership, which is stored by id, matches musics that were read fresh.
 */
package com.prisario.music.entity;

import java.io.Serializable;

/**
 * One audio file of the media store. Equal musics have the same id.
 */
public final class Music implements Serializable {
	private final long id;
	private final String title;
	private final String artist;
	private final String album;
	private final String path;

	public Music(long id, String title, String artist, String album, String path) {
		this.id = id;
		this.title = title;
		this.artist = artist;
		this.album = album;
		this.path = path;
	}

	public final long getId() {
		return id;
	}

	public final String getTitle() {
		return title;
	}

	public final String getArtist() {
		return artist;
	}

	public final String getAlbum() {
		return album;
	}

	public final String getPath() {
		return path;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof Music && ((Music) o).id == id;
	}

	@Override
	public int hashCode() {
		// Hashes only the id, matching equals.
		return Long.hashCode(id);
	}
}
