package de.braretix.onx.common.shared.model.attributes;

import javax.annotation.Nonnull;

/**
 * A number the server computes from other attributes; not entered by the user.
 */
public class ArithmeticOperationInput extends Input {

	private static final long serialVersionUID = 1L;

	@Override
	public <T> T accept(@Nonnull final InputVisitor<T> visitor) {
		// Each kind needs its own accept so that the matching visit overload is chosen.
		return visitor.visit(this);
	}
}
