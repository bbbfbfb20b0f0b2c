package de.braretix.onx.person.shared.model;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableSet;

import de.braretix.onx.common.shared.model.BadgeField;
import de.braretix.onx.common.shared.model.action.Action;

import java.util.ArrayList;
import java.util.HashSet;

import javax.annotation.Nonnull;

/**
 * What the popup of a person shows: the badge, the profile fields the viewer may see and which of
 * the requested actions the viewer may do.
 */
public class PersonPopupModel extends PersonBadgeModel {

	private static final long serialVersionUID = 1L;

	// JDK collections, which GWT-RPC serializes; the getters give immutable copies
	private ArrayList<BadgeField> _visibleDynamicAttributes;
	private HashSet<Action> _may;
	/** Whether the person has an open contact request to the viewer (who may accept or decline it). */
	private boolean _invitedViewer;

	/** For GWT serialization only. */
	protected PersonPopupModel() {
	}

	public PersonPopupModel(@Nonnull final PersonBadgeModel badge,
			@Nonnull final ImmutableList<BadgeField> visibleDynamicAttributes, @Nonnull final ImmutableSet<Action> may,
			final boolean invitedViewer) {
		// The e-mail comes from the badge, and the other fields come through PersonBadgeModel's
		// copy of the teaser.
		super(badge, badge.getEmail());
		_visibleDynamicAttributes = new ArrayList<BadgeField>(visibleDynamicAttributes);
		_may = new HashSet<Action>(may);
		_invitedViewer = invitedViewer;
	}

	@Nonnull
	public ImmutableList<BadgeField> getVisibleDynamicAttributes() {
		return ImmutableList.copyOf(_visibleDynamicAttributes);
	}

	/** Those of the requested actions that the viewer may do on the person. */
	@Nonnull
	public ImmutableSet<Action> getMay() {
		// Holds only actions the caller asked for. The profile options ask for their
		// OPTION_ACTIONS.
		return ImmutableSet.copyOf(_may);
	}

	/** Whether the person has sent the viewer a contact request that is still open. */
	public boolean hasInvitedViewer() {
		return _invitedViewer;
	}
}
