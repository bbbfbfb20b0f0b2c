package de.braretix.onx.workstream.business;

import com.ellebex.toro.common.shared.model.InvalidIdServiceException;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;

import de.braretix.onx.authorization.business.AuthorizationContext;
import de.braretix.onx.comments.business.CommentsService;
import de.braretix.onx.common.business.ChildItemRelationResolver;
import de.braretix.onx.common.business.events.util.CollectingServerEventCollector;
import de.braretix.onx.common.shared.model.PersonId;
import de.braretix.onx.common.shared.model.ProfileId;
import de.braretix.onx.common.shared.model.action.Action;
import de.braretix.onx.common.shared.model.action.StaticAction;
import de.braretix.onx.container.business.ItemService;
import de.braretix.onx.container.shared.model.EntityId;
import de.braretix.onx.container.shared.model.ItemId;
import de.braretix.onx.container.shared.model.ItemType;
import de.braretix.onx.container.shared.model.TenantId;
import de.braretix.onx.container.shared.server.model.EntityItem;
import de.braretix.onx.container.shared.server.model.Item;
import de.braretix.onx.drive.shared.model.DriveDocumentId;
import de.braretix.onx.like.business.LikeService;
import de.braretix.onx.like.shared.model.LikeStatus;
import de.braretix.onx.person.shared.model.PersonTeaserModel;
import de.braretix.onx.profile.business.ProfileTeaserService;
import de.braretix.onx.workstream.model.DBWorkstreamMessage;
import de.braretix.onx.workstream.shared.model.FeedId;
import de.braretix.onx.workstream.shared.model.PinnedWorkstream;
import de.braretix.onx.workstream.shared.model.Workstream;
import de.braretix.onx.workstream.shared.model.WorkstreamMessageId;
import de.braretix.onx.workstream.shared.model.WorkstreamMessageType;
import de.braretix.onx.workstream.shared.model.attachments.Attachment;
import de.braretix.onx.workstream.shared.model.attachments.DriveDocumentAttachment;
import de.braretix.onx.workstream.shared.model.attachments.ImageAttachment;
import de.braretix.onx.workstream.shared.model.attachments.LinkAttachment;
import de.braretix.onx.workstream.shared.model.attachments.PollAttachment;
import de.braretix.onx.workstream.shared.model.messages.MicroblogPosting;
import de.braretix.onx.workstream.shared.model.messages.MicroblogPostingCreateModel;
import de.braretix.onx.workstream.shared.model.messages.MicroblogPostingEditModel;
import de.braretix.onx.workstream.shared.model.messages.WorkstreamMessage;
import de.braretix.polls.PollService;
import de.braretix.polls.model.Poll;
import de.braretix.polls.model.pollid.PollId;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Predicate;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * The feeds (workstreams) of the items, in memory: the posts of an entity, of a profile or of an app's feed
 * ({@link FeedId}: the stream of every post of the tenant that the user may read). Whoever may post to the item
 * ({@link StaticAction#WORKSTREAM_POST}) posts; the author (or an admin of the item) edits and deletes a post;
 * pinning asks for {@link StaticAction#WORKSTREAM_PIN}. A post stands to a person as the item it was posted to;
 * its author owns it. A post's poll lives in the {@link PollService}, its uploaded files become documents that
 * keep their upload id.
 */
@Service
@ParametersAreNonnullByDefault
public class WorkstreamService extends ChildItemRelationResolver {

	/**
	 * These actions are asked for each message in a single call; the result is the set of actions
	 * the user may take on it.
	 */
	private static final ImmutableSet<StaticAction> MESSAGE_ACTIONS = ImmutableSet.of(StaticAction.WORKSTREAM_EDIT,
			StaticAction.WORKSTREAM_DELETE, StaticAction.WORKSTREAM_PIN, StaticAction.COMMENT_CREATE);

	/** Newest first, the later id first among messages of the same time. */
	private static final Comparator<DBWorkstreamMessage> NEWEST_FIRST = Comparator
			.comparing(DBWorkstreamMessage::getPublishedAt)
			.thenComparing(message -> Long.valueOf(message.getId().getId())).reversed();

	private final ItemService _itemService;
	private final ProfileTeaserService _profileTeaserService;
	private final PollService _pollService;
	private final LikeService _likeService;
	private final CommentsService _commentsService;
	/**
	 * The counter starts at 0, so the first post gets id 1 unless seeding raised it.
	 */
	private final AtomicLong _lastId = new AtomicLong();
	/**
	 * Stored messages are replaced by changed copies and never changed in place, so a reader never
	 * sees half an edit.
	 */
	private final ConcurrentMap<WorkstreamMessageId, DBWorkstreamMessage> _messages = new ConcurrentHashMap<>();

	@Autowired
	public WorkstreamService(final ItemService itemService, final ProfileTeaserService profileTeaserService,
			final PollService pollService, final LikeService likeService, final CommentsService commentsService) {
		_itemService = itemService;
		_profileTeaserService = profileTeaserService;
		_pollService = pollService;
		_likeService = likeService;
		_commentsService = commentsService;
	}

	@Override
	@Nonnull
	public ImmutableSet<ItemType> getItemTypes() {
		return ImmutableSet.of(ItemType.WORKSTREAM_MESSAGE);
	}

	@Override
	@CheckForNull
	protected Child getChild(final ItemId itemId) {
		// The map is keyed by message id, so any other kind of id finds nothing and gives null.
		final DBWorkstreamMessage message = _messages.get(itemId);
		// A post takes the relation of its feed, and its author owns it.
		return message == null ? null : new Child(message.getFeedId(), message.getAuthorId());
	}

	/**
	 * A page of the feed of the item, newest first: the messages published before the offset (all for null).
	 *
	 * @param includePinnedPosts whether the pinned posts are in the page too (else they are only in the pinned
	 *            feed)
	 */
	@Nonnull
	public Workstream getWorkstreamForMobile(final Item<? extends ItemId> item, @Nullable final Date offset,
			final Integer limit, final boolean includePinnedPosts, final AuthorizationContext authCtx) {
		// The limit must not be null, because it is unboxed.
		authCtx.check(item, StaticAction.WORKSTREAM_READ);
		// Taking now once judges every message against the same instant.
		final Date now = new Date();
		final List<DBWorkstreamMessage> page = page(item.getId(), authCtx,
				message -> (offset == null || message.getPublishedAt().before(offset))
						&& (includePinnedPosts || !message.isPinnedAt(now)),
				NEWEST_FIRST, limit.intValue());
		return new Workstream(toMessages(page, authCtx));
	}

	/**
	 * A page of the pinned posts of the item's feed, most recently pinned first: those pinned before the offset
	 * (all for null); the hide date is when the first of them stops being pinned.
	 */
	@Nonnull
	public PinnedWorkstream getPinnedWorkstreamForMobile(final Item<? extends ItemId> item,
			@Nullable final Date offset, final Integer limit, final AuthorizationContext authCtx) {
		authCtx.check(item, StaticAction.WORKSTREAM_READ);
		final Date now = new Date();
		// Only the pin date is reversed; posts pinned at the same moment fall back to newest
		// first.
		final Comparator<DBWorkstreamMessage> pinnedFirst = Comparator
				.comparing((final DBWorkstreamMessage message) -> message.getPinDate()).reversed()
				.thenComparing(NEWEST_FIRST);
		final List<DBWorkstreamMessage> page = page(item.getId(), authCtx,
				message -> message.isPinnedAt(now) && (offset == null || message.getPinDate().before(offset)),
				pinnedFirst, limit.intValue());
		// The earliest end of pinning on the page, e.g. 12:00 for ends at 12:00 and 15:00; null if
		// none of them has an end.
		final Date hideDate = page.stream().map(DBWorkstreamMessage::getPinnedUntil).filter(Objects::nonNull)
				.min(Comparator.naturalOrder()).orElse(null);
		return new PinnedWorkstream(toMessages(page, authCtx), hideDate);
	}

	/**
	 * The message as the user sees it.
	 *
	 * @throws InvalidIdServiceException if there is no such message
	 */
	@Nonnull
	public WorkstreamMessage getMessage(final WorkstreamMessageId id, final AuthorizationContext authCtx) {
		// An unknown id fails before any rights check, and the read right is checked on the
		// message's feed.
		final DBWorkstreamMessage message = getStored(id);
		authCtx.check(message.getFeedId(), StaticAction.WORKSTREAM_READ);
		return toMessages(ImmutableList.of(message), authCtx).get(0);
	}

	/**
	 * Posts to the feed of the model's item; a pinned post needs the right to pin there.
	 */
	@Nonnull
	public WorkstreamMessageId postToMicroblog(final MicroblogPostingCreateModel model,
			final AuthorizationContext authCtx) {
		// The right to post is checked first, and the right to pin only for a pinned post.
		authCtx.check(model.getFeedId(), StaticAction.WORKSTREAM_POST);
		if (model.isPinned()) {
			authCtx.check(model.getFeedId(), StaticAction.WORKSTREAM_PIN);
		}
		final Date now = new Date();
		// The counter gives every post a new id, even when posts arrive at the same time.
		final DBWorkstreamMessage message = new DBWorkstreamMessage(new WorkstreamMessageId(_lastId.incrementAndGet()),
				model.getFeedId(), authCtx.getUserId(), authCtx.getOptionalTenantId().orElse(null),
				WorkstreamMessageType.MICROBLOG_POSTING, now);
		message.setTitle(model.getTitle());
		message.setText(model.getText());
		message.setQuillDelta(model.getQuillDelta());
		final ImmutableList.Builder<Attachment> attachments = ImmutableList.builder();
		// Links and images are stored as given, while uploads are turned into stored documents.
		attachments.addAll(model.getLinks()).addAll(model.getImages());
		for (final DriveDocumentAttachment document : model.getDocuments()) {
			attachments.add(toStoredDocument(document));
		}
		message.setAttachments(attachments.build());
		if (model.isPinned()) {
			// The pin starts now; a null end means it stays pinned until unpinned.
			message.setPin(now, model.getPinnedUntil());
		}
		_messages.put(message.getId(), message);
		return message.getId();
	}

	/**
	 * Changes the texts of a post and its attachments; pinning or unpinning needs the right to pin.
	 *
	 * @throws InvalidIdServiceException if there is no such message
	 */
	public void editMicroblogPosting(final MicroblogPostingEditModel model, final AuthorizationContext authCtx) {
		// The lookup comes before the rights check, so an unknown id fails first; the edit is made
		// on a copy.
		final DBWorkstreamMessage changed = getStored(model.getId()).copy();
		authCtx.check(model.getId(), StaticAction.WORKSTREAM_EDIT);
		changed.setTitle(model.getTitle());
		changed.setText(model.getText());
		changed.setQuillDelta(model.getQuillDelta());
		final ImmutableList.Builder<Attachment> attachments = ImmutableList.builder();
		for (final Attachment attachment : changed.getAttachments()) {
			// A null list leaves that kind of attachment as it was, while any list, even an empty
			// one, replaces all of that kind (&& binds before ||). For example, null links and
			// empty images keep the links and drop every image.
			final boolean replaced = attachment instanceof LinkAttachment && model.getLinks() != null
					|| attachment instanceof ImageAttachment && model.getImages() != null;
			final boolean removed = attachment instanceof DriveDocumentAttachment
					&& model.getAttachmentsToRemove().contains(((DriveDocumentAttachment) attachment).getId());
			if (!replaced && !removed) {
				attachments.add(attachment);
			}
		}
		// The new order is: kept attachments, new links, new images, new documents.
		if (model.getLinks() != null) {
			attachments.addAll(model.getLinks());
		}
		if (model.getImages() != null) {
			attachments.addAll(model.getImages());
		}
		for (final DriveDocumentAttachment document : model.getDocumentsToAdd()) {
			attachments.add(toStoredDocument(document));
		}
		changed.setAttachments(attachments.build());
		// The pin right is asked only when the pinned state changes. When the state stays, the
		// request's end date is left unapplied.
		if (model.getPinned() != null && model.getPinned().booleanValue() != (changed.getPinDate() != null)) {
			authCtx.check(model.getId(), StaticAction.WORKSTREAM_PIN);
			// Unpinning clears the pin date.
			changed.setPin(model.getPinned().booleanValue() ? new Date() : null, model.getPinnedUntil());
		}
		_messages.put(changed.getId(), changed);
	}

	/**
	 * Deletes a message with its polls.
	 *
	 * @throws InvalidIdServiceException if there is no such message
	 */
	public void deleteMessage(final WorkstreamMessageId id, final AuthorizationContext authCtx) {
		final DBWorkstreamMessage message = getStored(id);
		// The lookup comes first, so an unknown id fails before the rights check; only polls still
		// attached are deleted.
		authCtx.check(id, StaticAction.WORKSTREAM_DELETE);
		_messages.remove(id);
		for (final Attachment attachment : message.getAttachments()) {
			if (attachment instanceof PollAttachment) {
				_pollService.deletePoll(((PollAttachment) attachment).getPollId());
			}
		}
	}

	/**
	 * Takes the poll off the message (the caller deletes the poll); the changed message goes to the collector.
	 * The caller checks the rights.
	 *
	 * @throws InvalidIdServiceException if there is no such message
	 */
	public void detachAttachment(final WorkstreamMessageId id, final PollId pollId,
			final CollectingServerEventCollector eventCollector) {
		// No rights check is made here. The copy loses only the poll with that id, and the
		// collector gets the changed message.
		final DBWorkstreamMessage changed = getStored(id).copy();
		final ImmutableList.Builder<Attachment> attachments = ImmutableList.builder();
		for (final Attachment attachment : changed.getAttachments()) {
			if (!(attachment instanceof PollAttachment && ((PollAttachment) attachment).getPollId().equals(pollId))) {
				attachments.add(attachment);
			}
		}
		changed.setAttachments(attachments.build());
		_messages.put(id, changed);
		eventCollector.collect(changed);
	}

	/**
	 * Stores a message as given (the seed data); later posts get later ids.
	 */
	public void store(final DBWorkstreamMessage message) {
		// The counter rises to the largest id seen. For example, seeds 5 and 12 make the next post
		// 13.
		_lastId.accumulateAndGet(message.getId().getId(), Math::max);
		// A copy is stored, so later changes to the caller's object do not reach the store.
		_messages.put(message.getId(), message.copy());
	}

	/**
	 * When the newest message of the item's feed that another person wrote and the user may read was
	 * published, null if there is none.
	 */
	@CheckForNull
	public Date getNewestMessageDateByOthers(final ItemId feedId, final AuthorizationContext authCtx) {
		final List<DBWorkstreamMessage> newest = page(feedId, authCtx,
				message -> !message.getAuthorId().equals(authCtx.getUserId()), NEWEST_FIRST, 1);
		return newest.isEmpty() ? null : newest.get(0).getPublishedAt();
	}

	@Nonnull
	private DBWorkstreamMessage getStored(final WorkstreamMessageId id) {
		final DBWorkstreamMessage message = _messages.get(id);
		if (message == null) {
			throw new InvalidIdServiceException("no workstream message " + id);
		}
		return message;
	}

	/**
	 * The messages of the feed that the user may read and that pass the filter, in the order, at most limit.
	 * An app's feed holds the messages of all feeds of the user's tenant.
	 */
	@Nonnull
	private List<DBWorkstreamMessage> page(final ItemId feedId, final AuthorizationContext authCtx,
			final Predicate<DBWorkstreamMessage> filter, final Comparator<DBWorkstreamMessage> order,
			final int limit) {
		final TenantId tenantId = authCtx.getOptionalTenantId().orElse(null);
		final List<DBWorkstreamMessage> messages = new ArrayList<>();
		for (final DBWorkstreamMessage message : _messages.values()) {
			// An app feed matches by tenant, where null matches only null; every other feed
			// matches by its exact id.
			final boolean inFeed = feedId instanceof FeedId ? Objects.equals(tenantId, message.getTenantId())
					: feedId.equals(message.getFeedId());
			// Read rights are checked on each message's own feed, so an app feed shows only what
			// the user may read there.
			if (inFeed && filter.test(message) && authCtx.may(message.getFeedId(), StaticAction.WORKSTREAM_READ)) {
				messages.add(message);
			}
		}
		// The whole match list is sorted before cutting.
		messages.sort(order);
		// The cut is clamped: a negative limit gives an empty page, and a limit of 20 with 7
		// matches gives 7.
		return messages.subList(0, Math.max(0, Math.min(limit, messages.size())));
	}

	/**
	 * The messages as the user sees them: authors, origin names, what the user may do, the polls with their
	 * votes (a deleted poll is left out) and the documents with their likes and comments.
	 */
	@Nonnull
	private ImmutableList<WorkstreamMessage> toMessages(final List<DBWorkstreamMessage> messages,
			final AuthorizationContext authCtx) {
		// Authors and profile owners are gathered so the persons come in one call; the list may
		// hold duplicates.
		final List<PersonId> authorIds = new ArrayList<>();
		final List<DriveDocumentId> documentIds = new ArrayList<>();
		for (final DBWorkstreamMessage message : messages) {
			authorIds.add(message.getAuthorId());
			if (message.getFeedId() instanceof ProfileId) {
				authorIds.add(((ProfileId) message.getFeedId()).asPersonId());
			}
			for (final Attachment attachment : message.getAttachments()) {
				if (attachment instanceof DriveDocumentAttachment) {
					documentIds.add(((DriveDocumentAttachment) attachment).getId());
				}
			}
		}
		final ImmutableMap<PersonId, PersonTeaserModel> persons =
				_profileTeaserService.getPersonTeasersByIds(authorIds, authCtx);
		final ImmutableMap<DriveDocumentId, LikeStatus> likes =
				_likeService.getLikes(ImmutableSet.copyOf(documentIds), authCtx);
		final ImmutableMap<ItemId, Integer> commentCounts = _commentsService.getCommentsCounts(documentIds);
		final ImmutableList.Builder<WorkstreamMessage> result = ImmutableList.builder();
		for (final DBWorkstreamMessage message : messages) {
			final ImmutableList.Builder<Attachment> attachments = ImmutableList.builder();
			for (final Attachment attachment : message.getAttachments()) {
				if (attachment instanceof PollAttachment) {
					final PollId pollId = ((PollAttachment) attachment).getPollId();
					final Poll poll = _pollService.findPoll(pollId).orElse(null);
					// A poll that no longer exists is dropped from the message without an error.
					if (poll != null) {
						attachments.add(new PollAttachment(pollId, poll));
					}
				} else if (attachment instanceof DriveDocumentAttachment) {
					final DriveDocumentAttachment document = (DriveDocumentAttachment) attachment;
					// Documents are rebuilt with the current like and comment counts; a document
					// with no entry gets 0.
					attachments.add(new DriveDocumentAttachment(document.getId(), document.getName(),
							document.getMimeType(), document.getFileSize(),
							likes.getOrDefault(document.getId(), LikeStatus.EMPTY).getLikeCount(),
							commentCounts.getOrDefault(document.getId(), Integer.valueOf(0)).intValue()));
				} else {
					attachments.add(attachment);
				}
			}
			final ImmutableSet<Action> may = authCtx.may(message.getId(), MESSAGE_ACTIONS);
			result.add(new MicroblogPosting(message.getId(), message.getFeedId(),
					getOriginName(message.getFeedId(), persons), persons.get(message.getAuthorId()),
					message.getPublishedAt(), may, message.getTitle(), message.getText(), message.getQuillDelta(),
					attachments.build(), message.isPinnedAt(new Date()) ? message.getPinDate() : null));
		}
		return result.build();
	}

	/**
	 * The name of an entity, the name of the person of a profile, the app of an app's feed.
	 */
	@CheckForNull
	private String getOriginName(final ItemId feedId, final ImmutableMap<PersonId, PersonTeaserModel> persons) {
		if (feedId instanceof EntityId) {
			// Entity names are looked up one message at a time; an item that is not an entity
			// gives null.
			final Item<? extends ItemId> item = _itemService.getById(feedId);
			return item instanceof EntityItem ? ((EntityItem) item).getEntity().getName() : null;
		}
		if (feedId instanceof ProfileId) {
			final PersonTeaserModel person = persons.get(((ProfileId) feedId).asPersonId());
			return person == null ? null : person.getFullName();
		}
		// An app feed shows the id of its app as its name.
		return feedId instanceof FeedId ? ((FeedId) feedId).getAppId().getId() : null;
	}

	/**
	 * An uploaded file as a stored document: it keeps its upload id as document id.
	 */
	@Nonnull
	private static DriveDocumentAttachment toStoredDocument(final DriveDocumentAttachment upload) {
		// An upload with no id takes its temporary id's number. If both are null, requireNonNull
		// throws; the like and comment counts start at 0.
		final DriveDocumentId id = upload.getId() != null ? upload.getId()
				: new DriveDocumentId(Objects.requireNonNull(upload.getTempId()).getId());
		return new DriveDocumentAttachment(id, upload.getName(), upload.getMimeType(), upload.getFileSize(), 0, 0);
	}

	/**
	 * The item that the message was posted to (entity, profile or app feed), null if there is no such message.
	 */
	@CheckForNull
	public ItemId getFeedId(final WorkstreamMessageId id) {
		// An unknown id gives null here instead of throwing.
		final DBWorkstreamMessage message = _messages.get(id);
		return message == null ? null : message.getFeedId();
	}

	/**
	 * The messages of all feeds that the user may read, newest first, as he sees them (the search of
	 * posts).
	 */
	@Nonnull
	public ImmutableList<WorkstreamMessage> getReadableMessages(final AuthorizationContext authCtx) {
		final List<DBWorkstreamMessage> messages = new ArrayList<>();
		for (final DBWorkstreamMessage message : _messages.values()) {
			if (authCtx.may(message.getFeedId(), StaticAction.WORKSTREAM_READ)) {
				messages.add(message);
			}
		}
		// No limit applies here; every readable message is returned.
		messages.sort(NEWEST_FIRST);
		return toMessages(messages, authCtx);
	}
}
