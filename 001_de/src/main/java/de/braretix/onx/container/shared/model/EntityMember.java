package de.braretix.onx.container.shared.model;

import com.google.common.base.Function;
import com.google.common.collect.ImmutableSet;

import de.braretix.onx.common.shared.model.PersonId;

import java.io.Serializable;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * The membership of one person in one entity: the roles the person holds there, and whether the
 * person's account is active.
 */
public class EntityMember implements Serializable {

	private static final long serialVersionUID = 1L;

	/** The person of a member. */
	public static final Function<EntityMember, PersonId> GET_PERSON_ID = new Function<EntityMember, PersonId>() {
		@Override
		public PersonId apply(@Nullable final EntityMember member) {
			// A null member maps to a null person, so transforming a list that holds nulls gives
			// nulls instead of a NullPointerException.
			return member == null ? null : member.getPersonId();
		}
	};

	/** The roles of a member. */
	public static final Function<EntityMember, ImmutableSet<EntityMemberRole>> GET_ROLES = new Function<EntityMember, ImmutableSet<EntityMemberRole>>() {
		@Override
		public ImmutableSet<EntityMemberRole> apply(@Nullable final EntityMember member) {
			// A null member maps to the empty set, never null, so the results can be merged
			// without null checks.
			return member == null ? ImmutableSet.<EntityMemberRole>of() : member.getRoles();
		}
	};

	private EntityId _entityId;
	private PersonId _personId;
	private ImmutableSet<EntityMemberRole> _roles;
	/**
	 * Neither equals nor hashCode is overridden, so two members with equal values are still
	 * different keys in sets and maps.
	 */
	private boolean _activeMember;

	/** For GWT serialization only. */
	protected EntityMember() {
	}

	/**
	 * @param entityId the entity
	 * @param personId the person
	 * @param roles the roles of the person in the entity
	 * @param activeMember whether the person's account is active
	 */
	public EntityMember(@Nonnull final EntityId entityId, @Nonnull final PersonId personId, @Nonnull final ImmutableSet<EntityMemberRole> roles,
			final boolean activeMember) {
		_entityId = entityId;
		_personId = personId;
		_roles = roles;
		_activeMember = activeMember;
	}

	@Nonnull
	public EntityId getEntityId() {
		return _entityId;
	}

	@Nonnull
	public PersonId getPersonId() {
		return _personId;
	}

	@Nonnull
	public ImmutableSet<EntityMemberRole> getRoles() {
		return _roles;
	}

	/**
	 * Whether the person's account is active (activated, not blocked, not deleted).
	 */
	public boolean isActiveMember() {
		return _activeMember;
	}

	@Override
	public String toString() {
		// _activeMember is left out, so two members that differ only in being active print the
		// same.
		return "EntityMember[" + _entityId + ", " + _personId + ", " + _roles + "]";
	}
}
