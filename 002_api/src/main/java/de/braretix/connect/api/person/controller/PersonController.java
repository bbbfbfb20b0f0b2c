/*
 * Serves the REST endpoints under the person path: reading one, several or a page of persons, the
 * current user, activation changes, roles, blocking, contact lists and contact status, raw user
 * settings and profile attributes. Handlers turn the ProfileId from the path into a PersonId, pass
 * it with the caller's authorization context to the injected services, and convert the business
 * models they return into API models. getPersonDetails and updatePerson share createPerson, and
 * createPersonDetails builds on it. Both contact-status endpoints rely on one private status
 * calculation. isLoggedInUser guards the endpoints that may only act on the caller's own data. The
 * controller holds no request state of its own; every call works only on its arguments and the
 * injected services.
 */
package de.braretix.connect.api.person.controller;

import com.ellebex.toro.admin.shared.server.superoperty.Settings;
import com.ellebex.toro.common.shared.model.PermissionDeniedException;
import com.google.common.base.Predicates;
import com.google.common.base.Strings;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Iterables;

import de.braretix.connect.api.common.exception.InconsistentStateException;
import de.braretix.connect.api.common.exception.NoSuchElementApiException;
import de.braretix.connect.api.common.exception.ResourceNotVisibleException;
import de.braretix.connect.api.common.exception.ValidationException;
import de.braretix.connect.api.common.model.ListSection;
import de.braretix.connect.api.common.model.ResponseStatus;
import de.braretix.connect.api.person.converter.DBPersonConverterFactory;
import de.braretix.connect.api.person.converter.PersonConverterFactory;
import de.braretix.connect.api.person.converter.PersonTeaserConverterFactory;
import de.braretix.connect.api.person.converter.ProfileActionConverterFactory;
import de.braretix.connect.api.person.model.ContactStatus;
import de.braretix.connect.api.person.model.ContactStatusHolder;
import de.braretix.connect.api.person.model.CurrentPerson;
import de.braretix.connect.api.person.model.Person;
import de.braretix.connect.api.person.model.PersonDetails;
import de.braretix.connect.api.person.model.PersonTeaser;
import de.braretix.connect.api.person.model.ProfileAction;
import de.braretix.connect.api.person.model.ProfileAttributes;
import de.braretix.mobile.api.common.JustMobileApiIdCustomEditors;
import de.braretix.onx.authorization.business.AuthorizationCheckContext;
import de.braretix.onx.authorization.business.AuthorizationCheckContextWithLocale;
import de.braretix.onx.authorization.business.AuthorizationCheckContextWithUserId;
import de.braretix.onx.authorization.business.AuthorizationContext;
import de.braretix.onx.authorization.business.AuthorizationContextProvider;
import de.braretix.onx.authorization.business.PersonRole;
import de.braretix.onx.authorization.business.ProfileReadRole;
import de.braretix.onx.authorization.business.SearchAuthorizationCheckContext;
import de.braretix.onx.authorization.common.AuthorizedContext;
import de.braretix.onx.common.business.I18nService;
import de.braretix.onx.common.service.UrlService;
import de.braretix.onx.common.shared.i18n.BasicConstants;
import de.braretix.onx.common.shared.model.ListAndCount;
import de.braretix.onx.common.shared.model.PersonId;
import de.braretix.onx.common.shared.model.ProfileId;
import de.braretix.onx.common.shared.model.ValidatableException;
import de.braretix.onx.common.shared.model.ValidationError;
import de.braretix.onx.common.shared.model.action.StaticAction;
import de.braretix.onx.container.shared.model.TenantId;
import de.braretix.onx.person.business.FriendsService;
import de.braretix.onx.person.business.PersonRoleService;
import de.braretix.onx.person.business.PersonService;
import de.braretix.onx.person.business.PersonSettingService;
import de.braretix.onx.person.business.RegistrationService;
import de.braretix.onx.person.model.DBPerson;
import de.braretix.onx.person.shared.model.PersonBadgeModel;
import de.braretix.onx.person.shared.model.PersonTeaserModel;
import de.braretix.onx.person.shared.server.ProfileComponentInfo;
import de.braretix.onx.profile.business.ProfileService;
import de.braretix.onx.profile.business.ProfileTeaserService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.Authorization;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.MediaType;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * Spring REST controller whose base path is resolved from the api.root property. It inherits the
 * ID editors of JustMobileApiIdCustomEditors, which the ProfileId path variables depend on when
 * they are bound.
 */
