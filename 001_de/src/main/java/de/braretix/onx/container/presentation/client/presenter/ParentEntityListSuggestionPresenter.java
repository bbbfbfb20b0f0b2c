/*
 * Supplies a view with a paged list of candidate parent entities and swaps where those pages come
 * from as the user interacts. The view is built once with a paging provider that forwards every
 * page request to whatever source is stored in _pagerProvider at that moment. The type-filter,
 * suggestion and no-selection events replace that source through show(), which also tells the view
 * whether a source exists. With no source set, the forwarding provider answers with an empty list
 * and count. Each listed entity is rendered as a teaser widget wired to the parent-selected
 * callback.
 */
package de.braretix.onx.container.presentation.client.presenter;

import com.google.common.collect.ImmutableSet;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.HasOneWidget;
import com.google.gwt.user.client.ui.IsWidget;

import de.braretix.onx.common.presentation.client.ui.PagingWidgetProvider;
import de.braretix.onx.common.presentation.client.ui.PanelPagingWidgetProvider;
import de.braretix.onx.common.shared.model.ListAndCount;
import de.braretix.onx.container.presentation.client.EntityClientFactory;
import de.braretix.onx.container.presentation.client.ui.ParentEntityListSuggestionView;
import de.braretix.onx.container.shared.model.EntityId;
import de.braretix.onx.container.shared.model.EntityInfo;
import de.braretix.onx.container.shared.model.EntityType;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public class ParentEntityListSuggestionPresenter implements
        ParentEntityListSuggestionView.Presenter {

    private final ParentEntityListSuggestionView _view;
    private final EntityClientFactory _clientFactory;
    /**
     * Page size handed to the view factory when the view is created.
     */
    private static final int ITEMS_PER_PAGE = 10;
    /**
     * Current page source; null means "no results", as set at construction and by onNoSelection.
     */
    @Nullable
    private PagingWidgetProvider<EntityInfo> _pagerProvider;

    public ParentEntityListSuggestionPresenter(@Nonnull final EntityClientFactory clientFactory,
                                               @Nonnull final ParentEntityListSuggestionView.ParentSelectedCallback parentSelectedCallback,
                                               @Nonnull final HasOneWidget parentListSelectionContainer) {
        _clientFactory = clientFactory;
        // The view must exist before show(null) runs below, because show() calls _view.update.
        _view = _clientFactory.createParentEntityListSuggestionView(ITEMS_PER_PAGE, this,
                new PanelPagingWidgetProvider<EntityInfo>() {

                    @Override
                    public void getListAndCount(int offset, int count,
                            AsyncCallback<ListAndCount<EntityInfo>> callback) {
                        // Reads the field at request time, so a source swapped in by show() is
                        // used for the next page the view asks for.
                        if (_pagerProvider != null) {
                            _pagerProvider.getListAndCount(offset, count, callback);
                        } else {
                            // The callback is completed at once with an empty result, so the view
                            // is never left waiting without a source.
                            callback.onSuccess(ListAndCount
                                .<EntityInfo> emptyListAndCount());
                        }
                    }

                    @Override
                    public IsWidget createItemWidget(EntityInfo data, int index,
                            boolean firstItem, boolean lastItem) {
                        // Index and first/last flags are ignored, so every row gets the same kind
                        // of widget.
                        return clientFactory.createEntitySelectedParentTeaserWidget(data,
                            parentSelectedCallback);
                    }

                });
        show(null);
        // The view is placed in the container only after its initial empty state has been set.
        parentListSelectionContainer.setWidget(_view);
    }

    @Override
    public void onTypeFilterChanged(final EntityType entityType) {
        // Pages are fetched for the single chosen type, passing the view's offset and count
        // straight through.
        show(new PagingWidgetProvider<EntityInfo>() {
            @Override
            public void getListAndCount(int offset, int count,
                    AsyncCallback<ListAndCount<EntityInfo>> callback) {
                _clientFactory.controller().getInfoForTypes(ImmutableSet.of(entityType),
                    offset, count, callback);
            }
        });
    }

    /**
     * show the pager widget (or show not result (show(null))
     */
    private void show(@Nullable PagingWidgetProvider<EntityInfo> pagerProvider) {
        _pagerProvider = pagerProvider;
        _view.update(_pagerProvider != null);
    }

    @Override
    public void onSuggestionSelected(final EntityId childId,
                                     final ImmutableSet<EntityType> parentTypes,
                                     final ImmutableSet<EntityId> selectedParents) {
        // The child id, allowed parent types and already selected parents are captured and
        // forwarded on every page request.
        show(new PagingWidgetProvider<EntityInfo>() {
            @Override
            public void getListAndCount(int offset, int count,
                    AsyncCallback<ListAndCount<EntityInfo>> callback) {
                _clientFactory.controller().getParentSuggestionsForType(childId, parentTypes,
                    selectedParents, offset, count, callback);
            }
        });
    }

    @Override
    public void onNoSelection() {
        show(null);
    }

}
