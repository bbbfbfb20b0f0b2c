/*
 * Server side of the menu remote service, always acting for the current user's authorization
 * context fetched on each call. Page menus come from the configured link definitions: getMenulinks
 * filters them by entity activation and the user's static roles and fetches all my-contents
 * teasers in one call. buildChildList then turns the flat, ordered list into a tree by link level,
 * and ToFrontendModelVisitor converts each link into its frontend model. The remaining methods
 * pass create-entity info, workstream read state and the profile menu through to business
 * services.
 */
package de.braretix.onx.menu.presentation.server;

import com.ellebex.toro.admin.shared.server.superoperty.Settings;
import com.ellebex.toro.common.business.LanguageService;
import com.ellebex.toro.common.shared.model.Language;
import com.google.common.base.MoreObjects;
import com.google.common.base.Predicate;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.ImmutableCollection;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableListMultimap;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Iterables;

import de.braretix.onx.appswitcher.business.AppConfigService;
import de.braretix.onx.appswitcher.shared.model.AppId;
import de.braretix.onx.authorization.business.AuthorizationContext;
import de.braretix.onx.authorization.business.SessionAuthorizationContextProvider;
import de.braretix.onx.common.business.configfile.ConfigService;
import de.braretix.onx.common.business.configfile.EntityConfigService;
import de.braretix.onx.common.shared.model.PersonId;
import de.braretix.onx.common.shared.model.action.Action;
import de.braretix.onx.container.MyContentsService;
import de.braretix.onx.container.business.EntityService;
import de.braretix.onx.container.shared.model.EntityType;
import de.braretix.onx.container.shared.model.ItemId;
import de.braretix.onx.container.shared.model.MenuCreateEntityInfo;
import de.braretix.onx.container.shared.model.MyContentEntity;
import de.braretix.onx.container.shared.model.TenantId;
import de.braretix.onx.menu.presentation.shared.MenuRemoteService;
import de.braretix.onx.menu.presentation.shared.model.FrontendAllEntitiesMenuLinkDefinition;
import de.braretix.onx.menu.presentation.shared.model.FrontendCustomMenuLinkDefinition;
import de.braretix.onx.menu.presentation.shared.model.FrontendEntityMenuLinkDefinition;
import de.braretix.onx.menu.presentation.shared.model.FrontendMenuLinkDefinition;
import de.braretix.onx.menu.presentation.shared.model.FrontendMyContentsMenuLinkDefinition;
import de.braretix.onx.menu.presentation.shared.model.FrontendMyPagesMenuLinkDefinition;
import de.braretix.onx.menu.presentation.shared.model.FrontendStaticMenuLinkDefinition;
import de.braretix.onx.menu.presentation.shared.model.FrontendWorkstreamReadEntries;
import de.braretix.onx.menu.presentation.shared.model.ProfileMenu;
import de.braretix.onx.menu.server.model.AllEntitiesMenuLinkDefinition;
import de.braretix.onx.menu.server.model.CustomMenuLinkDefinition;
import de.braretix.onx.menu.server.model.MenuLinkDefinition;
import de.braretix.onx.menu.server.model.MyContentsMenuLinkDefinition;
import de.braretix.onx.menu.server.model.MySubscribedPagesMenuLinkDefinition;
import de.braretix.onx.menu.server.model.StaticMenuLinkDefinition;
import de.braretix.onx.menu.shared.model.ExpandStatus;
import de.braretix.onx.menu.shared.model.MenuLinkLevel;
import de.braretix.onx.person.shared.model.PersonTeaserModel;
import de.braretix.onx.profile.business.ProfileTeaserService;
import de.braretix.onx.tenant.business.PersonTenantService;
import de.braretix.onx.tenant.business.TenantService;
import de.braretix.onx.tenant.integration.persistence.model.Tenant;
import de.braretix.onx.workstream.business.WorkstreamReadService;
import de.braretix.onx.workstream.shared.model.WorkstreamReadClientModel;

import java.util.ListIterator;
import java.util.Objects;
import java.util.Set;
import java.util.function.Function;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
@ParametersAreNonnullByDefault
public class MenuRemoteServiceImpl implements MenuRemoteService
{
	private final Settings _settings;
	private final SessionAuthorizationContextProvider _authorizationContextProvider;
	private final MyContentsService _myContentsService;
	private final WorkstreamReadService _workstreamReadService;
	private final LanguageService _languageService;
	private final ProfileTeaserService _profileTeaserService;
	private final EntityService _entityService;
	/**
	 * Built from the EntityConfigService in the constructor; that service is not kept as a field
	 * of its own.
	 */
	private final Predicate<MenuLinkDefinition> _showInMenuPredicate;
	private final AppConfigService _appConfigService;
	private final PersonTenantService _personTenantService;
	private final TenantService _tenantService;
	private final ConfigService _configService;