@RestController
@RequestMapping(value = "${api.root}/v1/person")
@Api(tags = "Person")
@ParametersAreNonnullByDefault
public class PersonController extends JustMobileApiIdCustomEditors {
  private static final Logger LOG = LoggerFactory.getLogger(PersonController.class);

  /**
   * Spring injects every service below by field. None of them is assigned anywhere else, so the
   * handlers can share them across concurrent requests without extra state.
   */
  @Autowired
  private PersonService _personService;
  @Autowired
  private PersonRoleService _personRoleService;
  @Autowired
  private ProfileTeaserService _profileTeaserService;
  @Autowired
  private FriendsService _friendsService;
  @Autowired
  private Settings _settings;
  @Autowired
  private UrlService _urlService;
  @Autowired
  private PersonTeaserConverterFactory _personTeaserConverterFactory;
  @Autowired
  private ProfileActionConverterFactory _profileActionConverterFactory;
  @Autowired
  private RegistrationService _registrationService;
  @Autowired
  private AuthorizationContextProvider _authorizationContextProvider;
  @Autowired
  private I18nService _i18nService;
  @Autowired
  private DBPersonConverterFactory _dbPersonConverterFactory;
  @Autowired
  private PersonSettingService _settingService;
  @Autowired
  private ProfileService _profileService;
  @Autowired
  private PersonConverterFactory _personConverterFactory;
  @RequestMapping(value = "/{personId}", method = RequestMethod.GET)
  @Nonnull
  @ApiOperation(value = "Fetches a single person.", authorizations = @Authorization(value = "oauth2"))
  public PersonDetails getPersonDetails(@PathVariable("personId") final ProfileId profileId,
                                        @AuthorizedContext final AuthorizationCheckContextWithLocale authContext,
                                        @RequestParam(value = "fields", required = false) @Nullable final String userFields) {
    // The path carries a ProfileId, but the person service is keyed by PersonId, so the id is
    // converted before any lookup.
    final PersonId personId = profileId.asPersonId();
    final DBPerson dbPerson = _personService.getPersonById(personId);

    // A missing database record becomes NoSuchElementApiException. An existing but hidden person
    // is reported separately below, so the two cases reach the client as different errors.
    if (dbPerson == null) {
      throw new NoSuchElementApiException();
    }
    // The teaser is built for the caller's authorization context, so its visibility flag reflects
    // what this caller may see rather than the person's global state.
    final PersonTeaserModel person = _profileTeaserService.getPersonTeaserModelByDBPerson(dbPerson, authContext);
    if (!person.isVisible()) {
      throw new ResourceNotVisibleException();
    }
    LOG.debug("Returning profile data of person id " + personId);

    // The database record is passed on so that createPerson can add the email when the caller
    // holds the right permission.
    return createPersonDetails(person, dbPerson, authContext);
  }

  @PostMapping(value = "/persons")
  @Nonnull
  @ApiOperation(value = "Fetches details for requested persons.", authorizations = @Authorization(value = "oauth2"))
  public Set<Person> getPersonsDetails(@RequestBody final List<ProfileId> profileIds,
                               @AuthorizedContext final AuthorizationCheckContextWithLocale authContext) {
    // Collecting into a set removes duplicate ids in the request body. A body listing the same
    // profile twice therefore results in a single lookup.
    final Set<PersonId> personIds = profileIds.stream()
            .map(ProfileId::asPersonId)
            .collect(Collectors.toUnmodifiableSet());
    // Only the teasers present in the map returned by the teaser service are converted. The
    // response is an unordered set, so its order need not match the request list.
    return _profileTeaserService.getPersonTeasersByIds(personIds, authContext).values().stream()
            .map(_personConverterFactory.converter()).collect(Collectors.toUnmodifiableSet());
  }

