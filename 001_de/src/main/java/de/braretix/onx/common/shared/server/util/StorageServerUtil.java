package de.braretix.onx.common.shared.server.util;

import de.braretix.onx.common.shared.model.PersonId;

import java.security.SecureRandom;

import javax.annotation.Nonnull;
import javax.annotation.ParametersAreNonnullByDefault;

/**
 * File names of the images kept by the storage server.
 */
@ParametersAreNonnullByDefault
public final class StorageServerUtil {

	private static final SecureRandom RANDOM = new SecureRandom();

	private StorageServerUtil() {
	}

	/**
	 * A new random name for a profile image of the person: {@code p<id>-<random hex><extension>}.
	 *
	 * @param extension the extension with its dot, e.g. ".png"
	 */
	@Nonnull
	public static String createRandomFilenameOfProfileImage(final PersonId personId, final String extension) {
		// The 12 random bytes become 24 hex digits, e.g. p42-0a1b...ff.png, so the names of one
		// person's images differ.
		final byte[] bytes = new byte[12];
		RANDOM.nextBytes(bytes);
		final StringBuilder name = new StringBuilder("p").append(personId.getId()).append('-');
		for (final byte b : bytes) {
			// %02x pads each byte to two digits, and a negative byte prints through its unsigned
			// value, e.g. -1 as ff.
			name.append(String.format("%02x", b));
		}
		return name.append(extension).toString();
	}
}
