/*
 * Async callback for a join call that, on success, may open a popup for joining child entities and
 * then passes the result to the runAfter hook. The popup is only considered when the call was not
 * a join request and the client entity config for the entity's type enables it.
 */
package de.braretix.onx.common.presentation.client.ui.components;

import com.ellebex.toro.common.presentation.client.ErrorHandlingAsyncCallback;
import com.ellebex.toro.util.client.HostPropertiesMediator;

import de.braretix.onx.common.presentation.client.ClientFactory;
import de.braretix.onx.container.presentation.client.ui.JoinChildEntityPopup;
import de.braretix.onx.container.shared.model.EntityId;
import de.braretix.onx.container.shared.model.EntityInfo;
import de.braretix.onx.container.shared.model.EntityType;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;

/**
 * Callback for joining an entity.
 * <p>
 * If configured for the entity type, the user is offered
 * to join child-entities as well in a Popup.
 *
 */
@ParametersAreNonnullByDefault
public class JoinEntityCallback<T> extends ErrorHandlingAsyncCallback<T> {

    /**
     * True suppresses the child-join popup in handleSuccess.
     */
    private final boolean _joinRequest;

    private final EntityInfo _entity;

    public JoinEntityCallback(final ClientFactory clientFactory, final boolean joinRequest, final EntityInfo entity) {
        super(clientFactory);
        _joinRequest = joinRequest;
        _entity = entity;
    }

    @Override
    public void handleSuccess(final T result) {
        // Checked before runAfter, so the popup is opened before any subclass work runs.
        if (!_joinRequest && HostPropertiesMediator.getClientEntityConfig(_entity.getType()).isDisplayJoinChildPopupOnJoinEntity()) {
            JoinChildEntityPopup.showIfHasChildEntityToJoin(_entity.getId(), _entity.getType());
        }
        runAfter(result);
    }

    /**
     * Receives the result after the optional popup; empty by default, so subclasses override it
     * rather than handleSuccess.
     */
    protected void runAfter(@Nullable final T result) {
        // hook method for subclasses
    }

}