  @RequestMapping(value = "/{personId}", method = RequestMethod.PUT)
  @CheckForNull
  @ApiOperation(value = "Updates a single person.",
          notes = "If the update was successful, but the person is not visible anymmore as a result of the update, null is returned.",
          authorizations = @Authorization(value = "oauth2"))
  public Person updatePerson(@PathVariable("personId") final ProfileId profileId,
                             @RequestBody final Person person,
                             @AuthorizedContext final AuthorizationCheckContextWithLocale authContext) {
    // Only the activation flag of the request body is evaluated; all other fields of the incoming
    // Person are ignored.
    final PersonId personId = profileId.asPersonId();
    // The current teaser is loaded through the caller's context. A null result, whether the person
    // is absent or not visible to the caller, ends in NoSuchElementApiException before anything is
    // changed.
    PersonTeaserModel currentPerson = _profileTeaserService.getPersonTeaserById(personId, authContext);
    if (currentPerson == null) {
      throw new NoSuchElementApiException();
    }

    final Boolean newIsActivated = person.isActivated();
    // A null flag means no change was requested. Example: the body says activated=true and the
    // person is already active, so nothing is written and the current state is returned.
    if (newIsActivated == null || newIsActivated == currentPerson.isActive()) {
      // either there was no new value for the activation or the value has not changed
      return createPerson(currentPerson, null, authContext);
    }

    // The change is written only when the requested flag differs from the current state.
    _personService.setAccountActivated(personId, newIsActivated, authContext);

    // The teaser is read again after the change, because the new activation state can alter what
    // the caller may see.
    final var updatedPerson = _profileTeaserService.getPersonTeaserById(personId, authContext);
    return updatedPerson != null
            ? createPerson(updatedPerson, null, authContext) // there is an updated teaser model, convert it accordingly
            : null; // the updated teaser model is not visible anymore, return null
  }

  @RequestMapping(value = "/current", method = RequestMethod.GET)
  @Nonnull
  @ApiOperation(value = "Fetches the current logged in person.", authorizations = @Authorization(value = "oauth2"))
  public CurrentPerson getLoggedInPersonDetails(@AuthorizedContext final AuthorizationCheckContextWithUserId authContext) {
    // The person is taken from the authenticated user id, not from a path parameter, so this
    // endpoint can only describe the caller.
    PersonId id = authContext.getUserId();
    final DBPerson dbPerson = _personService.getPersonById(id);
    if (dbPerson != null) {
      // A context without a tenant passes null to the converter factory.
      final TenantId tenantId = authContext.getOptionalTenantId().orElse(null);
      return _dbPersonConverterFactory.converterToCurrentPerson(tenantId).apply(dbPerson);
    }
    // Reached only when the authenticated id has no database record; the message includes that id.
    throw new NoSuchElementApiException("No person found with id " + id);
  }

  @RequestMapping(value = "/{personId}/contacts", method = RequestMethod.GET)
  @Nonnull
  @ApiOperation(value = "Fetches all contacts known by the person.", authorizations = @Authorization(value = "oauth2"))
  public ListSection<PersonTeaser> getContactsForPerson(@PathVariable("personId") final ProfileId profileId,
                                                        @RequestParam(value = "offset", defaultValue = "0") final int offset,
                                                        @RequestParam(value = "limit", defaultValue = "25") final int limit,
                                                        @AuthorizedContext final SearchAuthorizationCheckContext authContext) {
    // offset and limit default to 0 and 25 and go unchanged to the friends service, which does the
    // paging itself.
    final var personId = profileId.asPersonId();

    final ListAndCount<PersonBadgeModel> contacts = _friendsService
            .getFriendBadgesOfId(personId, offset, limit, authContext);

    // The page is converted to teasers. The count comes from getMaxCount of the service result, so
    // a client can see the total even when only 25 items are returned.
    return new ListSection<>(ImmutableList.copyOf(Iterables.transform(contacts, _personTeaserConverterFactory.converter())),
      contacts.getMaxCount());
  }

