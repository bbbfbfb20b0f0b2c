/*
 * Builds and maintains the left navigation menu as a GWT composite around a Bootstrap NavList,
 * turning server-supplied menu link definitions into clickable icon links. A full refresh asks the
 * menu remote service for every definition, clears the list and rebuilds the tree recursively,
 * using a visitor that maps each kind of definition to a widget. A partial refresh rebuilds in
 * place only the top-level links returned for one entity type. Each widget created is recorded in
 * a multimap under its link key, which is used to find widgets for replacement or removal and to
 * carry a link's expanded or collapsed state into its rebuilt successor. A partial update only
 * replaces keys already recorded, so it has an effect only after a full refresh has filled the
 * multimap.
 */
package de.braretix.onx.menu.presentation.client.ui;

import com.ellebex.toro.account.presentation.ui.LoginManagerImpl;
import com.ellebex.toro.account.presentation.ui.PersonalStartPageHandler;
import com.ellebex.toro.client.mediator.I18nMediator;
import com.ellebex.toro.common.presentation.client.ErrorHandlingAsyncCallback;
import com.ellebex.toro.util.client.HostPropertiesMediator;
import com.github.gwtbootstrap.client.ui.NavList;
import com.github.gwtbootstrap.client.ui.constants.IconType;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.LinkedListMultimap;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.Composite;

import de.braretix.onx.album.presentation.client.ui.AlbumsOverviewHandler;
import de.braretix.onx.appswitcher.shared.model.CoreApp;
import de.braretix.onx.common.presentation.client.ClientFactory;
import de.braretix.onx.common.shared.i18n.BasicConstants;
import de.braretix.onx.common.shared.model.PersonId;
import de.braretix.onx.common.shared.util.HistoryToken;
import de.braretix.onx.container.presentation.client.EntityMediator;
import de.braretix.onx.container.presentation.client.EntityUtils;
import de.braretix.onx.container.presentation.client.ui.EntityOverviewHandler;
import de.braretix.onx.container.presentation.client.ui.ReactProfileComponent;
import de.braretix.onx.container.shared.model.EntityId;
import de.braretix.onx.container.shared.model.EntityInfo;
import de.braretix.onx.container.shared.model.EntityType;
import de.braretix.onx.container.shared.model.StaticEntityTab;
import de.braretix.onx.design.client.util.CssClassUtil;
import de.braretix.onx.menu.presentation.shared.model.FrontendAllEntitiesMenuLinkDefinition;
import de.braretix.onx.menu.presentation.shared.model.FrontendCustomMenuLinkDefinition;
import de.braretix.onx.menu.presentation.shared.model.FrontendEntityMenuLinkDefinition;
import de.braretix.onx.menu.presentation.shared.model.FrontendMenuLinkDefinition;
import de.braretix.onx.menu.presentation.shared.model.FrontendMenuLinkKey;
import de.braretix.onx.menu.presentation.shared.model.FrontendMyContentsMenuLinkDefinition;
import de.braretix.onx.menu.presentation.shared.model.FrontendMyPagesMenuLinkDefinition;
import de.braretix.onx.menu.presentation.shared.model.FrontendStaticMenuLinkDefinition;
import de.braretix.onx.menu.shared.model.ExpandStatus;
import de.braretix.onx.person.presentation.client.FriendsHandler;
import de.braretix.onx.searchnew.presentation.client.ClientSearchConfigurationProvider;
import de.braretix.onx.searchnew.presentation.client.FilterTypeIconUtil;
import de.braretix.onx.searchnew.presentation.client.SearchHandler;
import de.braretix.onx.searchnew.shared.model.FilterType;
import de.braretix.onx.searchnew.shared.model.FilterTypes;
import de.braretix.onx.searchnew.shared.model.SearchContext;
import de.braretix.onx.searchnew.shared.model.StaticFilterType;
import de.braretix.onx.videolink.presentation.client.VideolinkListHandler;
import de.braretix.onx.workstream.shared.model.FeedId;

