package de.braretix.onx.common.shared.model.action;

import java.io.Serializable;

import javax.annotation.Nonnull;

/**
 * Something a user may or may not do, checked by the server's authorization context and sent to
 * the client as the set of allowed actions. Two actions are the same action when they are equal.
 */
public interface Action extends Serializable {

	/**
	 * The stable name of the action.
	 */
	@Nonnull
	String getName();
}
