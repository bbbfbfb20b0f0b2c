package de.braretix.context.api.model;

import com.google.common.collect.ImmutableList;

import javax.annotation.Nonnull;
import javax.annotation.ParametersAreNonnullByDefault;

/**
 * The context of the signed-in user that the main page hands to the browser ({@code window.justContext}): the user's
 * profile id, language and the apps that the context service makes available.
 */
@ParametersAreNonnullByDefault
public class JustContext {

	private final String _profileId;
	private final String _locale;
	private final ImmutableList<ContextApp> _availableApps;

	/**
	 * @param profileId the user's profile id
	 * @param locale the user's language
	 * @param availableApps the apps available to the user
	 */
	public JustContext(final String profileId, final String locale, final ImmutableList<ContextApp> availableApps) {
		// No checks are made here: the non-null getters rely on the callers passing non-null
		// values, as the package default requires.
		_profileId = profileId;
		_locale = locale;
		_availableApps = availableApps;
	}

	@Nonnull
	public String getProfileId() {
		return _profileId;
	}

	@Nonnull
	public String getLocale() {
		return _locale;
	}

	@Nonnull
	public ImmutableList<ContextApp> getAvailableApps() {
		return _availableApps;
	}
}
