package de.braretix.onx.videolink.business;

import de.braretix.onx.common.business.ServerUrlUtil;
import de.braretix.onx.videolink.shared.model.VideolinkId;

import java.net.URI;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

/**
 * The settings of the videos: the player size, the addresses of the video server (for the videos on
 * the platform's own server) and of the oEmbed service that describes the videos of other hosts.
 * Every address is a setting and points at this machine unless set otherwise.
 */
@Component
@ParametersAreNonnullByDefault
public class VideoConfig {

	private final ServerUrlUtil _urlUtil;
	private final int _videoWidth;
	private final int _videoHeight;
	private final int _thumbnailWidth;
	private final int _thumbnailHeight;
	private final String _playerView;
	private final String _publicVideoServerUrl;
	private final String _internalVideoServerUrl;
	private final String _defaultInternalThumbnailUrl;
	private final String _oembedUrl;

	/**
	 * Addresses are kept verbatim, so they must not end with a slash: the getters add one
	 * themselves. The default sizes 640 by 360 and 320 by 180 are both 16:9.
	 */
	@Autowired
	public VideoConfig(final ServerUrlUtil urlUtil, @Value("${video.width:640}") final int videoWidth,
			@Value("${video.height:360}") final int videoHeight,
			@Value("${video.thumbnail.width:320}") final int thumbnailWidth,
			@Value("${video.thumbnail.height:180}") final int thumbnailHeight,
			@Value("${video.player.view:video_player}") final String playerView,
			@Value("${video.server.url:http://localhost:8090/videos}") final String publicVideoServerUrl,
			@Value("${video.server.internal.url:http://localhost:8090/videos}") final String internalVideoServerUrl,
			@Value("${video.thumbnail.default:http://localhost:8090/videos/thumbnails/default.jpg}") final String defaultThumbnail,
			@Value("${video.oembed.url:http://localhost:8090/oembed}") final String oembedUrl) {
		_urlUtil = urlUtil;
		_videoWidth = videoWidth;
		_videoHeight = videoHeight;
		_thumbnailWidth = thumbnailWidth;
		_thumbnailHeight = thumbnailHeight;
		_playerView = playerView;
		_publicVideoServerUrl = publicVideoServerUrl;
		_internalVideoServerUrl = internalVideoServerUrl;
		_defaultInternalThumbnailUrl = defaultThumbnail;
		_oembedUrl = oembedUrl;
	}

	public int getVideoWidth() {
		return _videoWidth;
	}

	public int getVideoHeight() {
		return _videoHeight;
	}

	public int getThumbnailWidth() {
		return _thumbnailWidth;
	}

	public int getThumbnailHeight() {
		return _thumbnailHeight;
	}

	/** The view of the video player page. */
	@Nonnull
	public String getPlayerView() {
		return _playerView;
	}

	/** The address at which browsers load a video of the video server. */
	@Nonnull
	public String getPublicVideoUrl(final String fileName) {
		return _publicVideoServerUrl + "/" + fileName;
	}

	/** The file name of a video of the video server from its address, null for an address of another host. */
	@CheckForNull
	public String getVideoFileName(@Nullable final String url) {
		// The reverse of getPublicVideoUrl: everything after the prefix is kept, so
		// "…/videos/a/b.mp4" gives "a/b.mp4", and the bare prefix gives null.
		final String prefix = _publicVideoServerUrl + "/";
		return url != null && url.startsWith(prefix) && url.length() > prefix.length() ? url.substring(prefix.length()) : null;
	}

	/** The address at which this server loads the preview image of a video of the video server. */
	@Nonnull
	public String getInternalThumbnailUrl(final String fileName) {
		// Uses the internal address, and ".jpg" is added to the whole name: "clip.mp4" gives
		// "…/videos/thumbnails/clip.mp4.jpg".
		return _internalVideoServerUrl + "/thumbnails/" + fileName + ".jpg";
	}

	/** The address of the preview image of videos that have none. */
	@Nonnull
	public String getDefaultInternalThumbnailUrl() {
		return _defaultInternalThumbnailUrl;
	}

	/** The oEmbed service that describes the videos of other hosts. */
	@Nonnull
	public String getOembedUrl() {
		return _oembedUrl;
	}

	/** The full address of this server's page under the path for the video. */
	@Nonnull
	public String getPublicPlayerPath(final String path, final VideolinkId id) {
		// The id goes in as a query, so the path must carry no query of its own; extractVideoId
		// reads it back.
		return _urlUtil.getSystemDomainPrefix() + _urlUtil.getDynamicResourcePrefix() + path + "?id=" + id.getId();
	}

	/** The full address of this server's preview image of the video. */
	@Nonnull
	public String getPublicThumbnailPath(final String path, final VideolinkId id) {
		return getPublicPlayerPath(path, id);
	}

	/**
	 * The video of an address of this server's player ({@code ...?id=number}).
	 *
	 * @throws NumberFormatException if the address names no video
	 */
	@Nonnull
	public VideolinkId extractVideoId(@Nullable final String url) {
		// Every failure is a NumberFormatException, including an address that URI cannot read.
		if (url == null) {
			throw new NumberFormatException("no video address");
		}
		final String query;
		try {
			// The raw query is used, so escapes stay undecoded.
			query = URI.create(url.trim()).getRawQuery();
		} catch (final IllegalArgumentException e) {
			throw new NumberFormatException("not an address: " + url);
		}
		if (query != null) {
			// The first parameter named exactly "id" wins: "…?x=1&id=42" gives 42, "vid=5" does
			// not match, and "id=" or "id=abc" fails in parseLong.
			for (final String parameter : query.split("&")) {
				if (parameter.startsWith("id=")) {
					return new VideolinkId(Long.parseLong(parameter.substring(3)));
				}
			}
		}
		throw new NumberFormatException("no video id in " + url);
	}
}
