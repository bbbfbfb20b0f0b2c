/*
 * Exposes a profile page to JavaScript as just.people.GWTProfileComponent. The caller hands in a
 * DOM element and calls render() with a person id, an optional tab and optional encoded search
 * parameters; it calls remove() later to tear the component down. render() decodes the search
 * part, loads the person details asynchronously, and then either updates the widget already shown
 * for the same profile or replaces it with a new one. The static token methods build history
 * tokens of the form /people/profile/<id>[/<tab>]. They encode search parameters with the same
 * type string and defaults used for decoding, so encoder and decoder must stay in step.
 */
package de.braretix.onx.container.presentation.client.ui;

import com.google.common.base.MoreObjects;
import com.google.gwt.dom.client.Element;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.HTMLPanel;

import de.braretix.onx.common.presentation.client.ClientFactory;
import de.braretix.onx.common.presentation.client.ClientFactoryImpl;
import de.braretix.onx.common.presentation.client.TokenUtilClient;
import de.braretix.onx.common.shared.model.PersonId;
import de.braretix.onx.common.shared.util.CollectionUtil;
import de.braretix.onx.common.shared.util.HistoryToken;
import de.braretix.onx.common.shared.util.TokenUtil;
import de.braretix.onx.person.presentation.client.ui.JustProfileAppWidget;
import de.braretix.onx.person.shared.model.PersonDetailsModel;
import de.braretix.onx.searchnew.shared.model.FilterType;
import de.braretix.onx.searchnew.shared.model.FilterTypes;
import de.braretix.onx.searchnew.shared.model.SearchContext;
import de.braretix.onx.searchnew.shared.model.SearchParameters;
import de.braretix.onx.searchnew.shared.model.SearchSubFilterEncoder;
import de.braretix.onx.searchnew.shared.model.SearchTokenUtil;
import de.braretix.onx.searchnew.shared.model.SortType;
import de.braretix.onx.searchnew.shared.model.StaticSearchFacetParameters;
import de.braretix.onx.searchnew.shared.model.SubFilter;

import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;

import jsinterop.annotations.JsConstructor;
import jsinterop.annotations.JsIgnore;
import jsinterop.annotations.JsType;

@ParametersAreNonnullByDefault
@JsType(namespace = "just.people", name = "GWTProfileComponent")
public class ReactProfileComponent {

    /**
     * Shared prefix of every token built here, e.g. person 42 gives "/people/profile/42".
     */
    public static final String TOKEN_PREFIX = "/people/profile/";
    /**
     * Prepended to the raw search string before parsing, so callers pass the encoded part without
     * it.
     */
    public static final String SEARCH_PARAM_PREFIX = "PROFILE.";

    //indices for parameters
    private static final int INDEX_CONTEXT = 2;
    private static final int INDEX_FILTER_TYPE_ID = 3;
    private static final int INDEX_SEARCH_STRING = 4;
    private static final int INDEX_SORT_TYPE_ID = 5;
    private static final int INDEX_SUBFILTER = 6;
    /**
     * A list with fewer entries than this is not treated as a search.
     */
    private static final int NUMBER_OF_PARAMS_FOR_SEARCH = 7;

    /**
     * One type code per position, seven in all. Positions 0 and 5, which are read back as Long,
     * carry 'L', and the others carry 'S'.
     */
    private static final String PARAM_TYPES = "LSSSSLS";
    /**
     * Seven null defaults, one per position, used both when encoding and when resolving.
     */
    private static final Object[] DEFAULT_PARAMS = { null, null, null, null, null,
        null, null };

    final ClientFactory _clientFactory = ClientFactoryImpl.INSTANCE;
    private JustProfileAppWidget _profileWidget;
    private final HTMLPanel _rootPanel;

    @JsConstructor
    public ReactProfileComponent(final Element element) {
        // Takes over an existing element and clears whatever it held before the profile is added.
        _rootPanel = HTMLPanel.wrap(element);
        _rootPanel.clear();
        _rootPanel.addStyleName("reactProfileComponentGWTPanel");
        _rootPanel.addStyleName("just-page");
    }

    public void remove() {
        // Empties the panel and detaches it from its parent.
        _rootPanel.clear();
        _rootPanel.removeFromParent();
    }

    @SuppressWarnings("null")
    public void render(final String personIdString, @Nullable final String selectedTab, @Nullable final String searchParams)
            throws TokenUtil.TokenParseException {
        // Parsed as base 10; a non-numeric id throws NumberFormatException before any loading
        // starts.
        PersonId personId = PersonId.valueOf(Long.valueOf(personIdString, 10));
        // Without a tab, the INFO tab is shown.
        String tab = selectedTab != null ? selectedTab : "INFO";
        List<?> params = getParamsFromString(searchParams);
        // Unparseable or too-short search params yield null, so the profile opens without a
        // search.
        SearchParameters finalSearchParameters = params != null ? parseSearchParams(params, personId) : null;
        _clientFactory.personClientFactory().personController().getPersonDetailsModelById(personId, new AsyncCallback<PersonDetailsModel>() {
            @Override
            public void onSuccess(final PersonDetailsModel profile) {
                // Reuses the current widget only when it shows the same profile, so changing tab
                // or search does not rebuild it. Another person gets a new widget that replaces
                // the panel content.
                if (_profileWidget != null && _profileWidget.getProfileId().equals(profile.getId().asProfileId())) {
                    _profileWidget.updateView(tab, finalSearchParameters, title -> {
                    });
                } else {
                    _profileWidget = new JustProfileAppWidget(_clientFactory, profile, tab, finalSearchParameters, title -> {
                    });
                    _rootPanel.clear();
                    _rootPanel.add(_profileWidget);
                }
            }

            @Override
            public void onFailure(final Throwable caught) {

            }
        });
    }

