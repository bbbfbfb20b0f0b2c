package de.braretix.onx.searchnew.shared.model;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import com.google.common.base.Function;

import de.braretix.onx.container.shared.model.EntityType;

/**
 * Finds the filter type of a name or of an entity type: the static filter types by their names, every
 * other known name is that of an entity type ({@link EntityFilterType}).
 */
public final class FilterTypes {

	/** The filter type that entities of a type are searched under ({@link #getByEntityType(EntityType)}). */
	public static final Function<EntityType, FilterType> GET_BY_TYPE = new Function<EntityType, FilterType>() {
		@Override
		public FilterType apply(@Nullable final EntityType input) {
			// Null gives null; any other entity type gets a new filter type.
			return input == null ? null : getByEntityType(input);
		}
	};

	/** The entity type that a filter type stands for, null for the static filter types. */
	public static final Function<FilterType, EntityType> TO_ENTITY_TYPE = new Function<FilterType, EntityType>() {
		@Override
		public EntityType apply(@Nullable final FilterType input) {
			// Null and every static filter type give null.
			return input instanceof EntityFilterType ? ((EntityFilterType) input).getType() : null;
		}
	};

	private FilterTypes() {
	}

	/**
	 * @return the static filter type whose name or constant name is the given one (in any case), else
	 *         the filter type of the entity type of that name; null for null or a name of neither
	 */
	@CheckForNull
	public static FilterType getByTypeName(@Nullable final String name) {
		if (name == null) {
			return null;
		}
		// Static filter types are checked first, so one of them wins over an entity type of the
		// same name. Both the display name and the constant name match, in any case.
		for (final StaticFilterType filterType : StaticFilterType.values()) {
			if (filterType.getName().equalsIgnoreCase(name) || filterType.name().equalsIgnoreCase(name)) {
				return filterType;
			}
		}
		final EntityType entityType = EntityType.getExistingEntityTypeByName(name);
		// Each call builds a new instance, so two calls for one name never give the same object.
		return entityType == null ? null : new EntityFilterType(entityType);
	}

	/**
	 * Like {@link #getByTypeName(String)}.
	 */
	@CheckForNull
	public static FilterType valueOf(@Nullable final String name) {
		return getByTypeName(name);
	}

	/**
	 * @return the filter type that entities of the type are searched under
	 */
	public static FilterType getByEntityType(@Nonnull final EntityType entityType) {
		return new EntityFilterType(entityType);
	}
}