  /**
   * Builds the API Person from a teaser. The email is set only when a database record is supplied
   * and the caller may list all profile ids.
   */
  @Nonnull
  private Person createPerson(final PersonTeaserModel person,
                              @Nullable final DBPerson dbPerson,
                              final AuthorizationCheckContextWithLocale authContext) {
    // A null language id falls back to the default language from the settings, so the result
    // always names a language.
    String language = person.getLanguageId();
    PersonId personId = person.getId();
    // The component lookup takes a set of ids and returns a map, so a single-element set is passed
    // and the entry for this person is taken out.
    final List<ProfileComponentInfo> components = _personService
      .getProfileComponentInfos(ImmutableSet.of(personId), authContext).get(personId);

    // TO_NAME_IF_VISIBLE yields null for components that are not visible. Filtering the nulls
    // leaves only the names of visible components in the list.
    ImmutableList<String> filteredComponentTypes = FluentIterable.from(components)
      .transform(ProfileComponentInfo.TO_NAME_IF_VISIBLE).filter(Predicates.notNull()).toList();
    // The literal true sits in the same position where createPlaceholder passes false. The active,
    // blocked and deleted flags are copied from the teaser.
    final Person result = new Person(
      personId.asProfileId(),
      person.getFullName(),
      person.getFirstname(),
      person.getLastname(),
      _urlService.getUserImageUrl(person.getLogo()),
      _urlService.getUserImageUrlPattern(person.getLogo()),
      language == null ? _settings.defaultLanguage() : language,
      filteredComponentTypes, true, person.isActive(),
      person.isBlocked(),
      person.isDeleted());
    // the email is only exposed to callers who may list all profile ids
    if (authContext.may(StaticAction.PROFILE_GET_ALL_IDS) && dbPerson != null) {
      result.setEmail(dbPerson.getEmail());
    }
    return result;
  }

  @Nonnull
  private PersonDetails createPersonDetails(final PersonTeaserModel personTeaser,
                                            @Nullable final DBPerson dbPerson,
                                            final AuthorizationCheckContextWithLocale authContext) {
    // The details reuse everything createPerson computed, including image URLs, language and
    // component list, and add only the chat flag.
    final Person person = createPerson(personTeaser, dbPerson, authContext);

    // mayChatWith is false only when the caller views their own profile. Example: a caller whose
    // id matches the requested person gets false; anyone else gets true.
    final boolean mayChatWith = !authContext.asAuthorizationContext()
            .getUserId().asProfileId().equals(person.getId());

    // A null name becomes an empty string in the details. The other values are copied from the
    // Person as they are.
    return new PersonDetails(person.getId(), Strings.nullToEmpty(person.getName()),
            person.getFirstname(), person.getLastname(), person.getImageUrl(),
            person.getImageUrlPattern(),
            person.getLanguage(),
            person.getActiveComponentTypes(), person.isVisible(), person.isActivated(),
            person.isBlocked(),
            person.isDeleted(),
            mayChatWith);
  }

  /**
   * Replaces the person's roles. Each string is turned into a role by PersonRole.valueOf before
   * anything is saved, and duplicate names collapse in the immutable set. An empty array hands an
   * empty set to savePersonRoles.
   */
  @RequestMapping(value = "/{personId}/roles", method = RequestMethod.POST)
  @Nonnull
  @ApiOperation(value = "Sets a list of roles for a user.",
          notes = "Assigns new roles for the specified person and will override the existing ones. To delete all roles, the role array must be empty.",
          authorizations = @Authorization(value = "oauth2"))
  public ResponseStatus setRoles(@PathVariable("personId") final ProfileId profileId,
                         @RequestBody final String[] roles,
                         @AuthorizedContext final AuthorizationCheckContext authContext) {
    _personRoleService.savePersonRoles(profileId.asPersonId(),
            Stream.of(roles).map(PersonRole::valueOf).collect(ImmutableSet.toImmutableSet()), authContext);
    return ResponseStatus.SUCCESS;
  }