	@Autowired
	public MenuRemoteServiceImpl(
		final Settings settings,
		final SessionAuthorizationContextProvider authorizationContextProvider,
		final MyContentsService myContentsService,
		final EntityConfigService entityConfigService,
		final WorkstreamReadService workstreamReadService,
		final LanguageService languageService,
		final ProfileTeaserService profileTeaserService,
		final EntityService entityService,
		final AppConfigService appConfigService,
		final PersonTenantService personTenantService,
		final TenantService tenantService,
		final ConfigService configService)
	{
		_settings = settings;
		_authorizationContextProvider = authorizationContextProvider;
		_myContentsService = myContentsService;
		_workstreamReadService = workstreamReadService;
		_languageService = languageService;
		_profileTeaserService = profileTeaserService;
		_entityService = entityService;
		_showInMenuPredicate = new ShowInMenuFunction(entityConfigService);
		_appConfigService = appConfigService;
		_personTenantService = personTenantService;
		_tenantService = tenantService;
		_configService = configService;
	}

	/**
	 * A null entity type means no type restriction, so every visible link is built.
	 */
	@Override
	public ImmutableList<FrontendMenuLinkDefinition> getPageMenuLinks()
	{
		return getMenulinks(null);
	}

	/**
	 * With a type, only top-level my-contents links of that type plus every subscribed-pages link
	 * remain in the result.
	 */
	@Override
	public ImmutableList<FrontendMenuLinkDefinition> getPageMyEntityContentLinks(
		final EntityType entityType)
	{
		return getMenulinks(entityType);
	}

	/**
	 * The order of the configured links is kept throughout, because nesting is inferred from
	 * sequence plus level.
	 */
	@Nonnull
	private ImmutableList<FrontendMenuLinkDefinition> getMenulinks(
		final @Nullable EntityType myContentEntityType)
	{
		final AuthorizationContext authCtx =
			_authorizationContextProvider.getAuthorizationContextForCurrentUser();
		// The same static roles pre-filter my-contents links here and decide visibility again in
		// buildChildList.
		final ImmutableSet<String> userRoles = authCtx.getStaticUserRolesForSearchQuery();

		@SuppressWarnings("Guava")
		final FluentIterable<MenuLinkDefinition> visibleMenuLinks =
			FluentIterable.from(_settings.getPageMenuLinks()).filter(_showInMenuPredicate);

		// Filter by top-level links and the user's static roles before fetching, so that no
		// teasers are fetched for entity types whose links are not going to be shown anyway.
		@SuppressWarnings({ "Guava", "ConstantConditions" })
		final FluentIterable<MyContentsMenuLinkDefinition> myContentMenuLinks =
			visibleMenuLinks
				.filter(MyContentsMenuLinkDefinition.class)
				.filter(it -> getNonnullMenuLinkLevel(it).getLevel() <= 0)
				.filter(it -> CollectionUtils.containsAny(userRoles, it.getRoles()))
				.filter(
					it ->
						myContentEntityType == null
							|| myContentEntityType.equals(it.getEntityType()));

		// All needed teasers are loaded in one service call, keyed by entity type, and the visitor
		// later reads them per link.
		final ImmutableSet<EntityType> myContentsEntityTypes =
			myContentMenuLinks.transform(MyContentsMenuLinkDefinition::getEntityType).toSet();
		final ImmutableListMultimap<EntityType, MyContentEntity> myContentTeasers =
			_myContentsService.getMyContents(myContentsEntityTypes, authCtx);

		// The set backs the membership test below; my-contents links deeper than level 0 are never
		// in it, so with a type given they are dropped.
		final ImmutableSet<MyContentsMenuLinkDefinition> myContentMenuLinksSet =
			myContentMenuLinks.toSet();
		// A ListIterator is required because buildChildList steps back with previous() when it
		// meets a link of another level.
		final ListIterator<MenuLinkDefinition> menuLinkIterator =
			visibleMenuLinks
				.filter(
					it ->
						myContentEntityType == null
							|| it instanceof MySubscribedPagesMenuLinkDefinition
							|| myContentMenuLinksSet.contains(it))
				.toList()
				.listIterator();

		return buildChildList(
			menuLinkIterator,
			0,
			new ToFrontendModelVisitor(authCtx, myContentTeasers, _settings.showIcons()),
			userRoles);
	}

