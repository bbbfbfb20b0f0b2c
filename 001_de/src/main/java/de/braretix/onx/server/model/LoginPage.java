package de.braretix.onx.server.model;

import com.google.common.base.Joiner;
import com.google.common.collect.ImmutableMap;
import com.google.common.escape.Escaper;
import com.google.common.net.UrlEscapers;

import java.util.Map;

import javax.annotation.Nonnull;
import javax.annotation.ParametersAreNonnullByDefault;

/**
 * The pages of the login front end ({@code /login}, a single page app) that the account flows lead
 * to; a page is a route in the fragment, e.g. {@code /login#requestNewPassword}.
 */
@ParametersAreNonnullByDefault
public enum LoginPage {
	REQUEST_ACCOUNT_ACTIVATION("requestActivation"),
	ACCOUNT_ACTIVATION_SUCCEED("activationSucceeded"),
	ACCOUNT_ACTIVATION_BLOCKED("activationBlocked"),
	ACCOUNT_ACTIVATION_FAILURE("activationFailed"),
	NEW_MAIL("newMailConfirmed"),
	NEW_MAIL_FAILURE("newMailFailed"),
	REQUEST_NEW_PASSWORD("requestNewPassword"),
	SET_NEW_PASSWORD("setNewPassword"),
	SET_NEW_PASSWORD_ACCOUNT_BLOCKED("setNewPasswordAccountBlocked"),
	SET_NEW_PASSWORD_ACCOUNT_INEXISTENT("setNewPasswordAccountInexistent"),
	SET_NEW_PASSWORD_EXPIRED("setNewPasswordExpired"),
	SET_NEW_PASSWORD_INVALID("setNewPasswordInvalid"),
	REGISTRATION("registration"),
	REGISTRATION_INVALID_HASH("registrationInvalidHash");

	/**
	 * The route and its values stay in the fragment, which the browser does not send to the
	 * server.
	 */
	private static final String LOGIN_PATH = "/login#";
	/**
	 * Form escaping turns a space into '+' and escapes '&', '=' and '#', so a value cannot break
	 * the route.
	 */
	private static final Escaper ESCAPER = UrlEscapers.urlFormParameterEscaper();

	private final String _route;

	LoginPage(final String route) {
		_route = route;
	}

	/** @return the address of the page */
	@Nonnull
	public String getUrl() {
		return getUrl(ImmutableMap.of());
	}

	/**
	 * @param attributes values the page reads, e.g. an invitation code
	 * @return the address of the page with the values as parameters of the route
	 */
	@Nonnull
	public String getUrl(final Map<String, String> attributes) {
		if (attributes.isEmpty()) {
			// Without values there is no '?', e.g. "/login#requestNewPassword".
			return LOGIN_PATH + _route;
		}
		final StringBuilder url = new StringBuilder(LOGIN_PATH).append(_route).append('?');
		// The values follow the map's order. E.g. {code: "a b&c"} on REGISTRATION gives
		// "/login#registration?code=a+b%26c".
		Joiner.on('&').appendTo(url, attributes.entrySet().stream()
				.map(e -> ESCAPER.escape(e.getKey()) + "=" + ESCAPER.escape(e.getValue())).iterator());
		return url.toString();
	}
}
