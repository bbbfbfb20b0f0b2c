/*
 * Holds what a search result badge shows of an entity and serves it through the EntityBadge
 * interface. setInfo copies most fields at once from an EntityInfo. The visible flag, app, icon,
 * slideshow image, dates, time zone and location can be set no other way, while linked entities,
 * the child flag and the version come only from their own setters. Lists are copied in and out, so
 * neither callers nor readers share the badge's list.
 */
package de.braretix.onx.searchnew.shared.model;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;

import com.google.common.collect.ImmutableList;

import com.ellebex.toro.common.shared.model.DateWithoutTimezone;

import de.braretix.onx.appswitcher.shared.model.CoreApp;
import de.braretix.onx.common.shared.model.EntityVersionClientModel;
import de.braretix.onx.common.shared.model.TimeZone;
import de.braretix.onx.container.shared.model.EntityId;
import de.braretix.onx.container.shared.model.EntityBadge;
import de.braretix.onx.container.shared.model.EntityInfo;
import de.braretix.onx.container.shared.model.EntityMemberWorkflow;
import de.braretix.onx.container.shared.model.EntityType;

/**
 * The search result badge of an entity.
 */
public class EntitySearchResultBadgeModel extends SearchResultBadgeModel<EntityId, EntitySearchResultBadgeModel>
		implements EntityBadge {

	private EntityMemberWorkflow _memberWorkflow;

	/**
	 * A Boolean, not a boolean, so null can mean the child state was not determined.
	 */
	private Boolean _hasChildren;

	/**
	 * Starts empty, so getLinkedEntities gives an empty list, never null, before setLinkedEntities
	 * runs.
	 */
	private ArrayList<EntityInfo> _linkedEntities = new ArrayList<>();

	private EntityVersionClientModel _version;


	private EntityId _id;
	private EntityType _type;
	private String _logo;

	/**
	 * Primitive, so it reads false until setInfo copies the info's flag.
	 */
	private boolean _visible;
	private CoreApp _app;
	private String _icon;
	private String _slideshowImage;
	private DateWithoutTimezone _startAt;
	private DateWithoutTimezone _endAt;
	private TimeZone _timeZone;
	private String _location;

	@Override
	public <R> R visit(final SearchResultBadgeVisitor<R> visitor) {
		return visitor.visitEntity(this);
	}

	@Override
	@CheckForNull
	public EntityId getId() {
		return _id;
	}

	public void setId(final EntityId id) {
		_id = id;
	}

	@CheckForNull
	public EntityType getType() {
		return _type;
	}

	public void setType(final EntityType type) {
		_type = type;
	}

	@CheckForNull
	public String getLogo() {
		return _logo;
	}

	public void setLogo(final String logo) {
		_logo = logo;
	}

	@CheckForNull
	public EntityMemberWorkflow getMemberWorkflow() {
		return _memberWorkflow;
	}

	public void setMemberWorkflow(final EntityMemberWorkflow memberWorkflow) {
		_memberWorkflow = memberWorkflow;
	}

	/** @return whether the entity has child entities, null where it is not known */
	@CheckForNull
	public Boolean isHasChildren() {
		return _hasChildren;
	}

	public void setHasChildren(final Boolean hasChildren) {
		_hasChildren = hasChildren;
	}

	/** @return the entities the entity is linked to (its parents) */
	@Override
	@Nonnull
	public ImmutableList<EntityInfo> getLinkedEntities() {
		// Copies on every call, so readers cannot change the badge's list, and each call pays for
		// a fresh copy.
		return ImmutableList.copyOf(_linkedEntities);
	}

	public void setLinkedEntities(final List<EntityInfo> linkedEntities) {
		// Copied, so later changes to the caller's list do not reach the badge; a null list throws
		// from the ArrayList constructor.
		_linkedEntities = new ArrayList<>(linkedEntities);
	}

	/** @return the version of the entity that was found, null where it has none */
	@CheckForNull
	public EntityVersionClientModel getVersion() {
		return _version;
	}

	public void setVersion(final EntityVersionClientModel version) {
		_version = version;
	}

	/** The version of the entity that was found (as the search keeps its last public one). */
	@Override
	@CheckForNull
	public EntityVersionClientModel getLastPublicVersion() {
		// Reads the same field as getVersion, so setVersion also decides what EntityBadge users
		// see as the last public version.
		return _version;
	}

	/**
	 * Takes the values of the entity's info (id, type, name, member workflow, app, images, dates).
	 */
	public void setInfo(@Nonnull final EntityInfo info) {
		// Overwrites the id, type, logo and member workflow even if their setters ran earlier, and
		// copies null values as they come; the linked entities, child flag and version are left as
		// they were.
		_id = info.getId();
		_type = info.getType();
		setName(info.getName());
		_memberWorkflow = info.getMemberWorkflow();
		_visible = info.isVisible();
		_app = info.getApp();
		_icon = info.getIcon();
		_logo = info.getLogo();
		_slideshowImage = info.getSlideshowImage();
		_startAt = info.getStartAt();
		_endAt = info.getEndAt();
		_timeZone = info.getTimeZone();
		_location = info.getLocation();
	}

	@Override
	public boolean isVisible() {
		return _visible;
	}

	@Override
	public CoreApp getApp() {
		return _app;
	}

	@Override
	@CheckForNull
	public String getIcon() {
		return _icon;
	}

	@Override
	@CheckForNull
	public String getSlideshowImage() {
		return _slideshowImage;
	}

	@Override
	@CheckForNull
	public DateWithoutTimezone getStartAt() {
		return _startAt;
	}

	@Override
	@CheckForNull
	public DateWithoutTimezone getEndAt() {
		return _endAt;
	}

	@Override
	@CheckForNull
	public TimeZone getTimeZone() {
		return _timeZone;
	}

	@Override
	@CheckForNull
	public String getLocation() {
		return _location;
	}
}