import java.util.List;
import java.util.Optional;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;

/**
 * Acts as the root HasMenuIconLinks container, so first-level links come in through
 * addMenuIconLink and receive the first-level style there.
 */
public class MenuPanel extends Composite implements HasMenuIconLinks
{
    /**
     * Menu entry pointing at the hierarchy tab of the host's default entity. It starts hidden and
     * empty and becomes visible only after the entity info has been fetched asynchronously.
     */
    @ParametersAreNonnullByDefault
    private static final class RootEntityHierarchyMenuIconLink extends MenuIconLink
    {

        private final ClientFactory _clientFactory;

        /**
         * The base link gets an empty title and no target token, because show fills in both later.
         * Calling update here starts the lookup at once, so no separate call is needed for the
         * link to appear.
         */
        RootEntityHierarchyMenuIconLink(ExpandStatus expandStatus, boolean hasChildren, ClientFactory clientFactory)
        {
            super(IconType.TH_LARGE, "", expandStatus, hasChildren);
            _clientFactory = clientFactory;
            addStyleName("left-menu-root-entity-hierarchy");
            hide();
            update();
        }

        /**
         * Reads the default entity id from host properties on every call, so a repeated call picks
         * up a changed default entity. Without a default entity, or when the info lookup fails,
         * the link is hidden.
         */
        public void update()
        {
            final EntityId defaultEntityId = HostPropertiesMediator.getHostPropertiesBean().getDefaultEntityId();

            if (defaultEntityId != null)
            {
                EntityMediator.getInstance().getInfoById(defaultEntityId,
                        new ErrorHandlingAsyncCallback<EntityInfo>()
                        {
                            @Override
                            public void handleSuccess(final EntityInfo rootEntityInfo)
                            {
                                show(rootEntityInfo);
                            }

                            @Override
                            public void handleFailure(final Throwable cause)
                            {
                                // Hidden before delegating so that a name and target left over
                                // from an earlier success do not stay visible; the inherited
                                // handler then deals with the error itself.
                                hide();
                                super.handleFailure(cause);
                            }
                        });
            }
            else
            {
                hide();
            }
        }

        /**
         * Clears text, title and target together with visibility, so no outdated entity name or
         * token remains on the hidden widget.
         */
        protected void hide()
        {
            setVisible(false);
            setTextAndTitle("");
            setTargetHistoryToken("");
        }

        /**
         * Example: an entity named "Docs" yields the localized root-hierarchy text built with
         * "Docs" and a token opening that entity's overview on its HIERARCHY tab. Visibility is
         * switched on only after text and target are in place.
         */
        protected void show(EntityInfo rootEntityInfo)
        {
            setTextAndTitle(I18nMediator.BASIC_MESSAGES.myRootEntityHierarchy(rootEntityInfo.getName()));
            setTargetHistoryToken(EntityOverviewHandler.token(rootEntityInfo.getId(), StaticEntityTab.HIERARCHY));
            setVisible(true);
        }
    }

