/*
 * STAND-IN: not part of the product. Replaces the people service: under /people (just.people.baseUrl, the calls of
 * the gateway's generated ProfileControllerApi, UserGroupControllerApi and ConfigControllerApi: profiles, search,
 * absence, birthday list and reminders, user groups and their members, config and external links), under
 * /people-api (just.people.api.url of the gateway: /search/names, /profiles) and /people/profiles (the profile list
 * that the Toro mobile API asks at just-people.api.url). Answers come from the PeopleStore.
 */
package stubs.people;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;

import org.springframework.http.HttpStatus;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.server.ResponseStatusException;

import stubs.common.Users;
import stubs.people.PeopleStore.Group;
import stubs.people.PeopleStore.Person;

@RestController
public class PeopleController {

	private final PeopleStore _store;
	private final Users _users;
	private final Map<String, Map<String, String>> _links = new ConcurrentHashMap<>();

	public PeopleController(final PeopleStore store, final Users users) {
		_store = store;
		_users = users;
	}

	// ---- profiles ----

	@GetMapping("/people/api/profiles/{profileId}")
	public Map<String, Object> profile(@PathVariable final String profileId) {
		return profile(_store.get(profileId));
	}

	@GetMapping("/people/api/profiles")
	public Map<String, Object> profiles(@RequestParam(required = false) final String query, @RequestParam(required = false) final String contextGroupId,
			@RequestParam(defaultValue = "0") final int offset, @RequestParam(defaultValue = "50") final int limit) {
		return searchResults(contextGroupId, p -> PeopleStore.matches(p, query), offset, limit);
	}

	/** Search with a model: {searchString, searchFilter: [{id, propertyValues}]}; a filter id names an attribute. */
	@PostMapping("/people/api/profiles")
	public Map<String, Object> searchProfiles(@RequestParam(required = false) final String contextGroupId,
			@RequestParam(defaultValue = "0") final int offset, @RequestParam(defaultValue = "50") final int limit,
			@RequestBody(required = false) final Map<String, Object> model) {
		return searchResults(contextGroupId, p -> matchesModel(p, model), offset, limit);
	}

	@GetMapping("/people/api/profiles/{profileId}/groups")
	public List<Map<String, Object>> profileGroups(@PathVariable final String profileId) {
		final Person person = _store.get(profileId);
		return _store.groups().stream().filter(g -> g.allTenantUsers || g.members.contains(profileId)).map(g -> {
			final Map<String, Object> out = new LinkedHashMap<>(groupDto(g));
			out.put("isAllTenantUsers", g.allTenantUsers);
			out.put("isImported", false);
			out.put("tenantId", person.tenantId);
			return out;
		}).toList();
	}

	// ---- absence ----

	@PostMapping("/people/api/profiles/absence")
	public Map<String, Map<String, Object>> absence(@RequestBody final Set<String> profileIds) {
		final Map<String, Map<String, Object>> result = new LinkedHashMap<>();
		for (final String id : profileIds) {
			result.put(id, absence(_store.get(id)));
		}
		return result;
	}

	@GetMapping("/people/api/profiles/{profileId}/absence")
	public Map<String, Object> absenceOf(@PathVariable final String profileId) {
		return absence(_store.get(profileId));
	}

	@RequestMapping(value = "/people/api/profiles/{profileId}/absence/status", method = {RequestMethod.POST, RequestMethod.PUT})
	public Map<String, Object> absenceStatus(@PathVariable final String profileId, @RequestBody final Map<String, Boolean> body) {
		final Person person = own(profileId);
		synchronized (_store) {
			person.absent = Boolean.TRUE.equals(body.get("absent"));
		}
		return absence(person);
	}

	@RequestMapping(value = "/people/api/profiles/{profileId}/absence/note", method = {RequestMethod.POST, RequestMethod.PUT})
	public Map<String, Object> absenceNote(@PathVariable final String profileId, @RequestBody final Map<String, String> body) {
		final Person person = own(profileId);
		synchronized (_store) {
			final String note = body.get("absenceNote");
			person.absenceNote = note == null || note.isBlank() ? null : note;
		}
		return absence(person);
	}

