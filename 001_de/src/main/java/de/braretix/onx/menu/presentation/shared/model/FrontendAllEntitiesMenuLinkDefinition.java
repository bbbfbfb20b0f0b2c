/*
 * A menu link standing for all entities of one EntityType. It has no id or text of its own.
 * Visitors receive it through visitAllEntitiesLink, and its key depends only on the entity type.
 */
package de.braretix.onx.menu.presentation.shared.model;

import com.google.common.base.MoreObjects;
import com.google.common.collect.ImmutableList;

import de.braretix.onx.container.shared.model.EntityType;
import de.braretix.onx.menu.shared.model.ExpandStatus;

import javax.annotation.Nonnull;
import javax.annotation.ParametersAreNonnullByDefault;

public class FrontendAllEntitiesMenuLinkDefinition extends FrontendMenuLinkDefinition {
	/**
	 * For GWT serialization.
	 */
	private static final long serialVersionUID = 1;

	/**
	 * Not final because GWT serialization builds the object through the no-argument constructor
	 * and then fills in the fields.
	 */
	private EntityType _entityType;

	/**
	 * Constructor for GWT serialization.
	 */
	@Deprecated
	public FrontendAllEntitiesMenuLinkDefinition() {}

	@ParametersAreNonnullByDefault
	public FrontendAllEntitiesMenuLinkDefinition(final ExpandStatus expandStatus,
			EntityType entityType,
			final boolean showIcon) {
		super(expandStatus, showIcon);
		_entityType = entityType;
	}

	@Override
	public <R> R accept(final Visitor<R> visitor) {
		return visitor.visitAllEntitiesLink(this);
	}

	@Nonnull
	public EntityType getEntityType() {
		return _entityType;
	}

	@Override
	protected ImmutableList<?> getKeyFields() {
		// The key ignores expandStatus and showIcon. Two such links for the same type under the
		// same parent therefore get equal key field lists, even if one is expanded and the other
		// is not.
		return ImmutableList.of(_entityType);
	}

	@Override
	public String toString() {
		return MoreObjects.toStringHelper(FrontendAllEntitiesMenuLinkDefinition.class)
				.add("super", super.toString())
				.add("entityType", _entityType)
				.toString();
	}
}
