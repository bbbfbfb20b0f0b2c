/*
 * STAND-IN: not part of the product. Replaces the notification service behind just.notification.api.url (gateway)
 * and just-notification.api.url (Toro mobile API), prefix /notification: notifications per profile (new, opened,
 * archived, marked), their counts, the change feed with its sync token, and the registered push tokens. New
 * notifications come in through POST /notification/notifications (the intake that other services call).
 */
package stubs.notification;

import java.time.Instant;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.springframework.http.HttpStatus;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestHeader;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.server.ResponseStatusException;

import stubs.common.Users;

@RestController
@RequestMapping("/notification")
public class NotificationController {

	static final class Note {
		final String id = UUID.randomUUID().toString();
		String profileId;
		String appId;
		String title;
		String text;
		String targetId;
		String type;
		boolean marked;
		String status = "NEW";
		final long createDate = System.currentTimeMillis();
		Long updateDate;
	}

	private final Users _users;
	private final List<Note> _notes = new ArrayList<>();
	/** The change feed: each entry is profile id and change, its position is the sync token. */
	private final List<Map.Entry<String, Map<String, Object>>> _changes = new ArrayList<>();
	private final Map<String, Map<String, Object>> _pushTokens = new LinkedHashMap<>();

	public NotificationController(final Users users) {
		_users = users;
	}

	/** Intake: {profileId (default: caller), appId, title, text, targetId, type}. */
	@PostMapping("/notifications")
	public synchronized Map<String, Object> add(@RequestBody final Map<String, String> body) {
		if (body.get("title") == null || body.get("title").isBlank()) {
			throw new ResponseStatusException(HttpStatus.BAD_REQUEST, "a notification needs a title");
		}
		final Note note = new Note();
		note.profileId = body.get("profileId") != null ? body.get("profileId") : _users.current().profileId();
		note.appId = body.getOrDefault("appId", "news");
		note.title = body.get("title");
		note.text = body.getOrDefault("text", "");
		note.targetId = body.get("targetId");
		note.type = body.getOrDefault("type", "INFO");
		_notes.add(note);
		changed(note);
		return json(note);
	}

	@GetMapping("/mobile/notifications")
	public synchronized List<Map<String, Object>> list(@RequestParam(defaultValue = "ALL") final String status,
			@RequestParam(defaultValue = "50") final int limit, @RequestParam(required = false) final String before) {
		final String me = _users.current().profileId();
		final long until = cursor(before);
		return _notes.stream()
			.filter(n -> n.profileId.equals(me) && n.createDate < until)
			.filter(n -> status.equalsIgnoreCase("ALL") ? !n.status.equals("ARCHIVED") : List.of(status.toUpperCase().split(",")).contains(n.status))
			.sorted(Comparator.comparingLong((Note n) -> n.createDate).reversed())
			.limit(limit).map(NotificationController::json).toList();
	}

	@GetMapping("/mobile/notifications/{id}")
	public synchronized Map<String, Object> one(@PathVariable final String id) {
		return json(own(id));
	}

	@PutMapping("/notification/archive")
	public synchronized List<String> archiveAll() {
		final List<String> ids = new ArrayList<>();
		for (final Note note : mine()) {
			if (!note.status.equals("ARCHIVED")) {
				setStatus(note, "ARCHIVED");
				ids.add(note.id);
			}
		}
		return ids;
	}

	@PutMapping("/notification/archive/{id}")
	public synchronized void archive(@PathVariable final String id) {
		setStatus(own(id), "ARCHIVED");
	}

	@PutMapping("/notification/open")
	public synchronized void open(@RequestBody final List<String> ids) {
		for (final String id : ids) {
			final Note note = own(id);
			if (note.status.equals("NEW")) {
				setStatus(note, "OPENED");
			}
		}
	}

	/** Actions: mark, unmark, open, archive. */
	@PutMapping("/notification/{id}/{action}")
	public synchronized void action(@PathVariable final String id, @PathVariable final String action) {
		final Note note = own(id);
		switch (action.toLowerCase()) {
			case "mark" -> note.marked = true;
			case "unmark" -> note.marked = false;
			case "open" -> note.status = "OPENED";
			case "archive" -> note.status = "ARCHIVED";
			default -> throw new ResponseStatusException(HttpStatus.BAD_REQUEST, "unknown action " + action);
		}
		note.updateDate = System.currentTimeMillis();
		changed(note);
	}

	@GetMapping("/notification/count")
	public synchronized Map<String, Integer> count() {
		final List<Note> mine = mine();
		return Map.of("open", (int) mine.stream().filter(n -> !n.status.equals("ARCHIVED")).count(),
			"archived", (int) mine.stream().filter(n -> n.status.equals("ARCHIVED")).count());
	}

