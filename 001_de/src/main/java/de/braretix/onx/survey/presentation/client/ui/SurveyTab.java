package de.braretix.onx.survey.presentation.client.ui;

/**
 * SurveyTab, with the methods its implementations and callers use.
 */
public interface SurveyTab {

	/**
	 * Called when the tab becomes visible, so loading can wait until then.
	 */
	void onTabShow();
}