	// ---- birthdays ----

	/** Profiles that show their birthday, ordered by the next birthday from currentDate on. */
	@GetMapping("/people/api/profiles/birthdayList")
	public Map<String, Object> birthdayList(@RequestParam final LocalDate currentDate, @RequestParam(defaultValue = "0") final int offset,
			@RequestParam(defaultValue = "50") final int limit) {
		final Person me = _store.get(_users.current().profileId());
		final List<Person> withBirthday = _store.all().stream()
			.filter(p -> p.birthDay != null && p.birthMonth != null && !"NONE".equals(p.birthdayVisibility))
			.sorted(Comparator.comparingInt(p -> daysUntil(currentDate, p))).toList();
		final List<Map<String, Object>> rows = withBirthday.stream().skip(offset).limit(limit).map(p -> {
			final Map<String, Object> row = summary(p);
			row.put("birthDay", p.birthDay);
			row.put("birthMonth", p.birthMonth);
			row.put("isReminderActive", me.birthdayReminders.contains(p.id));
			return row;
		}).toList();
		return paged(rows, offset, withBirthday.size());
	}

	@PostMapping("/people/api/profiles/birthdayList/reminder/{reminderProfileId}")
	public void saveReminder(@PathVariable final String reminderProfileId) {
		_store.get(reminderProfileId);
		synchronized (_store) {
			_store.get(_users.current().profileId()).birthdayReminders.add(reminderProfileId);
		}
	}

	@DeleteMapping("/people/api/profiles/birthdayList/reminder/{reminderProfileId}")
	public void deleteReminder(@PathVariable final String reminderProfileId) {
		synchronized (_store) {
			_store.get(_users.current().profileId()).birthdayReminders.remove(reminderProfileId);
		}
	}

	// ---- user groups ----

	@GetMapping("/people/api/usergroups")
	public Map<String, Object> groups(@RequestParam final int offset, @RequestParam final int limit, @RequestParam(required = false) final String query) {
		final List<Group> groups = _store.groups().stream()
			.filter(g -> query == null || g.name.toLowerCase().contains(query.toLowerCase())).toList();
		return paged(groups.stream().skip(offset).limit(limit).map(PeopleController::groupDto).toList(), offset, groups.size());
	}

	@GetMapping("/people/api/usergroups/{groupId}")
	public Map<String, Object> group(@PathVariable final String groupId) {
		final Group group = _store.group(groupId);
		final boolean member = group.allTenantUsers || group.members.contains(_users.current().profileId());
		return Map.of("userGroup", groupDto(group), "allowedActions", member ? List.of("READ", "WRITE") : List.of("READ"),
			"allowedRoles", member ? List.of("READER", "WRITER") : List.of("READER"));
	}

	@GetMapping("/people/api/usergroups/{groupId}/members")
	public Map<String, Object> members(@PathVariable final String groupId, @RequestParam final int offset, @RequestParam final int limit,
			@RequestParam(required = false) final String query) {
		final List<Person> members = _store.members(_store.group(groupId)).stream().filter(p -> PeopleStore.matches(p, query)).toList();
		return paged(members.stream().skip(offset).limit(limit).map(this::profile).toList(), offset, members.size());
	}

	@PostMapping("/people/api/usergroups/{groupId}/members")
	public Map<String, Object> filterMembers(@PathVariable final String groupId, @RequestParam(defaultValue = "0") final int offset,
			@RequestParam(defaultValue = "50") final int limit, @RequestBody final Map<String, Object> model) {
		final List<Person> members = _store.members(_store.group(groupId)).stream().filter(p -> matchesModel(p, model)).toList();
		return paged(members.stream().skip(offset).limit(limit).map(this::profile).toList(), offset, members.size());
	}

	// ---- config ----

