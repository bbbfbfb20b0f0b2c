/*
 * Immutable label and value pair for one entity attribute in a print preview. Equality and hash
 * code use both strings, and toString gives readable text for logs and debugging.
 */
package de.braretix.onx.container.presentation.server.model;

import com.google.common.base.MoreObjects;

import java.util.Objects;

import javax.annotation.Nonnull;
import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public class EntityPrintPreviewEntityAttribute {

	private final String _label;
	private final String _value;

	public EntityPrintPreviewEntityAttribute(final String label, final String value) {
		_label = label;
		_value = value;
	}

	@Nonnull
	public String getLabel() {
		return _label;
	}

	@Nonnull
	public String getValue() {
		return _value;
	}

	@Override
	public int hashCode() {
		return Objects.hash(_label, _value);
	}

	@Override
	public boolean equals(final Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		if (getClass() != obj.getClass()) {
			return false;
		}
		final EntityPrintPreviewEntityAttribute other = (EntityPrintPreviewEntityAttribute) obj;
		return Objects.equals(_label, other._label) && Objects.equals(_value, other._value);
	}

	/**
	 * Guava's helper uses the simple class name, so the output looks like
	 * EntityPrintPreviewEntityAttribute{label=Size, value=3}.
	 */
	@Override
	public String toString() {
		return MoreObjects.toStringHelper(this)
				.add("label", _label)
				.add("value", _value)
				.toString();
	}
}
