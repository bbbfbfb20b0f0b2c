package de.braretix.context.api.business;

import com.google.common.collect.ImmutableList;

import de.braretix.context.api.model.ContextApp;
import de.braretix.context.api.model.JustContext;
import de.braretix.jwtfilter.verifier.JwtVerifier;
import de.braretix.onx.authorization.business.AuthorizationContext;

import java.util.Collections;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import javax.annotation.Nonnull;
import javax.annotation.ParametersAreNonnullByDefault;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.stereotype.Service;
import org.springframework.web.client.RestTemplate;

/**
 * The context of the signed-in user, from the outside context service (setting {@code just.context.api.url}): the
 * apps available to the user ({@code GET /v1/appConfig/availableApps?client=WEB}). The service is called as the user,
 * with a token signed with the key of the sign-in.
 */
@Service
@ParametersAreNonnullByDefault
public class JustContextService {

	/**
	 * The token serves only the one call below, so it expires one minute after it is made.
	 */
	private static final long TOKEN_LIFETIME_MILLIS = TimeUnit.MINUTES.toMillis(1);

	private final String _contextApiUrl;
	private final JwtVerifier _jwtVerifier;
	private final RestTemplate _restTemplate = new RestTemplate();

	/**
	 * @param contextApiUrl the address of the context service's API
	 * @param jwtVerifier signs the token of the calls
	 */
	@Autowired
	public JustContextService(@Value("${just.context.api.url}") final String contextApiUrl,
			final JwtVerifier jwtVerifier) {
		// Drops one trailing slash so that joining the path below gives a single slash; "…/api/"
		// becomes "…/api".
		_contextApiUrl = contextApiUrl.replaceAll("/$", "");
		_jwtVerifier = jwtVerifier;
	}

	/**
	 * @param authCtx the signed-in user
	 * @return the user's context with the apps available to the user
	 */
	@Nonnull
	public JustContext getContext(final AuthorizationContext authCtx) {
		// The profile id is both the token's user and the profile id of the returned context.
		final String profileId = authCtx.getUserId().asProfileId().asString();
		final HttpHeaders headers = new HttpHeaders();
		// The expiry is now plus 60000 ms. The claims map is empty.
		headers.setBearerAuth(_jwtVerifier.create(profileId, new Date(System.currentTimeMillis() + TOKEN_LIFETIME_MILLIS),
				Collections.emptyMap()));
		// An error status makes exchange throw. An empty body gives null and so no apps. A null
		// entry in the array makes copyOf throw.
		final ContextApp[] apps = _restTemplate.exchange(_contextApiUrl + "/v1/appConfig/availableApps?client=WEB",
				HttpMethod.GET, new HttpEntity<>(headers), ContextApp[].class).getBody();
		return new JustContext(profileId, authCtx.getLocale(),
				apps == null ? ImmutableList.of() : ImmutableList.copyOf(apps));
	}
}
