/*
 * Serves member-related requests for entities on behalf of the current session user: listing and
 * paging members, inviting people, granting or removing admin and co-admin rights, joining and
 * leaving, and event attendance. Public methods obtain the user's AuthorizationContext from the
 * session provider, usually check or query a StaticEntityAction on it, and then delegate to
 * member, administration, invitation or event workflow services. Listing methods load an entity's
 * members once as a map keyed by person id, page them per role through getMembersWithRole, fetch
 * person teasers for only the paged ids, and turn each member into a public or secret membership
 * depending on whether the viewer may read that profile. Event actions end by recomputing the
 * allowed actions and the caller's member status after the change.
 */
package de.braretix.onx.container.presentation.server;

import com.ellebex.toro.account.shared.model.WrongPasswordException;
import com.ellebex.toro.admin.shared.server.superoperty.Settings;
import com.ellebex.toro.common.shared.model.InvalidIdServiceException;
import com.ellebex.toro.common.shared.model.ServiceException;
import com.google.common.base.Functions;
import com.google.common.base.Preconditions;
import com.google.common.base.Predicates;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableListMultimap;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableMultiset;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;
import com.google.common.collect.Multimap;
import com.google.common.collect.Multimaps;
import com.google.common.collect.Multiset;
import com.google.common.collect.Ordering;

import de.braretix.gwt.i18n.dynamic.server.I18nMessagesFactory;
import de.braretix.onx.auditing.shared.AuditSensitive;
import de.braretix.onx.authorization.business.AuthorizationCheckContextWithLocale;
import de.braretix.onx.authorization.business.AuthorizationCheckContextWithUserId;
import de.braretix.onx.authorization.business.AuthorizationContext;
import de.braretix.onx.authorization.business.ProfileReadRole;
import de.braretix.onx.authorization.business.SessionAuthorizationContextProvider;
import de.braretix.onx.common.business.I18nService;
import de.braretix.onx.common.shared.i18n.BasicConstants;
import de.braretix.onx.common.shared.i18n.I18nServiceException;
import de.braretix.onx.common.shared.model.ListAndCount;
import de.braretix.onx.common.shared.model.Person;
import de.braretix.onx.common.shared.model.PersonId;
import de.braretix.onx.common.shared.model.ProfileId;
import de.braretix.onx.common.shared.model.SecretEntityMember;
import de.braretix.onx.common.shared.model.action.Action;
import de.braretix.onx.common.shared.model.action.StaticAction;
import de.braretix.onx.common.shared.model.action.StaticEntityAction;
import de.braretix.onx.common.shared.model.action.VisibleActionSet;
import de.braretix.onx.common.shared.model.component.ComponentType;
import de.braretix.onx.common.shared.util.CollectionUtil;
import de.braretix.onx.container.business.EntityAdministrationWorkflowService;
import de.braretix.onx.container.business.EntityChildrenService;
import de.braretix.onx.container.business.EntityEventWorkflowService;
import de.braretix.onx.container.business.EntityInvitationWorkflowService;
import de.braretix.onx.container.business.EntityMemberNotificationService;
import de.braretix.onx.container.business.EntityMemberService;
import de.braretix.onx.container.business.EntityMemberWorkflowMigrationService;
import de.braretix.onx.container.business.EntityMemberWorkflowService;
import de.braretix.onx.container.business.EntityMembershipInfoService;
import de.braretix.onx.container.business.EntityService;
import de.braretix.onx.container.business.EventWaitlistService;
import de.braretix.onx.container.business.RandomEntityMemberService;
import de.braretix.onx.container.presentation.shared.EntityMemberController;
import de.braretix.onx.container.presentation.shared.MemberWorkflowMigrationOption;
import de.braretix.onx.container.presentation.shared.model.EventMembershipChangeResult;
import de.braretix.onx.container.shared.i18n.EntityMessages;
import de.braretix.onx.container.shared.model.EntityAdminTransferModel;
import de.braretix.onx.container.shared.model.EntityId;
import de.braretix.onx.container.shared.model.EntityInfo;
import de.braretix.onx.container.shared.model.EntityMember;
import de.braretix.onx.container.shared.model.EntityMemberConfiguratorInfo;
import de.braretix.onx.container.shared.model.EntityMemberPagerParams;
import de.braretix.onx.container.shared.model.EntityMemberRole;
import de.braretix.onx.container.shared.model.EntityMemberWithPerson;
import de.braretix.onx.container.shared.model.EntityMembership;
import de.braretix.onx.container.shared.model.EntityMembershipInfo;
import de.braretix.onx.container.shared.model.EntityType;
import de.braretix.onx.container.shared.model.FailedAndSuccessfulActionsDetails;
import de.braretix.onx.container.shared.model.InheritsRole;
import de.braretix.onx.container.shared.model.InvitationResultKey;
import de.braretix.onx.container.shared.model.JoinChildEntityViewData;
import de.braretix.onx.container.shared.model.MakeCoAdminStatusKey;
import de.braretix.onx.container.shared.model.MemberChangeOptions;
import de.braretix.onx.container.shared.model.MyMemberStatus;
import de.braretix.onx.container.shared.model.PublicEntityMember;
import de.braretix.onx.container.shared.model.RoleOrInheritedRole;
import de.braretix.onx.container.shared.model.db.DBEntity;
import de.braretix.onx.container.shared.model.db.EmailModel;
import de.braretix.onx.container.shared.model.util.EntityMemberUtil;
import de.braretix.onx.container.shared.server.model.EntityItem;
import de.braretix.onx.container.shared.server.model.Item;
import de.braretix.onx.person.business.PersonService;
import de.braretix.onx.person.shared.model.PersonTeaserModel;
import de.braretix.onx.person.shared.server.model.ProfileItem;
import de.braretix.onx.profile.business.ProfileTeaserService;
import de.braretix.onx.searchnew.shared.model.SortType;
import de.braretix.onx.security.service.JucoPasswordEncoder;
import de.braretix.onx.util.shared.NullPermeableFunction;

import java.text.Collator;
import java.util.Collection;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Stateless Spring service. All fields are injected collaborators or constants, so one instance
 * can serve concurrent requests as long as the injected services allow it.
 */
@ParametersAreNonnullByDefault
@Service
public class EntityMemberControllerImpl implements EntityMemberController {
    private static final Logger LOG = LoggerFactory.getLogger(EntityMemberControllerImpl.class);

    /**
     * How many random member ids getRandomMembers asks for. The returned list can be shorter when
     * fewer teasers come back.
     */
    private static final int RANDOM_PERSON_TEASER_COUNT = 3;

    @Autowired
    private SessionAuthorizationContextProvider _authorizationContextProvider;

    @Autowired
    private EntityMemberService _entityMemberService;

    @Autowired
    private RandomEntityMemberService _randomEntityMemberService;

