/*
 * Serves embeddable videos over HTTP as a player page, an oEmbed JSON description, and a thumbnail
 * image proxied from an internal URL. The player and thumbnail handlers share
 * checkAvailabilityAndAuthorization, which loads the videolink by id and writes 404 or 403 itself,
 * so its callers only stop when it returns null. The oEmbed reply is built from the /video/player
 * and /video/thumbnail paths, so an embedding page moves from oembed to player to thumbnail.
 * Thumbnail fetches go through one pooled HttpClient that lives as long as the controller.
 */
package de.braretix.onx.videolink.presentation.server;

import de.braretix.onx.authorization.business.AuthorizationContext;
import de.braretix.onx.authorization.business.SessionAuthorizationContextProvider;
import de.braretix.onx.common.business.ServerUrlUtil;
import de.braretix.onx.common.shared.model.action.StaticAction;
import de.braretix.onx.videolink.business.VideoConfig;
import de.braretix.onx.videolink.business.VideolinkService;
import de.braretix.onx.videolink.shared.model.DBVideolink;
import de.braretix.onx.videolink.shared.model.VideolinkId;
import de.braretix.onx.videolink.shared.server.model.VideolinkItem;

import java.io.IOException;
import java.io.InputStream;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.PreDestroy;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.MultiThreadedHttpConnectionManager;
import org.apache.commons.httpclient.methods.GetMethod;
import org.apache.commons.io.IOUtils;
import org.apache.commons.lang.StringUtils;
import org.gwtwidgets.server.spring.ServletUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.servlet.ModelAndView;

@Controller
public class VideoController {
    
    private static final Logger LOG = LoggerFactory.getLogger(VideoController.class);
    
    @Autowired private ServerUrlUtil _urlUtil;
    @Autowired private VideolinkService _videoService;
    @Autowired private SessionAuthorizationContextProvider _authorizationContextProvider;
    @Autowired private VideoConfig _config;
    
    /**
     * The controller is a single shared instance, so its HttpClient sits on a multi-threaded pool.
     * Each GetMethod must call releaseConnection to return its connection, which thumbnail does on
     * each of its return paths.
     */
    private final MultiThreadedHttpConnectionManager _connectionManager = new MultiThreadedHttpConnectionManager();    
    private final HttpClient _httpClient = new HttpClient(_connectionManager);
    
    /**
     * The container calls this once when the bean is discarded, and it closes the pooled
     * connections.
     */
    @PreDestroy
    public void destroy() {
        _connectionManager.shutdown();
    }
    
    @RequestMapping(value = "/video/player", method = RequestMethod.GET)
    @CheckForNull
    public ModelAndView player(
            @Nullable @RequestParam("id") final Long id,
            @Nonnull final HttpServletRequest req,
            @Nonnull final HttpServletResponse resp) {
        // A missing id gets 404, and the handler returns null instead of a ModelAndView, so only
        // the status is set.
        if (id == null) {
            resp.setStatus(404);
            return null;
        }
        final DBVideolink video = checkAvailabilityAndAuthorization(req, resp, new VideolinkId(id));
        // Null means the helper has already set 404 or 403, so nothing more is written.
        if (video == null) {
            return null;
        }
        final ModelAndView mav = new ModelAndView();
        mav.setViewName(_config.getPlayerView());
        mav.addObject("title", "Title");
        mav.addObject("appBaseUrl", _urlUtil.getStaticResourcePrefix());
        
        // Sizes go to the view as strings; for example, a configured width of 640 becomes "640".
        mav.addObject("width", String.valueOf(_config.getVideoWidth()));
        mav.addObject("height", String.valueOf(_config.getVideoHeight()));
        // The video URL is derived from the stored file name, which the helper has already checked
        // is not blank.
        mav.addObject("url", _config.getPublicVideoUrl(video.getFileName()));
        // The splash image is addressed through the /video/thumbnail endpoint with this id rather
        // than the raw file, so it passes through the same read check.
        mav.addObject("splash", _config.getPublicThumbnailPath("/video/thumbnail", video.getId()));
        return mav;
    }
    
