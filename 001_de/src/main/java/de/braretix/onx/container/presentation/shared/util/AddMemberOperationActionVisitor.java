package de.braretix.onx.container.presentation.shared.util;

import de.braretix.onx.common.shared.model.action.Action;
import de.braretix.onx.common.shared.model.action.StaticEntityAction;
import de.braretix.onx.container.presentation.shared.model.AddMemberOperation;

/**
 * The action a user needs to put persons on a list of an entity: adding members and moving
 * persons between the lists of an event are both managing the members.
 */
public enum AddMemberOperationActionVisitor implements AddMemberOperation.Visitor<Action> {
	/**
	 * This is a single stateless instance. Every list operation asks for the same right,
	 * ENTITY_MANAGE_MEMBER.
	 */
	INSTANCE;

	/**
	 * Each visit method of AddMemberOperation.Visitor must be implemented here, so a new operation
	 * keeps this enum from compiling until it is mapped.
	 */
	@Override
	public Action visitMember() {
		return StaticEntityAction.ENTITY_MANAGE_MEMBER;
	}

	@Override
	public Action visitWaitingList() {
		return StaticEntityAction.ENTITY_MANAGE_MEMBER;
	}

	@Override
	public Action visitAttending() {
		return StaticEntityAction.ENTITY_MANAGE_MEMBER;
	}

	@Override
	public Action visitMaybeAttending() {
		return StaticEntityAction.ENTITY_MANAGE_MEMBER;
	}

	@Override
	public Action visitNotAttending() {
		return StaticEntityAction.ENTITY_MANAGE_MEMBER;
	}
}
