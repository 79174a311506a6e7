/*
 * Back action of the search field: it returns the main activity to its previous screen through
 * goBack.
 */
package com.prisario.music.activity.fragment;

import com.prisario.music.activity.MainActivity;

final class SearchHideRunnable implements Runnable {
	final SearchFragment fragment;

	SearchHideRunnable(SearchFragment fragment) {
		this.fragment = fragment;
	}

	public final void run() {
		((MainActivity) this.fragment.context).goBack();
	}
}
