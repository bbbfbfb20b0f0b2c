/*
 * Works out which batch commands the client UI offers for a group of entity members that share one
 * role, as a visitor over EntityMemberRole. Each visit method checks the allowed actions for
 * ENTITY_MAKE_COADMIN, ENTITY_MANAGE_MEMBER or ENTITY_DELETE_COADMIN, adds the matching commands
 * to one shared builder, and returns the built set. The workflow decides what co-admins get, and
 * the inherited-roles flag holds back some removal commands. The builder is created once in the
 * constructor and never cleared, so one instance gives a clean result for a single visit only.
 */
package de.braretix.onx.container.presentation.client.ui;

import com.google.common.collect.ImmutableSet;

import de.braretix.onx.common.shared.model.action.Action;
import de.braretix.onx.common.shared.model.action.StaticEntityAction;
import de.braretix.onx.container.shared.model.EntityMemberRole;
import de.braretix.onx.container.shared.model.EntityMemberWorkflow;

import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
final class EntityMemberBatchActionCommandSelector implements EntityMemberRole.Visitor<ImmutableSet<EntityMemberActionCommand>>
{

	/**
	 * Shared by all visit methods; since build() does not empty it, a second visit on the same
	 * instance returns the union of both visits' commands.
	 */
	private final ImmutableSet.Builder<EntityMemberActionCommand> _builder;

	/**
	 * Only membership is tested, so actions other than the three checked here have no effect, and
	 * an empty set yields an empty result for every role.
	 */
	private final ImmutableSet<? extends Action> _allowedActions;
	/**
	 * When true, DELETE_COADMIN, REVOKE_MEMBERSHIP for invitations and REMOVE_FROM_EVENT for event
	 * invitations are left out.
	 */
	private final boolean _rolesAreInherited;
	/**
	 * Read only by visitCoAdmin, and only when ENTITY_MANAGE_MEMBER is allowed.
	 */
	private final EntityMemberWorkflow _workflow;

	EntityMemberBatchActionCommandSelector(
	        final EntityMemberWorkflow workflow,
	        final ImmutableSet<? extends Action> allowedActions,
	        final boolean rolesAreInherited)
	{
		_builder = ImmutableSet.builder();
		_workflow = workflow;

		_allowedActions = allowedActions;
		_rolesAreInherited = rolesAreInherited;
	}

	@Override
	public ImmutableSet<EntityMemberActionCommand> visitAdmin()
	{
		// Admins get only promotion and membership assignment; no revoke or removal command is
		// ever added for them.
		if (this._allowedActions.contains(StaticEntityAction.ENTITY_MAKE_COADMIN))
			_builder.add(EntityMemberActionCommand.MAKE_COADMIN);
		if (this._allowedActions.contains(StaticEntityAction.ENTITY_MANAGE_MEMBER))
			_builder.add(EntityMemberActionCommand.ASSIGN_MEMBERSHIP);
		return _builder.build();
	}

	@Override
	public ImmutableSet<EntityMemberActionCommand> visitCoAdmin()
	{
		// Co-admins never get MAKE_COADMIN; a null workflow here throws NullPointerException from
		// the enum switch, but only when ENTITY_MANAGE_MEMBER is allowed.
		if (this._allowedActions.contains(StaticEntityAction.ENTITY_MANAGE_MEMBER))
			switch (this._workflow)
			{
			case EVENT:
				_builder
				        .add(EntityMemberActionCommand.MOVE_TO_EVENT_PARTICIPANT_LIST)
				        .add(EntityMemberActionCommand.MOVE_TO_EVENT_WAITINGLIST)
				        .add(EntityMemberActionCommand.MOVE_TO_EVENT_NOT_ATTENDING_LIST)
				        .add(EntityMemberActionCommand.MOVE_TO_EVENT_UNDECIDED_LIST);
				break;
			case MEMBER:
				_builder.add(EntityMemberActionCommand.ASSIGN_MEMBERSHIP);
				break;
			// Any other workflow adds no member-management commands, leaving at most
			// DELETE_COADMIN.
			default:
				break;
			}
		// With allowed actions {ENTITY_DELETE_COADMIN} and inherited roles, this check fails and
		// the result is empty.
		if (this._allowedActions.contains(StaticEntityAction.ENTITY_DELETE_COADMIN) && !_rolesAreInherited)
			_builder.add(EntityMemberActionCommand.DELETE_COADMIN);
		return _builder.build();
	}

