package de.braretix.onx.container.shared.model;

import com.ellebex.toro.common.shared.model.DateWithoutTimezone;

import de.braretix.onx.appswitcher.shared.model.CoreApp;
import de.braretix.onx.common.shared.model.TimeZone;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * The plain {@link EntityInfo}: the values as they were given, with setters for the optional ones.
 */
public class SimpleEntityInfo implements EntityInfo {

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
	protected SimpleEntityInfo() {
	}

	/**
	 * @param visible whether the user may see the entity's details (else only its name is shown,
	 *            as label without link)
	 */
	public SimpleEntityInfo(@Nonnull final EntityId id, @Nonnull final EntityType type, @Nonnull final String name,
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
	public SimpleEntityInfo(@Nonnull final EntityInfo other) {
		// The required values come through the main constructor. The optional ones follow straight
		// into the fields, so a field added to this class must be copied here too, or copies lose
		// it.
		this(other.getId(), other.getType(), other.getName(), other.isVisible(), other.getApp(), other.getMemberWorkflow());
		// These are read from the other info before anyone could call a setter on the copy. Later
		// setter calls on either object do not affect the other.
		_icon = other.getIcon();
		_logo = other.getLogo();
		_slideshowImage = other.getSlideshowImage();
		_startAt = other.getStartAt();
		_endAt = other.getEndAt();
		_timeZone = other.getTimeZone();
		_location = other.getLocation();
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

	/**
	 * The optional values stay mutable after construction. The required ones have no setters.
	 */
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
		// Only the id is compared. Two infos with the same id are equal even if their names or
		// images differ. Any EntityInfo with an equal id counts, so a SimpleEntityBadge can equal
		// a plain SimpleEntityInfo.
		return obj instanceof EntityInfo && ((EntityInfo) obj).getId().equals(_id);
	}

	@Override
	public int hashCode() {
		// This must stay in step with equals, so it also uses only the id. An instance whose id
		// was never filled in throws here.
		return _id.hashCode();
	}

	@Override
	public String toString() {
		// The type, id and name are joined by single spaces. The optional values are left out.
		return _type + " " + _id + " " + _name;
	}
}
