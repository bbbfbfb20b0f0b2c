/*
 * Client-side singleton token utility that plugs GWT query-string encoding and decoding, plus
 * warning logging, into the shared AbstractTokenUtil logic so history tokens can be built and
 * parsed in the browser. Parsing goes through a HistoryTokenParser bound to the singleton, and the
 * static helper forwards to the inherited implementation on that same instance.
 */
package de.braretix.onx.common.presentation.client;

import com.ellebex.toro.util.client.LoggingUtil;
import com.google.gwt.http.client.URL;

import de.braretix.onx.common.shared.util.AbstractTokenUtil;
import de.braretix.onx.common.shared.util.HistoryToken;
import de.braretix.onx.common.shared.util.HistoryTokenParser;
import de.braretix.onx.common.shared.util.TokenUtil;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public final class TokenUtilClient extends AbstractTokenUtil implements TokenUtil {
	/**
	 * The only instance, since the constructor is private; both parse and the static helper go
	 * through it.
	 */
	public static final TokenUtilClient INSTANCE = new TokenUtilClient();

	private TokenUtilClient() {
	}

	@Override
	public HistoryTokenParser parse(final String token) throws TokenParseException {
		// A new parser is created on each call and handed the singleton as its TokenUtil.
		return new HistoryTokenParser(INSTANCE).parse(token);
	}

	@Nonnull
	public static String createTokenWithDefaultParams(
			@Nonnull final HistoryToken tokenId, @Nonnull final String paramType,
			@Nullable final Object[] params, @Nullable final Object[] defaultParams) {
		return INSTANCE.createTokenWithDefaultParamsImpl(tokenId, paramType, params, defaultParams);
	}

	@Override
	protected String decodeURL(final String url) {
		return URL.decodeQueryString(url);
	}

	@Override
	protected String encodeURL(final String url) {
		return URL.encodeQueryString(url);
	}

	@Override
	protected void logWarn(final Object token, final String paramType) {
		LoggingUtil.warn(this, "Expected " + token + " parameters, but got " + paramType + " parameters. Ignoring additional parameter...");
	}
}
