/*
 * Shows one entity teaser at a time and wraps around at both ends. Each teaser is fetched as a
 * page of size one at _currentOffset. The constructor obtains its view by passing itself to the
 * factory, then immediately fetches offset 0. Pager clicks from the view move the offset and fetch
 * again. Each successful response updates _maxOffset and _maxOffsetKnown, which the next click
 * uses to decide where to wrap.
 */
package de.braretix.onx.common.presentation.client.ui.teasers;

import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.HasWidgets;

import de.braretix.onx.common.presentation.client.ui.PagingWidgetProvider;
import de.braretix.onx.common.shared.model.ListAndCount;
import de.braretix.onx.container.presentation.client.EntityClientFactory;
import de.braretix.onx.container.shared.model.EntityTeaser;

import javax.annotation.Nonnull;

public class EntitySlideshowTeaserPresenter implements EntitySlideshowTeaserView.Presenter {

    private final PagingWidgetProvider<EntityTeaser> _dataProvider;
    private int _currentOffset = 0;
    private int _maxOffset = 0;
    private boolean _maxOffsetKnown = false;
    private final EntitySlideshowTeaserView _view;

    public EntitySlideshowTeaserPresenter(final @Nonnull EntityClientFactory clientFactory,
        final @Nonnull PagingWidgetProvider<EntityTeaser> dataProvider) {
        _dataProvider = dataProvider;

        _view = clientFactory.getEntitySlideshowTeaserView(this);

        fetchAndRenderCurrentTeaser();
    }

    @Override
    public void previousPagerButtonClicked() {
        // Going back from 0 wraps to the last index. Before any response has arrived, _maxOffset
        // is still 0, so the offset stays at 0. Example: a count of 5 gives _maxOffset 4, and
        // "previous" at offset 0 moves to 4.
        if (_currentOffset <= 0) {
            _currentOffset = _maxOffset;
        } else {
            _currentOffset--;
        }

        fetchAndRenderCurrentTeaser();
    }

    @Override
    public void nextPagerButtonClicked() {
        // Until a count has been received, "next" just increments. Example: with _maxOffset 4,
        // "next" at offset 4 wraps to 0.
        if (_maxOffsetKnown && _currentOffset >= _maxOffset) {
            _currentOffset = 0;
        } else {
            _currentOffset++;
        }

        fetchAndRenderCurrentTeaser();
    }

    private void fetchAndRenderCurrentTeaser() {
        _dataProvider.getListAndCount(_currentOffset, 1, new AsyncCallback<ListAndCount<EntityTeaser>>() {

            @Override
            public void onFailure(Throwable caught) {
                // A failure at the first position still shows the pager buttons, so navigation to
                // other offsets remains possible.
                if (_currentOffset == 0) {
                    _view.setPagerButtonVisibility(true);
                }
                _view.renderMessage(caught.getMessage());
            }

            @Override
            public void onSuccess(ListAndCount<EntityTeaser> result) {
                // Buttons are revealed only from the first position, and only when there is more
                // than one teaser to page through.
                if (result.getMaxCount() > 1
                    && _currentOffset == 0) {
                    _view.setPagerButtonVisibility(true);
                }
                int maxCount = result.getMaxCount();
                // The last valid index is the count minus one, floored at zero. A count of 3 gives
                // 2, and a count of 0 gives 0.
                _maxOffset = maxCount > 0 ? maxCount - 1 : 0;
                _maxOffsetKnown = true;
                // An empty page leaves whatever the view last rendered.
                if (!result.isEmpty()) {
                    _view.renderEntityTeaser(result.get(0));
                }

            }

        });
    }

    @Override
    public void show(HasWidgets parentWidget) {
        parentWidget.add(_view.asWidget());
    }

}
