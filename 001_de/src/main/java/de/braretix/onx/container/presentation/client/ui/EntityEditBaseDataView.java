/*
 * Declares the view for editing base data, which joins the create-or-edit base data view with the
 * submit button controls and adds a finish button with its text and a cancel button.
 */
package de.braretix.onx.container.presentation.client.ui;

import com.google.common.collect.ImmutableMap;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.event.shared.HandlerRegistration;

import de.braretix.onx.container.shared.model.EditEntityHistoryTokenTabName;

/**
 * EntityEditBaseDataView, with the methods its implementations and callers use.
 */
public interface EntityEditBaseDataView extends EntityCreateOrEditBaseDataView, EntityCreateOrEditSubmitButtonsHandler {

	void setFinishButtonText(final String text);

	/**
	 * The returned registration lets the caller remove its handler again.
	 */
	HandlerRegistration addCancelClickHandler(final ClickHandler handler);

	/**
	 * These three methods repeat the signatures of EntityCreateOrEditSubmitButtonsHandler, so an
	 * implementation fulfils both with one method each.
	 */
	void setWaitIconVisibility(final boolean visible);

	void setSubmitButtonsEnabled(final boolean enabled);

	HandlerRegistration addFinishButtonClickHandler(final ClickHandler handler);

	void addSaveAndContinueButton(ImmutableMap<EditEntityHistoryTokenTabName, ClickHandler> visibleTabs);
}
