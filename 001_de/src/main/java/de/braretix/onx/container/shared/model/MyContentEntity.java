package de.braretix.onx.container.shared.model;

import de.braretix.onx.common.shared.model.EntityVersionClientModel;
import de.braretix.onx.searchnew.shared.model.EntitySearchResultBadgeModel;
import de.braretix.onx.searchnew.shared.model.FederatedSearchResultEntry;
import de.braretix.onx.searchnew.shared.model.FederatedSearchResultEntryVisitor;

import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * An entity among the contents of a person (one he is admin, co-admin or member of, or has
 * subscribed to), as the menu and the my-content lists show it; an entry of the search in the
 * contents of a person.
 */
public class MyContentEntity extends EntityBadge implements FederatedSearchResultEntry {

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
		super(info, linkedEntities, lastPublicVersion);
	}

	/** A visitor of search entries sees it as the search badge of its entity. */
	@Override
	public <R> R invite(@Nonnull final FederatedSearchResultEntryVisitor<R> visitor) {
		final EntitySearchResultBadgeModel badge = new EntitySearchResultBadgeModel();
		badge.setInfo(this);
		badge.setId(getId());
		badge.setType(getType());
		badge.setName(getName());
		badge.setLogo(getLogo());
		badge.setMemberWorkflow(getMemberWorkflow());
		badge.setLinkedEntities(getLinkedEntities());
		badge.setVersion(getLastPublicVersion());
		return visitor.visitSearchResultBadgeModel(badge);
	}
}
