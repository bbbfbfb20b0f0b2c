package de.braretix.onx.common.shared.util;

import de.braretix.onx.container.shared.model.EntityId;

import javax.annotation.CheckForNull;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;

/**
 * Recognizes links to entity pages ({@code #entity.<id>}, alone or after an address).
 */
@ParametersAreNonnullByDefault
public final class EntityLinkUtil {

	private EntityLinkUtil() {
	}

	/**
	 * @return the entity the link points to, null if the link is no entity link
	 */
	@CheckForNull
	public static EntityId parseEntityLink(@Nullable final String href, final TokenUtil tokenUtil) {
		if (href == null) {
			return null;
		}
		// The first '#' starts the fragment, so both "#entity.5" and a full address ending in it
		// are recognized.
		final int hashIndex = href.indexOf('#');
		if (hashIndex < 0) {
			return null;
		}
		try {
			final HistoryTokenParser parsed = tokenUtil.parse(href.substring(hashIndex));
			// Other tokens and an entity token without an id are not entity links.
			if (parsed.getToken() != HistoryToken.ENTITY || parsed.getParams().isEmpty()) {
				return null;
			}
			final Long id = parsed.getParams().get(0).asLong();
			// An empty id parameter gives null, so no EntityId is built.
			return id == null ? null : new EntityId(id.longValue());
		} catch (final TokenUtil.TokenParseException | NumberFormatException e) {
			return null;
		}
	}
}
