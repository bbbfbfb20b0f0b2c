package de.braretix.onx.common.presentation.shared.model;

import javax.annotation.Nonnull;

/**
 * Determines which parent the current content overlay is attached to: An
 * existing Enum can be used, or the enum can be implemented directly where
 * implicit parent information can be stored (for example: with
 * MessagesPesenter, pass in the AggregatedMessageKey)
 */
public enum ContentOverlayParent {
	/**
	 * The default parent is the first element of all jc elements
	 */
	DEFAULT {
		// Each constant must override accept and route to its own visit method; a new constant
		// needs a new Visitor method.
		@Override
		public <T> T accept(@Nonnull final Visitor<T> visitor) {
			return visitor.visitDefault();
		}
	};

	/**
	 * Implement this interface for yout parent
	 *
	 * @param <T>
	 *            The visitors' return type
	 */
	public interface Visitor<T> {
		/**
		 * Visits the default Parent
		 *
		 * @return The Visitors' result
		 */
		@Nonnull
		T visitDefault();
	}

	/**
	 * Method to be used by the visitor pattern.
	 *
	 * @param visitor
	 *            the visitor
	 * @param <T>
	 *            The Visitors' return type
	 * @return The Visitors' result
	 */
	@Nonnull
	public abstract <T> T accept(@Nonnull Visitor<T> visitor);
}
