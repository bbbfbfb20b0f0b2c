/*
 * Turns a component type into UI for one of two page contexts, entity pages and person profiles.
 * It dispatches the type through one of two ComponentTypeVisitor instances, and each returns an
 * optional handler. The public methods look up the handler and tag the placeholder with the type's
 * CSS classes. The handler then fills the placeholder or builds a configuration widget. A type
 * with no handler in that context gets a "not implemented" label or a configurator without role
 * settings. Any RuntimeException raised along the way is logged and replaced by a fallback, so the
 * failure stays inside that call.
 */
package de.braretix.onx.common.presentation.client.ui;

import com.ellebex.toro.util.client.LoggingUtil;
import com.google.gwt.user.client.ui.Label;

import de.braretix.onx.album.presentation.client.AlbumsComponentHandler;
import de.braretix.onx.common.presentation.client.ClientFactory;
import de.braretix.onx.common.presentation.client.ui.components.AdminListComponent;
import de.braretix.onx.common.presentation.client.ui.components.CalendarSheetComponent;
import de.braretix.onx.common.presentation.client.ui.components.ChildEntitiesComponent;
import de.braretix.onx.common.presentation.client.ui.components.InfoWidgetComponent;
import de.braretix.onx.common.presentation.client.ui.components.LogoComponent;
import de.braretix.onx.common.presentation.client.ui.components.RandomEntityMembersComponent;
import de.braretix.onx.common.shared.model.ComponentModel;
import de.braretix.onx.common.shared.model.component.ComponentType;
import de.braretix.onx.common.shared.model.component.ComponentTypeVisitor;
import de.braretix.onx.common.shared.model.component.CssClassComponentTypeVisitor;
import de.braretix.onx.common.shared.util.ValueOfMap;
import de.braretix.onx.container.presentation.client.ui.ComponentConfiguratorWidget;
import de.braretix.onx.container.presentation.shared.model.entityedit.ComponentConfigurationEntityEditModel;
import de.braretix.onx.container.shared.model.ComponentPositionConfig;
import de.braretix.onx.container.shared.model.EntityDetails;
import de.braretix.onx.container.shared.model.EntityId;
import de.braretix.onx.container.shared.model.EntityType;
import de.braretix.onx.document.presentation.client.DocumentComponentHandler;
import de.braretix.onx.multiwiki.presentation.client.MultiWikiComponentHandler;
import de.braretix.onx.person.presentation.client.ui.component.ProfileFriendsComponentHandler;
import de.braretix.onx.person.shared.model.PersonDetailsModel;
import de.braretix.onx.raweditor.presentation.client.RawEditorComponentHandler;
import de.braretix.onx.survey.presentation.client.ui.SurveyTeaserComponentHandler;
import de.braretix.onx.videolink.presentation.client.VideolinkComponentHandler;
import de.braretix.onx.wikieditor.presentation.client.WikiEditorComponentHandler;
import de.braretix.onx.workstream.presentation.client.WorkStreamComponentHandler;

import java.util.Optional;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;

public class ComponentClientFactory {

    /**
     * Used by every handler lookup that needs it and passed on to the handlers; several entity
     * handlers are fetched from its sub-factories.
     */
    private final ClientFactory _clientFactory;

    public ComponentClientFactory(@Nonnull final ClientFactory factory) {
        _clientFactory = factory;
    }

    /**
     * Child-entity handlers depend on the entity type, so they are produced per type through
     * create instead of being one shared instance. This initializer, like the two visitors below,
     * runs before the constructor assigns _clientFactory. That works only as long as
     * _clientFactory is read inside methods that run after construction, never in an initializer
     * itself.
     */
    private final ValueOfMap<EntityType, EntityComponentHandler> _childEntitiesHandler =
        new ValueOfMap<EntityType, EntityComponentHandler>() {
            @Override
            protected EntityComponentHandler create(EntityType entityType) {
                return new ChildEntitiesComponent(_clientFactory , entityType);
            }
        };

