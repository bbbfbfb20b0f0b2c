/*
 * STAND-IN: not part of the product. Replaces the wiki service behind just.wiki.baseUrl (prefix /wiki), with the
 * paths of the gateway's generated WikiControllerApi that its wiki area uses: wikis, their table of contents,
 * chapters, articles with versions and drafts, the editing token, subscriptions, subscribed items, wiki previews
 * and the link status check; plus creating wikis, chapters and articles. Ids carry their kind (WIKI_WIKI,
 * WIKI_CHAPTER, WIKI_ARTICLE). No translation: translationMetaData stays empty.
 */
package stubs.wiki;

import java.time.Duration;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.http.HttpStatus;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.server.ResponseStatusException;

import stubs.common.Users;

@RestController
@RequestMapping("/wiki/api")
public class WikiController {

	private static final Duration EDIT_TOKEN_LIFETIME = Duration.ofMinutes(10);

	/** A wiki, chapter or article; which one its id prefix says. */
	static final class Item {
		final String id;
		String wikiId;
		String parentId;
		String title;
		String description = "";
		String coverImageDocumentId;
		final OffsetDateTime createdAt = now();
		OffsetDateTime updatedAt = createdAt;
		String updatedBy;
		/** Published versions of an article: content, textContent, version id; the newest last. */
		final List<String[]> versions = new ArrayList<>();
		String[] draft;
		String editingBy;
		OffsetDateTime editingSince;

		Item(final String kind) {
			id = kind + "," + UUID.randomUUID();
		}
	}

	private final Users _users;
	private final Map<String, Item> _items = new LinkedHashMap<>();
	/** Profile -> item -> subscription state. */
	private final Map<String, Map<String, String>> _subscriptions = new LinkedHashMap<>();

	public WikiController(final Users users, @Value("${stubs.wiki.wikis}") final String wikis) {
		_users = users;
		final String author = users.all().isEmpty() ? "" : users.all().get(0).profileId();
		for (final String title : wikis.split(";")) {
			if (!title.isBlank()) {
				final Item wiki = new Item("WIKI_WIKI");
				wiki.wikiId = wiki.id;
				wiki.title = title.trim();
				wiki.updatedBy = author;
				_items.put(wiki.id, wiki);
			}
		}
	}

	// ---- wikis ----

	@PostMapping("/wikis")
	public synchronized Map<String, Object> createWiki(@RequestBody final Map<String, String> body) {
		final Item wiki = new Item("WIKI_WIKI");
		wiki.wikiId = wiki.id;
		setWiki(wiki, body);
		_items.put(wiki.id, wiki);
		return wikiDto(wiki);
	}

	@PutMapping("/wikis/{wikiId}")
	public synchronized Map<String, Object> updateWiki(@PathVariable final String wikiId, @RequestBody final Map<String, String> body) {
		final Item wiki = item(wikiId, "WIKI_WIKI");
		setWiki(wiki, body);
		touch(wiki);
		return wikiDto(wiki);
	}

	@DeleteMapping("/wikis/{wikiId}")
	public synchronized Map<String, Object> deleteWiki(@PathVariable final String wikiId) {
		final Item wiki = item(wikiId, "WIKI_WIKI");
		_items.values().removeIf(i -> i.wikiId.equals(wiki.id));
		return wikiDto(wiki);
	}

	@GetMapping("/wikis/{wikiId}")
	public synchronized Map<String, Object> wiki(@PathVariable final String wikiId, @RequestParam(required = false) final String translationLanguage) {
		return wikiDto(item(wikiId, "WIKI_WIKI"));
	}

	@GetMapping("/wikis/{wikiId}/tableOfContents")
	public synchronized Map<String, Object> tableOfContents(@PathVariable final String wikiId,
			@RequestParam(required = false) final String translationLanguage) {
		final Item wiki = item(wikiId, "WIKI_WIKI");
		final List<Map<String, Object>> items = new ArrayList<>();
		addTree(wiki.id, 1, items);
		final Map<String, Object> out = new LinkedHashMap<>();
		out.put("wikiId", wiki.id);
		out.put("title", wiki.title);
		out.put("items", items);
		out.put("maxChapterDepth", items.stream().mapToInt(i -> (int) i.get("level")).max().orElse(0));
		out.put("mayEdit", true);
		out.put("translationMetaData", null);
		return out;
	}