    @Autowired
    private EntityMemberNotificationService _entityNotificationService;

    @Autowired
    private EntityMemberWorkflowService _entityMemberWorkflowService;

    @Autowired
    private EntityAdministrationWorkflowService _entityAdministrationWorkflowService;

    @Autowired
    private EntityEventWorkflowService _entityEventWorkflowService;

    @Autowired
    private EntityInvitationWorkflowService _entityInvitationWorkflowService;

    @Autowired
    private EntityService _entityService;

    @Autowired
    private PersonService _personService;

    @Autowired
    private ProfileTeaserService _profileTeaserService;

    @Autowired
    private I18nService _i18nService;

    @Autowired
    private EventWaitlistService _waitlistService;

    @Autowired
    private EntityMemberWorkflowMigrationService _entityMemberWorkflowMigrationService;

    @Autowired
    private EntityChildrenService _entityChildrenService;

    @Autowired
    private EntityMembershipInfoService _entityAdminInfoService;

    /**
     * Supplies the maximum invitation message length that invitePersonsToEntity enforces.
     */
    @Autowired
    private Settings _settings;

    /**
     * Compares the password typed by the user with the stored hash before the self-service admin
     * transfer model is returned.
     */
    @Autowired
    private JucoPasswordEncoder _passwordEncoder;

    /**
     * Returns up to RANDOM_PERSON_TEASER_COUNT member teasers for an entity the caller may read.
     * The random ids are resolved to teasers, keeping the order the random service returned.
     */
    @Nonnull
    @Override
    public ImmutableList<PersonTeaserModel> getRandomMembers(final EntityId id) throws ServiceException {
        AuthorizationContext authCtx = _authorizationContextProvider.getAuthorizationContextForCurrentUser();
        authCtx.check(id, StaticEntityAction.ENTITY_READ_DETAILS);

        // ImmutableSet keeps insertion order, so the random order chosen by the service survives
        // into the result.
        final ImmutableSet<PersonId> ids = _randomEntityMemberService.getRandomMemberIds(id,
            RANDOM_PERSON_TEASER_COUNT);

        final Map<PersonId, PersonTeaserModel> resultMap = _profileTeaserService.getPersonTeasersByIds(ids, authCtx);

        // Functions.forMap with a null default maps ids without a teaser to null, and the notNull
        // filter then drops them. For example, 3 random ids with only 2 teasers returned give a
        // list of 2.
        return FluentIterable.from(ids).transform(Functions.forMap(resultMap, null)).filter(Predicates.notNull()).toList();
    }

    /**
     * Pages the members of one role or inherited role, optionally narrowed by a search filter, and
     * converts them into public or secret memberships for display.
     */
    @Nonnull
    @Override
    public ListAndCount<EntityMembership> getEntityMembersByFilter(final EntityId entityId,
        final RoleOrInheritedRole roleOrInheritedRole,
        final String filter,
        final int offset,
        final int count)
    {
        final AuthorizationContext authorizationContext = _authorizationContextProvider.getAuthorizationContextForCurrentUser();
        authorizationContext.check(entityId, StaticEntityAction.ENTITY_READ_DETAILS);

        // Loaded once and reused twice: getMembersWithRole pages it, and convertToEntityMember
        // looks up roles in it for members who come from other entities.
        final ImmutableMap<PersonId, EntityMemberWithPerson> allMembers = _entityMemberService
            .getEntityMembersMappedByEntityId(entityId);

        final ListAndCount<EntityMemberWithPerson> resultMembers = getMembersWithRole(entityId, allMembers, offset,
            count, roleOrInheritedRole, filter);

        // Teasers are fetched only for the person ids on the current page, not for every member.
        final Map<PersonId, PersonTeaserModel> simplePersonsMapByIds = _profileTeaserService
            .getPersonTeasersByIds(EntityMemberUtil.transformToPersonIdSet(resultMembers), authorizationContext);

        return convertToEntityMember(entityId,
            resultMembers,
            simplePersonsMapByIds,
            allMembers,
            authorizationContext);
    }

    /**
     * Delegates the whole admin listing, including any permission handling, to the membership info
     * service with the current user's context.
     */
    @Override
    public ImmutableListMultimap<RoleOrInheritedRole, EntityMembership> getAllEntityAdmins(final EntityId entityId) {
        return _entityAdminInfoService.getAllEntityAdmins(entityId,
            _authorizationContextProvider.getAuthorizationContextForCurrentUser());
    }

    /**
     * Turns a page of members into EntityMembership values. A member whose profile the viewer may
     * not read, or whose teaser is missing, becomes SecretEntityMember.INSTANCE; the rest become
     * PublicEntityMember with a teaser and roles. The page's max count is carried over unchanged.
     */
    @Nonnull
    private static ListAndCount<EntityMembership> convertToEntityMember(final EntityId entityId,
        final ListAndCount<EntityMemberWithPerson> entityMembers,
        final Map<PersonId, PersonTeaserModel> simplePersonsMapByIds,
        final Map<PersonId, EntityMemberWithPerson> allEntityMembers,
        final AuthorizationCheckContextWithLocale authorizationContext)
    {
        // filterRoles is given a ProfileReadRole for every person on the page and returns the
        // profile ids the viewer may read. The membership test below compares against that set.
        final ImmutableSet<ProfileId> publicProfiles = authorizationContext.filterRoles(entityMembers.stream()
            .map(EntityMember::getPersonId)
            .map(ProfileReadRole::of)
            .collect(ImmutableSet.toImmutableSet()));

        // Lists.transform returns a lazy view, so applySafe runs again each time an element is
        // read. The warning below can therefore be logged more than once for the same member.
        final List<EntityMembership> data = Lists.transform(entityMembers,
            new NullPermeableFunction<EntityMemberWithPerson, EntityMembership>() {
                @Nonnull
                @Override
                protected EntityMembership applySafe(final EntityMemberWithPerson member) {
                    final PersonId memberId = member.getPersonId();
                    // A readable-profile check comes before the teaser lookup, so unreadable
                    // profiles are hidden even when a teaser exists.
                    if (!publicProfiles.contains(memberId.asProfileId())) {
                        return SecretEntityMember.INSTANCE;
                    }

                    final PersonTeaserModel teaser = simplePersonsMapByIds.get(memberId);
                    if (teaser != null) {
                        final EntityMemberWithPerson m;
                        // Members inherited from another entity carry that entity's id. Their
                        // roles for this entity are looked up in the full member map instead.
                        // Someone who is not a direct member of this entity gets an empty role
                        // set.
                        if (entityId.equals(member.getEntityId())) {
                            m = member;
                        } else {
                            m = allEntityMembers.get(memberId);
                        }
                        final ImmutableSet<EntityMemberRole> roles = m != null ? m.getRoles() : ImmutableSet.of();
                        return new PublicEntityMember(teaser, roles);
                    } else {
                        // A readable profile with no teaser is logged and shown as secret rather
                        // than failing the whole page.
                        LOG.warn("could not load profile for entity member (entityId: {}, personId: {})",
                            member.getEntityId(),
                            member.getPersonId());
                        return SecretEntityMember.INSTANCE;
                    }
                }
            });

        return new ListAndCount<EntityMembership>(entityMembers.getMaxCount(), data);
    }

