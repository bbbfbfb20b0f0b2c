/*
 * STAND-IN: not part of the product. Replaces the news GraphQL service behind just.news.graphql.url (prefix /news,
 * endpoint /news/graphql): runs the operation the gateway posts ({operationName, variables, query}) against the
 * in-memory news store and answers {data} or, when a field fails, {data: null, errors}. It also serves the export
 * files whose addresses the posts carry (poll results, event calendar entry, attendee list).
 */
package stubs.news;

import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.server.ResponseStatusException;

import stubs.common.Users;
import stubs.drive.DriveController;
import stubs.news.GraphQl.GraphQlError;
import stubs.news.NewsStore.AnswerData;
import stubs.news.NewsStore.PollData;
import stubs.news.NewsStore.PostData;

@RestController
@RequestMapping("/news")
public class NewsController {

	private static final DateTimeFormatter ICS_TIME = DateTimeFormatter.ofPattern("yyyyMMdd'T'HHmmss'Z'").withZone(ZoneOffset.UTC);

	private final NewsStore _store;
	private final Users _users;
	private final DriveController _drive;

	NewsController(final NewsStore store, final Users users, final DriveController drive) {
		_store = store;
		_users = users;
		_drive = drive;
	}

	@PostMapping(value = "/graphql", produces = MediaType.APPLICATION_JSON_VALUE)
	@SuppressWarnings("unchecked")
	public Map<String, Object> graphql(@RequestBody final Map<String, Object> request) {
		final GraphQl document;
		final GraphQl.Operation operation;
		try {
			document = new GraphQl((String) request.get("query"));
			operation = document.operation((String) request.get("operationName"));
		} catch (RuntimeException e) {
			// A document that fails to parse, or lacks the named operation, is answered with data
			// set to null, where GraphQL leaves the data entry out for errors raised before
			// execution.
			return error(e.getMessage(), List.of(), Map.of("errorType", "INVALID_ARGUMENT"));
		}
		final String me = _users.current().profileId();
		final NewsSchema schema = new NewsSchema(_store, _users, _drive, me);
		final String rootField = operation.selections().get(0) instanceof GraphQl.Field f ? f.name() : "";
		synchronized (_store) {
			try {
				final Map<String, Object> data = document.execute(operation, (Map<String, Object>) request.get("variables"),
					"mutation".equals(operation.kind()) ? schema.mutation() : schema.query());
				final Map<String, Object> response = new LinkedHashMap<>();
				response.put("data", data);
				return response;
			} catch (GraphQlError e) {
				// A GraphQlError discards all data and gives as its path only the field name, not
				// the alias, of the first root selection, whereas GraphQL keeps the other fields'
				// data and gives the failing field's full path of response keys.
				return error(e.getMessage(), List.of(rootField), e._extensions);
			}
		}
	}

	@GetMapping(value = "/polls/{pollId}/export.csv", produces = "text/csv")
	public String pollExport(@PathVariable final String pollId) {
		synchronized (_store) {
			final PollData poll = _store.pollById(pollId);
			if (poll == null) {
				throw new ResponseStatusException(HttpStatus.NOT_FOUND, "no poll " + pollId);
			}
			final StringBuilder csv = new StringBuilder("answer;votes;voters\n");
			for (final AnswerData answer : poll.answers) {
				final String voters = "PUBLIC".equals(poll.privacy)
					? String.join(", ", answer.voters.stream().map(_users::nameOf).toList()) : "";
				csv.append(quote(answer.text)).append(';').append(answer.voters.size()).append(';').append(quote(voters)).append('\n');
			}
			return csv.toString();
		}
	}

	@GetMapping(value = "/events/{postId}/event.ics", produces = "text/calendar")
	public String eventIcs(@PathVariable final String postId) {
		synchronized (_store) {
			final PostData post = eventPost(postId);
			return "BEGIN:VCALENDAR\r\nVERSION:2.0\r\nPRODID:-//stand-in//news//EN\r\nBEGIN:VEVENT\r\n"
				+ "UID:" + post.id + "\r\nDTSTAMP:" + ICS_TIME.format(Instant.ofEpochSecond(post.modifyDate)) + "\r\n"
				+ "DTSTART:" + ICS_TIME.format(Instant.ofEpochSecond(post.event.startDate)) + "\r\n"
				+ "DTEND:" + ICS_TIME.format(Instant.ofEpochSecond(post.event.endDate)) + "\r\n"
				+ "SUMMARY:" + post.title + "\r\n"
				+ (post.event.location == null ? "" : "LOCATION:" + post.event.location + "\r\n")
				+ "END:VEVENT\r\nEND:VCALENDAR\r\n";
		}
	}

	@GetMapping(value = "/events/{postId}/attendees.csv", produces = "text/csv")
	public String attendees(@PathVariable final String postId) {
		synchronized (_store) {
			final StringBuilder csv = new StringBuilder("name;attendance\n");
			eventPost(postId).event.attendance.forEach((profileId, attendance) ->
				csv.append(quote(_users.nameOf(profileId))).append(';').append(attendance).append('\n'));
			return csv.toString();
		}
	}

	private PostData eventPost(final String postId) {
		final PostData post = _store.posts.get(postId);
		if (post == null || post.event == null) {
			throw new ResponseStatusException(HttpStatus.NOT_FOUND, "no event " + postId);
		}
		return post;
	}

	private static String quote(final String text) {
		return '"' + text.replace("\"", "\"\"") + '"';
	}

	private static Map<String, Object> error(final String message, final List<String> path, final Map<String, Object> extensions) {
		final Map<String, Object> error = new LinkedHashMap<>();
		error.put("message", message);
		error.put("path", path);
		error.put("extensions", extensions);
		final Map<String, Object> response = new LinkedHashMap<>();
		response.put("data", null);
		response.put("errors", List.of(error));
		return response;
	}
}