    /**
     * Maps each kind of menu link definition to a widget, returning an empty Optional when the
     * entry should not appear. Non-static so it can use the outer panel's client factory; one
     * instance is created per link and carries that link's merged expand status and the current
     * person id.
     */
    private final class MenuWidgetLinkVisitor
            implements FrontendMenuLinkDefinition.Visitor<Optional<? extends MenuIconLink>>
    {

        /**
         * Null when nobody is logged in. The profile, contacts, albums and videos entries are then
         * skipped, and the start page gets no read marker.
         */
        @CheckForNull
        private final PersonId _personId;
        /**
         * Already merged with the previous widget's state by mergeExpandStatus, so rebuilt links
         * keep their expansion.
         */
        private final ExpandStatus _expandStatus;

        MenuWidgetLinkVisitor(@Nullable final PersonId personId, @Nonnull final ExpandStatus expandStatus)
        {
            _personId = personId;
            _expandStatus = expandStatus;
        }

        /**
         * The start page is always produced; the read marker for the social app's feed is added
         * only for a logged-in user.
         */
        @Override
        public Optional<MenuIconLink> visitStartPage(final FrontendStaticMenuLinkDefinition startPage)
        {
            final MenuIconLink result = createMenuIconLinkWithCssClass(IconType.HOME, BASIC.myStartpage(),
                    PersonalStartPageHandler.token(),
                    CssClassUtil.getCssClassForToken(HistoryToken.START), _expandStatus, startPage.hasChildren());
            if (_personId != null)
            {
                result.addIcon(
                        _clientFactory.menuFactory().createWorkstreamReadMarker(WIKI_FEED));
            }
            return Optional.of(result);
        }

        @Override
        public Optional<MenuIconLink> visitProfile(final FrontendStaticMenuLinkDefinition profile)
        {
            // Without a person there is no profile to link to, so the entry is dropped;
            // addLinksToPanel then attaches any children of this definition to the enclosing
            // container instead.
            if (_personId == null)
            {
                return Optional.empty();
            }
            return Optional.of(createMenuIconLinkWithCssClass(IconType.USER, BASIC.myProfil(),
                    ReactProfileComponent.token(_personId),
                    CssClassUtil.getCssClassForToken(HistoryToken.PROFILE), _expandStatus, profile.hasChildren()));
        }

        @Override
        public Optional<MenuIconLink> visitContacts(final FrontendStaticMenuLinkDefinition contacts)
        {
            if (_personId == null)
            {
                return Optional.empty();
            }
            // Unlike the profile link, the contacts link gets no extra CSS class.
            return Optional.of(new MenuIconLink(IconType.USER, BASIC.myContacts(),
                    FriendsHandler.token(_personId),
                    _expandStatus, contacts.hasChildren()));
        }

        @Override
        public Optional<MenuIconLink> visitAlbums(final FrontendStaticMenuLinkDefinition albums)
        {
            if (_personId == null)
            {
                return Optional.empty();
            }
            // Albums and videos are addressed by the person's profile id rather than by the person
            // id.
            return Optional.of(new MenuIconLink(IconType.PICTURE, I18nMediator.ALBUM.myAlbums(),
                    AlbumsOverviewHandler.token(_personId.asProfileId()),
                    _expandStatus, albums.hasChildren()));
        }

        @Override
        public Optional<MenuIconLink> visitVideos(final FrontendStaticMenuLinkDefinition videos)
        {
            if (_personId == null)
            {
                return Optional.empty();
            }
            return Optional.of(new MenuIconLink(IconType.FILM, BASIC.myVideos(),
                    VideolinkListHandler.token(_personId.asProfileId()),
                    _expandStatus, videos.hasChildren()));
        }

        @Override
        public Optional<MenuIconLink> visitMyContent(final FrontendStaticMenuLinkDefinition myContent)
        {
            // Targets a search over all filter types in the my-content context, with the default
            // sort type and subfilter taken from the client search configuration.
            return Optional.of(new MenuIconLink(IconType.COPY, BASIC.myContent(),
                    SearchHandler.tokenFor(SearchHandler.parameters(StaticFilterType.ALL, SearchContext.MY_CONTENT)
                            .withDefaultSortTypeAndSubfilter(ClientSearchConfigurationProvider.INSTANCE)),
                    _expandStatus, myContent.hasChildren()));
        }

        @Override
        public Optional<MenuIconLink> visitMyDrafts(final FrontendStaticMenuLinkDefinition myDrafts)
        {
            // The widget is a drafts presenter's view; the boolean argument is the only difference
            // from the auto-hide variant below, which passes true.
            return Optional.of(
                    _clientFactory.menuFactory().myDraftsMenuPresenter(false, _expandStatus, myDrafts.hasChildren())
                            .getView().asWidget());
        }

        @Override
        public Optional<MenuIconLink> visitMyDraftsAutoHide(final FrontendStaticMenuLinkDefinition myDraftsAutoHide)
        {
            return Optional.of(
                    _clientFactory.menuFactory()
                            .myDraftsMenuPresenter(true, _expandStatus, myDraftsAutoHide.hasChildren())
                            .getView().asWidget());
        }

        @Override
        public Optional<MenuIconLink> visitEntityLink(final FrontendEntityMenuLinkDefinition entityLinkDefinition)
        {
            // The label is the entity name preceded by a prefix computed from the entity type and
            // the definition's start and end values. Icon and CSS class both come from the
            // per-type client configuration.
            final MenuIconLink result = createMenuIconLinkWithCssClass(
                    HostPropertiesMediator.getClientEntityConfig(entityLinkDefinition.getEntityType()).getIcon(),
                    EntityUtils.getStartAtNamePrefix(entityLinkDefinition.getEntityType(), entityLinkDefinition.getStartAt(),
                            entityLinkDefinition.getEndAt())
                            + entityLinkDefinition.getName(),
                    EntityOverviewHandler.token(entityLinkDefinition.getEntityId()),
                    CssClassUtil.getStyleForEntityType(entityLinkDefinition.getEntityType()), _expandStatus,
                    entityLinkDefinition.hasChildren());
            // Read marker for the entity's workstream, keyed by the entity id.
            result.addIcon(_clientFactory.menuFactory()
                    .createWorkstreamReadMarker(entityLinkDefinition.getEntityId()));
            return Optional.of(result);
        }

        @Override
        public Optional<MenuIconLink> visitDeprecatedEntityTypeLink(final EntityType entityType,
                final FrontendStaticMenuLinkDefinition staticMenuLinkDefinition)
        {
            // Deprecated entity-type entries are rendered as a my-contents link for that type,
            // built fresh with the merged expand status, no children and a false final flag; the
            // passed static definition is not consulted.
            return visitMyContentsLink(new FrontendMyContentsMenuLinkDefinition(
                    _expandStatus, entityType, ImmutableList.of(), false));
        }

        @Override
        public Optional<MenuIconLink> visitCustomLink(final FrontendCustomMenuLinkDefinition customMenuLinkDefinition)
        {
            final MenuIconLink result = new MenuIconLink(customMenuLinkDefinition.getIcon(),
                    customMenuLinkDefinition.getTranslatedText(), _expandStatus, customMenuLinkDefinition.hasChildren());

            // The URL is used verbatim as href. Values starting with "#" stay on the current page
            // as history tokens; all others open in a new browser tab or window.
            final String url = customMenuLinkDefinition.getUrl();
            result.setHref(url);
            if (!url.startsWith("#"))
            {
                // thats a real link
                result.setTarget("_blank");
            }

            return Optional.<MenuIconLink> of(result);
        }

        @Override
        public Optional<MenuIconLink> visitMyContentsLink(final FrontendMyContentsMenuLinkDefinition myContentsLink)
        {
            // Both the label and the filter come from the entity type: the type's constants supply
            // the "my entities" text and FilterTypes supplies the matching search filter, whose
            // icon myContentLink looks up.
            final EntityType entityType = myContentsLink.getEntityType();
            final String text = I18nMediator.getEntityConstantsByEntityType(entityType).myEntities(entityType);
            return myContentLink(FilterTypes.getByEntityType(entityType),
                    text,
                    CssClassUtil.getStyleForEntityType(entityType), _expandStatus,
                    myContentsLink.hasChildren());
        }

        @Override
        public Optional<MenuIconLink> visitAllEntitiesLink(final FrontendAllEntitiesMenuLinkDefinition linkDefinition)
        {
            final EntityType entityType = linkDefinition.getEntityType();
            // The token combines the ALL_ENTITIES history token with the type's name. The link
            // always reports no children, whatever the definition holds.
            final String token = _clientFactory.historyManager()
                    .createHistoryItem(HistoryToken.ALL_ENTITIES, entityType.getName());

            final MenuIconLink link = new MenuIconLink(IconType.LIST,
                    I18nMediator.getEntityConstantsByEntityType(entityType).allEntities(entityType),
                    token, _expandStatus, false);
            return Optional.of(link);
        }

        @Override
        public Optional<MenuIconLink> visitMySubscribedPagesLink(final FrontendMyPagesMenuLinkDefinition link)
        {
            // Uses the same all-types my-content search token as visitMyContent, but takes its
            // icon from the definition and adds a fixed CSS class.
            final String mySubscribedPages = I18nMediator.BASIC_CONSTANTS.mySubscribedPages();
            final String searchHandlerToken = SearchHandler.tokenFor(
                    SearchHandler.parameters(StaticFilterType.ALL, SearchContext.MY_CONTENT)
                            .withDefaultSortTypeAndSubfilter(ClientSearchConfigurationProvider.INSTANCE));

            final MenuIconLink iconLink = createMenuIconLinkWithCssClass(link.getIcon(), mySubscribedPages,
                    searchHandlerToken, "left-menu-my-subscribed-pages", _expandStatus, link.hasChildren());
            return Optional.of(iconLink);
        }

        /**
         * Shared by the my-contents style entries: the icon is chosen by filter type, the token
         * opens the my-contents search for that filter, and the CSS class is optional.
         */
        @Nonnull
        private Optional<MenuIconLink> myContentLink(@Nonnull final FilterType filter,
                @Nonnull final String text, @Nullable final String cssClass, @Nonnull final ExpandStatus status,
                final boolean hasChildren)
        {
            return Optional.of(createMenuIconLinkWithCssClass(
                    FilterTypeIconUtil.icon(filter),
                    text, SearchHandler.tokenForMyContents(filter),
                    cssClass, status, hasChildren));
        }

        @Override
        public Optional<? extends MenuIconLink> visitMyDocuments(final FrontendStaticMenuLinkDefinition myDocuments)
        {
            // Documents use a fixed CSS class, while microblog postings below borrow the class of
            // the search-text token.
            return myContentLink(StaticFilterType.DOCUMENTS, I18nMediator.SEARCH.myDocuments(),
                    "page-type-search", _expandStatus, myDocuments.hasChildren());
        }

        @Override
        public Optional<? extends MenuIconLink> visitMyMicroblogPostings(
                final FrontendStaticMenuLinkDefinition myMicroblogs)
        {
            return myContentLink(StaticFilterType.WORKSTREAMS, I18nMediator.SEARCH.myMicroblogPostings(),
                    CssClassUtil.getCssClassForToken(HistoryToken.SEARCH_TEXT), _expandStatus,
                    myMicroblogs.hasChildren());
        }

        @Override
        public Optional<? extends MenuIconLink> visitRootEntityHierarchy(final FrontendStaticMenuLinkDefinition link)
        {
            // A new widget for each call, which starts its own lookup of the default entity when
            // constructed.
            return Optional.of(new RootEntityHierarchyMenuIconLink(_expandStatus, link.hasChildren(), _clientFactory));
        }

    }

