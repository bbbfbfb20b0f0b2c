package de.braretix.onx.container.presentation.client.ui;

import com.google.gwt.user.client.ui.IsWidget;

import com.google.common.collect.ImmutableSet;

/**
 * PrivacySettingsSectionView, with the methods its implementations and callers use.
 */
public interface PrivacySettingsSectionView extends IsWidget {

	/**
	 * Only the visibility row takes an icon type; NONE shows none.
	 */
	void addVisibilityRowData(final ImmutableSet<String> roles, final PublicWorkstreamIconType iconType);

	/**
	 * The roles come as an immutable set of names.
	 */
	void addJoiningRowData(final ImmutableSet<String> roles);

	void addInvitingRowData(final ImmutableSet<String> roles);

	void addJoinRequestRowData(final ImmutableSet<String> roles);

	/**
	 * Whether the workstream of an entity is shown as public, closed or not at all in its privacy settings.
	 */
	enum PublicWorkstreamIconType {
		/**
		 * No workstream icon is shown.
		 */
		NONE,
		PUBLIC,
		CLOSED
	}
}
