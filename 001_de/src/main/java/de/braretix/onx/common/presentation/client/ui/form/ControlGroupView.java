/*
 * Declares what a form row container must do: set its label, hold input controls, show an error or
 * mandatory state, and expose its panel.
 */
package de.braretix.onx.common.presentation.client.ui.form;

import com.google.gwt.user.client.ui.HTMLPanel;
import com.google.gwt.user.client.ui.Widget;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public interface ControlGroupView {
	void setLabel(@Nonnull String label);

	void addControls(@Nonnull Widget changedWidget);

	void setInError(boolean inError);

	@Nonnull
	HTMLPanel getControlGroup();

	void setMandatoryText(@Nullable String mandatoryText);
}
