/*
 * Keeps a snapshot of an IEntityVersion in plain fields so that it can be serialized. The copying
 * constructor reads each getter of the source once. After that, every interface getter returns its
 * stored field without going back to the source. getVersionString builds the display number from
 * the two stored version numbers.
 */
package de.braretix.onx.common.shared.model;

import com.ellebex.toro.common.shared.model.DateWithoutTimezone;

import de.braretix.onx.container.shared.model.EntityId;
import de.braretix.onx.container.shared.model.EntityVersionId;
import de.braretix.onx.container.shared.model.EntityVersionStatus;
import de.braretix.onx.container.shared.model.EntityVersionType;

import java.io.Serializable;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;

/**
 * A version of an entity in the release process: its number, kind and status, and the time span in
 * which it is valid.
 */
public class EntityVersionClientModel implements IEntityVersion, Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Only the copying constructor and deserialization set these fields, and there are no setters.
	 * The no-argument constructor leaves them at null and 0.
	 */
	private EntityVersionId _id;
	private EntityId _entityId;
	private PersonId _authorId;
	private int _majorVersion;
	private int _minorVersion;
	private EntityVersionType _versionType;
	private EntityVersionStatus _status;
	private DateWithoutTimezone _creationDate;
	private DateWithoutTimezone _releaseDate;
	private DateWithoutTimezone _expirationDate;
	private String _changeMessage;

	/** For GWT serialization only. */
	protected EntityVersionClientModel() {
	}

	/**
	 * A copy of the values of the given version.
	 */
	public EntityVersionClientModel(@Nonnull final IEntityVersion version) {
		_id = version.getId();
		_entityId = version.getEntityId();
		_authorId = version.getAuthorId();
		_majorVersion = version.getMajorVersion();
		_minorVersion = version.getMinorVersion();
		_versionType = version.getVersionType();
		_status = version.getStatus();
		_creationDate = version.getCreationDate();
		// The release date, expiration date and change message may be null (their getters are
		// @CheckForNull), and they are stored as given.
		_releaseDate = version.getReleaseDate();
		_expirationDate = version.getExpirationDate();
		_changeMessage = version.getChangeMessage();
	}

	@Override
	@Nonnull
	public EntityVersionId getId() {
		return _id;
	}

	@Override
	@Nonnull
	public EntityId getEntityId() {
		return _entityId;
	}

	@Override
	@Nonnull
	public PersonId getAuthorId() {
		return _authorId;
	}

	@Override
	public int getMajorVersion() {
		return _majorVersion;
	}

	@Override
	public int getMinorVersion() {
		return _minorVersion;
	}

	/** The version number as shown, e.g. {@code 1.2}. */
	@Nonnull
	public String getVersionString() {
		// Joins the two numbers with a dot and no padding: major 1 with minor 12 gives "1.12", and
		// major 2 with minor 0 gives "2.0".
		return _majorVersion + "." + _minorVersion;
	}

	@Override
	@Nonnull
	public EntityVersionType getVersionType() {
		return _versionType;
	}

	@Override
	@Nonnull
	public EntityVersionStatus getStatus() {
		return _status;
	}

	@Override
	@Nonnull
	public DateWithoutTimezone getCreationDate() {
		return _creationDate;
	}

	@Override
	@CheckForNull
	public DateWithoutTimezone getReleaseDate() {
		return _releaseDate;
	}

	@Override
	@CheckForNull
	public DateWithoutTimezone getExpirationDate() {
		return _expirationDate;
	}

	@Override
	@CheckForNull
	public String getChangeMessage() {
		return _changeMessage;
	}
}
