package de.braretix.onx.visibility.presentation.server;

import de.braretix.onx.admin.SuperAdminService;
import de.braretix.onx.authorization.business.SessionAuthorizationContextProvider;
import de.braretix.onx.common.shared.model.action.StaticAction;
import de.braretix.onx.visibility.presentation.shared.VisibilityController;

import javax.annotation.ParametersAreNonnullByDefault;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Server side of the visibility RPC interface ({@code /visibility}), a function of the super administration:
 * checks {@link StaticAction#ADMIN_VISIBILITY_REINDEX} against the current user and only then updates the
 * visibilities of all items ({@link SuperAdminService#updateVisibilities()}).
 */
@Service
@ParametersAreNonnullByDefault
public class VisibilityControllerImpl implements VisibilityController {

	private final SessionAuthorizationContextProvider _authorizationContextProvider;

	private final SuperAdminService _superAdminService;

	/**
	 * Spring passes both services through this constructor; they are kept for every call.
	 */
	@Autowired
	public VisibilityControllerImpl(final SessionAuthorizationContextProvider authorizationContextProvider,
			final SuperAdminService superAdminService) {
		_authorizationContextProvider = authorizationContextProvider;
		_superAdminService = superAdminService;
	}

	@Override
	public void updateAll() {
		// The check must stay before the update: the visibilities are updated only after the
		// current user passes it.
		_authorizationContextProvider.getAuthorizationContextForCurrentUser().check(StaticAction.ADMIN_VISIBILITY_REINDEX);
		_superAdminService.updateVisibilities();
	}
}
