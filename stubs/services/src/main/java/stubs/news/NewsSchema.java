/*
 * STAND-IN: not part of the product. The news service's GraphQL schema as the gateway uses it (replaces the news
 * service): the Query and Mutation fields of the 29 operations and the Channel, Post, Poll, Event, Comment, Like and
 * Profile objects, answered from the NewsStore for the calling profile. One instance serves one request.
 */
package stubs.news;

import java.time.Instant;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Stream;

import stubs.common.Users;
import stubs.drive.DriveController;
import stubs.news.GraphQl.GraphQlError;
import stubs.news.GraphQl.Node;
import stubs.news.NewsStore.AnswerData;
import stubs.news.NewsStore.ChannelData;
import stubs.news.NewsStore.CommentData;
import stubs.news.NewsStore.EventData;
import stubs.news.NewsStore.PollData;
import stubs.news.NewsStore.PostData;

final class NewsSchema {

	private final NewsStore _store;
	private final Users _users;
	private final DriveController _drive;
	private final String _me;
	private final long _now = Instant.now().getEpochSecond();

	NewsSchema(final NewsStore store, final Users users, final DriveController drive, final String me) {
		_store = store;
		_users = users;
		_drive = drive;
		_me = me;
	}

	Node query() {
		return new Root("Query") {
			@Override
			public Object field(final String name, final Map<String, Object> a) {
				return switch (name) {
					case "config" -> Map.of("__typename", "Config", "validation",
						Map.of("__typename", "Validation", "commentMaxLength", _store.commentMaxLength));
					case "feed" -> page(feed().filter(p -> pinned(p) == bool(a, "pinned"))
						.sorted(Comparator.comparingLong((PostData p) -> p.publishDate).reversed()), a);
					case "channels" -> _store.channels.values().stream().map(ChannelNode::new).toList();
					case "channel" -> _store.channels.containsKey(str(a, "id")) ? new ChannelNode(_store.channels.get(str(a, "id"))) : null;
					case "channelPosts" -> page(_store.posts.values().stream()
						.filter(p -> p.channelId.equals(str(a, "channelId")) && notDeleted(p))
						.filter(p -> bool(a, "scheduled") ? p.publishDate > _now : p.publishDate <= _now)
						.filter(p -> pinned(p) == bool(a, "pinned"))
						.sorted(Comparator.comparingLong((PostData p) -> p.publishDate).reversed()), a);
					case "post" -> {
						final PostData post = _store.posts.get(str(a, "id"));
						yield post != null && notDeleted(post) ? new PostNode(post) : null;
					}
					case "events" -> page(_store.posts.values().stream()
						.filter(p -> p.event != null && notDeleted(p) && p.publishDate <= _now && p.event.endDate >= _now)
						.sorted(Comparator.comparingLong((PostData p) -> p.event.startDate)), a);
					case "likes" -> Map.of("__typename", "Likes", "data", likes(str(a, "itemId")));
					case "postsUnreadCount" -> (int) feed()
						.filter(p -> !p.authorId.equals(_me) && !_store.read.getOrDefault(_me, Set.of()).contains(p.id)).count();
					default -> throw new GraphQlError("Unknown query field " + name, Map.of("errorType", "INVALID_ARGUMENT"));
				};
			}
		};
	}

