/*
 * Loads items into a scrolling view in chunks of 40 as the user nears the bottom. Both the scroll
 * handler and start call loadMoreIfBottomReached, which measures how much content lies below the
 * visible area and asks the data provider for the next chunk at the current offset. The async
 * callback advances the offset, appends item widgets or shows the no-data widget, and sets flags
 * that block requests while one is pending or once the list is exhausted. The last seen scroll
 * position is kept so restoreScrollPosition can reapply it.
 */
package de.braretix.onx.common.presentation.client.presenter;

import com.ellebex.toro.common.presentation.client.ErrorHandlingAsyncCallback;
import com.google.gwt.user.client.ui.IsWidget;

import de.braretix.onx.common.presentation.client.ClientFactory;
import de.braretix.onx.common.presentation.client.ui.InfiniteScrollView;
import de.braretix.onx.common.presentation.client.ui.PanelPagingWidgetProvider;
import de.braretix.onx.common.shared.model.ListAndCount;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public class InfiniteScrollPagingPresenter<T> {

	private final InfiniteScrollView _view;
	private final PanelPagingWidgetProvider<T> _dataProvider;
	private final int _chunkSize = 40;
	private final ClientFactory _clientFactory;
	private int _offset = 0;
	private IsWidget _noDataWidget = null;
	private boolean _loading = false;
	private boolean _noMoreResults = false;
	private int _scrollPosition = -1;

	public InfiniteScrollPagingPresenter(final ClientFactory clientFactory, final InfiniteScrollView scrollView,
			final PanelPagingWidgetProvider<T> dataProvider) {
		_clientFactory = clientFactory;
		_view = scrollView;
		_dataProvider = dataProvider;
		_view.addScrollHandler(event -> loadMoreIfBottomReached());
		// The constructor already triggers a first load through start(null), so no no-data widget
		// is shown until start is called again with one.
		init();
	}

	public void restoreScrollPosition() {
		if (_scrollPosition > -1) {
			_view.setVerticalScrollPosition(_scrollPosition);
		}
	}

	@Nonnull
	public InfiniteScrollView getView() {
		return _view;
	}

	public void start(@Nullable final IsWidget noDataWidget) {
		_view.reset();
		_offset = 0;
		_loading = false;
		_noMoreResults = false;
		_noDataWidget = noDataWidget;
		_scrollPosition = -1;
		loadMoreIfBottomReached();
	}

	public void showMessage(final String message) {
		_view.showLoadingView(false);
		_view.showMessages(message);
	}

	private void init() {
		start(null);
	}

	private void loadMore() {
		_loading = true;
		_view.showLoadingView(true);
		_dataProvider.getListAndCount(_offset, _chunkSize, new ErrorHandlingAsyncCallback<ListAndCount<T>>(_clientFactory) {
			@Override
			public void handleSuccess(final ListAndCount<T> entries) {
				_offset += entries.size();
				if (entries.getMaxCount() == 0) {
					showNoDataWidget();
				} else {
					showData(entries);
				}
				_view.showLoadingView(false);
				_loading = false;
				// Example: with maxCount 90, chunks of 40, 40 and 10 bring the offset to 90 and
				// loading stops. An empty chunk also stops it, even if maxCount reports more.
				_noMoreResults = _offset >= entries.getMaxCount() || entries.size() == 0;
			}

			@Override
			public void handleFailure(final Throwable cause) {
				super.handleFailure(cause);
				_view.showLoadingView(false);
				// _noMoreResults is left unchanged on failure, so a later scroll retries the same
				// offset.
				_loading = false;
			}
		});
	}

	private void loadMoreIfBottomReached() {
		_scrollPosition = _view.getVerticalScrollPosition();
		if (_loading || _noMoreResults) {
			return;
		}
		final int scrollHeight = _view.getWidget().getOffsetHeight();
		final int scrollPanelOffsetHeight = _view.asWidget().getOffsetHeight();
		// Example: content 1000 px high, scrolled to 500, panel 350 high gives 150 px hidden,
		// which is under the 200 px border, so the next chunk loads.
		final int hiddenPartHeight = scrollHeight - _view.getVerticalScrollPosition() - scrollPanelOffsetHeight;
		final int loadMoreBorder = 200;
		if (hiddenPartHeight < loadMoreBorder) {
			loadMore();
		}

	}

	private void showNoDataWidget() {
		if (_noDataWidget != null) {
			_view.showNoDataWidget(_noDataWidget);
		}
	}

	private void showData(final ListAndCount<T> entries) {
		for (final T item : entries) {
			_view.addRow(_dataProvider.createItemWidget(item, 0, false, false));
		}
	}
}
