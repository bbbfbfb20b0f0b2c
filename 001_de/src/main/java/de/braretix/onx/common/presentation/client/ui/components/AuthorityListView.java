package de.braretix.onx.common.presentation.client.ui.components;

import com.google.common.collect.ImmutableSet;

import com.google.gwt.user.client.ui.IsWidget;

import de.braretix.onx.common.presentation.client.ui.PersonRoleListItem;

/**
 * AuthorityListView, with the methods its implementations and callers use.
 */
public interface AuthorityListView extends IsWidget {

	/**
	 * selected gives the entry's initial state.
	 */
	void addAuthority(final PersonRoleListItem authority, final boolean selected);

	/**
	 * AuthorityListViewPresenter, with the methods its implementations and callers use.
	 */
	interface AuthorityListViewPresenter {

		/**
		 * Called when the user deselects the authority; authoritySelected when the user selects
		 * one.
		 */
		void authorityDeselected(final PersonRoleListItem authority);

		void authoritySelected(final PersonRoleListItem authority);
	}

	/**
	 * Told when the user selects or deselects an authority of the list.
	 */
	interface SelectionChangedHandler {

		/**
		 * @param selectedAuthorities the authorities selected now
		 * @param changedAuthority the one the user changed
		 */
		void onSelectionChanged(ImmutableSet<String> selectedAuthorities, PersonRoleListItem changedAuthority);
	}
}
