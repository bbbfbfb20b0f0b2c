package de.braretix.onx.authorization.business;

import javax.annotation.Nonnull;

/**
 * Gives the language of the user, for texts made on the server.
 */
public interface AuthorizationContextWithLocale {

	/**
	 * The language code of the user ("de", "en", ...).
	 */
	@Nonnull
	String getLocale();
}