    /**
     * Builds the member configuration view. It needs ENTITY_MODIFY on the entity, reports which of
     * six management actions the caller may perform, and returns one converted page per requested
     * role, each paged by its own offset and limit.
     */
    @Nonnull
    @Override
    public EntityMemberConfiguratorInfo getEntityMemberConfiguratorInfo(final EntityId id,
        final ImmutableMap<RoleOrInheritedRole, EntityMemberPagerParams> pagers)
    {
        final AuthorizationContext authorizationContext = _authorizationContextProvider.getAuthorizationContextForCurrentUser();

        authorizationContext.check(id, StaticEntityAction.ENTITY_MODIFY);

        final EntityMemberConfiguratorInfo result = new EntityMemberConfiguratorInfo();

        final ImmutableMap<PersonId, EntityMemberWithPerson> unfilteredMembers = _entityMemberService
            .getEntityMembersMappedByEntityId(id);

        // may checks these actions together and stores the outcome, so the client can show or hide
        // management controls without further calls.
        final ImmutableSet<StaticEntityAction> actions = ImmutableSet.of(StaticEntityAction.ENTITY_MAKE_ADMIN,
            StaticEntityAction.ENTITY_MAKE_COADMIN,
            StaticEntityAction.ENTITY_MANAGE_MEMBER,
            StaticEntityAction.ENTITY_DELETE_COADMIN,
            StaticEntityAction.ENTITY_EXPORT_MEMBERS,
            StaticEntityAction.ENTITY_INVITE);
        result.setMay(authorizationContext.may(id, actions));

        ImmutableMap.Builder<RoleOrInheritedRole, ListAndCount<EntityMemberWithPerson>> entityMembersBuilder = ImmutableMap
            .builder();

        // The pagers map has unique keys, so the ImmutableMap builder never gets a duplicate key
        // here. The empty filter means no search narrowing.
        for (final Map.Entry<RoleOrInheritedRole, EntityMemberPagerParams> entry : pagers.entrySet()) {
            final EntityMemberPagerParams pager = entry.getValue();
            final RoleOrInheritedRole roleOrInheritedRole = entry.getKey();
            final ListAndCount<EntityMemberWithPerson> orderedPagedMember = getMembersWithRole(id,
                unfilteredMembers,
                pager.getOffset(),
                pager.getLimit(),
                roleOrInheritedRole,
                "");
            entityMembersBuilder.put(roleOrInheritedRole, orderedPagedMember);
        }

        final ImmutableMap<RoleOrInheritedRole, ListAndCount<EntityMemberWithPerson>> entityMember = entityMembersBuilder
            .build();

        // The person ids of every page are merged into one set, so teasers come from a single
        // lookup. A person appearing under two roles is fetched once.
        final Map<PersonId, PersonTeaserModel> simplePersonsMapByIds = _profileTeaserService
            .getPersonTeasersByIds(FluentIterable.from(Iterables.concat(entityMember.values())).transform(EntityMember.GET_PERSON_ID).toSet(),
                authorizationContext);

        ImmutableMap.Builder<RoleOrInheritedRole, ListAndCount<EntityMembership>> entityMemberShips = ImmutableMap
            .builder();
        // The second pass converts each page using the shared teaser map and the unfiltered
        // members, which supply the roles of inherited members.
        for (final Map.Entry<RoleOrInheritedRole, ListAndCount<EntityMemberWithPerson>> entry : entityMember
            .entrySet())
        {
            entityMemberShips.put(entry.getKey(),
                convertToEntityMember(id, entry.getValue(), simplePersonsMapByIds, unfilteredMembers,
                    authorizationContext));
        }

        result.setEntityMembers(entityMemberShips.build());

        return result;
    }

    /**
     * Returns one page of members for a role. The waiting-list role is taken from the waitlist
     * service. Other direct roles are filtered and sorted in memory from allMembers. Inherited
     * roles are paged by the member service itself.
     */
    @Nonnull
    private ListAndCount<EntityMemberWithPerson> getMembersWithRole(final EntityId entityId,
        final ImmutableMap<PersonId, EntityMemberWithPerson> allMembers,
        final int offset,
        final int limit,
        final RoleOrInheritedRole roleOrInheritedRole,
        final String filter)
    {
        // This test runs before the visitor. EVENT_IS_ON_WAITINGLIST is an EntityMemberRole and
        // would otherwise take the in-memory role path, losing the waitlist service's ordering.
        if (EntityMemberRole.EVENT_IS_ON_WAITINGLIST.equals(roleOrInheritedRole)) {
            return getMembersOnWaitlist(entityId, offset, limit, allMembers, filter);
        }

        return roleOrInheritedRole.accept(new RoleOrInheritedRole.Visitor<ListAndCount<EntityMemberWithPerson>>() {
            @Override
            public ListAndCount<EntityMemberWithPerson> visit(final EntityMemberRole role) {
                // Keeps members with the role that also match the filter, then sorts them by last
                // name with a German collator. The collator orders letters such as umlauts by
                // German rules instead of raw char values.
                final List<EntityMemberWithPerson> member = FluentIterable.from(EntityMemberUtil.filterByRoles(allMembers.values(),
                    role))
                    .filter(EntityMemberUtil.matchSearchQuery(filter))
                    .toSortedList(Ordering.from(Collator.getInstance(Locale.GERMAN)).onResultOf(EntityMemberWithPerson.LASTNAME));
                // The complete sorted list goes into ListAndCount together with the offset and
                // limit, so the total count reflects every match, not only the page.
                return new ListAndCount<EntityMemberWithPerson>(member, offset, limit);
            }

            @Override
            public ListAndCount<EntityMemberWithPerson> visit(final InheritsRole role) {
                // Inherited members are not held in allMembers. The member service filters and
                // pages them, and it receives a fresh authorization context for the current user.
                return _entityMemberService.getInheritPersons(entityId,
                    role,
                    filter,
                    false,
                    _authorizationContextProvider.getAuthorizationContextForCurrentUser(),
                    offset,
                    limit);
            }
        });
    }

