package de.braretix.onx.common.shared.model.action;

import com.google.common.collect.ImmutableSet;

import de.braretix.onx.container.shared.model.EntityType;

import javax.annotation.Nonnull;

/**
 * Builds the {@link DynamicAction}s.
 */
public final class Actions {

	/** The modify action of every tab of the entity edit dialog. */
	public static final ImmutableSet<Action> ENTITY_EDIT_TAB_ACTIONS;

	static {
		// One modify action per tab, in declaration order, so adding a tab constant adds its
		// action here.
		final ImmutableSet.Builder<Action> tabActions = ImmutableSet.builder();
		for (final TabNameForConfiguration tab : TabNameForConfiguration.values()) {
			tabActions.add(entityModifyTab(tab));
		}
		ENTITY_EDIT_TAB_ACTIONS = tabActions.build();
	}

	private Actions() {
	}

	/** Creating an entity of the given type. */
	@Nonnull
	public static Action entityCreate(@Nonnull final EntityType type) {
		// Equal to any other create action whose type has the same name, including those from
		// createEntityTypeBasedAction.
		return new DynamicAction(DynamicActionCreator.ENTITY_CREATE, type.getName());
	}

	/** Changing an entity's parent of the given type. */
	@Nonnull
	public static Action entityModifyParent(@Nonnull final EntityType type) {
		return new DynamicAction(DynamicActionCreator.ENTITY_MODIFY_PARENT, type.getName());
	}

	/** Selecting an entity as parent of an entity of the given type. */
	@Nonnull
	public static Action entitySelectParent(@Nonnull final EntityType type) {
		return new DynamicAction(DynamicActionCreator.ENTITY_SELECT_PARENT, type.getName());
	}

	/** Modifying the given tab of the entity edit dialog. */
	@Nonnull
	public static Action entityModifyTab(@Nonnull final TabNameForConfiguration tab) {
		// The parameter is the constant's name, so renaming a tab constant changes this action.
		return new DynamicAction(DynamicActionCreator.ENTITY_MODIFY_TAB, tab.name());
	}

	/**
	 * The action of the given kind for each of the given entity types.
	 */
	@Nonnull
	public static ImmutableSet<Action> createEntityTypeBasedAction(@Nonnull final DynamicActionCreator creator,
			@Nonnull final Iterable<EntityType> types) {
		// Types with the same name give equal actions, which the set keeps once; no types give an
		// empty set.
		final ImmutableSet.Builder<Action> actions = ImmutableSet.builder();
		for (final EntityType type : types) {
			actions.add(new DynamicAction(creator, type.getName()));
		}
		return actions.build();
	}
}
