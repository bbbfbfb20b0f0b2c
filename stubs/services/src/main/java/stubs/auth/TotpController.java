/*
 * STAND-IN: not part of the product. Replaces the internal login-code (TOTP) service behind just.auth.internal.url
 * (prefix /auth): lists a profile's TOTP devices, hands out a new secret to set up, and accepts the setup when a
 * code computed from that secret by RFC 6238 (HMAC-SHA1, 30 s steps, 6 digits, one step of drift) matches.
 */
package stubs.auth;

import java.nio.ByteBuffer;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.time.Instant;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

import stubs.common.Users;

@RestController
@RequestMapping("/auth/totp")
public class TotpController {

	private static final String BASE32 = "ABCDEFGHIJKLMNOPQRSTUVWXYZ234567";

	/** One set-up device of a profile. */
	public record Device(UUID id, Instant createdAt, String secret) {
	}

	private final Users _users;
	private final SecureRandom _random = new SecureRandom();
	private final Map<String, List<Device>> _devices = new ConcurrentHashMap<>();
	private final Map<String, String> _pendingSecrets = new ConcurrentHashMap<>();

	public TotpController(final Users users) {
		_users = users;
	}

	@GetMapping("/{profileId}")
	public List<Map<String, Object>> devices(@PathVariable final String profileId) {
		return _devices.getOrDefault(profileId, List.of()).stream()
			.map(d -> Map.<String, Object>of("id", d.id(), "createdAt", d.createdAt().toString()))
			.toList();
	}

	@GetMapping("/setup")
	public Map<String, String> setup() {
		final byte[] raw = new byte[20];
		_random.nextBytes(raw);
		final String secret = base32(raw);
		_pendingSecrets.put(_users.current().profileId(), secret);
		return Map.of("decryptedSecret", secret);
	}

	@PutMapping("/setup/{code}")
	public boolean verify(@PathVariable final String code) throws GeneralSecurityException {
		final String profileId = _users.current().profileId();
		final String secret = _pendingSecrets.get(profileId);
		if (secret == null || !code.matches("\\d{6}")) {
			return false;
		}
		final long step = Instant.now().getEpochSecond() / 30;
		for (long s = step - 1; s <= step + 1; s++) {
			if (code(secret, s).equals(code)) {
				_pendingSecrets.remove(profileId);
				_devices.computeIfAbsent(profileId, k -> new ArrayList<>())
					.add(new Device(UUID.randomUUID(), Instant.now(), secret));
				return true;
			}
		}
		return false;
	}

	/** The RFC 6238 code of a base32 secret at a time step. */
	static String code(final String secret, final long step) throws GeneralSecurityException {
		final Mac mac = Mac.getInstance("HmacSHA1");
		mac.init(new SecretKeySpec(unbase32(secret), "HmacSHA1"));
		final byte[] hash = mac.doFinal(ByteBuffer.allocate(8).putLong(step).array());
		final int offset = hash[hash.length - 1] & 0xf;
		final int binary = ((hash[offset] & 0x7f) << 24) | ((hash[offset + 1] & 0xff) << 16)
			| ((hash[offset + 2] & 0xff) << 8) | (hash[offset + 3] & 0xff);
		return String.format("%06d", binary % 1_000_000);
	}

	private static String base32(final byte[] data) {
		final StringBuilder out = new StringBuilder();
		int buffer = 0;
		int bits = 0;
		for (final byte b : data) {
			buffer = (buffer << 8) | (b & 0xff);
			bits += 8;
			while (bits >= 5) {
				out.append(BASE32.charAt((buffer >> (bits - 5)) & 31));
				bits -= 5;
			}
		}
		if (bits > 0) {
			out.append(BASE32.charAt((buffer << (5 - bits)) & 31));
		}
		return out.toString();
	}

	private static byte[] unbase32(final String text) {
		final ByteBuffer out = ByteBuffer.allocate(text.length() * 5 / 8);
		int buffer = 0;
		int bits = 0;
		for (final char c : text.toUpperCase().toCharArray()) {
			final int value = BASE32.indexOf(c);
			if (value < 0) {
				continue;
			}
			buffer = (buffer << 5) | value;
			bits += 5;
			if (bits >= 8) {
				out.put((byte) (buffer >> (bits - 8)));
				bits -= 8;
			}
		}
		return java.util.Arrays.copyOf(out.array(), out.position());
	}
}
