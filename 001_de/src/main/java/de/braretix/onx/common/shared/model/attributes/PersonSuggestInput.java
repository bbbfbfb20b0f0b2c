package de.braretix.onx.common.shared.model.attributes;

import javax.annotation.Nonnull;

/**
 * Persons, chosen with suggestions; the values are person ids.
 */
public class PersonSuggestInput extends Input {

	private static final long serialVersionUID = 1L;

	@Override
	public <T> T accept(@Nonnull final InputVisitor<T> visitor) {
		// Each kind needs its own accept to pick its visit overload.
		return visitor.visit(this);
	}
}
