package de.braretix.onx.common.presentation.client.ui.components;

import com.google.gwt.user.client.ui.IsWidget;

import de.braretix.onx.common.presentation.client.ui.PersonRoleListItem;

/**
 * AuthorityListView, with the methods its implementations and callers use.
 */
public interface AuthorityListView extends IsWidget {

	void addAuthority(final PersonRoleListItem authority, final boolean selected);

	/**
	 * AuthorityListViewPresenter, with the methods its implementations and callers use.
	 */
	interface AuthorityListViewPresenter {

		void authorityDeselected(final PersonRoleListItem authority);

		void authoritySelected(final PersonRoleListItem authority);
	}
}
