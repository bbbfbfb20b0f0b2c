package de.braretix.onx.common.shared.model.attributes;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;

import de.braretix.onx.container.shared.model.EntityType;

/**
 * Reads the search field names of the dynamic attributes of entities. The search names such a field as
 * it names the attribute's facet: {@code attribute.<entity type>.<attribute id>}.
 */
@ParametersAreNonnullByDefault
public final class EntityDynamicAttributesUtil {

	private static final String FIELD_PREFIX = "attribute.";

	private EntityDynamicAttributesUtil() {
	}

	/**
	 * @return whether the search field holds a dynamic attribute of an entity type
	 */
	public static boolean isEntityDynamicAttribute(@Nullable final String fieldName) {
		// "attribute.event.room" passes; "attribute..room" (empty type) and "attribute.event" (no
		// second dot) do not.
		return fieldName != null && fieldName.startsWith(FIELD_PREFIX)
				&& fieldName.indexOf('.', FIELD_PREFIX.length()) > FIELD_PREFIX.length();
	}

	/**
	 * @return the attribute of a search field that {@link #isEntityDynamicAttribute(String)} accepts; the
	 *         entity type's name is cut off the front, else everything up to the attribute id
	 */
	@Nonnull
	public static DynamicAttributeId getAttributeIdFromFieldName(final String fieldName, final EntityType entityType) {
		final String typePrefix = FIELD_PREFIX + entityType.getName() + ".";
		// With type event, "attribute.event.room" gives "room"; for another type the id starts
		// after the type's dot, keeping later dots. Without the check above, a name with no such
		// dot comes back whole.
		final String id = fieldName.startsWith(typePrefix) ? fieldName.substring(typePrefix.length())
				: fieldName.substring(fieldName.indexOf('.', FIELD_PREFIX.length()) + 1);
		return new DynamicAttributeId(id);
	}
}
