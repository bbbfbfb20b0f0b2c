/*
 * Shows a multi-wiki presenter in a fullscreen view created by the component factory, with this
 * presenter bound as the view's Presenter. show renders the inherited wiki content into the
 * fullscreen view's container and then displays it. Closing is blocked while there are unsaved
 * changes: a notification asks the user to save or discard, and the view stays open. Otherwise the
 * view is hidden and the parent is told through its callback.
 */
package de.braretix.onx.multiwiki.presentation.client.ui.presenters;

import com.ellebex.toro.client.event.GlobalEventManager;
import com.ellebex.toro.client.mediator.HistoryManager;

import de.braretix.onx.common.presentation.client.ui.FullscreenView;
import de.braretix.onx.common.presentation.client.ui.editor.EditorClientFactory;
import de.braretix.onx.container.shared.i18n.EntityConstants;
import de.braretix.onx.container.shared.model.EntityId;
import de.braretix.onx.multiwiki.presentation.client.MultiWikiComponentFactory;
import de.braretix.onx.multiwiki.presentation.shared.MultiWikiControllerAsync;
import de.braretix.onx.multiwiki.shared.i18n.MultiWikiMessages;
import de.braretix.onx.multiwiki.shared.model.MultiWikiClientModel;

import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public class MultiWikiFullscreenPresenter extends MultiWikiPresenter implements FullscreenView.Presenter {

    private final MultiWikiComponentFactory _componentFactory;

    /**
     * Called only after a close that succeeds, once the fullscreen view has been hidden.
     */
    private final FullscreenView.OnFullscreenClosedCallback _parentCallback;

    private final FullscreenView _fullscreenView;

    public MultiWikiFullscreenPresenter(final FullscreenView.OnFullscreenClosedCallback onCloseCallback,
                                        final MultiWikiComponentFactory componentFactory, EntityConstants entityConstants, MultiWikiControllerAsync controller,
                                        EditorClientFactory editorFactory, final MultiWikiClientModel wiki, final EntityId parentId,
                                        final String toolbar, final boolean canSearch, final HistoryManager historyManager,
                                        final GlobalEventManager globalEventManager, final MultiWikiMessages i18n) {
        super(componentFactory, entityConstants, controller, editorFactory, wiki, parentId, toolbar, canSearch, historyManager, globalEventManager, i18n);
        _componentFactory = componentFactory;
        _parentCallback = onCloseCallback;

        // Created after the superclass constructor and the fields, with this presenter as its
        // Presenter; show and onClose both depend on it.
        _fullscreenView = componentFactory.multiWikiFullscreenView(this);
    }

    @Override
    public void onClose() {
        // With unsaved changes, the method only adds a notification and returns, so neither hide
        // nor the parent callback runs.
        if (isDirty()) {
            _componentFactory.overlayNotificationListPresenter().addNotification(
                _componentFactory.multiWikiMessages().saveOrDiscardChanges());
            return;
        }

        // The view is hidden before the parent callback runs, so the parent reacts to a view that
        // is already closed.
        _fullscreenView.hide();
        _parentCallback.handleFullscreenClosed();
    }

    public void show() {
        // Content is placed in the container first so the view is filled when it appears.
        super.showIn(_fullscreenView.getContentContainer());
        _fullscreenView.show();
    }

}
