package de.braretix.onx.common.presentation.client.ui;

import com.google.gwt.user.client.ui.IsWidget;

import com.google.gwt.user.client.ui.Widget;

/**
 * ErrorPageContentView, with the methods its implementations and callers use.
 */
public interface ErrorPageContentView extends IsWidget {

	void setErrorMessage(final String errorMessage);

	/**
	 * Redeclared from IsWidget with the same contract.
	 */
	Widget asWidget();
}
