/*
 * Builds the entity app page opened on its version-compare tab when a history token for this
 * handler is processed, taking the entity id from the token's first parameter. That same parameter
 * also answers which item the page belongs to.
 */
package de.braretix.onx.container.presentation.client.ui.version;

import com.ellebex.toro.client.mediator.HistoryItemHandler;
import com.ellebex.toro.client.mediator.HistoryTokenState;
import com.ellebex.toro.client.mediator.PageTitleCallback;
import com.ellebex.toro.common.presentation.client.ErrorHandlingAsyncCallback;
import com.google.gwt.user.client.rpc.AsyncCallback;

import de.braretix.onx.common.presentation.client.ClientFactory;
import de.braretix.onx.container.presentation.client.ui.JustEntityAppPage;
import de.braretix.onx.container.presentation.client.ui.WidgetPartOfEntityHistoryItemHandler;
import de.braretix.onx.container.presentation.client.ui.model.SelectedTab;
import de.braretix.onx.container.shared.model.EntityId;
import de.braretix.onx.container.shared.model.GlobalId;

import java.util.List;

import javax.annotation.ParametersAreNonnullByDefault;

/**
 * Creates the entity app page with the version compare tab selected.
 */
@ParametersAreNonnullByDefault
public final class EntityVersionComparePageHandler extends WidgetPartOfEntityHistoryItemHandler {

    /**
     * Create new instance.
     * @param clientFactory
     *        the current client factory
     */
    public EntityVersionComparePageHandler(ClientFactory clientFactory) {
        super(clientFactory);
    }

    @Override
    public void createWidget(
            ClientFactory clientFactory,
            HistoryTokenState state,
            final HistoryItemHandler.WidgetCreatedCallback callback,
            PageTitleCallback titleCallback) {
        // The token's first parameter must be the numeric entity id, and it is also passed on to
        // the selected tab as a global id string.
        final EntityId entityId = new EntityId(state.getTokenIdAndParams().longParam(0));
        clientFactory.entityFactory().getJustEntityAppPage(
            entityId,
            SelectedTab.create(
                "COMPARE_ENTITY_VERSION",
                "COMPARE_ENTITY_VERSION",
                new String[] {GlobalId.asString(entityId)}
            ),
            titleCallback,
            null,
            new ErrorHandlingAsyncCallback<JustEntityAppPage>() {
                @Override
                public void handleSuccess(JustEntityAppPage result) {
                    callback.onWidgetCreated(result);
                }
            }
        );
    }

    @Override
    public Object[] getDefaultParams() {
        // No defaults are given, so createWidget relies on the token to supply the parameter at
        // index 0.
        return null;
    }

    @Override
    public String getParamTypes() {
        // This is the parameter signature the token is parsed with, and it has to stay consistent
        // with the single long read at index 0 here and in getItemIdOfWidget.
        return "L";
    }

    @Override
    public void getItemIdOfWidget(List<?> params, AsyncCallback<GlobalId> callback) {
        // Answers synchronously from the parsed parameters, with no server call, by casting the
        // first entry to Long.
        callback.onSuccess(new EntityId((Long) params.get(0)));
    }
}
