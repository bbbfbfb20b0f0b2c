package de.braretix.onx.license.shared.model;

import com.ellebex.toro.common.shared.model.DateWithoutTimezone;

import java.io.Serializable;

import javax.annotation.CheckForNull;
import javax.annotation.Nullable;

/**
 * The licence as the administration shows it: domains ({@code null}: unlicensed), expiry
 * ({@code null}: none), the users it allows ({@link Integer#MAX_VALUE}: unlimited) and the active
 * users.
 */
public class LicenseInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String _domains;
	private DateWithoutTimezone _expiry;
	private int _maxUserLicense;
	private int _usedUserLicense;

	/** for GWT serialisation only */
	@Deprecated
	LicenseInfo() {
	}

	/**
	 * As LicenseServiceImpl fills it, maxUserLicense is Integer.MAX_VALUE for unlimited and 0 when
	 * no licence loaded. usedUserLicense counts activated, unblocked persons.
	 */
	public LicenseInfo(@Nullable final String domains, @Nullable final DateWithoutTimezone expiry,
			final int maxUserLicense, final int usedUserLicense) {
		_domains = domains;
		_expiry = expiry;
		_maxUserLicense = maxUserLicense;
		_usedUserLicense = usedUserLicense;
	}

	@CheckForNull
	public String getDomains() {
		return _domains;
	}

	@CheckForNull
	public DateWithoutTimezone getExpiry() {
		return _expiry;
	}

	public int getMaxUserLicense() {
		return _maxUserLicense;
	}

	public int getUsedUserLicense() {
		return _usedUserLicense;
	}
}
