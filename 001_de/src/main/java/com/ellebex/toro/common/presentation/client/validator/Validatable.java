package com.ellebex.toro.common.presentation.client.validator;

import com.ellebex.toro.common.shared.model.ValidationException;

/**
 * Validatable, with the methods its implementations and callers use.
 */
public interface Validatable {

	/**
	 * Returns normally when valid; otherwise throws ValidationException for the caller to show.
	 */
	void validate() throws ValidationException;
}
