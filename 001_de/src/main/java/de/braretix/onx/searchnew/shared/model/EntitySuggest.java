package de.braretix.onx.searchnew.shared.model;

import javax.annotation.CheckForNull;

import de.braretix.onx.container.shared.model.EntityId;
import de.braretix.onx.container.shared.model.EntityType;

/**
 * An entity suggested by a search.
 */
public class EntitySuggest extends SuggestModel<EntityId, EntitySuggest> {

	private EntityType _entityType;

	@CheckForNull
	public EntityType getEntityType() {
		return _entityType;
	}

	public void setEntityType(final EntityType entityType) {
		_entityType = entityType;
	}
}
