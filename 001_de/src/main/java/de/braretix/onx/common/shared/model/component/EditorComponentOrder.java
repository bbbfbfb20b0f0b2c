package de.braretix.onx.common.shared.model.component;

import javax.annotation.Nonnull;

/**
 * The editor components whose content can be sent along with an invitation or recommendation, in
 * the order they are offered.
 */
public enum EditorComponentOrder {
	/**
	 * The order of the constants is the order in which the editors are offered, so moving a
	 * constant reorders the list the user sees.
	 */
	ENTITY_INFO(StaticComponentType.INFO_WIDGET),
	WIKI_EDITOR(StaticComponentType.WIKI_EDITOR),
	MULTI_WIKI(StaticComponentType.MULTI_WIKI),
	RAW_EDITOR1(StaticComponentType.RAW_EDITOR1),
	RAW_EDITOR2(StaticComponentType.RAW_EDITOR2),
	RAW_EDITOR3(StaticComponentType.RAW_EDITOR3),
	RAW_EDITOR4(StaticComponentType.RAW_EDITOR4);

	/**
	 * Each entry maps to one static component; several entries must not share a type.
	 */
	private final ComponentType _componentType;

	EditorComponentOrder(final ComponentType componentType) {
		_componentType = componentType;
	}

	/**
	 * The component this editor is.
	 */
	@Nonnull
	public ComponentType getComponentType() {
		return _componentType;
	}
}
