package de.braretix.onx.profile.business;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;

import de.braretix.onx.authorization.business.AuthorizationCheckContext;
import de.braretix.onx.authorization.business.ProfileReadRole;
import de.braretix.onx.common.business.InvalidIDException;
import de.braretix.onx.common.shared.model.BadgeField;
import de.braretix.onx.common.shared.model.ComponentModel;
import de.braretix.onx.common.shared.model.PersonId;
import de.braretix.onx.common.shared.model.action.Action;
import de.braretix.onx.common.shared.model.action.StaticAction;
import de.braretix.onx.common.shared.model.component.ComponentTypes;
import de.braretix.onx.container.shared.model.ComponentPosition;
import de.braretix.onx.container.shared.model.ComponentPositionConfig;
import de.braretix.onx.person.business.FriendsService;
import de.braretix.onx.person.business.PersonService;
import de.braretix.onx.person.model.DBPerson;
import de.braretix.onx.person.shared.model.PersonBadgeModel;
import de.braretix.onx.person.shared.model.PersonDetailsModel;
import de.braretix.onx.person.shared.model.PersonPopupModel;
import de.braretix.onx.person.shared.model.PersonTeaserModel;
import de.braretix.onx.person.shared.server.ProfileComponentInfo;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;
import javax.annotation.ParametersAreNonnullByDefault;

import org.springframework.beans.factory.ObjectProvider;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Builds what a viewer sees of persons: teasers, badges, popups and the profile details. A person
 * whose profile the viewer may not read gets a teaser without name ({@code visible} false); ids that
 * name no person (or a deleted one) are left out.
 */
@Service
@ParametersAreNonnullByDefault
public class ProfileTeaserService {

	/**
	 * The actions asked for on the details page. The viewer gets only those he may do, and only
	 * when the profile is visible to him.
	 */
	private static final ImmutableSet<Action> PROFILE_ACTIONS = ImmutableSet.<Action>of(StaticAction.PERSON_EDIT,
			StaticAction.PERSON_EDIT_IMAGE, StaticAction.PERSON_DELETE, StaticAction.PERSON_BLOCK,
			StaticAction.PERSON_ACTIVATE, StaticAction.PERSON_ADD_CONTACT, StaticAction.PERSON_REMOVE_CONTACT,
			StaticAction.PERSON_REMOVE_INVITATION, StaticAction.PROFILE_MODIFY_ACCOUNT_SETTINGS);

	private final PersonService _personService;
	/** The contact requests; a provider, as the friends service builds on this one. */
	private final ObjectProvider<FriendsService> _friendsService;

	@Autowired
	public ProfileTeaserService(final PersonService personService, final ObjectProvider<FriendsService> friendsService) {
		_personService = personService;
		_friendsService = friendsService;
	}

	/**
	 * The teasers of the persons, in the order of the ids; ids of no person are left out.
	 */
	@Nonnull
	public ImmutableMap<PersonId, PersonTeaserModel> getPersonTeasersByIds(final Iterable<PersonId> ids,
			final AuthorizationCheckContext authCtx) {
		// A LinkedHashMap keeps the order of the ids. A repeated id keeps its first position and
		// is stored once, so the result never has more entries than distinct ids.
		final Map<PersonId, PersonTeaserModel> teasers = new LinkedHashMap<>();
		for (final PersonId id : ids) {
			final PersonTeaserModel teaser = getPersonTeaserById(id, authCtx);
			if (teaser != null) {
				teasers.put(id, teaser);
			}
		}
		return ImmutableMap.copyOf(teasers);
	}

	/**
	 * The teaser of the person, null if no person has the id.
	 */
	@CheckForNull
	public PersonTeaserModel getPersonTeaserById(final PersonId id, final AuthorizationCheckContext authCtx) {
		final DBPerson person = _personService.getPersonById(id);
		return person == null ? null : getPersonTeaserModelByDBPerson(person, authCtx);
	}

	/**
	 * The teaser of the stored person as the viewer sees it.
	 */
	@Nonnull
	public PersonTeaserModel getPersonTeaserModelByDBPerson(final DBPerson person, final AuthorizationCheckContext authCtx) {
		// The read permission is checked before any field is read. A hidden teaser carries only
		// the id, so none of the person's data reaches the viewer.
		if (!authCtx.may(ProfileReadRole.of(person.getId()))) {
			return PersonTeaserModel.hidden(person.getId());
		}
		return new PersonTeaserModel(person.getId(), person.getFirstName(), person.getLastName(), person.getTitle(),
				person.getImage(), person.getLanguageId(), false, true, person.isActivated(), person.isBlocked());
	}

	/**
	 * The teasers with the full names, for the person fields of entities: the same as
	 * {@link #getPersonTeasersByIds(Iterable, AuthorizationCheckContext)}, the names being part of every
	 * visible teaser.
	 */
	@Nonnull
	public ImmutableMap<PersonId, PersonTeaserModel> getPersonTeaserForUserWithFullNames(final Iterable<PersonId> ids,
			final AuthorizationCheckContext authCtx) {
		// This gives exactly the result of getPersonTeasersByIds. A visible teaser already holds
		// first and last name, and a hidden one holds no name.
		return getPersonTeasersByIds(ids, authCtx);
	}

