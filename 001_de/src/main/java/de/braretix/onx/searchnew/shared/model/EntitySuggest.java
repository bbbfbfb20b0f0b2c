package de.braretix.onx.searchnew.shared.model;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;

import com.ellebex.toro.common.shared.model.DateWithoutTimezone;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableSet;

import de.braretix.onx.appswitcher.shared.model.CoreApp;
import de.braretix.onx.common.shared.model.TimeZone;
import de.braretix.onx.common.shared.model.action.Action;

import de.braretix.onx.container.shared.model.EntityInfo;
import de.braretix.onx.container.shared.model.EntityId;
import de.braretix.onx.container.shared.model.EntityType;

/**
 * An entity suggested by a search.
 */
public class EntitySuggest extends SuggestModel<EntityId, EntitySuggest> implements HasExpirationDate {

	private DateWithoutTimezone _endAt;

	private Date _modifyDate;

	/**
	 * Copied in setLinkedEntities and again in getLinkedEntities, so the list cannot be changed
	 * from outside.
	 */
	private ArrayList<EntityInfo> _linkedEntities = new ArrayList<>();

	private String _validationMessage;


	private Date _archivedDate;


	private EntityType _entityType;

	private String _logo;

	private DateWithoutTimezone _startAt;

	private TimeZone _timeZone;

	private CoreApp _app;

	@Override
	public <R> R visit(final SearchSuggestModelVisitor<R> visitor) {
		return visitor.visitEntity(this);
	}

	/**
	 * @return the name of the entity's image, null for none
	 */
	@CheckForNull
	public String getLogo() {
		return _logo;
	}

	public void setLogo(final String logo) {
		_logo = logo;
	}

	/**
	 * @return the start of an entity with a duration (an event), null otherwise
	 */
	@CheckForNull
	public DateWithoutTimezone getStartAt() {
		return _startAt;
	}

	public void setStartAt(final DateWithoutTimezone startAt) {
		_startAt = startAt;
	}

	@CheckForNull
	public TimeZone getTimeZone() {
		return _timeZone;
	}

	public void setTimeZone(final TimeZone timeZone) {
		_timeZone = timeZone;
	}

	/**
	 * @return the app whose pages show the entity
	 */
	@CheckForNull
	public CoreApp getApp() {
		return _app;
	}

	public void setApp(final CoreApp app) {
		_app = app;
	}

	@CheckForNull
	public EntityType getEntityType() {
		return _entityType;
	}

	public void setEntityType(final EntityType entityType) {
		_entityType = entityType;
	}

	/**
	 * Serves HasExpirationDate; null until setArchivedDate runs.
	 */
	@Override
	public Date getArchivedDate() {
		return _archivedDate;
	}

	public void setArchivedDate(final Date archivedDate) {
		_archivedDate = archivedDate;
	}

	/** @return the type of the entity ({@link #getEntityType()}) */
	@CheckForNull
	public EntityType getType() {
		// Reads the same field as getEntityType; there is no separate type.
		return _entityType;
	}

	@CheckForNull
	public DateWithoutTimezone getEndAt() {
		return _endAt;
	}

	public void setEndAt(final DateWithoutTimezone endAt) {
		_endAt = endAt;
	}

	@CheckForNull
	public Date getModifyDate() {
		return _modifyDate;
	}

	public void setModifyDate(final Date modifyDate) {
		_modifyDate = modifyDate;
	}

	/** @return the entities the entity is linked to (its parents) */
	@Nonnull
	public ImmutableList<EntityInfo> getLinkedEntities() {
		return ImmutableList.copyOf(_linkedEntities);
	}

	public void setLinkedEntities(final List<EntityInfo> linkedEntities) {
		// Copies, so later changes to the passed list do not reach the suggestion; a null list
		// throws.
		_linkedEntities = new ArrayList<>(linkedEntities);
	}

	/** @return why the entity may not be chosen where it is suggested, null where it may */
	@CheckForNull
	public String getValidationMessage() {
		return _validationMessage;
	}

	public void setValidationMessage(final String validationMessage) {
		_validationMessage = validationMessage;
	}
	/**
	 * Empty, not null, until setMay is called.
	 */
	private HashSet<Action> _may = new HashSet<>();

	/** @return the actions the user may do on the entity (those the places choosing a suggested entity check) */
	@Nonnull
	public ImmutableSet<Action> getMay() {
		// A new immutable copy on each call, so returned actions do not follow later setMay calls.
		return ImmutableSet.copyOf(_may);
	}

	public void setMay(final Set<? extends Action> may) {
		// Accepts a set of any Action subtype and copies it into a set of Action; a null set
		// throws.
		_may = new HashSet<>(may);
	}
}
