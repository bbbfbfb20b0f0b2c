/*
 * Resolves, at construction, every localized caption a print preview needs and keeps each one as a
 * fixed string. The captions come from three sources obtained through ServerLocalizedMessages: the
 * generic preview messages, the constants for one entity type, and the version constants. An
 * instance is therefore tied to the locale behind the messages it was given and to one entity
 * type, so a new instance is needed when either changes.
 */
package de.braretix.onx.container.presentation.server.model;

import de.braretix.onx.common.business.ServerLocalizedMessages;
import de.braretix.onx.container.server.i18n.EntityPrintPreviewMessages;
import de.braretix.onx.container.shared.i18n.EntityConstants;
import de.braretix.onx.container.shared.i18n.EntityVersionConstants;
import de.braretix.onx.container.shared.model.EntityType;

import javax.annotation.Nonnull;
import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public class EntityPrintPreviewLabels {

	private final String _header;
	private final String _platformLogo;

	private final String _printPreviewOf;
	private final String _title;

	private final String _duration;
	private final String _location;

	private final String _version;
	private final String _releaseDate;
	private final String _expirationDate;
	private final String _processStatus;

	private final String _tags;

	private final String _assignedEntities;

	private final String _admins;
	private final String _coAdmins;

	private final String _inheritedCoAdmins;

	/**
	 * All lookups happen here, so the getters only return stored strings and never call the
	 * message sources again.
	 */
	public EntityPrintPreviewLabels(
			final ServerLocalizedMessages messages,
			final EntityType entityType) {
		final EntityPrintPreviewMessages previewMessages = messages.entityPrintPreviewMessages();
		// Only these constants depend on entityType, so the duration, location, tags,
		// assigned-entity and admin captions can differ per type, while the header and version
		// captions cannot.
		final EntityConstants entityConstants = messages.entityConstants(entityType);
		final EntityVersionConstants versionConstants = messages.entityVersionConstants();

		_header = previewMessages.header();
		_platformLogo = previewMessages.platformLogo();

		_printPreviewOf = previewMessages.printPreviewOf();
		_title = previewMessages.titleLabel();

		_duration = entityConstants.duration();
		_location = entityConstants.location();

		_version = versionConstants.version();
		_releaseDate = versionConstants.releaseDate();
		_expirationDate = versionConstants.expirationDate();
		// This caption is grouped with the version captions but is taken from the preview
		// messages, not from the version constants.
		_processStatus = previewMessages.processStatus();

		_tags = entityConstants.tags();

		_assignedEntities = entityConstants.assignedToEntites();

		_admins = entityConstants.admin();
		_coAdmins = entityConstants.coAdmins();

		// Field and getter refer to inherited co-admins, but the text comes from the
		// inheritedAdmins constant.
		_inheritedCoAdmins = entityConstants.inheritedAdmins();
	}

	@Nonnull
	public String getHeader() {
		return _header;
	}

	@Nonnull
	public String getPlatformLogo() {
		return _platformLogo;
	}

	@Nonnull
	public String getPrintPreviewOf() {
		return _printPreviewOf;
	}

	@Nonnull
	public String getTitle() {
		return _title;
	}

	@Nonnull
	public String getDuration() {
		return _duration;
	}

	@Nonnull
	public String getLocation() {
		return _location;
	}

	@Nonnull
	public String getVersion() {
		return _version;
	}

	@Nonnull
	public String getReleaseDate() {
		return _releaseDate;
	}

	@Nonnull
	public String getExpirationDate() {
		return _expirationDate;
	}

	@Nonnull
	public String getProcessStatus() {
		return _processStatus;
	}

	@Nonnull
	public String getTags() {
		return _tags;
	}

	@Nonnull
	public String getAssignedEntities() {
		return _assignedEntities;
	}

	@Nonnull
	public String getAdmins() {
		return _admins;
	}

	@Nonnull
	public String getCoAdmins() {
		return _coAdmins;
	}

	@Nonnull
	public String getInheritedCoAdmins() {
		return _inheritedCoAdmins;
	}
}
