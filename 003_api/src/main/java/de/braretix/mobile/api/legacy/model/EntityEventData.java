/*
 * Holds the event details that Entity exposes through getEventData. Every field is final and set
 * by the constructor. Start, end and attendance status are expected non-null, while the location
 * may be null. The constructor does not compare startAt with endAt, so the order of the two is up
 * to the caller.
 */
package de.braretix.mobile.api.legacy.model;

import java.util.Date;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;

/**
 * The event part of an entity with a duration: start, end, place and the current user's answer.
 */
@ParametersAreNonnullByDefault
public class EntityEventData {
    private final Date _startAt;
    private final Date _endAt;
    private final String _location;
    /**
     * Tells clients whether the user may change attendanceStatus; the status itself is reported in
     * either case.
     */
    private final boolean _mayChangeAttendance;
    private final EventAttendanceStatus _attendanceStatus;

    public EntityEventData(Date startAt, Date endAt, @Nullable String location, boolean mayChangeAttendance,
                           EventAttendanceStatus attendanceStatus) {
        _startAt = startAt;
        _endAt = endAt;
        _location = location;
        _mayChangeAttendance = mayChangeAttendance;
        _attendanceStatus = attendanceStatus;
    }

    @Nonnull
    public Date getStartAt() {
        return _startAt;
    }

    @Nonnull
    public Date getEndAt() {
        return _endAt;
    }

    @CheckForNull
    public String getLocation() {
        return _location;
    }

    public boolean isMayChangeAttendance() {
        return _mayChangeAttendance;
    }

    @Nonnull
    public EventAttendanceStatus getAttendanceStatus() {
        return _attendanceStatus;
    }
}
