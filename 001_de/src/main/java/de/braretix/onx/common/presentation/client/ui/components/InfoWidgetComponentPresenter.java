/*
 * Callback by which the description editor reports failed saves to its widget.
 */
package de.braretix.onx.common.presentation.client.ui.components;

import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public interface InfoWidgetComponentPresenter {
	void onSaveError(String errorMessage);
}
