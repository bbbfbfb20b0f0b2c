package de.braretix.onx.container.shared.model.util;

import com.google.common.base.Predicate;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Iterables;

import de.braretix.onx.common.shared.model.PersonId;
import de.braretix.onx.container.shared.model.EntityMember;
import de.braretix.onx.container.shared.model.EntityMemberRole;
import de.braretix.onx.container.shared.model.EntityMemberRoles;
import de.braretix.onx.container.shared.model.EntityMemberWithPerson;

import java.util.Set;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Filters and questions about {@link EntityMember}s.
 */
public final class EntityMemberUtil {

	/**
	 * No instances; the class has only static helpers.
	 */
	private EntityMemberUtil() {
	}

	/**
	 * The members holding at least one of the roles (a lazy view).
	 */
	@Nonnull
	public static <T extends EntityMember> Iterable<T> filterByRoles(@Nonnull final Iterable<T> members, @Nonnull final EntityMemberRole... roles) {
		// The roles are copied into a set once, so later changes to the array do not change the
		// filter. The result is a view that runs the predicate on each iteration, so later changes
		// to the members show through.
		return Iterables.filter(members, composeRoleFilterPredicate(ImmutableSet.copyOf(roles)));
	}

	/**
	 * Whether a member holds at least one of the roles.
	 */
	@Nonnull
	public static Predicate<EntityMember> composeRoleFilterPredicate(@Nonnull final Set<EntityMemberRole> roles) {
		return new Predicate<EntityMember>() {
			@Override
			public boolean apply(@Nullable final EntityMember member) {
				// A null member never matches.
				return member != null && EntityMemberRoles.hasAnyRoleOf(roles, member.getRoles());
			}
		};
	}

	/**
	 * Whether the first or last name of a member, or both names, contain the query (ignoring case
	 * and surrounding blanks); an empty query matches every member.
	 */
	@Nonnull
	public static Predicate<EntityMemberWithPerson> matchSearchQuery(@Nullable final String query) {
		// The query is trimmed and lower-cased once, not on every call. A null query counts as
		// empty and so matches every member.
		final String needle = query == null ? "" : query.trim().toLowerCase();
		return new Predicate<EntityMemberWithPerson>() {
			@Override
			public boolean apply(@Nullable final EntityMemberWithPerson member) {
				if (member == null) {
					return false;
				}
				if (needle.isEmpty()) {
					return true;
				}
				// A missing name counts as empty, so the text "null" never becomes part of the
				// searched text.
				final String first = member.getFirstname() == null ? "" : member.getFirstname();
				final String last = member.getLastname() == null ? "" : member.getLastname();
				// Both orders are tried so that a query spanning both names matches either way.
				// For first name Anna and last name Lee, both "anna lee" and "lee anna" match, and
				// so does "a l".
				return (first + " " + last).toLowerCase().contains(needle) || (last + " " + first).toLowerCase().contains(needle);
			}
		};
	}

	/**
	 * The persons of the members.
	 */
	@Nonnull
	public static ImmutableSet<PersonId> transformToPersonIdSet(@Nonnull final Iterable<? extends EntityMember> members) {
		// A person with several members appears once, at its first place. A null person id makes
		// the builder throw.
		final ImmutableSet.Builder<PersonId> result = ImmutableSet.builder();
		for (final EntityMember member : members) {
			result.add(member.getPersonId());
		}
		return result.build();
	}

	/** Whether the member takes part in the entity ({@link EntityMemberRoles#isMember}). */
	public static boolean isMember(@Nonnull final EntityMember member) {
		return EntityMemberRoles.isMember(member.getRoles());
	}

	/** Whether the member is invited and has not answered. */
	public static boolean hasInvitation(@Nonnull final EntityMember member) {
		return EntityMemberRoles.hasInvitation(member.getRoles());
	}

	/** Whether the member has rejected an invitation or been refused. */
	public static boolean hasRejected(@Nonnull final EntityMember member) {
		return EntityMemberRoles.hasRejected(member.getRoles());
	}

	/** Whether the member has asked to join and waits for an admin. */
	public static boolean hasSentJoinRequest(@Nonnull final EntityMember member) {
		return EntityMemberRoles.hasSentJoinRequest(member.getRoles());
	}

	/** Whether the member has not decided about the membership yet. */
	public static boolean isUndecided(@Nonnull final EntityMember member) {
		return member.getRoles().contains(EntityMemberRole.IS_UNDECIDED);
	}
}
