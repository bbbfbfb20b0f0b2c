package de.braretix.onx.common.business;

import de.braretix.onx.common.shared.model.HostPropertiesBean;

import javax.annotation.Nonnull;

/**
 * Gives the settings of the installation that the web client needs.
 */
public interface HostPropertiesService {

	/**
	 * The settings, with texts in the given language.
	 */
	@Nonnull
	HostPropertiesBean getHostPropertiesForLocale(@Nonnull String locale);
}
