package de.braretix.onx.authorization.business;

/**
 * Authorization of a user whose language is known.
 */
public interface AuthorizationCheckContextWithLocale extends AuthorizationCheckContext, AuthorizationContextWithLocale {
}
