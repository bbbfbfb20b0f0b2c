package de.braretix.onx.document.server.model;

import java.io.Serializable;

import javax.annotation.Nonnull;

/**
 * A token that lets a link reach one document without a session (for example the thumbnail of a post's
 * attachment in the mobile app); its string form is what the link carries.
 */
public final class DocumentAccessTokenId implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Must not be null, because equals and hashCode dereference it.
	 */
	private final String _token;

	public DocumentAccessTokenId(@Nonnull final String token) {
		_token = token;
	}

	@Override
	public boolean equals(final Object obj) {
		// Equality and hash go by the token string alone, so a token rebuilt from a link finds the
		// same map entry.
		return obj instanceof DocumentAccessTokenId && ((DocumentAccessTokenId) obj)._token.equals(_token);
	}

	@Override
	public int hashCode() {
		return _token.hashCode();
	}

	/** The token as a link carries it. */
	@Override
	public String toString() {
		return _token;
	}
}
