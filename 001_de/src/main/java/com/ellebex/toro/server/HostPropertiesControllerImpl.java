/*
 * Spring service that gives the client the host properties in the language of the current request,
 * plus the server's current time. The language is resolved from the servlet request bound to the
 * running call, so both lookups must happen while a request is being handled.
 */
package com.ellebex.toro.server;

import com.ellebex.toro.util.client.HostPropertiesController;

import de.braretix.onx.common.business.HostPropertiesService;
import de.braretix.onx.common.business.events.ServerEventHandler;
import de.braretix.onx.common.presentation.server.JucoLocaleResolver;
import de.braretix.onx.common.shared.model.HostPropertiesBean;

import java.util.Date;

import javax.annotation.ParametersAreNonnullByDefault;

import org.gwtwidgets.server.spring.ServletUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
@ParametersAreNonnullByDefault
public class HostPropertiesControllerImpl implements ServerEventHandler, HostPropertiesController {

	private final JucoLocaleResolver _localeResolver;
	private final HostPropertiesService _service;

	@Autowired
	public HostPropertiesControllerImpl(final JucoLocaleResolver localeResolver,
			final HostPropertiesService service) {
		_localeResolver = localeResolver;
		_service = service;
	}


	@Override
	public HostPropertiesBean getHostPropertiesBean() {
		// The language is taken from the request tied to the current thread, so calling this
		// outside request handling has no request to read.
		return _service.getHostPropertiesForLocale(_localeResolver.resolveLanguage(ServletUtils.getRequest()));
	}

	@Override
	public Date getServerDate() {
		// A new Date each call, taken from the server clock and not the client's.
		return new Date();
	}

}