    /**
     * Returns the entity's waiting list in the order the waitlist service gives. Only persons who
     * are also in allMembers, still hold the waiting-list role and match the filter are kept.
     */
    @Nonnull
    private ListAndCount<EntityMemberWithPerson> getMembersOnWaitlist(final EntityId entityId,
        final int offset,
        final int limit,
        final ImmutableMap<PersonId, EntityMemberWithPerson> allMembers,
        final String filter)
    {
        // The service answers for a set of entities. Here the set has one id, and the entry for
        // that id is read back.
        final ImmutableSet<PersonId> allPersonsOnWaitinglist = _waitlistService
            .getParticipantsFromWaitlist(ImmutableSet.of(entityId))
            .get(entityId);

        // Waitlisted persons who are missing from the member map become null through forMap and
        // are dropped. The role check then removes anyone whose member record no longer shows the
        // waiting-list role.
        final ImmutableList<EntityMemberWithPerson> waitingList = FluentIterable.from(allPersonsOnWaitinglist)
            .transform(Functions.forMap(allMembers, null))
            .filter(Predicates.notNull())
            .filter(member -> member.getRoles().contains(EntityMemberRole.EVENT_IS_ON_WAITINGLIST))
            .filter(EntityMemberUtil.matchSearchQuery(filter))
            .toList();
        return new ListAndCount<>(waitingList, offset, limit);
    }

    /**
     * Returns teasers for one page of members who inherit a role into the entity. When activeOnly
     * is true, the member service is asked for active members only.
     */
    @Nonnull
    @Override
    public ListAndCount<PersonTeaserModel> getInheritPersons(final EntityId entityId,
        final InheritsRole inheritsRole,
        final boolean activeOnly,
        final int offset,
        final int limit)
    {
        AuthorizationContext authCtx = _authorizationContextProvider.getAuthorizationContextForCurrentUser();
        ListAndCount<EntityMemberWithPerson> subList = _entityMemberService.getInheritPersons(entityId,
            inheritsRole,
            "",
            activeOnly,
            authCtx,
            offset,
            limit);
        // One teaser lookup covers every person id on the page.
        ImmutableMap<PersonId, PersonTeaserModel> persons = _profileTeaserService.getPersonTeasersByIds(FluentIterable
            .from(subList)
            .transform(EntityMember.GET_PERSON_ID)
            .toSet(), authCtx);

        final ListAndCount<PersonTeaserModel> result = new ListAndCount<PersonTeaserModel>(subList.size());
        // Members without a teaser are skipped, so the page can hold fewer items than limit. The
        // max count still comes from the member page: a page of 10 ids with 8 teasers returns 8
        // items but keeps the same total.
        for (final EntityMemberWithPerson pid : subList) {
            final PersonTeaserModel personTeaserModel = persons.get(pid.getPersonId());
            if (personTeaserModel != null) {
                result.add(personTeaserModel);
            }
        }
        result.setMaxCount(subList.getMaxCount());
        return result;
    }

    @Override
    public void leaveEntity(final EntityId id) throws ServiceException {
        AuthorizationContext authCtx = _authorizationContextProvider.getAuthorizationContextForCurrentUser();
        // The leave permission is checked first, and the current user is always the one who
        // leaves.
        authCtx.check(id, StaticEntityAction.ENTITY_LEAVE);
        _entityMemberWorkflowService.leaveEntity(id, authCtx.getUserId(), authCtx);
    }

    @Override
    @Nonnull
    public EntityInfo joinEntity(final EntityId id) throws ServiceException {
        final AuthorizationContext authorizationContext = _authorizationContextProvider
            .getAuthorizationContextForCurrentUser();
        // Entity info is loaded only after the join workflow has returned, so the result shows the
        // state after joining.
        _entityMemberWorkflowService.joinEntity(id, authorizationContext);
        return _entityService.getInfoById(id, _authorizationContextProvider.getAuthorizationContextForCurrentUser());
    }

    @Override
    public void deleteJoinRequest(final EntityId id) {
        AuthorizationContext authCtx = _authorizationContextProvider.getAuthorizationContextForCurrentUser();
        _entityMemberWorkflowService.withdrawJoinRequest(id, authCtx);
    }

    @Override
    public void deleteCoAdmins(final EntityId entityId, final ImmutableSet<PersonId> persons) throws ServiceException {
        final AuthorizationContext authorizationContext = _authorizationContextProvider
            .getAuthorizationContextForCurrentUser();
        // The ENTITY_DELETE_COADMIN check runs before delegating. The workflow call does not
        // receive the context.
        authorizationContext.check(entityId, StaticEntityAction.ENTITY_DELETE_COADMIN);
        _entityAdministrationWorkflowService.deleteCoAdmins(entityId, persons);
    }

    /**
     * Counts roles across all members of the entity, for example to show how many recipients a
     * newsletter would reach. It requires ENTITY_SEND_NEWSLETTER.
     */
    @Override
    public ImmutableMultiset<EntityMemberRole> getEntityMemberSizeByStatusAndRole(final EntityId id)
        throws ServiceException
    {
        _authorizationContextProvider.getAuthorizationContextForCurrentUser()
            .check(id, StaticEntityAction.ENTITY_SEND_NEWSLETTER);

        final List<EntityMemberWithPerson> members = _entityMemberService.getEntityMembersByEntityId(id);
        // Every member contributes each of its roles. Two members holding MEMBER, one of whom also
        // holds a second role, give MEMBER with count 2 and the second role with count 1.
        return ImmutableMultiset.copyOf(Iterables.concat(Iterables.transform(members, EntityMember.GET_ROLES)));
    }

    /**
     * Builds the success messages for one entity from invitation outcome counts. Multiset.count
     * returns 0 for absent keys, and only outcomes with a positive count get a message. Counts of
     * 2 invited and 0 skipped yield a single INVITED_INTERNAL entry.
     */
    @Nonnull
    private ImmutableMap<InvitationResultKey, String> getSuccessfulInvitationsMessages(final Multiset<InvitationResultKey> numberOfInvitedPersons,
        final EntityMessages entityMessages)
    {
        int alreadyInvitedInternal = numberOfInvitedPersons.count(InvitationResultKey.ALREADY_INVITED_INTERNAL);
        int invitedInternal = numberOfInvitedPersons.count(InvitationResultKey.INVITED_INTERNAL);
        int grantToMember = numberOfInvitedPersons.count(InvitationResultKey.GRANT_TO_MEMBER);

        ImmutableMap.Builder<InvitationResultKey, String> messagesBuilder = ImmutableMap.builder();
        if (invitedInternal > 0) {
            messagesBuilder.put(InvitationResultKey.INVITED_INTERNAL,
                entityMessages.xInternalInviationWasSent(invitedInternal));
        }
        if (alreadyInvitedInternal > 0) {
            messagesBuilder.put(InvitationResultKey.ALREADY_INVITED_INTERNAL,
                entityMessages.xInvitationSkiped(alreadyInvitedInternal));
        }
        if (grantToMember > 0) {
            messagesBuilder.put(InvitationResultKey.GRANT_TO_MEMBER,
                entityMessages.xPeopleWasGrantToMember(grantToMember));
        }

        return messagesBuilder.build();
    }

