/*
 * Reads the seed file once, when Spring initializes this bean, and stores each post of its
 * workstream list in the in-memory WorkstreamService. The bean is not lazy, so the posts are
 * already there before the first request. Each JSON entry becomes a microblog posting; a poll, if
 * the entry has one, is first created in the PollService and then attached by its id. Posts go in
 * through store, which also moves the id counter on past the seeded ids.
 */
package de.braretix.onx.workstream.business;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.common.collect.ImmutableList;

import de.braretix.onx.common.shared.model.PersonId;
import de.braretix.onx.container.shared.model.ItemId;
import de.braretix.onx.container.shared.model.TenantId;
import de.braretix.onx.workstream.model.DBWorkstreamMessage;
import de.braretix.onx.workstream.shared.model.WorkstreamMessageId;
import de.braretix.onx.workstream.shared.model.WorkstreamMessageType;
import de.braretix.onx.workstream.shared.model.attachments.Attachment;
import de.braretix.onx.workstream.shared.model.attachments.PollAttachment;
import de.braretix.polls.PollService;
import de.braretix.polls.model.Poll;

import java.io.IOException;
import java.io.InputStream;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.annotation.ParametersAreNonnullByDefault;

import org.springframework.beans.factory.InitializingBean;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Lazy;
import org.springframework.core.io.Resource;
import org.springframework.stereotype.Component;

/**
 * Fills the feeds at start from the {@code workstream} list of the seed file (setting {@code seed.file}): posts
 * with {@code id}, {@code feed} (item id, e.g. {@code FEED,SOCIAL}), {@code author} (person id), {@code tenant},
 * {@code publishedAt} (ISO instant), {@code title}, {@code text}, {@code quillDelta}, {@code pinned} and an
 * optional {@code poll} ({@code question}, {@code allowMultipleAnswers}, {@code answers}).
 */
@Component
@Lazy(false)
@ParametersAreNonnullByDefault
public class WorkstreamSeedLoader implements InitializingBean {

	private final Resource _seedFile;
	private final WorkstreamService _workstreamService;
	private final PollService _pollService;

	@Autowired
	public WorkstreamSeedLoader(@Value("${seed.file:classpath:seed.json}") final Resource seedFile,
			final WorkstreamService workstreamService, final PollService pollService) {
		_seedFile = seedFile;
		_workstreamService = workstreamService;
		_pollService = pollService;
	}

	@Override
	public void afterPropertiesSet() throws IOException {
		final JsonNode seed;
		// The whole file is read into one tree, and the stream is closed before any post is built.
		try (InputStream in = _seedFile.getInputStream()) {
			seed = new ObjectMapper().readTree(in);
		}
		// path gives a missing node when the list is absent, and iterating that node yields no
		// posts.
		for (final JsonNode node : seed.path("workstream")) {
			// asLong reads a missing id as 0. Because store raises the id counter to the largest
			// seeded id, posts made at runtime get larger ids.
			final WorkstreamMessageId id = new WorkstreamMessageId(node.path("id").asLong());
			final Date publishedAt = Date.from(Instant.parse(node.path("publishedAt").asText()));
			// The tenant is null when absent or JSON null. In page an app feed compares tenants
			// with Objects.equals, so such posts show to users who have no tenant.
			final DBWorkstreamMessage message = new DBWorkstreamMessage(id, ItemId.parse(node.path("feed").asText()),
					new PersonId(node.path("author").asLong()),
					node.hasNonNull("tenant") ? new TenantId(node.get("tenant").asText()) : null,
					WorkstreamMessageType.MICROBLOG_POSTING, publishedAt);
			message.setTitle(node.hasNonNull("title") ? node.get("title").asText() : null);
			message.setText(node.path("text").asText());
			message.setQuillDelta(node.path("quillDelta").asText());
			// An absent flag means not pinned. A pinned seed post counts as pinned from its
			// publish date, with no end date.
			if (node.path("pinned").asBoolean(false)) {
				message.setPin(publishedAt, null);
			}
			final JsonNode pollNode = node.get("poll");
			// The poll is created under the post's id, and the attachment carries only that id
			// with a null poll. toMessages fills the poll in when it reads the post, or leaves it
			// out if the poll is gone.
			if (pollNode != null) {
				final List<String> answers = new ArrayList<>();
				pollNode.path("answers").forEach(answer -> answers.add(answer.asText()));
				final Poll poll = _pollService.createPoll(id, pollNode.path("question").asText(),
						pollNode.path("allowMultipleAnswers").asBoolean(false), answers);
				message.setAttachments(ImmutableList.<Attachment>of(new PollAttachment(poll.getId(), null)));
			}
			_workstreamService.store(message);
		}
	}
}
