/*
 * STAND-IN: not part of the product. Replaces the AI chat service behind just.ai.baseUrl (prefix /ai): chats per
 * profile with their messages, paged lists, rename and delete, and the prompt calls that answer as a server-sent
 * event stream. There is no language model: the assistant's reply is built from the prompt and the user's earlier
 * messages in the chat (it restates the question and lists what was asked before), sent in small markdown deltas.
 */
package stubs.ai;

import java.time.Instant;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.http.codec.ServerSentEvent;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PatchMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.server.ResponseStatusException;
import org.springframework.web.servlet.mvc.method.annotation.SseEmitter;

import stubs.common.Users;

@RestController
@RequestMapping("/ai/api/chats")
public class AiChatController {

	static final class Chat {
		final String id = UUID.randomUUID().toString();
		String ownerId;
		String name;
		Instant createdAt = Instant.now();
		Instant updatedAt = createdAt;
		final List<Map<String, Object>> messages = new ArrayList<>();
	}

	private final Users _users;
	private final Map<String, Chat> _chats = new ConcurrentHashMap<>();

	public AiChatController(final Users users) {
		_users = users;
	}

	@GetMapping
	public Map<String, Object> chats(@RequestParam(defaultValue = "0") final int page, @RequestParam(defaultValue = "50") final int size) {
		final String me = _users.current().profileId();
		final List<Map<String, Object>> all = _chats.values().stream().filter(c -> c.ownerId.equals(me))
			.sorted(Comparator.comparing((Chat c) -> c.updatedAt).reversed()).map(AiChatController::chat).toList();
		return page(all, page, size);
	}

	@GetMapping("/{chatId}")
	public Map<String, Object> chat(@PathVariable final String chatId) {
		return chat(own(chatId));
	}

	@PatchMapping("/{chatId}")
	public Map<String, Object> rename(@PathVariable final String chatId, @RequestBody final Map<String, String> body) {
		final Chat chat = own(chatId);
		final String name = body.get("name");
		if (name == null || name.isBlank()) {
			throw new ResponseStatusException(HttpStatus.BAD_REQUEST, "a chat needs a name");
		}
		chat.name = name.trim();
		chat.updatedAt = Instant.now();
		return chat(chat);
	}

	@DeleteMapping("/{chatId}")
	public void delete(@PathVariable final String chatId) {
		_chats.remove(own(chatId).id);
	}

	@GetMapping("/{chatId}/messages")
	public Map<String, Object> messages(@PathVariable final String chatId, @RequestParam(defaultValue = "0") final int page,
			@RequestParam(defaultValue = "20") final int size) {
		final Chat chat = own(chatId);
		synchronized (chat) {
			final List<Map<String, Object>> newestFirst = new ArrayList<>(chat.messages);
			java.util.Collections.reverse(newestFirst);
			return page(newestFirst, page, size);
		}
	}

	/** Starts a chat with its first prompt; the stream's first event names the new chat. */
	@PostMapping(produces = MediaType.TEXT_EVENT_STREAM_VALUE)
	public SseEmitter initialMessage(@RequestBody final Map<String, String> body) {
		final String prompt = prompt(body);
		final Chat chat = new Chat();
		chat.ownerId = _users.current().profileId();
		chat.name = prompt.length() > 40 ? prompt.substring(0, 40) + "…" : prompt;
		_chats.put(chat.id, chat);
		return answer(chat, prompt, true);
	}

	@PostMapping(value = "/{chatId}/messages", produces = MediaType.TEXT_EVENT_STREAM_VALUE)
	public SseEmitter message(@PathVariable final String chatId, @RequestBody final Map<String, String> body) {
		return answer(own(chatId), prompt(body), false);
	}

	private SseEmitter answer(final Chat chat, final String prompt, final boolean created) {
		final SseEmitter emitter = new SseEmitter(30_000L);
		final List<Map<String, Object>> events = new ArrayList<>();
		synchronized (chat) {
			final List<String> earlier = chat.messages.stream().filter(m -> "USER".equals(m.get("messageType")))
				.map(m -> (String) m.get("message")).toList();
			final Map<String, Object> user = message("USER", prompt);
			chat.messages.add(user);
			final StringBuilder reply = new StringBuilder("You asked: **").append(prompt).append("**");
			if (!earlier.isEmpty()) {
				reply.append("\n\nEarlier in this chat you asked:");
				earlier.forEach(q -> reply.append("\n- ").append(q));
			}
			reply.append("\n\n(").append(prompt.split("\\s+").length).append(" words, no sources found.)");
			final Map<String, Object> assistant = message("ASSISTANT", reply.toString());
			chat.messages.add(assistant);
			chat.updatedAt = Instant.now();
			if (created) {
				events.add(event("CHAT_CREATED", Map.of("chatId", chat.id, "title", chat.name, "createdAt", chat.createdAt.toString())));
			}
			events.add(event("STATUS", Map.of("status", "GENERATING", "chatId", chat.id, "userMessageId", user.get("id"))));
			for (int i = 0; i < reply.length(); i += 24) {
				events.add(event("MARKDOWN_DELTA", Map.of("markdownDelta", reply.substring(i, Math.min(reply.length(), i + 24)))));
			}
			events.add(event("SOURCES", Map.of("sources", List.of())));
			events.add(event("DONE", Map.of("chatId", chat.id, "userMessageId", user.get("id"),
				"assistantMessageId", assistant.get("id"), "message", reply.toString())));
		}
		try {
			for (final Map<String, Object> event : events) {
				emitter.send(SseEmitter.event().name((String) event.get("type")).data(event, MediaType.APPLICATION_JSON));
			}
			emitter.complete();
		} catch (java.io.IOException e) {
			emitter.completeWithError(e);
		}
		return emitter;
	}

	private static Map<String, Object> event(final String type, final Map<String, Object> fields) {
		final Map<String, Object> event = new LinkedHashMap<>();
		event.put("type", type);
		event.putAll(fields);
		return event;
	}

	private static Map<String, Object> message(final String type, final String text) {
		final String now = OffsetDateTime.now(ZoneOffset.UTC).toString();
		final Map<String, Object> message = new LinkedHashMap<>();
		message.put("id", UUID.randomUUID().toString());
		message.put("message", text);
		message.put("messageType", type);
		message.put("sources", List.of());
		message.put("createdAt", now);
		message.put("updatedAt", now);
		return message;
	}

	private static String prompt(final Map<String, String> body) {
		final String message = body.get("message");
		if (message == null || message.isBlank()) {
			throw new ResponseStatusException(HttpStatus.BAD_REQUEST, "a prompt needs a message");
		}
		return message.trim();
	}

	private Chat own(final String chatId) {
		final Chat chat = _chats.get(chatId);
		if (chat == null || !chat.ownerId.equals(_users.current().profileId())) {
			throw new ResponseStatusException(HttpStatus.NOT_FOUND, "no chat " + chatId);
		}
		return chat;
	}

	private static Map<String, Object> chat(final Chat chat) {
		return Map.of("id", chat.id, "name", chat.name,
			"createdAt", chat.createdAt.atOffset(ZoneOffset.UTC).toString(), "updatedAt", chat.updatedAt.atOffset(ZoneOffset.UTC).toString());
	}

	private static Map<String, Object> page(final List<Map<String, Object>> all, final int page, final int size) {
		final int from = Math.min(all.size(), page * size);
		return Map.of("content", all.subList(from, Math.min(all.size(), from + size)), "page", page, "size", size,
			"totalElements", (long) all.size(), "totalPages", size == 0 ? 0 : (all.size() + size - 1) / size);
	}
}
