/*
 * STAND-IN: not part of the product. The front behind the gateway's just.toro.baseUrl (prefix /toro). It serves the
 * Toro-side paths that neither 002_api nor 003_api serves (replacing the context service: available apps and home
 * screen apps; the desktop token resolver; the person's translation language, which it adds to the user of the Toro
 * server's mobile apps info; the tracking switch of the mobile apps; account deletion) and forwards every other
 * /toro/api/** and /toro/mobile/** request (method, headers, body) to the real Toro server at the setting
 * toro.server.url. The profile API (/toro/profile/api/v1) is in LegacyProfileController.
 */
package stubs.toro;

import jakarta.servlet.http.HttpServletRequest;

import java.io.IOException;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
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
import stubs.people.PeopleStore;

@RestController
@RequestMapping("/toro")
public class ToroFrontController {

	private static final Set<String> HOP_HEADERS = Set.of("host", "content-length", "connection", "transfer-encoding", "upgrade",
		"keep-alive", "te", "trailer", "proxy-connection", "expect");

	private static final java.util.regex.Pattern PROFILE_UPDATE = java.util.regex.Pattern.compile("/mobile/api/v1/people/([^/]+)");

	private final Users _users;
	private final PeopleStore _people;
	private final LegacyProfileController _profiles;
	private final tools.jackson.databind.json.JsonMapper _json;
	private final String _toroServerUrl;
	private final HttpClient _http = HttpClient.newBuilder().connectTimeout(Duration.ofSeconds(5)).build();
	/** App key -> name, visibility, colour; read from the setting stubs.toro.apps. */
	private final List<String[]> _apps = new ArrayList<>();
	private final Map<String, List<List<String>>> _homeScreens = new ConcurrentHashMap<>();
	private final Map<String, String> _desktopTokens = new ConcurrentHashMap<>();
	private final Map<String, String> _translationLanguages = new ConcurrentHashMap<>();
	private volatile boolean _trackingEnabled;

	public ToroFrontController(final Users users, final PeopleStore people, final LegacyProfileController profiles,
			final tools.jackson.databind.json.JsonMapper json, @Value("${toro.server.url}") final String toroServerUrl,
			@Value("${stubs.toro.apps}") final String apps, @Value("${stubs.toro.tracking-enabled:false}") final boolean trackingEnabled) {
		_users = users;
		_people = people;
		_profiles = profiles;
		_json = json;
		_toroServerUrl = toroServerUrl.replaceAll("/$", "");
		_trackingEnabled = trackingEnabled;
		for (final String app : apps.split(";")) {
			final String[] fields = app.trim().split(":", 4);
			if (fields.length == 4) {
				_apps.add(fields);
			}
		}
	}

	// ---- context service ----

	@GetMapping("/context/api/v1/appConfig/availableApps")
	public List<Map<String, Object>> availableApps(@RequestParam(defaultValue = "MOBILE") final String client) {
		final String tenant = tenantKey();
		final List<Map<String, Object>> result = new ArrayList<>();
		for (final String[] app : _apps) {
			final Map<String, Object> out = new LinkedHashMap<>();
			out.put("appId", appId(app, tenant));
			out.put("name", app[1]);
			out.put("url", "/" + app[0]);
			out.put("icon", null);
			out.put("appColor", app[3]);
			out.put("homeScreenAppColor", app[3]);
			out.put("initialVisibility", app[2]);
			out.put("type", "CORE");
			result.add(out);
		}
		return result;
	}

	/** The caller's home screen: pages of app ids; by default one page of every app not set INVISIBLE. */
	@GetMapping("/context/api/v1/homeScreen/homeScreenApps")
	public List<List<String>> homeScreenApps(@RequestParam(defaultValue = "MOBILE") final String client) {
		final List<List<String>> saved = _homeScreens.get(_users.current().profileId() + "/" + client);
		if (saved != null) {
			return saved;
		}
		final String tenant = tenantKey();
		return List.of(_apps.stream().filter(a -> !a[2].equals("INVISIBLE")).map(a -> appId(a, tenant)).toList());
	}

	/** An app key in capitals names a core app of the Toro server (e.g. SOCIAL), whose id is the key itself. */
	private static String appId(final String[] app, final String tenant) {
		return app[0].equals(app[0].toUpperCase(java.util.Locale.ROOT)) ? app[0] : "APP," + app[0] + "_" + tenant;
	}

	@PutMapping("/context/api/v1/homeScreen/homeScreenApps")
	public List<List<String>> setHomeScreenApps(@RequestParam(defaultValue = "MOBILE") final String client,
			@RequestBody final List<List<String>> pages) {
		_homeScreens.put(_users.current().profileId() + "/" + client, List.copyOf(pages));
		return pages;
	}

	// ---- desktop tokens, translation language, tracking ----

	/** Keeps a desktop address under a new token (the desktop side of the token the gateway resolves). */
	@PostMapping("/api/v1/token")
	public String createDesktopToken(@RequestBody final Map<String, String> body) {
		final String url = body.get("url");
		if (url == null || url.isBlank()) {
			throw new ResponseStatusException(HttpStatus.BAD_REQUEST, "a token needs a url");
		}
		final String token = UUID.randomUUID().toString();
		_desktopTokens.put(token, url);
		return token;
	}

