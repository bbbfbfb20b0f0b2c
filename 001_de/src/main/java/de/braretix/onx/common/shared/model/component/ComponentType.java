package de.braretix.onx.common.shared.model.component;

import java.io.Serializable;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * A kind of component of an entity or profile page: one of the {@link StaticComponentType}s, or
 * the list of child entities of one type ({@link ChildEntitiesComponentType}).
 */
public interface ComponentType extends Serializable {

	/**
	 * Calls the visitor method of this kind.
	 */
	<T> T accept(@Nonnull ComponentTypeVisitor<T> visitor);

	/**
	 * The name of the kind and its parameter, as the page configuration writes them
	 * ({@link ComponentTypes#valueOf(String, String)} reads them back).
	 */
	@Nonnull
	NameAndParam getNameAndParam();

	/**
	 * The name of a component kind and its parameter (null for none).
	 */
	final class NameAndParam implements Serializable {

		private static final long serialVersionUID = 1L;

		/**
		 * The fields are not final so that GWT serialization can set them. There is no equals, so
		 * two pairs are equal only if they are the same object.
		 */
		private String _name;
		private String _param;

		/** For GWT serialization only. */
		@SuppressWarnings("unused")
		private NameAndParam() {
		}

		public NameAndParam(@Nonnull final String name, @Nullable final String param) {
			_name = name;
			_param = param;
		}

		@Nonnull
		public String getName() {
			return _name;
		}

		/**
		 * Null when the kind has no parameter.
		 */
		@CheckForNull
		public String getParam() {
			return _param;
		}
	}

	/** The name of the kind (the name of {@link #getNameAndParam()}). */
	@Nonnull
	String name();
}
