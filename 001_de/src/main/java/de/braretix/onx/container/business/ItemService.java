package de.braretix.onx.container.business;

import com.google.common.collect.ImmutableMap;

import de.braretix.onx.container.shared.model.GlobalId;
import de.braretix.onx.container.shared.model.ItemId;
import de.braretix.onx.container.shared.server.model.Item;

import java.util.Set;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;
import javax.annotation.ParametersAreNonnullByDefault;

/**
 * Loads items of any type by their ids, as the parents of content (albums, feeds, ...) are given.
 * The stored items are the entities.
 */
@ParametersAreNonnullByDefault
public interface ItemService {

	/**
	 * The item of the id, null if there is none.
	 */
	@CheckForNull
	Item<? extends ItemId> getById(ItemId id);

	/**
	 * The item of the id.
	 *
	 * @throws de.braretix.onx.common.business.InvalidIDException if there is none
	 */
	@Nonnull
	Item<? extends GlobalId> getByIdNonNull(GlobalId id);

	/**
	 * The items of the ids; ids without item are left out.
	 */
	@Nonnull
	ImmutableMap<GlobalId, Item<? extends GlobalId>> getByIds(Set<? extends GlobalId> ids);
}
