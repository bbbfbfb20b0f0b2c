/*
 * Person suggest oracle that asks the server for author candidates of one fixed entity, replacing
 * the profile search of its parent.
 */
package de.braretix.onx.searchnew.presentation.client;

import com.google.gwt.user.client.ui.SuggestOracle;

import de.braretix.onx.container.shared.model.EntityId;

import javax.annotation.Nonnull;

public class EntityAuthorSolrSuggestOracle extends PersonSolrSuggestOracle {

    private final EntityId _entityId;

    public EntityAuthorSolrSuggestOracle(@Nonnull EntityId entityId) {
        _entityId = entityId;
    }

    @Override
    protected void search(SuggestOracle.Request request, String normalizedQuery, SuggestOracle.Callback callback) {
        // Always starts at offset 0 and uses the request's limit as the result count. It sends the
        // raw query, so normalizedQuery is not used here.
        CommonSearchMediator.getInstance().suggestAuthorForEntity(_entityId, request.getQuery(), 0, request.getLimit(),
                new SearchResultCallback(request, callback));
    }

}
