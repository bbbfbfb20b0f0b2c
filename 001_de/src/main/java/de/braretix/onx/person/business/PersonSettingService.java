package de.braretix.onx.person.business;

import com.ellebex.toro.account.shared.model.settings.Birthday;
import com.google.common.base.Splitter;
import com.google.common.base.Strings;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;

import de.braretix.onx.appswitcher.shared.model.AppId;
import de.braretix.onx.common.shared.model.PersonId;
import de.braretix.onx.person.shared.model.settings.PersonSettings;
import de.braretix.onx.searchnew.shared.model.SearchTextBoxFilterId;

import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;

import org.springframework.stereotype.Service;

/**
 * The personal settings of the users, kept in memory: a map of named text values per person (as the
 * settings API reads and writes them, among them the birthday) and the default search filter of the
 * search box.
 */
@Service
@ParametersAreNonnullByDefault
public class PersonSettingService {

	/** Setting: the role whose view of multi wikis is shown by default. */
	public static final String MULTI_WIKI_DEFAULT_VIEW_ROLE = "multiWikiDefaultViewRole";
	/** Setting: whether the power bar is used ("true"/"false"). */
	public static final String POWER_BAR = "powerBar";
	/** Setting: the birthday, {@code yyyy-MM-dd} or {@code MM-dd} without the year. */
	public static final String BIRTHDAY = "birthday";
	/** Setting: the apps of the mobile home screen, comma separated app ids. */
	public static final String HOME_SCREEN_APPS = "homeScreenApps";

	/**
	 * Both maps are concurrent because requests of several users read and write them at once. A
	 * person's inner map is also concurrent.
	 */
	private final Map<PersonId, Map<String, String>> _settings = new ConcurrentHashMap<>();
	private final Map<PersonId, SearchTextBoxFilterId> _defaultSearchFilters = new ConcurrentHashMap<>();

	/**
	 * The settings of the person; defaults where he has set nothing.
	 */
	@Nonnull
	public PersonSettings getSettings(final PersonId personId) {
		final Map<String, String> raw = getRawSettings(personId);
		// A missing or unparsable power bar value reads as false. Only "true", in any case, turns
		// it on.
		return new PersonSettings(_defaultSearchFilters.get(personId), raw.get(MULTI_WIKI_DEFAULT_VIEW_ROLE),
				Boolean.parseBoolean(raw.get(POWER_BAR)));
	}

	/**
	 * Sets the role whose view of multi wikis the person sees by default; null removes it.
	 */
	public void setMultiWikiDefaultViewRole(final PersonId personId, @Nullable final String role) {
		put(personId, MULTI_WIKI_DEFAULT_VIEW_ROLE, role);
	}

	/**
	 * Sets the filter the person's search box starts with.
	 *
	 * @return the settings after the change
	 */
	@Nonnull
	public PersonSettings setDefaultSearchFilterForPerson(final PersonId personId, final SearchTextBoxFilterId filterId) {
		_defaultSearchFilters.put(personId, filterId);
		return getSettings(personId);
	}

	/**
	 * Sets whether the person uses the power bar.
	 */
	public void setPowerBarSetting(final boolean enabled, final PersonId personId) {
		put(personId, POWER_BAR, Boolean.toString(enabled));
	}

	/**
	 * All named settings of the person, sorted by name.
	 */
	@Nonnull
	public ImmutableMap<String, String> getRawSettings(final PersonId personId) {
		final Map<String, String> raw = _settings.get(personId);
		// The TreeMap sorts the names, and the copy keeps that order. The result is a snapshot
		// that later changes do not touch.
		return raw == null ? ImmutableMap.<String, String>of() : ImmutableMap.copyOf(new TreeMap<>(raw));
	}

	/**
	 * Changes the named settings of the person; a null value leaves the setting as it is, an empty
	 * one removes it.
	 *
	 * @return all settings after the change
	 */
	@Nonnull
	public ImmutableMap<String, String> setRawSettings(final PersonId personId, final Map<String, String> settings) {
		for (final Map.Entry<String, String> e : settings.entrySet()) {
			// Null names and null values are skipped. An empty value still reaches put, which
			// removes the setting.
			if (e.getKey() != null && e.getValue() != null) {
				put(personId, e.getKey(), e.getValue());
			}
		}
		return getRawSettings(personId);
	}

	/**
	 * The apps the person put on the mobile home screen, empty if he has not chosen.
	 */
	@Nonnull
	public Optional<ImmutableList<AppId>> getHomeScreenApps(final PersonId personId) {
		final String apps = getRawSettings(personId).get(HOME_SCREEN_APPS);
		if (apps == null) {
			return Optional.empty();
		}
		// "a, ,b" gives [a, b]. A stored value is never empty, but one of only commas gives an
		// empty list, not an empty Optional.
		return Optional.of(Splitter.on(',').trimResults().omitEmptyStrings().splitToStream(apps).map(AppId::new)
				.collect(ImmutableList.toImmutableList()));
	}

	/**
	 * The person's birthday from his settings, null if he gives none (or none that reads as a date).
	 */
	@CheckForNull
	public Birthday getBirthday(final PersonId personId) {
		final String value = getRawSettings(personId).get(BIRTHDAY);
		if (value == null) {
			return null;
		}
		// "1990-05-17" gives 17, 5 and 1990, passed in this order. "05-17" gives 17, 5 and no
		// year. Any other number of parts gives null.
		final List<String> parts = Splitter.on('-').splitToList(value.trim());
		try {
			if (parts.size() == 3) {
				return new Birthday(Integer.parseInt(parts.get(2)), Integer.parseInt(parts.get(1)),
						Integer.valueOf(parts.get(0)));
			}
			if (parts.size() == 2) {
				return new Birthday(Integer.parseInt(parts.get(1)), Integer.parseInt(parts.get(0)), null);
			}
		} catch (final IllegalArgumentException e) {
			return null;
		}
		return null;
	}

	private void put(final PersonId personId, final String name, @CheckForNull final String value) {
		// The person's map is created even when the value only removes a setting.
		final Map<String, String> raw = _settings.computeIfAbsent(personId, k -> new ConcurrentHashMap<>());
		// Null and empty both remove the setting, so a stored value is never empty.
		if (Strings.isNullOrEmpty(value)) {
			raw.remove(name);
		} else {
			raw.put(name, value);
		}
	}
}
