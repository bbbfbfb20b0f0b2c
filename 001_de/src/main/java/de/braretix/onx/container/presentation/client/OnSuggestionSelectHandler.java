package de.braretix.onx.container.presentation.client;

import com.google.gwt.event.logical.shared.SelectionEvent;
import com.google.gwt.user.client.ui.SuggestOracle;

/**
 * Told when a suggestion of a select widget has been chosen (after the widget took its value).
 */
public interface OnSuggestionSelectHandler {

	/**
	 * By the time this runs, the widget already holds the chosen value.
	 */
	void onSelection(SelectionEvent<SuggestOracle.Suggestion> event);
}
