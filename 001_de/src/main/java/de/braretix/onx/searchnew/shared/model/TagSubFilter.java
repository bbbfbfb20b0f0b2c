package de.braretix.onx.searchnew.shared.model;

import javax.annotation.Nonnull;

import com.google.common.collect.ImmutableSet;

/**
 * Restricts a search to what carries one of the tags.
 */
public class TagSubFilter extends AbstractValuesSubFilter {

	/** For GWT serialization. */
	protected TagSubFilter() {
	}

	public TagSubFilter(@Nonnull final Iterable<String> tags) {
		super(tags);
	}

	/**
	 * One tag is wrapped in a one-element set, the same as passing a one-tag iterable.
	 */
	public TagSubFilter(@Nonnull final String tag) {
		super(ImmutableSet.of(tag));
	}
}
