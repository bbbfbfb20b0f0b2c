package de.braretix.onx.common.business;

import java.io.IOException;
import java.io.InputStream;

import javax.annotation.Nonnull;
import javax.annotation.ParametersAreNonnullByDefault;

import org.owasp.validator.html.AntiSamy;
import org.owasp.validator.html.CleanResults;
import org.owasp.validator.html.Policy;
import org.owasp.validator.html.PolicyException;
import org.owasp.validator.html.ScanException;
import org.springframework.stereotype.Service;

/**
 * Cleans the HTML that the editors (wiki, raw editor) send, by the AntiSamy policy shipped on the
 * class path ({@value #POLICY}): scripts, frames, event handlers and foreign markup are removed,
 * the formatting of the editor stays.
 */
@Service
@ParametersAreNonnullByDefault
public class AntiSamyService {

	/** Class path resource of the policy. */
	public static final String POLICY = "/antisamy-policy.xml";

	/**
	 * volatile, so a policy stored by one thread is seen whole by others; two first calls may each
	 * load it, and the last one stored stays.
	 */
	private volatile Policy _policy;

	/**
	 * Cleans the HTML by the policy.
	 *
	 * @throws ScanException if the text can not be read as HTML
	 * @throws PolicyException if the policy can not be loaded
	 */
	@Nonnull
	public CleanResults scan(final String text) throws ScanException, PolicyException {
		// A new scanner per call, sharing the loaded policy.
		return new AntiSamy(getPolicy()).scan(text);
	}

	@Nonnull
	private Policy getPolicy() throws PolicyException {
		// Read once, so the check and the return use the same value.
		Policy policy = _policy;
		if (policy == null) {
			// The leading slash makes the path start at the root of the class path, not at this
			// class's package.
			try (InputStream in = AntiSamyService.class.getResourceAsStream(POLICY)) {
				if (in == null) {
					throw new PolicyException("AntiSamy policy " + POLICY + " not found");
				}
				policy = Policy.getInstance(in);
			} catch (final IOException e) {
				// A failure to read or close the resource is reported as a policy error.
				throw new PolicyException(e);
			}
			_policy = policy;
		}
		return policy;
	}
}
