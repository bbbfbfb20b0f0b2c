/*
 * Supplies the "relation to content" filter used by AbstractSingleSelectionFilterPresenter. It
 * builds the search-context links, decides whether the filter applies, and writes a chosen facet
 * back into SearchParameters. Links are built for the profile named in the parameters, falling
 * back to the logged-in user, and the subscription link appears only when that profile is the
 * user's own. Results are delivered through the callback. Without a logged-in user an error is
 * logged and the callback is never called.
 */
package de.braretix.onx.searchnew.presentation.client.ui;

import com.ellebex.toro.common.shared.i18n.SearchConstants;
import com.github.gwtbootstrap.client.ui.constants.IconType;
import com.google.common.base.MoreObjects;
import com.google.common.base.Optional;
import com.google.common.collect.ImmutableList;

import de.braretix.onx.common.presentation.client.UserInfo;
import de.braretix.onx.common.shared.model.PersonId;
import de.braretix.onx.logging.client.ClientLogger;
import de.braretix.onx.searchnew.presentation.client.SingleSelectionFilterLink;
import de.braretix.onx.searchnew.shared.model.SearchContext;
import de.braretix.onx.searchnew.shared.model.SearchContextFacet;
import de.braretix.onx.searchnew.shared.model.SearchParameters;

import javax.annotation.ParametersAreNonnullByDefault;

/**
 * {@link AbstractSingleSelectionFilterPresenter.SingleSelectionFilterLinkDataProvider} which can be used with
 * {@link AbstractSingleSelectionFilterPresenter} to determine the single selection filter
 * status and links for the relation of a search to a content.
 */
@ParametersAreNonnullByDefault
public class MySearchContextFilterDataProvider
        implements AbstractSingleSelectionFilterPresenter.SingleSelectionFilterLinkDataProvider<SearchContextFacet> {

    private final SearchConstants _searchConstants;
    private final UserInfo _userInfo;
    private final ClientLogger _clientLogger;
    /**
     * When true, isRestrictionSelected returns true whatever context is chosen.
     */
    private final boolean _alwaysShowSearchContextFilter;

    public MySearchContextFilterDataProvider(
            final SearchConstants searchConstants,
            final boolean alwaysShowSearchContextFilter,
            final UserInfo userInfo,
            final ClientLogger clientLogger) {
        _searchConstants = searchConstants;
        _alwaysShowSearchContextFilter = alwaysShowSearchContextFilter;
        _userInfo = userInfo;
        _clientLogger = clientLogger;
    }

    @Override
    public void withSelectionLinks(
            final SearchParameters parameters,
            final AbstractSingleSelectionFilterPresenter.SelectionLinksAvailableCallback<SearchContextFacet> callback) {

        final SearchContext selectedContext = parameters.getSearchContext();
        final PersonId userId = _userInfo.getLoggedInPersonId();

        // Returning here means the presenter's callback never receives any links.
        if (userId == null) {
            _clientLogger.error(this, "MySearchContextFilterProvider is used by a not logged in user");
            return;
        }
        // If valueOf yields null, for example when no context profile is set, contextId falls back
        // to userId, and the equality check below then adds the subscription link.
        final PersonId contextId = MoreObjects.firstNonNull(PersonId.valueOf(parameters.getContextProfileId()), userId);
        final ImmutableList.Builder<SingleSelectionFilterLink<SearchContextFacet>> builder = ImmutableList.builder();

        // MY_CONTENT is the only link passed true as its default selection.
        addFilterLink(
                builder,
                IconType.GLOBE,
                _searchConstants.allMyContents(),
                SearchContext.MY_CONTENT, contextId,
                selectedContext,
                true);

        addFilterLink(
                builder,
                IconType.TROPHY,
                _searchConstants.myContentWhereIamAdmin(),
                SearchContext.ADMIN,
                contextId,
                selectedContext,
                false);

        addFilterLink(
                builder,
                IconType.CHECK,
                _searchConstants.myContentWhereIamMember(),
                SearchContext.MEMBER,
                contextId,
                selectedContext,
                false);

        if (contextId.equals(userId)) {
            addFilterLink(builder,
                    IconType.THUMBS_UP,
                    _searchConstants.myContentWhereISubscribed(),
                    SearchContext.SUBSCRIPTION,
                    contextId,
                    selectedContext,
                    false);
        }

        callback.setSelections(builder.build());
    }

    /**
     * The userId parameter receives contextId from withSelectionLinks. A link is marked selected
     * when its context is the selected one. If forContext returns absent, the link is left out
     * without notice.
     */
    private void addFilterLink(final ImmutableList.Builder<SingleSelectionFilterLink<SearchContextFacet>> linkList,
            final IconType icon, final String label,
            final SearchContext linkSearchContext,
            final PersonId userId,
            final SearchContext selectedContext,
            final boolean defaultSelection) {

        final Optional<SearchContextFacet> searchContextFacet = SearchContextFacet.forContext(linkSearchContext, null, userId);
        if (searchContextFacet.isPresent()) {
            linkList.add(new SingleSelectionFilterLink<>(icon, label, selectedContext == linkSearchContext,
                    searchContextFacet.get(), defaultSelection));
        }
    }

    @Override
    public boolean isFilterApplicable(final SearchParameters searchParameters) {
        final SearchContext selectedContext = searchParameters.getSearchContext();
        // A null context makes the filter inapplicable rather than throwing.
        return selectedContext != null && selectedContext.isMyContentContext();
    }

    @Override
    public String getFilterHeader() {
        return _searchConstants.relationToContent();
    }

    @Override
    public SearchParameters withSelection(final SearchParameters searchParameters, final SearchContextFacet searchFacet) {
        return searchParameters.withSearchContext(searchFacet.getSearchContext());
    }

    @Override
    public boolean isRestrictionSelected(final SearchParameters searchParameters) {
        // Example: with the flag false, MY_CONTENT yields false and ADMIN yields true.
        return _alwaysShowSearchContextFilter || searchParameters.getSearchContextOrEntirePlatform() != SearchContext.MY_CONTENT;
    }
}
