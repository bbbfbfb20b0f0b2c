/*
 * STAND-IN: not part of the product. Replaces the drive service behind just.drive.api.url (prefix /drive): shares
 * with subscriptions, folders, documents, uploads (into a folder and temporary), downloads, preview images, video
 * teasers and video access tokens. Everything it is sent stays in memory; the news stand-in reads attachments from
 * the same store.
 */
package stubs.drive;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.http.ContentDisposition;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RequestPart;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartFile;
import org.springframework.web.server.ResponseStatusException;

import stubs.common.Users;

@RestController
@RequestMapping("/drive")
public class DriveController {

	private static final List<String> ALL_ACTIONS = List.of("DOCUMENT_READ", "DOCUMENT_WRITE", "DOCUMENT_DELETE", "DOCUMENT_DOWNLOAD");

	/** A file or folder; a temporary upload has no parent. */
	public static final class Doc {
		public final String id = UUID.randomUUID().toString();
		public String name;
		public boolean folder;
		public String parentId;
		public String mimeType;
		public byte[] content;
		public String teaserId;
	}

	/** A share: a named root folder that profiles may subscribe to. */
	static final class Share {
		final String itemId = "SHARE," + UUID.randomUUID();
		String name;
		String rootFolderId;
		final Set<String> subscribers = ConcurrentHashMap.newKeySet();
	}

	private final Users _users;
	private final Map<String, Doc> _docs = new ConcurrentHashMap<>();
	private final Map<String, Share> _shares = new LinkedHashMap<>();
	private final Map<String, String> _videoTokens = new ConcurrentHashMap<>();

	public DriveController(final Users users, @Value("${stubs.drive.shares}") final String shares) {
		_users = users;
		for (final String name : shares.split(";")) {
			if (!name.isBlank()) {
				final Doc root = new Doc();
				root.name = name.trim();
				root.folder = true;
				_docs.put(root.id, root);
				final Share share = new Share();
				share.name = root.name;
				share.rootFolderId = root.id;
				_shares.put(share.itemId, share);
			}
		}
	}

	/** A stored file or folder by plain or typed id, or null. */
	public Doc find(final String id) {
		return id == null ? null : _docs.get(plain(id));
	}

	// ---- shares ----

	@GetMapping("/shares/page")
	public Map<String, Object> shares(@RequestParam(defaultValue = "0") final int offset, @RequestParam(defaultValue = "50") final int limit,
			@RequestParam(defaultValue = "SUBSCRIBED") final String orderBy, @RequestParam(defaultValue = "DESC") final String orderDirection) {
		final String me = _users.current().profileId();
		Comparator<Share> order = Comparator.comparing(s -> s.name.toLowerCase());
		if (orderBy.equals("SUBSCRIBED")) {
			final Comparator<Share> bySubscription = Comparator.comparing(s -> s.subscribers.contains(me));
			order = (orderDirection.equals("DESC") ? bySubscription.reversed() : bySubscription).thenComparing(order);
		}
		final List<Share> sorted;
		synchronized (_shares) {
			sorted = new ArrayList<>(_shares.values());
		}
		sorted.sort(order);
		return Map.of("items", sorted.stream().skip(offset).limit(limit).map(s -> share(s, me)).toList());
	}

	@GetMapping("/shares/{shareId}/withSubscription")
	public Map<String, Object> share(@PathVariable final String shareId) {
		return share(shareOf(shareId), _users.current().profileId());
	}

	@PostMapping("/shares/subscriptions/{shareId}/subscribe")
	public void subscribe(@PathVariable final String shareId) {
		shareOf(shareId).subscribers.add(_users.current().profileId());
	}

	@PostMapping("/shares/subscriptions/{shareId}/unsubscribe")
	public void unsubscribe(@PathVariable final String shareId) {
		shareOf(shareId).subscribers.remove(_users.current().profileId());
	}

	// ---- folders and documents ----

