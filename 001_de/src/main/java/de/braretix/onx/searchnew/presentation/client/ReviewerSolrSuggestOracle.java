/*
 * Person suggest oracle that fetches candidates for one entity at a fixed stage through
 * suggestReviewerForEntity.
 */
package de.braretix.onx.searchnew.presentation.client;

import com.google.gwt.user.client.ui.SuggestOracle;

import de.braretix.onx.container.shared.model.EntityId;

import javax.annotation.Nonnull;

public class ReviewerSolrSuggestOracle extends PersonSolrSuggestOracle {

    private final EntityId _entityId;

    private final int _reviewStage;

    public ReviewerSolrSuggestOracle(@Nonnull EntityId entityId, int reviewStage) {
        _entityId = entityId;
        _reviewStage = reviewStage;
    }

    @Override
    protected void search(SuggestOracle.Request request, String normalizedQuery, SuggestOracle.Callback callback) {
        // Same as the author oracle: offset 0, the request limit as the count, and the raw query
        // instead of normalizedQuery. _reviewStage is passed on unchanged.
        CommonSearchMediator.getInstance().suggestReviewerForEntity(_entityId, request.getQuery(), _reviewStage, 0, request.getLimit(),
                new SearchResultCallback(request, callback));
    }

}
