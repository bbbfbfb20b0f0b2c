/*
 * Declares what a create or edit form offers its submit logic: a wait icon, enabling the submit
 * buttons, and save-and-continue buttons for given tabs with their click handlers.
 */
package de.braretix.onx.container.presentation.client.ui;

import com.google.common.collect.ImmutableMap;
import com.google.gwt.event.dom.client.ClickHandler;

import de.braretix.onx.container.shared.model.EditEntityHistoryTokenTabName;

/**
 * EntityCreateOrEditSubmitButtonsHandler, with the methods its implementations and callers use.
 */
public interface EntityCreateOrEditSubmitButtonsHandler {

	void setWaitIconVisibility(boolean enabled);

	void setSubmitButtonsEnabled(boolean enabled);

	void addSaveAndContinueButton(ImmutableMap<EditEntityHistoryTokenTabName, ClickHandler> visibleTabs);
}
