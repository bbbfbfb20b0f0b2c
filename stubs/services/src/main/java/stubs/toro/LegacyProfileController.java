/*
 * STAND-IN: not part of the product. Replaces the Toro-side profile API at /toro/profile/api/v1 (behind the gateway's
 * just.toro.baseUrl), which neither 002_api nor 003_api serves: a profile with its attribute sections, one section,
 * the attribute configuration, the profile image, the personal data (birthday and its visibility) and deleting an
 * attribute block. It reads and writes the PeopleStore; profile updates that the gateway sends to the Toro server's
 * mobile API (PUT /mobile/api/v1/people/{id}) are copied into the same store once the server accepts them.
 */
package stubs.toro;

import java.io.IOException;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestPart;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartFile;
import org.springframework.web.server.ResponseStatusException;

import stubs.common.Users;
import stubs.people.PeopleStore;
import stubs.people.PeopleStore.Person;
import stubs.people.PeopleStore.SectionConfig;

@RestController
@RequestMapping("/toro/profile/api/v1")
public class LegacyProfileController {

	private final PeopleStore _store;
	private final Users _users;

	public LegacyProfileController(final PeopleStore store, final Users users) {
		_store = store;
		_users = users;
	}

	@GetMapping("/{profileId}")
	public Map<String, Object> profile(@PathVariable final String profileId) {
		final Person p = _store.get(profileId);
		synchronized (_store) {
			final Map<String, Object> out = new LinkedHashMap<>();
			out.put("id", p.id);
			out.put("fullname", p.fullName());
			out.put("firstname", p.firstName);
			out.put("lastname", p.lastName);
			out.put("title", p.title);
			out.put("additionalTitle", p.additionalTitle);
			out.put("active", p.active);
			out.put("visible", true);
			out.put("deleted", p.deleted);
			out.put("blocked", p.blocked);
			out.put("publicImageUrl", p.image == null ? null : "/toro/profile/api/v1/" + p.id + "/image");
			out.put("allowedActions", p.id.equals(_users.current().profileId()) ? List.of("PERSON_EDIT") : List.of());
			out.put("profileAttributes", Map.of("sections", PeopleStore.SECTIONS.stream().map(c -> section(p, c)).toList()));
			out.put("birthday", birthday(p));
			out.put("birthdayVisibility", p.birthdayVisibility);
			return out;
		}
	}

	@GetMapping("/{profileId}/attributes/{sectionName}")
	public Map<String, Object> section(@PathVariable final String profileId, @PathVariable final String sectionName) {
		final Person p = _store.get(profileId);
		synchronized (_store) {
			return section(p, config(sectionName));
		}
	}

	@DeleteMapping("/{profileId}/attributes/{sectionName}/{blockIndex}")
	public void deleteBlock(@PathVariable final String profileId, @PathVariable final String sectionName, @PathVariable final int blockIndex) {
		final Person p = own(profileId);
		config(sectionName);
		synchronized (_store) {
			final List<Map<String, List<String>>> blocks = p.sections.getOrDefault(sectionName, new ArrayList<>());
			if (blockIndex < 0 || blockIndex >= blocks.size()) {
				throw new ResponseStatusException(HttpStatus.NOT_FOUND, "no block " + blockIndex);
			}
			blocks.remove(blockIndex);
		}
	}

	@GetMapping("/attributes/configuration/{profileId}")
	public Map<String, Object> configuration(@PathVariable final String profileId) {
		_store.get(profileId);
		final boolean own = profileId.equals(_users.current().profileId());
		final List<Map<String, Object>> sections = PeopleStore.SECTIONS.stream().map(c -> Map.<String, Object>of(
			"name", c.name(), "type", c.type(), "multiple", c.multiple(),
			"attributes", c.attributes().entrySet().stream().map(a -> Map.<String, Object>of("name", a.getKey(), "type", a.getValue(),
				"required", false, "readOnly", !own, "multiple", false, "maxLength", a.getValue().equals("TEXTAREA") ? 2000 : 200,
				"values", List.of())).toList())).toList();
		return Map.of("hiddenPersonFields", List.of(), "restrictedPersonFields", List.of(), "sections", sections);
	}

	@GetMapping("/{profileId}/image")
	public ResponseEntity<byte[]> image(@PathVariable final String profileId) {
		final Person p = _store.get(profileId);
		if (p.image == null) {
			throw new ResponseStatusException(HttpStatus.NOT_FOUND, "no image");
		}
		return ResponseEntity.ok().contentType(MediaType.parseMediaType(p.imageType)).body(p.image);
	}

	@PostMapping("/{profileId}/image")
	public Map<String, Object> setImage(@PathVariable final String profileId, @RequestPart("image") final MultipartFile image) throws IOException {
		final Person p = own(profileId);
		if (image.getContentType() == null || !image.getContentType().startsWith("image/")) {
			throw new ResponseStatusException(HttpStatus.BAD_REQUEST, "a profile image must be an image");
		}
		synchronized (_store) {
			p.image = image.getBytes();
			p.imageType = image.getContentType();
		}
		return profile(profileId);
	}

	@DeleteMapping("/{profileId}/image")
	public Map<String, Object> deleteImage(@PathVariable final String profileId) {
		final Person p = own(profileId);
		synchronized (_store) {
			p.image = null;
			p.imageType = null;
		}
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

	/** Copies an update accepted by the Toro server's PUT /mobile/api/v1/people/{id} into the store. */
	@SuppressWarnings("unchecked")
	void applyMobileUpdate(final String profileId, final Map<String, Object> update) {
		final Person p = _store.get(profileId);
		synchronized (_store) {
			final Map<String, String> details = (Map<String, String>) update.get("profileDetails");
			if (details != null) {
				p.firstName = details.getOrDefault("firstName", p.firstName);
				p.lastName = details.getOrDefault("lastName", p.lastName);
				p.title = details.getOrDefault("title", p.title);
				p.additionalTitle = details.getOrDefault("additionalTitle", p.additionalTitle);
			}
			for (final Object item : (List<Object>) update.getOrDefault("profileSections", List.of())) {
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

	private Map<String, Object> section(final Person p, final SectionConfig config) {
		final List<Map<String, Object>> blocks = new ArrayList<>();
		final List<Map<String, List<String>>> stored = p.sections.getOrDefault(config.name(), List.of());
		for (int i = 0; i < stored.size(); i++) {
			final Map<String, List<String>> block = stored.get(i);
			blocks.add(Map.of("orderIndex", i, "attributes", config.attributes().entrySet().stream()
				.map(a -> Map.<String, Object>of("name", a.getKey(), "type", a.getValue(), "values", block.getOrDefault(a.getKey(), List.of())))
				.toList()));
		}
		return Map.of("name", config.name(), "type", config.type(), "attributeBlocks", blocks);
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

	private static SectionConfig config(final String sectionName) {
		return PeopleStore.SECTIONS.stream().filter(c -> c.name().equals(sectionName)).findFirst()
			.orElseThrow(() -> new ResponseStatusException(HttpStatus.NOT_FOUND, "no section " + sectionName));
	}

	private Person own(final String profileId) {
		if (!profileId.equals(_users.current().profileId())) {
			throw new ResponseStatusException(HttpStatus.FORBIDDEN, "only the owner may change this profile");
		}
		return _store.get(profileId);
	}
}
