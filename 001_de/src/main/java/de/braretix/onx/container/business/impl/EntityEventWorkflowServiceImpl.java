/*
 * Changes a person's status in an event, either for the user or by a manager. Every operation
 * first goes through getEvent, which loads the entity, insists on the event member workflow and
 * checks the action. It then goes through setStatus, which replaces the person's event status
 * while keeping other roles, keeps the EventWaitlist in step with the stored roles and finally
 * promotes waiting persons while places remain. The stored roles and the waitlist hold the same
 * information, so every change of the waiting-list role goes through setStatus or
 * moveUpFromWaitlist.
 */
package de.braretix.onx.container.business.impl;

import com.ellebex.toro.common.shared.model.PermissionDeniedException;
import com.google.common.collect.ImmutableMultiset;
import com.google.common.collect.ImmutableSet;

import de.braretix.onx.authorization.business.AuthorizationContext;
import de.braretix.onx.common.business.configfile.EntityConfigService;
import de.braretix.onx.common.shared.model.PersonId;
import de.braretix.onx.common.shared.model.action.Action;
import de.braretix.onx.common.shared.model.action.StaticEntityAction;
import de.braretix.onx.container.business.EntityEventWorkflowService;
import de.braretix.onx.container.business.EntityService;
import de.braretix.onx.container.integration.persistence.EntityMemberDAO;
import de.braretix.onx.container.shared.model.AddMemberResultKey;
import de.braretix.onx.container.shared.model.EntityId;
import de.braretix.onx.container.shared.model.EntityMemberRole;
import de.braretix.onx.container.shared.model.EntityMemberWorkflow;
import de.braretix.onx.container.shared.model.db.DBEntity;
import de.braretix.onx.container.shared.server.model.EntityItem;

import java.util.HashSet;
import java.util.Set;

import javax.annotation.Nonnull;
import javax.annotation.ParametersAreNonnullByDefault;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * {@link EntityEventWorkflowService} over the member store. An event with a participant limit puts
 * attendees beyond the limit on its waiting list; when a place becomes free, the first of the list
 * (by the order in which they came) moves up.
 */
@Service
@ParametersAreNonnullByDefault
public class EntityEventWorkflowServiceImpl implements EntityEventWorkflowService {

	/** The statuses of a person in an event; a person holds at most one. */
	static final ImmutableSet<EntityMemberRole> EVENT_STATUSES = ImmutableSet.of(EntityMemberRole.EVENT_IS_ATTENDING,
			EntityMemberRole.EVENT_IS_MAYBE_ATTENDING, EntityMemberRole.EVENT_IS_NOT_ATTENDING, EntityMemberRole.EVENT_IS_ON_WAITINGLIST,
			EntityMemberRole.EVENT_IS_INVITED, EntityMemberRole.EVENT_HAS_REJECTED_INVITATION, EntityMemberRole.HAS_INVITATION,
			EntityMemberRole.HAS_REJECTED, EntityMemberRole.MEMBER);

	private final EntityService _entityService;
	private final EntityMemberDAO _memberDAO;
	private final EntityConfigService _entityConfigService;
	/**
	 * Holds the order of waiting persons per event; it must contain exactly the persons whose
	 * stored roles include EVENT_IS_ON_WAITINGLIST.
	 */
	private final EventWaitlist _waitlist;

	@Autowired
	public EntityEventWorkflowServiceImpl(final EntityService entityService, final EntityMemberDAO memberDAO,
			final EntityConfigService entityConfigService, final EventWaitlist waitlist) {
		_entityService = entityService;
		_memberDAO = memberDAO;
		_entityConfigService = entityConfigService;
		_waitlist = waitlist;
	}

	@Override
	public void attendEvent(final EntityId entityId, final AuthorizationContext authCtx) {
		final DBEntity event = getEvent(entityId, authCtx, StaticEntityAction.EVENT_ATTEND);
		final PersonId userId = authCtx.getUserId();
		// An attending user returns at once, so repeating the action never moves them onto the
		// waiting list.
		if (_memberDAO.getRoles(entityId, userId).contains(EntityMemberRole.EVENT_IS_ATTENDING)) {
			return;
		}
		// With a limit of 10 and 10 attendees the user goes to the waiting list; with 9 the user
		// attends.
		setStatus(event, userId, isFull(event) ? EntityMemberRole.EVENT_IS_ON_WAITINGLIST : EntityMemberRole.EVENT_IS_ATTENDING);
	}

	@Override
	public void maybeAttendEvent(final EntityId entityId, final AuthorizationContext authCtx) {
		setStatus(getEvent(entityId, authCtx, StaticEntityAction.EVENT_MAYBE_ATTEND), authCtx.getUserId(),
				EntityMemberRole.EVENT_IS_MAYBE_ATTENDING);
	}

	@Override
	public void dontAttendEvent(final EntityId entityId, final AuthorizationContext authCtx) {
		setStatus(getEvent(entityId, authCtx, StaticEntityAction.EVENT_DONT_ATTEND), authCtx.getUserId(),
				EntityMemberRole.EVENT_IS_NOT_ATTENDING);
	}

	@Override
	public void leaveEvent(final EntityId entityId, final AuthorizationContext authCtx) {
		// Only the read right is needed to leave. A null status strips every event status, MEMBER
		// included, and the freed place lets the waiting list move up.
		setStatus(getEvent(entityId, authCtx, StaticEntityAction.ENTITY_READ_DETAILS), authCtx.getUserId(), null);
	}

