package de.braretix.onx.container.business;

import de.braretix.onx.authorization.business.AuthorizationCheckContextWithUserId;
import de.braretix.onx.container.shared.model.EntityId;

import javax.annotation.ParametersAreNonnullByDefault;

/**
 * The images of an entity (logo, icon, slideshow image), stored as file names of the image store.
 */
@ParametersAreNonnullByDefault
public interface EntityImageService {

	/**
	 * The kinds of images of an entity.
	 */
	enum EntityImageType {
		/**
		 * Each kind holds one file name of the image store per entity; saveEntityImage sets the
		 * file for the kind it is given.
		 */
		LOGO,
		ICON,
		SLIDESHOW
	}

	/**
	 * Makes the stored file the entity's image of the given kind.
	 *
	 * @throws com.ellebex.toro.common.shared.model.PermissionDeniedException without
	 *             {@code ENTITY_MODIFY} on the entity
	 */
	void saveEntityImage(EntityId entityId, EntityImageType type, String filename, AuthorizationCheckContextWithUserId authCtx);
}
