package de.braretix.onx.common.shared.i18n;

import de.braretix.onx.common.shared.model.attributes.DynamicAttributeId;
import de.braretix.onx.container.shared.model.EntityType;

import javax.annotation.Nonnull;

/**
 * The parts of the text keys that depend on the entity type, shared by the client's and the
 * server's dynamic texts: the texts of a type are the common entity texts with the key part of the
 * type appended ({@code entity/event}), the texts of a type's attribute sit below
 * {@code Entity/Attributes/<type>/<attribute>}.
 */
public final class EntityTranslationUtil {

	/** Separates the parts of a key. */
	public static final String SEPARATOR = "/";

	private EntityTranslationUtil() {
	}

	/**
	 * The key suffix of the texts of the entity type ({@code /event}).
	 */
	@Nonnull
	public static String getEntityTypeKeyPart(@Nonnull final EntityType type) {
		// Starts with the separator so it can be appended to the common key. For example, type
		// event gives "/event".
		return SEPARATOR + type.getName();
	}

	/**
	 * The key part of the texts of one attribute of the entity type ({@code event/room}).
	 */
	@Nonnull
	public static String getEntityTypeAttributesKeyPart(@Nonnull final EntityType type,
			@Nonnull final DynamicAttributeId attributeId) {
		// Has no leading separator, unlike getEntityTypeKeyPart, because it follows a prefix that
		// already ends in one.
		return type.getName() + SEPARATOR + attributeId.getId();
	}

	/**
	 * The full key of the text of one option value of a selection attribute of the entity type
	 * ({@code Entity/Attributes/event/room/values/A1}), as the client keys it.
	 */
	@Nonnull
	public static String getDynamicOptionTranslationKey(@Nonnull final EntityType type,
			@Nonnull final DynamicAttributeId attributeId, @Nonnull final String value) {
		// For example, type event, attribute room and value A1 give
		// "Entity/Attributes/event/room/values/A1". The value is used as it is, so a value
		// containing "/" adds key levels.
		return "Entity/Attributes/" + getEntityTypeAttributesKeyPart(type, attributeId) + "/values/" + value;
	}
}
