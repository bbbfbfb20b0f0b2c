package de.braretix.onx.container.shared.model;

import com.google.common.collect.ImmutableSet;

import de.braretix.onx.person.shared.model.PersonTeaserModel;

import javax.annotation.Nonnull;

/**
 * A member of an entity whose profile the user may see: its teaser and its roles in the entity.
 */
public class PublicEntityMember implements EntityMembership {

	private static final long serialVersionUID = 1L;

	private PersonTeaserModel _person;
	private ImmutableSet<EntityMemberRole> _roles;

	/** For GWT serialization only. */
	protected PublicEntityMember() {
	}

	/**
	 * @param person the teaser of the member's person
	 * @param roles the roles of the member in the entity
	 */
	public PublicEntityMember(@Nonnull final PersonTeaserModel person, @Nonnull final ImmutableSet<EntityMemberRole> roles) {
		_person = person;
		// Stored as given, so one member may carry several roles in the entity at once.
		_roles = roles;
	}

	@Nonnull
	public PersonTeaserModel getPerson() {
		return _person;
	}

	@Nonnull
	public ImmutableSet<EntityMemberRole> getRoles() {
		return _roles;
	}

	@Override
	public <T> T accept(@Nonnull final EntityMemberVisitor<T> visitor) {
		// Dispatches to the visitor overload for public members.
		return visitor.visit(this);
	}
}