	Node mutation() {
		return new Root("Mutation") {
			@Override
			public Object field(final String name, final Map<String, Object> a) {
				return switch (name) {
					case "addPost" -> new PostNode(addPost(map(a, "input")));
					case "updatePost" -> new PostNode(updatePost(map(a, "input")));
					case "deletePost" -> {
						final PostData post = post(str(a, "id"));
						mayChange(post.authorId);
						_store.posts.remove(post.id);
						_store.comments.values().removeIf(c -> c.postId.equals(post.id));
						yield post.id;
					}
					case "addComment" -> new CommentNode(addComment(map(a, "input")));
					case "updateComment" -> new CommentNode(updateComment(map(a, "input")));
					case "deleteComment" -> {
						final CommentData comment = comment(str(a, "id"));
						mayChange(comment.authorId);
						comment.deleted = true;
						comment.text = null;
						comment.jsonContent = null;
						comment.attachments = new ArrayList<>();
						yield comment.id;
					}
					case "addLike" -> {
						final String itemId = likeable(str(a, "itemId"));
						final String likeId = _store.likes.computeIfAbsent(itemId, k -> new LinkedHashMap<>())
							.computeIfAbsent(_me, k -> NewsStore.newId());
						yield new LikeNode(likeId, itemId, _me);
					}
					case "removeLike" -> {
						final String itemId = likeable(str(a, "itemId"));
						final String likeId = _store.likes.getOrDefault(itemId, new LinkedHashMap<>()).remove(_me);
						yield likeId == null ? null : new LikeNode(likeId, itemId, _me);
					}
					case "markAllPostsAsRead" -> {
						feed().forEach(p -> readBy(_me).add(p.id));
						yield true;
					}
					case "markPostAsRead" -> {
						readBy(_me).add(post(str(a, "postId")).id);
						yield str(a, "postId");
					}
					case "subscribeChannel" -> {
						final ChannelData channel = channel(str(a, "channelId"));
						channel.subscribers.put(_me, bool(a, "notificationsEnabled"));
						yield new ChannelNode(channel);
					}
					case "unsubscribeChannel" -> {
						final ChannelData channel = channel(str(a, "channelId"));
						if (channel.mandatory) {
							throw new GraphQlError("A mandatory channel cannot be unsubscribed", Map.of("code", "NOT_ALLOWED"));
						}
						channel.subscribers.remove(_me);
						yield new ChannelNode(channel);
					}
					case "setOwnCommentNotificationsEnabled" -> {
						final PostData post = post(str(a, "postId"));
						post.commentNotifications.put(_me, bool(a, "enabled"));
						yield new PostNode(post);
					}
					case "updateEventAttendance" -> new PostNode(attend(post(str(a, "postId")), str(a, "attendance")));
					case "votePoll" -> new PollNode(vote(str(a, "pollId"), list(a, "yesAnswers")));
					default -> throw new GraphQlError("Unknown mutation field " + name, Map.of("errorType", "INVALID_ARGUMENT"));
				};
			}
		};
	}

	// ---- mutations ----

	private PostData addPost(final Map<String, Object> in) {
		final ChannelData channel = channel(str(in, "channelId"));
		if (blank(str(in, "title"))) {
			throw invalid("A post needs a title");
		}
		final PostData post = new PostData();
		post.channelId = channel.id;
		post.authorId = _me;
		post.title = str(in, "title");
		post.text = orEmpty(str(in, "text"));
		post.jsonContent = orEmpty(str(in, "jsonContent"));
		post.createDate = _now;
		post.modifyDate = _now;
		post.publishDate = in.get("publishDate") != null ? lng(in, "publishDate") : _now;
		post.archiveDate = optLong(in, "archiveDate");
		post.deleteDate = optLong(in, "deleteDate");
		post.pinExpiration = optLong(in, "pinExpiration");
		post.commentsDisabled = in.get("commentsDisabled") != null && bool(in, "commentsDisabled");
		setAttachments(post, map(in, "attachments"));
		if (in.get("poll") != null) {
			post.poll = poll(post.id, map(in, "poll"));
		}
		if (in.get("event") != null) {
			post.event = new EventData();
			updateEvent(post.event, map(in, "event"));
		}
		_store.posts.put(post.id, post);
		return post;
	}