	@Override
	public void managerMovePersonsToList(final EntityId entityId, final Set<PersonId> personIds, final EntityMemberRole status,
			final AuthorizationContext authCtx) {
		final DBEntity event = getEvent(entityId, authCtx, StaticEntityAction.ENTITY_MANAGE_MEMBER);
		// A status outside the event statuses is refused, and so is MEMBER, although it is in the
		// set; a null status is not contained and is refused too.
		if (!EVENT_STATUSES.contains(status) || status == EntityMemberRole.MEMBER) {
			throw new PermissionDeniedException(status + " is no event status");
		}
		// Each person is handled separately and runs its own move-up. Unlike attendEvent, no
		// capacity check is made, and a person moved to the waiting list of an event with free
		// places is promoted again within the same call.
		for (final PersonId personId : personIds) {
			setStatus(event, personId, status);
		}
	}

	@Override
	public void managerRemoveMovePersonsFromEvent(final EntityId entityId, final Set<PersonId> personIds, final AuthorizationContext authCtx) {
		final DBEntity event = getEvent(entityId, authCtx, StaticEntityAction.ENTITY_MANAGE_MEMBER);
		for (final PersonId personId : personIds) {
			// Same effect as leaveEvent, for each given person.
			setStatus(event, personId, null);
		}
	}

	@Override
	@Nonnull
	public ImmutableMultiset<AddMemberResultKey> managerAssignRoleToPerson(final EntityId entityId, final ImmutableSet<PersonId> personIds,
			final EntityMemberRole status, final AuthorizationContext authCtx) {
		final DBEntity event = getEvent(entityId, authCtx, StaticEntityAction.ENTITY_MANAGE_MEMBER);
		// Same status rule as in managerMovePersonsToList.
		if (!EVENT_STATUSES.contains(status) || status == EntityMemberRole.MEMBER) {
			throw new PermissionDeniedException(status + " is no event status");
		}
		final ImmutableMultiset.Builder<AddMemberResultKey> result = ImmutableMultiset.builder();
		for (final PersonId personId : personIds) {
			// A person who already holds the status is left untouched, so no move-up runs for
			// them. For three persons, one of them already holding the status, the result holds
			// ALREADY_MEMBER once and MEMBER_ADDED twice.
			if (_memberDAO.getRoles(entityId, personId).contains(status)) {
				result.add(AddMemberResultKey.ALREADY_MEMBER);
			} else {
				setStatus(event, personId, status);
				result.add(AddMemberResultKey.MEMBER_ADDED);
			}
		}
		return result.build();
	}

	/**
	 * The event, after checking that the user may do the action on it.
	 */
	@Nonnull
	private DBEntity getEvent(final EntityId entityId, final AuthorizationContext authCtx, final Action action) {
		// The order is: load, then require the event workflow, then check the action, so a
		// non-event entity is refused before any right is checked.
		final DBEntity entity = _entityService.getByIdNotNull(entityId);
		if (_entityConfigService.getMemberWorkflow(entity.getType()) != EntityMemberWorkflow.EVENT) {
			throw new PermissionDeniedException(entityId + " is no event");
		}
		authCtx.check(new EntityItem(entity), action);
		return entity;
	}

	private boolean isFull(final DBEntity event) {
		final Integer limit = event.getParticipantLimit();
		// A missing or negative limit means no limit. A limit of 0 makes the event full from the
		// start, because 0 >= 0.
		if (limit == null || limit < 0) {
			return false;
		}
		return countAttending(event.getId()) >= limit.intValue();
	}

	private long countAttending(final EntityId entityId) {
		// Loads every member of the event and counts only attendees; waiting and maybe-attending
		// persons do not use up places.
		return _memberDAO.getMembers(entityId).values().stream().filter(r -> r.contains(EntityMemberRole.EVENT_IS_ATTENDING)).count();
	}

	/**
	 * Gives the person the status (none for null) in place of his former one, keeps the admin
	 * roles, and lets the waiting list move up when a place became free.
	 */
	private void setStatus(final DBEntity event, final PersonId personId, final EntityMemberRole status) {
		final EntityId entityId = event.getId();
		final Set<EntityMemberRole> roles = new HashSet<>();
		// Every event status, MEMBER included, is dropped from the current roles, which keeps a
		// person to at most one of them.
		for (final EntityMemberRole role : _memberDAO.getRoles(entityId, personId)) {
			if (!EVENT_STATUSES.contains(role)) {
				roles.add(role);
			}
		}
		if (status != null) {
			roles.add(status);
		}
		// Writes the whole role set, replacing what was stored.
		_memberDAO.setRoles(entityId, personId, roles);
		// Any status other than waiting, including none, takes the person off the waitlist, so a
		// waiting person who answers "maybe" loses their place in the queue.
		if (status == EntityMemberRole.EVENT_IS_ON_WAITINGLIST) {
			_waitlist.add(entityId, personId);
		} else {
			_waitlist.remove(entityId, personId);
		}
		// Runs after every change, because leaving or switching away from attending can free a
		// place.
		moveUpFromWaitlist(event);
	}

	private void moveUpFromWaitlist(final DBEntity event) {
		// Fullness is counted again on each pass, so every promotion counts against the limit.
		// With a limit of 5, 3 attendees and 4 waiting, two are promoted and the loop stops.
		while (!isFull(event)) {
			final PersonId next = _waitlist.first(event.getId());
			// An empty waitlist ends the loop while places remain free.
			if (next == null) {
				return;
			}
			// The person is taken off the list before their roles are written, so the next pass
			// sees the next person.
			_waitlist.remove(event.getId(), next);
			final Set<EntityMemberRole> roles = new HashSet<>(_memberDAO.getRoles(event.getId(), next));
			// Only the waiting role is swapped for attending; the person's other roles are kept.
			roles.remove(EntityMemberRole.EVENT_IS_ON_WAITINGLIST);
			roles.add(EntityMemberRole.EVENT_IS_ATTENDING);
			_memberDAO.setRoles(event.getId(), next, roles);
		}
	}

}
