package com.ellebex.toro.account.shared.model;

import com.ellebex.toro.common.shared.model.ServiceException;

/**
 * The password given to confirm a change of the own account does not match.
 */
public class WrongPasswordException extends ServiceException {

	private static final long serialVersionUID = 1L;

	/**
	 * There are no fields: the message is fixed and carries no detail.
	 */
	public WrongPasswordException() {
		super("wrong password");
	}
}
