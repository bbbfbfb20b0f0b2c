/*
 * Client-side entry point for video links: it inherits the asynchronous remote service calls and
 * adds methods that create the add-link popup and widgets, some of which hand their result back
 * through callbacks.
 */
package de.braretix.onx.videolink.presentation.client;

import com.ellebex.toro.client.mediator.HistoryItemHandler;
import com.google.gwt.user.client.rpc.AsyncCallback;

import de.braretix.onx.common.presentation.client.ClientFactory;
import de.braretix.onx.container.shared.model.GlobalId;
import de.braretix.onx.videolink.presentation.client.ui.NewVideolinkPopup;
import de.braretix.onx.videolink.presentation.client.ui.NewVideolinkWidgetImpl;
import de.braretix.onx.videolink.presentation.shared.VideolinkRemoteServiceAsync;

import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public interface VideolinkMediatorInterface extends VideolinkRemoteServiceAsync
{
    void newVideolinkPopup(GlobalId parentId, boolean jumpToNewVideo);

    /**
     * Mirrors the two NewVideolinkPopup constructors: a flag for jumping to the new video, or a
     * callback the caller supplies.
     */
    void newVideolinkPopup(GlobalId parentId, NewVideolinkPopup.VideoUploadCallback uploadCallback);

    void videolinkListWidget(GlobalId parent,
                             HistoryItemHandler.WidgetCreatedCallback widgetCreatedCallback,
                             ClientFactory clientFactory);

    /**
     * The widget comes back through the callback and not as a return value, so NewVideolinkPopup
     * wires its buttons only once the callback succeeds.
     */
    void newVideolinkWidgetImpl(GlobalId parentId, boolean showNotifyOthers, AsyncCallback<NewVideolinkWidgetImpl> asyncCallback);
}
