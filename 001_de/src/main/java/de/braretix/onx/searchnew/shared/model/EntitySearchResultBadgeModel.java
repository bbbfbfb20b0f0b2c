package de.braretix.onx.searchnew.shared.model;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;

import com.google.common.collect.ImmutableList;

import de.braretix.onx.common.shared.model.EntityVersionClientModel;
import de.braretix.onx.container.shared.model.EntityId;
import de.braretix.onx.container.shared.model.EntityInfo;
import de.braretix.onx.container.shared.model.EntityMemberWorkflow;
import de.braretix.onx.container.shared.model.EntityType;

/**
 * The search result badge of an entity.
 */
public class EntitySearchResultBadgeModel extends SearchResultBadgeModel<EntityId, EntitySearchResultBadgeModel> {

	private EntityMemberWorkflow _memberWorkflow;

	private Boolean _hasChildren;

	private ArrayList<EntityInfo> _linkedEntities = new ArrayList<>();

	private EntityVersionClientModel _version;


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

	@CheckForNull
	public EntityMemberWorkflow getMemberWorkflow() {
		return _memberWorkflow;
	}

	public void setMemberWorkflow(final EntityMemberWorkflow memberWorkflow) {
		_memberWorkflow = memberWorkflow;
	}

	/** @return whether the entity has child entities, null where it is not known */
	@CheckForNull
	public Boolean isHasChildren() {
		return _hasChildren;
	}

	public void setHasChildren(final Boolean hasChildren) {
		_hasChildren = hasChildren;
	}

	/** @return the entities the entity is linked to (its parents) */
	@Nonnull
	public ImmutableList<EntityInfo> getLinkedEntities() {
		return ImmutableList.copyOf(_linkedEntities);
	}

	public void setLinkedEntities(final List<EntityInfo> linkedEntities) {
		_linkedEntities = new ArrayList<>(linkedEntities);
	}

	/** @return the version of the entity that was found, null where it has none */
	@CheckForNull
	public EntityVersionClientModel getVersion() {
		return _version;
	}

	public void setVersion(final EntityVersionClientModel version) {
		_version = version;
	}
}
