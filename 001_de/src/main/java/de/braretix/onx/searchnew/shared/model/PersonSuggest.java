/*
 * Suggests a person by name, email, image name, active and blocked flags and the profile fields to
 * show; every field starts null, false or empty and is filled through setters, and visit passes
 * the suggestion to the visitor's person method.
 */
package de.braretix.onx.searchnew.shared.model;

import java.util.ArrayList;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;

import com.google.common.collect.ImmutableList;

import de.braretix.onx.common.shared.model.BadgeField;

import de.braretix.onx.common.shared.model.PersonId;

/**
 * A person suggested by a search.
 */
public class PersonSuggest extends SuggestModel<PersonId, PersonSuggest> {

	private String _firstName;

	private String _lastName;

	private String _email;

	private String _logo;

	/**
	 * False until setActive is called, just as _blocked stays false until setBlocked.
	 */
	private boolean _active;

	private boolean _blocked;

	/** A JDK list, which GWT-RPC serializes. */
	private ArrayList<BadgeField> _visibleFields = new ArrayList<>();

	@Override
	public <R> R visit(final SearchSuggestModelVisitor<R> visitor) {
		return visitor.visitPerson(this);
	}

	/**
	 * @return the profile fields that the suggestion shows
	 */
	@Nonnull
	public ImmutableList<BadgeField> getVisibleFields() {
		// Returns a new immutable copy on each call, so changes made through the returned list
		// cannot reach the stored one; ImmutableList.copyOf rejects null elements.
		return ImmutableList.copyOf(_visibleFields);
	}

	public void setVisibleFields(@Nonnull final ImmutableList<BadgeField> visibleFields) {
		// Copied into an ArrayList rather than keeping the given ImmutableList, matching the
		// field's declared type.
		_visibleFields = new ArrayList<>(visibleFields);
	}

	@CheckForNull
	public String getFirstName() {
		return _firstName;
	}

	public void setFirstName(final String firstName) {
		_firstName = firstName;
	}

	@CheckForNull
	public String getLastName() {
		return _lastName;
	}

	public void setLastName(final String lastName) {
		_lastName = lastName;
	}

	@CheckForNull
	public String getEmail() {
		return _email;
	}

	public void setEmail(final String email) {
		_email = email;
	}

	/**
	 * @return the name of the person's image, null for none
	 */
	@CheckForNull
	public String getLogo() {
		return _logo;
	}

	public void setLogo(final String logo) {
		_logo = logo;
	}

	public boolean isActive() {
		return _active;
	}

	public void setActive(final boolean active) {
		_active = active;
	}

	public boolean isBlocked() {
		return _blocked;
	}

	public void setBlocked(final boolean blocked) {
		_blocked = blocked;
	}
}
