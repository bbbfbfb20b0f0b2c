/*
 * Serves the persons kept in the PersonStore to the other services, to the authorization (roles,
 * tenant, language) and to the Spring Security sign-in, which looks a person up by e-mail address.
 * Besides the store it holds two in-memory maps, the one-time login codes and the stored e-mail
 * notification settings, and it reads the mailed-link codes from the AccountCodeStore. A login
 * code must come from generateLoginCode before acceptTerms, which uses it up. Deleting a person
 * removes him from the store and from both maps. Most changes first load the person through
 * getPersonByIdNotNull, so an unknown id fails before anything is saved.
 */
package de.braretix.onx.person.business.impl;

import com.ellebex.toro.admin.shared.server.superoperty.Settings;
import com.ellebex.toro.common.shared.model.InvalidIdServiceException;
import com.ellebex.toro.common.shared.model.NotLoggedInException;
import com.google.common.base.Splitter;
import com.google.common.base.Strings;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;
import com.google.common.eventbus.Subscribe;

import de.braretix.onx.authorization.business.AuthorizationCheckContext;
import de.braretix.onx.authorization.business.PersonAuthorizationSource;
import de.braretix.onx.authorization.business.PersonRole;
import de.braretix.onx.authorization.business.ProfileReadRole;
import de.braretix.onx.common.business.events.ServerEventHandler;
import de.braretix.onx.common.shared.model.PersonId;
import de.braretix.onx.common.shared.model.ValidatableException;
import de.braretix.onx.common.shared.model.ValidationError;
import de.braretix.onx.common.shared.model.action.StaticAction;
import de.braretix.onx.container.shared.model.TenantId;
import de.braretix.onx.events.PersonAuthenticatedEvent;
import de.braretix.onx.person.business.PersonReadWriteDataService;
import de.braretix.onx.person.business.PersonService;
import de.braretix.onx.person.model.DBPerson;
import de.braretix.onx.person.shared.model.DBAccountSettings;
import de.braretix.onx.person.shared.model.DBEmailNotificationSettings;
import de.braretix.onx.person.shared.model.EmailNotificationSettingsBean;
import de.braretix.onx.person.shared.model.PersonRolesClientTranslation;
import de.braretix.onx.person.shared.server.ProfileComponentInfo;
import de.braretix.onx.person.shared.server.model.ProfileItem;
import de.braretix.onx.process.business.model.AccountActivationResult;
import de.braretix.onx.security.SecurityUtils;

import java.security.SecureRandom;
import java.util.Base64;
import java.util.Date;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.security.core.userdetails.UserDetails;
import org.springframework.security.core.userdetails.UserDetailsService;
import org.springframework.security.core.userdetails.UsernameNotFoundException;
import org.springframework.stereotype.Service;

/**
 * The persons over the {@link PersonStore}: the look-ups of the services, the person data that the
 * authorization needs, and the look-up of the sign-in by e-mail address. It records each sign-in.
 */
