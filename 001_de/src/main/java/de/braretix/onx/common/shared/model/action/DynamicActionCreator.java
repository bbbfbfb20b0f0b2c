package de.braretix.onx.common.shared.model.action;

/**
 * The kinds of {@link DynamicAction}: actions that exist once per parameter (an entity type or a
 * tab name).
 */
public enum DynamicActionCreator {
	/** Create an entity of the type given as parameter. */
	ENTITY_CREATE,
	/** Change the parent (of the type given as parameter) of an entity. */
	ENTITY_MODIFY_PARENT,
	/** Select an entity as parent of a new or moved entity of the type given as parameter. */
	ENTITY_SELECT_PARENT,
	/** Modify the tab (given as parameter) of the entity edit dialog. */
	ENTITY_MODIFY_TAB
}
