/*
 * Builds a printable HTML view of one entity. The only request handler resolves the caller's
 * authorization context and passes a model map to the "entity_print_preview" view. createModel
 * adds page resources to that map, parses the entity id and loads the entity details once. It then
 * hands those details to private builders for the info block, multi wiki, wiki, info widget and
 * raw editors, and each builder returns null or leaves out parts whose component or data is
 * missing. All text comes from one ServerLocalizedMessages instance, and failures while loading or
 * building become an error title and message instead of an exception.
 */
package de.braretix.onx.container.presentation.server;

import com.ellebex.toro.admin.shared.server.superoperty.Settings;
import com.ellebex.toro.common.shared.model.InvalidIdServiceException;
import com.ellebex.toro.common.shared.model.ServiceException;
import com.google.common.annotations.VisibleForTesting;
import com.google.common.base.Function;
import com.google.common.base.Functions;
import com.google.common.base.Joiner;
import com.google.common.base.Optional;
import com.google.common.base.Predicates;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableListMultimap;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Iterables;
import com.google.common.collect.Maps;

import de.braretix.onx.authorization.business.AuthorizationContext;
import de.braretix.onx.authorization.business.SessionAuthorizationContextProvider;
import de.braretix.onx.common.business.I18nService;
import de.braretix.onx.common.business.InternalLinkService;
import de.braretix.onx.common.business.InternalLinkService.LinkType;
import de.braretix.onx.common.business.InvalidIDException;
import de.braretix.onx.common.business.ServerLocalizedMessages;
import de.braretix.onx.common.business.configfile.EntityConfigService;
import de.braretix.onx.common.business.impl.ServerDateFormatter;
import de.braretix.onx.common.presentation.shared.util.PageTitleUtil;
import de.braretix.onx.common.shared.model.AuthorityModel;
import de.braretix.onx.common.shared.model.ComponentModel;
import de.braretix.onx.common.shared.model.EntityVersionClientModel;
import de.braretix.onx.common.shared.model.PersonId;
import de.braretix.onx.common.shared.model.attributes.ArithmeticOperationInput;
import de.braretix.onx.common.shared.model.attributes.DynamicAttributeConfig;
import de.braretix.onx.common.shared.model.attributes.DynamicAttributeId;
import de.braretix.onx.common.shared.model.attributes.DynamicEntityAttributesMessages;
import de.braretix.onx.common.shared.model.attributes.Input;
import de.braretix.onx.common.shared.model.attributes.NumberInput;
import de.braretix.onx.common.shared.model.attributes.PersonSuggestInput;
import de.braretix.onx.common.shared.model.attributes.SelectOptionMessage;
import de.braretix.onx.common.shared.model.attributes.SelectionInput;
import de.braretix.onx.common.shared.model.attributes.TextAreaInput;
import de.braretix.onx.common.shared.model.attributes.TextInput;
import de.braretix.onx.common.shared.model.component.ComponentType;
import de.braretix.onx.common.shared.model.component.StaticComponentType;
import de.braretix.onx.common.shared.util.StringUtil;
import de.braretix.onx.container.business.EntityDetailsService;
import de.braretix.onx.container.business.EntityMembershipInfoService;
import de.braretix.onx.container.business.EntityService;
import de.braretix.onx.container.presentation.server.model.EntityPrintPreviewEditor;
import de.braretix.onx.container.presentation.server.model.EntityPrintPreviewEntityAttribute;
import de.braretix.onx.container.presentation.server.model.EntityPrintPreviewInfo;
import de.braretix.onx.container.presentation.server.model.EntityPrintPreviewLabels;
import de.braretix.onx.container.presentation.server.model.EntityPrintPreviewLink;
import de.braretix.onx.container.presentation.server.model.EntityPrintPreviewMultiWiki;
import de.braretix.onx.container.presentation.server.model.EntityPrintPreviewMultiWikiSection;
import de.braretix.onx.container.presentation.server.model.EntityPrintPreviewVersion;
import de.braretix.onx.container.shared.model.EntityDetails;
import de.braretix.onx.container.shared.model.EntityDetailsNotVisibleException;
import de.braretix.onx.container.shared.model.EntityDurationTimeOption;
import de.braretix.onx.container.shared.model.EntityDynamicAttributeClientModel;
import de.braretix.onx.container.shared.model.EntityId;
import de.braretix.onx.container.shared.model.EntityInfo;
import de.braretix.onx.container.shared.model.EntityMemberRole;
import de.braretix.onx.container.shared.model.EntityMemberVisitor;
import de.braretix.onx.container.shared.model.EntityMembership;
import de.braretix.onx.container.shared.model.EntityType;
import de.braretix.onx.container.shared.model.EntityVersionType;
import de.braretix.onx.container.shared.model.IEntityDynamicAttribute;
import de.braretix.onx.container.shared.model.InheritsRole;
import de.braretix.onx.container.shared.model.PublicEntityMember;
import de.braretix.onx.container.shared.model.ReleaseProcessStatus;
import de.braretix.onx.container.shared.model.RoleOrInheritedRole;
import de.braretix.onx.design.shared.model.StaticWebResource;
import de.braretix.onx.design.shared.model.WebResource;
import de.braretix.onx.multiwiki.business.MultiWikiService;
import de.braretix.onx.multiwiki.shared.model.MultiWikiClientModel;
import de.braretix.onx.multiwiki.shared.model.MultiWikiSectionClientModel;
import de.braretix.onx.person.business.PersonService;
import de.braretix.onx.person.model.DBPerson;
import de.braretix.onx.person.shared.model.PersonRolesClientTranslation;
import de.braretix.onx.person.shared.model.PersonTeaserModel;
import de.braretix.onx.profile.business.ProfileTeaserService;
import de.braretix.onx.raweditor.shared.i18n.RawEditorConstants;
import de.braretix.onx.raweditor.shared.model.RawEditorVersion;
import de.braretix.onx.util.shared.NullPermeableFunction;
import de.braretix.onx.wikieditor.shared.model.WikiEditor;
import de.braretix.onx.wikieditor.shared.model.WikiVersion;
import de.braretix.web.design.WebResourceHandler;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.servlet.ModelAndView;

