/*
 * Provides the link selection UI in two forms. showLinkPopup opens a modal dialog directly.
 * createLinkPopupWidget first finds the entity: it uses an explicit id if given, otherwise the
 * cached current entity, otherwise none. It then builds a configured SelectLinkWidgetImpl and
 * hands it to onWidgetCreated. Fetching entity details is asynchronous, so the widget only ever
 * arrives through that callback and not as a return value.
 */
package de.braretix.onx.common.presentation.client.ui.selectLink;

import com.ellebex.toro.common.presentation.client.ErrorHandlingAsyncCallback;
import com.google.gwt.user.client.Command;
import com.google.gwt.user.client.rpc.AsyncCallback;

import de.braretix.onx.common.presentation.client.ClientFactory;
import de.braretix.onx.container.presentation.client.EntityMediator;
import de.braretix.onx.container.shared.model.EntityDetails;
import de.braretix.onx.container.shared.model.EntityDetailsNotVisibleException;
import de.braretix.onx.container.shared.model.EntityDetailsPublicData;
import de.braretix.onx.container.shared.model.EntityId;

import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public class SelectLinkImpl implements SelectLinkInterface {
  @Override
  public void showLinkPopup(ClientFactory clientFactory, EntityId currentEntityId, String oldHref, List<String> anchors,
          AsyncCallback<SelectedLink> callback, Command cancelCallback) {
    final SelectLinkPopup popup =
            new SelectLinkPopup(clientFactory, currentEntityId, oldHref, anchors, callback, cancelCallback);
    popup.show();
  }

  @Override
  public void createLinkPopupWidget(final ClientFactory clientFactory,
                                    @Nullable EntityId currentEntityId,
                                    @Nullable final String oldHref,
                                    @Nullable final List<String> anchors,
                                    @Nullable final AsyncCallback<SelectedLink> callback,
                                    @Nullable final Command cancelCallback,
                                    @Nonnull final AsyncCallback<SelectLinkWidgetImpl> onWidgetCreated) {
    // Both fetch paths share this callback, so success and the not-visible fallback lead to the
    // same widget creation.
    final ErrorHandlingAsyncCallback<EntityDetails> loadEntityCallback = new ErrorHandlingAsyncCallback<EntityDetails>() {

      @Override
      public void handleSuccess(EntityDetails result) {
        createSelectLinkWidget(clientFactory, result, oldHref, anchors, callback, cancelCallback,
                onWidgetCreated);
      }

      @Override
      public void handleFailure(Throwable cause) {
        // The exception object itself is passed as the entity, because it also serves as the
        // public-data model.
        if (cause instanceof EntityDetailsNotVisibleException) {
          // if given details are not visible at the moment, we use
          // the reduced details fetched instead of the larger set
          // which was requested.
          createSelectLinkWidget(clientFactory, ((EntityDetailsNotVisibleException) cause), oldHref, anchors,
                  callback, cancelCallback, onWidgetCreated);
          return;
        }
        // Any other failure goes to the base error handling, and onWidgetCreated is not invoked on
        // this path.
        super.handleFailure(cause);
      }
    };

    // There are three cases: no id with a current entity loads it from cache, no id without a
    // current entity builds a widget with no entity, and an explicit id loads that entity.
    if (currentEntityId == null) {
      if (EntityMediator.getInstance().getCurrentEntityId() != null) {
        EntityMediator.getInstance().getCurrentEntityCached(loadEntityCallback);
      } else {
        // without a current entity id we create the SelectLinkWidgetImpl
        // without any entity given
        createSelectLinkWidget(clientFactory, null, oldHref, anchors, callback, cancelCallback, onWidgetCreated);
      }
    } else {
      // An explicit id always takes precedence over the current entity.
      EntityMediator.getInstance().getDetailsById(currentEntityId, loadEntityCallback);
    }
  }

  private void createSelectLinkWidget(@Nonnull ClientFactory clientFactory,
                                      @Nullable EntityDetailsPublicData entity,
                                      @Nullable String oldHref,
                                      @Nonnull List<String> anchors,
                                      @Nullable AsyncCallback<SelectedLink> callback,
                                      Command cancelCallback,
                                      @Nonnull AsyncCallback<SelectLinkWidgetImpl> onWidgetCreated) {
    // The callbacks are attached after construction, and onWidgetCreated receives the widget
    // synchronously within this call.
    SelectLinkWidgetImpl w = new SelectLinkWidgetImpl(clientFactory, entity, oldHref, anchors);
    w.setCallback(callback);
    w.setCancelCallback(cancelCallback);
    onWidgetCreated.onSuccess(w);
  }
}
