package de.braretix.onx.components.presentation.client.ui;

import com.google.gwt.user.client.ui.IsWidget;

import de.braretix.onx.container.shared.model.EntityInfo;

import javax.annotation.ParametersAreNonnullByDefault;

/**
 * Overlay notification displayed for waiting list entries. Default implementation displays a notification for the event if a user waits on the waiting list.
 */
@ParametersAreNonnullByDefault
public interface WaitingListOverlayNotificationView extends IsWidget {

	/**
	 * @param entityInfo
	 *            the given entity
	 */
	void renderEntityMessage(EntityInfo entityInfo);

	/**
	 * Presenter to be implemented for Presenter interactions
	 */
	public interface WaitingListOverlayNotificationViewPresenter {
		/**
		 * Method to be called when the user clicks on the entity
		 */
		void entityClicked();
	}
}
