/*
 * Pins three text rules through their static helpers and needs no server state. A comma-separated
 * wildcard host list becomes a regular expression that must match whole host names. Plain
 * addresses in user text become anchors while the rest is HTML-escaped. Passwords need a minimum
 * length, a letter and a digit.
 */
package de.braretix.onx.common.shared.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;

/**
 * Rules of the shared text helpers: licence domain patterns, links made from user text, password
 * rules.
 */
class SharedTextRulesTest {

	@Test
	void licenceDomainListMatchesOnlyTheListedHosts() {
		// CASE_INSENSITIVE lets the mixed-case host match. Because matches() demands the whole
		// input, the asserts expect the host with an extra suffix and the name with an extra
		// letter to fail.
		final Pattern domains = Pattern.compile(RegExUtil.wildcardsListToRegExString("*.example.com, localhost"),
				Pattern.CASE_INSENSITIVE);
		assertTrue(domains.matcher("intranet.Example.com").matches());
		assertTrue(domains.matcher("localhost").matches());
		assertFalse(domains.matcher("example.com.evil.org").matches());
		assertFalse(domains.matcher("localhostx").matches());
		// An empty list must give an expression that matches no host, not one that matches
		// everything.
		assertFalse(Pattern.compile(RegExUtil.wildcardsListToRegExString("")).matcher("localhost").matches());
	}

	@Test
	void addressesBecomeLinksAndTheRestIsEscaped() {
		// The bare www address gets an http scheme in href and opens in a new window with
		// noopener, since its host differs from the own domain passed in. The trailing dot stays
		// outside the link and the angle brackets are escaped.
		assertEquals("see <a href=\"http://www.example.com/a\" target=\"_blank\" rel=\"noopener noreferrer\">"
				+ "www.example.com/a</a>. &lt;b&gt;",
				UrlDetector.addAnchorTags("see www.example.com/a. <b>", null, UrlDetector.LinkToNewWindow.ONLY_ON_FOREIGN_DOMAIN,
						"intranet.local", null, false));
		// Here the link's domain equals the own domain passed in, so under ONLY_ON_FOREIGN_DOMAIN
		// no target or rel attributes are added.
		assertEquals("<a href=\"https://intranet.local/x\">https://intranet.local/x</a>",
				UrlDetector.addAnchorTags("https://intranet.local/x", null, UrlDetector.LinkToNewWindow.ONLY_ON_FOREIGN_DOMAIN,
						"https://intranet.local", null, false));
		// With the flag set, scheme, host and port are kept and lower-cased, while path and query
		// are dropped.
		assertEquals("https://intranet.local:8080", UrlDetector.getDomain("HTTPS://Intranet.local:8080/a?b", true));
	}

	@Test
	void passwordNeedsLengthLetterAndDigit() {
		// Eight characters with a letter and a digit pass. Each case below lacks one thing: a
		// digit, a letter, the length (four characters) or a value at all.
		assertTrue(PasswordCheck.isSecure("abcdefg1"));
		assertFalse(PasswordCheck.isSecure("abcdefgh"));
		assertFalse(PasswordCheck.isSecure("12345678"));
		assertFalse(PasswordCheck.isSecure("abc1"));
		assertFalse(PasswordCheck.isSecure(null));
	}
}
