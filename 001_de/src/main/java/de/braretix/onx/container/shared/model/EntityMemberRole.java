package de.braretix.onx.container.shared.model;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * The role (or membership status) of a person in an entity: the fixed roles below and, for entity
 * types that configure them, dynamic roles known by their name. There is one instance per name
 * ({@link #valueOf(String)}), so roles compare by identity as well as by {@link #equals(Object)};
 * GWT RPC sends only the name ({@link EntityMemberRole_CustomFieldSerializer}).
 */
public final class EntityMemberRole implements Serializable, RoleOrInheritedRole {

	private static final long serialVersionUID = 1L;

	/**
	 * Must stay above the role constants. Static initializers run in textual order, so if this map
	 * came after them, fixed() would find it null and class initialization would fail with a
	 * NullPointerException.
	 */
	private static final Map<String, EntityMemberRole> ROLES_BY_NAME = new HashMap<String, EntityMemberRole>();

	/** Manages the entity. */
	public static final EntityMemberRole ADMIN = fixed("ADMIN");
	/** Manages the entity together with its admin. */
	public static final EntityMemberRole CO_ADMIN = fixed("CO_ADMIN");
	/** Member of the entity. */
	public static final EntityMemberRole MEMBER = fixed("MEMBER");
	/** Invited, has not answered yet. */
	public static final EntityMemberRole HAS_INVITATION = fixed("HAS_INVITATION");
	/** Has asked to join, waits for an admin. */
	public static final EntityMemberRole HAS_SENT_JOINREQUEST = fixed("HAS_SENT_JOINREQUEST");
	/** Has rejected an invitation or been refused. */
	public static final EntityMemberRole HAS_REJECTED = fixed("HAS_REJECTED");
	/** Has not decided about a membership yet. */
	public static final EntityMemberRole IS_UNDECIDED = fixed("IS_UNDECIDED");
	/** Takes part in the event. */
	public static final EntityMemberRole EVENT_IS_ATTENDING = fixed("EVENT_IS_ATTENDING");
	/** May take part in the event. */
	public static final EntityMemberRole EVENT_IS_MAYBE_ATTENDING = fixed("EVENT_IS_MAYBE_ATTENDING");
	/** Does not take part in the event. */
	public static final EntityMemberRole EVENT_IS_NOT_ATTENDING = fixed("EVENT_IS_NOT_ATTENDING");
	/** Waits for a free place of the event. */
	public static final EntityMemberRole EVENT_IS_ON_WAITINGLIST = fixed("EVENT_IS_ON_WAITINGLIST");
	/** Invited to the event, has not answered yet. */
	public static final EntityMemberRole EVENT_IS_INVITED = fixed("EVENT_IS_INVITED");
	/** Has rejected the invitation to the event. */
	public static final EntityMemberRole EVENT_HAS_REJECTED_INVITATION = fixed("EVENT_HAS_REJECTED_INVITATION");

	private final String _name;
	private final boolean _dynamic;

	/**
	 * Private, so new instances come only from fixed() and valueOf(), which both register them in
	 * ROLES_BY_NAME.
	 */
	private EntityMemberRole(@Nonnull final String name, final boolean dynamic) {
		_name = name;
		_dynamic = dynamic;
	}

	@Nonnull
	private static EntityMemberRole fixed(@Nonnull final String name) {
		final EntityMemberRole role = new EntityMemberRole(name, false);
		// Runs only from the static initializers, which the JVM finishes before any other thread
		// can use the class, so no lock is taken here.
		ROLES_BY_NAME.put(name, role);
		return role;
	}

	/**
	 * The role of the given name: a fixed role, or else the dynamic role of that name.
	 *
	 * @throws IllegalArgumentException for a null or empty name
	 */
	@Nonnull
	public static EntityMemberRole valueOf(@Nullable final String name) {
		if (name == null || name.trim().isEmpty()) {
			throw new IllegalArgumentException("entity member role name must not be empty");
		}
		// Trimmed, so " MEMBER " gives the fixed MEMBER instance. The lookup is case-sensitive:
		// "admin" gives a new dynamic role, not ADMIN.
		final String key = name.trim();
		// The lock keeps the HashMap consistent, and makes two threads asking for the same new
		// name get the same instance. Entries are never removed, so the map grows with each
		// distinct name.
		synchronized (ROLES_BY_NAME) {
			EntityMemberRole role = ROLES_BY_NAME.get(key);
			if (role == null) {
				// Any name not already known becomes a dynamic role; valueOf never creates a fixed
				// role.
				role = new EntityMemberRole(key, true);
				ROLES_BY_NAME.put(key, role);
			}
			return role;
		}
	}

	/**
	 * The name of the role, as {@link #valueOf(String)} takes it.
	 */
	@Nonnull
	public String getName() {
		return _name;
	}

	/**
	 * Whether the role is configured for an entity type rather than one of the fixed roles.
	 */
	public boolean isDynamic() {
		return _dynamic;
	}

	/**
	 * Calls the visitor method of this role.
	 */
	public <T> T accept(@Nonnull final Visitor<T> visitor) {
		// Dynamic roles are handled first, because the identity chain below covers only the fixed
		// roles.
		if (_dynamic) {
			return visitor.visitDynamicRole(this);
		}
		if (this == ADMIN) {
			return visitor.visitAdmin();
		} else if (this == CO_ADMIN) {
			return visitor.visitCoAdmin();
		} else if (this == MEMBER) {
			return visitor.visitMember();
		} else if (this == HAS_INVITATION) {
			return visitor.visitHasInvitation();
		} else if (this == HAS_SENT_JOINREQUEST) {
			return visitor.visitHasSentJoinRequest();
		} else if (this == HAS_REJECTED) {
			return visitor.visitRejected();
		} else if (this == IS_UNDECIDED) {
			return visitor.visitIsUndecided();
		} else if (this == EVENT_IS_ATTENDING) {
			return visitor.visitIsAttendingTheEvent();
		} else if (this == EVENT_IS_MAYBE_ATTENDING) {
			return visitor.visitIsMaybeAttendingTheEvent();
		} else if (this == EVENT_IS_NOT_ATTENDING) {
			return visitor.visitIsNotAttendingTheEvent();
		} else if (this == EVENT_IS_ON_WAITINGLIST) {
			return visitor.visitIsOnWaitinglistForEvent();
		} else if (this == EVENT_IS_INVITED) {
			return visitor.visitIsInvitedToEvent();
		} else {
			// Every fixed role not matched above ends here. A newly added fixed constant needs its
			// own branch, or it will be reported as a rejected event invitation.
			return visitor.visitHasRejectedTheEventInvitation();
		}
	}

	@Override
	public boolean equals(final Object obj) {
		// Equality uses the name alone; _dynamic is ignored. Since valueOf never makes a dynamic
		// role under a fixed name, each name has only one kind.
		return obj instanceof EntityMemberRole && ((EntityMemberRole) obj)._name.equals(_name);
	}

	@Override
	public int hashCode() {
		return _name.hashCode();
	}

	@Override
	public String toString() {
		return _name;
	}

	/**
	 * One method per role.
	 */
	public interface Visitor<T> {
		T visitAdmin();

		T visitCoAdmin();

		T visitMember();

		T visitHasInvitation();

		T visitHasSentJoinRequest();

		T visitRejected();

		T visitIsUndecided();

		T visitIsAttendingTheEvent();

		T visitIsMaybeAttendingTheEvent();

		T visitIsNotAttendingTheEvent();

		T visitIsOnWaitinglistForEvent();

		T visitIsInvitedToEvent();

		T visitHasRejectedTheEventInvitation();

		T visitDynamicRole(EntityMemberRole role);
	}

	/**
	 * A visitor that answers {@link #getDefault()} for every role it does not override.
	 */
	public abstract static class DefaultVisitor<T> implements Visitor<T>, com.google.common.base.Function<EntityMemberRole, T> {

		/**
		 * The answer for the roles that are not overridden.
		 */
		protected abstract T getDefault();

		/** Visits the given role, so that the visitor maps roles (e.g. in {@code FluentIterable.transform}). */
		@Override
		public T apply(@Nonnull final EntityMemberRole role) {
			// A null role fails with a NullPointerException on role.accept.
			return role.accept(this);
		}

		@Override
		public T visitAdmin() {
			return getDefault();
		}

		@Override
		public T visitCoAdmin() {
			return getDefault();
		}

		@Override
		public T visitMember() {
			return getDefault();
		}

		@Override
		public T visitHasInvitation() {
			return getDefault();
		}

		@Override
		public T visitHasSentJoinRequest() {
			return getDefault();
		}

		@Override
		public T visitRejected() {
			return getDefault();
		}

		@Override
		public T visitIsUndecided() {
			return getDefault();
		}

		@Override
		public T visitIsAttendingTheEvent() {
			return getDefault();
		}

		@Override
		public T visitIsMaybeAttendingTheEvent() {
			return getDefault();
		}

		@Override
		public T visitIsNotAttendingTheEvent() {
			return getDefault();
		}

		@Override
		public T visitIsOnWaitinglistForEvent() {
			return getDefault();
		}

		@Override
		public T visitIsInvitedToEvent() {
			return getDefault();
		}

		@Override
		public T visitHasRejectedTheEventInvitation() {
			return getDefault();
		}

		@Override
		public T visitDynamicRole(final EntityMemberRole role) {
			return getDefault();
		}
	}

	/**
	 * A direct role as a member list: calls {@link RoleOrInheritedRole.Visitor#visit(EntityMemberRole)}.
	 */
	@Override
	public <T> T accept(@Nonnull final RoleOrInheritedRole.Visitor<T> visitor) {
		// This overload serves member lists; the role-specific dispatch is the other accept
		// method.
		return visitor.visit(this);
	}
}