    private static final BasicConstants BASIC = I18nMediator.BASIC_CONSTANTS;
    private final ClientFactory _clientFactory;
    /**
     * Root list holding only first-level links; deeper links are added to their parent
     * MenuIconLink instead.
     */
    private final NavList _menuPanel = new NavList();
    /**
     * Full rebuild. The new multimap is filled while the old one is still in _menuIconLinks,
     * because mergeExpandStatus reads expansion state from the old widgets; the field is swapped
     * only after the whole tree is built. The panel is cleared only on success.
     */
    private final AsyncCallback<ImmutableList<FrontendMenuLinkDefinition>> _refreshAllTeasersResultHandler =
            new ErrorHandlingAsyncCallback<ImmutableList<FrontendMenuLinkDefinition>>()
            {
                @Override
                public void handleSuccess(final ImmutableList<FrontendMenuLinkDefinition> result)
                {
                    _menuPanel.clear();
                    final LinkedListMultimap<FrontendMenuLinkKey, MenuIconLink> newMenuIconLinks =
                            LinkedListMultimap.create();
                    // Passing the panel itself as container routes every top-level link through
                    // addMenuIconLink; the null parent key marks them as roots.
                    addLinksToPanel(MenuPanel.this, result, null, newMenuIconLinks);
                    _menuIconLinks = newMenuIconLinks;
                }
            };
    /**
     * Partial update for the my-content links of a single entity type.
     */
    private final AsyncCallback<ImmutableList<FrontendMenuLinkDefinition>> _refreshTeasersForEntityTypeResultHandler =
            new ErrorHandlingAsyncCallback<ImmutableList<FrontendMenuLinkDefinition>>()
            {
                @Override
                public void handleSuccess(final ImmutableList<FrontendMenuLinkDefinition> menuLinkDefinitions)
                {
                    updateMenuLinks(menuLinkDefinitions);
                }
            };
    /**
     * Key to widgets in creation order. A key can hold several widgets when the same definition
     * key occurs more than once, and mergeExpandStatus consumes them first in, first out.
     */
    private LinkedListMultimap<FrontendMenuLinkKey, MenuIconLink> _menuIconLinks = LinkedListMultimap.create();
    /**
     * Feed id of the social core app, used for the start page's read marker.
     */
    private static final FeedId WIKI_FEED = new FeedId(CoreApp.SOCIAL.getAppId());

