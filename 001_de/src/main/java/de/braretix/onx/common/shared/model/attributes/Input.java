package de.braretix.onx.common.shared.model.attributes;

import java.io.Serializable;

import javax.annotation.Nonnull;

/**
 * How the value of a dynamic attribute is entered, which also tells how it is shown.
 */
public abstract class Input implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Does something per kind of input.
	 */
	public interface InputVisitor<T> {
		/**
		 * One method per kind of input; adding a kind needs a method here and in every visitor.
		 */
		T visit(@Nonnull TextInput input);

		T visit(@Nonnull TextAreaInput input);

		T visit(@Nonnull SelectionInput input);

		T visit(@Nonnull PersonSuggestInput input);

		T visit(@Nonnull NumberInput input);

		T visit(@Nonnull ArithmeticOperationInput input);
	}

	/**
	 * Calls the visitor method of this kind of input.
	 */
	public abstract <T> T accept(@Nonnull InputVisitor<T> visitor);
}