/**
 * Mapped under /printPreview. It keeps no per-request state of its own: every value a request
 * needs travels through method parameters, and the fields only hold the injected services.
 */
@Controller
@RequestMapping(value = "/printPreview")
@ParametersAreNonnullByDefault
public class EntityPrintPreviewController {

    /**
     * Receives an error entry for each failed print preview, and a warning when the multi wiki
     * cannot be reloaded for another role.
     */
    private static final Logger LOG = LoggerFactory
            .getLogger(EntityPrintPreviewController.class);

    /**
     * Separator for tags, section role lists, admin-free name lists, selection values, persons and
     * single-line attribute values.
     */
    private static final String COMMA_SEP = ", ";

    /**
     * Used only for text-area attribute values, so each value after the first begins on a new line
     * in the printout.
     */
    private static final String COMMA_NEWLINE_SEP = ",\n";

	/**
	 * Turns an entity membership into a profile link by double dispatch. applySafe asks the
	 * membership to accept this visitor. A public member yields a link, while the no-argument
	 * visit yields absent. orNull then turns that into null, which the caller's notNull filter
	 * drops.
	 */
	private static final class EntityMembershipToProfileLinkTransformer extends NullPermeableFunction<EntityMembership, EntityPrintPreviewLink>
			implements EntityMemberVisitor<Optional<EntityPrintPreviewLink>> {
		private final InternalLinkService _internalLinkService;
		/**
		 * Produces the visible label for a person; a null label makes the whole link null, so that
		 * person is left out.
		 */
		private final Function<PersonTeaserModel, String> _fullnameFunction;

		@ParametersAreNonnullByDefault
		public EntityMembershipToProfileLinkTransformer(final InternalLinkService internalLinkService,
				final Function<PersonTeaserModel, String> fullnamefn) {
			_internalLinkService = internalLinkService;
			_fullnameFunction = fullnamefn;
		}

		@Override
		protected EntityPrintPreviewLink applySafe(final EntityMembership input) {
			return input.accept(this).orNull();
		}

		@Override
		public Optional<EntityPrintPreviewLink> visit() {
			// Memberships that dispatch to this overload produce no link and so never appear in
			// the admin lists.
			return Optional.absent();
		}

		@Override
		public Optional<EntityPrintPreviewLink> visit(final PublicEntityMember publicEntityMember) {
			return Optional.fromNullable(getEntityPrintPreviewLinkOrNull(publicEntityMember.getPerson()));
		}

		@CheckForNull
		private EntityPrintPreviewLink getEntityPrintPreviewLinkOrNull(@Nonnull final PersonTeaserModel person) {
			// The label is computed before the URL, and only a non-null label leads to a link
			// object.
			final String label = _fullnameFunction.apply(person);
			return (label == null) ? null : new EntityPrintPreviewLink(getProfileLinkOrNull(person), label);

		}

		@CheckForNull
		private String getProfileLinkOrNull(@Nonnull final PersonTeaserModel person) {
			// A deleted or invisible person still gets a link object with a label, but with a null
			// URL, so the printout shows the name without a profile link.
			return (person.isDeleted() || !person.isVisible()) ? null
					: _internalLinkService.getProfileUrl(person.getId(),
							LinkType.URL);
		}
	}

    private final Settings _settings;

    private final EntityService _entityService;

    private final EntityDetailsService _entityDetailsService;

    private final EntityConfigService _entityConfigService;

    private final PersonService _personService;

    private final ProfileTeaserService _profileTeaserService;

    private final MultiWikiService _multiWikiService;

    private final SessionAuthorizationContextProvider _authorizationContextProvider;

    private final I18nService _i18nService;

    private final WebResourceHandler _webResourceHandler;

    private final InternalLinkService _internalLinkService;

    private final EntityMembershipInfoService _entityMembershipInfoService;

