/*
 * Turns sub filters into one history token parameter and back again, with no state of its own.
 * encode picks a keyword and parts by the runtime class of each sub filter, and decode splits the
 * string and maps each keyword back through decodeOne, dropping pieces it cannot read. Values go
 * through escape and unescape so that separators inside them survive the round trip.
 */
package de.braretix.onx.searchnew.shared.model;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import com.google.common.base.Joiner;
import com.google.common.collect.ImmutableSet;

import de.braretix.onx.common.shared.model.attributes.DynamicAttributeId;
import de.braretix.onx.container.shared.model.EntityType;

/**
 * Writes sub filters as one history token parameter and reads them back. Each sub filter is its kind
 * and its parts, separated by {@code :}; values within a part by {@code ,}; sub filters by {@code ;}
 * (e.g. {@code archive:NON_ARCHIVED;tag:java,gwt}). The separators and {@code %} within values are
 * written as {@code %3A}, {@code %2C}, {@code %3B} and {@code %25}.
 */
public final class SearchSubFilterEncoder {

	/**
	 * Each keyword is the first part of an encoded sub filter, and decodeOne switches on the same
	 * constants, so renaming one makes decode drop parameters that still use the old word.
	 */
	private static final String ARCHIVE = "archive";
	private static final String DATE = "date";
	private static final String BLOCK = "block";
	private static final String MODIFIED = "modified";
	private static final String TAG = "tag";
	private static final String ROLE = "role";
	private static final String PROFILE_ATTRIBUTE = "profile";
	private static final String ENTITY_ATTRIBUTE = "attribute";
	private static final String PERIOD = "period";
	private static final String PUBLISHED = "published";

	private SearchSubFilterEncoder() {
	}

	/** @return the sub filters as a parameter, null for none */
	@CheckForNull
	public static String encode(@Nullable final Iterable<? extends SubFilter> subFilters) {
		if (subFilters == null) {
			return null;
		}
		final List<String> encoded = new ArrayList<>();
		for (final SubFilter subFilter : subFilters) {
			encoded.add(encode(subFilter));
		}
		// An empty iterable also gives null, so encode never returns an empty string.
		return encoded.isEmpty() ? null : Joiner.on(';').join(encoded);
	}

	@Nonnull
	private static String encode(final SubFilter subFilter) {
		// The first matching instanceof wins; the four types written with name() are read back
		// through valueOf.
		if (subFilter instanceof ArchiveSubFilter) {
			return ARCHIVE + ':' + ((ArchiveSubFilter) subFilter).name();
		} else if (subFilter instanceof DateSubFilter) {
			return DATE + ':' + ((DateSubFilter) subFilter).name();
		} else if (subFilter instanceof BlockSubFilter) {
			return BLOCK + ':' + ((BlockSubFilter) subFilter).name();
		} else if (subFilter instanceof ModificationDateSubFilter) {
			return MODIFIED + ':' + ((ModificationDateSubFilter) subFilter).name();
		} else if (subFilter instanceof TagSubFilter) {
			return TAG + ':' + values((TagSubFilter) subFilter);
		} else if (subFilter instanceof PersonRoleSubFilter) {
			return ROLE + ':' + values((PersonRoleSubFilter) subFilter);
		} else if (subFilter instanceof ProfileAttributeSubFilter) {
			final ProfileAttributeSubFilter filter = (ProfileAttributeSubFilter) subFilter;
			return PROFILE_ATTRIBUTE + ':' + escape(filter.getAttributeName()) + ':' + values(filter);
		} else if (subFilter instanceof EntityDynamicAttributeSubFilter) {
			final EntityDynamicAttributeSubFilter filter = (EntityDynamicAttributeSubFilter) subFilter;
			return ENTITY_ATTRIBUTE + ':' + escape(filter.getAttributeId().getId()) + ':'
					+ escape(filter.getEntityType().getName()) + ':' + values(filter);
		} else if (subFilter instanceof StartAndEndDateSubFilter) {
			final StartAndEndDateSubFilter filter = (StartAndEndDateSubFilter) subFilter;
			// Start and end are written as epoch milliseconds; a null start or end throws
			// NullPointerException here.
			return PERIOD + ':' + filter.getStart().getTime() + ':' + filter.getEnd().getTime();
		} else if (subFilter instanceof PublicationDateFilter) {
			final Date until = ((PublicationDateFilter) subFilter).getUntil();
			// A missing until is written as an empty part, e.g. "published:", which decodeOne
			// reads back as null.
			return PUBLISHED + ':' + (until == null ? "" : String.valueOf(until.getTime()));
		}
		// Unlike decode, which drops what it cannot read, an unhandled sub filter class fails the
		// whole encode.
		throw new IllegalArgumentException("unknown sub filter " + subFilter);
	}

