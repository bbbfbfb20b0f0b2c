/*
 * Stores a new file name as the logo, the icon or the slideshow image of an entity, after checking
 * that the user may modify the entity, and saves the changed entity with a new modify date.
 */
package de.braretix.onx.container.business.impl;

import de.braretix.onx.authorization.business.AuthorizationCheckContextWithUserId;
import de.braretix.onx.common.shared.model.action.StaticEntityAction;
import de.braretix.onx.container.business.EntityImageService;
import de.braretix.onx.container.business.EntityService;
import de.braretix.onx.container.integration.persistence.EntityDAO;
import de.braretix.onx.container.shared.model.EntityId;
import de.braretix.onx.container.shared.model.db.DBEntity;
import de.braretix.onx.container.shared.server.model.EntityItem;

import java.util.Date;

import javax.annotation.ParametersAreNonnullByDefault;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * {@link EntityImageService} over the entity store.
 */
@Service
@ParametersAreNonnullByDefault
public class EntityImageServiceImpl implements EntityImageService {

	private final EntityService _entityService;
	private final EntityDAO _entityDAO;

	@Autowired
	public EntityImageServiceImpl(final EntityService entityService, final EntityDAO entityDAO) {
		_entityService = entityService;
		_entityDAO = entityDAO;
	}

	@Override
	public void saveEntityImage(final EntityId entityId, final EntityImageType type, final String filename,
			final AuthorizationCheckContextWithUserId authCtx) {
		final DBEntity entity = _entityService.getByIdNotNull(entityId);
		// The modify right is checked before any field changes, so a refusal leaves the entity
		// unchanged.
		authCtx.check(new EntityItem(entity), StaticEntityAction.ENTITY_MODIFY);
		switch (type) {
			case LOGO:
				entity.setLogo(filename);
				break;
			case ICON:
				entity.setIcon(filename);
				break;
			// Every type other than LOGO and ICON sets the slideshow image.
			default:
				entity.setSlideshowImage(filename);
				break;
		}
		// Each image change also updates the modify date before the single update call.
		entity.setModifyDate(new Date());
		_entityDAO.update(entity);
	}
}