	@Override
	public ImmutableSet<EntityMemberActionCommand> visitMember()
	{
		// Members get REVOKE_MEMBERSHIP where other roles get ASSIGN_MEMBERSHIP; for example, with
		// allowed actions {ENTITY_MANAGE_MEMBER} the result is {REVOKE_MEMBERSHIP}.
		if (this._allowedActions.contains(StaticEntityAction.ENTITY_MAKE_COADMIN))
			_builder.add(EntityMemberActionCommand.MAKE_COADMIN);
		if (this._allowedActions.contains(StaticEntityAction.ENTITY_MANAGE_MEMBER))
			_builder.add(EntityMemberActionCommand.REVOKE_MEMBERSHIP);
		return _builder.build();
	}

	@Override
	public ImmutableSet<EntityMemberActionCommand> visitRejected()
	{
		if (this._allowedActions.contains(StaticEntityAction.ENTITY_MAKE_COADMIN))
			_builder.add(EntityMemberActionCommand.MAKE_COADMIN);
		if (this._allowedActions.contains(StaticEntityAction.ENTITY_MANAGE_MEMBER))
			_builder.add(EntityMemberActionCommand.ASSIGN_MEMBERSHIP);
		return _builder.build();
	}

	@Override
	public ImmutableSet<EntityMemberActionCommand> visitHasSentJoinRequest()
	{
		if (this._allowedActions.contains(StaticEntityAction.ENTITY_MAKE_COADMIN))
			_builder.add(EntityMemberActionCommand.MAKE_COADMIN);
		// A pending join request can be accepted or refused, so both membership commands are
		// added.
		if (this._allowedActions.contains(StaticEntityAction.ENTITY_MANAGE_MEMBER))
		{
			_builder.add(EntityMemberActionCommand.ASSIGN_MEMBERSHIP);
			_builder.add(EntityMemberActionCommand.REVOKE_MEMBERSHIP);
		}
		return _builder.build();
	}

	@Override
	public ImmutableSet<EntityMemberActionCommand> visitHasInvitation()
	{
		if (this._allowedActions.contains(StaticEntityAction.ENTITY_MAKE_COADMIN))
			_builder.add(EntityMemberActionCommand.MAKE_COADMIN);
		if (this._allowedActions.contains(StaticEntityAction.ENTITY_MANAGE_MEMBER))
		{
			_builder.add(EntityMemberActionCommand.ASSIGN_MEMBERSHIP);
			// Inherited invitations can still be assigned but not revoked.
			if (!_rolesAreInherited)
				_builder.add(EntityMemberActionCommand.REVOKE_MEMBERSHIP);
		}
		return _builder.build();
	}

	@Override
	public ImmutableSet<EntityMemberActionCommand> visitIsUndecided()
	{
		if (this._allowedActions.contains(StaticEntityAction.ENTITY_MAKE_COADMIN))
			_builder.add(EntityMemberActionCommand.MAKE_COADMIN);
		// Each event-state visit offers moves to the lists other than the member's current one;
		// undecided members get no MOVE_TO_EVENT_UNDECIDED_LIST.
		if (this._allowedActions.contains(StaticEntityAction.ENTITY_MANAGE_MEMBER))
			_builder
			        .add(EntityMemberActionCommand.MOVE_TO_EVENT_PARTICIPANT_LIST)
			        .add(EntityMemberActionCommand.MOVE_TO_EVENT_WAITINGLIST)
			        .add(EntityMemberActionCommand.MOVE_TO_EVENT_NOT_ATTENDING_LIST)
			        .add(EntityMemberActionCommand.REMOVE_FROM_EVENT);

		return _builder.build();
	}

	@Override
	public ImmutableSet<EntityMemberActionCommand> visitIsNotAttendingTheEvent()
	{
		if (this._allowedActions.contains(StaticEntityAction.ENTITY_MAKE_COADMIN))
			_builder.add(EntityMemberActionCommand.MAKE_COADMIN);
		// Not-attending members get every move except MOVE_TO_EVENT_NOT_ATTENDING_LIST.
		if (this._allowedActions.contains(StaticEntityAction.ENTITY_MANAGE_MEMBER))
			_builder
			        .add(EntityMemberActionCommand.MOVE_TO_EVENT_PARTICIPANT_LIST)
			        .add(EntityMemberActionCommand.MOVE_TO_EVENT_WAITINGLIST)
			        .add(EntityMemberActionCommand.MOVE_TO_EVENT_UNDECIDED_LIST)
			        .add(EntityMemberActionCommand.REMOVE_FROM_EVENT);

		return _builder.build();
	}

	@Override
	public ImmutableSet<EntityMemberActionCommand> visitIsAttendingTheEvent()
	{
		if (this._allowedActions.contains(StaticEntityAction.ENTITY_MAKE_COADMIN))
			_builder.add(EntityMemberActionCommand.MAKE_COADMIN);
		// Attending members get every move except MOVE_TO_EVENT_PARTICIPANT_LIST.
		if (this._allowedActions.contains(StaticEntityAction.ENTITY_MANAGE_MEMBER))
			_builder
			        .add(EntityMemberActionCommand.MOVE_TO_EVENT_WAITINGLIST)
			        .add(EntityMemberActionCommand.MOVE_TO_EVENT_NOT_ATTENDING_LIST)
			        .add(EntityMemberActionCommand.MOVE_TO_EVENT_UNDECIDED_LIST)
			        .add(EntityMemberActionCommand.REMOVE_FROM_EVENT);

		return _builder.build();
	}

