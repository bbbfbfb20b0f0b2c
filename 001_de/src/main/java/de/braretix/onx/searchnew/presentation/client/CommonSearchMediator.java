/*
 * Client-side singleton that sends search and suggestion requests to the remote service at
 * "/search/common". Callers get the one instance through getInstance. Most methods hand their
 * arguments straight to the GWT-created async proxy, so results come back through the caller's
 * callback. suggestEntities works differently: it turns entity types into filter types before the
 * call and narrows the mixed suggestion results to entity suggestions afterwards.
 */
package de.braretix.onx.searchnew.presentation.client;

import com.ellebex.toro.common.shared.model.ServiceException;
import com.ellebex.toro.common.shared.util.UrlUtil;
import com.google.common.base.Predicates;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;
import com.google.gwt.core.client.GWT;
import com.google.gwt.user.client.rpc.AsyncCallback;

import de.braretix.onx.common.shared.model.ListAndCount;
import de.braretix.onx.container.shared.model.EntityId;
import de.braretix.onx.container.shared.model.EntityType;
import de.braretix.onx.searchnew.presentation.shared.CommonSearchRemoteService;
import de.braretix.onx.searchnew.presentation.shared.CommonSearchRemoteServiceAsync;
import de.braretix.onx.searchnew.shared.model.EntitySuggest;
import de.braretix.onx.searchnew.shared.model.FilterType;
import de.braretix.onx.searchnew.shared.model.FilterTypes;
import de.braretix.onx.searchnew.shared.model.PersonSuggest;
import de.braretix.onx.searchnew.shared.model.SearchContextModel;
import de.braretix.onx.searchnew.shared.model.SearchResult;
import de.braretix.onx.searchnew.shared.model.SortType;
import de.braretix.onx.searchnew.shared.model.SubFilter;
import de.braretix.onx.searchnew.shared.model.SuggestModel;

import java.util.Collection;

public final class CommonSearchMediator implements CommonSearchRemoteServiceAsync {

    /**
     * Created eagerly when the class loads, and the constructor is private. Every oracle in this
     * package therefore shares one proxy with one URL setting.
     */
    private final static CommonSearchMediator INSTANCE = new CommonSearchMediator();
    /**
     * GWT.create builds the asynchronous proxy for the service interface. Its URL is set only in
     * the constructor.
     */
    private final CommonSearchRemoteServiceAsync _service = GWT.create(CommonSearchRemoteService.class);

    private CommonSearchMediator() {
        // Runs in the constructor of the single instance, so the URL is set before any method can
        // use _service.
        UrlUtil.setRemoteServiceUrl(_service, "/search/common");
    }

    public static CommonSearchMediator getInstance() {
        return INSTANCE;
    }

    @Override
    public void suggest(String searchString, SearchContextModel searchContext, Collection<SubFilter> additionalFilter,
            ImmutableSet<FilterType> filterTypes, SortType selectedSortType, int offset, int numberOfResults,
            AsyncCallback<SearchResult<SuggestModel<?,?>>> callback) {
        // Pure pass-through. offset and numberOfResults go to the server unchanged.
        _service.suggest(searchString, searchContext, additionalFilter, filterTypes, selectedSortType, offset, numberOfResults, callback);
    }

    public void suggestEntities(String searchString, ImmutableSet<EntityType> searchTypes, int offset,
            int numberOfResults, final AsyncCallback<SearchResult<EntitySuggest>> callback) {
        // Passes null for the search context, the additional filters and the sort type. Each
        // EntityType is mapped to a FilterType through FilterTypes.GET_BY_TYPE. Copying into an
        // ImmutableSet collapses equal filter types, so two entity types that map to the same
        // filter type send it only once.
        _service.suggest(searchString, null, null, ImmutableSet.<FilterType>copyOf(Iterables.transform(searchTypes, FilterTypes.GET_BY_TYPE)), null, offset,
                numberOfResults, new AsyncCallback<SearchResult<SuggestModel<?,?>>>() {

                    @Override
                    public void onFailure(Throwable caught) {
                        // Failures reach the caller unchanged.
                        callback.onFailure(caught);
                    }

                    @Override
                    public void onSuccess(SearchResult<SuggestModel<?,?>> result) {
                        // SuggestModel.ENTITY_SUGGEST maps each result, and the notNull filter
                        // drops results mapped to null. For example, three results of which one
                        // maps to null give two entries. Lists.transform and Iterables.filter are
                        // lazy; the ImmutableList copy below evaluates them once.
                        final Iterable<EntitySuggest> filtered = Iterables.filter(Lists.transform(result.getResults(), SuggestModel.ENTITY_SUGGEST), Predicates.notNull());
                        // The count passed on is the server's total, not the size of the filtered
                        // list, so it can be larger than the number of entries delivered.
                        callback.onSuccess(new SearchResult<EntitySuggest>(result.getNumberOfResults(), ImmutableList
                                .copyOf(filtered)));
                    }
                });
    }

    @Override
    public void suggestReviewerForEntity(EntityId entityId, String searchString, int reviewStage, int offset,
            int numberOfResults, AsyncCallback<SearchResult<SuggestModel<?,?>>> callback) {
        _service.suggestReviewerForEntity(entityId, searchString, reviewStage, offset, numberOfResults, callback);
    }

    @Override
    public void suggestAuthorForEntity(EntityId entityId, String searchString, int offset, int numberOfResults,
            AsyncCallback<SearchResult<SuggestModel<?,?>>> callback) {
        _service.suggestAuthorForEntity(entityId, searchString, offset, numberOfResults, callback);
    }

    @Override
    public void getPotentialReviewersForEntity(EntityId entityId, int reviewStage, int offset, int numberOfResults,
            AsyncCallback<ListAndCount<PersonSuggest>> callback) throws ServiceException {
        // Declares ServiceException but only delegates; the outcome of the remote call arrives
        // through callback.
        _service.getPotentialReviewersForEntity(entityId, reviewStage, offset, numberOfResults, callback);
    }

    @Override
    public void getPotentialAuthorsForEntity(EntityId entityId, int offset, int numberOfResults,
            AsyncCallback<ListAndCount<PersonSuggest>> callback) {
        _service.getPotentialAuthorsForEntity(entityId, offset, numberOfResults, callback);
    }
}
