package de.braretix.onx.videolink.presentation.shared;

import com.ellebex.toro.common.shared.model.ServiceException;
import com.google.gwt.user.client.rpc.RemoteService;

import de.braretix.onx.common.presentation.shared.model.ContentOverlayObject;
import de.braretix.onx.common.presentation.shared.model.ContentOverlayParent;
import de.braretix.onx.common.shared.model.ListAndCount;
import de.braretix.onx.container.shared.model.GlobalId;
import de.braretix.onx.videolink.shared.model.DBVideolink;
import de.braretix.onx.videolink.shared.model.GwtOembedVideoData;
import de.braretix.onx.videolink.shared.model.Videolink;
import de.braretix.onx.videolink.shared.model.VideolinkId;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;

import org.gwtwidgets.server.spring.GWTRequestMapping;

/**
 * Service to get videos
 */
@GWTRequestMapping(VideolinkRemoteService.URL)
public interface VideolinkRemoteService extends RemoteService {

    /** URL dieses Services */
    String URL = "/mdlvideolink";

    /**
     * Returns the videolink with the given id.
     */
    @Nonnull
    Videolink getById(VideolinkId id) throws ServiceException;

    /**
     * Holt den Videolink mit der gegebenen Id fuer die Anzeige im Overlay des
     * gegebenen Parents.
     */
    @CheckForNull
    ContentOverlayObject<Videolink> getForOverlayById(@Nonnull VideolinkId id,
                                                      @Nonnull ContentOverlayParent accordingParent) throws ServiceException;

    /**
     * Holt Videos fuer einen Parent. Wichtig um pagening zu realisieren ist das
     * offset.
     */
    public ListAndCount<Videolink> getByParentId(GlobalId parentId, int offset, int limit)
            throws ServiceException;

    /**
     * Get a random videolink by parentId.
     */
    Videolink getRandomByParentId(GlobalId parentId) throws ServiceException;

    /**
     * Inserts a new videolink for a given entity.
     */
    Videolink insertVideolink(DBVideolink vl, boolean notifyOtherUsers) throws ServiceException;

    /**
     * Updates the title of a videolink
     */
    void updateTitle(VideolinkId id, String newTitle) throws ServiceException;

    /**
     * Updates the url of a videolink
     */
    void updateUrl(VideolinkId id, String newUrl) throws ServiceException;

    /** entfernt den Videolink */
    void deleteVideolink(VideolinkId id) throws ServiceException;

    /** Ob der aktuelle User einen Videolink anfuegen darf */
    boolean mayCreateVideolink(GlobalId parentId) throws ServiceException;

    /**
     * Returns the oEmbed video data for the url or null if no provider can
     * handle the url.
     */
    @CheckForNull
    GwtOembedVideoData getBaseData(String url) throws ServiceException;
}
