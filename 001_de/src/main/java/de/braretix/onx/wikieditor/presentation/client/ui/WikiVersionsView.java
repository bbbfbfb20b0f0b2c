package de.braretix.onx.wikieditor.presentation.client.ui;

import com.google.gwt.user.client.ui.HasWidgets;
import com.google.gwt.user.client.ui.IsWidget;

import de.braretix.onx.common.presentation.client.ui.InlineFeedbackWidget;

/**
 * WikiVersionsView, with the methods its implementations and callers use.
 */
public interface WikiVersionsView extends IsWidget {

	void setVersionsPanel(final IsWidget panel);

	void showLegend(final boolean show);

	void setDiffContent(final String diff);

	void setHeader(final String header);

	HasWidgets.ForIsWidget getHeader();

	InlineFeedbackWidget getFeedbackWidget();

	/**
	 * Presenter, with the methods its implementations and callers use.
	 */
	interface Presenter {

		void compare();

		WikiVersionsView getView();
	}
}
