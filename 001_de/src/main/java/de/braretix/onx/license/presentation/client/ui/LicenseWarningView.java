package de.braretix.onx.license.presentation.client.ui;

import de.braretix.onx.license.shared.model.LicenseProblem;

import java.util.Set;

/**
 * LicenseWarningView, with the methods its implementations and callers use.
 */
public interface LicenseWarningView {

	/**
	 * Problems come as a set, so each one appears at most once.
	 */
	void show(Set<LicenseProblem> problems);
}
