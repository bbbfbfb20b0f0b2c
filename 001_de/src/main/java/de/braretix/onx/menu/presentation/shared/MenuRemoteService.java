/*
 * Declares the GWT RPC contract for menu data, bound to the "/menu" path by GWTRequestMapping. The
 * client calls it through MenuRemoteServiceAsync, which must mirror every method here. The calls
 * return page menu link trees, links for one entity type, entity creation info, workstream read
 * state and the profile menu. Two constant action sets travel with the interface, so client and
 * server code share them.
 */
package de.braretix.onx.menu.presentation.shared;

import com.ellebex.toro.common.shared.model.ServiceException;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;
import com.google.gwt.user.client.rpc.RemoteService;

import de.braretix.onx.common.shared.model.action.Action;
import de.braretix.onx.common.shared.model.action.StaticAction;
import de.braretix.onx.container.shared.model.EntityType;
import de.braretix.onx.container.shared.model.ItemId;
import de.braretix.onx.container.shared.model.MenuCreateEntityInfo;
import de.braretix.onx.menu.presentation.shared.model.FrontendMenuLinkDefinition;
import de.braretix.onx.menu.presentation.shared.model.FrontendWorkstreamReadEntries;
import de.braretix.onx.menu.presentation.shared.model.ProfileMenu;
import de.braretix.onx.workstream.shared.model.WorkstreamReadClientModel;

import javax.annotation.Nonnull;
import javax.annotation.ParametersAreNonnullByDefault;

import org.gwtwidgets.server.spring.GWTRequestMapping;

@GWTRequestMapping(MenuRemoteService.URL)
@ParametersAreNonnullByDefault
public interface MenuRemoteService extends RemoteService {
	String URL = "/menu";

	/**
	 * Eleven admin actions. ImmutableSet keeps insertion order, so iteration follows the order
	 * written here.
	 */
	public static final ImmutableSet<Action> SUPER_ADMIN_PANEL_ACTIONS = ImmutableSet.of(StaticAction.ADMIN_SYSTEM_ADMINISTRATION,
			StaticAction.ADMIN_FLUSH_CACHE,
			StaticAction.ADMIN_RELOAD_CONFIG,
			StaticAction.ADMIN_CSV_EXPORT,
			StaticAction.ADMIN_SEARCH_REINDEX,
			StaticAction.ADMIN_IMPORT_EXTERNAL_PERSONS,
			StaticAction.ADMIN_VISIBILITY_REINDEX,
			StaticAction.ADMIN_KAFKA_ADMIN,
			StaticAction.ADMIN_SEARCH_LTR_ADMIN,
			StaticAction.ADMIN_MIGRATE_NOTIFICATIONS,
			StaticAction.ADMIN_EXPORT_MEMBER_GROUPS);

	/**
	 * Must stay below SUPER_ADMIN_PANEL_ACTIONS: interface constants initialize in textual order,
	 * and a forward reference would not compile. If none of the entries repeat, the result has the
	 * eleven panel actions plus two, thirteen in all.
	 */
	public static final ImmutableSet<Action> SYSTEM_FUNCTION_ACTIONS = ImmutableSet
			.<Action>builder()
			.addAll(SUPER_ADMIN_PANEL_ACTIONS)
			.add(StaticAction.ADMIN_MODIFY_DEFAULT_DESIGN, StaticAction.ADMIN_MANAGE_TENANTS)
			.build();

	/**
	 * Returns only top-level links. Nested links are reached through each link's getChildren().
	 */
	@Nonnull
	ImmutableList<FrontendMenuLinkDefinition> getPageMenuLinks() throws ServiceException;

	@Nonnull
	ImmutableList<FrontendMenuLinkDefinition> getPageMyEntityContentLinks(EntityType entityType);

	@Nonnull
	public MenuCreateEntityInfo getPageMenuCreateEntityInfo();

	/**
	 * Returns nothing, so the async twin reports completion through an AsyncCallback<Void>.
	 */
	public void markWorkstreamRead(ItemId item);

	/**
	 * Sends the client's current map of read entries and the ids it asks about. The reply wraps a
	 * read-entry map together with a poll ratio.
	 */
	@Nonnull
	public FrontendWorkstreamReadEntries getWorkstreamReadEntries(
			ImmutableMap<ItemId, WorkstreamReadClientModel> readEntries,
			ImmutableSet<ItemId> ids);

	@Nonnull
	public ProfileMenu getProfileMenu() throws ServiceException;

}
