package de.braretix.onx.container.shared.model.db;

import com.ellebex.toro.common.shared.model.DateWithoutTimezone;
import com.google.common.collect.ImmutableList;

import de.braretix.onx.common.shared.model.PersonId;
import de.braretix.onx.common.shared.model.TimeZone;
import de.braretix.onx.container.shared.model.EntityDynamicAttributeClientModel;
import de.braretix.onx.container.shared.model.EntityId;
import de.braretix.onx.container.shared.model.EntityTab;
import de.braretix.onx.container.shared.model.EntityType;
import de.braretix.onx.container.shared.model.TenantId;
import de.braretix.onx.like.shared.model.SubscriptionType;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * An entity (group, page, event, ...) as it is stored: its base data, images and parent links. The
 * members, privacy settings, component positions and versions are stored beside it.
 */
public class DBEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	private EntityId _id;
	private EntityType _type;
	private TenantId _tenantId;
	private String _name;
	private String _description;
	private String _tags;
	private String _location;
	private TimeZone _timeZone;
	private DateWithoutTimezone _startAt;
	private DateWithoutTimezone _endAt;
	private DateWithoutTimezone _closingDate;
	/**
	 * A new entity starts with -1, meaning no limit, until a limit is set. The setter also accepts
	 * null, and the getter then returns null.
	 */
	private Integer _participantLimit = -1;
	private String _icon;
	private String _logo;
	private String _slideshowImage;
	private PersonId _authorId;
	private Date _createDate;
	private Date _modifyDate;
	/**
	 * This starts empty. The setter turns null into an empty list, but the getter still guards
	 * against a null field.
	 */
	private List<DBEntityLink> _linkedEntities = new ArrayList<DBEntityLink>();
	/**
	 * An immutable list, so it can be shared between copies without being copied.
	 */
	private ImmutableList<EntityDynamicAttributeClientModel> _dynamicAttributes = ImmutableList.of();
	private EntityTab _defaultTab;
	private SubscriptionType _tenantSubscriptionType;

	/** An entity without data, to be filled by the setters. */
	public DBEntity() {
	}

	/**
	 * A copy of the given entity (the link list is copied, its links are shared).
	 */
	public DBEntity(@Nonnull final DBEntity other) {
		_id = other._id;
		_type = other._type;
		_tenantId = other._tenantId;
		_name = other._name;
		_description = other._description;
		_tags = other._tags;
		_location = other._location;
		_timeZone = other._timeZone;
		_startAt = other._startAt;
		_endAt = other._endAt;
		_closingDate = other._closingDate;
		_participantLimit = other._participantLimit;
		_icon = other._icon;
		_logo = other._logo;
		_slideshowImage = other._slideshowImage;
		_authorId = other._authorId;
		_createDate = other._createDate;
		_modifyDate = other._modifyDate;
		// Reading through the getter turns a null list in the other entity into an empty one. The
		// DBEntityLink objects themselves are shared.
		_linkedEntities = new ArrayList<DBEntityLink>(other.getLinkedEntities());
		// Sharing is enough because the list is immutable. The getter turns null into an empty
		// list.
		_dynamicAttributes = other.getDynamicAttributes();
		_defaultTab = other._defaultTab;
		_tenantSubscriptionType = other._tenantSubscriptionType;
	}

	/** The id; null before the entity is stored. */
	public EntityId getId() {
		return _id;
	}

	public void setId(@Nullable final EntityId id) {
		_id = id;
	}

	public EntityType getType() {
		return _type;
	}

	public void setType(final EntityType type) {
		_type = type;
	}

	/** The tenant the entity belongs to. */
	@CheckForNull
	public TenantId getTenantId() {
		return _tenantId;
	}

	public void setTenantId(@Nullable final TenantId tenantId) {
		_tenantId = tenantId;
	}

	public String getName() {
		return _name;
	}

	public void setName(final String name) {
		_name = name;
	}

	/** The description (HTML). */
	@CheckForNull
	public String getDescription() {
		return _description;
	}

	public void setDescription(@Nullable final String description) {
		_description = description;
	}

	/** The tags, comma separated. */
	@CheckForNull
	public String getTags() {
		return _tags;
	}

	public void setTags(@Nullable final String tags) {
		_tags = tags;
	}

	@CheckForNull
	public String getLocation() {
		return _location;
	}

	public void setLocation(@Nullable final String location) {
		_location = location;
	}

	/** The time zone of an event's times. */
	@CheckForNull
	public TimeZone getTimeZone() {
		return _timeZone;
	}

	public void setTimeZone(@Nullable final TimeZone timeZone) {
		_timeZone = timeZone;
	}

	/** The start of an event; null for an entity without duration. */
	@CheckForNull
	public DateWithoutTimezone getStartAt() {
		return _startAt;
	}

	public void setStartAt(@Nullable final DateWithoutTimezone startAt) {
		_startAt = startAt;
	}

	/** The end of an event; null for an entity without duration. */
	@CheckForNull
	public DateWithoutTimezone getEndAt() {
		return _endAt;
	}

	public void setEndAt(@Nullable final DateWithoutTimezone endAt) {
		_endAt = endAt;
	}

	/** The day after which nobody can join any more; null for none. */
	@CheckForNull
	public DateWithoutTimezone getClosingDate() {
		return _closingDate;
	}

	public void setClosingDate(@Nullable final DateWithoutTimezone closingDate) {
		_closingDate = closingDate;
	}

	/** The greatest number of participants of an event: -1 for no limit, 0 for a manual waiting list. */
	@CheckForNull
	public Integer getParticipantLimit() {
		return _participantLimit;
	}

	public void setParticipantLimit(@Nullable final Integer participantLimit) {
		_participantLimit = participantLimit;
	}

	/** The file name of the icon; null or empty for none. */
	@CheckForNull
	public String getIcon() {
		return _icon;
	}

	public void setIcon(@Nullable final String icon) {
		_icon = icon;
	}

	/** The file name of the logo; null or empty for none. */
	@CheckForNull
	public String getLogo() {
		return _logo;
	}

	public void setLogo(@Nullable final String logo) {
		_logo = logo;
	}

	/** The file name of the slideshow image; null or empty for none. */
	@CheckForNull
	public String getSlideshowImage() {
		return _slideshowImage;
	}

	public void setSlideshowImage(@Nullable final String slideshowImage) {
		_slideshowImage = slideshowImage;
	}

	/** The person who created the entity. */
	@CheckForNull
	public PersonId getAuthorId() {
		return _authorId;
	}

	public void setAuthorId(@Nullable final PersonId authorId) {
		_authorId = authorId;
	}

	@CheckForNull
	public Date getCreateDate() {
		return _createDate;
	}

	public void setCreateDate(@Nullable final Date createDate) {
		_createDate = createDate;
	}

	@CheckForNull
	public Date getModifyDate() {
		return _modifyDate;
	}

	public void setModifyDate(@Nullable final Date modifyDate) {
		_modifyDate = modifyDate;
	}

	/** The links to the parent entities. */
	@Nonnull
	public List<DBEntityLink> getLinkedEntities() {
		// When a list is set, the live list is returned, so adding or removing through it changes
		// the entity. When the field is null, a fresh empty list is returned that the entity does
		// not keep.
		return _linkedEntities == null ? new ArrayList<DBEntityLink>() : _linkedEntities;
	}

	public void setLinkedEntities(@Nullable final List<DBEntityLink> linkedEntities) {
		// The setter copies the list, so the caller's list stays separate from the entity's. Null
		// becomes an empty list.
		_linkedEntities = linkedEntities == null ? new ArrayList<DBEntityLink>() : new ArrayList<DBEntityLink>(linkedEntities);
	}

	/** The values of the further attributes of the entity type. */
	@Nonnull
	public ImmutableList<EntityDynamicAttributeClientModel> getDynamicAttributes() {
		// The getter never returns null; a null field reads as the empty list.
		return _dynamicAttributes == null ? ImmutableList.<EntityDynamicAttributeClientModel>of() : _dynamicAttributes;
	}

	public void setDynamicAttributes(@Nullable final ImmutableList<EntityDynamicAttributeClientModel> dynamicAttributes) {
		// Null becomes the empty list, so the getter never has to build one.
		_dynamicAttributes = dynamicAttributes == null ? ImmutableList.<EntityDynamicAttributeClientModel>of() : dynamicAttributes;
	}

	/** The ids of the parent entities, in the order of the links. */
	@Nonnull
	public Set<EntityId> getLinkedEntityIds() {
		// The LinkedHashSet keeps the link order and drops repeated ids. Two links to the same
		// parent with different inherit flags give that parent's id once.
		final Set<EntityId> ids = new LinkedHashSet<EntityId>();
		for (final DBEntityLink link : getLinkedEntities()) {
			ids.add(link.getLinkedEntityId());
		}
		return ids;
	}

	/** The tab the entity's page opens with, null for the first tab of the type. */
	@CheckForNull
	public EntityTab getDefaultTab() {
		return _defaultTab;
	}

	public void setDefaultTab(@Nullable final EntityTab defaultTab) {
		_defaultTab = defaultTab;
	}

	/** How all users of the tenant follow the entity, null if they do not unless they choose to. */
	@CheckForNull
	public SubscriptionType getTenantSubscriptionType() {
		return _tenantSubscriptionType;
	}

	public void setTenantSubscriptionType(@Nullable final SubscriptionType tenantSubscriptionType) {
		_tenantSubscriptionType = tenantSubscriptionType;
	}

	@Override
	public String toString() {
		return "DBEntity[" + _id + ", " + _type + ", " + _name + "]";
	}
}
