/*
 * One-line text input kind; accept passes this, so the compiler picks the visitor's TextInput
 * overload.
 */
package de.braretix.onx.common.shared.model.attributes;

import javax.annotation.Nonnull;

/**
 * A one line text.
 */
public class TextInput extends Input {

	private static final long serialVersionUID = 1L;

	@Override
	public <T> T accept(@Nonnull final InputVisitor<T> visitor) {
		return visitor.visit(this);
	}
}