@Service
@ParametersAreNonnullByDefault
public class PersonServiceImpl implements PersonService, PersonReadWriteDataService, PersonAuthorizationSource,
		UserDetailsService, ServerEventHandler {

	/**
	 * 24 random bytes give exactly 32 URL-safe Base64 characters: 24 is a multiple of 3, so no
	 * padding would be needed anyway.
	 */
	private static final int LOGIN_CODE_BYTES = 24;

	private final PersonStore _store;
	private final Settings _settings;
	private final SecureRandom _random = new SecureRandom();
	/**
	 * At most one open code per person: a newer code replaces the older one, a matching
	 * acceptTerms removes it, and so does deleting the person.
	 */
	private final Map<PersonId, String> _loginCodes = new ConcurrentHashMap<>();
	private final AccountCodeStore _codes;
	/**
	 * Holds only what saveEmailNotificationSettings stored; persons without an entry get defaults
	 * in getEmailNotificationSettingsByPersonIds.
	 */
	private final Map<PersonId, EmailNotificationSettingsBean> _emailNotificationSettings = new ConcurrentHashMap<>();
	private final ImmutableList<String> _profileComponents;

	/**
	 * @param store the persons
	 * @param settings the platform settings
	 * @param codes the codes of the mailed links (activation, new e-mail address)
	 * @param profileComponents the components of every profile (names of component types), comma separated (setting
	 *        {@code profile.components})
	 */
	@Autowired
	public PersonServiceImpl(final PersonStore store, final Settings settings, final AccountCodeStore codes,
			@Value("${profile.components:PROFILE_FRIENDS}") final String profileComponents) {
		_store = store;
		_settings = settings;
		_codes = codes;
		// Blanks around names and empty entries are dropped, e.g. " PROFILE_FRIENDS, ,X" becomes
		// [PROFILE_FRIENDS, X]; an empty setting gives no components.
		_profileComponents = ImmutableList.copyOf(Splitter.on(',').trimResults().omitEmptyStrings().split(profileComponents));
	}

	@CheckForNull
	@Override
	public DBPerson getPersonById(final PersonId personId) {
		return _store.getById(personId);
	}

	@Nonnull
	@Override
	public DBPerson getPersonByIdNotNull(final PersonId personId) {
		final DBPerson person = _store.getById(personId);
		if (person == null) {
			throw new InvalidIdServiceException("No person " + personId);
		}
		return person;
	}

	@Nonnull
	@Override
	public String generateLoginCode(final PersonId personId) {
		// Fails with InvalidIdServiceException for an unknown id, so no code is ever stored for a
		// person who does not exist.
		getPersonByIdNotNull(personId);
		final byte[] bytes = new byte[LOGIN_CODE_BYTES];
		_random.nextBytes(bytes);
		final String code = Base64.getUrlEncoder().withoutPadding().encodeToString(bytes);
		_loginCodes.put(personId, code);
		return code;
	}

	@Override
	public void acceptTerms(final PersonId personId, final String loginCode) {
		final DBPerson person = getPersonByIdNotNull(personId);
		// The two-argument remove only succeeds when the stored code equals the given one; a wrong
		// code leaves the current code open, a right one is consumed, so a second call with the
		// same code fails.
		if (!_loginCodes.remove(personId, loginCode)) {
			throw new IllegalArgumentException("Invalid login code for " + personId);
		}
		person.setTermsAccepted(Boolean.TRUE);
		_store.save(person);
	}

	@CheckForNull
	@Override
	public ImmutableSet<PersonRole> getRoles(final PersonId personId, @Nullable final TenantId tenantId) {
		final DBPerson person = _store.getById(personId);
		// Null means no roles: unknown person, blocked person, or a person of another tenant than
		// the one asked for; a null tenantId skips the tenant comparison.
		if (person == null || person.isBlocked()
				|| (tenantId != null && !tenantId.equals(person.getTenantId()))) {
			return null;
		}
		return person.getRoles();
	}

	@CheckForNull
	@Override
	public TenantId getTenantId(final PersonId personId) {
		final DBPerson person = _store.getById(personId);
		return person == null ? null : person.getTenantId();
	}

	@Nonnull
	@Override
	public String getLanguage(final PersonId personId) {
		final DBPerson person = _store.getById(personId);
		// Falls back to the platform default both for an unknown person and for one who has set no
		// language.
		return person != null && person.getLanguageId() != null ? person.getLanguageId() : _settings.defaultLanguage();
	}

	/**
	 * The sign-in with e-mail address and password looks the person up here.
	 *
	 * @throws UsernameNotFoundException when no person has the e-mail address
	 */
	@Nonnull
	@Override
	public UserDetails loadUserByUsername(final String email) {
		// The address is used as the Spring Security user name.
		final DBPerson person = _store.getByEmail(email);
		if (person == null) {
			throw new UsernameNotFoundException("No person with this e-mail address");
		}
		return SecurityUtils.getJustConnectUser(person);
	}

	/**
	 * Records the time of the sign-in with the person.
	 *
	 * @param event the sign-in
	 */
	@Subscribe
	public void onPersonAuthenticated(final PersonAuthenticatedEvent event) {
		// The person may have been deleted since signing in; then nothing is recorded.
		final DBPerson person = _store.getById(event.getPersonId());
		if (person != null) {
			person.setLastLogin(new Date());
			_store.save(person);
		}
	}

	@Nonnull
	@Override
	public ImmutableMap<PersonId, DBPerson> getPersonsByIds(final Set<PersonId> personIds) {
		final ImmutableMap.Builder<PersonId, DBPerson> persons = ImmutableMap.builder();
		// Copying into an ImmutableSet iterates a snapshot and fails with NullPointerException on
		// a null id; ids without a person are skipped, so the map can be smaller than the set.
		for (final PersonId id : ImmutableSet.copyOf(personIds)) {
			final DBPerson person = _store.getById(id);
			if (person != null) {
				persons.put(id, person);
			}
		}
		return persons.build();
	}

	@CheckForNull
	@Override
	public ProfileItem getProfileItemByPersonId(final PersonId personId) {
		final DBPerson person = _store.getById(personId);
		return person == null ? null : new ProfileItem(person);
	}

	@Nonnull
	@Override
	public DBAccountSettings getAccountSettingsByPersonId(final PersonId personId) {
		final DBPerson person = getPersonByIdNotNull(personId);
		// The waiting address is the value of the person's open NEW_MAIL code, or null when no
		// mail change is pending.
		return new DBAccountSettings(personId, person.getEmail(),
				_codes.findByPerson(personId, AccountCodeStore.Purpose.NEW_MAIL).map(AccountCodeStore.Code::getValue)
						.orElse(null));
	}

	@Override
	public void setPersonBlocked(final PersonId personId, final boolean blocked, final AuthorizationCheckContext authCtx) {
		// The permission check comes before the self-block rule and before the existence check;
		// only blocking oneself is refused, unblocking oneself is not.
		authCtx.check(personId.asProfileId(), StaticAction.PERSON_BLOCK);
		if (blocked && personId.equals(authCtx.getUserId())) {
			throw new ValidatableException(ImmutableMap.of("person.blocked",
					ImmutableList.of(new ValidationError("blockSelf", "You cannot block your own account."))));
		}
		final DBPerson person = getPersonByIdNotNull(personId);
		person.setBlocked(blocked);
		_store.save(person);
	}

	@Override
	public void setAccountActivated(final PersonId personId, final boolean activated,
			final AuthorizationCheckContext authCtx) {
		authCtx.check(personId.asProfileId(), StaticAction.PERSON_ACTIVATE);
		final DBPerson person = getPersonByIdNotNull(personId);
		person.setActivated(activated);
		_store.save(person);
	}

	@Override
	public void updateImage(final PersonId personId, @Nullable final String image) {
		final DBPerson person = getPersonByIdNotNull(personId);
		person.setImage(image);
		_store.save(person);
	}

	@Nonnull
	@Override
	public AccountActivationResult activateAccount(final String activationToken) {
		// take removes the token even when the person is blocked or gone, so each link works at
		// most once; a blocked person stays inactive and needs a new activation mail after
		// unblocking.
		final Optional<AccountCodeStore.Code> code = _codes.take(activationToken, AccountCodeStore.Purpose.ACTIVATION);
		final DBPerson person = code.isPresent() ? _store.getById(code.get().getPersonId()) : null;
		if (person == null) {
			return AccountActivationResult.ERROR;
		}
		if (person.isBlocked()) {
			return AccountActivationResult.ACCOUNT_BLOCKED;
		}
		person.setActivated(true);
		_store.save(person);
		return AccountActivationResult.READY_FOR_LOGIN;
	}

	@Override
	public boolean activateNewMail(final String code) {
		final Optional<AccountCodeStore.Code> found = _codes.take(code, AccountCodeStore.Purpose.NEW_MAIL);
		final DBPerson person = found.isPresent() ? _store.getById(found.get().getPersonId()) : null;
		// found.get() is reached only when person is non-null, which requires the code to be
		// present.
		if (person == null || found.get().getValue() == null) {
			return false;
		}
		// Same monitor that RegistrationService holds while checking an address and saving a new
		// person, so the address check and the save here cannot interleave with a registration.
		synchronized (_store) {
			final DBPerson holder = _store.getByEmail(found.get().getValue());
			// The address already belonging to this person himself is not a conflict.
			if (holder != null && !holder.getId().equals(person.getId())) {
				return false;
			}
			person.setEmail(found.get().getValue());
			_store.save(person);
		}
		return true;
	}

	@Nonnull
	@Override
	public ImmutableSet<PersonId> filterPublicProfiles(final Collection<PersonId> personIds,
			final AuthorizationCheckContext authCtx) {
		final ImmutableSet.Builder<PersonId> visible = ImmutableSet.builder();
		for (final PersonId id : personIds) {
			final DBPerson person = _store.getById(id);
			// A person is listed only if he exists, is activated, is not blocked and the user
			// holds the profile read role for him; the result keeps the order of the input,
			// without duplicates.
			if (person != null && person.isActivated() && !person.isBlocked() && authCtx.may(ProfileReadRole.of(id))) {
				visible.add(id);
			}
		}
		return visible.build();
	}

	@Override
	public void deleteOtherPerson(final PersonId personId, final AuthorizationCheckContext authCtx) {
		authCtx.check(personId.asProfileId(), StaticAction.ADMIN_PERSON_DELETE_WITHOUT_PASSWORD);
		// delete checks that the person exists only after the permission check.
		delete(personId);
	}

	@Override
	public void deleteOwnPerson(final AuthorizationCheckContext authCtx) {
		final PersonId userId = authCtx.getUserId();
		if (userId == null) {
			// No user id means nobody is signed in.
			throw new NotLoggedInException("not logged in");
		}
		authCtx.check(userId.asProfileId(), StaticAction.PERSON_DELETE);
		delete(userId);
	}

	private void delete(final PersonId personId) {
		getPersonByIdNotNull(personId);
		// The store goes first, then the in-memory maps, so no notification settings or login code
		// outlive the person.
		_store.remove(personId);
		_emailNotificationSettings.remove(personId);
		_loginCodes.remove(personId);
	}

	@Override
	public void changeLanguageForUser(final PersonId personId, final String languageCode) {
		final DBPerson person = getPersonByIdNotNull(personId);
		// Blank input becomes null, e.g. "  " clears the language and getLanguage then returns the
		// platform default.
		person.setLanguageId(Strings.emptyToNull(languageCode.trim()));
		_store.save(person);
	}

	@Override
	public void saveEmailNotificationSettings(final DBEmailNotificationSettings settings,
			final boolean chatEmailNotificationEnabled, final AuthorizationCheckContext authCtx) {
		authCtx.check(settings.getPersonId().asProfileId(), StaticAction.PROFILE_MODIFY_ACCOUNT_SETTINGS);
		getPersonByIdNotNull(settings.getPersonId());
		// The visibility flag is the platform setting at save time;
		// getEmailNotificationSettingsByPersonIds ignores the stored flag and reads the current
		// one.
		_emailNotificationSettings.put(settings.getPersonId(), new EmailNotificationSettingsBean(settings.getPersonId(),
				_settings.isEmailNotificationsVisible(), settings.isEmailNotificationConcernMe(),
				chatEmailNotificationEnabled));
	}

	@Nonnull
	@Override
	public ImmutableMap<PersonId, EmailNotificationSettingsBean> getEmailNotificationSettingsByPersonIds(
			final Set<PersonId> personIds) {
		final ImmutableMap.Builder<PersonId, EmailNotificationSettingsBean> result = ImmutableMap.builder();
		for (final PersonId id : ImmutableSet.copyOf(personIds)) {
			if (_store.getById(id) != null) {
				final EmailNotificationSettingsBean stored = _emailNotificationSettings.get(id);
				// Without a stored entry "concerns me" defaults to true and chat notification to
				// the platform's chat setting; e.g. chat disabled on the platform gives (visible,
				// true, false).
				result.put(id, new EmailNotificationSettingsBean(id, _settings.isEmailNotificationsVisible(),
						stored == null || stored.isEmailNotificationConcernMe(),
						stored == null ? _settings.isChatEnabled() : stored.isChatEmailNotificationEnabled()));
			}
		}
		return result.build();
	}

	@Nonnull
	@Override
	public ImmutableMap<PersonId, List<ProfileComponentInfo>> getProfileComponentInfos(final Set<PersonId> personIds,
			final AuthorizationCheckContext authCtx) {
		final ImmutableMap.Builder<PersonId, List<ProfileComponentInfo>> result = ImmutableMap.builder();
		for (final PersonId id : ImmutableSet.copyOf(personIds)) {
			if (_store.getById(id) != null) {
				// Computed once per person, so all of his components are either all visible or all
				// hidden.
				final boolean visible = authCtx.may(ProfileReadRole.of(id));
				result.put(id, _profileComponents.stream().map(name -> new ProfileComponentInfo(name, visible))
						.collect(ImmutableList.toImmutableList()));
			}
		}
		return result.build();
	}

	@Override
	public int getActiveUserCount() {
		// Active means activated and not blocked, see isActive.
		return (int) _store.getAll().stream().filter(PersonServiceImpl::isActive).count();
	}

	@Override
	public int getTotalUserCount() {
		return _store.getAll().size();
	}

	@Nonnull
	@Override
	public List<PersonId> getAllPersonIds(final boolean onlyActive, final int offset, final int limit) {
		// Negative offset or limit counts as 0, so a negative limit gives an empty page; offset 10
		// and limit 5 give the 11th to the 15th matching person in the order of getAll.
		return _store.getAll().stream().filter(p -> !onlyActive || isActive(p)).skip(Math.max(0, offset))
				.limit(Math.max(0, limit)).map(DBPerson::getId).collect(ImmutableList.toImmutableList());
	}

	@Nonnull
	@Override
	public PersonRolesClientTranslation getRolesTranslation(final String locale) {
		// Any locale starting with "de" in any case, e.g. "de-AT" or "DE_ch", gets German names;
		// all others get English. Locale.ROOT keeps the lowercasing independent of the server's
		// locale.
		final boolean german = locale.toLowerCase(Locale.ROOT).startsWith("de");
		final Map<String, String> names = new HashMap<>();
		names.put(PersonRole.USER.name(), german ? "Benutzer" : "User");
		names.put(PersonRole.ADMIN.name(), "Administrator");
		names.put(PersonRole.SUPERADMIN.name(), german ? "Superadministrator" : "Super administrator");
		return new PersonRolesClientTranslation(names);
	}

	@Nonnull
	@Override
	public String getAnnotatedNameWithLocale(@Nullable final DBPerson person, final String locale) {
		if (person == null) {
			return "";
		}
		final boolean german = locale.toLowerCase(Locale.ROOT).startsWith("de");
		// Blocked takes precedence: a person who is blocked and also not activated is marked only
		// as blocked.
		if (person.isBlocked()) {
			return person.getFullName() + (german ? " (gesperrt)" : " (blocked)");
		}
		if (!person.isActivated()) {
			return person.getFullName() + (german ? " (inaktiv)" : " (inactive)");
		}
		return person.getFullName();
	}

	private static boolean isActive(final DBPerson person) {
		return person.isActivated() && !person.isBlocked();
	}
}
