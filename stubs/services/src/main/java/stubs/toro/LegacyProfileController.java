/*
 * STAND-IN: not part of the product. Replaces the Toro-side profile API at /toro/profile/api/v1 (behind the gateway's
 * just.toro.baseUrl), which neither 002_api nor 003_api serves: a profile with its attribute sections, one section,
 * the attribute configuration, the profile image, the personal data (birthday and its visibility) and deleting an
 * attribute block. The person, its attribute sections, the configuration and the image are the Toro server's: they
 * are read from and written to its mobile API (/mobile/api/v1/people at the setting toro.server.url) as the caller;
 * the personal data is kept in the PeopleStore. Profile updates that the Toro server accepts are copied into the
 * PeopleStore, whose people service stand-in searches them.
 */
package stubs.toro;

import jakarta.servlet.http.HttpServletRequest;

import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.http.HttpMethod;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestPart;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.client.ResourceAccessException;
import org.springframework.web.client.RestClient;
import org.springframework.web.client.RestClientResponseException;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;
import org.springframework.web.multipart.MultipartFile;
import org.springframework.web.server.ResponseStatusException;

import stubs.common.Users;
import stubs.people.PeopleStore;
import stubs.people.PeopleStore.Person;
import tools.jackson.databind.JsonNode;

@RestController
@RequestMapping("/toro/profile/api/v1")
public class LegacyProfileController {

	/** The person fields of the configuration and the permission of the Toro server's mobile API that allows each. */
	private static final Map<String, String> PERSON_FIELDS = Map.of("person.title", "editTitle", "person.firstname", "editFirstName",
		"person.lastname", "editLastName", "person.additionalTitle", "editAdditionalTitle");

	private final PeopleStore _store;
	private final Users _users;
	private final RestClient _toro;

	public LegacyProfileController(final PeopleStore store, final Users users, @Value("${toro.server.url}") final String toroServerUrl) {
		_store = store;
		_users = users;
		_toro = RestClient.create(toroServerUrl.replaceAll("/$", "") + "/mobile/api/v1/people");
	}

	@GetMapping("/{profileId}")
	public Map<String, Object> profile(@PathVariable final String profileId) {
		final JsonNode person = toro(HttpMethod.GET, profileId, "", null);
		final String state = person.path("state").asString();
		final Map<String, Object> out = new LinkedHashMap<>();
		out.put("id", person.path("id").asString());
		out.put("fullname", person.path("name").asString());
		out.put("firstname", person.path("firstName").asString());
		out.put("lastname", person.path("lastName").asString());
		out.put("title", person.path("title").asString(null));
		out.put("additionalTitle", person.path("additionalTitle").asString(null));
		out.put("active", !state.startsWith("DEACTIVATED"));
		out.put("visible", true);
		out.put("deleted", state.equals("DELETED"));
		out.put("blocked", state.contains("BLOCKED"));
		out.put("publicImageUrl", person.path("imageUrl").asString(null));
		out.put("allowedActions", person.path("allowed").path("editProfile").asBoolean() ? List.of("PERSON_EDIT") : List.of());
		final List<Map<String, Object>> sections = new ArrayList<>();
		toro(HttpMethod.GET, profileId, "/attributes", null).forEach(section -> sections.add(section(section)));
		out.put("profileAttributes", Map.of("sections", sections));
		final Person p = _store.get(profileId);
		synchronized (_store) {
			out.put("birthday", birthday(p));
			out.put("birthdayVisibility", p.birthdayVisibility);
		}
		return out;
	}

	@GetMapping("/{profileId}/attributes/{sectionName}")
	public Map<String, Object> section(@PathVariable final String profileId, @PathVariable final String sectionName) {
		for (final JsonNode section : toro(HttpMethod.GET, profileId, "/attributes", null)) {
			if (section.path("key").asString().equals(sectionName)) {
				return section(section);
			}
		}
		// the Toro server leaves out sections without blocks: a configured one is empty
		for (final JsonNode section : toro(HttpMethod.GET, profileId, "/configuration", null).path("sections")) {
			if (section.path("key").asString().equals(sectionName)) {
				return Map.of("name", sectionName, "type", section.path("type").asString(), "attributeBlocks", List.of());
			}
		}
		throw new ResponseStatusException(HttpStatus.NOT_FOUND, "no section " + sectionName);
	}