    /**
     * Shared factory for links with a target token; a null cssClass simply adds no style.
     */
    @Nonnull
    private static MenuIconLink createMenuIconLinkWithCssClass(@Nonnull final IconType icon, @Nonnull final String title,
            @Nonnull final String token, @Nullable final String cssClass, @Nonnull final ExpandStatus status,
            final boolean hasChildren)
    {
        final MenuIconLink iconLink = new MenuIconLink(icon, title, token, status, hasChildren);
        if (cssClass != null)
        {
            iconLink.addStyleName(cssClass);
        }
        return iconLink;
    }

    public MenuPanel(@Nonnull final ClientFactory clientFactory)
    {
        _clientFactory = clientFactory;

        // The NavList becomes the composite's root element; GWT requires initWidget before the
        // composite is used.
        initWidget(_menuPanel);
    }

    /**
     * ALWAYS_EXPANDED in the definition always wins; otherwise a previous widget under the same
     * key passes on its current state, and without one the definition's own status is used.
     * Example: definition COLLAPSED and old widget expanded gives EXPANDED.
     */
    @Nonnull
    private ExpandStatus mergeExpandStatus(@Nonnull final FrontendMenuLinkKey key,
            @Nonnull final FrontendMenuLinkDefinition link)
    {
        // The old widget is taken off the multimap before any check, even when the result is
        // ALWAYS_EXPANDED, so each old entry is consumed by one new link and a second link with
        // the same key gets the next old widget.
        final MenuIconLink oldWidget = unshiftMenuLink(key);
        if (link.getExpandStatus() == ExpandStatus.ALWAYS_EXPANDED)
        {
            return ExpandStatus.ALWAYS_EXPANDED;
        }
        else if (oldWidget == null)
        {
            return link.getExpandStatus();
        }
        return oldWidget.isExpanded() ? ExpandStatus.EXPANDED : ExpandStatus.COLLAPSED;
    }