	@Override
	public ImmutableSet<EntityMemberActionCommand> visitIsMaybeAttendingTheEvent()
	{
		if (this._allowedActions.contains(StaticEntityAction.ENTITY_MAKE_COADMIN))
			_builder.add(EntityMemberActionCommand.MAKE_COADMIN);
		// Same set as visitIsUndecided: the undecided-list move is left out.
		if (this._allowedActions.contains(StaticEntityAction.ENTITY_MANAGE_MEMBER))
			_builder
			        .add(EntityMemberActionCommand.MOVE_TO_EVENT_PARTICIPANT_LIST)
			        .add(EntityMemberActionCommand.MOVE_TO_EVENT_WAITINGLIST)
			        .add(EntityMemberActionCommand.MOVE_TO_EVENT_NOT_ATTENDING_LIST)
			        .add(EntityMemberActionCommand.REMOVE_FROM_EVENT);

		return _builder.build();
	}

	@Override
	public ImmutableSet<EntityMemberActionCommand> visitIsOnWaitinglistForEvent()
	{
		if (this._allowedActions.contains(StaticEntityAction.ENTITY_MAKE_COADMIN))
			_builder.add(EntityMemberActionCommand.MAKE_COADMIN);
		// Waiting-list members get every move except MOVE_TO_EVENT_WAITINGLIST.
		if (this._allowedActions.contains(StaticEntityAction.ENTITY_MANAGE_MEMBER))
			_builder
			        .add(EntityMemberActionCommand.MOVE_TO_EVENT_PARTICIPANT_LIST)
			        .add(EntityMemberActionCommand.MOVE_TO_EVENT_NOT_ATTENDING_LIST)
			        .add(EntityMemberActionCommand.MOVE_TO_EVENT_UNDECIDED_LIST)
			        .add(EntityMemberActionCommand.REMOVE_FROM_EVENT);

		return _builder.build();
	}

	@Override
	public ImmutableSet<EntityMemberActionCommand> visitIsInvitedToEvent()
	{
		if (this._allowedActions.contains(StaticEntityAction.ENTITY_MAKE_COADMIN))
			_builder.add(EntityMemberActionCommand.MAKE_COADMIN);
		if (this._allowedActions.contains(StaticEntityAction.ENTITY_MANAGE_MEMBER))
		{
			_builder
			        .add(EntityMemberActionCommand.MOVE_TO_EVENT_PARTICIPANT_LIST)
			        .add(EntityMemberActionCommand.MOVE_TO_EVENT_WAITINGLIST)
			        .add(EntityMemberActionCommand.MOVE_TO_EVENT_NOT_ATTENDING_LIST)
			        .add(EntityMemberActionCommand.MOVE_TO_EVENT_UNDECIDED_LIST);
			// With inherited roles an invited member can be moved between lists but not removed
			// from the event.
			if (!_rolesAreInherited)
				_builder.add(EntityMemberActionCommand.REMOVE_FROM_EVENT);
		}

		return _builder.build();
	}

	@Override
	public ImmutableSet<EntityMemberActionCommand> visitHasRejectedTheEventInvitation()
	{
		if (this._allowedActions.contains(StaticEntityAction.ENTITY_MAKE_COADMIN))
			_builder.add(EntityMemberActionCommand.MAKE_COADMIN);
		// After a rejected invitation all four moves plus removal are offered, with no
		// inherited-roles check.
		if (this._allowedActions.contains(StaticEntityAction.ENTITY_MANAGE_MEMBER))
			_builder
			        .add(EntityMemberActionCommand.MOVE_TO_EVENT_PARTICIPANT_LIST)
			        .add(EntityMemberActionCommand.MOVE_TO_EVENT_WAITINGLIST)
			        .add(EntityMemberActionCommand.MOVE_TO_EVENT_NOT_ATTENDING_LIST)
			        .add(EntityMemberActionCommand.MOVE_TO_EVENT_UNDECIDED_LIST)
			        .add(EntityMemberActionCommand.REMOVE_FROM_EVENT);

		return _builder.build();
	}

	@Override
	public ImmutableSet<EntityMemberActionCommand> visitDynamicRole(final EntityMemberRole dynamicRole)
	{
		// Dynamic roles get no commands whatever the allowed actions, and the shared builder is
		// left untouched.
		return ImmutableSet.of();
	}
}