    /**
     * Mapping for entity pages. Every component type yields a handler except profile friends and
     * temp document, which return empty and so end up shown as not implemented. Most handlers are
     * singletons. Wiki editor, multi wiki, hierarchy, content buttons and top news are fetched
     * from sub-factories of _clientFactory on each visit.
     */
    private final ComponentTypeVisitor<Optional<? extends EntityComponentHandler>> _entityComponentHandlers =
        new ComponentTypeVisitor<Optional<? extends EntityComponentHandler>>() {

            @Override
            public Optional<AlbumsComponentHandler> visitAlbum() {
            return Optional.of(AlbumsComponentHandler.INSTANCE);
        }

            @Override
            public Optional<DocumentComponentHandler> visitDocument() {
            return Optional.of(DocumentComponentHandler.INSTANCE);
        }

            @Override
            public Optional<VideolinkComponentHandler> visitVideolink() {
            return Optional.of(VideolinkComponentHandler.INSTANCE);
        }

            @Override
            public Optional<EntityComponentHandler> visitChildEntities(EntityType entityType) {
            // Delegates to _childEntitiesHandler so the handler matches the entity type carried by
            // this component type.
            return Optional.of(_childEntitiesHandler.get(entityType));
        }

            @Override
            public Optional<? extends EntityComponentHandler> visitWorkstream() {
            return Optional.of(WorkStreamComponentHandler.INSTANCE);
        }

            @Override
            public Optional<EntityComponentHandler> visitProfileFriends() {
                return Optional.empty();
            }

            @Override
            public Optional<LogoComponent> visitLogo() {
            return Optional.of(LogoComponent.INSTANCE);
        }

            @Override
            public Optional<CalendarSheetComponent> visitCalendarSheet() {
            return Optional.of(CalendarSheetComponent.INSTANCE);
        }

            @Override
            public Optional<RandomEntityMembersComponent> visitRandomMembers() {
            return Optional.of(RandomEntityMembersComponent.INSTANCE);
        }

            @Override
            public Optional<AdminListComponent> visitAdminList() {
                return Optional.of(AdminListComponent.INSTANCE);
            }

            @Override
            public Optional<WikiEditorComponentHandler> visitWikiEditor() {
                return Optional.of(_clientFactory.wikiEditorClientFactory().getComponentHandler());
            }

            @Override
            public Optional<InfoWidgetComponent> visitInfoWidget() {
                return Optional.of(InfoWidgetComponent.INSTANCE);
            }

            @Override
            public Optional<SurveyTeaserComponentHandler> visitSurvey() {
                return Optional.of(SurveyTeaserComponentHandler.INSTANCE);
            }

            @Override
                        public Optional<RawEditorComponentHandler> visitRawEditor1() {
                // The four raw-editor types map to four separate handler constants of the same
                // class.
                return Optional.of(RawEditorComponentHandler.RAW_EDITOR1);
            }

            @Override
                        public Optional<RawEditorComponentHandler> visitRawEditor2() {
                return Optional.of(RawEditorComponentHandler.RAW_EDITOR2);
            }

            @Override
                        public Optional<RawEditorComponentHandler> visitRawEditor3() {
                return Optional.of(RawEditorComponentHandler.RAW_EDITOR3);
            }

            @Override
                        public Optional<RawEditorComponentHandler> visitRawEditor4() {
                return Optional.of(RawEditorComponentHandler.RAW_EDITOR4);
            }

            @Override
            public Optional<MultiWikiComponentHandler> visitMultiWiki() {
                return Optional.of(_clientFactory.multiWikiFactory().componentHandler());
            }

            @Override
            public Optional<EntityComponentHandler> visitHierarchy() {
                return Optional.of(_clientFactory.hierarchyClientFactory().componentHandler());
            }

            @Override
            public Optional<? extends EntityComponentHandler> visitContentButtons() {
                return Optional.of(_clientFactory.contentButtonsClientFactory().componentHandler());
            }

            @Override
            public Optional<? extends EntityComponentHandler> visitTopNews() {
                return Optional.of(_clientFactory.topNewsClientFactory().componentHandler());
            }

            @Override
            public Optional<? extends EntityComponentHandler> visitTempDocument() {
                return Optional.empty();
            }

        };