	/**
	 * @return the sub filters of the parameter (empty for none); parts that name no known sub filter are
	 *         left out
	 */
	@Nonnull
	public static ImmutableSet<SubFilter> decode(@Nullable final String param) {
		final ImmutableSet.Builder<SubFilter> result = ImmutableSet.builder();
		if (param == null || param.isEmpty()) {
			return result.build();
		}
		// escape turns every ';' inside a value into %3B, so each piece here is one whole sub
		// filter.
		for (final String encoded : param.split(";")) {
			// The limit -1 keeps trailing empty parts: "tag:" gives ["tag", ""] and thus a tag
			// filter with no values, whereas without it parts[1] would be missing and the piece
			// would be dropped.
			final SubFilter subFilter = decodeOne(encoded.split(":", -1));
			if (subFilter != null) {
				result.add(subFilter);
			}
		}
		return result.build();
	}

	@CheckForNull
	private static SubFilter decodeOne(final String[] parts) {
		try {
			switch (parts[0]) {
				case ARCHIVE:
					return ArchiveSubFilter.valueOf(parts[1]);
				case DATE:
					return DateSubFilter.valueOf(parts[1]);
				case BLOCK:
					return BlockSubFilter.valueOf(parts[1]);
				case MODIFIED:
					return ModificationDateSubFilter.valueOf(parts[1]);
				case TAG:
					return new TagSubFilter(values(parts[1]));
				case ROLE:
					return new PersonRoleSubFilter(values(parts[1]));
				case PROFILE_ATTRIBUTE:
					return new ProfileAttributeSubFilter(unescape(parts[1]), values(parts[2]));
				case ENTITY_ATTRIBUTE:
					return new EntityDynamicAttributeSubFilter(new DynamicAttributeId(unescape(parts[1])),
							EntityType.valueOf(unescape(parts[2])), values(parts[3]));
				case PERIOD:
					return new StartAndEndDateSubFilter(new Date(Long.parseLong(parts[1])), new Date(Long.parseLong(parts[2])));
				case PUBLISHED:
					final PublicationDateFilter published = new PublicationDateFilter();
					published.setUntil(parts[1].isEmpty() ? null : new Date(Long.parseLong(parts[1])));
					return published;
				default:
					return null;
			}
		} catch (final IllegalArgumentException | ArrayIndexOutOfBoundsException e) {
			return null;
		}
	}

	@Nonnull
	private static String values(final AbstractValuesSubFilter subFilter) {
		final List<String> values = new ArrayList<>();
		for (final String value : subFilter.getFilterValues()) {
			values.add(escape(value));
		}
		return Joiner.on(',').join(values);
	}

	@Nonnull
	private static List<String> values(final String part) {
		final List<String> values = new ArrayList<>();
		// "".split(",") yields one empty string, so this check makes an empty part mean no values
		// at all.
		if (!part.isEmpty()) {
			for (final String value : part.split(",")) {
				values.add(unescape(value));
			}
		}
		return values;
	}

	@Nonnull
	private static String escape(final String value) {
		// '%' must be replaced first, or the '%' of the later codes would be escaped again: "a:b"
		// becomes "a%3Ab", but with ':' first it would end as "a%253Ab".
		return value.replace("%", "%25").replace(":", "%3A").replace(",", "%2C").replace(";", "%3B");
	}

	@Nonnull
	private static String unescape(final String value) {
		// The reverse order, with %25 last: the value "%3A" is written as "%253A", and this turns
		// it back into "%3A"; replacing %25 first would yield ":" instead.
		return value.replace("%3B", ";").replace("%2C", ",").replace("%3A", ":").replace("%25", "%");
	}
}
