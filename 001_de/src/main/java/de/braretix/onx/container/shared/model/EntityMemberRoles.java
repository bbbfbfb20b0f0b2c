package de.braretix.onx.container.shared.model;

import com.google.common.collect.ImmutableSet;

import java.util.Collection;

import javax.annotation.Nonnull;

/**
 * Questions about the roles a person holds in an entity, and the groups of roles they use.
 */
public final class EntityMemberRoles {

	/** The roles with which a person counts as member in the member lists. */
	public static final ImmutableSet<EntityMemberRole> VISIBLE_MEMBER = ImmutableSet.of(EntityMemberRole.ADMIN, EntityMemberRole.CO_ADMIN,
			EntityMemberRole.MEMBER, EntityMemberRole.EVENT_IS_ATTENDING);

	/** The statuses of a person in an event. */
	public static final ImmutableSet<EntityMemberRole> ALL_EVENT_STATUS = ImmutableSet.of(EntityMemberRole.EVENT_IS_ATTENDING,
			EntityMemberRole.EVENT_IS_MAYBE_ATTENDING, EntityMemberRole.EVENT_IS_NOT_ATTENDING, EntityMemberRole.EVENT_IS_ON_WAITINGLIST,
			EntityMemberRole.EVENT_IS_INVITED, EntityMemberRole.EVENT_HAS_REJECTED_INVITATION);

	/** The membership statuses (beside the admin roles), but for a rejection. */
	public static final ImmutableSet<EntityMemberRole> MEMBERSTATUS_EXCEPT_HAS_REJECTED = ImmutableSet.<EntityMemberRole>builder()
			.add(EntityMemberRole.MEMBER, EntityMemberRole.HAS_INVITATION, EntityMemberRole.HAS_SENT_JOINREQUEST, EntityMemberRole.IS_UNDECIDED)
			.addAll(ALL_EVENT_STATUS).build();

	/**
	 * Holds only static helpers; no instances are created.
	 */
	private EntityMemberRoles() {
	}

	/** Whether the roles hold one of the wanted roles. */
	public static boolean hasAnyRoleOf(@Nonnull final Collection<EntityMemberRole> wanted, @Nonnull final Collection<EntityMemberRole> roles) {
		// Empty roles give false. The wanted collection is asked with contains, so passing a set
		// keeps each lookup cheap.
		for (final EntityMemberRole role : roles) {
			if (wanted.contains(role)) {
				return true;
			}
		}
		return false;
	}

	/** Whether the roles hold a membership status (member, invited, asked to join, rejected, event status). */
	public static boolean hasStatus(@Nonnull final Collection<EntityMemberRole> roles) {
		// EVENT_HAS_REJECTED_INVITATION is already in the set through ALL_EVENT_STATUS;
		// hasRejected adds HAS_REJECTED. The admin roles are not statuses: {ADMIN} alone gives
		// false.
		return hasAnyRoleOf(MEMBERSTATUS_EXCEPT_HAS_REJECTED, roles) || hasRejected(roles);
	}

	public static boolean isAdmin(@Nonnull final Collection<EntityMemberRole> roles) {
		return roles.contains(EntityMemberRole.ADMIN);
	}

	public static boolean isCoAdmin(@Nonnull final Collection<EntityMemberRole> roles) {
		return roles.contains(EntityMemberRole.CO_ADMIN);
	}

	public static boolean isAdminOrCoAdmin(@Nonnull final Collection<EntityMemberRole> roles) {
		return isAdmin(roles) || isCoAdmin(roles);
	}

	/** Whether the person is a member (admins and co-admins are). */
	public static boolean isMember(@Nonnull final Collection<EntityMemberRole> roles) {
		// {CO_ADMIN} alone gives true. EVENT_IS_ATTENDING does not count here, though
		// VISIBLE_MEMBER includes it.
		return roles.contains(EntityMemberRole.MEMBER) || isAdminOrCoAdmin(roles);
	}

	/** Whether the person is invited (to the entity or the event) and has not answered. */
	public static boolean hasInvitation(@Nonnull final Collection<EntityMemberRole> roles) {
		// Either kind of open invitation counts, to the entity or to the event.
		return roles.contains(EntityMemberRole.HAS_INVITATION) || roles.contains(EntityMemberRole.EVENT_IS_INVITED);
	}

	/** Whether the person rejected an invitation or was refused. */
	public static boolean hasRejected(@Nonnull final Collection<EntityMemberRole> roles) {
		return roles.contains(EntityMemberRole.HAS_REJECTED) || roles.contains(EntityMemberRole.EVENT_HAS_REJECTED_INVITATION);
	}

	public static boolean hasSentJoinRequest(@Nonnull final Collection<EntityMemberRole> roles) {
		return roles.contains(EntityMemberRole.HAS_SENT_JOINREQUEST);
	}

	public static boolean isAttendingEvent(@Nonnull final Collection<EntityMemberRole> roles) {
		return roles.contains(EntityMemberRole.EVENT_IS_ATTENDING);
	}

	public static boolean isMaybeAttendingEvent(@Nonnull final Collection<EntityMemberRole> roles) {
		return roles.contains(EntityMemberRole.EVENT_IS_MAYBE_ATTENDING);
	}

	public static boolean isNotAttendingEvent(@Nonnull final Collection<EntityMemberRole> roles) {
		return roles.contains(EntityMemberRole.EVENT_IS_NOT_ATTENDING);
	}
}
