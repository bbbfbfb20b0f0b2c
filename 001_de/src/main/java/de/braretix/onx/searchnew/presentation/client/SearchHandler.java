/*
 * Resolves search history tokens into a search result page, and builds such tokens and their
 * search parameters for other code. createWidget parses the token parameters and fills gaps from
 * the client search configuration and the configured default filter. It then hands the result to a
 * presenter kept per view type in _presenters, so repeated searches of one type reuse the same
 * page. The back link comes from _entryToken, which createWidget updates before building the page
 * and keeps across consecutive search tokens. The static tokenFor methods send entity and profile
 * searches to their own page tokens and otherwise produce a search-text history item.
 */
package de.braretix.onx.searchnew.presentation.client;

import com.ellebex.toro.client.mediator.HistoryItemHandler;
import com.ellebex.toro.client.mediator.HistoryTokenAndHandler;
import com.ellebex.toro.client.mediator.HistoryTokenState;
import com.ellebex.toro.client.mediator.I18nMediator;
import com.ellebex.toro.client.mediator.PageTitleCallback;
import com.ellebex.toro.util.client.HostPropertiesMediator;
import com.google.common.base.Optional;
import com.google.common.base.Predicates;
import com.google.common.base.Strings;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Iterables;
import com.google.common.collect.Maps;
import com.google.gwt.user.client.rpc.AsyncCallback;

import de.braretix.onx.appswitcher.shared.model.CoreApp;
import de.braretix.onx.common.presentation.client.ClientFactory;
import de.braretix.onx.common.presentation.client.ClientFactoryImpl;
import de.braretix.onx.common.shared.model.ProfileId;
import de.braretix.onx.common.shared.util.HistoryToken;
import de.braretix.onx.common.shared.util.TokenUtil;
import de.braretix.onx.container.presentation.client.EntityMediator;
import de.braretix.onx.container.presentation.client.ui.EntityOverviewHandler;
import de.braretix.onx.container.presentation.client.ui.ReactProfileComponent;
import de.braretix.onx.container.presentation.client.ui.WidgetPartOfEntityHistoryItemHandler;
import de.braretix.onx.container.shared.model.EntityDetailsPublicData;
import de.braretix.onx.container.shared.model.EntityId;
import de.braretix.onx.container.shared.model.GlobalId;
import de.braretix.onx.container.shared.model.Identifiable;
import de.braretix.onx.searchnew.presentation.client.ui.SearchResultPageView;
import de.braretix.onx.searchnew.shared.model.ArchiveSubFilter;
import de.braretix.onx.searchnew.shared.model.FilterType;
import de.braretix.onx.searchnew.shared.model.SearchContext;
import de.braretix.onx.searchnew.shared.model.SearchParameters;
import de.braretix.onx.searchnew.shared.model.SearchProviderId;
import de.braretix.onx.searchnew.shared.model.SearchResultViewType;
import de.braretix.onx.searchnew.shared.model.SearchTextBoxFilterListModel;
import de.braretix.onx.searchnew.shared.model.SearchTextBoxFilterModel;
import de.braretix.onx.searchnew.shared.model.SearchTokenUtil;
import de.braretix.onx.searchnew.shared.model.SortType;
import de.braretix.onx.searchnew.shared.model.StaticFilterType;
import de.braretix.onx.searchnew.shared.model.StaticSearchFacetParameters;
import de.braretix.onx.searchnew.shared.model.SubFilter;

