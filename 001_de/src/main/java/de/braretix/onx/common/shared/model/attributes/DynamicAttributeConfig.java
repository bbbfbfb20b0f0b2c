package de.braretix.onx.common.shared.model.attributes;

import com.google.common.base.Function;
import com.google.common.base.Predicate;

import java.io.Serializable;

import javax.annotation.Nonnull;

/**
 * The configuration of one attribute of an entity type: its id, how it is entered, how many values
 * it takes, whether it is mandatory and whether the search offers it as facet.
 */
public class DynamicAttributeConfig implements Serializable {

	private static final long serialVersionUID = 1L;

	/** Whether the search offers the attribute as facet. */
	public static final Predicate<DynamicAttributeConfig> IS_FACETTING_ENABLED = new Predicate<DynamicAttributeConfig>() {
		@Override
		public boolean apply(final DynamicAttributeConfig input) {
			// A null configuration counts as not offered as facet.
			return input != null && input.isFacettingEnabled();
		}
	};

	/** Gives the attribute id as string. */
	public static final Function<DynamicAttributeConfig, String> GET_NAME = new Function<DynamicAttributeConfig, String>() {
		@Override
		public String apply(final DynamicAttributeConfig input) {
			// A null configuration gives null; otherwise the id string, as in "room".
			return input == null ? null : input.getId().getId();
		}
	};

	/**
	 * The fields are not final so that GWT serialization can set them.
	 */
	private DynamicAttributeId _id;
	private Input _input;
	/**
	 * The number of values, separate from the mandatory flag below.
	 */
	private Range _multiplicity;
	private boolean _mandatory;
	private boolean _facettingEnabled;

	/** For GWT serialization only. */
	protected DynamicAttributeConfig() {
	}

	/**
	 * @param multiplicity how many values the attribute takes
	 */
	public DynamicAttributeConfig(@Nonnull final DynamicAttributeId id, @Nonnull final Input input,
			@Nonnull final Range multiplicity, final boolean mandatory, final boolean facettingEnabled) {
		// Stored as given, without checks.
		_id = id;
		_input = input;
		_multiplicity = multiplicity;
		_mandatory = mandatory;
		_facettingEnabled = facettingEnabled;
	}

	@Nonnull
	public DynamicAttributeId getId() {
		return _id;
	}

	@Nonnull
	public Input getInput() {
		return _input;
	}

	@Nonnull
	public Range getMultiplicity() {
		return _multiplicity;
	}

	public boolean isMandatory() {
		return _mandatory;
	}

	public boolean isFacettingEnabled() {
		return _facettingEnabled;
	}
}