    @CheckForNull
    private MenuIconLink unshiftMenuLink(@Nonnull final FrontendMenuLinkKey key)
    {
        // Guava's get returns a live view, so remove(0) below removes the entry from the multimap
        // itself.
        final List<MenuIconLink> menuLinks = _menuIconLinks.get(key);
        if (menuLinks.isEmpty())
        {
            return null;
        }
        return menuLinks.remove(0);
    }

    /**
     * Asynchronous; the menu only changes when the result handler runs.
     */
    void refreshAllTeasers()
    {
        _clientFactory.menuFactory().remoteService().getPageMenuLinks(_refreshAllTeasersResultHandler);
    }

    void refreshTeasersForEntityType(@Nonnull final EntityType entityType)
    {
        // Only the links for this entity type are requested; the handler replaces matching
        // top-level links and leaves all others alone.
        _clientFactory.menuFactory().remoteService().getPageMyEntityContentLinks(entityType,
                _refreshTeasersForEntityTypeResultHandler);
    }

    /**
     * Removes each recorded link whose key is associated with the given entity, both from the
     * widget tree and from the multimap.
     */
    void removeEntityLinks(@Nonnull final EntityId entityId)
    {
        // The keys are copied first because removeAll changes the key set that is being looped
        // over.
        final ImmutableSet<FrontendMenuLinkKey> linkKeys = ImmutableSet.copyOf(_menuIconLinks.keySet());
        for (final FrontendMenuLinkKey linkKey : linkKeys)
        {
            if (entityId.equals(linkKey.getAssociatedEntityId()))
            {
                for (final MenuIconLink menuIconLink : _menuIconLinks.get(linkKey))
                {
                    menuIconLink.removeFromParent();
                }
                _menuIconLinks.removeAll(linkKey);
            }
        }
    }

