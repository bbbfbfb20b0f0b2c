package de.braretix.onx.tenantinvitation.model;

import de.braretix.onx.container.shared.model.TenantId;

import java.time.Instant;

import javax.annotation.Nonnull;
import javax.annotation.ParametersAreNonnullByDefault;

/**
 * An invitation to register with a tenant: whoever knows the code may register as a new user of
 * the tenant until the invitation expires.
 */
@ParametersAreNonnullByDefault
public final class TenantInvitation {

	/**
	 * All fields are final and set once, so an invitation never changes after it is made; the code
	 * is its key in the service.
	 */
	private final String _code;
	private final TenantId _tenantId;
	private final Instant _expiresAt;

	public TenantInvitation(final String code, final TenantId tenantId, final Instant expiresAt) {
		_code = code;
		_tenantId = tenantId;
		_expiresAt = expiresAt;
	}

	/** The code of the invitation link. */
	@Nonnull
	public String getCode() {
		return _code;
	}

	/** The tenant the invitation is for. */
	@Nonnull
	public TenantId getTenantId() {
		return _tenantId;
	}

	/** From this time on the code is refused. */
	@Nonnull
	public Instant getExpiresAt() {
		return _expiresAt;
	}
}
