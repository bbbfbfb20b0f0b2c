package de.braretix.onx.searchnew.shared.model;

import javax.annotation.Nonnull;

import de.braretix.onx.container.shared.model.EntityType;

/**
 * The filter type of the entities of one entity type; named like the entity type.
 */
public class EntityFilterType implements FilterType {

	private EntityType _type;

	/** For GWT serialization. */
	protected EntityFilterType() {
	}

	public EntityFilterType(@Nonnull final EntityType type) {
		_type = type;
	}

	/** @return the entity type whose entities the filter finds */
	@Nonnull
	public EntityType getType() {
		return _type;
	}

	@Override
	public String getName() {
		// Named as the entity type, and toString gives the same name.
		return _type.getName();
	}

	@Override
	public <T> T accept(@Nonnull final FilterTypeVisitor<T> visitor) {
		// Hands the entity type to visitEntity, where the configuration provider reads its
		// duration and archive settings.
		return visitor.visitEntity(_type);
	}

	@Override
	public boolean equals(final Object obj) {
		// Equal by entity type alone, so two instances for one type are interchangeable as map or
		// set keys.
		return obj instanceof EntityFilterType && _type.equals(((EntityFilterType) obj)._type);
	}

	@Override
	public int hashCode() {
		return _type.hashCode();
	}

	@Override
	public String toString() {
		return getName();
	}
}
