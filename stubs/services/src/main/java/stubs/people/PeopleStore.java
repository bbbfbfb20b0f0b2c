/*
 * STAND-IN: not part of the product. The in-memory profile data shared by the people stand-ins (replaces the
 * storage of the people service and of the Toro profile API): one person per seeded user (setting stubs.users)
 * with name parts, birthday, image, absence, the attribute values of the profile updates that the Toro server took,
 * user groups (setting stubs.people.groups) and birthday reminders.
 */
package stubs.people;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.http.HttpStatus;
import org.springframework.stereotype.Component;
import org.springframework.web.server.ResponseStatusException;

import stubs.common.Users;

@Component
public class PeopleStore {

	public static final class Person {
		public final String id;
		public final String tenantId;
		public final UUID uid = UUID.randomUUID();
		public String firstName;
		public String lastName;
		public String title = "";
		public String additionalTitle = "";
		public boolean active = true;
		public boolean blocked;
		public boolean deleted;
		public Integer birthDay;
		public Integer birthMonth;
		public Integer birthYear;
		public String birthdayVisibility = "NONE";
		public byte[] image;
		public String imageType;
		public Boolean absent = false;
		public String absenceNote;
		/** Section name -> blocks; a block maps attribute name -> values. */
		public final Map<String, List<Map<String, List<String>>>> sections = new LinkedHashMap<>();
		/** Profiles whose birthday this person wants to be reminded of. */
		public final Set<String> birthdayReminders = new LinkedHashSet<>();

		Person(final String id, final String tenantId) {
			this.id = id;
			this.tenantId = tenantId;
		}

		public String fullName() {
			return String.join(" ", List.of(title, firstName, lastName, additionalTitle).stream().filter(s -> s != null && !s.isBlank()).toList());
		}
	}

	public static final class Group {
		public final String id = UUID.randomUUID().toString();
		public String name;
		public boolean allTenantUsers;
		public final Set<String> members = new LinkedHashSet<>();
	}

	private final Map<String, Person> _people = new LinkedHashMap<>();
	private final Map<String, Group> _groups = new LinkedHashMap<>();

	public PeopleStore(final Users users, @Value("${stubs.people.groups:}") final String groups) {
		for (final Users.User user : users.all()) {
			final Person person = new Person(user.profileId(), user.tenantId());
			final int space = user.name().lastIndexOf(' ');
			person.firstName = space < 0 ? "" : user.name().substring(0, space);
			person.lastName = space < 0 ? user.name() : user.name().substring(space + 1);
			_people.put(person.id, person);
		}
		final Group all = new Group();
		all.name = "All users";
		all.allTenantUsers = true;
		_groups.put(all.id, all);
		for (final String entry : groups.split(";")) {
			final int equals = entry.indexOf('=');
			if (equals > 0) {
				final Group group = new Group();
				group.name = entry.substring(0, equals).trim();
				for (final String member : entry.substring(equals + 1).split("\\|")) {
					if (!member.isBlank()) {
						group.members.add(member.trim());
					}
				}
				_groups.put(group.id, group);
			}
		}
	}

	public synchronized List<Person> all() {
		return _people.values().stream().filter(p -> !p.deleted).toList();
	}

	public synchronized Person get(final String profileId) {
		final Person person = _people.get(profileId);
		if (person == null || person.deleted) {
			throw new ResponseStatusException(HttpStatus.NOT_FOUND, "no profile " + profileId);
		}
		return person;
	}

	public synchronized void delete(final String profileId) {
		get(profileId).deleted = true;
		_groups.values().forEach(g -> g.members.remove(profileId));
	}

	public synchronized List<Group> groups() {
		return new ArrayList<>(_groups.values());
	}

	/** A group by its uuid, bare or as the id {@code USER_GROUP,<uuid>} that the gateway sends. */
	public synchronized Group group(final String groupId) {
		final Group group = _groups.get(groupId.replaceFirst("^USER_GROUP,", ""));
		if (group == null) {
			throw new ResponseStatusException(HttpStatus.NOT_FOUND, "no group " + groupId);
		}
		return group;
	}

	public synchronized List<Person> members(final Group group) {
		return group.allTenantUsers ? all() : group.members.stream().map(_people::get).filter(p -> p != null && !p.deleted).toList();
	}

	/** Whether a person matches a free-text query (every word in some name part). */
	public static boolean matches(final Person person, final String query) {
		if (query == null || query.isBlank()) {
			return true;
		}
		final String name = person.fullName().toLowerCase();
		for (final String word : query.toLowerCase().trim().split("\\s+")) {
			if (!name.contains(word)) {
				return false;
			}
		}
		return true;
	}
}