  /**
   * Same parsing as setRoles, but the set goes to addPersonRoles, so roles the person already has
   * are kept.
   */
  @RequestMapping(value = "/{personId}/roles", method = RequestMethod.PUT)
  @Nonnull
  @ApiOperation(value = "Adds a list of roles for a user.", notes = "Adds new roles for the specified person and keeps the existing ones.",
          authorizations = @Authorization(value = "oauth2"))
  public ResponseStatus addRoles(@PathVariable("personId") final ProfileId profileId,
                         @RequestBody final String[] roles,
                         @AuthorizedContext final AuthorizationCheckContext authContext) {
    _personRoleService.addPersonRoles(profileId.asPersonId(),
            Stream.of(roles).map(PersonRole::valueOf).collect(ImmutableSet.toImmutableSet()), authContext);
    return ResponseStatus.SUCCESS;
  }

  /**
   * Blocking and unblocking differ only in the flag they pass to updatePersonBlockedStatus, so
   * permission checks and error mapping are the same for both.
   */
  @RequestMapping(value = "/{personId}/block", method = RequestMethod.PUT)
  @Nonnull
  @ApiOperation(value = "Blocks a person.", authorizations = @Authorization(value = "oauth2"))
  public ResponseStatus blockPerson(@PathVariable("personId") final ProfileId profileId,
                                    final AuthorizationCheckContext authContext) throws ValidationException {
    updatePersonBlockedStatus(profileId, authContext, true);
    return ResponseStatus.SUCCESS;
  }

  @RequestMapping(value = "/{personId}/unblock", method = RequestMethod.PUT)
  @Nonnull
  @ApiOperation(value = "Unblocks a person.", authorizations = @Authorization(value = "oauth2"))
  public ResponseStatus unblockPerson(@PathVariable("personId") final ProfileId profileId,
                                      final AuthorizationCheckContext authContext) throws ValidationException {
    updatePersonBlockedStatus(profileId, authContext, false);
    return ResponseStatus.SUCCESS;
  }

  /**
   * Shared by block and unblock. The permission check runs first, so a caller without PERSON_BLOCK
   * is rejected before the service is called.
   */
  private void updatePersonBlockedStatus(final ProfileId profileId,
                                         final AuthorizationCheckContext authContext,
                                         final boolean blocked)
          throws ValidationException {
    authContext.check(profileId, StaticAction.PERSON_BLOCK);

    try {
      _personService.setPersonBlocked(profileId.asPersonId(), blocked, authContext);
    } catch (ValidatableException e) {
      // Each error field of the service exception is mapped to the set of its message keys.
      // Example: a field with two errors that share one message key ends up with a single entry in
      // the set.
      final ImmutableMap.Builder<String, ImmutableSet<String>> errors = ImmutableMap.builder();
      // The keys come from the exception's error map, so no key occurs twice and the ImmutableMap
      // builder gets each key once.
      for (final Map.Entry<String, Collection<ValidationError>> err : e.getErrors().entrySet()) {
        errors.put(err.getKey(), ImmutableSet.copyOf(Iterables.transform(err.getValue(), ValidationError.GET_MESSAGE_KEY)));
      }
      // ValidationException carries the mapped errors to the client as the result of the failed
      // block or unblock.
      throw new ValidationException(errors.build());
    }
  }

  @RequestMapping(value = "/{personId}/contacts/{contactId}/status", method = RequestMethod.GET)
  @Nonnull
  @ApiOperation(value = "Fetches the contact status between the requester and the person.", authorizations = @Authorization(value = "oauth2"))
  public ContactStatusHolder getContactStatusForPersonAndContact(@PathVariable("personId") final ProfileId personProfileId,
                                                                 @PathVariable("contactId") final ProfileId contactProfileId,
                                                                 @AuthorizedContext final AuthorizationCheckContextWithUserId authContext) {
    // This endpoint is limited to the caller's own relationships: the first path id must be the
    // logged-in user, and the caller also needs read access to that profile.
    final PersonId id = personProfileId.asPersonId();
    final PersonId contactId = contactProfileId.asPersonId();

    isLoggedInUser(id, authContext);
    authContext.check(ProfileReadRole.of(id));

    return getContactStatusForPersonAndContactInternal(authContext, id, contactId);
  }