	/**
	 * Builds the links at the given level, attaching deeper links as children of the
	 * preceding link at this level.
	 */
	@Nonnull
	private ImmutableList<FrontendMenuLinkDefinition> buildChildList(
		final ListIterator<MenuLinkDefinition> links,
		final int level,
		final ToFrontendModelVisitor toFrontendModelVisitor,
		final ImmutableSet<String> currentUserRoles)
	{
		if (!links.hasNext())
		{
			// we got no children
			return ImmutableList.of();
		}

		final ImmutableList.Builder<FrontendMenuLinkDefinition> result = ImmutableList.builder();
		// Holds the last converted link at this level even when the user lacks its roles, so
		// deeper links attach to the right parent; children of a hidden link are built but never
		// returned.
		FrontendMenuLinkDefinition current = null;
		// Each call reads at least one link at its own level before recursing or returning, so the
		// iterator always advances. Example with levels [0,1,1,0] for A,B,C,D: A becomes current,
		// B at 1 triggers a level-1 call that collects B and C and returns on D, A gets [B,C],
		// then D is added, giving [A(B,C), D].
		while (links.hasNext())
		{
			final MenuLinkDefinition link = links.next();
			final MenuLinkLevel linkLevel = getNonnullMenuLinkLevel(link);
			if (linkLevel.getLevel() < level)
			{
				/* The link belongs to an outer level: step back so that the caller
				   handles it, and return the links collected so far.
				*/
				links.previous();
				return result.build();
			}
			if (linkLevel.getLevel() > level)
			{
				/* If we're at sublevel we need to first find and add the sublevels of the nearest
				 * previous link and then move on.
				 */
				links.previous();
				// collect the children at the deeper level
				final ImmutableList<FrontendMenuLinkDefinition> children =
					buildChildList(
						links,
						linkLevel.getLevel(),
						toFrontendModelVisitor,
						currentUserRoles);
				// If deeper links come before any link at this level, their children are built and
				// then discarded.
				if (current != null)
				{
					current.setChildren(children);
				}
				// The recursive call has already consumed the deeper links, so the loop goes on
				// with the next link at this level or above.
				continue;
			}
			/* Now at the same level
			 */
			current = link.accept(toFrontendModelVisitor);
			if (CollectionUtils.containsAny(currentUserRoles, link.getRoles()))
			{
				result.add(current);
			}
		}
		return result.build();
	}

	/**
	 * A link without a level counts as top level with the default expand status.
	 */
	@Nonnull
	private MenuLinkLevel getNonnullMenuLinkLevel(final MenuLinkDefinition link)
	{
		final MenuLinkLevel linkLevel = link.getLinkLevel();
		return linkLevel == null ? new MenuLinkLevel(0, ExpandStatus.DEFAULT) : linkLevel;
	}

	/**
	 * Decides which configured links may appear at all: custom, static, all-entities and
	 * subscribed-pages links always pass, and my-contents links pass only when their entity type
	 * is among the activated entity types.
	 */
	private static final class ShowInMenuFunction
		extends MenuLinkDefinition.StaticDefaultVisitor<Boolean>
		implements Predicate<MenuLinkDefinition>
	{
		private final EntityConfigService _entityConfigService;

		public ShowInMenuFunction(@Nonnull final EntityConfigService entityConfigService)
		{
			_entityConfigService = entityConfigService;
		}

		@Override
		public boolean apply(final MenuLinkDefinition input)
		{
			// A null link or a null visitor result both count as hidden.
			return input != null && Boolean.TRUE.equals(input.accept(this));
		}

		@Override
		public Boolean visitCustomLink(final CustomMenuLinkDefinition c)
		{
			return Boolean.TRUE;
		}

		@Override
		protected Boolean visitStatic(final StaticMenuLinkDefinition s)
		{
			return Boolean.TRUE;
		}

		@Override
		public Boolean visitMyContentsLink(final MyContentsMenuLinkDefinition myContentLink)
		{
			return _entityConfigService
				.getOrderedActivatedEntityTypes()
				.contains(myContentLink.getEntityType());
		}

		@Override
		public Boolean visitAllEntitiesLink(final AllEntitiesMenuLinkDefinition allEntitiesLink)
		{
			return true;
		}

		@Override
		public Boolean visitMySubscribedPagesLink(
			final MySubscribedPagesMenuLinkDefinition subscribedLink)
		{
			return true;
		}
	}

