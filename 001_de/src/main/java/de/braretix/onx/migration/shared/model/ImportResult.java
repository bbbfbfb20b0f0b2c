/*
 * Counts and times sent from the server to the GWT client. The full constructor sets them once,
 * and afterwards they are only read. Fields are not final because GWT serialization fills them
 * through the no-argument constructor.
 */
package de.braretix.onx.migration.shared.model;

import javax.annotation.CheckForNull;

import com.ellebex.toro.common.shared.model.DateWithoutTimezone;
import com.google.gwt.user.client.rpc.IsSerializable;

/**
 * The outcome of an import for the administrator: the counts of processed, inserted, updated,
 * failed and skipped rows, the successful and failed imports, and when it ran.
 */
public class ImportResult implements IsSerializable {

	private int _processedCount;

	private int _insertedCount;

	private int _updatedCount;

	private int _failedCount;

	private int _skippedCount;

	private DateWithoutTimezone _startDate;

	/**
	 * Null when the run had no recorded end.
	 */
	private DateWithoutTimezone _endDate;

	/**
	 * ImportStatistics.toImportResult passes inserted plus updated here; e.g. 4 inserted and 2
	 * updated give 6.
	 */
	private int _successfulImports;

	/**
	 * toImportResult passes the same value as the failed count.
	 */
	private int _failedImports;

	/** For GWT serialization. */
	@Deprecated
	public ImportResult() {
	}

	/**
	 * The first five parameters are all int, so arguments in the wrong order still compile; keep
	 * the order of the call in toImportResult.
	 */
	public ImportResult(final int processedCount, final int insertedCount, final int updatedCount, final int failedCount,
			final int skippedCount, final DateWithoutTimezone startDate, @CheckForNull final DateWithoutTimezone endDate,
			final int successfulImports, final int failedImports) {
		_processedCount = processedCount;
		_insertedCount = insertedCount;
		_updatedCount = updatedCount;
		_failedCount = failedCount;
		_skippedCount = skippedCount;
		_startDate = startDate;
		_endDate = endDate;
		_successfulImports = successfulImports;
		_failedImports = failedImports;
	}

	public int getProcessedCount() {
		return _processedCount;
	}

	public int getInsertedCount() {
		return _insertedCount;
	}

	public int getUpdatedCount() {
		return _updatedCount;
	}

	public int getFailedCount() {
		return _failedCount;
	}

	public int getSkippedCount() {
		return _skippedCount;
	}

	public DateWithoutTimezone getStartDate() {
		return _startDate;
	}

	@CheckForNull
	public DateWithoutTimezone getEndDate() {
		return _endDate;
	}

	public int getSuccessfulImports() {
		return _successfulImports;
	}

	public int getFailedImports() {
		return _failedImports;
	}
}
