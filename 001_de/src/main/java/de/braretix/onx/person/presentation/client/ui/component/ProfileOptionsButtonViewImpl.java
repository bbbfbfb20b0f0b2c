/*
 * Renders profile options as buttons in one action panel inside a container. Options flagged
 * extended get the "extended-action" style and go before a shared "more" button, which is appended
 * the first time it is needed. Clicking that button toggles the "extended" class on the panel and
 * flips the caret icon. Non-extended history links and hinted links are appended at the end, while
 * non-extended click-handler links go before the more button if it is present. clearOptions
 * empties the panel, more button included, and addExtendedOption puts the button back when next
 * needed.
 */
package de.braretix.onx.person.presentation.client.ui.component;

import com.ellebex.toro.client.mediator.I18nMediator;
import com.github.gwtbootstrap.client.ui.constants.IconType;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.event.logical.shared.HasAttachHandlers;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.IsWidget;
import com.google.gwt.user.client.ui.Widget;

import de.braretix.gwt.user.client.ui.JucoTooltip;
import de.braretix.onx.common.presentation.client.ui.JCButton;
import de.braretix.onx.design.client.util.CssClassUtil;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;

public final class ProfileOptionsButtonViewImpl extends AbstractProfileOptionsView {
  private final FlowPanel _container = new FlowPanel();
  private final FlowPanel _actionPanel = new FlowPanel();
  /**
   * Declared before _moreButton, so it is already set when the button's initializer reads it.
   */
  private IconType _moreButtonIcon = IconType.CARET_DOWN;
  private final JCButton _moreButton = new JCButton(I18nMediator.BASIC_CONSTANTS.moreTabTitle(), _moreButtonIcon);

  public ProfileOptionsButtonViewImpl() {
    _actionPanel.addStyleName(CssClassUtil.asWellFormedAndNamespaced("action-container"));

    _container.add(_actionPanel);

    _moreButton.addStyleName("more-button");
    _moreButton.addClickHandler(new ClickHandler() {

      @Override
      public void onClick(ClickEvent event) {
        _actionPanel.getElement().toggleClassName("extended");
        // Flips between the two carets, e.g. CARET_DOWN becomes CARET_UP on the first click, while
        // the panel gains the "extended" class.
        _moreButtonIcon = (_moreButtonIcon == IconType.CARET_DOWN) ? IconType.CARET_UP : IconType.CARET_DOWN;
        _moreButton.setIcon(_moreButtonIcon);
      }
    });
  }

  @Override
  public Widget asWidget() {
    return _container;
  }

  @Nonnull
  @Override
  public HasAttachHandlers asHasAttachHandlers() {
    return _container;
  }

  @Override
  public void addLink(final @Nullable IconType iconType, final String text, final String historyItem,
      final boolean extended) {
    final JCButton button;
    // A null icon selects the text-only button constructor.
    if(iconType != null) {
      button = new JCButton(text, iconType);
    } else {
      button = new JCButton(text);
    }
    button.setTargetHistoryToken(historyItem);
    if(extended) {
      addExtendedOption(button);
    } else {
      // Appended at the very end, which places it after the more button once one exists.
      _actionPanel.add(button);
    }
  }

  // Position of the more button if it is present, otherwise the end of the panel.
  private int getInsertIndex() {
    // getWidgetIndex gives -1 when the more button is not in the panel. For a panel [A, B, more]
    // this returns 2, so a new item lands between B and the more button.
    final int i = _actionPanel.getWidgetIndex(_moreButton);
    return i >= 0 ? i : _actionPanel.getWidgetCount();
  }

  @Override
  public void addLink(final @Nullable IconType iconType, final String text, final ClickHandler handler, final String hint, final boolean extended) {
    // Unlike the history-token variant, the icon is passed through as is, even when it is null.
    final JCButton button = new JCButton(text, iconType, handler);
    // The tooltip wraps the button, and it is the tooltip, not the bare button, that is added to
    // the panel.
    final JucoTooltip tooltip = new JucoTooltip(hint);
    tooltip.add(button);
    if(extended) {
      addExtendedOption(tooltip);
    } else {
      _actionPanel.add(tooltip);
    }
  }

  @Override
  public void addLink(final @Nullable IconType iconType, final String text, final ClickHandler handler, final boolean extended) {
    final JCButton button = new JCButton(text, iconType, handler);
    if(extended) {
      addExtendedOption(button);
    } else {
      _actionPanel.insert(button, getInsertIndex());
    }
  }

  @Override
  public int getOptionCount() {
    // Counts every child of the panel, which includes the more button and tooltip wrappers.
    return _actionPanel.getWidgetCount();
  }

  @ParametersAreNonnullByDefault
  private void addExtendedOption(final IsWidget widget) {
    widget.asWidget().addStyleName("extended-action");
    // Appends the more button only once, so later extended options reuse it.
    if(_actionPanel.getWidgetIndex(_moreButton) == -1) {
      _actionPanel.add(_moreButton);
    }

    // Inserts before the more button, so extended options keep the order they were added in, ahead
    // of it.
    _actionPanel.insert(widget, getInsertIndex());
    _moreButton.setVisible(true);
  }

  @Override
  public void clearOptions() {
    // Only the children are removed; the "extended" class toggled on the panel element and the
    // current caret icon stay as they were.
    _actionPanel.clear();
  }
}
