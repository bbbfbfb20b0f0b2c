package de.braretix.onx.common.presentation.client.ui.teasers;

import com.google.gwt.user.client.ui.IsWidget;

import de.braretix.onx.container.shared.model.EntityTeaser;

/**
 * EntitySlideshowTeaserView, with the methods its implementations and callers use.
 */
public interface EntitySlideshowTeaserView extends IsWidget {

	/**
	 * Shows the given teaser as the current slide.
	 */
	void renderEntityTeaser(EntityTeaser teaser);

	void renderMessage(String message);

	/**
	 * Shows or hides the buttons that lead to the previous and the next teaser.
	 */
	void setPagerButtonVisibility(boolean visible);

	/**
	 * Presenter, with the methods its implementations and callers use.
	 */
	interface Presenter extends TeaserPresenter {

		void previousPagerButtonClicked();

		void nextPagerButtonClicked();
	}
}
