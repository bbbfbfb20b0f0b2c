package de.braretix.onx.searchnew.shared.model;

import javax.annotation.CheckForNull;
import javax.annotation.Nullable;

import com.google.common.base.Function;

import de.braretix.onx.container.shared.model.EntityType;

/**
 * Finds the filter type of a name or of an entity type. The entities of every type are searched
 * under {@link StaticFilterType#WORKSTREAMS}.
 */
public final class FilterTypes {

	/** The filter type of a name ({@link #getByTypeName(String)}). */
	public static final Function<String, FilterType> GET_BY_TYPE = new Function<String, FilterType>() {
		@Override
		public FilterType apply(@Nullable final String input) {
			return getByTypeName(input);
		}
	};

	/** The entity type that a filter type stands for: none, as no filter type stands for one type. */
	public static final Function<FilterType, EntityType> TO_ENTITY_TYPE = new Function<FilterType, EntityType>() {
		@Override
		public EntityType apply(@Nullable final FilterType input) {
			return null;
		}
	};

	private FilterTypes() {
	}

	/**
	 * @return the filter type whose type name or constant name is the given one (in any case),
	 *         null for null or an unknown name
	 */
	@CheckForNull
	public static FilterType getByTypeName(@Nullable final String name) {
		if (name == null) {
			return null;
		}
		for (final StaticFilterType filterType : StaticFilterType.values()) {
			if (filterType.getType().equalsIgnoreCase(name) || filterType.name().equalsIgnoreCase(name)) {
				return filterType;
			}
		}
		return null;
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
	public static FilterType getByEntityType(@Nullable final EntityType entityType) {
		return StaticFilterType.WORKSTREAMS;
	}
}
