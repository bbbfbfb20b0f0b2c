package de.braretix.onx.common.presentation.client;

import java.util.UUID;

import javax.annotation.Nonnull;

/**
 * Random ids made in the browser, e.g. to tell one search apart in the tracking.
 */
public final class ClientUUID {

	private ClientUUID() {
	}

	/**
	 * @return a new random (version 4) UUID in its text form
	 */
	@Nonnull
	public static String generate() {
		// The text form is 36 characters: hex groups of 8-4-4-4-12 joined by hyphens.
		return UUID.randomUUID().toString();
	}
}
