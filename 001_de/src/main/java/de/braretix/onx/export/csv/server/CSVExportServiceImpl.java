/*
 * Builds CSV text in memory for three exports: the persons of the caller's tenant, the members of
 * one entity with their roles, and the entities of the caller's tenant. Each export first checks
 * the caller's permission on the AuthorizationContext, then writes a header row, collects and
 * sorts the rows, and passes each row to line. line joins the fields with semicolons, runs each
 * through quote and ends the row with CRLF. Tenant filtering compares the stored tenant id with
 * the context's optional tenant id, so a context without a tenant matches only records whose
 * tenant id is null.
 */
package de.braretix.onx.export.csv.server;

import com.google.common.collect.ImmutableSet;

import de.braretix.onx.authorization.business.AuthorizationContext;
import de.braretix.onx.common.business.configfile.EntityConfigService;
import de.braretix.onx.common.shared.model.PersonId;
import de.braretix.onx.common.shared.model.action.StaticAction;
import de.braretix.onx.common.shared.model.action.StaticEntityAction;
import de.braretix.onx.container.business.EntityService;
import de.braretix.onx.container.integration.persistence.EntityDAO;
import de.braretix.onx.container.integration.persistence.EntityMemberDAO;
import de.braretix.onx.container.shared.model.EntityId;
import de.braretix.onx.container.shared.model.EntityMemberRole;
import de.braretix.onx.container.shared.model.db.DBEntity;
import de.braretix.onx.container.shared.server.model.EntityItem;
import de.braretix.onx.person.business.impl.PersonStore;
import de.braretix.onx.person.model.DBPerson;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * {@link CSVExportService} over the person and entity stores.
 */
@Service
@ParametersAreNonnullByDefault
public class CSVExportServiceImpl implements CSVExportService {

	private static final String SEPARATOR = ";";
	private static final String LINE_END = "\r\n";
	/**
	 * Pattern for the created column: year, month and day, then 24-hour time to the minute. It is
	 * applied in the JVM's default time zone.
	 */
	private static final String DATE_FORMAT = "yyyy-MM-dd HH:mm";

	private final PersonStore _personStore;
	private final EntityService _entityService;
	private final EntityDAO _entityDAO;
	private final EntityMemberDAO _memberDAO;
	private final EntityConfigService _entityConfigService;

	@Autowired
	public CSVExportServiceImpl(final PersonStore personStore, final EntityService entityService, final EntityDAO entityDAO,
			final EntityMemberDAO memberDAO, final EntityConfigService entityConfigService) {
		_personStore = personStore;
		_entityService = entityService;
		_entityDAO = entityDAO;
		_memberDAO = memberDAO;
		_entityConfigService = entityConfigService;
	}

	@Override
	@Nonnull
	public String getPlatformMembersAsCSV(final AuthorizationContext authCtx) {
		// Throws before any output is built when the permission is missing.
		authCtx.check(StaticAction.ADMIN_CSV_EXPORT);
		final StringBuilder csv = new StringBuilder();
		line(csv, "id", "lastName", "firstName", "email", "title", "language", "roles", "activated", "blocked");
		// Copied into an ArrayList so the list can be sorted here.
		final List<DBPerson> persons = new ArrayList<>(_personStore.getAll());
		// Sorts by last name ignoring case, with a null last name sorting as an empty string and
		// so first. Ties are broken by numeric id, which keeps the order stable between exports.
		persons.sort(Comparator.comparing((DBPerson p) -> Objects.toString(p.getLastName(), ""), String.CASE_INSENSITIVE_ORDER)
				.thenComparing(p -> p.getId().getId()));
		for (final DBPerson person : persons) {
			// Persons of every tenant are sorted, and those whose tenant differs from the caller's
			// are skipped here.
			if (!Objects.equals(person.getTenantId(), authCtx.getOptionalTenantId().orElse(null))) {
				continue;
			}
			// Roles are written as enum names, sorted and joined by commas; for example, roles B
			// and A give A,B. Because a comma is not the separator, this alone does not trigger
			// quoting. Null name fields become empty fields.
			line(csv, String.valueOf(person.getId().getId()), person.getLastName(), person.getFirstName(), person.getEmail(), person.getTitle(),
					person.getLanguageId(), person.getRoles().stream().map(Enum::name).sorted().collect(Collectors.joining(",")),
					String.valueOf(person.isActivated()), String.valueOf(person.isBlocked()));
		}
		return csv.toString();
	}

