package de.braretix.onx.wikieditor.presentation.client.ui;

import com.google.gwt.safehtml.shared.SafeHtml;

/**
 * WikiFullscreenView, with the methods its implementations and callers use.
 */
public interface WikiFullscreenView {

	void show();

	/**
	 * Takes SafeHtml, so callers must build or sanitize the content first.
	 */
	void setContent(final SafeHtml content);

	void hide();

	/**
	 * Presenter, with the methods its implementations and callers use.
	 */
	interface Presenter {
	}
}
