/*
 * On click, asks the entity member client service to leave the entity, with the call chosen by the
 * membership workflow read from the EntityInfo at construction. MEMBER uses leaveEntity with the
 * caller's callback directly. EVENT uses eventLeave, discards the EventMembershipChangeResult, and
 * reports plain success or failure to the same callback.
 */
package de.braretix.onx.common.presentation.client.ui;

import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.user.client.rpc.AsyncCallback;

import de.braretix.onx.common.presentation.client.ClientFactoryImpl;
import de.braretix.onx.container.presentation.shared.model.EventMembershipChangeResult;
import de.braretix.onx.container.shared.model.EntityId;
import de.braretix.onx.container.shared.model.EntityInfo;
import de.braretix.onx.container.shared.model.EntityMemberWorkflow;
import de.braretix.onx.container.shared.model.EntityType;

import javax.annotation.ParametersAreNonnullByDefault;

/**
 * A click handler to leave an entity or event (depending on the membership workflow).
 */
@ParametersAreNonnullByDefault
public final class DoLeaveEntityOrEventClickHandler implements ClickHandler {
    private final EntityId _entityId;
    private final EntityType _entityType;
    private final AsyncCallback<Void> _callback;
    /**
     * All four fields are copied from EntityInfo when the handler is built. Later changes to that
     * info do not affect what a click does.
     */
    private final EntityMemberWorkflow _workflow;

    public DoLeaveEntityOrEventClickHandler(EntityInfo entityInfo, AsyncCallback<Void> callback) {
        super();

        _entityId = entityInfo.getId();
        _entityType = entityInfo.getType();
        _workflow = entityInfo.getMemberWorkflow();

        _callback = callback;
    }

    @Override
    public void onClick(ClickEvent clickEvent) {
        // A null workflow makes this switch throw a NullPointerException on click.
        switch (_workflow) {
            case MEMBER:
                ClientFactoryImpl.INSTANCE.entityMemberClientFactory()
                    .clientService()
                    .leaveEntity(_entityId, _entityType, _callback);
                break;
            case EVENT:
                ClientFactoryImpl.INSTANCE.entityMemberClientFactory()
                    .clientService()
                    .eventLeave(_entityId, _entityType, null, new AsyncCallback<EventMembershipChangeResult>() {
                        @Override
                        public void onSuccess(EventMembershipChangeResult result) {
                            // Void callback, so null is the only success value passed on.
                            _callback.onSuccess(null);
                        }

                        @Override
                        public void onFailure(Throwable caught) {
                            _callback.onFailure(caught);
                        }
                    });
                break;
            // Any other workflow does nothing. The callback is never called, so the caller gets
            // neither success nor failure.
            default:
                break;
        }
    }

}
