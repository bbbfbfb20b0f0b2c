package de.braretix.onx.person.shared.model;

import de.braretix.onx.common.shared.model.PersonId;

import javax.annotation.Nonnull;

/**
 * The teaser that stands for a person whose profile the viewer may not read: it carries the id and
 * nothing else.
 */
public class PersonPlaceholderTeaserModel extends PersonTeaserModel {

	private static final long serialVersionUID = 1L;

	/** For GWT serialization only. */
	protected PersonPlaceholderTeaserModel() {
	}

	public PersonPlaceholderTeaserModel(@Nonnull final PersonId id) {
		// Names, title, logo and language are null. Deleted, visible, active and blocked are all
		// false, so the placeholder reads as neither visible nor active.
		super(id, null, null, null, null, null, false, false, false, false);
	}
}
