/*
 * Immutable bundle of what a print preview shows about one entity: name and URL, optional
 * duration, location and tags, four lists of links, an optional version, and attribute rows. The
 * constructor stores optional values exactly as passed, so a null argument comes back as null from
 * its getter and callers must check. Only the attribute list is normalised to empty.
 */
package de.braretix.onx.container.presentation.server.model;

import com.google.common.collect.ImmutableList;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public class EntityPrintPreviewInfo {

	private final String _name;
	private final String _url;

	private final String _duration;
	private final String _location;
	private final String _tags;

	/**
	 * The link lists are stored unchanged, so a null list stays distinct from an empty one.
	 */
	private final ImmutableList<EntityPrintPreviewLink> _assignedEntities;
	private final ImmutableList<EntityPrintPreviewLink> _admins;
	private final ImmutableList<EntityPrintPreviewLink> _coAdmins;

	private final ImmutableList<EntityPrintPreviewLink> _inheritedCoAdmins;

	private final EntityPrintPreviewVersion _version;

	private final ImmutableList<EntityPrintPreviewEntityAttribute> _attributes;

	public EntityPrintPreviewInfo(
			final String name,
			final String url,
			@Nullable final String duration,
			@Nullable final String location,
			@Nullable final String tags,
			@Nullable final ImmutableList<EntityPrintPreviewLink> assignedEntities,
			@Nullable final ImmutableList<EntityPrintPreviewLink> admins,
			@Nullable final ImmutableList<EntityPrintPreviewLink> coAdmins,
			@Nullable final ImmutableList<EntityPrintPreviewLink> inheritedCoAdmins,
			@Nullable final EntityPrintPreviewVersion version,
			@Nullable final ImmutableList<EntityPrintPreviewEntityAttribute> attributes
	) {
		_name = name;
		_url = url;
		_duration = duration;
		_location = location;
		_tags = tags;
		_assignedEntities = assignedEntities;
		_admins = admins;
		_coAdmins = coAdmins;
		_inheritedCoAdmins = inheritedCoAdmins;
		_version = version;
		// Only attributes gets a default: a null argument becomes ImmutableList.of(), which is why
		// getAttributes is @Nonnull while the link-list getters are @CheckForNull.
		_attributes = attributes != null ? attributes : ImmutableList.of();
	}

	@Nonnull
	public String getName() {
		return _name;
	}

	@Nonnull
	public String getUrl() {
		return _url;
	}

	@CheckForNull
	public String getDuration() {
		return _duration;
	}

	@CheckForNull
	public String getLocation() {
		return _location;
	}

	@CheckForNull
	public String getTags() {
		return _tags;
	}

	@CheckForNull
	public ImmutableList<EntityPrintPreviewLink> getAssignedEntities() {
		return _assignedEntities;
	}

	@CheckForNull
	public ImmutableList<EntityPrintPreviewLink> getAdmins() {
		return _admins;
	}

	@CheckForNull
	public ImmutableList<EntityPrintPreviewLink> getCoAdmins() {
		return _coAdmins;
	}

	@CheckForNull
	public ImmutableList<EntityPrintPreviewLink> getInheritedCoAdmins() {
		return _inheritedCoAdmins;
	}

	@CheckForNull
	public EntityPrintPreviewVersion getVersion() {
		return _version;
	}

	@Nonnull
	public ImmutableList<EntityPrintPreviewEntityAttribute> getAttributes() {
		return _attributes;
	}
}
