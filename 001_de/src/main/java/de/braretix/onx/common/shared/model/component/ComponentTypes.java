package de.braretix.onx.common.shared.model.component;

import de.braretix.onx.container.shared.model.EntityType;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Reads component kinds from their name and parameter.
 */
public final class ComponentTypes {

	private ComponentTypes() {
	}

	/**
	 * The component kind of the name ({@link ComponentType#getNameAndParam()}).
	 *
	 * @param param the entity type name of a child entities list, else ignored
	 * @throws IllegalArgumentException for an unknown name or a child entities list without type
	 */
	@Nonnull
	public static ComponentType valueOf(@Nonnull final String name, @Nullable final String param) {
		// Matched exactly, case included; only this kind uses the parameter, and other names
		// ignore it.
		if (ChildEntitiesComponentType.NAME.equals(name)) {
			return new ChildEntitiesComponentType(EntityType.valueOf(param));
		}
		return StaticComponentType.valueOf(name);
	}
}