	@GetMapping("/people/api/config")
	public Map<String, Object> config() {
		final Map<String, Object> config = new LinkedHashMap<>();
		config.put("absencePollingIntervalInMs", 60000);
		config.put("currentUser", _users.current().profileId());
		config.put("externalSearchProfileFieldId", "");
		config.put("externalSearchUrl", "");
		config.put("isAbsenceNoteEnabled", true);
		config.put("isAbsenceStatusEnabled", true);
		config.put("isBirthdayListEnabled", true);
		config.put("isExternalLinksConfigured", !_links.isEmpty());
		config.put("isMayCreateUserGroups", false);
		config.put("isMayExportUsers", false);
		config.put("isMayManageTenant", false);
		return config;
	}

	/** Adds an external link {description, placeholderUri}; answers its id. */
	@PostMapping("/people/api/config/link")
	public String addLink(@RequestBody final Map<String, String> body) {
		if (body.get("placeholderUri") == null || body.get("placeholderUri").isBlank()) {
			throw new ResponseStatusException(HttpStatus.BAD_REQUEST, "a link needs a placeholderUri");
		}
		final String id = UUID.randomUUID().toString();
		_links.put(id, Map.of("id", id, "description", body.getOrDefault("description", ""), "placeholderUri", body.get("placeholderUri")));
		return id;
	}

	@GetMapping("/people/api/config/links")
	public List<Map<String, String>> links() {
		return new ArrayList<>(_links.values());
	}

	@DeleteMapping("/people/api/config/links")
	public void deleteLinks(@RequestBody final List<String> ids) {
		ids.forEach(_links::remove);
	}

	// ---- people-api (name search) ----

	@GetMapping("/people-api/search/names")
	public Map<String, Object> searchNames(@RequestParam(required = false) final String query, @RequestParam(defaultValue = "0") final int offset,
			@RequestParam(defaultValue = "20") final int limit, @RequestParam(defaultValue = "PROFILE") final String type) {
		if (!type.equals("PROFILE")) {
			return paged(List.of(), offset, 0);
		}
		final List<Person> found = _store.all().stream().filter(p -> PeopleStore.matches(p, query)).toList();
		return paged(found.stream().skip(offset).limit(limit).map(PeopleController::nameRow).toList(), offset, found.size());
	}

	/** The tenant is given as its id ({@code TENANT,<uuid>}) or as the plain uuid. */
	@GetMapping({"/people-api/profiles", "/people/profiles"})
	public Map<String, Object> apiProfiles(@RequestParam(required = false) final String tenantId, @RequestParam(required = false) final String query,
			@RequestParam(defaultValue = "0") final int offset, @RequestParam(defaultValue = "20") final int limit) {
		final List<Person> found = _store.all().stream()
			.filter(p -> tenantId == null || tenantId.equals(p.tenantId) || ("TENANT," + tenantId).equals(p.tenantId)).filter(p -> PeopleStore.matches(p, query)).toList();
		return paged(found.stream().skip(offset).limit(limit).map(p -> Map.<String, Object>of("profile", nameRow(p))).toList(), offset, found.size());
	}

	// ---- helpers ----

	private Map<String, Object> searchResults(final String contextGroupId, final java.util.function.Predicate<Person> filter, final int offset,
			final int limit) {
		final Set<String> contextMembers = contextGroupId == null ? Set.of()
			: Set.copyOf(_store.members(_store.group(contextGroupId)).stream().map(p -> p.id).toList());
		final List<Person> found = _store.all().stream().filter(filter).sorted(Comparator.comparing((Person p) -> p.lastName.toLowerCase())).toList();
		final Function<Person, Map<String, Object>> row = p -> Map.of("memberOfContextGroup", contextMembers.contains(p.id), "profile", profile(p));
		return paged(found.stream().skip(offset).limit(limit).map(row).toList(), offset, found.size());
	}

