package de.braretix.onx.common.presentation.client.ui;

import com.google.gwt.user.client.ui.AcceptsOneWidget;

/**
 * FullscreenView, with the methods its implementations and callers use.
 */
public interface FullscreenView {

	void show();

	void hide();

	/**
	 * Receives the content that is shown while the view is in fullscreen.
	 */
	AcceptsOneWidget getContentContainer();

	/**
	 * Presenter, with the methods its implementations and callers use.
	 */
	interface Presenter {

		void onClose();
	}

	/**
	 * OnFullscreenClosedCallback, with the methods its implementations and callers use.
	 */
	interface OnFullscreenClosedCallback {

		void handleFullscreenClosed();

	}
}
