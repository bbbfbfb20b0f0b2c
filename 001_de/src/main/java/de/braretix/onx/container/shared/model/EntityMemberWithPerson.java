package de.braretix.onx.container.shared.model;

import com.google.common.base.Function;
import com.google.common.collect.ImmutableSet;

import de.braretix.onx.common.shared.model.PersonId;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * An {@link EntityMember} together with the name of its person, for sorting and searching the
 * member lists.
 */
public class EntityMemberWithPerson extends EntityMember {

	private static final long serialVersionUID = 1L;

	/** The last name of a member's person (empty if it has none), for sorting by name. */
	public static final Function<EntityMemberWithPerson, String> LASTNAME = new Function<EntityMemberWithPerson, String>() {
		@Override
		public String apply(@Nullable final EntityMemberWithPerson member) {
			// A null member and a null last name both give "", so an ordering on this function
			// never meets null; such members sort together before any non-empty name.
			return member == null || member.getLastname() == null ? "" : member.getLastname();
		}
	};

	private String _firstname;
	private String _lastname;

	/** For GWT serialization only. */
	protected EntityMemberWithPerson() {
	}

	/**
	 * @param entityId the entity
	 * @param personId the person
	 * @param roles the roles of the person in the entity
	 * @param activeMember whether the person's account is active
	 * @param firstname the first name of the person
	 * @param lastname the last name of the person
	 */
	public EntityMemberWithPerson(@Nonnull final EntityId entityId, @Nonnull final PersonId personId,
			@Nonnull final ImmutableSet<EntityMemberRole> roles, final boolean activeMember, @Nullable final String firstname,
			@Nullable final String lastname) {
		// Both names are stored as given, null included, so the getters may return null.
		super(entityId, personId, roles, activeMember);
		_firstname = firstname;
		_lastname = lastname;
	}

	@Nullable
	public String getFirstname() {
		return _firstname;
	}

	@Nullable
	public String getLastname() {
		return _lastname;
	}
}
