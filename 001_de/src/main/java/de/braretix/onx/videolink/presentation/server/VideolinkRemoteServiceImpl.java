/*
 * Exposes videolink operations to remote clients; each method resolves the current user's
 * AuthorizationContext and delegates to VideolinkService. Read methods check VIDEOLINK_READ on the
 * id or parent before loading, insert checks VIDEOLINK_CREATE on the parent, and updateTitle
 * checks VIDEOLINK_UPDATE on the loaded record. InvalidIDException and a missing record on delete
 * become InvalidIdServiceException, while a null insert id or a JSONException becomes
 * VideoHosterServiceException. insertVideolink and updateTitle reuse getById, so they also pass
 * its read check.
 */
package de.braretix.onx.videolink.presentation.server;

import com.ellebex.toro.common.shared.model.InvalidIdServiceException;
import com.google.common.collect.ImmutableSet;

import de.braretix.onx.authorization.business.AuthorizationContext;
import de.braretix.onx.authorization.business.SessionAuthorizationContextProvider;
import de.braretix.onx.common.business.InvalidIDException;
import de.braretix.onx.common.presentation.shared.model.ContentOverlayObject;
import de.braretix.onx.common.presentation.shared.model.ContentOverlayParent;
import de.braretix.onx.common.shared.model.JCMediaContentId;
import de.braretix.onx.common.shared.model.ListAndCount;
import de.braretix.onx.common.shared.model.action.StaticAction;
import de.braretix.onx.container.shared.model.GlobalId;
import de.braretix.onx.videolink.business.VideolinkService;
import de.braretix.onx.videolink.presentation.shared.VideoHosterServiceException;
import de.braretix.onx.videolink.presentation.shared.VideolinkRemoteService;
import de.braretix.onx.videolink.shared.model.DBVideolink;
import de.braretix.onx.videolink.shared.model.GwtOembedVideoData;
import de.braretix.onx.videolink.shared.model.Videolink;
import de.braretix.onx.videolink.shared.model.VideolinkId;
import de.braretix.onx.videolink.shared.server.model.VideolinkItem;
import de.braretix.onx.workstream.business.WorkstreamService;

import java.util.List;

