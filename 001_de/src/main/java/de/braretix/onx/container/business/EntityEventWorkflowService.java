package de.braretix.onx.container.business;

import com.google.common.collect.ImmutableMultiset;
import com.google.common.collect.ImmutableSet;

import de.braretix.onx.authorization.business.AuthorizationContext;
import de.braretix.onx.common.shared.model.PersonId;
import de.braretix.onx.container.shared.model.AddMemberResultKey;
import de.braretix.onx.container.shared.model.EntityId;
import de.braretix.onx.container.shared.model.EntityMemberRole;

import java.util.Set;

import javax.annotation.Nonnull;
import javax.annotation.ParametersAreNonnullByDefault;

/**
 * How persons take part in events: attending (or waiting for a place when the event is full),
 * maybe attending, not attending, and the lists that the event's managers keep.
 */
@ParametersAreNonnullByDefault
public interface EntityEventWorkflowService {

	/**
	 * The user attends the event, or goes on its waiting list if it is full.
	 *
	 * @throws com.ellebex.toro.common.shared.model.PermissionDeniedException if the user may not
	 *             attend or the entity is no event
	 */
	void attendEvent(EntityId entityId, AuthorizationContext authCtx);

	/** The user may attend the event. */
	void maybeAttendEvent(EntityId entityId, AuthorizationContext authCtx);

	/** The user does not attend the event. */
	void dontAttendEvent(EntityId entityId, AuthorizationContext authCtx);

	/** The user leaves all lists of the event. */
	void leaveEvent(EntityId entityId, AuthorizationContext authCtx);

	/**
	 * A manager of the event puts the persons on the list of the given event status.
	 *
	 * @throws com.ellebex.toro.common.shared.model.PermissionDeniedException if the user does not
	 *             manage the members of the event or the status is no event status
	 */
	void managerMovePersonsToList(EntityId entityId, Set<PersonId> personIds, EntityMemberRole status, AuthorizationContext authCtx);

	/**
	 * A manager of the event takes the persons off all its lists.
	 */
	void managerRemoveMovePersonsFromEvent(EntityId entityId, Set<PersonId> personIds, AuthorizationContext authCtx);

	/**
	 * A manager of the event adds the persons to the list of the given event status; persons who
	 * hold that status already are skipped.
	 *
	 * @return per person whether he was added or held the status already
	 */
	@Nonnull
	ImmutableMultiset<AddMemberResultKey> managerAssignRoleToPerson(EntityId entityId, ImmutableSet<PersonId> personIds, EntityMemberRole status,
			AuthorizationContext authCtx);
}