    /**
     * Spring injects every collaborator here, and they are kept in final fields for the lifetime
     * of the controller.
     */
    @Autowired
    public EntityPrintPreviewController(
            final Settings settings,
            final EntityService entityService,
            final EntityDetailsService entityDetailsService,
            final EntityConfigService entityConfigService,
            final PersonService personService,
            final ProfileTeaserService profileTeaserService,
            final MultiWikiService multiWikiService,
            final SessionAuthorizationContextProvider authorizationContextProvider,
            final I18nService i18nService,
            final WebResourceHandler webResourceHandler,
            final InternalLinkService internalLinkService,
            final EntityMembershipInfoService entityMembershipInfoService) {
        _settings = settings;
        _entityService = entityService;
        _entityDetailsService = entityDetailsService;
        _entityConfigService = entityConfigService;
        _personService = personService;
        _profileTeaserService = profileTeaserService;
        _multiWikiService = multiWikiService;
        _authorizationContextProvider = authorizationContextProvider;
        _i18nService = i18nService;
        _webResourceHandler = webResourceHandler;
        _internalLinkService = internalLinkService;
        _entityMembershipInfoService = entityMembershipInfoService;
    }

    /**
     * Handles GET requests for /printPreview/{entityId} that accept text/html. The optional locale
     * overrides the user's locale for all texts, and the optional viewAsRole only selects which
     * role's view of the multi wiki is printed.
     */
    @RequestMapping(value = "/{entityId}", produces = "text/html")
    @Nonnull
    public ModelAndView showPrintPreview(
            @PathVariable("entityId") final String entityId,
            @RequestParam(value = "locale", required = false) @Nullable final String locale,
            @RequestParam(value = "viewAsRole", required = false) @Nullable final String viewAsRole,
            final HttpServletRequest request, final HttpServletResponse response) {
        // The context is taken from the current user's session, so every service call below checks
        // visibility for the requesting user.
        final AuthorizationContext authContext = _authorizationContextProvider
                .getAuthorizationContextForCurrentUser(request);
        return new ModelAndView(
                "entity_print_preview",
                createModel(entityId, authContext, locale, viewAsRole, request,
                        response));
    }

    /**
     * Public for tests, so the model can be checked without rendering a view. Favicon, base path
     * and resource keys are set before the try block, so error pages get them too. Keys written
     * inside the try before an exception stay in the map, and the error branches overwrite only
     * "title" and add "errorMessage".
     */
    @Nonnull
    @VisibleForTesting
    public Map<String, Object> createModel(
            final String entityIdString,
            final AuthorizationContext authContext,
            @Nullable final String locale,
            @Nullable final String viewAsRole,
            final HttpServletRequest request,
            final HttpServletResponse response) {
        final HashMap<String, Object> model = new HashMap<>();

        model.put("favIconUrl", _settings.getFavIconUrl());
        model.put("favIconImageType", _settings.getFavIconImageType());

        // Fixed path, the same for every request and independent of settings.
        model.put("basePath", "/toro/resource/html");

        // Asks the handler for the current names of the print preview CSS and JS resources. A
        // resource missing from the returned map is simply not put into the model, rather than
        // being stored as null.
        final ImmutableMap<WebResource, String> resources = _webResourceHandler
                .getCurrentResourceNames(ImmutableSet.of(
                        StaticWebResource.ENTITY_PRINT_PREVIEW_CSS,
                        StaticWebResource.ENTITY_PRINT_PREVIEW_JS), request,
                        response);

        final String styleResource = resources
                .get(StaticWebResource.ENTITY_PRINT_PREVIEW_CSS);
        if (styleResource != null) {
            model.put("styleResource", styleResource);
        }
        final String jsResource = resources
                .get(StaticWebResource.ENTITY_PRINT_PREVIEW_JS);
        if (jsResource != null) {
            model.put("jsResource", jsResource);
        }

        // A null or blank locale parameter falls back to the authorization context's locale. For
        // example, locale="  " uses the user's locale, while locale="en" forces English texts on
        // this page only.
        final ServerLocalizedMessages messages = _i18nService
                .getLocalizedMessages(StringUtil.defaultIfBlank(locale,
                        authContext.getLocale()));

        // The method declares no checked exceptions, so every checked exception thrown by the
        // calls in this block must be one of the two types caught below. Runtime failures go to
        // the generic branch.
        try {
            final EntityId entityId = EntityId.parse(entityIdString);
            final EntityDetails entityDetails = _entityDetailsService
                    .getDetailsById(entityId, authContext);

            // Labels depend on the entity type, so they can only be built once the details are
            // loaded.
            model.put("labels", new EntityPrintPreviewLabels(messages,
                    entityDetails.getType()));
            model.put("title",
                    getPageTitle(entityDetails, messages, authContext, request));
            model.put("info",
                    getInfoModel(entityDetails, messages, authContext));
            // Only this entry depends on viewAsRole; all other parts print the same for every role
            // choice.
            model.put("multiWiki", getMultiWikiModel(entityDetails, viewAsRole,
                    messages, authContext));
            model.put("wiki", getWikiModel(entityDetails, messages));
            model.put("infoWidget",
                    getInfoWidgetModel(entityDetails, messages));
            model.put("rawEditors", getRawEditors(entityDetails, messages));
        } catch (final EntityDetailsNotVisibleException
                | InvalidIdServiceException e) {
            // An entity the user may not see and an id the service rejects get the same message,
            // so the page shows no difference between the two cases.
            LOG.error("Error during print preview", e);
            model.put("title", messages.entityPrintPreviewMessages()
                    .errorPageTitle());
            model.put(
                    "errorMessage",
                    messages.entityPrintPreviewMessages()
                            .errorEntityDoesNotExistOrIsNotVisibleMessage());
        } catch (final RuntimeException e) {
            // Any other runtime failure in the builders ends here, for example a duplicate
            // attribute id in getAttributes, and shows the generic message.
            LOG.error("Error during print preview", e);
            model.put("title", messages.entityPrintPreviewMessages()
                    .errorPageTitle());
            model.put("errorMessage", messages.entityPrintPreviewMessages()
                    .errorGenericMessage());
        }

        return model;
    }