	private PostData updatePost(final Map<String, Object> in) {
		final PostData post = post(str(in, "id"));
		final boolean pinOnly = in.keySet().stream().allMatch(k -> Set.of("id", "lastKnownModifyDate", "pin", "pinExpiration").contains(k));
		if (!pinOnly) {
			mayChange(post.authorId);
		}
		if (in.get("lastKnownModifyDate") != null && lng(in, "lastKnownModifyDate") != post.modifyDate) {
			throw new GraphQlError("The post was changed in the meantime",
				Map.of("errorType", "FAILED_PRECONDITION", "errorDetail", "POST_ALREADY_UPDATED"));
		}
		if (in.containsKey("channelId")) {
			post.channelId = channel(str(in, "channelId")).id;
		}
		if (in.containsKey("title")) {
			if (blank(str(in, "title"))) {
				throw invalid("A post needs a title");
			}
			post.title = str(in, "title");
		}
		if (in.containsKey("text")) {
			post.text = orEmpty(str(in, "text"));
		}
		if (in.containsKey("jsonContent")) {
			post.jsonContent = orEmpty(str(in, "jsonContent"));
		}
		if (in.containsKey("publishDate")) {
			post.publishDate = lng(in, "publishDate");
		}
		if (in.containsKey("archiveDate")) {
			post.archiveDate = optLong(in, "archiveDate");
		}
		if (in.get("removeArchiveDate") != null && bool(in, "removeArchiveDate")) {
			post.archiveDate = null;
		}
		if (in.containsKey("deleteDate")) {
			post.deleteDate = optLong(in, "deleteDate");
		}
		if (in.get("removeDeleteDate") != null && bool(in, "removeDeleteDate")) {
			post.deleteDate = null;
		}
		if (in.containsKey("pin")) {
			post.pinned = bool(in, "pin");
			post.pinExpiration = post.pinned ? optLong(in, "pinExpiration") : null;
		} else if (in.containsKey("pinExpiration")) {
			post.pinExpiration = optLong(in, "pinExpiration");
		}
		if (in.containsKey("commentsDisabled")) {
			post.commentsDisabled = bool(in, "commentsDisabled");
		}
		if (in.containsKey("attachments")) {
			setAttachments(post, map(in, "attachments"));
		}
		if (in.get("deletePoll") != null && bool(in, "deletePoll")) {
			post.poll = null;
		}
		if (in.get("poll") != null) {
			post.poll = poll(post.id, map(in, "poll"));
		}
		if (in.get("updatePoll") != null && post.poll != null) {
			final Map<String, Object> update = map(in, "updatePoll");
			if (update.get("closed") != null) {
				post.poll.closed = bool(update, "closed");
				post.poll.closeDate = post.poll.closed ? _now : null;
			}
			if (update.containsKey("endDate")) {
				post.poll.endDate = optLong(update, "endDate");
			}
			if (update.get("deleteEndDate") != null && bool(update, "deleteEndDate")) {
				post.poll.endDate = null;
			}
		}
		if (in.get("event") != null) {
			if (post.event == null) {
				post.event = new EventData();
			}
			updateEvent(post.event, map(in, "event"));
		}
		post.editorId = _me;
		post.editDate = _now;
		post.modifyDate = Math.max(_now, post.modifyDate + 1);
		return post;
	}

	private CommentData addComment(final Map<String, Object> in) {
		final String referenceId = in.get("referenceId") != null ? str(in, "referenceId") : str(in, "commentableId");
		final PostData post;
		if (_store.posts.containsKey(referenceId)) {
			post = _store.posts.get(referenceId);
		} else {
			post = post(comment(referenceId).postId);
		}
		if (post.commentsDisabled) {
			throw new GraphQlError("Comments are disabled for this post", Map.of("errorType", "PERMISSION_DENIED"));
		}
		final CommentData comment = new CommentData();
		comment.postId = post.id;
		comment.referenceId = referenceId;
		comment.authorId = _me;
		comment.createdAt = _now;
		comment.updatedAt = _now;
		setContent(comment, in);
		_store.comments.put(comment.id, comment);
		post.commentNotifications.putIfAbsent(_me, true);
		return comment;
	}

	private CommentData updateComment(final Map<String, Object> in) {
		final CommentData comment = comment(in.get("id") != null ? str(in, "id") : str(in, "commentId"));
		mayChange(comment.authorId);
		if (comment.deleted) {
			throw new GraphQlError("A deleted comment cannot be changed", Map.of("errorType", "FAILED_PRECONDITION"));
		}
		setContent(comment, in);
		comment.updatedAt = _now;
		return comment;
	}

