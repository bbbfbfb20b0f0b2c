package de.braretix.onx.common.presentation.shared;

import com.google.gwt.user.client.rpc.AsyncCallback;

import de.braretix.onx.common.presentation.shared.model.RedirectTarget;
import de.braretix.onx.container.shared.model.ItemId;

import javax.annotation.ParametersAreNonnullByDefault;

/**
 * Async version of {@link RedirectController}
 */
@ParametersAreNonnullByDefault
public interface RedirectControllerAsync {
	/**
	 * Gets the redirection information for the given {@link ItemId}. If the ItemId is not available null is returned.
	 *
	 * @param id
	 *            ItemId to get target for
	 * @param callback
	 *            {@link AsyncCallback} to be notified with the result
	 */
	void getRedirectinfo(ItemId id, AsyncCallback<RedirectTarget> callback);
}
