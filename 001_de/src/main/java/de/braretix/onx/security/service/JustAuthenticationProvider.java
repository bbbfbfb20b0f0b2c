package de.braretix.onx.security.service;

import org.springframework.security.authentication.AuthenticationProvider;

/**
 * An authentication provider of the platform: it turns an authentication request into an
 * authenticated {@link de.braretix.onx.security.model.JustConnectUser}, or returns {@code null} for
 * requests of a kind it does not handle.
 */
public interface JustAuthenticationProvider extends AuthenticationProvider {
}
