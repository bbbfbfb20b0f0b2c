/*
 * Client-side implementation behind the video-link mediator proxy. Most methods forward to an
 * asynchronous GWT RPC service whose URL is set to "/mdlvideolink" in the constructor. They pass
 * the caller's callback through unchanged, so results and failures arrive there directly. The
 * other methods build UI locally: the creation popups, the list widget, and the new-video-link
 * widget.
 */
package de.braretix.onx.videolink.presentation.client;

import com.ellebex.toro.client.mediator.HistoryItemHandler;
import com.ellebex.toro.common.shared.util.UrlUtil;
import com.google.gwt.core.client.GWT;
import com.google.gwt.user.client.rpc.AsyncCallback;

import de.braretix.onx.common.presentation.client.ClientFactory;
import de.braretix.onx.common.presentation.shared.model.ContentOverlayObject;
import de.braretix.onx.common.presentation.shared.model.ContentOverlayParent;
import de.braretix.onx.common.shared.model.ListAndCount;
import de.braretix.onx.container.shared.model.GlobalId;
import de.braretix.onx.videolink.presentation.client.ui.NewVideolinkPopup;
import de.braretix.onx.videolink.presentation.client.ui.NewVideolinkWidgetImpl;
import de.braretix.onx.videolink.presentation.client.ui.VideolinkListWidget;
import de.braretix.onx.videolink.presentation.shared.VideolinkRemoteService;
import de.braretix.onx.videolink.presentation.shared.VideolinkRemoteServiceAsync;
import de.braretix.onx.videolink.shared.model.DBVideolink;
import de.braretix.onx.videolink.shared.model.GwtOembedVideoData;
import de.braretix.onx.videolink.shared.model.Videolink;
import de.braretix.onx.videolink.shared.model.VideolinkId;

public class VideolinkMediatorImpl implements VideolinkMediatorInterface
{
	/**
	 * Created through GWT deferred binding; each mediator instance holds its own service proxy.
	 */
	private final VideolinkRemoteServiceAsync _remoteService = GWT.create(VideolinkRemoteService.class);

	public VideolinkMediatorImpl()
	{
		// The URL is set before any method can send a request, since every RPC method uses this
		// proxy.
		UrlUtil.setRemoteServiceUrl(_remoteService, "/mdlvideolink");
	}

	@Override
	public void newVideolinkPopup(final GlobalId parentId, final boolean jumpToNewVideo)
	{
		// There are two overloads: this one takes a flag for jumping to the new video, the next a
		// VideoUploadCallback. Both show the popup immediately.
		new NewVideolinkPopup(parentId, jumpToNewVideo).show();
	}

	@Override
	public void newVideolinkPopup(final GlobalId parentId, final NewVideolinkPopup.VideoUploadCallback callback)
	{
		new NewVideolinkPopup(parentId, callback).show();
	}

	@Override
	public void videolinkListWidget(final GlobalId parentId, final HistoryItemHandler.WidgetCreatedCallback callback,
		final ClientFactory clientFactory)
	{
		// No server call happens here; every list widget this mediator creates gets the flag true.
		callback.onWidgetCreated(new VideolinkListWidget(parentId, true, clientFactory));
	}

	@Override
	public void getById(final VideolinkId id, final AsyncCallback<Videolink> callback)
	{
		_remoteService.getById(id, callback);
	}

	@Override
	public void getByParentId(final GlobalId parentId, final int offset, final int numberOfEntries,
		final AsyncCallback<ListAndCount<Videolink>> callback)
	{
		// offset and numberOfEntries select one page; the ListAndCount result holds that page
		// together with a count.
		_remoteService.getByParentId(parentId, offset, numberOfEntries, callback);
	}

	@Override
	public void getRandomByParentId(final GlobalId parentId, final AsyncCallback<Videolink> callback)
	{
		_remoteService.getRandomByParentId(parentId, callback);
	}

	@Override
	public void insertVideolink(final DBVideolink videolink, final boolean notifyOtherUsers, final AsyncCallback<Videolink> callback)
	{
		_remoteService.insertVideolink(videolink, notifyOtherUsers, callback);
	}

	@Override
	public void updateTitle(final VideolinkId id, final String newTitle, final AsyncCallback<Void> callback)
	{
		_remoteService.updateTitle(id, newTitle, callback);
	}

	@Override
	public void updateUrl(final VideolinkId id, final String newUrl, final AsyncCallback<Void> callback)
	{
		_remoteService.updateUrl(id, newUrl, callback);
	}

	@Override
	public void deleteVideolink(final VideolinkId id, final AsyncCallback<Void> callback)
	{
		_remoteService.deleteVideolink(id, callback);
	}

	@Override
	public void mayCreateVideolink(final GlobalId parentId, final AsyncCallback<Boolean> asyncCallback)
	{
		_remoteService.mayCreateVideolink(parentId, asyncCallback);
	}

	@Override
	public void newVideolinkWidgetImpl(final GlobalId parentId, final boolean showNotifyOthers,
		final AsyncCallback<NewVideolinkWidgetImpl> callback)
	{
		// The widget is built locally and reported as success at once, so this callback never sees
		// a failure from this method.
		callback.onSuccess(new NewVideolinkWidgetImpl(parentId, showNotifyOthers));
	}

	@Override
	public void getBaseData(final String url, final AsyncCallback<GwtOembedVideoData> callback)
	{
		// The server resolves oEmbed base data for the given URL.
		_remoteService.getBaseData(url, callback);
	}

	@Override
	public void getForOverlayById(final VideolinkId videolinkId, final ContentOverlayParent contentOverlayParent,
		final AsyncCallback<ContentOverlayObject<Videolink>> activeReferenceAsyncCallback)
	{
		// Loads the video link for an overlay opened under the given ContentOverlayParent.
		_remoteService.getForOverlayById(videolinkId, contentOverlayParent, activeReferenceAsyncCallback);
	}
}
