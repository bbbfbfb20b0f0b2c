package de.braretix.onx.container.business;

import de.braretix.onx.authorization.business.AuthorizationContext;
import de.braretix.onx.container.shared.model.BreadCrumbViewData;
import de.braretix.onx.container.shared.model.EntityId;
import de.braretix.onx.container.shared.model.GlobalId;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;

/**
 * The bread crumb trail of a page.
 */
@ParametersAreNonnullByDefault
public interface BreadcrumbService {

	/**
	 * The trail down to the item: the parents (from the top) of the entity that shows it, then that
	 * entity. Only entities the user may see appear.
	 *
	 * @param currentEntityId the entity the item is shown in, null for the item's own entity
	 * @param currentLayoutEntityId the entity whose layout frames the page, where the trail starts;
	 *            null to start at the top
	 */
	@Nonnull
	BreadCrumbViewData breadcrumb(GlobalId itemId, @Nullable EntityId currentEntityId, @Nullable EntityId currentLayoutEntityId,
			AuthorizationContext authCtx);
}
