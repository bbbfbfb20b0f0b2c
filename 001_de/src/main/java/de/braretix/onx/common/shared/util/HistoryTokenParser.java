package de.braretix.onx.common.shared.util;

import de.braretix.onx.common.shared.model.LongId;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;

/**
 * Reads one history token {@code token.param1.param2#hash} (see {@link AbstractTokenUtil}): first its parts as
 * text ({@link #parse(String)}), then its parameters in the types its handler declares
 * ({@link #resolveTypedParams(String, Object[])}).
 */
@ParametersAreNonnullByDefault
public final class HistoryTokenParser {

	private final AbstractTokenUtil _tokenUtil;

	@Nullable
	private String _tokenName;

	@Nullable
	private HistoryToken _token;

	@Nonnull
	private List<TokenParam> _params = Collections.emptyList();

	@Nullable
	private String _hash;

	public HistoryTokenParser(final AbstractTokenUtil tokenUtil) {
		_tokenUtil = tokenUtil;
	}

	/**
	 * Reads the given token (with or without leading {@code #}).
	 *
	 * @return this parser
	 * @throws TokenUtil.TokenParseException if the token is empty
	 */
	@Nonnull
	public HistoryTokenParser parse(@Nullable final String token) throws TokenUtil.TokenParseException {
		if (token == null) {
			throw new TokenUtil.TokenParseException("no token");
		}
		// Only one leading '#' is dropped, so a token that starts with two keeps the second one in
		// the rest.
		String rest = token.startsWith("#") ? token.substring(1) : token;
		// Only the first HASH splits; any later one stays in the hash, so "a.1#x" plus more text
		// after a second HASH all becomes the hash.
		final int hashIndex = rest.indexOf(AbstractTokenUtil.HASH);
		if (hashIndex > -1) {
			final String hash = rest.substring(hashIndex + 1);
			// A HASH with nothing after it gives a null hash, the same as no HASH at all.
			_hash = hash.isEmpty() ? null : hash;
			rest = rest.substring(0, hashIndex);
		} else {
			_hash = null;
		}
		// This is checked after the hash is cut off, so a token that holds only a hash part fails
		// here too.
		if (rest.isEmpty()) {
			throw new TokenUtil.TokenParseException("empty token");
		}
		// split always returns at least one element, so parts.get(0) always exists.
		final List<String> parts = split(rest);
		_tokenName = parts.get(0);
		_token = HistoryToken.fromString(_tokenName);
		final List<TokenParam> params = new ArrayList<TokenParam>();
		for (int i = 1; i < parts.size(); i++) {
			final String raw = parts.get(i);
			// Empty parameters stay null and are not decoded: "a..2" gives the parameters [null,
			// "2"].
			params.add(new TokenParam(raw.isEmpty() ? null : _tokenUtil.decodeURL(raw)));
		}
		_params = Collections.unmodifiableList(params);
		return this;
	}

	@Nonnull
	private static List<String> split(final String text) {
		final List<String> parts = new ArrayList<String>();
		int start = 0;
		int index;
		// Unlike String.split, this keeps empty parts, trailing ones included, and reads SEPARATOR
		// as plain text: "a.1." gives ["a", "1", ""].
		while ((index = text.indexOf(AbstractTokenUtil.SEPARATOR, start)) > -1) {
			parts.add(text.substring(start, index));
			start = index + 1;
		}
		parts.add(text.substring(start));
		return parts;
	}

	/** @return the read token, null for a name this client doesn't know */
	@CheckForNull
	public HistoryToken getToken() {
		return _token;
	}

	/** @return the name of the token as it stands */
	@CheckForNull
	public String getTokenName() {
		return _tokenName;
	}

	/** @return the parameters as text */
	@Nonnull
	public List<TokenParam> getParams() {
		return _params;
	}

	/** @return the part after {@code #}, null for none */
	@CheckForNull
	public String getHash() {
		return _hash;
	}

	/**
	 * Types the parameters: one per letter of {@code paramTypes}, an empty or missing one taking its default (or
	 * null); surplus parameters are dropped with a warning.
	 *
	 * @throws TokenUtil.TokenParseException if a parameter doesn't fit its type
	 */
	@Nonnull
	public TokenUtil.TokenIdAndParams resolveTypedParams(final String paramTypes, @Nullable final Object[] defaultParams)
			throws TokenUtil.TokenParseException {
		// Surplus parameters are only logged; the loop below reads no more than
		// paramTypes.length() of them.
		if (_params.size() > paramTypes.length()) {
			_tokenUtil.logWarn(Integer.valueOf(paramTypes.length()), String.valueOf(_params.size()));
		}
		final List<Object> typed = new ArrayList<Object>();
		for (int i = 0; i < paramTypes.length(); i++) {
			// A missing parameter passes null to typed(), the same as an empty one.
			final String raw = i < _params.size() ? _params.get(i).asString() : null;
			Object value = _tokenUtil.typed(paramTypes.charAt(i), raw);
			// The default is used only where typed() gave null; defaultParams may be shorter than
			// paramTypes.
			if (value == null && defaultParams != null && i < defaultParams.length) {
				value = asType(paramTypes.charAt(i), defaultParams[i]);
			}
			typed.add(value);
		}
		return new TokenUtil.TokenIdAndParams(_token, typed, _hash);
	}

	/** A default of a handler in the type of its letter (an enum or id as String or Long). */
	@CheckForNull
	private static Object asType(final char type, @Nullable final Object value) {
		// This check comes before the 'S' check, so a LongId default becomes a Long even under the
		// letter 'S'.
		if (value instanceof LongId) {
			return Long.valueOf(((LongId) value).getId());
		}
		if (type == 'S' && value != null && !(value instanceof String)) {
			return value.toString();
		}
		return value;
	}

	/**
	 * One parameter of a token as text.
	 */
	public static final class TokenParam {

		@Nullable
		private final String _value;

		public TokenParam(@Nullable final String value) {
			_value = value;
		}

		/** @return the text, null if the parameter is empty */
		@CheckForNull
		public String asString() {
			return _value;
		}

		/**
		 * @return the number, null if the parameter is empty
		 * @throws NumberFormatException if it is no number
		 */
		@CheckForNull
		public Long asLong() {
			return _value == null ? null : Long.valueOf(Long.parseLong(_value));
		}

		@Override
		public String toString() {
			return String.valueOf(_value);
		}
	}
}
