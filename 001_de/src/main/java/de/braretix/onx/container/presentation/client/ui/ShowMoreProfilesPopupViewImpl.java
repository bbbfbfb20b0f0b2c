/*
 * A paging popup like ShowMorePopupViewImpl but without close icon or caption: a CellList of T
 * scrolls in a ShowMorePagerPanel and each visible-range change is passed to the Presenter, which
 * fills the list through getList(). The list, pager and spinner are built once; each show()
 * creates a new styled, corner-animated popup around the pager and restarts at the first page.
 */
package de.braretix.onx.container.presentation.client.ui;

import com.google.gwt.cell.client.Cell;
import com.google.gwt.user.cellview.client.CellList;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.Panel;
import com.google.gwt.user.client.ui.PopupPanel;
import com.google.gwt.user.client.ui.Widget;
import com.google.gwt.view.client.HasData;
import com.google.gwt.view.client.Range;
import com.google.gwt.view.client.RangeChangeEvent;

import de.braretix.onx.common.presentation.client.ui.JCPopupPanel;
import de.braretix.onx.common.presentation.client.ui.ShowMorePagerPanel;
import de.braretix.onx.common.presentation.client.ui.WaitSpinner;
import de.braretix.onx.components.presentation.client.ui.ShowPopupUtils;

import javax.annotation.Nonnull;

public class ShowMoreProfilesPopupViewImpl<T> implements ShowMorePopupView<T> {

    private static final String HEIGHT = "200px";

    private final ShowMorePagerPanel _scrollPager;
    private final Panel _loadingIndicator = new FlowPanel();
    private final CellList<T> _list;
    private Presenter _presenter;
    private final int _itemsPerPage;
    /**
     * Null until show() and again after hide(); isShowing tests it before asking the popup.
     */
    private JCPopupPanel _popup = null;

    public ShowMoreProfilesPopupViewImpl(final @Nonnull Cell<T> cell, final int itemsPerPage) {

        this._itemsPerPage = itemsPerPage;

        _loadingIndicator.setWidth("100%");
        _loadingIndicator.getElement().getStyle().setProperty("textAlign", "center");
        _loadingIndicator.add(new WaitSpinner());

        _list = new CellList<>(cell);
        _list.addRangeChangeHandler(new RangeChangeEvent.Handler() {
            @Override
            public void onRangeChange(final RangeChangeEvent event) {
                // Without a presenter set, range requests, including the one forced by show(), are
                // lost.
                if (_presenter != null) {
                    _presenter.onRangeChange(event.getNewRange().getStart(), event.getNewRange().getLength());
                }
            }
        });
        // Sets the initial page length; with itemsPerPage 10, show() leads to onRangeChange(0,
        // 10).
        _list.setPageSize(this._itemsPerPage);

        _list.setLoadingIndicator(this._loadingIndicator);

        _scrollPager = new ShowMorePagerPanel();
        _scrollPager.setDisplay(_list);
        _scrollPager.setHeight(HEIGHT);
    }

    @Override
    public void show(final Widget popupPos) {

        // Closes a popup still open before a new one replaces the reference.
        if (_popup != null) {
            hide();
        }

        _popup = new JCPopupPanel(true, true);
        // The style class and ONE_WAY_CORNER animation are the only look this popup adds to its
        // plain content.
        _popup.addStyleName("show-more-profiles-popup");
        _popup.setAnimationType(PopupPanel.AnimationType.ONE_WAY_CORNER);

        final FlowPanel content = new FlowPanel();

        content.add(_scrollPager);

        ShowPopupUtils.showRelativeTo(_popup, content, popupPos);

        // Resets the pager's scroll state before the list reloads.
        _scrollPager.reset();

        // Forcing the event makes each show() re-request the first page even when the range did
        // not change, and clearing data hides the previous rows.
        _list.setVisibleRangeAndClearData(new Range(0, _itemsPerPage), true);
    }

    @Override
    public HasData<T> getList() {
        return _list;
    }

    @Override
    public void setPresenter(final Presenter presenter) {
        this._presenter = presenter;
    }

    @Override
    public void setNoDataText(final String noDataText) {
        final Label noDataLabel = new Label(noDataText);
        noDataLabel.addStyleName("showMorePopupNoDataLabel");
        _list.setEmptyListWidget(noDataLabel);
    }

    @Override
    public void hide() {
        if (isShowing()) {
            _popup.hide();
        }
        // Cleared even when the popup was already closed, for example by an outside click.
        _popup = null;
    }

    @Override
    public boolean isShowing() {
        return _popup != null && _popup.isShowing();
    }

    @Override
    public void setCaption(final String caption) {
        // this popup shows no caption
    }
}
