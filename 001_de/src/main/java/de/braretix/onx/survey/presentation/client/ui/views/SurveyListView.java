package de.braretix.onx.survey.presentation.client.ui.views;

import com.google.gwt.user.client.ui.IsWidget;

/**
 * SurveyListView, with the methods its implementations and callers use.
 */
public interface SurveyListView extends IsWidget {

	/**
	 * Teasers appear in the order they are added; call clear first to replace the list.
	 */
	void addSurvey(final SurveyTeaserView teaserView);

	void showError(final String message);

	void setWaitIndicatorVisibility(final boolean visible);

	void clear();

	void setNextButtonEnabled(final boolean enabled);

	void setPreviousButtonEnabled(final boolean enabled);

	void setPagerVisible(final boolean visible);

	void setNoSurveysLabelVisible(final boolean visible);

	void setAddButtonVisible(final boolean visible);

	/**
	 * Presenter, with the methods its implementations and callers use.
	 */
	interface Presenter {

		void nextPage();

		void previousPage();

		/**
		 * The history token that the add button leads to.
		 */
		String getCreateNewSurveyTargetHistoryToken();
	}
}