	@GetMapping("/wikiPreviews")
	public synchronized Map<String, Object> wikiPreviews(@RequestParam(defaultValue = "0") final int page, @RequestParam(defaultValue = "30") final int pageSize,
			@RequestParam(required = false) final String sortKey, @RequestParam(required = false) final String sortDirection,
			@RequestParam(required = false) final String translationLanguage) {
		Comparator<Item> order = "UPDATED_AT".equalsIgnoreCase(sortKey) || "updatedAt".equals(sortKey)
			? Comparator.comparing((Item i) -> i.updatedAt) : Comparator.comparing((Item i) -> i.title.toLowerCase());
		if ("DESC".equalsIgnoreCase(sortDirection)) {
			order = order.reversed();
		}
		return page(_items.values().stream().filter(i -> kind(i.id).equals("WIKI_WIKI")).sorted(order).map(this::preview).toList(), page, pageSize);
	}

	// ---- chapters ----

	@PostMapping("/chapters")
	public synchronized Map<String, Object> createChapter(@RequestBody final Map<String, String> body) {
		final Item parent = container(body.get("parentId"));
		final Item chapter = new Item("WIKI_CHAPTER");
		chapter.wikiId = parent.wikiId;
		chapter.parentId = parent.id;
		chapter.title = required(body.get("title"), "title");
		chapter.updatedBy = me();
		_items.put(chapter.id, chapter);
		return chapterDto(chapter);
	}

	@GetMapping("/chapters/{chapterId}")
	public synchronized Map<String, Object> chapter(@PathVariable final String chapterId, @RequestParam(required = false) final String translationLanguage) {
		return chapterDto(item(chapterId, "WIKI_CHAPTER"));
	}

	@PutMapping("/chapters/{chapterId}")
	public synchronized Map<String, Object> updateChapter(@PathVariable final String chapterId, @RequestBody final Map<String, String> body) {
		final Item chapter = item(chapterId, "WIKI_CHAPTER");
		chapter.title = required(body.get("title"), "title");
		if (body.get("parentId") != null && !body.get("parentId").equals(chapter.parentId)) {
			chapter.parentId = container(body.get("parentId")).id;
		}
		touch(chapter);
		return chapterDto(chapter);
	}

	@DeleteMapping("/chapters/{chapterId}")
	public synchronized Map<String, Object> deleteChapter(@PathVariable final String chapterId) {
		final Item chapter = item(chapterId, "WIKI_CHAPTER");
		final Map<String, Object> out = chapterDto(chapter);
		removeTree(chapter.id);
		return out;
	}

	// ---- articles ----

	@PostMapping("/articles")
	public synchronized Map<String, Object> createArticle(@RequestBody final Map<String, Object> body) {
		final Item parent = container((String) body.get("parentId"));
		final Item article = new Item("WIKI_ARTICLE");
		article.wikiId = parent.wikiId;
		article.parentId = parent.id;
		article.title = required((String) body.get("title"), "title");
		article.updatedBy = me();
		final String[] version = {Objects.toString(body.get("content"), ""), Objects.toString(body.get("textContent"), ""), UUID.randomUUID().toString()};
		if (Boolean.TRUE.equals(body.get("isDraft"))) {
			article.draft = version;
		} else {
			article.versions.add(version);
		}
		_items.put(article.id, article);
		return articleDto(article, true);
	}

	@GetMapping("/articles/{articleId}")
	public synchronized Map<String, Object> article(@PathVariable final String articleId, @RequestParam(required = false) final Boolean preferDraft,
			@RequestParam(required = false) final String translationLanguage) {
		return articleDto(item(articleId, "WIKI_ARTICLE"), Boolean.TRUE.equals(preferDraft));
	}