	/**
	 * A token made by POST /api/v1/token resolves to its address; any other token is a desktop history token
	 * (such as "/news" or "#/wiki/articles/1") and resolves to that place in the Toro server's desktop.
	 */
	@GetMapping("/api/v1/token/resolve")
	public String resolveDesktopToken(@RequestParam final String token) {
		final String url = _desktopTokens.get(token);
		if (url != null) {
			return url;
		}
		if (token.isBlank()) {
			throw new ResponseStatusException(HttpStatus.BAD_REQUEST, "empty token");
		}
		return token.matches("^[a-zA-Z][a-zA-Z0-9+.-]*://.*") ? token : _toroServerUrl + "/#" + token.replaceFirst("^#", "");
	}

	/** The language comes as the query parameter translationLanguage or in a body {translationLanguage}; none clears it. */
	@PutMapping("/api/v1/person/{profileId}/translationLanguage")
	public void setTranslationLanguage(@PathVariable final String profileId, @RequestParam(required = false) final String translationLanguage,
			@RequestBody(required = false) final Map<String, String> body) {
		final String language = translationLanguage != null ? translationLanguage : body == null ? null : body.get("translationLanguage");
		if (language == null) {
			_translationLanguages.remove(profileId);
		} else {
			_translationLanguages.put(profileId, language);
		}
	}

	@GetMapping("/api/v1/person/{profileId}/translationLanguage")
	public Map<String, String> translationLanguage(@PathVariable final String profileId) {
		return Collections.singletonMap("translationLanguage", _translationLanguages.get(profileId));
	}

	@GetMapping("/api/v1/mobileapps/trackingEnabled")
	public boolean trackingEnabled() {
		return _trackingEnabled;
	}

	@PutMapping("/api/v1/mobileapps/trackingEnabled")
	public boolean setTrackingEnabled(@RequestBody final boolean enabled) {
		_trackingEnabled = enabled;
		return enabled;
	}

	// ---- account ----

	@PostMapping("/profile/account/api/v1/{profileId}/settings/deleteAccount")
	public void deleteAccount(@PathVariable final String profileId, @RequestBody final Map<String, String> body) {
		if (!profileId.equals(_users.current().profileId())) {
			throw new ResponseStatusException(HttpStatus.FORBIDDEN, "only the owner may delete an account");
		}
		if (!_users.passwordMatches(profileId, body.get("password"))) {
			throw new ResponseStatusException(HttpStatus.BAD_REQUEST, "wrong password");
		}
		_people.delete(profileId);
		_users.delete(profileId);
	}

	// ---- everything else goes to the Toro server ----

	@RequestMapping({"/api/**", "/mobile/**"})
	public ResponseEntity<byte[]> forward(final HttpServletRequest request) throws IOException, InterruptedException {
		final String path = request.getRequestURI().substring(request.getContextPath().length() + "/toro".length());
		final String query = request.getQueryString() == null ? "" : "?" + request.getQueryString();
		final byte[] body = request.getInputStream().readAllBytes();
		final HttpRequest.Builder out = HttpRequest.newBuilder(URI.create(_toroServerUrl + path + query))
			.timeout(Duration.ofSeconds(60))
			.method(request.getMethod(), body.length == 0 ? HttpRequest.BodyPublishers.noBody() : HttpRequest.BodyPublishers.ofByteArray(body));
		for (final String name : Collections.list(request.getHeaderNames())) {
			if (!HOP_HEADERS.contains(name.toLowerCase(Locale.ROOT))) {
				for (final String value : Collections.list(request.getHeaders(name))) {
					out.header(name, value);
				}
			}
		}
		final HttpResponse<byte[]> response;
		try {
			response = _http.send(out.build(), HttpResponse.BodyHandlers.ofByteArray());
		} catch (java.net.ConnectException e) {
			throw new ResponseStatusException(HttpStatus.BAD_GATEWAY, "Toro server not reachable at " + _toroServerUrl);
		}
		final HttpHeaders headers = new HttpHeaders();
		response.headers().map().forEach((name, values) -> {
			if (!HOP_HEADERS.contains(name.toLowerCase(Locale.ROOT)) && !name.startsWith(":")) {
				headers.addAll(name, values);
			}
		});
		// The profile API stand-in shares its data with the Toro server: an accepted profile update is copied.
		final java.util.regex.Matcher profileUpdate = PROFILE_UPDATE.matcher(path);
		if (request.getMethod().equals("PUT") && profileUpdate.matches() && response.statusCode() / 100 == 2) {
			_profiles.applyMobileUpdate(java.net.URLDecoder.decode(profileUpdate.group(1), java.nio.charset.StandardCharsets.UTF_8),
				_json.readValue(body, Map.class));
		}
		// The Toro server keeps no translation language: its mobile apps info gets the one stored here.
		if (request.getMethod().equals("GET") && path.equals("/api/v1/mobileapps/info") && response.statusCode() == 200) {
			final tools.jackson.databind.node.ObjectNode info = (tools.jackson.databind.node.ObjectNode) _json.readTree(response.body());
			final tools.jackson.databind.node.ObjectNode user = (tools.jackson.databind.node.ObjectNode) info.get("user");
			user.put("preferredTranslationLanguage", _translationLanguages.get(user.get("profileId").asString()));
			return ResponseEntity.ok().headers(headers).body(_json.writeValueAsBytes(info));
		}
		return ResponseEntity.status(response.statusCode()).headers(headers).body(response.body());
	}

	private String tenantKey() {
		final String tenant = _users.current().tenantId();
		return tenant == null ? "" : tenant.substring(tenant.indexOf(',') + 1);
	}
}
