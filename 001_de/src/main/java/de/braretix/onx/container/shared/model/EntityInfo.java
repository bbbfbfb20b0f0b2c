package de.braretix.onx.container.shared.model;

import com.ellebex.toro.common.shared.model.DateWithoutTimezone;

import de.braretix.onx.appswitcher.shared.model.CoreApp;
import de.braretix.onx.common.shared.model.Teaser;
import de.braretix.onx.common.shared.model.TimeZone;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;

/**
 * What lists and links show of an entity: id, type, name, images, app and, for events, the dates.
 * {@link SimpleEntityInfo} holds these values; the richer models of an entity build on it, and what
 * a user may see of an entity he may not open ({@link EntityDetailsNotVisibleException}) is one too.
 */
public interface EntityInfo extends Teaser<EntityId, EntityType> {

	/**
	 * Whether the user may see the entity's details.
	 */
	boolean isVisible();

	/**
	 * The app the entity belongs to.
	 */
	@Nonnull
	CoreApp getApp();

	/**
	 * Never null, unlike the image, date, zone and location getters below.
	 */
	@Nonnull
	EntityMemberWorkflow getMemberWorkflow();

	/** File name of the icon image, null for the type's default. */
	@CheckForNull
	String getIcon();

	/** File name of the logo image, null for the type's default. */
	@CheckForNull
	String getLogo();

	/** File name of the slideshow image, null for the type's default. */
	@CheckForNull
	String getSlideshowImage();

	/** Start of an event, null for entities without dates. */
	@CheckForNull
	DateWithoutTimezone getStartAt();

	/** End of an event, null for entities without dates. */
	@CheckForNull
	DateWithoutTimezone getEndAt();

	/** The zone the dates are given in, null for the viewer's zone. */
	@CheckForNull
	TimeZone getTimeZone();

	/**
	 * May be null; callers check for null before showing the location.
	 */
	@CheckForNull
	String getLocation();
}
