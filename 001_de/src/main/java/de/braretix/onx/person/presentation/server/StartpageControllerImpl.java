package de.braretix.onx.person.presentation.server;

import com.ellebex.toro.admin.shared.server.superoperty.Settings;
import com.google.common.collect.ImmutableListMultimap;

import de.braretix.onx.authorization.business.SessionAuthorizationContextProvider;
import de.braretix.onx.container.shared.model.ComponentPosition;
import de.braretix.onx.person.presentation.shared.StartpageController;
import de.braretix.onx.person.shared.model.BirthdaysStartpageComponent;
import de.braretix.onx.person.shared.model.startpage.StartpageComponent;
import de.braretix.onx.person.shared.model.startpage.StartpageModel;
import de.braretix.onx.workstream.shared.model.WorkstreamStartpageComponent;

import javax.annotation.Nonnull;
import javax.annotation.ParametersAreNonnullByDefault;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Server side of StartpageController: the start page of the logged in user shows the news stream in
 * the centre and, where the platform shows birthdays, the contacts' upcoming birthdays on the right.
 */
@Service
@ParametersAreNonnullByDefault
public class StartpageControllerImpl implements StartpageController {

	private final SessionAuthorizationContextProvider _authorizationContextProvider;
	private final Settings _settings;

	@Autowired
	public StartpageControllerImpl(final SessionAuthorizationContextProvider authorizationContextProvider,
			final Settings settings) {
		_authorizationContextProvider = authorizationContextProvider;
		_settings = settings;
	}

	@Nonnull
	@Override
	public StartpageModel startpageForPerson() {
		// only for a logged in user; throws otherwise
		_authorizationContextProvider.getAuthorizationContextForCurrentUser();
		// CENTER always holds the workstream. TOP_RIGHT holds the birthdays only while the setting
		// is on, so every model has at least one component.
		final ImmutableListMultimap.Builder<ComponentPosition, StartpageComponent> components = ImmutableListMultimap
				.builder();
		components.put(ComponentPosition.CENTER, new WorkstreamStartpageComponent());
		// Read on each call, so the value in force when the page loads decides.
		if (_settings.getShowBirthdaysOnStartPage()) {
			components.put(ComponentPosition.TOP_RIGHT, new BirthdaysStartpageComponent());
		}
		return new StartpageModel(components.build());
	}
}