	private void setContent(final CommentData comment, final Map<String, Object> in) {
		final Map<String, Object> text = in.get("text") == null ? Map.of() : map(in, "text");
		final String plain = text.get("plainText") != null ? str(text, "plainText") : str(text, "text");
		final String json = text.get("jsonContent") != null ? str(text, "jsonContent") : str(text, "quillDelta");
		final List<Object> attachments = in.get("attachments") == null ? List.of() : list(in, "attachments");
		if (blank(plain) && attachments.isEmpty()) {
			throw new GraphQlError("A comment needs a text or an attachment", Map.of("errorType", "INVALID_ARGUMENT"));
		}
		if (plain != null && plain.length() > _store.commentMaxLength) {
			throw new GraphQlError("Exceeded maximum of " + _store.commentMaxLength + " characters",
				Map.of("errorType", "INVALID_ARGUMENT"));
		}
		final List<String[]> stored = new ArrayList<>();
		for (final Object item : attachments) {
			@SuppressWarnings("unchecked")
			final Map<String, Object> attachment = (Map<String, Object>) item;
			final DriveController.Doc doc = _drive.find(str(attachment, "id"));
			if (doc == null || doc.mimeType == null || !(doc.mimeType.startsWith("image/") || doc.mimeType.startsWith("video/"))) {
				throw new GraphQlError("A comment takes images and videos only",
					Map.of("errorType", "FAILED_PRECONDITION", "errorDetail", "COMMENT_WRONG_MIME_TYPE"));
			}
			stored.add(new String[] {str(attachment, "id"), str(attachment, "altText")});
		}
		comment.text = plain;
		comment.jsonContent = json;
		comment.attachments = stored;
	}

	private PostData attend(final PostData post, final String attendance) {
		final EventData event = post.event;
		if (event == null || !event.attendanceEnabled) {
			throw new GraphQlError("The post has no event with attendance", Map.of("errorType", "FAILED_PRECONDITION"));
		}
		if ("YES".equals(attendance) && !"YES".equals(event.attendance.get(_me)) && event.maxAttendees != null
				&& event.attendance.values().stream().filter("YES"::equals).count() >= event.maxAttendees) {
			throw new GraphQlError("The event is fully booked",
				Map.of("errorType", "FAILED_PRECONDITION", "errorDetail", "EVENT_FULLY_BOOKED"));
		}
		if ("YES".equals(attendance) || "NO".equals(attendance)) {
			event.attendance.put(_me, attendance);
		} else {
			event.attendance.remove(_me);
		}
		return post;
	}

	private PollData vote(final String pollId, final List<Object> answerIds) {
		final PollData poll = _store.pollById(pollId);
		if (poll == null) {
			throw notFound("poll", pollId);
		}
		if (poll.closed || (poll.endDate != null && poll.endDate < _now)) {
			throw new GraphQlError("The poll has ended", Map.of("errorType", "FAILED_PRECONDITION"));
		}
		if (answerIds.size() > 1 && !poll.allowMultipleAnswers) {
			throw invalid("The poll takes one answer only");
		}
		for (final Object id : answerIds) {
			if (poll.answers.stream().noneMatch(answer -> answer.id.equals(id))) {
				throw notFound("poll answer", String.valueOf(id));
			}
		}
		for (final AnswerData answer : poll.answers) {
			if (answerIds.contains(answer.id)) {
				answer.voters.add(_me);
			} else {
				answer.voters.remove(_me);
			}
		}
		return poll;
	}

	private PollData poll(final String postId, final Map<String, Object> in) {
		final PollData poll = new PollData();
		poll.postId = postId;
		poll.question = str(in, "question");
		final List<Object> answers = list(in, "answers");
		if (blank(poll.question) || answers.size() < 2) {
			throw invalid("A poll needs a question and at least two answers");
		}
		for (final Object text : answers) {
			final AnswerData answer = new AnswerData();
			answer.text = String.valueOf(text);
			answer.position = poll.answers.size();
			poll.answers.add(answer);
		}
		poll.allowMultipleAnswers = in.get("allowMultipleAnswers") != null && bool(in, "allowMultipleAnswers");
		poll.privacy = in.get("privacy") != null ? str(in, "privacy") : "PUBLIC";
		poll.endDate = optLong(in, "endDate");
		return poll;
	}

