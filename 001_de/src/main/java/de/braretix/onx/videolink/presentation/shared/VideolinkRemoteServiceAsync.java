/*
 * Client-side asynchronous mirror of the videolink remote service for GWT RPC: each method takes
 * the same arguments as its synchronous counterpart plus a trailing AsyncCallback, which later
 * receives either the result or the failure instead of a return value.
 */
package de.braretix.onx.videolink.presentation.shared;

import com.google.gwt.user.client.rpc.AsyncCallback;

import de.braretix.onx.common.presentation.shared.model.ContentOverlayObject;
import de.braretix.onx.common.presentation.shared.model.ContentOverlayParent;
import de.braretix.onx.common.shared.model.ListAndCount;
import de.braretix.onx.container.shared.model.GlobalId;
import de.braretix.onx.videolink.shared.model.DBVideolink;
import de.braretix.onx.videolink.shared.model.GwtOembedVideoData;
import de.braretix.onx.videolink.shared.model.Videolink;
import de.braretix.onx.videolink.shared.model.VideolinkId;

import javax.annotation.Nonnull;

/**
 * Async part of {@link VideolinkRemoteService}
 */
public interface VideolinkRemoteServiceAsync {

    void getById(VideolinkId id, AsyncCallback<Videolink> callback);

    /**
     * Offset and limit page through the parent's videos; the callback gets the list together with
     * a count.
     */
    void getByParentId(GlobalId parentId, int offset, int limit,
            AsyncCallback<ListAndCount<Videolink>> callback);

    void getRandomByParentId(GlobalId parentId, AsyncCallback<Videolink> callback);

    void insertVideolink(DBVideolink vl, boolean notifyOtherUsers,
            AsyncCallback<Videolink> callback);

    void getBaseData(String url, AsyncCallback<GwtOembedVideoData> callback);

    void updateTitle(VideolinkId id, String newTitle, AsyncCallback<Void> callback);

    void updateUrl(VideolinkId id, String newUrl, AsyncCallback<Void> callback);

    void deleteVideolink(VideolinkId id, AsyncCallback<Void> callback);

    /**
     * Primitive results are boxed for the callback, so the permission answer arrives as Boolean,
     * and void methods use Void.
     */
    void mayCreateVideolink(GlobalId parentId, AsyncCallback<Boolean> callback);

    /** siehe synchrone Version */
    void getForOverlayById(@Nonnull VideolinkId id, @Nonnull ContentOverlayParent accordingParent,
            @Nonnull AsyncCallback<ContentOverlayObject<Videolink>> callback);
}
