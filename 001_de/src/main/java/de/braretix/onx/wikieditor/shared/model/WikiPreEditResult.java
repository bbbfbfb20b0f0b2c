package de.braretix.onx.wikieditor.shared.model;

import java.io.Serializable;

/**
 * The answer to "may I start editing": whether another person keeps a draft of the editor, and
 * the newer current version if the editing person's one is out of date.
 */
public class WikiPreEditResult implements Serializable {

	private static final long serialVersionUID = 1L;

	private boolean _locked;
	private WikiVersion _updatedVersion;

	/** For GWT serialization only. */
	protected WikiPreEditResult() {
	}

	/**
	 * The two results are independent: the editor can be locked and out of date at the same time.
	 */
	public WikiPreEditResult(final boolean locked, final WikiVersion updatedVersion) {
		_locked = locked;
		_updatedVersion = updatedVersion;
	}

	/** Whether another person is editing (keeps a draft of) the editor. */
	public boolean isLocked() {
		return _locked;
	}

	/** The current version if it is newer than the one the person has, else null. */
	public WikiVersion getUpdatedVersion() {
		return _updatedVersion;
	}
}
