package com.ellebex.toro.common.shared.model;

/**
 * The info pages linked in the footer of the login page.
 */
public enum LoginFooterPage {
	/**
	 * GWT RPC sends enum values by their ordinal, so client and server must share this order.
	 */
	TERMS,
	PRIVACY,
	IMPRINT,
	HELP,
	PRESS,
	ABOUT,
	ARTICLES_OF_ASSOCIATION
}
