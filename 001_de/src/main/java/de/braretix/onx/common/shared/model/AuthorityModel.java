package de.braretix.onx.common.shared.model;

import com.google.common.base.Function;
import com.google.common.base.Predicate;

import java.io.Serializable;

import javax.annotation.Nonnull;

/**
 * A role (by name) that can be granted access to something, with how the role appears in the
 * selection: visible, forced (always granted) or hidden.
 */
public class AuthorityModel implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * How a role appears in a role selection.
	 */
	public enum Modifier {
		/** Shown, and the user may grant or withhold it. */
		DEFAULT(true, false),
		/** Shown, always granted. */
		FORCED(true, true),
		/** Not shown. */
		INVISIBLE(false, false);

		private final boolean _visible;
		private final boolean _forced;

		Modifier(final boolean visible, final boolean forced) {
			_visible = visible;
			_forced = forced;
		}

		public boolean isVisible() {
			return _visible;
		}

		public boolean isForced() {
			return _forced;
		}
	}

	/** Whether the role is shown. */
	public static final Predicate<AuthorityModel> IS_VISIBLE = new Predicate<AuthorityModel>() {
		@Override
		public boolean apply(final AuthorityModel input) {
			// A null entry counts as not shown, so lists holding nulls can be filtered without a
			// separate check.
			return input != null && input.isVisible();
		}
	};

	/** Whether the role is always granted. */
	public static final Predicate<AuthorityModel> IS_FORCED = new Predicate<AuthorityModel>() {
		@Override
		public boolean apply(final AuthorityModel input) {
			// A null entry counts as not forced.
			return input != null && input.isForced();
		}
	};

	/** Gives the role name. */
	public static final Function<AuthorityModel, String> TO_NAME = new Function<AuthorityModel, String>() {
		@Override
		public String apply(final AuthorityModel input) {
			// A null role gives a null name instead of an exception.
			return input == null ? null : input.getAuthority();
		}
	};

	/**
	 * Not final, for GWT serialization; the constructor with arguments sets both fields.
	 */
	private String _authority;
	private Modifier _modifier;

	/** For GWT serialization only. */
	protected AuthorityModel() {
	}

	public AuthorityModel(@Nonnull final String authority, @Nonnull final Modifier modifier) {
		_authority = authority;
		_modifier = modifier;
	}

	/** The role name. */
	@Nonnull
	public String getAuthority() {
		return _authority;
	}

	@Nonnull
	public Modifier getModifier() {
		return _modifier;
	}

	public boolean isVisible() {
		return _modifier.isVisible();
	}

	public boolean isForced() {
		return _modifier.isForced();
	}

	@Override
	public boolean equals(final Object obj) {
		// Equal only if name and modifier both match, so the same role as FORCED and as DEFAULT
		// gives two different values.
		return obj instanceof AuthorityModel && ((AuthorityModel) obj)._authority.equals(_authority)
				&& ((AuthorityModel) obj)._modifier == _modifier;
	}

	@Override
	public int hashCode() {
		// Combines the same two fields as equals, so equal roles hash alike.
		return _authority.hashCode() * 31 + _modifier.hashCode();
	}
}