    /**
     * Mapping for profile pages. Only album, videolink and profile friends have handlers here;
     * every other type returns empty and is shown as not implemented on a profile.
     */
    private final ComponentTypeVisitor<Optional<? extends ProfileComponentHandler>> _profileComponentHandlers =
        new ComponentTypeVisitor<Optional<? extends ProfileComponentHandler>>() {

            @Override
            public Optional<AlbumsComponentHandler> visitAlbum() {
                return Optional.of(AlbumsComponentHandler.INSTANCE);
            }

            @Override
            public Optional<ProfileComponentHandler> visitDocument() {
                return Optional.empty();
            }

            @Override
            public Optional<VideolinkComponentHandler> visitVideolink() {
                return Optional.of(VideolinkComponentHandler.INSTANCE);
            }

            @Override
            public Optional<ProfileComponentHandler> visitChildEntities(EntityType entityType) {
                return Optional.empty();
            }

            @Override
            public Optional<? extends ProfileComponentHandler> visitWorkstream() {
                return Optional.empty();
            }

            @Override
            public Optional<ProfileFriendsComponentHandler> visitProfileFriends() {
                return Optional.of(ProfileFriendsComponentHandler.INSTANCE);
            }

            @Override
            public Optional<ProfileComponentHandler> visitLogo() {
                return Optional.empty();
            }

            @Override
            public Optional<ProfileComponentHandler> visitCalendarSheet() {
                return Optional.empty();
            }

            @Override
            public Optional<ProfileComponentHandler> visitRandomMembers() {
                return Optional.empty();
            }

            @Override
            public Optional<ProfileComponentHandler> visitAdminList() {
                return Optional.empty();
            }

            @Override
            public Optional<ProfileComponentHandler> visitWikiEditor() {
                return Optional.empty();
            }

            @Override
            public Optional<ProfileComponentHandler> visitInfoWidget() {
                return Optional.empty();
            }

            @Override
            public Optional<ProfileComponentHandler> visitSurvey() {
                return Optional.empty();
            }

            @Override
                public Optional<ProfileComponentHandler> visitRawEditor1() {
                return Optional.empty();
            }

            @Override
                public Optional<ProfileComponentHandler> visitRawEditor2() {
                return Optional.empty();
            }

            @Override
                public Optional<ProfileComponentHandler> visitRawEditor3() {
                return Optional.empty();
            }

            @Override
                public Optional<ProfileComponentHandler> visitRawEditor4() {
                return Optional.empty();
            }

            @Override
            public Optional<ProfileComponentHandler> visitMultiWiki() {
                return Optional.empty();
            }

            @Override
            public Optional<ProfileComponentHandler> visitHierarchy() {
                return Optional.empty();
            }

            @Override
            public Optional<? extends ProfileComponentHandler> visitContentButtons() {
                return Optional.empty();
            }

            @Override
            public Optional<? extends ProfileComponentHandler> visitTopNews() {
                return Optional.empty();
            }

            @Override
            public Optional<? extends ProfileComponentHandler> visitTempDocument() {
                return Optional.empty();
            }

        };


    @CheckForNull
    private EntityComponentHandler getEntityComponentHandler(@Nonnull ComponentType type) {
        // Converts the visitor's empty Optional to null, which is the case the callers test for.
        return type.accept(_entityComponentHandlers).orElse(null);
    }

    @CheckForNull
    private ProfileComponentHandler getProfileComponentHandler(@Nonnull ComponentType type) {
        return type.accept(_profileComponentHandlers).orElse(null);
    }