    @Nonnull
    @JsIgnore
    public static String token(final PersonId personId) {
        return TOKEN_PREFIX + personId.getId();
    }

    @Nonnull
    @JsIgnore
    public static String token(final PersonId personId, final String selectedTab) {
        return TOKEN_PREFIX + personId.getId() + "/" + selectedTab;
    }

    @Nonnull
    @JsIgnore
    public static String token(final PersonId personId, final SearchParameters searchParameters) {
        Object[] params = toParamArray(personId, searchParameters);
        // Gives, e.g., "/people/profile/42/MY_CONTENT/" followed by the encoded seven-value
        // parameter string.
        return TOKEN_PREFIX + personId.getId() + "/MY_CONTENT/"
                + TokenUtilClient.INSTANCE.encodeTokenParams(PARAM_TYPES, params, DEFAULT_PARAMS);
    }

    @SuppressWarnings("null")
    @Nonnull
    @JsIgnore
    public static String convertToNewProfileToken(final String historyToken) {
        // Reads an older profile token with the same decoder as render(); if it cannot be parsed,
        // it is returned unchanged.
        List<?> params = getParamsFromString(historyToken);
        if (params == null) {
            return historyToken;
        }
        // Position 0 holds the person id as a Long; when no id results, the token is returned
        // unchanged.
        PersonId personId = PersonId.valueOf((Long) params.get(0));
        if (personId == null) {
            return historyToken;
        }
        String tab = params.size() > 1 && params.get(1) != null ? (String) params.get(1) : null;
        // Any tab except MY_CONTENT is kept, e.g. id 42 with "INFO" gives
        // "/people/profile/42/INFO". MY_CONTENT or no tab gives "/people/profile/42", and the
        // search values are not carried over.
        if (tab != null && !tab.equals("MY_CONTENT")){
            return token(personId, tab);
        }
        return token(personId);
    }

    @CheckForNull
    @JsIgnore
    private static List<?> getParamsFromString(@Nullable final String searchParams) {
        if (searchParams == null) {
            return null;
        }
        try {
            // The decoded values are copied into a new List. A parse error is caught and turned
            // into null rather than thrown.
            return TokenUtilClient.INSTANCE.parse(SEARCH_PARAM_PREFIX + searchParams).resolveTypedParams(PARAM_TYPES, DEFAULT_PARAMS)
                    .getParams().stream().collect(Collectors.toList());
        } catch (TokenUtil.TokenParseException ex) {
            return null;
        }
    }

    @Nonnull
    @JsIgnore
    private static final Object[] toParamArray(final PersonId personId, final SearchParameters searchParams) {
        FilterType selectedFilter = searchParams.getFilterType();
        SortType selectedSortType = searchParams.getSortType();
        SearchContext searchContext = searchParams.getSearchContext();

        // Order must match the INDEX_ constants and PARAM_TYPES; an absent context, filter or sort
        // type becomes null.
        return new Object[] {
            personId,
            "MY_CONTENT",
            searchContext != null ? searchContext.name() : null,
            selectedFilter != null ? selectedFilter.getName() : null,
            searchParams.getText(),
            ((selectedSortType != null) ? selectedSortType.getId() : null), // NOPMD - needed for explict autoboxing
            SearchSubFilterEncoder.encode(searchParams.getSubfilter())
        };
    }

    @CheckForNull
    @JsIgnore
    private static SearchParameters parseSearchParams(final List<?> params, final PersonId personId) {
        // Null, empty or short lists give null, so render() opens the profile without a search.
        if (CollectionUtil.isEmpty(params) || params.size() < NUMBER_OF_PARAMS_FOR_SEARCH) {
            return null;
        }

        SearchContext context = SearchContext.getByName((String) params.get(INDEX_CONTEXT));
        // A missing search text becomes "" rather than null.
        String searchString = MoreObjects.firstNonNull((String) params.get(INDEX_SEARCH_STRING), "");
        FilterType selectedFilter = FilterTypes.valueOf((String) params.get(INDEX_FILTER_TYPE_ID));

        SortType sortType = SortType.getById((Long) params.get(INDEX_SORT_TYPE_ID));

        // The sub-filter at position 6 is decoded against the selected filter type.
        Set<SubFilter> subFilter = SearchTokenUtil.getSubFilter(params, selectedFilter, INDEX_SUBFILTER);

        // The search is scoped to this person's profile id, tagged with HistoryToken.PROFILE, and
        // uses the default facets.
        return new SearchParameters(searchString, selectedFilter, context, personId.asProfileId(), null, sortType, subFilter, null, StaticSearchFacetParameters.DEFAULT_FACETS, HistoryToken.PROFILE);
    }

}