  /**
   * Works out the relationship from personId's side and the actions the context allows on
   * contactId. Friendship is checked first and yields CONTACT, with the remove action only if the
   * context permits it.
   */
  @Nonnull
  private ContactStatusHolder getContactStatusForPersonAndContactInternal(final AuthorizationCheckContextWithUserId authContext,
                                                                          final PersonId personId,
                                                                          final PersonId contactId) {
    final boolean contact = _friendsService.isFriendOf(personId, contactId);
    if (contact) {
      final ImmutableSet<ProfileAction> allowedActions;
      if (authContext.may(contactId.asProfileId(), StaticAction.PERSON_REMOVE_CONTACT)) {
        allowedActions = ImmutableSet.of(
                _profileActionConverterFactory.converter().apply(StaticAction.PERSON_REMOVE_CONTACT));
      } else {
        allowedActions = ImmutableSet.of();
      }
      return new ContactStatusHolder(ContactStatus.CONTACT, allowedActions);
    }
    final ImmutableSet.Builder<ProfileAction> allowedActionsBuilder = ImmutableSet.builder();
    // For people who are not friends, the context is asked for add-contact and remove-invitation
    // permissions on the contact. Each permitted action is turned into a ProfileAction by the
    // converter.
    allowedActionsBuilder.addAll(
            Iterables.transform(authContext.may(contactId.asProfileId(),
                    ImmutableSet.of(StaticAction.PERSON_ADD_CONTACT, StaticAction.PERSON_REMOVE_INVITATION)),
                    _profileActionConverterFactory.converter()));
    // If the contact has invited this person, accept and deny are added no matter what the context
    // says about the other actions.
    if (_friendsService.hasInvited(contactId, personId)) {
      allowedActionsBuilder.addAll(ImmutableSet.of(ProfileAction.ACCEPT_CONTACT_REQUEST,
                      ProfileAction.DENY_CONTACT_REQUEST));
    }
    final ImmutableSet<ProfileAction> allowedActions = allowedActionsBuilder
            .build();
    // The status follows a fixed precedence. A pending incoming request wins, a withdraw action
    // means a request was sent, and otherwise the status is NONE. Example: not friends, an
    // invitation from the contact, and add-contact permitted gives HAS_CONTACT_REQUEST with
    // accept, deny and the converted add action.
    if (allowedActions.contains(ProfileAction.ACCEPT_CONTACT_REQUEST) || allowedActions.contains(ProfileAction.DENY_CONTACT_REQUEST)) {
      return new ContactStatusHolder(ContactStatus.HAS_CONTACT_REQUEST, allowedActionsBuilder.build());
    } else if (allowedActions.contains(ProfileAction.WITHDRAW_CONTACT_REQUEST)) {
      return new ContactStatusHolder(ContactStatus.SENT_CONTACT_REQUEST, allowedActionsBuilder.build());
    } else {
      return new ContactStatusHolder(ContactStatus.NONE, allowedActionsBuilder.build());
    }
  }