	/**
	 * Inner rather than static because it uses the outer getNonnullMenuLinkLevel and
	 * _myContentsService; one instance per menu request carries that request's authorization
	 * context and prefetched teasers.
	 */
	private final class ToFrontendModelVisitor
		extends MenuLinkDefinition.StaticDefaultVisitor<FrontendMenuLinkDefinition>
	{
		private final AuthorizationContext _authCtx;
		private final ImmutableListMultimap<EntityType, MyContentEntity> _myContentTeasers;
		private final boolean _showFirstLevelMenuIcons;

		private ToFrontendModelVisitor(
			@Nonnull final AuthorizationContext authCtx,
			@Nonnull final ImmutableListMultimap<EntityType, MyContentEntity> myContentTeasers,
			final boolean showFirstLevelMenuIcons)
		{
			_authCtx = authCtx;
			_myContentTeasers = myContentTeasers;
			_showFirstLevelMenuIcons = showFirstLevelMenuIcons;
		}

		/**
		 * Icons appear only at level 0 and only when the setting is on; for a level-0 link the
		 * children check uses level 1 and so gives false.
		 */
		private boolean shouldShowMenuIcons(final int linkLevel)
		{
			return linkLevel == 0 && _showFirstLevelMenuIcons;
		}

		@Override
		public FrontendMenuLinkDefinition visitMyContentsLink(
			final MyContentsMenuLinkDefinition myContentLink)
		{
			final MenuLinkLevel linkLevel = getNonnullMenuLinkLevel(myContentLink);
			final ExpandStatus expandStatus = linkLevel.getExpandStatus();
			final boolean showIcon = shouldShowMenuIcons(linkLevel.getLevel());
			final boolean showIconOnChildren = shouldShowMenuIcons(linkLevel.getLevel() + 1);

			final Function<MyContentEntity, FrontendEntityMenuLinkDefinition> toMenuLink =
				input ->
					input != null
						? new FrontendEntityMenuLinkDefinition(
						input.getType(),
						input.getId(),
						input.getName(),
						showIconOnChildren,
						input.getStartAt(),
						input.getEndAt())
						: null;

			@SuppressWarnings("Guava")
			final EntityType entityType = myContentLink.getEntityType();
			// Teasers are used only for top-level links, matching getMenulinks, which fetched
			// teasers only for types of links at level 0 or lower; deeper links get no entries.
			final ImmutableList<MyContentEntity> badges =
				linkLevel.getLevel() <= 0
					? _myContentTeasers.get(entityType)
					: ImmutableList.of();
			// Entries keep the order in which the service returned the teasers for that type.
			final ImmutableList<FrontendEntityMenuLinkDefinition> menuLinks =
				badges
					.stream()
					.map(toMenuLink)
					.collect(ImmutableList.toImmutableList());

			return new FrontendMyContentsMenuLinkDefinition(
				expandStatus, entityType, menuLinks, showIcon);
		}

		@Override
		public FrontendMenuLinkDefinition visitAllEntitiesLink(
			final AllEntitiesMenuLinkDefinition allEntitiesLink)
		{
			final MenuLinkLevel linkLevel = getNonnullMenuLinkLevel(allEntitiesLink);
			final ExpandStatus expandStatus = linkLevel.getExpandStatus();
			final boolean showIcon = shouldShowMenuIcons(linkLevel.getLevel());

			return new FrontendAllEntitiesMenuLinkDefinition(
				expandStatus, allEntitiesLink.getEntityType(), showIcon);
		}

		@Override
		public FrontendMenuLinkDefinition visitMySubscribedPagesLink(
			final MySubscribedPagesMenuLinkDefinition link)
		{
			final MenuLinkLevel linkLevel = getNonnullMenuLinkLevel(link);
			final ExpandStatus expandStatus = linkLevel.getExpandStatus();
			final boolean showIcon = shouldShowMenuIcons(linkLevel.getLevel());
			final boolean showIconOnChildren = shouldShowMenuIcons(linkLevel.getLevel() + 1);

			final Function<MyContentEntity, FrontendEntityMenuLinkDefinition> toMenuLink =
				input ->
					input != null
						? new FrontendEntityMenuLinkDefinition(
						input.getType(),
						input.getId(),
						input.getName(),
						showIconOnChildren,
						input.getStartAt(),
						input.getEndAt())
						: null;

			// Unlike my-contents teasers, subscribed pages are fetched here on each visit, and
			// only for links at level 0 or lower.
			final ImmutableCollection<MyContentEntity> visibleSubscribedPages =
				linkLevel.getLevel() <= 0
					? _myContentsService.getMySubscribedPages(link.getRootEntityType(), _authCtx)
					: ImmutableList.of();

			@SuppressWarnings("Guava")
			final ImmutableList<FrontendEntityMenuLinkDefinition> menuLinks =
				visibleSubscribedPages
					.stream()
					.map(toMenuLink)
					.filter(Objects::nonNull)
					.collect(ImmutableList.toImmutableList());

			return new FrontendMyPagesMenuLinkDefinition(
				expandStatus, link.getIcon(), menuLinks, showIcon);
		}

		@Override
		public FrontendMenuLinkDefinition visitCustomLink(
			final CustomMenuLinkDefinition customLink)
		{
			// fall back to the first translation if there is none for the user's locale
			final String translatedText =
				MoreObjects.firstNonNull(
					customLink.getTranslations().get(_authCtx.getLocale()),
					Iterables.get(customLink.getTranslations().values(), 0));

			final MenuLinkLevel linkLevel = getNonnullMenuLinkLevel(customLink);
			return new FrontendCustomMenuLinkDefinition(
				linkLevel.getExpandStatus(),
				customLink.getIcon(),
				customLink.getUrl(),
				translatedText,
				shouldShowMenuIcons(linkLevel.getLevel()));
		}

		@Override
		protected FrontendMenuLinkDefinition visitStatic(
			final StaticMenuLinkDefinition staticMenuLink)
		{
			final MenuLinkLevel linkLevel = getNonnullMenuLinkLevel(staticMenuLink);
			return new FrontendStaticMenuLinkDefinition(
				linkLevel.getExpandStatus(),
				staticMenuLink.getStaticMenuLink(),
				shouldShowMenuIcons(linkLevel.getLevel()));
		}
	}

