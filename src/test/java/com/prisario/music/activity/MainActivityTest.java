/*
 * Drives MainActivity through Robolectric with the six sample tracks. It clicks views, taps list
 * rows and answers dialogs and popups, then checks the texts, lists and PlayState. Playback goes
 * through MusicPlayService, whose intents run only when Host.runServices is called, so every check
 * of PlayState follows that call.
 */
package com.prisario.music.activity;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alicio.lecteurmp3.music.R;
import com.prisario.music.Host;
import com.prisario.music.activity.base.MyApplication;
import com.prisario.music.model.PlayState;
import com.prisario.music.model.database.MusicDatabase;
import com.prisario.music.model.database.MusicDatabaseTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	private final Application app = RuntimeEnvironment.getApplication();
	private MainActivity activity;
	private PlayState state;

	@Before
	public void start() throws Exception {
		// Each test has a fresh application and media store, so the tracks are added again before
		// the activity starts.
		Host.addTracks(Host.SAMPLE);
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The same PlayState the service changes, read after runServices.
		state = ((MyApplication) app).musicManager.getPlayState();
	}

	private void click(View view) {
		view.performClick();
		// Clicks often post their work, so the looper runs before any check.
		ShadowLooper.idleMainLooper();
	}

	private void clickKind(String setId) {
		// The kind buttons carry their set id as a tag, such as "-2".
		click(activity.findViewById(R.id.main_buttons).findViewWithTag(setId));
	}

	private ListView list(int id) {
		return (ListView) activity.findViewById(id);
	}

	private static View row(ListView list, int position) {
		// Builds a new row from the adapter rather than taking the one on screen, so it reflects
		// the adapter's current data.
		return list.getAdapter().getView(position, null, list);
	}

	private static void tap(ListView list, int position) {
		// The row's position doubles as its id.
		list.performItemClick(row(list, position), position, position);
		ShadowLooper.idleMainLooper();
	}

	private static List titles(ListView list) {
		List musics = new ArrayList();
		for (int i = 0; i < list.getCount(); i++) {
			musics.add(list.getItemAtPosition(i));
		}
		return MusicDatabaseTest.titles(musics);
	}

	private static List favourites() {
		// Set id 1 is the list the toast below names Favourites.
		return MusicDatabaseTest.titles(MusicDatabase.getInstance().getMusics(
				MusicDatabaseTest.set(1, null)));
	}

	private String text(int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static ShadowAlertDialog dialog() {
		ShadowLooper.idleMainLooper();
		// Dialogs are shown by posted work, so the looper runs first.
		return shadowOf((AlertDialog) ShadowDialog.getLatestDialog());
	}

	@Test
	public void startListsAllLocalMusicWithItsCount() {
		assertEquals("All music", text(R.id.musicset_name));
		assertEquals("6 songs", text(R.id.musicset_count));
		assertEquals(6, list(R.id.music_list).getCount());
		// The first row's texts in order: title, artist, then the menu's text.
		assertEquals(asList("Blue Static", "Mira Sol", "Menu"),
				Host.texts(row(list(R.id.music_list), 0)));
	}

	@Test
	public void eachKindListsItsSetsWhichOpenTheirMusics() {
		clickKind("-2");
		// Set -2 lists Favourites first, with no songs yet.
		assertEquals(asList("Favourites", "0 songs", "Menu"),
				Host.texts(row(list(R.id.music_list), 0)));
		click(activity.findViewById(R.id.main_info_back));
		assertEquals("All music", text(R.id.musicset_name));

		clickKind("-5");
		// The lists of this kind and of -4 carry one header, so their first set sits at position
		// 1.
		assertEquals(1, list(R.id.music_list).getHeaderViewsCount());
		assertEquals(asList("Field Notes", "2 songs", "Menu"),
				Host.texts(row(list(R.id.music_list), 1)));

		clickKind("-6");
		List folder = Host.texts(row(list(R.id.music_list), 1));
		// A folder row shows its count with leading spaces, and its full path third.
		assertEquals(asList("Lena Hart", "  2 songs"), folder.subList(0, 2));
		assertTrue(((String) folder.get(2)).endsWith("/Music/Lena Hart"));

		clickKind("-4");
		assertEquals(1, list(R.id.music_list).getHeaderViewsCount());
		assertEquals(asList("Lena Hart", "3 songs", "Menu"),
				Host.texts(row(list(R.id.music_list), 1)));
		// Position 3 is the third artist after the header.
		tap(list(R.id.music_list), 3);
		assertEquals("Oskar Vale", text(R.id.musicset_name));
		assertEquals(asList("Copper Sky", "Winter Letters"), titles(list(R.id.music_list)));
		activity.goBack();
		ShadowLooper.idleMainLooper();
		// Back returns to the artist list: one header and three artists, since getCount includes
		// headers.
		assertEquals(4, list(R.id.music_list).getCount());
	}

	@Test
	public void aSetPlaysItsRowsAtRandomOrInTheChosenOrder() {
		// The mode button plays the shown set; its intent runs only in runServices.
		click(activity.findViewById(R.id.musicset_mode));
		Host.runServices();
		assertEquals("All music", state.getMusicSet().getName());
		assertTrue(state.getMusics().contains(state.getCurrentMusic()));

		ListView list = list(R.id.music_list);
		tap(list, 2);
		Host.runServices();
		assertEquals("Morning Tide", state.getCurrentMusic().getTitle());
		assertEquals(app.getResources().getColor(R.color.music_list_item_selected),
				((ColorDrawable) row(list, 2).getBackground()).getColor());
		assertEquals(0, ((ColorDrawable) row(list, 1).getBackground()).getColor());

		click(activity.findViewById(R.id.musicset_sort));
		PopupWindow popup = shadowOf(app).getLatestPopupWindow();
		((ListView) popup.getContentView()).performItemClick(null, 1, 1);
		ShadowLooper.idleMainLooper();
		assertFalse(popup.isShowing());
		assertEquals(asList("Morning Tide", "Paper Boats", "Quiet Engines", "Blue Static",
				"Copper Sky", "Winter Letters"), titles(list));
		// The order lives in the preferences, so other sets read through the database follow it
		// too.
		assertEquals("Blue Static", MusicDatabaseTest.titles(MusicDatabase.getInstance()
				.getMusics(MusicDatabaseTest.set(-5, "Signals"))).get(0));
	}

	@Test
	public void searchFiltersByTitleOrArtistAndPlays() {
		TextView search = (TextView) activity.findViewById(R.id.main_search_edittext);
		search.requestFocus();
		ShadowLooper.idleMainLooper();
		ListView results = list(R.id.main_search_list);
		// Spaces are trimmed and case is ignored.
		search.setText(" BLUE ");
		assertEquals(asList("Blue Static"), titles(results));
		search.setText("");
		assertEquals(6, results.getCount());
		// An artist name also matches, giving that artist's three tracks.
		search.setText("lena ");
		tap(results, 1);
		Host.runServices();
		assertEquals("Paper Boats", state.getCurrentMusic().getTitle());
		assertEquals(asList("Morning Tide", "Paper Boats", "Quiet Engines"), titles(results));

		// Down then up, as a real press gives them; CustomEditText acts only on the up.
		search.dispatchKeyEventPreIme(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		search.dispatchKeyEventPreIme(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		ShadowLooper.idleMainLooper();
		// Leaving search removes its list from the layout.
		assertNull(activity.findViewById(R.id.main_search_list));
		assertEquals("All music", text(R.id.musicset_name));
	}

	@Test
	public void addToListAddsTheCheckedMusicsAndGoesBack() throws Exception {
		List all = MusicDatabase.getInstance().getMusics(MusicDatabaseTest.set(-1, null));
		// The sixth track is put in Favourites first, so its row is disabled below.
		MusicDatabase.getInstance().addMusicsToSet(asList(all.get(5)), 1);
		tap(list(R.id.music_list), 1);
		Host.runServices();

		click(activity.findViewById(R.id.musicset_add));
		// Item 0 of the set dialog is Favourites.
		dialog().clickOnItem(0);
		ShadowLooper.idleMainLooper();
		ListView list = list(R.id.music_list);
		View save = activity.findViewById(R.id.add_tolist_save);
		assertFalse(save.isEnabled());
		// Row 5 is already in Favourites, so its checkbox is disabled.
		assertFalse(row(list, 5).findViewById(R.id.music_item_checkbox).isEnabled());
		row(list, 1).findViewById(R.id.music_item_checkbox).performClick();
		// Checking one new music enables saving.
		assertTrue(save.isEnabled());
		click(save);
		// Saving ends on another thread and announces itself with a toast, so the test waits for
		// that toast.
		Host.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		ShadowLooper.idleMainLooper();

		assertEquals("Added to Favourites", ShadowToast.getTextOfLatestToast());
		assertEquals(asList("Copper Sky", "Winter Letters"), favourites());
		assertEquals("All music", text(R.id.musicset_name));
		List actions = new ArrayList();
		// The queued service intents are read rather than run, to see that an update was asked
		// for.
		for (Intent intent; (intent = shadowOf(app).getNextStartedService()) != null;) {
			actions.add(intent.getAction());
		}
		assertTrue(actions.contains("opraton_action_update_music"));
	}

	@Test
	public void theSetAndMusicMenusDoWhatTheySay() {
		clickKind("-4");
		ListView artists = list(R.id.music_list);
		// Opens the row menu of the third artist.
		row(artists, 3).findViewById(R.id.music_item_menu).performClick();
		dialog().clickOnItem(0);
		// Item 0 plays the whole set; with no music given, the service starts at the set's first.
		Host.runServices();
		assertEquals("Oskar Vale", state.getMusicSet().getName());
		assertEquals("Copper Sky", state.getCurrentMusic().getTitle());
		row(artists, 3).findViewById(R.id.music_item_menu).performClick();
		dialog().clickOnItem(1);
		// Item 1 opens the list picker, whose first entry is Favourites.
		assertEquals("Favourites", dialog().getItems()[0].toString());

		clickKind("-1");
		ListView home = list(R.id.music_list);
		row(home, 2).findViewById(R.id.music_item_menu).performClick();
		dialog().clickOnItem(0);
		Host.runServices();
		assertEquals("All music", state.getMusicSet().getName());
		assertEquals("Morning Tide", state.getCurrentMusic().getTitle());
		// On a music row, item 1 puts that music in Favourites.
		row(home, 4).findViewById(R.id.music_item_menu).performClick();
		dialog().clickOnItem(1);
		assertEquals(asList("Quiet Engines"), favourites());
	}
}
