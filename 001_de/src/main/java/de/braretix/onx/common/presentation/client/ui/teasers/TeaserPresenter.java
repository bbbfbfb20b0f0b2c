package de.braretix.onx.common.presentation.client.ui.teasers;

import com.google.gwt.user.client.ui.HasWidgets;

/**
 * A teaser that shows itself in a given container (e.g. the slide show of child entities).
 */
public interface TeaserPresenter {

	/**
	 * Adds the teaser's view to the container.
	 */
	void show(HasWidgets parentWidget);
}