	@Override
	@Nonnull
	public String getEntityMembersAsCSV(final EntityId entityId, final AuthorizationContext authCtx) {
		// The entity is loaded before the permission check because the check is made on its
		// EntityItem.
		final DBEntity entity = _entityService.getByIdNotNull(entityId);
		authCtx.check(new EntityItem(entity), StaticEntityAction.ENTITY_EXPORT_MEMBERS);
		final StringBuilder csv = new StringBuilder();
		line(csv, "id", "lastName", "firstName", "email", "roles");
		final List<Map.Entry<PersonId, ImmutableSet<EntityMemberRole>>> members = new ArrayList<>(_memberDAO.getMembers(entityId).entrySet());
		// Member rows are ordered by numeric person id.
		members.sort(Comparator.comparing(e -> e.getKey().getId()));
		for (final Map.Entry<PersonId, ImmutableSet<EntityMemberRole>> member : members) {
			// A member whose person is not found still gets a row, carrying the id and roles with
			// empty name and email fields.
			final DBPerson person = _personStore.getById(member.getKey());
			line(csv, String.valueOf(member.getKey().getId()), person == null ? null : person.getLastName(),
					person == null ? null : person.getFirstName(), person == null ? null : person.getEmail(),
					member.getValue().stream().map(EntityMemberRole::getName).sorted().collect(Collectors.joining(",")));
		}
		return csv.toString();
	}

	@Override
	@Nonnull
	public String getNewEntityAsCSV(final AuthorizationContext authCtx) {
		authCtx.check(StaticAction.ADMIN_CSV_EXPORT);
		final StringBuilder csv = new StringBuilder();
		line(csv, "id", "type", "name", "parents", "created", "author");
		final List<DBEntity> entities = new ArrayList<>();
		// Fetches the entities of each configured entity type, with duplicate types dropped by the
		// set, and keeps only those of the caller's tenant.
		for (final DBEntity entity : _entityDAO.findByTypes(ImmutableSet.copyOf(_entityConfigService.getOrderedEntityTypes()))) {
			if (Objects.equals(entity.getTenantId(), authCtx.getOptionalTenantId().orElse(null))) {
				entities.add(entity);
			}
		}
		// Newest first is taken to mean highest id first; the created date plays no part in the
		// order.
		entities.sort(Comparator.comparing((DBEntity e) -> e.getId().getId()).reversed());
		// SimpleDateFormat keeps mutable state, so each call creates its own instance rather than
		// sharing one between concurrent exports.
		final SimpleDateFormat dateFormat = new SimpleDateFormat(DATE_FORMAT);
		for (final DBEntity entity : entities) {
			final Date created = entity.getCreateDate();
			// Parents are the linked entity ids joined by commas. A missing created date or author
			// gives an empty field.
			line(csv, String.valueOf(entity.getId().getId()), entity.getType().getName(), entity.getName(),
					entity.getLinkedEntityIds().stream().map(id -> String.valueOf(id.getId())).collect(Collectors.joining(",")),
					created == null ? null : dateFormat.format(created),
					entity.getAuthorId() == null ? null : String.valueOf(entity.getAuthorId().getId()));
		}
		return csv.toString();
	}

	/**
	 * Writes one row. A separator goes before every field except the first, each field passes
	 * through quote, and CRLF ends the row. A null element becomes an empty field.
	 */
	private static void line(final StringBuilder csv, @Nullable final String... values) {
		for (int i = 0; i < values.length; i++) {
			if (i > 0) {
				csv.append(SEPARATOR);
			}
			csv.append(quote(values[i]));
		}
		csv.append(LINE_END);
	}

	/**
	 * The value as CSV field: quoted if it holds a separator, quote or line break.
	 */
	@Nonnull
	static String quote(@Nullable final String value) {
		// Null becomes an empty field, so absent values can be passed straight in.
		if (value == null) {
			return "";
		}
		// Quoting is applied only when the value holds the separator, a double quote, or a CR or
		// LF. Values containing commas stay unquoted.
		if (value.contains(SEPARATOR) || value.contains("\"") || value.contains("\n") || value.contains("\r")) {
			// Inner quotes are doubled, so a;"b" becomes "a;""b"".
			return "\"" + value.replace("\"", "\"\"") + "\"";
		}
		return value;
	}
}