	/** The block index is the id of the block at the Toro server; the section is written back there without it. */
	@DeleteMapping("/{profileId}/attributes/{sectionName}/{blockIndex}")
	public void deleteBlock(@PathVariable final String profileId, @PathVariable final String sectionName, @PathVariable final int blockIndex) {
		final List<?> stored = (List<?>) section(profileId, sectionName).get("attributeBlocks");
		final List<Map<String, Object>> blocks = new ArrayList<>();
		for (final Object block : stored) {
			final Map<?, ?> kept = (Map<?, ?>) block;
			if (!kept.get("orderIndex").equals(blockIndex)) {
				blocks.add(Map.of("id", kept.get("orderIndex"), "attributes", ((List<?>) kept.get("attributes")).stream()
					.map(a -> Map.of("key", ((Map<?, ?>) a).get("name"), "values", ((Map<?, ?>) a).get("values"))).toList()));
			}
		}
		if (blocks.size() == stored.size()) {
			throw new ResponseStatusException(HttpStatus.NOT_FOUND, "no block " + blockIndex);
		}
		final Map<String, Object> update = Map.of("profileSections", List.of(Map.of("key", sectionName, "blocks", blocks)));
		toro(HttpMethod.PUT, profileId, "", update);
		applyMobileUpdate(profileId, update);
	}

	/** The Toro server's configuration; a person field whose edit the Toro server does not allow is restricted. */
	@GetMapping("/attributes/configuration/{profileId}")
	public Map<String, Object> configuration(@PathVariable final String profileId) {
		final JsonNode configuration = toro(HttpMethod.GET, profileId, "/configuration", null);
		final List<Map<String, Object>> sections = new ArrayList<>();
		configuration.path("sections").forEach(section -> {
			final List<Map<String, Object>> attributes = new ArrayList<>();
			section.path("attributes").forEach(a -> attributes.add(Map.of("name", a.path("key").asString(), "type", a.path("type").asString(),
				"required", a.path("required").asBoolean(), "readOnly", !a.path("allowed").path("edit").asBoolean(),
				"multiple", a.path("multiple").asBoolean(), "maxLength", a.path("maxLength").asInt(),
				"values", a.path("allowedValues").valueStream().map(JsonNode::asString).toList())));
			sections.add(Map.of("name", section.path("key").asString(), "type", section.path("type").asString(),
				"multiple", section.path("multiple").asBoolean(), "attributes", attributes));
		});
		final List<String> restricted = PERSON_FIELDS.entrySet().stream()
			.filter(f -> !configuration.path("allowed").path(f.getValue()).asBoolean()).map(Map.Entry::getKey).sorted().toList();
		return Map.of("hiddenPersonFields", List.of(), "restrictedPersonFields", restricted, "sections", sections);
	}

	@PostMapping("/{profileId}/image")
	public Map<String, Object> setImage(@PathVariable final String profileId, @RequestPart("image") final MultipartFile image) {
		toro(HttpMethod.POST, profileId, "/image", new LinkedMultiValueMap<>(Map.of("image", List.of(image.getResource()))));
		return profile(profileId);
	}

	@DeleteMapping("/{profileId}/image")
	public Map<String, Object> deleteImage(@PathVariable final String profileId) {
		toro(HttpMethod.DELETE, profileId, "/image", null);
		return profile(profileId);
	}

	@GetMapping("/{profileId}/personal")
	public Map<String, Object> personal(@PathVariable final String profileId) {
		final Person p = _store.get(profileId);
		final Map<String, Object> out = new LinkedHashMap<>();
		out.put("birthday", p.birthDay == null ? null
			: LocalDate.of(p.birthYear == null ? 1904 : p.birthYear, p.birthMonth, p.birthDay).atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli());
		out.put("birthdayVisibility", p.birthdayVisibility);
		return out;
	}

	/** Body: {birthday: epoch milliseconds, an ISO-8601 time or null, birthdayVisibility: NONE, JUST_DAY or FULL}. */
	@PutMapping("/{profileId}/personal")
	public Map<String, Object> setPersonal(@PathVariable final String profileId, @RequestBody final Map<String, Object> body) {
		final Person p = own(profileId);
		synchronized (_store) {
			if (body.get("birthday") == null) {
				p.birthDay = null;
				p.birthMonth = null;
				p.birthYear = null;
			} else {
				final Object birthday = body.get("birthday");
				final Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
				calendar.setTimeInMillis(birthday instanceof Number n ? n.longValue()
					: java.time.OffsetDateTime.parse(String.valueOf(birthday).replace("+0000", "Z")).toInstant().toEpochMilli());
				p.birthDay = calendar.get(Calendar.DAY_OF_MONTH);
				p.birthMonth = calendar.get(Calendar.MONTH) + 1;
				p.birthYear = calendar.get(Calendar.YEAR);
			}
			if (body.get("birthdayVisibility") != null) {
				p.birthdayVisibility = String.valueOf(body.get("birthdayVisibility"));
			}
		}
		return personal(profileId);
	}

