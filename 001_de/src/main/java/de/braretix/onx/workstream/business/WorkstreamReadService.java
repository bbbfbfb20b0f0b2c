package de.braretix.onx.workstream.business;

import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;

import de.braretix.onx.authorization.business.AuthorizationContext;
import de.braretix.onx.common.shared.model.PersonId;
import de.braretix.onx.container.shared.model.ItemId;
import de.braretix.onx.workstream.shared.model.StopWorkstreamReadPolling;
import de.braretix.onx.workstream.shared.model.WorkstreamReadClientModel;

import java.util.Date;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

import javax.annotation.Nonnull;
import javax.annotation.ParametersAreNonnullByDefault;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Which feeds each user has read, in memory: a user reads a feed when he opens it ({@link #markRead}); the feed
 * stays read until another person posts a message there that the user may read.
 */
@Service
@ParametersAreNonnullByDefault
public class WorkstreamReadService {

	private final WorkstreamService _workstreamService;
	/** When each user last read each feed. */
	private final ConcurrentMap<PersonId, Map<ItemId, Date>> _lastRead = new ConcurrentHashMap<>();

	@Autowired
	public WorkstreamReadService(final WorkstreamService workstreamService) {
		_workstreamService = workstreamService;
	}

	/**
	 * Notes that the user has read the feed of the item now.
	 */
	public void markRead(final ItemId feedId, final AuthorizationContext authCtx) {
		// Both map levels are concurrent, because marks and polls of the same user can run at
		// once.
		_lastRead.computeIfAbsent(authCtx.getUserId(), key -> new ConcurrentHashMap<>()).put(feedId, new Date());
	}

	/**
	 * The read state of the feeds of the items the client already knows and of those it asks for.
	 *
	 * @throws StopWorkstreamReadPolling if nobody is logged in, so the client stops asking
	 */
	@Nonnull
	public ImmutableMap<ItemId, WorkstreamReadClientModel> getUnreadWorkstreamEntries(
			final ImmutableMap<ItemId, WorkstreamReadClientModel> existing, final ImmutableSet<ItemId> missing,
			final AuthorizationContext authCtx) {
		// This is thrown rather than answered with an empty result, so the client stops polling.
		if (!authCtx.isAuthenticatedUser()) {
			throw new StopWorkstreamReadPolling("not logged in");
		}
		// The set removes duplicates and keeps the order: known feeds first, then the requested
		// ones.
		final Set<ItemId> feedIds = new LinkedHashSet<>(existing.keySet());
		feedIds.addAll(missing);
		// A user who never read anything gets an empty map, so every feed with a post by others is
		// unread.
		final Map<ItemId, Date> lastRead = _lastRead.getOrDefault(authCtx.getUserId(), ImmutableMap.of());
		final ImmutableMap.Builder<ItemId, WorkstreamReadClientModel> result = ImmutableMap.builder();
		for (final ItemId feedId : feedIds) {
			final Date newest = _workstreamService.getNewestMessageDateByOthers(feedId, authCtx);
			final Date read = lastRead.get(feedId);
			// A feed counts as read if there is no post by others, or if the newest one is not
			// later than the read mark (&& binds before ||). For example, newest 10:00 and read
			// 10:00 is read; read 09:59 is unread.
			result.put(feedId, new WorkstreamReadClientModel(newest == null || read != null && !newest.after(read)));
		}
		return result.build();
	}
}
