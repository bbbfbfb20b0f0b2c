/*
 * Fills the search headline with tabs for switching the search scope: one for the whole platform,
 * one for the user's own content and, when the host enables external search providers, one for
 * each extra provider. Each tab is a plain label when it matches the current search parameters and
 * otherwise a link carrying the history token of the changed parameters. Tab texts come from a
 * two-step visitor dispatch: the search context selects a FilterTypeVisitor, and the filter type
 * then selects the localized string. For the two entity contexts, the entity's name is first
 * fetched asynchronously and handed to that dispatch.
 */
package de.braretix.onx.searchnew.presentation.client.ui;

import com.ellebex.toro.client.mediator.I18nMediator;
import com.ellebex.toro.util.client.HostPropertiesMediator;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableSet;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.HasWidgets;

import de.braretix.onx.container.presentation.client.EntityMediator;
import de.braretix.onx.container.shared.model.EntityId;
import de.braretix.onx.container.shared.model.EntityInfo;
import de.braretix.onx.container.shared.model.EntityType;
import de.braretix.onx.searchnew.presentation.client.SearchClientFactory;
import de.braretix.onx.searchnew.presentation.client.SearchHandler;
import de.braretix.onx.searchnew.shared.model.FilterTypeVisitor;
import de.braretix.onx.searchnew.shared.model.SearchContext;
import de.braretix.onx.searchnew.shared.model.SearchParameters;
import de.braretix.onx.searchnew.shared.model.SearchProvider;
import de.braretix.onx.searchnew.shared.model.SearchProviderId;
import de.braretix.onx.searchnew.shared.model.StaticFilterType;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public class SearchHeadlinePresenter implements SearchHeadlineView.Presenter {
	
	/**
	 * Lists the search contexts whose visitor needs the entity's name. These are the two contexts
	 * for which FilterTypeVisitorForSearchContextVisitor returns a SearchInEntityVisitor.
	 */
	private static final ImmutableSet<SearchContext> LOADING_NAME_NEEDED = ImmutableSet.of(
			SearchContext.ENTITY_AND_SUBENTITIES, SearchContext.ENTITY);
	
	/**
	 * Produces texts scoped to one named entity, such as its contents or its members. Filter types
	 * not overridden here fall back to the FilterTypeVisitor interface's own methods, and the
	 * default filter yields an empty string.
	 */
	private static final class SearchInEntityVisitor implements FilterTypeVisitor<String> {
		
		private final String _entityName;

		private SearchInEntityVisitor(@Nonnull final String entityName) {
			_entityName = entityName;
		}

		@Override
		public String visitDefault() {
			return "";
		}

		@Override
		public String visitAll() {
			return I18nMediator.SEARCH_MESSAGES.contentsOf(_entityName);
		}
		
		@Override
		public String visitProfiles() {
			return I18nMediator.SEARCH_MESSAGES.membersOf(_entityName);
		}

		@Override
		public String visitEntity(EntityType entityType) {
			return I18nMediator.getEntityMessagesByEntityType(entityType).childEntitiesOf(entityType, _entityName);
		}

		@Override
		public String visitMicroblogs() {
			return I18nMediator.SEARCH_MESSAGES.microblogPostingsIn(_entityName);
		}
		
		@Override
		public String visitDocuments() {
			return I18nMediator.SEARCH_MESSAGES.documentsIn(_entityName);
		}
		
	}

	/**
	 * Holds one stateless visitor per non-entity search context as enum constants, so the same
	 * instances are returned on every lookup. Each constant overrides only the filter types it has
	 * wording for; the rest use the interface's default methods.
	 */
	private static enum FilterTypeVisitors implements FilterTypeVisitor<String> {
		ENTIRE_PLATFORM {
			
			@Override
			public String visitDefault() {
				return "DEFAULT";
			}
			
			@Override
			public String visitAll() {
				return I18nMediator.SEARCH.allContents();
			}
			
			@Override
			public String visitNewsPosts() {
				return I18nMediator.SEARCH.allNewsPosts();
			}
			
			@Override
			public String visitNewsChannels() {
				return I18nMediator.SEARCH.allNewsChannels();
			}
			
			@Override
			public String visitProfiles() {
				return I18nMediator.SEARCH.allProfiles();
			}

			@Override
			public String visitEntity(EntityType entityType) {
				// Entity-type wording comes from the constants bundle selected for that type, so
				// each entity type can have its own all-entities text.
				return I18nMediator.getEntityConstantsByEntityType(entityType).allEntities(entityType);
			}

			@Override
			public String visitMicroblogs() {
				return I18nMediator.SEARCH.allMicroblogPostings();
			}
			
			@Override
			public String visitChats() {
				return I18nMediator.CHAT.allChats();
			}
			
			@Override
			public String visitDocuments() {
				return I18nMediator.SEARCH.allDocuments();
			}
			
			@Override
			public String visitWiki() {
				return I18nMediator.SEARCH.allWikis();
			}
			
			@Override
			public String visitChapter() {
				return I18nMediator.SEARCH.allChapters();
			}
			
			@Override
			public String visitArticle() {
				return I18nMediator.SEARCH.allArticles();
			}
			
		},
		SUBSCRIPTION {
			
			@Override
			@Nonnull
			public String visitDefault() {
				return "";
			}
			
			@Override
			public String visitAll() {
				return I18nMediator.SEARCH.subscribedContents();
			}
			
			@Override
			public String visitNewsPosts() {
				return I18nMediator.SEARCH.subscribedNewsPosts();
			}
			
			@Override
			public String visitNewsChannels() {
				return I18nMediator.SEARCH.subscribedNewsChannels();
			}

			@Override
			public String visitEntity(EntityType entityType) {
				return I18nMediator.getEntityConstantsByEntityType(entityType).subscribedEntities(entityType);
			}

			@Override
			public String visitMicroblogs() {
				return I18nMediator.SEARCH.subscribedMicroblogs();
			}
			
			@Override
			public String visitDocuments() {
				return I18nMediator.SEARCH.subscribedDocuments();
			}
			
			@Override
			public String visitWiki() {
				return I18nMediator.SEARCH.subscribedWikis();
			}
			
			@Override
			public String visitChapter() {
				return I18nMediator.SEARCH.subscribedChapters();
			}
			
			@Override
			public String visitArticle() {
				return I18nMediator.SEARCH.subscribedArticles();
			}
		},
		MEMBER {
			
			@Override
			public String visitDefault() {
				return "";
			}
			
			@Override
			public String visitAll() {
				return I18nMediator.SEARCH.myMemberships();
			}
			
			@Override
			public String visitEntity(EntityType entityType) {
				return I18nMediator.getEntityConstantsByEntityType(entityType).myEntityMemberships(entityType);
			}

			@Override
			public String visitMicroblogs() {
				return I18nMediator.SEARCH.myMicroblogPostingMemberships();
			}
			
			@Override
			public String visitDocuments() {
				return I18nMediator.SEARCH.myDocumentsMemberships();
			}
		},
		ADMIN {
			
			@Override
			public String visitDefault() {
				return "";
			}
			
			@Override
			public String visitAll() {
				return I18nMediator.SEARCH.myCreatedContents();
			}
			
			@Override
			public String visitEntity(EntityType entityType) {
				// Unlike the other constants, ADMIN does not pass the entity type on; here the
				// type only selects the constants bundle.
				return I18nMediator.getEntityConstantsByEntityType(entityType).entitiesWhereIamAdmin();
			}

			@Override
			public String visitMicroblogs() {
				return I18nMediator.SEARCH.microblogPostingsCreatedByMe();
			}
			
			@Override
			public String visitDocuments() {
				return I18nMediator.SEARCH.documentsCreatedByMe();
			}
		},
		MY_CONTENT {
			
			@Override
			@Nonnull
			public String visitDefault() {
				return "";
			}
			
			@Override
			public String visitNewsPosts() {
				return I18nMediator.SEARCH.myNewsPosts();
			}
			
			@Override
			public String visitNewsChannels() {
				return I18nMediator.SEARCH.myNewsChannels();
			}
			
			@Override
			public String visitAll() {
				return I18nMediator.SEARCH.myContent();
			}

			@Override
			public String visitEntity(EntityType entityType) {
				return I18nMediator.getEntityConstantsByEntityType(entityType).myEntities(entityType);
			}

			@Override
			public String visitMicroblogs() {
				return I18nMediator.SEARCH.myMicroblogPostings();
			}
			
			@Override
			public String visitDocuments() {
				return I18nMediator.SEARCH.myDocuments();
			}
			
			@Override
			public String visitWiki() {
				return I18nMediator.SEARCH.myWikis();
			}
			
			@Override
			public String visitChapter() {
				return I18nMediator.SEARCH.myChapters();
			}
			
			@Override
			public String visitArticle() {
				return I18nMediator.SEARCH.myArticles();
			}
		}
		;
	}
	
	/**
	 * Maps a search context to the visitor that turns the filter type into text. Only the two
	 * entity contexts need the entity name, and each call for them returns a fresh
	 * SearchInEntityVisitor carrying it.
	 */
	private static final class FilterTypeVisitorForSearchContextVisitor implements SearchContext.Visitor<FilterTypeVisitor<String>> {

		private final String _entityName;
		
		private FilterTypeVisitorForSearchContextVisitor(@Nonnull final String entityName) {
			_entityName = entityName;
		}
		
		@Override
		public FilterTypeVisitor<String> visitEntirePlatform() {
			return FilterTypeVisitors.ENTIRE_PLATFORM;
		}

		@Override
		public FilterTypeVisitor<String> visitSubscription() {
			return FilterTypeVisitors.SUBSCRIPTION;
		}

		@Override
		public FilterTypeVisitor<String> visitMember() {
			return FilterTypeVisitors.MEMBER;
		}

		@Override
		public FilterTypeVisitor<String> visitAdmin() {
			return FilterTypeVisitors.ADMIN;
		}
		
		@Override
		public FilterTypeVisitor<String> visitMyContent() {
			return FilterTypeVisitors.MY_CONTENT;
		}

		@Override
		public FilterTypeVisitor<String> visitEntity() {
			return new SearchInEntityVisitor(_entityName);
		}

		@Override
		public FilterTypeVisitor<String> visitEntityAndSubEntities() {
			return new SearchInEntityVisitor(_entityName);
		}
		
	}
	
	private final SearchHeadlineView _view;
	private final SearchClientFactory _searchFactory;
	   
	/**
	 * The factory creates the view once and it is reused; each update clears and refills it.
	 */
	public SearchHeadlinePresenter(@Nonnull final SearchClientFactory searchFactory) {
		_view = searchFactory.createSearchHeadlineView();
		_searchFactory = searchFactory;
	}
	
	@Override
	public void update(final SearchParameters searchParameters) {
		// The entity name is fetched only when there is a context entity and the context is one of
		// those in LOADING_NAME_NEEDED. Otherwise rendering happens at once with no entity info.
		final EntityId entityId = searchParameters.getContextEntityId();
		if(entityId != null && LOADING_NAME_NEEDED.contains(searchParameters.getSearchContext())) {
			// Rendering waits for this asynchronous lookup, so the headline keeps its old content
			// until the callback runs. Both success and failure end in the private update.
			EntityMediator.getInstance().getInfoById(entityId, new AsyncCallback<EntityInfo>() {
				
				@Override
				public void onSuccess(EntityInfo result) {
					update(searchParameters, result);
				}
				
				@Override
				public void onFailure(Throwable caught) {
					// fallback if there's no entity info found, this ensures we still can search
					update(searchParameters, null);
				}
			});
		}
		else {
			update(searchParameters, null);
		}
	}

	/**
	 * Rebuilds the headline from scratch: it clears the view and adds the platform-wide and
	 * my-content tabs in that order. If external providers are enabled, it then requests the
	 * provider list and appends provider tabs when the list arrives, which places them after the
	 * first two.
	 */
	private void update(@Nonnull final SearchParameters searchParameters, @Nullable final EntityInfo result) {
		_view.clear();
		
		// Without entity info, for example after a failed lookup or for a non-entity context, the
		// localized unknown-entity text is used as the name.
		final String entityName = result != null ? result.getName() : I18nMediator.SEARCH.unknownEntity();
		
		// Both fixed tabs set the built-in JUCO provider, so switching scope through them also
		// switches away from any external provider.
		final SearchParameters allParameter = searchParameters.withSearchContext(SearchContext.ENTIRE_PLATFORM).withSearchProvider(SearchProvider.JUCO_PROVIDER);
		addHeadline(getTextFor(allParameter, entityName), allParameter, searchParameters);
		
		final SearchParameters myContentParameter = getMyContentContext(searchParameters).withSearchProvider(SearchProvider.JUCO_PROVIDER);
		addHeadline(getTextFor(myContentParameter, entityName), myContentParameter, searchParameters);
		
		// The provider list is requested only when the host properties enable external search
		// providers. A failed request leaves only the two fixed tabs.
		boolean useExternalSearchProvider = HostPropertiesMediator.getHostPropertiesBean().isUseExternalSearchProvider();
        if(useExternalSearchProvider) {
	        _searchFactory.getAvailableSearchProvider(new AsyncCallback<ImmutableList<SearchProvider>>() {
	
				@Override
				public void onFailure(Throwable caught) {
					// ignore errors here
				}
	
				@Override
				public void onSuccess(ImmutableList<SearchProvider> result) {
					// Each provider other than JUCO becomes one tab labeled from its provider
					// messages. The current provider is shown as a label, and any other as a link
					// whose token is the current parameters with that provider swapped in.
					for (final SearchProvider provider : result) {
						final SearchProviderId id = provider.getId();
						if(id.equals(SearchProvider.JUCO_PROVIDER.getId())) {
							// don't add juco provider here, it's already added above
							continue;
						}
						
						if(searchParameters.getSearchProvider().equals(id)) {
							_view.addHeadlineLabel(_searchFactory.getProviderMessages(id).getName(id));
						}
						else {
							_view.addHeadlineLink(_searchFactory.getProviderMessages(id).getName(id), SearchHandler.tokenFor(searchParameters.withSearchProvider(provider)));
						}
					}
				}
	        });
        }
	}
	
	/**
	 * Marks the tab for the current state. When the candidate parameters equal the current ones by
	 * isEqualTo, the text is a plain label; otherwise it is a link to the candidate's history
	 * token.
	 */
	protected void addHeadline(@Nonnull final String label, @Nonnull final SearchParameters newParameters, @Nonnull final SearchParameters currentParameters) {
		if(currentParameters.isEqualTo(newParameters)) {
			_view.addHeadlineLabel(label);
		}
		else {
			_view.addHeadlineLink(label, SearchHandler.tokenFor(newParameters));
		}
	}
	
	@Nonnull
	private static SearchParameters getMyContentContext(@Nonnull final SearchParameters searchParameters) {
		if(StaticFilterType.PROFILES.equals(searchParameters.getFilterType())) {
			// when searching for profiles, search for "ALL" content in the "MY_CONTENT" context instead
			return searchParameters.withFilter(StaticFilterType.ALL).withSearchContext(SearchContext.MY_CONTENT);
		}
		return searchParameters.withSearchContext(SearchContext.MY_CONTENT);
	}
	
	@Nonnull
	private static String getTextFor(@Nonnull final SearchParameters searchParameters, @Nonnull final String entityName) {
		// The context picks the visitor and the filter type picks its method. For example, if the
		// context resolves to MY_CONTENT and the filter type dispatches to visitAll, the result is
		// the myContent text; for an ENTITY context dispatching to visitProfiles, it is membersOf
		// applied to the entity name.
		final FilterTypeVisitor<String> visitor = searchParameters.getSearchContextOrEntirePlatform().accept(new FilterTypeVisitorForSearchContextVisitor(entityName));
		return searchParameters.getFilterTypeOrAll().accept(visitor);
	}
	
	@Override
	public void appendView(final HasWidgets parent) {
		parent.add(_view.asWidget());
	}

	@Override
	public SearchHeadlineView getView() {
		return _view;
	}
}
