/*
 * STAND-IN: not part of the product. Replaces the outside video host and the platform's video server that the Toro
 * server's videos use (settings video.oembed.url, video.server.url, video.server.internal.url, video.thumbnail.default):
 * videos posted to /videos stay in memory and are served back with their preview images, and /oembed describes them.
 */
package stubs.video;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RequestPart;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartFile;
import org.springframework.web.server.ResponseStatusException;
import org.springframework.web.servlet.support.ServletUriComponentsBuilder;

@RestController
public class VideoHostController {

	/** A stored video with its preview image (null: none). */
	record Video(String title, String mimeType, byte[] content, byte[] thumbnail) {
	}

	private final Map<String, Video> _videos = new ConcurrentHashMap<>();
	private final byte[] _defaultThumbnail;

	public VideoHostController() throws IOException {
		final BufferedImage image = new BufferedImage(320, 180, BufferedImage.TYPE_INT_RGB);
		final Graphics2D g = image.createGraphics();
		g.setColor(Color.DARK_GRAY);
		g.fillRect(0, 0, 320, 180);
		g.dispose();
		final ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(image, "jpg", out);
		_defaultThumbnail = out.toByteArray();
	}

	/** Stores a video (and its preview image, if sent); answers its name and address. */
	@PostMapping(path = "/videos", consumes = MediaType.MULTIPART_FORM_DATA_VALUE)
	public Map<String, String> upload(@RequestPart("file") final MultipartFile file,
			@RequestParam(name = "title", required = false) final String title,
			@RequestPart(name = "thumbnail", required = false) final MultipartFile thumbnail) throws IOException {
		final String name = UUID.randomUUID().toString();
		_videos.put(name, new Video(title == null ? file.getOriginalFilename() : title,
				file.getContentType() == null ? "video/mp4" : file.getContentType(), file.getBytes(),
				thumbnail == null ? null : thumbnail.getBytes()));
		return Map.of("name", name, "url", ServletUriComponentsBuilder.fromCurrentContextPath().path("/videos/" + name).toUriString());
	}

	@GetMapping("/videos/{name}")
	public ResponseEntity<byte[]> video(@PathVariable final String name) {
		final Video video = find(name);
		return ResponseEntity.ok().contentType(MediaType.parseMediaType(video.mimeType())).body(video.content());
	}

	/** The preview image {@code <name>.jpg}; {@code default.jpg} is the one of videos without. */
	@GetMapping("/videos/thumbnails/{file:.+}")
	public ResponseEntity<byte[]> thumbnail(@PathVariable final String file) {
		final String name = file.endsWith(".jpg") ? file.substring(0, file.length() - 4) : file;
		final byte[] image = "default".equals(name) ? _defaultThumbnail : find(name).thumbnail();
		if (image == null) {
			throw new ResponseStatusException(HttpStatus.NOT_FOUND);
		}
		return ResponseEntity.ok().contentType(MediaType.IMAGE_JPEG).body(image);
	}

	/** The oEmbed answer for the address of a stored video; 404 for any other address. */
	@GetMapping("/oembed")
	public Map<String, Object> oembed(@RequestParam("url") final String url) {
		final int at = url.lastIndexOf("/videos/");
		if (at < 0) {
			throw new ResponseStatusException(HttpStatus.NOT_FOUND);
		}
		final String name = url.substring(at + 8);
		final Video video = find(name);
		final String base = url.substring(0, at);
		// Unlike the oEmbed standard, which has thumbnail_width and thumbnail_height sent along
		// with thumbnail_url, this answer gives the thumbnail address alone. The maxwidth,
		// maxheight and format parameters are never read, so the size is 640 by 360 whatever the
		// caller asks.
		return Map.of("type", "video", "version", "1.0", "title", video.title(), "provider_name", "Local videos",
				"html", "<video src=\"" + url + "\" controls width=\"640\" height=\"360\"></video>", "width", 640, "height", 360,
				"thumbnail_url", base + "/videos/thumbnails/" + (video.thumbnail() == null ? "default" : name) + ".jpg");
	}

	private Video find(final String name) {
		final Video video = _videos.get(name);
		if (video == null) {
			throw new ResponseStatusException(HttpStatus.NOT_FOUND);
		}
		return video;
	}
}