  @RequestMapping(value = "/{personId}/contacts/{contactId}/status", method = RequestMethod.PUT, consumes = MediaType.APPLICATION_JSON_VALUE)
  @Nonnull
  @ApiOperation(value = "Updates the contact status between the requester and the person.", authorizations = @Authorization(value = "oauth2"))
  public ContactStatusHolder updateContactStatusForPersonAndContact(@PathVariable("personId") final ProfileId personProfileId,
                                                                    @PathVariable("contactId") final ProfileId contactProfileId,
                                                                    @RequestBody final ContactStatusHolder targetStatusHolder,
                                                                    @AuthorizedContext final AuthorizationCheckContextWithUserId authContext) {
    // The target status is read from the body. Its action list is not used here, because the
    // response recomputes the actions.
    final PersonId id = personProfileId.asPersonId();
    final PersonId contactId = contactProfileId.asPersonId();
    final ContactStatus targetStatus = targetStatusHolder.getContactStatus();

    // The current status comes from the same calculation the GET endpoint uses, so the transitions
    // below compare against exactly what a client would have seen.
    isLoggedInUser(id, authContext);
    final ContactStatus currentStatus = getContactStatusForPersonAndContactInternal(authContext, id, contactId)
            .getContactStatus();

    // Permitted transitions are HAS_CONTACT_REQUEST to CONTACT or NONE, CONTACT to NONE,
    // SENT_CONTACT_REQUEST to NONE, and NONE to SENT_CONTACT_REQUEST. Each one calls the friends
    // service method named in its branch.
    if (currentStatus == ContactStatus.HAS_CONTACT_REQUEST && targetStatus == ContactStatus.CONTACT) {
      _friendsService.acceptInvitation(contactId, id);
    } else if (currentStatus == ContactStatus.HAS_CONTACT_REQUEST && targetStatus == ContactStatus.NONE) {
      _friendsService.declineInvitation(contactId, id);
    } else if (currentStatus == ContactStatus.CONTACT && targetStatus == ContactStatus.NONE) {
      _friendsService.endFriendship(id, contactId);
    } else if (currentStatus == ContactStatus.SENT_CONTACT_REQUEST && targetStatus == ContactStatus.NONE) {
      _friendsService.declineInvitation(contactId, id);
    } else if (currentStatus == ContactStatus.NONE && targetStatus == ContactStatus.SENT_CONTACT_REQUEST) {
      // The null third argument is passed through to invitePerson unchanged.
      _friendsService.invitePerson(id, contactId, null);
    } else if (currentStatus != targetStatus) {
      throw new InconsistentStateException();
    }

    // A fresh authorization context is loaded for the caller. The returned actions are then
    // computed after the change, not from the context the request arrived with.
    final AuthorizationContext newContext = _authorizationContextProvider
            .getAuthorizationContextForUser(authContext.getUserId());

    return getContactStatusForPersonAndContactInternal(newContext, id, contactId);
  }

  @RequestMapping(value = "", method = RequestMethod.GET)
  @Nonnull
  @ApiOperation(value = "Fetches a list of persons.", authorizations = @Authorization(value = "oauth2"))
  public ListSection<Person> getPersons(@RequestParam(value = "offset", defaultValue = "0") final int offset,
                                        @RequestParam(value = "limit", defaultValue = "50") final int limit,
                                        @RequestParam(value = "onlyActive", defaultValue = "false") final boolean onlyActive,
                                        @AuthorizedContext final AuthorizationCheckContext authContext) {
    // can access the persons that are visible to him
    authContext.check(StaticAction.PROFILE_GET_ALL_IDS);

    // The total is the count of active users or of all users, depending on onlyActive. It is not
    // the number of persons this caller may read.
    final int totalNumberOfUsers = (onlyActive)
            ? _personService.getActiveUserCount()
            : _personService.getTotalUserCount();

    // One page of ids is fetched with the given offset and limit, which default to 0 and 50.
    final List<PersonId> personIds = _personService.getAllPersonIds(onlyActive, offset, limit);
    // filterRoles keeps the profiles whose read role the caller holds, and only those are loaded
    // from the database.
    final ImmutableSet<ProfileId> authorizedProfileIds = authContext.filterRoles(personIds.stream()
            .map(ProfileReadRole::of)
            .collect(ImmutableSet.toImmutableSet()));

    final Map<PersonId, DBPerson> authorizedDBPersons = _personService.getPersonsByIds(
            FluentIterable.from(authorizedProfileIds).transform(ProfileId.TO_PERSON_ID).toSet());

    // The placeholder text is looked up once per request in the default language, not in the
    // caller's language.
    final String secretItem = _i18nService.createProxy(BasicConstants.class, _settings.defaultLanguage()).secretItem();
    final Function<DBPerson, Person> converter = _dbPersonConverterFactory.converterToPerson();

    // The page keeps the order and size of the id list. Example: three ids of which the caller may
    // read two give two converted persons and one placeholder in the original positions.
    final ImmutableList<Person> persons = personIds.stream()
            .map(personId -> {
              final DBPerson dbPerson = authorizedDBPersons.get(personId);

              if (dbPerson != null) {
                return converter.apply(dbPerson);
              } else {
                return createPlaceholder(personId, secretItem);
              }
            }).collect(ImmutableList.toImmutableList());

    return new ListSection<>(persons, totalNumberOfUsers);
  }

