package de.braretix.onx.container.shared.model;

import com.ellebex.toro.common.shared.model.DateWithoutTimezone;
import com.google.common.collect.ImmutableSet;

import java.io.Serializable;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * What the join dialog shows of one entity: the entity, its time, whether one can still join, how
 * many take part and the user's own roles in it.
 */
public class EntityMembershipInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Unlike the roles, this has no default: getEntityInfo returns null until setEntityInfo is
	 * called.
	 */
	private EntityInfo _entityInfo;
	private boolean _closed;
	private boolean _inThePast;
	/**
	 * Both dates may stay null, and nothing here checks that the start comes before the end.
	 */
	private DateWithoutTimezone _startAt;
	private DateWithoutTimezone _endAt;
	/**
	 * Stays 0 until set.
	 */
	private int _currentParticipantCount;
	/**
	 * Starts empty, not null, so getMemberRoles keeps its non-null promise even if setMemberRoles
	 * is never called.
	 */
	private ImmutableSet<EntityMemberRole> _memberRoles = ImmutableSet.of();

	public EntityInfo getEntityInfo() {
		return _entityInfo;
	}

	public void setEntityInfo(@Nonnull final EntityInfo entityInfo) {
		_entityInfo = entityInfo;
	}

	/** Whether the entity takes no new members. */
	public boolean isClosed() {
		return _closed;
	}

	public void setClosed(final boolean closed) {
		_closed = closed;
	}

	/** Whether the entity (an event) is over. */
	public boolean isInThePast() {
		return _inThePast;
	}

	public void setInThePast(final boolean inThePast) {
		_inThePast = inThePast;
	}

	@Nullable
	public DateWithoutTimezone getStartAt() {
		return _startAt;
	}

	public void setStartAt(@Nullable final DateWithoutTimezone startAt) {
		_startAt = startAt;
	}

	@Nullable
	public DateWithoutTimezone getEndAt() {
		return _endAt;
	}

	public void setEndAt(@Nullable final DateWithoutTimezone endAt) {
		_endAt = endAt;
	}

	/** The number of persons holding the member role. */
	public int getCurrentParticipantCount() {
		return _currentParticipantCount;
	}

	public void setCurrentParticipantCount(final int currentParticipantCount) {
		_currentParticipantCount = currentParticipantCount;
	}

	/** The user's own roles in the entity (empty if the user has none). */
	@Nonnull
	public ImmutableSet<EntityMemberRole> getMemberRoles() {
		return _memberRoles;
	}

	public void setMemberRoles(@Nonnull final ImmutableSet<EntityMemberRole> memberRoles) {
		_memberRoles = memberRoles;
	}
}
