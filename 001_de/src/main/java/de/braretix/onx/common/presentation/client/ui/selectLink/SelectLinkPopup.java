/*
 * Wraps a SelectLinkWidget in a modal dialog titled with the localized select-link text. The
 * widget reports a chosen link, a failure or a cancel. Each outcome is forwarded to the matching
 * caller callback, and then the dialog hides itself.
 */
package de.braretix.onx.common.presentation.client.ui.selectLink;

import com.ellebex.toro.client.mediator.I18nMediator;
import com.google.gwt.user.client.Command;
import com.google.gwt.user.client.rpc.AsyncCallback;

import de.braretix.onx.common.presentation.client.ClientFactory;
import de.braretix.onx.common.presentation.client.ui.JCDialogBox;
import de.braretix.onx.container.shared.model.EntityId;
import de.braretix.onx.wikieditor.shared.i18n.WikiEditorConstants;

import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public class SelectLinkPopup extends JCDialogBox {
  
  private final static WikiEditorConstants WIKI_EDITOR = I18nMediator.WIKI_EDITOR;

  private final SelectLinkWidget _selectLinkWidget;

  SelectLinkPopup(@Nonnull final ClientFactory clientFactory,
                  @Nullable EntityId maybeCurrentEntityId,
                  final String oldHref,
                  @Nonnull final List<String> anchors,
                  final AsyncCallback<SelectedLink> callback,
                  @Nullable final Command cancelCallback) {
    super(false, false, WIKI_EDITOR.selectLink());

    // The glass layer covers the page behind the dialog while a link is chosen.
    setGlassEnabled(true);

    // These wrapper callbacks make the dialog hide after every outcome; the success and cancel
    // paths skip a null caller callback.
    _selectLinkWidget = new SelectLinkWidget(clientFactory, maybeCurrentEntityId, oldHref, anchors, new AsyncCallback<SelectedLink>() {

      @Override
      public void onSuccess(SelectedLink link) {
        if (callback != null) {
          callback.onSuccess(link);
        }
        SelectLinkPopup.this.hide();
      }

      @Override
      public void onFailure(Throwable caught) {
        callback.onFailure(caught);
        SelectLinkPopup.this.hide();
      }

    }, new Command() {

      @Override
      public void execute() {
        if (cancelCallback != null) {
          cancelCallback.execute();
        }
        // The dialog hides even when no cancel callback was supplied.
        SelectLinkPopup.this.hide();
      }
    });

    // The widget's width is fixed because its real content is loaded asynchronously.
    _selectLinkWidget.setWidth("450px");
    setContent(_selectLinkWidget);
  }
}
