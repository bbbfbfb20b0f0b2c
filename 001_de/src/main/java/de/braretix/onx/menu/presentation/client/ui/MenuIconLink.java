/*
 * Builds one navigation menu entry with an icon and text, optionally linked to a history token.
 * The icon anchor sits in a wrapper panel that can also hold extra icons and an expand toggle. The
 * first call to addMenuIconLink creates a nested sub-list and, unless the status is
 * ALWAYS_EXPANDED, a chevron anchor whose clicks flip the expanded state. setExpanded keeps the
 * chevron, its title and the expanded/collapsed CSS classes in step with one flag.
 */
package de.braretix.onx.menu.presentation.client.ui;

import com.ellebex.toro.client.mediator.I18nMediator;
import com.github.gwtbootstrap.client.ui.NavList;
import com.github.gwtbootstrap.client.ui.base.IconAnchor;
import com.github.gwtbootstrap.client.ui.constants.IconType;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.IsWidget;

import de.braretix.onx.common.presentation.client.ui.JCIconOnlyAnchor;
import de.braretix.onx.common.presentation.client.ui.JCNavWidget;
import de.braretix.onx.menu.shared.model.ExpandStatus;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public class MenuIconLink extends JCNavWidget implements HasMenuIconLinks {
  /**
   * Set from the constructor's hasChildren argument alone, not from whether any sub-link is
   * actually added.
   */
  private static final String HAS_CHILDREN = "has-sublist-entries";
  public static final String SUBLIST_EXPANDED_CSS_CLASS = "sublist-expanded";
  public static final String SUBLIST_COLLAPSED_CSS_CLASS = "sublist-collapsed";
  private static final String HIDE_ICON_CSS_CLASS = "hide-menu-icon";

  private final IconAnchor _menuIconAnchor;
  private final ExpandStatus _expandStatus;

  private final FlowPanel _menuIconWrapper;
  /**
   * Stays null until the first sub-link is added; the null check in addMenuIconLink relies on
   * this.
   */
  private NavList _subList = null;
  private boolean _expanded = false;
  /**
   * Remains null before the first sub-link and for ALWAYS_EXPANDED entries, which is why
   * setExpanded checks it before use.
   */
  private JCIconOnlyAnchor _expandIcon;
  
  public MenuIconLink(@Nullable final IconType iconType, @Nonnull final String text, @Nonnull final String token, @Nonnull final ExpandStatus expandStatus, final boolean hasChildren) {
    this(iconType, text, expandStatus, hasChildren);
    setTargetHistoryToken(token);
  }

  public MenuIconLink(@Nullable final IconType iconType, @Nonnull final String text, @Nonnull final ExpandStatus expandStatus, final boolean hasChildren) {
    setIcon(iconType);
    setText(text);
    setTitle(text);
    _expandStatus = expandStatus;

    _menuIconWrapper = new FlowPanel();
    _menuIconWrapper.addStyleName("nav-menu-icon-wrapper");
    addWidget(_menuIconWrapper);

    // The anchor goes into the wrapper so icons added later through addIcon sit beside it.
    _menuIconAnchor = getAnchor();
    _menuIconAnchor.addStyleName("nav-menu-icon-anchor");
    _menuIconWrapper.add(_menuIconAnchor);

    setStyleName(HAS_CHILDREN, hasChildren);
  }
  
  private void setExpanded(final boolean expanded) {
    // ALWAYS_EXPANDED overrides the argument: passing false still yields true, so such an entry
    // never collapses.
    _expanded = _expandStatus == ExpandStatus.ALWAYS_EXPANDED || expanded;
    if (null != _expandIcon) {
      _expandIcon.setIcon(_expanded ? IconType.CHEVRON_DOWN : IconType.CHEVRON_RIGHT);
      _expandIcon.setTitle(_expanded ? I18nMediator.BASIC_CONSTANTS.collapseNavMenu() : I18nMediator.BASIC_CONSTANTS.expandNavMenu());
    }
    // Both classes are set on every call, so exactly one of them is present.
    setStyleName(SUBLIST_COLLAPSED_CSS_CLASS, !_expanded);
    setStyleName(SUBLIST_EXPANDED_CSS_CLASS, _expanded);
  }
  
  public boolean isExpanded() {
    return _expanded;
  }

  @Override
  public void addMenuIconLink(final MenuIconLink menuIconLink) {
    if (null == _subList) {
      _subList = new NavList();
      _subList.addStyleName("nav-sub-list");
      if (_expandStatus != ExpandStatus.ALWAYS_EXPANDED) {
        _expandIcon = new JCIconOnlyAnchor();
        _expandIcon.addStyleName("nav-expand-icon");
        _expandIcon.setCustomIconStyle("icon-fixed-width");
        _expandIcon.addClickHandler(event -> setExpanded(!_expanded));
        _menuIconWrapper.add(_expandIcon);
        _menuIconWrapper.addStyleName("has-expand-icon");
      }
      // COLLAPSED starts closed and every other status starts open; this runs after the chevron is
      // created so its icon and title are set too.
      setExpanded(_expandStatus != ExpandStatus.COLLAPSED);
      super.addWidget(_subList);
    }
    _subList.add(menuIconLink);
  }

  public void addIconWrapperStyleName(@Nonnull final String styleName) {
    _menuIconWrapper.addStyleName(styleName);
  }

  public void addIcon(@Nonnull final IsWidget icon) {
    _menuIconWrapper.add(icon);
  }

  public void setIconVisible(final boolean visible) {
    // Adds the hide class when visible is false and removes it when true.
    _menuIconAnchor.setStyleName(HIDE_ICON_CSS_CLASS, !visible);
  }
}
