package de.braretix.onx.security.trusteddevice.business;

import com.google.common.base.Splitter;
import com.google.common.io.BaseEncoding;

import de.braretix.onx.common.shared.model.PersonId;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.annotation.ParametersAreNonnullByDefault;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;
import org.springframework.web.util.WebUtils;

/**
 * Marks a browser as a trusted device of a person: a cookie ({@code just-trusted-device}, 90 days)
 * holding the person id signed with HMAC-SHA256 under the key of the setting {@code just.jwt.secret}.
 */
@Service
@ParametersAreNonnullByDefault
public class TrustedDeviceCookieService {

	/** The name of the cookie. */
	public static final String COOKIE_NAME = "just-trusted-device";

	/**
	 * 90 days are 7,776,000 seconds, which fits an int as Cookie.setMaxAge needs.
	 */
	private static final int LIFETIME_SECONDS = (int) TimeUnit.DAYS.toSeconds(90);
	private static final String ALGORITHM = "HmacSHA256";

	private final SecretKeySpec _key;

	@Autowired
	public TrustedDeviceCookieService(@Value("${just.jwt.secret}") final String secret) {
		_key = new SecretKeySpec(secret.getBytes(StandardCharsets.UTF_8), ALGORITHM);
	}

	/**
	 * Sets the cookie that marks this browser as a trusted device of the person.
	 */
	public void addTrustedDeviceCookieForPerson(final HttpServletRequest request, final HttpServletResponse response,
			final PersonId personId) {
		// The value is "<id>.<signature>", e.g. "42.<43 base64url chars>". Unpadded base64url
		// never contains '.', so isTrustedDevice always splits it into exactly two parts.
		final String value = personId.getId() + "." + sign(Long.toString(personId.getId()));
		final Cookie cookie = new Cookie(COOKIE_NAME, value);
		// An application at the root has an empty context path, which is not a usable cookie path,
		// so "/" is used then.
		cookie.setPath(request.getContextPath().isEmpty() ? "/" : request.getContextPath());
		cookie.setMaxAge(LIFETIME_SECONDS);
		cookie.setHttpOnly(true);
		// The cookie is marked Secure only when the request itself came over HTTPS.
		cookie.setSecure(request.isSecure());
		response.addCookie(cookie);
	}

	/**
	 * @return whether the request comes from a trusted device of the person
	 */
	public boolean isTrustedDevice(final HttpServletRequest request, final PersonId personId) {
		final Cookie cookie = WebUtils.getCookie(request, COOKIE_NAME);
		if (cookie == null) {
			return false;
		}
		final List<String> parts = Splitter.on('.').splitToList(cookie.getValue());
		// The id must be the person's own before the signature counts. MessageDigest.isEqual takes
		// the same time wherever the bytes differ.
		return parts.size() == 2 && parts.get(0).equals(Long.toString(personId.getId()))
				&& MessageDigest.isEqual(sign(parts.get(0)).getBytes(StandardCharsets.US_ASCII),
						parts.get(1).getBytes(StandardCharsets.US_ASCII));
	}

	private String sign(final String text) {
		try {
			// A Mac holds state and this service is shared, so each call gets its own instance.
			final Mac mac = Mac.getInstance(ALGORITHM);
			mac.init(_key);
			return BaseEncoding.base64Url().omitPadding().encode(mac.doFinal(text.getBytes(StandardCharsets.UTF_8)));
		} catch (final GeneralSecurityException e) {
			throw new IllegalStateException(e);
		}
	}
}
