/*
 * A popup listing items of type T in a CellList inside a scrolling ShowMorePagerPanel, which asks
 * the Presenter for data whenever the list's visible range changes. The list, pager and loading
 * spinner are built once in the constructor and reused. Each show() creates a fresh popup holding
 * a close icon, the optional caption and the pager, then resets paging to the first page. The
 * presenter pushes rows through getList(). setCaption is read only in show(), so it must be called
 * before show() to appear.
 */
package de.braretix.onx.container.presentation.client.ui;

import com.google.gwt.cell.client.Cell;
import com.google.gwt.user.cellview.client.CellList;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.Panel;
import com.google.gwt.user.client.ui.Widget;
import com.google.gwt.view.client.HasData;
import com.google.gwt.view.client.Range;
import com.google.gwt.view.client.RangeChangeEvent;

import de.braretix.onx.common.presentation.client.ui.JCClosePopupIcon;
import de.braretix.onx.common.presentation.client.ui.JCPopupPanel;
import de.braretix.onx.common.presentation.client.ui.ShowMorePagerPanel;
import de.braretix.onx.common.presentation.client.ui.WaitSpinner;
import de.braretix.onx.components.presentation.client.ui.ShowPopupUtils;

import javax.annotation.Nonnull;

public class ShowMorePopupViewImpl<T> implements ShowMorePopupView<T> {

    /**
     * Fixed height of the pager, inside which the list scrolls.
     */
    private static final String HEIGHT = "200px";

    private final ShowMorePagerPanel _scrollPager;
    private final Panel _loadingIndicator = new FlowPanel();
    private final CellList<T> _list;
    private String _caption;
    private Presenter _presenter;
    private final int _itemsPerPage;
    /**
     * Null while no popup has been opened or after hide(); isShowing checks both null and
     * visibility.
     */
    private JCPopupPanel _popup = null;

    public ShowMorePopupViewImpl(final @Nonnull Cell<T> cell, final int itemsPerPage) {

        this._itemsPerPage = itemsPerPage;

        _loadingIndicator.setWidth("100%");
        _loadingIndicator.getElement().getStyle().setProperty("textAlign", "center");
        _loadingIndicator.add(new WaitSpinner());

        _list = new CellList<>(cell);
        _list.addRangeChangeHandler(new RangeChangeEvent.Handler() {
            @Override
            public void onRangeChange(final RangeChangeEvent event) {
                // Range changes before setPresenter are dropped, so the presenter must be set
                // before show() or the first page is never requested.
                if (_presenter != null) {
                    _presenter.onRangeChange(event.getNewRange().getStart(), event.getNewRange().getLength());
                }
            }
        });
        // The page size is the initial visible length: with itemsPerPage 20, the first request is
        // onRangeChange(0, 20).
        _list.setPageSize(this._itemsPerPage);

        _list.setLoadingIndicator(this._loadingIndicator);

        _scrollPager = new ShowMorePagerPanel();
        _scrollPager.setDisplay(_list);
        _scrollPager.setHeight(HEIGHT);
    }

    @Override
    public void show(final Widget popupPos) {

        // Closes any open popup before replacing the reference, so at most one popup from this
        // view is open.
        if (_popup != null) {
            hide();
        }

        _popup = new JCPopupPanel(true, true);

        final FlowPanel content = new FlowPanel();

        content.add(new JCClosePopupIcon(_popup, "float-right"));

        // Placed after the floated close icon so the caption and list start below it.
        final FlowPanel clearFix = new FlowPanel();
        clearFix.addStyleName("clearfix");

        content.add(clearFix);

        if (_caption != null) {
            final Label header = new Label(_caption);
            header.addStyleName("caption");

            content.add(header);
        }

        content.add(_scrollPager);

        ShowPopupUtils.showRelativeTo(_popup, content, popupPos);

        // Returns the pager's scroll state to the start before the list is reloaded.
        _scrollPager.reset();

        // Passing true forces a RangeChangeEvent even when the range is unchanged, so every show()
        // requests the first page again; clearing data keeps rows from the last showing out of
        // view.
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
        // Cleared even when the popup was already closed, for example by the close icon or an
        // outside click.
        _popup = null;
    }

    @Override
    public boolean isShowing() {
        return _popup != null && _popup.isShowing();
    }

    @Override
    public void setCaption(final String caption) {
        this._caption = caption;
    }
}