	@GetMapping("/documents/folder/{folderId}")
	public Map<String, Object> folder(@PathVariable final String folderId, @RequestParam(defaultValue = "0") final int offset,
			@RequestParam(defaultValue = "50") final int limit) {
		final Doc folder = docOf(folderId);
		final List<Doc> children = _docs.values().stream()
			.filter(d -> folder.id.equals(d.parentId))
			.sorted(Comparator.comparing((Doc d) -> !d.folder).thenComparing(d -> d.name.toLowerCase()))
			.toList();
		final List<Map<String, Object>> path = new ArrayList<>();
		Doc step = folder;
		while (step != null) {
			path.add(0, document(step));
			step = step.parentId == null ? null : _docs.get(step.parentId);
		}
		final Doc root = _docs.get((String) path.get(0).get("id"));
		final Map<String, Object> rootItem = Map.of("name", root.name, "itemId", shareOfRoot(root.id), "allowedActions", ALL_ACTIONS);
		return Map.of(
			"documents", children.stream().skip(offset).limit(limit).map(DriveController::document).toList(),
			"documentPath", Map.of("path", path, "rootItem", rootItem),
			"numberOfDocs", children.size());
	}

	/** Adds a folder; answers its id as plain text. */
	@PostMapping(value = "/document", produces = MediaType.TEXT_PLAIN_VALUE)
	public String addFolder(@RequestBody final Map<String, String> body) {
		final Doc parent = docOf(body.get("parentId"));
		if (!parent.folder || body.get("name") == null || body.get("name").isBlank()) {
			throw new ResponseStatusException(HttpStatus.BAD_REQUEST, "a folder needs a parent folder and a name");
		}
		final Doc folder = new Doc();
		folder.name = body.get("name");
		folder.folder = !"FILE".equals(body.get("type"));
		folder.parentId = parent.id;
		_docs.put(folder.id, folder);
		return folder.id;
	}

	@GetMapping("/documents/document/{documentId}")
	public Map<String, Object> documentDetails(@PathVariable final String documentId) {
		return Map.of("document", document(docOf(documentId)));
	}

	@DeleteMapping("/documents/file/{documentId}")
	public void delete(@PathVariable final String documentId) {
		final Doc doc = docOf(documentId);
		if (_shares.values().stream().anyMatch(s -> s.rootFolderId.equals(doc.id))) {
			throw new ResponseStatusException(HttpStatus.FORBIDDEN, "a share's root folder cannot be deleted");
		}
		removeTree(doc.id);
	}

	@PostMapping(value = "/documents/{folderId}/upload", produces = MediaType.APPLICATION_JSON_VALUE)
	public String upload(@PathVariable final String folderId, @RequestPart("files") final MultipartFile file) throws IOException {
		final Doc folder = docOf(folderId);
		if (!folder.folder) {
			throw new ResponseStatusException(HttpStatus.BAD_REQUEST, "not a folder");
		}
		return "\"" + store(file, folder.id).id + "\"";
	}

	@PostMapping("/tmp/upload")
	public List<String> uploadTemporary(@RequestPart("files") final List<MultipartFile> files) throws IOException {
		final List<String> ids = new ArrayList<>();
		for (final MultipartFile file : files) {
			ids.add(store(file, null).id);
		}
		return ids;
	}

	@GetMapping("/documents/{documentId}/download")
	public ResponseEntity<byte[]> download(@PathVariable final String documentId) {
		final Doc doc = docOf(documentId);
		if (doc.folder) {
			throw new ResponseStatusException(HttpStatus.BAD_REQUEST, "a folder has no content");
		}
		return ResponseEntity.ok()
			.contentType(MediaType.parseMediaType(doc.mimeType))
			.header(HttpHeaders.CONTENT_DISPOSITION, ContentDisposition.attachment().filename(doc.name).build().toString())
			.body(doc.content);
	}

	// ---- previews and videos ----

	/** An image previews as itself, a video as its teaser image. */
	@GetMapping("/previews/previewImage/{documentId}/latest")
	public ResponseEntity<byte[]> previewImage(@PathVariable final String documentId) {
		final Doc doc = docOf(documentId);
		final Doc image = doc.teaserId != null ? _docs.get(doc.teaserId) : doc;
		if (image == null || image.mimeType == null || !image.mimeType.startsWith("image/")) {
			throw new ResponseStatusException(HttpStatus.NOT_FOUND, "no preview for " + documentId);
		}
		return ResponseEntity.ok().contentType(MediaType.parseMediaType(image.mimeType)).body(image.content);
	}