	private static void updateEvent(final EventData event, final Map<String, Object> in) {
		if (in.get("startDate") != null) {
			event.startDate = lng(in, "startDate");
		}
		if (in.get("endDate") != null) {
			event.endDate = lng(in, "endDate");
		}
		if (in.get("allDay") != null) {
			event.allDay = bool(in, "allDay");
		}
		if (in.get("attendanceEnabled") != null) {
			event.attendanceEnabled = bool(in, "attendanceEnabled");
		}
		if (in.get("maxAttendees") != null) {
			event.maxAttendees = (int) lng(in, "maxAttendees");
		}
		if (in.get("removeMaxAttendees") != null && bool(in, "removeMaxAttendees")) {
			event.maxAttendees = null;
		}
		if (in.containsKey("location")) {
			event.location = str(in, "location");
		}
		if (event.endDate < event.startDate) {
			throw invalid("An event cannot end before it starts");
		}
	}

	private void setAttachments(final PostData post, final Map<String, Object> in) {
		post.attachments = new ArrayList<>();
		post.coverElementId = null;
		if (in == null) {
			return;
		}
		for (final Object item : in.get("values") == null ? List.of() : list(in, "values")) {
			@SuppressWarnings("unchecked")
			final Map<String, Object> attachment = (Map<String, Object>) item;
			post.attachments.add(new String[] {str(attachment, "id"), str(attachment, "altText")});
		}
		post.coverElementId = str(in, "coverElementId");
	}

	// ---- lookups ----

	private Stream<PostData> feed() {
		return _store.posts.values().stream()
			.filter(p -> notDeleted(p) && p.publishDate <= _now)
			.filter(p -> {
				final ChannelData channel = _store.channels.get(p.channelId);
				return channel != null && (channel.mandatory || channel.subscribers.containsKey(_me));
			});
	}

	/** Pinned, and the pin not expired. */
	private boolean pinned(final PostData post) {
		return post.pinned && (post.pinExpiration == null || post.pinExpiration > _now);
	}

	private boolean notDeleted(final PostData post) {
		return post.deleteDate == null || post.deleteDate > _now;
	}

	private Set<String> readBy(final String profileId) {
		return _store.read.computeIfAbsent(profileId, k -> new java.util.HashSet<>());
	}

	private List<PostNode> page(final Stream<PostData> posts, final Map<String, Object> a) {
		return posts.skip(lng(a, "offset")).limit(lng(a, "limit")).map(PostNode::new).toList();
	}

	private List<LikeNode> likes(final String itemId) {
		final List<LikeNode> result = new ArrayList<>();
		_store.likes.getOrDefault(itemId, Map.of()).forEach((profileId, likeId) -> result.add(new LikeNode(likeId, itemId, profileId)));
		return result;
	}

	private String likeable(final String itemId) {
		if (!_store.posts.containsKey(itemId) && !_store.comments.containsKey(itemId)) {
			throw notFound("post or comment", itemId);
		}
		return itemId;
	}

	private PostData post(final String id) {
		final PostData post = _store.posts.get(id);
		if (post == null) {
			throw notFound("post", id);
		}
		return post;
	}

	private CommentData comment(final String id) {
		final CommentData comment = _store.comments.get(id);
		if (comment == null) {
			throw notFound("comment", id);
		}
		return comment;
	}

	private ChannelData channel(final String id) {
		final ChannelData channel = _store.channels.get(id);
		if (channel == null) {
			throw notFound("channel", id);
		}
		return channel;
	}

	private void mayChange(final String authorId) {
		if (!authorId.equals(_me)) {
			throw new GraphQlError("Only the author may change this", Map.of("errorType", "PERMISSION_DENIED"));
		}
	}

	private Map<String, Object> profile(final String profileId) {
		return Map.of("__typename", "Profile", "id", profileId, "name", _users.nameOf(profileId), "imageUrl", "", "status", "ACTIVE");
	}

	private List<Map<String, Object>> attachments(final List<String[]> attachments) {
		final List<Map<String, Object>> result = new ArrayList<>();
		for (final String[] attachment : attachments) {
			final DriveController.Doc doc = _drive.find(attachment[0]);
			final String mimeType = doc == null || doc.mimeType == null ? "application/octet-stream" : doc.mimeType;
			final Map<String, Object> out = new LinkedHashMap<>();
			out.put("__typename", "Attachment");
			out.put("id", attachment[0]);
			out.put("name", doc == null ? attachment[0] : doc.name);
			out.put("type", mimeType.startsWith("image/") ? "IMAGE" : mimeType.startsWith("video/") ? "VIDEO" : "DOCUMENT");
			out.put("size", doc == null || doc.content == null ? 0 : doc.content.length);
			out.put("mimeType", mimeType);
			out.put("altText", attachment[1]);
			result.add(out);
		}
		return result;
	}

