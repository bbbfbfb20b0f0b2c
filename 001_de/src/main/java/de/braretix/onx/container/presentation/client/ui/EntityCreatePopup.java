/*
 * Shows a modal dialog for creating a new entity. The static show method builds an
 * EntityCreateBaseDataPresenter with a new popup as its view. It also passes a callback that,
 * given an entity id and an optional next tab, looks up the app for the entity type and navigates
 * either to that edit tab or to the entity overview. The popup wraps a JCModalBox with a cancel
 * link and a footer button group holding the finish button, plus a continue dropdown once
 * addSaveAndContinueButton is called. Submit buttons start disabled, and the presenter-facing
 * methods switch them on, show progress, supply content panels and register handlers.
 */
package de.braretix.onx.container.presentation.client.ui;

import com.ellebex.toro.common.presentation.client.ErrorHandlingAsyncCallback;
import com.github.gwtbootstrap.client.ui.ButtonGroup;
import com.github.gwtbootstrap.client.ui.NavHeader;
import com.google.common.collect.ImmutableMap;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.user.client.History;
import com.google.gwt.user.client.ui.AcceptsOneWidget;
import com.google.gwt.user.client.ui.SimplePanel;

import de.braretix.gwt.user.client.ui.JucoDropdownButton;
import de.braretix.onx.appswitcher.shared.model.CoreApp;
import de.braretix.onx.common.presentation.client.ClientFactory;
import de.braretix.onx.common.presentation.client.ui.JCButton;
import de.braretix.onx.common.presentation.client.ui.JCModalBox;
import de.braretix.onx.common.shared.i18n.BasicConstants;
import de.braretix.onx.container.presentation.client.EntityMediator;
import de.braretix.onx.container.presentation.client.presenter.EditEntityLinkCreator;
import de.braretix.onx.container.presentation.client.presenter.EntityCreateBaseDataPresenter;
import de.braretix.onx.container.shared.i18n.EntityConstants;
import de.braretix.onx.container.shared.i18n.EntityMessages;
import de.braretix.onx.container.shared.model.EditEntityHistoryTokenTabName;
import de.braretix.onx.container.shared.model.EntityId;
import de.braretix.onx.container.shared.model.EntityType;

import java.util.Date;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public class EntityCreatePopup
    implements
    EntityCreateOrEditSubmitButtonsHandler,
    EntityCreatePopupHandler,
    EntityEditView {
  private final EntityType _entityType;
  private final String _trackingContext;
  private final JCModalBox _modalBox;

  private final JCButton _finishButton;
  private final ButtonGroup _submitButtons = new ButtonGroup();
  private final JucoDropdownButton _continueButton = new JucoDropdownButton();
  private final EntityConstants _entityConstants;
  private final ClientFactory _clientFactory;

  public static void show(
      ClientFactory clientFactory,
      EntityType entityType,
      @Nullable Date defaultDate,
      String trackingContext) {
    // The second lambda turns an entity id and an optional tab into navigation; the final lambda
    // ignores its argument and does nothing.
    new EntityCreateBaseDataPresenter(
        entityType,
        clientFactory,
        defaultDate,
        new EntityCreatePopup(clientFactory, entityType, trackingContext),
            (entityId, nextTab) ->

                EntityMediator.getInstance().getAppForEntityType(
                    entityType,
                    new ErrorHandlingAsyncCallback<CoreApp>() {
                      @Override
                      public void handleSuccess(CoreApp entityCoreApp) {
                        final String token;

                        // A non-null tab leads to the edit page for that tab within the app
                        // resolved for the entity type; null leads to the overview.
                        if (nextTab != null) {
                          token = EntityEditHandler.token(
                              clientFactory.historyManager(), entityId,
                              entityCoreApp, nextTab);
                        } else {
                          token = EntityOverviewHandler.token(entityId);
                        }

                        // Adds the token to the browser history, which in GWT by default also
                        // fires the history change that performs navigation.
                        History.newItem(token);
                      }
                    }

                          ),

        (s) -> {})

        .show();
  }

  public EntityCreatePopup(
      ClientFactory clientFactory,
      EntityType entityType,
      String trackingContext) {
    _entityType = entityType;
    _trackingContext = trackingContext;
    _clientFactory = clientFactory;
    _entityConstants = _clientFactory.entityFactory().entityConstants(
        _entityType);

    EntityMessages entityMessages =
        _clientFactory.entityFactory().entityMessages(
            _entityType);

    BasicConstants basicConstants =
        _clientFactory.localizedMessages().basicConstants();

    // The dialog title is built from the entity type's enum name passed to the localized message.
    String title = entityMessages.createEntityOfType(_entityType.name());
    _modalBox = new JCModalBox(title);
    _modalBox.getContent().addStyleName("entity-create-popup");
    String cancelLabel = _entityConstants.cancel();
    _modalBox.addCancelLink(cancelLabel);
    String finishLabel = basicConstants.create();
    _finishButton = new JCButton(finishLabel);
    _continueButton.setDropup(true);
    _continueButton.add(new NavHeader(_entityConstants.finishAndContinueTo()));
    _submitButtons.add(_finishButton);
    // The buttons stay disabled until a caller enables them through setSubmitButtonsEnabled.
    setSubmitButtonsEnabled(false);
    // Only the finish button is in the footer at first; the continue dropdown joins the same group
    // after it when addSaveAndContinueButton is called.
    _modalBox.getFooter().add(_submitButtons);
  }

  @Nonnull
  public String getSourceForTracking() {
    return _trackingContext;
  }

  public void hide() {
    _modalBox.hide();
  }

  @Override
  public void setWaitIconVisibility(boolean enabled) {
    _modalBox.showProgressIndicator(enabled);
  }

  @Override
  public void setSubmitButtonsEnabled(boolean enabled) {
    _finishButton.setEnabled(enabled);
    _continueButton.setEnabled(enabled);
  }

  @Override
  public void reCenter() {
    _modalBox.show();
  }

  @Override
  public void addSaveAndContinueButton(
      ImmutableMap<EditEntityHistoryTokenTabName,
          ClickHandler> visibleTabs) {
    // Same behaviour as in the component configurator: the dropdown goes after the finish button,
    // and links follow the map's iteration order.
    _submitButtons.add(_continueButton);
    visibleTabs.forEach(
        (tab, clickHandler) -> _continueButton.add(
            EditEntityLinkCreator.createLink(
                tab, clickHandler, _entityConstants)));
  }

  public void addFinishButtonClickHandler(ClickHandler handler) {
    _finishButton.addClickHandler(handler);
  }

  /**
   * Each call appends a new SimplePanel to the dialog content, so repeated calls stack several
   * panels, and the caller fills each with one widget.
   */
  public AcceptsOneWidget getContentPanel() {
    SimplePanel panel = new SimplePanel();
    _modalBox.getContent().add(panel);
    return panel;
  }

  public void addCloseHandler(JCModalBox.CloseHandler closeHandler) {
    _modalBox.addCloseHandler(closeHandler);
  }
}
