/*
 * Adds a search icon to the navigation bar that opens a modal search dialog on each click. Each
 * click asks the client factory for a new search widget presenter and wraps its view in a fresh
 * dialog box. Closing the dialog, whether by Escape, by clicking outside or by code, first cancels
 * the presenter's pending suggestions. An optional extra style is passed on to the suggestion
 * popup of that dialog's suggest box.
 */
package de.braretix.onx.searchnew.presentation.client.ui;

import com.github.gwtbootstrap.client.ui.NavWidget;
import com.google.gwt.aria.client.Roles;
import com.google.gwt.event.dom.client.KeyCodes;
import com.google.gwt.user.client.Event;
import com.google.gwt.user.client.ui.DialogBox;
import com.google.gwt.user.client.ui.SimplePanel;

import de.braretix.onx.common.presentation.client.ClientFactory;
import de.braretix.onx.common.presentation.client.ui.JCSuggestBox;
import de.braretix.onx.common.shared.util.StringUtil;
import de.braretix.onx.container.presentation.client.ui.SearchWidgetView;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public class SearchIconWidget extends NavWidget {

  private final ClientFactory _clientFactory;

  public SearchIconWidget(ClientFactory clientFactory,
      @Nullable String additionalSuggestBoxStyle) {
    _clientFactory = clientFactory;

    setCustomIconStyle("fal fa-search");

    // The style is captured by the lambda, so every popup built by this widget gets the same extra
    // suggestion style.
    addClickHandler(c -> buildAndShowPopup(additionalSuggestBoxStyle));
    Roles.getSearchRole().set(getElement());
  }

  private void buildAndShowPopup(@Nullable String additionalSuggestBoxStyle) {
    SearchWidgetView.Presenter searchWidgetPresenter = _clientFactory.searchFactory()
        .getSearchWidgetPresenter(_clientFactory.eventManager(), new SimplePanel());

    // The first flag makes the box close when the user clicks outside it, and the second makes it
    // modal.
    DialogBox dialogBox = new DialogBox(true, true) {

      @Override
      protected void onPreviewNativeEvent(final Event.NativePreviewEvent event) {
        super.onPreviewNativeEvent(event);
        if (event.getTypeInt() == Event.ONKEYDOWN) {
          if (event.getNativeEvent().getKeyCode() == KeyCodes.KEY_ESCAPE) {
            // hide() goes through hide(boolean) below, so Escape also cancels suggestions.
            hide();
          }
        }
      }

      @Override
      public void hide(final boolean autoClosed) {
        // Pending suggestion requests are cancelled before the dialog closes, so they cannot
        // reopen a suggestion list once the dialog is gone.
        searchWidgetPresenter.cancelSuggestions();
        super.hide(autoClosed);
      }
    };
    dialogBox.addStyleName("search-typeahead-popup");
    // The position is in fixed pixel coordinates, not centred.
    dialogBox.setPopupPosition(290, 80);
    dialogBox.setGlassEnabled(true);

    // additionally apply the given style to the suggestion popup
    final JCSuggestBox suggestBox = searchWidgetPresenter.getView().getSuggestBox();
    // A null or blank style is skipped.
    if (!StringUtil.isBlank(additionalSuggestBoxStyle)) {
      suggestBox.setSuggestPopupStyleName(additionalSuggestBoxStyle, true);
    }

    dialogBox.setWidget(searchWidgetPresenter.getView());
    dialogBox.show();
  }


}
