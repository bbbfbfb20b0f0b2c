package de.braretix.onx.common.presentation.client.ui.selectLink;

import com.google.gwt.user.client.Command;
import com.google.gwt.user.client.rpc.AsyncCallback;

import de.braretix.onx.common.presentation.client.ClientFactory;
import de.braretix.onx.container.shared.model.EntityId;

import java.util.List;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public interface SelectLinkInterface {
  /**
   * Shows a modal dialog for choosing a link; callback receives the chosen link.
   */
  void showLinkPopup(ClientFactory clientFactory, @Nullable EntityId currentEntityId, String oldHref,
          @Nullable List<String> anchors, AsyncCallback<SelectedLink> callback, @Nullable Command cancelCallback);

  /**
   * Create a SelectLinkWidgetImpl
   * If currentEntityId is not null, it uses this to create a popup with entity always set to currentEntityId
   * If currentEntityId is null, it gets the current entity and creates the popup for this entity.
   *   If there is no current entity, a widget without entity is created
   * <p/>
   * This is async because we need to fetch the details of the entity.
   */
  void createLinkPopupWidget(ClientFactory clientFactory, @Nullable EntityId currentEntityId,
                             @Nullable String oldHref, @Nullable List<String> anchors,
                             @Nullable AsyncCallback<SelectedLink> callback, @Nullable Command cancelCallback,
                             AsyncCallback<SelectLinkWidgetImpl> onWidgetCreated);
}
