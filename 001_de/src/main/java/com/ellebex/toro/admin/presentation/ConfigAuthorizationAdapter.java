/*
 * An authorization adapter that answers every view and edit check for base and domain properties
 * with one flag fixed at construction. With true, all eight checks pass for any path or domain.
 * With false, all of them fail, so even viewing is denied.
 */
package com.ellebex.toro.admin.presentation;

import com.ellebex.superoperty.uicomponent.SimpleAuthorizationAdapter;

public class ConfigAuthorizationAdapter extends SimpleAuthorizationAdapter {

	private final boolean _isAdmin;

	public ConfigAuthorizationAdapter(final boolean isAdmin) {
		_isAdmin = isAdmin;
	}

	@Override
	public boolean mayEditBaseProperties() {
		return _isAdmin;
	}

	@Override
	public boolean mayEditBaseProperty(final String path) {
		return _isAdmin;
	}

	@Override
	public boolean mayEditDomainProperties(final String domain) {
		return _isAdmin;
	}

	@Override
	public boolean mayEditDomainProperty(final String path, final String domain) {
		return _isAdmin;
	}

	@Override
	public boolean mayViewBaseProperties() {
		return _isAdmin;
	}

	@Override
	public boolean mayViewBaseProperty(final String path) {
		return _isAdmin;
	}

	@Override
	public boolean mayViewDomainProperties(final String domain) {
		return _isAdmin;
	}

	@Override
	public boolean mayViewDomainProperty(final String path, final String domain) {
		return _isAdmin;
	}

}
