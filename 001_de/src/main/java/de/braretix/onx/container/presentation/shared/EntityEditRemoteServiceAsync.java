/*
 * Client-side asynchronous mirror of the entity-edit RPC service, keeping the method name and
 * moving the result into an AsyncCallback as GWT requires.
 */
package de.braretix.onx.container.presentation.shared;

import com.google.gwt.user.client.rpc.AsyncCallback;

import de.braretix.onx.container.presentation.shared.model.entityedit.AbstractEntityEditModel;
import de.braretix.onx.container.shared.model.EditEntityHistoryTokenTabName;
import de.braretix.onx.container.shared.model.EntityId;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;

/**
 * Async counterpart of {@link EntityEditRemoteService}.
 *
 */
@ParametersAreNonnullByDefault
public interface EntityEditRemoteServiceAsync {

	/**
	 * Arguments match the synchronous getEditModel; the callback receives the
	 * AbstractEntityEditModel, or the ServiceException through onFailure.
	 */
	void getEditModel(EntityId entityId, @Nullable EditEntityHistoryTokenTabName tab, @Nullable EntityId parentId,
			AsyncCallback<AbstractEntityEditModel> callback);

}
