/*
 * Builds a notification widget saying an entity is on a waiting list. It shows a large
 * sort-by-order icon followed by a localized message in which the entity name appears as a link or
 * label, and clicks on the name go to the presenter. renderEntityMessage must run before asWidget,
 * because the panel only exists once a message has been rendered.
 */
package de.braretix.onx.components.presentation.client.ui;

import com.ellebex.toro.client.mediator.I18nMediator;
import com.ellebex.toro.util.client.WidgetUtil;
import com.github.gwtbootstrap.client.ui.Icon;
import com.github.gwtbootstrap.client.ui.constants.IconSize;
import com.github.gwtbootstrap.client.ui.constants.IconType;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.Widget;

import de.braretix.onx.container.presentation.client.EntityUtils;
import de.braretix.onx.container.shared.model.EntityInfo;
import de.braretix.onx.container.shared.model.EntityType;

import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public class WaitingListOverlayNotificationViewImpl implements WaitingListOverlayNotificationView {

  /**
   * Replaced by each renderEntityMessage call and null until the first one, so a widget obtained
   * earlier keeps showing the old message.
   */
  private FlowPanel _messagePanel;
  private final WaitingListOverlayNotificationViewPresenter _presenter;

  public WaitingListOverlayNotificationViewImpl(final WaitingListOverlayNotificationViewPresenter presenter) {
        _presenter = presenter;
    }

  @Override
  public void renderEntityMessage(final EntityInfo entityInfo) {
    final EntityType entityType = entityInfo.getType();
    final Icon icon = new Icon(IconType.SORT_BY_ORDER);
    icon.setIconSize(IconSize.LARGE);
    icon.addStyleName("icon-fixed-width");

    _messagePanel = new FlowPanel();
    _messagePanel.add(icon);

    // The message for the entity's type gets the wrapped key for index 0 as its argument, and the
    // entity name link or label is passed to i18nLinkedText along with the text and the panel.
    WidgetUtil.i18nLinkedText(
        I18nMediator.getEntityMessagesByEntityType(entityType).notificationOnWaitingList(entityType, WidgetUtil.getWrappedKey(0)), _messagePanel,
        EntityUtils.createEntityNameLinkOrLabel(entityInfo, EntityUtils.EntityLinkOptions.create(new ClickHandler() {
          @Override
          public void onClick(ClickEvent event) {
            // The view does no handling of its own; the presenter decides what a click on the
            // entity name does.
            _presenter.entityClicked();
          }
        })));
  }

  @Override
  public Widget asWidget() {
    return _messagePanel;
  }

}
