package de.braretix.onx.container.shared.server.model;

import de.braretix.onx.container.shared.model.Identifiable;
import de.braretix.onx.container.shared.model.ItemId;

import javax.annotation.Nonnull;

/**
 * A loaded item of the platform (entity, album, profile, ...), as the authorization context checks
 * it.
 */
public interface Item<I extends ItemId> extends Identifiable<I> {

	/**
	 * The id of this item.
	 */
	@Override
	@Nonnull
	I getId();
}
