/*
 * GWT view for the sub-filter bar. A Bootstrap Nav holds the sub-filter widgets and, appended
 * last, an icon link that toggles expansion. Clicks on the link go to the presenter, and the
 * presenter sets the link's text, icon and visibility. The HasWidgets methods delegate to the Nav,
 * so sub-filters attach themselves directly to it.
 */
package de.braretix.onx.searchnew.presentation.client.ui;

import com.ellebex.toro.client.mediator.I18nMediator;
import com.github.gwtbootstrap.client.ui.Nav;
import com.github.gwtbootstrap.client.ui.base.IconAnchor;
import com.github.gwtbootstrap.client.ui.constants.IconPosition;
import com.github.gwtbootstrap.client.ui.constants.IconType;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.user.client.ui.IsWidget;
import com.google.gwt.user.client.ui.Widget;

import java.util.Iterator;

import javax.annotation.Nonnull;

public class SearchFilterListViewImpl implements SearchFilterListView {

  /**
   * The label names the action the link performs next: while showing more it offers to show less,
   * and the reverse.
   */
  private static final ExpansionState.Visitor<String> TEXT_VISITOR = new ExpansionState.Visitor<String>() {

    @Override
    public String visitShowMore() {
      return I18nMediator.SEARCH.showLessFilters();
    }

    @Override
    public String visitShowLess() {
      return I18nMediator.SEARCH.showMoreFilters();
    }
  };

  /**
   * Chevron up while expanded and down while collapsed, matching the label's direction.
   */
  private static final ExpansionState.Visitor<IconType> ICON_VISITOR = new ExpansionState.Visitor<IconType>() {

    @Override
    public IconType visitShowMore() {
      return IconType.CHEVRON_UP;
    }

    @Override
    public IconType visitShowLess() {
      return IconType.CHEVRON_DOWN;
    }
  };

  private final Nav _nav = new Nav();
  private final IconAnchor _anchor = new IconAnchor();

  public SearchFilterListViewImpl(@Nonnull final Presenter presenter) {
    this._nav.addStyleName("search-filter");
    this._anchor.setIconPosition(IconPosition.RIGHT);
    this._anchor.addStyleName("show-more-link");
    this._anchor.addClickHandler(new ClickHandler() {
      @Override
      public void onClick(ClickEvent event) {
        presenter.onToggleExpansion();
        // Drops keyboard focus from the link once the presenter has handled the toggle.
        SearchFilterListViewImpl.this._anchor.setFocus(false);
      }
    });
  }

  @Override
  public void setToggleLinkState(ExpansionState state) {
    // Both visitors are fed the same state, so the text and the icon always agree.
    _anchor.setText(state.accept(TEXT_VISITOR));
    _anchor.setIcon(state.accept(ICON_VISITOR));
  }

  @Override
  public Widget asWidget() {
    return _nav;
  }

  @Override
  public void allSubfiltersAdded() {
    // The anchor is added only here, so it lands after every sub-filter added before this call.
    this._nav.add(_anchor);
  }

  @Override
  public void setToggleLinkVisible(boolean visible) {
    this._anchor.setVisible(visible);
  }

  @Override
  public void add(Widget child) {
    _nav.add(child);
  }

  @Override
  public void clear() {
    // Also removes the toggle anchor, because it lives in the same Nav.
    _nav.clear();
  }

  public Iterator<Widget> iterator() {
    return _nav.iterator();
  }

  @Override
  public boolean remove(Widget child) {
    return _nav.remove(child);
  }

  @Override
  public void add(IsWidget w) {
    add(w.asWidget());
  }

  @Override
  public boolean remove(IsWidget w) {
    return remove(w.asWidget());
  }

  @Override
  public void showFilterList(boolean show) {
    // Hides the entire Nav, including the toggle link, without changing the expansion state.
    this._nav.setVisible(show);
  }
}