    /**
     * Rebuilds the named top-level links in place, keeping their positions. The first pass drops
     * the recorded children of each affected link so their old widgets cannot be picked up again;
     * the second creates replacements for links that already exist and collects them with their
     * rebuilt children in a separate multimap.
     */
    private void updateMenuLinks(@Nonnull final ImmutableList<FrontendMenuLinkDefinition> menuLinkDefinitions)
    {
        for (final FrontendMenuLinkDefinition menuLinkDefinition : menuLinkDefinitions)
        {
            // getKey(null) computes the key as a top-level link, which is how these definitions
            // are keyed when added at the root.
            final FrontendMenuLinkKey parentKey = menuLinkDefinition.getKey(null);
            // Removing a key through keySet removes all of its widgets; only direct children,
            // whose parent key equals the definition's key, match.
            _menuIconLinks.keySet().removeIf(key -> parentKey.equals(key.getParentKey()));
        }
        final LinkedListMultimap<FrontendMenuLinkKey, MenuIconLink> newMenuIconLinks =
                LinkedListMultimap.create();
        for (final FrontendMenuLinkDefinition menuLinkDefinition : menuLinkDefinitions)
        {
            final FrontendMenuLinkKey linkKey = menuLinkDefinition.getKey(null);
            // Copied because createMenuLinkWidget, through mergeExpandStatus, removes the first of
            // these widgets from the live list before it is replaced.
            final ImmutableList<MenuIconLink> oldMenuLinks =
                    ImmutableList.copyOf(_menuIconLinks.get(linkKey));
            if (oldMenuLinks.isEmpty())
            {
                // Definitions without a recorded widget are ignored, so this update never adds new
                // top-level links.
                continue;
            }
            final MenuIconLink oldMenuLink = oldMenuLinks.get(0);
            final MenuIconLink newMenuLink = createMenuLinkWidget(menuLinkDefinition, null);
            if (newMenuLink == null)
            {
                continue;
            }
            newMenuIconLinks.put(linkKey, newMenuLink);
            // replaceMenuIconLink applies the first-level style and takes over the old position;
            // if the old widget is not a direct child of the list, nothing is inserted.
            replaceMenuIconLink(oldMenuLink, newMenuLink);
            addLinksToPanel(newMenuLink, menuLinkDefinition.getChildren(), linkKey, newMenuIconLinks);
        }
        // Merged only after the loop, so widgets created here are not found by the old-link lookup
        // or mergeExpandStatus for later definitions with the same key.
        _menuIconLinks.putAll(newMenuIconLinks);
    }