    /**
     * Collects up to four raw editors in the fixed order 1 to 4, each titled with its localized
     * constant. Slots without a component or data are skipped, so an entity that has only editors
     * 2 and 4 yields a two-element list in that order, and one with none yields an empty list
     * rather than null.
     */
    @Nonnull
    private ImmutableList<EntityPrintPreviewEditor> getRawEditors(
            final EntityDetails entityDetails,
            final ServerLocalizedMessages messages) {
        final ImmutableList.Builder<EntityPrintPreviewEditor> editorsBuilder = ImmutableList
                .builder();
        final RawEditorConstants rawEditorConstants = messages
                .rawEditorConstants();

        addRawEditor(editorsBuilder, entityDetails,
                StaticComponentType.RAW_EDITOR1, rawEditorConstants
                        .rawEditor1());
        addRawEditor(editorsBuilder, entityDetails,
                StaticComponentType.RAW_EDITOR2, rawEditorConstants
                        .rawEditor2());
        addRawEditor(editorsBuilder, entityDetails,
                StaticComponentType.RAW_EDITOR3, rawEditorConstants
                        .rawEditor3());
        addRawEditor(editorsBuilder, entityDetails,
                StaticComponentType.RAW_EDITOR4, rawEditorConstants
                        .rawEditor4());
        return editorsBuilder.build();
    }

    private void addRawEditor(
            final ImmutableList.Builder<EntityPrintPreviewEditor> editorsBuilder,
            final EntityDetails entityDetails,
            final ComponentType componentType,
            final String title) {
        // Without a component for this slot, nothing is added.
        final ComponentModel component = entityDetails.getComponents().get(
                componentType);
        if (component == null) {
            return;
        }
        // The type argument only fixes the cast of the module data; the slot's data must really be
        // a RawEditorVersion.
        final RawEditorVersion editor = component
                .<RawEditorVersion>getModuleData();
        // A component without data is skipped as well, so an editor never prints with empty text.
        if (editor == null) {
            return;
        }
        editorsBuilder.add(new EntityPrintPreviewEditor(title, editor.getText()));
    }

    /**
     * Only the presence of the INFO_WIDGET key decides, even when its value is null. The printed
     * text is the entity description, not the component's module data, and the title is the info
     * widget name for the entity type.
     */
    @CheckForNull
    private EntityPrintPreviewEditor getInfoWidgetModel(
            final EntityDetails entityDetails,
            final ServerLocalizedMessages messages) {
        if (!entityDetails.getComponents().containsKey(
                StaticComponentType.INFO_WIDGET)) {
            return null;
        }
        return new EntityPrintPreviewEditor(messages.entityConstants(
                entityDetails.getType()).infoWidgetComponent(),
                entityDetails.getDescription());
    }