	@SuppressWarnings("unchecked")
	private static boolean matchesModel(final Person person, final Map<String, Object> model) {
		if (model == null) {
			return true;
		}
		if (!PeopleStore.matches(person, (String) model.get("searchString"))) {
			return false;
		}
		for (final Object item : (List<Object>) model.getOrDefault("searchFilter", List.of())) {
			final Map<String, Object> filter = (Map<String, Object>) item;
			final List<String> wanted = (List<String>) filter.getOrDefault("propertyValues", List.of());
			final boolean hit = person.sections.values().stream().flatMap(List::stream)
				.map(block -> block.getOrDefault((String) filter.get("id"), List.of()))
				.anyMatch(values -> values.stream().anyMatch(wanted::contains));
			if (!wanted.isEmpty() && !hit) {
				return false;
			}
		}
		return true;
	}

	private Person own(final String profileId) {
		if (!profileId.equals(_users.current().profileId())) {
			throw new ResponseStatusException(HttpStatus.FORBIDDEN, "only the owner may change this");
		}
		return _store.get(profileId);
	}

	private Map<String, Object> profile(final Person p) {
		final Map<String, Object> out = summary(p);
		final Map<String, List<String>> fields = new LinkedHashMap<>();
		p.sections.values().forEach(blocks -> blocks.forEach(block -> block.forEach((k, v) -> fields.computeIfAbsent(k, x -> new ArrayList<>()).addAll(v))));
		out.put("fields", fields);
		out.put("externalLinks", List.of());
		out.put("birthDay", "NONE".equals(p.birthdayVisibility) ? null : p.birthDay);
		out.put("birthMonth", "NONE".equals(p.birthdayVisibility) ? null : p.birthMonth);
		out.put("tenantId", p.tenantId);
		out.put("uid", p.uid);
		return out;
	}

	private static Map<String, Object> summary(final Person p) {
		final Map<String, Object> out = new LinkedHashMap<>();
		out.put("id", p.id);
		out.put("title", p.title);
		out.put("firstName", p.firstName);
		out.put("lastName", p.lastName);
		out.put("additionalTitle", p.additionalTitle);
		out.put("imageUrl", imageUrl(p));
		out.put("isActive", p.active);
		out.put("isBlocked", p.blocked);
		out.put("profileHash", Integer.toHexString((p.fullName() + p.imageType).hashCode()));
		return out;
	}

	private static Map<String, Object> nameRow(final Person p) {
		final Map<String, Object> out = new LinkedHashMap<>();
		out.put("id", p.id);
		out.put("title", p.title);
		out.put("firstName", p.firstName);
		out.put("lastName", p.lastName);
		out.put("additionalTitle", p.additionalTitle);
		out.put("imageUrl", imageUrl(p));
		out.put("blocked", p.blocked);
		out.put("active", p.active);
		return out;
	}

	static String imageUrl(final Person p) {
		return p.image == null ? "" : "/toro/profile/api/v1/" + p.id + "/image";
	}

	private static Map<String, Object> groupDto(final Group g) {
		return Map.of("id", g.id, "name", g.name, "allTenantUsers", g.allTenantUsers, "imported", false);
	}

	private static Map<String, Object> absence(final Person p) {
		final Map<String, Object> out = new LinkedHashMap<>();
		out.put("absent", p.absent);
		out.put("absenceNote", p.absenceNote);
		return out;
	}

	private static Map<String, Object> paged(final List<?> rows, final int offset, final int total) {
		return Map.of("rows", rows, "offset", (long) offset, "totalCount", (long) total, "facets", Map.of());
	}

	private static int daysUntil(final LocalDate from, final Person p) {
		LocalDate next;
		try {
			next = LocalDate.of(from.getYear(), p.birthMonth, p.birthDay);
		} catch (java.time.DateTimeException e) {
			// 29 February in a year without it: the 28th stands in
			next = LocalDate.of(from.getYear(), p.birthMonth, 28);
		}
		if (next.isBefore(from)) {
			next = next.plusYears(1);
		}
		return (int) (next.toEpochDay() - from.toEpochDay());
	}
}
