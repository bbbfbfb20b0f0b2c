/*
 * Holds the paging state of one pager view and turns navigation requests from that view into
 * checked page changes. show first loads the state from a PagerModel and then hands it to the
 * view. Each accepted change is reported to the PagerHandler before the view is redrawn. Requests
 * outside 0 to page count minus one are ignored, so prevPage on the first page does nothing.
 */
package de.braretix.onx.common.presentation.client.pager;

import com.google.gwt.user.client.ui.HasOneWidget;

import de.braretix.onx.common.presentation.client.ClientFactory;

import javax.annotation.Nonnull;

public class PagerPresenter implements PagerView.Presenter {

	private final ClientFactory _clientFactory;
	private final PagerView _view;
	private final PagerHandler _changeHandler;

	// zero-based
	private int _currentPage = 0;
	private int _pageSize = 10;
	private int _numberOfPages = 0;

	public PagerPresenter(@Nonnull final ClientFactory clientFactory,
			@Nonnull final PagerHandler changeHandler) {
		_clientFactory = clientFactory;
		_changeHandler = changeHandler;
		_view = _clientFactory.entityVersionFactory().pagerView();
	}

	@Override
	public void show(final HasOneWidget widget,
			final PagerView.PagerModel model) {
		init(model);
		_view.show(widget, this, _currentPage, _numberOfPages);
	}

	private void updateView() {
		_view.update(_currentPage, _numberOfPages);
	}

	private void init(@Nonnull final PagerView.PagerModel pagerModel) {
		_pageSize = pagerModel.getItemsPerPage();
		_currentPage = pagerModel.getCurrentPage();
		// Ceiling division: 25 items at 10 per page give (25 + 9) / 10 = 3 pages, and 0 items give
		// 0. Items per page must be positive because it is the divisor.
		_numberOfPages = (pagerModel.getNumberOfItems() + _pageSize - 1) / _pageSize;

	}

	@Override
	public void goToPage(final int page) {
		if (page >= 0 && page < _numberOfPages) {
			_currentPage = page;
			_changeHandler.handlePageChange(_currentPage);
			updateView();
		}
	}

	@Override
	public void nextPage() {
		goToPage(_currentPage + 1);
	}

	@Override
	public void prevPage() {
		goToPage(_currentPage - 1);
	}
}
