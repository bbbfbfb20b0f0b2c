package de.braretix.onx.comments.business;

import com.ellebex.toro.common.shared.model.InvalidIdServiceException;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;

import de.braretix.onx.authorization.business.AuthorizationCheckContext;
import de.braretix.onx.authorization.business.AuthorizationContext;
import de.braretix.onx.comments.shared.model.CommentId;
import de.braretix.onx.comments.shared.model.GenericComment;
import de.braretix.onx.comments.shared.model.db.DBComment;
import de.braretix.onx.common.business.ChildItemRelationResolver;
import de.braretix.onx.common.shared.model.ListAndCount;
import de.braretix.onx.common.shared.model.PersonId;
import de.braretix.onx.common.shared.model.action.StaticAction;
import de.braretix.onx.container.shared.model.GlobalId;
import de.braretix.onx.container.shared.model.ItemId;
import de.braretix.onx.container.shared.model.ItemType;
import de.braretix.onx.container.shared.model.ValueEmptyException;
import de.braretix.onx.like.business.LikeService;
import de.braretix.onx.person.shared.model.PersonTeaserModel;
import de.braretix.onx.profile.business.ProfileTeaserService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.atomic.AtomicLong;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * The comments on the items of the platform, in memory. Whoever may comment the item
 * ({@link StaticAction#COMMENT_CREATE}) adds a comment; its author (or an admin of the item) edits
 * and deletes it. A comment stands to a person as the item it comments on; its author owns it.
 */
@Service
@ParametersAreNonnullByDefault
public class CommentsService extends ChildItemRelationResolver {

	/**
	 * The actions asked for each comment when it is shown; what the viewer may do of these goes
	 * into the comment's permissions.
	 */
	private static final ImmutableSet<StaticAction> COMMENT_ACTIONS = ImmutableSet.of(StaticAction.COMMENT_EDIT,
			StaticAction.COMMENT_DELETE);

	private final ProfileTeaserService _profileTeaserService;
	private final LikeService _likeService;
	/**
	 * Starts at 0, so the first comment gets number 1; numbers only grow, which is what
	 * getByParent sorts on.
	 */
	private final AtomicLong _lastId = new AtomicLong();
	/**
	 * All comments live only in this map, so they are gone when the server stops.
	 */
	private final ConcurrentMap<CommentId, DBComment> _comments = new ConcurrentHashMap<>();

	@Autowired
	public CommentsService(final ProfileTeaserService profileTeaserService, final LikeService likeService) {
		_profileTeaserService = profileTeaserService;
		_likeService = likeService;
	}

	@Override
	@Nonnull
	public ImmutableSet<ItemType> getItemTypes() {
		return ImmutableSet.of(ItemType.COMMENT);
	}

	@Override
	@CheckForNull
	protected Child getChild(final ItemId itemId) {
		// itemId finds an entry only when it equals a stored CommentId; any other id gives null.
		final DBComment comment = _comments.get(itemId);
		return comment == null ? null : new Child(comment.getParentId(), comment.getAuthorId());
	}

	/**
	 * Adds a comment of the user to the item and mails it to those who follow the item.
	 *
	 * @param editorModel the text in the editor's own format, null if the client sends none
	 * @throws ValueEmptyException if the text is empty
	 */
	@Nonnull
	public CommentId addComment(final String text, @Nullable final String customInfo, final ItemId parentId,
			@Nullable final String editorModel, final AuthorizationContext authCtx) {
		// Checked before anything is stored, so a refused user leaves no trace.
		authCtx.check(parentId, StaticAction.COMMENT_CREATE);
		final DBComment comment = new DBComment();
		// An empty text throws two lines further down after this number was taken, so numbers can
		// have gaps; only their order matters.
		comment.setId(new CommentId(_lastId.incrementAndGet()));
		comment.setParentId(parentId);
		comment.setText(checkText(text));
		comment.setCustomInfo(customInfo);
		comment.setEditorModel(editorModel);
		comment.setAuthorId(authCtx.getUserId());
		comment.setPostedAt(new Date());
		// Stored before the mail goes out, so a failure while mailing leaves the comment in place.
		_comments.put(comment.getId(), comment);
		final PersonTeaserModel author = _profileTeaserService.getPersonTeaserById(authCtx.getUserId(), authCtx);
		// Tags are cut from the mail body, e.g. "<p>Hi</p>" gives "Hi"; an author the teaser
		// service does not return is named "Someone".
		_likeService.mailSubscribers(parentId, authCtx.getUserId(), "New comment",
				(author == null ? "Someone" : author.getFullName()) + " commented:\n\n" + comment.getText().replaceAll("<[^>]*>", ""));
		return comment.getId();
	}

	/**
	 * Changes the text of a comment.
	 *
	 * @throws InvalidIdServiceException if there is no such comment
	 * @throws ValueEmptyException if the text is empty
	 */
	public void editComment(final CommentId id, final String text, @Nullable final String editorModel,
			final AuthorizationContext authCtx) {
		// Existence is checked before permission, so an unknown id gives
		// InvalidIdServiceException, not a refusal.
		final DBComment comment = InvalidIdServiceException.check(_comments.get(id));
		authCtx.check(id, StaticAction.COMMENT_EDIT);
		// The stored object is replaced by an edited copy, never changed in place, so readers of
		// the map see the old or the new comment whole.
		final DBComment changed = new DBComment(comment);
		changed.setText(checkText(text));
		changed.setEditorModel(editorModel);
		changed.setEditedAt(new Date());
		_comments.put(id, changed);
	}

	/**
	 * Deletes a comment with the comments on it.
	 *
	 * @throws InvalidIdServiceException if there is no such comment
	 */
	public void deleteComment(final CommentId id, final AuthorizationContext authCtx) {
		InvalidIdServiceException.check(_comments.get(id));
		authCtx.check(id, StaticAction.COMMENT_DELETE);
		delete(id);
	}

	/**
	 * Removes replies to replies too, one call per level. Removing entries while iterating a
	 * ConcurrentHashMap throws no ConcurrentModificationException.
	 */
	private void delete(final CommentId id) {
		_comments.remove(id);
		for (final DBComment reply : _comments.values()) {
			if (id.equals(reply.getParentId())) {
				delete(reply.getId());
			}
		}
	}

	/**
	 * A copy of the stored comment, null if there is none.
	 */
	@CheckForNull
	public DBComment getDBCommentById(@Nullable final CommentId id) {
		final DBComment comment = id == null ? null : _comments.get(id);
		// A copy, so setters called on the result do not change the stored comment.
		return comment == null ? null : new DBComment(comment);
	}

	/**
	 * The comment as the user sees it, null if there is none.
	 */
	@CheckForNull
	public GenericComment getComment(final CommentId id, final AuthorizationContext authCtx) {
		final DBComment comment = _comments.get(id);
		// Returns null for an unknown id before the permission on the parent is checked.
		if (comment == null) {
			return null;
		}
		authCtx.check(comment.getParentId(), StaticAction.COMMENTS_READ);
		return toGenericComments(ImmutableList.of(comment), authCtx).get(0);
	}

	/**
	 * The newest {@code max} comments on the item, newest or oldest first; the count is the number of
	 * all comments on the item.
	 */
	@Nonnull
	public ListAndCount<GenericComment> getCommentsByParentId(final ItemId parentId, final int max,
			final boolean newestFirst, final AuthorizationContext authCtx) {
		authCtx.check(parentId, StaticAction.COMMENTS_READ);
		final List<DBComment> comments = getByParent(parentId);
		// Keeps the last max of the oldest-first list, e.g. 5 comments and max 2 give subList(3,
		// 5); max 0 or less gives none, a max above the size gives all.
		final List<DBComment> newest = comments.subList(Math.max(0, comments.size() - Math.max(0, max)), comments.size());
		// Copied so that reversing does not act on a view of comments.
		final List<DBComment> page = new ArrayList<>(newest);
		if (newestFirst) {
			Collections.reverse(page);
		}
		return new ListAndCount<>(comments.size(), toGenericComments(page, authCtx));
	}

	/**
	 * The number of comments on the item.
	 */
	@Nonnull
	public Integer getCommentCount(final GlobalId id) {
		// Counts direct comments only; replies are counted under the comment they answer.
		return Integer.valueOf(getByParent(id).size());
	}

	/**
	 * The numbers of comments on the items; items without comments are left out.
	 */
	@Nonnull
	public ImmutableMap<ItemId, Integer> getCommentsCounts(final Iterable<? extends ItemId> ids) {
		// Duplicate ids count once; one pass over all comments serves every id.
		final ImmutableSet<ItemId> wanted = ImmutableSet.copyOf(ids);
		final Map<ItemId, Integer> counts = new HashMap<>();
		for (final DBComment comment : _comments.values()) {
			if (wanted.contains(comment.getParentId())) {
				counts.merge(comment.getParentId(), Integer.valueOf(1), Integer::sum);
			}
		}
		return ImmutableMap.copyOf(counts);
	}

	/** The comments on the item, oldest first. */
	@Nonnull
	private List<DBComment> getByParent(final ItemId parentId) {
		final List<DBComment> comments = new ArrayList<>();
		for (final DBComment comment : _comments.values()) {
			if (parentId.equals(comment.getParentId())) {
				comments.add(comment);
			}
		}
		// The map has no order, so sorting by number is what makes the list oldest first.
		comments.sort((a, b) -> Long.compare(a.getId().getId(), b.getId().getId()));
		return comments;
	}

	@Nonnull
	private ImmutableList<GenericComment> toGenericComments(final List<DBComment> comments,
			final AuthorizationCheckContext authCtx) {
		final List<PersonId> authorIds = new ArrayList<>();
		for (final DBComment comment : comments) {
			authorIds.add(comment.getAuthorId());
		}
		// One lookup for all authors; an author missing from the answer gives a comment with a
		// null author.
		final ImmutableMap<PersonId, PersonTeaserModel> authors = _profileTeaserService.getPersonTeasersByIds(authorIds, authCtx);
		final ImmutableList.Builder<GenericComment> result = ImmutableList.builder();
		for (final DBComment comment : comments) {
			result.add(new GenericComment(comment.getId(), comment.getParentId(), comment.getText(), comment.getCustomInfo(),
					comment.getEditorModel(), authors.get(comment.getAuthorId()), comment.getPostedAt(), comment.getEditedAt(),
					authCtx.may(comment.getId(), COMMENT_ACTIONS)));
		}
		return result.build();
	}

	@Nonnull
	private static String checkText(final String text) {
		// Whitespace only counts as empty; the text is kept as sent, untrimmed.
		if (text.trim().isEmpty()) {
			throw new ValueEmptyException("the comment is empty");
		}
		return text;
	}
}
