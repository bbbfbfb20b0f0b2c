/*
 * Base for calendar views that draw appointments onto an absolutely positioned panel of fixed
 * size. updateView is the single entry: the subclass prepares its layout and supplies the date
 * range, the owning Calendar's data provider loads appointments asynchronously, and the result is
 * grouped by day key. All whole-day and multi-day groups are handed to the subclass before any
 * timed group, each list sorted, and then the afterAddAppointments hook runs. Subclasses supply
 * the range, title and drawing through the abstract methods.
 */
package de.braretix.onx.calendar.presentation.client.ui;

import com.ellebex.toro.common.presentation.client.ErrorHandlingAsyncCallback;
import com.ellebex.toro.common.shared.model.DateWithoutTimezone;
import com.google.common.base.Predicate;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableListMultimap;
import com.google.common.collect.Iterables;
import com.google.common.collect.Ordering;
import com.google.gwt.i18n.client.DateTimeFormat;
import com.google.gwt.user.client.ui.AbsolutePanel;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.Widget;

import de.braretix.onx.common.shared.util.Dates;
import de.braretix.onx.container.shared.model.EntityBadge;
import de.braretix.onx.container.shared.model.EntityType;

import java.util.Collection;
import java.util.Date;
import java.util.Map;
import java.util.Set;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public abstract class CalendarView extends Composite {

	/**
	 * Day-level keys: appointments on the same day share one string key, and the key is parsed
	 * back into a Date when it is passed to the subclass.
	 */
	public static final DateTimeFormat DATE_KEY_FORMATTER = DateTimeFormat.getFormat("dd.MM.yyyy");

	/**
	 * Matches appointments that last whole days or span more than one day, computed from their start and end
	 * date.
	 */
	private static final Predicate<EntityBadge> WHOLE_DAY_ENTITIES_PREDICATE = new Predicate<EntityBadge>() {
		@Override
		public boolean apply(@Nullable EntityBadge input) {
			return null != input && isWholeDay(input);
		}
	};

	/**
	 * Exact complement of the whole-day predicate for non-null badges; null badges match neither.
	 */
	private static final Predicate<EntityBadge> TIMED_ENTITIES_PREDICATE = new Predicate<EntityBadge>() {
		@Override
		public boolean apply(@Nullable EntityBadge input) {
			return null != input && !isWholeDay(input);
		}
	};

	/**
	 * Sorts by start ascending, then by end descending, so two appointments both starting at 9:00
	 * and ending at 10:00 and 11:00 come out with the 11:00 one first.
	 */
	private static final Ordering<EntityBadge> SORT_BY_START_AND_END_DATE =
			Ordering.natural().onResultOf(EntityBadge.GET_START_AT).compound(Ordering.natural()
					.onResultOf(EntityBadge.GET_END_AT).reverse());

	protected int _viewWidth;

	protected int _viewHeight;

	protected AbsolutePanel _absoluteContentPanel;

	protected final boolean _mayCreate;

	protected final EntityType _entityType;

	/**
	 * The panel is sized once here in pixels; width and height are kept for the Calendar header
	 * and for subclasses.
	 */
	public CalendarView(final int viewWidht, final int viewHeight, final boolean mayCreate, EntityType type) {
		super();
		_viewHeight = viewHeight;
		_viewWidth = viewWidht;
		_absoluteContentPanel = new AbsolutePanel();
		_absoluteContentPanel.setWidth(_viewWidth + "px");
		_absoluteContentPanel.setHeight(_viewHeight + "px");
		initWidget(_absoluteContentPanel);
		_entityType = type;
		_mayCreate = mayCreate;
	}

	protected void clear() {
		_absoluteContentPanel.clear();
	}

	protected void addToContent(final Widget w, final int left, final int top) {
		_absoluteContentPanel.add(w, left, top);
	}

	public int getViewHeight() {
		return _viewHeight;
	}

	public int getViewWidth() {
		return _viewWidth;
	}

	/**
	 * start and end are captured as finals, so the callback groups the result against the range it
	 * actually requested.
	 */
	public void updateView(final Calendar calendar) {
		initView(calendar);
		calendar.setDataLoadingInProgress(true);
		final Date start = getCurrentStartDate(calendar);
		final Date end = getCurrentEndDate(calendar);
		calendar.getDataProvider().getAppointments(start, end,
				new ErrorHandlingAsyncCallback<Iterable<? extends EntityBadge>>() {
					@Override
					public void handleSuccess(final Iterable<? extends EntityBadge> result) {
						// The spinner is cleared on both paths before any rendering, so a failure
						// does not leave it running.
						calendar.setDataLoadingInProgress(false);
						handleAfterRetrieveAppointments(start, result, calendar);
					}

					@Override
					public void handleFailure(final Throwable cause) {
						calendar.setDataLoadingInProgress(false);
						super.handleFailure(cause);
					}
				});
	}

	private static boolean isWholeDay(EntityBadge input) {
		final DateWithoutTimezone start = input.getStartAt();
		final DateWithoutTimezone end = input.getEndAt();
		// appointments spanning several days count as whole-day appointments too
		return Dates.isWholeDay(start, end) || !Dates.areOnTheSameDay(start, end);
	}

	private void handleAfterRetrieveAppointments(final Date startDate, final Iterable<? extends EntityBadge> result,
			Calendar calendar) {
		// Both passes below walk the same grouped entries, so every whole-day group is drawn
		// before any timed group.
		final Set<Map.Entry<String, Collection<EntityBadge>>> appointments =
				convertAppointmentToMap(startDate, result).asMap().entrySet();
		for (final Map.Entry<String, Collection<EntityBadge>> apps : appointments) {
			final ImmutableList<EntityBadge> entityBadges = SORT_BY_START_AND_END_DATE.immutableSortedCopy(Iterables
					.filter(apps.getValue(), WHOLE_DAY_ENTITIES_PREDICATE));
			if (!entityBadges.isEmpty()) {
				addWholeDaysAppointmentsToView(DATE_KEY_FORMATTER.parse(apps.getKey()), entityBadges, calendar);
			}
		}
		for (final Map.Entry<String, Collection<EntityBadge>> apps : appointments) {
			final ImmutableList<EntityBadge> entityBadges = SORT_BY_START_AND_END_DATE.immutableSortedCopy(Iterables
					.filter(apps.getValue(), TIMED_ENTITIES_PREDICATE));
			if (!entityBadges.isEmpty()) {
				addTimedAppointmentsToView(DATE_KEY_FORMATTER.parse(apps.getKey()), entityBadges, calendar);
			}
		}
		afterAddAppointments();
	}

	@SuppressWarnings("checkstyle:wrappingindentationdepth")
	private static void addAppointment(final ImmutableListMultimap.Builder<String, EntityBadge> appointments,
			final EntityBadge appointment, final Date startDate) {
		// Badges missing a start or end are dropped silently.
		if (appointment == null || appointment.getStartAt() == null || appointment.getEndAt() == null) {
			return;
		}
		Date startAt = appointment.getStartAt();
		final Date endAt = appointment.getEndAt();
		// An appointment that started before the range counts only if it ends after the range
		// start; it is then moved to begin at the range start. For example, one running from three
		// days before the range start to two days after it is filed under the range's first day,
		// while one that ended before that day is skipped.
		if (startAt.before(startDate)) {
			if (endAt == null || !endAt.after(startDate)) {
				return;
			} else {
				startAt = (Date) startDate.clone();
			}
		}
		final int differenceInDays = Dates.differenceInDays(endAt, startAt);
		Date date = startAt;
		// After clamping, startAt is never before startDate, so whenever the loop runs its first
		// pass already files the appointment under the day of its (clamped) start and returns;
		// each appointment gets at most one key.
		for (int i = 0; i <= differenceInDays; i++) {
			if (!date.before(startDate)) {
				final String strKey = DATE_KEY_FORMATTER.format(date);
				appointments.put(strKey, appointment);
				return;
			}
			date = Dates.getNextDay(date);
		}
	}

	private static ImmutableListMultimap<String, EntityBadge> convertAppointmentToMap(final Date startDate,
			final Iterable<? extends EntityBadge> appointments) {
		// A list multimap keeps every appointment per day key, in input order; a null result
		// produces an empty map.
		final ImmutableListMultimap.Builder<String, EntityBadge> result = ImmutableListMultimap.builder();
		if (appointments != null) {
			for (final EntityBadge app : appointments) {
				addAppointment(result, app, startDate);
			}
		}
		return result.build();
	}

	protected abstract Date getCurrentStartDate(Calendar calendar);

	protected abstract Date getCurrentEndDate(Calendar calendar);

	protected abstract void initView(Calendar calendar);

	protected abstract void addWholeDaysAppointmentsToView(Date startDate,
			@Nonnull Iterable<? extends EntityBadge> appointments, Calendar calendar);

	protected abstract void addTimedAppointmentsToView(Date startDate,
			@Nonnull Iterable<? extends EntityBadge> appointments, Calendar calendar);

	protected abstract String getViewTitle(Calendar calendar);

	/**
	 * Runs once after both passes have drawn their groups; by default it does nothing.
	 */
	protected void afterAddAppointments() {
		// hook for subclasses
	}

	protected boolean isMayCreateAppointment() {
		return _mayCreate;
	}
}