	/**
	 * Copies an update accepted by the Toro server's PUT /mobile/api/v1/people/{id} into the store; a name part that is
	 * null or missing, like profileSections, leaves the stored value as it is (as the Toro server does).
	 */
	@SuppressWarnings("unchecked")
	void applyMobileUpdate(final String profileId, final Map<String, Object> update) {
		final Person p = _store.get(profileId);
		synchronized (_store) {
			final Map<String, String> details = (Map<String, String>) update.get("profileDetails");
			if (details != null) {
				p.firstName = details.get("firstName") != null ? details.get("firstName") : p.firstName;
				p.lastName = details.get("lastName") != null ? details.get("lastName") : p.lastName;
				p.title = details.get("title") != null ? details.get("title") : p.title;
				p.additionalTitle = details.get("additionalTitle") != null ? details.get("additionalTitle") : p.additionalTitle;
			}
			final List<Object> sections = (List<Object>) update.get("profileSections");
			for (final Object item : sections == null ? List.of() : sections) {
				final Map<String, Object> section = (Map<String, Object>) item;
				final List<Map<String, List<String>>> blocks = new ArrayList<>();
				for (final Object blockItem : (List<Object>) section.getOrDefault("blocks", List.of())) {
					final Map<String, List<String>> block = new LinkedHashMap<>();
					for (final Object attributeItem : (List<Object>) ((Map<String, Object>) blockItem).getOrDefault("attributes", List.of())) {
						final Map<String, Object> attribute = (Map<String, Object>) attributeItem;
						block.put((String) attribute.get("key"), (List<String>) attribute.getOrDefault("values", List.of()));
					}
					blocks.add(block);
				}
				p.sections.put((String) section.get("key"), blocks);
			}
		}
	}

	/** A section of the Toro server's mobile API in the form of the profile API; a block's index is its id there. */
	private static Map<String, Object> section(final JsonNode section) {
		final List<Map<String, Object>> blocks = new ArrayList<>();
		section.path("attributeBlocks").forEach(block -> blocks.add(Map.of("orderIndex", block.path("id").asInt(),
			"attributes", block.path("attributes").valueStream().map(a -> Map.<String, Object>of("name", a.path("key").asString(),
				"type", a.path("type").asString(), "values", a.path("values").valueStream().map(JsonNode::asString).toList())).toList())));
		return Map.of("name", section.path("key").asString(), "type", section.path("type").asString(), "attributeBlocks", blocks);
	}

	/**
	 * Calls the Toro server's mobile API on a person as the caller (with the caller's token); an answer with an error
	 * status is passed on with that status.
	 */
	private JsonNode toro(final HttpMethod method, final String profileId, final String path, final Object body) {
		final HttpServletRequest request = ((ServletRequestAttributes) RequestContextHolder.currentRequestAttributes()).getRequest();
		final RestClient.RequestBodySpec call = _toro.method(method).uri("/{profileId}" + path, profileId);
		for (final String header : List.of("Authorization", "just-token")) {
			if (request.getHeader(header) != null) {
				call.header(header, request.getHeader(header));
			}
		}
		if (body != null) {
			call.contentType(body instanceof MultiValueMap ? MediaType.MULTIPART_FORM_DATA : MediaType.APPLICATION_JSON).body(body);
		}
		try {
			return call.retrieve().body(JsonNode.class);
		} catch (RestClientResponseException e) {
			throw new ResponseStatusException(e.getStatusCode(), "Toro server: " + e.getResponseBodyAsString());
		} catch (ResourceAccessException e) {
			throw new ResponseStatusException(HttpStatus.BAD_GATEWAY, "Toro server not reachable: " + e.getMessage());
		}
	}

	private static Map<String, Object> birthday(final Person p) {
		if (p.birthDay == null || "NONE".equals(p.birthdayVisibility)) {
			return null;
		}
		final Map<String, Object> out = new LinkedHashMap<>();
		out.put("day", p.birthDay);
		out.put("month", p.birthMonth);
		out.put("year", "FULL".equals(p.birthdayVisibility) ? p.birthYear : null);
		return out;
	}

	private Person own(final String profileId) {
		if (!profileId.equals(_users.current().profileId())) {
			throw new ResponseStatusException(HttpStatus.FORBIDDEN, "only the owner may change this profile");
		}
		return _store.get(profileId);
	}
}
