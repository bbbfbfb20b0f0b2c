package de.braretix.onx.common.business;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;

import de.braretix.onx.common.shared.i18n.EntityTranslationUtil;
import de.braretix.onx.common.shared.model.attributes.DynamicAttributeId;
import de.braretix.onx.common.shared.model.attributes.DynamicEntityAttributesMessages;
import de.braretix.onx.common.shared.model.attributes.SelectOptionMessage;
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
		// The entity type's name is the key prefix, so a text under "<type name>.key" comes before
		// the one under "key".
		return createProxy(EntityMessages.class, type.getName(), locale);
	}

	/**
	 * All i18n constants and messages in one language.
	 *
	 * @param locale the language code
	 */
	@Nonnull
	default ServerLocalizedMessages getLocalizedMessages(@Nullable final String locale) {
		// Holds only this service and the locale; each of its accessors asks createProxy again
		// when it is called.
		return new ServerLocalizedMessages(this, locale);
	}

	/**
	 * The texts of an attribute of an entity type, keyed as in the client ({@code <type>/<attribute>.key}).
	 *
	 * @param locale the language code
	 */
	@Nonnull
	default DynamicEntityAttributesMessages getEntityAttributeMessages(final EntityType type, final DynamicAttributeId attributeId,
			@Nullable final String locale) {
		return createProxy(DynamicEntityAttributesMessages.class, EntityTranslationUtil.getEntityTypeAttributesKeyPart(type, attributeId),
				locale);
	}

	/**
	 * The texts of the given option values of a selection attribute, keyed as in the client
	 * ({@code Entity/Attributes/<type>/<attribute>/values/<value>.key}).
	 *
	 * @param locale the language code
	 * @return the texts by option value
	 */
	@Nonnull
	default ImmutableMap<String, SelectOptionMessage> getSelectOptionMessagesForAttribute(final EntityType type,
			final DynamicAttributeId attributeId, final ImmutableList<String> values, @Nullable final String locale) {
		// For value "v" the key prefix is "Entity/Attributes/<type>/<attribute>/values/v", so its
		// texts sit under "Entity/Attributes/<type>/<attribute>/values/v.key".
		final String attributePrefix = "Entity/Attributes/" + EntityTranslationUtil.getEntityTypeAttributesKeyPart(type, attributeId)
				+ "/values/";
		final ImmutableMap.Builder<String, SelectOptionMessage> messages = ImmutableMap.builder();
		// ImmutableMap.Builder.build throws IllegalArgumentException on a repeated key, so
		// duplicate values are collapsed first. The first occurrence sets the order, and an empty
		// list gives an empty map.
		for (final String value : ImmutableSet.copyOf(values)) {
			messages.put(value, createProxy(SelectOptionMessage.class, attributePrefix + value, locale));
		}
		return messages.build();
	}
}
