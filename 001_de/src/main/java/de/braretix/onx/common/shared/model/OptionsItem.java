package de.braretix.onx.common.shared.model;

import de.braretix.onx.common.shared.model.component.ComponentType;
import de.braretix.onx.searchnew.shared.model.FilterTypeCountType;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nonnull;

/**
 * What a component of an entity's page holds for the user, for its content button: how many items
 * (all of them, or the future ones) and whether he may create one.
 */
public class OptionsItem implements Serializable {

	private static final long serialVersionUID = 1L;

	private ComponentType _componentType;
	private HashMap<FilterTypeCountType, Integer> _counts;
	private boolean _mayCreate;

	/** For GWT serialization only. */
	protected OptionsItem() {
	}

	/**
	 * @param componentType the component
	 * @param counts the number of items by kind of count
	 * @param mayCreate whether the user may create an item
	 */
	public OptionsItem(@Nonnull final ComponentType componentType, @Nonnull final Map<FilterTypeCountType, Integer> counts,
			final boolean mayCreate) {
		_componentType = componentType;
		// Keeps its own copy, so later changes to the caller's map do not alter this item.
		_counts = new HashMap<FilterTypeCountType, Integer>(counts);
		_mayCreate = mayCreate;
	}

	@Nonnull
	public ComponentType getComponentType() {
		return _componentType;
	}

	/** The number of items of the kind of count. */
	public int getCount(@Nonnull final FilterTypeCountType countType) {
		final Integer count = _counts.get(countType);
		// A kind of count that is missing from the map, or mapped to null, reads as 0.
		return count == null ? 0 : count.intValue();
	}

	public boolean isMayCreate() {
		return _mayCreate;
	}
}