	private Map<String, Object> likesOf(final String itemId) {
		final Map<String, String> likes = _store.likes.getOrDefault(itemId, Map.of());
		return Map.of("total", likes.size(), "liked", likes.containsKey(_me));
	}

	private static Map<String, Object> untranslated(final Map<String, Object> original) {
		final Map<String, Object> context = new LinkedHashMap<>();
		context.put("sourceLanguage", null);
		context.put("isTranslated", false);
		context.put("original", original);
		context.put("error", null);
		return context;
	}

	// ---- objects ----

	private abstract static class Root implements Node {
		private final String _type;

		Root(final String type) {
			_type = type;
		}

		@Override
		public String typeName() {
			return _type;
		}
	}

	private final class ChannelNode implements Node {
		private final ChannelData _c;

		ChannelNode(final ChannelData channel) {
			_c = channel;
		}

		@Override
		public String typeName() {
			return "Channel";
		}

		@Override
		public Object field(final String name, final Map<String, Object> a) {
			return switch (name) {
				case "id" -> _c.id;
				case "title" -> _c.title;
				case "subscription" -> _c.mandatory || _c.subscribers.containsKey(_me)
					? Map.of("notificationsEnabled", _c.subscribers.getOrDefault(_me, _c.mandatory), "mandatory", _c.mandatory)
					: null;
				case "allowedActions" -> List.of("CREATE_POST", "CREATE_EVENT", "PIN_POST", "READ_SUBSCRIBERS", "READ_SCHEDULED_POSTS");
				case "subscribers" -> subscribers(a).skip(lng(a, "offset")).limit(lng(a, "limit")).map(NewsSchema.this::profile).toList();
				case "subscribersCount" -> (int) subscribers(a).count();
				default -> throw new IllegalArgumentException("Channel." + name);
			};
		}

		private Stream<String> subscribers(final Map<String, Object> a) {
			final String query = a.get("query") == null ? "" : str(a, "query").toLowerCase();
			final Stream<String> ids = _c.mandatory
				? Stream.concat(_users.all().stream().map(Users.User::profileId), _c.subscribers.keySet().stream()).distinct()
				: _c.subscribers.keySet().stream();
			return ids.filter(id -> _users.nameOf(id).toLowerCase().contains(query));
		}
	}

	private final class PostNode implements Node {
		private final PostData _p;

		PostNode(final PostData post) {
			_p = post;
		}

		@Override
		public String typeName() {
			return "Post";
		}

		@Override
		public Object field(final String name, final Map<String, Object> a) {
			return switch (name) {
				case "id" -> _p.id;
				case "title" -> _p.title;
				case "text" -> _p.text;
				case "channelId" -> _p.channelId;
				case "createDate" -> _p.createDate;
				case "modifyDate" -> _p.modifyDate;
				case "jsonContent" -> _p.jsonContent;
				case "author" -> profile(_p.authorId);
				case "coverElementId" -> _p.coverElementId;
				case "attachments" -> attachments(_p.attachments);
				case "likes" -> likesOf(_p.id);
				case "poll" -> _p.poll == null ? null : new PollNode(_p.poll);
				case "publishDate" -> _p.publishDate;
				case "pinned" -> pinned(_p);
				case "pinExpiration" -> _p.pinExpiration;
				case "channel" -> new ChannelNode(_store.channels.get(_p.channelId));
				case "allowedActions" -> actions();
				case "commentsDisabled" -> _p.commentsDisabled;
				case "commentCount" -> (int) _store.comments.values().stream().filter(c -> c.postId.equals(_p.id) && !c.deleted).count();
				case "commentNotificationsEnabled" -> _p.commentNotifications.getOrDefault(_me, _p.authorId.equals(_me));
				case "editor" -> _p.editorId == null ? null : profile(_p.editorId);
				case "editDate" -> _p.editDate;
				case "deleteDate" -> _p.deleteDate;
				case "archiveDate" -> _p.archiveDate;
				case "event" -> _p.event == null ? null : new EventNode(_p);
				case "translationContext" -> {
					final Map<String, Object> original = new LinkedHashMap<>();
					original.put("title", _p.title);
					original.put("jsonContent", _p.jsonContent);
					yield untranslated(original);
				}
				case "comments" -> _store.comments.values().stream()
					.filter(c -> c.postId.equals(_p.id) && c.referenceId.equals(_p.id))
					.sorted(Comparator.comparingLong(c -> c.createdAt)).map(CommentNode::new).toList();
				default -> throw new IllegalArgumentException("Post." + name);
			};
		}

