package de.braretix.onx.person.shared.model.settings;

import com.google.common.collect.ImmutableSet;

import de.braretix.onx.common.shared.model.action.Action;

import java.io.Serializable;
import java.util.HashSet;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;

/**
 * What the account settings page of a profile shows: the actions the viewer may do on the account,
 * the e-mail address, whether the e-mail notification section is shown and how many mobile devices
 * are logged in.
 */
public class ProfileSettings implements Serializable {

	private static final long serialVersionUID = 1L;

	// JDK collections, which GWT-RPC serializes; the getters give immutable copies
	private HashSet<Action> _may;
	private String _email;
	private boolean _displayEmailNotificationSection;
	private int _mobileDevicesCount;

	/** For GWT serialization only. */
	protected ProfileSettings() {
	}

	/**
	 * Only the actions are set here. Email, notification section flag and device count start as
	 * null, false and 0 until their setters run.
	 */
	public ProfileSettings(@Nonnull final ImmutableSet<Action> may) {
		// Copies the set into a HashSet for GWT-RPC.
		_may = new HashSet<Action>(may);
	}

	@Nonnull
	public ImmutableSet<Action> getMay() {
		// Each call builds a new immutable copy, so callers cannot change the stored set.
		return ImmutableSet.copyOf(_may);
	}

	@CheckForNull
	public String getEmail() {
		return _email;
	}

	public void setEmail(final String email) {
		_email = email;
	}

	public boolean displayEmailNotificationSection() {
		return _displayEmailNotificationSection;
	}

	public void setDisplayEmailNotificationSection(final boolean display) {
		_displayEmailNotificationSection = display;
	}

	public int getMobileDevicesCount() {
		return _mobileDevicesCount;
	}

	public void setMobileDevicesCount(final int count) {
		_mobileDevicesCount = count;
	}
}
