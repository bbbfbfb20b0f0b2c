package de.braretix.onx.container.shared.model;

import java.io.Serializable;

import javax.annotation.Nonnull;

/**
 * Id of a tenant (one organisation on the platform). Its value is the tenant's key, as given in
 * the seed data and in login tokens.
 */
public final class TenantId implements Serializable {

	private static final long serialVersionUID = 1L;

	private String _id;

	/** For GWT serialization only. */
	@SuppressWarnings("unused")
	private TenantId() {
	}

	public TenantId(@Nonnull final String id) {
		// Null, empty and whitespace-only ids are rejected. Other ids are stored trimmed, so " t1
		// " and "t1" give equal TenantIds.
		if (id == null || id.trim().isEmpty()) {
			throw new IdParseException("empty tenant id");
		}
		_id = id.trim();
	}

	@Nonnull
	public String getId() {
		return _id;
	}

	/**
	 * The string form of the id, which {@link #TenantId(String)} reads back.
	 */
	@Nonnull
	public String asString() {
		return _id;
	}

	@Override
	public boolean equals(final Object obj) {
		// The trimmed values are compared case-sensitively, so "T1" and "t1" are different
		// tenants.
		return obj instanceof TenantId && ((TenantId) obj)._id.equals(_id);
	}

	@Override
	public int hashCode() {
		return _id.hashCode();
	}

	@Override
	public String toString() {
		return _id;
	}
}
