/*
 * Runs on the add screen's handler once saving ends. It tells the screen the add is done, then
 * goes back.
 */
package com.prisario.music.activity.fragment;

import com.prisario.music.activity.MainActivity;

final class SelectionSaveRunnable implements Runnable {
	final SelectionSaveThread task;

	SelectionSaveRunnable(SelectionSaveThread task) {
		this.task = task;
	}

	public final void run() {
		this.task.fragment.onAddFinished();
		((MainActivity) this.task.fragment.context).goBack();
	}
}
