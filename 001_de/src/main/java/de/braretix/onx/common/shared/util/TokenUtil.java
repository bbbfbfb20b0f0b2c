package de.braretix.onx.common.shared.util;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;

/**
 * Reads history tokens: {@code token.param1.param2#hash}, the parameters URL-encoded. The client's implementation
 * is {@code TokenUtilClient}.
 */
@ParametersAreNonnullByDefault
public interface TokenUtil {

	/**
	 * Splits a history token (with or without its leading {@code #}) into token, raw parameters and hash.
	 *
	 * @throws TokenParseException if the token is empty
	 */
	@Nonnull
	HistoryTokenParser parse(String token) throws TokenParseException;

	/**
	 * A history token that can't be read.
	 */
	class TokenParseException extends Exception {

		private static final long serialVersionUID = 1L;

		public TokenParseException() {
		}

		public TokenParseException(@Nonnull final String message) {
			super(message);
		}
	}

	/**
	 * A read history token with its parameters typed as its handler declares them (Long, String or Boolean; null
	 * where the token holds none and the handler gives no default).
	 */
	final class TokenIdAndParams implements Serializable {

		private static final long serialVersionUID = 1L;

		@Nullable
		private final HistoryToken _tokenId;

		@Nonnull
		private final List<Object> _params;

		@Nullable
		private final String _hash;

		public TokenIdAndParams(@Nullable final HistoryToken tokenId, final List<?> params, @Nullable final String hash) {
			_tokenId = tokenId;
			// The list is copied, so later changes to the caller's list do not show here.
			_params = Collections.unmodifiableList(new ArrayList<Object>(params));
			_hash = hash;
		}

		/** @return the token, null for a token this client doesn't know */
		@CheckForNull
		public HistoryToken getTokenId() {
			return _tokenId;
		}

		/** @return the typed parameters, one per type letter of the handler */
		@Nonnull
		public List<?> getParams() {
			return _params;
		}

		/** @return the part after {@code #}, null for none */
		@CheckForNull
		public String getHash() {
			return _hash;
		}

		/** @return the parameter at the given position, null if there is none */
		@CheckForNull
		public Object getParam(final int index) {
			// Only an index past the end gives null; a negative index makes get() throw.
			return index < _params.size() ? _params.get(index) : null;
		}

		/** @return the Long parameter at the given position, null if there is none */
		@CheckForNull
		public Long getLong(final int index) {
			// The casts throw ClassCastException when the parameter at the index has another type
			// than asked for.
			return (Long) getParam(index);
		}

		/** @return the String parameter at the given position, null if there is none */
		@CheckForNull
		public String getString(final int index) {
			return (String) getParam(index);
		}

		/** @return the Boolean parameter at the given position, null if there is none */
		@CheckForNull
		public Boolean getBoolean(final int index) {
			return (Boolean) getParam(index);
		}

		/**
		 * @throws IllegalArgumentException if the token holds no such parameter
		 */
		public long longParam(final int index) {
			return required(getLong(index), index).longValue();
		}

		/**
		 * @throws IllegalArgumentException if the token holds no such parameter
		 */
		public int intParam(final int index) {
			// This is a plain narrowing cast: unlike Numbers.longToInt, a Long outside the int
			// range wraps without an error.
			return (int) longParam(index);
		}

		/**
		 * @throws IllegalArgumentException if the token holds no such parameter
		 */
		@Nonnull
		public String stringParam(final int index) {
			return required(getString(index), index);
		}

		/**
		 * @return the Boolean parameter at the given position, false if there is none
		 */
		public boolean booleanParam(final int index) {
			final Boolean value = getBoolean(index);
			// A missing parameter and false give the same result.
			return value != null && value.booleanValue();
		}

		@Nonnull
		private <T> T required(@Nullable final T value, final int index) {
			if (value == null) {
				throw new IllegalArgumentException("Parameter " + index + " missing in token " + _tokenId);
			}
			return value;
		}

		@Override
		public boolean equals(@Nullable final Object obj) {
			if (!(obj instanceof TokenIdAndParams)) {
				return false;
			}
			final TokenIdAndParams other = (TokenIdAndParams) obj;
			// The tokens are compared with ==, so equal objects need the same HistoryToken
			// instance.
			return _tokenId == other._tokenId && _params.equals(other._params) && Objects.equals(_hash, other._hash);
		}

		@Override
		public int hashCode() {
			return Objects.hash(_tokenId, _params, _hash);
		}

		@Override
		public String toString() {
			// For example "X[1, a]#h"; an unknown token shows as "null[...]".
			return _tokenId + _params.toString() + (_hash == null ? "" : "#" + _hash);
		}
	}
}
