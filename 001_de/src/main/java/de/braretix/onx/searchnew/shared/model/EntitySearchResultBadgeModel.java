package de.braretix.onx.searchnew.shared.model;

import de.braretix.onx.container.shared.model.EntityId;
import de.braretix.onx.container.shared.model.EntityType;
import javax.annotation.CheckForNull;

/**
 * The search result badge of an entity.
 */
public class EntitySearchResultBadgeModel extends SearchResultBadgeModel<EntityId, EntitySearchResultBadgeModel> {

	private EntityId _id;
	private EntityType _type;
	private String _logo;

	@Override
	public <R> R visit(final SearchResultBadgeVisitor<R> visitor) {
		return visitor.visitEntity(this);
	}

	@Override
	@CheckForNull
	public EntityId getId() {
		return _id;
	}

	public void setId(final EntityId id) {
		_id = id;
	}

	@CheckForNull
	public EntityType getType() {
		return _type;
	}

	public void setType(final EntityType type) {
		_type = type;
	}

	@CheckForNull
	public String getLogo() {
		return _logo;
	}

	public void setLogo(final String logo) {
		_logo = logo;
	}
}