    /**
     * Builds the multi wiki block from the client model for the requested role. A section gets a
     * "visible for roles" note listing its translated read roles, unless it has no selected roles
     * or every role allowed to read sections is forced. The header line that names the viewed role
     * appears only when the model offers view-as roles.
     */
    @CheckForNull
    private EntityPrintPreviewMultiWiki getMultiWikiModel(
            final EntityDetails entityDetails,
            @Nullable final String viewAsRole,
            final ServerLocalizedMessages messages,
            final AuthorizationContext authContext) throws ServiceException {
        final MultiWikiClientModel clientModel = getMultiWikiClientModel(
                entityDetails, viewAsRole, authContext);
        if (clientModel == null) {
            return null;
        }

        final PersonRolesClientTranslation rolesTranslation = _personService
                .getRolesTranslation(messages.getLocale());
        // Iterables.all is also true for an empty role list, so a wiki with no read roles prints
        // no per-section notes either.
        final boolean allRolesAreForced = Iterables.all(clientModel
                .getRolesForSectionRead(), AuthorityModel.IS_FORCED);

        final ImmutableList<EntityPrintPreviewMultiWikiSection> sections = FluentIterable
                .from(clientModel.getSections())
                .transform(
                        new NullPermeableFunction<MultiWikiSectionClientModel, EntityPrintPreviewMultiWikiSection>() {
                            @Override
                            protected EntityPrintPreviewMultiWikiSection applySafe(
                                    final MultiWikiSectionClientModel input) {
                                final ImmutableList<String> selectedRoles = input
                                        .getSelectedRolesAllowedToRead();
                                final String roles;
                                // Example: selected roles [a, b], with at least one non-forced
                                // read role, give visibleForRoles("A, B"), where A and B are the
                                // translated names. Translations that come back null are skipped
                                // by the joiner.
                                if (selectedRoles.isEmpty() || allRolesAreForced) {
                                    roles = null;
                                } else {
                                    final String rolesTranslatedAndJoined = Joiner
                                            .on(COMMA_SEP)
                                            .skipNulls()
                                            .join(
                                                    FluentIterable
                                                            .from(
                                                                    selectedRoles)
                                                            .transform(
                                                                    rolesTranslation
                                                                            .translate()));
                                    roles = messages.basicMessages()
                                            .visibleForRoles(
                                                    rolesTranslatedAndJoined);
                                }
                                return new EntityPrintPreviewMultiWikiSection(
                                        input.getHeadline(), input.getText(),
                                        roles);
                            }
                        }).filter(Predicates.notNull()).toList();
        final String viewedAs;
        // The header appears only when role switching is offered. A null viewed role means the
        // wiki is seen as the user, which is printed with the "myself" text; otherwise the role's
        // display name is used.
        if (!clientModel.getRolesForViewAs().isEmpty()) {
            final String viewedAsRole = clientModel.getViewedAsRole();
            viewedAs = messages.multiWikiMessages()
                    .youAreViewingThisContensAs()
                    + " "
                    + (viewedAsRole != null ? rolesTranslation
                            .getDisplayName(viewedAsRole) : messages
                            .multiWikiMessages().myself());
        } else {
            viewedAs = null;
        }
        return new EntityPrintPreviewMultiWiki(viewedAs, sections);
    }

    /**
     * Returns the default model embedded in the component when it already matches the requested
     * role; otherwise it reloads the wiki for that role. Null means no multi wiki block: there is
     * no component, the component has no data, the default model has no sections, or the service
     * rejects the id.
     */
    @CheckForNull
    private MultiWikiClientModel getMultiWikiClientModel(
            final EntityDetails entityDetails,
            @Nullable final String viewAsRole,
            final AuthorizationContext authContext) throws ServiceException {
        final ComponentModel component = entityDetails.getComponents().get(
                StaticComponentType.MULTI_WIKI);
        if (component == null) {
            return null;
        }
        final MultiWikiClientModel defaultClientModel = component
                .getModuleData();

        // The section check runs on the default model, so a wiki that is empty in its default view
        // is never reloaded for another role.
        if ((defaultClientModel == null)
                || defaultClientModel.getSections().isEmpty()) {
            return null;
        }
        // Objects.equals treats two nulls as equal. So a request without viewAsRole, whose default
        // model is viewed as the user, needs no service call.
        if (Objects.equals(defaultClientModel.getViewedAsRole(), viewAsRole)) {
            return defaultClientModel;
        }
        try {
            return _multiWikiService.getCurrentWiki(
                    defaultClientModel.getId(), viewAsRole, authContext);
        } catch (final InvalidIDException e) {
            LOG.warn("Error loading multi wiki", e);
            return null;
        }
    }

    /**
     * Null without a component; a component without data prints an empty body under the plain
     * title. Version 0 prints its text under the plain title as well. Any other version appends
     * "(versionInfo)" built from the version number and author.
     */
    @CheckForNull
    private EntityPrintPreviewEditor getWikiModel(
            final EntityDetails entityDetails,
            final ServerLocalizedMessages messages) {
        final ComponentModel component = entityDetails.getComponents().get(
                StaticComponentType.WIKI_EDITOR);
        if (component == null) {
            return null;
        }
        final String title = messages.wikiEditorConstants().wikiEditor();
        final WikiEditor wikiEditor = component.getModuleData();
        if (wikiEditor == null) {
            return new EntityPrintPreviewEditor(title, "");
        }

        final WikiVersion version = wikiEditor.getCurrentVersion();
        if (version.getVersion() == 0) {
            return new EntityPrintPreviewEditor(title, version.getText());
        }
        // showSecretName is false here, so an author hidden from the user prints as the
        // secret-item text. A null author uses the unknown-author text.
        final String versionAuthorString = getFullnameWithDefault(version
                .getAuthor(), messages.wikiEditorConstants().unknownAuthor(),
                false, messages);
        final String versionInfo = messages.entityPrintPreviewMessages()
                .wikiVersion(version.getVersion(), versionAuthorString);

        // Example: a title "Wiki" with version 3 gives "Wiki (" followed by the localized
        // wikiVersion(3, author) text and ")".
        return new EntityPrintPreviewEditor(title + " (" + versionInfo + ")",
                version.getText());
    }

