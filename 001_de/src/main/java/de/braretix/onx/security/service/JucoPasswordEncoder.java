package de.braretix.onx.security.service;

import javax.annotation.ParametersAreNonnullByDefault;

import org.springframework.security.crypto.bcrypt.BCryptPasswordEncoder;
import org.springframework.security.crypto.password.PasswordEncoder;
import org.springframework.stereotype.Service;

/**
 * Hashes and checks the passwords of the persons (BCrypt; the stored hashes start with
 * {@code $2a$}).
 */
@Service
@ParametersAreNonnullByDefault
public class JucoPasswordEncoder implements PasswordEncoder {

	private final BCryptPasswordEncoder _delegate = new BCryptPasswordEncoder();

	@Override
	public String encode(final CharSequence rawPassword) {
		// BCrypt salts each call anew, so the same password encodes to a different hash each time.
		// Compare with matches, never with equals.
		return _delegate.encode(rawPassword);
	}

	@Override
	public boolean matches(final CharSequence rawPassword, final String encodedPassword) {
		// A person without a password hash never matches; null never reaches BCrypt.
		return encodedPassword != null && _delegate.matches(rawPassword, encodedPassword);
	}
}
