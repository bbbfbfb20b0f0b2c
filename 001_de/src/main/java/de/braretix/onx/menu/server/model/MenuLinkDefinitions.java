package de.braretix.onx.menu.server.model;

import com.github.gwtbootstrap.client.ui.constants.IconType;
import com.google.common.base.Splitter;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;

import de.braretix.onx.container.shared.model.EntityType;
import de.braretix.onx.menu.shared.model.ExpandStatus;
import de.braretix.onx.menu.shared.model.MenuLinkLevel;
import de.braretix.onx.menu.shared.model.StaticMenuLink;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nonnull;
import javax.annotation.ParametersAreNonnullByDefault;

/**
 * Reads the page menu links from their setting. Links are separated by {@code ;}, the parts of a
 * link by {@code |}: first the kind and its argument, then {@code key=value} options, e.g.
 * {@code static START_PAGE | level=0 | expand=ALWAYS_EXPANDED; myContents group | roles=USER,ADMIN;
 * custom https://example.org | icon=LINK | text.de=Beispiel | text.en=Example}. The kinds are
 * {@code static} (a {@link StaticMenuLink} name), {@code myContents}, {@code allEntities},
 * {@code subscribedPages} (an entity type) and {@code custom} (an address). Options: {@code level}
 * (default 0), {@code expand} (an {@link ExpandStatus}, default DEFAULT), {@code roles} (platform
 * role names, default all), {@code icon} (a gwt-bootstrap IconType), {@code text.<language>}.
 */
@ParametersAreNonnullByDefault
public final class MenuLinkDefinitions {

	/** The roles that see a link without {@code roles} option. */
	public static final ImmutableSet<String> ALL_ROLES = ImmutableSet.of("USER", "ADMIN", "SUPERADMIN");

	/**
	 * Results are trimmed and empty pieces dropped, so spaces around separators and a trailing ';'
	 * or '|' add nothing.
	 */
	private static final Splitter LINKS = Splitter.on(';').trimResults().omitEmptyStrings();
	private static final Splitter PARTS = Splitter.on('|').trimResults().omitEmptyStrings();
	private static final Splitter LIST = Splitter.on(',').trimResults().omitEmptyStrings();

	private MenuLinkDefinitions() {
	}

	/**
	 * The links of the setting, in their order.
	 *
	 * @throws IllegalArgumentException for a link that does not follow the form
	 */
	@Nonnull
	public static ImmutableList<MenuLinkDefinition> parse(final String setting) {
		final ImmutableList.Builder<MenuLinkDefinition> result = ImmutableList.builder();
		for (final String link : LINKS.split(setting)) {
			result.add(parseLink(link));
		}
		return result.build();
	}

	@Nonnull
	private static MenuLinkDefinition parseLink(final String link) {
		final List<String> parts = PARTS.splitToList(link);
		// Split at the first run of whitespace only: "static START_PAGE" gives kind "static" and
		// argument "START_PAGE"; later spaces stay in the argument.
		final String[] head = parts.get(0).split("\\s+", 2);
		// A kind alone, e.g. "static", has no argument and is refused.
		if (head.length < 2) {
			throw new IllegalArgumentException("menu link without argument: " + link);
		}
		final String kind = head[0];
		final String argument = head[1].trim();
		final Map<String, String> options = new HashMap<>();
		final ImmutableMap.Builder<String, String> texts = ImmutableMap.builder();
		for (final String option : parts.subList(1, parts.size())) {
			final int eq = option.indexOf('=');
			// Refuses both a missing '=' (-1) and an empty key ("=x", 0); an empty value after '='
			// is accepted.
			if (eq <= 0) {
				throw new IllegalArgumentException("menu link option without value: " + option);
			}
			final String key = option.substring(0, eq).trim();
			final String value = option.substring(eq + 1).trim();
			// "text.de=Beispiel" goes into texts under "de"; other options go into options, where
			// a repeated key keeps its last value, while a repeated text language makes
			// texts.build() throw IllegalArgumentException.
			if (key.startsWith("text.")) {
				texts.put(key.substring("text.".length()), value);
			} else {
				options.put(key, value);
			}
		}
		// An explicit roles option replaces ALL_ROLES entirely.
		final ImmutableSet<String> roles = options.containsKey("roles") ? ImmutableSet.copyOf(LIST.split(options.get("roles"))) : ALL_ROLES;
		// Read for every kind; a bad number or name throws NumberFormatException or
		// IllegalArgumentException, both IllegalArgumentExceptions as parse promises.
		final MenuLinkLevel level = new MenuLinkLevel(Integer.parseInt(options.getOrDefault("level", "0")),
				ExpandStatus.valueOf(options.getOrDefault("expand", ExpandStatus.DEFAULT.name())));
		// Read for every kind with LINK as default, though only subscribedPages and custom use it.
		final IconType icon = IconType.valueOf(options.getOrDefault("icon", IconType.LINK.name()));
		// Kind names, like the enum names in the argument, match only in exact case.
		switch (kind) {
			case "static":
				return new StaticMenuLinkDefinition(StaticMenuLink.valueOf(argument), roles, level);
			case "myContents":
				return new MyContentsMenuLinkDefinition(EntityType.valueOf(argument), roles, level);
			case "allEntities":
				return new AllEntitiesMenuLinkDefinition(EntityType.valueOf(argument), roles, level);
			case "subscribedPages":
				return new MySubscribedPagesMenuLinkDefinition(EntityType.valueOf(argument), icon, roles, level);
			case "custom":
				// The argument is the address as written; with no text.<language> option the
				// constructor throws.
				return new CustomMenuLinkDefinition(texts.build(), icon, argument, roles, level);
			default:
				throw new IllegalArgumentException("unknown kind of menu link: " + link);
		}
	}
}