    /**
     * Gathers the header facts for the entity. Admins are fetched once, then split into the admin,
     * co-admin and inherited-admin groups. Optional parts come back as null when empty or
     * disabled.
     */
    @Nonnull
    private EntityPrintPreviewInfo getInfoModel(
            final EntityDetails entityDetails,
            final ServerLocalizedMessages messages,
            final AuthorizationContext authContext) {
        final EntityPrintPreviewVersion version = getVersionModel(
                entityDetails, messages);

        // The duration is computed only when the entity type's duration option is not OFF;
        // otherwise it is null.
        final String duration = _entityConfigService
                .getDurationTimeOption(entityDetails.getType()) == EntityDurationTimeOption.OFF ? null
                : _entityService.getLocalizedDurationString(entityDetails
                        .getDBEntity(), messages.getLocale());

        final String tags = getTags(entityDetails);
        final ImmutableList<EntityPrintPreviewLink> assignedEntities = getAssignedEntities(
                entityDetails, messages);
        // One call returns every admin grouped by role, which the three getAdminsOrNull calls
        // below then read by key.
        final ImmutableListMultimap<RoleOrInheritedRole, EntityMembership> allAdmins = _entityMembershipInfoService
                .getAllEntityAdmins(entityDetails.getId(), authContext);
        final ImmutableList<EntityPrintPreviewEntityAttribute> attributes = getAttributes(
                entityDetails, messages, authContext);

        return new EntityPrintPreviewInfo(
                entityDetails.getName(),
                _internalLinkService.getEntityUrl(entityDetails.getId(),
                        LinkType.URL), duration, entityDetails.getLocation(),
                tags, assignedEntities,
                getAdminsOrNull(EntityMemberRole.ADMIN, allAdmins, messages),
                getAdminsOrNull(EntityMemberRole.CO_ADMIN, allAdmins, messages),
                getAdminsOrNull(InheritsRole.INHERIT_ADMINS, allAdmins,
                        messages), version, attributes);
    }

	/**
	 * Maps the memberships stored under one role to profile links and drops those that yield none.
	 * showSecretName is true, so admins hidden from the user are still named, though without a
	 * URL. An empty result is returned as null, the same as the other optional info parts.
	 */
	@CheckForNull
	private ImmutableList<EntityPrintPreviewLink> getAdminsOrNull(final RoleOrInheritedRole role,
			final ImmutableListMultimap<RoleOrInheritedRole, EntityMembership> allAdmins,
            final ServerLocalizedMessages messages) {
        final ImmutableList<EntityPrintPreviewLink> result = FluentIterable
                .from(allAdmins.get(role))
				.transform(
						new EntityMembershipToProfileLinkTransformer(_internalLinkService,
								getPersonTeaserToFullnameFn(messages, true)))
                .filter(Predicates.notNull()).toList();
        return (result.isEmpty()) ? null : result;
    }

    /**
     * The output follows the configured attribute order, not the order of the stored values, and
     * skips configured attributes the entity has no value for. Returns null when either list is
     * empty, but an empty list when none of the configs matches a value.
     */
    @CheckForNull
    private ImmutableList<EntityPrintPreviewEntityAttribute> getAttributes(
            final EntityDetails entityDetails,
            final ServerLocalizedMessages messages,
            final AuthorizationContext authContext) {
        final ImmutableList<EntityDynamicAttributeClientModel> attributeValues = entityDetails
                .getDBEntity().getDynamicAttributes();
        final ImmutableList<DynamicAttributeConfig> attributeConfigs = _entityConfigService
                .getDynamicAttributesForType(entityDetails.getType());
        if (attributeValues.isEmpty() || attributeConfigs.isEmpty()) {
            return null;
        }

        // Maps.uniqueIndex throws IllegalArgumentException if two stored values share an attribute
        // id. createModel then shows the generic error page.
        final ImmutableMap<DynamicAttributeId, EntityDynamicAttributeClientModel> attributeValuesMap = Maps
                .uniqueIndex(attributeValues,
                        IEntityDynamicAttribute.TO_ATTRIBUTE_ID);

        final ImmutableList.Builder<EntityPrintPreviewEntityAttribute> attributeBuilder = ImmutableList
                .builder();
        for (final DynamicAttributeConfig attributeConfig : attributeConfigs) {
            final EntityDynamicAttributeClientModel attributeValue = attributeValuesMap
                    .get(attributeConfig.getId());
            if (attributeValue == null) {
                continue;
            }
            final EntityPrintPreviewEntityAttribute attributeModel = getAttributeValue(
                    attributeConfig, attributeValue, entityDetails.getType(),
                    messages, authContext);
            attributeBuilder.add(attributeModel);
        }

        return attributeBuilder.build();
    }

