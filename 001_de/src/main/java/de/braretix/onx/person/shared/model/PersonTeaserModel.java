package de.braretix.onx.person.shared.model;

import de.braretix.onx.common.shared.model.PersonId;

import java.io.Serializable;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * What a viewer may see of a person in lists and links: the name, the image and the state of the
 * account. A teaser of a profile that the viewer may not read carries only the id
 * ({@link PersonPlaceholderTeaserModel}, {@link #isVisible()} false).
 */
public class PersonTeaserModel implements Serializable {

	private static final long serialVersionUID = 1L;

	private PersonId _id;
	private String _firstname;
	private String _lastname;
	private String _title;
	private String _logo;
	private String _languageId;
	private boolean _deleted;
	private boolean _visible;
	private boolean _active;
	private boolean _blocked;

	/** For GWT serialization only. */
	protected PersonTeaserModel() {
	}

	/**
	 * @param id the person
	 * @param firstname the first name, null if hidden
	 * @param lastname the last name, null if hidden
	 * @param title the academic title, null for none
	 * @param logo the file name of the person's image, null for none
	 * @param languageId the person's language code
	 * @param deleted the account was deleted
	 * @param visible the viewer may read the profile
	 * @param active the account is activated
	 * @param blocked the account is blocked
	 */
	public PersonTeaserModel(@Nonnull final PersonId id, @Nullable final String firstname, @Nullable final String lastname,
			@Nullable final String title, @Nullable final String logo, @Nullable final String languageId,
			final boolean deleted, final boolean visible, final boolean active, final boolean blocked) {
		_id = id;
		_firstname = firstname;
		_lastname = lastname;
		_title = title;
		_logo = logo;
		_languageId = languageId;
		_deleted = deleted;
		_visible = visible;
		_active = active;
		_blocked = blocked;
	}

	/**
	 * A teaser that shows nothing but the id, for a profile the viewer may not read.
	 */
	@Nonnull
	public static PersonTeaserModel hidden(@Nonnull final PersonId id) {
		// The placeholder is a subclass; equals compares only the id, so it equals a full teaser
		// of the same person.
		return new PersonPlaceholderTeaserModel(id);
	}

	@Nonnull
	public PersonId getId() {
		return _id;
	}

	@CheckForNull
	public String getFirstname() {
		return _firstname;
	}

	@CheckForNull
	public String getLastname() {
		return _lastname;
	}

	@CheckForNull
	public String getTitle() {
		return _title;
	}

	/**
	 * First and last name joined by a blank, leaving out what is missing; empty for a hidden teaser.
	 */
	@Nonnull
	public String getFullName() {
		final StringBuilder name = new StringBuilder();
		// Joins the trimmed parts: firstname " X " and lastname "Y" give "X Y"; a null or blank
		// lastname gives "X"; both missing give "".
		for (final String part : new String[] {_firstname, _lastname}) {
			// Blank parts are skipped, so the result never has a leading, trailing or doubled
			// blank.
			if (part != null && !part.trim().isEmpty()) {
				if (name.length() > 0) {
					name.append(' ');
				}
				name.append(part.trim());
			}
		}
		return name.toString();
	}

	/** The file name of the person's image, null for none. */
	@CheckForNull
	public String getLogo() {
		return _logo;
	}

	@CheckForNull
	public String getLanguageId() {
		return _languageId;
	}

	public boolean isDeleted() {
		return _deleted;
	}

	public boolean isVisible() {
		return _visible;
	}

	/** Whether the account is activated. */
	public boolean isActive() {
		return _active;
	}

	public boolean isBlocked() {
		return _blocked;
	}

	/**
	 * Equality and hash rest on the id alone, so teasers of one person with other names or flags
	 * count as one in sets and maps. The id must not be null.
	 */
	@Override
	public boolean equals(final Object obj) {
		return obj instanceof PersonTeaserModel && ((PersonTeaserModel) obj)._id.equals(_id);
	}

	@Override
	public int hashCode() {
		return _id.hashCode();
	}

	@Override
	public String toString() {
		// Uses getFullName, so a hidden teaser prints only its id.
		return "PersonTeaser[" + _id + " " + getFullName() + "]";
	}
}
