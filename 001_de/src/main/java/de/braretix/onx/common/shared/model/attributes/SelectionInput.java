package de.braretix.onx.common.shared.model.attributes;

import com.google.common.collect.ImmutableList;

import javax.annotation.Nonnull;

/**
 * A choice among configured options; the values are the keys of the options, translated by the
 * attribute's option texts.
 */
public class SelectionInput extends Input {

	private static final long serialVersionUID = 1L;

	/**
	 * Empty until set, also in an instance made by the GWT constructor.
	 */
	private ImmutableList<String> _values = ImmutableList.of();

	/** For GWT serialization only. */
	protected SelectionInput() {
	}

	/**
	 * Stored as given; duplicate keys are not checked.
	 */
	public SelectionInput(@Nonnull final ImmutableList<String> values) {
		_values = values;
	}

	/** The keys of the options, in the order they are offered. */
	@Nonnull
	public ImmutableList<String> getValues() {
		return _values;
	}

	@Override
	public <T> T accept(@Nonnull final InputVisitor<T> visitor) {
		// Each kind needs its own accept to pick its visit overload.
		return visitor.visit(this);
	}
}