    /**
     * The label comes from the per-attribute messages in the page locale. The value string is
     * chosen by visiting the configured input type, so the config, not the stored value, decides
     * how the values are formatted.
     */
    @Nonnull
    private EntityPrintPreviewEntityAttribute getAttributeValue(
            final DynamicAttributeConfig attributeConfig,
            final EntityDynamicAttributeClientModel attributeValue,
            final EntityType entityType,
            final ServerLocalizedMessages messages,
            final AuthorizationContext authContext) {

        final DynamicEntityAttributesMessages dynamicEntityAttributesMessages = _i18nService
                .getEntityAttributeMessages(entityType, attributeValue
                        .getAttributeId(), messages.getLocale());

        final String label = dynamicEntityAttributesMessages
                .name(attributeValue.getAttributeId());

        final String value = attributeConfig.getInput().accept(
                new Input.InputVisitor<String>() {

                    @Override
                    public String visit(final SelectionInput input) {
                        // Selection values are stored option keys, and each one is replaced by its
                        // localized option name. Keys without a message are dropped; for example,
                        // keys [red, old] with a message only for red print just red's name.
                        final Map<String, SelectOptionMessage> valueMessages = _i18nService
                                .getSelectOptionMessagesForAttribute(
                                        entityType, attributeValue
                                                .getAttributeId(), attributeValue
                                                .getValues(), messages
                                                .getLocale());
                        return Joiner
                                .on(COMMA_SEP)
                                .skipNulls()
                                .join(
                                        FluentIterable
                                                .from(attributeValue.getValues())
                                                .transform(
                                                        new NullPermeableFunction<String, String>() {
                                                            @Override
                                                            protected String applySafe(
                                                                    final String value) {
                                                                final SelectOptionMessage message = valueMessages
                                                                        .get(value);
                                                                return (message != null) ? message
                                                                        .name(value)
                                                                        : null;
                                                            }
                                                        }));
                    }

                    @Override
                    public String visit(final TextInput textInput) {
                        return Joiner.on(COMMA_SEP).join(
                                attributeValue.getValues());
                    }

                    @Override
                    public String visit(final TextAreaInput textAreaInput) {
                        // Example: values [x, y] print as "x,\ny", putting y on its own line.
                        return Joiner.on(COMMA_NEWLINE_SEP).join(
                                attributeValue.getValues());
                    }

                    @Override
                    public String visit(
                            final PersonSuggestInput personSuggestInput) {
                        // Ids that fail to parse are filtered out. The set removes duplicates and
                        // keeps first-seen order, so a person stored twice prints once.
                        final ImmutableSet<PersonId> personIds = FluentIterable
                                .from(attributeValue.getValues()).transform(
                                        PersonId.PARSE).filter(
                                        Predicates.notNull()).toSet();
                        // All teasers are loaded in one batch call with the user's authorization
                        // context.
                        final ImmutableMap<PersonId, PersonTeaserModel> persons = _profileTeaserService
                                .getPersonTeasersByIds(personIds, authContext);
                        return Joiner
                                .on(COMMA_SEP)
                                .skipNulls()
                                .join(
                                        FluentIterable.from(personIds)
                                                .transform(
                                                        Functions
                                                                .forMap(persons))
                                                .transform(
                                                        getPersonTeaserToFullnameFn(
                                                                messages, true)));
                    }

                    @Override
                    public String visit(final NumberInput numberInput) {
                        // Stored number values are joined as they are, with no locale-specific
                        // formatting.
                        return Joiner.on(COMMA_SEP).join(
                                attributeValue.getValues());
                    }

					@Override
					public String visit(final ArithmeticOperationInput input) {
						// Results of arithmetic operations are printed the same way as stored
						// values, without recomputing them.
						return Joiner.on(COMMA_SEP).join(
								attributeValue.getValues());
					}
				});

        return new EntityPrintPreviewEntityAttribute(label, value);
    }

    /**
     * Tags print only when the string is not blank and tags are enabled for the type. Splitting on
     * commas and the whitespace around them normalizes spacing: "a ,b,  c" becomes "a, b, c".
     */
    @CheckForNull
    private String getTags(final EntityDetails entityDetails) {
        final String tags = entityDetails.getTags();
        if (!StringUtil.isBlank(tags)
                && _entityConfigService.tagsEnabled(entityDetails.getType())) {
            return Joiner.on(COMMA_SEP).join(tags.split("\\s*,\\s*"));
        }
        return null;
    }

    /**
     * Visible linked entities become links with their name and entity URL. Hidden ones keep their
     * place as an unlinked secret-item entry, so the number of assignments still shows. Null or
     * empty input gives null.
     */
    @CheckForNull
    private ImmutableList<EntityPrintPreviewLink> getAssignedEntities(
            final EntityDetails entityDetails,
            final ServerLocalizedMessages messages) {
        final ImmutableList<EntityInfo> linkedEntities = entityDetails
                .getLinkedEntities();
        if (linkedEntities == null || linkedEntities.isEmpty()) {
            return null;
        } else {
            return FluentIterable
                    .from(linkedEntities)
                    .transform(new Function<EntityInfo, EntityPrintPreviewLink>() {
                        @Override
                        public EntityPrintPreviewLink apply(
                                final EntityInfo input) {
                            return input.isVisible() ? new EntityPrintPreviewLink(
                                    _internalLinkService.getEntityUrl(input
                                            .getId(), LinkType.URL),
                                    input.getName())
                                    : new EntityPrintPreviewLink(
                                            null,
                                            messages.basicConstants()
                                                    .secretItem());
                        }
                    }).filter(Predicates.notNull()).toList();
        }
    }

