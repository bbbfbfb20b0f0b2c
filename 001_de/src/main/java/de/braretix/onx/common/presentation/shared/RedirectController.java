package de.braretix.onx.common.presentation.shared;

import com.google.gwt.user.client.rpc.RemoteService;

import de.braretix.onx.common.presentation.shared.model.RedirectTarget;
import de.braretix.onx.container.shared.model.ItemId;

import javax.annotation.CheckForNull;
import javax.annotation.ParametersAreNonnullByDefault;

import org.gwtwidgets.server.spring.GWTRequestMapping;

/**
 * Controller for redirections
 */
@GWTRequestMapping(RedirectController.URL)
@ParametersAreNonnullByDefault
public interface RedirectController extends RemoteService {
	/**
	 * Mapping path of this RPC service; the mapping annotation above reads it, so changing it
	 * moves the endpoint.
	 */
	String URL = "/redirect";

	/**
	 * Gets the redirection information for the given {@link ItemId}. If the ItemId is not available null is returned.
	 *
	 * @param id
	 *            ItemId to get target for
	 * @return redirection Information or {@code null}
	 */
	@CheckForNull
	RedirectTarget getRedirectinfo(ItemId id);
}
