/*
 * Receives the person models fetched for one pager page and passes the page data to the pager
 * callback. Every fetched model is first stored in a cache map shared with the caller. Models the
 * caller already had cached override fetched ones for the same person. The reported total is the
 * size of the full receiver list, not of the page. On failure, only the error message is shown and
 * the pager callback is never invoked.
 */
package de.braretix.onx.container.presentation.client.presenter.recommendastask;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.google.gwt.user.client.rpc.AsyncCallback;

import de.braretix.onx.common.shared.model.ListAndCount;
import de.braretix.onx.common.shared.model.PersonId;
import de.braretix.onx.container.presentation.client.ui.recommendastask.EditablePager;
import de.braretix.onx.container.presentation.client.ui.recommendastask.RecommendEntityAsTaskView;
import de.braretix.onx.container.presentation.shared.model.EntityRecommendationPersonModel;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public final class PersonFetchCallback implements
        AsyncCallback<ImmutableMap<PersonId, EntityRecommendationPersonModel>> {

    private final RecommendEntityAsTaskView _view;
    /**
     * Models the caller already held for this page; merged last so they win over fetched ones.
     */
    private final Map<PersonId, EntityRecommendationPersonModel> _modelsFromCache;
    /**
     * Map owned by the caller and mutated here: every fetched model is added to it.
     */
    private final Map<PersonId, EntityRecommendationPersonModel> _receiverModelCache;
    private final ImmutableList<PersonId> _receivers;
    private final EditablePager.PagerDataProviderCallback<EntityRecommendationPersonModel> _pagerCallback;

    PersonFetchCallback(
            final Map<PersonId, EntityRecommendationPersonModel> modelsFromCache,
            final EditablePager.PagerDataProviderCallback<EntityRecommendationPersonModel> pagerCallback,
            final RecommendEntityAsTaskView view,
            final Map<PersonId, EntityRecommendationPersonModel> receiverModels,
            final ImmutableList<PersonId> receivers) {
        _modelsFromCache = modelsFromCache;
        _pagerCallback = pagerCallback;
        _view = view;
        _receiverModelCache = receiverModels;
        _receivers = receivers;
    }

    @Override
    public void onFailure(final Throwable caught) {
        // The pager receives no data for this request; the view shows the throwable's message as
        // is.
        _view.error(caught.getMessage());
    }

    @Override
    public void onSuccess(
            final ImmutableMap<PersonId, EntityRecommendationPersonModel> result) {

        // Fetched models are cached before merging, so the cache holds them even when a cached
        // model overrides them on the page.
        _receiverModelCache.putAll(result);

        // cached models take precedence over freshly fetched ones
        final Map<PersonId, EntityRecommendationPersonModel> pageData = new HashMap<PersonId, EntityRecommendationPersonModel>();
        pageData.putAll(result);
        // putAll overwrites equal keys, e.g. with person P in both maps the cached model of P
        // replaces the fetched one.
        pageData.putAll(_modelsFromCache);

        // HashMap values come in no defined order, so the rows do not follow the order of
        // _receivers.
        final ImmutableList<EntityRecommendationPersonModel> pagerData = ImmutableList
                .copyOf(pageData.values());

        // Count is the whole receiver list, e.g. 25 receivers with 10 models on this page reports
        // count 25 with a 10-element list.
        _pagerCallback.onData(new ListAndCount<EntityRecommendationPersonModel>(_receivers.size(),
                pagerData));
    }

}
