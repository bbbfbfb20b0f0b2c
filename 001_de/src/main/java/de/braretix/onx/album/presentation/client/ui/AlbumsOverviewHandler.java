/*
 * Handles the history entry for a parent's albums page. The token carries the parent's id as a
 * long and its item type name, and createWidget and getItemIdOfWidget both rebuild a GlobalId from
 * these two values. createWidget leaves building the widget to AlbumMediator and sets the page
 * title. The static token and linkToAlbums go the other way: entity parents map to the albums tab
 * of the entity overview, and other item types map to an ALBUMS history token holding the id and
 * type name.
 */
package de.braretix.onx.album.presentation.client.ui;

import com.ellebex.toro.client.mediator.HistoryItemHandler;
import com.ellebex.toro.client.mediator.HistoryTokenState;
import com.ellebex.toro.client.mediator.I18nMediator;
import com.ellebex.toro.client.mediator.PageTitleCallback;
import com.ellebex.toro.common.shared.util.ObjectUtil;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.Hyperlink;

import de.braretix.onx.album.presentation.client.AlbumMediator;
import de.braretix.onx.common.presentation.client.ClientFactory;
import de.braretix.onx.common.presentation.client.ClientFactoryImpl;
import de.braretix.onx.common.shared.util.HistoryToken;
import de.braretix.onx.common.shared.util.TokenUtil;
import de.braretix.onx.container.presentation.client.ui.EntityOverviewHandler;
import de.braretix.onx.container.presentation.client.ui.WidgetPartOfEntityHistoryItemHandler;
import de.braretix.onx.container.shared.model.DefaultItemIdVisitor;
import de.braretix.onx.container.shared.model.EntityId;
import de.braretix.onx.container.shared.model.GlobalId;
import de.braretix.onx.container.shared.model.ItemId;
import de.braretix.onx.container.shared.model.ItemType;
import de.braretix.onx.container.shared.model.StaticEntityTab;

import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.ParametersAreNonnullByDefault;

/**
 * Shows an {@link AlbumsOverviewWidget} with all images for the parentId.
 */
@ParametersAreNonnullByDefault
public final class AlbumsOverviewHandler extends WidgetPartOfEntityHistoryItemHandler {

	public AlbumsOverviewHandler(final ClientFactory clientFactory) {
		super(clientFactory);
	}

	@Override
	public void createWidget(final ClientFactory clientFactory, final HistoryTokenState state, final HistoryItemHandler.WidgetCreatedCallback callback,
			final PageTitleCallback titleCallback) {
		final TokenUtil.TokenIdAndParams tokenIdAndParams = state.getTokenIdAndParams();
		// Param 0 is the numeric id and param 1 the ItemType constant name; valueOf throws
		// IllegalArgumentException for an unknown name.
		final GlobalId parentId = GlobalId.create(tokenIdAndParams.longParam(0), ItemType.valueOf(tokenIdAndParams.stringParam(1)));
		AlbumMediator.getInstance().createAlbumsOverviewWidget(parentId, callback, clientFactory);
		titleCallback.setPageTitle(I18nMediator.ALBUM.pictures());
	}

	@Override
	public Object[] getDefaultParams() {
		return null;
	}

	@Override
	public String getParamTypes() {
		// Matches the parameter order read in createWidget: a long at position 0, then a string at
		// position 1.
		return "LS";
	}

	@Override
	public void getItemIdOfWidget(final List<?> params, final AsyncCallback<GlobalId> callback) {
		// The params arrive already typed in the same order, so they are cast to Long and String
		// instead of being parsed.
		final GlobalId parentId = GlobalId.create((Long)params.get(0), ItemType.valueOf((String)params.get(1)));
		callback.onSuccess(parentId);
	}
	
	
	@Nonnull
	public static Hyperlink linkToAlbums(final String caption, final GlobalId parentId) {
		return new Hyperlink(caption, token(parentId));
	}
	
	
	@Nonnull
	public static String token(final GlobalId parentId) {
		
		// The visitor chooses the token form by id kind, and checkNotNull requires a non-null
		// token from either branch.
		return ObjectUtil.checkNotNull(parentId.accept(new DefaultItemIdVisitor<String>() {
			@Override
			public String visitDefault(final ItemId itemId) {
				return ClientFactoryImpl.INSTANCE.historyManager().createHistoryItem(HistoryToken.ALBUMS, parentId, parentId.getType().name());
			}
			
			@Override
			public String visit(final EntityId entityId) {
				return EntityOverviewHandler.token(entityId, StaticEntityTab.ALBUMS);
			}
			
		}));
	}
	

}
