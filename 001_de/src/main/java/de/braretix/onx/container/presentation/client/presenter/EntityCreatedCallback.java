package de.braretix.onx.container.presentation.client.presenter;

import de.braretix.onx.container.shared.model.EditEntityHistoryTokenTabName;
import de.braretix.onx.container.shared.model.EntityId;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Told when an entity has been created or its base data saved: the entity and the tab to continue with, or no tab
 * to finish.
 */
public interface EntityCreatedCallback {

	/**
	 * A null nextTab means finish; otherwise editing of entityId goes on in that tab.
	 */
	void call(@Nonnull EntityId entityId, @Nullable EditEntityHistoryTokenTabName nextTab);
}
