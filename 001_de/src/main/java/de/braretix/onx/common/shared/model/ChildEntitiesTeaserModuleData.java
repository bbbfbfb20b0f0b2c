package de.braretix.onx.common.shared.model;

import de.braretix.onx.container.shared.model.ChildEntityTeaserSortType;
import de.braretix.onx.container.shared.model.ModuleData;

import javax.annotation.Nonnull;

/**
 * The settings of a list of child entity teasers on an entity page: how many teasers it shows and
 * in which order.
 */
public class ChildEntitiesTeaserModuleData implements ModuleData {

	private static final long serialVersionUID = 1L;

	private int _numberOfTeasers;
	/**
	 * Starts as DEFAULT, so an instance made by the no-argument constructor still has an order.
	 */
	private ChildEntityTeaserSortType _sortOrder = ChildEntityTeaserSortType.DEFAULT;

	/** For GWT serialization only. */
	protected ChildEntitiesTeaserModuleData() {
	}

	/**
	 * The count is not checked, so zero or a negative number is stored as given.
	 */
	public ChildEntitiesTeaserModuleData(final int numberOfTeasers, @Nonnull final ChildEntityTeaserSortType sortOrder) {
		_numberOfTeasers = numberOfTeasers;
		_sortOrder = sortOrder;
	}

	/** @return the number of teasers the list shows */
	public int getNumberOfTeasers() {
		return _numberOfTeasers;
	}

	@Nonnull
	public ChildEntityTeaserSortType getSortOrder() {
		return _sortOrder;
	}
}
