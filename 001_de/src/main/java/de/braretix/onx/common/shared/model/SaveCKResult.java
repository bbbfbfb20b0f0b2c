package de.braretix.onx.common.shared.model;

import java.io.Serializable;

/**
 * The outcome of saving editor content: whether the HTML sanitizer had to remove something, which
 * the client then tells the user.
 */
public class SaveCKResult implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * This is also false after the no-argument constructor, so only an explicit true makes the
	 * client tell the user.
	 */
	private boolean _cleanedByAntisamy;

	/** For GWT serialization only. */
	protected SaveCKResult() {
	}

	/**
	 * @param cleanedByAntisamy whether the sanitizer removed content
	 */
	public SaveCKResult(final boolean cleanedByAntisamy) {
		_cleanedByAntisamy = cleanedByAntisamy;
	}

	public boolean isCleanedByAntisamy() {
		return _cleanedByAntisamy;
	}
}