  /**
   * Stands in for a person the caller may not read. The localized text fills the name and last
   * name; first name, image, image pattern, language and components are null, and the flags are
   * fixed values.
   */
  @Nonnull
  private Person createPlaceholder(final PersonId personId, final String placeholderString) {
    return new Person(personId.asProfileId(), placeholderString, null, placeholderString, null, null, null, null, false, Boolean.FALSE, Boolean.TRUE, false);
  }

  @RequestMapping(value = "/{personId}/settings", method = RequestMethod.GET)
  @Nonnull
  @ApiOperation(value = "Get user settings.",
                notes = "At the moment only the owner of the settings is allowed to request the settings",
                authorizations = @Authorization(value = "oauth2"))
  public ImmutableMap<String, String> getUserSetting(@PathVariable("personId") final ProfileId id,
                                                     @AuthorizedContext final AuthorizationCheckContextWithUserId authContext) {
    // Settings can only be read by their owner; any other caller gets PermissionDeniedException.
    isLoggedInUser(id, authContext);
    return _settingService.getRawSettings(id.asPersonId());
  }

  @RequestMapping(value = "/{personId}/settings", method = RequestMethod.PUT)
  @Nonnull
  @ApiOperation(value = "Update user settings.",
                notes = "Null values as config value are ignored. At the moment only the owner of the settings is allowed to change them.",
                authorizations = @Authorization(value = "oauth2"))
  public ImmutableMap<String, String> updatUserSetting(@PathVariable("personId") final ProfileId id,
                                                       @RequestBody final ImmutableMap<String, String> settings,
                                                       @AuthorizedContext final AuthorizationCheckContextWithUserId authContext) {
    // The ownership check runs before any write. The response is whatever setRawSettings returns
    // for the submitted map.
    isLoggedInUser(id, authContext);
    return _settingService.setRawSettings(id.asPersonId(), settings);
  }

  /**
   * Returns nothing and guards instead: when the given id differs from the authenticated user id
   * it throws PermissionDeniedException, otherwise it has no effect.
   */
  private static void isLoggedInUser(final PersonId id, final AuthorizationCheckContextWithUserId authContext) {
    if (!authContext.getUserId().equals(id)) {
      throw new PermissionDeniedException();
    }
  }

  /**
   * Overload for path ProfileIds; it converts to PersonId and applies the same comparison.
   */
  private static void isLoggedInUser(final ProfileId id, final AuthorizationCheckContextWithUserId authContext) {
    isLoggedInUser(id.asPersonId(), authContext);
  }

  @RequestMapping(value = "/{personId}/attributes", method = RequestMethod.GET)
  @Nonnull
  @ApiOperation(value = "Fetches the attributes of a person.", authorizations = @Authorization(value = "oauth2"))
  public ProfileAttributes getAttributes(@PathVariable("personId") final ProfileId profileId,
                                         @AuthorizedContext final AuthorizationCheckContext authContext) {
    // The profile service returns its own ProfileAttributes type, written out with its full
    // package name to tell it apart from the API type of the same simple name.
    final de.braretix.onx.profile.model.ProfileAttributes profileAttributes = _profileService.getVisibleAttributesById(profileId, authContext);
    // A null result, meaning nothing visible to this caller was found, becomes
    // NoSuchElementApiException. Otherwise FROM_BUSINESS_MODEL converts the business model into
    // the API model.
    if (profileAttributes == null) {
      throw new NoSuchElementApiException();
    }
    return ProfileAttributes.FROM_BUSINESS_MODEL.apply(profileAttributes);
  }
}
