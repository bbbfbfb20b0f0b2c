package de.braretix.onx.videolink.business;

import com.ellebex.toro.common.shared.model.InvalidIdServiceException;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;

import de.braretix.onx.authorization.business.AuthorizationContext;
import de.braretix.onx.common.business.ChildItemRelationResolver;
import de.braretix.onx.common.shared.model.ListAndCount;
import de.braretix.onx.common.shared.model.action.StaticAction;
import de.braretix.onx.container.shared.model.GlobalId;
import de.braretix.onx.container.shared.model.ItemId;
import de.braretix.onx.container.shared.model.ItemType;
import de.braretix.onx.person.shared.model.PersonTeaserModel;
import de.braretix.onx.profile.business.ProfileTeaserService;
import de.braretix.onx.videolink.presentation.shared.VideoHosterServiceException;
import de.braretix.onx.videolink.shared.model.DBVideolink;
import de.braretix.onx.videolink.shared.model.GwtOembedVideoData;
import de.braretix.onx.videolink.shared.model.Videolink;
import de.braretix.onx.videolink.shared.model.VideolinkId;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.atomic.AtomicLong;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;
import javax.annotation.ParametersAreNonnullByDefault;

import org.apache.commons.io.IOUtils;
import org.json.JSONException;
import org.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * The video links of the items, in memory. What a video is (title, player HTML, preview image) comes
 * from the oEmbed service of {@link VideoConfig#getOembedUrl()}. A video link stands to a person as
 * its item does; its author owns it.
 */
@Service
@ParametersAreNonnullByDefault
public class VideolinkService extends ChildItemRelationResolver {

	private static final Logger LOG = LoggerFactory.getLogger(VideolinkService.class);
	/**
	 * Asked of the context for each link, so a Videolink carries what this viewer may do with it.
	 */
	private static final ImmutableSet<StaticAction> VIDEO_ACTIONS = ImmutableSet.of(StaticAction.VIDEOLINK_READ,
			StaticAction.VIDEOLINK_UPDATE, StaticAction.VIDEOLINK_DELETE, StaticAction.VIDEOLINK_SHOW_ACTIONS,
			StaticAction.COMMENT_CREATE);
	/**
	 * Connecting and reading are each bounded by 10 seconds, separately.
	 */
	private static final int TIMEOUT_MILLIS = 10_000;

	private final VideoConfig _config;
	private final ProfileTeaserService _profileTeaserService;
	/**
	 * Ids count up from 1 in the order links are stored and are not reused after a delete, so a
	 * higher id means a newer link.
	 */
	private final AtomicLong _lastId = new AtomicLong();
	/**
	 * Stored objects are not handed out: reads wrap them in new DBVideolink objects, and changes
	 * come back only through put, replace or remove.
	 */
	private final ConcurrentMap<VideolinkId, DBVideolink> _videolinks = new ConcurrentHashMap<>();

	@Autowired
	public VideolinkService(final VideoConfig config, final ProfileTeaserService profileTeaserService) {
		_config = config;
		_profileTeaserService = profileTeaserService;
	}

	@Override
	@Nonnull
	public ImmutableSet<ItemType> getItemTypes() {
		return ImmutableSet.of(ItemType.VIDEOLINK);
	}

	@Override
	@CheckForNull
	protected Child getChild(final ItemId itemId) {
		final DBVideolink videolink = _videolinks.get(itemId);
		return videolink == null ? null : new Child(videolink.getParentId(), videolink.getAuthorId());
	}

	/**
	 * Stores a new video link with what the video host tells about the video.
	 *
	 * @param notifyOtherUsers whether the item's feed tells of it (no feed is kept yet)
	 * @param fetchBaseData whether the host is asked (else the link is stored as given)
	 * @return the new id, null if the host knows no such video
	 */
	@CheckForNull
	public VideolinkId insertVideolink(final DBVideolink videolink, final boolean notifyOtherUsers,
			final boolean fetchBaseData) {
		// The given object is not stored; the stored one is a new object.
		final DBVideolink stored = new DBVideolink(videolink);
		if (fetchBaseData) {
			final GwtOembedVideoData data = fetch(videolink.getUrl());
			// The host is asked before an id is taken, so a link the host does not know uses no id
			// and stores nothing.
			if (data == null) {
				return null;
			}
			apply(stored, data);
		}
		// Id and creation date are always set here and replace any given ones.
		stored.setId(new VideolinkId(_lastId.incrementAndGet()));
		stored.setCreateDate(new Date());
		_videolinks.put(stored.getId(), stored);
		return stored.getId();
	}

	/** A copy of the stored link, null if there is none. */
	@CheckForNull
	public DBVideolink getDBVideolinkById(final VideolinkId id) {
		final DBVideolink videolink = _videolinks.get(id);
		return videolink == null ? null : new DBVideolink(videolink);
	}

	/** The link as the user sees it, null if there is none. */
	@CheckForNull
	public Videolink getVideolink(final VideolinkId id, final AuthorizationContext authCtx) {
		final DBVideolink videolink = _videolinks.get(id);
		return videolink == null ? null : toVideolink(videolink, authCtx);
	}

	/** The ids of the video links of each item, the newest first. */
	@Nonnull
	public ImmutableMap<GlobalId, ImmutableSet<VideolinkId>> getVideolinkIdsByParentIds(final Iterable<? extends GlobalId> parentIds) {
		final ImmutableMap.Builder<GlobalId, ImmutableSet<VideolinkId>> result = ImmutableMap.builder();
		// The copy drops repeated parent ids, which the map builder would refuse; each parent gets
		// an entry, empty if it has no links.
		for (final GlobalId parentId : ImmutableSet.copyOf(parentIds)) {
			final ImmutableSet.Builder<VideolinkId> ids = ImmutableSet.builder();
			for (final DBVideolink videolink : getByParent(parentId)) {
				ids.add(videolink.getId());
			}
			result.put(parentId, ids.build());
		}
		return result.build();
	}

	/** A page of the item's video links, the newest first. */
	@Nonnull
	public ListAndCount<Videolink> getVideolinksByParentId(final GlobalId parentId, final int offset, final int limit,
			final AuthorizationContext authCtx) {
		final List<Videolink> videolinks = new ArrayList<>();
		for (final DBVideolink videolink : getByParent(parentId)) {
			videolinks.add(toVideolink(videolink, authCtx));
		}
		return new ListAndCount<>(videolinks, offset, limit);
	}

	/** The newest video link of the item, null if it has none. */
	@CheckForNull
	public Videolink getNewestVideolink(final GlobalId parentId, final AuthorizationContext authCtx) {
		final List<DBVideolink> videolinks = getByParent(parentId);
		// Index 0 holds the highest id, which is the newest link.
		return videolinks.isEmpty() ? null : toVideolink(videolinks.get(0), authCtx);
	}

	public void updateTitle(final VideolinkId id, final String title) {
		final DBVideolink videolink = InvalidIdServiceException.check(getDBVideolinkById(id));
		videolink.setTitle(title);
		// Replace writes only while the id is still present, so a link deleted meanwhile stays
		// deleted.
		_videolinks.replace(id, videolink);
	}

	/**
	 * Points the link at another video; what the host tells about it replaces the old data.
	 *
	 * @throws VideoHosterServiceException if the host knows no such video
	 */
	public void updateUrl(final VideolinkId id, final String url, final AuthorizationContext authCtx) {
		final DBVideolink videolink = InvalidIdServiceException.check(getDBVideolinkById(id));
		// Existence is checked before permission; if the host does not know the video, nothing is
		// changed.
		authCtx.check(id, StaticAction.VIDEOLINK_UPDATE);
		final GwtOembedVideoData data = fetch(url);
		if (data == null) {
			throw new VideoHosterServiceException("no video at " + url);
		}
		videolink.setUrl(url);
		// Cleared so the host's title is taken; apply keeps any title that is not blank.
		videolink.setTitle(null);
		apply(videolink, data);
		_videolinks.replace(id, videolink);
	}

	public void deleteVideolink(final VideolinkId id, final AuthorizationContext authCtx) {
		// Removing an unknown id does nothing once the permission check has passed.
		authCtx.check(id, StaticAction.VIDEOLINK_DELETE);
		_videolinks.remove(id);
	}

	/**
	 * What the video host tells about the video.
	 *
	 * @throws VideoHosterServiceException if the host can not be reached or knows no such video
	 * @throws JSONException if the host's answer is no oEmbed answer
	 */
	@Nonnull
	public GwtOembedVideoData getBaseData(final String url) throws JSONException {
		final String json;
		try {
			// Unlike fetch, failures are thrown here: a read error becomes a
			// VideoHosterServiceException with its message.
			json = load(url);
		} catch (final IOException e) {
			throw new VideoHosterServiceException(e.getMessage());
		}
		if (json == null) {
			throw new VideoHosterServiceException("no video at " + url);
		}
		return parse(json);
	}

	@CheckForNull
	private GwtOembedVideoData fetch(final String url) {
		// Every failure, including a reply without "html", becomes null and is only logged at info
		// level.
		try {
			final String json = load(url);
			return json == null ? null : parse(json);
		} catch (final IOException | JSONException e) {
			LOG.info("no oEmbed data for {}: {}", url, e.getMessage());
			return null;
		}
	}

	/** The oEmbed answer of the service for the video, null if it knows no such video. */
	@CheckForNull
	private String load(final String url) throws IOException {
		// Uses "&" when the configured address already has a query; the video address is encoded
		// as UTF-8, so "?" becomes "%3F" and "&" becomes "%26".
		final URL request = new URL(_config.getOembedUrl() + (_config.getOembedUrl().contains("?") ? "&" : "?") + "format=json&url="
				+ URLEncoder.encode(url, StandardCharsets.UTF_8.name()));
		final HttpURLConnection connection = (HttpURLConnection) request.openConnection();
		connection.setConnectTimeout(TIMEOUT_MILLIS);
		connection.setReadTimeout(TIMEOUT_MILLIS);
		try {
			// Any status other than 200 counts as an unknown video, not as an error.
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			try (InputStream in = connection.getInputStream()) {
				return IOUtils.toString(in, StandardCharsets.UTF_8);
			}
		} finally {
			// Runs whether reading succeeds or throws.
			connection.disconnect();
		}
	}

	@Nonnull
	private static GwtOembedVideoData parse(final String json) throws JSONException {
		final JSONObject data = new JSONObject(json);
		// Only "html" is required; getString throws for a missing one, and the other fields give
		// null when absent.
		return new GwtOembedVideoData(data.optString("title", null), data.getString("html"),
				data.optString("thumbnail_url", null), data.optString("provider_name", null));
	}

	private void apply(final DBVideolink videolink, final GwtOembedVideoData data) {
		// Depends on the link's current address, so updateUrl sets the address first; another
		// host's video gets a null file name.
		videolink.setFileName(_config.getVideoFileName(videolink.getUrl()));
		// A title the user gave is kept; only a missing or blank one is taken from the host.
		if (videolink.getTitle() == null || videolink.getTitle().trim().isEmpty()) {
			videolink.setTitle(data.getTitle());
		}
		videolink.setEmbedHTML(data.getHtml());
		videolink.setThumbnailURL(data.getThumbnailUrl());
	}

	/** The item's video links, the newest first. */
	@Nonnull
	private List<DBVideolink> getByParent(final GlobalId parentId) {
		final List<DBVideolink> videolinks = new ArrayList<>();
		for (final DBVideolink videolink : _videolinks.values()) {
			if (parentId.equals(videolink.getParentId())) {
				videolinks.add(new DBVideolink(videolink));
			}
		}
		// Highest id first, which is newest first because ids only grow.
		videolinks.sort((a, b) -> Long.compare(b.getId().getId(), a.getId().getId()));
		return videolinks;
	}

	@Nonnull
	private Videolink toVideolink(final DBVideolink videolink, final AuthorizationContext authCtx) {
		// No author id gives no author; the teaser is loaded for this viewer's context.
		final PersonTeaserModel author = videolink.getAuthorId() == null ? null
				: _profileTeaserService.getPersonTeaserById(videolink.getAuthorId(), authCtx);
		return new Videolink(videolink, author, authCtx.may(videolink.getId(),
				VIDEO_ACTIONS));
	}
}