    /**
     * Fills a profile placeholder for the model's component type. The CSS classes are added before
     * branching, so even the "not implemented" label carries them. When a handler exists, it
     * creates its presenter from the placeholder, the model, the person details and
     * _clientFactory.
     */
    public void replacePlaceHolderWithProfileComponentWidget(@Nonnull final PlaceHolder placeholder,
                                                             @Nonnull final ComponentModel model,
                                                             @Nonnull final PersonDetailsModel view) {

        try {
            final ProfileComponentHandler componentConnector = getProfileComponentHandler(model.getType());

            addComponentCssClass(placeholder, model);

            if (componentConnector == null) {
                // Reached for each type that the profile visitor maps to empty.
                placeholder.replace(new Label(model.getType() + " is not implemented"));
            } else {
                componentConnector.createProfileComponentPresenter(placeholder, model, view,
                                _clientFactory);
            }
        } catch (RuntimeException ex) {
            // Catches a RuntimeException from the lookup, the styling or the presenter creation;
            // the log message names the component type.
            LoggingUtil.error(ComponentClientFactory.class,
                "Can not create profile component widget for " + model.getType().name() + ": " + ex);
            // The placeholder is still replaced, by an empty label, so a failed component leaves
            // that label in its place.
            placeholder.replace(new Label("")); // TODO: Should display an error message {toro-ignore}
        }
    }

    /**
     * Passes the base class "component" and the type-specific class from getComponentCssClass to
     * the placeholder's replacement style.
     */
    private void addComponentCssClass(@Nonnull final PlaceHolder placeholder, @Nonnull final ComponentModel model) {
        placeholder.addReplacementStyle("component", getComponentCssClass(model.getType()));
    }

    /**
     * Counterpart of the profile method for entity pages, with the same fallbacks. Here the CSS
     * classes are added before the handler lookup, and the handler builds the widget itself from
     * _clientFactory, the placeholder, the model and the entity details.
     */
    public void replacePlaceHolderWithEntityComponentWidget(@Nonnull final PlaceHolder placeholder,
                                                            @Nonnull final ComponentModel model,
                                                            @Nonnull final EntityDetails view) {

        try {
            addComponentCssClass(placeholder, model);

            final EntityComponentHandler componentConnector = getEntityComponentHandler(model.getType());

            if (componentConnector == null) {
                placeholder.replace(new Label(model.getType() + " is not implemented"));
            } else {
                componentConnector.getEntityComponentWidget(_clientFactory, placeholder, model, view);
            }

        } catch (RuntimeException ex) {
            // Unlike the profile method, this log message names the entity's type taken from view,
            // not the component type.
            LoggingUtil.error(ComponentClientFactory.class, "Can not create widget for " + view.getType().name()
                            + ": " + ex);
            placeholder.replace(new Label("")); // TODO: Should display an error message {toro-ignore}
        }
    }

    /**
     * Never returns null. A missing handler and a RuntimeException both yield a configurator built
     * without role configuration, given the component type's name.
     */
    @Nonnull
    public ComponentConfiguratorWidget getEntityComponentConfigWidget(@Nonnull final ComponentPositionConfig model,
            @Nonnull final EntityId entityId, @Nonnull final ComponentConfigurationEntityEditModel view) {
        try {
            final EntityComponentHandler componentConnector = this.getEntityComponentHandler(model.getType());
            if (componentConnector == null) {
                return ComponentConfiguratorWidget.withoutRoleConfig(model.getType().name(), model, view, false);
            } else {
                return componentConnector.getEntityComponentConfigWidget(model, entityId, view);
            }
        } catch (RuntimeException ex) {
            LoggingUtil.error(ComponentClientFactory.class, "Can not create widget for " + view.getEntityType() + ": "
                    + ex);
            return ComponentConfiguratorWidget.withoutRoleConfig(model.getType().name(), model, view, false);
        }
    }

    @Nonnull
    private static String getComponentCssClass(@Nonnull final ComponentType componentType) {
        // Each component type maps to its CSS class through the shared
        // CssClassComponentTypeVisitor.
        return componentType.accept(CssClassComponentTypeVisitor.INSTANCE);
    }

}
