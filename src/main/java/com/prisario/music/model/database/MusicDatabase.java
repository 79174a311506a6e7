/*
 * Answers every query about musics and sets. Each public call reads the whole media store again
 * through getLocalMusics, then either filters it by list membership from set_music or groups it by
 * artist, album or folder, so musics removed from the device drop out of the lists without any
 * cleanup. Lists are rows of music_set, and set_music pairs a list id with a media store id. init
 * must run before getInstance returns anything but null.
 */
package com.prisario.music.model.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.provider.MediaStore;

import com.alicio.lecteurmp3.music.R;
import com.lb.library.CursorUtils;
import com.prisario.music.entity.Music;
import com.prisario.music.entity.MusicSet;
import com.prisario.music.view.SortPopupWindow;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * Local music comes from the media store on each call; the user's lists and their members live in
 * the app's own database, where list 1 is the favourites.
 */
public final class MusicDatabase extends SQLiteOpenHelper {
	/**
	 * Null until init, and replaced by each init call.
	 */
	private static MusicDatabase instance;
	private final Context context;

	private MusicDatabase(Context context) {
		// onCreate runs only when the file does not exist yet; the version is 1.
		super(context, "music.db", null, 1);
		this.context = context;
	}

	/**
	 * Called once by the application, with its own context.
	 */
	public static void init(Context context) {
		instance = new MusicDatabase(context);
	}

	public static MusicDatabase getInstance() {
		return instance;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// AUTOINCREMENT starts ids at 1 and never reuses them, so user lists always have positive
		// ids, apart from the negative kind ids.
		db.execSQL("CREATE TABLE music_set (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT NOT NULL)");
		// The composite key allows a music only once per list, which the CONFLICT_IGNORE insert in
		// addMusicsToSet relies on.
		db.execSQL("CREATE TABLE set_music (set_id INTEGER NOT NULL, music_id INTEGER NOT NULL,"
				+ " PRIMARY KEY (set_id, music_id))");
		ContentValues values = new ContentValues();
		values.put("name", context.getString(R.string.favourite));
		// Inserted first into a new table, so the favourites get id 1, the id that MusicMenuDialog
		// adds to.
		db.insert("music_set", null, values);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/**
	 * All local music, in the order chosen in SortPopupWindow.
	 */
	private List getLocalMusics() {
		// The saved sort preference is passed as the ORDER BY clause, with title as the default.
		String order = context.getSharedPreferences(SortPopupWindow.PREFS, 0).getString(
				SortPopupWindow.KEY, "title");
		// Columns are read by index below, so this order must match: id, title, artist, album,
		// file path.
		Cursor cursor = context.getContentResolver().query(
				MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
				new String[] { "_id", "title", "artist", "album", "_data" }, null, null, order);
		List musics = new ArrayList();
		// The resolver can return null, which gives an empty list.
		if (cursor != null) {
			while (cursor.moveToNext()) {
				musics.add(new Music(cursor.getLong(0), cursor.getString(1), cursor.getString(2),
						cursor.getString(3), cursor.getString(4)));
			}
			// Closes only the cursor; no database of this class is involved here.
			CursorUtils.close(cursor, null);
		}
		return musics;
	}

	/**
	 * The artist (-4), album (-5) or folder (-6) that puts the music in a set of that kind.
	 */
	private static String groupName(Music music, int setId) {
		// String.valueOf turns a null artist, album or parent into "null", so such musics group
		// under that name instead of putting a null key into the TreeMap, which would throw.
		return String.valueOf(setId == -4 ? music.getArtist() : setId == -5 ? music.getAlbum()
				: new File(music.getPath()).getParent());
	}

	/**
	 * The musics of local that are members of the list.
	 */
	private List getListMusics(List local, int setId) {
		// A hash set makes each membership check constant time; ids missing from the media store
		// are simply never matched.
		Set ids = new HashSet();
		Cursor cursor = getReadableDatabase().query("set_music", new String[] { "music_id" },
				"set_id = ?", new String[] { String.valueOf(setId) }, null, null, null);
		while (cursor.moveToNext()) {
			// Boxed as Long, the same type getId boxes to in contains below; with mixed boxed
			// types no id would ever match.
			ids.add(cursor.getLong(0));
		}
		CursorUtils.close(cursor, null);
		// Keeps the local order, which is the chosen sort, not the order in which musics were
		// added.
		List musics = new ArrayList();
		for (Object item : local) {
			if (ids.contains(((Music) item).getId())) {
				musics.add(item);
			}
		}
		return musics;
	}

	private static void addSet(List sets, MusicSet set, List musics) {
		// The cover is the first music's path in sort order; an empty set keeps a null cover and a
		// count of 0.
		set.setCount(musics.size());
		if (!musics.isEmpty()) {
			set.setCoverPath(((Music) musics.get(0)).getPath());
		}
		sets.add(set);
	}

	/**
	 * -2 gives the lists by id, -4, -5 and -6 the artists, albums and folders by name.
	 */
	public final List getMusicSets(int setId) {
		// Read first in both branches, so counts include only musics that are still on the device.
		List local = getLocalMusics();
		List sets = new ArrayList();
		if (setId == -2) {
			// Ordered by id, so the favourites (id 1) come first and newer lists follow.
			Cursor cursor = getReadableDatabase().query("music_set",
					new String[] { "_id", "name" }, null, null, null, null, "_id");
			while (cursor.moveToNext()) {
				MusicSet set = new MusicSet(cursor.getInt(0));
				set.setName(cursor.getString(1));
				// Queries set_music once for each list.
				addSet(sets, set, getListMusics(local, set.getId()));
			}
			CursorUtils.close(cursor, null);
			return sets;
		}
		// TreeMap sorts group names in natural String order, which is case-sensitive, so "Zed"
		// comes before "abba".
		Map groups = new TreeMap();
		for (Object item : local) {
			String name = groupName((Music) item, setId);
			if (!groups.containsKey(name)) {
				groups.put(name, new ArrayList());
			}
			((List) groups.get(name)).add(item);
		}
		for (Object name : groups.keySet()) {
			// Every group shares the kind id; only the name tells them apart.
			MusicSet set = new MusicSet(setId);
			set.setName((String) name);
			addSet(sets, set, (List) groups.get(name));
		}
		return sets;
	}

	public final List getMusics(MusicSet set) {
		List local = getLocalMusics();
		// Positive ids are user lists.
		if (set.getId() > 0) {
			return getListMusics(local, set.getId());
		}
		if (set.getId() == -1) {
			// Returns the list built for this call, so the caller gets its own copy.
			return local;
		}
		List musics = new ArrayList();
		for (Object item : local) {
			// Uses the same groupName that built the sets, so a set named "null" matches the
			// musics with no artist, album or folder.
			if (set.getName().equals(groupName((Music) item, set.getId()))) {
				musics.add(item);
			}
		}
		return musics;
	}

	/**
	 * A music already in the set is left as it is.
	 */
	public final void addMusicsToSet(List musics, int setId) {
		SQLiteDatabase db = getWritableDatabase();
		// Each insert is a separate statement with no transaction around them; an empty list
		// writes nothing.
		for (Object item : musics) {
			ContentValues values = new ContentValues();
			values.put("set_id", setId);
			values.put("music_id", ((Music) item).getId());
			// CONFLICT_IGNORE turns a primary key clash into a no-op that returns -1 instead of an
			// error.
			db.insertWithOnConflict("set_music", null, values, SQLiteDatabase.CONFLICT_IGNORE);
		}
	}
}
