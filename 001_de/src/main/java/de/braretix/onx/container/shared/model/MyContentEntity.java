package de.braretix.onx.container.shared.model;

import de.braretix.onx.common.shared.model.EntityVersionClientModel;
import de.braretix.onx.searchnew.shared.model.EntitySearchResultBadgeModel;

import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * An entity among the contents of a person (one he is admin, co-admin or member of, or has
 * subscribed to), as the menu and the my-content lists show it; an entry of the search in the
 * contents of a person, shown as the search badge of the entity.
 */
public class MyContentEntity extends EntitySearchResultBadgeModel {

	private static final long serialVersionUID = 1L;

	/** For GWT serialization only. */
	protected MyContentEntity() {
	}

	/**
	 * @param info the entity
	 * @param linkedEntities the entities it is assigned to (its parents)
	 * @param lastPublicVersion the newest version that was published, null if none was
	 */
	public MyContentEntity(@Nonnull final EntityInfo info, @Nonnull final List<EntityInfo> linkedEntities,
			@Nullable final EntityVersionClientModel lastPublicVersion) {
		// Fills the search badge's fields through its setters. A null lastPublicVersion is passed
		// on as is, meaning nothing was published.
		setInfo(info);
		setLinkedEntities(linkedEntities);
		setVersion(lastPublicVersion);
	}
}
