package de.braretix.onx.migration.business.model;

import java.time.Instant;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;

import com.ellebex.toro.common.shared.model.DateWithoutTimezone;

import de.braretix.onx.migration.shared.model.ImportResult;

/**
 * The counts of one import run (or of several merged): rows processed, persons inserted, updated,
 * failed and skipped, and when the run started and ended.
 */
@ParametersAreNonnullByDefault
public class ImportStatistics {

	/**
	 * Fixed at construction; the end stays null until finished is called.
	 */
	private final Instant _start;

	private Instant _end;

	private int _processed;

	private int _inserted;

	private int _updated;

	private int _failed;

	private int _skipped;

	/**
	 * @param start when the run started
	 */
	public ImportStatistics(final Instant start) {
		_start = start;
	}

	public void processed() {
		_processed++;
	}

	public void inserted() {
		_inserted++;
	}

	public void updated() {
		_updated++;
	}

	public void failed() {
		_failed++;
	}

	public void skipped() {
		_skipped++;
	}

	/** Records when the run ended. */
	public void finished(final Instant end) {
		_end = end;
	}

	@CheckForNull
	public Instant getEnd() {
		return _end;
	}

	/**
	 * These counts added to the other's, from the earlier start to the later end; the other may be
	 * null (a run that did not take place), which gives these counts.
	 */
	@Nonnull
	public ImportStatistics merge(@Nullable final ImportStatistics other) {
		// The earlier start wins; with a null other, this start is kept.
		final ImportStatistics result = new ImportStatistics(
				other == null || _start.isBefore(other._start) ? _start : other._start);
		// If one side has no end, the other side's end is used, so a merged result can have an end
		// while one part never finished.
		result._end = later(_end, other == null ? null : other._end);
		result._processed = _processed + (other == null ? 0 : other._processed);
		result._inserted = _inserted + (other == null ? 0 : other._inserted);
		result._updated = _updated + (other == null ? 0 : other._updated);
		result._failed = _failed + (other == null ? 0 : other._failed);
		result._skipped = _skipped + (other == null ? 0 : other._skipped);
		return result;
	}

	@CheckForNull
	private static Instant later(@Nullable final Instant a, @Nullable final Instant b) {
		if (a == null) {
			return b;
		}
		return b == null || a.isAfter(b) ? a : b;
	}

	/** The counts for the client: the successful imports are the inserted and updated persons. */
	@Nonnull
	public ImportResult toImportResult() {
		// The last two arguments are the successes (inserted + updated) and the failures; skipped
		// rows count as neither.
		return new ImportResult(_processed, _inserted, _updated, _failed, _skipped,
				new DateWithoutTimezone(_start.toEpochMilli()), _end == null ? null : new DateWithoutTimezone(_end.toEpochMilli()),
				_inserted + _updated, _failed);
	}

	@Override
	public String toString() {
		return "processed " + _processed + ", inserted " + _inserted + ", updated " + _updated + ", failed " + _failed
				+ ", skipped " + _skipped;
	}
}
