package de.braretix.onx.menu.presentation.client.ui;

import com.google.gwt.user.client.ui.IsWidget;

/**
 * MyEntityDraftsMenuView, with the methods its implementations and callers use.
 */
public interface MyEntityDraftsMenuView extends IsWidget {

	void setLabel(final String text);

	void setVisible(final boolean visible);

	/**
	 * Narrows IsWidget.asWidget() to MenuIconLink, so callers get the link without a cast.
	 */
	MenuIconLink asWidget();

	/**
	 * Keeps the count of the user's drafts in the menu entry up to date while the entry is shown.
	 */
	interface MyEntityDraftsMenuPresenter {

		/**
		 * viewAttached and viewDetached bracket the time the entry is shown, in which the count is
		 * kept current.
		 */
		void viewAttached();

		void viewDetached();

		MyEntityDraftsMenuView getView();
	}
}