	@PostMapping("/documents/video/{videoId}/teaser")
	public List<String> setTeaser(@PathVariable final String videoId, @RequestPart("files") final MultipartFile file) throws IOException {
		final Doc video = videoOf(videoId);
		final Doc teaser = store(file, null);
		if (video.teaserId != null) {
			_docs.remove(video.teaserId);
		}
		video.teaserId = teaser.id;
		return List.of(teaser.id);
	}

	@DeleteMapping("/documents/video/{videoId}/teaser")
	public boolean removeTeaser(@PathVariable final String videoId) {
		final Doc video = videoOf(videoId);
		if (video.teaserId == null) {
			return false;
		}
		_docs.remove(video.teaserId);
		video.teaserId = null;
		return true;
	}

	@GetMapping("/previews/preview/{documentId}/accessToken")
	public String videoAccessToken(@PathVariable final String documentId) {
		final Doc video = videoOf(documentId);
		final String token = UUID.randomUUID().toString();
		_videoTokens.put(token, video.id);
		return token;
	}

	@GetMapping("/unauthenticated/previewVideoFile/{token}")
	public ResponseEntity<byte[]> videoByToken(@PathVariable final String token) {
		final String id = _videoTokens.get(token);
		if (id == null) {
			throw new ResponseStatusException(HttpStatus.NOT_FOUND, "unknown token");
		}
		final Doc video = docOf(id);
		return ResponseEntity.ok().contentType(MediaType.parseMediaType(video.mimeType)).body(video.content);
	}

	// ---- helpers ----

	private Map<String, Object> share(final Share share, final String profileId) {
		return Map.of("itemId", share.itemId, "name", share.name, "rootFolderId", share.rootFolderId,
			"subscribed", share.subscribers.contains(profileId));
	}

	private Share shareOf(final String shareId) {
		final String id = shareId.startsWith("SHARE,") ? shareId : "SHARE," + shareId;
		final Share share = _shares.get(id);
		if (share == null) {
			throw new ResponseStatusException(HttpStatus.NOT_FOUND, "no share " + shareId);
		}
		return share;
	}

	private String shareOfRoot(final String rootFolderId) {
		return _shares.values().stream().filter(s -> s.rootFolderId.equals(rootFolderId)).map(s -> s.itemId).findFirst().orElse(rootFolderId);
	}

	private static Map<String, Object> document(final Doc doc) {
		final Map<String, Object> out = new LinkedHashMap<>();
		out.put("id", doc.id);
		out.put("name", doc.name);
		out.put("documentType", doc.folder ? "FOLDER" : "FILE");
		out.put("parentFolderId", doc.parentId);
		out.put("size", doc.content == null ? null : doc.content.length);
		out.put("mimeType", doc.mimeType);
		out.put("allowedActions", ALL_ACTIONS);
		return out;
	}

	private Doc docOf(final String id) {
		final Doc doc = find(id);
		if (doc == null) {
			throw new ResponseStatusException(HttpStatus.NOT_FOUND, "no document " + id);
		}
		return doc;
	}

	private Doc videoOf(final String id) {
		final Doc doc = docOf(id);
		if (doc.mimeType == null || !doc.mimeType.startsWith("video/")) {
			throw new ResponseStatusException(HttpStatus.BAD_REQUEST, id + " is not a video");
		}
		return doc;
	}

	private Doc store(final MultipartFile file, final String parentId) throws IOException {
		final Doc doc = new Doc();
		doc.name = file.getOriginalFilename() == null ? "file" : file.getOriginalFilename();
		doc.mimeType = file.getContentType() == null ? MediaType.APPLICATION_OCTET_STREAM_VALUE : file.getContentType();
		doc.content = file.getBytes();
		doc.parentId = parentId;
		_docs.put(doc.id, doc);
		return doc;
	}

	private void removeTree(final String id) {
		_docs.values().stream().filter(d -> id.equals(d.parentId)).map(d -> d.id).toList().forEach(this::removeTree);
		_docs.remove(id);
	}

	private static String plain(final String id) {
		final int comma = id.indexOf(',');
		return comma < 0 ? id : id.substring(comma + 1);
	}
}
