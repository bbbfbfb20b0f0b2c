package de.braretix.onx.license.shared.model;

import java.io.Serializable;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * What the client learns of the licence: the problems the server found and the domains the licence
 * names (a comma separated list with {@code *} wildcards; {@code null} when no licence is loaded).
 */
public class LicenseClientModel implements Serializable {

	private static final long serialVersionUID = 1L;

	private HashSet<LicenseProblem> _problems;
	private String _domains;

	/** for GWT serialisation only */
	@Deprecated
	LicenseClientModel() {
	}

	/**
	 * @param problems the problems found
	 * @param domains the domains of the licence, {@code null} for none
	 */
	public LicenseClientModel(@Nonnull final Set<LicenseProblem> problems, @Nullable final String domains) {
		// Copied into a HashSet, a concrete type GWT can serialise, so later changes to the
		// caller's set do not show here.
		_problems = new HashSet<LicenseProblem>(problems);
		_domains = domains;
	}

	@Nonnull
	public Set<LicenseProblem> getProblems() {
		// A read-only view, so callers cannot change the problems.
		return Collections.unmodifiableSet(_problems);
	}

	@CheckForNull
	public String getDomains() {
		return _domains;
	}
}