	/** Saves a draft or publishes a new version; an unchanged published text reports NO_CHANGES. */
	@PutMapping("/articles/{articleId}")
	public synchronized Map<String, Object> updateArticle(@PathVariable final String articleId, @RequestBody final Map<String, Object> body) {
		final Item article = item(articleId, "WIKI_ARTICLE");
		if (article.editingBy != null && !article.editingBy.equals(me()) && !tokenExpired(article)) {
			throw new ResponseStatusException(HttpStatus.CONFLICT, "the article is being edited by " + article.editingBy);
		}
		final String title = required((String) body.get("title"), "title");
		final String content = Objects.toString(body.get("content"), "");
		final String text = Objects.toString(body.get("textContent"), "");
		final String[] latest = article.versions.isEmpty() ? null : article.versions.get(article.versions.size() - 1);
		final boolean unchanged = title.equals(article.title) && latest != null && latest[0].equals(content) && article.draft == null;
		if (unchanged && !Boolean.TRUE.equals(body.get("isDraft"))) {
			return Map.of("article", articleDto(article, false), "status", "NO_CHANGES");
		}
		article.title = title;
		final String[] version = {content, text, UUID.randomUUID().toString()};
		if (Boolean.TRUE.equals(body.get("isDraft"))) {
			article.draft = version;
		} else {
			article.versions.add(version);
			article.draft = null;
		}
		touch(article);
		return Map.of("article", articleDto(article, Boolean.TRUE.equals(body.get("isDraft"))), "status", "UPDATED");
	}

	@DeleteMapping("/articles/{articleId}")
	public synchronized Map<String, Object> deleteArticle(@PathVariable final String articleId) {
		final Item article = item(articleId, "WIKI_ARTICLE");
		final Map<String, Object> out = articleDto(article, false);
		_items.remove(article.id);
		return out;
	}

	/** Takes the editing token: true unless someone else holds a fresh one. */
	@PutMapping("/articles/{articleId}/token")
	public synchronized boolean takeEditingToken(@PathVariable final String articleId) {
		final Item article = item(articleId, "WIKI_ARTICLE");
		if (article.editingBy != null && !article.editingBy.equals(me()) && !tokenExpired(article)) {
			return false;
		}
		article.editingBy = me();
		article.editingSince = now();
		return true;
	}

	@DeleteMapping("/articles/{articleId}/token")
	public synchronized boolean releaseEditingToken(@PathVariable final String articleId) {
		final Item article = item(articleId, "WIKI_ARTICLE");
		if (!me().equals(article.editingBy)) {
			return false;
		}
		article.editingBy = null;
		article.editingSince = null;
		return true;
	}

	// ---- subscriptions and links ----

	@PutMapping("/subscriptions")
	public synchronized Map<String, Object> subscribe(@RequestBody final Map<String, String> body) {
		final Item item = find(body.get("itemId"));
		final String state = body.getOrDefault("subscriptionState", "NONE");
		if (!Set.of("NONE", "FAVORITE", "FAVORITE_WITH_NOTIFICATIONS").contains(state)) {
			throw new ResponseStatusException(HttpStatus.BAD_REQUEST, "unknown subscription state " + state);
		}
		final Map<String, String> mine = _subscriptions.computeIfAbsent(me(), k -> new LinkedHashMap<>());
		if (state.equals("NONE")) {
			mine.remove(item.id);
		} else {
			mine.put(item.id, state);
		}
		return Map.of("itemId", item.id, "subscriber", me(), "subscriptionState", state);
	}

	@GetMapping("/subscribedItems")
	public synchronized Map<String, Object> subscribedItems(@RequestParam(defaultValue = "0") final int page,
			@RequestParam(defaultValue = "30") final int pageSize, @RequestParam(required = false) final String translationLanguage) {
		final List<Map<String, Object>> items = _subscriptions.getOrDefault(me(), Map.of()).keySet().stream()
			.map(_items::get).filter(Objects::nonNull).map(this::preview).toList();
		return page(items, page, pageSize);
	}