import org.json.JSONException;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class VideolinkRemoteServiceImpl implements VideolinkRemoteService {

    @Autowired
    private SessionAuthorizationContextProvider _authorizationContextProvider;
    @Autowired
    private VideolinkService _videolinkService;
    @Autowired
    private WorkstreamService _workstreamService;

    /**
     * Permission is checked on the bare id before the load, and the service receives the same
     * context for its own lookup.
     */
    @Override
    public Videolink getById(final VideolinkId id) {
        final AuthorizationContext authorizationContext = _authorizationContextProvider
                .getAuthorizationContextForCurrentUser();
        authorizationContext.check(id, StaticAction.VIDEOLINK_READ);

        return InvalidIdServiceException.check(_videolinkService.getVideolink(id, authorizationContext));
    }

    /**
     * Returns null when the service finds no videolink. Otherwise the sibling ids are built in a
     * lambda handed to contentOverlayParent.accept, so that parent decides whether the query runs.
     * The lambda asks for ids under a set holding only the result's parent and takes that parent's
     * entry as a list.
     */
    @Override
    public ContentOverlayObject<Videolink> getForOverlayById(final VideolinkId videolinkId,
            final ContentOverlayParent contentOverlayParent) {
        final AuthorizationContext authorizationContext = _authorizationContextProvider
                .getAuthorizationContextForCurrentUser();
        authorizationContext.check(videolinkId, StaticAction.VIDEOLINK_READ);

        final Videolink result = _videolinkService.getVideolink(videolinkId, authorizationContext);
        if (result == null) {
            return null;
        }

        final List<? extends JCMediaContentId> ids = contentOverlayParent.accept(() ->
            _videolinkService.getVideolinkIdsByParentIds(ImmutableSet.of(result.getParentId())).get(result.getParentId()).asList());

        return new ContentOverlayObject<Videolink>(result, ids);
    }

    /**
     * offset and limit are passed unchanged to the service, which does the paging.
     */
    @Override
    public ListAndCount<Videolink> getByParentId(
            final GlobalId parentId,
            final int offset,
            final int limit) {
        final AuthorizationContext authorizationContext = _authorizationContextProvider
                .getAuthorizationContextForCurrentUser();
        authorizationContext.check(parentId, StaticAction.VIDEOLINK_READ);

        return _videolinkService.getVideolinksByParentId(parentId, offset, limit, authorizationContext);
    }

    /**
     * Despite the method name, the result is the service's newest videolink under the parent.
     */
    @Override
    public Videolink getRandomByParentId(final GlobalId parentId) {
        final AuthorizationContext authorizationContext = _authorizationContextProvider
                .getAuthorizationContextForCurrentUser();
        authorizationContext.check(parentId, StaticAction.VIDEOLINK_READ);

        return _videolinkService.getNewestVideolink(parentId, authorizationContext);
    }

    @Override
    public Videolink insertVideolink(
            final DBVideolink videolink,
            final boolean notifyOtherUsers) {
        final GlobalId parentId = videolink.getParentId();
        final AuthorizationContext authorizationContext = _authorizationContextProvider
                .getAuthorizationContextForCurrentUser();
        // Create permission is checked on the parent taken from the submitted object before
        // anything is stored.
        authorizationContext.check(parentId, StaticAction.VIDEOLINK_CREATE);

        try {
            // The author is set to the current user, overwriting whatever the client sent.
            videolink.setAuthorId(authorizationContext.getUserId());
            final VideolinkId newId = _videolinkService.insertVideolink(
                    videolink, 
                    notifyOtherUsers,
                    true);
            // A null id from the service is reported as a hosting failure.
            if (newId == null) {
                throw new VideoHosterServiceException();
            }
            // Reloads the stored record through getById, which also runs the read check for the
            // new id.
            return getById(newId);
        } catch (final InvalidIDException e) {
            throw new InvalidIdServiceException();
        }
    }

    @Override
    public void updateTitle(final VideolinkId id, final String newTitle) {
        // getById both loads and read-checks the record. Its Videolink result is assigned to a
        // DBVideolink, so the update permission is then checked on the stored record rather than
        // on the id alone.
        final DBVideolink videolink = getById(id);
        final AuthorizationContext authorizationContext = _authorizationContextProvider
                .getAuthorizationContextForCurrentUser();
        authorizationContext.check(new VideolinkItem(videolink), StaticAction.VIDEOLINK_UPDATE);

        _videolinkService.updateTitle(id, newTitle);
    }

    @Override
    public void updateUrl(
            final VideolinkId id,
            final String newUrl) {

        // No permission check happens in this method; the current context is passed to the service
        // together with the id and the new URL.
        _videolinkService.updateUrl(id, newUrl, _authorizationContextProvider.getAuthorizationContextForCurrentUser());
    }

    @Override
    public void deleteVideolink(final VideolinkId id) {
        // An unknown id fails with InvalidIdServiceException before the context is fetched, and
        // the delete itself receives the context.
        final DBVideolink videolink = _videolinkService.getDBVideolinkById(id);
        if (videolink == null) {
            throw new InvalidIdServiceException();
        }

        final AuthorizationContext authorizationContext = _authorizationContextProvider
                .getAuthorizationContextForCurrentUser();
        _videolinkService.deleteVideolink(id, authorizationContext);
    }

    @Override
    public boolean mayCreateVideolink(final GlobalId parentId) {
        final AuthorizationContext authorizationContext = _authorizationContextProvider
                .getAuthorizationContextForCurrentUser();
        // Answers with may's boolean instead of failing, so a caller can test the permission ahead
        // of insertVideolink.
        return authorizationContext.may(parentId, StaticAction.VIDEOLINK_CREATE);
    }

    @Override
    public GwtOembedVideoData getBaseData(final String videoUrl) {
        final AuthorizationContext authorizationContext = _authorizationContextProvider
                .getAuthorizationContextForCurrentUser();
        GwtOembedVideoData result;
        try {
            // A JSONException from the service's base-data fetch is turned into
            // VideoHosterServiceException.
            result = _videolinkService.getBaseData(videoUrl);
        } catch (final JSONException e) {
            throw new VideoHosterServiceException();
        }

        return result;
    }
}