    /**
     * Returns null when the visitor yields nothing, for example a profile link while logged out.
     * The person id is read from the login manager at call time, so each rebuild reflects the
     * current login state; icon visibility follows the definition's show-icon flag.
     */
    @CheckForNull
    private MenuIconLink createMenuLinkWidget(@Nonnull final FrontendMenuLinkDefinition link,
            @Nullable final FrontendMenuLinkKey parentKey)
    {
        final FrontendMenuLinkKey key = link.getKey(parentKey);
        final Optional<? extends MenuIconLink> optionalWidget = link.accept(new MenuWidgetLinkVisitor(
                LoginManagerImpl.getInstance().getPersonId(), mergeExpandStatus(key, link)));
        if (!optionalWidget.isPresent())
        {
            return null;
        }
        final MenuIconLink widget = optionalWidget.get();
        widget.setIconVisible(link.isShowIcon());
        return widget;
    }

    /**
     * Walks the definition tree depth-first, adding each created widget to its container and
     * recording it under a key derived from the parent's key. When a definition produces no
     * widget, its children go into the same container one level up but are still keyed below the
     * skipped definition; for example, a child of a dropped profile entry lands directly in the
     * current container.
     */
    private void addLinksToPanel(@Nonnull final HasMenuIconLinks panel,
            @Nonnull final Iterable<FrontendMenuLinkDefinition> list,
            @Nullable final FrontendMenuLinkKey parentKey,
            @Nonnull final LinkedListMultimap<FrontendMenuLinkKey, MenuIconLink> newMenuIconLinks)
    {
        for (final FrontendMenuLinkDefinition link : list)
        {
            final FrontendMenuLinkKey key = link.getKey(parentKey);
            final MenuIconLink widget = createMenuLinkWidget(link, parentKey);
            final HasMenuIconLinks childParent;
            if (widget != null)
            {
                newMenuIconLinks.put(key, widget);
                panel.addMenuIconLink(widget);
                childParent = widget;
            }
            else
            {
                childParent = panel;
            }

            addLinksToPanel(childParent, link.getChildren(), key, newMenuIconLinks);
        }
    }

    /**
     * Marks the icon wrapper of links that sit directly in the root list.
     */
    private void applyStyleForFirstLevelLink(@Nonnull final MenuIconLink menuIconLink)
    {
        menuIconLink.addIconWrapperStyleName("first-level");
    }

    /**
     * Receives top-level links only; nested links are added to their parent MenuIconLink.
     */
    @Override
    public void addMenuIconLink(MenuIconLink menuIconLink)
    {
        applyStyleForFirstLevelLink(menuIconLink);
        _menuPanel.add(menuIconLink);
    }

    private void replaceMenuIconLink(@Nonnull final MenuIconLink currentLink, @Nonnull final MenuIconLink newLink)
    {
        applyStyleForFirstLevelLink(newLink);

        final int currentLinkIndex = _menuPanel.getWidgetIndex(currentLink);
        if (currentLinkIndex < 0)
        {
            return;
        }

        // The new link goes in at the old link's index and the old one is removed afterwards, so
        // the order of the list is unchanged.
        _menuPanel.insert(newLink, currentLinkIndex);
        _menuPanel.remove(currentLink);
    }

    /**
     * Re-runs the default-entity lookup on every root hierarchy link recorded in the multimap;
     * label, target and visibility change as each response arrives.
     */
    public void updateRootEntityHierarchy()
    {
        _menuIconLinks.values().stream()
                .filter(mil -> mil instanceof RootEntityHierarchyMenuIconLink)
                .map(mil -> (RootEntityHierarchyMenuIconLink) mil)
                .forEach(RootEntityHierarchyMenuIconLink::update);
    }

}
