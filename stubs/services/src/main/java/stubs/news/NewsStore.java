/*
 * STAND-IN: not part of the product. The in-memory data of the news stand-in (replaces the news service's storage):
 * channels with subscriptions, posts with attachments, polls and events, comments, likes and read marks. Times are
 * epoch seconds, as the gateway sends and reads them.
 */
package stubs.news;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

@Component
class NewsStore {

	static final class ChannelData {
		/** Typed as the gateway types the ids of desktop links (CHANNEL,...). */
		final String id = "CHANNEL," + newId();
		String title;
		boolean mandatory;
		/** Subscribed profile -> comment/post notifications enabled. */
		final Map<String, Boolean> subscribers = new LinkedHashMap<>();
	}

	static final class PostData {
		/** Typed as the gateway types the ids of desktop links (POST,...). */
		final String id = "POST," + newId();
		String channelId;
		String authorId;
		String title;
		String text;
		String jsonContent;
		String coverElementId;
		String editorId;
		long createDate;
		long modifyDate;
		long publishDate;
		Long pinExpiration;
		Long editDate;
		Long deleteDate;
		Long archiveDate;
		boolean pinned;
		boolean commentsDisabled;
		/** Pairs of attachment id and alt text. */
		List<String[]> attachments = new ArrayList<>();
		PollData poll;
		EventData event;
		final Map<String, Boolean> commentNotifications = new LinkedHashMap<>();
	}

	static final class PollData {
		final String id = newId();
		String postId;
		String question;
		final List<AnswerData> answers = new ArrayList<>();
		boolean allowMultipleAnswers;
		boolean closed;
		String privacy;
		Long endDate;
		Long closeDate;
	}

	static final class AnswerData {
		final String id = newId();
		String text;
		int position;
		final Set<String> voters = new LinkedHashSet<>();
	}

	static final class EventData {
		long startDate;
		long endDate;
		boolean allDay;
		boolean attendanceEnabled;
		Integer maxAttendees;
		String location;
		/** Profile -> YES / NO. */
		final Map<String, String> attendance = new LinkedHashMap<>();
	}

	static final class CommentData {
		final String id = newId();
		String postId;
		String referenceId;
		String authorId;
		String text;
		String jsonContent;
		long createdAt;
		long updatedAt;
		boolean deleted;
		List<String[]> attachments = new ArrayList<>();
	}

	final Map<String, ChannelData> channels = new LinkedHashMap<>();
	final Map<String, PostData> posts = new LinkedHashMap<>();
	final Map<String, CommentData> comments = new LinkedHashMap<>();
	/** Liked item (post or comment) -> profile -> like id. */
	final Map<String, Map<String, String>> likes = new LinkedHashMap<>();
	/** Profile -> read post ids. */
	final Map<String, Set<String>> read = new LinkedHashMap<>();
	final int commentMaxLength;

	NewsStore(@Value("${stubs.news.channels}") final String channelTitles,
			@Value("${stubs.news.comment-max-length}") final int commentMaxLength) {
		this.commentMaxLength = commentMaxLength;
		boolean first = true;
		for (final String title : channelTitles.split(";")) {
			if (!title.isBlank()) {
				final ChannelData channel = new ChannelData();
				channel.title = title.trim();
				// The first channel is the mandatory one that every profile reads.
				channel.mandatory = first;
				first = false;
				channels.put(channel.id, channel);
			}
		}
	}

	PollData pollById(final String pollId) {
		return posts.values().stream().map(p -> p.poll).filter(p -> p != null && p.id.equals(pollId)).findFirst().orElse(null);
	}

	static String newId() {
		return UUID.randomUUID().toString();
	}
}
