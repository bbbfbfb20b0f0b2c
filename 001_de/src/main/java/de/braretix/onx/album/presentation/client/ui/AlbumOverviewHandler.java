/*
 * Maps album-page history tokens to widgets and back. A token carries two positional parameters,
 * an album id and an upload flag, and its defaults are no id and no upload. createWidget reads
 * both from the token state and passes them to AlbumDetailsPresenter together with the widget and
 * title callbacks, while getItemIdOfWidget turns the first parameter back into an AlbumId. The
 * static helpers build links and tokens under the same MDL_ALBUM key, so other widgets can point
 * at this page.
 */
package de.braretix.onx.album.presentation.client.ui;

import com.ellebex.toro.client.mediator.HistoryItemHandler;
import com.ellebex.toro.client.mediator.HistoryTokenState;
import com.ellebex.toro.client.mediator.PageTitleCallback;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.Widget;

import de.braretix.onx.album.presentation.client.ui.presenters.AlbumDetailsPresenter;
import de.braretix.onx.album.shared.model.Album;
import de.braretix.onx.album.shared.model.AlbumId;
import de.braretix.onx.common.presentation.client.ClientFactory;
import de.braretix.onx.common.presentation.client.ClientFactoryImpl;
import de.braretix.onx.common.shared.util.HistoryToken;
import de.braretix.onx.common.shared.util.TokenUtil;
import de.braretix.onx.container.presentation.client.ui.WidgetPartOfEntityHistoryItemHandler;
import de.braretix.onx.container.shared.model.GlobalId;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public final class AlbumOverviewHandler extends WidgetPartOfEntityHistoryItemHandler {

	public AlbumOverviewHandler(final ClientFactory clientFactory) {
		super(clientFactory);
	}

	/**
	 * The presenter is held only in an unused local: as the suppression's justification states,
	 * its constructor starts the view, and the widget reaches the caller through callback.
	 */
	@SuppressFBWarnings(value = "DLS_DEAD_LOCAL_STORE", justification = "albumDetailsPresenter is initiating the view within the constructor")
	@Override
	public void createWidget(final ClientFactory clientFactory, final HistoryTokenState state,
			final HistoryItemHandler.WidgetCreatedCallback callback, final PageTitleCallback titleCallback) {
		final TokenUtil.TokenIdAndParams tokenIdAndParams = state.getTokenIdAndParams();
		// Position 0 is read as a long album id and position 1 as a boolean upload flag, matching
		// getParamTypes and getDefaultParams.
		final AlbumId albumId = new AlbumId(tokenIdAndParams.longParam(0));
		final AlbumDetailsPresenter albumDetailsPresenter =
				new AlbumDetailsPresenter(albumId, tokenIdAndParams.booleanParam(1), callback, clientFactory,
						titleCallback);
	}

	@Override
	public Object[] getDefaultParams() {
		// Defaults line up with the parameters by position: index 0 has no album id, and index 1
		// leaves the upload panel closed.
		return new Object[] { null, Boolean.FALSE };
	}

	@Override
	public String getParamTypes() {
		// Each character describes one parameter position, and it must stay in step with the long
		// read at index 0 and the boolean read at index 1 in createWidget.
		return "LB";
	}

	@Override
	public void getItemIdOfWidget(final List<?> params, final AsyncCallback<GlobalId> callback) {
		// Completes synchronously by wrapping the first parameter, cast to Long, as the entity id.
		callback.onSuccess(new AlbumId((Long) params.get(0)));
	}

	@Nonnull
	public static Widget linkToAlbum(final Album album) {
		// The link text is the album title, and its target uses the same MDL_ALBUM key as
		// token(id), with no upload flag.
		return ClientFactoryImpl.INSTANCE.historyManager().createLink(album.getTitle(), HistoryToken.MDL_ALBUM,
				album.getId());
	}

	@Nonnull
	public static String token(final AlbumId id) {
		return ClientFactoryImpl.INSTANCE.historyManager().createHistoryItem(HistoryToken.MDL_ALBUM, id);
	}

	@Nonnull
	public static String token(final AlbumId id, final boolean showUpload) {
		// Adds the upload flag as the second parameter, so the page opens with the upload panel
		// when it is true.
		return ClientFactoryImpl.INSTANCE.historyManager().createHistoryItem(HistoryToken.MDL_ALBUM, id, showUpload);
	}
}
