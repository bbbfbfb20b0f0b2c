package com.ellebex.superoperty.uicomponent;

import javax.annotation.ParametersAreNonnullByDefault;

/**
 * Says what the user of a property editor may see and change: the base properties (the settings
 * of the platform) and the properties of single domains. This one allows nothing; subclasses
 * grant what they override.
 */
@ParametersAreNonnullByDefault
public class SimpleAuthorizationAdapter {

	/**
	 * Every method here returns false, so this adapter alone shows only the message in the pane. A
	 * subclass grants a right by overriding its method. The pane checks the group right and the
	 * single-setting right separately, so both must be granted.
	 */
	public boolean mayViewBaseProperties() {
		return false;
	}

	public boolean mayViewBaseProperty(final String path) {
		return false;
	}

	public boolean mayEditBaseProperties() {
		return false;
	}

	public boolean mayEditBaseProperty(final String path) {
		return false;
	}

	public boolean mayViewDomainProperties(final String domain) {
		return false;
	}

	public boolean mayViewDomainProperty(final String path, final String domain) {
		return false;
	}

	public boolean mayEditDomainProperties(final String domain) {
		return false;
	}

	public boolean mayEditDomainProperty(final String path, final String domain) {
		return false;
	}
}