    /**
     * Version info is printed only when the entity has a version and the release process is
     * mandatory for its type; otherwise null.
     */
    @CheckForNull
    private EntityPrintPreviewVersion getVersionModel(
            final EntityDetails entityDetails,
            final ServerLocalizedMessages messages) {
        final EntityVersionClientModel version = entityDetails.getVersion();
        if (version == null
                || !_entityConfigService.releaseProcessMandatory(entityDetails
                        .getType())) {
            return null;
        }
        final String versionType = getVersionTypeString(version
                .getVersionType(), messages);
        // The statuses are compared by name rather than by instance.
        final boolean isDeclined = ReleaseProcessStatus.DECLINED.getName()
                .equals(version.getStatus().getName());
        // Each date is formatted on its own, and a missing release or expiration date stays null.
        final String releaseDate = formatDateTime(version.getReleaseDate(),
                messages);
        final String expirationDate = formatDateTime(version
                .getExpirationDate(), messages);
        return new EntityPrintPreviewVersion(versionType, version
                .getVersionString(), releaseDate, expirationDate, isDeclined);
    }

    /**
     * A null date yields null instead of a formatted string. Otherwise a new formatter is built
     * for the page's messages on every call.
     */
    @CheckForNull
    private String formatDateTime(@Nullable final Date date,
            final ServerLocalizedMessages messages) {
        if (date == null) {
            return null;
        }
        return new ServerDateFormatter(messages, null).formatDateTime(date);
    }

    /**
     * The checks run in order, so being deleted outweighs being invisible: a deleted, hidden
     * person prints as the deleted-user text. In every other shown case the full DBPerson is
     * loaded to get the annotated name in the message locale, which means one person lookup per
     * printed name.
     */
    @Nonnull
    private String getFullname(
            final PersonTeaserModel person,
            final boolean showSecretName,
            final ServerLocalizedMessages messages) {
        if (person.isDeleted()) {
            return messages.profileConstants().deletedUser();
        }
        if (!person.isVisible() && !showSecretName) {
            return messages.basicConstants().secretItem();
        }
        final DBPerson dbPerson = _personService.getPersonById(person.getId());
        return _personService.getAnnotatedNameWithLocale(dbPerson, messages
                .getLocale());
    }

    /**
     * Wraps getFullname as a Guava Function for FluentIterable chains, capturing the messages and
     * the showSecretName choice.
     */
    @Nonnull
    private Function<PersonTeaserModel, String> getPersonTeaserToFullnameFn(
            final ServerLocalizedMessages messages,
            final boolean showSecretName) {
        return new NullPermeableFunction<PersonTeaserModel, String>() {
            @Override
            protected String applySafe(final PersonTeaserModel person) {
                return getFullname(person, showSecretName, messages);
            }
        };
    }

    /**
     * Unlike getFullname, accepts a null person and returns the given default for it.
     */
    @Nonnull
    private String getFullnameWithDefault(
            @Nullable final PersonTeaserModel person,
            final String defaultName,
            final boolean showSecretName,
            final ServerLocalizedMessages messages) {
        return (person != null) ? getFullname(person, showSecretName, messages)
                : defaultName;
    }

    /**
     * Types other than DRAFT, MAJOR and MINOR print as an empty string.
     */
    @Nonnull
    private String getVersionTypeString(final EntityVersionType entityVersionType,
            final ServerLocalizedMessages messages) {
        switch (entityVersionType) {
            case DRAFT:
                return messages.entityVersionConstants().draftVersion();
            case MAJOR:
                return messages.entityVersionConstants().majorVersion();
            case MINOR:
                return messages.entityVersionConstants().minorVerson();
            default:
                return "";
        }
    }

    /**
     * Builds the pageTitlePrefix text, a space and the type-specific entity page title. It passes
     * that string with the default site title to PageTitleUtil, which adds the suffix. authContext
     * and request are accepted but not read.
     */
    @Nonnull
    private String getPageTitle(final EntityDetails entity,
            final ServerLocalizedMessages messages,
            final AuthorizationContext authContext,
            final HttpServletRequest request) {
        final EntityType entityType = entity.getType();
        final String translatedEntityType = messages.entityConstants(entityType)
                .entity(entityType);
        final String entityPageTitle = messages.entityMessages(entityType)
                .entityPageTitle(entity.getName(), translatedEntityType);
        return PageTitleUtil.appendPageTitleSuffix(messages
                .entityPrintPreviewMessages().pageTitlePrefix()
                + " "
                + entityPageTitle, _settings.getDefaultSiteTitle());
    }

}
