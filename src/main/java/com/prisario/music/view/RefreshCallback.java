/*
 * A single callback that asks a screen to reload what it shows.
 */
package com.prisario.music.view;

/**
 * Called when the shown data must be read again.
 */
public interface RefreshCallback {
	void onRefresh();
}