    /**
     * Invites the selected persons to one entity, including the chosen editor component types, and
     * reports the localized result messages for that entity.
     */
    @Nonnull
    @Override
    public FailedAndSuccessfulActionsDetails<EntityId, ImmutableMap<InvitationResultKey, String>> inviteAllSelectedPersonsToEntity(final ImmutableSet<Person> selectedPersons,
        final EntityId entityId,
        final String inviteMessage,
        final ImmutableSet<ComponentType> selecteEditorTypes)
    {
        final AuthorizationContext authorizationContext = _authorizationContextProvider
            .getAuthorizationContextForCurrentUser();
        final DBEntity entity = _entityService.getByIdNotNull(entityId);
        // check throws when ENTITY_INVITE is denied, so nothing is sent in that case. The entity
        // was loaded first because the check needs an EntityItem rather than a bare id.
        authorizationContext.check((Item) new EntityItem(entity), StaticEntityAction.ENTITY_INVITE);
        FailedAndSuccessfulActionsDetails.Builder<EntityId, ImmutableMap<InvitationResultKey, String>> result = FailedAndSuccessfulActionsDetails
            .getBuilder();

        // Messages are chosen by the entity's type and the caller's locale, so the wording matches
        // the kind of entity.
        EntityMessages entityMessages = _i18nService.getEntityMessagesByEntityType(entity.getType(),
            authorizationContext.getLocale());
        Multiset<InvitationResultKey> numberOfInvitedPersons = invitePersonsToEntity(selectedPersons,
            inviteMessage,
            authorizationContext,
            entity.getId(),
            selecteEditorTypes);
        result.addDetails(entityId, getSuccessfulInvitationsMessages(numberOfInvitedPersons, entityMessages));

        return result.build();
    }

    /**
     * Invites the same persons to several entities of one type. Entities that allow inviting get
     * success messages. The others get an error message instead of an exception, so one denial
     * does not stop the rest.
     */
    @Override
    @Nonnull
    public FailedAndSuccessfulActionsDetails<EntityId, ImmutableMap<InvitationResultKey, String>> inviteAllSelectedPersonsToEntities(final ImmutableSet<Person> selectedPersons,
        final ImmutableSet<EntityId> entityIds,
        final String inviteMessage,
        final EntityType type)
    {
        final AuthorizationContext authorizationContext = _authorizationContextProvider
            .getAuthorizationContextForCurrentUser();
        final EntityMessages entityMessages = _i18nService.getEntityMessagesByEntityType(type,
            authorizationContext.getLocale());

        // Only the entities returned in this map are processed. Ids that are not found are neither
        // invited nor reported.
        final Map<EntityId, DBEntity> entities = _entityService.getByIds(entityIds);

        final FailedAndSuccessfulActionsDetails.Builder<EntityId, ImmutableMap<InvitationResultKey, String>> result = FailedAndSuccessfulActionsDetails
            .getBuilder();

        for (final DBEntity entity : entities.values()) {
            // may, unlike check, does not throw. This lets the loop record a per-entity error and
            // go on to the next entity.
            if (authorizationContext.may((Item) new EntityItem(entity), StaticEntityAction.ENTITY_INVITE)) {
                Multiset<InvitationResultKey> numberOfInvitedPersons = invitePersonsToEntity(selectedPersons,
                    inviteMessage,
                    authorizationContext,
                    entity.getId(),
                    ImmutableSet.of());

                result.addDetails(entity.getId(),
                    getSuccessfulInvitationsMessages(numberOfInvitedPersons, entityMessages));
            } else {
                // The error reports how many persons were not invited. With 3 selected persons,
                // the entity gets a not-allowed message for 3. With no selection, no message is
                // added.
                int invitationNotAllowed = selectedPersons.size();
                if (invitationNotAllowed > 0) {
                    result.addErrorMessage(entity.getId(),
                        entityMessages.notAllowedToInviteUsers(invitationNotAllowed));
                }
            }
        }

        return result.build();
    }

    /**
     * Validates the selection and message, then passes the selected persons' ids to the invitation
     * workflow, which returns how many invitations ended in each InvitationResultKey.
     */
    @Nonnull
    private Multiset<InvitationResultKey> invitePersonsToEntity(final ImmutableSet<Person> selectedPersons,
        final String inviteMessage,
        final AuthorizationContext authCtx,
        final EntityId entityId,
        final ImmutableSet<ComponentType> selectedEditorTypes)
    {
        // validation
        if (CollectionUtil.isEmpty(selectedPersons)) {
            // Validation errors are raised as I18nServiceException carrying a localized message
            // built from BasicConstants through a fresh I18nMessagesFactory.
            final I18nMessagesFactory factory = new I18nMessagesFactory();
            final BasicConstants constants = factory.createProxy(BasicConstants.class);
            throw new I18nServiceException(factory.getMessage(constants.pleaseSelectAtLeastOnePerson()));
        }

        // The empty-selection check runs first, so an empty selection is reported even when the
        // message is also too long. inviteMessage must not be null, because length() is called on
        // it.
        if (inviteMessage.length() > _settings.getInviteEmailMaxMessageLength()) {
            final I18nMessagesFactory factory = new I18nMessagesFactory();
            final BasicConstants constants = factory.createProxy(BasicConstants.class);
            throw new I18nServiceException(factory.getMessage(constants.invitationMessageLengthExceeded()));
        }

        // Only the person ids are passed on. A set builder keeps each id once, even if two Person
        // objects share an id.
        ImmutableSet.Builder<PersonId> internalInvitees = ImmutableSet.builder();

        for (final Person invitee : selectedPersons) {
            final PersonId id = invitee.getId();
            internalInvitees.add(id);
        }

        return _entityInvitationWorkflowService.invitePersons(authCtx,
            internalInvitees.build(),
            entityId,
            inviteMessage,
            selectedEditorTypes);
    }

