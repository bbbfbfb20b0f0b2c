/*
 * Presents the "my drafts" menu entry, which shows the count from getMyDraftCount in its label.
 * The entry is hidden when auto-hide is on and the count is zero. The count is fetched once on
 * construction and again for each entity, version or title change event received while the view is
 * attached. Each fetch answers asynchronously and then refreshes the label and visibility.
 */
package de.braretix.onx.menu.presentation.client.presenter;

import com.ellebex.toro.client.event.EventListener;
import com.ellebex.toro.client.mediator.I18nMediator;
import com.ellebex.toro.common.presentation.client.ErrorHandlingAsyncCallback;
import com.google.common.base.MoreObjects;

import de.braretix.onx.common.presentation.client.ClientFactory;
import de.braretix.onx.common.presentation.client.events.ClientEvent;
import de.braretix.onx.common.presentation.client.events.EventManager;
import de.braretix.onx.container.presentation.client.EntityChangedEvent;
import de.braretix.onx.container.presentation.client.EntityTitleChangedEvent;
import de.braretix.onx.container.presentation.client.EntityVersionChangedEvent;
import de.braretix.onx.menu.presentation.client.ui.MyEntityDraftsMenuView;
import de.braretix.onx.menu.shared.model.ExpandStatus;
import de.braretix.onx.multiwiki.presentation.client.MultiWikiVersionChangedEvent;

import javax.annotation.Nonnull;
import javax.annotation.ParametersAreNonnullByDefault;

public class MyEntityDraftsMenuPresenterImpl
    implements
        de.braretix.onx.menu.presentation.client.ui.MyEntityDraftsMenuView.MyEntityDraftsMenuPresenter {

    private final EventManager.EventManagerHelper _eventing;

    private final MyEntityDraftsMenuView _view;

    private final ClientFactory _clientFactory;

    private final boolean _autoHide;

    private int _draftCount;

    @ParametersAreNonnullByDefault
    public MyEntityDraftsMenuPresenterImpl(final ClientFactory factory, final boolean autoHide,
            final ExpandStatus expandStatus, final boolean hasChildren) {
        _clientFactory = factory;
        _eventing = new EventManager.EventManagerHelper(factory.eventManager());
        _autoHide = autoHide;
        // Zeroed before buildLabel runs so the first label carries no count; the view keeps that
        // label until the first fetch answers.
        _draftCount = 0;
        // The view is created through the factory with this presenter passed in, then updateData
        // asks for the real count.
        _view = factory.menuFactory().myDraftsMenuView(this, buildLabel(), expandStatus, hasChildren);
        updateData();
    }

    @Nonnull
    private String buildLabel() {
        final String label = I18nMediator.getEntityConstantsByEntityType(null).myDrafts();
        // Example: with 3 drafts the label is the constant text followed by " (3)"; with 0 it is
        // the plain text.
        return _draftCount > 0
            ? label + " (" + _draftCount + ")"
            : label;
    }

    protected void updateView() {
        _view.setLabel(buildLabel());
        // Hidden only when auto-hide is on and the count is 0; without auto-hide this always shows
        // it.
        _view.setVisible(!_autoHide || _draftCount > 0);
    }

    @Override
    public void viewAttached() {
        // One listener serves all four event types, and each event triggers a fresh count request.
        final EventListener<ClientEvent> eventListener = new EventListener<ClientEvent>() {

            @Override
            public void handleEvent(final ClientEvent event) {
                updateData();
            }
        };
        // Registered through the helper so viewDetached can remove them all at once; attaching
        // again registers them anew.
        _eventing.registerListener(EntityVersionChangedEvent.class, eventListener);
        _eventing.registerListener(MultiWikiVersionChangedEvent.class, eventListener);
        _eventing.registerListener(EntityChangedEvent.class, eventListener);
        _eventing.registerListener(EntityTitleChangedEvent.class, eventListener);
    }

    @Override
    public void viewDetached() {
        _eventing.onUnloadRemoveHandlersFromManager();
    }

    @Override
    public MyEntityDraftsMenuView getView() {
        return _view;
    }

    protected void updateData() {
        _clientFactory.entityVersionFactory().controller().getMyDraftCount(
            new ErrorHandlingAsyncCallback<Integer>() {

                @Override
                public void handleSuccess(final Integer result) {
                    // A null count is treated as 0.
                    _draftCount = MoreObjects.firstNonNull(result, 0);
                    updateView();
                }
            });
    }
}