    /**
     * Answers an oEmbed lookup, and the returned bean becomes the response body. The config
     * extracts the id from the url parameter; a malformed number is logged and yields 404 with a
     * null body, and so does an unknown id.
     */
    @ResponseBody
    @RequestMapping(value = "/video/oembed.json", method = RequestMethod.GET)
    @CheckForNull
    public OEmbedResponse oembed(@RequestParam("url") @Nullable final String url,
            @Nonnull final HttpServletResponse resp) {
        VideolinkId videoId;
        try {
            videoId = _config.extractVideoId(url);
        } catch (final NumberFormatException ex) {
            LOG.info("could not parse video url from " + url, ex);
            resp.setStatus(404);
            return null;
        }
        final DBVideolink video = _videoService.getDBVideolinkById(videoId);
        if (video == null) {
            resp.setStatus(404);
            return null;
        }
        final OEmbedResponse response = new OEmbedResponse();
        response.setType("video");
        response.setVersion("1.0");
        // Embeds the player page in an iframe sized from config. With width 640 and height 360,
        // the tag carries width="640" height="360", and its src is the public /video/player path
        // for this id.
        response.setHtml("<iframe style=\"overflow:hidden;\" src=\""
                + _config.getPublicPlayerPath("/video/player", videoId)
                + "\" frameborder=\"0\" width=\"" + _config.getVideoWidth() + "\" height=\""
                + _config.getVideoHeight() + "\"></iframe>");
        // The reported size matches the iframe's, since both read the same config values.
        response.setHeight(_config.getVideoHeight());
        response.setWidth(_config.getVideoWidth());
        // The thumbnail URL is the public /video/thumbnail path, so fetching it runs the thumbnail
        // handler below, read check included.
        response.setThumbnail_url(_config.getPublicThumbnailPath("/video/thumbnail", videoId));
        response.setThumbnail_width(_config.getThumbnailWidth());
        response.setThumbnail_height(_config.getThumbnailHeight());
        return response;
    }

    /**
     * Proxies the thumbnail. It fetches the per-file internal URL and falls back to the configured
     * default image when that answer is not 200. It then streams the body to the client with the
     * upstream Content-Type. If both fetches fail, the client gets 404 and an error is logged.
     */
    @RequestMapping("/video/thumbnail")
    public void thumbnail(
            @Nullable @RequestParam("id") final Long id,
            @Nonnull final HttpServletRequest req,
            @Nonnull final HttpServletResponse resp) throws IOException {
        if (id == null) {
            resp.setStatus(404);
            return;
        }
        final DBVideolink video = checkAvailabilityAndAuthorization(req, resp, new VideolinkId(id));
        if (video == null) {
            return;
        }
        
        final String thumbnailUrl = _config.getInternalThumbnailUrl(video.getFileName());
        GetMethod m = new GetMethod(thumbnailUrl);
        _httpClient.executeMethod(m);
        if (m.getStatusCode() != 200) {
            // The first method's connection is released before m is replaced; otherwise it would
            // stay checked out of the pool.
            m.releaseConnection();
            m = new GetMethod(_config.getDefaultInternalThumbnailUrl());
            _httpClient.executeMethod(m);
            if (m.getStatusCode() != 200) {
                m.releaseConnection();
                resp.setStatus(404);
                LOG.error("Could not load default video thumbnail file from " +
                        _config.getDefaultInternalThumbnailUrl() + ": " + m.getStatusCode());
                return;
            }
        }
        // Content-Type is copied before any body bytes are written, since headers cannot change
        // once the output is committed.
        resp.setContentType(m.getResponseHeader("Content-Type").getValue());
        InputStream thumbnailStream = null;
        try {
            thumbnailStream = m.getResponseBodyAsStream();
            IOUtils.copy(thumbnailStream, resp.getOutputStream());
        } finally {
            IOUtils.closeQuietly(thumbnailStream);
            m.releaseConnection();
        }
    }
    
    /**
     * Returns the videolink only when it exists, has a non-blank file name, and the current user
     * may read it. Otherwise it sets 404 or 403 on resp and returns null, so callers need only
     * test for null.
     */
    @CheckForNull
    private DBVideolink checkAvailabilityAndAuthorization(
            @Nonnull final HttpServletRequest req,
            @Nonnull final HttpServletResponse resp,
            @Nonnull final VideolinkId id) {
        // Hands the response to ServletUtils before the service and authorization lookups run.
        ServletUtils.setResponse(resp);
        final DBVideolink video = _videoService.getDBVideolinkById(id);
        // A record without a file name counts as missing, because both the player URL and the
        // thumbnail fetch are derived from that name.
        if (video == null || StringUtils.isBlank(video.getFileName())) {
            resp.setStatus(404);
            return null;
        }
        final AuthorizationContext authorizationContext = _authorizationContextProvider
                .getAuthorizationContextForCurrentUser(req);
        // Read permission is evaluated on the loaded record wrapped as a VideolinkItem, using the
        // context taken from this request. Because may returns a boolean, a denial is turned into
        // 403 here.
        if (!authorizationContext.may(new VideolinkItem(video), StaticAction.VIDEOLINK_READ)) {
            resp.setStatus(403);
            return null;
        }
        return video;
    }
    
}
