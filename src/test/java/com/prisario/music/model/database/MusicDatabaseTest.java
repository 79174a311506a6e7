/*
 * Checks MusicDatabase queries against the tracks that Host.addTracks(Host.SAMPLE) leaves before
 * each test. A MusicSet with a negative id selects every music, an artist, an album or a folder by
 * its name, while positive ids are user lists filled through addMusicsToSet. The static helpers
 * set and titles are shared with MusicPlayServiceTest. The helper sets turns getMusicSets results
 * into "name count" strings, so one assertEquals checks both grouping and order.
 */
package com.prisario.music.model.database;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;

import com.prisario.music.Host;
import com.prisario.music.entity.Music;
import com.prisario.music.entity.MusicSet;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MusicDatabaseTest {
	private MusicDatabase db;

	@Before
	public void addSampleTracks() throws Exception {
		Host.addTracks(Host.SAMPLE);
		db = MusicDatabase.getInstance();
	}

	public static MusicSet set(int id, String name) {
		MusicSet set = new MusicSet(id);
		set.setName(name);
		return set;
	}

	/**
	 * Casts each element to Music, so a list holding anything else throws ClassCastException.
	 */
	public static List titles(List musics) {
		List titles = new ArrayList();
		for (Object music : musics) {
			titles.add(((Music) music).getTitle());
		}
		return titles;
	}

	/**
	 * Name and count of each set, a folder by its last path element.
	 */
	private List sets(int setId) {
		List sets = new ArrayList();
		for (Object item : db.getMusicSets(setId)) {
			MusicSet set = (MusicSet) item;
			// Only the last path element is kept, so a folder path ending in Download is shown as
			// "Download 1".
			sets.add(new File(set.getName()).getName() + " " + set.getCount());
		}
		return sets;
	}

	@Test
	public void getMusicsOfEachKindInTitleOrder() {
		List all = db.getMusics(set(-1, null));
		assertEquals(asList("Blue Static", "Copper Sky", "Morning Tide", "Paper Boats",
				"Quiet Engines", "Winter Letters"), titles(all));
		assertEquals(asList("Morning Tide", "Paper Boats", "Quiet Engines"),
				titles(db.getMusics(set(-4, "Lena Hart"))));
		assertEquals(asList("Copper Sky", "Winter Letters"),
				titles(db.getMusics(set(-5, "Field Notes"))));
		// all is in title order, so index 2 is Morning Tide; its parent folder holds Morning Tide
		// and Paper Boats only.
		String folder = new File(((Music) all.get(2)).getPath()).getParent();
		assertEquals(asList("Morning Tide", "Paper Boats"), titles(db.getMusics(set(-6, folder))));
		// Winter Letters is added before Blue Static, yet the list comes back as Blue Static,
		// Winter Letters, so a set's contents are read in title order, not insertion order.
		db.addMusicsToSet(asList(all.get(5), all.get(0)), 1);
		assertEquals(asList("Blue Static", "Winter Letters"),
				titles(db.getMusics(set(1, "Favourites"))));
	}

	@Test
	public void getMusicSetsGroupsByArtistAlbumAndFolderAndListsTheLists() {
		assertEquals(asList("Lena Hart 3", "Mira Sol 1", "Oskar Vale 2"), sets(-4));
		assertEquals(asList("Field Notes 2", "Harbour Lights 2", "Night Roads 1", "Signals 1"),
				sets(-5));
		assertEquals(asList("Download 1", "Lena Hart 2", "Night Roads 1", "Oskar Vale 2"), sets(-6));
		assertEquals(asList("Favourites 0"), sets(-2));
		// The -2 query lists the user lists themselves; Favourites already exists with id 1 and no
		// musics before anything is added.
		assertEquals(1, ((MusicSet) db.getMusicSets(-2).get(0)).getId());
	}

	@Test
	public void addMusicsToSetAddsEachMusicOnce() {
		List all = db.getMusics(set(-1, null));
		db.addMusicsToSet(all.subList(0, 2), 1);
		// The two ranges overlap at index 1, so four adds leave three musics; the comparison uses
		// Music equality element by element.
		db.addMusicsToSet(all.subList(1, 3), 1);
		assertEquals(all.subList(0, 3), db.getMusics(set(1, "Favourites")));
		assertEquals(asList("Favourites 3"), sets(-2));
	}
}
