package de.braretix.onx.container.shared.model;

import de.braretix.onx.container.shared.model.teasers.TeaserType;
import de.braretix.onx.person.shared.model.startpage.StartpageComponent;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * The box of the start page with teasers of the child entities of one type of an entity (e.g. the newest events of
 * a space).
 */
public class EntityTeaserStartpageComponent extends StartpageComponent {

	private static final long serialVersionUID = 1L;

	private EntityId _entityId;
	private EntityType _childType;
	private TeaserType _teaserType;
	private int _pageSize;
	private ChildEntityTeaserSortType _order;
	private String _customizedTitle;

	/** For GWT serialization only. */
	protected EntityTeaserStartpageComponent() {
	}

	/**
	 * @param entityId the entity whose children are shown
	 * @param childType the type of the children shown
	 * @param teaserType how each child is shown
	 * @param pageSize how many children are shown at once
	 * @param order the order of the children
	 * @param customizedTitle the title of the box, null for the default one
	 */
	public EntityTeaserStartpageComponent(@Nonnull final EntityId entityId, @Nonnull final EntityType childType,
			@Nonnull final TeaserType teaserType, final int pageSize, @Nonnull final ChildEntityTeaserSortType order,
			@Nullable final String customizedTitle) {
		_entityId = entityId;
		_childType = childType;
		_teaserType = teaserType;
		_pageSize = pageSize;
		_order = order;
		_customizedTitle = customizedTitle;
	}

	@Nonnull
	public EntityId getEntityId() {
		return _entityId;
	}

	@Nonnull
	public EntityType getChildType() {
		return _childType;
	}

	@Nonnull
	public TeaserType getTeaserType() {
		return _teaserType;
	}

	public int getPageSize() {
		return _pageSize;
	}

	@Nonnull
	public ChildEntityTeaserSortType getOrder() {
		return _order;
	}

	@CheckForNull
	public String getCustomizedTitle() {
		return _customizedTitle;
	}

	@Override
	public <T> T accept(@Nonnull final Visitor<T> visitor) {
		return visitor.visit(this);
	}
}
