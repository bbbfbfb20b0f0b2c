/*
 * History handler that opens a single video link as an overlay. The token from token() carries the
 * video link id, and createWidget reads it back as the first long parameter. The handler exists as
 * a single instance.
 */
package de.braretix.onx.videolink.presentation.client;

import com.ellebex.toro.client.mediator.AbstractHistoryItemHandler;
import com.ellebex.toro.client.mediator.HistoryItemHandler;
import com.ellebex.toro.client.mediator.HistoryTokenState;
import com.ellebex.toro.client.mediator.PageTitleCallback;

import de.braretix.onx.appswitcher.shared.model.CoreApp;
import de.braretix.onx.common.presentation.client.ClientFactory;
import de.braretix.onx.common.presentation.client.ClientFactoryImpl;
import de.braretix.onx.common.presentation.shared.model.ContentOverlayParent;
import de.braretix.onx.common.shared.util.HistoryToken;
import de.braretix.onx.videolink.presentation.client.ui.VideoOverlay;
import de.braretix.onx.videolink.shared.model.VideolinkId;

import java.util.List;
import java.util.function.Consumer;

import javax.annotation.Nonnull;

public final class VideolinkHandler extends AbstractHistoryItemHandler
{
	/**
	 * The private constructor and this field make the handler a singleton.
	 */
	public static final VideolinkHandler INSTANCE = new VideolinkHandler();

	private VideolinkHandler()
	{
		super();
	}

	@Override
	public void createWidget(final ClientFactory clientFactory, final HistoryTokenState state,
		final HistoryItemHandler.WidgetCreatedCallback callback, final PageTitleCallback titleCallback)
	{
		// The param type string "L" declares one long parameter, which is read at index 0 to build
		// the VideolinkId; the overlay parent is always DEFAULT.
		callback.onOverlayCreated(new VideolinkId(state.getTokenIdAndParams().longParam(0)), ContentOverlayParent.DEFAULT,
			new VideoOverlay(clientFactory.eventManager(), clientFactory.dateFormatter(), titleCallback));
	}

	@Override
	public Object[] getDefaultParams()
	{
		return null;
	}

	@Override
	public String getParamTypes()
	{
		return "L";
	}

	@Nonnull
	public static String token(@Nonnull final VideolinkId id)
	{
		return ClientFactoryImpl.INSTANCE.historyManager().createHistoryItem(HistoryToken.MDL_VIDEO_LINK, id);
	}

	@Override
	public void getApp(final HistoryToken historyToken, final List<?> params, final Consumer<CoreApp> callback)
	{
		// Every video link token maps to the SOCIAL app, whatever the token or its parameters.
		callback.accept(CoreApp.SOCIAL);
	}
}
