/*
 * Synchronous GWT RPC contract behind the entity-edit pages, answering a single call with the edit
 * model for an entity.
 */
package de.braretix.onx.container.presentation.shared;

import com.ellebex.toro.common.shared.model.ServiceException;
import com.google.gwt.user.client.rpc.RemoteService;

import de.braretix.onx.container.presentation.shared.model.entityedit.AbstractEntityEditModel;
import de.braretix.onx.container.shared.model.EditEntityHistoryTokenTabName;
import de.braretix.onx.container.shared.model.EntityId;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;

import org.gwtwidgets.server.spring.GWTRequestMapping;

/**
 * RPC service to provide data for the entity-edit pages,
 * including {@link AbstractEntityEditModel}.
 *
 */
@ParametersAreNonnullByDefault
@GWTRequestMapping("/entityEdit")
public interface EntityEditRemoteService extends RemoteService {

	String URL = "/entityEdit";

	@Nonnull
	AbstractEntityEditModel getEditModel(EntityId entityId, @Nullable EditEntityHistoryTokenTabName tab, @Nullable EntityId parentId) throws ServiceException;


}
