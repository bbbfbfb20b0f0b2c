package de.braretix.onx.license.shared.model;

import javax.annotation.Nonnull;

/** What is wrong with the licence of the installation. */
public enum LicenseProblem {
	/** No licence file, or its signature does not verify. */
	COULD_NOT_LOAD_OR_VERIFY {
		@Override
		public <T> T accept(@Nonnull final Visitor<T> visitor) {
			return visitor.visitCouldNotLoadOrVertify(this);
		}
	},
	/** The licence has expired. */
	EXPIRED {
		@Override
		public <T> T accept(@Nonnull final Visitor<T> visitor) {
			return visitor.visitExpired(this);
		}
	},
	/** The platform is used under a domain the licence does not name (found by the client). */
	NO_DOMAIN_MATCH {
		@Override
		public <T> T accept(@Nonnull final Visitor<T> visitor) {
			return visitor.visitNoDomainMatch(this);
		}
	},
	/** More users are active than the licence allows. */
	TOO_MANY_USERS {
		@Override
		public <T> T accept(@Nonnull final Visitor<T> visitor) {
			return visitor.visitTooManyUsers(this);
		}
	};

	/**
	 * One method per problem.
	 *
	 * @param <T> the result
	 */
	public interface Visitor<T> {
		/**
		 * A new problem needs a method here and an accept case above. Every Visitor must then
		 * implement it, so no problem goes unhandled.
		 */
		T visitCouldNotLoadOrVertify(@Nonnull LicenseProblem licenseProblem);

		T visitExpired(@Nonnull LicenseProblem licenseProblem);

		T visitNoDomainMatch(@Nonnull LicenseProblem licenseProblem);

		T visitTooManyUsers(@Nonnull LicenseProblem licenseProblem);
	}

	/**
	 * @param visitor the visitor
	 * @return the result of the visitor's method for this problem
	 */
	public abstract <T> T accept(@Nonnull Visitor<T> visitor);
}
