/*
 * Asynchronous twin of MenuRemoteService, following GWT RPC conventions. Each method takes the
 * same parameters in the same order plus a trailing AsyncCallback. The callback receives the
 * synchronous method's return value, and a thrown ServiceException arrives in onFailure. Names and
 * parameter lists must match the synchronous interface exactly, or GWT cannot pair the two.
 */
package de.braretix.onx.menu.presentation.shared;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;
import com.google.gwt.user.client.rpc.AsyncCallback;

import de.braretix.onx.container.shared.model.EntityType;
import de.braretix.onx.container.shared.model.ItemId;
import de.braretix.onx.container.shared.model.MenuCreateEntityInfo;
import de.braretix.onx.menu.presentation.shared.model.FrontendMenuLinkDefinition;
import de.braretix.onx.menu.presentation.shared.model.FrontendWorkstreamReadEntries;
import de.braretix.onx.menu.presentation.shared.model.ProfileMenu;
import de.braretix.onx.workstream.shared.model.WorkstreamReadClientModel;

import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public interface MenuRemoteServiceAsync {
	void getPageMenuLinks(AsyncCallback<ImmutableList<FrontendMenuLinkDefinition>> callback);

	void getPageMyEntityContentLinks(EntityType entityType, AsyncCallback<ImmutableList<FrontendMenuLinkDefinition>> asyncCallback);

	void getPageMenuCreateEntityInfo(AsyncCallback<MenuCreateEntityInfo> callback);

	/**
	 * Void matches the void return of markWorkstreamRead. onSuccess receives null.
	 */
	void markWorkstreamRead(ItemId snapshotItemId, AsyncCallback<Void> asyncCallback);

	/**
	 * Parameter names differ from the synchronous interface, but only their types and order must
	 * agree.
	 */
	void getWorkstreamReadEntries(ImmutableMap<ItemId, WorkstreamReadClientModel> readEntries,
			ImmutableSet<ItemId> itemIds,
			final AsyncCallback<FrontendWorkstreamReadEntries> actionCallback);

	void getProfileMenu(AsyncCallback<ProfileMenu> callback);
}
