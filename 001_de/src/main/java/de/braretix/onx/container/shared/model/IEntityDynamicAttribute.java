package de.braretix.onx.container.shared.model;

import com.google.common.base.Function;
import com.google.common.collect.ImmutableList;

import de.braretix.onx.common.shared.model.attributes.DynamicAttributeId;

import javax.annotation.Nonnull;

/**
 * The values of one dynamic attribute of an entity.
 */
public interface IEntityDynamicAttribute {

	/** Gives the attribute id. */
	Function<IEntityDynamicAttribute, DynamicAttributeId> TO_ATTRIBUTE_ID = new Function<IEntityDynamicAttribute, DynamicAttributeId>() {
		@Override
		public DynamicAttributeId apply(final IEntityDynamicAttribute input) {
			// Null-safe, so mapping a list with null entries yields null attribute ids there
			// instead of failing.
			return input == null ? null : input.getAttributeId();
		}
	};

	/**
	 * Never null; the function above returns null only for a null attribute.
	 */
	@Nonnull
	DynamicAttributeId getAttributeId();

	/** The values, as entered (option keys for selections, person ids for person attributes). */
	@Nonnull
	ImmutableList<String> getValues();
}
