package de.braretix.onx.common.shared.util;

import de.braretix.onx.common.shared.model.LongId;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;

/**
 * The writing and reading of history tokens {@code token.param1.param2#hash} shared by client and server; the
 * subclass supplies the URL coding of its side. A parameter type string has one letter per parameter:
 * {@code L} long (or a {@code LongId}), {@code S} String, {@code B} Boolean.
 */
@ParametersAreNonnullByDefault
public abstract class AbstractTokenUtil implements TokenUtil {

	/** Separates the token and its parameters. */
	public static final char SEPARATOR = '.';

	/** Starts the hash (the anchor within the page) of a token. */
	public static final char HASH = '#';

	/**
	 * @param params        the parameters, in the order of {@code paramType}; surplus ones are dropped
	 * @param defaultParams values written only where the parameter differs from them (may be null)
	 * @return the history token, without leading {@code #}
	 */
	@Nonnull
	public String createTokenWithDefaultParamsImpl(final HistoryToken tokenId, final String paramType,
			@Nullable final Object[] params, @Nullable final Object[] defaultParams) {
		final String encoded = encodeTokenParams(paramType, params, defaultParams);
		// With no written parameter the token stands alone, e.g. "entity" rather than "entity.".
		return encoded.isEmpty() ? tokenId.getToken() : tokenId.getToken() + SEPARATOR + encoded;
	}

	/**
	 * Writes the parameters as the part of a token after its name: each URL-encoded, separated by
	 * {@link #SEPARATOR}; a parameter equal to its default or null stays empty, empty ones at the end are left out.
	 */
	@Nonnull
	public String encodeTokenParams(final String paramType, @Nullable final Object[] params,
			@Nullable final Object[] defaultParams) {
		if (params == null) {
			return "";
		}
		int count = params.length;
		// Parameters beyond the letters of paramType are reported and dropped; they never reach
		// the token.
		if (count > paramType.length()) {
			logWarn(Integer.valueOf(paramType.length()), String.valueOf(count));
			count = paramType.length();
		}
		final String[] values = new String[count];
		// This is the index of the last written parameter, and everything after it is left out.
		// With type LLL, [5, null, null] gives "5" and [null, 7] gives ".7".
		int last = -1;
		for (int i = 0; i < count; i++) {
			final Object param = params[i];
			// A default array shorter than params means the later parameters have no default.
			final Object defaultParam = defaultParams != null && i < defaultParams.length ? defaultParams[i] : null;
			// Both null and a value equal to its default are written as empty. When read back they
			// become null, not the default.
			if (param == null || isSame(param, defaultParam)) {
				values[i] = "";
			} else {
				values[i] = encode(asText(param));
				last = i;
			}
		}
		final StringBuilder result = new StringBuilder();
		for (int i = 0; i <= last; i++) {
			if (i > 0) {
				result.append(SEPARATOR);
			}
			result.append(values[i]);
		}
		return result.toString();
	}

	/**
	 * Converts a raw parameter of a token to the type of its letter.
	 *
	 * @return the typed value, null for an empty raw value
	 * @throws TokenParseException if the value doesn't fit the type
	 */
	@CheckForNull
	protected Object typed(final char type, @Nullable final String raw) throws TokenParseException {
		// An empty raw value reads as null whatever its letter, so an omitted default comes back
		// as null.
		if (raw == null || raw.isEmpty()) {
			return null;
		}
		switch (type) {
			case 'L':
				try {
					return Long.valueOf(Long.parseLong(raw));
				} catch (final NumberFormatException e) {
					throw new TokenParseException("not a number: " + raw);
				}
			case 'S':
				return raw;
			case 'B':
				// Besides true and false, 1 and 0 are accepted. Any other text fails rather than
				// reading as false.
				if ("true".equals(raw) || "1".equals(raw)) {
					return Boolean.TRUE;
				}
				if ("false".equals(raw) || "0".equals(raw)) {
					return Boolean.FALSE;
				}
				throw new TokenParseException("not a boolean: " + raw);
			default:
				throw new TokenParseException("unknown parameter type " + type);
		}
	}

	@Nonnull
	private static String asText(final Object param) {
		// A LongId is written as its bare number, so it reads back under the letter L.
		if (param instanceof LongId) {
			return String.valueOf(((LongId) param).getId());
		}
		return String.valueOf(param);
	}

	private static boolean isSame(final Object param, @Nullable final Object defaultParam) {
		// Values are compared as text, so Long 5 and a LongId of 5 match. A null default never
		// matches.
		return defaultParam != null && asText(param).equals(asText(defaultParam));
	}

	@Nonnull
	private String encode(final String value) {
		// the separator itself must not stand in a parameter
		return encodeURL(value).replace(".", "%2E");
	}

	/** Decodes one URL-encoded parameter. */
	protected abstract String decodeURL(String url);

	/** URL-encodes one parameter. */
	protected abstract String encodeURL(String url);

	/** Reports that more parameters were given or found than the token declares. */
	protected abstract void logWarn(Object token, String paramType);

}
