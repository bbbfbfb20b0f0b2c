package de.braretix.onx.common.business;

import de.braretix.onx.container.shared.i18n.EntityMessages;
import de.braretix.onx.container.shared.model.EntityType;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;

/**
 * The texts of the GWT i18n interfaces ({@code Constants}, {@code Messages}) on the server, in a
 * user's language.
 */
@ParametersAreNonnullByDefault
public interface I18nService {

	/**
	 * @param i18nInterface an i18n interface, e.g. {@code BasicConstants}
	 * @param locale the language code, e.g. {@code de}; {@code null} for the default texts
	 * @return an implementation whose methods answer the texts in that language
	 */
	@Nonnull
	<T> T createProxy(Class<T> i18nInterface, @Nullable String locale);

	/**
	 * Like {@link #createProxy(Class, String)}, but a text under {@code keyPrefix.key} takes
	 * precedence over the one under {@code key}.
	 *
	 * @param i18nInterface an i18n interface
	 * @param keyPrefix the prefix of the specific keys
	 * @param locale the language code
	 * @return the implementation
	 */
	@Nonnull
	<T> T createProxy(Class<T> i18nInterface, String keyPrefix, @Nullable String locale);

	/**
	 * The entity texts for an entity type: a text under {@code <type name>.key} takes precedence
	 * over the one under {@code key}.
	 *
	 * @param locale the language code
	 */
	@Nonnull
	default EntityMessages getEntityMessagesByEntityType(final EntityType type, @Nullable final String locale) {
		return createProxy(EntityMessages.class, type.getName(), locale);
	}
}
