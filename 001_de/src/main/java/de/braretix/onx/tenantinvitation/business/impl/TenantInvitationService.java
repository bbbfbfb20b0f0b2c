/*
 * Creates invitations with random codes, keeps them in a concurrent map keyed by code, and on
 * check returns the invitation or throws PermissionDeniedException. Expiry is fixed at creation as
 * the clock's time plus the validity, and each check compares it against the same clock.
 */
package de.braretix.onx.tenantinvitation.business.impl;

import com.ellebex.toro.common.shared.model.PermissionDeniedException;

import de.braretix.onx.container.shared.model.TenantId;
import de.braretix.onx.tenantinvitation.model.TenantInvitation;

import java.security.SecureRandom;
import java.time.Clock;
import java.time.Duration;
import java.time.Instant;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;
import javax.annotation.ParametersAreNonnullByDefault;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

/**
 * Keeps the invitations to register with a tenant (in memory) and checks their codes.
 */
@Service
@ParametersAreNonnullByDefault
public class TenantInvitationService {

	private static final SecureRandom RANDOM = new SecureRandom();

	private final Map<String, TenantInvitation> _invitations = new ConcurrentHashMap<>();
	private final Duration _validity;
	private final Clock _clock;

	/**
	 * @param validDays how long an invitation can be used
	 */
	@Autowired
	public TenantInvitationService(@Value("${tenantInvitation.validDays:14}") final int validDays) {
		this(Duration.ofDays(validDays), Clock.systemUTC());
	}

	/**
	 * Takes the duration and clock directly, so a fixed clock can drive expiry checks.
	 */
	TenantInvitationService(final Duration validity, final Clock clock) {
		_validity = validity;
		_clock = clock;
	}

	/**
	 * Makes a new invitation to the tenant.
	 */
	@Nonnull
	public TenantInvitation createTenantInvitation(final TenantId tenantId) {
		final byte[] bytes = new byte[16];
		RANDOM.nextBytes(bytes);
		final StringBuilder code = new StringBuilder();
		for (final byte b : bytes) {
			// Each byte gives two lowercase hex digits, negative bytes included, so the 16 bytes
			// make a 32-character code.
			code.append(String.format("%02x", b));
		}
		final TenantInvitation invitation = new TenantInvitation(code.toString(), tenantId,
				_clock.instant().plus(_validity));
		_invitations.put(invitation.getCode(), invitation);
		return invitation;
	}

	/**
	 * The invitation of the code.
	 *
	 * @throws PermissionDeniedException if the code is unknown or expired
	 */
	@Nonnull
	public TenantInvitation checkTenantInvitationCode(@CheckForNull final String code) {
		// Trimming lets a code with surrounding spaces still match; a null code counts as unknown.
		final TenantInvitation invitation = code == null ? null : _invitations.get(code.trim());
		if (invitation == null) {
			throw new PermissionDeniedException("unknown tenant invitation");
		}
		// Refused from the expiry instant on: created at time T with 14 days, a check at exactly T
		// plus 14 days throws.
		if (!_clock.instant().isBefore(invitation.getExpiresAt())) {
			throw new PermissionDeniedException("tenant invitation expired");
		}
		return invitation;
	}
}
