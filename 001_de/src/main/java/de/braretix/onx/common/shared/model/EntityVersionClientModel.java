package de.braretix.onx.common.shared.model;

import de.braretix.onx.container.shared.model.EntityVersionType;
import de.braretix.onx.container.shared.model.ReleaseProcessStatus;

import java.io.Serializable;
import java.util.Date;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * A version of an entity in the release process: its number, kind and status, and the time span in
 * which it is valid.
 */
public class EntityVersionClientModel implements Serializable {

	private static final long serialVersionUID = 1L;

	private String _versionString;
	private EntityVersionType _versionType;
	private ReleaseProcessStatus _status;
	private Date _releaseDate;
	private Date _expirationDate;

	/** For GWT serialization only. */
	protected EntityVersionClientModel() {
	}

	/**
	 * @param versionString the version number as shown, e.g. {@code 1.2}
	 * @param versionType the kind of version
	 * @param status where the version stands in the release process
	 * @param releaseDate from when the version is valid
	 * @param expirationDate until when the version is valid
	 */
	public EntityVersionClientModel(@Nonnull final String versionString, @Nonnull final EntityVersionType versionType,
			@Nonnull final ReleaseProcessStatus status, @Nullable final Date releaseDate, @Nullable final Date expirationDate) {
		_versionString = versionString;
		_versionType = versionType;
		_status = status;
		_releaseDate = releaseDate;
		_expirationDate = expirationDate;
	}

	@Nonnull
	public String getVersionString() {
		return _versionString;
	}

	@Nonnull
	public EntityVersionType getVersionType() {
		return _versionType;
	}

	@Nonnull
	public ReleaseProcessStatus getStatus() {
		return _status;
	}

	@CheckForNull
	public Date getReleaseDate() {
		return _releaseDate;
	}

	@CheckForNull
	public Date getExpirationDate() {
		return _expirationDate;
	}
}
