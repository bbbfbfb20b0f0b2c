/*
 * Keeps a UUID as its two 64-bit halves and converts between them and the dashed hexadecimal text
 * form. randomUUID fills both halves from Math.random and then forces the version and variant
 * bits. fromString splits the text on dashes and shifts each group into place, and toString pads
 * each group back to a fixed width. Equality, hashing and ordering look only at the two longs.
 */
package java.util;

import java.io.Serializable;

/**
 * GWT emulation of {@code java.util.UUID} (super-source of de.braretix.gwt.emul.Emul): the value, its text form
 * and random (version 4) ids. GWT-RPC sends it through {@code UUID_CustomFieldSerializer} as its two longs.
 */
public final class UUID implements Serializable, Comparable<UUID> {

	private static final long serialVersionUID = -4856846361193249489L;

	private final long mostSigBits;

	private final long leastSigBits;

	public UUID(final long mostSigBits, final long leastSigBits) {
		this.mostSigBits = mostSigBits;
		this.leastSigBits = leastSigBits;
	}

	public static UUID randomUUID() {
		// Clearing bits 12 to 15 and setting them to 4 makes version() return 4 for every id made
		// here.
		final long most = (randomBits() & 0xffffffffffff0fffL) | 0x0000000000004000L;
		// The top two bits of the low half become binary 10, the variant bits of RFC 4122 ids.
		final long least = (randomBits() & 0x3fffffffffffffffL) | 0x8000000000000000L;
		return new UUID(most, least);
	}

	private static long randomBits() {
		// Math.random is below 1, so each product floors to a value from 0 to 2^32 - 1, exactly 32
		// bits; the two halves together fill all 64 bits.
		final long high = (long) (Math.random() * 4294967296.0);
		final long low = (long) (Math.random() * 4294967296.0);
		return (high << 32) | low;
	}

	public static UUID fromString(final String name) {
		// split drops trailing empty strings, so text like "a-b-c-d-" gives four parts and is
		// rejected.
		final String[] parts = name.split("-");
		if (parts.length != 5) {
			throw new IllegalArgumentException("Invalid UUID string: " + name);
		}
		// Each group is shifted in from the left: "1-2-3-4-5" gives most 0x0000000100020003 and
		// least 0x0004000000000005.
		long most = parseHex(parts[0], name);
		most <<= 16;
		most |= parseHex(parts[1], name);
		most <<= 16;
		most |= parseHex(parts[2], name);
		long least = parseHex(parts[3], name);
		least <<= 48;
		least |= parseHex(parts[4], name);
		return new UUID(most, least);
	}

	private static long parseHex(final String part, final String name) {
		// At most 12 hex digits, that is 48 bits, so a single group can never overflow the long.
		if (part.isEmpty() || part.length() > 12) {
			throw new IllegalArgumentException("Invalid UUID string: " + name);
		}
		long value = 0;
		for (int i = 0; i < part.length(); i++) {
			final int digit = Character.digit(part.charAt(i), 16);
			if (digit < 0) {
				throw new IllegalArgumentException("Invalid UUID string: " + name);
			}
			value = (value << 4) | digit;
		}
		return value;
	}

	public long getMostSignificantBits() {
		return mostSigBits;
	}

	public long getLeastSignificantBits() {
		return leastSigBits;
	}

	public int version() {
		// Bits 12 to 15 of the high half, which randomUUID sets to 4.
		return (int) ((mostSigBits >> 12) & 0x0f);
	}

	@Override
	public String toString() {
		return digits(mostSigBits >> 32, 8) + "-" + digits(mostSigBits >> 16, 4) + "-" + digits(mostSigBits, 4) + "-"
				+ digits(leastSigBits >> 48, 4) + "-" + digits(leastSigBits, 12);
	}

	private static String digits(final long value, final int digits) {
		final long hi = 1L << (digits * 4);
		// Setting the bit just above the wanted digits keeps leading zeros: digits(0xA, 4) builds
		// 0x1000a, prints "1000a" and drops the 1 to give "000a". The mask also strips the sign
		// bits that >> shifts in.
		return Long.toHexString(hi | (value & (hi - 1))).substring(1);
	}

	@Override
	public int hashCode() {
		// XOR folds the 128 bits into 64, and the second XOR folds those into 32.
		final long hilo = mostSigBits ^ leastSigBits;
		return ((int) (hilo >> 32)) ^ (int) hilo;
	}

	@Override
	public boolean equals(final Object obj) {
		if (!(obj instanceof UUID)) {
			return false;
		}
		final UUID other = (UUID) obj;
		return mostSigBits == other.mostSigBits && leastSigBits == other.leastSigBits;
	}

	@Override
	public int compareTo(final UUID other) {
		// The halves are compared as signed longs, so a half with its top bit set sorts before one
		// without.
		if (mostSigBits != other.mostSigBits) {
			return mostSigBits < other.mostSigBits ? -1 : 1;
		}
		if (leastSigBits != other.leastSigBits) {
			return leastSigBits < other.leastSigBits ? -1 : 1;
		}
		return 0;
	}
}
