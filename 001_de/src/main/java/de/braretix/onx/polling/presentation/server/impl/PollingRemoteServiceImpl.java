/*
 * Answers interval requests with the client polling interval from the Settings that Spring injects
 * through the constructor.
 */
package de.braretix.onx.polling.presentation.server.impl;

import com.ellebex.toro.admin.shared.server.superoperty.Settings;

import de.braretix.onx.polling.presentation.shared.PollingRemoteService;

import javax.annotation.ParametersAreNonnullByDefault;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
@ParametersAreNonnullByDefault
public class PollingRemoteServiceImpl implements PollingRemoteService
{
	private final Settings _settings;

	@Autowired
	public PollingRemoteServiceImpl(final Settings settings)
	{
		super();
		_settings = settings;
	}

	@Override
	public int getInterval()
	{
		// PollTimer reads this value as seconds and stops polling when it is zero or less.
		return _settings.getClientPollingInterval();
	}
}
