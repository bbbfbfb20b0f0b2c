package de.braretix.onx.common.shared.model;

import com.google.common.base.Function;
import com.google.common.base.Joiner;
import com.google.common.collect.ImmutableList;

import java.io.Serializable;

import javax.annotation.Nonnull;

/**
 * One profile or entity attribute shown on a badge: its name and its values.
 */
public class BadgeField implements Serializable {

	private static final long serialVersionUID = 1L;

	/** Gives the name. */
	public static final Function<BadgeField, String> TO_NAME = new Function<BadgeField, String>() {
		@Override
		public String apply(final BadgeField input) {
			// A null field gives a null name instead of an exception.
			return input == null ? null : input.getName();
		}
	};

	/** Separates the values in {@link #getContent()}. */
	public static final String VALUE_SEPARATOR = ", ";

	private String _name;
	private BadgeFieldType _type;
	/**
	 * Empty by default, so an instance made by the no-argument constructor still has a list.
	 */
	private ImmutableList<String> _contentList = ImmutableList.of();

	/** For GWT serialization only. */
	protected BadgeField() {
	}

	public BadgeField(@Nonnull final String name, @Nonnull final BadgeFieldType type,
			@Nonnull final ImmutableList<String> contentList) {
		_name = name;
		_type = type;
		_contentList = contentList;
	}

	@Nonnull
	public String getName() {
		return _name;
	}

	@Nonnull
	public BadgeFieldType getType() {
		return _type;
	}

	@Nonnull
	public ImmutableList<String> getContentList() {
		return _contentList;
	}

	/**
	 * The values as one text, separated by {@link #VALUE_SEPARATOR}.
	 */
	@Nonnull
	public String getContent() {
		// For example, the values "a" and "b" give "a, b"; an empty list gives an empty string.
		return Joiner.on(VALUE_SEPARATOR).join(_contentList);
	}
}
