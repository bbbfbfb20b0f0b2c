/*
 * Start configuration fields holding an optional entity id, converting between the stored text and
 * an Optional so that a missing id is kept as absent.
 */
package de.braretix.onx.common.presentation.shared.config;

import com.google.common.base.Optional;

import de.braretix.onx.common.shared.util.StringUtil;
import de.braretix.onx.container.shared.model.EntityId;

import javax.annotation.Nonnull;

/**
 * Enum defining all {@link StartConfigurationField} for {@link EntityId}s
 */
public enum OptionalEntityIdStartConfigurationField implements StartConfigurationField<Optional<EntityId>> {
	CURRENT_LAYOUT_ENTITY_ID("currentLayoutEntityId"),
	DOMAIN_ENTITY_ID("domainEntityId");

	private final String _name;

	private OptionalEntityIdStartConfigurationField(@Nonnull final String name) {
		_name = name;
	}

	@Override
	public Optional<EntityId> convertFromString(String s) {
		// Blank input maps to absent without calling the parser.
		if(StringUtil.isBlank(s)) {
			return Optional.absent();
		}
		// A null result from parsing also becomes absent.
		return Optional.fromNullable(EntityId.parse(s));
	}

	@Override
	public String convertToString(Optional<EntityId> t) {
		// Only the numeric id is written, for example an id of 42 becomes "42"; absent becomes the
		// empty string.
		return t.isPresent() ? Long.toString(t.get().getId()) : "";
	}

	@Override
	public String getName() {
		return _name;
	}
}
