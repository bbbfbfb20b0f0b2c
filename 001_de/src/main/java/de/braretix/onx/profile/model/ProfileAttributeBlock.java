package de.braretix.onx.profile.model;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.common.collect.ImmutableList;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;

/**
 * One block of a profile section (one entry of a chronology, or the only block of a plain section), placed by its order index.
 */
@ParametersAreNonnullByDefault
public class ProfileAttributeBlock {
	/**
	 * This may be null when no order is stored. Blocks are placed by this index, not by their
	 * position in the list.
	 */
	private final Integer _orderIndex;
	private final ImmutableList<ProfileAttribute> _attributes;

	/**
	 * Jackson reads the properties orderIndex and attributes into this constructor.
	 */
	@JsonCreator
	public ProfileAttributeBlock(@JsonProperty("orderIndex") @Nullable final Integer orderIndex,
			@JsonProperty("attributes") final ImmutableList<ProfileAttribute> attributes) {
		_orderIndex = orderIndex;
		_attributes = attributes;
	}

	@CheckForNull
	public Integer getOrderIndex() {
		return _orderIndex;
	}

	@Nonnull
	public ImmutableList<ProfileAttribute> getAttributes() {
		return _attributes;
	}
}
