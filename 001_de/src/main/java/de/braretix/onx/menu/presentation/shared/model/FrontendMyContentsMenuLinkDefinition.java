/*
 * A menu link for the current user's own entities of one EntityType. The entity links it is given
 * act as its leading children. getChildren and hasChildren merge those entity links with any
 * children set through the base class. Its key is built from the entity type alone.
 */
package de.braretix.onx.menu.presentation.shared.model;

import com.google.common.base.MoreObjects;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Iterables;

import de.braretix.onx.container.shared.model.EntityType;
import de.braretix.onx.menu.shared.model.ExpandStatus;

import javax.annotation.Nonnull;
import javax.annotation.ParametersAreNonnullByDefault;

public class FrontendMyContentsMenuLinkDefinition extends FrontendMenuLinkDefinition {
	/**
	 * For GWT serialization.
	 */
	private static final long serialVersionUID = 1;

	private EntityType _entityType;
	/**
	 * Must not be null. The GWT-only constructor leaves it unset until deserialization fills it,
	 * and getChildren and hasChildren read it.
	 */
	private ImmutableList<FrontendEntityMenuLinkDefinition> _myEntityContents;

	/**
	 * Constructor for GWT.
	 */
	@Deprecated
	public FrontendMyContentsMenuLinkDefinition() {}

	@ParametersAreNonnullByDefault
	public FrontendMyContentsMenuLinkDefinition(final ExpandStatus expandStatus,
			final EntityType entityType,
			final ImmutableList<FrontendEntityMenuLinkDefinition> myEntityContents,
			final boolean showIcon) {
		super(expandStatus, showIcon);
		_entityType = entityType;
		_myEntityContents = myEntityContents;
	}

	@Override
	public <R> R accept(final Visitor<R> visitor) {
		return visitor.visitMyContentsLink(this);
	}

	@Nonnull
	public EntityType getEntityType() {
		return _entityType;
	}

	@Override
	public Iterable<FrontendMenuLinkDefinition> getChildren() {
		// A live concatenated view, not a copy. For example, two entity links plus one base child
		// give three children, with the entity links first.
		return Iterables.concat(_myEntityContents, super.getChildren());
	}

	@Override
	public boolean hasChildren() {
		// True when either list is non-empty. Checking only the base list would hide links whose
		// children are all entity contents.
		return super.hasChildren() || !_myEntityContents.isEmpty();
	}

	@Override
	protected ImmutableList<?> getKeyFields() {
		// The entity list is not part of the key. The link keeps its key when its contents change,
		// and two such links for one type under one parent get equal key field lists.
		return ImmutableList.of(_entityType);
	}

	@Override
	public String toString() {
		return MoreObjects.toStringHelper(FrontendMyContentsMenuLinkDefinition.class)
				.add("super", super.toString())
				.add("entityType", _entityType)
				.add("myEntityContents", _myEntityContents)
				.toString();
	}
}