		private List<String> actions() {
			final List<String> actions = new ArrayList<>(List.of("REACT", "PIN"));
			if (!_p.commentsDisabled) {
				actions.add("COMMENT");
			}
			if (_p.authorId.equals(_me)) {
				actions.add("EDIT");
				actions.add("DELETE");
			}
			if (_p.poll != null) {
				actions.add("POLL_EXPORT");
				if (!_p.poll.closed && (_p.poll.endDate == null || _p.poll.endDate >= _now)) {
					actions.add("VOTE");
				}
			}
			if (_p.event != null) {
				actions.add("EVENT_ICS_EXPORT");
				if (_p.event.attendanceEnabled) {
					actions.add("EVENT_ATTENDANCE");
					actions.add("EVENT_ATTENDEES_EXPORT");
				}
			}
			return actions;
		}
	}

	private final class PollNode implements Node {
		private final PollData _poll;

		PollNode(final PollData poll) {
			_poll = poll;
		}

		@Override
		public String typeName() {
			return "Poll";
		}

		@Override
		public Object field(final String name, final Map<String, Object> a) {
			return switch (name) {
				case "id" -> _poll.id;
				case "postId" -> _poll.postId;
				case "question" -> _poll.question;
				case "answers" -> _poll.answers.stream().map(this::answer).toList();
				case "allowMultipleAnswers" -> _poll.allowMultipleAnswers;
				case "privacy" -> _poll.privacy;
				case "csvExportFileUrl" -> "/news/polls/" + _poll.id + "/export.csv?language=" + a.get("language");
				case "translationContext" -> Map.of("original", Map.of("question", _poll.question));
				case "ended" -> _poll.closed || (_poll.endDate != null && _poll.endDate < _now);
				case "endDate" -> _poll.endDate;
				case "closed" -> _poll.closed;
				case "closeDate" -> _poll.closeDate;
				default -> throw new IllegalArgumentException("Poll." + name);
			};
		}

		private Map<String, Object> answer(final AnswerData answer) {
			final Map<String, Object> out = new LinkedHashMap<>();
			out.put("id", answer.id);
			out.put("text", answer.text);
			out.put("votes", answer.voters.size());
			out.put("isOwnVote", answer.voters.contains(_me));
			out.put("voters", "PUBLIC".equals(_poll.privacy) ? answer.voters.stream().map(NewsSchema.this::profile).toList() : List.of());
			out.put("position", answer.position);
			out.put("translationContext", Map.of("original", Map.of("text", answer.text)));
			return out;
		}
	}

	private final class EventNode implements Node {
		private final PostData _post;

		EventNode(final PostData post) {
			_post = post;
		}

		@Override
		public String typeName() {
			return "Event";
		}

		@Override
		public Object field(final String name, final Map<String, Object> a) {
			final EventData e = _post.event;
			return switch (name) {
				case "startDate" -> e.startDate;
				case "endDate" -> e.endDate;
				case "allDay" -> e.allDay;
				case "location" -> e.location;
				case "icsExportFileUrl" -> "/news/events/" + _post.id + "/event.ics";
				case "attendance" -> {
					if (!e.attendanceEnabled) {
						yield null;
					}
					final List<String> attendees = e.attendance.entrySet().stream()
						.filter(entry -> "YES".equals(entry.getValue())).map(Map.Entry::getKey).toList();
					final Map<String, Object> out = new LinkedHashMap<>();
					out.put("__typename", "EventAttendance");
					out.put("attendeeCount", attendees.size());
					out.put("attendees", attendees.stream().map(NewsSchema.this::profile).toList());
					out.put("maxAttendees", e.maxAttendees);
					out.put("attending", e.attendance.getOrDefault(_me, "UNDECIDED"));
					out.put("csvExportFileUrl", "/news/events/" + _post.id + "/attendees.csv");
					yield out;
				}
				default -> throw new IllegalArgumentException("Event." + name);
			};
		}
	}