import java.util.EnumSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Consumer;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public final class SearchHandler extends WidgetPartOfEntityHistoryItemHandler {
	/**
	 * we keep a mapping from view type to presenter, so we don't need to create a new Presenter for each search.
	 */
	private final Map<SearchResultViewType, SearchResultPageView.Presenter> _presenters = Maps.newHashMap();
	/**
	 * History item that was shown before search was entered, passed to the page as its back link.
	 * It stays empty until createWidget sees a previous item under a different token id.
	 */
	private String _entryToken = "";

	public SearchHandler(final ClientFactory clientFactory) {
		super(clientFactory);
	}

	/**
	 * Builds parameters from the host's configured default search text box filter. The filter map
	 * is looked up with the configured default filter key. A missing entry, where the map returns
	 * null, falls back to an all-items, entire-platform search with default facets.
	 */
	@Nonnull
	private SearchParameters getDefaultParameters() {
		final SearchTextBoxFilterListModel searchTextBoxFilters = HostPropertiesMediator.getHostPropertiesBean().getSearchTextBoxFilters();
		final SearchTextBoxFilterModel defaultFilter = searchTextBoxFilters.getFilters().get(searchTextBoxFilters
				.getDefaultfilter());
		if (defaultFilter != null) {
			return defaultFilter.toSearchParameters( null);
		}
		// this is the fallback if nothing is configured
		return new SearchParameters(null, StaticFilterType.ALL, SearchContext.ENTIRE_PLATFORM, null, null, null,
				null, SearchProviderId.JUCO_ID, StaticSearchFacetParameters.DEFAULT_FACETS);
	}

	/**
	 * Order matters: the entry token is updated before the page is built so the presenter receives
	 * the current back link. The title is set last from the raw parsed keyword, not from the
	 * fallback-filled parameters.
	 */
	@Override
	public void createWidget(final ClientFactory clientFactory, final HistoryTokenState state,
			final HistoryItemHandler.WidgetCreatedCallback callback, final PageTitleCallback titleCallback) {
		final TokenUtil.TokenIdAndParams tokenIdAndParams = state.getTokenIdAndParams();
		final SearchParameters searchParameters = fromParams(tokenIdAndParams.getParams());
		final String previousToken = state.getPreviousHistoryItem();
		// Only a previous item under a different token id becomes the entry token. Example: entity
		// page, then search A, then search B. When B is handled, the previous item A has the same
		// token id, so _entryToken keeps the entity page and the back link skips the earlier
		// searches.
		if (previousToken != null) {
			final HistoryTokenAndHandler previousHistoryTokenAndHandler = clientFactory.historyManager()
					.getTokenAndHandlerForHistoryItem(previousToken);
			if (previousHistoryTokenAndHandler != null) {
				if (!previousHistoryTokenAndHandler.getToken().getTokenId().equals(tokenIdAndParams.getTokenId())) {
					_entryToken = previousToken;
				}
			}
		}

		// withFallbacks fills values missing from the token from the client configuration and the
		// default parameters; the view type is read from token parameter index 7.
		createSearchResultPage(
				searchParameters.withFallbacks(ClientSearchConfigurationProvider.INSTANCE, getDefaultParameters()),
				callback, _entryToken, SearchResultViewType.fromParam(tokenIdAndParams.getString(7)));

		final String keyword = searchParameters.getText();
		final String pageTitle;
		// Null and empty keywords both get the no-keyword title.
		if (Strings.isNullOrEmpty(keyword)) {
			pageTitle = I18nMediator.SEARCH_MESSAGES.pageTitleNoKeyword();
		} else {
			pageTitle = I18nMediator.SEARCH_MESSAGES.pageTitleWithKeyword(keyword);
		}
		titleCallback.setPageTitle(pageTitle);
	}

	private void createSearchResultPage(final SearchParameters searchParameters, final HistoryItemHandler.WidgetCreatedCallback callback,
			final String entryToken, final SearchResultViewType targetViewType) {
		final SearchResultPageView.Presenter presenter = refreshOrCreatePresenter(searchParameters, entryToken, targetViewType);
		callback.onWidgetCreated(presenter.getView().asWidget());
	}

	/**
	 * Whether found or newly built, the presenter gets the new parameters and back link. It is
	 * then stored under its view type, so the next call with that type reuses it.
	 */
	@Nonnull
	private SearchResultPageView.Presenter refreshOrCreatePresenter(final SearchParameters searchParameters, final String entryToken, final SearchResultViewType targetViewType) {
		// note here: a new presenter is created with each search, even if an existing one is
		// found in _presenters; in that case the new one is simply discarded.
		final SearchResultPageView.Presenter presenter = Optional.fromNullable(_presenters.get(targetViewType)).or(createPresenter(targetViewType));
		presenter.setSearchParameters(searchParameters);
		presenter.setBackLinkToken(entryToken);
		_presenters.put(targetViewType, presenter);
		return presenter;
	}

	@Nonnull
	private SearchResultPageView.Presenter createPresenter(final SearchResultViewType targetViewType) {
		// EDIT_FILTER gets the filter edit page; every other view type gets the standard result
		// page.
		switch (targetViewType) {
			case EDIT_FILTER:
				return _clientFactory.searchFactory().createSearchFilterEditPagePresenter();
			default:
				return _clientFactory.searchFactory().createSearchResultPagePresenter();
		}
	}

	/**
	 * Keeps an older-style result page under the RESULT_LIST key. A new one receives the
	 * parameters and entry token through its constructor, an existing one through its setters. It
	 * shares the map and that key with refreshOrCreatePresenter.
	 */
	@Nonnull
	private SearchResultPageView.Presenter refreshOrCreateOldPresenter(final SearchParameters searchParameters, final String entryToken) {
		SearchResultPageView.Presenter presenter = _presenters.get(SearchResultViewType.RESULT_LIST);
		if (presenter == null) {
			presenter = _clientFactory.searchFactory().createOldSearchResultPagePresenter(searchParameters, entryToken);
			_presenters.put(SearchResultViewType.RESULT_LIST, presenter);
		} else {
			presenter.setSearchParameters(searchParameters);
			presenter.setBackLinkToken(entryToken);
		}
		return presenter;
	}

	/**
	 * Default token parameters: the default search parameters serialized together with the default
	 * view type, in the same array layout tokenFor produces.
	 */
	@Override
	public Object[] getDefaultParams() {
		return SearchTokenUtil.toSearchTokenParamArray(SearchTokenUtil.defaultSearchParameters(), SearchResultViewType.getDefault());
	}

	@Override
	public String getParamTypes() {
		return "SSSLLSSS";
	}

	/**
	 * The item id is the context id of the parsed parameters, which fromParams derives using the
	 * current entity id from EntityMediator.
	 */
	@Override
	public void getItemIdOfWidget(final List<?> params, final AsyncCallback<GlobalId> callback) {
		callback.onSuccess(fromParams(params).getContextId());
	}

	//
	//	static methods to create proper search history tokens
	//

	@Nonnull
	public static String tokenFor(final SearchParameters input) {
		return tokenFor(input, ClientFactoryImpl.INSTANCE);
	}

	@Nonnull
	public static String tokenFor(final SearchParameters input, final ClientFactory clientFactory) {
		return tokenFor(input, SearchResultViewType.getDefault(), clientFactory);
	}

	/**
	 * Chooses the token by the parameters' history token. Entity searches become an entity
	 * overview token, and profile searches with a profile id become a profile page token. Anything
	 * else, including an entity search with neither hierarchy nor context id, becomes a
	 * search-text history item carrying the serialized parameters and view type.
	 */
	@Nonnull
	public static String tokenFor(final SearchParameters input, @Nullable final SearchResultViewType targetViewType, final ClientFactory clientFactory) {
		final ProfileId profileId = input.getContextProfileId();
		if (HistoryToken.ENTITY.equals(input.getToken())) {
			final List<EntityId> contextHierarchy = input.getContextHierarchy();
			final EntityId contextId = input.getContextEntityId();
			// With no hierarchy the context entity is the target; otherwise the first hierarchy
			// entry is used, even when a context id is also set.
			if (contextHierarchy.isEmpty() && contextId != null) {
				return EntityOverviewHandler.token(contextId, input);
			} else {
				final EntityId entityId = Iterables.getFirst(contextHierarchy, null);
				if (entityId != null) {
					return EntityOverviewHandler.token(entityId, input);
				}
			}
		} else if (HistoryToken.PROFILE.equals(input.getToken()) && (profileId != null)) {
			// The profile id is converted to a person id for the profile component.
			return ReactProfileComponent.token(profileId.asPersonId(), input);
		}
		return clientFactory.historyManager().createHistoryItem(HistoryToken.SEARCH_TEXT, SearchTokenUtil.toSearchTokenParamArray(input, targetViewType));
	}

	/**
	 * Search in the user's own content for one filter type, with default sort and subfilters from
	 * the client configuration, sent through tokenFor with the default view type.
	 */
	@Nonnull
	public static String tokenForMyContents(final FilterType filter) {
		return tokenFor(parameters(filter, SearchContext.MY_CONTENT).withDefaultSortTypeAndSubfilter(
				ClientSearchConfigurationProvider.INSTANCE));
	}

	//
	//	static methods to create SearchParameters for specific use cases
	//

	@Nonnull
	public static SearchParameters parameters(@Nullable final String searchTerm) {
		// A bare search term defaults to the profiles filter across the entire platform.
		return parameters(searchTerm, StaticFilterType.PROFILES, SearchContext.ENTIRE_PLATFORM, null, null, null,
				SearchProviderId.JUCO_ID);
	}

	/**
	 * No filter type is set; the entity's id becomes the context of an entity-scoped search.
	 */
	@Nonnull
	public static SearchParameters parameters(final EntityDetailsPublicData entity) {
		return parameters("", null, SearchContext.ENTITY, entity.getId(), null, null, SearchProviderId.JUCO_ID);
	}

	@Nonnull
	public static SearchParameters parameters(@Nullable final FilterType filterType, @Nullable final SearchContext context) {
		return parameters("", filterType, context, null, null, null, SearchProviderId.JUCO_ID);
	}

	@Nonnull
	public static SearchParameters parameters(@Nullable final FilterType filterType, @Nullable final SearchContext context, final EntityId entityId) {
		return parameters("", filterType, context, entityId, null, null, SearchProviderId.JUCO_ID);
	}

	@Nonnull
	public static <T extends Identifiable<EntityId>> SearchParameters parameters(@Nullable final FilterType filterType, @Nullable final SearchContext context,
			final T entity) {
		return parameters("", filterType, context, entity.getId(), null, null, SearchProviderId.JUCO_ID);
	}

	/**
	 * Entity-scoped search whose history token is ENTITY, so tokenFor turns it into an entity
	 * overview token; sort and subfilters come from the configured defaults.
	 */
	@Nonnull
	public static SearchParameters entitySpecificParameters(final EntityDetailsPublicData entity, final FilterType filterType) {
		final SearchParameters result = parameters("", filterType, SearchContext.ENTITY, entity.getId(), null, null, SearchProviderId.JUCO_ID)
				.withDefaultSortTypeAndSubfilter(ClientSearchConfigurationProvider.INSTANCE).withHistoryToken(HistoryToken.ENTITY);
		// For documents, every ArchiveSubFilter value is removed from the default subfilters. For
		// example, defaults holding one archive subfilter and one other subfilter keep only the
		// other.
		if (filterType == StaticFilterType.DOCUMENTS) {
			return result.withSubfilters(
					ImmutableSet.copyOf(FluentIterable.from(result.getSubfilter()).filter(Predicates.not(Predicates.in(EnumSet.allOf(ArchiveSubFilter.class))))));
		}
		return result;
	}

	/**
	 * Converts raw token parameters, passing the id of the entity EntityMediator currently holds.
	 */
	@Nonnull
	private static SearchParameters fromParams(final List<?> params) {
		return SearchTokenUtil.convertParamsToSearchParameters(params, EntityMediator.getInstance().getCurrentEntityId());
	}

	/**
	 * Shared builder for the public factories. The fifth constructor argument is always null here,
	 * and facets are always the defaults.
	 */
	@Nonnull
	private static SearchParameters parameters(@Nullable final String searchString, @Nullable final FilterType filter,
			@Nullable final SearchContext context, @Nullable final EntityId entityId, @Nullable final SortType sortType,
			@Nullable final Set<SubFilter> subfilter, final SearchProviderId provider) {
		return new SearchParameters(searchString, filter, context, entityId, null, sortType, subfilter,
				provider, StaticSearchFacetParameters.DEFAULT_FACETS);
	}

	/**
	 * Search pages always belong to the SOCIAL app, whatever the token or parameters.
	 */
	@Override
	public void getApp(final HistoryToken token, final List<?> params, final Consumer<CoreApp> callback) {
		callback.accept(CoreApp.SOCIAL);
	}
}