	/** Which of the given ids name an existing wiki, chapter or article. */
	@PostMapping("/prosemirror/linkStatus/")
	public synchronized Map<String, Boolean> linkStatus(@RequestBody final Set<String> ids) {
		final Map<String, Boolean> out = new LinkedHashMap<>();
		ids.forEach(id -> out.put(id, _items.containsKey(id)));
		return out;
	}

	// ---- helpers ----

	private void setWiki(final Item wiki, final Map<String, String> body) {
		wiki.title = required(body.get("title"), "title");
		wiki.description = Objects.toString(body.get("description"), "");
		wiki.coverImageDocumentId = body.get("coverImageDocumentId");
		wiki.updatedBy = me();
	}

	private void addTree(final String parentId, final int level, final List<Map<String, Object>> out) {
		int position = 0;
		for (final Item child : children(parentId)) {
			out.add(element(child, level, position++));
			if (kind(child.id).equals("WIKI_CHAPTER")) {
				addTree(child.id, level + 1, out);
			}
		}
	}

	private List<Item> children(final String parentId) {
		return _items.values().stream().filter(i -> parentId.equals(i.parentId)).toList();
	}

	private Map<String, Object> element(final Item item, final int level, final int position) {
		final Map<String, Object> out = new LinkedHashMap<>();
		out.put("id", item.id);
		out.put("wikiId", item.wikiId);
		out.put("parentId", item.parentId);
		out.put("title", item.title);
		out.put("level", level);
		out.put("relativePosition", position);
		out.put("draft", kind(item.id).equals("WIKI_ARTICLE") && item.versions.isEmpty());
		out.put("translationMetaData", null);
		return out;
	}

	private void removeTree(final String id) {
		children(id).forEach(child -> removeTree(child.id));
		_items.remove(id);
	}

	private Map<String, Object> wikiDto(final Item wiki) {
		final Map<String, Object> out = new LinkedHashMap<>();
		out.put("id", wiki.id);
		out.put("title", wiki.title);
		out.put("description", wiki.description);
		out.put("coverImageDocumentId", wiki.coverImageDocumentId);
		out.put("createdAt", wiki.createdAt);
		out.put("updatedAt", wiki.updatedAt);
		out.put("updatedBy", profile(wiki.updatedBy));
		out.put("isManager", true);
		out.put("isWriter", true);
		out.put("subscriptionState", state(wiki.id));
		out.put("tenantId", _users.current().tenantId());
		out.put("translationMetaData", null);
		return out;
	}

	private Map<String, Object> chapterDto(final Item chapter) {
		final List<Map<String, Object>> items = new ArrayList<>();
		addTree(chapter.id, 1, items);
		final Map<String, Object> out = new LinkedHashMap<>();
		out.put("id", chapter.id);
		out.put("wikiId", chapter.wikiId);
		out.put("parentId", chapter.parentId);
		out.put("title", chapter.title);
		out.put("content", Map.of("items", items, "maxChapterDepth", items.stream().mapToInt(i -> (int) i.get("level")).max().orElse(0),
			"parentId", chapter.parentId, "wikiId", chapter.wikiId));
		out.put("createdAt", chapter.createdAt);
		out.put("updatedAt", chapter.updatedAt);
		out.put("updatedBy", profile(chapter.updatedBy));
		out.put("subscriptionState", state(chapter.id));
		out.put("userInfo", userInfo());
		out.put("translationMetaData", null);
		return out;
	}

	private Map<String, Object> articleDto(final Item article, final boolean preferDraft) {
		final boolean showDraft = article.draft != null && (preferDraft || article.versions.isEmpty());
		final String[] version = showDraft ? article.draft : article.versions.get(article.versions.size() - 1);
		final Map<String, Object> out = new LinkedHashMap<>();
		out.put("id", article.id);
		out.put("wikiId", article.wikiId);
		out.put("parentId", article.parentId);
		out.put("title", article.title);
		out.put("content", version[0]);
		out.put("textContent", version[1]);
		out.put("articleVersionId", version[2]);
		out.put("versionNumber", showDraft ? article.versions.size() + 1 : article.versions.size());
		out.put("draftVersionId", article.draft == null ? null : article.draft[2]);
		out.put("editingStartedBy", article.editingBy == null || tokenExpired(article) ? null : profile(article.editingBy));
		out.put("editingStartedAt", article.editingBy == null || tokenExpired(article) ? null : article.editingSince);
		out.put("createdAt", article.createdAt);
		out.put("updatedAt", article.updatedAt);
		out.put("updatedBy", profile(article.updatedBy));
		out.put("subscriptionState", state(article.id));
		out.put("userInfo", userInfo());
		out.put("translationMetaData", null);
		return out;
	}

