package de.braretix.onx.multiwiki.presentation.client.ui.views;

import com.google.gwt.user.client.ui.IsWidget;

import com.google.gwt.user.client.ui.AcceptsOneWidget;
import com.google.gwt.user.client.ui.HasWidgets;

/**
 * MultiWikiView, with the methods its implementations and callers use.
 */
public interface MultiWikiView extends IsWidget {

	AcceptsOneWidget getViewAsContainer();

	AcceptsOneWidget getTOCContainer();

	/**
	 * This container holds several widgets, unlike the others, which take one widget each.
	 */
	HasWidgets.ForIsWidget getSectionsContainer();

	AcceptsOneWidget getButtonBarContainer();

	void setAddSectionVisible(final boolean visible);

	void setProgressIndicatorVisibility(final boolean visible);

	/**
	 * Presenter, with the methods its implementations and callers use.
	 */
	interface Presenter {

		void onAddSection();

		void onShowFullscreen();

		void onUnload();
	}
}
