package de.braretix.onx.container.presentation.client;

/**
 * Hands out the client side of the entity membership functions.
 */
public interface EntityMemberClientFactory {

	/**
	 * May return the same instance on every call.
	 */
	EntityMemberClientService clientService();
}