	private Map<String, Object> preview(final Item item) {
		final List<Map<String, Object>> ancestors = new ArrayList<>();
		Item step = item.parentId == null ? null : _items.get(item.parentId);
		while (step != null) {
			final Map<String, Object> ancestor = new LinkedHashMap<>();
			ancestor.put("id", step.id);
			ancestor.put("title", step.title);
			ancestor.put("translationMetaData", null);
			ancestors.add(0, ancestor);
			step = step.parentId == null ? null : _items.get(step.parentId);
		}
		final Map<String, Object> out = new LinkedHashMap<>();
		out.put("id", item.id);
		out.put("title", item.title);
		out.put("ancestors", ancestors);
		out.put("subscriptionState", state(item.id));
		out.put("updatedAt", item.updatedAt);
		out.put("translationMetaData", null);
		return out;
	}

	private Map<String, Object> profile(final String profileId) {
		return Map.of("profileId", profileId, "fullName", _users.nameOf(profileId), "avatar", "", "imageUrl", "", "status", "ACTIVE");
	}

	private static Map<String, Object> userInfo() {
		return Map.of("isManager", true, "isWriter", true, "mayReadArticleVersionHistory", true);
	}

	private String state(final String itemId) {
		return _subscriptions.getOrDefault(me(), Map.of()).getOrDefault(itemId, "NONE");
	}

	private static Map<String, Object> page(final List<Map<String, Object>> all, final int page, final int size) {
		final int from = Math.min(all.size(), page * size);
		final int totalPages = size == 0 ? 0 : (all.size() + size - 1) / size;
		final Map<String, Object> out = new LinkedHashMap<>();
		out.put("content", all.subList(from, Math.min(all.size(), from + size)));
		out.put("number", page);
		out.put("size", size);
		out.put("totalElements", (long) all.size());
		out.put("totalPages", totalPages);
		out.put("first", page == 0);
		out.put("last", page >= totalPages - 1);
		out.put("translationMetaData", null);
		return out;
	}

	private Item container(final String id) {
		final Item parent = find(id);
		if (kind(parent.id).equals("WIKI_ARTICLE")) {
			throw new ResponseStatusException(HttpStatus.BAD_REQUEST, "an article cannot hold other items");
		}
		return parent;
	}

	private Item item(final String id, final String kind) {
		final Item item = find(id);
		if (!kind(item.id).equals(kind)) {
			throw new ResponseStatusException(HttpStatus.NOT_FOUND, id + " is no " + kind);
		}
		return item;
	}

	private Item find(final String id) {
		final Item item = id == null ? null : _items.get(id);
		if (item == null) {
			throw new ResponseStatusException(HttpStatus.NOT_FOUND, "no wiki item " + id);
		}
		return item;
	}

	private void touch(final Item item) {
		item.updatedAt = now();
		item.updatedBy = me();
	}

	private boolean tokenExpired(final Item article) {
		return article.editingSince == null || article.editingSince.plus(EDIT_TOKEN_LIFETIME).isBefore(now());
	}

	private String me() {
		return _users.current().profileId();
	}

	private static String kind(final String id) {
		return id.substring(0, id.indexOf(','));
	}

	private static String required(final String value, final String name) {
		if (value == null || value.isBlank()) {
			throw new ResponseStatusException(HttpStatus.BAD_REQUEST, "missing " + name);
		}
		return value;
	}

	private static OffsetDateTime now() {
		return OffsetDateTime.now(ZoneOffset.UTC);
	}
}
