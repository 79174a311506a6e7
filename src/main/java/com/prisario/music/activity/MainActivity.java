/*
 * Hosts one screen at a time in main_container and switches it on user input. On first creation it
 * shows set -1, all local music, without a back stack entry, so that screen is always the bottom
 * one. Each button's tag holds a set id: -1 pops back to the start, and any other id opens
 * ArtistFragment for that kind of set. Gaining focus on the search field opens SearchFragment; the
 * screens themselves navigate through showFragment and goBack.
 */
package com.prisario.music.activity;

import android.app.Activity;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.alicio.lecteurmp3.music.R;
import com.prisario.music.activity.base.BaseFragment;
import com.prisario.music.activity.fragment.ArtistFragment;
import com.prisario.music.activity.fragment.MusicSetFragment;
import com.prisario.music.activity.fragment.SearchFragment;
import com.prisario.music.entity.MusicSet;

/**
 * The start. It opens on all local music; the buttons open the set kinds named by their tags, and
 * focusing the search field opens the search.
 */
public final class MainActivity extends Activity implements View.OnClickListener,
		View.OnFocusChangeListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_activity);
		findViewById(R.id.main_search_edittext).setOnFocusChangeListener(this);
		// The container takes the first focus, so the search opens only when the user asks.
		findViewById(R.id.main_container).requestFocus();
		ViewGroup buttons = (ViewGroup) findViewById(R.id.main_buttons);
		for (int i = 0; i < buttons.getChildCount(); i++) {
			buttons.getChildAt(i).setOnClickListener(this);
		}
		// Only on a fresh start; after a restore the fragment manager brings back the shown
		// fragment, and replacing it here would lose that screen.
		if (savedInstanceState == null) {
			// Set -1 makes MusicDatabase.getMusics return all local music; its display name comes
			// from the resources.
			MusicSet set = new MusicSet(-1);
			set.setName(getString(R.string.local_music));
			MusicSetFragment fragment = new MusicSetFragment();
			Bundle bundle = new Bundle();
			bundle.putSerializable("set", set);
			fragment.setArguments(bundle);
			// Left off the back stack, so popping can never remove it.
			showFragment(fragment, false);
		}
	}

	/**
	 * The all music button goes back to the start; the others open the sets of their kind.
	 */
	public final void onClick(View view) {
		// Tags must be decimal strings or parseInt throws; for example, a tag of "-5" opens
		// ArtistFragment with setId -5.
		int setId = Integer.parseInt((String) view.getTag());
		if (setId == -1) {
			// A null name with POP_BACK_STACK_INCLUSIVE empties the whole back stack, leaving only
			// the start fragment, which was never added to it.
			getFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
		} else {
			ArtistFragment fragment = new ArtistFragment();
			Bundle bundle = new Bundle();
			bundle.putInt("setId", setId);
			fragment.setArguments(bundle);
			showFragment(fragment, true);
		}
	}

	public final void onFocusChange(View view, boolean hasFocus) {
		// Only gaining focus opens the search; losing focus does nothing.
		if (hasFocus) {
			showFragment(new SearchFragment(), true);
		}
	}

	public final void showFragment(BaseFragment fragment, boolean addToBackStack) {
		// replace removes whatever fragment the container held before.
		FragmentTransaction transaction = getFragmentManager().beginTransaction().replace(
				R.id.main_container, fragment);
		if (addToBackStack) {
			// With an entry, popping the back stack later restores the replaced fragment.
			transaction.addToBackStack(null);
		}
		// commit schedules the transaction to run later on the main thread rather than at once.
		transaction.commit();
	}

	/**
	 * Leaves the search field too, so that focusing it again opens the search.
	 */
	public final void goBack() {
		findViewById(R.id.main_container).requestFocus();
		// With no entries left, the start screen is showing, so going back closes the activity.
		if (getFragmentManager().getBackStackEntryCount() > 0) {
			getFragmentManager().popBackStack();
		} else {
			finish();
		}
	}
}
