package de.braretix.onx.calendar.business;

import com.ellebex.toro.common.shared.model.PermissionDeniedException;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;

import de.braretix.onx.calendar.shared.model.ICalAccessToken;
import de.braretix.onx.common.business.ServerUrlUtil;
import de.braretix.onx.common.shared.model.PersonId;
import de.braretix.onx.common.shared.model.TimeZone;
import de.braretix.onx.container.business.impl.EntityItemRelationResolver;
import de.braretix.onx.container.integration.persistence.EntityDAO;
import de.braretix.onx.container.integration.persistence.EntityMemberDAO;
import de.braretix.onx.container.shared.model.EntityId;
import de.braretix.onx.container.shared.model.EntityInfo;
import de.braretix.onx.container.shared.model.EntityMemberRole;
import de.braretix.onx.container.shared.model.db.DBEntity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;
import javax.annotation.ParametersAreNonnullByDefault;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * The calendar feed (iCal) of a person: the dated entities (events) that he takes part in, under a
 * secret link that works without a session. The person turns the feed on and off and can replace
 * the link; tokens live in memory.
 */
@Service
@ParametersAreNonnullByDefault
public class CalendarFeedService {

	private final EntityDAO _entityDAO;
	private final EntityMemberDAO _memberDAO;
	private final ServerUrlUtil _serverUrlUtil;
	/** Token to the person it belongs to. */
	private final ConcurrentMap<String, PersonId> _owners = new ConcurrentHashMap<>();
	/** Person to his token. */
	private final ConcurrentMap<PersonId, String> _tokens = new ConcurrentHashMap<>();
	/** Persons whose feed is on. */
	private final Map<PersonId, Boolean> _active = new ConcurrentHashMap<>();

	/** What the feed shows of a dated entity. */
	private static final class Event {
		private final EntityId _id;
		private final String _name;
		private final Date _startAt;
		@CheckForNull
		private final Date _endAt;
		@CheckForNull
		private final TimeZone _timeZone;
		@CheckForNull
		private final String _location;

		Event(final EntityId id, final String name, final Date startAt, @CheckForNull final Date endAt,
				@CheckForNull final TimeZone timeZone, @CheckForNull final String location) {
			_id = id;
			_name = name;
			_startAt = startAt;
			_endAt = endAt;
			_timeZone = timeZone;
			_location = location;
		}
	}

	@Autowired
	public CalendarFeedService(final EntityDAO entityDAO, final EntityMemberDAO memberDAO, final ServerUrlUtil serverUrlUtil) {
		_entityDAO = entityDAO;
		_memberDAO = memberDAO;
		_serverUrlUtil = serverUrlUtil;
	}

	/**
	 * The person's link, made on first use; a new feed is on.
	 */
	@Nonnull
	public ICalAccessToken getICalAccessToken(final PersonId personId) {
		// computeIfAbsent makes one token per person even under concurrent calls. The owner is
		// recorded inside, so the link works as soon as it is returned.
		final String token = _tokens.computeIfAbsent(personId, id -> {
			final String created = UUID.randomUUID().toString();
			_owners.put(created, id);
			return created;
		});
		// The link carries the token itself; whoever has it gets the feed without a session.
		return new ICalAccessToken(token, _serverUrlUtil.getSystemDomainPrefix() + _serverUrlUtil.getDynamicResourcePrefix()
				+ "/ical?cal=" + token, isActive(personId));
	}

	/** Turns the person's feed on or off. */
	public void updateTokenStatus(final PersonId personId, final boolean active) {
		// Kept apart from the token, so the on/off choice survives replacing the link.
		_active.put(personId, Boolean.valueOf(active));
	}

	/** Ends the person's link; the next one is a new one. */
	public void invalidateICalTokenForUser(final PersonId personId) {
		// The old link becomes unknown to getICS(); the on/off status stays.
		final String token = _tokens.remove(personId);
		if (token != null) {
			_owners.remove(token);
		}
	}

