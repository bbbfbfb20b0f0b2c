package de.braretix.onx.process.business;

import java.util.Date;

import javax.annotation.ParametersAreNonnullByDefault;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

import com.google.common.collect.ImmutableSet;

import de.braretix.onx.authorization.business.AuthorizationContext;
import de.braretix.onx.common.business.configfile.EntityConfigService;
import de.braretix.onx.common.shared.model.action.StaticEntityAction;
import de.braretix.onx.container.integration.persistence.EntityDAO;
import de.braretix.onx.container.shared.model.EntityId;
import de.braretix.onx.container.shared.model.db.DBEntity;

/**
 * Brings the status of the entities in line with their dates: an entity (event) that has ended is no longer
 * open for registration, so a closing date after its end becomes its end.
 */
@Service
@ParametersAreNonnullByDefault
public class ProcessAdministrationService {

	private static final Logger LOG = LoggerFactory.getLogger(ProcessAdministrationService.class);

	private final EntityDAO _entityDAO;

	private final EntityConfigService _entityConfigService;

	@Autowired
	public ProcessAdministrationService(final EntityDAO entityDAO, final EntityConfigService entityConfigService) {
		_entityDAO = entityDAO;
		_entityConfigService = entityConfigService;
	}

	/**
	 * Closes the registration of the ended entities that the user may modify.
	 *
	 * @return the number of entities changed
	 */
	public int adjustEntityStatus(final AuthorizationContext authorizationContext) {
		// Taken once, so every entity is compared with the same moment.
		final Date now = new Date();
		final ImmutableSet.Builder<EntityId> ids = ImmutableSet.builder();
		// Loads all entities of the configured types only to collect their ids; the authorization
		// filter below works on ids.
		for (final DBEntity entity : _entityDAO.findByTypes(ImmutableSet.copyOf(_entityConfigService.getOrderedEntityTypes()))) {
			ids.add(entity.getId());
		}
		int changed = 0;
		// Only the ids the user may modify are reloaded. An entity gone since the first query
		// comes back null and is skipped.
		for (final EntityId id : authorizationContext.filterAllowedIds(ids.build(), StaticEntityAction.ENTITY_MODIFY)) {
			final DBEntity entity = _entityDAO.findById(id);
			// Both dates must be set, the end must lie before now, and the closing date must lie
			// after the end. A closing date equal to the end is left alone, so running this again
			// changes nothing.
			if (entity != null && entity.getEndAt() != null && entity.getEndAt().before(now)
					&& entity.getClosingDate() != null && entity.getClosingDate().after(entity.getEndAt())) {
				entity.setClosingDate(entity.getEndAt());
				_entityDAO.update(entity);
				// Counts only the entities actually updated.
				changed++;
			}
		}
		LOG.info("entity status adjusted: registration of {} ended entities closed", changed);
		return changed;
	}
}