    /**
     * Builds the membership summary of one entity for the current user: closed and past flags,
     * entity info, start and end, the number of MEMBER-role holders, and the caller's own roles.
     * members must already be grouped by entity id.
     */
    @Nonnull
    private EntityMembershipInfo getEntityMembershipInfo(final DBEntity entity,
        final Multimap<EntityId, ? extends EntityMember> entityMember,
        final AuthorizationCheckContextWithUserId authorizationContext) throws ServiceException
    {
        EntityMembershipInfo result = new EntityMembershipInfo();
        result.setClosed(_entityService.isEntityClosed(entity));
        result.setInThePast(_entityService.isEntityInThePast(entity));
        result.setEntityInfo(InvalidIdServiceException.check(_entityService.getInfoById(entity.getId(),
                authorizationContext)));
        result.setEndAt(entity.getEndAt());
        result.setStartAt(entity.getStartAt());

        // The multimap may hold members of several entities, as in getJoinChildEntityViewData.
        // Only this entity's members are read.
        Collection<? extends EntityMember> members = entityMember.get(entity.getId());
        Iterable<? extends EntityMember> filteredMembers = EntityMemberUtil.filterByRoles(members,
            EntityMemberRole.MEMBER);
        // Only holders of the MEMBER role count as participants. Invited persons or persons with
        // other roles do not raise the count.
        result.setCurrentParticipantCount(Iterables.size(filteredMembers));

        // Finds the caller's own member record by comparing person ids with the context's user id.
        EntityMember member = Iterables.getFirst(Iterables.filter(members,
            Predicates.compose(Predicates.equalTo(authorizationContext.getUserId()), EntityMember.GET_PERSON_ID)), null);
        // If the caller is not among the members, memberRoles is left unset rather than set to an
        // empty set.
        if (member != null) {
            result.setMemberRoles(member.getRoles());
        }

        return result;
    }

    @Override
    public EntityMembershipInfo getEntityMembershipInfo(final EntityId id) throws ServiceException {
        final AuthorizationContext authorizationContext = _authorizationContextProvider
            .getAuthorizationContextForCurrentUser();
        // getByIdNotNull comes first, so an unknown id fails before any members are loaded.
        final DBEntity entity = _entityService.getByIdNotNull(id);
        final ImmutableListMultimap<EntityId, EntityMemberWithPerson> members = _entityMemberService
            .getEntityMembersByEntityIds(ImmutableSet.of(id));
        return getEntityMembershipInfo(entity, members, authorizationContext);
    }

    @Override
    public void removeMembersFromEntity(final EntityId entityId, final ImmutableSet<PersonId> persons)
        throws ServiceException
    {
        final AuthorizationContext authorizationContext = _authorizationContextProvider
            .getAuthorizationContextForCurrentUser();
        _entityMemberWorkflowService.removeMembersFromEntity(entityId, persons, authorizationContext);
    }

    @Override
    public void makeAdmin(final EntityId id, final PersonId personId) throws ServiceException {
        AuthorizationContext authCtx = _authorizationContextProvider.getAuthorizationContextForCurrentUser();
        // Only callers who may grant ENTITY_MAKE_ADMIN reach the workflow. The default change
        // options carry the caller as the actor.
        authCtx.check(id, StaticEntityAction.ENTITY_MAKE_ADMIN);

        _entityAdministrationWorkflowService.grantMemberToAdmin(id,
            personId,
            MemberChangeOptions.buildDefaultWith(authCtx));
    }

    /**
     * Grants co-admin rights to several members at once. Missing permission is reported as a
     * localized noPermission error for the entity instead of an exception.
     */
    @Override
    public FailedAndSuccessfulActionsDetails<EntityId, ImmutableMap<MakeCoAdminStatusKey, Integer>> makeCoAdmins(final EntityId id,
        final Set<PersonId> personIds)
    {
        FailedAndSuccessfulActionsDetails.Builder<EntityId, ImmutableMap<MakeCoAdminStatusKey, Integer>> result = FailedAndSuccessfulActionsDetails
            .getBuilder();

        AuthorizationContext auth = _authorizationContextProvider.getAuthorizationContextForCurrentUser();
        // may rather than check is used, so denial takes the else branch. The workflow's
        // per-status counts are then never requested.
        if (auth.may(id, StaticEntityAction.ENTITY_MAKE_COADMIN)) {
            result.addDetails(id,
                _entityAdministrationWorkflowService.grantMembersToCoAdmin(id,
                    personIds,
                    MemberChangeOptions.buildDefaultWith(auth)));
        } else {
            result.addErrorMessage(id,
                _i18nService.createProxy(BasicConstants.class, auth.getLocale()).noPermission());
        }

        return result.build();
    }

    @Override
    public void makeCoAdminWithMeAsAdminFallback(EntityId entityId, ImmutableSet<PersonId> newCoAdmins) {
        final AuthorizationContext authCtx = _authorizationContextProvider.getAuthorizationContextForCurrentUser();
        _entityAdministrationWorkflowService.makeCoAdminWithMeAsAdminFallback(entityId, newCoAdmins, authCtx);
    }

    @Override
    public void acceptInvitation(final EntityId id) {
        _entityMemberWorkflowService.acceptInvitation(id,
            _authorizationContextProvider.getAuthorizationContextForCurrentUser());
    }

    @Override
    public void acceptJoinRequest(final PersonId memberId, final EntityId entityId) {
        _entityMemberWorkflowService.acceptJoinRequest(entityId,
            memberId,
            _authorizationContextProvider.getAuthorizationContextForCurrentUser());
    }

    @Override
    public void declineJoinRequest(final PersonId memberId, final EntityId entityId) {
        final AuthorizationContext authCtx = _authorizationContextProvider.getAuthorizationContextForCurrentUser();
        _entityMemberWorkflowService.declineJoinRequest(ImmutableSet.of(entityId), memberId, authCtx);
    }

    @Override
    @Nonnull
    public ListAndCount<PersonTeaserModel> getAdminsByEntityId(final EntityId entityId,
        final int offset,
        final int limit)
    {
        final AuthorizationContext authCtx = _authorizationContextProvider.getAuthorizationContextForCurrentUser();
        // Reading entity details is enough to list the active admins.
        authCtx.check(entityId, StaticEntityAction.ENTITY_READ_DETAILS);

        return _entityAdministrationWorkflowService.getActiveAdminsByEntityId(entityId, offset, limit, authCtx);
    }

    /**
     * Returns the caller's member status for one entity. getByIdNotNull rejects unknown ids first,
     * and checkNotNull throws a NullPointerException if the service returns no status for this id.
     */
    @Override
    @Nonnull
    public MyMemberStatus getMyMemberStatus(final EntityId entityId) {
        final DBEntity entity = _entityService.getByIdNotNull(entityId);
        return Preconditions.checkNotNull(_entityService.getMyMemberStatus(_authorizationContextProvider
            .getAuthorizationContextForCurrentUser(), ImmutableMap.of(entityId, entity)).get(entityId));
    }

    @Override
    public void sendMessageToEntityMembers(final EntityId entityId,
        final ImmutableSet<EntityMemberRole> toMemberOfRoles,
        final String subject,
        final String message) throws ServiceException
    {
        final AuthorizationContext authorizationContext = _authorizationContextProvider.getAuthorizationContextForCurrentUser();
        // The same permission guards getEntityMemberSizeByStatusAndRole, so the role counts shown
        // to a sender match what this action is allowed to do.
        authorizationContext.check(entityId, StaticEntityAction.ENTITY_SEND_NEWSLETTER);

        _entityNotificationService.sendMessageToEntityMembers(authorizationContext.getUserId(),
            entityId,
            toMemberOfRoles,
            subject,
            message,
            authorizationContext.getLocale());
    }

