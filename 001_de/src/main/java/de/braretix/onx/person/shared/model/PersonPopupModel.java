package de.braretix.onx.person.shared.model;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableSet;

import de.braretix.onx.common.shared.model.BadgeField;
import de.braretix.onx.common.shared.model.action.Action;

import javax.annotation.Nonnull;

/**
 * What the popup of a person shows: the badge, the profile fields the viewer may see and which of
 * the requested actions the viewer may do.
 */
public class PersonPopupModel extends PersonBadgeModel {

	private static final long serialVersionUID = 1L;

	private ImmutableList<BadgeField> _visibleDynamicAttributes;
	private ImmutableSet<Action> _may;

	/** For GWT serialization only. */
	protected PersonPopupModel() {
	}

	public PersonPopupModel(@Nonnull final PersonBadgeModel badge,
			@Nonnull final ImmutableList<BadgeField> visibleDynamicAttributes, @Nonnull final ImmutableSet<Action> may) {
		super(badge, badge.getEmail());
		_visibleDynamicAttributes = visibleDynamicAttributes;
		_may = may;
	}

	@Nonnull
	public ImmutableList<BadgeField> getVisibleDynamicAttributes() {
		return _visibleDynamicAttributes;
	}

	/** Those of the requested actions that the viewer may do on the person. */
	@Nonnull
	public ImmutableSet<Action> getMay() {
		return _may;
	}
}
