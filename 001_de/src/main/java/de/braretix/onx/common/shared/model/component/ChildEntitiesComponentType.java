package de.braretix.onx.common.shared.model.component;

import de.braretix.onx.container.shared.model.EntityType;

import javax.annotation.Nonnull;

/**
 * The component that lists the child entities of one type.
 */
public final class ChildEntitiesComponentType implements ComponentType {

	private static final long serialVersionUID = 1L;

	/** The name of this kind in the page configuration; the parameter is the entity type name. */
	public static final String NAME = "CHILD_ENTITIES";

	private EntityType _entityType;

	/** For GWT serialization only. */
	@SuppressWarnings("unused")
	private ChildEntitiesComponentType() {
	}

	public ChildEntitiesComponentType(@Nonnull final EntityType entityType) {
		_entityType = entityType;
	}

	@Nonnull
	public EntityType getEntityType() {
		return _entityType;
	}

	@Override
	public <T> T accept(@Nonnull final ComponentTypeVisitor<T> visitor) {
		// Hands over the entity type, so visitors need no cast.
		return visitor.visitChildEntities(_entityType);
	}

	@Override
	@Nonnull
	public NameAndParam getNameAndParam() {
		// The parameter is the type's name; ComponentTypes.valueOf reads the pair back.
		return new NameAndParam(NAME, _entityType.getName());
	}

	@Override
	public boolean equals(final Object obj) {
		// Equal when the entity types are equal, so two lists of one type are the same kind.
		return obj instanceof ChildEntitiesComponentType && ((ChildEntitiesComponentType) obj)._entityType.equals(_entityType);
	}

	@Override
	public int hashCode() {
		return _entityType.hashCode();
	}

	@Override
	public String toString() {
		return NAME + ":" + _entityType;
	}

	@Override
	public String name() {
		// Only the kind's name, the same for every type; use getNameAndParam to tell types apart.
		return NAME;
	}
}
