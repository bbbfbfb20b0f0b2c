package de.braretix.onx.common.shared.model.attributes;

import com.google.common.collect.ImmutableList;

import java.io.Serializable;

import javax.annotation.Nonnull;

/**
 * The values the user entered for one further attribute of an entity.
 */
public class DynamicAttributeEditModel implements Serializable {

	private static final long serialVersionUID = 1L;

	private DynamicAttributeId _id;
	/**
	 * Immutable, so the values cannot change after creation; the list may be empty.
	 */
	private ImmutableList<String> _values;

	/** For GWT serialization only. */
	protected DynamicAttributeEditModel() {
	}

	/**
	 * Stored as given; no copy is needed, as the list cannot change.
	 */
	public DynamicAttributeEditModel(@Nonnull final DynamicAttributeId id, @Nonnull final ImmutableList<String> values) {
		_id = id;
		_values = values;
	}

	@Nonnull
	public DynamicAttributeId getId() {
		return _id;
	}

	@Nonnull
	public ImmutableList<String> getValues() {
		return _values;
	}
}
