/*
 * Maintains a person selection that the client holds and sends back on every call, so no selection
 * state is kept on the server. Persons can be added from an entity's visible and inherited members
 * or from the current user's contacts; only ids that pass the public-profile filter are added.
 * Each change returns the new selection together with one page of it. The page is turned into
 * PersonDetails using one badge lookup, and persons without a badge are left out.
 */
package de.braretix.onx.container.presentation.server;

import com.google.common.collect.FluentIterable;
import com.google.common.collect.ImmutableSet;

import de.braretix.onx.authorization.business.AuthorizationCheckContext;
import de.braretix.onx.authorization.business.AuthorizationCheckContextWithUserId;
import de.braretix.onx.authorization.business.AuthorizationContext;
import de.braretix.onx.authorization.business.SessionAuthorizationContextProvider;
import de.braretix.onx.common.shared.model.ListAndCount;
import de.braretix.onx.common.shared.model.Person;
import de.braretix.onx.common.shared.model.PersonId;
import de.braretix.onx.common.shared.util.CollectionUtil;
import de.braretix.onx.container.business.EntityMemberService;
import de.braretix.onx.container.presentation.shared.MultiPersonSelectionRemoteService;
import de.braretix.onx.container.presentation.shared.model.PersonSelectionChangeResult;
import de.braretix.onx.container.shared.model.EntityId;
import de.braretix.onx.container.shared.model.EntityMember;
import de.braretix.onx.container.shared.model.EntityMemberRoles;
import de.braretix.onx.container.shared.model.EntityMemberWithPerson;
import de.braretix.onx.container.shared.model.InheritsRole;
import de.braretix.onx.container.shared.model.PersonDetails;
import de.braretix.onx.container.shared.model.util.EntityMemberUtil;
import de.braretix.onx.person.business.FriendsService;
import de.braretix.onx.person.business.PersonService;
import de.braretix.onx.person.shared.model.PersonBadgeModel;
import de.braretix.onx.profile.business.ProfileTeaserService;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.Nonnull;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class MultiPersonSelectionRemoteServiceImpl implements MultiPersonSelectionRemoteService {

    @Autowired
    private PersonService _personService;

    @Autowired
    private ProfileTeaserService _profileTeaserService;

    @Autowired
    private SessionAuthorizationContextProvider _authorizationContextProvider;

    @Autowired
    private EntityMemberService _entityMemberService;

    @Autowired
    private FriendsService _friendsService;

    /**
     *
     * @param currentSelected
     *            people selected so far
     * @param offset
     *            offset of the people
     * @param limit
     *            size of the result
     * @return A sublist of selection as {@link PersonDetails}
     */
    @Override
    public ListAndCount<PersonDetails> getSelectedPersonList(final ImmutableSet<Person> currentSelected, final int offset, final int limit) {

        // The selection is sliced by offset and limit; the total reported to the client is taken
        // from this sublist's max count.
        final ListAndCount<Person> personSublist = CollectionUtil.nullSafeListAndCount(currentSelected.asList(), offset, limit);
        // Persons without a badge are dropped during conversion, so the page may hold fewer
        // entries than the slice while the count still includes them.
        final List<PersonDetails> convertToInviteeDetails = convertToPersonDetails(personSublist, _authorizationContextProvider.getAuthorizationContextForCurrentUser());
        final ListAndCount<PersonDetails> result = new ListAndCount<>();
        result.setMaxCount(personSublist.getMaxCount());
        result.addAll(convertToInviteeDetails);
        return result;
    }

    @Override
    public PersonSelectionChangeResult addMembersOfEntityToSelectedPersonList(final ImmutableSet<Person> currentSelected, final EntityId entityId,
            final int offset, final int limit, final MultiPersonSelectionRemoteService.AddSelectedPersonListCheckAction checkAction) {
        final AuthorizationContext context = _authorizationContextProvider.getAuthorizationContextForCurrentUser();
        // The permission check for the caller-chosen action runs before the null test on entityId
        // below, so it always sees the id as passed.
        context.check(entityId, checkAction.getAction());
        final Set<PersonId> persons;
        if (entityId == null) {
            // Without an entity no one is added, and the result is the current selection with its
            // page.
            persons = ImmutableSet.of();
        } else {
            final List<EntityMemberWithPerson> members = _entityMemberService.getEntityMembersByEntityId(entityId);
            // Only members that pass the visible-member role filter are kept, reduced to their
            // person ids.
            final Iterable<PersonId> filteredMembers = FluentIterable.from(members)//
                    .filter(EntityMemberUtil.composeRoleFilterPredicate(EntityMemberRoles.VISIBLE_MEMBER))//
                    .transform(EntityMember.GET_PERSON_ID);
            final ImmutableSet.Builder<PersonId> participantsBuilder = ImmutableSet.builder();
            participantsBuilder.addAll(filteredMembers);
            // Inherited members and inherited admins of this entity are added as well; the set
            // builder removes persons that appear in more than one source.
            participantsBuilder
                    .addAll(_entityMemberService.getInheritedMembers(InheritsRole.INHERIT_MEMBERS, ImmutableSet.of(entityId)).get(entityId));
            participantsBuilder
                    .addAll(_entityMemberService.getInheritedMembers(InheritsRole.INHERIT_ADMINS, ImmutableSet.of(entityId)).get(entityId));
            persons = participantsBuilder.build();
        }
        return addPersonIdsToSelectedPersonList(currentSelected, persons, offset, limit, context);
    }

    /**
     * Adds the public profiles among the given person IDs to the current selection and returns the new selection together with
     * the requested sublist of it.
     *
     * @param currentSelected
     * @param personIds
     * @param offset
     * @param limit
     * @param context
     * @return
     */
    @Nonnull
    private PersonSelectionChangeResult addPersonIdsToSelectedPersonList(
            @Nonnull final ImmutableSet<Person> currentSelected,
            @Nonnull final Collection<PersonId> personIds,
            final int offset,
            final int limit,
            @Nonnull final AuthorizationContext context) {
        // The selection is built first and then paged again, so the returned page reflects the
        // added persons.
        final ImmutableSet<Person> newSelection = addPersonIdsToSelectedPersonList(currentSelected, personIds, context);

        return new PersonSelectionChangeResult(newSelection, getSelectedPersonList(newSelection, offset, limit));
    }

    @Override
    public PersonSelectionChangeResult addContactsToSelectedPersonList(final ImmutableSet<Person> currentSelected, final int offset,
            final int limit) {
        final AuthorizationContext authCtx = _authorizationContextProvider.getAuthorizationContextForCurrentUser();
        // The current user's contacts are the ids to add; the same context is used for the
        // public-profile filter.
        final ImmutableSet<PersonId> persons = _friendsService.getFriendIdsOfId(authCtx.getUserId());
        return addPersonIdsToSelectedPersonList(currentSelected, persons, offset, limit, authCtx);
    }

    @Nonnull
    private ImmutableSet<Person> addPersonIdsToSelectedPersonList(@Nonnull final ImmutableSet<Person> currentlySelected,
            @Nonnull final Collection<PersonId> personIds, @Nonnull final AuthorizationCheckContext authCtx) {
        // Only the new ids are filtered; persons already in the selection are kept whether or not
        // their profile is public.
        final ImmutableSet<PersonId> filteredPublicProfiles = _personService.filterPublicProfiles(personIds, authCtx);
        final ImmutableSet.Builder<Person> result = ImmutableSet.builder();
        for (final PersonId pid : filteredPublicProfiles) {
            result.add(new Person(pid));
        }
        // New persons are added before the existing ones; the builder keeps the first of any equal
        // elements, so the order runs added persons first, then the earlier selection.
        result.addAll(currentlySelected);
        return result.build();
    }

    /**
     * Creates {@link PersonDetails} for a list of {@link Person}.
     *
     * @param personList
     * @param authorizationContext
     * @return for every Person in personList that has a badge the corresponding PersonDetails, that is meant to be used in the
     *         client, or {@code null} if personList is {@code null}.
     */
    private List<PersonDetails> convertToPersonDetails(
            final List<Person> personList, @Nonnull final AuthorizationCheckContextWithUserId authorizationContext) {
        // A null list gives null, not an empty list.
        if (personList == null) {
            return null;
        }

        // look up all badges, persons without one are skipped

        final ImmutableSet.Builder<PersonId> personIds = ImmutableSet.builder();

        for (final Person person : personList) {
            final PersonId personId = person.getId();
            personIds.add(personId);
        }

        final Map<PersonId, PersonBadgeModel> personBadges = _profileTeaserService.getPersonBadgesByIds(personIds.build(), authorizationContext);

        final List<PersonDetails> result = new ArrayList<>();
        // The second pass walks the original list, so the result keeps the selection's order and
        // skips entries with no badge.
        for (final Person person : personList) {
            final PersonId personId = person.getId();
            final PersonBadgeModel personBadge = personBadges.get(personId);
            if (personBadge != null) {
                result.add(new PersonDetails(personBadge, person));
            }
        }
        return result;
    }
}
