/*
 * Builds CSS class names from domain values (entity types, entity tabs, app names, history tokens)
 * by normalizing free text: it trims, lower-cases, and turns underscores and spaces into hyphens.
 * asWellFormedAndNamespaced adds the "jc-" prefix unless it is already there, and the Function
 * constant lets that method map over collections. A visitor in a static field maps history tokens
 * to fixed page-type classes.
 */
package de.braretix.onx.design.client.util;

import com.google.common.base.Function;
import com.google.common.base.Joiner;
import com.google.common.base.Predicates;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.ImmutableSet;

import de.braretix.onx.appswitcher.shared.model.CoreApp;
import de.braretix.onx.common.shared.util.DefaultHistoryTokenVisitor;
import de.braretix.onx.common.shared.util.HistoryToken;
import de.braretix.onx.container.shared.model.EntityTab;
import de.braretix.onx.container.shared.model.EntityType;

import java.util.Arrays;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;
import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public final class CssClassUtil {

	/**
	 * Delegates to the single-argument overload so it can serve as a transform, as in the varargs
	 * overload below.
	 */
	public static final Function<String, String> TO_WELL_FORMED_AND_NAMESPACED =
		new Function<String, String>() {

			@Override
			public String apply(final String dirtySuffix) {
				return asWellFormedAndNamespaced(dirtySuffix);
			}
		};

	public static final String ICON_FIXED_WIDTH = "icon-fixed-width";

	public static final String CSS_CLASS_NAMESPACE = "jc";

	@Nonnull
	public static final String getStyleForEntityType(final EntityType entityType) {

		// A name "Sales Order" yields "entity-type-sales-order"; no "jc-" namespace is added.
		return getWellformedCssClass("entity-type-", entityType.getName());
	}

	@CheckForNull
	public static final String getCssClassForToken(final HistoryToken token) {

		// The token calls the visit method for its kind, and the visitor below maps start,
		// profile, search text, entity and default pages to "page-type-..." classes.
		return token.accept(CSS_CLASS_HISTORY_TOKEN_VISIOTR);
	}

	private static final String PREFIX = CSS_CLASS_NAMESPACE + "-";

	private static final Joiner SPACE = Joiner.on(' ');

	@Nonnull
	public static final ImmutableSet<String> getCssClassesForEntityTab(final EntityTab entityTab) {

		return ImmutableSet.of(getWellformedCssClass("entity-tab-", entityTab.getName()));
	}

	@Nonnull
	private static final String getWellformedCssClass(final String prefix, final String dirtySuffix) {

		return prefix + getWellFormedCssClass(dirtySuffix);
	}

	@Nonnull
	public static final String asWellFormedAndNamespaced(final String dirtySuffix) {

		// The prefix check runs on the raw input before trimming and lower-casing, so "jc-Foo"
		// becomes "jc-foo" while " jc-foo" is prefixed again.
		if (dirtySuffix.startsWith(PREFIX)) {
			return getWellFormedCssClass(dirtySuffix);
		} else {
			return getWellformedCssClass(PREFIX, dirtySuffix);
		}
	}

	@Nonnull
	public static final String asWellFormedAndNamespaced(final String... dirtySuffixes) {

		// Null entries are dropped and the rest are namespaced and joined by single spaces:
		// ("a_b", null, "jc-c") gives "jc-a-b jc-c", and an empty array gives "".
		return SPACE.join(FluentIterable.from(Arrays.asList(dirtySuffixes)).filter(Predicates.notNull()).transform(TO_WELL_FORMED_AND_NAMESPACED).toList());
	}

	@Nonnull
	public static final String getWellFormedCssClass(String dirtyClass) {

		// Only underscores and single space characters are replaced, so "  My_Tab  Name " becomes
		// "my-tab--name"; tabs pass through unchanged.
		return dirtyClass.trim().toLowerCase().replaceAll("_", "-").replaceAll(" ", "-");
	}

	@Nonnull
	public static final String getAppColorClass(final CoreApp app) {

		return "app-" + app.getSimpleName() + "-color";
	}

	@Nonnull
	public static final String getAppBgColorClass(final CoreApp app) {

		return "app-" + app.getSimpleName() + "-bg-color";
	}

	private static final DefaultHistoryTokenVisitor<String> CSS_CLASS_HISTORY_TOKEN_VISIOTR = new DefaultHistoryTokenVisitor<String>() {

		@Override
		public String visitDefault(final HistoryToken historyToken) {

			return "page-type-default";
		}

		@Override
		public String visitStart(final HistoryToken historyToken) {

			return "page-type-start";
		}

		@Override
		public String visitProfile(final HistoryToken historyToken) {

			return "page-type-profile";
		}

		@Override
		public String visitSearchText(final HistoryToken historyToken) {

			return "page-type-search";
		}

		@Override
		public String visitEntity(final HistoryToken historyToken) {

			return "page-type-entity";
		}
	};
}
