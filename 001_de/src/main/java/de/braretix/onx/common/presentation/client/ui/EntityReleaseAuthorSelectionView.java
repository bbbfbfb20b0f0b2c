package de.braretix.onx.common.presentation.client.ui;

import com.google.gwt.user.client.ui.IsWidget;

import de.braretix.onx.common.shared.model.PersonId;

/**
 * EntityReleaseAuthorSelectionView, with the methods its implementations and callers use.
 */
public interface EntityReleaseAuthorSelectionView extends IsWidget {

	void setSelected(AuthorSelectionModel selected);

	/**
	 * A person who may be chosen as the author of a release.
	 */
	interface AuthorSelectionModel {

		PersonId getId();

		String getName();

		/**
		 * AuthorSelectionModelImpl counts the name in equals, so a renamed model no longer equals
		 * its old copy.
		 */
		void setName(String name);
	}

	/**
	 * EntityReleaseAuthorSelectionPresenter, with the methods its implementations and callers use.
	 */
	interface EntityReleaseAuthorSelectionPresenter {

		void setSelected(final EntityReleaseAuthorSelectionView.AuthorSelectionModel selected);

		EntityReleaseAuthorSelectionView getView();

		/**
		 * Gives only the person's id, not the name.
		 */
		PersonId getSelected();

		void resetToDefault();
	}
}
