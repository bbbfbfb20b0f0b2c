package de.braretix.onx.container.shared.model;

import javax.annotation.Nonnull;

/**
 * The tab listing the child entities of one type.
 */
public final class ChildEntityTab implements EntityTab {

	private static final long serialVersionUID = 1L;

	/** Start of the name of such tabs; the entity type name follows. */
	public static final String NAME_PREFIX = "CHILD_ENTITIES_";

	private EntityType _entityType;

	/** For GWT serialization only. */
	@SuppressWarnings("unused")
	private ChildEntityTab() {
	}

	public ChildEntityTab(@Nonnull final EntityType entityType) {
		_entityType = entityType;
	}

	@Nonnull
	public EntityType getEntityType() {
		return _entityType;
	}

	@Override
	@Nonnull
	public String getName() {
		// For a type whose name is EVENT the tab name is CHILD_ENTITIES_EVENT.
		return NAME_PREFIX + _entityType.getName();
	}

	@Override
	public <T> T accept(@Nonnull final EntityTabVisitor<T> visitor) {
		return visitor.visitChildEntities(_entityType);
	}

	@Override
	public boolean equals(final Object obj) {
		// Equal by type alone. The instanceof test also rejects null, and because the class is
		// final, equals stays symmetric.
		return obj instanceof ChildEntityTab && ((ChildEntityTab) obj)._entityType.equals(_entityType);
	}

	@Override
	public int hashCode() {
		// Hashes the type only, to match equals.
		return _entityType.hashCode();
	}

	@Override
	public String toString() {
		return getName();
	}
}
