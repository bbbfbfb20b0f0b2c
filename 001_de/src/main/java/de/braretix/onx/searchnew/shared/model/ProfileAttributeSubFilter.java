package de.braretix.onx.searchnew.shared.model;

import javax.annotation.Nonnull;

/**
 * Restricts a search of persons to those whose profile attribute of the name has one of the values.
 */
public class ProfileAttributeSubFilter extends AbstractValuesSubFilter {

	private String _attributeName;

	/** For GWT serialization. */
	protected ProfileAttributeSubFilter() {
	}

	public ProfileAttributeSubFilter(@Nonnull final String attributeName, @Nonnull final Iterable<String> values) {
		super(values);
		_attributeName = attributeName;
	}

	@Nonnull
	public String getAttributeName() {
		return _attributeName;
	}

	@Override
	public boolean equals(final Object obj) {
		// The cast runs only after super.equals has returned true. Both the values and the
		// attribute name must match.
		return super.equals(obj) && _attributeName.equals(((ProfileAttributeSubFilter) obj)._attributeName);
	}

	@Override
	public int hashCode() {
		// Mixes the inherited hash with the attribute name, using the same parts as equals.
		return 31 * super.hashCode() + _attributeName.hashCode();
	}
}
