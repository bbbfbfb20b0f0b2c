package de.braretix.onx.container.shared.model;

import com.ellebex.toro.common.shared.model.DateWithoutTimezone;

import de.braretix.onx.appswitcher.shared.model.CoreApp;
import de.braretix.onx.common.shared.model.Teaser;
import de.braretix.onx.common.shared.model.TimeZone;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * What lists and links show of an entity: id, type, name, images, app and, for events, the dates.
 */
public class EntityInfo implements Teaser<EntityId, EntityType> {

	private static final long serialVersionUID = 1L;

	private EntityId _id;
	private EntityType _type;
	private String _name;
	private boolean _visible;
	private CoreApp _app;
	private EntityMemberWorkflow _memberWorkflow;
	private String _icon;
	private String _logo;
	private String _slideshowImage;
	private DateWithoutTimezone _startAt;
	private DateWithoutTimezone _endAt;
	private TimeZone _timeZone;
	private String _location;

	/** For GWT serialization only. */
	protected EntityInfo() {
	}

	/**
	 * @param visible whether the user may see the entity's details (else only its name is shown,
	 *            as label without link)
	 */
	public EntityInfo(@Nonnull final EntityId id, @Nonnull final EntityType type, @Nonnull final String name,
			final boolean visible, @Nonnull final CoreApp app, @Nonnull final EntityMemberWorkflow memberWorkflow) {
		_id = id;
		_type = type;
		_name = name;
		_visible = visible;
		_app = app;
		_memberWorkflow = memberWorkflow;
	}

	/**
	 * Copies all values of the other info.
	 */
	public EntityInfo(@Nonnull final EntityInfo other) {
		this(other._id, other._type, other._name, other._visible, other._app, other._memberWorkflow);
		_icon = other._icon;
		_logo = other._logo;
		_slideshowImage = other._slideshowImage;
		_startAt = other._startAt;
		_endAt = other._endAt;
		_timeZone = other._timeZone;
		_location = other._location;
	}

	@Override
	@Nonnull
	public EntityId getId() {
		return _id;
	}

	@Override
	@Nonnull
	public EntityType getType() {
		return _type;
	}

	@Override
	@Nonnull
	public String getName() {
		return _name;
	}

	/**
	 * Whether the user may see the entity's details.
	 */
	public boolean isVisible() {
		return _visible;
	}

	/**
	 * The app the entity belongs to.
	 */
	@Nonnull
	public CoreApp getApp() {
		return _app;
	}

	@Nonnull
	public EntityMemberWorkflow getMemberWorkflow() {
		return _memberWorkflow;
	}

	/** File name of the icon image, null for the type's default. */
	@CheckForNull
	public String getIcon() {
		return _icon;
	}

	public void setIcon(@Nullable final String icon) {
		_icon = icon;
	}

	/** File name of the logo image, null for the type's default. */
	@CheckForNull
	public String getLogo() {
		return _logo;
	}

	public void setLogo(@Nullable final String logo) {
		_logo = logo;
	}

	/** File name of the slideshow image, null for the type's default. */
	@CheckForNull
	public String getSlideshowImage() {
		return _slideshowImage;
	}

	public void setSlideshowImage(@Nullable final String slideshowImage) {
		_slideshowImage = slideshowImage;
	}

	/** Start of an event, null for entities without dates. */
	@CheckForNull
	public DateWithoutTimezone getStartAt() {
		return _startAt;
	}

	public void setStartAt(@Nullable final DateWithoutTimezone startAt) {
		_startAt = startAt;
	}

	/** End of an event, null for entities without dates. */
	@CheckForNull
	public DateWithoutTimezone getEndAt() {
		return _endAt;
	}

	public void setEndAt(@Nullable final DateWithoutTimezone endAt) {
		_endAt = endAt;
	}

	/** The zone the dates are given in, null for the viewer's zone. */
	@CheckForNull
	public TimeZone getTimeZone() {
		return _timeZone;
	}

	public void setTimeZone(@Nullable final TimeZone timeZone) {
		_timeZone = timeZone;
	}

	@CheckForNull
	public String getLocation() {
		return _location;
	}

	public void setLocation(@Nullable final String location) {
		_location = location;
	}

	@Override
	public boolean equals(final Object obj) {
		return obj instanceof EntityInfo && ((EntityInfo) obj)._id.equals(_id);
	}

	@Override
	public int hashCode() {
		return _id.hashCode();
	}

	@Override
	public String toString() {
		return _type + " " + _id + " " + _name;
	}
}