    /**
     * Returns membership summaries for the parent entity and one page of its children of a given
     * type, sorted alphabetically. Members and entity records are loaded once for all ids.
     */
    @Override
    @Nonnull
    public JoinChildEntityViewData getJoinChildEntityViewData(final EntityId entityId,
        final EntityType entityTypeOfMembership,
        final int offset,
        final int limit) throws ServiceException
    {
        // Pages are capped at 10 children because each child gets its own membership summary, and
        // each summary loads entity info and flags separately.
        if (limit > 10) {
            throw new IllegalArgumentException("Limit bigger than 10 not allowed");
        }

        final AuthorizationContext authorizationContext = _authorizationContextProvider
            .getAuthorizationContextForCurrentUser();
        authorizationContext.check(entityId, StaticEntityAction.ENTITY_READ_DETAILS);

        // ImmutableSet.copyOf drops repeated child ids while keeping the first position of each,
        // so the alphabetical order from the children service is preserved.
        final ImmutableList<EntityId> entityChildSortBy = ImmutableSet.copyOf(_entityChildrenService.getChildrenIds(
                entityId,
                ImmutableSet.of(entityTypeOfMembership),
                true,
                SortType.ALPHABETICAL)).asList();

        final ListAndCount<EntityId> listAndCount = CollectionUtil.nullSafeListAndCount(entityChildSortBy, offset, limit);

        // The parent id goes first and the page's child ids follow. A single member query and a
        // single entity query then serve every summary below.
        final ImmutableSet<EntityId> entityIds = ImmutableSet.<EntityId> builder().add(entityId).addAll(listAndCount).build();
        final ImmutableListMultimap<EntityId, EntityMemberWithPerson> members = _entityMemberService.getEntityMembersByEntityIds(entityIds);
        final Map<EntityId, DBEntity> entities = _entityService.getByIds(entityIds);

        final JoinChildEntityViewData result = new JoinChildEntityViewData();
        result.setChildType(entityTypeOfMembership);
        // A missing parent entity is routed through InvalidIdServiceException.check, whereas a
        // missing child is only logged further down.
        result.setCurrentEntity(getEntityMembershipInfo(InvalidIdServiceException.check(entities.get(entityId)),
                members,
                authorizationContext));

        result.setLimit(limit);
        result.setOffset(offset);

        final ListAndCount<EntityMembershipInfo> entityMembershipInfos = new ListAndCount<>();
        // The max count refers to all children of the type, not to the page. It lets the client
        // show the total and page through it.
        entityMembershipInfos.setMaxCount(listAndCount.getMaxCount());

        for (final EntityId id : listAndCount) {
            final DBEntity entity = entities.get(id);
            // A child id without an entity record is skipped with a warning, so the page can hold
            // fewer summaries than requested.
            if (entity != null) {
                entityMembershipInfos.add(getEntityMembershipInfo(entity, members, authorizationContext));
            } else {
                LOG.warn("Can't find entity {} in DB. Please check if the search index is up to date.", id);
            }
        }

        result.setEntityMembershipInfos(entityMembershipInfos);

        return result;
    }

    /**
     * Toggles the caller's membership according to their current state and returns the refreshed
     * membership info. A caller without a member record, or one who is undecided, leaves the state
     * unchanged.
     */
    @Override
    public EntityMembershipInfo joinOrDisjoinEntityAndReturnEntityMembershipInfo(final EntityId id)
        throws ServiceException
    {
        final AuthorizationContext authorizationContext = _authorizationContextProvider
            .getAuthorizationContextForCurrentUser();
        final EntityMember member = _entityMemberService.getMemberByPersonIdAndEntityId(authorizationContext.getUserId(),
            id);
        if (member != null) {
            // Branch order matters. An active member always leaves, and that leave sends no email
            // notification. Only non-members reach the invitation, request and join branches.
            if (EntityMemberUtil.isMember(member)) {
                // leaving entity
                final MemberChangeOptions noMailOptions = MemberChangeOptions.builder()
                    .disableEmailNotification()
                    .setActor(authorizationContext)
                    .build();
                _entityMemberWorkflowService.leaveEntities(ImmutableSet.of(id),
                    member.getPersonId(),
                    noMailOptions,
                    authorizationContext);
            } else if (EntityMemberUtil.hasInvitation(member) || EntityMemberUtil.hasRejected(member)) {
                // An open invitation, or one that was rejected earlier, is accepted, which makes
                // the caller a member.
                acceptInvitation(id);
            } else if (EntityMemberUtil.hasSentJoinRequest(member)) {
                // A pending join request is withdrawn, so a second toggle cancels the request.
                deleteJoinRequest(id);
            } else if (!EntityMemberUtil.isUndecided(member)) {
                // Any other decided state that is not a membership leads to a join attempt.
                joinEntity(id);
            }
        }
        // Info is reloaded after the change, so it reflects the new state.
        return getEntityMembershipInfo(id);
    }

    @Override
    public EntityAdminTransferModel getEntityAdminTransferModel(PersonId personId) throws ServiceException {
        AuthorizationContext auth = _authorizationContextProvider.getAuthorizationContextForCurrentUser();
        // Lets someone holding ADMIN_PERSON_DELETE_WITHOUT_PASSWORD on that profile see the admin
        // transfer data for any person, with no password needed.
        auth.check(personId.asProfileId(), StaticAction.ADMIN_PERSON_DELETE_WITHOUT_PASSWORD);
        return getEntityAdminTransferModel(personId, auth);
    }

    /**
     * Self-service variant: it checks PERSON_DELETE on the caller's own profile and then compares
     * the given password with the stored hash. A mismatch raises WrongPasswordException instead of
     * returning data.
     */
    @Override
    @Nonnull
    public EntityAdminTransferModel getEntityAdminTransferModel(@AuditSensitive final String password)
        throws ServiceException
    {
        AuthorizationContext auth = _authorizationContextProvider.getAuthorizationContextForCurrentUser();
        PersonId personId = auth.getUserId();
        ProfileItem user = InvalidIdServiceException.check(_personService.getProfileItemByPersonId(personId));
        auth.check((Item) user, StaticAction.PERSON_DELETE);

        // matches hashes the typed password with the encoder and compares it with the stored hash,
        // so the plain password is never compared directly.
        if (_passwordEncoder.matches(password, user.getPerson().getPasswordHash())) {
            return getEntityAdminTransferModel(personId, auth);
        } else {
            throw new WrongPasswordException();
        }
    }

