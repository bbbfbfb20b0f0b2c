package de.braretix.onx.container.presentation.client.ui;

import com.google.gwt.user.client.ui.HasVisibility;

/**
 * The admins, co-admins and inherited co-admins shown in the information tab of an entity.
 */
public interface EntityInformationAdminData {

	/**
	 * Loads the admin data of one entity into its three views and shows a row only while it has persons.
	 */
	interface Presenter {

		EntityTabClientFactory.EntityTabAdminPersonTeasersView getAdminView();

		EntityTabClientFactory.EntityTabAdminPersonTeasersView getCoAdminView();

		EntityTabClientFactory.EntityTabAdminPersonTeasersView getInheritedCoAdminView();

		/**
		 * Reloads the data of all three views.
		 */
		void update();

		/**
		 * Hides the row while its view has no persons and shows it otherwise.
		 */
		void handleVisibilityOfAdminRow(HasVisibility widget);

		void handleVisibilityOfCoAdminRow(HasVisibility widget);

		void handleVisibilityOfInheritedCoAdminRow(HasVisibility widget);
	}
}