	@GetMapping("/mobile/changes")
	public synchronized Map<String, Object> changes(@RequestParam(required = false) final String token) {
		final String me = _users.current().profileId();
		final List<Map<String, Object>> items = new ArrayList<>();
		if (token == null || token.isBlank()) {
			mine().stream().filter(n -> !n.status.equals("ARCHIVED"))
				.forEach(n -> items.add(Map.of("item", json(n), "type", "NOTIFICATION")));
		} else {
			final int from;
			try {
				from = Integer.parseInt(token);
			} catch (NumberFormatException e) {
				throw new ResponseStatusException(HttpStatus.BAD_REQUEST, "bad token " + token);
			}
			_changes.subList(Math.min(from, _changes.size()), _changes.size()).stream()
				.filter(e -> e.getKey().equals(me)).forEach(e -> items.add(e.getValue()));
		}
		if (!items.isEmpty()) {
			items.add(Map.of("item", count(), "type", "NOTIFICATIONS_COUNT"));
		}
		return Map.of("items", items, "nextToken", String.valueOf(_changes.size()));
	}

	@PostMapping("/mobilepush/{platform}")
	public synchronized Map<String, Object> register(@PathVariable final String platform, @RequestBody final String token,
			@RequestParam(required = false) final String publicKey, @RequestParam(defaultValue = "false") final boolean silenceAlerts,
			@RequestParam(required = false) final String mobilePlatformVersion,
			@RequestHeader(value = "Accept-Language", defaultValue = "en") final String language) {
		if (!platform.equals("android") && !platform.equals("ios")) {
			throw new ResponseStatusException(HttpStatus.NOT_FOUND, "unknown platform " + platform);
		}
		final Users.User me = _users.current();
		final long now = System.currentTimeMillis();
		final Map<String, Object> before = _pushTokens.get(platform + "/" + token.trim());
		final Map<String, Object> pushToken = new LinkedHashMap<>();
		pushToken.put("token", token.trim());
		pushToken.put("mobilePlatform", platform);
		pushToken.put("mobilePlatformVersion", mobilePlatformVersion);
		pushToken.put("userId", me.profileId());
		pushToken.put("tenantId", me.tenantId());
		pushToken.put("locale", language.split("[,;]")[0]);
		pushToken.put("iosSilenceAlerts", platform.equals("ios") && silenceAlerts);
		pushToken.put("publicKey", publicKey);
		pushToken.put("createdAt", before == null ? now : before.get("createdAt"));
		pushToken.put("updatedAt", now);
		_pushTokens.put(platform + "/" + token.trim(), pushToken);
		return pushToken;
	}

	@DeleteMapping("/mobilepush/{platform}/{token}")
	public synchronized void unregister(@PathVariable final String platform, @PathVariable final String token) {
		if (_pushTokens.remove(platform + "/" + token) == null) {
			throw new ResponseStatusException(HttpStatus.NOT_FOUND, "no such push token");
		}
	}

	/** The push tokens of the caller (to check a registration). */
	@GetMapping("/mobilepush")
	public synchronized List<Map<String, Object>> pushTokens() {
		final String me = _users.current().profileId();
		return _pushTokens.values().stream().filter(t -> me.equals(t.get("userId"))).toList();
	}

	private void setStatus(final Note note, final String status) {
		note.status = status;
		note.updateDate = System.currentTimeMillis();
		changed(note);
	}

	private void changed(final Note note) {
		final Map<String, Object> change = note.status.equals("ARCHIVED")
			? Map.of("id", note.id, "type", "NOTIFICATION")
			: Map.of("item", json(note), "type", "NOTIFICATION");
		_changes.add(Map.entry(note.profileId, change));
	}

	private List<Note> mine() {
		final String me = _users.current().profileId();
		return _notes.stream().filter(n -> n.profileId.equals(me)).toList();
	}

	private Note own(final String id) {
		final String me = _users.current().profileId();
		return _notes.stream().filter(n -> n.id.equals(id) && n.profileId.equals(me)).findFirst()
			.orElseThrow(() -> new ResponseStatusException(HttpStatus.NOT_FOUND, "no notification " + id));
	}

	/** before: a notification id, epoch milliseconds, or nothing for the newest. */
	private long cursor(final String before) {
		if (before == null || before.isBlank()) {
			return Long.MAX_VALUE;
		}
		if (before.matches("\\d+")) {
			return Long.parseLong(before);
		}
		return _notes.stream().filter(n -> n.id.equals(before)).map(n -> n.createDate).findFirst().orElse(Long.MAX_VALUE);
	}

	private static Map<String, Object> json(final Note note) {
		final Map<String, Object> out = new LinkedHashMap<>();
		out.put("id", note.id);
		out.put("appId", note.appId);
		out.put("title", note.title);
		out.put("text", note.text);
		out.put("targetId", note.targetId);
		out.put("type", note.type);
		out.put("marked", note.marked);
		out.put("status", note.status);
		out.put("createDate", note.createDate);
		out.put("updateDate", note.updateDate);
		return out;
	}
}