	/**
	 * The feed behind the link.
	 *
	 * @throws PermissionDeniedException if the link is unknown or its feed is off
	 */
	@Nonnull
	public String getICS(final String token) {
		final PersonId personId = _owners.get(token);
		// An unknown link and a feed that is off get the same answer.
		if (personId == null || !isActive(personId)) {
			throw new PermissionDeniedException("no calendar feed for this link");
		}
		final List<Event> events = new ArrayList<>();
		final ImmutableMap<EntityId, ImmutableSet<EntityMemberRole>> entities = _memberDAO.getEntitiesOfPerson(personId);
		for (final Map.Entry<EntityId, ImmutableSet<EntityMemberRole>> entity : entities.entrySet()) {
			// Only admin or member roles put an entity into the feed; other roles are skipped.
			if (!takesPart(entity.getValue())) {
				continue;
			}
			final DBEntity event = _entityDAO.findById(entity.getKey());
			// Entities that are gone or have no start date are left out.
			if (event != null && event.getStartAt() != null) {
				events.add(new Event(event.getId(), event.getName(), event.getStartAt(), event.getEndAt(), event.getTimeZone(),
						event.getLocation()));
			}
		}
		// Sorted by start here; createICS() keeps the caller's order.
		events.sort((a, b) -> a._startAt.compareTo(b._startAt));
		return toICS(events);
	}

	/**
	 * The calendar file (iCal) of the given entities; entities without a date are left out.
	 *
	 * @param personId the person the file is made for
	 */
	@Nonnull
	public String createICS(final PersonId personId, final List<? extends EntityInfo> entities) {
		final List<Event> events = new ArrayList<>();
		for (final EntityInfo entity : entities) {
			if (entity.getStartAt() != null) {
				events.add(new Event(entity.getId(), entity.getName(), entity.getStartAt(), entity.getEndAt(),
						entity.getTimeZone(), entity.getLocation()));
			}
		}
		return toICS(events);
	}

	private boolean isActive(final PersonId personId) {
		// Only an explicit "off" turns the feed off; no entry counts as on.
		return !Boolean.FALSE.equals(_active.get(personId));
	}

	private static boolean takesPart(final ImmutableSet<EntityMemberRole> roles) {
		for (final EntityMemberRole role : roles) {
			if (EntityItemRelationResolver.isAdminRole(role) || EntityItemRelationResolver.isMemberRole(role)) {
				return true;
			}
		}
		return false;
	}

	@Nonnull
	private String toICS(final List<Event> events) {
		// SimpleDateFormat is not thread-safe, so each call makes its own. It formats in UTC.
		final SimpleDateFormat local = new SimpleDateFormat("yyyyMMdd'T'HHmmss");
		local.setTimeZone(java.util.TimeZone.getTimeZone("UTC"));
		final StringBuilder ics = new StringBuilder();
		line(ics, "BEGIN:VCALENDAR");
		line(ics, "VERSION:2.0");
		line(ics, "PRODID:-//Toro//Calendar feed//EN");
		line(ics, "CALSCALE:GREGORIAN");
		// One stamp for the whole file; the "Z" marks UTC, which is what the formatter uses.
		final String stamp = local.format(new Date()) + "Z";
		for (final Event event : events) {
			final String zone = event._timeZone == null ? "" : ";TZID=" + event._timeZone.getId();
			line(ics, "BEGIN:VEVENT");
			// The entity id with its commas made dashes, plus the host, is the event's UID, so it
			// stays the same across downloads of the feed.
			line(ics, "UID:" + event._id.asString().replace(',', '-') + "@" + host());
			line(ics, "DTSTAMP:" + stamp);
			line(ics, "DTSTART" + zone + ":" + local.format(event._startAt));
			if (event._endAt != null) {
				line(ics, "DTEND" + zone + ":" + local.format(event._endAt));
			}
			line(ics, "SUMMARY:" + escape(event._name));
			if (event._location != null) {
				line(ics, "LOCATION:" + escape(event._location));
			}
			line(ics, "END:VEVENT");
		}
		line(ics, "END:VCALENDAR");
		return ics.toString();
	}

	@Nonnull
	private String host() {
		return _serverUrlUtil.getSystemDomainPrefix().replaceFirst("^[a-z]+://", "").replaceFirst(":.*$", "");
	}

	private static void line(final StringBuilder ics, final String line) {
		// iCalendar lines end with CR LF.
		ics.append(line).append("\r\n");
	}

	@Nonnull
	private static String escape(@CheckForNull final String text) {
		// Backslash must be escaped first, or the backslashes added for ";" and "," would be
		// doubled. Example: "a,b;c" becomes "a\,b\;c". CR is dropped and LF becomes the two
		// characters "\n".
		return text == null ? ""
				: text.replace("\\", "\\\\").replace(";", "\\;").replace(",", "\\,").replace("\r", "").replace("\n", "\\n");
	}
}
