/*
 * Holds the values one entity has for one dynamic attribute, keyed by that attribute's id. The
 * data stays immutable once constructed and is read back through the IEntityDynamicAttribute
 * getters.
 */
package de.braretix.onx.container.shared.model;

import com.google.common.collect.ImmutableList;

import de.braretix.onx.common.shared.model.attributes.DynamicAttributeId;

import java.io.Serializable;

import javax.annotation.Nonnull;

/**
 * The values one entity has for one of its type's dynamic attributes.
 */
public class EntityDynamicAttributeClientModel implements IEntityDynamicAttribute, Serializable {

	private static final long serialVersionUID = 1L;

	private DynamicAttributeId _attributeId;
	/**
	 * Starts as an empty list, so an instance made by the no-argument constructor returns no
	 * values instead of null.
	 */
	private ImmutableList<String> _values = ImmutableList.of();

	/** For GWT serialization only. */
	protected EntityDynamicAttributeClientModel() {
	}

	public EntityDynamicAttributeClientModel(@Nonnull final DynamicAttributeId attributeId,
			@Nonnull final ImmutableList<String> values) {
		_attributeId = attributeId;
		_values = values;
	}

	@Override
	@Nonnull
	public DynamicAttributeId getAttributeId() {
		return _attributeId;
	}

	@Override
	@Nonnull
	public ImmutableList<String> getValues() {
		return _values;
	}
}
