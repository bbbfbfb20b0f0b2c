package de.braretix.onx.searchnew.shared.model;

import javax.annotation.CheckForNull;
import javax.annotation.Nullable;

import com.google.gwt.user.client.rpc.IsSerializable;

/**
 * The outcome of a learn-to-rank job of the search: whether it ran, and what it says about the run.
 */
public class LearnToRankTriggerResult implements IsSerializable {

	private boolean _successful;

	private String _message;

	/** For GWT serialization. */
	protected LearnToRankTriggerResult() {
	}

	public LearnToRankTriggerResult(final boolean successful, @Nullable final String message) {
		_successful = successful;
		// The message may be null even for a failed run. Read the outcome from isSuccessful, not
		// from the message.
		_message = message;
	}

	public boolean isSuccessful() {
		return _successful;
	}

	@CheckForNull
	public String getMessage() {
		return _message;
	}
}
