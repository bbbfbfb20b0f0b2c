package de.braretix.onx.container.shared.model;

import de.braretix.onx.common.shared.model.SaveCKResult;

import java.io.Serializable;

import javax.annotation.Nonnull;

/**
 * The answer to a change of an entity's base data or description: whether the text had to be
 * cleaned before it was saved.
 */
public class UpdateEntityResponse implements Serializable {

	private static final long serialVersionUID = 1L;

	private SaveCKResult _saveFCKResult;

	/** For GWT serialization only. */
	protected UpdateEntityResponse() {
	}

	public UpdateEntityResponse(@Nonnull final SaveCKResult saveFCKResult) {
		// The result is kept as given without a null check. The caller must pass one, because the
		// getter returns it unchecked.
		_saveFCKResult = saveFCKResult;
	}

	@Nonnull
	public SaveCKResult getSaveFCKResult() {
		return _saveFCKResult;
	}
}