	/**
	 * The badges of the persons; the e-mail address is shown to the person himself and to those
	 * who may list all profiles.
	 */
	@Nonnull
	public ImmutableMap<PersonId, PersonBadgeModel> getPersonBadgesByIds(final Iterable<PersonId> ids,
			final AuthorizationCheckContext authCtx) {
		final ImmutableMap.Builder<PersonId, PersonBadgeModel> badges = ImmutableMap.builder();
		// Badges follow the order of the teasers and leave out the same ids. A hidden person still
		// gets a badge, but never an e-mail address.
		for (final Map.Entry<PersonId, PersonTeaserModel> e : getPersonTeasersByIds(ids, authCtx).entrySet()) {
			badges.put(e.getKey(), new PersonBadgeModel(e.getValue(), visibleEmail(e.getValue(), authCtx)));
		}
		return badges.build();
	}

	/**
	 * The details of the profile page.
	 *
	 * @throws InvalidIDException if no person has the id
	 */
	@Nonnull
	public PersonDetailsModel getPersonDetailsModelById(final PersonId id, final AuthorizationCheckContext authCtx)
			throws InvalidIDException {
		final PersonTeaserModel teaser = getPersonTeaserById(id, authCtx);
		if (teaser == null) {
			// The teaser is null only when no person has the id. A hidden person still gets
			// details, with an empty action set.
			throw new InvalidIDException("no person " + id);
		}
		// For a hidden profile no authorization check is made and no action is offered.
		final ImmutableSet<Action> may = teaser.isVisible() ? authCtx.may(id.asProfileId(), PROFILE_ACTIONS)
				: ImmutableSet.<Action>of();
		return new PersonDetailsModel(teaser, components(id, authCtx), may, hasInvitedViewer(id, authCtx));
	}

	/**
	 * The components of the profile page (setting {@code profile.components}: component type names), in their
	 * order in the middle of the page.
	 */
	@Nonnull
	private ImmutableList<ComponentModel> components(final PersonId id, final AuthorizationCheckContext authCtx) {
		final ImmutableList.Builder<ComponentModel> components = ImmutableList.builder();
		// An id with no component infos gives an empty list, and so a page without components.
		final List<ProfileComponentInfo> infos = _personService.getProfileComponentInfos(ImmutableSet.of(id), authCtx)
				.getOrDefault(id, ImmutableList.of());
		// The index i becomes the position in the center column. It starts at 0 and follows the
		// order of the infos, for example the third info gets position 2.
		for (int i = 0; i < infos.size(); i++) {
			components.add(new ComponentModel(new ComponentPositionConfig(ComponentTypes.valueOf(infos.get(i).getName(), null),
					ComponentPosition.CENTER, i, infos.get(i).isVisible(), ImmutableSet.of(), ImmutableSet.of(), null), null));
		}
		return components.build();
	}

	/**
	 * The popups of the persons with those of the required actions that the viewer may do.
	 */
	@Nonnull
	public ImmutableMap<PersonId, PersonPopupModel> getPersonPopupModelsByIds(final Iterable<PersonId> ids,
			final Set<? extends Action> requiredActions, final AuthorizationCheckContext authCtx) {
		final ImmutableMap.Builder<PersonId, PersonPopupModel> popups = ImmutableMap.builder();
		// Popups are built from the badges, so their e-mail rules hold here as well.
		for (final Map.Entry<PersonId, PersonBadgeModel> e : getPersonBadgesByIds(ids, authCtx).entrySet()) {
			// Deleted persons keep their badge but get no popup.
			if (e.getValue().isDeleted()) {
				continue;
			}
			// Of the required actions, the viewer gets only those he may do on this profile. A
			// hidden profile gets none.
			final ImmutableSet<Action> may = e.getValue().isVisible()
					? authCtx.may(e.getKey().asProfileId(), requiredActions) : ImmutableSet.<Action>of();
			popups.put(e.getKey(), new PersonPopupModel(e.getValue(), ImmutableList.<BadgeField>of(), may,
					hasInvitedViewer(e.getKey(), authCtx)));
		}
		return popups.build();
	}

	/** Whether the person has an open contact request to the viewer. */
	private boolean hasInvitedViewer(final PersonId id, final AuthorizationCheckContext authCtx) {
		// An anonymous viewer (null id) gives false without asking the friends service.
		final PersonId viewerId = authCtx.getUserId();
		// The provider is resolved at each call, not at construction.
		return viewerId != null && _friendsService.getObject().hasInvited(id, viewerId);
	}

	@CheckForNull
	private String visibleEmail(final PersonTeaserModel teaser, final AuthorizationCheckContext authCtx) {
		// The address is given only for a visible teaser, and then only to the person himself or
		// to a viewer who may do PROFILE_GET_ALL_IDS.
		if (!teaser.isVisible()
				|| !(teaser.getId().equals(authCtx.getUserId()) || authCtx.may(StaticAction.PROFILE_GET_ALL_IDS))) {
			return null;
		}
		// The person is read again here. If it is gone by now, the result is null.
		final DBPerson person = _personService.getPersonById(teaser.getId());
		return person == null ? null : person.getEmail();
	}
}
