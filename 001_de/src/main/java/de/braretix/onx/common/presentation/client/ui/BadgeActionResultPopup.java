/*
 * Shows the outcome of an action on one badge in a dialog whose body comes from a UiBinder
 * template, with a close button that hides it. Nothing is filled in at construction: each call to
 * show() adds a one-line teaser for the badge to the successful section if the badge's id is among
 * the successfully processed objects, then adds one row for every error message. Subclasses can
 * add more success content through displaySuccessfulActions and addSuccessfulContent. The
 * successful section stays hidden unless something was added to it.
 */
package de.braretix.onx.common.presentation.client.ui;

import com.ellebex.toro.client.mediator.I18nMediator;
import com.google.common.collect.ImmutableMultimap;
import com.google.gwt.core.client.GWT;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.uibinder.client.UiTemplate;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.HTMLPanel;
import com.google.gwt.user.client.ui.InlineLabel;
import com.google.gwt.user.client.ui.Widget;

import de.braretix.onx.common.presentation.client.ui.teasers.EntityOneLineTeaserWidget;
import de.braretix.onx.container.shared.model.EntityInfo;
import de.braretix.onx.container.shared.model.FailedAndSuccessfulActions;
import de.braretix.onx.container.shared.model.ItemId;

import java.util.Collection;
import java.util.Map;

import javax.annotation.Nonnull;

public class BadgeActionResultPopup<T extends FailedAndSuccessfulActions<?>> extends JCDialogBox {

  @UiTemplate("templates/BadgeActionResultPopup.ui.xml")
  interface BadgeActionResultPopupUIBinder extends UiBinder<HTMLPanel, BadgeActionResultPopup<?>> {
    // UiBinder
  }

  private static final BadgeActionResultPopupUIBinder UI_BINDER = GWT.create(BadgeActionResultPopupUIBinder.class);

  @UiField
  FlowPanel _successfulPanel;
  @UiField
  FlowPanel _errorsPanel;
  @UiField
  FlowPanel _successfulContent;
  @UiField
  FlowPanel _errorContent;

  private final EntityInfo _badge;
  private final T _actions;

  public BadgeActionResultPopup(final @Nonnull T actions, final @Nonnull EntityInfo badge) {
    super(false, true);
    _actions = actions;
    _badge = badge;
    setContent(UI_BINDER.createAndBindUi(this));
    final JCButton closeButton = new JCButton(I18nMediator.BASIC_CONSTANTS.close());
    addButton(closeButton);
    closeButton.addClickHandler(new ClickHandler() {

      @Override
      public void onClick(final ClickEvent event) {
        hide();
      }
    });
  }

  @Override
  public void show() {
    // The content is filled in only after the dialog is shown, and the visibility check runs last
    // because it counts the widgets that the two display steps have just added.
    super.show();
    displaySuccessfulActions();
    displayFailedActions();

    setSuccessfulContentVisibility();
  }

  @SuppressWarnings("boxing")
  private void displayFailedActions() {
    final ImmutableMultimap<? extends ItemId, String> errors = _actions.getErrorMessages();
    // The error section is hidden when the multimap holds no messages, so an action with no
    // failures shows no error heading.
    _errorsPanel.setVisible(!errors.isEmpty());

    // The loop walks asMap() so the messages are grouped by item id, and each message gets its own
    // FlowPanel row: an item with two messages adds two rows.
    for (final Map.Entry<? extends ItemId, Collection<String>> entry : errors.asMap().entrySet()) {
      for (final String message : entry.getValue()) {
        final FlowPanel container = new FlowPanel();
        container.add(new InlineLabel(message));
        _errorContent.add(container);
      }
    }
  }

  protected @Nonnull T getActions() {
    return _actions;
  }

  /**
   * Subclasses may override this to show more results. The default adds a teaser only when the
   * badge's own id was successfully processed.
   */
  protected void displaySuccessfulActions() {
    if (_actions.getSuccessfullyProcessedObjects().contains(_badge.getId())) {
      addSuccessfulContent(new EntityOneLineTeaserWidget(_badge));
    }
  }

  private void setSuccessfulContentVisibility() {
    // The panel is visible only if at least one widget was added to the successful content, for
    // example the badge teaser.
    final boolean visible = _successfulContent.getWidgetCount() > 0;
    _successfulPanel.setVisible(visible);
  }

  protected void addSuccessfulContent(final @Nonnull Widget w) {
    _successfulContent.add(w);
  }

}