    /**
     * Gathers the entities administered by the person, together with candidate persons who could
     * take over those admin rights, as seen from authCtx.
     */
    @Nonnull
    private EntityAdminTransferModel getEntityAdminTransferModel(PersonId personId,
        AuthorizationCheckContextWithUserId authCtx)
    {
        final EntityAdminTransferModel result = new EntityAdminTransferModel();
        result.setAdminEntities(_entityAdministrationWorkflowService.getAdminEntities(personId, authCtx));
        result.setPersonForAdminRightsTransfer(_entityAdministrationWorkflowService
            .getPersonForAdminRightsTransfer(authCtx));
        return result;
    }

    @Override
    public EmailModel getEmailModelForFeedbackEmailToAdmins(final EntityId entityId) {
        return _entityNotificationService.getEmailModelForFeedbackEmailToAdmins(_authorizationContextProvider
            .getAuthorizationContextForCurrentUser(), entityId);
    }

    @Override
    public EventMembershipChangeResult eventAttend(final EntityId entityId, final VisibleActionSet actionSet) {
        final AuthorizationContext authorizationContext = _authorizationContextProvider
            .getAuthorizationContextForCurrentUser();
        // Each event action checks its own StaticEntityAction before the workflow runs, so a
        // denied action changes nothing.
        authorizationContext.check(entityId, StaticEntityAction.EVENT_ATTEND);
        _entityEventWorkflowService.attendEvent(entityId, authorizationContext);
        return getAllowedActions(entityId, actionSet);
    }

    /**
     * Computes what the client shows after an event change: the actions now allowed on the entity
     * and the caller's member status. It must run after the workflow call so both reflect the new
     * state. A null actionSet gives an empty action set.
     */
    @Nonnull
    private EventMembershipChangeResult getAllowedActions(final EntityId entityId, @Nullable final VisibleActionSet actionSet) {
        // The service answers for a set of entities. With a single id, only that id's action set
        // is read back.
        ImmutableSet<Action> actions = actionSet != null ? _entityService.getAllowedEntityActions(ImmutableSet.of(entityId), actionSet, _authorizationContextProvider.getAuthorizationContextForCurrentUser()).get(entityId) :
            ImmutableSet.of();
        MyMemberStatus status = getMyMemberStatus(entityId);
        return new EventMembershipChangeResult(actions, status);
    }

    @Override
    public EventMembershipChangeResult eventMaybeAttend(final EntityId entityId, final VisibleActionSet actionSet) {
        final AuthorizationContext authorizationContext = _authorizationContextProvider
            .getAuthorizationContextForCurrentUser();
        authorizationContext.check(entityId, StaticEntityAction.EVENT_MAYBE_ATTEND);
        _entityEventWorkflowService.maybeAttendEvent(entityId, authorizationContext);
        return getAllowedActions(entityId, actionSet);
    }

    @Override
    public EventMembershipChangeResult eventDontAttend(final EntityId entityId, final VisibleActionSet actionSet) {
        final AuthorizationContext authorizationContext = _authorizationContextProvider
            .getAuthorizationContextForCurrentUser();
        authorizationContext.check(entityId, StaticEntityAction.EVENT_DONT_ATTEND);
        _entityEventWorkflowService.dontAttendEvent(entityId, authorizationContext);
        return getAllowedActions(entityId, actionSet);
    }

    @Override
    public EventMembershipChangeResult eventLeave(final EntityId entityId, final VisibleActionSet actionSet) {
        final AuthorizationContext authorizationContext = _authorizationContextProvider
            .getAuthorizationContextForCurrentUser();
        // Leaving delegates to the workflow with the caller's context and performs no action check
        // in this method.
        _entityEventWorkflowService.leaveEvent(entityId, authorizationContext);
        return getAllowedActions(entityId, actionSet);
    }

    @Override
    public void eventMovePersonsToList(final EntityId entityId,
        final ImmutableSet<PersonId> persons,
        final EntityMemberRole statusToAssign)
    {
        final AuthorizationContext authorizationContext = _authorizationContextProvider
            .getAuthorizationContextForCurrentUser();
        // statusToAssign is the role the moved persons receive, for example a waiting-list or
        // attendee status, as the workflow defines it.
        _entityEventWorkflowService.managerMovePersonsToList(entityId, persons, statusToAssign, authorizationContext);
    }

    @Override
    public void eventRemovePersonsFromEvent(final EntityId entityId, final Set<PersonId> personIds)
        throws ServiceException
    {
        final AuthorizationContext authorizationContext = _authorizationContextProvider
            .getAuthorizationContextForCurrentUser();
        _entityEventWorkflowService.managerRemoveMovePersonsFromEvent(entityId, personIds, authorizationContext);
    }

    @Override
    public EventMembershipChangeResult rejectInvitation(final EntityId entityId, final VisibleActionSet actionSet) {
        final AuthorizationContext authorizationContext = _authorizationContextProvider
            .getAuthorizationContextForCurrentUser();
        _entityInvitationWorkflowService.rejectInvitation(entityId, authorizationContext);
        return getAllowedActions(entityId, actionSet);
    }

    @Override
    public void moveToMemberList(final EntityId entityId, final Set<PersonId> personIds) {
        final AuthorizationContext authCtx = _authorizationContextProvider.getAuthorizationContextForCurrentUser();
        _entityMemberWorkflowService.moveToMemberList(entityId,
            personIds,
            MemberChangeOptions.buildDefaultWith(authCtx),
            authCtx);
    }

    @Override
    public void migrateEntityWorkflowMemberRolesFor(final ImmutableSet<EntityType> entityTypes,
        final MemberWorkflowMigrationOption migrationOption)
    {
        final AuthorizationContext authorizationContext = _authorizationContextProvider
            .getAuthorizationContextForCurrentUser();
        // Migration touches every entity of the given types, so it is limited to holders of
        // ADMIN_SYSTEM_ADMINISTRATION.
        authorizationContext.check(StaticAction.ADMIN_SYSTEM_ADMINISTRATION);
        _entityMemberWorkflowMigrationService.migrateEntityTypes(entityTypes, migrationOption.getRole());
    }

    @Override
    public ImmutableSet<PersonId> getAllEntityMemberIds(EntityId id) {
        AuthorizationContext context = _authorizationContextProvider.getAuthorizationContextForCurrentUser();
        context.check(id, StaticEntityAction.ENTITY_READ_DETAILS);
        // filterValues is a live view that keeps only active members. Its key set therefore holds
        // the persons with at least one active membership, whether direct or inherited.
        Multimap<PersonId, EntityMemberWithPerson> filteredMembers = Multimaps.filterValues(_entityMemberService
            .getEntityAndInheritedMembersByEntityId(id), member -> member.isActiveMember());
        // copyOf takes a snapshot of the filtered view, so the returned ids no longer depend on
        // the member map.
        return ImmutableSet.copyOf(filteredMembers.keySet());
    }
}
