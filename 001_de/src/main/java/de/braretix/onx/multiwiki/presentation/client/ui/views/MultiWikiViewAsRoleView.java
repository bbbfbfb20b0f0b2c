package de.braretix.onx.multiwiki.presentation.client.ui.views;

import com.google.gwt.user.client.ui.IsWidget;

import com.google.common.collect.ImmutableSet;

/**
 * MultiWikiViewAsRoleView, with the methods its implementations and callers use.
 */
public interface MultiWikiViewAsRoleView extends IsWidget {

	/**
	 * Each role is offered at most once; ImmutableSet keeps the order the caller built it in.
	 */
	void init(final ImmutableSet<String> availableRoles);

	void showIsDefaultRole(final boolean isDefault);

	void showRolesSelectable(final boolean rolesSelectable);

	void showSelectedRole(final String role);

	void setEnabled(final boolean enabled);

	/**
	 * Presenter, with the methods its implementations and callers use.
	 */
	interface Presenter {

		void onRoleSelected(final String role);

		void saveCurrentRoleAsDefault();
	}
}
