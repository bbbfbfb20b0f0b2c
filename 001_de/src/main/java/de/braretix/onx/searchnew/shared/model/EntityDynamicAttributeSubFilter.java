/*
 * Adds the attribute and the entity type to a values filter, so the same values on a different
 * attribute or type make a different filter.
 */
package de.braretix.onx.searchnew.shared.model;

import javax.annotation.Nonnull;

import de.braretix.onx.common.shared.model.attributes.DynamicAttributeId;
import de.braretix.onx.container.shared.model.EntityType;

/**
 * Restricts a search of entities of a type to those whose dynamic attribute has one of the values.
 */
public class EntityDynamicAttributeSubFilter extends AbstractValuesSubFilter {

	private DynamicAttributeId _attributeId;

	private EntityType _entityType;

	/** For GWT serialization. */
	protected EntityDynamicAttributeSubFilter() {
	}

	public EntityDynamicAttributeSubFilter(@Nonnull final DynamicAttributeId attributeId, @Nonnull final EntityType entityType,
			@Nonnull final Iterable<String> values) {
		super(values);
		_attributeId = attributeId;
		_entityType = entityType;
	}

	@Nonnull
	public DynamicAttributeId getAttributeId() {
		return _attributeId;
	}

	@Nonnull
	public EntityType getEntityType() {
		return _entityType;
	}

	@Override
	public boolean equals(final Object obj) {
		// super.equals already demands the exact same class, so the casts here cannot fail.
		return super.equals(obj) && _attributeId.equals(((EntityDynamicAttributeSubFilter) obj)._attributeId)
				&& _entityType.equals(((EntityDynamicAttributeSubFilter) obj)._entityType);
	}

	@Override
	public int hashCode() {
		// Leaves out the entity type; this stays consistent because equal filters also have equal
		// attribute ids and values.
		return 31 * super.hashCode() + _attributeId.hashCode();
	}
}