	private final class CommentNode implements Node {
		private final CommentData _c;

		CommentNode(final CommentData comment) {
			_c = comment;
		}

		@Override
		public String typeName() {
			return "Comment";
		}

		@Override
		public Object field(final String name, final Map<String, Object> a) {
			return switch (name) {
				case "id" -> _c.id;
				case "postId" -> _c.postId;
				case "referenceId" -> _c.referenceId;
				case "reference" -> _store.comments.containsKey(_c.referenceId)
					? new CommentNode(_store.comments.get(_c.referenceId))
					: new PostNode(_store.posts.get(_c.postId));
				case "author" -> profile(_c.authorId);
				case "createdAt" -> _c.createdAt;
				case "updatedAt" -> _c.updatedAt;
				case "jsonContent" -> _c.jsonContent;
				case "text" -> _c.text;
				case "attachments" -> attachments(_c.attachments);
				case "likes" -> likesOf(_c.id);
				case "responses" -> _store.comments.values().stream().filter(c -> c.referenceId.equals(_c.id))
					.sorted(Comparator.comparingLong(c -> c.createdAt)).map(CommentNode::new).toList();
				case "deleted" -> _c.deleted;
				case "allowedActions" -> _c.deleted ? List.of()
					: _c.authorId.equals(_me) ? List.of("REACT", "COMMENT", "EDIT", "DELETE") : List.of("REACT", "COMMENT");
				case "translationContext" -> {
					final Map<String, Object> original = new LinkedHashMap<>();
					original.put("jsonContent", _c.jsonContent);
					yield untranslated(original);
				}
				default -> throw new IllegalArgumentException("Comment." + name);
			};
		}
	}

	private final class LikeNode implements Node {
		private final String _id;
		private final String _itemId;
		private final String _profileId;

		LikeNode(final String id, final String itemId, final String profileId) {
			_id = id;
			_itemId = itemId;
			_profileId = profileId;
		}

		@Override
		public String typeName() {
			return "Like";
		}

		@Override
		public Object field(final String name, final Map<String, Object> a) {
			return switch (name) {
				case "id" -> _id;
				case "itemId" -> _itemId;
				case "profile" -> profile(_profileId);
				default -> throw new IllegalArgumentException("Like." + name);
			};
		}
	}

	// ---- argument helpers ----

	private static GraphQlError notFound(final String what, final String id) {
		return new GraphQlError("No " + what + " with id " + id, Map.of("errorType", "NOT_FOUND"));
	}

	private static GraphQlError invalid(final String message) {
		return new GraphQlError(message, Map.of("errorType", "INVALID_ARGUMENT"));
	}

	private static String str(final Map<String, Object> a, final String key) {
		final Object value = a.get(key);
		return value == null ? null : String.valueOf(value);
	}

	private static long lng(final Map<String, Object> a, final String key) {
		final Object value = a.get(key);
		if (value == null) {
			throw invalid("Missing argument " + key);
		}
		return value instanceof Number n ? n.longValue() : Long.parseLong(String.valueOf(value));
	}

	private static Long optLong(final Map<String, Object> a, final String key) {
		return a.get(key) == null ? null : lng(a, key);
	}

	private static boolean bool(final Map<String, Object> a, final String key) {
		final Object value = a.get(key);
		return value instanceof Boolean b ? b : Boolean.parseBoolean(String.valueOf(value));
	}

	@SuppressWarnings("unchecked")
	private static Map<String, Object> map(final Map<String, Object> a, final String key) {
		return (Map<String, Object>) a.get(key);
	}

	@SuppressWarnings("unchecked")
	private static List<Object> list(final Map<String, Object> a, final String key) {
		final Object value = a.get(key);
		return value instanceof List<?> l ? (List<Object>) l : value == null ? List.of() : List.of(value);
	}

	private static boolean blank(final String text) {
		return text == null || text.isBlank();
	}

	private static String orEmpty(final String text) {
		return text == null ? "" : text;
	}
}
