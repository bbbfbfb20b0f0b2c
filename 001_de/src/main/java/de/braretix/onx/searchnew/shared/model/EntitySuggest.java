package de.braretix.onx.searchnew.shared.model;

import java.util.Date;

import javax.annotation.CheckForNull;

import com.ellebex.toro.common.shared.model.DateWithoutTimezone;

import de.braretix.onx.appswitcher.shared.model.CoreApp;
import de.braretix.onx.common.shared.model.TimeZone;

import de.braretix.onx.container.shared.model.EntityId;
import de.braretix.onx.container.shared.model.EntityType;

/**
 * An entity suggested by a search.
 */
public class EntitySuggest extends SuggestModel<EntityId, EntitySuggest> implements HasExpirationDate {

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

	@Override
	public Date getArchivedDate() {
		return _archivedDate;
	}

	public void setArchivedDate(final Date archivedDate) {
		_archivedDate = archivedDate;
	}
}
