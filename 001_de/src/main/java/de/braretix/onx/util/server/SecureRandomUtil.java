package de.braretix.onx.util.server;

import java.security.SecureRandom;

import javax.annotation.Nonnull;

/**
 * Random values that cannot be guessed, e.g. for the names of uploaded files.
 */
public final class SecureRandomUtil {

	/** The number of random bytes of {@link #randomHex()}. */
	public static final int RANDOM_BYTES = 16;

	private static final SecureRandom RANDOM = new SecureRandom();

	private SecureRandomUtil() {
	}

	/**
	 * {@value #RANDOM_BYTES} random bytes as lower case hex digits.
	 */
	@Nonnull
	public static String randomHex() {
		final byte[] bytes = new byte[RANDOM_BYTES];
		RANDOM.nextBytes(bytes);
		final StringBuilder hex = new StringBuilder(2 * bytes.length);
		for (final byte b : bytes) {
			// The mask keeps one digit per nibble, whatever the sign: byte -1 gives 15 and 15, so
			// "ff"; 16 bytes always give 32 characters.
			hex.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
		}
		return hex.toString();
	}
}
