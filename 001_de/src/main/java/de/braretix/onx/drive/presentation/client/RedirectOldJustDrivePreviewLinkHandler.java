/*
 * Handles history tokens in an older preview-link form by sending the user on to the current
 * preview. The handler reads the document id and an optional parent from the token. If a page is
 * already on screen, it restores the previous token and opens the preview over that page.
 * Otherwise it replaces the token with the current preview link. The class keeps no state, so one
 * shared instance serves every token.
 */
package de.braretix.onx.drive.presentation.client;

import com.ellebex.toro.client.mediator.AbstractHistoryItemHandler;
import com.ellebex.toro.client.mediator.HistoryItemHandler;
import com.ellebex.toro.client.mediator.HistoryTokenState;
import com.ellebex.toro.client.mediator.PageTitleCallback;
import com.google.gwt.core.client.Scheduler;
import com.google.gwt.user.client.History;

import de.braretix.onx.appswitcher.shared.model.CoreApp;
import de.braretix.onx.common.presentation.client.ClientFactory;
import de.braretix.onx.common.presentation.client.PreviewManager;
import de.braretix.onx.common.shared.util.HistoryToken;
import de.braretix.onx.common.shared.util.TokenUtil;
import de.braretix.onx.container.shared.model.ItemId;
import de.braretix.onx.drive.shared.model.DriveDocumentId;

import java.util.List;
import java.util.function.Consumer;

import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public final class RedirectOldJustDrivePreviewLinkHandler extends AbstractHistoryItemHandler
{
	public static final RedirectOldJustDrivePreviewLinkHandler INSTANCE = new RedirectOldJustDrivePreviewLinkHandler();

	private RedirectOldJustDrivePreviewLinkHandler()
	{
	}

	@Override
	public void createWidget(final ClientFactory clientFactory, final HistoryTokenState state,
		final HistoryItemHandler.WidgetCreatedCallback callback, PageTitleCallback titleCallback)
	{
		final TokenUtil.TokenIdAndParams tokenIdAndParams = state.getTokenIdAndParams();
		// Parameter 0 is required as the document id, while parameter 1 is optional and is parsed
		// only when present.
		final DriveDocumentId documentId = new DriveDocumentId(tokenIdAndParams.stringParam(0));
		final String parent = tokenIdAndParams.getString(1);
		final ItemId parentId = parent == null ? null : ItemId.parse(parent);
		String previousToken = state.getPreviousHistoryItem();
		// When a previous token exists and a widget is already shown, the URL goes back to that
		// token. ignoreNextHistoryChange comes first so the replacement does not start a new round
		// of history handling.
		if (previousToken != null && clientFactory.historyManager().getCurrentWidget() != null)
		{
			clientFactory.historyManager().ignoreNextHistoryChange();
			History.replaceItem(previousToken);
			// The deferred call runs only after the current history event has been fully handled.
			Scheduler.get().scheduleDeferred(() -> PreviewManager.openPreview(documentId, parentId));
		}
		else
		{
			// On a first load there is no page to return to, so the URL is replaced with the
			// current preview link.
			String previewLink = PreviewManager.getPreviewLink(documentId, parentId);
			History.replaceItem(previewLink);
		}
	}

	@Override
	public Object[] getDefaultParams()
	{
		// The handler declares three string parameters, all defaulting to null, but createWidget
		// reads only the first two.
		return new Object[] { null, null, null };
	}

	@Override
	public String getParamTypes()
	{
		return "SSS";
	}

	@Override
	public void getApp(final HistoryToken token, final List<?> params, Consumer<CoreApp> callback)
	{
		// Every token of this form belongs to the SOCIAL app.
		callback.accept(CoreApp.SOCIAL);
	}
}