	/**
	 * Builds the create-entity info for the current user by passing the authorization context to
	 * the entity service.
	 */
	@Override
	public MenuCreateEntityInfo getPageMenuCreateEntityInfo()
	{
		final AuthorizationContext authCtx =
			_authorizationContextProvider.getAuthorizationContextForCurrentUser();

		return _entityService.getPageMenuCreateEntityInfo(authCtx);
	}

	@Override
	public void markWorkstreamRead(final ItemId id)
	{
		_workstreamReadService.markRead(
			id, _authorizationContextProvider.getAuthorizationContextForCurrentUser());
	}

	@Override
	public FrontendWorkstreamReadEntries getWorkstreamReadEntries(
		final ImmutableMap<ItemId, WorkstreamReadClientModel> existing,
		final ImmutableSet<ItemId> missing)
	{
		// the poll ratio is at least 1
		final int pollRatio = Math.max(_settings.getWorkstreamReadPollRatio(), 1);

		// The client's known entries and the ids it lacks are both handed to the service for the
		// current user; its result is sent back together with the poll ratio.
		final ImmutableMap<ItemId, WorkstreamReadClientModel> readEntries =
			_workstreamReadService.getUnreadWorkstreamEntries(
				existing,
				missing,
				_authorizationContextProvider.getAuthorizationContextForCurrentUser());
		return new FrontendWorkstreamReadEntries(readEntries, pollRatio);
	}

	/**
	 * Collects, for the current user, the allowed system actions, the languages available in the
	 * user's locale, the user's own teaser, that person's tenants, the available app ids and the
	 * current tenant id.
	 */
	@Override
	public ProfileMenu getProfileMenu()
	{
		final AuthorizationContext authCtx =
			_authorizationContextProvider.getAuthorizationContextForCurrentUser();

		final ImmutableSet<Action> allowedSystemActions =
			authCtx.may(SYSTEM_FUNCTION_ACTIONS);

		final ImmutableList<Language> languages =
			ImmutableList.copyOf(_languageService.getAvailableLanguages(authCtx.getLocale()));

		final PersonId userId = authCtx.getUserId();
		// The user's teaser is taken from a batch lookup of just the user's own id.
		final PersonTeaserModel person =
			_profileTeaserService.getPersonTeasersByIds(Set.of(userId), authCtx).get(userId);

		// A set builder, so a tenant returned more than once is listed once.
		final ImmutableSet.Builder<Tenant> personTenants = ImmutableSet.builder();
		// With no tenant in the context, null is passed on to the profile menu.
		final TenantId tenantId = authCtx.getOptionalTenantId().orElse(null);
		// person is dereferenced without a null check, so a missing teaser for the current user
		// fails here.
		personTenants.addAll(_personTenantService.getPersonTenants(person.getId()));

		final ImmutableList<AppId> availableAppIds = _appConfigService.getAvailableAppIds(authCtx);
		return new ProfileMenu(
			person, languages, allowedSystemActions, availableAppIds, personTenants.build(),
			tenantId);
	}
}
